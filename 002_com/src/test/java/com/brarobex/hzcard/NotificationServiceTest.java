/*
 * Checks NotificationService's list of pending notices: how due entries are picked, dropped or
 * moved a day on, which entries are written to noticeList.txt and read back, and how a pushed
 * notice is saved and then shown. mMessageList is static and the file lives in app storage, so
 * setUp empties both before each test.
 */
package com.brarobex.hzcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The service's once-a-second timer keeps running once onCreate has run: the test that creates
// the service runs last, so the rule tests before it see no timer.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        NotificationService.mMessageList.clear();
        app.deleteFile("noticeList.txt");
    }

    /**
     * Builds one entry; the long mark is cast to int because NotificationMessage keeps seconds as
     * int.
     */
    private static NotificationMessage message(String text, long mark, int id) {
        NotificationMessage message = new NotificationMessage();
        message.setMessage(text);
        message.setMark((int) mark);
        message.setId(id);
        return message;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    @Test
    public void a_dueEntriesAreDroppedOrMovedOnADay() {
        NotificationService service = Robolectric.buildService(NotificationService.class).get();
        long now = now();
        // One entry in the future, a daily entry due 10 s ago and a one-off due 5 s ago.
        NotificationService.mMessageList.add(message("later", now + 600, 0));
        NotificationService.mMessageList.add(message("daily", now - 10, 1));
        NotificationService.mMessageList.add(message("once", now - 5, 0));

        // The first call picks the daily entry, takes it out and appends it with its mark a day
        // later. The list becomes later, once, daily, and index 2 holds now - 10 + 86400.
        assertTrue(service.checkPushStatue());
        assertEquals("daily", service.mMessage);
        NotificationMessage moved = (NotificationMessage) NotificationService.mMessageList.get(2);
        assertEquals(now - 10 + 24 * 60 * 60, moved.getMark());

        // The second call shows the one-off and drops it, leaving two entries; nothing is then
        // due, so the third call returns false.
        assertTrue(service.checkPushStatue());
        assertEquals("once", service.mMessage);
        assertEquals(2, NotificationService.mMessageList.size());
        assertFalse(service.checkPushStatue());
    }

    @Test
    public void b_onlyOneOffEntriesAreKeptInTheFile() throws Exception {
        NotificationService service = Robolectric.buildService(NotificationService.class).get();
        // Marks far ahead of now, so nothing counts as due. The third message holds the separator
        // character and a newline to check that both survive the round trip.
        NotificationService.mMessageList.add(message("once", 1900000000L, 0));
        NotificationService.mMessageList.add(message("daily", 1900000000L, 1));
        NotificationService.mMessageList.add(message("a|7|b\nline 2", 1900000002L, 0));
        service.writeMessageToText();
        NotificationService.mMessageList.clear();
        service.readMessageFromText();
        // Only the two entries with id 0 come back, in their original order; the daily one was
        // never written.
        assertEquals(2, NotificationService.mMessageList.size());
        NotificationMessage read = (NotificationMessage) NotificationService.mMessageList.get(0);
        assertEquals("once", read.getMessage());
        assertEquals(1900000000, read.getMark());
        assertEquals(0, read.getId());
        read = (NotificationMessage) NotificationService.mMessageList.get(1);
        assertEquals("a|7|b\nline 2", read.getMessage());
        assertEquals(1900000002, read.getMark());
    }

    @Test
    public void z_pushedNoticesAreKeptAndShownWhenDue() throws Exception {
        // A saved one-off notice in the text|mark|id form the service writes, placed before the
        // game starts.
        try (FileOutputStream out = app.openFileOutput("noticeList.txt", Context.MODE_PRIVATE)) {
            out.write("kept|1900000000|0\n".getBytes("UTF-8"));
        }
        Hzcard game = Robolectric.buildActivity(Hzcard.class).setup().get();
        Intent start = shadowOf(app).getNextStartedService();
        NotificationService service = Robolectric.buildService(NotificationService.class, start).create().get();
        // After create the list holds three entries: the saved one plus two more at indices 0 and
        // 1, which are never written to the file.
        assertEquals(3, NotificationService.mMessageList.size());
        long noon = ((NotificationMessage) NotificationService.mMessageList.get(0)).getMark();
        long evening = ((NotificationMessage) NotificationService.mMessageList.get(1)).getMark();
        // The two marks are six hours apart on the clock, and adding a day before % keeps the
        // result right when evening falls first. For example, noon at day 2 12:00 and evening at
        // day 1 18:00 give (-64800 + 86400) % 86400 = 21600.
        assertEquals(6 * 60 * 60, (evening - noon + 24 * 60 * 60) % (24 * 60 * 60));
        assertTrue(noon > now() && evening > now());

        // A notice that is not due yet: the timer does not write the file, so only the push does.
        LocalNotification.pushNotice("tomorrow", 1900000001, 0);
        // pushNotice starts the service with the notice in an intent, delivered here by hand. The
        // file then holds the kept notice and the new one, in order.
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
        String saved = new String(Files.readAllBytes(new File(app.getFilesDir(), "noticeList.txt").toPath()), "UTF-8");
        assertEquals("kept|1900000000|0\ntomorrow|1900000001|0\n", saved);

        // A notice due a second ago, which the timer shows as a notification under id
        // R.string.app_name.
        LocalNotification.pushNotice("come back", (int) now() - 1, 0);
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 3);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls up to 150 times at 20 ms, about three seconds, for the timer to show it.
        for (int i = 0; i < 150 && shadowOf(manager).getNotification(R.string.app_name) == null; i++) {
            Thread.sleep(20);
        }
        Notification shown = shadowOf(manager).getNotification(R.string.app_name);
        assertEquals("come back", shown.tickerText.toString());
        // Tapping the notification opens Hzcard.
        assertEquals(Hzcard.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        // Three entries plus tomorrow make four, because the one-off notice that was shown has
        // been removed.
        assertEquals(4, NotificationService.mMessageList.size());
        game.finish();
    }
}
