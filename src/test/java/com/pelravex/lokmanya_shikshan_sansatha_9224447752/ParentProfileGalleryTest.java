/*
 * Robolectric tests drive the parent's profile, gallery, feedback, FAQ and About us screens
 * against StubPortal, checking both what each screen shows and what the stub's JSON holds
 * afterwards. Each test signs a parent in through PortalTest's login, taps a tile or drawer item,
 * then polls with waitFor, because portal answers and Picasso image loads arrive later on the main
 * looper. The helpers here lay lists out so their rows exist, decode files from the stub's Gallery
 * folder, and compare a loaded bitmap with its source file. Several tests change the stub's data
 * before acting, such as extra album images, a wrong FTP password or no albums, to reach edge
 * cases.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.Spinner;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.Gallary.ZoomInZoomOutActivity1;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.aboutus.AboutUsActivity;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.studentprofiledetails.StudentProfileDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import schoolportal.StubPortal;

/** The parent's student profile with its photo, the gallery, feedback, FAQ and About us. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ParentProfileGalleryTest extends PortalTest {

    /** The rows of a list or grid, laid out so that they exist. */
    static AbsListView laidOut(AbsListView list) {
        // A list creates row views only during layout. Measuring exactly 480 by 4000 gives it a
        // tall area, so the rows these tests read exist for getChildAt and texts.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** Waits until the view shows the image in the file as Picasso loaded it (not a placeholder). */
    static void waitShows(ImageView view, File file) throws Exception {
        // Picasso hands its results over in batches, after a delay on the clock
        waitFor(() -> {
            // Each poll moves the main looper's clock on 200 ms so Picasso's delayed batch is
            // delivered. Without this the view would keep its placeholder and the wait would never
            // end.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shows(view, file);
        });
    }

    /**
     * True only when the drawable is Picasso's own BitmapDrawable subclass and its bitmap matches
     * the decoded file in width, height and centre pixel. For the 30x20 picked photo, for example,
     * the pixel compared is (15, 10).
     */
    static boolean shows(ImageView view, File file) throws Exception {
        Drawable d = view.getDrawable();
        // A placeholder, an error drawable or a bitmap set directly by the app fails here, so
        // waitShows keeps polling until Picasso's result arrives.
        if (!(d instanceof BitmapDrawable) || !d.getClass().getSimpleName().equals("PicassoDrawable")) {
            return false;
        }
        Bitmap shown = ((BitmapDrawable) d).getBitmap();
        Bitmap image = decode(file);
        // Only the centre pixel is compared, which is enough to tell these test images apart
        // without comparing every pixel.
        return shown.getWidth() == image.getWidth() && shown.getHeight() == image.getHeight()
                && shown.getPixel(image.getWidth() / 2, image.getHeight() / 2) == image.getPixel(image.getWidth() / 2, image.getHeight() / 2);
    }

    /**
     * The whole file is read into memory. BitmapFactory returns null for bytes it cannot decode,
     * and shows would then throw on the width.
     */
    static Bitmap decode(File file) throws Exception {
        byte[] bytes = Files.readAllBytes(file.toPath());
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    static File gallery(String path) {
        // A relative path, so it resolves against the directory the tests run in.
        return new File("stubs/portal/Gallery", path);
    }

    /** Opens the chosen child's profile from the home's tile, once its tabs are made. */
    static StudentProfileDetailsActivity openProfile(Activity home) throws Exception {
        // The profile opens from the dashboard tile of the child chosen on the home screen.
        tap(home, R.id.dash_p_profileDetails);
        StudentProfileDetailsActivity profile = (StudentProfileDetailsActivity) next(home);
        // The form fields live in tabs that exist only after the record has loaded, so
        // findViewById returns null until then.
        waitFor(() -> profile.findViewById(R.id.fname) != null);
        return profile;
    }

    static JsonObject profileOf(String id) {
        // The record the stub keeps for a child id, for example "1001" for parent1's child, which
        // is where Submit's values land.
        return StubPortal.portal().school().getAsJsonObject("profiles").getAsJsonObject(id);
    }

    @Test
    public void profileShowsThePortalsRecordAndSubmitKeepsEveryEdit() throws Exception {
        Activity home = login("9000000001", "parent1");
        StudentProfileDetailsActivity profile = openProfile(home);
        // Each row holds the view id as a string, the value the portal shows, the value typed in,
        // and the portal key it must be saved under. For example, reqisternumber shows
        // "9000000001", is changed to "9000000021" and must come back under parentMob.
        String[][] fields = {
                {"" + R.id.reqisternumber, "9000000001", "9000000021", "parentMob"}, {"" + R.id.fname, "Aarav", "Arav", "FirstName"},
                {"" + R.id.mname, "Suresh", "S.", "MiddleName"}, {"" + R.id.lname, "Patil", "Patil-Rao", "LastName"},
                {"" + R.id.fatherName, "Suresh Patil", "Suresh R. Patil", "FatherName"}, {"" + R.id.motherName, "Lata Patil", "Lata S. Patil", "MotherName"},
                {"" + R.id.dob, "2016-04-12", "2016-04-13", "DateOfBirth"}, {"" + R.id.blodgrup, "B+", "A+", "BG"},
                {"" + R.id.address, "12 Shivaji Nagar", "14 F.C. Road", "Address"}, {"" + R.id.town, "Shivajinagar", "Deccan", "Town"},
                {"" + R.id.city, "Pune", "Pune City", "City"}, {"" + R.id.state, "Maharashtra", "MH", "State1"},
                {"" + R.id.pincode, "411005", "411004", "Pincode"}, {"" + R.id.mobile, "9000000011", "9000000031", "MotherMobile"},
                {"" + R.id.emergencynumber, "9000000001", "9000000041", "FatherMobile"}, {"" + R.id.ladlinenumber, "02025550001", "", "Landline"},
                {"" + R.id.cast_requirments, "Maratha", "Maratha (K)", "Cast1"}, {"" + R.id.doj, "2021-06-15", "2021-06-16", "DateOfJoining"},
                {"" + R.id.lc, "Little Steps", "Little Steps & Co", "LastSchool"}, {"" + R.id.medical_info, "Peanut allergy", "None", "MedicalInformation"},
                {"" + R.id.addhar_card, "123412341001", "123412349999", "AadharCardNo"}, {"" + R.id.ssm_id, "SSM1001", "SSM1001A", "SSMID"},
                {"" + R.id.extra_info, "Allergic to peanuts", "Plays chess", "Extrainfo"}};
        for (String[] f : fields) {
            // The portal key is the assertion message, so a failure names the field.
            assertEquals(f[3], f[1], text(profile, Integer.parseInt(f[0])));
            // Every field is edited before the single Submit, so one request must carry all of the
            // edits.
            type(profile, Integer.parseInt(f[0]), f[2]);
        }
        // The category starts as general. Choosing SC must be saved as "SC" under Category.
        assertTrue(((RadioButton) profile.findViewById(R.id.gernral)).isChecked());
        ((RadioButton) profile.findViewById(R.id.sc)).setChecked(true);
        tap(profile, R.id.submit);
        // The success toast is the sign that the portal has answered the submit.
        waitFor(() -> "Details Updated Successfully".equals(toast()));
        for (String[] f : fields) {
            assertEquals(f[3], f[2], profileOf("1001").get(f[3]).getAsString());
        }
        assertEquals("SC", profileOf("1001").get("Category").getAsString());

        // Opening the profile again loads the record afresh, so these values prove the portal kept
        // the edits and not just the screen.
        StudentProfileDetailsActivity again = openProfile(home);
        for (String[] f : fields) {
            assertEquals(f[3], f[2], text(again, Integer.parseInt(f[0])));
        }
        assertTrue(((RadioButton) again.findViewById(R.id.sc)).isChecked());
    }

    /** Dates missing from the portal leave the fields after them filled; Submit works before any swipe. */
    @Test
    public void profileWithoutDatesFillsTheRestAndSubmitsStraightAway() throws Exception {
        Activity home = login("9000000002", "parent2");
        StudentProfileDetailsActivity profile = openProfile(home);
        // Parent2's first child has no dates. The fields laid out after them must still be filled.
        assertEquals("", text(profile, R.id.dob));
        assertEquals("O+", text(profile, R.id.blodgrup));
        assertEquals("", text(profile, R.id.doj));
        assertEquals("SSM1002", text(profile, R.id.ssm_id));
        assertEquals("123412341002", text(profile, R.id.addhar_card));
        assertTrue(((RadioButton) profile.findViewById(R.id.gernral)).isChecked());
        // Submit is tapped without swiping through the tabs first.
        type(profile, R.id.ssm_id, "SSM2002");
        tap(profile, R.id.submit);
        waitFor(() -> "Details Updated Successfully".equals(toast()));
        assertEquals("SSM2002", profileOf("1002").get("SSMID").getAsString());
        // A field left alone, such as Cast1, is sent back unchanged.
        assertEquals("Brahmin", profileOf("1002").get("Cast1").getAsString());

        tap(home, R.id.iconSwitch);
        // Position 1 of the profile list chooses parent2's second child, whose record is 1003.
        shadowOf((AbsListView) laidOut((AbsListView) home.findViewById(R.id.profilelist))).performItemClick(1);
        StudentProfileDetailsActivity second = openProfile(home);
        assertEquals("Rohan", text(second, R.id.fname));
        // Clears the earlier toast with the same text, so the next wait needs a fresh one.
        ShadowToast.reset();
        tap(second, R.id.submit);
        waitFor(() -> "Details Updated Successfully".equals(toast()));
        // Submitting without any edit must keep every field, including the empty LastSchool.
        assertEquals("", profileOf("1003").get("LastSchool").getAsString());
        assertEquals("OBC", profileOf("1003").get("Category").getAsString());
        assertEquals("SSM1003", profileOf("1003").get("SSMID").getAsString());
        assertEquals("School band", profileOf("1003").get("Extrainfo").getAsString());
    }

    /** Turned, the profile makes its tabs afresh from the portal, and Submit keeps an edit made then. */
    @Test
    public void profileTurnedShowsItsTabsAgain() throws Exception {
        Activity home = login("9000000001", "parent1");
        tap(home, R.id.dash_p_profileDetails);
        // The activity is built from the intent the home started, keeping the controller so
        // recreate can stand in for a rotation.
        ActivityController<StudentProfileDetailsActivity> turned = Robolectric.buildActivity(StudentProfileDetailsActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        waitFor(() -> turned.get().findViewById(R.id.city) != null);
        // recreate destroys and remakes the activity. The tabs are looked up on the new instance,
        // so profile is taken only after this.
        turned.recreate();
        StudentProfileDetailsActivity profile = turned.get();
        waitFor(() -> profile.findViewById(R.id.city) != null);
        assertEquals("Pune", text(profile, R.id.city));
        type(profile, R.id.city, "Pune City");
        tap(profile, R.id.submit);
        waitFor(() -> "Details Updated Successfully".equals(toast()));
        assertEquals("Pune City", profileOf("1001").get("City").getAsString());
    }

    /** Submit tapped before a child's record has loaded sends nothing, not the tabs of the child shown before. */
    @Test
    public void submitBeforeTheRecordHasLoadedSendsNothing() throws Exception {
        Activity home = login("9000000002", "parent2");
        // parent2's first child's profile is opened and closed first, so a record has already been
        // shown once.
        openProfile(home).finish();
        tap(home, R.id.iconSwitch);
        shadowOf((AbsListView) laidOut((AbsListView) home.findViewById(R.id.profilelist))).performItemClick(1);
        tap(home, R.id.dash_p_profileDetails);
        // The activity is only created, not resumed or waited on, so Submit is pressed before the
        // second child's record has arrived.
        Robolectric.buildActivity(StudentProfileDetailsActivity.class, shadowOf(home).getNextStartedActivity()).create().get().findViewById(R.id.submit).performClick();
        // asked after that Submit, the record comes as that Submit left it
        assertEquals("Rohan", text(openProfile(home), R.id.fname));
    }

    /** Chooses a new 30x20 photo on the Photo tab, as the picker the app starts answers it. */
    static void pickPhoto(StudentProfileDetailsActivity profile) throws Exception {
        // A 30x20 red PNG in the cache directory. Its width of 30 identifies it later, both on
        // screen and after upload.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap image = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.rgb(200, 30, 40));
        try (FileOutputStream out = new FileOutputStream(picked)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tap(profile, R.id.choose_photo);
        // The app starts a chooser that wraps an ACTION_GET_CONTENT intent. receiveResult answers
        // it with the file's URI, as a picker would.
        Intent chooser = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(profile).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ImageView photo = (ImageView) profile.findViewById(R.id.student_photo);
        // The picked photo shows at once, before Submit sends it.
        assertEquals(30, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void photoPickedOnThePhotoTabGoesUpOverFtpAndShows() throws Exception {
        Activity home = login("9000000001", "parent1");
        StudentProfileDetailsActivity profile = openProfile(home);
        ((ViewPager) profile.findViewById(R.id.viewpager)).setCurrentItem(3);
        ImageView photo = (ImageView) profile.findViewById(R.id.student_photo);
        // The existing photo must load first. The later check then shows the uploaded file
        // replaced it.
        waitShows(photo, gallery("ProfilePic/1001.jpg"));
        pickPhoto(profile);
        tap(profile, R.id.submit);
        waitFor(() -> "Details Updated Successfully".equals(toast()));
        // The file the stub's FTP side received at that path.
        File uploaded = StubPortal.uploaded("ProfilePic/1001.jpg");
        assertEquals(30, decode(uploaded).getWidth());
        waitShows(photo, uploaded);
    }

    @Test
    public void photoThatDoesNotGoUpIsReported() throws Exception {
        // The stub's FTP password is changed before login. The app then fetches FTP details that
        // the upload will fail with.
        StubPortal.portal().school().getAsJsonObject("ftp").addProperty("password", "not-the-ftp-password");
        Activity home = login("9000000002", "parent2");
        // The wait ensures the app holds the changed password before the photo is sent.
        waitFor(() -> WS.FtpDetails1 != null && WS.FtpDetails1.getFtpPassword().equals("not-the-ftp-password"));
        StudentProfileDetailsActivity profile = openProfile(home);
        pickPhoto(profile);
        tap(profile, R.id.submit);
        waitFor(() -> "Photo upload failed".equals(toast()));
        // The failed upload leaves nothing stored for child 1002.
        assertFalse(StubPortal.uploaded("ProfilePic/1002.jpg").exists());
    }

    @Test
    public void galleryShowsAlbumsTheirImagesAndOneFullSize() throws Exception {
        login("9000000001", "parent1");
        Navigation navigation = start(Navigation.class);
        tap(navigation, R.id.gallery);
        // The gallery is ready once the grid exists and holds the two albums.
        waitFor(() -> navigation.findViewById(R.id.gridView) != null && ((AbsListView) navigation.findViewById(R.id.gridView)).getCount() == 2);
        AbsListView albums = laidOut((AbsListView) navigation.findViewById(R.id.gridView));
        assertTrue(texts(navigation).contains("Tap an album to see its photos"));
        // The cells' texts join as "AnnualDay\nSportsDay", which means the albums appear in that
        // order.
        assertTrue(texts(albums).contains("AnnualDay\nSportsDay"));
        // The second cell's thumbnail is the album's image file, SportsDay.jpg, loaded through
        // Picasso.
        waitShows((ImageView) albums.getChildAt(1).findViewById(R.id.grid_item_image), gallery("SportsDay.jpg"));

        albums.getChildAt(0).performClick();
        // A grid that is a different instance from albums means the album's images have replaced
        // the album list.
        waitFor(() -> navigation.findViewById(R.id.gridView) != albums && ((AbsListView) navigation.findViewById(R.id.gridView)).getCount() == 2);
        AbsListView images = laidOut((AbsListView) navigation.findViewById(R.id.gridView));
        waitShows((ImageView) images.getChildAt(1).findViewById(R.id.album_image), gallery("AnnualDay/prize.jpg"));

        // Tapping prize.jpg opens the full-size view. It is the album's last image, so next is
        // disabled and pre leads back to stage.jpg, the first image.
        images.getChildAt(1).performClick();
        ZoomInZoomOutActivity1 zoom = (ZoomInZoomOutActivity1) next(navigation);
        ImageView full = (ImageView) zoom.findViewById(R.id.zooimageView);
        waitShows(full, gallery("AnnualDay/prize.jpg"));
        assertTrue(zoom.findViewById(R.id.pre).isEnabled());
        assertFalse(zoom.findViewById(R.id.next).isEnabled());
        tap(zoom, R.id.pre);
        waitShows(full, gallery("AnnualDay/stage.jpg"));
        assertFalse(zoom.findViewById(R.id.pre).isEnabled());
        assertTrue(zoom.findViewById(R.id.next).isEnabled());

        // Download queues one request. The URL is built from WS.MainURL and the image path, and
        // the file is saved as Download/<MainURL>/stage.jpg.
        tap(zoom, R.id.down);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) zoom.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals("https://" + WS.MainURL + "/Gallery/AnnualDay/stage.jpg", request.getUri().toString());
        assertTrue(request.getDestination().toString().endsWith("/Download/" + WS.MainURL + "/stage.jpg"));
    }

    /** An album shows at most 45 images; with no albums, or an album without images, the screen says so. */
    @Test
    public void galleryShowsAtMost45ImagesAndSaysWhenThereAreNone() throws Exception {
        Activity home = login("9000000001", "parent1");
        JsonArray annualDay = StubPortal.portal().find("albums", "AlbumName", "AnnualDay").getAsJsonArray("images");
        // Pads AnnualDay to 50 image names, so that the cap of 45 shown below is reached.
        for (int i = annualDay.size(); i < 50; i++) {
            annualDay.add("more" + i + ".jpg");
        }
        // Removes SportsDay's first image. The dialog check below expects this to leave the album
        // with no images.
        StubPortal.portal().find("albums", "AlbumName", "SportsDay").getAsJsonArray("images").remove(0);
        tap(home, R.id.dash_prent_gallary);
        waitFor(() -> home.findViewById(R.id.gridView) != null && ((AbsListView) home.findViewById(R.id.gridView)).getCount() == 2);
        AbsListView albums = laidOut((AbsListView) home.findViewById(R.id.gridView));
        albums.getChildAt(0).performClick();
        waitFor(() -> home.findViewById(R.id.gridView) != albums && ((AbsListView) home.findViewById(R.id.gridView)).getCount() > 0);
        assertEquals(45, ((AbsListView) home.findViewById(R.id.gridView)).getCount());

        // Lets pending main-looper work finish before back returns to the album list.
        shadowOf(Looper.getMainLooper()).idle();
        home.onBackPressed();
        waitFor(() -> home.findViewById(R.id.gridView) != null && ((AbsListView) home.findViewById(R.id.gridView)).getCount() == 2);
        laidOut((AbsListView) home.findViewById(R.id.gridView)).getChildAt(1).performClick();
        waitFor(() -> dialogSays("No images found"));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // Replaces the albums with an empty array, so opening the gallery finds no album at all.
        StubPortal.portal().school().add("albums", new JsonArray());
        tap(home, R.id.dash_prent_gallary);
        waitFor(() -> dialogSays("No images found"));
    }

    /**
     * True only while the latest alert dialog is showing and its window contains the message.
     */
    static boolean dialogSays(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(message);
    }

    @Test
    public void feedbackGoesToThePortalWithItsTopicAndRating() throws Exception {
        Activity home = login("9000000001", "parent1");
        tap(home, R.id.dash_teacher_feedback);
        Spinner topics = (Spinner) home.findViewById(R.id.feedback_topics_spinner);
        // The spinner is ready once the portal's three topics are in it.
        waitFor(() -> topics.getCount() == 3);
        topics.setSelection(1);
        // The spinner is laid out so that its selected view exists. texts then reads "Transport",
        // the topic at position 1.
        topics.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST));
        topics.layout(0, 0, 480, topics.getMeasuredHeight());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Transport\n", texts(topics));
        // The ampersand must reach the portal unchanged.
        type(home, R.id.feedback_message_edit_text, "The bus is late & full");
        ((RatingBar) home.findViewById(R.id.ratingBar)).setRating(4);
        tap(home, R.id.feedback_submit_button);
        waitFor(() -> "Feedback submitted succesfully".equals(toast()));
        JsonArray kept = StubPortal.portal().school().getAsJsonArray("feedback");
        assertEquals(1, kept.size());
        assertEquals("The bus is late & full", kept.get(0).getAsJsonObject().get("Feedback").getAsString());
        assertEquals("Transport", kept.get(0).getAsJsonObject().get("FeedbackTopic").getAsString());
        // The rating of 4 is stored as the string "4".
        assertEquals("4", kept.get(0).getAsJsonObject().get("starRating").getAsString());

        // An empty message gives an "ERROR" toast, and the stub's feedback list stays at one
        // entry.
        type(home, R.id.feedback_message_edit_text, "");
        tap(home, R.id.feedback_submit_button);
        waitFor(() -> "ERROR".equals(toast()));
        assertEquals(1, kept.size());
    }

    @Test
    public void faqShowsThePortalsQuestionsAndAnswers() throws Exception {
        login("9000000001", "parent1");
        Navigation navigation = start(Navigation.class);
        tap(navigation, R.id.faq);
        // The list is ready once all three FAQ entries are in it.
        waitFor(() -> navigation.findViewById(R.id.faqList) != null && ((AbsListView) navigation.findViewById(R.id.faqList)).getCount() == 3);
        String shown = texts(laidOut((AbsListView) navigation.findViewById(R.id.faqList)));
        // Every question and answer the stub holds must appear in the laid-out rows.
        for (JsonObject faq : StubPortal.portal().list("faq")) {
            assertTrue(shown.contains(faq.get("Question").getAsString()));
            assertTrue(shown.contains(faq.get("Answer").getAsString()));
        }
    }

    @Test
    public void aboutUsShowsTheSchoolsNameAndImage() throws Exception {
        Activity home = login("9000000001", "parent1");
        tap(home, R.id.dash_p_About);
        Activity about = next(home);
        assertTrue(about instanceof AboutUsActivity);
        assertTrue(texts(about).contains("Sample Public School"));
        // The school image must have been set, not left empty.
        assertTrue(((ImageView) about.findViewById(R.id.imageViewSchool)).getDrawable() != null);
    }
}
