/*
 * Checks that TimeZoneHelper picks a region from the default zone's raw offset and formats offsets
 * as GMT±hh:mm.
 */
package com.dalritra.sdk.upay_inland.base.core.channel;

import static org.junit.Assert.assertEquals;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeZoneHelperTest {

    @Test
    public void regionFollowsTheRawOffset() {
        TimeZone saved = TimeZone.getDefault();
        String[] zones = {"GMT-05:00", "GMT-03:30", "GMT-10:00", "GMT+01:00", "GMT+04:00", "GMT+08:00", "GMT+12:00"};
        // Expected: -5 h and -3:30 give en, +1 h and +4 h give eu, and -10 h, +8 h and +12 h give
        // others; each failure message names its zone.
        String[] regions = {"en", "en", "others", "eu", "eu", "others", "others"};
        try {
            for (int i = 0; i < zones.length; i++) {
                TimeZone.setDefault(TimeZone.getTimeZone(zones[i]));
                assertEquals(zones[i], regions[i], TimeZoneHelper.getTimeZoneRegion());
            }
        } finally {
            // Restores the default zone, so later tests in the same JVM see the usual one.
            TimeZone.setDefault(saved);
        }
        // 19800000 ms is 5.5 h, giving GMT+05:30; -12600000 ms is -3.5 h, giving GMT-03:30.
        assertEquals("GMT+05:30", TimeZoneHelper.formatGmtOffset(false, false, 19800000));
        assertEquals("GMT-03:30", TimeZoneHelper.formatGmtOffset(false, false, -12600000));
    }
}
