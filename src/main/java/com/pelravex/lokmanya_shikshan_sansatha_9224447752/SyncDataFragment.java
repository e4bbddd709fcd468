/*
 * Fetches the students for the saved user's mobile number and keeps them as an offline list.
 * onCreateView starts FetchAllStudentsService with WS.objUserPojo, so that static must already be
 * set, as SplashActivity does. The task shows a blocking progress dialog and POSTs to
 * WS.GETALLSTUDENTSBYCLASS with the number as the Mobile query parameter. On the UI thread it
 * turns the JSON array into AttendenceDetailsCL rows. An empty array shows a "No Data" dialog.
 * Otherwise the rows become WS.offlineStudentsArrayList and are saved as JSON in the default
 * SharedPreferences under WS.OFFLINESTUDENT.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.ConstatCode.CommonCode;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.POJO.StudentPojo;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.POJO.UserPojo;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.offline.adapters.AttendenceDetailsAdapter;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.offline.models.AttendenceDetailsCL;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.viewattendance.model.AttendanceClassListVO;
import com.google.gson.Gson;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.impl.client.HttpClientBuilder;
import cz.msebera.android.httpclient.util.EntityUtils;
import cz.msebera.android.httpclient.conn.ssl.DefaultHostnameVerifier;

import java.util.ArrayList;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.json.JSONArray;
import org.json.JSONObject;

public class SyncDataFragment extends Fragment {

    /**
     * After a successful fetch, WS.offlineStudentsArrayList points to this same list object, so a
     * change through either reference shows in both.
     */
    ArrayList<AttendenceDetailsCL> CustomerdetailsArrayList = new ArrayList<>();
    StudentPojo selectedStudentPojo;
    View view;
    AttendenceDetailsAdapter objAttendenceDetailsAdapter;
    private ArrayList<AttendanceClassListVO> datesListAl;
    UserPojo userPojo;


    /**
     * view is never inflated, so this always returns null.
     */
    public View onCreateView(LayoutInflater inflater,
        ViewGroup container, Bundle savedInstanceState ) {
        // A null container means the fragment has no parent view, so no fetch is started.
        if (container == null) {
            return null;
        }
        // The number is passed as className, but the task builds its URL from userPojo.getNumber()
        // and does not read className.
        new FetchAllStudentsService(WS.objUserPojo, getActivity(), WS.objUserPojo.getNumber()).execute();
        return view;
    }


    /**
     * Runs one student fetch. The progress dialog opens in onPreExecute, the network call runs in
     * doInBackground, and the rows are parsed and saved in onPostExecute.
     */
    class FetchAllStudentsService extends AsyncTask<Void, Void, Void> {

        UserPojo userPojo;
        JSONObject jsonResponse;
        JSONArray jsonArray;
        Context mContext;
        ProgressDialog progress;
        String className;
        String div;
        String date;
        int pos;

        public FetchAllStudentsService(UserPojo userPojo, Context mContext, String className) {
            this.userPojo = userPojo;
            this.mContext = mContext;
            this.className = className;
            this.div = div;
            this.date = date;
            this.pos = pos;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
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

                    public boolean verify(String hostname, SSLSession session) {
                        return new DefaultHostnameVerifier().verify(hostname, session);
                    }

                };

                HttpsURLConnection.setDefaultHostnameVerifier(hv);

            } catch (Exception e) {

            }


            DefaultHttpClient httpclient = new DefaultHttpClient();

            if (userPojo != null) {
                try {
                    // The request has no body; the number travels only in the query string. For
                    // example, a number of 9876543210 gives LIVE_URL + GETALLSTUDENTSBYCLASS +
                    // "?Mobile=9876543210".
                    HttpClient client = HttpClientBuilder.create().build();
                    String URLwithParam = WS.LIVE_URL + WS.GETALLSTUDENTSBYCLASS + "?Mobile=" + userPojo.getNumber();

                    CommonCode.logWritter("Service: " + WS.LIVE_URL + WS.GETALLSTUDENTSBYCLASS + "?Mobile=" + userPojo.getNumber());

                    HttpPost post = new HttpPost(URLwithParam);

                    HttpResponse response = client.execute(post);
                    String Response = EntityUtils.toString(response.getEntity());

                    CommonCode.logWritter("Response: " + Response);

                    // A body that is not a JSON array throws and leaves jsonArray null.
                    // onPostExecute then only closes the progress dialog.
                    jsonArray = new JSONArray(Response);

                } catch (Exception ue) {
                    ue.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // The progress dialog is closed before either the "No Data" dialog or the save.
            if (progress.isShowing()) {
                progress.dismiss();
            }

            if (jsonArray != null) {

                try {

                        // An empty array shows a one-button dialog built from
                        // R.layout.alertdialog, whose OK button closes it. Nothing is saved, so
                        // any earlier offline list and preference entry stay unchanged.
                        if (jsonArray.length() == 0) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                            LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                            View viewAlert = layoutInflater.inflate(R.layout.alertdialog, null);
                            alertDialogBuilder.setView(viewAlert);
                            final AlertDialog alertDialog = alertDialogBuilder.create();
                            TextView tetViewMessage = viewAlert.findViewById(R.id.tetViewMessage);
                            Button okButton = viewAlert.findViewById(R.id.okButton);
                            tetViewMessage.setText("No Data");
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        } else if (jsonArray.length() == 0) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                            LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                            View viewAlert = layoutInflater.inflate(R.layout.alertdialog, null);
                            alertDialogBuilder.setView(viewAlert);
                            final AlertDialog alertDialog = alertDialogBuilder.create();
                            TextView tetViewMessage = viewAlert.findViewById(R.id.tetViewMessage);
                            Button okButton = viewAlert.findViewById(R.id.okButton);
                            tetViewMessage.setText("No Data");
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        } else {
                            // This fragment's list is reused across fetches, so it is emptied
                            // first to keep a repeated fetch from adding the students twice.
                            CustomerdetailsArrayList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each element is parsed again from its string form, so it can be
                                // read as a JSONObject.
                                JSONObject obj = new JSONObject(jsonArray.get(i).toString());

                                AttendenceDetailsCL objAttendenceDetailsCL = new AttendenceDetailsCL();

                                // getString throws if the RollNo, UniqueId, Name, Class or StdDiv
                                // key is missing. The catch then skips the static and preference
                                // update, and rows already added stay in the cleared fragment
                                // list.
                                objAttendenceDetailsCL.studentRollNo = obj.getString("RollNo");
                                objAttendenceDetailsCL.studentUniqueID = obj.getString("UniqueId");
                                objAttendenceDetailsCL.studentName = obj.getString("Name");
                                // Every fetched student starts with flag 1 and checked set to
                                // true.
                                objAttendenceDetailsCL.flag = 1;
                                objAttendenceDetailsCL.setCheck(true);
                                // The class label joins class and division. For example, Class "5"
                                // and StdDiv "A" give "5 - A".
                                objAttendenceDetailsCL.className = obj.getString("Class") + " - " + obj.getString("StdDiv");

                                CustomerdetailsArrayList.add(objAttendenceDetailsCL);
                            }

                            // The old static list is emptied unless it is already this fragment's
                            // own list, where clear() would empty the students just added.
                            if (WS.offlineStudentsArrayList != null && WS.offlineStudentsArrayList != CustomerdetailsArrayList) {
                                WS.offlineStudentsArrayList.clear();
                            }
                            // The static now refers to this fragment's list itself, not to a copy.
                            WS.offlineStudentsArrayList = CustomerdetailsArrayList;

                            SharedPreferences appSharedPrefs = PreferenceManager
                                    .getDefaultSharedPreferences(getActivity());
                            SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
                            Gson gson = new Gson();
                            // The list is serialised with Gson and written with commit(), which
                            // saves synchronously on the UI thread.
                            String jsonofflne = gson.toJson(WS.offlineStudentsArrayList);
                            prefsEditor.putString(WS.OFFLINESTUDENT, jsonofflne);
                            prefsEditor.commit();
                        }

                } catch (Exception e) {
                    e.printStackTrace();


                }
            }
        }
    }


}
