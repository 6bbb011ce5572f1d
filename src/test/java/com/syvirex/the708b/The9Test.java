/*
 * Tests The9 activity's startup, lifecycle reporting and exit prompt. A GameInterface shadow turns
 * the calls that would reach the native game into text: directories, the apk path and activity
 * state numbers. The lifecycle test checks what setup wires and reports, then runs work on the
 * game thread and drives the activity through to destroy. The exit test checks that the prompt
 * from the bridges' exit() finishes the activity only through its positive button.
 */
package com.syvirex.the708b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.util.Log;

import com.fennotix.adsutils.AdsUtilsManip;
import com.fennotix.facebookads.FacebookAdsManip;
import com.fennotix.photoutils.PhotoUtilsManip;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import t4.common.GameInterface;
import t4.common.GameThread;
import t4.common.T4Activity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = The9Test.ShadowGameInterface.class)
public class The9Test {

    /** What reached the native game through GameInterface. */
    @Implements(GameInterface.class)
    public static class ShadowGameInterface {
        /**
         * Static and cleared in setUp, so each test sees only its own calls.
         */
        static List<String> calls = new ArrayList<>();

        @Implementation
        protected static void setExternalDir(String dir) { calls.add("external " + dir); }

        @Implementation
        protected static void setInternalDir(String dir) { calls.add("internal " + dir); }

        @Implementation
        protected static void setAndroidApk(String apkPath, String libPath) { calls.add("apk " + apkPath); }

        @Implementation
        protected static void onActivityStateChange(int state) { calls.add("state " + state); }
    }

    @Before
    public void setUp() {
        // Sends Robolectric's captured log output to standard output.
        ShadowLog.stream = System.out;
        ShadowGameInterface.calls.clear();
    }

    @Test
    public void startsThroughItsLifecycle() {
        ActivityController<The9> controller = Robolectric.buildActivity(The9.class).setup();
        The9 activity = controller.get();

        assertSame(activity, T4Activity.getInstance());
        // Each bridge keeps the activity in its static m_activity, which setup must fill.
        for (Class<?> bridge : new Class<?>[] {AdsUtilsManip.class, FacebookAdsManip.class, PhotoUtilsManip.class}) {
            assertSame(activity, ReflectionHelpers.getStaticField(bridge, "m_activity"));
        }
        assertEquals("the708b", ReflectionHelpers.getStaticField(AdsUtilsManip.class, "PACKAGE_NAME"));
        assertTrue(ShadowGameInterface.calls.contains("internal " + activity.getFilesDir().getAbsolutePath()));
        assertTrue(ShadowGameInterface.calls.contains("external " + activity.getExternalFilesDir(null).getAbsolutePath()));
        assertTrue(ShadowGameInterface.calls.contains("apk " + activity.getApplicationInfo().sourceDir));
        // After setup() the last report is state 2.
        assertEquals("state 2", ShadowGameInterface.calls.get(ShadowGameInterface.calls.size() - 1));

        final List<String> ran = new ArrayList<>();
        // runOnGLThread queues the runnable on the game thread, and GameThread.idle runs that
        // looper; the recorded thread name shows it ran there.
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                ran.add(Thread.currentThread().getName());
            }
        });
        GameThread.idle(activity);
        assertEquals("GLThread", ran.get(0));

        controller.pause().resume().pause().stop().destroy();
        int n = ShadowGameInterface.calls.size();
        // Five transitions yield these last four reports, ending with state 3.
        assertEquals(List.of("state 1", "state 2", "state 1", "state 3"), ShadowGameInterface.calls.subList(n - 4, n));
        Log.d("The9Test", "The9 started, paused, resumed and destroyed");
    }

    @Test
    public void exitPromptFinishesOnlyWhenConfirmed() {
        The9 activity = Robolectric.buildActivity(The9.class).setup().get();

        AdsUtilsManip.exit();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The button's click work is posted, so the main looper is idled before checking whether
        // the activity is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!activity.isFinishing());

        // FacebookAdsManip.exit opens the same kind of prompt, and only the positive button
        // finishes the activity.
        FacebookAdsManip.exit();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
