/*
 * Runs a take-or-pick-then-crop photo flow through startActivityForResult, with all state held in
 * static fields. Camera and gallery results come back through onActivityResult, which passes each
 * image to crop. The crop writes into a new cache file whose path is kept in photo_url, and that
 * path is sent on through FacebookAdsManip.SendADResultWithMsg with code 111. setActivity must run
 * before any other method, since each one uses m_activity.
 */
package com.fennotix.photoutils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.fennotix.facebookads.FacebookAdsManip;
import com.fennotix.facebooklogin.FacebookLoginManip;
import com.fennotix.facebookshare.FacebookShareManip;
import com.fennotix.googlelogin.GoogleLoginManip;
import com.fennotix.googlepay.GooglePayManip;

import java.io.File;
import java.io.IOException;

import t4.common.PhotoUtils;
import t4.common.T4Activity;

public class PhotoUtilsManip {
    /**
     * These three values serve both as activity request codes and as permission request codes.
     */
    static final int REQUEST_TAKE_PHOTO_STATE = 22;
    static final int REQUEST_CHOOSE_PHOTO_STATE = 23;
    static final int PHOTO_REQUEST_CUT = 24;


    static final String TAG = "PhotoUtils";

    static T4Activity m_activity;

    private static int CHOOSE_PHOTO_PERMISSION = 0;

    /**
     * Bound to the main looper, so delay's callback runs on the UI thread.
     */
    private static Handler m_handler = new Handler(Looper.getMainLooper());

    private static String mTempPhotoPath;
    private static Uri imageUri;
    private static File mTmpFile;

    /**
     * photo_index names each crop file, and photo_url holds the newest one; both last for the life
     * of the process.
     */
    private static int photo_index = 0;
    private static String photo_url = "";

    public static void setActivity(T4Activity activity) {
        m_activity = activity;
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to these modules first, whatever its code, so they must ignore
        // codes that are not theirs.
        GooglePayManip.onActivityResult(requestCode, resultCode, data);
        GoogleLoginManip.onActivityResult(requestCode, resultCode, data);
        FacebookLoginManip.onActivityResult(requestCode, resultCode, data);
        FacebookShareManip.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed result does nothing here, so mTmpFile keeps its old value.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_TAKE_PHOTO_STATE:
                    // mTmpFile is the file takePhoto gave the camera.
                    if (mTmpFile != null) {
                        Log.d(TAG, "onActivityResult: " + mTmpFile.getAbsolutePath());
                        crop(Uri.fromFile(mTmpFile));
                    }
                    break;
                case REQUEST_CHOOSE_PHOTO_STATE:
                    try {
                        // A null data intent throws here, and the catch below swallows it, so no
                        // crop starts.
                        imageUri = data.getData();
                        if (imageUri != null) {
                            crop(imageUri);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case PHOTO_REQUEST_CUT:
                    // photo_url was set by getTempFile when this crop started, so the reported
                    // path is the crop's output file.
                    if (data != null) {
                        //得到了裁剪后的结果
                        FacebookAdsManip.SendADResultWithMsg(111, photo_url);

                    }
                    // mTmpFile is set only by takePhoto; when it is null, the exception is caught
                    // and printed.
                    try {
                        //删除拷贝留下的文件
                        mTmpFile.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    public static void photoPermission() {
        CHOOSE_PHOTO_PERMISSION = 1;
    }

    public static void takePhoto() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no app handles the capture intent, and then nothing
        // starts and no result arrives.
        if (cameraIntent.resolveActivity(m_activity.getPackageManager()) != null) {
            // mTmpFile is assigned inside this call, before the camera starts, so onActivityResult
            // can find the file later.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(mTmpFile = PhotoUtils.createFile(m_activity.getApplicationContext())));
            m_activity.startActivityForResult(cameraIntent, REQUEST_TAKE_PHOTO_STATE);
        }
    }

    /**
     * Asks for a 1:1 crop scaled to 600x600 JPEG, written to a new cache file rather than returned
     * in the intent. Without mounted storage there is no such file, and no crop starts.
     */
    private static void crop(Uri uri){
        if (!isSDCARDMounted()) {
            return;
        }
        // 图片剪切Action
        Intent intent = new Intent("com.android.camera.action.CROP");
        // 设置数据Uri和类型
        intent.setDataAndType(uri ,"image/*");
        intent.putExtra("crop" ,"true");
        intent.putExtra("aspectX" ,1); // 裁剪框比例
        intent.putExtra("aspectY" ,1);
        intent.putExtra("outputX" ,600);// 输出图片大小
        intent.putExtra("outputY" ,600);
        intent.putExtra("outputFormat",Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);  // no face detection
        intent.putExtra("return-data", false);
        intent.putExtra("circleCrop",true);
        intent.putExtra("scale", true);
        // Each call creates a new numbered cache file and moves photo_url to it.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getTempUri());
        m_activity.startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    private static Uri getTempUri() {
        return Uri.fromFile(getTempFile());
    }

    private static File getTempFile() {
        File file = null;
        if (isSDCARDMounted()) {
            String save_path = m_activity.getExternalCacheDir().getAbsolutePath();
            // For example, with cache dir /c and photo_index 0 this gives /c/jigsaw_0.jpg, and the
            // next call gives /c/jigsaw_1.jpg.
            photo_url = save_path + "/jigsaw_" + photo_index + ".jpg";
            photo_index++;
            file = new File(photo_url);
            try {
                // createNewFile returns false if the file already exists, and an IOException is
                // ignored; in both cases the File is still returned.
                file.createNewFile();
            } catch (IOException e) {
            }
        }
        return file;
    }

    private static boolean isSDCARDMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }


    private static void saveMyBitmap(String bitName, Bitmap mBitmap) {
        // For example, bitName "a" gives "<files dir>/a.jpg", which is reported with code 111.
        String save_path = m_activity.getExternalFilesDir("").getAbsolutePath();
        String url = save_path + "/" + bitName + ".jpg";
        FacebookAdsManip.SendADResultWithMsg(111, url);
    }

    private static void showCamera() {
        Intent intentToTakePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mTempPhotoPath = Environment.getExternalStorageDirectory() + File.separator + "photo.jpeg";

        // FileProvider needs a provider declared under the authority "<package>.my.provider", or
        // getUriForFile throws.
        imageUri = FileProvider.getUriForFile(m_activity, m_activity.getApplicationContext().getPackageName() + ".my.provider", new File(mTempPhotoPath));
        intentToTakePhoto.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        m_activity.startActivityForResult(intentToTakePhoto, REQUEST_TAKE_PHOTO_STATE);
    }

    public static void requestTakePhoto() {
        // When the permission is missing, this only asks for it, with code 22; the camera does not
        // start from here.
        if (ContextCompat.checkSelfPermission(m_activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(m_activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_TAKE_PHOTO_STATE);
        } else {
            takePhoto();
        }
    }

    public static void choosePhoto() {
        // Runs on the UI thread so callers on other threads can use it; runOnUiThread runs the
        // block at once when already on that thread.
        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intentToPickPic = new Intent(Intent.ACTION_PICK, null);
                intentToPickPic.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

                m_activity.startActivityForResult(intentToPickPic, REQUEST_CHOOSE_PHOTO_STATE);
            }
        });
    }

    public static void requestChoosePhoto() {
        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When the permission is missing, this asks for it with code 23 and does not open
                // the picker.
                if (ContextCompat.checkSelfPermission(m_activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(m_activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CHOOSE_PHOTO_STATE);
                } else {
                    choosePhoto();
                }
            }
        });

    }

    public static void delay() {
        // photo_url is read when the runnable runs, 200 ms later, not when delay is called.
        m_handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                FacebookAdsManip.SendADResultWithMsg(111, photo_url);
            }
        }, 200);

    }

}
