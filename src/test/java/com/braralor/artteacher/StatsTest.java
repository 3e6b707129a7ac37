/*
 * Checks that one visit to SelectModeActivity and one press of its draw-mode button are reported
 * under four log tags, each in its own format. It also checks that an install-referrer broadcast
 * reaches a receiver that logs it under GoogleAnalyticsCampaign. Everything is read back from
 * ShadowLog: log gathers one tag's messages, and assertLogged checks that each expected piece
 * appears somewhere in them, in any order.
 */
package com.braralor.artteacher;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.braralor.malyshariki.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Screen starts, stops and events reach every analytics service; the install referrer is handed on. */
@RunWith(RobolectricTestRunner.class)
public class StatsTest {

    private static String log(String tag) {
        StringBuilder all = new StringBuilder();
        // Messages are joined with newlines, so a part matches inside a single message and is
        // unlikely to span two.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            all.append(item.msg).append('\n');
        }
        return all.toString();
    }

    private static void assertLogged(String tag, String... parts) {
        String log = log(tag);
        for (String part : parts) {
            // The failure message includes the tag's whole log, so a difference in wording shows
            // what was actually written.
            assertTrue(tag + " lacks " + part + " in:\n" + log, log.contains(part));
        }
    }

    @Test
    public void screenAndEventsReachEveryServiceAndReferrerReachesCampaign() {
        // setup runs create, start and resume, which produce the start entries; pause and stop
        // below produce the end entries.
        ActivityController<SelectModeActivity> mode = Robolectric.buildActivity(SelectModeActivity.class).setup();
        mode.get().findViewById(R.id.imgDrawMode).performClick();
        mode.pause().stop();

        assertLogged("Mint", "Activity Start: SelectModeActivity", "event EVENT_SELECT_USE_MODE [Verbose] {USE_MODE=MODE_DRAW}",
                "Activity Stop: SelectModeActivity");
        assertLogged("Flurry", "session start SelectModeActivity", "event EVENT_SELECT_USE_MODE {USE_MODE=MODE_DRAW}",
                "session end SelectModeActivity");
        assertLogged("GoogleAnalytics", "screen SelectModeActivity hit {&t=screenview}", "&ea=EVENT_SELECT_USE_MODE",
                "&el=USE_MODE = MODE_DRAW");
        assertLogged("FirebaseAnalytics", "event EVENT_SELECT_USE_MODE {USE_MODE=MODE_DRAW}");

        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=shop"));
        // sendBroadcast only queues the delivery; the receiver runs once the main looper is idled.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertLogged("GoogleAnalyticsCampaign", "com.android.vending.INSTALL_REFERRER referrer utm_source=shop");
    }
}
