/*
 * Robolectric tests of the chosen child's report card, fees, canteen, library and transport
 * screens, each reached two ways: by a tile on the parent home or by an item in Navigation's
 * drawer. Most tests loop over both, with drawer false and then true, signing in afresh on each
 * pass. rows lays a list out so its rows exist and returns their text, so most checks compare
 * exact row text built from StubPortal's data. Some screens are also checked for the host check,
 * with forgetHostCheck before the action and assertHostChecked after it. clickRow, dialog and back
 * wrap list taps, the dialog on screen and the back key.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import schoolportal.StubPortal;

/** The chosen child's report card, fees, canteen, library and transport, from both parent homes. */
public class ParentRecordsTest extends PortalTest {

    /** Signs parent1 in and taps the dashboard's tile, or the drawer item of Navigation (started as the role switch does). */
    static Activity open(boolean drawer, int tile, int item) throws Exception {
        // Signing in on every call gives each loop pass a fresh home. In the drawer case,
        // Navigation is started after that sign-in.
        Activity home = login("9000000001", "parent1");
        if (drawer) {
            home = start(Navigation.class);
        }
        // When drawer is true, tile is ignored, so callers may pass 0 for it.
        tap(home, drawer ? item : tile);
        return home;
    }

    /** The text of a list's rows, laid out as on a small screen; "" while the list is not there. */
    static String rows(Activity activity, int id) {
        // findViewById returns null until the screen's fragment is shown. Returning "" lets
        // waitFor's contains checks keep polling instead of throwing.
        ListView list = (ListView) activity.findViewById(id);
        if (list == null) {
            return "";
        }
        // 480 by 2000 creates enough rows for every list checked here.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return texts(list);
    }

    static void clickRow(Activity activity, int id, int position) {
        // Lays the list out first so the row at the given position exists for performItemClick.
        rows(activity, id);
        shadowOf((ListView) activity.findViewById(id)).performItemClick(position);
        // Runs the click's queued work so its effects are visible when this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the dialog on screen, "" if none. */
    static String dialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Reads the whole decor view, so the result includes any title and buttons along with the
        // message.
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView());
    }

    /** Back as on a device; Robolectric's Activity.onBackPressed only finishes, so Navigation's (its super's) pop is done here. */
    static void back(Activity activity) {
        if (activity instanceof Navigation) {
            // Pops the fragment back stack at once, returning to the previous list.
            activity.getFragmentManager().popBackStackImmediate();
        } else {
            activity.onBackPressed();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Exams with the class's highest result; a tap opens the child's report: marks (Unit Test 1), grades (First Term). */
    @Test
    public void reportCard() throws Exception {
        // The tile pass opens the first exam. The drawer pass opens the second, so both marks and
        // grades are covered.
        for (boolean drawer : new boolean[]{false, true}) {
            Activity home = open(drawer, R.id.dash_p_report, R.id.stu_report_details);
            waitFor(() -> rows(home, R.id.view_exam_type).contains("Unit Test 2"));
            // An exam whose report has no result shows a highest value of 0.0.
            assertEquals("Unit Test 1\nHighest: \n95.0\nFirst Term\nHighest: \nA\nUnit Test 2\nHighest: \n0.0\n", rows(home, R.id.view_exam_type));

            ((ListView) home.findViewById(R.id.view_exam_type)).getChildAt(drawer ? 1 : 0).performClick();
            waitFor(() -> home.findViewById(R.id.view_report_card_by_subject) != null && rows(home, R.id.view_report_card_by_subject).contains("Mathematics"));
            assertEquals(drawer ? "First Term" : "Unit Test 1", text(home, R.id.ExamName));
            assertEquals("Aarav Patil", text(home, R.id.reportstudentname));
            // Class, division and roll number joined with spaces give "5 A 1".
            assertEquals("5 A 1", text(home, R.id.sreportclass) + " " + text(home, R.id.sreportdiv) + " " + text(home, R.id.sreportrollnum));
            assertEquals(drawer ? "Needs practice in maths" : "Good progress", text(home, R.id.complains));
            assertEquals(drawer ? "B+" : "77.0", text(home, R.id.reportstudentpercentage));
            assertEquals(drawer ? "English\nA\nMathematics\nB\n" : "English\n42.0\n / \n50.0\nMathematics\n35.0\n / \n50.0\n",
                    rows(home, R.id.view_report_card_by_subject));
        }
    }

    /** An exam without a report says so and opens nothing; a report without subjects, or with one the portal gives no grade for, opens empty. */
    @Test
    public void reportCardOfAnExamWithoutReportOrSubjects() throws Exception {
        Activity home = open(true, 0, R.id.stu_report_details);
        waitFor(() -> rows(home, R.id.view_exam_type).contains("Unit Test 2"));
        ((ListView) home.findViewById(R.id.view_exam_type)).getChildAt(2).performClick();
        // The third exam, Unit Test 2, has no report, so a dialog appears and no subject list is
        // created.
        waitFor(() -> dialog().contains("No Record found"));
        assertNull(home.findViewById(R.id.view_report_card_by_subject));
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.okButton).performClick();

        // Gives 1001's report an empty subject list.
        StubPortal.portal().find("reports", "UniqueId", "1001").add("subjects", new JsonArray());
        ((ListView) home.findViewById(R.id.view_exam_type)).getChildAt(0).performClick();
        // The progress view going GONE marks the load as finished, even when the list stays empty.
        waitFor(() -> home.findViewById(R.id.view_report_card_by_subject) != null && home.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals("", rows(home, R.id.view_report_card_by_subject));
        assertFalse(home.findViewById(R.id.first).isShown());

        back(home);
        waitFor(() -> rows(home, R.id.view_exam_type).contains("Unit Test 2"));
        // reset restores the stub's data. Then the second subject loses its Grade, so the report
        // opens empty again.
        StubPortal.reset();
        StubPortal.portal().find("reports", "UniqueId", "1001").getAsJsonArray("subjects").get(1).getAsJsonObject().remove("Grade");
        ((ListView) home.findViewById(R.id.view_exam_type)).getChildAt(0).performClick();
        waitFor(() -> home.findViewById(R.id.view_report_card_by_subject) != null && home.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals("", rows(home, R.id.view_report_card_by_subject));
        assertFalse(home.findViewById(R.id.first).isShown());
    }

    /** Leaving the exam list before the portal answers leaves the screen gone to as it is. */
    @Test
    public void leavingTheExamListBeforeThePortalAnswers() throws Exception {
        Activity home = login("9000000001", "parent1");
        for (int tile : new int[]{R.id.dash_p_report, R.id.dash_p_FeesHistory}) {
            home.findViewById(tile).performClick();
            // Running the pending transactions at once puts the fees screen in place before the
            // exams answer arrives.
            home.getFragmentManager().executePendingTransactions();
        }
        // the portal's answers come in the order asked, so the fees come after the exams
        waitFor(() -> rows(home, R.id.FeeHistory).contains("544"));
        // The header shows the GR number of the fees record.
        assertEquals("Gr. No  : GR1001", text(home, R.id.GRNumber));
    }

    @Test
    public void feesHistory() throws Exception {
        for (boolean drawer : new boolean[]{false, true}) {
            Activity home = open(drawer, R.id.dash_p_FeesHistory, R.id.stu_fees_history);
            waitFor(() -> rows(home, R.id.FeeHistory).contains("544"));
            assertEquals("Gr. No  : GR1001", text(home, R.id.GRNumber));
            // Both receipts are shown in the portal's order, each with the same totals.
            assertEquals("Receipt No.  : 501\nReceipt Date: 2026-06-10\nTotal Amt : 18000.0\nPaid Amt : 9000.0\n"
                    + "Receipt No.  : 544\nReceipt Date: 2026-09-12\nTotal Amt : 18000.0\nPaid Amt : 9000.0\n", rows(home, R.id.FeeHistory));
        }
    }

    @Test
    public void canteen() throws Exception {
        for (boolean drawer : new boolean[]{false, true}) {
            Activity home = open(drawer, R.id.dash_p_canteen, R.id.canteen);
            // The screen is ready once the cash balance shows 600.0.
            waitFor(() -> "600.0".equals(text(home, R.id.CashBalanceAvailable)));

            tap(home, R.id.recharges);
            waitFor(() -> rows(home, R.id.getrecharge).contains("9014"));
            // Only the first recharge is checked exactly. The wait above shows the list runs on to
            // receipt 9014.
            assertTrue(rows(home, R.id.getrecharge).startsWith("Receipt No : 9001\nRecharge Date : 02-11-2026\nRecharge Time : 08:05\n"
                    + "Recharge Amount : 500\nPayment By : Cash\nNarration : November top-up\n"));

            back(home);
            // Clears the earlier host check, so the assertion below is about the redeem request
            // alone.
            forgetHostCheck();
            tap(home, R.id.redeem);
            waitFor(() -> rows(home, R.id.getredeem).contains("7010"));
            assertHostChecked();
            assertTrue(rows(home, R.id.getredeem).startsWith("Receipt No : 7001\nRedeem Date : 03-12-2026\nRedeem Time : 11:30\n"
                    + "Total Amount : 60\nNarration : Lunch\n"));
        }
    }

    /** Available books with stock (also Navigation's own item), and the child's books still out. */
    @Test
    public void library() throws Exception {
        for (boolean drawer : new boolean[]{false, true}) {
            Activity home = open(drawer, R.id.dash_pernt_library, R.id.parentlibrary);
            forgetHostCheck();
            tap(home, R.id.availablebook);
            waitFor(() -> rows(home, R.id.availablebookList).contains("Science Encyclopedia"));
            assertHostChecked();
            assertTrue(rows(home, R.id.availablebookList).startsWith(
                    "Book Name : Panchatantra Tales\nPublisher : Balbharati\nOpening Stock : 4\nAvailable Stock : 3\n"));

            back(home);
            forgetHostCheck();
            tap(home, R.id.librarytransaction);
            waitFor(() -> rows(home, R.id.pendingbooklist).contains("Panchatantra"));
            assertHostChecked();
            assertEquals("Book Name : Panchatantra Tales\nPublisher : Balbharati\nQty : 1\nDate & Time :01-12-2026-12:10\n"
                    + "Expected Return Date: 15-12-2026\n", rows(home, R.id.pendingbooklist));
        }
        // Navigation has its own available-books item, which opens the same list.
        Activity navigation = start(Navigation.class);
        tap(navigation, R.id.avilablebook);
        waitFor(() -> rows(navigation, R.id.availablebookList).contains("Wings of Fire\nPublisher : Universities Press\nOpening Stock : 2\nAvailable Stock : 1\n"));
    }

    /** A row lists its bus's stops; a stop tapped is kept by the portal and shown in the rows from then on. */
    @Test
    public void transportPickUpAndDrop() throws Exception {
        for (boolean drawer : new boolean[]{false, true}) {
            // The control tapped later to reopen the screen after back.
            int item = drawer ? R.id.transportlayout : R.id.dash_p_transport;
            Activity home = open(drawer, R.id.dash_p_transport, R.id.transportlayout);
            waitFor(() -> rows(home, R.id.pick_drop_list).contains("Drop"));
            assertHostChecked();
            // The pickup stop differs between passes because the first pass changes it. Row 2,
            // School Gate, stores StopID 103, and the drawer pass starts from that.
            String before = drawer ? "Stop Name : School Gate" : "Stop Name : Station Road";
            assertEquals("Transport Shift Name : 12\n" + before + "\nType1 : Pickup\nTransport Shift Name : 12\nStop Name : Market Yard\nType1 : Drop\n",
                    rows(home, R.id.pick_drop_list));

            forgetHostCheck();
            // The first pass changes the pickup in row 0; the drawer pass changes the drop in row
            // 1. Either tap lists the bus's three stops.
            clickRow(home, R.id.pick_drop_list, drawer ? 1 : 0);
            waitFor(() -> rows(home, R.id.pick_drop_list).equals("Stop Name : Station Road\nStop Name : Market Yard\nStop Name : School Gate\n"));
            assertHostChecked();
            forgetHostCheck();
            clickRow(home, R.id.pick_drop_list, drawer ? 0 : 2);
            waitFor(() -> dialog().contains("Stop Updated"));
            assertHostChecked();
            ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.okButton).performClick();
            // The tile pass sets pickup entry 0 to 103. The drawer pass sets drop entry 1 to 101,
            // Station Road.
            assertEquals(drawer ? "101" : "103", StubPortal.portal().list("pickDrop").get(drawer ? 1 : 0).get("StopID").getAsString());

            back(home);
            tap(home, item);
            // Reopening shows the changed stop, proving the portal kept it.
            waitFor(() -> rows(home, R.id.pick_drop_list).contains(drawer ? "Stop Name : Station Road\nType1 : Drop" : "Stop Name : School Gate\nType1 : Pickup"));
        }
    }

    /** Each home shows the records of the child chosen in its profile list. */
    @Test
    public void recordsAreTheChosenChilds() throws Exception {
        Activity home = login("9000000002", "parent2");
        tap(home, R.id.iconSwitch);
        // Position 1 of parent2's profile list is the child with GR1003.
        clickRow(home, R.id.profilelist, 1);
        tap(home, R.id.dash_p_FeesHistory);
        waitFor(() -> rows(home, R.id.FeeHistory).contains("503"));
        assertEquals("Gr. No  : GR1003", text(home, R.id.GRNumber));

        // Navigation keeps its own profile list, so the child is chosen again there.
        Activity navigation = start(Navigation.class);
        tap(navigation, R.id.iconSwitch);
        clickRow(navigation, R.id.profilelist, 1);
        tap(navigation, R.id.stu_report_details);
        waitFor(() -> rows(navigation, R.id.view_exam_type).contains("Unit Test 1"));
        // The second child has only Unit Test 1, with a highest of 78.0.
        assertEquals("Unit Test 1\nHighest: \n78.0\n", rows(navigation, R.id.view_exam_type));
    }
}
