/*
 * Tests sign-in, start-up routing, logout and password change against the stub portal for parent,
 * teacher, driver and combined parent-and-teacher accounts. Each test signs in through the
 * inherited login helper and then reads back what the app kept: the user JSON stored through
 * SessionData, the mobile number in default shared preferences, and the password the portal holds.
 * splashNext pushes the splash screen past its wait so that start-up routing can be judged from
 * the stored user alone. Other test classes reuse storedUser to check the current role after a
 * role switch.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.ConstatCode.SessionData;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.POJO.UserPojo;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.parentdashbord.DashbordParentFragment1;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.teacherdashboard.DashbordTeacherFragment1;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.transport.BusDriverNavigation;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.transport.driver.transportfragments.ChoseBusRoleFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import schoolportal.StubPortal;

public class AccountTest extends PortalTest {

    /**
     * Parses the user JSON stored under WS.UserPojo back into a UserPojo; Gson returns null for a
     * null string, so a null result means no user is kept, as the refused-login and logout tests
     * assert.
     */
    static UserPojo storedUser() {
        return new Gson().fromJson(new SessionData(RuntimeEnvironment.getApplication()).getObjectAsString(WS.UserPojo), UserPojo.class);
    }

    /**
     * Reads the password the stub portal now holds for the number, so a test can tell what reached
     * the portal apart from what the app stored on the device.
     */
    static String portalPassword(String number) {
        return StubPortal.portal().user(number).get("password").getAsString();
    }

    /**
     * Advancing the main looper's clock by three seconds runs whatever the splash screen posted
     * with a delay up to that time; the activity it then started is returned.
     */
    static Activity splashNext() throws Exception {
        SplashActivity splash = start(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        return next(splash);
    }

    @Test
    public void startOpensTheHomeOfTheStoredUsersRole() throws Exception {
        // Each login replaces the stored user, so each splash routing below is judged on the
        // latest account's role only.
        login("9000000002", "parent2");
        Activity parentHome = splashNext();
        assertTrue(parentHome instanceof DashbordParentFragment1);
        assertTrue(texts(parentHome).contains("9000000002"));
        assertTrue(texts(parentHome).contains("Diya Kulkarni (5 A)"));

        login("9000000003", "teacher1");
        Activity teacherHome = splashNext();
        assertTrue(teacherHome instanceof DashbordTeacherFragment1);
        assertTrue(texts(teacherHome).contains("9000000003"));

        // A driver's start goes first to the bus role choice; only its Driver button opens the
        // navigation that shows the number as login name.
        login("5550100000", "driver1");
        Activity driverHome = splashNext();
        assertTrue(driverHome instanceof ChoseBusRoleFragment);
        tap(driverHome, R.id.btndriver);
        Activity driverNavigation = next(driverHome);
        assertEquals("5550100000", text(driverNavigation, R.id.loginName));
    }

    @Test
    public void loginStoresTheUserAndOpensTheHomeOfItsRole() throws Exception {
        // A parent's current role is "P"; checking the second child's unique id shows the whole
        // child list was stored in order, and the number is also kept under WS.LOGIN_USER_ID.
        assertTrue(login("9000000002", "parent2") instanceof DashbordParentFragment1);
        UserPojo parent = storedUser();
        assertEquals("P", parent.getCurrentRole());
        assertEquals(2, parent.getStudentPojos().size());
        assertEquals("1003", parent.getStudentPojos().get(1).getStdUnique());
        assertEquals("9000000002", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString(WS.LOGIN_USER_ID, ""));

        assertTrue(login("9000000003", "teacher1") instanceof DashbordTeacherFragment1);
        assertEquals("T", storedUser().getCurrentRole());
        // The static WS.fromLogin flag is expected to be set once home is reached through a login.
        assertTrue(WS.fromLogin);

        assertTrue(login("5550100000", "driver1") instanceof ChoseBusRoleFragment);
        assertEquals("B", storedUser().getRole());

        // The combined account keeps role "PT" but opens the parent home, where the role switch
        // icon must show.
        Activity both = login("9000000004", "both1");
        assertTrue(both instanceof DashbordParentFragment1);
        assertEquals("PT", storedUser().getRole());
        assertTrue(both.findViewById(R.id.iconSwitchRole).isShown());
    }

    @Test
    public void loginRefusesAnEmptyFieldAndAWrongPassword() throws Exception {
        // With only the mobile filled, the empty-field check refuses before any portal call; the
        // wrong password is refused by the portal's answer, which comes later, hence the wait, and
        // neither a next activity nor a stored user may follow.
        LoginScreen login = start(LoginScreen.class);
        type(login, R.id.editTextMobile, "9000000002");
        tap(login, R.id.buttonLogin);
        assertEquals("Please enter mobile number and password", toast());

        type(login, R.id.editTextPassword, "wrong");
        tap(login, R.id.buttonLogin);
        waitFor(() -> "Invalid mobile number or password".equals(toast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(storedUser());
    }

    /** Each home's logout tells the portal, forgets the user and opens LoginScreen. */
    @Test
    public void logoutFromEachHome() throws Exception {
        // Each row holds a number, its password, an activity to start after login or null to stay
        // on the home, and the id of that screen's logout control.
        Object[][] homes = {
                {"9000000002", "parent2", null, R.id.dash_p_logout},
                {"9000000002", "parent2", Navigation.class, R.id.logout},
                {"9000000003", "teacher1", null, R.id.dash_teach_logout},
                {"5550100000", "driver1", BusDriverNavigation.class, R.id.logout}};
        for (Object[] home : homes) {
            Activity activity = login((String) home[0], (String) home[1]);
            if (home[2] != null) {
                // home[2] holds an Activity subclass whenever it is not null, which the unchecked
                // cast relies on.
                activity = start((Class<? extends Activity>) home[2]);
            }
            tap(activity, (Integer) home[3]);
            assertTrue(activity.isFinishing());
            assertTrue(next(activity) instanceof LoginScreen);
            // The portal records each logout in its "logouts" array; the wait allows the call to
            // land after the screen has already changed.
            waitFor(() -> StubPortal.portal().school().getAsJsonArray("logouts").toString().contains((String) home[0]));
            assertNull(storedUser());
            // With no user stored, the splash must now route to LoginScreen.
            assertTrue(splashNext() instanceof LoginScreen);
        }
    }

    @Test
    public void changePasswordRefusesEmptyMismatchedAndWrongCurrent() throws Exception {
        Activity home = login("9000000002", "parent2");
        tap(home, R.id.dash_p_changePassword);
        // Each row gives current, new and confirm passwords and the expected toast; the last row
        // passes both local checks, so only the current-password check can refuse it.
        String[][] tries = {
                {"parent2", "", "", "Please fill all fields"},
                {"parent2", "new-pass", "other-pass", "New password and confirm password do not match"},
                {"wrong", "new-pass", "new-pass", "Current password is wrong"}};
        for (String[] t : tries) {
            type(home, R.id.editTextCurrentPassword, t[0]);
            type(home, R.id.editTextNewPassword, t[1]);
            type(home, R.id.editTextConfirmPassword, t[2]);
            tap(home, R.id.buttonChangePassword);
            // Idling the main looper lets the toast posted by the tap show before the latest one
            // is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(t[3], toast());
        }
        // After all three refusals neither the portal's password nor the stored one has changed.
        assertEquals("parent2", portalPassword("9000000002"));
        assertEquals("parent2", storedUser().getPassword());
    }

    /** A good change from each home is kept by the portal; the next login takes only the new one. */
    @Test
    public void changePasswordFromEachHome() throws Exception {
        // Same layout as the logout table, the last value being that screen's change-password
        // entry; the Navigation row uses parent1 because the first row already changed parent2's
        // password.
        Object[][] homes = {
                {"9000000002", "parent2", null, R.id.dash_p_changePassword},
                {"9000000001", "parent1", Navigation.class, R.id.linearLayoutChangePassword},
                {"9000000003", "teacher1", null, R.id.dash_teacher_changePassword},
                {"5550100000", "driver1", BusDriverNavigation.class, R.id.linearLayoutChangePassword}};
        for (Object[] home : homes) {
            String number = (String) home[0];
            String old = (String) home[1];
            Activity activity = login(number, old);
            if (home[2] != null) {
                activity = start((Class<? extends Activity>) home[2]);
            }
            tap(activity, (Integer) home[3]);
            type(activity, R.id.editTextCurrentPassword, old);
            type(activity, R.id.editTextNewPassword, old + "-new");
            type(activity, R.id.editTextConfirmPassword, old + "-new");
            tap(activity, R.id.buttonChangePassword);
            waitFor(() -> "Password changed successfully".equals(toast()));
            assertEquals(old + "-new", portalPassword(number));
            assertEquals(old + "-new", storedUser().getPassword());

            // The old password must now be refused, leaving the login screen open, and the closing
            // login signs in with the new one.
            LoginScreen login = start(LoginScreen.class);
            type(login, R.id.editTextMobile, number);
            type(login, R.id.editTextPassword, old);
            tap(login, R.id.buttonLogin);
            waitFor(() -> "Invalid mobile number or password".equals(toast()));
            assertFalse(login.isFinishing());
            login(number, old + "-new");
        }
    }
}
