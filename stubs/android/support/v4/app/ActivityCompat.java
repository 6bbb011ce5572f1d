// Stand-in for the support library's ActivityCompat (only in Google's own repository, which isn't
// served here): asks the framework for the permissions.
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {
    /**
     * Unlike the support library, this has no path below API 23, which lacks
     * Activity.requestPermissions.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
