/*
 * Checks that the umeng bridge passes init, argument events and the activity lifecycle on to the
 * analytics agent, by reading the message texts logged under the UMConfigure and MobclickAgent
 * tags.
 */
package com.fennotix.umeng;

import static org.junit.Assert.assertEquals;

import com.syvirex.the708b.The9;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class umengTest {

    /**
     * Returns the messages logged under one tag, in logging order.
     */
    static List<String> agent(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void eventsAndLifecycleReachTheAgent() {
        ActivityController<The9> controller = Robolectric.buildActivity(The9.class).setup();
        umeng.init("key", "chan");
        umeng.appendArg("level", "3");
        umeng.appendArg("mode", "hard");
        umeng.sendArgsEventToUmeng("win");
        umeng.sendArgsCounterEventToUmeng("gold", 50);
        // clearArgs empties the list, so argCount is 0 and the event sent next carries {}.
        umeng.clearArgs();
        assertEquals(0, umeng.argCount());
        umeng.sendArgsEventToUmeng("lose");
        controller.pause().resume();

        assertEquals(List.of("init appKey=key channel=chan deviceType=1 pushSecret=null"), agent("UMConfigure"));
        // The first onResume comes from setup() before init runs; pause().resume() adds the final
        // onPause and onResume.
        assertEquals(List.of("onResume", "onEvent win {mode=hard, level=3}", "onEventValue gold {mode=hard, level=3} 50",
                "onEvent lose {}", "onPause", "onResume"), agent("MobclickAgent"));
    }
}
