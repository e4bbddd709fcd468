package com.pelravex.lokmanya_shikshan_sansatha_9224447752;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.ConstatCode.CommonCode;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.ConstatCode.SessionData;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.Fragments.Calender;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.Fragments.ChangePasswordFragment;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.Fragments.FAQFragment;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.Fragments.SMSList;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.Gallary.GallaryActivity;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.POJO.StudentPojo;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.POJO.UserPojo;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.aboutus.AboutUsActivity;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.announcment.ViewAnnouncmentFragment;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.NetworkResponceListner;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.Params_POJO;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.PostResponseAsync;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.feedback.FeedBackFragnment;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.parentlibrary.AvailableBooks;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.parentlibrary.LibraryMainFragment;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.parenttransportdetails.PickUpDropInfo;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.parentviewnotification.ParentViewNotificationFragment;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.parentviewreportcard.ParentViewExamType;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.studentFessRecord.FeesHistory;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.studentcanteen.CanteenFragment;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.studentprofiledetails.StudentProfileDetailsActivity;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.teacherdashboard.DashbordTeacherFragment1;
import com.google.gson.Gson;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.impl.client.HttpClientBuilder;
import cz.msebera.android.httpclient.util.EntityUtils;
import cz.msebera.android.httpclient.conn.ssl.DefaultHostnameVerifier;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Navigation extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        NetworkResponceListner {
    /**
     * These are static, so they point at the views of the most recently created Navigation.
     */
    public static TextView toolbarText, loginName, selectedProfileName, versionName;
    /**
     * Every student-scoped section (cases 1, 3, 4, 10, 12 to 14, 16 and 17) reads this at call
     * time. It is static, so it outlives this instance and keeps its value across Navigation
     * instances.
     */
    public static StudentPojo selectedStudentPojo;
    ImageView iconSwitch, iconSwitchRole;
    TextView unseen;
    ListView profilelist;
    private String TAG = "Navigation";
    ScrollView menu;
    boolean menuVisible;
    LinearLayout
            selectedProfile, daily,
            announcment, calender,
            linearLayoutChangePassword,
            aboutUs,
            feedback, faq, logout,
            gallery,stuFeesHistory,stuReportDetails,
            stuDetailsLayout,avilablebook,parentViewNotifi,
            parentlibrary,transportlayout,canteen;
    SessionData sessionData;
    UserPojo userPojo;
    FTPPOJO objFtppojo;
    ArrayList<FTPPOJO> ftppojos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);

        sessionData= new SessionData(Navigation.this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // The stored role is reset to "P" every time this screen is created, whatever role the
        // user last had.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("role", "P");
        editor.commit();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // binding
        loginName = (TextView) findViewById(R.id.loginName);
        selectedProfileName = (TextView) findViewById(R.id.selectedProfileName);
        toolbarText = (TextView) findViewById(R.id.toolbarText);
        versionName = (TextView) findViewById(R.id.version_code);

        iconSwitch = (ImageView) findViewById(R.id.iconSwitch);
        iconSwitchRole = (ImageView) findViewById(R.id.iconSwitchRole);
        iconSwitchRole.setImageResource(R.mipmap.arrow_up_float);

        stuDetailsLayout=(LinearLayout)findViewById(R.id.stu_personal_details);
        unseen = (TextView) findViewById(R.id.unseen);
        profilelist = (ListView) findViewById(R.id.profilelist);
        menu = (ScrollView) findViewById(R.id.menu);
        selectedProfile = (LinearLayout) findViewById(R.id.selectedProfile);
        daily = (LinearLayout) findViewById(R.id.daily);
        announcment = (LinearLayout) findViewById(R.id.inbox);
        calender = (LinearLayout) findViewById(R.id.calender);
        gallery = (LinearLayout) findViewById(R.id.gallery);
        faq = (LinearLayout) findViewById(R.id.faq);
        linearLayoutChangePassword = (LinearLayout) findViewById(R.id.linearLayoutChangePassword);
        aboutUs = (LinearLayout) findViewById(R.id.linearLayoutAboutUs);
        feedback = (LinearLayout) findViewById(R.id.feedback_1);
        parentViewNotifi = (LinearLayout) findViewById(R.id.parent_view_notification);
        logout = (LinearLayout) findViewById(R.id.logout);
        avilablebook=(LinearLayout)findViewById(R.id.avilablebook);
        canteen=(LinearLayout)findViewById(R.id.canteen);
        stuFeesHistory = (LinearLayout)findViewById(R.id.stu_fees_history);
        parentlibrary=(LinearLayout)findViewById(R.id.parentlibrary);
        stuReportDetails=(LinearLayout)findViewById(R.id.stu_report_details);
        transportlayout=(LinearLayout)findViewById(R.id.transportlayout);


        // If the session yields no user, userPojo is null and the branch below sends the user to
        // LoginScreen.
        userPojo = new Gson().fromJson(sessionData.getObjectAsString(WS.UserPojo), UserPojo.class);

        if (userPojo != null) {
            // Only roles "PBT" and "PT", compared case-insensitively, show the role-switch icon.
            // INVISIBLE still keeps the icon's space in the layout.
            if((userPojo.getRole()).equalsIgnoreCase("PBT") ||( userPojo.getRole()).equalsIgnoreCase("PT")){
                iconSwitchRole.setVisibility(View.VISIBLE);
            }else{
                iconSwitchRole.setVisibility(View.INVISIBLE);

            }

        }
        // The adapter is attached before the null check, so profilelist has one even on the path
        // that finishes at once.
        adapter = new Adapter(this);
        profilelist.setAdapter(adapter);
        if (userPojo == null) {
            Intent i = new Intent(Navigation.this, LoginScreen.class);
            startActivity(i);
            finish();
            // The return stops onCreate here; the code below uses userPojo and the selected
            // student.
            return;
        } else {
            loginName.setText(userPojo.getNumber());
            // The list is cleared and refilled, so the adapter keeps its own list rather than
            // sharing the user's.
            adapter.getStudentPojoList().clear();
            adapter.getStudentPojoList().addAll(userPojo.getStudentPojos());
            adapter.notifyDataSetChanged();
        }

        // The first student becomes the default selection; an empty list leaves
        // selectedStudentPojo unchanged.
        if (adapter.getStudentPojoList().size() != 0) {
            selectedStudentPojo = adapter.getStudentPojoList().get(0);
            // Label format, for example name X, class 5 and division B give "X (5 B)".
            selectedProfileName.setText(selectedStudentPojo.getStdName() + " (" + selectedStudentPojo.getStdClass() + " " + selectedStudentPojo.getStdDiv() + ")");
        }
        // Initial state is menu shown, picker hidden and up arrow. menuVisible must match these
        // views because iconSwitch toggles on it alone.
        menu.setVisibility(View.VISIBLE);
        profilelist.setVisibility(View.GONE);
        iconSwitch.setImageResource(R.mipmap.arrow_up_float);
        menuVisible = true;

        //Run For FTP Connection

        Params_POJO paramsPOJO = new Params_POJO();
        paramsPOJO.setData("");

        // LIVE_URL is used both as the host and as the MainURL query value. The JSON array reply
        // is parsed in networkResponceSuccess.
        paramsPOJO.setUrl(WS.LIVE_URL + WS.GET_FTP_DETAILS+"?MainURL="+WS.LIVE_URL);

        PostResponseAsync postResponseAsync = new PostResponseAsync(Navigation.this.getApplicationContext(), Navigation.this);
        postResponseAsync.setResponseListener(Navigation.this);
        postResponseAsync.execute(paramsPOJO);

        profilelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectedStudentPojo = (StudentPojo) adapterView.getAdapter().getItem(i);
                // Unlike the initial label, this one adds a newline and the name again, for
                // example "X (5 B) \nX".
                selectedProfileName.setText(selectedStudentPojo.getStdName() + " (" + selectedStudentPojo.getStdClass() + " " + selectedStudentPojo.getStdDiv() + ") \n"+selectedStudentPojo.getStdName());
                menu.setVisibility(View.VISIBLE);
                profilelist.setVisibility(View.GONE);
                iconSwitch.setImageResource(R.mipmap.arrow_up_float);
                menuVisible = true;
                // Choosing a student reloads monthly attendance for that student, then asks for
                // that student's unread count.
                callFragment(3);

                //Unread Notification of the chosen student
                Params_POJO params_pojo1 = new Params_POJO();
                params_pojo1.setUrl(WS.LIVE_URL + WS.UnseenNotificationUrl+"?stdUnique="+selectedStudentPojo.getStdUnique());
                params_pojo1.setData("");
                PostResponseAsync unseenCountRequest = new PostResponseAsync(Navigation.this, Navigation.this);
                unseenCountRequest.setResponseListener(Navigation.this);
                unseenCountRequest.execute(params_pojo1);
            }
        });

        // menuVisible is the only state read here, so it must flip together with both visibility
        // changes and the arrow.
        iconSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (menuVisible) {
                    menu.setVisibility(View.GONE);
                    profilelist.setVisibility(View.VISIBLE);
                    iconSwitch.setImageResource(R.mipmap.arrow_down_float);
                    menuVisible = false;
                } else {
                    menu.setVisibility(View.VISIBLE);
                    profilelist.setVisibility(View.GONE);
                    iconSwitch.setImageResource(R.mipmap.arrow_up_float);
                    menuVisible = true;

                }
            }
        });

//      ----- Switch  Role --------

        iconSwitchRole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Role "P" becomes "T": the updated user is stored in WS.objUserPojo and the
                // session before the teacher dashboard opens, and this activity finishes. Role "T"
                // becomes "P": the student list is fetched again by LoginService, which restarts
                // Navigation on success. Any other current role does nothing.
                if (userPojo.getCurrentRole().equalsIgnoreCase("P")) {
                    userPojo.setCurrentRole("T");
                    WS.objUserPojo = userPojo;
                    sessionData.setObjectAsString(WS.UserPojo, new Gson().toJson(userPojo));
                    Intent j = new Intent(Navigation.this, DashbordTeacherFragment1.class);
                    startActivity(j);
                    finish();
                } else if (userPojo.getCurrentRole().equalsIgnoreCase("T")) {
                    userPojo.setCurrentRole("P");
                    WS.objUserPojo = userPojo;
                    new LoginService(userPojo, Navigation.this).execute();
                }
            }

        });

        //Mark parent as seen
        Calendar myCalendar = Calendar.getInstance();

        // Locale.US fixes the pattern's output to ASCII digits whatever the device locale.
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        String dateFormate = sdf.format(myCalendar.getTime());

        // This is a 24-hour clock, for example 2:05 PM gives "14:05".
        SimpleDateFormat mdformat = new SimpleDateFormat("HH:mm");

        String strDate = mdformat.format(myCalendar.getTime());




        //Mark parent as seen
        Params_POJO params_pojo = new Params_POJO();
        // The last-seen update sends the selected student and the current date and time as query
        // parameters with an empty body.
        String newData = WS.LIVE_URL + WS.UPDATE_LAST_SEEN_OF_PARAENT+"?stdUnique="+selectedStudentPojo.getStdUnique()+"&SeenOnDate="+dateFormate+"&SeenOnTime="+strDate;
        params_pojo.setUrl(newData);
        String data = "";
        params_pojo.setData(data);
        PostResponseAsync lastSeenRequest = new PostResponseAsync(Navigation.this.getApplicationContext(), this);
        lastSeenRequest.setResponseListener(this);
        lastSeenRequest.execute(params_pojo);


        //Unread Notification
        Params_POJO params_pojo1 = new Params_POJO();
        // The unread count asked at start-up; its digit-only reply fills the unseen badge.
        String newData1  = WS.LIVE_URL + WS.UnseenNotificationUrl+"?stdUnique="+selectedStudentPojo.getStdUnique();
        params_pojo1.setUrl(newData1);
        String data1 = "";
        params_pojo1.setData(data1);
        PostResponseAsync unseenCountRequest = new PostResponseAsync(Navigation.this, this);
        unseenCountRequest.setResponseListener(this);
        unseenCountRequest.execute(params_pojo1);

        // Each menu row is linked to its section only by this case number, so these numbers must
        // stay in step with the switch in callFragment.
        daily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callFragment(1);
            }
        });
        announcment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callFragment(2);
            }
        });
        calender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callFragment(3);
            }
        });
        faq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callFragment(5);
            }
        });
        linearLayoutChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callFragment(6);
            }
        });
        aboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callFragment(7);
            }
        });
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callFragment(8);
            }
        });
        parentViewNotifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callFragment(4);
            }
        });
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callFragment(9);
            }
        });
        stuDetailsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callFragment(10);
            }
        });
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callFragment(11);
            }
        });

        stuFeesHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callFragment(13);
            }
        });
        parentlibrary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callFragment(14);
            }
        });
        stuReportDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callFragment(12);
            }
        });

        avilablebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callFragment(15);
            }
        });

        canteen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callFragment(16);
            }
        });
        transportlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callFragment(17);
            }
        });


        // Show the monthly attendance by default
        callFragment(3);
    }


    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back closes an open drawer first; only with the drawer closed does it pop fragments or
        // finish.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    Adapter adapter;

    /**
     * This is the student picker's adapter, which owns its own list filled from the user's
     * students.
     */
    class Adapter extends BaseAdapter {
        Context mContext;
        ArrayList<StudentPojo> studentPojoList = new ArrayList<StudentPojo>();

        public ArrayList<StudentPojo> getStudentPojoList() {
            return studentPojoList;
        }

        public Adapter(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return getStudentPojoList().size();
        }

        @Override
        public Object getItem(int i) {
            return getStudentPojoList().get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row id is the student's numeric StdId.
            return getStudentPojoList().get(i).getStdId();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final StudentPojo studentPojo = (StudentPojo) getItem(i);
            final ViewHolder viewHolder;
            // Recycled rows reuse the ViewHolder in their tag, so findViewById runs once per row
            // view. With a null parent, the row root's layout params are not applied.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.profile_layout, null);
                viewHolder = new ViewHolder();
                viewHolder.profileName = (TextView) view.findViewById(R.id.profileName);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.profileName.setText(studentPojo.getStdName() + " (" + studentPojo.getStdClass() + " " + studentPojo.getStdDiv() + ")");

            return view;
        }

        class ViewHolder {
            TextView profileName;
        }
    }

    @Override
    public void networkResponceSuccess(String response) {

        // Only the unseen count answer is a bare number; the other answers share this listener.
        if (response.matches("[0-9]+")) {
            unseen.setText("(" + response + ")");
        }

        try {
            // ftppojos is replaced before parsing is tried, so after any non-array reply, such as
            // an unread count, it is left as an empty list.
            ftppojos=new ArrayList<FTPPOJO>();
            JSONArray jsonarray = new JSONArray(response);
            for (int i = 0; i < jsonarray.length(); i++) {

                JSONObject jsonobject=jsonarray.getJSONObject(i);
                objFtppojo=new FTPPOJO();

                objFtppojo.setMainUrl(jsonobject.getString("MainURL"));
                objFtppojo.setFTPId(jsonobject.getString("FTPIP"));
                objFtppojo.setFtpUserId(jsonobject.getString("FTPUserId"));
                objFtppojo.setFtpPassword(jsonobject.getString("FTPPassword"));


                ftppojos.add(objFtppojo);

                // WS.FtpDetails1 ends up holding the last entry of the array; an empty array
                // leaves it unchanged.
                WS.FtpDetails1=objFtppojo;

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }



    }

    /**
     * Failures from any of the shared requests are ignored, so the badge and FTP details keep
     * their previous values.
     */
    @Override
    public void networkResponceFailure(Exception exception, String response) {

    }

    /**
     * Dispatches a section by number. Fragment cases replace whatever is in R.id.frame and set the
     * toolbar title. Cases 7 and 10 start activities instead. Numbers with no case only close the
     * drawer. Case 3 is never put on the back stack, so back from it leaves the activity, while
     * the other fragment cases can be popped.
     */
    private void callFragment(int position) {

        switch (position) {
            case 1: {
                Fragment newFragment = new SMSList().newInstance(selectedStudentPojo, true);
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.frame, newFragment);
                transaction.addToBackStack("Calender");
                transaction.commit();
                toolbarText.setText("ATTENDANCE NOTIFICATION");
                versionName.setText(WS.VersionCodeName);
                break;
            }
            case 2: {
                ViewAnnouncmentFragment newFragment = new ViewAnnouncmentFragment();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.frame, newFragment);
                transaction.addToBackStack("View_Announcment_Fragment");
                transaction.commit();
                toolbarText.setText("ANNOUNCEMENT");
                versionName.setText(WS.VersionCodeName);
                break;
            }
            case 3: {
                Calender newFragment = new Calender().newInstance(selectedStudentPojo);
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.frame, newFragment);
                transaction.commit();
                toolbarText.setText("MONTHLY ATTENDANCE");
                versionName.setText(WS.VersionCodeName);
                break;
            }
            case 4: {

                FragmentTransaction ft = getFragmentManager().beginTransaction();
                Bundle bundle = new Bundle();
                bundle.putString("Id", selectedStudentPojo.getStdUnique());
                // The student id is passed both in the "Id" argument and in WS.studentID.
                WS.studentID=selectedStudentPojo.getStdUnique();
                ParentViewNotificationFragment notificationFragment = new ParentViewNotificationFragment().newInstance(selectedStudentPojo,true);
                notificationFragment.setArguments(bundle);
                ft.replace(R.id.frame, notificationFragment);
                ft.addToBackStack("ParentViewNotificationFragment");
                ft.commit();
                // Runs the fragment's "seen" request now, so the count below is asked after it.
                getFragmentManager().executePendingTransactions();
                toolbarText.setText("View Notification");
                versionName.setText(WS.VersionCodeName);

                //Unread Notification
                Params_POJO params_pojo1 = new Params_POJO();
                // The count is asked again after the notification screen has been shown, so the
                // badge reflects what it marked as seen.
                String newData1  = WS.LIVE_URL + WS.UnseenNotificationUrl+"?stdUnique="+selectedStudentPojo.getStdUnique();
                params_pojo1.setUrl(newData1);
                String data1 = "";
                params_pojo1.setData(data1);
                PostResponseAsync unseenCountRequest = new PostResponseAsync(Navigation.this, this);
                unseenCountRequest.setResponseListener(this);
                unseenCountRequest.execute(params_pojo1);
                break;
            }
            case 5: {
                FAQFragment newFragment = new FAQFragment().newInstance();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.frame, newFragment);
                transaction.addToBackStack("FAQ_Fragment");
                transaction.commit();
                toolbarText.setText("FAQ");
                versionName.setText(WS.VersionCodeName);
                break;
            }
            case 6: {

                ChangePasswordFragment newFragment = new ChangePasswordFragment().newInstance();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.frame, newFragment);
                transaction.addToBackStack("Change_Password_Fragment");
                transaction.commit();
                toolbarText.setText("Change Password");
                versionName.setText(WS.VersionCodeName);
                break;
            }

            case 7: {
                Intent intent = new Intent(Navigation.this, AboutUsActivity.class);
                versionName.setText(WS.VersionCodeName);
                startActivity(intent);
                break;
            }

            case 8: {
                FeedBackFragnment newFragment = new FeedBackFragnment();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.frame, newFragment);
                transaction.addToBackStack("Feed_Back_Fragnment");
                transaction.commit();
                toolbarText.setText("FeedBack");
                versionName.setText(WS.VersionCodeName);
                break;
            }

            case 9: {
                Params_POJO params_pojo = new Params_POJO();
                Intent intent = new Intent(Navigation.this, LoginScreen.class);
                // The logout request is fired without waiting for it. The session is cleared and
                // LoginScreen started right after execute, so its reply arrives at a finishing
                // activity.
                String newData = WS.LIVE_URL + WS.Logout+"?MobNo="+userPojo.getNumber();
                params_pojo.setUrl(newData);
                String data = "";
                params_pojo.setData(data);
                PostResponseAsync logoutRequest = new PostResponseAsync(Navigation.this, this);
                logoutRequest.setResponseListener(this);
                logoutRequest.execute(params_pojo);

                userPojo.clarStudentPojos();
                sessionData.logout();
                startActivity(intent);
                finish();
                break;
            }

            case 10:{
                Intent  intent=new Intent(Navigation.this, StudentProfileDetailsActivity.class);
                intent.putExtra("id", selectedStudentPojo.getStdUnique());
                versionName.setText(WS.VersionCodeName);
                startActivity(intent);
                break;
            }
            case 11:{
                GallaryActivity newFragment = new GallaryActivity();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.frame, newFragment);
                transaction.addToBackStack("GALLARY_ACTIVITY");
                transaction.commit();
                toolbarText.setText("Gallery");
                versionName.setText(WS.VersionCodeName);
                break;
            }


            case 12:{
                ParentViewExamType newFragment = new ParentViewExamType();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                Bundle bundle = new Bundle();
                bundle.putString("Id", selectedStudentPojo.getStdUnique());
                WS.studentID=selectedStudentPojo.getStdUnique();
                transaction.replace(R.id.frame, newFragment);
                transaction.addToBackStack("Parent_View_Exam_Type");
                // Arguments can be set after replace() as long as this happens before commit(),
                // since the fragment is not attached until the transaction runs.
                newFragment.setArguments(bundle);
                transaction.commit();
                toolbarText.setText("Report");
                versionName.setText(WS.VersionCodeName);
                break;
            }
            case 13:{
                FragmentTransaction ft=getFragmentManager().beginTransaction();
                Bundle bundle = new Bundle();
                bundle.putString("Id",selectedStudentPojo.getStdUnique());
                FeesHistory objHistory=new FeesHistory();
                objHistory.setArguments(bundle);
                ft.replace(R.id.frame,objHistory);
                ft.addToBackStack("FEES_HISTORY_BACKSTAG");
                ft.commit();
                toolbarText.setText("Fees History");
                versionName.setText(WS.VersionCodeName);
                break;
            }

            case 14:{
                FragmentTransaction transaction=getFragmentManager().beginTransaction();
                Bundle bundle = new Bundle();
                bundle.putString("Id",selectedStudentPojo.getStdUnique());
                LibraryMainFragment newFragment=new LibraryMainFragment();
                newFragment.setArguments(bundle);
                transaction.replace(R.id.frame,newFragment);
                transaction.addToBackStack("LIBRARY_MAIN_FRAGMENT_BACKSTAG");
                transaction.commit();
                toolbarText.setText("LIBRARY");
                versionName.setText(WS.VersionCodeName);
                break;
            }
            case 15: {
                FragmentTransaction transaction=getFragmentManager().beginTransaction();
                AvailableBooks newFragment=new AvailableBooks();
                transaction.replace(R.id.frame,newFragment);
                transaction.addToBackStack("AVAILABLE_BOOKS_BACKSTAG");
                transaction.commit();
                toolbarText.setText("Available Books");
                versionName.setText(WS.VersionCodeName);
                break;
            }
            case 16: {
                FragmentTransaction transaction=getFragmentManager().beginTransaction();
                CanteenFragment newFragment=new CanteenFragment();
                // Canteen and transport take the student id from WS.UniqueID, so it is set before
                // the transaction commits.
                WS.UniqueID= selectedStudentPojo.getStdUnique();
                transaction.replace(R.id.frame,newFragment).addToBackStack(TAG);
                transaction.addToBackStack("AVAILABLE_BOOKS_BACKSTAG");
                transaction.commit();
                toolbarText.setText("Canteen");
                versionName.setText(WS.VersionCodeName);
                break;
            }
            case 17: {
                FragmentTransaction transaction=getFragmentManager().beginTransaction();
                PickUpDropInfo objInfo=new PickUpDropInfo();
                WS.UniqueID = selectedStudentPojo.getStdUnique();
                transaction.replace(R.id.frame,objInfo).addToBackStack(TAG);
                transaction.addToBackStack("Pick_Up_Drop_Info");
                transaction.commit();
                toolbarText.setText("Transport");
                versionName.setText(WS.VersionCodeName);
                break;
            }



        }

        // The drawer closes after every section choice; an exception here is only logged, so the
        // section already started stays.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        try {
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Re-login used when switching back to the parent role. It posts Number and AppId, rebuilds
     * the student list from records with status 1, saves the user and restarts Navigation.
     */
    class LoginService extends AsyncTask<Void, Void, Void> {

        UserPojo userPojo;
        ProgressDialog progress;
        Context mContext;
        JSONArray jsonArray;
        JSONObject jsonResponse;

        public LoginService(UserPojo userPojo, Context mContext) {
            this.userPojo = userPojo;
            this.mContext = mContext;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog cannot be cancelled, so it blocks the screen until onPostExecute
            // dismisses it.
            progress = new ProgressDialog(mContext);
            progress.setMessage("LogIn Processing");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                HostnameVerifier hv =
                        new HostnameVerifier() {
                            @Override
                            public boolean verify(String hostname, SSLSession session) {
                                return new DefaultHostnameVerifier().verify(hostname, session);
                            }
                        };

                HttpsURLConnection.setDefaultHostnameVerifier(hv);

            } catch (Exception sslExp) {
            }
            DefaultHttpClient httpClient = new DefaultHttpClient();
            if (userPojo != null) {
                try {


                    HttpClient client = HttpClientBuilder.create().build();
                    // Number and AppId travel as query parameters on a POST with no body.
                    String URLwithParam = WS.LIVE_URL + WS.LOGIN + "?Number=" + userPojo.getNumber() + "&AppId=" + userPojo.getAppId();
                    CommonCode.logWritter("Service: " +WS.LIVE_URL + WS.LOGIN + "?Number=" + userPojo.getNumber() + "&AppId=" + userPojo.getAppId());

                    HttpPost post = new HttpPost(URLwithParam);

                    HttpResponse response = client.execute(post);
                    String responseText = EntityUtils.toString(response.getEntity());
                    CommonCode.logWritter("Response: " +responseText);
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
            if (progress.isShowing())
                progress.dismiss();
            // jsonArray is null after any failure in doInBackground, and that is reported as a
            // connection problem. A non-null array with no status-1 entries shows "Login Fail"
            // instead. In that case the shared userPojo has already lost its students and been
            // switched to "P".
            if (jsonArray != null) {
                try {
                    userPojo.clarStudentPojos();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = new JSONObject(jsonArray.get(i).toString());
                        StudentPojo std = new StudentPojo();
                        // status and ID arrive as strings. A non-numeric value throws
                        // NumberFormatException, which the catch below swallows, leaving the
                        // student list only partly rebuilt.
                        if (Integer.parseInt(obj.getString("status")) == 1) {
                            std.setStdId(Integer.parseInt(obj.getString("ID")));
                            std.setStdUnique(obj.getString("UniqueId"));
                            std.setStdClass(obj.getString("Class"));
                            std.setStdDiv(obj.getString("StdDiv"));
                            std.setStdName(obj.getString("Name"));
                            userPojo.getStudentPojos().add(std);
                        }
                    }
                    if (userPojo.getStudentPojos().size() == 0) {

                        Toast.makeText(mContext, "Login Fail", Toast.LENGTH_SHORT).show();
                    } else {
                        // The session is overwritten only when at least one student survives the
                        // filter.
                        sessionData.setObjectAsString(WS.UserPojo, new Gson().toJson(userPojo));

                        Intent i = new Intent(mContext, Navigation.class);
                        startActivity(i);
                        finish();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                final AlertDialog.Builder  alertDialogBuilder = new AlertDialog.Builder(Navigation.this);
                View view=getLayoutInflater().inflate(R.layout.alertdialog,null);
                alertDialogBuilder.setView(view);
                final AlertDialog alertDialog=alertDialogBuilder.create();
                TextView tetViewMessage=(TextView)view.findViewById(R.id.tetViewMessage);
                Button okButton=(Button)view.findViewById(R.id.okButton);
                tetViewMessage.setText("Please Check Your Internet Connection");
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


}
