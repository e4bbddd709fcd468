/*
 * Lets a teacher browse recorded attendance by class and day, either online from web services or
 * offline from records saved in the default SharedPreferences. On creation, TeacherLoginService
 * loads the class list; if that fails, it falls back to the comma-joined list saved by an earlier
 * successful load. Picking a class then either starts FetchDatesService or builds a day list from
 * the saved offline records with getDatesListByClassName. Picking a day starts
 * FetchAttendenceService, or, offline, filters the saved records with showAttendenceListForDate
 * and shows them through updateUIList. The class step sets classList, selectedClass and
 * selectedDiv, the day step reads them, and the back key swaps the student list for the class list
 * again instead of leaving the screen.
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
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.Adapters.AttendenceListViewAdapter;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.Adapters.CustomComparator;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.Adapters.SingleListAdapter;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.ConstatCode.CommonCode;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.POJO.ClassPojo;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.POJO.FAQPojo;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.POJO.StudentPojo;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.POJO.UserPojo;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.TeacherNavigation;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.WS;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.offline.adapters.AttendenceDetailsAdapter;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.offline.models.AttendenceDetailsCL;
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
import java.net.URLEncoder;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Uses the platform android.app.Fragment, so getActivity() supplies every Context here. The inner
 * AsyncTask classes touch this fragment's views from onPostExecute, so they need the fragment to
 * still be attached when a request returns.
 */
public class ViewAttendenceFragment extends Fragment {
    ListView listviewClasses;
    ListView listviewStudents;
    Button btnDate;
    RelativeLayout relativeLayoutDateHeader;
    /**
     * Adapter for the student rows on screen. It is null until the first list appears, is replaced
     * by every list shown (online or offline), and is read by getIds and getData.
     */
    AttendenceListViewAdapter boxAdapter;
    ArrayList<StudentPojo> products=new ArrayList<>();
    AttendenceDetailsAdapter objAttendenceDetailsAdapter;
    /**
     * Rows of the online attendance list: FetchAttendenceService refills and sorts it and hands it
     * to boxAdapter, and the day-click handlers clear it before each load. The offline path shows
     * a separate list, because showAttendenceListForDate and updateUIList use locals of the same
     * name.
     */
    ArrayList<AttendenceDetailsCL> CustomerdetailsArrayList=new ArrayList<>();
    /**
     * Display strings of the form "Class - Div" in list order. Entry i matches list row i+1
     * because the header view takes row 0, and each TeacherLoginService result rebuilds it, from
     * the server or from preferences.
     */
    String classList[];
    private int year;
    private int month;
    private int day;
    TextView tetViewDate;
    TextView textViewTotal;
    /**
     * Day lookup built by FetchDatesService: each parsed day becomes a java.sql.Date key mapped to
     * the server's own text for it, so repeated days collapse into one entry.
     */
    Map<Date,String> mapDates=new HashMap<>();
    /**
     * Replaced by a TreeMap copy of mapDates after each date fetch, so iterating it yields the
     * days oldest first.
     */
    Map<Date,String> mapSortedDates=new TreeMap<>();
    /**
     * Class-list header holding the date button and label. It is inflated against listviewClasses
     * only for layout params and is attached through addHeaderView when the class list arrives.
     */
    ViewGroup header;
    ViewGroup Studentheader;
    ListView faqList;
    /**
     * FAQ adapter that AllMessages fills. It has to be assigned before an AllMessages result
     * arrives, otherwise that task's refresh ends in its catch.
     */
    Adapter adapter;
    /**
     * Class and division of the tapped class row. They are kept here so the later day-dialog
     * handlers, including those created inside FetchDatesService, know which class to query.
     */
    String selectedClass="";
    String selectedDiv="";
    ListView listviewdates;
    /**
     * Day picked in the DatePickerDialog. It starts at the current time and feeds both the
     * dialog's initial date and, through updateLabel, the label text.
     */
    Calendar myCalendar = Calendar.getInstance();
    static final int DATE_DIALOG_ID = 999;
    /**
     * An instance method, not static: it needs an existing fragment to be called and returns a
     * fresh one with no arguments set.
     */
    public ViewAttendenceFragment newInstance() {
        ViewAttendenceFragment mFragment = new ViewAttendenceFragment();
        return mFragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each header is inflated with its ListView as parent only to get layout params
        // (attachToRoot false); listviewClasses receives its header later, once the class list
        // arrives.
        View rootView = inflater.inflate(R.layout.teacher_view_attendence_fragment,container,false);
        listviewClasses = (ListView) rootView.findViewById(R.id.listviewClasses);
        listviewStudents = (ListView) rootView.findViewById(R.id.listviewStudents);
        textViewTotal = (TextView) rootView.findViewById(R.id.textViewTotal);
        header = (ViewGroup)inflater.inflate(R.layout.header_attendence, listviewClasses, false);
        Studentheader=(ViewGroup)inflater.inflate(R.layout.header_students, listviewStudents, false);
        btnDate=(Button) header.findViewById(R.id.btnDate);
        tetViewDate = (TextView) header.findViewById(R.id.tetViewDate);
        relativeLayoutDateHeader = (RelativeLayout) header.findViewById(R.id.relativeLayoutDateHeader);
        // Hidden from the start; nothing in this class makes it visible again.
        relativeLayoutDateHeader.setVisibility(View.GONE);
        // Fills tetViewDate with today's date before any pick, so getData has a day part even if
        // the teacher never opens the picker.
        updateLabel();
        // The button and the label open the same picker seeded from myCalendar, so reopening shows
        // the last picked day. The choice comes back through the date listener.
        btnDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(getActivity(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        tetViewDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(getActivity(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        // Starts the class-list request with the shared user object while the returned view is
        // being attached. A null user skips the request, which leads to the saved-class fallback.
        new TeacherLoginService(WS.objUserPojo,getActivity()).execute();
        objAttendenceDetailsAdapter=new AttendenceDetailsAdapter(getActivity().getApplicationContext());
        return rootView;
    }
    /**
     * Writes the picked year, month and day into myCalendar, keeps its time of day, then refreshes
     * the label. monthOfYear is zero-based like Calendar.MONTH, so it is stored without
     * adjustment.
     */
    DatePickerDialog.OnDateSetListener date=new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        }
    };
    /**
     * Encodes the shown rows as id-p or id-a joined by commas: rows S1 checked and S2 unchecked
     * give "S1-p,S2-a", and substring cuts the trailing comma. boxAdapter must be set and hold at
     * least one row, because an empty result makes substring(0, -1) throw.
     */
    public String getIds() {
        String ids="";
        for (AttendenceDetailsCL p : boxAdapter.getData()) {
            // studentUniqueID-Present/Absent,
            ids=ids+p.studentUniqueID+"-"+(p.check?"p":"a")+",";
        }
        return  ids.substring(0,ids.length()-1);

    }
    /**
     * Same encoding for a list the caller supplies, such as saved offline rows; the list must be
     * non-empty for the same reason.
     */
    public String getIds(ArrayList<AttendenceDetailsCL> offlineData) {
        String ids="";
        for (AttendenceDetailsCL p : offlineData) {
            // studentUniqueID-Present/Absent,
            ids=ids+p.studentUniqueID+"-"+(p.check?"p":"a")+",";
        }
        return  ids.substring(0,ids.length()-1);
    }
    /**
     * Stamps each shown row with the label text and getCurrentTime, then returns all rows, checked
     * or not. Unchecked rows get flag 0, while checked rows keep the flag they already had. The
     * objects from boxAdapter.getData() are changed in place.
     */
    public ArrayList<AttendenceDetailsCL> getData() {
        ArrayList<AttendenceDetailsCL> offlineAttendencedetailsArrayListList=new ArrayList<>();
        for (AttendenceDetailsCL p : boxAdapter.getData()) {
            // With label text L and a time of 14:05 the stamp is "L-14.5". The d/M/yyyy label has
            // no hyphen, so split("-")[0] later recovers L exactly.
            p.date=tetViewDate.getText().toString()+"-"+getCurrentTime();
            if(p.check)
            {
                offlineAttendencedetailsArrayListList.add(p);
            }
            else
            {
                p.flag=0;
                offlineAttendencedetailsArrayListList.add(p);
            }
        }
        return offlineAttendencedetailsArrayListList;

    }
    @Override
    public  void  onResume(){
        super.onResume();
        // getView() is null when onCreateView returned no view; without this check the focus calls
        // below would throw.
        if(getView()==null){
            return;
        }
        // The root view must be focusable and focused to receive key events. Each resume sets a
        // new listener, replacing the previous one.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key release acts, so one press runs the swap once; the down event falls
                // through to return false. Returning true consumes the back press, so the activity
                // does not handle it while this listener is installed.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK){
                    listviewStudents.setVisibility(View.GONE);
                    textViewTotal.setVisibility(View.GONE);
                    listviewClasses.setVisibility(View.VISIBLE);
                    // The sync icon follows the offline records loaded last by
                    // getDatesListByClassName or showAttendenceListForDate. It is shown when there
                    // are records, hidden when the list is empty, and left untouched when the list
                    // is null.
                    if(WS.offlineAttendencedetailsArrayList!=null)
                    {
                        if(WS.offlineAttendencedetailsArrayList.size()!=0)
                        {
                        TeacherNavigation.objTeacherNavigation.iconSync.setVisibility(View.VISIBLE);}
                        else
                        {
                            TeacherNavigation.objTeacherNavigation.iconSync.setVisibility(View.GONE);
                        }
                    }
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * Loads the teacher's classes and builds the class list with its click handling. Any failure
     * in doInBackground leaves jsonArray null, and onPostExecute then falls back to the class
     * strings saved by the previous successful load.
     */
    class TeacherLoginService extends AsyncTask<Void, Void, Void> {
        JSONArray jsonArray;
        JSONObject jsonResponse;
        ProgressDialog progress;
        ArrayList<ClassPojo> arrayListClass = new ArrayList<>();
        UserPojo userPojo;
        Context mContext;

        /**
         * mContext must be an activity context, because the progress dialog is shown with it.
         */
        public TeacherLoginService(UserPojo userPojo, Context mContext) {
            this.userPojo = userPojo;
            this.mContext = mContext;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Non-cancelable, so the screen stays blocked until onPostExecute dismisses it,
            // whether the request succeeded or not.
            progress = new ProgressDialog(mContext);
            progress.setMessage("Please wait");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The verifier setup has its own try, so any exception from it is ignored and the
            // request still runs.
            try {
                HostnameVerifier hv = new HostnameVerifier() {
                    public boolean verify(String hostname, SSLSession session) {
                        // The hostname is checked against the server's certificate.
                        // setDefaultHostnameVerifier applies to HttpsURLConnection for the whole
                        // process, not to the HttpClient used below.
                        return new DefaultHostnameVerifier().verify(hostname, session);
                    }
                };
                HttpsURLConnection.setDefaultHostnameVerifier(hv);
            } catch (Exception e) {
            }
            HttpClient httpClient = new DefaultHttpClient();
            if (userPojo != null) {
                try {
                    // Builds a new client for each request and sends a POST with no body. Number
                    // and AppId are appended to the query string without URL encoding.
                    HttpClient client = HttpClientBuilder.create().build();
                    String URLwithParam = WS.LIVE_URL + WS.CHKCLASSLIST+"?Number="+userPojo.getNumber()+"&AppId="+userPojo.getAppId();
                    CommonCode.logWritter("Service: " + WS.LIVE_URL + WS.CHKCLASSLIST+"?Number="+userPojo.getNumber());
                    HttpPost post = new HttpPost(URLwithParam);
                    // client.execute blocks, but it runs on the AsyncTask worker thread, so the UI
                    // thread is not held while waiting.
                    HttpResponse response = client.execute(post);
                    String responseText = EntityUtils.toString(response.getEntity());
                    CommonCode.logWritter("Response: " + responseText);
                    // JSONArray throws on any body that is not a JSON array. The catch then leaves
                    // jsonArray null, which selects the saved-class fallback in onPostExecute.
                    jsonArray=new JSONArray(responseText);
                } catch (Exception ue) {
                    ue.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The progress dialog is dismissed before any branch, so it does not outlive the task
            // even when the parsing below throws.
            if (progress.isShowing()) {
                progress.dismiss();
            }
            if (jsonArray != null) {
                try {
                    // An empty array shows only a "No Data" dialog. The class list gets no
                    // adapter, and the previously saved classes are left as they were.
                    if(jsonArray.length()==0)
                    {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ViewAttendenceFragment.this.getActivity());
                        final LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                        final View view = layoutInflater.inflate(R.layout.alertdialog, null);
                        alertDialogBuilder.setView(view);
                        final AlertDialog alertDialog = alertDialogBuilder.create();
                        final TextView tetViewMessage = (TextView) view.findViewById(R.id.tetViewMessage);
                        final Button okButton = (Button) view.findViewById(R.id.okButton);
                        tetViewMessage.setText("No Data");
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                    else
                    {
                        // Each element needs Class and StdDiv keys. getString throws when one is
                        // missing, and the catch then ends the whole build, so nothing is shown or
                        // saved.
                        classList=new String[jsonArray.length()];
                        List<String> dataList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = new JSONObject(jsonArray.get(i).toString());
                            // Class "10" with StdDiv "A" gives "10 - A". getDatesListByClassName
                            // compares this whole string with saved className values, and the
                            // click handler splits it on the hyphen.
                            classList[i] =obj.getString("Class")+" - "+obj.getString("StdDiv");
                            dataList.add(classList[i]);
                        }
                        SingleListAdapter adapter = new SingleListAdapter(getActivity(), dataList);
                        // Added as non-selectable, so tapping the header fires no item click, yet
                        // it still occupies position 0. That is why the handler reads
                        // classList[position-1].
                        listviewClasses.addHeaderView(header, null, false);
                        listviewClasses.setAdapter(adapter);
                        listviewClasses.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                // "10 - A" splits into "10 " and " A", and trim gives "10" and
                                // "A". The class is the text before the first hyphen and the
                                // division is the text between the first and second.
                                selectedClass=classList[position-1].split("-")[0].trim();
                                selectedDiv=classList[position-1].split("-")[1].trim();
                                // Online, the recorded days come from the server. Offline, they
                                // are built from saved records whose className matches the whole
                                // "Class - Div" string, ignoring case.
                                if (isNetworkAvailable()) {
                                    selectedClass=classList[position-1].split("-")[0].trim();
                                    selectedDiv=classList[position-1].split("-")[1].trim();
                                                // FetchDatesService only stores the "-" date
                                                // argument; its request sends class and division
                                                // alone.
                                                new FetchDatesService(WS.objUserPojo,getActivity(),classList[position-1].split("-")[0].trim(),classList[position-1].split("-")[1].trim(),"-").execute();
                                } else {


                                    // This dataList shadows the outer one, and the day-click
                                    // handler indexes this final copy.
                                    final List<String> dataList=getDatesListByClassName(classList[position-1]);

                                    // An empty day list, which includes the case where nothing was
                                    // ever saved, shows "Status is offline" instead of the day
                                    // dialog.
                                    if (dataList.size() != 0) {
                                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                                        final LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                                        final View viewAlert = layoutInflater.inflate(R.layout.alertdialog_dates, null);
                                        alertDialogBuilder.setView(viewAlert);
                                        final AlertDialog alertDialog = alertDialogBuilder.create();
                                        final ListView listviewdates = (ListView) viewAlert.findViewById(R.id.listviewdates);
                                        final Button buttonBack = (Button) viewAlert.findViewById(R.id.buttonBack);
                                        SingleListAdapter adapter = new SingleListAdapter(getActivity(), dataList);
                                        listviewdates.setAdapter(adapter);
                                        alertDialog.show();
                                        buttonBack.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                alertDialog.dismiss();
                                            }
                                        });
                                        listviewdates.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                                // Connectivity is checked again at the tap, because
                                                // it may have changed while the dialog was open.
                                                // Online, the saved day text is sent to the server
                                                // as Date1.
                                                if (isNetworkAvailable()) {
                                                    textViewTotal.setVisibility(View.GONE);
                                                    listviewClasses.setVisibility(View.GONE);
                                                    listviewStudents.setVisibility(View.GONE);
                                                    products.clear();
                                                    CustomerdetailsArrayList.clear();
                                                    alertDialog.dismiss();
                                                    new FetchAttendenceService(WS.objUserPojo, getActivity(), selectedClass, selectedDiv, dataList.get(position)).execute();

                                                } else {
                                                    // The class string is rebuilt as "Class - Div" with
                                                    // spaces around the hyphen so it matches the trimmed
                                                    // className of saved records.
                                                    ArrayList<AttendenceDetailsCL> offlineDataList=showAttendenceListForDate(dataList.get(position),selectedClass+" - "+selectedDiv);


                                                    // The views and lists are reset only when records
                                                    // were found; an empty result keeps the current
                                                    // screen and the open day dialog and shows the
                                                    // offline message.
                                                    if(offlineDataList.size()!=0)
                                                    {
                                                        textViewTotal.setVisibility(View.GONE);
                                                        listviewClasses.setVisibility(View.GONE);
                                                        listviewStudents.setVisibility(View.GONE);
                                                        products.clear();
                                                        CustomerdetailsArrayList.clear();
                                                        alertDialog.dismiss();

                                                        // updateUIList shows these rows with a new adapter.
                                                        // CustomerdetailsArrayList stays empty here, because
                                                        // the offline rows are held in their own list.
                                                        updateUIList(offlineDataList);


                                                    }
                                                    else {
                                                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                                                        final LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                                                        final View view1 = layoutInflater.inflate(R.layout.alertdialog, null);
                                                        alertDialogBuilder.setView(view1);
                                                        final AlertDialog alertDialog1 = alertDialogBuilder.create();
                                                        final TextView tetViewMessage = (TextView) view1.findViewById(R.id.tetViewMessage);
                                                        final Button okButton = (Button) view1.findViewById(R.id.okButton);
                                                        tetViewMessage.setText("Status is offline");
                                                        okButton.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                alertDialog1.dismiss();
                                                            }
                                                        });
                                                        alertDialog1.show();
                                                    }
                                                }
                                            }
                                        });
                                    } else {
                                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                                        final LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                                        final View view1 = layoutInflater.inflate(R.layout.alertdialog, null);
                                        alertDialogBuilder.setView(view1);
                                        final AlertDialog alertDialog = alertDialogBuilder.create();
                                        final TextView tetViewMessage = (TextView) view1.findViewById(R.id.tetViewMessage);
                                        final Button okButton = (Button) view1.findViewById(R.id.okButton);
                                        tetViewMessage.setText("Status is offline");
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
                        });

                        // Two classes are saved as "10 - A,9 - B," with a trailing comma.
                        // String.split drops trailing empty strings, so reading it back yields
                        // exactly the two class strings.
                        StringBuilder sb = new StringBuilder();

                        for (int i = 0; i < classList.length; i++) {
                            sb.append(classList[i]).append(",");
                        }

                        SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
                        prefsEditor.putString(WS.OFFLINECLASSES, sb.toString());
                        // commit writes synchronously on the main thread, so the list is stored
                        // before this method returns.
                        prefsEditor.commit();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else
            {
                // Reached on network failure, on a response that is not an array, or with a null
                // user. Until one load has succeeded, the saved string is empty, so classList is
                // empty and only the header shows.
                SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                String data=appSharedPrefs.getString(WS.OFFLINECLASSES, "");
                // Without the isEmpty test, "".split(",") would return one empty string and a
                // blank class row would appear.
                String[] classOfflineList = data.isEmpty() ? new String[0] : data.split(",");
                List<String> dataList = new ArrayList<>();
                for (int i = 0; i < classOfflineList.length; i++) {
                    dataList.add(classOfflineList[i]);
                }
                // Copied into classList so the click handler reads the same strings the adapter
                // shows.
                classList=new String[dataList.size()];
                for(int i=0;i<dataList.size();i++)
                {
                    classList[i]=dataList.get(i);
                }

                SingleListAdapter adapter = new SingleListAdapter(getActivity(), dataList);
                listviewClasses.addHeaderView(header, null, false);
                listviewClasses.setAdapter(adapter);
                listviewClasses.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                        // Same header offset as the online branch: position 1 maps to
                        // classList[0]. An empty saved string gives no rows, so every row has a
                        // division.
                        selectedClass=classList[position-1].split("-")[0].trim();
                        selectedDiv=classList[position-1].split("-")[1].trim();

                        // Same choice as for server-loaded classes: online asks the server for
                        // days, offline reads saved records.
                        if (isNetworkAvailable()) {
                            selectedClass=classList[position-1].split("-")[0].trim();
                            selectedDiv=classList[position-1].split("-")[1].trim();
                            new FetchDatesService(WS.objUserPojo,getActivity(),classList[position-1].split("-")[0].trim(),classList[position-1].split("-")[1].trim(),"-").execute();

                        } else {

                            // Matches saved className values against the full "Class - Div" text
                            // of the tapped row.
                            final List<String> dataList=getDatesListByClassName(classList[position-1]);

                            if (dataList.size() != 0) {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                                final LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                                final View viewAlert = layoutInflater.inflate(R.layout.alertdialog_dates, null);
                                alertDialogBuilder.setView(viewAlert);
                                final AlertDialog alertDialog = alertDialogBuilder.create();
                                final ListView listviewdates = (ListView) viewAlert.findViewById(R.id.listviewdates);
                                final Button buttonBack = (Button) viewAlert.findViewById(R.id.buttonBack);
                                SingleListAdapter adapter = new SingleListAdapter(getActivity(), dataList);
                                listviewdates.setAdapter(adapter);
                                alertDialog.show();
                                buttonBack.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                    }
                                });
                                listviewdates.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                        // Rechecks connectivity at the tap; online sends the saved
                                        // day text as Date1.
                                        if (isNetworkAvailable()) {
                                            textViewTotal.setVisibility(View.GONE);
                                            listviewClasses.setVisibility(View.GONE);
                                            listviewStudents.setVisibility(View.GONE);
                                            products.clear();
                                            CustomerdetailsArrayList.clear();
                                            alertDialog.dismiss();
                                            new FetchAttendenceService(WS.objUserPojo, getActivity(), selectedClass, selectedDiv, dataList.get(position)).execute();
                                        } else {
                                            // Rebuilds the spaced "Class - Div" form to match the
                                            // saved className after trimming.
                                            ArrayList<AttendenceDetailsCL> offlineDataList=showAttendenceListForDate(dataList.get(position),selectedClass+" - "+selectedDiv);

                                            if(offlineDataList.size()!=0)
                                            {
                                                textViewTotal.setVisibility(View.GONE);
                                                listviewClasses.setVisibility(View.GONE);
                                                listviewStudents.setVisibility(View.GONE);
                                                products.clear();
                                                CustomerdetailsArrayList.clear();
                                                alertDialog.dismiss();

                                                updateUIList(offlineDataList);


                                            }
                                            else {
                                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                                                final LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                                                final View view1 = layoutInflater.inflate(R.layout.alertdialog, null);
                                                alertDialogBuilder.setView(view1);
                                                final AlertDialog alertDialog1 = alertDialogBuilder.create();
                                                final TextView tetViewMessage = (TextView) view1.findViewById(R.id.tetViewMessage);
                                                final Button okButton = (Button) view1.findViewById(R.id.okButton);
                                                tetViewMessage.setText("Status is offline");
                                                okButton.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        alertDialog1.dismiss();
                                                    }
                                                });
                                                alertDialog1.show();
                                            }
                                        }
                                    }
                                });
                            } else {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                                final LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                                final View view1 = layoutInflater.inflate(R.layout.alertdialog, null);
                                alertDialogBuilder.setView(view1);
                                final AlertDialog alertDialog = alertDialogBuilder.create();
                                final TextView tetViewMessage = (TextView) view1.findViewById(R.id.tetViewMessage);
                                final Button okButton = (Button) view1.findViewById(R.id.okButton);
                                tetViewMessage.setText("Status is offline");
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
                });

            }
        }
    }
    /**
     * Returns true only when there is an active network that reports itself connected;
     * getActiveNetworkInfo returns null when there is no active network. It reads through
     * getActivity(), so the fragment must be attached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * Loads one day's attendance for a class and division and shows it in listviewStudents with
     * present and absent totals. Its result replaces CustomerdetailsArrayList and boxAdapter,
     * which getIds and getData then read.
     */
    public class FetchAttendenceService extends AsyncTask<Void, Void, Void>
    {
        JSONArray jsonArray;
        JSONObject jsonResponse;
        ProgressDialog progress;
        UserPojo userPojo;
        Context mContext;
        String className;
        String div;
        String date;
        public FetchAttendenceService(UserPojo userPojo,Context mContext,String className,String div,String date)
        {
            this.userPojo=userPojo;
            this.mContext=mContext;
            this.className=className;
            this.div=div;
            this.date=date;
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
            // Same process-wide verifier setup as in the class request, with any failure ignored.
            try {
                HostnameVerifier hv = new HostnameVerifier() {
                    public boolean verify(String hostname, SSLSession session) {
                        return new DefaultHostnameVerifier().verify(hostname, session);
                    }
                };
                HttpsURLConnection.setDefaultHostnameVerifier(hv);
            } catch (Exception e) {
            }
            HttpClient httpClient = new DefaultHttpClient();
            if (userPojo != null) {
                try {
                    HttpClient client = HttpClientBuilder.create().build();
                    // className and Div are URL-encoded. Date1 goes in as it is, and a date like
                    // "5/3/2024" keeps its slashes.
                    String URLwithParam = WS.LIVE_URL + WS.GETATTENDENCELIST+"?Class="+ URLEncoder.encode(className, "UTF-8") +"&Div="+URLEncoder.encode(div, "UTF-8")+"&Date1="+date;
                    CommonCode.logWritter("Service: " + WS.LIVE_URL + WS.GETSTUDENTSLIST+"?Number="+userPojo.getNumber()+"&AppId="+userPojo.getAppId());
                    HttpPost post = new HttpPost(URLwithParam);
                    HttpResponse response = client.execute(post);
                    String responseText = EntityUtils.toString(response.getEntity());
                    CommonCode.logWritter("Response: " + responseText);
                    // A body that is not an array, or any I/O failure, leaves jsonArray null and
                    // later shows "No Response"; a null user has the same result.
                    jsonArray=new JSONArray(responseText);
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
                    // An empty array shows "No Data" and leaves the current student view as it is.
                    if(jsonArray.length()==0)
                    {

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                        final LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                        final View view = layoutInflater.inflate(R.layout.alertdialog, null);
                        alertDialogBuilder.setView(view);
                        final AlertDialog alertDialog = alertDialogBuilder.create();
                        final TextView tetViewMessage = (TextView) view.findViewById(R.id.tetViewMessage);
                        final Button okButton = (Button) view.findViewById(R.id.okButton);
                        tetViewMessage.setText("No Data");
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                    else
                    {
                        // Cleared before the first element is inspected, so a "No Records Found"
                        // reply also leaves the list empty.
                        CustomerdetailsArrayList.clear();
                        JSONObject objNew = new JSONObject(jsonArray.get(0).toString());
                        // The first element must carry a message key: getString throws when it is
                        // missing, which goes to the catch and leaves the student list hidden. Any
                        // message other than "No Records Found" (case ignored) counts as real
                        // data.
                        if(objNew.getString("message").equalsIgnoreCase("No Records Found"))
                        {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                            final LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                            final View view = layoutInflater.inflate(R.layout.alertdialog, null);
                            alertDialogBuilder.setView(view);
                            final AlertDialog alertDialog = alertDialogBuilder.create();
                            final TextView tetViewMessage = (TextView) view.findViewById(R.id.tetViewMessage);
                            final Button okButton = (Button) view.findViewById(R.id.okButton);
                            tetViewMessage.setText("No Records Found");
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                }
                            });
                            alertDialog.show();

                        }
                        else {
                            int count=0;
                            int countA=0;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = new JSONObject(jsonArray.get(i).toString());
                                AttendenceDetailsCL objAttendenceDetailsCL=new AttendenceDetailsCL();
                                objAttendenceDetailsCL.studentRollNo=obj.getString("RollNo");
                                objAttendenceDetailsCL.studentUniqueID = obj.getString("UniqueId");
                                objAttendenceDetailsCL.studentName=obj.getString("Name");
                                // A status of "p" in either case gives flag 1, and anything else
                                // gives 0. Each row needs RollNo, UniqueId, Name and status,
                                // otherwise getString throws and the catch stops the whole list.
                                objAttendenceDetailsCL.flag=obj.getString("status").equalsIgnoreCase("p")?1:0;

                                CustomerdetailsArrayList.add(objAttendenceDetailsCL);

                                // For example, statuses p, A and P give count 2 and countA 1,
                                // shown as " Total : 3  Present  : 2  Absent : 1".
                                if(obj.getString("status").equalsIgnoreCase("p"))
                                {
                                    count=count+1;
                                }
                                else
                                {
                                    countA=countA+1;
                                }
                            }



                            // Sorted with CustomComparator before the adapter is built, so rows
                            // appear in that comparator's order. The totals are computed first and
                            // do not depend on that order.
                            Collections.sort(CustomerdetailsArrayList, new CustomComparator());
                            listviewStudents.setVisibility(View.VISIBLE);
                            // A new adapter over CustomerdetailsArrayList; getIds and getData read
                            // the rows back through it.
                            boxAdapter = new AttendenceListViewAdapter(getActivity(), CustomerdetailsArrayList);
                            listviewStudents.setAdapter(boxAdapter);
                            textViewTotal.setVisibility(View.VISIBLE);
                            textViewTotal.setText(" Total : "+CustomerdetailsArrayList.size()+"  Present  : "+count+"  Absent : "+countA);

                        }

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else
            {
                // A null jsonArray covers request failure, a body that is not an array and a null
                // user alike.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                final LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                final View view = layoutInflater.inflate(R.layout.alertdialog, null);
                alertDialogBuilder.setView(view);
                final AlertDialog alertDialog = alertDialogBuilder.create();
                final TextView tetViewMessage = (TextView) view.findViewById(R.id.tetViewMessage);
                final Button okButton = (Button) view.findViewById(R.id.okButton);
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
     * Loads the days on which attendance was recorded for a class and division, sorts them and
     * offers them in a dialog. Tapping a day starts FetchAttendenceService for selectedClass and
     * selectedDiv; the date argument is kept in a field but does not go into the request.
     */
    class FetchDatesService extends AsyncTask<Void, Void, Void>
    {
        JSONArray jsonArray;
        JSONObject jsonResponse;
        ProgressDialog progress;
        UserPojo userPojo;
        Context mContext;
        String className;
        String div;
        String date;
        public FetchDatesService(UserPojo userPojo,Context mContext,String className,String div,String date)
        {
            this.userPojo=userPojo;
            this.mContext=mContext;
            this.className=className;
            this.div=div;
            this.date=date;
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
            try {
                HostnameVerifier hv = new HostnameVerifier() {
                    public boolean verify(String hostname, SSLSession session) {
                        return new DefaultHostnameVerifier().verify(hostname, session);
                    }
                };
                HttpsURLConnection.setDefaultHostnameVerifier(hv);
            } catch (Exception e) {
            }
            HttpClient httpClient = new DefaultHttpClient();
            if (userPojo != null) {
                try {
                    HttpClient client = HttpClientBuilder.create().build();
                    // Only Class and Div are sent, both URL-encoded as UTF-8.
                    String URLwithParam = WS.LIVE_URL + WS.GETATTENDENCEDATES+"?Class="+ URLEncoder.encode(className, "UTF-8") +"&Div="+URLEncoder.encode(div, "UTF-8");
                    HttpPost post = new HttpPost(URLwithParam);
                    HttpResponse response = client.execute(post);
                    String responseText = EntityUtils.toString(response.getEntity());
                    CommonCode.logWritter("Response: " + responseText);
                    jsonArray=new JSONArray(responseText);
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
                    if(jsonArray.length()==0)
                    {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                        final LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                        final View view = layoutInflater.inflate(R.layout.alertdialog, null);
                        alertDialogBuilder.setView(view);
                        final AlertDialog alertDialog = alertDialogBuilder.create();
                        final TextView tetViewMessage = (TextView) view.findViewById(R.id.tetViewMessage);
                        final Button okButton = (Button) view.findViewById(R.id.okButton);
                        tetViewMessage.setText("No Data");
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                    else
                    {
                        // Drops the rows held for the previously viewed day before the new day
                        // list is shown.
                        CustomerdetailsArrayList.clear();
                        JSONObject objNew = new JSONObject(jsonArray.get(0).toString());
                        // As in the attendance request, the first element must have a message key,
                        // or getString throws into the catch and no day dialog appears.
                        if(objNew.getString("message").equalsIgnoreCase("No Records Found"))
                        {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                            final LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                            final View view = layoutInflater.inflate(R.layout.alertdialog, null);
                            alertDialogBuilder.setView(view);
                            final AlertDialog alertDialog = alertDialogBuilder.create();
                            final TextView tetViewMessage = (TextView) view.findViewById(R.id.tetViewMessage);
                            final Button okButton = (Button) view.findViewById(R.id.okButton);
                            tetViewMessage.setText("No Records Found");
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                }
                            });
                            alertDialog.show();

                        }
                        else {
                            // Both maps are reset so days from a previously chosen class do not
                            // mix in.
                            mapDates.clear();
                            mapSortedDates.clear();
                            // Each entry's Dates text must parse with this format, which accepts
                            // one- or two-digit day and month. A ParseException ends the build
                            // through the catch, and no dialog appears.
                            String myFormat = "d/M/yyyy";
                            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = new JSONObject(jsonArray.get(i).toString());

                                // Keys are day values, so the same day sent twice, even written
                                // with different digit padding, keeps one entry, and the text of
                                // the later element wins.
                                mapDates.put(new Date(sdf.parse(obj.getString("Dates")).getTime()),obj.getString("Dates"));
                            }
                            // TreeMap keeps the dates in chronological order
                            mapSortedDates=new TreeMap<Date,String>(mapDates);
                            Log.e("mapSortedDates size ",""+mapSortedDates.size());
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                            final LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                            final View viewAlert = layoutInflater.inflate(R.layout.alertdialog_dates, null);
                            alertDialogBuilder.setView(viewAlert);
                            final AlertDialog alertDialog = alertDialogBuilder.create();
                            final ListView listviewdates = (ListView) viewAlert.findViewById(R.id.listviewdates);
                            final Button buttonBack = (Button) viewAlert.findViewById(R.id.buttonBack);
                            final List<String> dataList = new ArrayList<>();
                            // Entries come out oldest first. The list keeps the server's original
                            // text so it can be sent back unchanged as Date1.
                            for (Map.Entry<Date, String> entryNew : mapSortedDates.entrySet()) {
                                dataList.add(entryNew.getValue());
                            }
                            SingleListAdapter adapter = new SingleListAdapter(getActivity(), dataList);
                            listviewdates.setAdapter(adapter);
                            alertDialog.show();
                            buttonBack.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                }
                            });
                            listviewdates.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                    // If the device is offline at the tap, "Status is offline" is
                                    // shown and the day dialog stays open; saved records are not
                                    // consulted on this path.
                                    if (isNetworkAvailable()) {
                                        textViewTotal.setVisibility(View.GONE);
                                        listviewClasses.setVisibility(View.GONE);
                                        listviewStudents.setVisibility(View.GONE);
                                        products.clear();
                                        CustomerdetailsArrayList.clear();
                                        alertDialog.dismiss();
                                        // Uses the selectedClass and selectedDiv fields set by the
                                        // class click, not this task's own className and div.
                                        new FetchAttendenceService(WS.objUserPojo, getActivity(), selectedClass, selectedDiv, dataList.get(position)).execute();

                                    } else {
                                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                                        final LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                                        final View view1 = layoutInflater.inflate(R.layout.alertdialog, null);
                                        alertDialogBuilder.setView(view1);
                                        final AlertDialog alertDialog1 = alertDialogBuilder.create();
                                        final TextView tetViewMessage = (TextView) view1.findViewById(R.id.tetViewMessage);
                                        final Button okButton = (Button) view1.findViewById(R.id.okButton);
                                        tetViewMessage.setText("Status is offline");
                                        okButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                alertDialog1.dismiss();
                                            }
                                        });
                                        alertDialog1.show();
                                    }
                                }
                            });
                        }

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else
            {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                final LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                final View view = layoutInflater.inflate(R.layout.alertdialog, null);
                alertDialogBuilder.setView(view);
                final AlertDialog alertDialog = alertDialogBuilder.create();
                final TextView tetViewMessage = (TextView) view.findViewById(R.id.tetViewMessage);
                final Button okButton = (Button) view.findViewById(R.id.okButton);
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
     * Formats myCalendar as d/M/yyyy with Locale.US digits and no zero padding. This text becomes
     * the day part of getData stamps, which showAttendenceListForDate later compares as a string.
     */
    private void updateLabel() {

        String myFormat = "d/M/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        tetViewDate.setText(sdf.format(myCalendar.getTime()));
    }
    /**
     * Returns the hour (0 to 23) and minute joined by a dot without padding, so 9:05 gives "9.5"
     * and 14:30 gives "14.30". The result has no hyphen, which keeps split("-")[0] on a stamp
     * returning just the day.
     */
    public String getCurrentTime()
    {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

        int mint = Calendar.getInstance().get(Calendar.MINUTE);

        return hour+"."+mint;
    }
   /**
    * Loads the saved offline records, keeps those whose className equals name ignoring case, and
    * returns their distinct days oldest first, in the text stored in each date. It also replaces
    * WS.offlineAttendencedetailsArrayList with the loaded list, which onResume reads for the sync
    * icon.
    */
   public List<String> getDatesListByClassName(String name)
   {
       List<String> dataList = new ArrayList<>();

       try {


           SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
           // Gson returns null for an empty string, so with nothing saved the loop below throws;
           // the catch logs the exception and an empty list is returned.
           String jsonoffline = appSharedPrefs.getString(WS.OFFLINEATTENDENCE, "");
           Gson gson = new Gson();
           Type type = new TypeToken<ArrayList<AttendenceDetailsCL>>() {
           }.getType();
           WS.offlineAttendencedetailsArrayList = gson.fromJson(jsonoffline, type);

           ArrayList<AttendenceDetailsCL> newAttendencedetailsArrayList=new ArrayList<>();

           for(AttendenceDetailsCL objAttendenceDetailsCL:WS.offlineAttendencedetailsArrayList)
           {
               // A saved record with a null className throws here and, through the catch, makes
               // the whole result empty.
               if(objAttendenceDetailsCL.className.equalsIgnoreCase(name))
               {
                   newAttendencedetailsArrayList.add(objAttendenceDetailsCL);
               }
           }

           // These local maps shadow the fields of the same names, so the date maps built by
           // FetchDatesService stay untouched.
           Map<Date,String> mapDates=new HashMap<>();
           Map<Date,String> mapSortedDates=new TreeMap<>();
           String myFormat = "d/M/yyyy";
           SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
           for(AttendenceDetailsCL objAttendenceDetailsCL:newAttendencedetailsArrayList)
           {
               // Records without a date are skipped. dataList is filled only after every date
               // parses, so any failure returns an empty list rather than a partial one.
               if(objAttendenceDetailsCL.date!=null) {
                   // stored date is "d/M/yyyy-H.m"; keep only the day part
                   mapDates.put(new Date(sdf.parse(objAttendenceDetailsCL.date.split("-")[0]).getTime()),objAttendenceDetailsCL.date.split("-")[0]);
               }

           }

           Map<Date,String> mapSortedDatesNew=new TreeMap<Date,String>(mapDates);
           for(Map.Entry<Date, String> entryNew : mapSortedDatesNew.entrySet()) {
               dataList.add(entryNew.getValue());
           }
       }
       catch(Exception e)
       {
           Log.e("Exception",e.toString());
       }


       return dataList;


   }

    /**
     * Reloads the saved records, replaces WS.offlineAttendencedetailsArrayList with them, and
     * returns those matching the class string (trimmed, ignoring case) and the exact day text. It
     * has no try/catch, so with nothing saved Gson yields null and the loop throws to the caller.
     * The click handlers call it only after getDatesListByClassName found days, so saved data
     * exists at that point.
     */
    public ArrayList<AttendenceDetailsCL> showAttendenceListForDate(String date,String selectedClass)
    {


        SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String jsonoffline = appSharedPrefs.getString(WS.OFFLINEATTENDENCE, "");
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<AttendenceDetailsCL>>(){}.getType();
        ArrayList<AttendenceDetailsCL> offlineData=gson.fromJson(jsonoffline, type);
        WS.offlineAttendencedetailsArrayList=offlineData;
        // A new local list, separate from the field of the same name; updateUIList later sorts and
        // shows it.
        ArrayList<AttendenceDetailsCL> CustomerdetailsArrayList=new ArrayList<>();
        // only the records of the first matching session (same date-time) are returned
        String lastTime="";

        for(AttendenceDetailsCL objAttendenceDetailsCL:WS.offlineAttendencedetailsArrayList)
        {
            if(objAttendenceDetailsCL.date!=null) {
                if (objAttendenceDetailsCL.className != null && objAttendenceDetailsCL.date != null) {
                    if (objAttendenceDetailsCL.className.trim().equalsIgnoreCase(selectedClass)) {
                        // The stored date is "d/M/yyyy-H.m"; its day part must equal the picked day.
                        if (objAttendenceDetailsCL.date.split("-")[0].equals(date)) {
                            // The first record matching class and day fixes lastTime to its full
                            // "day-H.m" stamp, and later matches are kept only if they carry that
                            // same stamp. For example, saved rows stamped D-9.5 (three) followed
                            // by D-14.30 (two) return only the three from 9.5.
                            if(lastTime.length()==0)
                            {
                                lastTime=objAttendenceDetailsCL.date;
                            }
                            if (objAttendenceDetailsCL.date.equalsIgnoreCase(lastTime)) {
                                CustomerdetailsArrayList.add(objAttendenceDetailsCL);
                                lastTime = objAttendenceDetailsCL.date;
                            }
                        }
                    }
                }
            }
        }
        return CustomerdetailsArrayList;
    }
    /**
     * Shows the given offline rows: an "Offline Data loaded" dialog, flag 1 counted as present and
     * any other flag as absent, then the same sort, adapter and totals text as the online path.
     * The passed list is sorted in place and becomes the adapter's data, so getIds and getData
     * then work on these records.
     */
    public void updateUIList(ArrayList<AttendenceDetailsCL> CustomerdetailsArrayList)
    {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        final LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        final View view = layoutInflater.inflate(R.layout.alertdialog, null);
        alertDialogBuilder.setView(view);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        final TextView tetViewMessage = (TextView) view.findViewById(R.id.tetViewMessage);
        final Button okButton = (Button) view.findViewById(R.id.okButton);
        tetViewMessage.setText("Offline Data loaded");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();

        int count=0;
        int countA=0;
        for(AttendenceDetailsCL objAttendenceDetailsCL:CustomerdetailsArrayList)
        {
            if(objAttendenceDetailsCL.flag==1)
            {
                count=count+1;
            }
            else
            {
                countA=countA+1;
            }
        }
        Collections.sort(CustomerdetailsArrayList, new CustomComparator());
        listviewStudents.setVisibility(View.VISIBLE);
        boxAdapter = new AttendenceListViewAdapter(getActivity(), CustomerdetailsArrayList);
        listviewStudents.setAdapter(boxAdapter);
        textViewTotal.setVisibility(View.VISIBLE);
        textViewTotal.setText(" Total : "+CustomerdetailsArrayList.size()+"  Present  : "+count+"  Absent : "+countA);


    }

    /**
     * Fetches question-and-answer entries, parses each array element into a FAQPojo with Gson, and
     * replaces the contents of the adapter's list. The POST carries a JSON content type but no
     * body.
     */
    class AllMessages extends AsyncTask<Void, Void, Void>
    {
        JSONArray jsonArray;
        JSONObject jsonResponse;
        ProgressDialog progress;
        ProgressDialog progressDialog;
        Context mContext;
        public AllMessages(Context mContext)
        {
            this.mContext=mContext;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is kept in progressDialog, and onPostExecute dismisses that same field.
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.show();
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
            HttpClient httpClient = new DefaultHttpClient();

            try {
                HttpClient client = HttpClientBuilder.create().build();
                String URLwithParam = WS.LIVE_URL + WS.FAQQUE;
                CommonCode.logWritter("Service: " + WS.LIVE_URL + WS.FAQQUE);
                HttpPost post = new HttpPost(URLwithParam);
                post.setHeader("Content-type", "application/json");
                HttpResponse response = client.execute(post);
                String responseText = EntityUtils.toString(response.getEntity());
                CommonCode.logWritter("Response: " + responseText);
                jsonArray=new JSONArray(responseText);
            } catch (Exception ue) {
                ue.printStackTrace();
                jsonResponse=null;
            }

            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (jsonArray != null) {
                try {

                    ArrayList<FAQPojo> list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // One malformed element throws, and the catch abandons the whole batch.
                        // Because the clear comes after the loop, the adapter's previous entries
                        // stay in place.
                        FAQPojo faqPOJO = (new Gson()).fromJson(jsonArray.get(i).toString(), FAQPojo.class);
                        list.add(faqPOJO);
                    }
                    // Clears and refills the adapter's own list, then notifyDataSetChanged redraws
                    // the rows; adapter must be assigned before this runs.
                    adapter.getFaqList().clear();
                    adapter.getFaqList().addAll(list);
                    adapter.notifyDataSetChanged();


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else
            {

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                final LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                final View view = layoutInflater.inflate(R.layout.alertdialog, null);
                alertDialogBuilder.setView(view);
                final AlertDialog alertDialog = alertDialogBuilder.create();
                final TextView tetViewMessage = (TextView) view.findViewById(R.id.tetViewMessage);
                final Button okButton = (Button) view.findViewById(R.id.okButton);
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
     * A BaseAdapter over faqList that renders each FAQPojo as a question-and-answer row; item ids
     * are the positions.
     */
    class Adapter extends BaseAdapter
    {
        ArrayList<FAQPojo> faqList=new ArrayList<>();
        Context mContext;
        public  Adapter(Context mContext)
        {
            this.mContext=mContext;
        }

        public ArrayList<FAQPojo> getFaqList() {
            return faqList;
        }

        @Override
        public int getCount() {
            return faqList.size();
        }

        @Override
        public Object getItem(int i) {
            return faqList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View view1=view;
            ViewHolder  viewHolder;
            // Recycles row views: a new row is inflated and its two TextViews are stored in a
            // ViewHolder tag, while a recycled row reuses the tag and skips findViewById.
            if(view1==null)
            {
                view1=((LayoutInflater)mContext.getSystemService( Context.LAYOUT_INFLATER_SERVICE )).inflate(R.layout.quest_ans,null);
                viewHolder=new ViewHolder();
                viewHolder.quest= (TextView) view1.findViewById(R.id.quest);
                viewHolder.ans = (TextView)view1.findViewById(R.id.ans);
                view1.setTag(viewHolder);
            }
            else
            {
                viewHolder= (ViewHolder) view1.getTag();
            }
            // Each row prefixes the entry's fields with fixed text: "Q?: " before the question and
            // "Answer: " before the answer.
            viewHolder.quest.setText("Q?: "+faqList.get(i).getQuestion());
            viewHolder.ans.setText("Answer: "+faqList.get(i).getAnswer());
            return view1;
        }
        class ViewHolder
        {
            TextView quest,ans;
        }
    }
}
