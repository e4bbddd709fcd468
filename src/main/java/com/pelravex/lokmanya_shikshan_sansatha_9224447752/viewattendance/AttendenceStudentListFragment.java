/*
 * Shows one class, division and date's attendance as a sorted student list and lets the teacher
 * edit and resend it. onCreateView reads the arguments, fills the header counts, then either posts
 * to the student-list web service and builds the list in networkResponceSuccess, or, offline,
 * rebuilds it from the attendance JSON kept in shared preferences. The edit menu item sets the
 * static canEditAttendance flag and reveals the save button. Saving packs the adapter's rows into
 * an ID string that UpdateAttendenceService posts; any reply other than "1" stores
 * WS.offlineAttendencedetailsArrayList under the same preference key the offline path reads.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.viewattendance;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.ConstatCode.CommonCode;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.POJO.UserPojo;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.TeacherNavigation;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.WS;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.NetworkResponceListner;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.Params_POJO;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.PostResponseAsync;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.offline.models.AttendenceDetailsCL;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.viewattendance.model.AttendanceClassListVO;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.impl.client.HttpClientBuilder;
import cz.msebera.android.httpclient.util.EntityUtils;
import cz.msebera.android.httpclient.conn.ssl.DefaultHostnameVerifier;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reply to the student-list request comes back through the NetworkResponceListner callbacks
 * below, which append to studentListAl and bind classListAdapter.
 */
public class AttendenceStudentListFragment extends Fragment implements NetworkResponceListner {
    private View view;
    private TextView classNameTv, totalCountTV, totalPresentTV, totalAbsentTV;
    private ListView studentList;
    private String className, division, date, totalPresent, totalAbsent;
    /**
     * Created fresh in initialization on every onCreateView, so a reload never stacks rows on an
     * earlier list; filled by the online reply or the offline filter, then sorted by status.
     */
    private ArrayList<AttendanceClassListVO> studentListAl;
    ClassListAdapter classListAdapter;
    View divider;
    /**
     * Public and static, so one value is shared by every instance of this fragment and is readable
     * from other classes; it is reset on each new view and set true only by the edit menu item.
     */
    public static boolean canEditAttendance = false;
    ProgressBar progressBar;
    LinearLayout linearLayout;
    Button save_editAttendance;
    /**
     * Written by UpdateAttendenceService in the background and logged again in onPostExecute; kept
     * on the fragment so both steps see the same URL.
     */
    String URLwithParam;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.attendence_student_list_fragment, null);
        setHasOptionsMenu(true);
        // Each new view starts read-only, because the static flag may still be true from an
        // earlier screen.
        canEditAttendance = false;
        save_editAttendance = (Button) view.findViewById(R.id.save_attendance);
        save_editAttendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Built before the network check from the adapter's current rows, so it
                    // carries any changes made in the list since it was shown.
                    String ids = getIds();
                    if (isNetworkAvailable()) {
                        // The ids travel raw in the query string, so past 2000 characters the save
                        // is refused with a dialog instead of sent. Each row costs its unique ID
                        // plus three characters, e.g. ID 1234 present adds "1234-p,", seven
                        // characters.
                        if (ids.length() > 2000) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                            View view = getActivity().getLayoutInflater().inflate(R.layout.alertdialog, null);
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
                        } else {
                            // The argument date and the four-digit time from getCurrentTime go
                            // with the ids; class and division are read back from the adapter's
                            // first row inside the task. With no network the click does nothing.
                            new UpdateAttendenceService(WS.objUserPojo, getActivity(), date, getCurrentTime(), ids).execute();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Must run before initialization, which writes className, division and the two counts into
        // the header views.
        getIntentData();
        initialization();
        if (isNetworkAvailable()) {
            // Class and division are URL-encoded; the date's '/' goes into the URL as it stands.
            String url = WS.LIVE_URL + WS.ATT_STUDENT_LIST + "?Class=" + CommonCode.encode(className) + "&Div=" + CommonCode.encode(division) + "&Date1=" + date;
            Params_POJO paramsPOJO = new Params_POJO();
            paramsPOJO.setData("");
            paramsPOJO.setUrl(url);
            // The reply arrives in networkResponceSuccess or networkResponceFailure; until then
            // the list stays unbound and classListAdapter stays null.
            PostResponseAsync postResponseAsync = new PostResponseAsync(getActivity(),
                    AttendenceStudentListFragment.this);
            postResponseAsync.setResponseListener(this);
            postResponseAsync.execute(paramsPOJO);
        } else {
            // Offline: the list is rebuilt synchronously from the JSON array stored under
            // WS.OFFLINEATTENDENCE, so the progress bar is shown and hidden again within this
            // method.
            progressBar.setVisibility(View.VISIBLE);
            SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
            String data = appSharedPrefs.getString(WS.OFFLINEATTENDENCE, "");
            String[] data1 = data.split(",");
            ArrayList<AttendenceDetailsCL> offlineFilteredStudentsArrayList = new ArrayList<AttendenceDetailsCL>();
            // Stored dates use d/M/yyyy, e.g. "25/5/2017", without zero padding.
            DateFormat inputFormat = new SimpleDateFormat("d/M/yyyy");
            DateFormat outputFormat = new SimpleDateFormat("EEE, dd MMM yyyy");
            try {
                // An empty or unparsable stored string throws JSONException here, which leaves the
                // list empty but still shows it with its header.
                JSONArray jsonarray = new JSONArray(data);
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                    //Now filtering records for particular date
                    Date date1 = null;
                    try {
                        // The stored date may carry a suffix after '-', so only the text before
                        // the first '-' is parsed and compared, e.g. "25/5/2017-0905" yields
                        // "25/5/2017".
                        date1 = inputFormat.parse(jsonobject.getString("date").split("-")[0]);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    String outputDateStr = outputFormat.format(date1);
                    // A record matches when that date text equals the argument date exactly and
                    // className equals "class - division" ignoring case, e.g. "25/5/2017" and "5 -
                    // A". The match is textual, so "05/05/2017" would not match "5/5/2017".
                    if (date.equals(jsonobject.getString("date").split("-")[0].trim()) && jsonobject.getString("className").equalsIgnoreCase(className + " - " + division)) {
                        AttendanceClassListVO attendanceStudentListVO = new AttendanceClassListVO();
                        attendanceStudentListVO.setStudentMobileNumber("");
                        attendanceStudentListVO.setStudentName(jsonobject.getString("studentName"));
                        // The combined label is split at '-' back into its two fields, e.g. "5 -
                        // A" gives class "5" and division "A".
                        attendanceStudentListVO.setClassName(jsonobject.getString("className").split("-")[0].trim());
                        attendanceStudentListVO.setDivision(jsonobject.getString("className").split("-")[1].trim());
                        attendanceStudentListVO.setStudentUniqueId(jsonobject.getString("studentUniqueID"));
                        // The stored check flag "true" becomes "p" and anything else "a", the same
                        // codes getIds writes when saving.
                        attendanceStudentListVO.setStudentStatus("true".equals(jsonobject.getString("check")) ? "p" : "a");
                        attendanceStudentListVO.setStudentMessage("");
                        attendanceStudentListVO.setStudentRollNo(jsonobject.getString("studentRollNo"));
                        studentListAl.add(attendanceStudentListVO);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Plain string order puts "a" before "p", so absent students come first.
            Collections.sort(studentListAl, new CustomComparator());


            // Built the same way as in networkResponceSuccess; the save button, getIds and the
            // edit menu all depend on classListAdapter being set.
            classListAdapter = new ClassListAdapter(getActivity(), R.layout.attendence_student_list_row_layout, studentListAl, AttendenceAdapterAccesedFrom.STUDENT_LIST_FRAGMENT);
            studentList.setAdapter(classListAdapter);
            progressBar.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
            studentList.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);

        }
        return view;
    }

    /**
     * The fields stay null when there are no arguments or no CLASS_NAME key; initialization then
     * parses the two counts, so callers must supply all five keys with numeric counts.
     */
    private void getIntentData() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("CLASS_NAME")) {
            className = bundle.getString("CLASS_NAME");
            division = bundle.getString("CLASS_DIVISION");
            date = bundle.getString("CLASS_DATE");
            totalPresent = bundle.getString("PRESENT_COUNT");
            totalAbsent = bundle.getString("ABSENT_COUNT");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.edit_menu_layout, menu);
        // Only the first item of edit_menu_layout is toggled: visible online, hidden offline,
        // decided once when the menu is created.
        MenuItem mItem = menu.getItem(0);
        if (isNetworkAvailable())
            mItem.setVisible(true);
        else
            mItem.setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag;
        switch (item.getItemId()) {
            case R.id.edit_attendance:
                try {
                    // Sets the shared flag and shows the save button, then redraws the rows. If no
                    // adapter exists yet, e.g. the reply has not arrived, the NullPointerException
                    // is caught after the flag and button are already set.
                    canEditAttendance = true;
                    save_editAttendance.setVisibility(View.VISIBLE);
                    classListAdapter.notifyDataSetChanged();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                flag = true;
                break;

            default:
                flag = super.onOptionsItemSelected(item);
                break;
        }
        return flag;
    }

    private void initialization() {
        studentList = (ListView) view.findViewById(R.id.attendence_student_list);
        studentListAl = new ArrayList<>();
        divider = view.findViewById(R.id.view);

        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        linearLayout = (LinearLayout) view.findViewById(R.id.second);
        classNameTv = (TextView) view.findViewById(R.id.attendence_student_class_name);
        // Each header view's layout text serves as a label, and the value is appended to it, e.g.
        // a label "Class: " becomes "Class: 5 - A".
        classNameTv.setText(classNameTv.getText() + className + " - " + division);
        // The total is absent plus present, e.g. "3" and "27" give 30; both strings must parse as
        // integers or this throws.
        int total = Integer.parseInt(totalAbsent) + Integer.parseInt(totalPresent);
        totalCountTV = (TextView) view.findViewById(R.id.attendence_student_class_count);
        totalCountTV.setText(totalCountTV.getText() + Integer.toString(total));
        totalPresentTV = (TextView) view.findViewById(R.id.attendence_student_present);
        totalPresentTV.setText(totalPresentTV.getText() + totalPresent);
        totalPresentTV.setTextColor(getResources().getColor(R.color.forest_green));
        totalAbsentTV = (TextView) view.findViewById(R.id.attendence_student_absent);
        totalAbsentTV.setText(totalAbsentTV.getText() + totalAbsent);
        totalAbsentTV.setTextColor(getResources().getColor(R.color.crimson_red));

    }

    /**
     * One-button dialog built from R.layout.alertdialog, whose OK button only dismisses it.
     */
    private void showAlertDialog(String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.alertdialog, null);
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
    public void networkResponceSuccess(String response) {
        // Ignores a reply that lands after the fragment is detached, since getActivity would
        // return null and the views would no longer be on screen.
        if (!isAdded()) {
            return;
        }
        // A body containing "OK" only shows the progress bar; it is hidden again at the end of
        // this method.
        if (response.contains("OK")) {
            progressBar.setVisibility(View.VISIBLE);
        }
        try {
            // The reply must be a JSON array of student objects. A parse error stops at the
            // failing record and keeps the rows already added, which are still sorted and shown.
            JSONArray jsonarray = new JSONArray(response);
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonobject = jsonarray.getJSONObject(i);
                AttendanceClassListVO attendanceStudentListVO = new AttendanceClassListVO();
                attendanceStudentListVO.setStudentMobileNumber(jsonobject.getString("MobileNo"));
                attendanceStudentListVO.setStudentName(jsonobject.getString("Name"));
                attendanceStudentListVO.setClassName(jsonobject.getString("Class"));
                attendanceStudentListVO.setDivision(jsonobject.getString("StdDiv"));
                attendanceStudentListVO.setStudentUniqueId(jsonobject.getString("UniqueId"));
                attendanceStudentListVO.setStudentStatus(jsonobject.getString("status"));
                attendanceStudentListVO.setStudentMessage(jsonobject.getString("message"));
                attendanceStudentListVO.setStudentRollNo(jsonobject.getString("RollNo"));
                studentListAl.add(attendanceStudentListVO);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Rows are ordered by the server's status text, compared as plain strings by
        // CustomComparator.
        Collections.sort(studentListAl, new CustomComparator());

        classListAdapter = new ClassListAdapter(getActivity(), R.layout.attendence_student_list_row_layout, studentListAl, AttendenceAdapterAccesedFrom.STUDENT_LIST_FRAGMENT);
        studentList.setAdapter(classListAdapter);
        progressBar.setVisibility(View.GONE);
        linearLayout.setVisibility(View.VISIBLE);
        studentList.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
    }

    @Override
    public void networkResponceFailure(Exception failure, String resp) {
        if (!isAdded()) {
            return;
        }
        // Any request failure ends in a generic dialog; the list stays hidden.
        showAlertDialog("Something went wrong");
    }

    /**
     * Re-sorts the rows, binds the list to a new adapter in EDIT_STUDENT_ATTENDANCE_LIST mode and
     * shows a short toast; the classListAdapter field is left unchanged.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Collections.sort(studentListAl, new CustomComparator());
        ClassListAdapter classListAdapter = new ClassListAdapter(getActivity(), R.layout.attendence_student_list_row_layout, studentListAl, AttendenceAdapterAccesedFrom.EDIT_STUDENT_ATTENDANCE_LIST);
        studentList.setAdapter(classListAdapter);
        Toast.makeText(getActivity(), "ABC", Toast.LENGTH_SHORT).show();
    }

    /**
     * Online means an active network that reports itself connected. This decides where the list is
     * loaded from, whether the edit item shows, and whether save sends anything.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Appends "id-status," for each adapter row, then drops the trailing comma, e.g. 101 present
     * and 102 absent give "101-p,102-a". Any status other than p or P is sent as "a".
     */
    public String getIds() {
        String ids = "";
        for (AttendanceClassListVO p : classListAdapter.getData()) {
            ids += (p.getStudentUniqueId() + "-" + (p.getStudentStatus().equalsIgnoreCase("P") ? "p" : "a") + ",");
        }
        return ids.substring(0, ids.length() - 1);
    }

    /**
     * Returns "class-division" from the first row, e.g. "5-A", or an empty string when there are
     * no rows; UpdateAttendenceService splits it back at '-'.
     */
    public String getClassNameDivisionName() {
        String classDivision = "";
        // Class and division are taken from the first row only
        for (AttendanceClassListVO p : classListAdapter.getData()) {
            classDivision = p.getClassName() + "-" + p.getDivision("");
            break;
        }
        return classDivision;
    }

    /**
     * Hour and minute as four digits, e.g. 9:05 gives "0905" and 16:16 gives "1616".
     */
    public String getCurrentTime() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int mint = Calendar.getInstance().get(Calendar.MINUTE);
        return String.format(Locale.US, "%02d%02d", hour, mint);
    }

    /**
     * Posts the edited attendance off the UI thread and reports the reply on it. It reads the
     * enclosing fragment's adapter for class and division and writes URLwithParam on the fragment,
     * so it must run while the list is bound.
     */
    public class UpdateAttendenceService extends AsyncTask<Void, Void, Void> {
        UserPojo userPojo;
        Context mContext;
        ProgressDialog progress;
        String className;
        String div;
        String date;
        String time;
        JSONObject jsonResponse;
        String ids;
        String responseText;
        JSONArray jsonArray;

        /**
         * objUserPojo only gates the request: when it is null nothing is sent, responseText stays
         * null, and onPostExecute takes the "No Response" branch.
         */
        public UpdateAttendenceService(UserPojo objUserPojo, Context context, String date, String time, String ids) {
            userPojo = objUserPojo;
            mContext = context;
            this.ids = ids;
            this.date = date;
            this.time = time;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new ProgressDialog(mContext);
            progress.setMessage("Please wait");
            // Not cancelable, so the list cannot be changed while the save is in flight;
            // onPostExecute dismisses it before showing any result.
            progress.setCancelable(false);
            progress.show();

        }

        @Override
        protected Void doInBackground(Void... args) {
            HttpClient httpclient = null;
            HttpResponse response = null;
            try {
                HostnameVerifier hv = new HostnameVerifier() {
                    public boolean verify(String urlHostName, SSLSession session) {
                        // Checks the host name against the server's certificate, and only
                        // affects HttpsURLConnection, not the HttpClient used below.
                        return new DefaultHostnameVerifier().verify(urlHostName, session);
                    }
                };
                HttpsURLConnection.setDefaultHostnameVerifier(hv);
            } catch (Exception e) {
            }
            httpclient = new DefaultHttpClient();
            if (userPojo != null) {
                try {

                    HttpClient client = HttpClientBuilder.create().build();
                    // Class and division are split from getClassNameDivisionName and URL-encoded,
                    // while ids and date go in raw, e.g.
                    // "?PresentID=101-p,102-a&Date1=25/5/2017&Hours=1616&Class=5&Div=A".
                    URLwithParam = WS.LIVE_URL + WS.EDITPRESENLIST + "?PresentID=" + ids + "&Date1=" + date + "&Hours=" + time + "&Class=" + CommonCode.encode(getClassNameDivisionName().split("-")[0].trim()) + "&Div=" + CommonCode.encode(getClassNameDivisionName().split("-")[1].trim());
                    CommonCode.logWritter("Service: " + WS.LIVE_URL + WS.UPDATEPRESENLISt + "?PresentID=" + ids + "&Date1=25/5/2017&Hours=1616");
                    CommonCode.logWritter("Swtya: " + URLwithParam);
                    HttpPost post = new HttpPost(URLwithParam);
                    response = client.execute(post);
                    // Quote characters are stripped so a JSON string reply such as "1" reads as 1.
                    // responseText is set before the JSONArray parse, so a plain reply still
                    // reaches onPostExecute even though that parse throws and is caught.
                    responseText = EntityUtils.toString(response.getEntity()).replace("\"", "");
                    CommonCode.logWritter("Response: " + responseText);
                    jsonArray = new JSONArray(responseText);

                } catch (Exception ue) {
                    ue.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            CommonCode.logWritter("Swtya: " + URLwithParam);
            CommonCode.logWritter("Response: " + responseText);
            if (progress.isShowing())
                progress.dismiss();
            // A null responseText means no body was read, either because the request failed or
            // because userPojo was null.
            if (responseText != null) {
                try {
                    // "1" means saved: a success dialog is shown and the activity's sync icon is
                    // hidden.
                    if (responseText.equalsIgnoreCase("1")) {
                        showAlertDialog("Attendance Saved");
                        getActivity().findViewById(R.id.iconSync).setVisibility(View.GONE);
                    } else if (responseText.equalsIgnoreCase("0")) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                        View view = getActivity().getLayoutInflater().inflate(R.layout.alertdialog, null);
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
                        getActivity().findViewById(R.id.iconSync).setVisibility(View.VISIBLE);
                        SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
                        Gson gson = new Gson();
                        String jsonofflne = gson.toJson(WS.offlineAttendencedetailsArrayList);
                        prefsEditor.putString(WS.OFFLINEATTENDENCE, jsonofflne);
                        // commit writes the preferences before returning, so the stored list is on
                        // disk by the time the dialog is seen.
                        prefsEditor.commit();
                    } else {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                        View view = getActivity().getLayoutInflater().inflate(R.layout.alertdialog, null);
                        alertDialogBuilder.setView(view);
                        final AlertDialog alertDialog = alertDialogBuilder.create();
                        TextView tetViewMessage = (TextView) view.findViewById(R.id.tetViewMessage);
                        Button okButton = (Button) view.findViewById(R.id.okButton);
                        // Any other reply is shown as the server sent it, minus quotes, and is
                        // handled like "0": sync icon shown and the offline list stored.
                        tetViewMessage.setText(responseText);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                        getActivity().findViewById(R.id.iconSync).setVisibility(View.VISIBLE);
                        SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
                        Gson gson = new Gson();
                        String jsonofflne = gson.toJson(WS.offlineAttendencedetailsArrayList);
                        prefsEditor.putString(WS.OFFLINEATTENDENCE, jsonofflne);
                        prefsEditor.commit();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // No reply at all gets the same handling as a failed save: a dialog, the sync icon
                // shown, and the offline list stored.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                View view = getActivity().getLayoutInflater().inflate(R.layout.alertdialog, null);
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
                getActivity().findViewById(R.id.iconSync).setVisibility(View.VISIBLE);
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
     * Orders by status with String.compareTo, which is case-sensitive, so "P" sorts before "a" and
     * "a" before "p".
     */
    public class CustomComparator implements Comparator<AttendanceClassListVO> {
        @Override
        public int compare(AttendanceClassListVO o1, AttendanceClassListVO o2) {
            return o1.getStudentStatus().compareTo(o2.getStudentStatus());
        }
    }
}
