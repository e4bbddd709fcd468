/*
 * Shows the logged-in teacher's classes and divisions, then opens DatesListFragment for the tapped
 * class. With a network, onCreateView starts PostResponseAsync against the class-list URL, and
 * networkResponceSuccess later parses the JSON reply into classListAl. Without a network, the list
 * is built at once from a comma-separated string saved in default shared preferences. Both paths
 * show rows through ClassListAdapter in CLASS_FRAGMENT mode, and onItemClick reads the same
 * classListAl by position. initialization must run before either path, because it creates
 * classListAl and finds the views they use.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.viewattendance;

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
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.viewattendance.model.AttendanceClassListVO;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.viewattendance.model.ViewAttendenceAccessedVia;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**This fragment will populate the teachers class from server,
 * or from the offline class list when there is no network.
 */
public class ClassListFragment extends  Fragment implements NetworkResponceListner, AdapterView.OnItemClickListener {

    private View view;
    private ListView classList;
    private VolleyTransactionMaanager volleyTransactionMaanager;
    private ArrayList<AttendanceClassListVO> classListAl;
    private String TAG = "ClassListFragment";
    AttendanceClassListVO attendanceClassListVO;
    private ViewAttendenceAccessedVia viewAttendenceAccessedVia;
    LinearLayout linearLayout;
    ProgressBar progressBar;
    String[] classList1=null;

    public ClassListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.attendance_class_list, null);

        getIntentData();
        initialization();
        Params_POJO params1 = new Params_POJO();
        params1.setData("");
        // The login id is read from default shared preferences under LOGIN_USER_ID and appended as
        // the Number query value; if it is absent, an empty value is sent.
        params1.setUrl(WS.LIVE_URL+"/smsapp/ChkClassList?Number="+ PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("LOGIN_USER_ID", ""));

        // The network is checked here and again when the reply arrives, so a connection lost while
        // waiting shows a dialog instead of the list.
        if (isNetworkAvailable()==true) {
            PostResponseAsync postResponseAsync = new PostResponseAsync(getActivity(), this);
            postResponseAsync.setResponseListener(this);
            postResponseAsync.execute(params1);
        }else {
            progressBar.setVisibility(View.VISIBLE);
            SharedPreferences logindetails = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
            // Offline data is a comma-separated list of "Class - Division" items. For example, "5
            // - A,6 - B" gives two rows, class 5 division A and class 6 division B, with each part
            // trimmed.
            String offlineclasslist = logindetails.getString(WS.OFFLINECLASSES,"");
            String[] items = offlineclasslist.split(",");
            List<String> list = new ArrayList<String>();
            for (int i = 0; i < items.length; i++) {
                list.add(items[i]);
            }
            classList1= new String[list.size()];
            for (int i = 0; i <list.size(); i++) {
                try {
                    attendanceClassListVO= new AttendanceClassListVO();
                    // Each field splits the item on "-". An item with no hyphen throws at index 1
                    // and is skipped, and any text after a second hyphen is dropped.
                    attendanceClassListVO.setClassName(list.get(i).split("-")[0].trim());
                    attendanceClassListVO.setDivision(list.get(i).split("-")[1].trim());
                    classListAl.add(attendanceClassListVO);
                } catch (ArrayIndexOutOfBoundsException outOfBoundsException) {
                    outOfBoundsException.printStackTrace();
                }
            }
            // No request is pending on this path, so the spinner is hidden and the list shown
            // straight away.
            ClassListAdapter adapter1 = new ClassListAdapter(getActivity(),R.layout.attendence_list_row_layout,classListAl,AttendenceAdapterAccesedFrom.CLASS_FRAGMENT);
            classList.setAdapter(adapter1);
            progressBar.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
            classList.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Reads the optional ACCESSED_VIA argument; with no arguments or no such key, the field stays
     * null.
     */
    private void getIntentData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("ACCESSED_VIA")) {

                viewAttendenceAccessedVia = (ViewAttendenceAccessedVia) bundle.getSerializable("ACCESSED_VIA");
            }
        }
    }

    private void initialization() {

        progressBar = (ProgressBar)view.findViewById(R.id.progress);
        linearLayout=(LinearLayout) view.findViewById(R.id.linearlayout);
        classList = (ListView) view.findViewById(R.id.attendance_class_list);
        // A new list is made on each onCreateView, so rows from an earlier view are not repeated
        // when the view is rebuilt.
        classListAl = new ArrayList<AttendanceClassListVO>();
        classList.setOnItemClickListener(this);
    }

    @Override
    public void networkResponceSuccess(String responce) {
        // The request may finish after the fragment is detached. Returning early avoids using
        // getActivity() and views that no longer belong to an attached fragment.
        if (!isAdded()) {
            return;
        }

        if (isNetworkAvailable()==true) {
            // A reply containing OK only shows the progress bar, which is hidden again below once
            // the adapter is set.
            if (responce != null && responce.contains("OK")) {
                progressBar.setVisibility(View.VISIBLE);
            }

            if (responce != null) {
                try {

                    // The reply is expected as a JSON array of objects with Class and StdDiv
                    // strings. A malformed item ends the loop, but the rows parsed before it are
                    // still shown.
                    JSONArray jsonarray = new JSONArray(responce);

                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        attendanceClassListVO= new AttendanceClassListVO();

                        attendanceClassListVO.setClassName(jsonobject.getString("Class"));
                        attendanceClassListVO.setDivision(jsonobject.getString("StdDiv"));

                        classListAl.add(attendanceClassListVO);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                ClassListAdapter adapter1 = new ClassListAdapter(getActivity(),R.layout.attendence_list_row_layout,classListAl,AttendenceAdapterAccesedFrom.CLASS_FRAGMENT);
                classList.setAdapter(adapter1);
                progressBar.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
                classList.setVisibility(View.VISIBLE);


            }
        }else {

            // Reached only when the connection dropped between request and reply. The list stays
            // hidden and a one-button dialog shows the message.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            LayoutInflater inflaterRoot = getActivity().getLayoutInflater();
            final View dialogView = inflaterRoot.inflate(R.layout.alertdialog, null);
            builder.setView(dialogView);
            final AlertDialog alert1 = builder.create();

            final TextView tetViewMessage = (TextView) dialogView
                    .findViewById(R.id.tetViewMessage);
            Button okButton = (Button) dialogView.findViewById(R.id.okButton);
            tetViewMessage.setText("Please Check Your Internet Connection");
            okButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    alert1.dismiss();
                }
            });

            alert1.show();
        }

    }

    @Override
    public void networkResponceFailure(Exception e, String httpErrorCode) {
        if (!isAdded()) {
            return;
        }
        // Hides the spinner and shows a short toast; the list is left as it was.
        progressBar.setVisibility(View.GONE);
        Toast.makeText(getActivity(), "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Replaces whatever holds this fragment's container id with DatesListFragment. The
                // tapped row's class name and division are passed as CLASS_NAME and
                // CLASS_DIVISION.
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                Bundle bundle = new Bundle();
                bundle.putString("CLASS_NAME", classListAl.get(position).getClassName());
                bundle.putString("CLASS_DIVISION", classListAl.get(position).getDivision(""));
                DatesListFragment datesListFragment = new DatesListFragment();
                datesListFragment.setArguments(bundle);
                ft.replace(getId(), datesListFragment);
                // Both calls mark the same transaction, so the single commit adds one back-stack
                // entry and Back returns to this class list.
                ft.addToBackStack(TAG);
                ft.addToBackStack("DATES_LIST_FRAGMENT_BACKSTAG");
                ft.commit();

    }
    /**
     * True only when an active network exists and reports itself connected; with no active network
     * it returns false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


}
