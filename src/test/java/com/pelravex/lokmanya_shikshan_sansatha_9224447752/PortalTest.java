package com.pelravex.lokmanya_shikshan_sansatha_9224447752;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import schoolportal.StubPortal;

/**
 * Runs the app under Robolectric against the stub school portal, which is started before the app's
 * WS class reads where the portal is, and read afresh from its data file before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PortalTest {

    /** The HTTPS host check as it is before the app sets its own for the whole process. */
    static final HostnameVerifier PLATFORM_HOST_CHECK = HttpsURLConnection.getDefaultHostnameVerifier();

    /** The device's time zone, which clockAt changes. */
    static final TimeZone ZONE = TimeZone.getDefault();

    /**
     * The portal has to be up before WS is first used, since the class comment says WS reads where
     * the portal is only once.
     */
    @BeforeClass
    public static void startPortal() throws Exception {
        StubPortal.start();
    }

    @Before
    public void resetPortal() throws Exception {
        StubPortal.reset();
        // These WS fields are static and outlive a test in the same process, so each test starts
        // signed out and not coming from login.
        WS.objUserPojo = null;
        WS.fromLogin = false;
        // The app sets the host check for the whole process, so a check left by an earlier test
        // could make assertHostChecked pass on its own.
        forgetHostCheck();
        portalReachable(true);
        // clockAt changes the process-wide default zone, so every test starts back on the device's
        // own zone.
        TimeZone.setDefault(ZONE);
    }

    /** Sets the device's time zone so that its clock reads the given time of day now. */
    public static void clockAt(int hour, int minute) {
        // The offset is (wanted time of day − current UTC time of day) mod one day, moved into ±12
        // h. At 20:00 UTC, 09:05 gives 13 h 05, which is stored as −10 h 55.
        long day = TimeUnit.DAYS.toMillis(1);
        long offset = Math.floorMod(TimeUnit.MINUTES.toMillis(hour * 60 + minute) - System.currentTimeMillis() % day, day);
        // The offset is under one day (86,400,000 ms), so it fits the int that SimpleTimeZone
        // takes.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "clock"));
    }

    /** Out of reach, the app's requests to the portal are refused, as by a server that is down. */
    public static void portalReachable(boolean on) {
        // Nothing listens on port 1 of localhost, so each request fails at once rather than
        // waiting out a timeout.
        WS.LIVE_URL = on ? "https://" + WS.MainURL + "/api" : "https://localhost:1/api";
    }

    /**
     * Lets the main looper and the app's background requests run until the condition holds. The
     * condition is asked under the portal's lock, as its request threads change the sample school.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // There is one 15 s limit for the whole wait, and the condition is tried once more before
        // the limit can fail the test.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Answers from background requests are posted to the main looper, so they reach the
            // screens only when it is idled.
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (StubPortal.portal()) {
                if (condition.call()) {
                    return;
                }
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /**
     * The platform's check is put back, so that only a host check set by the app afterwards is
     * what assertHostChecked sees.
     */
    public static void forgetHostCheck() {
        HttpsURLConnection.setDefaultHostnameVerifier(PLATFORM_HOST_CHECK);
    }

    /**
     * Asserts that the HTTPS host check that the app's last request set for the whole process takes
     * the portal's host, and no other, for the certificate that the portal shows.
     */
    public static void assertHostChecked() throws Exception {
        // MainURL must be exactly "host:port", because both parts are used and the port must parse
        // as an int.
        String[] portal = WS.MainURL.split(":");
        try (SSLSocket socket = (SSLSocket) SSLSocketFactory.getDefault().createSocket(portal[0], Integer.parseInt(portal[1]))) {
            SSLSession session = socket.getSession();
            assertTrue(HttpsURLConnection.getDefaultHostnameVerifier().verify(portal[0], session));
            // A check that accepted any name would pass the first assertion, so a host other than
            // the portal's must also be refused.
            assertFalse(HttpsURLConnection.getDefaultHostnameVerifier().verify("portal.example", session));
        }
    }

    public static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Starts the activity that the given one asked for, once it has. */
    public static Activity next(final Activity from) throws Exception {
        // The lambda can only capture an effectively final local, so a one-slot array carries the
        // intent out of it.
        final Intent[] intent = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so a second call waits for a
        // later start.
        waitFor(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(activityClass(intent[0]), intent[0]).setup().get();
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component; one without a component has no class to load
        // here.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /** Signs in on LoginScreen and returns the home it opened. */
    public static Activity login(String number, String password) throws Exception {
        LoginScreen login = start(LoginScreen.class);
        type(login, R.id.editTextMobile, number);
        type(login, R.id.editTextPassword, password);
        login.findViewById(R.id.buttonLogin).performClick();
        return next(login);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void tap(Activity activity, int id) {
        // performClick returns false when the view has no click listener, so tapping a dead
        // control fails the test.
        assertTrue(activity.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The text of every shown TextView (buttons and fields too) under the view. */
    public static String texts(View view) {
        StringBuilder text = new StringBuilder();
        // A view that is not VISIBLE adds nothing for itself or its children, so hidden screens do
        // not match.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            // Each text ends with '\n', so tests can match runs of texts such as "5 - A\n6 - B".
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
