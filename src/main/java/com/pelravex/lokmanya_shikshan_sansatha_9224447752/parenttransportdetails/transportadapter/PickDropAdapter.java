/*
 * Displays a list of transport entries, one row per TransportPOJO, and holds a background task
 * that posts a student's pick-up or drop choice to the server. Each row is inflated fresh from
 * pick_drop_adapter_layout. The stop name is always shown; the shift name and type rows are shown
 * only when the item has a value, and are otherwise removed from the layout. The request task is
 * an inner class, so it reads the adapter's uniqueID, Type and BusStopID fields at the moment it
 * runs.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.parenttransportdetails.transportadapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.WS;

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

public class PickDropAdapter extends BaseAdapter {

    Context ctx;
    LayoutInflater lInflater;
    ArrayList<TransportPOJO> pojoClasses;
    /**
     * Together with Type and BusStopID, supplies the query parameters of the update request built
     * in the inner task.
     */
    int uniqueID;
    int BusNo;
    int BusStopID;
    String Type;
    public PickDropAdapter(Context context, ArrayList<TransportPOJO> pojoClasses)
    {
        ctx = context;
        // The caller's list is kept by reference, so later changes to it appear once
        // notifyDataSetChanged is called.
        this.pojoClasses=pojoClasses;
        lInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return pojoClasses.size();
    }

    @Override
    public Object getItem(int i) {
        return pojoClasses.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view passed in is discarded;
        // attachToRoot is false because the ListView adds the row itself.
        view = lInflater.inflate(R.layout.pick_drop_adapter_layout, viewGroup, false);
        TextView TransportShiftName=(TextView)view.findViewById(R.id.TransportShiftName);
        TextView StopName=(TextView)view.findViewById(R.id.StopName);
        TextView Type1=(TextView)view.findViewById(R.id.Type1);
        if(pojoClasses.get(position).getTransportShiftName()!=null)
        {
            TransportShiftName.setVisibility(View.VISIBLE);
            TransportShiftName.setText("Transport Shift Name : "+pojoClasses.get(position).getTransportShiftName());
        }
        else
            TransportShiftName.setVisibility(View.GONE);

        // There is no null check here, so a missing stop name is concatenated as the text "null".
        StopName.setText("Stop Name : "+pojoClasses.get(position).getStopName());
        StopName.setVisibility(View.VISIBLE);
        if(pojoClasses.get(position).getType1()!=null)
        {
            Type1.setVisibility(View.VISIBLE);
            Type1.setText("Type1 : "+pojoClasses.get(position).getType1());
        }
        else
            Type1.setVisibility(View.GONE);

        return view;
    }

    /**
     * Posts pick-up or drop information for a student. The URL is built from the adapter's
     * uniqueID, Type and BusStopID fields, not from the constructor arguments.
     */
    class UpdatePickUpDropInformations extends AsyncTask<Void, Void, Void> {
        PickDropAdapter mContext;
        ProgressDialog progress;
        JSONObject jsonResponse;
        JSONArray jsonArray;
        String responseText;
        TransportPOJO objTrasport;

        public UpdatePickUpDropInformations(PickDropAdapter mContext, int stdID,String Type,int stopID) {
            this.mContext = mContext;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                HostnameVerifier hv =
                        new HostnameVerifier() {
                            @Override
                            public boolean verify(String host, SSLSession session) {
                                return new DefaultHostnameVerifier().verify(host, session);
                            }
                        };
                // Replaces the process-wide default verifier used by every later
                // HttpsURLConnection, not just this request.
                HttpsURLConnection.setDefaultHostnameVerifier(hv);

            } catch(Exception ex) {
                ex.printStackTrace();
            }
            try {
                DefaultHttpClient httpclient = new DefaultHttpClient();
                // With uniqueID 12, Type "Drop" and BusStopID 5 the query is
                // ?stdUnique=12&Type1=Drop&BusStopID=5; Type is not URL-encoded.
                String URLwithParam = WS.LIVE_URL + "/smsapp/UpdatePickUpDropInfo?stdUnique="+ uniqueID+"&"+"Type1="+Type+"&"+"BusStopID="+BusStopID;

                HttpPost post = new HttpPost(URLwithParam);

                HttpResponse response = httpclient.execute(post);
                responseText = EntityUtils.toString(response.getEntity());
                // The body must be a JSON array; any other body, like a network error, is caught
                // below and leaves jsonArray null.
                jsonArray = new JSONArray(responseText);

            } catch (Exception ue) {
                ue.printStackTrace();
            }
            return null;
        }

    }
}
