// Stand-in for the support library's ContextCompat (only in Google's own repository, which isn't
// served here): checks the permission for this process with the framework.
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {
    /**
     * A null permission is not rejected here; the support library throws IllegalArgumentException
     * for it.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
