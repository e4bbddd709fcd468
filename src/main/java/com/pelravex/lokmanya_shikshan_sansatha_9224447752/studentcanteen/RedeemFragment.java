/*
 * Lists a student's canteen redemptions. Creating the view starts GetRedeem. That task shows a
 * blocking progress dialog, posts the student's unique id from WS to the redeem endpoint on a
 * background thread, and stores the reply as a JSON array. On the UI thread, onPostExecute turns
 * each element into a CanteenPojo and shows the resulting list through a RedeemAdapter. Any
 * failure leaves the list without an adapter.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.studentcanteen;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.WS;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.studentcanteen.canteenadapter.CanteenPojo;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.studentcanteen.canteenadapter.RedeemAdapter;

import cz.msebera.android.httpclient.conn.ssl.DefaultHostnameVerifier;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class RedeemFragment extends Fragment {
    private String TAG = "RedeemFragment";
    View view;
    ListView getredeem;
    /**
     * Replaced with a new list on each successful parse; it holds the same objects the adapter
     * displays.
     */
    public ArrayList<CanteenPojo> objGetSets;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.redmee_layout, null);
        getredeem=(ListView)view.findViewById(R.id.getredeem);

        // Started on every view creation, so the history is fetched again each time this screen is
        // shown anew.
        new GetRedeem(getActivity()).execute();


        return view;
    }
    /**
     * doInBackground stores its result in jsonArray, and onPostExecute reads it afterwards on the
     * UI thread; no other state passes between them.
     */
    class GetRedeem extends AsyncTask<Void, Void, Void> {
        String responseText;
        JSONArray jsonArray;
        JSONObject jsonResponse;
        Context mContext;
        CanteenPojo getSet;

        ProgressDialog progress;

        public GetRedeem(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new ProgressDialog(mContext);
            progress.setMessage("Please wait");
            progress.setCancelable(false);
            // The dialog is not cancelable and stays up until onPostExecute dismisses it, whatever
            // the outcome.
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                HostnameVerifier hv = new HostnameVerifier() {
                    public boolean verify(String hostname, SSLSession session) {
                        return new DefaultHostnameVerifier().verify(hostname, session);
                    }
                };

                // Swaps the process-wide HttpsURLConnection default verifier for one that
                // delegates to DefaultHostnameVerifier. Errors are only logged, and the request
                // below runs regardless.
                HttpsURLConnection.setDefaultHostnameVerifier(hv);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                DefaultHttpClient httpclient = new DefaultHttpClient();
                // Only the id in the query string is sent, with an empty POST body.
                String URLwithParam = WS.LIVE_URL + "/smsapp/GetRedeem?stdUnique=" + WS.UniqueID;
                HttpPost post = new HttpPost(URLwithParam);

                HttpResponse response = httpclient.execute(post);

                responseText = EntityUtils.toString(response.getEntity());
                // Request or parse failures are caught below and leave jsonArray null, so nothing
                // is listed.
                jsonArray = new JSONArray(responseText);
            } catch (UnsupportedEncodingException ue) {
                ue.printStackTrace();
            } catch (ClientProtocolException cpe) {
                cpe.printStackTrace();
            } catch (IOException io) {
                io.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (progress.isShowing()) {
                progress.dismiss();
            }
            if (jsonArray != null) {
                try {
                    objGetSets = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = new JSONObject(jsonArray.get(i).toString());
                        getSet = new CanteenPojo();
                        // A missing key or an unconvertible value makes a get call throw, which
                        // abandons the whole list, not just this element. getInt truncates, so a
                        // TotalAmount of 80.9 is stored as 80.
                        getSet.setReceiptNo(obj.getInt("ReceiptNo"));
                        getSet.setStudentID(obj.getInt("StudentID"));
                        getSet.setTotalAmount(obj.getInt("TotalAmount"));
                        getSet.setRedeemDate(obj.getString("RedeemDate"));
                        getSet.setRedeemTime(obj.getString("RedeemTime"));
                        getSet.setNarration(obj.getString("Narration"));
                        objGetSets.add(getSet);
                    }
                    // Built only after every element parsed. For an empty JSON array the adapter
                    // gets an empty list.
                    RedeemAdapter redeemAdapter = new RedeemAdapter(getActivity(), objGetSets);
                    getredeem.setAdapter(redeemAdapter);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
