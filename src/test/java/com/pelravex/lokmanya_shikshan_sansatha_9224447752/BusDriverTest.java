/*
 * Tests the bus driver's screens: the shift list, the stops of a shift, stop updates sent to the
 * portal, and leaving screens while portal answers are still pending. driverNavigation signs in
 * and takes the Driver choice, rows waits until a list has child views, and stops chains both and
 * taps the first shift. The portal's own state, such as its stopUpdates array and each bus's
 * stops, is read or changed through StubPortal.portal().school().
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.transport.BusDriverNavigation;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.transport.driver.transportfragments.ChoseBusRoleFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import schoolportal.StubPortal;

public class BusDriverTest extends PortalTest {

    /** Signs the driver in and takes the role choice's Driver button. */
    static Activity driverNavigation(String number, String password) throws Exception {
        // A driver's login lands on the bus role choice; asserting it gives a clear failure before
        // the tap.
        Activity roles = login(number, password);
        assertTrue(roles instanceof ChoseBusRoleFragment);
        tap(roles, R.id.btndriver);
        return next(roles);
    }

    /** The list once its rows are filled in. */
    static ListView rows(Activity activity, int id) throws Exception {
        // The list may not exist yet while its fragment is being added, so both a missing view and
        // a list with no laid-out rows are waited out.
        waitFor(() -> activity.findViewById(id) != null && ((ListView) activity.findViewById(id)).getChildCount() > 0);
        return activity.findViewById(id);
    }

    /** Signs the driver in and taps the first shift. */
    static ListView stops(String number, String password) throws Exception {
        Activity navigation = driverNavigation(number, password);
        // Item 0 is the first shift; its stops list replaces the shift list in the same
        // navigation.
        shadowOf(rows(navigation, R.id.driving_sift_listview)).performItemClick(0);
        return rows(navigation, R.id.driving_sift_time_listview);
    }

    @Test
    public void driverOpensTheSignedInDriversNavigationWithTheShifts() throws Exception {
        Activity navigation = driverNavigation("5550100001", "driver2");
        assertTrue(navigation instanceof BusDriverNavigation);
        assertEquals("5550100001", ((TextView) navigation.findViewById(R.id.loginName)).getText().toString());
        rows(navigation, R.id.driving_sift_listview);
        // The shift list's texts come joined with newlines: the heading, then each shift's name
        // followed by its time.
        assertTrue(texts(navigation).contains("Shift List\nMorning\n07:00 AM\nAfternoon\n12:30 PM\n"));
        assertHostChecked();
    }

    @Test
    public void tappingAShiftListsTheSignedInDriversStopsWithBusNumber() throws Exception {
        ListView stops = stops("5550100001", "driver2");
        assertEquals(2, stops.getChildCount());
        // Each stop row shows the bus number before the stop name, hence 14 before both stops.
        assertEquals("14\nTemple Chowk\n14\nBus Stand\n", texts(stops));
    }

    @Test
    public void tappingAStopTellsThePortal() throws Exception {
        // The second stop row is tapped; the first update the portal records must carry StopID
        // 102.
        stops("5550100000", "driver1").getChildAt(1).performClick();
        waitFor(() -> "Update Stop".equals(toast()));
        JsonElement update = StubPortal.portal().school().getAsJsonArray("stopUpdates").get(0);
        assertEquals(102, update.getAsJsonObject().get("StopID").getAsInt());
    }

    /** A stop the portal no longer knows is refused and the screen says nothing. */
    @Test
    public void aRefusedStopUpdateShowsNothing() throws Exception {
        ListView stops = stops("5550100000", "driver1");
        // Removing the first bus's first stop from the portal data makes an update for that stop
        // refused, while the second tap is still accepted.
        StubPortal.portal().school().getAsJsonArray("buses").get(0).getAsJsonObject().getAsJsonArray("stops").remove(0);
        // Counting from here isolates the toasts caused by the two taps below.
        int toasts = ShadowToast.shownToastCount();
        stops.getChildAt(0).performClick();
        stops.getChildAt(1).performClick();
        // Answers come in the order asked, so once the accepted tap's toast shows the refused one
        // has been answered too; exactly one new toast and one recorded update prove the refusal
        // stayed silent.
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(1, StubPortal.portal().school().getAsJsonArray("stopUpdates").size());
    }

    /** Leaving a shift's stops, or the shift list, before the portal answers leaves the screen gone to as it is. */
    @Test
    public void leavingBeforeThePortalAnswers() throws Exception {
        // A shift is tapped and the screen changed three times before any answer arrives, leaving
        // answers behind for fragments already gone.
        Activity navigation = driverNavigation("5550100000", "driver1");
        shadowOf(rows(navigation, R.id.driving_sift_listview)).performItemClick(0);
        for (int item : new int[]{R.id.linearLayoutChangePassword, R.id.linearlayoutBusStop, R.id.linearLayoutChangePassword}) {
            // Running pending fragment transactions makes each switch take effect before the next
            // drawer item is looked up and clicked.
            navigation.getFragmentManager().executePendingTransactions();
            navigation.findViewById(item).performClick();
        }
        navigation.getFragmentManager().executePendingTransactions();
        // the portal's answers come in the order asked, so this one comes after those left behind
        tap(navigation, R.id.linearlayoutBusStop);
        rows(navigation, R.id.driving_sift_listview);
        // The shift list opened last must still fill with its rows despite the earlier answers.
        assertTrue(texts(navigation).contains("Shift List\nMorning\n07:00 AM\n"));
    }
}
