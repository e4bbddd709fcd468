/*
 * Shows a student's fee receipts in a list. onCreateView reads the student id from the "Id"
 * argument and starts GetFeesHistory. That task shows a blocking progress dialog, posts to the
 * GetFeeHistory endpoint in the background, and parses the reply as a JSON array. Back on the UI
 * thread it turns each element into a FeesPojo, shows the GR number, and attaches the adapter. The
 * background thread reads UniqueID, so it must be set before the task starts.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.studentFessRecord;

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
import android.widget.TextView;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.POJO.FeesPojo;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.WS;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.studentFessRecord.adapter.FeesHistoryAdapter;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.studentcanteen.canteenadapter.CanteenPojo;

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

public class FeesHistory extends Fragment {

    private View view;
    /**
     * After parsing, this holds the last record in the array, and its GR number is the one shown.
     */
    FeesPojo feesPojo;
    ArrayList<FeesPojo>objFeesPojos;
    ListView feesHistory;
    TextView GRNumber;
    String UniqueID;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout_* attributes on the layout's root are not
        // applied.
        view = inflater.inflate(R.layout.perent_fees_history,null);
        feesHistory =(ListView)  view.findViewById(R.id.FeeHistory);
        GRNumber = (TextView) view.findViewById(R.id.GRNumber);
        // Assumes the arguments exist and contain "Id"; if the arguments are missing this throws
        // NullPointerException before the request starts.
        UniqueID = getArguments().getString("Id");
        // Runs on every view creation, so recreating the view fetches the history again.
        new GetFeesHistory(getActivity()).execute();
        return view;
    }

    class GetFeesHistory extends AsyncTask<Void,Void,Void>
    {
        ProgressDialog progress;
        String responseText;
        JSONArray jsonArray;
        JSONObject jsonResponse;
        CanteenPojo getSet;

        Context mContext;
        public GetFeesHistory(Context context) { mContext = context;}

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progress = new ProgressDialog(mContext);
            progress.setMessage("Please wait");
            // The dialog cannot be dismissed by the user and stays up until onPostExecute closes
            // it.
            progress.setCancelable(false);
            progress.show();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                HostnameVerifier hv =
                        new HostnameVerifier() {
                            public boolean verify(String hostname, SSLSession session) {
                                return new DefaultHostnameVerifier().verify(hostname, session);
                            }
                        };
                // Sets the process-wide default verifier for HttpsURLConnection, delegating each
                // host check to DefaultHostnameVerifier.
                HttpsURLConnection.setDefaultHostnameVerifier(hv);
            }catch (Exception ex){ex.printStackTrace();}

            try {

                DefaultHttpClient httpclient = new DefaultHttpClient();
                // The id is appended as-is to the query string, e.g. "S12" gives
                // .../smsapp/GetFeeHistory?stdUnique=S12, and the POST carries no body.
                String URLwithParam = WS.LIVE_URL+"/smsapp/GetFeeHistory?stdUnique="+UniqueID;
                HttpPost post = new HttpPost(URLwithParam);
                HttpResponse response = httpclient.execute(post);
                responseText = EntityUtils.toString(response.getEntity());
                // Any network error or non-array reply leaves jsonArray null, so onPostExecute
                // only closes the dialog.
                jsonArray = new JSONArray(responseText);
            }
            catch (Exception ue){
                ue.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Closing the dialog before parsing means it goes away even when parsing fails.
            if(progress.isShowing()){ progress.dismiss();       }
            if (jsonArray!= null){
                try{
                    objFeesPojos = new ArrayList<>();

                    for (int i = 0; i<jsonArray.length(); i++)
                    {
                        // If any key is missing, getInt, getString or getDouble throws
                        // JSONException, and the catch below leaves the list without an adapter.
                        JSONObject obj = new JSONObject(jsonArray.get(i).toString());
                        feesPojo = new FeesPojo();
                        feesPojo.setReceiptNo(obj.getInt("ReceiptNo"));
                        feesPojo.setGRNumber(obj.getString("GRNumber"));
                        feesPojo.setReceiptDate(obj.getString("ReceiptDate"));
                        feesPojo.setTotAmount(obj.getDouble("TotAmount"));
                        feesPojo.setAmountPaid(obj.getDouble("AmountPaid"));
                        objFeesPojos.add(feesPojo);
                    }
                    // With an empty array the loop never assigns feesPojo, so on a first run this
                    // throws NullPointerException, which is caught, and no adapter is set.
                    GRNumber.setText("Gr. No  : "+feesPojo.getGRNumber());
                    FeesHistoryAdapter master = new FeesHistoryAdapter(getActivity(),objFeesPojos);
                    feesHistory.setAdapter(master);
                }
                catch (Exception e){e.printStackTrace();}

            }

        }
    }

}
