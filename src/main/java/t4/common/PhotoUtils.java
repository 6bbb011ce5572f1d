package t4.common;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class PhotoUtils {
    static final String TAG = "PhotoUtils";

    /**
     * A new empty .jpg in the app's external cache dir, for the camera to write into.
     */
    public static File createFile(Context context) {
        // The millisecond timestamp gives each photo its own name; two calls within one
        // millisecond get the same file.
        File file = new File(context.getExternalCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        try {
            // A failed create is only logged, and the File is returned either way.
            file.createNewFile();
        } catch (IOException e) {
            Log.e(TAG, "createFile failed: " + e.getMessage());
        }
        return file;
    }
}
