/*
 * Drives GoogleLoginManip through a Google sign-in round trip under Robolectric. login() starts
 * the sign-in activity for result, the test answers it through receiveResult, and a shadow of
 * GoogleLoginListener records each nativeNotifyLoginResult as one comma-joined line of uuid, id,
 * token, result and error.
 */
package com.fennotix.googlelogin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.fennotix.googlepay.GooglePayManip;
import com.syvirex.the708b.The9;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

import t4.common.GameThread;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GoogleLoginManipTest.ShadowListener.class)
public class GoogleLoginManipTest {

    @Implements(GoogleLoginListener.class)
    public static class ShadowListener {
        /**
         * Static, so setUp clears it before each test.
         */
        static List<String> calls = new ArrayList<>();

        @Implementation
        protected static void nativeNotifyLoginResult(String uuid, String id, String token, int result, String err) {
            calls.add(uuid + "," + id + "," + token + "," + result + "," + err);
        }
    }

    The9 activity;

    @Before
    public void setUp() {
        ShadowListener.calls.clear();
        activity = Robolectric.buildActivity(The9.class).setup().get();
        GooglePayManip.init("");
        GoogleLoginManip.init();
        GameThread.idle(activity);
    }

    /**
     * Asserts the sign-in request code 9003 and returns the request, so each test can answer the
     * same intent.
     */
    IntentForResult login() {
        GoogleLoginManip.login();
        IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9003, signIn.requestCode);
        return signIn;
    }

    @Test
    public void loginReportsTheAccountAndLogoutSignsOut() {
        IntentForResult signIn = login();
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.intent.getAction());
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra("email", "a@b.c").putExtra("id", "42").putExtra("idToken", "tok"));
        // The email arrives as the uuid and the result is 0; the error is empty, since a null
        // would be joined as "null".
        assertEquals(List.of("a@b.c,42,tok,0,"), ShadowListener.calls);

        GoogleLoginManip.logout();
        // logout logs under GoogleSignIn at once, but the Task log only appears after the main
        // looper runs what logout posted.
        assertEquals(1, ShadowLog.getLogsForTag("GoogleSignIn").size());
        assertEquals(0, ShadowLog.getLogsForTag("Task").size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowLog.getLogsForTag("Task").size());
    }

    @Test
    public void resultWithoutAccountReportsFailure() {
        shadowOf(activity).receiveResult(login().intent, Activity.RESULT_CANCELED, null);
        // A cancelled result with no data still reports, with empty fields and result 2.
        assertEquals(List.of(",,,2,"), ShadowListener.calls);
    }
}
