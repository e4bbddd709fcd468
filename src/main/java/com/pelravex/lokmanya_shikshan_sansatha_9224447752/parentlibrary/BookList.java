/*
 * Lists the books a student still has to return. It reads the student identifier from its
 * arguments and starts an AsyncTask. The task shows a progress dialog and posts to the
 * pending-returns endpoint with that identifier as a query parameter. It then parses the JSON
 * array reply into LibraryPojo items and binds them through a BookReturnAdapter. The task reads
 * the fragment's UniqueID and pendingbooklist and writes bookListGetSets, so both fields must be
 * set before execute().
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

public class BookList extends Fragment {

    View rootView;
    ArrayList<LibraryPojo> bookListGetSets;
    ListView pendingbooklist;
    String UniqueID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.book_pending_toreturn_fragment, container, false);
        pendingbooklist = (ListView) rootView.findViewById(R.id.pendingbooklist);
        // Requires arguments that hold "Id"; without a Bundle, getArguments() returns null and
        // this line throws. LibraryMainFragment supplies this key.
        UniqueID = this.getArguments().getString("Id");

        new GetPendingBookList(getActivity(), UniqueID).execute();


        return rootView;
    }

    /**
     * An inner (non-static) task, so it can read UniqueID and pendingbooklist of the enclosing
     * fragment.
     */
    class GetPendingBookList extends AsyncTask<Void, Void, Void> {
        JSONObject jsonResponse;
        String responseText;
        JSONArray jsonArray;
        ProgressDialog progress;
        Context mContext;
        LibraryPojo getSet;


        public GetPendingBookList(Context mContext, String id) {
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
        protected Void doInBackground(Void... params) {
            try {
                // Sets the process-wide default HttpsURLConnection verifier to one that passes
                // each check to the httpclient library's DefaultHostnameVerifier. Errors here are
                // printed and ignored.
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
                DefaultHttpClient httpclient = new DefaultHttpClient();
                // The identifier is appended as given; for example, UniqueID S12 gives
                // .../getBooksPendingToReturn?stdUnique=S12. The POST itself carries no body.
                String URLwithParam = WS.LIVE_URL + "/smsapp/getBooksPendingToReturn?" + "stdUnique=" + UniqueID;
                HttpPost post = new HttpPost(URLwithParam);
                HttpResponse response = httpclient.execute(post);
                responseText = EntityUtils.toString(response.getEntity());
                // A reply that is not a JSON array throws here and leaves jsonArray null.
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
            // Null means the fetch or the parse failed. The dialog is already gone, and the list
            // stays empty.
            if (jsonArray != null) {

                try {
                    bookListGetSets = new ArrayList<LibraryPojo>();
                    // Every element must have all nine keys. A missing key throws, the catch below
                    // prints it and no adapter is set, so partial results are never shown.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = new JSONObject(jsonArray.get(i)
                                .toString());
                        getSet = new LibraryPojo();

                        // issuedate and expectedreturndate are kept as raw strings;
                        // BookReturnAdapter later reads their first ten characters as yyyy-MM-dd.
                        getSet.setStdId(obj.getInt("stdId"));
                        getSet.setBookid(obj.getInt("bookid"));
                        getSet.setIssueQty(obj.getInt("issueQty"));
                        getSet.setIssuedate(obj.getString("issuedate"));
                        getSet.setIssueTime(obj.getString("issueTime"));
                        getSet.setExpectedreturndate(obj.getString("expectedreturndate"));
                        getSet.setBookname(obj.getString("bookname"));
                        getSet.setPublisher(obj.getString("publisher"));
                        getSet.setIssueid(obj.getInt("issueid"));
                        bookListGetSets.add(getSet);
                    }

                    BookReturnAdapter bookReturnAdapter = new BookReturnAdapter(getActivity(), bookListGetSets);
                    pendingbooklist.setAdapter(bookReturnAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
