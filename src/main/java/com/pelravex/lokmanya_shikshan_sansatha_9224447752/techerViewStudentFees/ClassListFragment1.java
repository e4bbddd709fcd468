/*
 * Shows the teacher's classes as a list and opens the month list for the one tapped. When a
 * network is up, it sends a request carrying the stored login user ID and fills the list from the
 * JSON reply in the listener callback. Offline, it builds the same list from a cached
 * comma-separated "Class-Division" string. Both paths append AttendanceClassListVO items to
 * classListAl and set a fresh ClassListAdapter on that list, so row positions match list indexes.
 * A tap passes that row's class and division to MonthFragment under the CLASS_NAME and
 * CLASS_DIVISION keys it reads.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.techerViewStudentFees;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.VolleyTransactionMaanager;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.viewattendance.AttendenceAdapterAccesedFrom;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.viewattendance.ClassListAdapter;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.viewattendance.model.AttendanceClassListVO;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.viewattendance.model.ViewAttendenceAccessedVia;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassListFragment1 extends Fragment implements NetworkResponceListner,AdapterView.OnItemClickListener{

    private String TAG="ClassListFragment";

    /**
     * Set only when the arguments carry the "harshit" key; otherwise it stays null.
     */
    private ViewAttendenceAccessedVia viewAttendenceAccessedVia;

    private ListView classList;
    /**
     * Backing list for the adapter. It is created anew in initialization on each view creation,
     * and onItemClick indexes it with the tapped row position.
     */
    private ArrayList<AttendanceClassListVO> classListAl;

    AttendanceClassListVO attendanceClassListVO;

    private VolleyTransactionMaanager volleyTransactionMaanager;

    private View view;

    ProgressBar progressBar;

    LinearLayout linearLayout;

    String[] classList1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.attendance_class_list, null);
        // Both calls must run before the request or the offline branch, since those use
        // progressBar, classList and classListAl, which initialization sets up.
        getIntentData();
        initialization();

        Params_POJO paramsPOJO = new Params_POJO();
        paramsPOJO.setData("");
        // The user ID comes from default shared preferences; if none is stored, an empty Number
        // value is sent. The data is empty, so the request carries only the URL query.
        paramsPOJO.setUrl(WS.LIVE_URL+"/smsapp/ChkClassList?Number=" + PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("LOGIN_USER_ID", ""));
        if (isNetworkAvailable()) {
            PostResponseAsync postResponseAsync = new PostResponseAsync(getActivity(), this);
            // The reply arrives in networkResponceSuccess or networkResponceFailure on this
            // fragment.
            postResponseAsync.setResponseListener(this);
            postResponseAsync.execute(paramsPOJO);
        }
        else {
            // Offline: build the class list from the cached "Class-Division" entries
            progressBar.setVisibility(View.VISIBLE);
            SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
            String classes = appSharedPrefs.getString(WS.OFFLINECLASSES, "");
            // Example: "5-A, 6-B" splits into "5-A" and " 6-B", which give class 5 division A and
            // class 6 division B after trimming.
            String[] classOfflineList = classes.split(",");
            List<String> dataList = new ArrayList<>();

            for (int j = 0; j < classOfflineList.length; j++) {
                dataList.add(classOfflineList[j]);
            }
            classList1 = new String[dataList.size()];
            for (int i = 0; i < dataList.size(); i++) {
                try {
                    attendanceClassListVO = new AttendanceClassListVO();
                    // An entry without a dash, including the single empty entry from an empty
                    // cache, throws at index 1 and is skipped before add, so nothing is listed for
                    // it. An entry such as "10-A-X" keeps "10" and "A" and drops the rest.
                    attendanceClassListVO.setClassName(dataList.get(i).split("-")[0].trim());
                    attendanceClassListVO.setDivision(dataList.get(i).split("-")[1].trim());
                    classListAl.add(attendanceClassListVO);
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
            // The adapter is built even when no entry parsed, which gives an empty list.
            ClassListAdapter classListAdapter = new ClassListAdapter(getActivity(), R.layout.attendence_list_row_layout, classListAl,AttendenceAdapterAccesedFrom.CLASS_FRAGMENT);
            classList.setAdapter(classListAdapter);
            progressBar.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
            classList.setVisibility(View.VISIBLE);
        }
        return view;
    }

    private void getIntentData(){
        Bundle bundle = getArguments();
        if(bundle != null && bundle.containsKey("harshit")){
            viewAttendenceAccessedVia = (ViewAttendenceAccessedVia) bundle.getSerializable("harshit");
        }
    }

    private void initialization(){
        progressBar= (ProgressBar) view.findViewById(R.id.progress);
        linearLayout= (LinearLayout) view.findViewById(R.id.linearlayout);
        classList = (ListView) view.findViewById(R.id.attendance_class_list);
        classListAl =new ArrayList<>();
        classList.setOnItemClickListener(this);
    }



    @Override
    public void networkResponceSuccess(String responce) {
        // The reply can arrive after the fragment is detached, when getActivity returns null, so
        // the callback stops here.
        if (!isAdded()) {
            return;
        }

        // Connectivity is checked again at reply time; if it has dropped, the reply is ignored and
        // a dialog is shown instead.
        if (isNetworkAvailable()){
            if (responce != null && responce.contains("OK")) {
                progressBar.setVisibility(View.VISIBLE);
            }if(responce!=null){
                try {
                    // Expects an array of objects with "Class" and "StdDiv" keys. A reply that is
                    // not such an array, or an item missing a key, stops parsing at that point;
                    // items already added stay and the adapter below is still set.
                    JSONArray jsonarray = new JSONArray(responce);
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
                ClassListAdapter classListAdapter = new ClassListAdapter(getActivity(), R.layout.attendence_list_row_layout, classListAl,AttendenceAdapterAccesedFrom.CLASS_FRAGMENT);
                classList.setAdapter(classListAdapter);
                progressBar.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
                classList.setVisibility(View.VISIBLE);
            }
        }
        else{

            // Custom-layout dialog whose single OK button only dismisses it.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

            View viewdialog = getActivity().getLayoutInflater().inflate(R.layout.alertdialog, null);

            alertDialogBuilder.setView(viewdialog);

            final AlertDialog alertDialog = alertDialogBuilder.create();

            TextView tetViewMessage = (TextView)viewdialog.findViewById(R.id.tetViewMessage);
            Button okButton = (Button) viewdialog.findViewById(R.id.okButton);
            tetViewMessage.setText("Please Check Your Internet Connection");

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    alertDialog.dismiss();

                }
            });

            alertDialog.show();
        }
    }

    @Override
    public void networkResponceFailure(Exception e, String errorMessage) {
        if (!isAdded()) {
            return;
        }
        // Hides the spinner and asks the user to check the connection; the list stays as it was.
        progressBar.setVisibility(View.GONE);
        Toast.makeText(getActivity(), "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Replaces this fragment's own container with MonthFragment and records the change on the
        // back stack, so pressing back returns to the class list.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        // position indexes classListAl directly, which works because the adapter was built on this
        // same list.
        bundle.putString("CLASS_NAME",classListAl.get(position).getClassName());
        bundle.putString("CLASS_DIVISION",classListAl.get(position).getDivision(""));
        MonthFragment objMonth = new MonthFragment();
        objMonth.setArguments(bundle);
        ft.replace(getId(), objMonth).addToBackStack(TAG);
        ft.addToBackStack("DATES_LIST_FRAGMENT_BACKSTAG");
        ft.commit();
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
