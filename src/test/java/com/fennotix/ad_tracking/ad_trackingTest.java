/*
 * Builds The9 under Robolectric, sends init, register, login, create-role and pay events to the
 * tracking bridge, and checks that the tracker's log tag recorded each event in order with its
 * arguments.
 */
package com.fennotix.ad_tracking;

import static org.junit.Assert.assertEquals;

import com.syvirex.the708b.The9;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ad_trackingTest {

    @Test
    public void eventsReachTheTracker() {
        // Setting up the activity runs onCreate before any event is sent.
        Robolectric.buildActivity(The9.class).setup();
        ad_tracking.init("app", "chan");
        ad_tracking.onAccountRegister("u1");
        ad_tracking.onAccountLogin("u1");
        ad_tracking.onCreateRole("hero");
        ad_tracking.onPay("u1", "order7", 1234, "USD", "gp");

        assertEquals(List.of("init appId=app channelId=chan", "onRegister u1", "onLogin u1", "onCreateRole hero",
                "onPay account=u1 order=order7 amount=1234 currency=USD payType=gp"),
                ShadowLog.getLogsForTag("TalkingDataAppCpa").stream().map(l -> l.msg).collect(Collectors.toList()));
    }
}
