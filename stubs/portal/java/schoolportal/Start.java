package schoolportal;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * The start command: the stub portal with its FTP, then the app's launcher activity under
 * Robolectric (the app's host here) against it; the screen the app shows is left in
 * target/screen.png.
 */
public class Start {

    public static void main(String[] args) throws Exception {
        System.out.println("School portal at https://" + StubPortal.start() + "/api");
        Result result = JUnitCore.runClasses(LaunchApp.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
