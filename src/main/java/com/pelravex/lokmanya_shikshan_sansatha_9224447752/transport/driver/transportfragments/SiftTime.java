/*
 * Loads the bus stops assigned to the staff member whose mobile number is in WS.StaffMobileNumber,
 * and lists them through StopAdaper. onCreateView keeps the list, layout and progress views and
 * posts an empty-bodied request, with this fragment as listener. networkResponceSuccess parses the
 * JSON array reply into TransportDetailsPojo entries with mobile number, bus number, stop name and
 * stop ID. It then shows them and hides the progress bar. Taps on stops are handled by StopAdaper,
 * which sends each stop's ID back to the server.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.transport.driver.transportfragments;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.WS;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.NetworkResponceListner;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.Params_POJO;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.PostResponseAsync;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.transport.TransportDetailsPojo;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.transport.driver.adapter.StopAdaper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SiftTime extends Fragment implements NetworkResponceListner {


    View view;
    ListView driverSfit;
    StopAdaper objStopAdapter;
    TransportDetailsPojo transportDetailsPojo;
    ArrayList<TransportDetailsPojo> objArrayTransport;
    LinearLayout objLinearLayout;
    ProgressBar objProgressBar;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent, so the layout_ attributes on the XML root are not
        // resolved against the container.
        view = inflater.inflate(R.layout.bus_sift_time_layout, null);
        driverSfit = (ListView) view.findViewById(R.id.driving_sift_time_listview);
        objLinearLayout  = (LinearLayout) view.findViewById(R.id.linearlayoutfirst);
        objProgressBar = (ProgressBar) view.findViewById(R.id.progress);
        Params_POJO params_pojo1 = new Params_POJO();
        // The number goes into the query as is. Java concatenation would insert the text "null" if
        // the static field was never set.
        String newData = WS.LIVE_URL+ WS.GetTransportStaffMaster+ "?MobileNo=" +WS.StaffMobileNumber;
        params_pojo1.setUrl(newData);
        String data = "";
        params_pojo1.setData(data);

        // This fragment is passed as listener twice, so the reply is handled below.
        PostResponseAsync getStudentsData = new PostResponseAsync(getActivity(), this);
        getStudentsData.setResponseListener(this);
        getStudentsData.execute(params_pojo1);

        return view;
    }

    @Override
    public void networkResponceSuccess(String response) {
        // Skips replies that arrive after the fragment has left its activity, since the views and
        // getActivity() are needed below.
        if (!isAdded()) {
            return;
        }
        // The bar is set to GONE again later in this same call.
        if (response.contains("OK")) {
            objProgressBar.setVisibility(View.VISIBLE);
        }
        try {
            // A new list is made per reply. Entries parsed before a JSONException stay and are
            // displayed. For example, if the second object has no "StopID", only the first stop is
            // listed.
            objArrayTransport = new ArrayList<>();
            JSONArray jsonarray = new JSONArray(response);
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonobject = jsonarray.getJSONObject(i);
                transportDetailsPojo = new TransportDetailsPojo();
                transportDetailsPojo.setLoginMobileNo(jsonobject.getString("LoginMobileNo"));
                transportDetailsPojo.setBusNo(jsonobject.getString("BusNo"));
                transportDetailsPojo.setStopName(jsonobject.getString("StopName"));
                // StopAdaper sends this ID with the update request when the row is tapped.
                transportDetailsPojo.setStopID(jsonobject.getInt("StopID"));
                objArrayTransport.add(transportDetailsPojo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The adapter is replaced on each successful reply, and it uses the activity as its
        // context for toasts and network calls.
        objStopAdapter =new StopAdaper(getActivity(),objArrayTransport);
        driverSfit.setAdapter(objStopAdapter);
        objProgressBar.setVisibility(View.GONE);
        objLinearLayout.setVisibility(View.VISIBLE);
        driverSfit.setVisibility(View.VISIBLE);
    }

    @Override
    public void networkResponceFailure(Exception e, String error) {

    }
}
