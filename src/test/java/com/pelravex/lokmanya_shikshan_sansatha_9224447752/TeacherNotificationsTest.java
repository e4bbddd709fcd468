/*
 * Drives the teacher home through Robolectric against the stub portal, using the login, tap, type,
 * text and wait helpers of PortalTest. Each test logs in, taps dashboard tiles or list rows, and
 * then checks two things: what the screens show and what the portal has stored. Notifications are
 * checked both on the teacher side and on the parent side. The helpers here chain one path:
 * teacherHome opens the home, studentsOf goes through the Send Notification tile and a class row,
 * and tick and rows need each list laid out first so that its row views exist.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.parentdashbord.DashbordParentFragment1;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.teacherdashboard.DashbordTeacherFragment1;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import schoolportal.StubPortal;

/** The teacher home's notifications, fee defaulters, role switch and shared screens. */
public class TeacherNotificationsTest extends PortalTest {

    static Activity teacherHome() throws Exception {
        // Logs in with the teacher's number and password; the cast-free check below fails the test
        // at once if the login lands on any other screen.
        Activity home = login("9000000003", "teacher1");
        assertTrue(home instanceof DashbordTeacherFragment1);
        return home;
    }

    /** The list with the id once it shows rows, laid out so that its rows exist. */
    static ListView rows(Activity activity, int id) throws Exception {
        // Polls until the list is on screen and its adapter has at least one row, so callers never
        // see a list whose request has not answered yet.
        waitFor(() -> {
            View view = activity.findViewById(id);
            return view instanceof ListView && view.isShown() && ((ListView) view).getAdapter() != null
                    && ((ListView) view).getAdapter().getCount() > 0;
        });
        ListView list = activity.findViewById(id);
        // A ListView only builds child views for rows that fit. Measuring it 4000 pixels tall
        // makes every row a child, so getChildAt(n) is row n in the callers.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    static void clickRow(ListView list, int position) {
        // Idling the main looper after the click runs the work the click posts, such as the
        // fragment change to the next list.
        shadowOf(list).performItemClick(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Send Notification tile → class → its student list. */
    static ListView studentsOf(Activity home, int classRow) throws Exception {
        tap(home, R.id.dash_teacher_notification);
        clickRow(rows(home, R.id.attendance_class_list), classRow);
        return rows(home, R.id.student_list);
    }

    static void tick(ListView students, int position) {
        // Works by child index, which equals the row position only because rows() laid the whole
        // list out from row 0.
        students.getChildAt(position).findViewById(R.id.cbBox).performClick();
    }

    static List<JsonObject> notifications() {
        // The notifications the stub portal holds now, in the order they were added.
        return StubPortal.portal().list("notifications");
    }

    static JsonObject lastNotification() {
        List<JsonObject> all = notifications();
        return all.get(all.size() - 1);
    }

    @Test
    public void sendANotificationWithAPhotoToTickedStudents() throws Exception {
        Activity home = teacherHome();
        // Waits until WS.FtpDetails1 is filled before picking and sending a photo.
        waitFor(() -> WS.FtpDetails1 != null);
        ListView students = studentsOf(home, 0);
        assertTrue(texts(students).contains("Aarav Patil"));
        assertTrue(texts(students).contains("Sneha Joshi"));
        // Rows 0 and 2 are Aarav Patil (1001) and Sneha Joshi (1004); the recipients assertion
        // below depends on this order.
        tick(students, 0);
        tick(students, 2);
        tap(home, R.id.submit_list);

        type(home, R.id.notification_message, "Sports kit on Friday.");
        tap(home, R.id.add_photo);
        // An 8 by 8 PNG written to a temp file stands in for the picked picture.
        File picture = File.createTempFile("pick", ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picture);
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        // The photo button starts a chooser: its EXTRA_INTENT is the GET_CONTENT request, and the
        // result is sent back for that started intent.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(home).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(home.findViewById(R.id.notification_photo).isShown());
        tap(home, R.id.send_notification);
        waitFor(() -> "Notification sent".equals(toast()));

        JsonObject sent = lastNotification();
        // One more than the four notifications the sample school starts with (the refusal test
        // below counts four).
        assertEquals(5, notifications().size());
        assertEquals("Sports kit on Friday.", sent.get("Msg").getAsString());
        assertEquals("9000000003", sent.get("StaffMobileNo").getAsString());
        // Recipient keys keep the order the app sent them in, because the portal adds them one by
        // one from the comma-separated stdUnique.
        assertEquals("[1001, 1004]", sent.getAsJsonObject("recipients").keySet().toString());
        String photo = sent.get("PhotoName").getAsString();
        // The stored name ends in .jpg even though the picked file is a PNG.
        assertTrue(photo.endsWith(".jpg"));
        assertTrue(StubPortal.uploaded("NotificationPic/" + photo).length() > 0);

        // The parent of 1001 sees it, with the photo.
        Activity parentHome = login("9000000001", "parent1");
        tap(parentHome, R.id.dash_parent_viewattendance);
        ListView list = rows(parentHome, R.id.notification_list);
        View row = null;
        // Keeps the last row whose text contains the message; if none matches, row stays null and
        // the next line fails the test.
        for (int i = 0; i < list.getChildCount(); i++) {
            row = texts(list.getChildAt(i)).contains("Sports kit on Friday.") ? list.getChildAt(i) : row;
        }
        assertTrue(row.findViewById(R.id.attacment_image).isShown());
        row.performClick();
        Activity zoom = next(parentHome);
        assertTrue(zoom instanceof ZoomInZoomOutActivity);
        // The zoom screen gets the full address, WS.FTPUrl1 followed by the stored photo name.
        assertEquals(WS.FTPUrl1 + photo, zoom.getIntent().getStringExtra("Images"));
    }

    /** Select all adds only the rows not yet ticked; a sample text is the message; no photo sends "_". */
    @Test
    public void selectAllSendsEachStudentOnceAndASampleText() throws Exception {
        Activity home = teacherHome();
        ListView students = studentsOf(home, 0);
        // Row 1 (1002) is ticked first, so select all only appends the rows still unticked, 1001
        // and 1004, giving "1002,1001,1004" below.
        tick(students, 1);
        home.findViewById(R.id.checkBox_checkAll).performClick();
        tap(home, R.id.submit_list);
        // The message screen in frame1 receives the chosen ids, comma-joined in tick order, as its
        // "key" argument.
        assertEquals("1002,1001,1004", home.getFragmentManager().findFragmentById(R.id.frame1).getArguments().getString("key"));

        // Tapping a sample row fills the message with that sample, so no text is typed here.
        clickRow(rows(home, R.id.sample_list), 1);
        tap(home, R.id.send_notification);
        waitFor(() -> "Notification sent".equals(toast()));
        JsonObject sent = lastNotification();
        assertEquals("Please send the signed report card back by Monday.", sent.get("Msg").getAsString());
        assertEquals("[1002, 1001, 1004]", sent.getAsJsonObject("recipients").keySet().toString());
        // With no photo the stored PhotoName is "_"; the portal also writes "_" for a missing or
        // empty name.
        assertEquals("_", sent.get("PhotoName").getAsString());

        // Back on the student list nothing is ticked; select all, then untick one.
        students = rows(home, R.id.student_list);
        // Returning to the student list starts with nothing ticked, select all included.
        assertFalse(((CheckBox) home.findViewById(R.id.checkBox_checkAll)).isChecked());
        home.findViewById(R.id.checkBox_checkAll).performClick();
        students = rows(home, R.id.student_list);
        // With all rows ticked, unticking row 0 (1001) must also clear select all, and it leaves
        // 1002 and 1004.
        tick(students, 0);
        assertFalse(((CheckBox) home.findViewById(R.id.checkBox_checkAll)).isChecked());
        tap(home, R.id.submit_list);
        type(home, R.id.notification_message, "Hello");
        tap(home, R.id.send_notification);
        // Six is the four sample notifications plus the two sent in this test.
        waitFor(() -> notifications().size() == 6);
        assertEquals("[1002, 1004]", lastNotification().getAsJsonObject("recipients").keySet().toString());
    }

    @Test
    public void noStudentTickedOrAnEmptyMessageIsRefused() throws Exception {
        Activity home = teacherHome();
        studentsOf(home, 1);
        // Submitting with no student ticked shows "Select Student" and stays on the student list.
        tap(home, R.id.submit_list);
        assertEquals("Select Student", toast());
        assertTrue(home.findViewById(R.id.student_list).isShown());

        tick(rows(home, R.id.student_list), 0);
        tap(home, R.id.submit_list);
        // A message of spaces only counts as empty.
        type(home, R.id.notification_message, "   ");
        tap(home, R.id.send_notification);
        assertEquals("Enter Message", toast());
        // Runs any queued work first, so a request sent by mistake would show up in the count.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, notifications().size());
    }

    @Test
    public void sentNotificationsListRecipientsAndOpenTheAttachment() throws Exception {
        Activity home = teacherHome();
        tap(home, R.id.dash_teacher_viewNotif);
        ListView sent = rows(home, R.id.view_sent_notif_list);
        String shown = texts(sent);
        // Newest first: the portal orders sent notifications by dtime, descending.
        assertTrue(shown.indexOf("Revised time table attached.") < shown.indexOf("Bring your drawing books tomorrow."));
        assertTrue(shown.contains("2026-12-03 10:15:00"));
        // Row 1 has an attachment and shows its icon; row 3 has none and hides it.
        assertTrue(sent.getChildAt(1).findViewById(R.id.viewsentattchment).isShown());
        assertFalse(sent.getChildAt(3).findViewById(R.id.viewsentattchment).isShown());

        // No attachment: straight to the recipients, in the list's own container.
        sent.getChildAt(3).performClick();
        ListView recipients = rows(home, R.id.viewsentnotifdetails);
        // The recipient list sits two levels inside the frame1 container, so the details replace
        // the sent list in place.
        assertTrue(((View) recipients.getParent().getParent()).getParent() == home.findViewById(R.id.frame1));
        String details = texts(home.findViewById(R.id.frame1));
        assertTrue(details.contains("Bring your drawing books tomorrow."));
        // One recipient row reads name, roll number, parent mobile, seen date and seen time. The
        // portal sends the date with "T00:00:00" appended, and only the date part is shown.
        assertTrue(details.contains("Aarav Patil\n1\n9000000001\n2026-12-03\n18:20:05"));
        // Recipient 1 has not seen the message, so it shows the sent marker and no seen date.
        assertTrue(recipients.getChildAt(1).findViewById(R.id.notifsent).isShown());
        assertFalse(texts(recipients.getChildAt(1)).contains("2026"));

        // A .jpg attachment: the chooser opens the photo, or the recipients.
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        sent = rows(home, R.id.view_sent_notif_list);
        sent.getChildAt(1).performClick();
        // In the chooser for an attachment, item 0 opens the photo and item 1 lists the
        // recipients.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Activity zoom = next(home);
        assertTrue(zoom instanceof ZoomInZoomOutActivity);
        assertEquals(WS.FTPUrl1 + "picnic.jpg", zoom.getIntent().getStringExtra("Images"));

        sent.getChildAt(1).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        recipients = rows(home, R.id.viewsentnotifdetails);
        assertTrue(((View) recipients.getParent().getParent()).getParent() == home.findViewById(R.id.frame1));
        assertTrue(texts(recipients).contains("Diya Kulkarni"));
    }

    @Test
    public void feeDefaultersOfAClassForAMonth() throws Exception {
        Activity home = teacherHome();
        tap(home, R.id.dash_teacher_fees);
        forgetHostCheck();
        clickRow(rows(home, R.id.attendance_class_list), 0);
        ListView months = rows(home, R.id.monthList);
        assertHostChecked();
        // Each month row shows its name and its due date.
        assertTrue(texts(months).contains("October\nDue Date: 10-15-2026"));
        forgetHostCheck();
        clickRow(months, 1);
        String defaulters = texts(rows(home, R.id.defaulterList));
        assertHostChecked();
        // Defaulters are the class's students whose paid months lack the chosen month, so Aarav
        // Patil, who paid, is left out.
        assertTrue(defaulters.contains("Student Name : Diya Kulkarni\nRoll No. : 2\nGR.No. : GR1002"));
        assertTrue(defaulters.contains("Student Name : Sneha Joshi\nRoll No. : 3\nGR.No. : GR1004"));
        assertFalse(defaulters.contains("Aarav Patil"));
    }

    /** The parent-and-teacher goes to the teacher home and back, also after Send Notification. */
    @Test
    public void roleSwitchToTheParentHomeAndBack() throws Exception {
        // This number holds both roles and starts on the parent home.
        Activity parentHome = login("9000000004", "both1");
        assertTrue(parentHome instanceof DashbordParentFragment1);
        tap(parentHome, R.id.iconSwitchRole);
        Activity teacherHome = next(parentHome);
        assertTrue(teacherHome instanceof DashbordTeacherFragment1);
        // The teacher home shows its switch icon only for a user who holds both roles.
        assertTrue(teacherHome.findViewById(R.id.iconSwitch).isShown());
        assertTrue(texts(studentsOf(teacherHome, 0)).contains("Meera Deshmukh"));

        tap(teacherHome, R.id.iconSwitch);
        parentHome = next(teacherHome);
        assertTrue(parentHome instanceof DashbordParentFragment1);
        // Switching back stores "P" as the current role of the saved user.
        assertEquals("P", AccountTest.storedUser().getCurrentRole());
        assertTrue(texts(parentHome).contains("Sneha Joshi"));
        tap(parentHome, R.id.iconSwitchRole);
        assertTrue(next(parentHome) instanceof DashbordTeacherFragment1);
    }

    @Test
    public void sharedScreensOpenFromTheTeacherHome() throws Exception {
        Activity home = teacherHome();
        // Each tile is paired with a text its screen must show in frame1.
        Object[][] tiles = {
                {R.id.dash_teacher_announcment, "School closes for winter break on 24 December."},
                {R.id.dash_teacher_gallary, "AnnualDay"},
                {R.id.dash_teacher_library, "Wings of Fire"},
                {R.id.dash_teacher_feedback, "Teaching"},
                {R.id.dash_teacher_transport, "Afternoon"}};
        for (Object[] tile : tiles) {
            tap(home, (Integer) tile[0]);
            waitFor(() -> texts(home.findViewById(R.id.frame1)).contains((String) tile[1]));
            // Back must return to the teacher home layout before the next tile is tapped.
            home.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(home.findViewById(R.id.teacherLayout).isShown());
        }
    }

    /** A division named "A & B": its fee defaulters, and its students to notify. */
    @Test
    public void aDivisionNamedWithASpaceAndAnAmpersand() throws Exception {
        // Renames class 5's division A to "A & B". The portal matches the division exactly, so
        // rows come back only if the space and the ampersand arrive unchanged in the request.
        TeacherAttendanceTest.renameDivision("5", "A", "A & B");
        Activity home = teacherHome();
        assertTrue(texts(studentsOf(home, 0)).contains("Aarav Patil"));

        tap(home, R.id.dash_teacher_fees);
        clickRow(rows(home, R.id.attendance_class_list), 0);
        clickRow(rows(home, R.id.monthList), 1);
        String defaulters = texts(rows(home, R.id.defaulterList));
        assertTrue(defaulters.contains("Student Name : Diya Kulkarni"));
        assertTrue(defaulters.contains("Student Name : Sneha Joshi"));
    }

    /** With the portal unreachable, the fee classes, the sent list and its details say so and stop loading. */
    @Test
    public void listsWithThePortalUnreachable() throws Exception {
        Activity home = teacherHome();
        portalReachable(false);
        for (int tile : new int[] {R.id.dash_teacher_fees, R.id.dash_teacher_viewNotif}) {
            // The count is taken before the tap, so the wait below sees only a toast caused by
            // this tap.
            int shown = ShadowToast.shownToastCount();
            tap(home, tile);
            waitFor(() -> ShadowToast.shownToastCount() > shown);
            assertEquals("Please Check Your Internet Connection", toast());
            // A failed request must also hide the progress spinner.
            assertFalse(home.findViewById(R.id.progress).isShown());
        }

        portalReachable(true);
        tap(home, R.id.dash_teacher_viewNotif);
        ListView sent = rows(home, R.id.view_sent_notif_list);
        // The list loads while the portal is reachable; only the details request for row 3 then
        // fails.
        portalReachable(false);
        int shown = ShadowToast.shownToastCount();
        sent.getChildAt(3).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("Please Check Your Internet Connection", toast());
        assertFalse(home.findViewById(R.id.progress).isShown());
    }

    /** Leaving the sent list, its details or the fee classes before their answers arrive; the late answers are dropped. */
    @Test
    public void leavingListsBeforeTheirAnswersArrive() throws Exception {
        Activity home = teacherHome();
        for (int tile : new int[] {R.id.dash_teacher_viewNotif, R.id.dash_teacher_fees, R.id.dash_teacher_viewNotif}) {
            // Tapping tiles one after another, running only the fragment transactions, leaves each
            // earlier request without an answer while its screen is left.
            home.findViewById(tile).performClick();
            home.getFragmentManager().executePendingTransactions();
        }
        rows(home, R.id.view_sent_notif_list).getChildAt(3).performClick();
        home.getFragmentManager().executePendingTransactions();
        // Leaves the details screen before its answer is delivered.
        home.onBackPressed();
        home.getFragmentManager().executePendingTransactions();

        rows(home, R.id.view_sent_notif_list).getChildAt(3).performClick();
        // Row 3's recipients, Aarav Patil among them, still load after the earlier answers were
        // dropped.
        assertTrue(texts(rows(home, R.id.viewsentnotifdetails)).contains("Aarav Patil"));
    }
}
