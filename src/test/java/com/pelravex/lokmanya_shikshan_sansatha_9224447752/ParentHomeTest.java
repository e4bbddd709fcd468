/*
 * Tests the parent homes, DashbordParentFragment1 and Navigation: picking a child, monthly
 * attendance, the unseen badge and last-seen report, drawer routing, notifications, announcements,
 * attendance messages, the MainActivity inbox, offline caching, recreation and the switch to the
 * teacher home. Helpers act for the user without touch: rows waits for an adapter count and lays
 * the list out at a fixed size so its rows become child views, pull calls the SwipeRefreshLayout's
 * listener directly, month steps the calendar with its arrow buttons, and pick chooses a child
 * from the profile list. Tests change the stub portal's data through add or direct JSON edits and
 * then refresh, so an assertion can tell fresh portal data from what was loaded first. offline
 * clears the active network so screens fall back to what they kept.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.Fragments.Calender;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.Fragments.ChangePasswordFragment;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.Fragments.FAQFragment;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.Fragments.SMSList;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.Gallary.GallaryActivity;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.aboutus.AboutUsActivity;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.announcment.ViewAnnouncmentFragment;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.feedback.FeedBackFragnment;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.parentdashbord.DashbordParentFragment1;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.parentlibrary.AvailableBooks;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.parentlibrary.LibraryMainFragment;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.parenttransportdetails.PickUpDropInfo;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.parentviewnotification.ParentViewNotificationFragment;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.parentviewreportcard.ParentViewExamType;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.studentFessRecord.FeesHistory;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.studentcanteen.CanteenFragment;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.studentprofiledetails.StudentProfileDetailsActivity;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.teacherdashboard.DashbordTeacherFragment1;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import schoolportal.StubPortal;

/** The parent homes, the child they work on, and the messages screens. */
public class ParentHomeTest extends PortalTest {

    /** The list with its rows laid out, once it holds the given number of rows. */
    static ListView rows(Activity activity, int id, int count) throws Exception {
        // The view is looked up once, before waiting, so it must already exist; the wait then
        // holds that same list.
        ListView list = (ListView) activity.findViewById(id);
        // The adapter count is waited on because child views exist only after layout; measuring
        // and laying out at 480 by 3000 pixels then turns the rows into children, e.g. three
        // adapter rows give three children if they fit that height.
        waitFor(() -> list.getAdapter().getCount() == count);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 3000);
        return list;
    }

    /** Asserts that the texts appear in this order. */
    static void inOrder(String shown, String... texts) {
        // at starts at -1 so the first text may sit at index 0; indexOf finds each text's first
        // occurrence, and a missing text gives -1, which can never pass. Example: "ab" with
        // "a","b" passes as 0 > -1 and 1 > 0.
        int at = -1;
        for (String text : texts) {
            int next = shown.indexOf(text);
            assertTrue(text + " after " + at + " in\n" + shown, next > at);
            at = next;
        }
    }

    /** A pull to refresh: what the SwipeRefreshLayout does when the user lets go of the pull. */
    static void pull(Activity activity) throws Exception {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh);
        // The listener the screen registered sits in the private mListener field; reflection
        // reaches it so onRefresh runs without a gesture or spinner.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Setting the active network to null makes connectivity checks report no network from here
        // on.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    static Fragment shown(Activity activity, int container) {
        // Returns the fragment now in the container, for screens shown as fragments rather than
        // activities.
        return activity.getFragmentManager().findFragmentById(container);
    }

    /** Steps the open Calender to the month and waits for its answer. */
    static String month(Activity activity, int year, int month) throws Exception {
        Calendar shown = Calendar.getInstance();
        // The month label is parsed with US English month names, e.g. "December 2026".
        shown.setTime(new SimpleDateFormat("MMMM yyyy", Locale.US).parse(text(activity, R.id.textViewMonth)));
        // Months are counted from year zero; the target month is 1-based while Calendar.MONTH is
        // 0-based, hence the -1. Example: shown November 2026 is 2026*12+10, target December gives
        // 2026*12+11, so steps is 1 and Next is tapped once.
        int steps = year * 12 + month - 1 - (shown.get(Calendar.YEAR) * 12 + shown.get(Calendar.MONTH));
        for (int i = 0; i < Math.abs(steps); i++) {
            tap(activity, steps > 0 ? R.id.buttonNextMonth : R.id.buttonPreviousMonth);
        }
        // The summary reads "Loading..." while an answer is pending; the wait returns the first
        // other text.
        waitFor(() -> !text(activity, R.id.textViewSummary).equals("Loading..."));
        return text(activity, R.id.textViewSummary);
    }

    static void pick(Activity home, int child) {
        // iconSwitch shows the profile list; asserting it visible catches a tap that did nothing.
        tap(home, R.id.iconSwitch);
        ListView children = (ListView) home.findViewById(R.id.profilelist);
        assertEquals(View.VISIBLE, children.getVisibility());
        shadowOf(children).performItemClick(child);
    }

    static void add(String list, String json) {
        // Appends the parsed JSON item to the named portal array; screens show it only after their
        // next fetch, such as a pull.
        StubPortal.portal().school().getAsJsonArray(list).add(JsonParser.parseString(json));
    }

    static String today() {
        // Today's date in the yyyy-MM-dd form the portal uses for SeenOnDate and last-seen values.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    @Test
    public void parentHomeListsTheChildrenAndOpensThePickedOnesRecords() throws Exception {
        Activity home = login("9000000002", "parent2");
        assertEquals("Diya Kulkarni (5 A)", text(home, R.id.selectedProfileName));
        tap(home, R.id.iconSwitch);
        // The profile list shows each child as name and class, in stored order.
        assertEquals("Diya Kulkarni (5 A)\nRohan Kulkarni (6 B)\n", texts(rows(home, R.id.profilelist, 2)));

        // Picking the second child changes what the calendar loads: Rohan's December has one
        // present day, Diya's one present and one absent.
        shadowOf((ListView) home.findViewById(R.id.profilelist)).performItemClick(1);
        assertEquals("Rohan Kulkarni (6 B)", text(home, R.id.selectedProfileName).trim());
        tap(home, R.id.calender);
        assertEquals("Present: 1    Absent: 0", month(home, 2026, 12));

        // Back leaves the calendar for the home so the child can be picked again.
        home.onBackPressed();
        pick(home, 0);
        assertEquals("Diya Kulkarni (5 A)", text(home, R.id.selectedProfileName).trim());
        tap(home, R.id.calender);
        assertEquals("Present: 1    Absent: 1", month(home, 2026, 12));
    }

    /** Navigation: the badge takes only the chosen child's count, whatever other answers come in; last seen goes in 24-hour time. */
    @Test
    public void navigationShowsTheChosenChildsUnseenCountAndSendsLastSeen() throws Exception {
        clockAt(15, 30);
        login("9000000002", "parent2");
        // Clearing WS.FtpDetails1 lets the wait below tell that Navigation fetched it anew.
        WS.FtpDetails1 = null;
        // Only create is run first so the badge watcher is in place before start and resume,
        // catching every text the badge ever takes.
        ActivityController<Navigation> controller = Robolectric.buildActivity(Navigation.class).create();
        TextView badge = (TextView) controller.get().findViewById(R.id.unseen);
        List<String> badges = new ArrayList<>();
        badge.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                badges.add(s.toString());
            }
        });
        Navigation nav = controller.start().resume().visible().get();
        assertEquals("9000000002", text(nav, R.id.loginName));
        assertEquals("Diya Kulkarni (5 A)", text(nav, R.id.selectedProfileName));
        // Waits for all three: last seen sent for child 1002, the FTP details fetched, and the
        // badge at "(2)".
        waitFor(() -> StubPortal.portal().school().getAsJsonObject("lastSeen").has("1002") && WS.FtpDetails1 != null
                && "(2)".equals(badge.getText().toString()));
        String lastSeen = StubPortal.portal().school().getAsJsonObject("lastSeen").get("1002").getAsString();
        // The value must be today's date and a 24-hour time with hour 15 or 16, e.g. "15:30"; a
        // 12-hour "03:30" would fail.
        assertTrue(lastSeen, lastSeen.matches(today() + " 1[56]:\\d\\d"));

        pick(nav, 1);
        assertTrue(text(nav, R.id.selectedProfileName).startsWith("Rohan Kulkarni (6 B)"));
        // After the switch the badge must settle on the second child's count of one.
        waitFor(() -> "(1)".equals(badge.getText().toString()));
        assertTrue(shown(nav, R.id.frame) instanceof Calender);
        assertEquals("Present: 1    Absent: 0", month(nav, 2026, 12));
        // Every text the badge took, including while answers for the other child arrived, must be
        // a bracketed number; an empty or other text fails here.
        for (String b : badges) {
            assertTrue(b, b.matches("\\(\\d+\\)"));
        }
    }

    @Test
    public void eachDrawerItemOpensItsScreen() throws Exception {
        login("9000000001", "parent1");
        Navigation nav = start(Navigation.class);
        // Each row pairs a drawer item id with its screen: an Activity class when the item starts
        // an activity, otherwise the fragment class expected in R.id.frame.
        Object[][] items = {
                {R.id.daily, SMSList.class},
                {R.id.inbox, ViewAnnouncmentFragment.class},
                {R.id.calender, Calender.class},
                {R.id.parent_view_notification, ParentViewNotificationFragment.class},
                {R.id.faq, FAQFragment.class},
                {R.id.linearLayoutChangePassword, ChangePasswordFragment.class},
                {R.id.feedback_1, FeedBackFragnment.class},
                {R.id.gallery, GallaryActivity.class},
                {R.id.stu_report_details, ParentViewExamType.class},
                {R.id.stu_fees_history, FeesHistory.class},
                {R.id.parentlibrary, LibraryMainFragment.class},
                {R.id.avilablebook, AvailableBooks.class},
                {R.id.canteen, CanteenFragment.class},
                {R.id.transportlayout, PickUpDropInfo.class},
                {R.id.linearLayoutAboutUs, AboutUsActivity.class},
                {R.id.stu_personal_details, StudentProfileDetailsActivity.class}};
        for (Object[] item : items) {
            tap(nav, (Integer) item[0]);
            Class<?> screen = (Class<?>) item[1];
            // Activities are checked through the next started intent's component, fragments by
            // what now sits in the frame.
            if (Activity.class.isAssignableFrom(screen)) {
                assertEquals(screen.getName(), shadowOf(nav).getNextStartedActivity().getComponent().getClassName());
            } else {
                assertTrue(screen.getName(), screen.isInstance(shown(nav, R.id.frame)));
            }
        }
    }

    @Test
    public void monthlyAttendanceShowsTheChosenChildsMonths() throws Exception {
        login("9000000001", "parent1");
        Navigation nav = start(Navigation.class);
        // Navigation opens on the monthly attendance fragment with its own toolbar title.
        assertTrue(shown(nav, R.id.frame) instanceof Calender);
        assertEquals("MONTHLY ATTENDANCE", text(nav, R.id.toolbarText));
        assertEquals("Present: 1    Absent: 1", month(nav, 2026, 12));
        assertEquals("December 2026", text(nav, R.id.textViewMonth));
        // December's rows show date as dd/MM/yyyy and status, in date order.
        inOrder(texts(rows(nav, R.id.listViewAttendance, 2)), "01/12/2026  Present", "02/12/2026  Absent");

        tap(nav, R.id.buttonPreviousMonth);
        assertEquals("Present: 1    Absent: 0", month(nav, 2026, 11));
        assertEquals("November 2026", text(nav, R.id.textViewMonth));
        assertEquals("27/11/2026  Present\n", texts(rows(nav, R.id.listViewAttendance, 1)));

        tap(nav, R.id.buttonPreviousMonth);
        // A month without records names itself in the summary and leaves the list's adapter empty.
        assertEquals("No attendance records for October 2026", month(nav, 2026, 10));
        assertEquals(0, ((ListView) nav.findViewById(R.id.listViewAttendance)).getAdapter().getCount());
    }

    @Test
    public void schoolNotificationsNewestFirstAndOpeningMarksThemSeen() throws Exception {
        login("9000000001", "parent1");
        Navigation nav = start(Navigation.class);
        // The badge is first seen at two unseen, so its later drop to zero follows from opening
        // the list.
        waitFor(() -> "(2)".equals(text(nav, R.id.unseen)));

        forgetHostCheck();
        tap(nav, R.id.parent_view_notification);
        assertEquals("View Notification", text(nav, R.id.toolbarText));
        String shown = texts(rows(nav, R.id.notification_list, 3));
        assertHostChecked();
        // Rows come newest first by dtime: 12-09, then 12-08, then 12-03, with the sender's name
        // shown.
        inOrder(shown, "Kavita Sharma", "2026-12-09 09:05:00", "Revised time table attached.",
                "2026-12-08 12:40:00", "Picnic photos from the science park.",
                "2026-12-03 10:15:00", "Bring your drawing books tomorrow.");
        // Opening the list marks the notifications seen at the portal: none stay unseen for child
        // 1001, and the portal's second notification records today as its SeenOnDate.
        assertEquals(0, StubPortal.portal().unseen("1001"));
        assertEquals(today(), StubPortal.portal().list("notifications").get(1)
                .getAsJsonObject("recipients").getAsJsonObject("1001").get("SeenOnDate").getAsString());
        waitFor(() -> "(0)".equals(text(nav, R.id.unseen)));

        // A notification dated 2026-12-11, later than all others and unseen by child 1001, must
        // top the list after a pull.
        add("notifications", "{\"msgid\": 9, \"StaffMobileNo\": \"9000000003\", \"Msg\": \"Sports kit on Friday.\","
                + " \"PhotoName\": \"_\", \"dtime\": \"2026-12-11 08:00:00\", \"recipients\": {\"1001\": {\"seen\": false}}}");
        pull(nav);
        inOrder(texts(rows(nav, R.id.notification_list, 4)), "Sports kit on Friday.", "Revised time table attached.");
    }

    /** A .jpg opens in the viewer, another file is downloaded, a row without one does nothing. */
    @Test
    public void notificationAttachmentsOpenOrDownload() throws Exception {
        login("9000000001", "parent1");
        Navigation nav = start(Navigation.class);
        tap(nav, R.id.parent_view_notification);
        ListView list = rows(nav, R.id.notification_list, 3);
        // The first row carries an attachment icon and the third, without a file, hides it.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.attacment_image).getVisibility());
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.attacment_image).getVisibility());

        // Tapping the picnic row opens ZoomInZoomOutActivity with the full FTP address in its
        // "Images" extra; the viewer's down button then queues the first download.
        assertTrue(list.getChildAt(1).performClick());
        Intent viewer = shadowOf(nav).getNextStartedActivity();
        assertEquals(ZoomInZoomOutActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(WS.FTPUrl1 + "picnic.jpg", viewer.getStringExtra("Images"));
        Activity zoom = Robolectric.buildActivity(ZoomInZoomOutActivity.class, viewer).setup().get();
        tap(zoom, R.id.down);

        // Tapping the timetable row downloads its .pdf directly, giving two requests: the picnic
        // image first, then the timetable.
        assertTrue(list.getChildAt(0).performClick());
        DownloadManager downloads = (DownloadManager) nav.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(2, shadowOf(downloads).getRequestCount());
        assertEquals(WS.FTPUrl1 + "picnic.jpg", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        assertEquals(WS.FTPUrl1 + "timetable.pdf", shadowOf(shadowOf(downloads).getRequest(1)).getUri().toString());

        // The picnic row's view, recycled for the row without an attachment, no longer opens it.
        View recycled = list.getAdapter().getView(2, list.getChildAt(1), list);
        recycled.performClick();
        assertNull(shadowOf(nav).getNextStartedActivity());
        assertEquals(2, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void withoutNetworkNotificationsComeFromTheCache() throws Exception {
        login("9000000001", "parent1");
        Navigation nav = start(Navigation.class);
        tap(nav, R.id.parent_view_notification);
        rows(nav, R.id.notification_list, 3);

        // With network gone and the portal's first notification removed, three rows still show in
        // newest-first order, so they come from what the screen kept.
        offline();
        StubPortal.portal().school().getAsJsonArray("notifications").remove(0);
        tap(nav, R.id.parent_view_notification);
        inOrder(texts(rows(nav, R.id.notification_list, 3)), "Revised time table attached.",
                "Picnic photos from the science park.", "Bring your drawing books tomorrow.");
    }

    /**
     * Without network each list fills from what it kept; the cache is read in the background, and
     * the list view is told of every change its adapter's data makes. The app's background work is
     * held and run here, so the list view is looked at before the results reach the main thread.
     */
    @Test
    public void cachedListsChangeOnlyWithTheirListViewTold() throws Exception {
        login("9000000001", "parent1");
        Navigation nav = start(Navigation.class);
        int[][] lists = {{R.id.daily, R.id.listMsg}, {R.id.inbox, R.id.notification_list},
                {R.id.parent_view_notification, R.id.notification_list}};
        // Each list is first filled online so it has something to keep for the offline pass.
        for (int[] list : lists) {
            tap(nav, list[0]);
            waitFor(() -> ((ListView) nav.findViewById(list[1])).getCount() > 0);
        }
        // The inbox is filled by a pull, which fills the tab showing, so its General tab has kept
        // data for later.
        MainActivity inbox = start(MainActivity.class);
        pull(inbox);
        rows(inbox, R.id.listMsg, 1);

        offline();
        List<Runnable> held = new ArrayList<>();
        // Each AsyncTask's background Runnable is held in the list instead of run, so the test
        // chooses when the cache read happens.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        for (int[] list : lists) {
            tap(nav, list[0]);
            ListView shown = (ListView) nav.findViewById(list[1]);
            // The held work runs on the test thread; whatever it posts back still waits on the
            // main looper, so the list view is checked before any result arrives.
            while (!held.isEmpty()) {
                held.remove(0).run();
            }
            // ListView.getCount returns the count it last took from its adapter, so a mismatch
            // shows the adapter's data changed without the list view being told.
            assertEquals(shown.getAdapter().getCount(), shown.getCount());
            waitFor(() -> shown.getCount() > 0);
        }
        // Switching the inbox to General reads that tab's kept messages in the background too.
        tap(inbox, R.id.General);
        ListView shown = (ListView) inbox.findViewById(R.id.listMsg);
        while (!held.isEmpty()) {
            held.remove(0).run();
        }
        assertEquals(shown.getAdapter().getCount(), shown.getCount());
        inOrder(texts(rows(inbox, R.id.listMsg, 2)), "Winter uniform from Monday.", "Parent teacher meeting on Saturday at 10 am.");
    }

    /** Turning the device recreates Navigation with the screen it showed; it opens the monthly attendance again. */
    @Test
    public void navigationTurnedOnEachStudentsScreenShowsTheMonthAgain() throws Exception {
        login("9000000001", "parent1");
        // setup runs the activity through create, start, resume and visible.
        ActivityController<Navigation> controller = Robolectric.buildActivity(Navigation.class).setup();
        for (int item : new int[] {R.id.calender, R.id.daily, R.id.parent_view_notification}) {
            tap(controller.get(), item);
            // Whatever screen was shown, the recreated Navigation must show the calendar with
            // December's summary.
            controller.recreate();
            Navigation nav = controller.get();
            assertTrue(shown(nav, R.id.frame) instanceof Calender);
            assertEquals("Present: 1    Absent: 1", month(nav, 2026, 12));
        }
    }

    @Test
    public void attendanceNotificationsNewestFirstAndRefreshed() throws Exception {
        login("9000000002", "parent2");
        Navigation nav = start(Navigation.class);
        tap(nav, R.id.daily);
        assertEquals("ATTENDANCE NOTIFICATION", text(nav, R.id.toolbarText));
        // The tab bar is hidden on attendance notifications.
        assertEquals(View.GONE, nav.findViewById(R.id.tab).getVisibility());
        // Each row reads the attendance date and hours, then the date alone.
        assertTrue(texts(rows(nav, R.id.listMsg, 1)).contains("Attendance for date: 01/12/2026 for 6 hours\n01/12/2026"));

        // An item of type 1 for child 1002 dated 2026-12-09 is added; after a pull it must come
        // before the older one.
        add("sms", "{\"UniqueId\": \"1002\", \"type\": 1, \"date\": \"2026-12-09\", \"hours\": \"3\", \"message\": \"Diya was absent on 09/12/2026.\"}");
        pull(nav);
        inOrder(texts(rows(nav, R.id.listMsg, 2)), "Attendance for date: 09/12/2026 for 3 hours",
                "Attendance for date: 01/12/2026 for 6 hours");
    }

    @Test
    public void announcementsNewestFirstAndRefreshed() throws Exception {
        login("9000000001", "parent1");
        Navigation nav = start(Navigation.class);
        forgetHostCheck();
        tap(nav, R.id.inbox);
        // Announcements open under their own toolbar title.
        assertEquals("ANNOUNCEMENT", text(nav, R.id.toolbarText));
        ListView list = rows(nav, R.id.notification_list, 3);
        assertHostChecked();
        // Rows show each announcement's date then its text, newest first; the first row has no
        // attachment icon.
        inOrder(texts(list), "2026-12-10", "School closes for winter break on 24 December.",
                "2026-12-01", "Sports day on 18 December; parents are welcome.",
                "2026-11-25", "Annual day rehearsals start on 1 December.");
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.attacment_image).getVisibility());

        // MsgDate carries a time, yet the row shows only its date part, 2026-12-12, ahead of
        // 2026-12-10.
        add("announcements", "{\"MsgDate\": \"2026-12-12T07:45:00\", \"Message\": \"Exam timetable is out.\"}");
        pull(nav);
        inOrder(texts(rows(nav, R.id.notification_list, 4)), "2026-12-12", "Exam timetable is out.", "2026-12-10");
    }

    /** MainActivity: a pull fills the tab that shows, the other tab comes from what it kept. */
    @Test
    public void smsInboxSplitsAttendanceAndGeneral() throws Exception {
        login("9000000001", "parent1");
        // Built with an explicit intent; the action bar shows the signed-in number and the list is
        // empty until a pull.
        MainActivity inbox = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        assertEquals("9000000001", inbox.getSupportActionBar().getTitle());
        assertEquals(0, ((ListView) inbox.findViewById(R.id.listMsg)).getAdapter().getCount());

        pull(inbox);
        // The Attendance tab shows first; each row gives the label, the message and its date.
        assertEquals("Attendance\nAarav was absent on 02/12/2026.\n02/12/2026\n",
                texts(rows(inbox, R.id.listMsg, 1)));

        tap(inbox, R.id.General);
        inOrder(texts(rows(inbox, R.id.listMsg, 2)), "Winter uniform from Monday.", "05/12/2026",
                "Parent teacher meeting on Saturday at 10 am.", "20/11/2026");

        // A type 2 item goes to the General tab only: it tops General after a pull and the
        // Attendance tab gains nothing containing "Library".
        add("sms", "{\"UniqueId\": \"1001\", \"type\": 2, \"date\": \"2026-12-11\", \"message\": \"Library closed on Monday.\"}");
        pull(inbox);
        inOrder(texts(rows(inbox, R.id.listMsg, 3)), "Library closed on Monday.", "Winter uniform from Monday.");
        tap(inbox, R.id.Attendance);
        assertFalse(texts(rows(inbox, R.id.listMsg, 1)).contains("Library"));
    }

    /** The parent-and-teacher user goes from each parent home to the teacher home and back. */
    @Test
    public void roleSwitchBetweenParentAndTeacherHomes() throws Exception {
        // The combined account's role switch opens the teacher home and stores "T"; the teacher
        // home's iconSwitch returns to the parent home, stores "P" and shows the first child,
        // Sneha.
        Activity parentHome = login("9000000004", "both1");
        tap(parentHome, R.id.iconSwitchRole);
        Activity teacherHome = next(parentHome);
        assertTrue(teacherHome instanceof DashbordTeacherFragment1);
        assertEquals("T", AccountTest.storedUser().getCurrentRole());
        assertEquals("9000000004", text(teacherHome, R.id.loginName));
        assertTrue(teacherHome.findViewById(R.id.dash_teacher_takeattendance).isShown());

        tap(teacherHome, R.id.iconSwitch);
        Activity backHome = next(teacherHome);
        assertTrue(backHome instanceof DashbordParentFragment1);
        assertEquals("P", AccountTest.storedUser().getCurrentRole());
        assertEquals("Sneha Joshi (5 A)", text(backHome, R.id.selectedProfileName));

        // From Navigation the role switch also opens the teacher home.
        Navigation nav = start(Navigation.class);
        assertEquals("Sneha Joshi (5 A)", text(nav, R.id.selectedProfileName));
        tap(nav, R.id.iconSwitchRole);
        Activity teacherAgain = next(nav);
        assertTrue(teacherAgain instanceof DashbordTeacherFragment1);
        assertEquals("T", AccountTest.storedUser().getCurrentRole());
        // Navigation started while the role is "T" leads, through its role switch, to Navigation
        // again.
        Navigation asTeacher = start(Navigation.class);
        forgetHostCheck();
        tap(asTeacher, R.id.iconSwitchRole);
        assertTrue(next(asTeacher) instanceof Navigation);
        assertHostChecked();
        // The earlier teacher home's iconSwitch still opens the parent home.
        tap(teacherAgain, R.id.iconSwitch);
        assertTrue(next(teacherAgain) instanceof DashbordParentFragment1);
    }
}
