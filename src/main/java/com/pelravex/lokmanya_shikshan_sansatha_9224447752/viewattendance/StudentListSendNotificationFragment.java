/*
 * Shows the students of one class and division, lets the user tick some or all of them, and passes
 * the ticked students' IDs on to SendNotificationFragment. On view creation it reads the class,
 * division and MobNumber from its arguments and requests the student list. When the reply arrives,
 * it builds a ClassListAdapter in SEND_NOTIFICATION_FRAGMENT mode. Selection state lives in static
 * lists shared with ClassListAdapter; the check-all box fills or clears these lists and then
 * refreshes the adapter. The submit button joins the selected unique IDs with commas and opens the
 * next fragment with them.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.viewattendance;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.WS;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.NetworkResponceListner;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.Params_POJO;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.PostResponseAsync;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.offline.models.AttendenceDetailsCL;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.viewattendance.model.AttendanceClassListVO;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * To show students name and roll no
 */

public class StudentListSendNotificationFragment extends Fragment implements NetworkResponceListner, AdapterView.OnItemClickListener, View.OnClickListener {
    private static final String TAG = "StudentListSendNotificationFragment";
    public static List<AttendanceClassListVO> classList;
    private String className;
    private String division;
    private ListView studentListView;
    ProgressBar progressBar;
    private View view;
    String MobNumber;
    private ArrayList<AttendanceClassListVO> studentListAl;
    /**
     * Static, so it outlives this fragment instance; check-all adds to it and unchecking clears
     * it, in step with ClassListAdapter.attendanceClassListVOs.
     */
    public static ArrayList<AttendanceClassListVO> attendanceClassListVOs = new ArrayList<>();
    AttendanceClassListVO attendanceClassListVO;
    private ClassListAdapter classListAdapter;
    private Button submitList;
    ArrayList<AttendenceDetailsCL> studentlist1, dataList;
    LinearLayout linearLayout;
    TextView textView;
    public static CheckBox checkBox_checkAll;
    /**
     * Public static so other classes can set it. While it is true, unchecking the check-all box
     * leaves the current selection as it is instead of clearing it; checking the box resets it to
     * false.
     */
    public static boolean isSingleUncheck;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.student_list_send_notification, null);
        MobNumber = getArguments().getString("MobNumber");
        studentListView = (ListView) view.findViewById(R.id.student_list);
        submitList = (Button) view.findViewById(R.id.submit_list);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        linearLayout = (LinearLayout) view.findViewById(R.id.chkLL);
        textView = (TextView)view.findViewById(R.id.instruction);
        checkBox_checkAll = (CheckBox) view.findViewById(R.id.checkBox_checkAll);
        studentListView.setOnItemClickListener(this);
        submitList.setOnClickListener(this);
        studentListAl = new ArrayList<AttendanceClassListVO>();
        classList = new ArrayList<AttendanceClassListVO>();
        // Empties the adapter's shared selection list so ticks from an earlier visit do not appear
        // in this class's list.
        ClassListAdapter.attendanceClassListVOs.removeAll(ClassListAdapter.attendanceClassListVOs);
        // Must run before the URL is built, since it fills className and division.
        getIntentData();
        String URLwithParam = null;
        try {
            // Class and division are URL-encoded, so a class "10 A" is sent as "10+A". If the
            // arguments lacked CLASS_NAME, className stays null and encode throws a
            // NullPointerException.
            URLwithParam = WS.LIVE_URL + WS.GETSTUDENTSLIST + "?Class=" + URLEncoder.encode(className, "UTF-8") + "&Div=" + URLEncoder.encode(division, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Params_POJO params_pojo = new Params_POJO();
        params_pojo.setData("");
        params_pojo.setUrl(URLwithParam);
        PostResponseAsync postResponseAsync = new PostResponseAsync(getActivity(), this);
        postResponseAsync.setResponseListener(this);
        postResponseAsync.execute(params_pojo);
        // The listener is attached after the request starts, so it can fire before the reply
        // arrives, while classListAdapter is still null.
        checkBox_checkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isSingleUncheck = false;
                    addRemoveData(true);
                } else {
                    if (!isSingleUncheck) {
                        addRemoveData(false);
                    }
                }
            }
        });
        return view;
    }

    private void addRemoveData(boolean isCheckAll) {
        try {
            if (isCheckAll) {
                // Adds each row of the adapter's classList that is not already in the adapter's
                // selection, so checking the box twice adds no duplicates. Each added row goes
                // into both selection lists.
                for (int i = 0; i < ClassListAdapter.classList.size(); i++) {
                    if (ClassListAdapter.attendanceClassListVOs.contains(ClassListAdapter.classList.get(i))) {
                        continue;
                    }
                    attendanceClassListVOs.add(ClassListAdapter.classList.get(i));
                    ClassListAdapter.attendanceClassListVOs.add(ClassListAdapter.classList.get(i));
                }
            } else {
                // Unchecking clears both selection lists completely, including rows that were
                // ticked one by one.
                attendanceClassListVOs.removeAll(attendanceClassListVOs);
                ClassListAdapter.attendanceClassListVOs.removeAll(ClassListAdapter.attendanceClassListVOs);
            }
            // If the student reply has not arrived yet, classListAdapter is null here. The
            // NullPointerException is caught and printed, after the lists above have already been
            // changed.
            classListAdapter.notifyDataSetChanged();
        } catch (NullPointerException eN) {
            eN.printStackTrace();
        }
    }

    private void getIntentData() {
        Bundle bundle = getArguments();
        // Without arguments or a CLASS_NAME entry, className and division stay null.
        if (bundle != null && bundle.containsKey("CLASS_NAME")) {
            className = bundle.getString("CLASS_NAME");
            division = bundle.getString("CLASS_DIVISION");
        }
    }

    @Override
    public void networkResponceSuccess(String response) {
        if (response.contains("OK")) {
            progressBar.setVisibility(View.VISIBLE);
        }

        try {
            // Expects a JSON array of objects with "Name", "RollNo" and "UniqueId"; UniqueId is
            // what the submit button later sends. If parsing fails partway, the rows read so far
            // are still shown.
            JSONArray jsonarray = new JSONArray(response);
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonobject = jsonarray.getJSONObject(i);
                attendanceClassListVO = new AttendanceClassListVO();
                attendanceClassListVO.setStudentName(jsonobject.getString("Name"));
                attendanceClassListVO.setStudentRollNo(jsonobject.getString("RollNo"));
                attendanceClassListVO.setStudentUniqueId(jsonobject.getString("UniqueId"));
                studentListAl.add(attendanceClassListVO);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A new adapter is built on each reply, and classListAdapter is only non-null from here
        // on, which onClick and addRemoveData rely on.
        classListAdapter = new ClassListAdapter(getActivity(), R.layout.attendence_row, studentListAl, AttendenceAdapterAccesedFrom.SEND_NOTIFICATION_FRAGMENT);
        studentListView.setAdapter(classListAdapter);
        progressBar.setVisibility(View.GONE);
        linearLayout.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
        studentListView.setVisibility(View.VISIBLE);
        submitList.setVisibility(View.VISIBLE);
    }

    @Override
    public void networkResponceFailure(Exception exception, String response) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onClick(View v) {
        // Nothing is sent while the adapter reports no selected items; a toast asks for a
        // selection instead.
        if (classListAdapter.getItemsSelected().size() == 0) {
            Toast.makeText(getActivity(), "Select Student", Toast.LENGTH_SHORT).show();
        } else {
            String studentsList = "";
            if (classListAdapter.getItemsSelected().size()>0){
                // Joins the selected IDs in adapter order, with a comma between each pair and none
                // at the ends, so IDs 101, 205 and 317 give "101,205,317".
                for (int i = 0; i < classListAdapter.getItemsSelected().size(); i++) {
                    studentsList = studentsList + classListAdapter.getItemsSelected().get(i).getStudentUniqueId();
                       if(i!= classListAdapter.getItemsSelected().size()-1){
                           studentsList = studentsList + ",";
                       }
                }
            }
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            Bundle bundle = new Bundle();
            // SendNotificationFragment receives the joined IDs under "key" and the MobNumber
            // passed down from the class list.
            bundle.putString("key", studentsList);
            bundle.putString("MobNumber", MobNumber);

            SendNotificationFragment sendNotificationFragment = new SendNotificationFragment();
            sendNotificationFragment.setArguments(bundle);
            // Replaces this fragment in its container and records the transaction on the back
            // stack, so Back returns to the student list.
            fragmentTransaction.replace(getId(), sendNotificationFragment).addToBackStack(TAG);

            fragmentTransaction.addToBackStack("SEND_NOTIFICATION_FRAGMENT_BACKSTAG");
            fragmentTransaction.commit();
        }
    }

}
