/*
 * Shows the fee months for a class chosen earlier and opens the defaulter list for a tapped month.
 * onCreateView reads the class and division from its arguments, starts GetMonthList and installs a
 * click handler. The task posts a request with no parameters, parses the JSON array reply into
 * GetSet items in onPostExecute, stores them in objGetSets and sets a MonthAdapter on them. A tap
 * forwards the class, the division and that item's month ID to DefaultersListbyMonth.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.techerViewStudentFees;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.WS;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.techerViewStudentFees.adapter.MonthAdapter;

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

public class MonthFragment extends Fragment {

    private String className,division;
    View view;
    ListView monthList;
    /**
     * Null until the month request succeeds; items are added in reply order, so list positions and
     * indexes match.
     */
    public ArrayList<GetSet> objGetSets;
    GetSet getSet;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.month_layout, null);
        monthList = (ListView) view.findViewById(R.id.monthList);
        // Reads the arguments before the click handler uses className and division.
        getIntentData();

        new GetMonthList(getActivity()).execute();

        monthList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                FragmentTransaction ft = getFragmentManager().beginTransaction();
                Bundle bundle = new Bundle();
                bundle.putString("className",className);
                bundle.putString("StdDiv", division);
                // i is the tapped row, which indexes objGetSets because the adapter was built from
                // that list; rows exist only after the list is filled.
                bundle.putInt("monthID",objGetSets.get(i).getMonthId());

                DefaultersListbyMonth objDefaultersList = new DefaultersListbyMonth();

                objDefaultersList.setArguments(bundle);
                // Replaces the content of this fragment's container, so this fragment comes back
                // when the user presses back. Both back stack names are put on one transaction.
                ft.replace(getId(), objDefaultersList).addToBackStack(TAG);
                ft.addToBackStack("DATES_LIST_FRAGMENT_BACKSTAG");
                ft.commit();
            }
        });

        return view;
    }

    private String TAG = "MonthFragment";

    private void getIntentData(){
        Bundle bundle = getArguments();
        // Both values are read only when CLASS_NAME is present; otherwise they stay null and are
        // forwarded as null.
        if (bundle != null && bundle.containsKey("CLASS_NAME")){
            className = bundle.getString("CLASS_NAME");
            division = bundle.getString("CLASS_DIVISION");
        }
    }
    class GetMonthList extends AsyncTask<Void,Void,Void> {
        Context mContext;
        JSONArray jsonArray;
        JSONObject jsonResponse;
        ProgressDialog progress;
        String responseText;
        GetSet getSet;

        public GetMonthList(Context mContext){
            this.mContext=mContext;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog uses the context given at construction, here the hosting activity, and
            // blocks input until onPostExecute dismisses it.
            progress = new ProgressDialog(mContext);
            progress.setMessage("Please wait");
            progress.setCancelable(false);
            progress.show();

        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                // Same verifier setup as in the defaulter list; a failure here is only logged and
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
                // No class, division or other parameter is sent; the request is an empty POST to
                // this path.
                String URLwithParam = WS.LIVE_URL+ "/smsapp/GetMonthList";

                HttpPost post = new HttpPost(URLwithParam);
                HttpResponse response = httpclient.execute(post);
                responseText = EntityUtils.toString(response.getEntity());
                // Any failure leaves jsonArray null, so onPostExecute only closes the dialog, the
                // list stays empty and objGetSets stays null.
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
            if (jsonArray != null){

                try {
                    objGetSets = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = new JSONObject(jsonArray.get(i).toString());
                        getSet = new GetSet();
                        // getInt throws if MonthID cannot be read as a number. That error, or a
                        // missing key, skips setAdapter so no months appear, though objGetSets
                        // keeps the items parsed so far.
                        getSet.setMonthId(obj.getInt("MonthID"));
                        getSet.setMonthName(obj.getString("MonthName"));
                        getSet.setDueDate((obj.getString("FeeDueDate")));

                        objGetSets.add(getSet);
                    }
                    MonthAdapter obMonthAdapter = new MonthAdapter(getActivity(), objGetSets);
                    monthList.setAdapter(obMonthAdapter);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Holds one month row: the numeric ID sent on as monthID, plus the name and the fee due date
     * kept as the server's text.
     */
    public class GetSet {

            String DueDate,MonthName;
            int MonthId;

            public String getDueDate() {
                return DueDate;
            }

            public void setDueDate(String dueDate) {
                DueDate = dueDate;
            }

            public int getMonthId() {
                return MonthId;
            }

            public void setMonthId(int monthId) {
                MonthId = monthId;
            }

            public String getMonthName() {
                return MonthName;
            }

            public void setMonthName(String monthName) {
                MonthName = monthName;
            }


        }
}
