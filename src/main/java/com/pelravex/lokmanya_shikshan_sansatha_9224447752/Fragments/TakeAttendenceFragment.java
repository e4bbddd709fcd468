/*
 * Shows the students of one class, passed in the fragment arguments as JSON, and lets the teacher
 * mark each present or absent. On save it either posts the marks to the portal or queues them in
 * shared preferences for a later sync. getIds turns the adapter rows into a "uniqueId-p/a" list,
 * and UpdateAttendenceService sends it; every reply other than "1" queues the rows built by
 * getData through queueWithPending. Without a connection, the click handler merges getData with
 * the queue stored under WS.OFFLINEATTENDENCE and writes it back. The queue lives in the static
 * WS.offlineAttendencedetailsArrayList, which is shared with the dashboard, and the dashboard's
 * sync icon is shown whenever work is queued.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.Fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.Adapters.CardViewDataAdapter;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.Adapters.CustomComparator;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.ConstatCode.CommonCode;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.POJO.FAQPojo;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.POJO.StudentPojo;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.POJO.UserPojo;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.WS;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.offline.adapters.AttendenceDetailsAdapter;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.offline.models.AttendenceDetailsCL;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.teacherdashboard.DashbordTeacherFragment1;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.viewattendance.model.AttendanceClassListVO;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.impl.client.HttpClientBuilder;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the roster adapter, the attendance date read from the arguments, and three AsyncTasks. Its
 * helpers read and replace static lists in WS, so the queue is shared with code outside this
 * fragment.
 */
public class TakeAttendenceFragment extends Fragment {

    /**
     * Sends one save in the background. Then, on the main thread, it shows the outcome and queues
     * the marks offline for any reply other than "1". The class and division are not taken from
     * its own fields; getClassNameDivisionName supplies them while the URL is built.
     */
    public class UpdateAttendenceService extends AsyncTask<Void, Void, Void> {
        UserPojo userPojo;
        Context mContext;
        String className;
        String div;
        String date;
        String time;
        String ids;
        String responseText;
        ProgressDialog progress;
        JSONArray jsonArray;
        JSONObject jsonResponse;

        /**
         * ids is the comma-joined list from getIds, date is dataDate as read from the arguments,
         * and time is the four-digit hour and minute from getCurrentTime.
         */
        public UpdateAttendenceService(UserPojo userPojo, Context mContext, String date, String time, String ids) {
            this.userPojo = userPojo;
            this.mContext = mContext;
            this.ids = ids;
            this.date = date;
            this.time = time;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is not cancelable, so it stays up until onPostExecute dismisses it,
            // whatever the reply.
            progress = new ProgressDialog(mContext);
            progress.setMessage("Please wait");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            DefaultHttpClient httpClient = new DefaultHttpClient();

            // With no logged-in user, nothing is sent and responseText stays null. onPostExecute
            // then takes its "No Response" branch, which still queues the marks.
            if (userPojo != null) {

                try {
                    HttpClient client = HttpClientBuilder.create().build();

                    // The class and division are split out of the first row's className. For
                    // example, "5 - B" splits on "-" into "5 " and " B", which trim to "5" and
                    // "B". A name without a hyphen makes index [1] throw; the exception is caught
                    // below and responseText stays null. Every value is URL-encoded, so the commas
                    // in ids and the slashes in a date reach the server as data.
                    String URLwithParam = WS.LIVE_URL + WS.UPDATEPRESENLISt + "?PresentID=" + URLEncoder.encode(ids, "UTF-8") + "&Date1=" + URLEncoder.encode(date, "UTF-8") + "&Hours=" + URLEncoder.encode(time, "UTF-8") + "&Class=" + URLEncoder.encode(getClassNameDivisionName().split("-")[0].trim(), "UTF-8") + "&Div=" + URLEncoder.encode(getClassNameDivisionName().split("-")[1].trim(), "UTF-8");
                    CommonCode.logWritter("Service: " + WS.LIVE_URL + WS.UPDATEPRESENLISt + "?PresentID=" + ids + "&Date1=" + "25/5/2017" + "&Hours=" + "1616");

                    HttpPost post = new HttpPost(URLwithParam);
                    HttpResponse response = client.execute(post);
                    responseText = EntityUtils.toString(response.getEntity());
                    // Removes the double quotes, so a reply that arrives as a quoted "1" becomes
                    // the bare 1 that onPostExecute compares.
                    responseText = responseText.replace("\"", "");
                    CommonCode.logWritter("Response: " + responseText);
                    // A bare "1" or "0" is not a JSON array, so this parse throws and the catch
                    // below runs. responseText was assigned first, so onPostExecute still sees the
                    // reply.
                    jsonArray = new JSONArray(responseText);

                } catch (Exception ue) {
                    ue.printStackTrace();
                }

            }
            return null;
        }

        /**
         * Builds the custom alert from R.layout.alertdialog, whose OK button only dismisses it. It
         * calls getActivity(), so the fragment must still be attached; a detached fragment returns
         * null here.
         */
        private void showAlertDialog(String msg) {
            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                    getActivity());
            LayoutInflater layoutInflater = getActivity().getLayoutInflater();
            View view = layoutInflater.inflate(R.layout.alertdialog, null);
            alertDialogBuilder.setView(view);
            final AlertDialog alertDialog = alertDialogBuilder.create();
            TextView tetViewMessage = (TextView) view.findViewById(R.id.tetViewMessage);
            Button okButton = (Button) view.findViewById(R.id.okButton);
            tetViewMessage.setText("" + msg);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();

                }
            });
            alertDialog.show();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Dismissed before any branch runs, so the dialog never stays up behind the result
            // alert.
            if (progress.isShowing()) {
                progress.dismiss();
            }
            // A null responseText means no request was made, or the request failed before the body
            // was read.
            if (responseText != null) {
                try {
                    // "1" means the server stored the attendance.
                    if (responseText.equalsIgnoreCase("1")) {
                        //Attendance Success

                        showAlertDialog("Attendance Saved");
                        // The success branch only navigates away and leaves the offline queue
                        // untouched. Marks already saved are therefore never queued.
                        openAttendenceFragment();

                    } else if (responseText.equalsIgnoreCase("0")) {
                        //Attendance Failed
                        queueWithPending();

                        // For a "0" reply, queueWithPending has already put this save's rows at
                        // the head of the queue. This dialog only reports the failure.
                        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                getActivity());
                        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                        View view = layoutInflater.inflate(R.layout.alertdialog, null);
                        alertDialogBuilder.setView(view);
                        final AlertDialog alertDialog = alertDialogBuilder.create();
                        TextView tetViewMessage = (TextView) view.findViewById(R.id.tetViewMessage);
                        Button okButton = (Button) view.findViewById(R.id.okButton);
                        tetViewMessage.setText("Error occured");
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();

                            }
                        });
                        alertDialog.show();

                        openAttendenceFragment();


                        //OFFLINE

                        SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());

                        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
                        Gson gson = new Gson();
                        // Persists the whole queue, both the new rows and the older pending ones,
                        // under WS.OFFLINEATTENDENCE, so it survives a restart of the app.
                        String jsonofflne = gson.toJson(WS.offlineAttendencedetailsArrayList);
                        prefsEditor.putString(WS.OFFLINEATTENDENCE, jsonofflne);
                        prefsEditor.commit();
                    } else {
                        // Any reply other than "1" or "0" is queued without a dialog. The sync
                        // icon is then shown and the queue is persisted.
                        queueWithPending();
                        openAttendenceFragment();
                        // This dereferences the static dashboard instance without a null check. A
                        // NullPointerException would be caught below, and the preferences write
                        // after it would not run.
                        DashbordTeacherFragment1.objDashbordTeacherFragment1.iconSync.setVisibility(View.VISIBLE);
                        SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
                        Gson gson = new Gson();
                        String jsonofflne = gson.toJson(WS.offlineAttendencedetailsArrayList);
                        prefsEditor.putString(WS.OFFLINEATTENDENCE, jsonofflne);
                        prefsEditor.commit();
                    }
                } catch (Exception ex) {
                    // Failures inside these branches are only printed, and the teacher gets no
                    // further message.
                    ex.printStackTrace();
                }
            } else {


                // Reached when the request was never sent or failed before the body was read. The
                // dialog is followed by the same queue-and-persist steps as a failed reply.
                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        getActivity());
                LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                View view = layoutInflater.inflate(R.layout.alertdialog, null);
                alertDialogBuilder.setView(view);
                final AlertDialog alertDialog = alertDialogBuilder.create();
                TextView tetViewMessage = (TextView) view.findViewById(R.id.tetViewMessage);
                Button okButton = (Button) view.findViewById(R.id.okButton);
                tetViewMessage.setText("No Response");
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();

                    }
                });
                alertDialog.show();

                // This branch has no try around it. It queues the marks, shows the sync icon and
                // persists the queue in that order.
                queueWithPending();
                DashbordTeacherFragment1.objDashbordTeacherFragment1.iconSync.setVisibility(View.VISIBLE);
                SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
                Gson gson = new Gson();
                String jsonofflne = gson.toJson(WS.offlineAttendencedetailsArrayList);
                prefsEditor.putString(WS.OFFLINEATTENDENCE, jsonofflne);
                prefsEditor.commit();
            }
        }
    }

    /**
     * Puts the marks being taken in the offline queue, ahead of what was already pending, for a
     * save the portal did not keep.
     */
    private void queueWithPending() {
        // The old queue reference is kept before getData replaces the static list, because
        // otherwise the pending rows would be lost. For example, with 3 rows pending and 30 rows
        // taken now, the queue becomes the 30 new rows followed by the 3 old ones, 33 in all.
        ArrayList<AttendenceDetailsCL> pending = WS.offlineAttendencedetailsArrayList;
        WS.offlineAttendencedetailsArrayList = getData();
        // The queue is null when nothing has been queued in this process yet. The queue is then
        // just this save's rows.
        if (pending != null) {
            WS.offlineAttendencedetailsArrayList.addAll(pending);
        }
    }

    /**
     * Joins the adapter rows in display order, marking checked rows "p" and unchecked rows "a".
     * For example, 101 checked and 102 unchecked give "101-p,102-a". As a side effect, it also
     * reloads the shared student list from WS.OFFLINESTUDENT.
     */
    public String getIds() {
        String ids = "";
        for (final AttendenceDetailsCL p : boxAdapter.getData()) {
            // Repeated string concatenation copies the whole string for each row, so its cost
            // grows with the square of the class size.
            ids = ids + p.studentUniqueID + "-" + (p.isCheck() ? "p" : "a") + ",";
        }

        ArrayList<AttendenceDetailsCL> offlineFilteredStudentsArrayList = new ArrayList<AttendenceDetailsCL>();
        //OFFLINE

        SharedPreferences appSharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(getActivity().getApplicationContext());

        String jsonoffline = appSharedPrefs.getString(WS.OFFLINESTUDENT, "");

        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<AttendenceDetailsCL>>() {
        }.getType();
        ArrayList<AttendenceDetailsCL> offlineData = gson.fromJson(jsonoffline, type);
        // Replaces the static student list with what is stored. Gson returns null for an empty
        // stored string, so the null check below is needed.
        WS.offlineStudentsArrayList = offlineData;

        if (WS.offlineStudentsArrayList != null) {
            for (AttendenceDetailsCL objAttendenceDetailsCL : WS.offlineStudentsArrayList) {
                if (objAttendenceDetailsCL.className.equalsIgnoreCase("1" + "-A")) {

                    objAttendenceDetailsCL.setAcount(1);
                    objAttendenceDetailsCL.setPcount(3);
                    offlineFilteredStudentsArrayList.add(objAttendenceDetailsCL);

                }
            }
        }

        // Drops the trailing comma. If the adapter has no rows, ids is "", substring(0, -1) throws
        // StringIndexOutOfBoundsException, and the save click handler catches it.
        return ids.substring(0, ids.length() - 1);
    }

    /**
     * Returns the className of the first adapter row, or "" if there are no rows. Rows built by
     * FetchStudentsService carry the "class - div" form that UpdateAttendenceService splits on
     * "-".
     */
    public String getClassNameDivisionName() {
        String className = "";
        for (final AttendenceDetailsCL p : boxAdapter.getData()) {
            className = p.className;
            break;
        }

        return className;
    }

    /**
     * Same format as getIds(), but built from the given list and its check field. An empty list
     * throws in the same way on the trailing-comma substring.
     */
    public String getIds(ArrayList<AttendenceDetailsCL> offlineData) {
        String ids = "";
        for (final AttendenceDetailsCL p : offlineData) {
            ids = ids + p.studentUniqueID + "-" + (p.check ? "p" : "a") + ",";
        }

        return ids.substring(0, ids.length() - 1);
    }


    /**
     * Makes two passes because the totals are known only after every row has been seen. For
     * example, 30 rows with 27 checked stamp pCount 27 and aCount 3 on every row. The rows from
     * boxAdapter.getData() are changed in place, and those same references are returned.
     */
    public ArrayList<AttendenceDetailsCL> getData() {
        ArrayList<AttendenceDetailsCL> offlineAttendencedetailsArrayListList = new ArrayList<>();
        int aCount = 0;
        int pCount = 0;
        for (final AttendenceDetailsCL p : boxAdapter.getData()) {
            // Each row's date becomes dataDate, a hyphen and the current hhmm, for example
            // dataDate + "-1616".
            p.date = dataDate + "-" + getCurrentTime();
            if (p.check) {
                pCount++;
            } else {
                p.flag = 0;
                aCount++;
            }
        }
        // Runs after the counting loop, so every row receives the final totals rather than a
        // running count.
        for (final AttendenceDetailsCL p : boxAdapter.getData()) {
            p.aCount = aCount;
            p.pCount = pCount;
            offlineAttendencedetailsArrayListList.add(p);
        }

        return offlineAttendencedetailsArrayListList;
    }

    /**
     * Takes over the back key while this fragment is showing. The root view has to be focusable in
     * touch mode and hold focus, or it never receives key events.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getView() != null) {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only ACTION_UP is handled, so one press acts once rather than on both the
                    // down and the up event.
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) // If the back button was pressed
                    {
                        // The sync icon matches the queue: visible when the queue has rows, gone
                        // when it is empty. If the queue is null, the icon is left as it is.
                        if (WS.offlineAttendencedetailsArrayList != null) {
                            if (WS.offlineAttendencedetailsArrayList.size() != 0) {
                                DashbordTeacherFragment1.objDashbordTeacherFragment1.iconSync.setVisibility(View.VISIBLE);
                            } else {
                                DashbordTeacherFragment1.objDashbordTeacherFragment1.iconSync.setVisibility(View.GONE);
                            }
                        }
                        // Returning true consumes the back press, so the activity does not also
                        // handle it.
                        openAttendenceFragment();
                        // handle back button
                        return true;

                    }
                    return false;
                }
            });
        }
    }


    /**
     * Fields shared by the click handler and the AsyncTasks, all used on the main thread.
     */
    ListView faqList;
    ArrayList<StudentPojo> products = new ArrayList<StudentPojo>();
    /**
     * Its rows are the source for getIds, getData and getClassNameDivisionName, so it must be set
     * before Save is pressed.
     */
    CardViewDataAdapter boxAdapter;
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Read from the "date" argument in onCreateView and sent as Date1 with the save.
     */
    String dataDate;

    /**
     * Copies the picked year, month and day into myCalendar, then calls updateLabel.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        }

    };

    static final int DATE_DIALOG_ID = 999;
    private int year;
    private int month;
    private int day;
    AttendenceDetailsAdapter objAttendenceDetailsAdapter;
    String classList[];
    /**
     * The roster that FetchStudentsService fills. After a successful load,
     * WS.offlineDownloadeddetailsArrayList refers to this same list.
     */
    ArrayList<AttendenceDetailsCL> CustomerdetailsArrayList = new ArrayList<AttendenceDetailsCL>();

    ArrayList<AttendenceDetailsCL> dataList;
    Adapter adapter;
    RecyclerView listviewStudents;
    ListView listviewClasses;
    Button btnSave;
    TextView textViewStatus;

    private ArrayList<AttendanceClassListVO> datesListAl;

    public TakeAttendenceFragment newInstance(ArrayList<AttendenceDetailsCL> dataList, String dataDate) {
        TakeAttendenceFragment mFragment = new TakeAttendenceFragment();
        this.dataList = dataList;
        this.dataDate = dataDate;
        objTakeAttendenceFragment = mFragment;
        return mFragment;
    }

    TakeAttendenceFragment objTakeAttendenceFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // The arguments must carry "list", a Gson JSON array of AttendenceDetailsCL, and "date".
        // Without a bundle, getArguments() is null and the first bundle.get throws.
        View rootView = inflater.inflate(R.layout.teacher_monthaly_attendence_fragment, container, false);
        listviewStudents = (RecyclerView) rootView.findViewById(R.id.listviewStudents);
        Bundle bundle = getArguments();
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<AttendenceDetailsCL>>() {
        }.getType();
        // Gson returns null for an empty string, and the adapter then receives a null list.
        String dataString = (String) bundle.get("list");
        ArrayList<AttendenceDetailsCL> dataListPassed = gson.fromJson(dataString, type);
        dataList = dataListPassed;
        dataDate = (String) bundle.get("date");
        btnSave = (Button) rootView.findViewById(R.id.btnSave);
        textViewStatus = (TextView) rootView.findViewById(R.id.textViewStatus);
        listviewStudents.setVisibility(View.VISIBLE);
        btnSave.setVisibility(View.VISIBLE);


        datesListAl = new ArrayList<AttendanceClassListVO>();

        // The offline label is set once, 100 ms after the view is created, and is not updated if
        // connectivity changes later.
        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            public void run() {
                if (isNetworkAvailable()) {
                    textViewStatus.setVisibility(View.GONE);
                } else {
                    textViewStatus.setVisibility(View.VISIBLE);
                }
            }
        }, 100);


        // The adapter is built from the passed list and then also handed it through updateList.
        boxAdapter = new CardViewDataAdapter(getActivity(), dataList);
        listviewStudents.setAdapter(boxAdapter);
        listviewStudents.setLayoutManager(new LinearLayoutManager(getActivity()));
        boxAdapter.updateList(dataList);

        objAttendenceDetailsAdapter = new AttendenceDetailsAdapter(getActivity().getApplicationContext());

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Computed before the network check, so an empty roster throws here. The catch
                    // at the end of the handler swallows it, and nothing is saved or queued.
                    String ids = getIds();
                    if (isNetworkAvailable()) {

                        // The marks travel in the URL query, so lists over 2000 characters are
                        // refused before sending and are not queued. Each entry is the ID plus 3
                        // characters; with 6-character IDs, 222 students give 1997 characters and
                        // 223 give 2006.
                        if(ids.length() > 2000){

                            // Navigates away first, then shows the limit message.
                            openAttendenceFragment();
                            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                    getActivity());
                            LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                            View view = layoutInflater.inflate(R.layout.alertdialog, null);
                            alertDialogBuilder.setView(view);
                            final AlertDialog alertDialog = alertDialogBuilder.create();
                            TextView tetViewMessage = (TextView) view.findViewById(R.id.tetViewMessage);
                            Button okButton = (Button) view.findViewById(R.id.okButton);
                            tetViewMessage.setText("Couldnot upload attendance.Data exceeds limit");
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();

                                }
                            });
                            alertDialog.show();
                        }else{
                            // The date is sent as read from the arguments, and the time is taken
                            // at the moment of the click.
                            new UpdateAttendenceService(WS.objUserPojo, getActivity(), dataDate, getCurrentTime(), ids).execute();
                        }

                    } else {


                        //OFFLINE UPLOAD
                        WS.offlineAttendencedetailsArrayList = getData();
                        // Offline, the in-memory queue is replaced by this save's rows, and the
                        // stored queue is then appended from disk. The disk copy, not memory, is
                        // what gets merged.
                        SharedPreferences appSharedPrefs = PreferenceManager
                                .getDefaultSharedPreferences(getActivity().getApplicationContext());
                        String jsonoffline = appSharedPrefs.getString(WS.OFFLINEATTENDENCE, "");
                        // An empty stored string means nothing has been queued yet. Both branches
                        // end by writing the current queue back under WS.OFFLINEATTENDENCE.
                        if (jsonoffline.length() != 0) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<ArrayList<AttendenceDetailsCL>>() {
                            }.getType();
                            ArrayList<AttendenceDetailsCL> offlineData = gson.fromJson(jsonoffline, type);
                            // Stored rows are appended after the new ones, the same order that
                            // queueWithPending uses.
                            if (offlineData.size() != 0) {
                                ArrayList<AttendenceDetailsCL> offlineFilteredStudentsArrayList = offlineData;
                                WS.offlineAttendencedetailsArrayList.addAll(offlineFilteredStudentsArrayList);
                            }

                            SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
                            Gson gson2 = new Gson();
                            String jsonofflne = gson2.toJson(WS.offlineAttendencedetailsArrayList);
                            prefsEditor.putString(WS.OFFLINEATTENDENCE, jsonofflne);
                            prefsEditor.commit();
                        } else {
                            SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
                            Gson gson2 = new Gson();
                            String jsonofflne = gson2.toJson(WS.offlineAttendencedetailsArrayList);
                            prefsEditor.putString(WS.OFFLINEATTENDENCE, jsonofflne);
                            prefsEditor.commit();
                        }

                        // Confirms the offline save. The rows remain queued until a sync elsewhere
                        // sends them.
                        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                getActivity());
                        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                        View view = layoutInflater.inflate(R.layout.alertdialog, null);
                        alertDialogBuilder.setView(view);
                        final AlertDialog alertDialog = alertDialogBuilder.create();
                        TextView tetViewMessage = (TextView) view.findViewById(R.id.tetViewMessage);
                        Button okButton = (Button) view.findViewById(R.id.okButton);
                        tetViewMessage.setText("Data saved offline");
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();

                            }
                        });
                        alertDialog.show();

                        // The icon signals pending work. The navigation and visibility changes
                        // that follow run after the queue is already persisted.
                        DashbordTeacherFragment1.objDashbordTeacherFragment1.iconSync.setVisibility(View.VISIBLE);
                        openAttendenceFragment();
                        listviewStudents.setVisibility(View.GONE);
                        btnSave.setVisibility(View.GONE);
                        listviewClasses.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });
        return rootView;
    }


    /**
     * True when an active network is connected. This does not mean the portal is reachable, which
     * is why failed requests are also queued.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void updateLabel() {

        String myFormat = "d/M/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

    }


    /**
     * Hour and minute as four digits. 16:16 gives "1616", and 9:05 gives "0905".
     */
    public String getCurrentTime() {
        // HOUR_OF_DAY runs from 0 to 23, so the result is 24-hour time.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int mint = Calendar.getInstance().get(Calendar.MINUTE);
        return String.format(Locale.US, "%02d%02d", hour, mint);
    }


    /**
     * Reloads the stored roster, keeps the rows whose className matches case-insensitively and
     * sorts them. It then rebuilds the list adapter 100 ms later.
     */
    public void showOfflineList(String className) {
        Toast.makeText(getActivity(), "Offline Data loaded", Toast.LENGTH_SHORT).show();
        //OFFLINE DATA LOAD
        ArrayList<AttendenceDetailsCL> offlineFilteredStudentsArrayList = new ArrayList<AttendenceDetailsCL>();
        //OFFLINE

        SharedPreferences appSharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(getActivity().getApplicationContext());

        String jsonoffline = appSharedPrefs.getString(WS.OFFLINESTUDENT, "");

        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<AttendenceDetailsCL>>() {
        }.getType();
        ArrayList<AttendenceDetailsCL> offlineData = gson.fromJson(jsonoffline, type);
        WS.offlineStudentsArrayList = offlineData;

        if (WS.offlineStudentsArrayList != null) {
            for (AttendenceDetailsCL objAttendenceDetailsCL : WS.offlineStudentsArrayList) {
                // A stored row with a null className would throw a NullPointerException here, and
                // this method has no catch.
                if (objAttendenceDetailsCL.className.equalsIgnoreCase(className)) {
                    offlineFilteredStudentsArrayList.add(objAttendenceDetailsCL);
                }
            }
        }

        btnSave.setVisibility(View.VISIBLE);
        // The ordering comes from CustomComparator.
        Collections.sort(offlineFilteredStudentsArrayList, new CustomComparator());
        listviewStudents.setVisibility(View.VISIBLE);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                boxAdapter = new CardViewDataAdapter(getActivity(), dataList);

                listviewStudents.setAdapter(boxAdapter);
                listviewStudents.setLayoutManager(new LinearLayoutManager(getActivity()));
                boxAdapter.updateList(dataList);
            }
        }, 100);
    }

    /**
     * Hands control back to the dashboard through callFragment(0). Nothing happens while the
     * static dashboard reference is null.
     */
    public void openAttendenceFragment() {
        if (DashbordTeacherFragment1.objDashbordTeacherFragment1 != null) {
            DashbordTeacherFragment1.objDashbordTeacherFragment1.callFragment(0);

        }
    }


    /**
     * Asks the portal whether attendance exists for a class, division and date. An empty array
     * shows "No Data", a first element whose message is "No Records Found" loads the roster, and
     * anything else reports that attendance was already taken.
     */
    class FetchAttendenceService extends AsyncTask<Void, Void, Void> {
        UserPojo userPojo;
        Context mContext;
        String className;
        String div;
        String date;
        /**
         * A 1-based position: classList[pos - 1] gives the "class - div" entry whose roster is
         * loaded.
         */
        int pos;
        ProgressDialog progress;
        JSONArray jsonArray;
        JSONObject jsonResponse;

        public FetchAttendenceService(UserPojo userPojo, Context mContext, String className, String div, String date, int pos) {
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
            progress = new ProgressDialog(mContext);
            progress.setMessage("Please wait");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            DefaultHttpClient httpClient = new DefaultHttpClient();

            if (userPojo != null) {

                try {
                    HttpClient client = HttpClientBuilder.create().build();
                    // Each parameter is URL-encoded, so spaces and slashes in the class, division
                    // or date are sent as data.
                    String URLwithParam = WS.LIVE_URL + WS.GETATTENDENCELIST + "?Class=" + URLEncoder.encode(className, "UTF-8") + "&Div=" + URLEncoder.encode(div, "UTF-8") + "&Date1=" + URLEncoder.encode(date, "UTF-8");
                    CommonCode.logWritter("Service: " + WS.LIVE_URL + WS.GETSTUDENTSLIST + "?Number=" + userPojo.getNumber() + "&AppId=" + userPojo.getAppId());

                    HttpPost post = new HttpPost(URLwithParam);
                    HttpResponse response = client.execute(post);
                    String responce = EntityUtils.toString(response.getEntity());
                    CommonCode.logWritter("Response: " + responce);
                    // A reply that is not a JSON array leaves jsonArray null, and onPostExecute
                    // shows "No Response".
                    jsonArray = new JSONArray(responce);

                } catch (Exception ue) {
                    ue.printStackTrace();
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (progress.isShowing()) {
                progress.dismiss();
            }
            // jsonArray is non-null only when the request succeeded and its body parsed as an
            // array.
            if (jsonArray != null) {
                try {
                    // An empty array means the server returned nothing for this class and date.
                    if (jsonArray.length() == 0) {
                        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                getActivity());
                        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                        View view = layoutInflater.inflate(R.layout.alertdialog, null);
                        alertDialogBuilder.setView(view);
                        final AlertDialog alertDialog = alertDialogBuilder.create();
                        TextView tetViewMessage = (TextView) view.findViewById(R.id.tetViewMessage);
                        Button okButton = (Button) view.findViewById(R.id.okButton);
                        tetViewMessage.setText("No Data");
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();

                            }
                        });
                        alertDialog.show();
                    } else if (new JSONObject(jsonArray.get(0).toString()).getString("message").equalsIgnoreCase("No Records Found")) {
                        // No attendance yet for this class and date, so load its students
                        new FetchStudentsService(WS.objUserPojo, getActivity(), classList[pos - 1].split("-")[0].trim(), classList[pos - 1].split("-")[1].trim()).execute();
                    } else {
                        // Any first element whose message differs from "No Records Found" counts
                        // as existing attendance. If that element has no "message" key, getString
                        // throws, and the catch below ends the task without a dialog.
                        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                getActivity());
                        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                        View view = layoutInflater.inflate(R.layout.alertdialog, null);
                        alertDialogBuilder.setView(view);
                        final AlertDialog alertDialog = alertDialogBuilder.create();
                        TextView tetViewMessage = (TextView) view.findViewById(R.id.tetViewMessage);
                        Button okButton = (Button) view.findViewById(R.id.okButton);
                        tetViewMessage.setText("Attendence has already taken");
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();

                            }
                        });
                        alertDialog.show();
                    }
                } catch (Exception e) {
                    // Only printed, so a malformed first element leaves the teacher with no
                    // message.
                    e.printStackTrace();
                }
            } else {
                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        getActivity());
                LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                View view = layoutInflater.inflate(R.layout.alertdialog, null);
                alertDialogBuilder.setView(view);
                final AlertDialog alertDialog = alertDialogBuilder.create();
                TextView tetViewMessage = (TextView) view.findViewById(R.id.tetViewMessage);
                Button okButton = (Button) view.findViewById(R.id.okButton);
                tetViewMessage.setText("No Response");
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();

                    }
                });
                alertDialog.show();
            }
        }
    }


    /**
     * Loads a class roster and turns each student into a row that starts marked present. The
     * roster is cached under WS.OFFLINEDOWNLOADEDLIST, and when there is no response the last
     * cached roster is read back instead.
     */
    class FetchStudentsService extends AsyncTask<Void, Void, Void> {
        UserPojo userPojo;
        Context mContext;
        String className;
        String div;
        ProgressDialog progress;
        JSONArray jsonArray;
        JSONObject jsonResponse;

        public FetchStudentsService(UserPojo userPojo, Context mContext, String className, String div) {
            this.userPojo = userPojo;
            this.mContext = mContext;
            this.className = className;
            this.div = div;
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
            DefaultHttpClient httpClient = new DefaultHttpClient();

            if (userPojo != null) {

                try {
                    HttpClient client = HttpClientBuilder.create().build();
                    // Class and Div are the trimmed halves of a "class - div" entry, URL-encoded.
                    String URLwithParam = WS.LIVE_URL + WS.GETSTUDENTSLIST + "?Class=" + URLEncoder.encode(className, "UTF-8") + "&Div=" + URLEncoder.encode(div, "UTF-8");
                    CommonCode.logWritter("Service: " + WS.LIVE_URL + WS.GETSTUDENTSLIST + "?Number=" + userPojo.getNumber() + "&AppId=" + userPojo.getAppId());

                    HttpPost post = new HttpPost(URLwithParam);
                    HttpResponse response = client.execute(post);
                    String responce = EntityUtils.toString(response.getEntity());
                    CommonCode.logWritter("Response: " + responce);
                    jsonArray = new JSONArray(responce);

                } catch (Exception ue) {
                    ue.printStackTrace();
                }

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
                    if (jsonArray.length() == 0) {
                        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                getActivity());
                        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                        View view = layoutInflater.inflate(R.layout.alertdialog, null);
                        alertDialogBuilder.setView(view);
                        final AlertDialog alertDialog = alertDialogBuilder.create();
                        TextView tetViewMessage = (TextView) view.findViewById(R.id.tetViewMessage);
                        Button okButton = (Button) view.findViewById(R.id.okButton);
                        tetViewMessage.setText("No Data");
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();

                            }
                        });
                        alertDialog.show();
                    } else {
                        // Both lists are cleared before refilling, so loading a class twice does
                        // not duplicate students.
                        products.clear();
                        CustomerdetailsArrayList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = new JSONObject(jsonArray.get(i).toString());

                            AttendenceDetailsCL objAttendenceDetailsCL = new AttendenceDetailsCL();

                            // Each of RollNo, UniqueId and Name must be present. If one is
                            // missing, getString throws and the load stops, keeping only the rows
                            // added so far.
                            objAttendenceDetailsCL.studentRollNo = obj.getString("RollNo");
                            objAttendenceDetailsCL.studentUniqueID = obj.getString("UniqueId");
                            objAttendenceDetailsCL.studentName = obj.getString("Name");
                            objAttendenceDetailsCL.flag = 1;
                            // Every student starts present, with flag 1, so only absentees need to
                            // be unticked.
                            objAttendenceDetailsCL.setCheck(true);
                            // For example, class "5" and division "B" give "5 - B", the form
                            // getClassNameDivisionName returns and the save request splits again.
                            objAttendenceDetailsCL.className = className + " - " + div;

                            CustomerdetailsArrayList.add(objAttendenceDetailsCL);
                        }
                        // Records the roster size in the shared WS field.
                        WS.STUDENTLISTSIZE = CustomerdetailsArrayList.size();
                        Collections.sort(dataList, new CustomComparator());
                        listviewStudents.setVisibility(View.VISIBLE);
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                boxAdapter = new CardViewDataAdapter(getActivity(), dataList);
                                listviewStudents.setAdapter(boxAdapter);
                                listviewStudents.setLayoutManager(new LinearLayoutManager(getActivity()));
                                listviewStudents.setVisibility(View.VISIBLE);
                                boxAdapter.updateList(dataList);
                            }
                        }, 100);
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                            }
                        });


                        //OFFLINE DOWNLOAD

                        // The old shared list is emptied unless it is already this list, which
                        // would wipe the students just loaded.
                        if (WS.offlineDownloadeddetailsArrayList != null && WS.offlineDownloadeddetailsArrayList != CustomerdetailsArrayList) {
                            WS.offlineDownloadeddetailsArrayList.clear();
                        }
                        // From here on, the static cache and CustomerdetailsArrayList are the same
                        // list object.
                        WS.offlineDownloadeddetailsArrayList = CustomerdetailsArrayList;
                        // Persists the roster as JSON so that a later load with no response can
                        // fall back to it.
                        SharedPreferences appSharedPrefs = PreferenceManager
                                .getDefaultSharedPreferences(getActivity().getApplicationContext());
                        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
                        Gson gson = new Gson();
                        String jsonofflne = gson.toJson(WS.offlineDownloadeddetailsArrayList);
                        prefsEditor.putString(WS.OFFLINEDOWNLOADEDLIST, jsonofflne);
                        prefsEditor.commit();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        getActivity());
                LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                View view = layoutInflater.inflate(R.layout.alertdialog, null);
                alertDialogBuilder.setView(view);
                final AlertDialog alertDialog = alertDialogBuilder.create();
                TextView tetViewMessage = (TextView) view.findViewById(R.id.tetViewMessage);
                Button okButton = (Button) view.findViewById(R.id.okButton);
                tetViewMessage.setText("No Response");
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();

                    }
                });
                alertDialog.show();
                //OFFLINE DOWNLOAD
                try {
                    // Fallback when no roster arrived. The list is cleared first, and since
                    // CustomerdetailsArrayList may be the same object as
                    // WS.offlineDownloadeddetailsArrayList, that static cache is emptied in memory
                    // too.
                    btnSave.setVisibility(View.VISIBLE);
                    products.clear();
                    // Clears the list object in place before the field is pointed at the cached
                    // copy below.
                    CustomerdetailsArrayList.clear();

                    SharedPreferences appSharedPrefs = PreferenceManager
                            .getDefaultSharedPreferences(getActivity().getApplicationContext());

                    String jsonoffline = appSharedPrefs.getString(WS.OFFLINEDOWNLOADEDLIST, "");

                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<AttendenceDetailsCL>>() {
                    }.getType();
                    // The cached roster becomes the shared offline queue. With nothing cached,
                    // Gson returns null here.
                    WS.offlineAttendencedetailsArrayList = gson.fromJson(jsonoffline, type);

                    // CustomerdetailsArrayList and the static queue are now the same list, so
                    // sorting one reorders the other.
                    CustomerdetailsArrayList = WS.offlineAttendencedetailsArrayList;
                    // With a null cache, the sort throws and the catch below ends the fallback.
                    Collections.sort(CustomerdetailsArrayList, new CustomComparator());

                    listviewStudents.setVisibility(View.VISIBLE);
                    boxAdapter = new CardViewDataAdapter(getActivity(), dataList);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * A BaseAdapter over question-and-answer items shown with the quest_ans layout. Its list
     * starts empty and is filled through the reference that getFaqList returns.
     */
    class Adapter extends BaseAdapter {
        Context mContext;
        /**
         * getCount, getItem and getView all read this list, so changes made through getFaqList
         * show after the next refresh.
         */
        ArrayList<FAQPojo> faqList = new ArrayList<FAQPojo>();

        public Adapter(Context context) {
            mContext = context;


        }

        public ArrayList<FAQPojo> getFaqList() {
            return faqList;
        }

        @Override
        public int getCount() {
            return faqList.size();
        }

        @Override
        public Object getItem(int position) {
            return faqList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, final View view, ViewGroup parent) {
            ViewHolder holder;

            View grid;

            // A view is inflated only when none is recycled. Its holder is kept in the tag, so
            // rebinding skips findViewById.
            if (view == null) {
                // if it's not recycled, initialize some attributes


                LayoutInflater inflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                grid = inflater.inflate(R.layout.quest_ans, null);
                holder = new ViewHolder();
                holder.quest = (TextView) grid.findViewById(R.id.quest);
                holder.ans = (TextView) grid.findViewById(R.id.ans);


                // Stores the holder on the view, where the else branch reads it back when the view
                // is reused.
                grid.setTag(holder);


            } else {
                grid = view;
                holder = (ViewHolder) grid.getTag();
            }


            // Each bind rewrites both texts with their prefixes, so a reused view never shows the
            // previous item.
            holder.quest.setText("Q?: " + faqList.get(position).getQuestion());
            holder.ans.setText("Answer: " + faqList.get(position).getAnswer());


            return grid;
        }

        /**
         * Caches the two text views of one row.
         */
        class ViewHolder {
            TextView quest;
            TextView ans;


        }
    }



}
