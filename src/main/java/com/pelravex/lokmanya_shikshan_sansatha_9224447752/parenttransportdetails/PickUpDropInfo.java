/*
 * Shows a student's pickup and drop bus assignments and lets the user choose a different stop, in
 * three server steps run as AsyncTasks against WS.LIVE_URL. GetPickDropInfo loads the current
 * assignment rows into the list. Tapping a row stores its bus, type and stop in fragment fields
 * and runs GetBusStopMaster, which replaces the list with that bus's stops. Tapping a stop then
 * runs UpdatePickUpDropInformations, which posts the new stop and shows an alert on success. The
 * tasks share state only through the fragment's fields, and objTransportPOJOs is what turns a tap
 * position back into data at each stage.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.parenttransportdetails;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.WS;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.parenttransportdetails.transportadapter.PickDropAdapter;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.parenttransportdetails.transportadapter.TransportPOJO;

import cz.msebera.android.httpclient.conn.ssl.DefaultHostnameVerifier;
import java.util.ArrayList;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class PickUpDropInfo extends Fragment {
    private String TAG = PickUpDropInfo.class.getSimpleName();
    View view;
    TransportPOJO objTrasport;
    ListView pick_drop_list;
    /**
     * Backs whatever the list currently shows: assignment rows after GetPickDropInfo, then stop
     * rows after GetBusStopMaster, because each task assigns a fresh ArrayList here before setting
     * its adapter.
     */
    public ArrayList<TransportPOJO> objTransportPOJOs;
    /**
     * uniqueID comes from WS.UniqueID in onCreateView; BusNo and BusStopID are overwritten by list
     * taps and read later by the background tasks when they build their URLs.
     */
    int uniqueID, BusNo,BusStopID;
    /**
     * Set only by a tap on an assignment row, so it keeps that row's Type1 while the stop list is
     * shown and is sent with the update request.
     */
    String Type;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // With a null root the layout is inflated without parent layout params, and the fragment
        // keeps the returned view in the field.
        view = inflater.inflate(R.layout.pick_drop_layout, null);
        pick_drop_list = (ListView) view.findViewById(R.id.pick_drop_list);
        // Integer.parseInt throws NumberFormatException if WS.UniqueID is null or not a decimal
        // integer, which would abort view creation.
        uniqueID = Integer.parseInt(WS.UniqueID);
        // The list has no adapter until this task's onPostExecute runs, so no rows can be tapped
        // before the first response arrives.
        new GetPickDropInfo(getActivity()).execute();
        pick_drop_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                BusNo = objTransportPOJOs.get(i).getBusNo();
                Type = objTransportPOJOs.get(i).getType1();
                BusStopID=objTransportPOJOs.get(i).getStopID();
            }
        });

        // Tapping an assignment row copies its bus number, type and stop into the fragment fields
        // before loading the stops for that bus.
        pick_drop_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                BusNo = objTransportPOJOs.get(i).getBusNo();
                Type = objTransportPOJOs.get(i).getType1();
                BusStopID=objTransportPOJOs.get(i).getStopID();
                // The task's URL reads the fragment's BusNo field, which was assigned just above,
                // so the order of these lines matters.
                new GetBusStopMaster(getActivity(), BusNo).execute();

            }
        });

        return view;
    }

    /**
     * Inflates a custom alert layout and wires its OK button to dismiss the dialog; a null msg is
     * shown as the text "null" because of the string concatenation.
     */
    private void showAlertDialog(String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        View v = getActivity().getLayoutInflater().inflate(R.layout.alertdialog, null);
        alertDialogBuilder.setView(v);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        TextView tetViewMessage = (TextView) v.findViewById(R.id.tetViewMessage);
        Button okButton = (Button) v.findViewById(R.id.okButton);
        tetViewMessage.setText("" + msg);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }


    /**
     * Builds its request from the fragment's uniqueID, Type and BusStopID fields as they hold when
     * doInBackground runs, so the caller must set them first.
     */
    class UpdatePickUpDropInformations extends AsyncTask<Void, Void, Void> {
        String responseText;
        JSONObject jsonResponse;
        JSONArray jsonArray;
        ProgressDialog progress;
        Context mContext;
        TransportPOJO objTrasport;

        public UpdatePickUpDropInformations(Context mContext, int stdID, String Type, int stopID) {
            this.mContext = mContext;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A non-cancelable dialog keeps the user from tapping again until onPostExecute
            // dismisses it.
            progress = new ProgressDialog(mContext);
            progress.setMessage("Please wait");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                HostnameVerifier hv = new HostnameVerifier() {
                    @Override
                    public boolean verify(String s, SSLSession sslSession) {
                        return new DefaultHostnameVerifier().verify(s, sslSession);
                    }
                };
                // Sets the process-wide default verifier for HttpsURLConnection, not only for this
                // task, delegating each check to the httpclient library's DefaultHostnameVerifier.
                HttpsURLConnection.setDefaultHostnameVerifier(hv);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                DefaultHttpClient httpclient = new DefaultHttpClient();
                // Parameters are concatenated as-is; for example uniqueID 105, Type "X" and
                // BusStopID 7 give
                // ".../smsapp/UpdatePickUpDropInfo?stdUnique=105&Type1=X&BusStopID=7".
                String URLwithParam = WS.LIVE_URL + "/smsapp/UpdatePickUpDropInfo?stdUnique=" + uniqueID + "&Type1=" + Type + "&BusStopID=" + BusStopID;
                HttpPost post = new HttpPost(URLwithParam);
                HttpResponse httpResponse = httpclient.execute(post);
                responseText = EntityUtils.toString(httpResponse.getEntity());
                // If the body is not a JSON array this throws and is only logged, leaving
                // responseText set, so success is still judged from the raw text below.
                jsonArray = new JSONArray(responseText);
            } catch (Exception ue) {
                ue.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // progress is always created in onPreExecute, which runs before onPostExecute, so it
            // is not null here.
            if (progress.isShowing()) {
                progress.dismiss();

            }
            // Success is a substring test on the raw body: any response containing "OK" shows the
            // alert, while a null or other body shows nothing.
            if (responseText != null && responseText.contains("OK")) {
                showAlertDialog("Stop Updated");
            }
        }
    }

    /**
     * Fetches the stops for the fragment's current BusNo and swaps them into the same ListView in
     * place of the assignment rows.
     */
    class GetBusStopMaster extends AsyncTask<Void, Void, Void> {
        String responseText;
        JSONObject jsonResponse;
        JSONArray jsonArray;
        ProgressDialog progress;
        Context mContext;
        TransportPOJO objTrasport;

        public GetBusStopMaster(Context mContext, int BusNo) {
            this.mContext = mContext;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new ProgressDialog(mContext);
            progress.setMessage("Please wait");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                HostnameVerifier hv = new HostnameVerifier() {
                    @Override
                    public boolean verify(String s, SSLSession sslSession) {
                        return new DefaultHostnameVerifier().verify(s, sslSession);
                    }
                };
                HttpsURLConnection.setDefaultHostnameVerifier(hv);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                DefaultHttpClient httpclient = new DefaultHttpClient();
                // For BusNo 12 this requests ".../smsapp/GetBusStopMaster?BusNo=12".
                String URLwithParam = WS.LIVE_URL + "/smsapp/GetBusStopMaster?BusNo=" + BusNo;
                HttpPost post = new HttpPost(URLwithParam);
                HttpResponse httpResponse = httpclient.execute(post);
                responseText = EntityUtils.toString(httpResponse.getEntity());
                jsonArray = new JSONArray(responseText);
            } catch (Exception ue) {
                ue.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (progress.isShowing()) {
                progress.dismiss();
            }
            // jsonArray stays null when the request or JSON parse failed, and then the list keeps
            // showing the assignment rows.
            if (jsonArray != null) {
                try {
                    PickDropAdapter pickDropAdapter;

                    // Replacing this field before the adapter is set means later taps index into
                    // the stop rows, not the assignment rows.
                    objTransportPOJOs = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = new JSONObject(jsonArray.get(i).toString());
                        objTrasport = new TransportPOJO();
                        // getInt and getString throw JSONException when a key is missing; the
                        // catch below then ends the loop and the adapter is not set.
                        objTrasport.setStopID(obj.getInt("StopID"));
                        objTrasport.setStopName(obj.getString("StopName"));
                        objTransportPOJOs.add(objTrasport);
                    }
                    pickDropAdapter = new PickDropAdapter(getActivity(), objTransportPOJOs);
                    pick_drop_list.setAdapter(pickDropAdapter);
                    // A ListView holds one item click listener, so this replaces the
                    // assignment-row listener and a tap now triggers the stop update.
                    pick_drop_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            BusNo = objTransportPOJOs.get(i).getBusNo();
                            BusStopID=objTransportPOJOs.get(i).getStopID();

                            // Type is not reassigned here and still holds the value from the
                            // assignment row tapped earlier.
                            new UpdatePickUpDropInformations(getActivity(), uniqueID, Type, objTransportPOJOs.get(i).getStopID()).execute();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }
    }



    /**
     * Loads the student's current pickup and drop rows; it runs once from onCreateView and fills
     * the list the user starts from.
     */
    class GetPickDropInfo extends AsyncTask<Void, Void, Void> {
        String responseText;
        JSONObject jsonResponse;
        JSONArray jsonArray;
        ProgressDialog progress;
        Context mContext;

        public GetPickDropInfo(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new ProgressDialog(mContext);
            progress.setMessage("Please wait");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                HostnameVerifier hv = new HostnameVerifier() {
                    @Override
                    public boolean verify(String s, SSLSession sslSession) {
                        return new DefaultHostnameVerifier().verify(s, sslSession);
                    }
                };
                HttpsURLConnection.setDefaultHostnameVerifier(hv);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                DefaultHttpClient httpclient = new DefaultHttpClient();
                // Uses the WS.UniqueID string directly rather than the parsed uniqueID field,
                // though both carry the same value.
                String URLwithParam = WS.LIVE_URL + "/smsapp/GetPickUpDropInfo?stdUnique=" + WS.UniqueID;
                HttpPost post = new HttpPost(URLwithParam);
                HttpResponse httpResponse = httpclient.execute(post);
                responseText = EntityUtils.toString(httpResponse.getEntity());
                jsonArray = new JSONArray(responseText);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (progress.isShowing()) {
                progress.dismiss();
            }

            // A failed request or a body that is not a JSON array leaves jsonArray null, so the
            // list stays empty with no message shown.
            if (jsonArray != null) {
                try {
                    PickDropAdapter pickDropAdapter;

                    objTransportPOJOs = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = new JSONObject(jsonArray.get(i).toString());
                        objTrasport = new TransportPOJO();
                        // Any element missing one of these keys throws JSONException, which skips
                        // setting the adapter for the whole response, not just that row.
                        objTrasport.setStdunique(obj.getInt("stdunique"));
                        objTrasport.setStopID(obj.getInt("StopID"));
                        objTrasport.setBusNo(obj.getInt("BusNo"));
                        // The same "BusNo" key is read twice, as an int for the bus number and as
                        // text for the shift name, so a BusNo of 12 gives 12 and "12".
                        objTrasport.setTransportShiftName(obj.getString("BusNo"));
                        objTrasport.setStopName(obj.getString("StopName"));
                        objTrasport.setType1(obj.getString("Type1"));
                        objTransportPOJOs.add(objTrasport);
                    }

                    pickDropAdapter = new PickDropAdapter(getActivity(), objTransportPOJOs);

                    pick_drop_list.setAdapter(pickDropAdapter);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
