package com.pelravex.lokmanya_shikshan_sansatha_9224447752.studentprofiledetails;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.WS;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.studentprofiledetails.model.UploadPhotoModel;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Photo tab: the extra information text, the student's photo from the portal and the choice of a
 * new photo. The picked photo is kept in the static bitmap and written to a file whose path goes
 * into Constants.imageURL, which UploadImageApacheHttp sends when the activity saves.
 */
public class UploadPhotoFragments extends Fragment {

    private static final int PICK_IMAGE = 1;

    /**
     * Set to the shown tab in onCreateView and cleared by the constructor. The handler uses it to
     * reload the photo.
     */
    public static UploadPhotoFragments objUploadPhotoFragments;
    public static String ExtraInfo;
    public static EditText extrainfo;
    /**
     * Static so the picked photo outlives the tab's views and is shown again when they are
     * recreated.
     */
    public static Bitmap bitmap;

    // Receives the upload's result from UploadImageApacheHttp: 1 done, 0 failed.
    public static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Both outcomes hide the progress bar. The handler runs on the main looper, so views
            // can be touched here.
            StudentProfileDetailsActivity.progressBar.setVisibility(View.GONE);
            if (msg.what == 1) {
                // Cleared so a recreated tab loads the portal photo instead of the old pick.
                bitmap = null;
                Toast.makeText(StudentProfileDetailsActivity.obStudentProfileDetailsActivity, "Details Updated Successfully", Toast.LENGTH_SHORT).show();
                // The tab may never have been opened, or may be detached; loadPhoto needs
                // getActivity() to be non-null.
                if (objUploadPhotoFragments != null && objUploadPhotoFragments.getActivity() != null) {
                    objUploadPhotoFragments.loadPhoto(true);
                }
            } else {
                // bitmap is kept on failure, so the same photo can be sent again.
                Toast.makeText(StudentProfileDetailsActivity.obStudentProfileDetailsActivity, "Photo upload failed", Toast.LENGTH_SHORT).show();
            }
        }
    };

    View view;
    ImageView photo;
    Button choosePhoto;
    UploadPhotoModel objUploadPhotoModel;

    /**
     * Starts a new profile screen: no photo picked yet, and the extra information that is sent
     * unless this tab is opened is the loaded one.
     */
    @SuppressLint("ValidFragment")
    public UploadPhotoFragments(UploadPhotoModel objUploadPhotoModel) {
        this.objUploadPhotoModel = objUploadPhotoModel;
        // All static state is reset so nothing from an earlier profile screen carries over.
        objUploadPhotoFragments = null;
        extrainfo = null;
        bitmap = null;
        Constants.imageURL = "";
        // Empty extra information becomes "_": "" gives "_", while "Hostel" stays "Hostel". A null
        // value throws here.
        ExtraInfo = objUploadPhotoModel.getExtraInformation().length() == 0 ? "_" : objUploadPhotoModel.getExtraInformation();
    }

    /**
     * The framework needs this to re-create the fragment. That leaves objUploadPhotoModel null, so
     * no text is filled in.
     */
    public UploadPhotoFragments() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.upload_photo_fragment, container, false);

        // Registered as soon as the view exists, so an upload reporting back can refresh this tab.
        objUploadPhotoFragments = this;

        extrainfo = (EditText) view.findViewById(R.id.extra_info);
        photo = (ImageView) view.findViewById(R.id.student_photo);
        choosePhoto = (Button) view.findViewById(R.id.choose_photo);

        if (objUploadPhotoModel != null) {
            // Concatenation turns a null value into the text "null".
            extrainfo.setText(objUploadPhotoModel.getExtraInformation() + "");
        }

        // A photo picked earlier wins over the portal one until a successful upload clears it.
        if (bitmap != null) {
            photo.setImageBitmap(bitmap);
        } else {
            loadPhoto(false);
        }

        choosePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // The answer comes back to onActivityResult with PICK_IMAGE.
                startActivityForResult(Intent.createChooser(intent, "Select Photo"), PICK_IMAGE);
            }
        });

        return view;
    }

    /**
     * Shows the photo stored on the portal under the student's id; fresh skips Picasso's caches
     * so a photo just uploaded replaces the old one.
     */
    private void loadPhoto(boolean fresh) {
        // Needs the activity's "id" extra: id 123 gives WS.FTPUrl + "123.jpg", and a missing extra
        // gives "null.jpg".
        String url = WS.FTPUrl + getActivity().getIntent().getStringExtra("id") + ".jpg";
        if (fresh) {
            Picasso.with(getActivity()).load(url).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
                    .placeholder(R.drawable.placeholder).error(R.drawable.error).into(photo);
        } else {
            Picasso.with(getActivity()).load(url).placeholder(R.drawable.placeholder).error(R.drawable.error).into(photo);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request or an empty result leaves the current photo as it is.
        if (requestCode != PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap picked = savePickedPhoto(getActivity(), data, "profile_photo.jpg");
        // On a failed read, the previous pick and its file path stay.
        if (picked != null) {
            bitmap = picked;
            photo.setImageBitmap(bitmap);
        }
    }

    /**
     * Decodes the photo the user picked and, as the FTP uploaders read a file path, saves it as a
     * JPEG in the cache under the given name, whose path goes into Constants.imageURL. Null, with a
     * message, when the photo can't be read.
     */
    public static Bitmap savePickedPhoto(Activity activity, Intent data, String fileName) {
        try {
            InputStream inputStream = activity.getContentResolver().openInputStream(data.getData());
            Bitmap picked = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            if (picked != null) {
                // One fixed name per caller, so each new pick overwrites the previous file.
                File file = new File(activity.getCacheDir(), fileName);
                FileOutputStream outputStream = new FileOutputStream(file);
                // Quality 90 of 100. The file is a re-encoded JPEG, not the picked original.
                picked.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                outputStream.close();
                // Set only after the file is written, so a failure leaves the previous path.
                Constants.imageURL = file.getAbsolutePath();
                return picked;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached both on an exception and when the data doesn't decode as an image.
        Toast.makeText(activity, "Could not read the photo", Toast.LENGTH_SHORT).show();
        return null;
    }

}
