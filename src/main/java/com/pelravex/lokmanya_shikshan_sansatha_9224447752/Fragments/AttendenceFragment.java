/*
 * Lets a teacher pick a date and a class and start marking attendance, working both online and
 * from data cached in the default SharedPreferences. On creation TeacherLoginService loads the
 * class list, or the cached one if the request fails. Tapping a class online runs
 * FetchAttendenceService, which starts FetchStudentsService only when the server reports no
 * records for that class and date. Tapping a class offline runs showOfflineList. Either path hands
 * the sorted student rows and the date label to the dashboard fragment through openFragment.
 * UpdateAttendenceService posts marks, and on a "0" reply queues them in
 * WS.offlineAttendencedetailsArrayList and the OFFLINEATTENDENCE preference; static WS fields
 * carry the chosen date and the student lists between screens.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.Fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.Adapters.CardViewDataAdapter;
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
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.teacherdashboard.DashbordTeacherFragment1;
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
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendenceFragment extends Fragment {
    /**
     * Shows one row per class below a non-selectable date header, so item positions start at 1 and
     * the click handlers read index position-1.
     */
    ListView listviewClasses,
            faqList;
    TextView tetViewDate;
    Button btnSave;
    /**
     * Holds the "Class - StdDiv" row texts from the last successful online load. It stays null
     * until such a load has run in this instance, and the click handlers test it before falling
     * back to their own row list.
     */
    String[] classList;
    /**
     * Cleared together with CustomerdetailsArrayList whenever a student list is (re)loaded.
     */
    ArrayList<StudentPojo> products = new ArrayList<StudentPojo>();
    CardViewDataAdapter boxAdapter;
    AttendenceDetailsAdapter objAttendenceDetailsAdapter;
    /**
     * Students of the class being marked. FetchStudentsService fills it, and the same object is
     * handed to openFragment and stored in WS.offlineDownloadeddetailsArrayList. getData later
     * stamps these rows in place.
     */
    ArrayList <AttendenceDetailsCL> CustomerdetailsArrayList = new ArrayList<>();
   
    /**
     * Starts at the current moment and receives the picked date; both date pickers open on its
     * year, month and day.
     */
    Calendar myCalendar = Calendar.getInstance();
   
   
    /**
     * Copies the picked date into myCalendar and refreshes the label. monthOfYear is zero-based
     * like Calendar.MONTH, so it is stored without adjustment.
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
    Adapter adapter;
 
    Button btnDate;
    private int year;
    private int month;
    private int day;
    static final int DATE_DIALOG_ID = 999;
    /**
     * Inflated apart from the list layout and attached as a list header once a class list is
     * shown; it holds the date button and the date label.
     */
    ViewGroup header;
   
   
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if( (event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK) ) {
        }
        return true;
    }
   
   
    /**
     * Builds the view, restores or initialises the date label, wires both date pickers and the
     * save button, and immediately starts loading the class list. The save button begins hidden.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.teacher_monthaly_attendence_fragment, container, false);
        listviewClasses = (ListView) rootView.findViewById(R.id.listviewClasses);
        listviewClasses.setVisibility(View.VISIBLE);
        btnSave= (Button) rootView.findViewById(R.id.btnSave);
        btnSave.setVisibility(View.GONE);
        // Inflated against the list so layout params fit a list child, but not attached here;
        // TeacherLoginService adds it as a header later.
        header = (ViewGroup)inflater.inflate(R.layout.header_attendence, listviewClasses, false);
        btnDate= (Button) header.findViewById(R.id.btnDate);
        
        tetViewDate= (TextView) header.findViewById(R.id.tetViewDate);
        // Needs tetViewDate to be assigned already, because it writes the initial date text into
        // it.
        updateLabelInitilize();
       
        // The button and the label open the same picker, seeded from myCalendar, and both report
        // through the shared date listener.
        btnDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(getActivity(), DatePickerDialog.THEME_DEVICE_DEFAULT_LIGHT, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
       
        tetViewDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(getActivity(), DatePickerDialog.THEME_DEVICE_DEFAULT_LIGHT, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
       
        // Runs with the shared WS.objUserPojo. If that is null no request is sent and the task
        // falls back to the cached class list.
        new TeacherLoginService(WS.objUserPojo,getActivity()).execute();
        // Built with the application context instead of the activity.
        objAttendenceDetailsAdapter=new AttendenceDetailsAdapter(getActivity().getApplicationContext());
       
       
       
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // The id string is computed before the network check, so any exception from
                    // building it is caught below and nothing is sent.
                    final String ids=getIds();
                    // With no active connection the click does nothing.
                    if (!isNetworkAvailable()) {
                    }
                    else if (ids.length() > 2000) {
                        // An id string longer than 2000 characters is not sent; a dialog with the
                        // limit message is shown instead.
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                       
                        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                        final View view = layoutInflater.inflate(R.layout.alertdialog, null);
                        alertDialogBuilder.setView(view);
                        final android.app.AlertDialog alertDialog = alertDialogBuilder.create();
                       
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
                    }
                    else
                    {
                        // Sends the label text as the date and the current HHmm time, for example
                        // "0905", with the ids.
                        new UpdateAttendenceService(WS.objUserPojo,getActivity(),tetViewDate.getText().toString(),getCurrentTime(),ids).execute();
                    }
                }
                catch(Exception ex){
                    // Any failure while handling the click is only printed, so no dialog or upload
                    // follows it.
                    ex.printStackTrace();
                }
            }
        });
        return rootView;
    }
   
    public String getIds() {
        String ids = "";
        return ids.substring(0, ids.length() - 1);
    }
   
    /**
     * Builds "uniqueId-p" for a checked row and "uniqueId-a" for an unchecked one, joined by
     * commas with the trailing comma cut off. For example, U1 checked and U2 unchecked give
     * "U1-p,U2-a". With an empty list, ids stays "" and substring(0, -1) throws
     * StringIndexOutOfBoundsException, so callers must pass at least one row.
     */
    public String getIds(ArrayList<AttendenceDetailsCL> offlineData) {
        String ids = "";
        for (AttendenceDetailsCL p : offlineData) {
           
            ids += p.studentUniqueID + "-" + (p.check?"p":"a") + ",";
           
        }
        //To remove last ,
        return ids.substring(0, ids.length() - 1);
    }
   
    /**
     * Returns every student of the class being marked, both present and absent. Each row is
     * stamped with date "label-time", and unchecked rows also get flag 0. The rows are changed in
     * place, so the loaded students change as well. showOfflineList later splits this date on "-"
     * and keeps the part before the dash to match the label.
     */
    public ArrayList<AttendenceDetailsCL> getData() {
        ArrayList<AttendenceDetailsCL> offlineAttendencedetailsArrayListList = new ArrayList<>();
        for (AttendenceDetailsCL p : CustomerdetailsArrayList) {
            // Every row receives the same stamp: the label text, a dash, then four time digits
            // such as "0905".
            p.date = tetViewDate.getText().toString()+"-"+getCurrentTime();
            // Both branches add the row. An unchecked row also has its flag reset to 0, while
            // FetchStudentsService starts every row at 1.
            if (p.check) {
                offlineAttendencedetailsArrayListList.add(p);
            } else {
                p.flag = 0;
                offlineAttendencedetailsArrayListList.add(p);
            }
        }
        return offlineAttendencedetailsArrayListList;
    }
   
   
    /**
     * Makes the root view focusable and gives it focus so its key listener receives hardware keys.
     * A back key release is forwarded to the activity's onBackPressed and consumed; any other key
     * returns false so normal handling continues.
     */
    @Override
    public void onResume() {
        super.onResume();
       
        // Returns early when the view has not been created, because there is no view to attach the
        // listener to.
        if( getView() == null ){
            return;
        }
       
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener() {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event ) {
                if( (event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK) ) {
                    getActivity().onBackPressed();
                    return true;
                }
               
                return false;
            }
        } );
    }
   
    /**
     * Returns true only when an active network exists and reports connected. The save click and
     * both list click handlers use it to choose between the online and offline paths.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
   
   
    /**
     * Formats myCalendar as d/M/yyyy with no leading zeros and the US locale. The same text serves
     * as the label, the Date1 request parameter and the key that showOfflineList compares, so
     * changing the pattern changes all three.
     */
    private void updateLabel() {
       
        String myFormat = "d/M/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
       
        tetViewDate.setText(sdf.format(myCalendar.getTime()));
        
        // Stored in WS.LASTDATE so that a fragment created later shows the same date.
        WS.LASTDATE =sdf.format(myCalendar.getTime());
    }
   
    /**
     * Reuses WS.LASTDATE when it is non-empty, so a date picked earlier in the process carries
     * over; otherwise it formats today and stores that. myCalendar is not changed here, so the
     * pickers still open on today even when the label shows an earlier pick.
     */
    private void updateLabelInitilize() {
       
        if(WS.LASTDATE.length()!=0) {
            tetViewDate.setText(WS.LASTDATE);
        }else{
            String myFormat = "d/M/yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
            tetViewDate.setText(sdf.format(myCalendar.getTime()));
            WS.LASTDATE =sdf.format(myCalendar.getTime());
        }
    }
    /**
     * Hour and minute as four digits without a separator. For example, 9:05 gives "0905" and
     * 14:30 gives "1430".
     */
    public String getCurrentTime()
    {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int mint = Calendar.getInstance().get(Calendar.MINUTE);
        return String.format(Locale.US, "%02d%02d", hour, mint);
    }
    /**
     * Offline handler for a tapped class. If the pending attendance saved under OFFLINEATTENDENCE
     * already has an entry for this label date and class, it shows "No Response" and stops.
     * Otherwise it announces offline data, loads the students stored under OFFLINESTUDENT, keeps
     * those whose className matches without regard to case, sorts them and opens them with
     * openFragment.
     */
    public void showOfflineList(String className)
    {
        SharedPreferences appSharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(getActivity().getApplicationContext());
        
        // With nothing saved, the default "" makes new JSONArray throw a JSONException. The catch
        // below skips the matching loop and the method goes on to the stored students.
        String data = appSharedPrefs.getString(WS.OFFLINEATTENDENCE, "");
       
        ArrayList <AttendenceDetailsCL> offlineFilteredStudentsArrayList =new ArrayList<>();
        
        
        // Uses the same d/M/yyyy pattern as updateLabel, so the date part written by getData
        // parses back.
        DateFormat inputFormat = new SimpleDateFormat("d/M/yyyy");
        DateFormat outputFormat = new SimpleDateFormat("EEE, dd MMM yyyy");
        {
            try {
                JSONArray jsonarray = new JSONArray(data);
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                    Date date1 = null;
                    try {
                        // getData stores "label-HHmm", so taking the text before the first "-"
                        // gives back the label, for example "0905" is dropped.
                        date1 = inputFormat.parse(jsonobject.getString("date").split("-")[0]);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                   
                    String outputText = outputFormat.format(date1);
                    // A match needs both the date part and the className. Saved rows carry "Class
                    // - Div" from FetchStudentsService, the same form as the list row text passed
                    // in here.
                    if(tetViewDate.getText().toString().trim().equals(jsonobject.getString("date").split("-")[0].trim()) && className.equals(jsonobject.getString("className")))
                    {
                       
                        final Dialog dialog = new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.alertdialog);
                       
                        TextView tetViewMessage = (TextView) dialog.findViewById(R.id.tetViewMessage);
                        tetViewMessage.setText("No Response");
                        Button okButton = (Button) dialog.findViewById(R.id.okButton);
                       
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                       
                        dialog.show();
                        // Returning here keeps a class that already has pending marks for this
                        // date from being opened again.
                        return;
                    }
                   
                   
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
       
       
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
       
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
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
       
       
        // Gson returns null for an empty string, which is what the default gives when no students
        // were stored; the null check below then leaves the filtered list empty.
        String jsonoffline = appSharedPrefs.getString(WS.OFFLINESTUDENT, "");
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<AttendenceDetailsCL>>() {
        }.getType();
        // Replaces the shared WS.offlineStudentsArrayList with the freshly decoded list every time
        // this runs.
        WS.offlineStudentsArrayList = gson.fromJson(jsonoffline, type);
       
        if (WS.offlineStudentsArrayList != null) {
            for (AttendenceDetailsCL objAttendenceDetailsCL : WS.offlineStudentsArrayList) {
               
                // Rows are matched on the full "Class - Div" text. A row with a null className
                // would throw here.
                if (objAttendenceDetailsCL.className.equalsIgnoreCase(className)) {
                    offlineFilteredStudentsArrayList.add(objAttendenceDetailsCL);
                }
            }
        }
       
        // Sorted with CustomComparator, the same ordering applied to online student lists.
        Collections.sort(offlineFilteredStudentsArrayList, new CustomComparator());
       
        openFragment(offlineFilteredStudentsArrayList,tetViewDate.getText().toString());
       
    }
   
    /**
     * Passes the rows and the date label to the dashboard fragment's callFragment with the value
     * 6. When no dashboard instance is registered in its static field, nothing happens.
     */
    public void openFragment (ArrayList<AttendenceDetailsCL> dataList,String date) {
       
        if (DashbordTeacherFragment1.objDashbordTeacherFragment1 != null) {
            DashbordTeacherFragment1.objDashbordTeacherFragment1.callFragment(6, dataList,date);
        }
    }
   
    /**
     * List adapter over FAQPojo items that renders each as a "Q?: " question line and an "Answer:
     * " answer line in the quest_ans layout.
     */
    class Adapter extends BaseAdapter {
       
        Context mContext;
        ArrayList<FAQPojo> faqList = new ArrayList<FAQPojo>();
        public Adapter(Context mContext) {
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
        public Object getItem(int position) {
            return faqList.get(position);
        }
       
        @Override
        public long getItemId(int position) {
            // The position doubles as the item id, so ids are stable only while the list is
            // unchanged.
            return position;
        }
       
        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            ViewHolder holder;
            // A recycled row keeps its ViewHolder in the tag, so the two TextViews are looked up
            // only when a row is first inflated.
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.quest_ans, null);
                holder = new ViewHolder();
                holder.quest = (TextView) convertView.findViewById(R.id.quest);
                holder.ans = (TextView) convertView.findViewById(R.id.ans);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
           
            holder.quest.setText("Q?: " +faqList.get(position).getQuestion());
            holder.ans.setText("Answer: " +faqList.get(position).getAnswer());
            return convertView;
        }
       
        class ViewHolder {
           
            TextView quest;
            TextView ans;
           
        }
       
    }
    
    /**
     * Fetches the teacher's classes for its Number and AppId while a non-cancelable progress
     * dialog shows. On success it builds the list and caches the row texts; on failure it builds
     * the list from that cache.
     */
    class TeacherLoginService extends AsyncTask<Void, Void, Void> {
        UserPojo userPojo;
        Context mContext;
        JSONObject jsonResponse;
        JSONArray jsonArray;
        ProgressDialog progress;
        ArrayList<ClassPojo> arrayListClass = new ArrayList<ClassPojo>();
       
        public TeacherLoginService(UserPojo userPojo, Context mContext) {
            this.userPojo = userPojo;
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
        protected Void doInBackground(Void... arg0) {
            try {
                // Delegates to the library's DefaultHostnameVerifier and installs it as the
                // process-wide default for HttpsURLConnection.
                HostnameVerifier hv = new HostnameVerifier() {
                    public boolean verify(String hostname, SSLSession session) {
                        return new DefaultHostnameVerifier().verify(hostname, session);
                    }
                };
                HttpsURLConnection.setDefaultHostnameVerifier(hv);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
           
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = null;
            HttpResponse response;
            // Without a user no request is made, jsonArray stays null, and onPostExecute takes the
            // cached-list branch.
            if (userPojo != null) {
                try {
                    HttpClient client = HttpClientBuilder.create().build();
                   
                    // Number and AppId travel as query parameters on a POST that carries no body.
                    String URLwithParam = WS.LIVE_URL + WS.CHKCLASSLIST + "?Number=" + userPojo.getNumber() + "&AppId=" + userPojo.getAppId();
                   
                    CommonCode.logWritter("Service: " + WS.LIVE_URL + WS.CHKCLASSLIST + "?Number="
                            + userPojo.getNumber());
                    httpPost = new HttpPost(URLwithParam);
                    response = client.execute(httpPost);
                    String responseText = EntityUtils.toString(response.getEntity());
                   
                    CommonCode.logWritter("Response: " + responseText);
                    // A network error or a reply that is not a JSON array leaves jsonArray null,
                    // which selects the cached-list branch.
                    jsonArray = new JSONArray(responseText);
                } catch (Exception ue) {
                    ue.printStackTrace();
                }
            }
            return null;
        }
       
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The progress dialog is closed before any result dialog is shown.
            if (progress.isShowing()) {
                progress.dismiss();
            }
           
            if (jsonArray != null) {
                try {
                   
                    // An empty array shows "No Data" and leaves the list as it was; the cache is
                    // not rewritten.
                    if(jsonArray.length()==0)
                    {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                       
                        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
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
                       
                       
                    }else {
                       
                        // Each row reads "Class - StdDiv"; for example Class "8" with StdDiv "A"
                        // gives "8 - A".
                        classList = new String[jsonArray.length()];
                        List<String > dataList=new ArrayList<String>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = new JSONObject(jsonArray.get(i).toString());
                            classList[i] = obj.getString("Class") + " - " + obj.getString("StdDiv");
                            dataList.add(classList[i]);
                        }

                        SingleListAdapter adapter = new SingleListAdapter(getActivity(), dataList);
                        
                        // Removing the header before adding it keeps repeated loads from stacking
                        // headers. Passing false for selectable means taps on the header do not
                        // reach the item listener.
                        listviewClasses.removeHeaderView(header);
                        listviewClasses.addHeaderView(header,null,false);
                        listviewClasses.setAdapter(adapter);

                        listviewClasses.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                // Online taps split the row text on "-" and trim both parts, so "8
                                // - A" becomes class "8" and division "A". The header sits at
                                // position 0, hence position-1.
                                if(isNetworkAvailable()){
                                    String date=tetViewDate.getText().toString();
                                    if(classList!=null)
                                        new FetchAttendenceService(WS.objUserPojo,getActivity(),classList[position-1].split("-")[0].trim(),classList[position-1].split("-")[1].trim(),date,position).execute();
                                    else if(dataList!=null)
                                        new FetchAttendenceService(WS.objUserPojo,getActivity(),dataList.get(position-1).split("-")[0].trim(),dataList.get(position-1).split("-")[1].trim(),date,position).execute();
                                }else
                                {
                                    // Offline taps pass the whole row text, which showOfflineList
                                    // compares against saved className values.
                                    showOfflineList(classList[position-1]);
                                }
                            }
                        });
                        
                        
                        // Cache the class list for offline use
                        StringBuilder sb = new StringBuilder();
                        // Every entry is followed by a comma, so "8 - A" and "9 - B" are stored as
                        // "8 - A,9 - B,".
                        for(int i=0; i<classList.length; i++){
                            sb.append(classList[i]).append(",");
                        }
                        SharedPreferences.Editor prefsEditor = PreferenceManager
                                .getDefaultSharedPreferences(getActivity().getApplicationContext()).edit();
                        prefsEditor.putString(WS.OFFLINECLASSES, sb.toString());
                        // commit writes synchronously, so the cache is on disk before this method
                        // returns.
                        prefsEditor.commit();
                    }
                   
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
            } else {
               
                // Reached when the request failed or no user was set; the list is rebuilt from the
                // last cached class names.
                SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
                // If nothing was ever cached, the list shows no class rows.
                String data = appSharedPrefs.getString(WS.OFFLINECLASSES, "");
                // String.split drops trailing empty strings, so "8 - A,9 - B," yields exactly two
                // rows.
                String[]classOfflineList = data.isEmpty() ? new String[0] : data.split(",");
                List<String > dataList=new ArrayList<String>();
                for(int i=0;i<classOfflineList.length;i++)
                {
                    dataList.add(classOfflineList[i]);
                }
                SingleListAdapter adapter = new SingleListAdapter(mContext, dataList);

                listviewClasses.removeHeaderView(header);
                listviewClasses.addHeaderView(header,null,false);
                listviewClasses.setAdapter(adapter);

                // If an earlier online load in this instance set classList, online taps still
                // index classList rather than this cached list.
                listviewClasses.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        if(isNetworkAvailable()){
                            String date=tetViewDate.getText().toString();
                            if(classList!=null)
                                new FetchAttendenceService(WS.objUserPojo,getActivity(),classList[position-1].split("-")[0].trim(),classList[position-1].split("-")[1].trim(),date,position).execute();
                            else if(dataList!=null)
                                new FetchAttendenceService(WS.objUserPojo,getActivity(),dataList.get(position-1).split("-")[0].trim(),dataList.get(position-1).split("-")[1].trim(),date,position).execute();
                        }else
                        {
                            // Uses the cached row text directly as the class name for the offline
                            // lookup.
                            showOfflineList(dataList.get(position-1));
                        }
                    }
                });
               
               
               
            }
        }
       
    }
   
    /**
     * Asks whether attendance already exists for a class, division and date. Only a first element
     * whose "message" equals "No Records Found" (case ignored) goes on to load students; any other
     * message shows the already-taken toast. An empty array shows "No Data" and a missing or
     * unparseable reply shows "No Response".
     */
    class FetchAttendenceService extends AsyncTask<Void, Void, Void> {
        UserPojo userPojo;
        Context mContext;
        JSONObject jsonResponse;
        JSONArray jsonArray;
        ProgressDialog progress;
        String className;
        String div;
        String date;
        int pos;
       
        public FetchAttendenceService(UserPojo userPojo, Context mContext,String className,String div,String date,int pos) {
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
        protected Void doInBackground(Void... arg0) {
            try {
                HostnameVerifier hv = new HostnameVerifier() {
                    public boolean verify(String hostname, SSLSession session) {
                        return new DefaultHostnameVerifier().verify(hostname, session);
                    }
                };
                HttpsURLConnection.setDefaultHostnameVerifier(hv);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
           
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = null;
            HttpResponse response;
            if (userPojo != null) {
                try {
                    HttpClient client = HttpClientBuilder.create().build();
                   
                    // The class name and the division are URL-encoded; the date is appended as it
                    // is. The date contains "/" characters taken from the label.
                    String URLwithParam = WS.LIVE_URL + WS.GETATTENDENCELIST + "?Class=" + URLEncoder.encode(className, "UTF-8")+ "&Div="+URLEncoder.encode(div, "UTF-8")+ "&Date1="+date;
                   
                    CommonCode.logWritter("Service: " +  WS.LIVE_URL + WS.GETSTUDENTSLIST + "?Number="  + userPojo.getNumber() + "&AppId=" + userPojo.getAppId());
                    httpPost = new HttpPost(URLwithParam);
                    response = client.execute(httpPost);
                    String responseText = EntityUtils.toString(response.getEntity());
                   
                    CommonCode.logWritter("Response: " + responseText);
                    // A reply that is not a JSON array leaves jsonArray null and leads to the "No
                    // Response" dialog.
                    jsonArray = new JSONArray(responseText);
                } catch (Exception ue) {
                    ue.printStackTrace();
                }
            }
            return null;
        }
       
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (progress.isShowing()) {
                progress.dismiss();
            }
           
            if (jsonArray != null) {
                try {
                   
                    if(jsonArray.length()==0)
                    {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                       
                        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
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
                       
                       
                    }else {
                       
                        // Only the first element is inspected. If it lacks a "message" key,
                        // getString throws, the catch prints it, and no dialog or toast appears.
                        JSONObject obj = new JSONObject(jsonArray.get(0).toString());
                           
                        if(obj.getString("message").equalsIgnoreCase("No Records Found")) {
                            // The student load is chained from this UI-thread callback, so the two
                            // requests run one after the other.
                            new FetchStudentsService(WS.objUserPojo, getActivity(), className, div).execute();
                        }else
                        {
                            Toast.makeText(mContext,"Attendence has already taken.",Toast.LENGTH_SHORT).show();
                        }
                       
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            
            }else {
            
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            
                LayoutInflater layoutInflater = getActivity().getLayoutInflater();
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
     * Loads the students of one class and division, builds a row for each marked present, hands
     * the sorted list to openFragment and saves it under OFFLINEDOWNLOADEDLIST. When the request
     * fails it shows "No Response" and reopens the last saved student list.
     */
    class FetchStudentsService extends AsyncTask<Void, Void, Void> {
        UserPojo userPojo;
        Context mContext;
        JSONObject jsonResponse;
        JSONArray jsonArray;
        ProgressDialog progress;
        String className;
        String div;
       
        public FetchStudentsService(UserPojo userPojo, Context mContext,String className,String div) {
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
        protected Void doInBackground(Void... arg0) {
            try {
                HostnameVerifier hv = new HostnameVerifier() {
                    public boolean verify(String hostname, SSLSession session) {
                        return new DefaultHostnameVerifier().verify(hostname, session);
                    }
                };
                HttpsURLConnection.setDefaultHostnameVerifier(hv);
            } catch (Exception ex) {
            }
           
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = null;
            HttpResponse response;
            if (userPojo != null) {
                try {
                    HttpClient client = HttpClientBuilder.create().build();
                   
                    // Class and division are URL-encoded; no date is sent, because this request
                    // only lists students.
                    String URLwithParam = WS.LIVE_URL + WS.GETSTUDENTSLIST + "?Class=" + URLEncoder.encode(className, "UTF-8")+ "&Div="+URLEncoder.encode(div, "UTF-8");
                   
                    CommonCode.logWritter("Service: " +  WS.LIVE_URL + WS.GETSTUDENTSLIST + "?Number="  + userPojo.getNumber() + "&AppId=" + userPojo.getAppId());
                    httpPost = new HttpPost(URLwithParam);
                    response = client.execute(httpPost);
                    String responseText = EntityUtils.toString(response.getEntity());
                   
                    CommonCode.logWritter("Response: " + responseText);
                    jsonArray = new JSONArray(responseText);
                } catch (Exception ue) {
                    ue.printStackTrace();
                }
            }
            return null;
        }
       
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (progress.isShowing()) {
                progress.dismiss();
            }
           
            if (jsonArray != null) {
                try {
                   
                    if(jsonArray.length()==0)
                    {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                       
                        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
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
                       
                       
                    }else  {

                        // Both lists are emptied first so a second class does not add to the first
                        // class's rows.
                        products.clear();CustomerdetailsArrayList.clear();
                       
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = new JSONObject(jsonArray.get(i).toString());
                            AttendenceDetailsCL objAttendenceDetailsCL = new AttendenceDetailsCL();
                           


                            // Each key must be present in every element; a missing one throws and
                            // aborts the whole load in the catch below.
                            objAttendenceDetailsCL.studentRollNo=obj.getString("RollNo");
                            objAttendenceDetailsCL.studentUniqueID=obj.getString("UniqueId");
                            objAttendenceDetailsCL.studentName=obj.getString("Name");
                            // Every student starts with flag 1 and checked, so the teacher only
                            // unticks absentees.
                            objAttendenceDetailsCL.flag = 1;
                            objAttendenceDetailsCL.setCheck(true);

                            // Rebuilds the "Class - Div" text shown in the class list, which
                            // showOfflineList later compares.
                            objAttendenceDetailsCL.className=className+" - "+div;
                            CustomerdetailsArrayList.add(objAttendenceDetailsCL);
                        }

                        // WS.STUDENTLISTSIZE is set to the number of rows just built.
                        WS.STUDENTLISTSIZE=CustomerdetailsArrayList.size();

                        // dataList refers to the same list object, so sorting it also orders
                        // CustomerdetailsArrayList.
                        ArrayList<AttendenceDetailsCL> dataList=CustomerdetailsArrayList;
                        Collections.sort(dataList, new CustomComparator());
                       
                        openFragment(dataList,tetViewDate.getText().toString());
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        // The old shared list is emptied before the reassignment, unless it is
                        // already CustomerdetailsArrayList, which would empty the new students.
                        if (WS.offlineDownloadeddetailsArrayList != null && WS.offlineDownloadeddetailsArrayList != CustomerdetailsArrayList) {
                            WS.offlineDownloadeddetailsArrayList.clear();
                        }
                        // From here on the shared field and this fragment use one list, so
                        // getData's in-place stamping shows through both.
                        WS.offlineDownloadeddetailsArrayList = CustomerdetailsArrayList;

                        SharedPreferences.Editor prefsEditor = PreferenceManager
                                .getDefaultSharedPreferences(getActivity().getApplicationContext()).edit();
                        Gson gson = new Gson();
                        // This saved JSON is what the failure branch below reads back.
                        String jsonofflne = gson.toJson(WS.offlineDownloadeddetailsArrayList);
                        prefsEditor.putString(WS.OFFLINEDOWNLOADEDLIST, jsonofflne);
                        prefsEditor.commit();
                       
                       
                    }
                   
                } catch (Exception e) {
                    e.printStackTrace();
                }
               
            } else {
                
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
               
                LayoutInflater layoutInflater = getActivity().getLayoutInflater();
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
               
                
                // Restores whatever student list the last successful load saved, whichever class
                // that was, and opens it with the current date label.
                try {
                    products.clear();CustomerdetailsArrayList.clear();
    
                    SharedPreferences appSharedPrefs = PreferenceManager
                            .getDefaultSharedPreferences(getActivity().getApplicationContext());

                    String jsonoffline = appSharedPrefs.getString(WS.OFFLINEDOWNLOADEDLIST, "");
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<AttendenceDetailsCL>>(){}.getType();
                    // With nothing saved Gson yields null, so the sort throws, the catch prints it
                    // and openFragment is skipped.
                    CustomerdetailsArrayList= gson.fromJson(jsonoffline, type);
                    Collections.sort(CustomerdetailsArrayList, new CustomComparator());
                    openFragment(CustomerdetailsArrayList,tetViewDate.getText().toString());
    
                } catch (Exception e) {
                    e.printStackTrace();
                }
               
            }
        }
       
       
    }
   
   
   
    /**
     * Posts the id string with a date and an hours value. The quotes are stripped from the reply,
     * and the branches follow it: "1" shows the saved message, "0" queues the current marks as
     * pending, anything else or no reply only rewrites the pending store.
     */
    class UpdateAttendenceService extends AsyncTask<Void, Void, Void> {
        UserPojo userPojo;
        Context mContext;
        JSONObject jsonResponse;
        JSONArray jsonArray;
        ProgressDialog progress;
        String className;
        String responseText;
        String div;
        String ids;
        String date;
        String time;
       
        public UpdateAttendenceService(UserPojo userPojo, Context mContext,String date,String time, String ids) {
            this.userPojo = userPojo;
            this.mContext = mContext;
            this.ids = ids;
            this.date = date;
            this.time = time;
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
        protected Void doInBackground(Void... arg0) {
            try {
                HostnameVerifier hv = new HostnameVerifier() {
                    public boolean verify(String hostname, SSLSession session) {
                        return new DefaultHostnameVerifier().verify(hostname, session);
                    }
                };
                HttpsURLConnection.setDefaultHostnameVerifier(hv);
            } catch (Exception ex) {
            }
           
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = null;
            HttpResponse response;
            if (userPojo != null) {
                try {
                    HttpClient client = HttpClientBuilder.create().build();
                   
                    // Hours is the literal "1616" followed by the HHmm time, so a time of "0905"
                    // sends "16160905".
                    String URLwithParam = WS.LIVE_URL + WS.UPDATEPRESENLISt + "?PresentID=" + ids + "&Date1=" + date +  "&Hours="+ "1616" +time;
                    
                    CommonCode.logWritter("Service: " +  WS.LIVE_URL + WS.UPDATEPRESENLISt + "?PresentID="  + ids + "&Date1=25/5/2017&Hours=1616");
                    httpPost = new HttpPost(URLwithParam);
                    response = client.execute(httpPost);
                    // Quotes are removed so a reply of "1" written as a JSON string compares equal
                    // to 1.
                    responseText = EntityUtils.toString(response.getEntity()).replace("\"","");
                   
                    CommonCode.logWritter("Response: " + responseText);
                   
                    // A bare "1" or "0" is not a JSON array, so this throws. responseText is
                    // already set, however, and onPostExecute decides by it instead of by
                    // jsonArray.
                    jsonArray = new JSONArray(responseText);
                } catch (Exception ue) {
                    ue.printStackTrace();
                }
            }
            return null;
        }
       
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (progress.isShowing()) {
                progress.dismiss();
            }
            if (responseText  != null) {
                try {
                   
                    // On "1" the in-memory pending list is cleared, but the OFFLINEATTENDENCE
                    // preference is not rewritten in this branch.
                    if (responseText.equalsIgnoreCase("1")) {
                        if (WS.offlineAttendencedetailsArrayList != null) {
                            WS.offlineAttendencedetailsArrayList.clear();
                        }
                       
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                       
                        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                        final View view = layoutInflater.inflate(R.layout.alertdialog, null);
                        alertDialogBuilder.setView(view);
                        final AlertDialog alertDialog = alertDialogBuilder.create();
                       
                        final TextView tetViewMessage = (TextView) view.findViewById(R.id.tetViewMessage);
                        final Button okButton = (Button) view.findViewById(R.id.okButton);
                        tetViewMessage.setText("Attendence Saved");
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                       
                        alertDialog.show();
                        btnSave.setVisibility(View.GONE);
                        listviewClasses.setVisibility(View.VISIBLE);
                       
                    } else if (responseText.equalsIgnoreCase("0")) {
                        // On "0" the current marks join the pending list and are saved, so
                        // showOfflineList can find them for this date and class.
                        ArrayList<AttendenceDetailsCL> pending = WS.offlineAttendencedetailsArrayList;
                        // getData returns a new list holding this fragment's current rows, so the
                        // current marks come first and older pending entries follow.
                        WS.offlineAttendencedetailsArrayList = getData();
                        if (pending != null) {
                            WS.offlineAttendencedetailsArrayList.addAll(pending);
                        }
                        
                        Toast.makeText(mContext, "Error occured", Toast.LENGTH_SHORT).show();
                        btnSave.setVisibility(View.GONE);
                        listviewClasses.setVisibility(View.VISIBLE);
                        // Reaches the sync icon through the dashboard fragment's static instance;
                        // a null instance throws, and the catch below prints it.
                        DashbordTeacherFragment1.objDashbordTeacherFragment1.iconSync.setVisibility(View.VISIBLE);
                        SharedPreferences appSharedPrefs = PreferenceManager
                                .getDefaultSharedPreferences(getActivity().getApplicationContext());
                        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
                        Gson gson = new Gson();
                        String jsonofflne = gson.toJson(WS.offlineAttendencedetailsArrayList);
                        prefsEditor.putString(WS.OFFLINEATTENDENCE, jsonofflne);
                        prefsEditor.commit();
                       
                    }else {
                        
                        // For any reply other than "1" or "0", the current marks are not added;
                        // only the existing pending list is written back.
                        btnSave.setVisibility(View.GONE);
                        listviewClasses.setVisibility(View.VISIBLE);
                        DashbordTeacherFragment1.objDashbordTeacherFragment1.iconSync.setVisibility(View.VISIBLE);
                        SharedPreferences appSharedPrefs = PreferenceManager
                                .getDefaultSharedPreferences(getActivity().getApplicationContext());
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
                
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
               
                LayoutInflater layoutInflater = getActivity().getLayoutInflater();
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
                
                
                // With no reply at all, the sync icon is shown through the navigation activity's
                // static instance instead of the dashboard fragment.
                TeacherNavigation.objTeacherNavigation.iconSync.setVisibility(View.VISIBLE);
                SharedPreferences appSharedPrefs = PreferenceManager
                        .getDefaultSharedPreferences(getActivity().getApplicationContext());
                SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
                Gson gson = new Gson();
                // If no pending list exists, Gson writes "null". showOfflineList then fails to
                // parse it as an array and goes straight to the stored students.
                String jsonofflne = gson.toJson(WS.offlineAttendencedetailsArrayList);
                prefsEditor.putString(WS.OFFLINEATTENDENCE, jsonofflne);
                prefsEditor.commit();
               
            }
        }
       
       
    }
   
   
   
   
}
