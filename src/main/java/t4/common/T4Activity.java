/*
 * onCreate loads the native library, passes APK, asset and storage locations to GameInterface,
 * registers the activity with each bridge's static setter and starts a HandlerThread that
 * runOnGLThread feeds. The lifecycle callbacks forward pause, resume and destroy codes to
 * GameInterface, and onDestroy also tears the bridges down and quits that thread. Activity results
 * go to the photo bridge, and a granted permission resumes the photo action it was requested for.
 * The static instance lets code without a reference reach the latest created activity.
 */
package t4.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.fennotix.ad_tracking.ad_tracking;
import com.fennotix.admob.AdmobManip;
import com.fennotix.adsutils.AdsUtilsManip;
import com.fennotix.facebookads.FacebookAdsManip;
import com.fennotix.googlelogin.GoogleLoginManip;
import com.fennotix.googlepay.GooglePayManip;
import com.fennotix.photoutils.PhotoUtilsManip;
import com.fennotix.umeng.umeng;

/**
 * Base activity of the game: hands the native side its environment and lifecycle, hands itself to
 * every bridge, and runs the game's callbacks on the game's thread.
 */
public class T4Activity extends Activity {
    static final String TAG = "T4Activity";

    /**
     * Codes for GameInterface.onActivityStateChange.
     */
    static final int STATE_PAUSE = 1;
    static final int STATE_RESUME = 2;
    /**
     * Sent first in onDestroy, before the bridges are torn down.
     */
    static final int STATE_DESTROY = 3;

    /**
     * Permission request codes; onRequestPermissionsResult maps each back to its photo action.
     */
    static final int REQUEST_TAKE_PHOTO_STATE = 22;
    static final int REQUEST_CHOOSE_PHOTO_STATE = 23;

    /**
     * Latest activity to run onCreate; getInstance returns it.
     */
    private static T4Activity m_instance;

    /**
     * The renderer is not part of these sources; this thread stands in for its GL thread.
     */
    HandlerThread m_gl_thread;
    /**
     * Created in onCreate, so runOnGLThread cannot be used before then.
     */
    Handler m_gl_handler;

    public static T4Activity getInstance() {
        return m_instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, so getInstance answers for the rest of onCreate.
        m_instance = this;

        // GameInterface needs the library first.
        System.loadLibrary("game");
        ApplicationInfo info = getApplicationInfo();
        GameInterface.setJavaVM();
        GameInterface.setAssetManager(getAssets());
        // Passes the APK path and the native library directory as plain strings.
        GameInterface.setAndroidApk(info.sourceDir, info.nativeLibraryDir);
        GameInterface.setInternalDir(getFilesDir().getAbsolutePath());
        GameInterface.setExternalDir(getExternalFilesDir(null).getAbsolutePath());

        // Each bridge keeps this activity; the ads bridge also gets the package name.
        AdsUtilsManip.setActivity(this);
        AdsUtilsManip.setPackageName(getPackageName());
        AdmobManip.setActivity(this);
        FacebookAdsManip.setActivity(this);
        GoogleLoginManip.setActivity(this);
        GooglePayManip.setActivity(this);
        PhotoUtilsManip.setActivity(this);
        umeng.setActivity(this);
        ad_tracking.setActivity(this);

        // A single HandlerThread runs the posted game callbacks one at a time, in post order.
        m_gl_thread = new HandlerThread("GLThread");
        m_gl_thread.start();
        m_gl_handler = new Handler(m_gl_thread.getLooper());
        Log.d(TAG, "T4Activity onCreate");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are reported after the superclass call, destroy before it.
        GameInterface.onActivityStateChange(STATE_PAUSE);
        umeng.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameInterface.onActivityStateChange(STATE_RESUME);
        umeng.onResume();
    }

    @Override
    protected void onDestroy() {
        GameInterface.onActivityStateChange(STATE_DESTROY);
        AdsUtilsManip.onDestroy();
        AdmobManip.onDestroy();
        FacebookAdsManip.onDestroy();
        GoogleLoginManip.onDestroy();
        GooglePayManip.onDestroy();
        // quitSafely lets messages already due run and drops later ones; runnables posted after
        // this never run.
        m_gl_thread.quitSafely();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, goes to the photo bridge.
        PhotoUtilsManip.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant is checked; an empty array, as when the request is interrupted,
        // ends here.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // For example, a grant for code 22 calls takePhoto, code 23 calls choosePhoto, and other
        // codes do nothing.
        if (requestCode == REQUEST_TAKE_PHOTO_STATE) {
            PhotoUtilsManip.takePhoto();
        } else if (requestCode == REQUEST_CHOOSE_PHOTO_STATE) {
            PhotoUtilsManip.choosePhoto();
        }
    }

    public void runOnGLThread(Runnable runnable) {
        m_gl_handler.post(runnable);
    }

    public void promptExit() {
        // The dialog is built on the UI thread, so this may be called from any thread, the game's
        // included.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(T4Activity.this)
                        .setMessage("Leave the game?")
                        .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Exit finishes the activity; Cancel only dismisses the dialog.
                                finish();
                            }
                        })
                        .setNegativeButton("Cancel", null)
                        .show();
            }
        });
    }

    public void choosePhoto() {
        PhotoUtilsManip.requestChoosePhoto();
    }

    public void linkTo(String packageName) {
        // Opens the store listing for the package; with no app for the market scheme,
        // startActivity throws ActivityNotFoundException.
        Uri uri = Uri.parse("market://details?id=" + packageName);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
