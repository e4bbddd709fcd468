/*
 * Lets the user pick a class and division to send a notification to. When the view is created, it
 * requests the class list for the logged-in user and shows a progress bar. When
 * networkResponceSuccess is called back, it fills the list. Tapping a row replaces this fragment
 * with StudentListSendNotificationFragment, passing the row's class and division together with the
 * MobNumber this fragment received in its own arguments.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.viewattendance;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.WS;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.NetworkResponceListner;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.Params_POJO;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.PostResponseAsync;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.VolleyTransactionMaanager;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.viewattendance.model.AttendanceClassListVO;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.viewattendance.model.ViewAttendenceAccessedVia;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * To get class list for which notification has to be sent
 */

public class SendStudentNotificationFragment extends Fragment implements
        NetworkResponceListner, AdapterView.OnItemClickListener {

    private String TAG = "ClassListFragment";
    private ListView classList;
    /**
     * Holds the rows parsed from the server reply, in reply order; onItemClick indexes it with the
     * tapped position, so it must stay the same list that was handed to the adapter.
     */
    private ArrayList<AttendanceClassListVO> classListAl;
    private View view;
    private VolleyTransactionMaanager volleyTransactionMaanager;
    private ViewAttendenceAccessedVia viewAttendenceAccessedVia;
    AttendanceClassListVO attendanceClassListVO;
    ProgressBar progressBar;
    LinearLayout linearLayout;
    String MobNumber;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.attendance_class_list, null);
        // The "MobNumber" entry must be set in the arguments before this fragment is shown;
        // without any arguments getArguments() returns null and this line throws.
        MobNumber = getArguments().getString("MobNumber");
        // Must run before the request starts, because the callback writes to classListAl and to
        // the views looked up there.
        initialization();
        progressBar.setVisibility(View.VISIBLE);
        Params_POJO params_pojo = new Params_POJO();
        params_pojo.setData("");
        // The server is queried by the login ID saved in the default shared preferences; if none
        // was saved, the Number parameter is sent empty.
        params_pojo.setUrl(WS.LIVE_URL+"/smsapp/ChkClassList?Number="+ PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("LOGIN_USER_ID", ""));
        PostResponseAsync postResponseAsync = new PostResponseAsync(getActivity(),this);
        postResponseAsync.setResponseListener(this);
        postResponseAsync.execute(params_pojo);
        return view;
    }

    private void initialization() {
        classList = (ListView) view.findViewById(R.id.attendance_class_list);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        linearLayout = (LinearLayout) view.findViewById(R.id.linearlayout);
        classListAl = new ArrayList<AttendanceClassListVO>();
        classList.setOnItemClickListener(this);
    }

    @Override
    public void networkResponceSuccess(String response) {
        try {
            // Expects a JSON array of objects with "Class" and "StdDiv" strings, so
            // [{"Class":"5","StdDiv":"A"}] yields one row, 5 / A. If parsing fails partway, the
            // rows read so far are kept and the list is still shown.
            JSONArray jsonarray = new JSONArray(response);
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonobject = jsonarray.getJSONObject(i);
                attendanceClassListVO = new AttendanceClassListVO();
                attendanceClassListVO.setClassName(jsonobject.getString("Class"));
                attendanceClassListVO.setDivision(jsonobject.getString("StdDiv"));
                classListAl.add(attendanceClassListVO);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //TO set classList to Adapter
        ClassListAdapter classListAdapter = new ClassListAdapter(getActivity(),
                R.layout.attendence_list_row_layout, classListAl,
                AttendenceAdapterAccesedFrom.CLASS_FRAGMENT);
        classList.setAdapter(classListAdapter);
        linearLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        classList.setVisibility(View.VISIBLE);
    }

    @Override
    public void networkResponceFailure(Exception exception, String response) {
        // On failure only the spinner is hidden; the list and its layout stay hidden.
        progressBar.setVisibility(View.GONE);
    }

    //When Class is selected this method opens StudentListSendNotificationFragment
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        // These keys are the ones StudentListSendNotificationFragment reads in getIntentData, and
        // MobNumber is passed on unchanged.
        bundle.putString("CLASS_NAME", classListAl.get(position).getClassName());
        bundle.putString("CLASS_DIVISION", classListAl.get(position).getDivision(""));
        bundle.putString("MobNumber", MobNumber);

        StudentListSendNotificationFragment studentListSendNotificationFragment = new StudentListSendNotificationFragment();
        studentListSendNotificationFragment.setArguments(bundle);

        // The student list takes over the container that holds this fragment, and the transaction
        // goes on the back stack so Back returns to the class list.
        fragmentTransaction.replace(getId(), studentListSendNotificationFragment).addToBackStack(TAG);
        fragmentTransaction.addToBackStack("SRUDENT_LIST_SEND_NOTIFICATION_FRAGMENT_BACKSTAG");
        fragmentTransaction.commit();
    }
}
