/*
 * Tests PhotoUtilsManip's choose, take and crop flow under Robolectric. Storage permission is
 * either granted up front or left out to exercise the request path. Each started activity is taken
 * with next, which checks its request code (22 capture, 23 pick, 24 crop), and is answered through
 * receiveResult. A finished crop is reported through FacebookAdsListener, whose shadow records
 * "platType,statType,state,msg", with msg being the cropped file's path.
 */
package com.fennotix.photoutils;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.fennotix.adsutils.AdsUtilsManip;
import com.fennotix.facebookads.FacebookAdsListener;
import com.fennotix.googlepay.GooglePayManip;
import com.syvirex.the708b.The9;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import t4.common.GameThread;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhotoUtilsManipTest.ShadowAdsListener.class)
public class PhotoUtilsManipTest {

    @Implements(FacebookAdsListener.class)
    public static class ShadowAdsListener {
        static List<String> calls = new ArrayList<>();

        @Implementation
        protected static void nativeNotifyAdState(int platType, int statType, int state, String msg) {
            calls.add(platType + "," + statType + "," + state + "," + msg);
        }
    }

    /**
     * Used both to grant the permission and to compare with what the activity requested.
     */
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    static final Uri PICKED = Uri.parse("content://media/external/images/media/7");
    The9 activity;

    @Before
    public void setUp() {
        ShadowAdsListener.calls.clear();
        // Storage is marked mounted before the activity is built, so the external cache directory
        // that the crop writes into is available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity = Robolectric.buildActivity(The9.class).setup().get();
        GooglePayManip.init("");
        GameThread.idle(activity);
    }

    void grant() {
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
    }

    /**
     * Consumes the next activity started for result, so calls must follow the order in which the
     * code starts them.
     */
    IntentForResult next(int requestCode) {
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return started;
    }

    void result(IntentForResult started, int resultCode, Intent data) {
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
    }

    /** The crop writes into the external cache; its result reports that path as state 111. */
    String cropReported(Uri source) {
        IntentForResult crop = next(24);
        assertEquals(source, crop.intent.getData());
        String out = ((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        assertEquals(activity.getExternalCacheDir(), new File(out).getParentFile());
        result(crop, RESULT_OK, new Intent());
        // The exact path the crop was told to write is what arrives as msg.
        assertEquals(List.of("1,111,0," + out), ShadowAdsListener.calls);
        return out;
    }

    @Test
    public void chosenPhotoIsCroppedAndReported() {
        grant();
        PhotoUtilsManip.requestChoosePhoto();
        result(next(23), RESULT_OK, new Intent().setData(PICKED));
        String out = cropReported(PICKED);

        ShadowAdsListener.calls.clear();
        PhotoUtilsManip.delay();
        // delay() repeats the report after 200 ms: nothing has arrived at 199 ms, and the report
        // arrives at exactly 200.
        ShadowLooper.idleMainLooper(199, TimeUnit.MILLISECONDS);
        assertTrue(ShadowAdsListener.calls.isEmpty());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(List.of("1,111,0," + out), ShadowAdsListener.calls);

        AdsUtilsManip.selectPhoto();
        // selectPhoto leads to the same ACTION_PICK request with code 23.
        assertEquals(Intent.ACTION_PICK, next(23).intent.getAction());
    }

    @Test
    public void takenPhotoIsCroppedReportedAndDeleted() {
        grant();
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        // A camera activity has to resolve for ACTION_IMAGE_CAPTURE before requestTakePhoto starts
        // the capture.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        PhotoUtilsManip.requestTakePhoto();
        IntentForResult capture = next(22);
        File photo = new File(((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The output file exists before the camera answers, and the answer carries no data,
        // because the photo is read from EXTRA_OUTPUT.
        assertTrue(photo.exists());
        result(capture, RESULT_OK, null);
        cropReported(Uri.fromFile(photo));
        // Once the crop is reported, the captured photo is deleted.
        assertFalse(photo.exists());
    }

    @Test
    public void withoutPermissionItIsRequestedAndOnlyGrantingResumes() {
        PhotoUtilsManip.requestChoosePhoto();
        assertEquals(23, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Robolectric records the permission request as an activity started for result, so it has
        // to be taken from the queue with code 23.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next(23).intent.getAction());

        activity.onRequestPermissionsResult(23, STORAGE, new int[] {PackageManager.PERMISSION_DENIED});
        // A denied result starts no picker.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        grant();
        // Only a granted result after the permission is really held starts the picker.
        activity.onRequestPermissionsResult(23, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED});
        next(23);
    }

    @Test
    public void cancelledOrEmptyResultsReportNothing() {
        grant();
        PhotoUtilsManip.requestChoosePhoto();
        result(next(23), RESULT_CANCELED, new Intent().setData(PICKED));
        PhotoUtilsManip.requestChoosePhoto();
        // A cancelled pick and an OK pick with no data both end without starting a crop.
        result(next(23), RESULT_OK, null);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        PhotoUtilsManip.requestChoosePhoto();
        result(next(23), RESULT_OK, new Intent().setData(PICKED));
        // A crop answered with null data reports nothing, unlike the empty Intent in cropReported.
        result(next(24), RESULT_OK, null);
        assertTrue(ShadowAdsListener.calls.isEmpty());
    }
}
