/*
 * Lists the students who are fee defaulters for one class, division and month. onCreateView reads
 * the class, division and month ID that MonthFragment put in the arguments and starts
 * GetDefaulterList. Its background step posts a request carrying those values and parses the reply
 * into a JSON array. Its UI step turns each entry into a DefaulterPOJO and sets a
 * DefulterListAdapter on the list, while a blocking progress dialog covers the time in between.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.techerViewStudentFees;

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

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.ConstatCode.CommonCode;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.WS;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.techerViewStudentFees.adapter.DefulterListAdapter;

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

public class DefaultersListbyMonth extends Fragment {

    String stdClass, stdDiv;
    int MonthId;
    ListView defaulterList;
    View view;
    ArrayList<DefaulterPOJO> objDefaulterPOJO;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.defaulter_list_by_month,null);
        defaulterList = (ListView) view.findViewById(R.id.defaulterList);

        // Arguments must be set, since getArguments is used with no null check. The keys
        // "className", "StdDiv" and "monthID" match what MonthFragment writes, and a missing int
        // key reads as 0.
        stdClass = getArguments().getString("className");
        stdDiv = getArguments().getString("StdDiv");
        MonthId = getArguments().getInt("monthID");

        // Runs once per view creation, so returning to this screen fetches the list again.
        new GetDefaulterList(getActivity(),objDefaulterPOJO).execute();

        return view;
    }
    private String TAG = "DefaultersListbyMonth";

    class GetDefaulterList extends AsyncTask<Void,Void,Void>{
        Context mContext;
        JSONArray jsonArray;
        JSONObject jsonResponse;
        ProgressDialog progress;
        String responseText;
        DefaulterPOJO getSet;
        ArrayList<DefaulterPOJO> objGetSets;

        public GetDefaulterList(Context mContext,ArrayList<DefaulterPOJO> objGetSets){
            this.objGetSets= objGetSets;
            this.mContext=mContext;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the user waits until onPostExecute dismisses it.
            progress = new ProgressDialog(mContext);
            progress.setMessage("Please wait");
            progress.setCancelable(false);
            progress.show();

        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                // Sets a process-wide default verifier for later HttpsURLConnection instances that
                // hands each check to DefaultHostnameVerifier; a failure here is only logged and
                // the request still runs.
                HostnameVerifier hv = new HostnameVerifier() {
                    public boolean verify(String hostname, SSLSession session) {
                        return new DefaultHostnameVerifier().verify(hostname, session);
                    }
                };

                HttpsURLConnection.setDefaultHostnameVerifier(hv);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
            DefaultHttpClient httpclient = new DefaultHttpClient();
            // Example: month 4, class "5", division "A" gives Month_ID=4, stdClass as "5" after
            // CommonCode.encode, and stdDiv as "A" after encode. All values travel in the query
            // string, and the POST body is empty.
            String URLwithParam = WS.LIVE_URL+ "/smsapp/GetDefaultersListbyMonth?"+
                    "Month_ID="+MonthId+"&stdClass="+CommonCode.encode(stdClass)+"&stdDiv="+CommonCode.encode(stdDiv);

            HttpPost post = new HttpPost(URLwithParam);
            HttpResponse response = httpclient.execute(post);
            responseText = EntityUtils.toString(response.getEntity());
            // Any failure, from the network or from a reply that is not a JSON array, is logged
            // and leaves jsonArray null.
            jsonArray = new JSONArray(responseText);

        }

        catch (Exception ue) {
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
             // With a null array, the dialog is still dismissed and the list gets no adapter.
             if (jsonArray != null){

            try {
                    // Builds a new list, replacing the one passed to the constructor.
                    objGetSets = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = new JSONObject(jsonArray.get(i).toString());
                        getSet = new DefaulterPOJO();
                        // Only the name, GR number and roll number are filled; stdClass and stdDiv
                        // stay null. A missing key throws, the catch skips setAdapter, and the
                        // list shows nothing.
                        getSet.setStdName((obj.getString("stdName")));
                        getSet.setGrNo(obj.getString("GrNo"));
                        getSet.setRollNo(obj.getString("RollNo"));

                        objGetSets.add(getSet);
                    }
                    DefulterListAdapter defaulterListAdapter = new DefulterListAdapter(getActivity(), objGetSets);
                    defaulterList.setAdapter(defaulterListAdapter);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

    /**
     * Inner, non-static class, so each instance belongs to a fragment instance; used here as a row
     * of strings for the adapter.
     */
    public class DefaulterPOJO {
            String GrNo, RollNo, stdName, stdClass, stdDiv;

            public String getGrNo() {
                return GrNo;
            }

            public void setGrNo(String grNo) {
                GrNo = grNo;
            }

            public String getRollNo() {
                return RollNo;
            }

            public void setRollNo(String rollNo) {
                RollNo = rollNo;
            }

            public String getStdClass() {
                return stdClass;
            }

            public void setStdClass(String stdClass) {
                this.stdClass = stdClass;
            }

            public String getStdDiv() {
                return stdDiv;
            }

            public void setStdDiv(String stdDiv) {
                this.stdDiv = stdDiv;
            }

            public String getStdName() {
                return stdName;
            }

            public void setStdName(String stdName) {
                this.stdName = stdName;
            }
        }
}
