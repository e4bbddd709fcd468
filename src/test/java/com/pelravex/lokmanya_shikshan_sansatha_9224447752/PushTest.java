/*
 * Tests how the app handles pushed messages. Each test signs in a parent through the stub portal,
 * then hands a JSON payload to a freshly set-up GCMPushReceiverService through push. It then
 * checks the notification shown, the SessionData caches cleared and the open lists that gain a
 * row. The payload's "title" picks the kind: as the assertions show, "1" goes with the daily cache
 * and the attendance, daily and inbox lists, and "2" with the general cache and the announcements.
 * Lists load on background requests, so the tests watch adapter counts through waitFor.
 * ParentHomeTest and ParentRecordsTest supply the steps for rows, back and dialogs.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.ConstatCode.SessionData;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.pushnotification.GCMPushReceiverService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The tests play the push host: they create the service and hand it each message. */
public class PushTest extends PortalTest {

    /**
     * Wraps the whole payload under "message", as the push host delivers it, and calls
     * onMessageReceived directly. Each call sets up a new service, so nothing held in a service
     * object carries from one push to the next.
     */
    static void push(String message) {
        Bundle data = new Bundle();
        data.putString("message", message);
        Robolectric.setupService(GCMPushReceiverService.class).onMessageReceived("gcm", data);
    }

    /**
     * Reads the notification posted under id 0 from the shadow NotificationManager, so the tests
     * rely on the app posting under that id; it is null when nothing was posted there.
     */
    static Notification shownNotification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(0);
    }

    /**
     * Builds the adapter's first row afresh, with no view to reuse, so the check does not depend
     * on the ListView having laid out children.
     */
    static String firstRow(ListView list) {
        return texts(list.getAdapter().getView(0, null, list));
    }

    /**
     * The tap is followed by building Navigation from the intent saved in the notification's
     * PendingIntent. The new activity must show the signed-in parent's number in loginName, though
     * no login screen passed it to this activity.
     */
    @Test
    public void aPushShowsItsTextAndItsTapOpensNavigationForTheStoredParent() throws Exception {
        login("9000000001", "parent1");
        push("{\"title\":\"2\",\"msg\":\"School closes early today\"}");
        Notification notification = shownNotification();
        assertEquals("School closes early today", shadowOf(notification).getContentText().toString());

        // The PendingIntent is never fired; its saved Intent is read from the shadow and used as
        // the launcher would use it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        Activity opened = Robolectric.buildActivity(Navigation.class, tap).setup().get();
        assertEquals(Navigation.class.getName(), tap.getComponent().getClassName());
        assertTrue(texts(opened.findViewById(R.id.loginName)).contains("9000000001"));
    }

    @Test
    public void aPushClearsTheCachedListOfItsKindOnly() throws Exception {
        login("9000000001", "parent1");
        SessionData session = new SessionData(RuntimeEnvironment.getApplication());
        // Both caches are keyed by student id 1001 joined to the kind's suffix, and seeding them
        // with "[]" makes isPresent true before any push.
        session.setObjectAsString("1001" + WS.DAILY, "[]");
        session.setObjectAsString("1001" + WS.GENERAL, "[]");
        // A title "1" push removes only the daily key; the title "2" push below then removes the
        // general one.
        push("{\"title\":\"1\",\"msg\":\"Aarav was absent today\"}");
        assertFalse(session.isPresent("1001" + WS.DAILY));
        assertTrue(session.isPresent("1001" + WS.GENERAL));
        push("{\"title\":\"2\",\"msg\":\"Holiday tomorrow\"}");
        assertFalse(session.isPresent("1001" + WS.GENERAL));
    }

    @Test
    public void aPayloadThatIsNotJsonStillShowsANotification() throws Exception {
        login("9000000001", "parent1");
        // Parsing this payload as JSON cannot succeed, yet a notification must still be posted.
        push("not json");
        assertTrue(shownNotification() != null);
    }

    /** Each list that is open when a message of its kind comes puts it at the top. */
    @Test
    public void theOpenListPutsThePushedMessageOnTop() throws Exception {
        Activity home = login("9000000001", "parent1");
        tap(home, R.id.dash_parent_viewattendance);
        ListView notifications = home.findViewById(R.id.notification_list);
        // Waiting for the portal's three rows lets the load finish before the push; the count must
        // then go from 3 to 4 with the new row first.
        waitFor(() -> notifications.getAdapter().getCount() == 3);
        // This payload carries the row's own fields (Messages, Dates, SenderName, PhotoName)
        // beside title and msg.
        push("{\"title\":\"1\",\"msg\":\"Sports kit tomorrow\",\"Messages\":\"Sports kit tomorrow\","
                + "\"Dates\":\"2026-12-13 09:00:00\",\"SenderName\":\"Kavita Sharma\",\"PhotoName\":\"_\"}");
        waitFor(() -> notifications.getAdapter().getCount() == 4);
        assertTrue(firstRow(notifications).contains("Sports kit tomorrow"));

        // Signing in again gives a fresh home on which to open the announcements.
        home = login("9000000001", "parent1");
        tap(home, R.id.dash_parent_announcment);
        ListView announcements = home.findViewById(R.id.notification_list);
        waitFor(() -> announcements.getAdapter().getCount() == 3);
        // This date has a "T" between date and time, unlike the space in the payload above; the
        // list must take it either way.
        push("{\"title\":\"2\",\"msg\":\"Fancy dress on Friday\",\"Messages\":\"Fancy dress on Friday\",\"Dates\":\"2026-12-13T09:00:00\"}");
        waitFor(() -> announcements.getAdapter().getCount() == 4);
        assertTrue(firstRow(announcements).contains("Fancy dress on Friday"));

        // Navigation's daily list starts with one row, and a push with only title and msg must
        // still add a row on top.
        Activity navigation = start(Navigation.class);
        tap(navigation, R.id.daily);
        ListView daily = navigation.findViewById(R.id.listMsg);
        waitFor(() -> daily.getAdapter().getCount() == 1);
        push("{\"title\":\"1\",\"msg\":\"Aarav was absent today\"}");
        waitFor(() -> daily.getAdapter().getCount() == 2);
        assertTrue(firstRow(daily).contains("Aarav was absent today"));

        MainActivity inbox = start(MainActivity.class);
        ListView messages = inbox.findViewById(R.id.listMsg);
        // MainActivity's list fills only after ParentHomeTest.pull asks for it.
        ParentHomeTest.pull(inbox);
        waitFor(() -> messages.getAdapter().getCount() == 1);
        push("{\"title\":\"1\",\"msg\":\"Aarav was late today\"}");
        waitFor(() -> messages.getAdapter().getCount() == 2);
        assertTrue(firstRow(messages).contains("Aarav was late today"));
    }

    /** Each list shown again, back from another screen, puts a pushed message of its kind on top once. */
    @Test
    public void aListShownAgainTakesEachPushedMessageOnce() throws Exception {
        // For each list, the test opens it, waits for its rows, visits the FAQ screen and comes
        // back. It waits again so that shown is the list rebuilt on return. After one idle of the
        // main looper the count must be exactly one higher, so the push is taken neither late nor
        // twice.
        login("9000000001", "parent1");
        Navigation nav = start(Navigation.class);
        // Each entry holds the Navigation item to tap, the list's view id, its row count from the
        // portal and the payload to push.
        Object[][] lists = {
                {R.id.parent_view_notification, R.id.notification_list, 3, "{\"title\":\"1\",\"msg\":\"Sports kit tomorrow\","
                        + "\"Messages\":\"Sports kit tomorrow\",\"Dates\":\"2026-12-13 09:00:00\",\"SenderName\":\"Kavita Sharma\",\"PhotoName\":\"_\"}"},
                {R.id.inbox, R.id.notification_list, 3, "{\"title\":\"2\",\"msg\":\"Fancy dress on Friday\",\"Messages\":\"Fancy dress on Friday\","
                        + "\"Dates\":\"2026-12-13T09:00:00\"}"},
                {R.id.daily, R.id.listMsg, 1, "{\"title\":\"1\",\"msg\":\"Aarav was absent today\"}"}};
        for (Object[] list : lists) {
            tap(nav, (Integer) list[0]);
            ParentHomeTest.rows(nav, (Integer) list[1], (Integer) list[2]);
            tap(nav, R.id.faq);
            ParentRecordsTest.back(nav);
            ListView shown = ParentHomeTest.rows(nav, (Integer) list[1], (Integer) list[2]);
            push((String) list[3]);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals((Integer) list[2] + 1, shown.getAdapter().getCount());
        }
    }

    /** A plain general message, without the announcement fields, comes while the announcements show. */
    @Test
    public void aPlainMessageLeavesTheOpenAnnouncementsShowing() throws Exception {
        // After the plain title "2" push the announcements grow from three rows to four and no
        // dialog opens. The portal's rows keep their order: the 2026-12-10 one before the
        // 2026-11-25 one.
        login("9000000001", "parent1");
        Navigation nav = start(Navigation.class);
        tap(nav, R.id.inbox);
        ParentHomeTest.rows(nav, R.id.notification_list, 3);
        push("{\"title\":\"2\",\"msg\":\"Holiday tomorrow\"}");
        ListView list = ParentHomeTest.rows(nav, R.id.notification_list, 4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", ParentRecordsTest.dialog());
        ParentHomeTest.inOrder(texts(list), "2026-12-10", "School closes for winter break on 24 December.",
                "2026-11-25", "Annual day rehearsals start on 1 December.");
    }
}
