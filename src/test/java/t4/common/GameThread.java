package t4.common;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/**
 * Test helper: runs what is queued on the main looper and on the activity's game thread until
 * both are idle.
 */
public class GameThread {
    public static void idle(T4Activity activity) {
        // Four rounds, because each looper can post work to the other; a longer hand-off chain
        // would be left queued.
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(activity.m_gl_thread.getLooper()).idle();
        }
    }
}
