/*
 * Loads the list of transport shifts and shows it. onCreateView keeps references to the list,
 * layout and progress views, then posts an empty-bodied request to the shift master endpoint with
 * this fragment as listener. networkResponceSuccess parses the JSON array reply into
 * TransportDetailsPojo entries holding ID, name and time. It puts them in a new SirftAdapter, then
 * hides the progress bar and shows the content. The view fields set in onCreateView are the state
 * the reply handler depends on.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.transport.driver.transportfragments;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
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
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.transport.TransportDetailsPojo;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.transport.driver.adapter.SirftAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists transport shifts fetched from the server; tapping any shift swaps its own container to
 * SiftTime.
 */
public class BusDriverSiftAndNumber extends Fragment implements NetworkResponceListner{

    View view;
    ListView driverSfit;
    SirftAdapter objSirftAdapter;
    ArrayList<TransportDetailsPojo> objArrayTransport;
    TransportDetailsPojo transportDetailsPojo;
    LinearLayout objLinearLayout;
    ProgressBar objProgressBar;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated with no parent, so the layout_ attributes on the XML root are not
        // resolved against the container.
        view = inflater.inflate(R.layout.bus_driver_sift_and_number_layout, null);
        driverSfit = (ListView) view.findViewById(R.id.driving_sift_listview);
        objLinearLayout  = (LinearLayout) view.findViewById(R.id.linearlayoutfirst);
        objProgressBar = (ProgressBar) view.findViewById(R.id.progress);
        Params_POJO params_pojo1 = new Params_POJO();
        String newData = WS.LIVE_URL + WS.GetTransportShiftMaster;
        params_pojo1.setUrl(newData);
        String data = "";
        params_pojo1.setData(data);

        // The fragment is both the constructor listener and the response listener, so the reply
        // lands in networkResponceSuccess below.
        PostResponseAsync getStudentsData = new PostResponseAsync(getActivity(), this);
        getStudentsData.setResponseListener(this);
        getStudentsData.execute(params_pojo1);
        //обработаем нажатие на пункты списка в фрагменте
        driverSfit.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // замена фрагмента
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                SiftTime objSiftTime = new SiftTime();
                // getId() is the id of the container this fragment sits in, so SiftTime takes its
                // place there. Nothing about the tapped row is passed on, and with no
                // addToBackStack the back button does not return to this list.
                ft.replace(getId(), objSiftTime);

                ft.commit();
            }
        });

        return view;
    }

    @Override
    public void networkResponceSuccess(String response) {
        // A reply can arrive after the fragment has been removed, when getActivity() and its views
        // are no longer usable.
        if (!isAdded()) {
            return;
        }
        // Whatever this sets, the bar ends GONE further down in the same call.
        if (response.contains("OK")) {
            objProgressBar.setVisibility(View.VISIBLE);
        }
        try {
            // A fresh list is built for each reply. If parsing fails partway, the entries already
            // added are kept and still shown. For example, if the third object lacks
            // "TransportShiftTime", two shifts appear. If the reply is not a JSON array at all,
            // the list stays empty.
            objArrayTransport = new ArrayList<>();
            JSONArray jsonarray = new JSONArray(response);
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonobject = jsonarray.getJSONObject(i);
                // The field is reused as a scratch holder for each parsed entry.
                transportDetailsPojo = new TransportDetailsPojo();
                transportDetailsPojo.setTransportShiftID(jsonobject.getInt("TransportShiftID"));
                transportDetailsPojo.setTransportShiftName(jsonobject.getString("TransportShiftName"));
                transportDetailsPojo.setTransportShiftTime(jsonobject.getString("TransportShiftTime"));
                objArrayTransport.add(transportDetailsPojo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A new adapter replaces any earlier one on every successful reply.
        objSirftAdapter =new SirftAdapter(getActivity(),objArrayTransport);
        driverSfit.setAdapter(objSirftAdapter);
        objProgressBar.setVisibility(View.GONE);
        objLinearLayout.setVisibility(View.VISIBLE);
        driverSfit.setVisibility(View.VISIBLE);
    }

    @Override
    public void networkResponceFailure(Exception e, String error) {

    }
}
