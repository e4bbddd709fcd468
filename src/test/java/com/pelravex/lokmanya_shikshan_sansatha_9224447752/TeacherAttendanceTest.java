/*
 * Tests the teacher's attendance screens on DashbordTeacherFragment1 against the stub portal:
 * taking attendance online and offline, uploading the offline queue, syncing the student master,
 * and viewing and editing a day. Helpers switch the network, read the queue and master that the
 * app keeps as Gson JSON in the default SharedPreferences, and lay the screen out so list rows
 * exist. Other helpers read the portal's attendance records, whose marks map student ids to "p" or
 * "a". Dates appear in two forms: queue rows use d/M/yyyy plus a dash and the hour and minute,
 * such as 7/12/2026-1010, and the portal uses yyyy-MM-dd, such as 2026-12-07. JUnit runs
 * PortalTest's reset before this class's own.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.offline.models.AttendenceDetailsCL;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.teacherdashboard.DashbordTeacherFragment1;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.viewattendance.AttendenceStudentListFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import schoolportal.StubPortal;

/** The teacher's attendance: take it online and offline, upload the queue, sync students, view and edit. */
public class TeacherAttendanceTest extends PortalTest {

    /**
     * Clears the app's static attendance state so that one test's queue, master or edit mode does
     * not carry into the next. It also turns the network back on, since several tests switch it
     * off.
     */
    @Before
    public void forgetAttendanceState() {
        WS.LASTDATE = "";
        WS.offlineAttendencedetailsArrayList = null;
        WS.offlineStudentsArrayList = null;
        WS.offlineDownloadeddetailsArrayList = null;
        AttendenceStudentListFragment.canEditAttendance = false;
        network(true);
    }

    /**
     * The cast holds only because the login screen opens DashbordTeacherFragment1 for this
     * account; any other activity throws ClassCastException.
     */
    static DashbordTeacherFragment1 teacherHome() throws Exception {
        return (DashbordTeacherFragment1) login("9000000003", "teacher1");
    }

    /**
     * Sets the shadow ConnectivityManager's active network to connected or disconnected Wi-Fi.
     * network(false) sends the app down its offline path, while portalReachable(false) keeps the
     * network up and makes the requests themselves fail.
     */
    static void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** The pending offline attendance as stored. */
    static List<AttendenceDetailsCL> queue() {
        // A missing key yields "", which Gson parses to null; that case becomes an empty list so
        // callers can take size() or isEmpty().
        List<AttendenceDetailsCL> queue = new Gson().fromJson(prefs().getString(WS.OFFLINEATTENDENCE, ""), new TypeToken<ArrayList<AttendenceDetailsCL>>() {
        }.getType());
        return queue == null ? new ArrayList<>() : queue;
    }

    /** Lays the screen out so list rows exist, and returns its visible text. */
    static String screen(Activity activity) {
        // Measures and lays out the decor view at 480 by 2000 pixels so the ListViews create child
        // rows. Before a layout their getChildCount is 0, and box would find no row.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 2000);
        return texts(activity);
    }

    /** The text of the message dialogs still showing. */
    static String alert() {
        // Skips ProgressDialogs and dialogs no longer showing, so a spinner or an alert dismissed
        // earlier adds no text.
        StringBuilder text = new StringBuilder();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && !(dialog instanceof ProgressDialog)) {
                text.append(texts(dialog.getWindow().getDecorView()));
            }
        }
        return text.toString();
    }

    static void dismissAlerts() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && !(dialog instanceof ProgressDialog)) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Polls until the view exists, has an adapter and holds exactly count rows, then looks the
     * view up again after the wait.
     */
    static ListView list(Activity activity, int id, int count) throws Exception {
        waitFor(() -> {
            ListView list = activity.findViewById(id);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == count;
        });
        return activity.findViewById(id);
    }

    /** Take attendance's class list (date header and the teacher's classes), with the date picked. */
    static ListView classes(Activity home, int day) throws Exception {
        // The three rows are the date header and the teacher's two classes.
        ListView classes = list(home, R.id.listviewClasses, 3);
        screen(home);
        tap(home, R.id.btnDate);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 11 is December; for day 7 the label must read
        // 7/12/2026.
        picker.updateDate(2026, 11, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(day + "/12/2026", ((TextView) home.findViewById(R.id.tetViewDate)).getText().toString());
        return classes;
    }

    /** Taps a class row of take attendance and waits for its students. */
    static void openClass(Activity home, int day, int row) throws Exception {
        // Row 0 is the date header, so row 1 opens 5 - A and row 2 opens 6 - B. The 200 ms idle
        // runs work the screen posts after showing Save, and screen then lays out the student rows
        // for box.
        classes(home, day).performItemClick(null, row, row);
        waitFor(() -> home.findViewById(R.id.listviewStudents) != null && home.findViewById(R.id.btnSave).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        screen(home);
    }

    /** The take attendance row (or view attendance row) that shows the student's unique id or name. */
    static CheckBox box(Activity home, String text, int boxId) {
        // cbBox belongs to take attendance's listviewStudents; any other id searches view
        // attendance's attendence_student_list. Only laid-out children are searched, and no match
        // throws an AssertionError that names the text.
        ViewGroup list = home.findViewById(boxId == R.id.cbBox ? R.id.listviewStudents : R.id.attendence_student_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i).findViewById(boxId);
            }
        }
        throw new AssertionError(text);
    }

    /**
     * Matches Class on the number alone, such as "5", whereas the app's class names carry the
     * division, such as "5 - A"; returns the first match or null.
     */
    static JsonObject record(String cls, String date) {
        for (JsonObject a : StubPortal.portal().list("attendance")) {
            if (a.get("Class").getAsString().equals(cls) && a.get("date").getAsString().equals(date)) {
                return a;
            }
        }
        return null;
    }

    static String marks(String cls, String date) {
        JsonObject a = record(cls, date);
        // Gives the marks as JSON text, e.g. {"1001":"p","1002":"a"}, or null when the portal
        // holds no record.
        return a == null ? null : a.getAsJsonObject("marks").toString();
    }

    /**
     * The student's name is set to the id, so views of queued days show ids, as
     * viewWithNoNetworkShowsOnlyTheChosenClass checks.
     */
    static AttendenceDetailsCL pending(String className, String date, String id, boolean present) {
        AttendenceDetailsCL row = new AttendenceDetailsCL();
        row.className = className;
        row.date = date;
        row.studentUniqueID = id;
        row.studentRollNo = "1";
        row.studentName = id;
        row.check = present;
        return row;
    }

    /** Stores an offline queue as take attendance leaves it, before the teacher home starts. */
    static void queue(String classes, AttendenceDetailsCL... rows) {
        List<AttendenceDetailsCL> queue = new ArrayList<>();
        for (AttendenceDetailsCL row : rows) {
            queue.add(row);
        }
        // commit writes at once, so the teacher home started next reads both the comma-ended class
        // names and the queue.
        prefs().edit().putString(WS.OFFLINECLASSES, classes).putString(WS.OFFLINEATTENDENCE, new Gson().toJson(queue)).commit();
    }

    @Test
    public void takeAttendanceOnline() throws Exception {
        // The save's Hours field must then read 090 plus one digit, i.e. 0900 to 0909, which
        // leaves the test a few minutes of slack.
        clockAt(9, 5);
        DashbordTeacherFragment1 home = teacherHome();
        // Puts back the platform host check that the login replaced, so assertHostChecked proves
        // the class-list request set one again.
        forgetHostCheck();
        tap(home, R.id.dash_teacher_takeattendance);
        String classes = texts(classes(home, 7));
        assertTrue(classes, classes.contains("5 - A\n6 - B"));
        assertHostChecked();

        openClass(home, 7, 1);
        String students = screen(home);
        assertTrue(students, students.contains("1\n-Aarav Patil\n1001\n\n2\n-Diya Kulkarni\n1002\n\n3\n-Sneha Joshi\n1004"));
        assertTrue(box(home, "1001", R.id.cbBox).isChecked() && box(home, "1004", R.id.cbBox).isChecked());
        // Unticking 1002 turns that student's mark to "a"; 1001 and 1004 stay ticked by default
        // and are marked "p".
        box(home, "1002", R.id.cbBox).performClick();
        tap(home, R.id.btnSave);
        waitFor(() -> alert().contains("Attendance Saved"));
        assertEquals("{\"1001\":\"p\",\"1002\":\"a\",\"1004\":\"p\"}", marks("5", "2026-12-07"));
        String hours = record("5", "2026-12-07").get("Hours").getAsString();
        assertTrue(hours, hours.matches("090\\d"));

        dismissAlerts();
        // Opening the same class and date again must give the already-taken toast and no Save
        // button.
        classes(home, 7).performItemClick(null, 1, 1);
        waitFor(() -> "Attendence has already taken.".equals(toast()));
        assertFalse(home.findViewById(R.id.btnSave).isShown());
    }

    @Test
    public void studentMasterSync() throws Exception {
        DashbordTeacherFragment1 home = teacherHome();
        tap(home, R.id.dash_teacher_Sync);
        waitFor(() -> alert().contains("Student Master Sync Successfully"));
        List<AttendenceDetailsCL> master = new Gson().fromJson(prefs().getString(WS.OFFLINESTUDENT, ""), new TypeToken<ArrayList<AttendenceDetailsCL>>() {
        }.getType());
        StringBuilder kept = new StringBuilder();
        for (AttendenceDetailsCL s : master) {
            kept.append(s.studentUniqueID).append(' ').append(s.className).append(',');
        }
        // The master lists 5 - A's students 1001, 1002 and 1004, then 6 - B's 1003 and 1005, each
        // with its class name.
        assertEquals("1001 5 - A,1002 5 - A,1004 5 - A,1003 6 - B,1005 6 - B,", kept.toString());
    }

    /** Offline days are queued; back online, an online save leaves the queue, and the sync icon sends each class and date. */
    @Test
    public void takeAttendanceOfflineAndUploadTheQueue() throws Exception {
        DashbordTeacherFragment1 home = teacherHome();
        // The master is synced first because the offline student lists are built from it.
        tap(home, R.id.dash_teacher_Sync);
        waitFor(() -> alert().contains("Student Master Sync Successfully"));
        tap(home, R.id.dash_teacher_takeattendance);
        list(home, R.id.listviewClasses, 3);

        network(false);
        // Each entry holds the December day, the class row and the student to untick: 5 - A on 7
        // Dec without 1004, 6 - B on 7 Dec without 1003, and 5 - A on 8 Dec without 1001.
        Object[][] days = {{7, 1, "1004"}, {7, 2, "1003"}, {8, 1, "1001"}};
        for (Object[] day : days) {
            openClass(home, (Integer) day[0], (Integer) day[1]);
            assertTrue(alert().contains("Offline Data loaded"));
            assertTrue(home.findViewById(R.id.textViewStatus).isShown());
            box(home, (String) day[2], R.id.cbBox).performClick();
            tap(home, R.id.btnSave);
            assertTrue(alert().contains("Data saved offline"));
            assertTrue(home.iconSync.isShown());
            dismissAlerts();
        }
        // The queue holds one row per student per class and day: 3 + 2 + 3 = 8, and the portal has
        // none of these days yet.
        assertEquals(8, queue().size());
        assertEquals(null, record("5", "2026-12-07"));

        network(true);
        // Back online, the 9 Dec 6 - B save goes straight to the portal and leaves the eight
        // queued rows in place.
        openClass(home, 9, 2);
        tap(home, R.id.btnSave);
        waitFor(() -> alert().contains("Attendance Saved"));
        assertEquals(8, WS.offlineAttendencedetailsArrayList.size());

        // The sync icon uploads each class and date group; the icon hides once the queue is empty,
        // and 6 - B on 9 Dec shows all present since nothing was unticked.
        tap(home, R.id.iconSync);
        waitFor(() -> !home.iconSync.isShown());
        assertEquals("{\"1001\":\"p\",\"1002\":\"p\",\"1004\":\"a\"}", marks("5", "2026-12-07"));
        assertEquals("{\"1003\":\"a\",\"1005\":\"p\"}", marks("6", "2026-12-07"));
        assertEquals("{\"1001\":\"a\",\"1002\":\"p\",\"1004\":\"p\"}", marks("5", "2026-12-08"));
        assertEquals("{\"1003\":\"p\",\"1005\":\"p\"}", marks("6", "2026-12-09"));
        assertTrue(queue().isEmpty());
    }

    /** Groups the portal refuses stay queued; sent or duplicate ones leave; a failed live save joins the queue. */
    @Test
    public void theQueueKeepsWhatThePortalRefuses() throws Exception {
        // Three groups are queued: 5 - A on 2 Dec, a day the portal already holds; 5 - A on 7 Dec;
        // and 6 - B on 7 Dec, which names 1006, a student outside the master's 6 - B.
        queue("5 - A,6 - B,",
                pending("5 - A", "2/12/2026-930", "1001", true),
                pending("5 - A", "7/12/2026-1010", "1001", false), pending("5 - A", "7/12/2026-1010", "1002", true), pending("5 - A", "7/12/2026-1010", "1004", true),
                pending("6 - B", "7/12/2026-1015", "1003", true), pending("6 - B", "7/12/2026-1015", "1006", true));
        DashbordTeacherFragment1 home = teacherHome();
        assertTrue(home.iconSync.isShown());

        tap(home, R.id.iconSync);
        // The portal ends with five records. The 2 Dec marks stay as they were despite the queued
        // row, and only the two 6 - B rows remain queued, so the icon stays.
        waitFor(() -> StubPortal.portal().list("attendance").size() == 5 && alert().contains("Error occured"));
        assertEquals("{\"1001\":\"a\",\"1002\":\"p\",\"1004\":\"p\"}", marks("5", "2026-12-07"));
        assertEquals("{\"1001\":\"a\",\"1002\":\"p\",\"1004\":\"p\"}", marks("5", "2026-12-02"));
        List<AttendenceDetailsCL> left = queue();
        assertEquals(2, left.size());
        assertEquals("6 - B", left.get(0).className);
        assertTrue(home.iconSync.isShown());
        dismissAlerts();

        tap(home, R.id.dash_teacher_takeattendance);
        openClass(home, 9, 1);
        // Moving 1004 to class 7 in the portal just before the save makes the live 9 Dec save for
        // 5 - A come back with an error. Its three rows join the front of the queue, ahead of the
        // two 6 - B rows, five in all, and no record is stored.
        StubPortal.portal().student("1004").addProperty("Class", "7");
        tap(home, R.id.btnSave);
        waitFor(() -> alert().contains("Error occured") && queue().size() == 5);
        assertEquals("5 - A", queue().get(0).className);
        assertEquals("6 - B", queue().get(4).className);
        assertEquals(null, record("5", "2026-12-09"));
    }

    /** A live save the portal answers otherwise, or not at all, joins the queue ahead of what was pending. */
    @Test
    public void aSaveThePortalDoesNotKeepJoinsTheQueue() throws Exception {
        queue("5 - A,6 - B,", pending("6 - B", "7/12/2026-1015", "1003", true));
        DashbordTeacherFragment1 home = teacherHome();
        tap(home, R.id.dash_teacher_takeattendance);
        openClass(home, 9, 1);
        // Adding a copy of the 2 Dec record, dated 9 Dec, straight to the portal makes the save
        // meet a day the portal already holds. Its three rows then go ahead of the one pending
        // row, four in all.
        JsonObject meanwhile = record("5", "2026-12-02").deepCopy();
        meanwhile.addProperty("date", "2026-12-09");
        StubPortal.portal().school().getAsJsonArray("attendance").add(meanwhile);
        tap(home, R.id.btnSave);
        waitFor(() -> queue().size() == 4);
        assertEquals("5 - A", queue().get(0).className);
        assertEquals("6 - B", queue().get(3).className);
        assertTrue(home.iconSync.isShown());

        openClass(home, 10, 2);
        // With the portal out of reach, the two 10 Dec 6 - B rows join the front of the queue, six
        // in all, and the earlier 5 - A rows move to index 2.
        portalReachable(false);
        tap(home, R.id.btnSave);
        waitFor(() -> alert().contains("No Response") && queue().size() == 6);
        assertTrue(queue().get(0).date.startsWith("10/12/2026-"));
        assertEquals("5 - A", queue().get(2).className);
        assertEquals(null, record("6", "2026-12-10"));
    }

    /** With the portal out of reach and no classes kept from before, take attendance lists no class. */
    @Test
    public void takeAttendanceWithThePortalOutOfReach() throws Exception {
        DashbordTeacherFragment1 home = teacherHome();
        portalReachable(false);
        tap(home, R.id.dash_teacher_takeattendance);
        waitFor(() -> ((ListView) home.findViewById(R.id.listviewClasses)).getAdapter() != null);
        // The single row is the date header: no class comes from the portal and none was kept from
        // before.
        assertEquals(1, ((ListView) home.findViewById(R.id.listviewClasses)).getAdapter().getCount());
    }

    /** View attendance, then edit a day: the portal changes and a fresh view shows it. */
    @Test
    public void viewAndEditAttendance() throws Exception {
        DashbordTeacherFragment1 home = teacherHome();
        openDay(home);
        String day = screen(home);
        assertTrue(day, day.contains("Class : 5 - A\nTotal : 3\nPresent : 2\nAbsent : 1"));
        // Each row reads the mark, roll number and name; after the edit below, absent rows come
        // first, so the second student's A row leads.
        assertTrue(day, day.contains("A\n1\nAarav Patil\n\nP\n2\nDiya Kulkarni\n\nP\n3\nSneha Joshi"));
        // The boxes stay disabled until the edit menu item turns editing on.
        assertFalse(box(home, "Aarav", R.id.check_attendacne).isEnabled());

        assertTrue(shadowOf(home).clickMenuItem(R.id.edit_attendance));
        screen(home);
        // Ticking the first student makes them present and unticking the second makes them absent,
        // which the portal's 2 Dec marks then show.
        box(home, "Aarav", R.id.check_attendacne).performClick();
        screen(home);
        box(home, "Diya", R.id.check_attendacne).performClick();
        tap(home, R.id.save_attendance);
        waitFor(() -> alert().contains("Attendance Saved"));
        assertEquals("{\"1001\":\"p\",\"1002\":\"a\",\"1004\":\"p\"}", marks("5", "2026-12-02"));

        openDay(home);
        assertTrue(screen(home).contains("A\n2\nDiya Kulkarni\n\nP\n1\nAarav Patil\n\nP\n3\nSneha Joshi"));
    }

    /** View attendance → 5 A → its dates (with counts) → 2 Dec 2026. */
    static void openDay(DashbordTeacherFragment1 home) throws Exception {
        tap(home, R.id.dash_teacher_viewattendance);
        // View attendance lists two classes; row 0 is 5 - A.
        list(home, R.id.attendance_class_list, 2).performItemClick(null, 0, 0);
        ListView dates = list(home, R.id.attendance_dates_list, 3);
        String shown = screen(home);
        // Dates come newest first, each followed by its present and absent counts, here 2 and 1;
        // row 0 is 2 Dec.
        assertTrue(shown, shown.contains("Wed, 02 Dec 2026\n2\n1\nTue, 01 Dec 2026\n2\n1\nFri, 27 Nov 2026\n2\n1"));
        dates.performItemClick(null, 0, 0);
        list(home, R.id.attendence_student_list, 3);
    }

    /** With no network, view attendance shows only the chosen class's queued days and students. */
    @Test
    public void viewWithNoNetworkShowsOnlyTheChosenClass() throws Exception {
        queue("5 - A,6 - B,",
                pending("6 - B", "7/12/2026-1015", "1003", true),
                pending("5 - A", "7/12/2026-1010", "1001", false), pending("5 - A", "7/12/2026-1010", "1002", true));
        // The home starts while still online; the network goes off only before view attendance
        // opens.
        DashbordTeacherFragment1 home = teacherHome();
        network(false);
        tap(home, R.id.dash_teacher_viewattendance);
        list(home, R.id.attendance_class_list, 2).performItemClick(null, 0, 0);
        // Only 5 - A's one queued date appears, with its two students shown by id, and 6 - B's
        // 1003 does not.
        list(home, R.id.attendance_dates_list, 1).performItemClick(null, 0, 0);
        list(home, R.id.attendence_student_list, 2);
        String day = screen(home);
        assertTrue(day, day.contains("Class : 5 - A"));
        assertTrue(day, day.contains("A\n1\n1001\n\nP\n1\n1002"));
        assertFalse(day, day.contains("1003"));
    }

    /** Gives a class's division another name in the portal: its class row, students and days. */
    static void renameDivision(String cls, String from, String to) {
        // Every row of the classes, students and attendance lists with this Class and division
        // gets the new division, so the app shows the class as "5 - A & B".
        for (String list : new String[] {"classes", "students", "attendance"}) {
            for (JsonObject row : StubPortal.portal().list(list)) {
                if (row.get("Class").getAsString().equals(cls) && row.get("StdDiv").getAsString().equals(from)) {
                    row.addProperty("StdDiv", to);
                }
            }
        }
    }

    /** A division named "A & B": its days, students and edit, and taking its attendance. */
    @Test
    public void aDivisionNamedWithASpaceAndAnAmpersand() throws Exception {
        // The space and the ampersand must survive the requests for days, students, edit and save;
        // the new 9 Dec record keeps "A & B" as its division.
        renameDivision("5", "A", "A & B");
        DashbordTeacherFragment1 home = teacherHome();
        openDay(home);
        String day = screen(home);
        assertTrue(day, day.contains("Class : 5 - A & B\nTotal : 3\nPresent : 2\nAbsent : 1"));
        assertTrue(shadowOf(home).clickMenuItem(R.id.edit_attendance));
        screen(home);
        box(home, "Aarav", R.id.check_attendacne).performClick();
        tap(home, R.id.save_attendance);
        waitFor(() -> alert().contains("Attendance Saved"));
        // Ticking the one absent student leaves all three marked "p".
        assertEquals("{\"1001\":\"p\",\"1002\":\"p\",\"1004\":\"p\"}", marks("5", "2026-12-02"));

        dismissAlerts();
        tap(home, R.id.dash_teacher_takeattendance);
        openClass(home, 9, 1);
        assertTrue(screen(home).contains("1\n-Aarav Patil\n1001"));
        tap(home, R.id.btnSave);
        waitFor(() -> alert().contains("Attendance Saved"));
        assertEquals("A & B", record("5", "2026-12-09").get("StdDiv").getAsString());
    }

    /** With the portal unreachable, view attendance's class and date lists say so and stop loading. */
    @Test
    public void viewAttendanceWithThePortalUnreachable() throws Exception {
        // First the class list's request fails: one toast, and the progress view is hidden. Then
        // the classes load, the portal goes away and a class tap fails to load the dates, taking
        // the toast count to 2.
        DashbordTeacherFragment1 home = teacherHome();
        portalReachable(false);
        tap(home, R.id.dash_teacher_viewattendance);
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("Please Check Your Internet Connection", toast());
        assertFalse(home.findViewById(R.id.progress).isShown());

        portalReachable(true);
        tap(home, R.id.dash_teacher_viewattendance);
        ListView classes = list(home, R.id.attendance_class_list, 2);
        portalReachable(false);
        classes.performItemClick(null, 0, 0);
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Please Check Your Internet Connection", toast());
        assertFalse(home.findViewById(R.id.progress).isShown());
    }

    /** Leaving view attendance's lists before their answers arrive; the late answers are dropped. */
    @Test
    public void leavingViewAttendanceBeforeItsListsArrive() throws Exception {
        DashbordTeacherFragment1 home = teacherHome();
        // Tapping view attendance twice replaces the first fragment while its request may still be
        // out. The back presses below likewise leave the dates and the student lists before they
        // load, and each list reopened afterwards must still reach its own count.
        home.findViewById(R.id.dash_teacher_viewattendance).performClick();
        home.getFragmentManager().executePendingTransactions();
        home.findViewById(R.id.dash_teacher_viewattendance).performClick();
        home.getFragmentManager().executePendingTransactions();

        list(home, R.id.attendance_class_list, 2).performItemClick(null, 0, 0);
        home.getFragmentManager().executePendingTransactions();
        home.onBackPressed();
        home.getFragmentManager().executePendingTransactions();
        list(home, R.id.attendance_class_list, 2).performItemClick(null, 0, 0);
        list(home, R.id.attendance_dates_list, 3).performItemClick(null, 0, 0);
        home.getFragmentManager().executePendingTransactions();
        home.onBackPressed();
        home.getFragmentManager().executePendingTransactions();
        list(home, R.id.attendance_dates_list, 3).performItemClick(null, 0, 0);
        list(home, R.id.attendence_student_list, 3);
    }
}
