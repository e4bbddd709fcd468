/*
 * Lets a teacher write a notification, optionally with a photo, and send it to a list of students.
 * onCreateView reads the student list and mobile number from the arguments, wires the buttons and
 * loads sample texts; tapping a sample copies it into the message box. Without a photo, Send calls
 * sendNotification at once. With one, the photo is uploaded first under a time-based name, and
 * uploadHandler calls sendNotification only when the upload reports success. The static PhotoName
 * carries that name into the request.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.viewattendance;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.WS;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.NetworkResponceListner;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.Params_POJO;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.PostResponseAsync;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.studentprofiledetails.UploadPhotoFragments;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.viewattendance.model.AttendanceClassListVO;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.viewattendance.model.NotificationFromatAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * To write and send a notification, with an optional photo, to the students chosen in
 * StudentListSendNotificationFragment
 */

public class SendNotificationFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Request code matched in onActivityResult, so only the photo picker's result is taken.
     */
    private static final int PICK_IMAGE = 1;

    // Name of the attached photo in the NotificationPic folder; "_" when there is none
    public static String PhotoName = "_";

    private View view;
    private EditText message;
    private ImageView photo;
    private Button addPhoto, send;
    private ListView sampleList;
    private ProgressBar progressBar;
    private ArrayList<AttendanceClassListVO> samples;
    /**
     * studentsList comes from the "key" argument and goes out unchanged as stdUnique; MobNumber
     * goes out as MobNo.
     */
    private String studentsList, MobNumber;
    /**
     * Held on the fragment rather than its view, so a photo picked earlier is shown again when the
     * view is rebuilt.
     */
    private Bitmap bitmap;

    public SendNotificationFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.send_notification_fragment, container, false);
        // The fragment must be given arguments; without them getArguments returns null and this
        // line throws. A missing key gives null, which String.valueOf later sends as the text
        // "null".
        studentsList = getArguments().getString("key");
        MobNumber = getArguments().getString("MobNumber");
        message = (EditText) view.findViewById(R.id.notification_message);
        photo = (ImageView) view.findViewById(R.id.notification_photo);
        addPhoto = (Button) view.findViewById(R.id.add_photo);
        send = (Button) view.findViewById(R.id.send_notification);
        sampleList = (ListView) view.findViewById(R.id.sample_list);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        addPhoto.setOnClickListener(this);
        send.setOnClickListener(this);
        sampleList.setOnItemClickListener(this);
        // Reset with each new view; onClick sets it again before every send.
        PhotoName = "_";
        if (bitmap != null) {
            photo.setImageBitmap(bitmap);
            photo.setVisibility(View.VISIBLE);
        }
        loadSamples();
        return view;
    }

    //Sample texts the teacher can start from
    private void loadSamples() {
        // A new list on each load, so rebuilding the view doesn't add the samples twice.
        samples = new ArrayList<AttendanceClassListVO>();
        Params_POJO params_pojo = new Params_POJO();
        params_pojo.setData("");
        params_pojo.setUrl(WS.LIVE_URL + WS.getSampleNotifications);
        PostResponseAsync postResponseAsync = new PostResponseAsync(getActivity(), this);
        postResponseAsync.setResponseListener(new NetworkResponceListner() {
            @Override
            public void networkResponceSuccess(String response) {
                // The answer can arrive after the fragment is detached; getActivity is then null,
                // so nothing is touched.
                if (!isAdded()) {
                    return;
                }
                try {
                    // Expects an array of objects that each have a "Sample" string, e.g.
                    // [{"Sample":"School closed"}] gives one row. A parse error stops at that
                    // item, and the rows read before it are still shown.
                    JSONArray jsonarray = new JSONArray(response);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        AttendanceClassListVO attendanceClassListVO = new AttendanceClassListVO();
                        attendanceClassListVO.setSample(jsonobject.getString("Sample"));
                        samples.add(attendanceClassListVO);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sampleList.setAdapter(new NotificationFromatAdapter(getActivity(), samples));
            }

            // On failure the sample list stays empty and no message is shown; sending still works.
            @Override
            public void networkResponceFailure(Exception e, String urlPath) {
            }
        });
        postResponseAsync.execute(params_pojo);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes samples directly, which holds because the adapter was built on that
        // same list.
        message.setText(samples.get(position).getSample());
        // Puts the cursor after the sample so the teacher can keep typing.
        message.setSelection(message.getText().length());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_photo:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "Select Photo"), PICK_IMAGE);
                break;
            case R.id.send_notification:
                // Text that is only whitespace counts as empty; the check trims, but the message
                // is sent untrimmed.
                if (message.getText().toString().trim().length() == 0) {
                    Toast.makeText(getActivity(), "Enter Message", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Disabled before any request so a second tap can't send twice; each failure path
                // enables it again, and success leaves the screen.
                send.setEnabled(false);
                progressBar.setVisibility(View.VISIBLE);
                if (bitmap != null) {
                    // The photo goes up first under this name; the notification follows once the
                    // upload reports back on uploadHandler.
                    PhotoName = System.currentTimeMillis() + ".jpg";
                    // The same name later goes out as PhotoName, so the uploaded file and the
                    // notification carry one name.
                    new UploadImageApacheHttp1().doFileUpload(WS.FTPUrl1 + PhotoName, bitmap, uploadHandler);
                } else {
                    PhotoName = "_";
                    sendNotification();
                }
                break;
        }
    }

    // Receives the photo upload's result from UploadImageApacheHttp1: 1 done, 0 failed.
    private Handler uploadHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // An upload result that arrives after the fragment has left is ignored.
            if (!isAdded()) {
                return;
            }
            if (msg.what == 1) {
                sendNotification();
            } else {
                // No notification goes out; re-enabling Send lets the teacher retry, which uploads
                // the photo again under a new name.
                progressBar.setVisibility(View.GONE);
                send.setEnabled(true);
                Toast.makeText(getActivity(), "Photo upload failed", Toast.LENGTH_SHORT).show();
            }
        }
    };

    private void sendNotification() {
        String URLwithParam;
        try {
            // All values travel in the query string, each URL-encoded as UTF-8, e.g. the message
            // "Hi & bye" becomes Msg=Hi+%26+bye; the POST body stays empty.
            URLwithParam = WS.LIVE_URL + WS.NOTIFICATION + "?Msg=" + URLEncoder.encode(message.getText().toString(), "UTF-8")
                    + "&stdUnique=" + URLEncoder.encode(String.valueOf(studentsList), "UTF-8")
                    + "&MobNo=" + URLEncoder.encode(String.valueOf(MobNumber), "UTF-8")
                    + "&PhotoName=" + URLEncoder.encode(PhotoName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported
            return;
        }
        Params_POJO params_pojo = new Params_POJO();
        params_pojo.setData("");
        params_pojo.setUrl(URLwithParam);
        PostResponseAsync postResponseAsync = new PostResponseAsync(getActivity(), this);
        postResponseAsync.setResponseListener(new NetworkResponceListner() {
            @Override
            public void networkResponceSuccess(String response) {
                if (!isAdded()) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                // Success is read from the text: it must contain "OK" and not "NOK", because "NOK"
                // itself contains "OK". So "OK" counts as sent and "NOK" does not.
                if (response.contains("OK") && !response.contains("NOK")) {
                    Toast.makeText(getActivity(), "Notification sent", Toast.LENGTH_SHORT).show();
                    // Popping the back stack leaves the screen, so the button is left disabled.
                    getFragmentManager().popBackStack();
                } else {
                    send.setEnabled(true);
                    Toast.makeText(getActivity(), "Notification not sent", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void networkResponceFailure(Exception e, String urlPath) {
                if (!isAdded()) {
                    return;
                }
                // The request itself failed, so the button is restored for another try.
                progressBar.setVisibility(View.GONE);
                send.setEnabled(true);
                Toast.makeText(getActivity(), "Notification not sent, check the connection", Toast.LENGTH_SHORT).show();
            }
        });
        postResponseAsync.execute(params_pojo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled picker and a result without a content Uri.
        if (requestCode != PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The shared helper also writes the photo to a cache file and sets Constants.imageURL; its
        // own file name keeps it apart from the profile photo's file.
        Bitmap picked = UploadPhotoFragments.savePickedPhoto(getActivity(), data, "notification_photo.jpg");
        // Null means the photo couldn't be read; the helper has already shown a message, and any
        // earlier photo stays.
        if (picked != null) {
            bitmap = picked;
            photo.setImageBitmap(bitmap);
            photo.setVisibility(View.VISIBLE);
        }
    }
}
