/*
 * Downloads the catalogue of available books and shows it in a ListView. onCreateView inflates the
 * layout and starts an AsyncTask. The task shows a blocking progress dialog and fetches and parses
 * a JSON array off the UI thread. Back on the UI thread, it maps each element to a LibraryPojo and
 * installs an AvailableBookAdapter. The task writes the enclosing fragment's bookGetSets and reads
 * its availablebookList, so the view must be inflated before execute() is called.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.parentlibrary;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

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

public class AvailableBooks extends Fragment {
    View view;
    ArrayList<LibraryPojo> bookGetSets;
    ListView availablebookList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.available_book, container, false);
        availablebookList = (ListView) view.findViewById(R.id.availablebookList);
        // Started only after availablebookList is set, because onPostExecute attaches the adapter
        // to it.
        new GetAvailavleBook(getActivity()).execute();

        return view;
    }


    /**
     * The fields carry state between the three phases: progress from pre-execute to post-execute,
     * and jsonArray from the background step to post-execute.
     */
    class GetAvailavleBook extends AsyncTask<Void, Void, Void> {
        JSONObject jsonResponse;
        String responseText;
        JSONArray jsonArray;
        ProgressDialog progress;
        Context mContext;
        LibraryPojo getSets;

        public GetAvailavleBook(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new ProgressDialog(mContext);
            progress.setMessage("Please wait");
            // Not cancelable, so the dialog stays until onPostExecute dismisses it.
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Installs a process-wide default verifier for HttpsURLConnection that passes each
                // check to the httpclient library's DefaultHostnameVerifier. A failure here is
                // only printed, and the request below still runs.
                HostnameVerifier hv = new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        return new DefaultHostnameVerifier().verify(hostname, session);
                    }
                };
                HttpsURLConnection.setDefaultHostnameVerifier(hv);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                // Sends a POST with no body. Any network or parse failure leaves jsonArray null,
                // which onPostExecute treats as nothing to show.
                DefaultHttpClient httpclient = new DefaultHttpClient();
                String URLwithParam = WS.LIVE_URL + "/smsapp/getAvailableBooks";
                HttpPost post = new HttpPost(URLwithParam);
                HttpResponse response = httpclient.execute(post);
                responseText = EntityUtils.toString(response.getEntity());
                jsonArray = new JSONArray(responseText);
            } catch (
                    Exception ue) {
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
            // Null here means the request or the JSON parse failed, so the list is left as it was.
            if (jsonArray != null) {

                try {
                    bookGetSets = new ArrayList<LibraryPojo>();
                    // Each element is turned back into text and parsed again as an object. A
                    // missing key or wrong type throws JSONException, which aborts the whole loop,
                    // so no adapter is set.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = new JSONObject(jsonArray.get(i)
                                .toString());
                        getSets = new LibraryPojo();
                        getSets.setBookid(obj.getInt("bookid"));
                        getSets.setBookname(obj.getString("bookname"));
                        getSets.setPublisher(obj.getString("publisher"));
                        getSets.setOpeningstock(obj.getInt("openingstock"));
                        getSets.setAvailablestock(obj.getInt("availablestock"));
                        bookGetSets.add(getSets);
                    }
                    AvailableBookAdapter objAB = new AvailableBookAdapter(getActivity(), bookGetSets);
                    availablebookList.setAdapter(objAB);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
