/*
 * Runs the teacher's main screen: a navigation drawer whose rows with click handlers all go
 * through callFragment, which swaps a fragment into the shared frame and sets the toolbar title.
 * On start it reads the saved user from the session and restores queued offline attendance from
 * default preferences. When online it can also fetch FTP details and the teacher's student list.
 * updateAttendenceClassWise sends offline attendance back by grouping the queue by class and date
 * and starting one UpdateOfflineAttendenceService per group. The static lists in WS are shared
 * state that these tasks trim, persist and use to set the sync icon's visibility.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.ConstatCode.CommonCode;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.ConstatCode.SessionData;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.Fragments.AttendenceFragment;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.Fragments.ChangePasswordFragment;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.Fragments.TakeAttendenceFragment;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.Gallary.GallaryActivity;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.POJO.StudentPojo;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.POJO.UserPojo;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.NetworkResponceListner;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.Params_POJO;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.PostResponseAsync;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.offline.models.AttendenceDetailsCL;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.parentlibrary.AvailableBooks;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.teacherviewsentnotification.ViewSentNotificationsList;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.techerViewStudentFees.ClassListFragment1;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.transport.driver.transportfragments.BusDriverSiftAndNumber;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.viewattendance.AttendenceStudentListFragment;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.viewattendance.ClassListFragment;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.viewattendance.SendStudentNotificationFragment;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.viewattendance.model.ViewAttendenceAccessedVia;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.impl.client.HttpClientBuilder;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both listener interfaces so the activity itself handles drawer item taps and the
 * replies of the PostResponseAsync requests it starts. The FTP-details request and the logout
 * request both register this same object, so networkResponceSuccess receives either reply.
 */
public class TeacherNavigation extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, NetworkResponceListner {
    /**
     * Container of the drawer rows; onCreate shows it and hides profilelist, so the menu is what
     * the drawer opens to.
     */
    LinearLayout menu;
    /**
     * Drawer rows looked up in onCreate. Each one that gets a click handler there is bound to a
     * fixed case number of callFragment.
     */
    LinearLayout inbox, gallery, calender, selectedProfile, daily, faq, linearLayoutChangePassword, sendNotification, logout, syncDataLayout,
            viewSentNotif, transportLayout, stuFees, tavilablebook;
    /**
     * Lists the students of the logged-in user through the inner Adapter; onCreate fills it but
     * leaves it hidden.
     */
    ListView profilelist;
    /**
     * Static so other code can change the title or labels without holding this activity; each
     * onCreate points them at the newest activity's views.
     */
    public static TextView toolbarText, loginName, selectedProfileName, versionName;
    /**
     * Rebuilt from scratch on every networkResponceSuccess call, one entry per element of the
     * returned JSON array.
     */
    ArrayList<FTPPOJO> ftppojos;
    /**
     * Set to true in onCreate at the same moment the menu is shown and the profile list hidden.
     */
    boolean menuVisible;
    Adapter adapter;
    StudentPojo selectedStudentPojo;
    UserPojo userPojo;
    SessionData sessionData;
    /**
     * Refilled by FetchAllStudentsService, which then assigns this very list to
     * WS.offlineStudentsArrayList, so after a fetch both names refer to one list object.
     */
    ArrayList<AttendenceDetailsCL> CustomerdetailsArrayList = new ArrayList<AttendenceDetailsCL>();
    /**
     * Holds the entry most recently parsed in networkResponceSuccess; the same object is also
     * stored in WS.FtpDetails1.
     */
    FTPPOJO objFtppojo;
    /**
     * Used as a back-stack name in callFragment cases 0, 12 and 13.
     */
    private String TAG = "TeacherNavigation";

    /**
     * Points to the most recently created instance; onCreate assigns it before any views or tasks
     * are set up.
     */
    public static TeacherNavigation objTeacherNavigation;
    /**
     * Role-switch icon; shown only for the roles PBT and PT, and its click toggles the current
     * role between T and P.
     */
    public ImageView iconSwitch;
    /**
     * Sync icon; visible while queued offline attendance exists, and a tap starts the upload of
     * that queue.
     */
    public ImageView iconSync;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the whole screen: views, drawer, session state, restored offline queue, click
        // handlers and the starting fragment. The role and session reads come before any handler
        // is bound, because the handlers and callFragment use userPojo.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_navigation);

        sessionData = new SessionData(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        objTeacherNavigation = this;


        // Records in the default preferences that the teacher role is active; commit writes
        // synchronously, so the value is stored before the rest of onCreate runs.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("role", "T");
        editor.commit();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's drawer button to the drawer; syncState makes the icon
        // match whether the drawer is open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        loginName = (TextView) findViewById(R.id.loginName);
        selectedProfileName = (TextView) findViewById(R.id.selectedProfileName);
        toolbarText = (TextView) findViewById(R.id.toolbarText);
        versionName = (TextView) findViewById(R.id.version_code);

        iconSwitch = (ImageView) findViewById(R.id.iconSwitch);
        profilelist = (ListView) findViewById(R.id.profilelist);
        menu = (LinearLayout) findViewById(R.id.menu);
        selectedProfile = (LinearLayout) findViewById(R.id.selectedProfile);

        daily = (LinearLayout) findViewById(R.id.daily);
        inbox = (LinearLayout) findViewById(R.id.inbox);
        calender = (LinearLayout) findViewById(R.id.calender);
        gallery = (LinearLayout) findViewById(R.id.gallery);
        faq = (LinearLayout) findViewById(R.id.faq);
        linearLayoutChangePassword = (LinearLayout) findViewById(R.id.linearLayoutChangePassword);
        sendNotification = (LinearLayout) findViewById(R.id.linearLayoutSendNotification);
        syncDataLayout = (LinearLayout) findViewById(R.id.linearLayoutSyncData);
        logout = (LinearLayout) findViewById(R.id.logout);
        viewSentNotif = (LinearLayout) findViewById(R.id.linearLayoutsentnotification);
        transportLayout = (LinearLayout) findViewById(R.id.linearLayoutDriveSift);
        stuFees = (LinearLayout) findViewById(R.id.stuFees);
        tavilablebook = (LinearLayout) findViewById(R.id.tavilablebook);



        // The user saved by the login flow is read from the session as JSON. If nothing is stored,
        // the role check is skipped and the switch icon keeps its layout visibility.
        userPojo = new Gson().fromJson(sessionData.getObjectAsString(WS.UserPojo), UserPojo.class);
        if (userPojo != null) {
            // Only the roles PBT and PT can switch roles. Other roles get INVISIBLE rather than
            // GONE, so the icon keeps its space in the toolbar.
            if (userPojo.getRole().equalsIgnoreCase("PBT") || userPojo.getRole().equalsIgnoreCase("PT"))

            {
                iconSwitch.setVisibility(View.VISIBLE);
            } else {
                iconSwitch.setVisibility(View.INVISIBLE);
            }
        }


        // Restores the offline attendance queue saved under WS.OFFLINEATTENDENCE. The parsed list
        // replaces WS.offlineAttendencedetailsArrayList each time the activity is created, so the
        // stored copy is the source of truth across restarts.
        SharedPreferences appSharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        String jsonoffline = appSharedPrefs.getString(WS.OFFLINEATTENDENCE, "");
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<AttendenceDetailsCL>>() {}.getType();
        WS.offlineAttendencedetailsArrayList = gson.fromJson(jsonoffline, type);

        iconSync = (ImageView) findViewById(R.id.iconSync);
        // A null result leaves the sync icon as laid out; an empty queue hides it and a non-empty
        // queue shows it.
        if (WS.offlineAttendencedetailsArrayList != null) {
            if (WS.offlineAttendencedetailsArrayList.size() == 0) {
                iconSync.setVisibility(View.GONE);
            } else {
                iconSync.setVisibility(View.VISIBLE);
            }
        }

        // The user is parsed again here, and this object is the one the adapter, the click
        // handlers and callFragment work with.
        userPojo = new Gson().fromJson(sessionData.getObjectAsString(WS.UserPojo), UserPojo.class);
        adapter = new Adapter(this);
        profilelist.setAdapter(adapter);

        // Without a saved user there is nothing to show, so the login screen opens and this
        // activity finishes.
        if (userPojo == null) {
            Intent i = new Intent(this, LoginScreen.class);
            startActivity(i);
            finish();
        } else {
            loginName.setText(userPojo.getNumber());
            // The list is cleared before addAll so that refilling it never leaves duplicate
            // profiles.
            adapter.getStudentPojoList().clear();
            adapter.getStudentPojoList().addAll(userPojo.getStudentPojos());
            adapter.notifyDataSetChanged();

        }

        // Starting drawer state: menu shown, profile list hidden, switch icon pointing up.
        menu.setVisibility(View.VISIBLE);
        profilelist.setVisibility(View.GONE);
        iconSwitch.setImageResource(R.mipmap.arrow_up_float);
        menuVisible = true;

        // Commits the attendance fragment at once; the WS.takeAttendance check further down
        // commits another replace, so the visible fragment is the later one and both sit on the
        // back stack.
        callFragment(0);//this is for the calander

        // FTP details are requested only when a network is connected, with the base URL sent as
        // MainURL. The reply is handled in networkResponceSuccess, and nothing retries the request
        // later if the device was offline here.
        if (isNetworkAvailable()) {
            Params_POJO paramsPOJO = new Params_POJO();
            paramsPOJO.setData("");
            paramsPOJO.setUrl(WS.LIVE_URL + WS.GET_FTP_DETAILS + "?MainURL=" + WS.LIVE_URL);
            PostResponseAsync getStudentsData = new PostResponseAsync(getApplicationContext(), this);
            getStudentsData.setResponseListener(this);
            getStudentsData.execute(paramsPOJO);
        }

        // A tap with a connection uploads the whole queue; without one it shows a no-internet
        // alert built from the shared alertdialog layout and keeps the queue unchanged.
        iconSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable()) {
                    updateAttendenceClassWise(WS.offlineAttendencedetailsArrayList);
                } else {
                    // Get LayoutInflater object.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TeacherNavigation.this);
                    LayoutInflater layoutInflater = TeacherNavigation.this.getLayoutInflater();
                    View viewAlert = layoutInflater.inflate(R.layout.alertdialog, null);

                    // Set alertdilog layout.
                    alertDialogBuilder.setView(viewAlert);

                    final AlertDialog alertDialog = alertDialogBuilder.create();

                    TextView tetViewMessage = (TextView) viewAlert.findViewById(R.id.tetViewMessage);
                    Button okButton = (Button) viewAlert.findViewById(R.id.okButton);


                    tetViewMessage.setText("No internet connection");

                    okButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                    iconSwitch.setVisibility(View.VISIBLE);
                }
            }

        });


        // Switching from P to T only changes the in-memory role. Switching from T to P publishes
        // the user as WS.objUserPojo and starts LoginService, which reloads the parent's students
        // and, on success, saves the user and opens the Navigation screen.
        iconSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (userPojo.getCurrentRole().equalsIgnoreCase("P")) {
                    userPojo.setCurrentRole("T");


                }else if (userPojo.getCurrentRole().equalsIgnoreCase("T")) {
                    userPojo.setCurrentRole("P");
                    WS.objUserPojo=userPojo;
                    LoginService loginService = new LoginService(userPojo, TeacherNavigation.this);
                    loginService.execute();


                }
            }
        });


        // The row handlers below map onto callFragment cases: daily 1, change password 2, send
        // notification 4, sync data 7, logout 8, sent notifications 9, gallery 10, transport 11,
        // fees 12, books 13 and calendar 0.
        daily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callFragment(1);
            }
        });

        linearLayoutChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callFragment(2);
            }
        });


        sendNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callFragment(4);

            }
        });
        syncDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                callFragment(7);

            }
        });

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callFragment(8);
            }
        });


        viewSentNotif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callFragment(9);
            }
        });
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callFragment(10);
            }
        });

        transportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callFragment(11);
            }
        });
        stuFees.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callFragment(12);
            }
        });
        tavilablebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callFragment(13);
            }
        });
        calender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callFragment(0);
            }
        });

        // Right after a login the student list is fetched once with the user in WS.objUserPojo.
        // The static flag is then cleared, so recreating this activity does not fetch again until
        // the flag is set anew.
        if (WS.fromLogin) {
            new FetchAllStudentsService(WS.objUserPojo, this, userPojo.getNumber()).execute();
            WS.fromLogin = false;
        }


        // WS.takeAttendance decides whether the calendar row exists and which fragment the screen
        // starts on: taking attendance (case 0) or viewing it (case 1).
        if (WS.takeAttendance) {
            calender.setVisibility(View.VISIBLE);
            callFragment(0);
        } else {
            calender.setVisibility(View.GONE);
            callFragment(1);
        }

    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @SuppressWarnings("StatementwithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void networkResponceSuccess(String response) {

        try {
            ftppojos = new ArrayList<>();
            JSONArray jsonarray = new JSONArray(response);
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonobject = jsonarray.getJSONObject(i);
                objFtppojo = new FTPPOJO();
                objFtppojo.setMainUrl(jsonobject.getString("MainURL"));
                objFtppojo.setFTPId(jsonobject.getString("FTPIP"));
                objFtppojo.setFtpUserId(jsonobject.getString("FTPUserId"));
                objFtppojo.setFtpPassword(jsonobject.getString("FTPPassword"));
                ftppojos.add(objFtppojo);
                WS.FtpDetails1 = objFtppojo;

            }

        } catch (JSONException e) {
            // A malformed reply, or an entry missing one of the keys, stops the loop; entries
            // parsed before it stay in ftppojos.
            e.printStackTrace();
        }


    }

    @Override
    public void networkResponceFailure(Exception e, String s) {

    }


    /**
     * Opens the screen for a menu action. Most cases replace the fragment in R.id.frame, add the
     * transaction to the back stack and set the toolbar title and version label. Case 7 refetches
     * students and case 8 logs out. A number with no case, such as 3 or 6, changes nothing, but
     * the drawer is still closed at the end.
     */
    public void callFragment(int i) {

        switch (i) {
            case 0:
                android.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
                AttendenceFragment newFragment = new AttendenceFragment();
                // addToBackStack is called twice on one transaction; a single back press still
                // undoes the whole replace.
                transaction.replace(R.id.frame, newFragment).addToBackStack(TAG);
                transaction.addToBackStack("Attendence_Fragment");
                transaction.commit();
                toolbarText.setText("Attendance");
                versionName.setText(WS.VersionCodeName);
                break;
            case 1:
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ClassListFragment classListFragment = new ClassListFragment();
                ft.replace(R.id.frame, classListFragment);
                ft.addToBackStack("CLASS_LIST_FRAGMENT_BACKSTAG");
                ft.commit();
                versionName.setText(WS.VersionCodeName);
                toolbarText.setText("View Attendance");
                break;
            case 2:
                // newInstance is called on a freshly made fragment, and the fragment it returns is
                // the one shown.
                ChangePasswordFragment newFragment1 = new ChangePasswordFragment().newInstance();
                android.app.FragmentTransaction transaction1 = getFragmentManager().beginTransaction();
                transaction1.replace(R.id.frame, newFragment1);
                transaction1.addToBackStack("Change_Password_Fragment");
                transaction1.commit();
                toolbarText.setText("Change Password");
                versionName.setText(WS.VersionCodeName);
                break;
            case 4:
                // The send-notification screen gets its access mode and the teacher's mobile
                // number as arguments, set before the transaction is committed.
                SendStudentNotificationFragment newFragment2 = new SendStudentNotificationFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("harshit", ViewAttendenceAccessedVia.SEND_NOTIFICATION);
                bundle.putString("MobNumber", userPojo.getNumber());
                android.app.FragmentTransaction transaction3 = getFragmentManager().beginTransaction();
                transaction3.replace(R.id.frame, newFragment2);
                newFragment2.setArguments(bundle);
                transaction3.addToBackStack("Send_Student_Notification_Fragment");
                transaction3.commit();
                toolbarText.setText("Send Notification");
                versionName.setText(WS.VersionCodeName);
                break;
            case 5:
                // Opens the student list with the same send-notification access mode and titles it
                // Select Class. None of the row handlers in onCreate call this case.
                AttendenceStudentListFragment objAttendenceStudentListFragment = new AttendenceStudentListFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("harshit", ViewAttendenceAccessedVia.SEND_NOTIFICATION);
                FragmentTransaction transaction5 = getFragmentManager().beginTransaction();
                transaction5.replace(R.id.frame, objAttendenceStudentListFragment);
                objAttendenceStudentListFragment.setArguments(bundle2);
                transaction5.addToBackStack("Attendence_Student_List_Fragment");
                transaction5.commit();
                toolbarText.setText("Select Class");
                versionName.setText(WS.VersionCodeName);
                break;
            case 7:
                // Refetches the teacher's students and stores them for offline use; the current
                // fragment stays in place.
                new FetchAllStudentsService(WS.objUserPojo, this, userPojo.getNumber()).execute();
                break;

            case 8:
                // Starts the logout request but does not wait for its reply. The in-memory
                // students are cleared, the session is logged out and the login screen opens at
                // once, so the user leaves the screen even if the request fails.
                Params_POJO params_pojo = new Params_POJO();
                Intent intent = new Intent(this, LoginScreen.class);
                String newData = WS.LIVE_URL + WS.Logout + "?MobNo=" + userPojo.getNumber();
                params_pojo.setUrl(newData);
                String data = "";
                params_pojo.setData(data);
                PostResponseAsync getStudentsData = new PostResponseAsync(this, this);
                getStudentsData.setResponseListener(this);
                getStudentsData.execute(params_pojo);
                userPojo.clarStudentPojos();
                sessionData.logout();
                startActivity(intent);
                finish();
                break;

            case 9:
                // The teacher's number is stored in WS.StaffMobileNumber before the fragment is
                // created, rather than passed as an argument.
                ViewSentNotificationsList newFragment3 = new ViewSentNotificationsList();
                WS.StaffMobileNumber = userPojo.getNumber();
                android.app.FragmentTransaction transaction4 = getFragmentManager().beginTransaction();
                transaction4.replace(R.id.frame, newFragment3);
                transaction4.addToBackStack("View_Sent_Notifications_List");
                transaction4.commit();
                toolbarText.setText("View Sent Notification");
                versionName.setText(WS.VersionCodeName);
                break;
            case 10:
                GallaryActivity newFragment4 = new GallaryActivity();
                android.app.FragmentTransaction transaction10 = getFragmentManager().beginTransaction();
                transaction10.replace(R.id.frame, newFragment4);
                transaction10.addToBackStack("GALLARY_ACTIVITY");
                transaction10.commit();
                toolbarText.setText("Gallery");
                versionName.setText(WS.VersionCodeName);
                break;
            // Opens the transport screen for driver shift and bus number.
            case 11:
                BusDriverSiftAndNumber objF = new BusDriverSiftAndNumber();
                android.app.FragmentTransaction objFT = getFragmentManager().beginTransaction();
                objFT.replace(R.id.frame, objF);
                objFT.addToBackStack("Bus_Driver_Sift_And_Number");
                objFT.commit();
                toolbarText.setText("Transport");
                versionName.setText(WS.VersionCodeName);
                break;
            case 12:
                // The fees screen starts with its class list; like case 0, this transaction also
                // carries two back-stack names.
                FragmentTransaction ft1 = getFragmentManager().beginTransaction();
                ClassListFragment1 objHistory = new ClassListFragment1();
                ft1.replace(R.id.frame, objHistory).addToBackStack(TAG);
                ft1.addToBackStack("DATES_LIST_FRAGMENT_BACKSTAG");
                ft1.commit();
                toolbarText.setText("Fees");
                versionName.setText(WS.VersionCodeName);
                break;
            case 13:
                FragmentTransaction ft13 = getFragmentManager().beginTransaction();
                AvailableBooks objAvailableBooks = new AvailableBooks();
                ft13.replace(R.id.frame, objAvailableBooks).addToBackStack(TAG);
                ft13.addToBackStack("AVAILABLE_BOOKS_BACKSTAG");
                ft13.commit();
                toolbarText.setText("Available Books");
                versionName.setText(WS.VersionCodeName);
                break;

        }

        // Every call ends by closing the drawer if it is open, so a tapped row both navigates and
        // hides the menu; any exception here is only printed.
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
     * Opens the take-attendance screen for the given students and date. The list is also sent to
     * the fragment as JSON under "list", with "date" beside it. Because setArguments runs after
     * newInstance, any arguments newInstance set are replaced by this bundle. This transaction is
     * not added to the back stack.
     */
    public void callFragment(int i, ArrayList<AttendenceDetailsCL> dataList, String date) {
        switch (i) {
            case 6:
                Fragment newFragment = new TakeAttendenceFragment().newInstance(dataList, date);
                Gson gson1 = new Gson();
                String jsonList = gson1.toJson(dataList);
                Bundle args = new Bundle();
                args.putString("list", jsonList);
                args.putString("date", date);
                newFragment.setArguments(args);
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.frame, newFragment);
                transaction.commit();
                toolbarText.setText("Take Attendence");
                versionName.setText(WS.VersionCodeName);
                break;
        }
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
     * Reloads the login data for the user in parent mode and, if any active students come back,
     * saves that user and opens the parent Navigation screen. The userPojo held here is the
     * activity's own object, already switched to role P by the caller.
     */
    class LoginService extends AsyncTask<Void, Void, Void> {
        ProgressDialog progress;
        JSONArray jsonArray;
        JSONObject jsonResponse;

        UserPojo userPojo;
        Context mContext;

        public LoginService(UserPojo userPojo, Context mContext) {
            this.userPojo = userPojo;
            this.mContext = mContext;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
            // dismisses it.
            progress = new ProgressDialog(mContext);
            progress.setMessage("LogIn Processing");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            DefaultHttpClient httpClient = new DefaultHttpClient();
            if (userPojo != null) {
                try {
                    HttpClient client = HttpClientBuilder.create().build();
                    // Login is a POST with Number and AppId in the query string and no body. Any
                    // network or parse failure leaves jsonArray null, and onPostExecute then
                    // reports a connection problem.
                    String URLwithParam = WS.LIVE_URL + WS.LOGIN + "?Number=" + userPojo.getNumber() + "&AppId=" + userPojo.getAppId();
                    CommonCode.logWritter("Service: " + WS.LIVE_URL + WS.LOGIN + "?Number=" + userPojo.getNumber() + "&AppId=" + userPojo.getAppId());
                    HttpPost postRequest = new HttpPost(URLwithParam);
                    HttpResponse response = client.execute(postRequest);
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
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (progress.isShowing()) {
                progress.dismiss();
            }


            if (jsonArray != null) {
                // The old student list is cleared before parsing, so on every outcome the
                // in-memory user holds only what this reply provides.
                userPojo.clarStudentPojos();
                try {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = new JSONObject(jsonArray.get(i).toString());
                        StudentPojo std = new StudentPojo();
                        // Only entries whose status parses to 1 become StudentPojo objects. A
                        // status that is not a number throws, skipping the remaining entries and
                        // showing no dialog.
                        if (Integer.parseInt(obj.getString("status")) == 1) {
                            std.setStdId(Integer.parseInt(obj.getString("ID")));
                            std.setStdUnique(obj.getString("UniqueId"));
                            std.setStdClass(obj.getString("Class"));
                            std.setStdDiv(obj.getString("StdDiv"));
                            std.setStdName(obj.getString("Name"));
                            userPojo.getStudentPojos().add(std);
                        }
                    }
                    // No active student means the parent login failed; the role stays P in memory,
                    // but nothing is written to the session.
                    if (userPojo.getStudentPojos().size() == 0) {
                        // Get LayoutInflater object.
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TeacherNavigation.this);
                        LayoutInflater layoutInflater = TeacherNavigation.this.getLayoutInflater();
                        View viewAlert = layoutInflater.inflate(R.layout.alertdialog, null);

                        // Set alertdilog layout.
                        alertDialogBuilder.setView(viewAlert);

                        final AlertDialog alertDialog = alertDialogBuilder.create();

                        TextView tetViewMessage = (TextView) viewAlert.findViewById(R.id.tetViewMessage);
                        Button okButton = (Button) viewAlert.findViewById(R.id.okButton);
                        tetViewMessage.setText("Login Fail");

                        okButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    } else {
                        // The user, now in role P with the new students, replaces the session
                        // copy; Navigation then opens and this activity finishes.
                        sessionData.setObjectAsString(WS.UserPojo, new Gson().toJson(userPojo));
                        Intent i = new Intent(mContext, Navigation.class);
                        startActivity(i);
                        finish();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // Get LayoutInflater object.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TeacherNavigation.this);
                LayoutInflater layoutInflater = TeacherNavigation.this.getLayoutInflater();
                View viewAlert = layoutInflater.inflate(R.layout.alertdialog, null);

                // Set alertdilog layout.
                alertDialogBuilder.setView(viewAlert);

                final AlertDialog alertDialog = alertDialogBuilder.create();

                TextView tetViewMessage = (TextView) viewAlert.findViewById(R.id.tetViewMessage);
                Button okButton = (Button) viewAlert.findViewById(R.id.okButton);
                tetViewMessage.setText("Please Check Your Internet Connection");

                okButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        }
    }

    ;

    /**
     * Feeds profilelist from an owned list. Callers change the list through getStudentPojoList and
     * then call notifyDataSetChanged.
     */
    class Adapter extends BaseAdapter {
        ArrayList<StudentPojo> studentPojoList = new ArrayList<>();
        Context mContext;

        public Adapter(Context context) {
            mContext = context;
        }

        public ArrayList<StudentPojo> getStudentPojoList() {
            return studentPojoList;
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
            // The student's numeric ID is used as the row ID.
            return getStudentPojoList().get(i).getStdId();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            StudentPojo studentPojo = (StudentPojo) getItem(i);
            ViewHolder viewHolder;
            // Inflates a row only when no recycled view is given and keeps its TextView in a
            // ViewHolder tag, so scrolling reuses rows without looking the view up again.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.profile_layout, null);
                viewHolder = new ViewHolder();
                viewHolder.profileName = (TextView) view.findViewById(R.id.profileName);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Row text is the name followed by class and division, for example "Name (5 A)".
            viewHolder.profileName.setText(studentPojo.getStdName() + " (" + studentPojo.getStdClass() + " " + studentPojo.getStdDiv() + ")");
            return view;
        }

        class ViewHolder {
            TextView profileName;
        }
    }


    /**
     * Uploads one class and date slot of offline attendance. On a confirmed or duplicate result it
     * drops that slot's queued entries and updates the sync icon.
     */
    class UpdateOfflineAttendenceService extends AsyncTask<Void, Void, Void> {
        ProgressDialog progress;
        JSONArray jsonArray;
        JSONObject jsonResponse;
        UserPojo userPojo;
        Context mContext;
        /**
         * ids comes from getIds, such as "U1-p,U2-a". date and time are the two halves of the
         * entries' date field, and className is the full "Class - Div" text.
         */
        String ids;
        String date;
        String time;
        String className;
        String div;
        String responseText;
        ArrayList<AttendenceDetailsCL> records;

        /**
         * records holds the very entries taken from WS.offlineAttendencedetailsArrayList for this
         * group, so removeAll can find and drop them after a successful upload.
         */
        public UpdateOfflineAttendenceService(UserPojo userPojo, Context mContext,
                                              String date, String time, String ids, String className, ArrayList<AttendenceDetailsCL> records) {
            this.userPojo = userPojo;
            this.mContext = mContext;
            this.ids = ids;
            this.date = date;
            this.time = time;
            this.className = className;
            this.records = records;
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
                    // Class and division are cut from className at the first dash and trimmed. For
                    // example, "5 - A" gives Class=5 and Div=A. A name without a dash makes index
                    // 1 throw, which the catch turns into a null responseText.
                    String URLwithParam = WS.LIVE_URL + WS.UPDATEPRESENLISt +
                            "?PresentID=" + ids
                            + "&Date1=" + date + "&Hours=" + time
                            + "&Class=" + className.split("-")[0].trim() + "&Div=" + className.split("-")[1].trim();
                    CommonCode.logWritter("Service: " + WS.LIVE_URL + WS.UPDATEPRESENLISt +
                            "?PresentID=" + ids + "&Date1=25/5/2017" + "&Hours=16:16");
                    HttpPost postRequest = new HttpPost(URLwithParam);
                    HttpResponse response = client.execute(postRequest);
                    // All double quotes are removed, so a reply of "1" in quotes becomes the bare
                    // 1 that onPostExecute compares against.
                    responseText = EntityUtils.toString(response.getEntity()).replace("\"", "");
                    CommonCode.logWritter("Response: " + responseText);
                    // A plain reply such as 1 is not a JSON array, so this parse throws and is
                    // caught. responseText is already set by then, and onPostExecute decides only
                    // on it.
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
            if (progress.isShowing()) {
                progress.dismiss();
            }

            // responseText stays null when userPojo was null or the request failed; that case
            // shows "Error occured" and keeps the sync icon visible.
            if (responseText != null) {

                try {
                    // The reply "1" means the server saved the slot. Its entries are dropped from
                    // the in-memory offline list, and the rest is written back to OFFLINEATTENDENCE
                    // so a restart does not offer the same data again.
                    if (responseText.equalsIgnoreCase("1")) {
                        if (WS.offlineAttendencedetailsArrayList != null) {
                            WS.offlineAttendencedetailsArrayList.removeAll(records);
                        }

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TeacherNavigation.this);
                        LayoutInflater layoutInflater = TeacherNavigation.this.getLayoutInflater();
                        View viewAlert = layoutInflater.inflate(R.layout.alertdialog, null);

                        // Set alertdilog layout.
                        alertDialogBuilder.setView(viewAlert);

                        final AlertDialog alertDialog = alertDialogBuilder.create();

                        TextView tetViewMessage = (TextView) viewAlert.findViewById(R.id.tetViewMessage);
                        Button okButton = (Button) viewAlert.findViewById(R.id.okButton);


                        tetViewMessage.setText("Attendence Saved");

                        okButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();

                        // The icon is hidden only once every group has been uploaded; other groups
                        // can still be in flight while this one finishes.
                        iconSync.setVisibility(WS.offlineAttendencedetailsArrayList.isEmpty() ? View.GONE : View.VISIBLE);

                        SharedPreferences appSharedPrefs = PreferenceManager
                                .getDefaultSharedPreferences(getApplicationContext());
                        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();

                        Gson gson = new Gson();
                        String jsonofflne = gson.toJson(WS.offlineAttendencedetailsArrayList);
                        prefsEditor.putString(WS.OFFLINEATTENDENCE, jsonofflne);
                        prefsEditor.commit();
                    } else if (responseText.equalsIgnoreCase("0")) {
                        iconSync.setVisibility(View.VISIBLE);
                        // Get LayoutInflater object.
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TeacherNavigation.this);
                        LayoutInflater layoutInflater = TeacherNavigation.this.getLayoutInflater();
                        View viewAlert = layoutInflater.inflate(R.layout.alertdialog, null);

                        // Set alertdilog layout.
                        alertDialogBuilder.setView(viewAlert);

                        final AlertDialog alertDialog = alertDialogBuilder.create();

                        TextView tetViewMessage = (TextView) viewAlert.findViewById(R.id.tetViewMessage);
                        Button okButton = (Button) viewAlert.findViewById(R.id.okButton);
                        tetViewMessage.setText("Error occured");

                        okButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();

                    } else {
                        // Get LayoutInflater object.
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TeacherNavigation.this);
                        LayoutInflater layoutInflater = TeacherNavigation.this.getLayoutInflater();
                        View viewAlert = layoutInflater.inflate(R.layout.alertdialog, null);

                        // Set alertdilog layout.
                        alertDialogBuilder.setView(viewAlert);

                        final AlertDialog alertDialog = alertDialogBuilder.create();

                        TextView tetViewMessage = (TextView) viewAlert.findViewById(R.id.tetViewMessage);
                        Button okButton = (Button) viewAlert.findViewById(R.id.okButton);
                        tetViewMessage.setText(responseText);

                        okButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();


                        // A reply saying the record already exists is handled like a success: the
                        // group is dropped from the queue and the stored copy is rewritten, so the
                        // same data is not offered again.
                        if (responseText.equalsIgnoreCase("Record already Exists")) {
                            if (WS.offlineAttendencedetailsArrayList != null) {
                                WS.offlineAttendencedetailsArrayList.removeAll(records);
                            }
                            iconSync.setVisibility(WS.offlineAttendencedetailsArrayList.isEmpty() ? View.GONE : View.VISIBLE);
                            SharedPreferences appSharedPrefs = PreferenceManager
                                    .getDefaultSharedPreferences(getApplicationContext());
                            SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();

                            Gson gson = new Gson();
                            String jsonofflne = gson.toJson(WS.offlineAttendencedetailsArrayList);
                            prefsEditor.putString(WS.OFFLINEATTENDENCE, jsonofflne);
                            prefsEditor.commit();
                        } else
                            iconSync.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // Get LayoutInflater object.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TeacherNavigation.this);
                LayoutInflater layoutInflater = TeacherNavigation.this.getLayoutInflater();
                View viewAlert = layoutInflater.inflate(R.layout.alertdialog, null);

                // Set alertdilog layout.
                alertDialogBuilder.setView(viewAlert);

                final AlertDialog alertDialog = alertDialogBuilder.create();

                TextView tetViewMessage = (TextView) viewAlert.findViewById(R.id.tetViewMessage);
                Button okButton = (Button) viewAlert.findViewById(R.id.okButton);
                tetViewMessage.setText("Error occured");

                okButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();
                iconSync.setVisibility(View.VISIBLE);
            }
        }
    }


    private boolean isNetworkAvailable() {
        // Returns true only when an active network exists and reports itself connected; an active
        // but not connected network counts as offline.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    // Builds "uniqueId-p,uniqueId-a,..." from the given attendance entries
    public String getIds(ArrayList<AttendenceDetailsCL> offlineData) {
        // Each entry adds its unique ID, a dash, p for checked or a for unchecked, and a comma.
        // Two entries, U1 checked and U2 not, give "U1-p,U2-a," and the substring below removes
        // the final comma.
        String ids = "";
        for (AttendenceDetailsCL p : offlineData) {
            ids = ids + p.studentUniqueID + "-" + (p.check ? "p" : "a") + ",";
        }
        // The list must hold at least one entry; with none, ids is empty and substring(0, -1)
        // throws. The grouping in updateAttendenceClassWise creates only groups with at least one
        // entry.
        return ids.substring(0, ids.length() - 1);
    }

    /**
     * Uploads the queue class by class, using the class names stored under WS.OFFLINECLASSES as a
     * comma-separated list. Queued entries whose class is not in that list are never sent. A null
     * or empty queue does nothing. A class named twice in the stored list is sent twice.
     */
    private void updateAttendenceClassWise(ArrayList<AttendenceDetailsCL> offlineAttendencedetailsArrayList) {
        if (offlineAttendencedetailsArrayList != null && offlineAttendencedetailsArrayList.size() != 0) {
            SharedPreferences appSharedPrefs = PreferenceManager
                    .getDefaultSharedPreferences(getApplicationContext());
            // Each stored name must match an entry's className exactly apart from case, for
            // example "5 - A".
            String[] classOfflineList = appSharedPrefs.getString(WS.OFFLINECLASSES, "").split(",");
            List<String> dataList = new ArrayList<>();

            for (int i = 0; i < classOfflineList.length; i++) {
                dataList.add(classOfflineList[i]);
                ArrayList<AttendenceDetailsCL> newAttendencedetailsArrayList = getAttendeListByClassName(classOfflineList[i],
                        offlineAttendencedetailsArrayList);
                // Group this class's entries by date
                HashMap<String, ArrayList<AttendenceDetailsCL>> objHashMap = new HashMap<>();
                for (AttendenceDetailsCL objAttendenceDetailsCL : newAttendencedetailsArrayList) {
                    // The map key is the entry's full date field, so two entries fall into the
                    // same group only when their date and time parts are identical.
                    if (objHashMap.containsKey(objAttendenceDetailsCL.date)) {
                        ArrayList<AttendenceDetailsCL> listFromMap = objHashMap.get(objAttendenceDetailsCL.date);
                        listFromMap.add(objAttendenceDetailsCL);
                        objHashMap.put(objAttendenceDetailsCL.date, listFromMap);
                    } else {
                        ArrayList<AttendenceDetailsCL> listFromMap = new ArrayList<>();
                        listFromMap.add(objAttendenceDetailsCL);
                        objHashMap.put(objAttendenceDetailsCL.date, listFromMap);
                    }

                }

                // One UpdateOfflineAttendenceService runs per class and date group, so several
                // progress dialogs and result alerts can appear. A "1" reply drops that group's
                // entries from the shared offline list and its stored copy.
                for (Map.Entry<String, ArrayList<AttendenceDetailsCL>> entry : objHashMap.entrySet()) {
                    // Every group gets its own task and dialog, so a queue covering two classes on
                    // three date slots starts six uploads that finish in any order.
                    String key = entry.getKey();
                    ArrayList<AttendenceDetailsCL> listFromMap = objHashMap.get(key);
                    String ids = getIds(listFromMap);
                    // The first entry supplies the shared values: its date field "d-t" is split at
                    // the dash into date "d" and time "t", and its className becomes the task's
                    // class.
                    UpdateOfflineAttendenceService objUpdateOfflineAttendenceService =
                            new UpdateOfflineAttendenceService(WS.objUserPojo, TeacherNavigation.this,
                                    listFromMap.get(0).date.split("-")[0], listFromMap.get(0).date.split("-")[1],
                                    ids, listFromMap.get(0).className, listFromMap);
                    objUpdateOfflineAttendenceService.execute();
                }
            }
        }
    }

    /**
     * Returns a new list holding the same entry objects that match fullClassName, in their
     * original order. The source list must not be null.
     */
    public ArrayList<AttendenceDetailsCL> getAttendeListByClassName(String fullClassName,
                                                                    ArrayList<AttendenceDetailsCL> offlineAttendencedetailsArrayList) {
        ArrayList<AttendenceDetailsCL> newAttendencedetailsArrayList = new ArrayList<AttendenceDetailsCL>();
        for (AttendenceDetailsCL objAttendenceDetailsCL : offlineAttendencedetailsArrayList) {
            // A class matches only when its whole stored name equals the given entry, ignoring
            // case. An entry like "5 - A" must be written exactly as the class name was stored,
            // spaces included.
            if (objAttendenceDetailsCL.className.equalsIgnoreCase(fullClassName))
                newAttendencedetailsArrayList.add(objAttendenceDetailsCL);
        }
        return newAttendencedetailsArrayList;
    }


    /**
     * Downloads every student for the user's mobile number and stores them, all marked present, as
     * the offline student list. updateAttendenceClassWise and the attendance screens work from
     * this list. With a null user it sends nothing, and onPostExecute only closes the dialog.
     */
    class FetchAllStudentsService extends AsyncTask<Void, Void, Void> {
        ProgressDialog progress;
        JSONArray jsonArray;
        JSONObject jsonResponse;
        UserPojo userPojo;
        Context mContext;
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
                    // The students are looked up by the mobile number of the userPojo given to the
                    // constructor, not by the third constructor argument.
                    String URLwithParam = WS.LIVE_URL + WS.GETALLSTUDENTSBYCLASS + "?Mobile=" + userPojo.getNumber();
                    CommonCode.logWritter("Service: " + WS.LIVE_URL + WS.GETALLSTUDENTSBYCLASS + "?Mobile=" + userPojo.getNumber());
                    HttpPost postRequest = new HttpPost(URLwithParam);
                    HttpResponse response = client.execute(postRequest);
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
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (progress.isShowing()) {
                progress.dismiss();
            }


            // A null array, from a failed request or unparseable reply, ends the task silently,
            // and the stored student list is kept as it was.
            if (jsonArray != null) {
                try {
                    // An empty array shows "No Data" and leaves the stored student list untouched.
                    if (jsonArray.length() == 0) {
                        // Get LayoutInflater object.
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TeacherNavigation.this);
                        LayoutInflater layoutInflater = TeacherNavigation.this.getLayoutInflater();
                        View viewAlert = layoutInflater.inflate(R.layout.alertdialog, null);

                        // Set alertdilog layout.
                        alertDialogBuilder.setView(viewAlert);

                        final AlertDialog alertDialog = alertDialogBuilder.create();

                        TextView tetViewMessage = (TextView) viewAlert.findViewById(R.id.tetViewMessage);
                        Button okButton = (Button) viewAlert.findViewById(R.id.okButton);
                        tetViewMessage.setText("No Data");

                        okButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    } else {
                        if (jsonArray.length() == 0) {
                            // Get LayoutInflater object.
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TeacherNavigation.this);
                            LayoutInflater layoutInflater = TeacherNavigation.this.getLayoutInflater();
                            View viewAlert = layoutInflater.inflate(R.layout.alertdialog, null);

                            // Set alertdilog layout.
                            alertDialogBuilder.setView(viewAlert);

                            final AlertDialog alertDialog = alertDialogBuilder.create();

                            TextView tetViewMessage = (TextView) viewAlert.findViewById(R.id.tetViewMessage);
                            Button okButton = (Button) viewAlert.findViewById(R.id.okButton);
                            tetViewMessage.setText("No Data");

                            okButton.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        } else {
                            // The activity's list is cleared and rebuilt, so a repeated fetch
                            // replaces the students instead of adding to them.
                            CustomerdetailsArrayList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = new JSONObject(jsonArray.get(i).toString());
                                AttendenceDetailsCL objAttendenceDetailsCL = new AttendenceDetailsCL();
                                objAttendenceDetailsCL.studentRollNo = (obj.getString("RollNo"));
                                objAttendenceDetailsCL.studentUniqueID = (obj.getString("UniqueId"));
                                objAttendenceDetailsCL.studentName = (obj.getString("Name"));
                                // Every student starts marked present with flag 1. className joins
                                // class and division with " - ", the form that
                                // UpdateOfflineAttendenceService later splits at the dash.
                                objAttendenceDetailsCL.flag = 1;
                                objAttendenceDetailsCL.setCheck(true);
                                objAttendenceDetailsCL.className = (obj.getString("Class") + " - " + obj.getString("StdDiv"));
                                CustomerdetailsArrayList.add(objAttendenceDetailsCL);
                            }

                            // The old shared list is cleared only when it is a different object.
                            // After the first fetch both names point to CustomerdetailsArrayList,
                            // and clearing it here would wipe the list just built.
                            if (WS.offlineStudentsArrayList != null && WS.offlineStudentsArrayList != CustomerdetailsArrayList) {
                                WS.offlineStudentsArrayList.clear();
                            }

                            WS.offlineStudentsArrayList = CustomerdetailsArrayList;

                            // The list is saved as JSON under WS.OFFLINESTUDENT with a synchronous
                            // commit, so it is available offline after a restart.
                            SharedPreferences appSharedPrefs = PreferenceManager
                                    .getDefaultSharedPreferences(getApplicationContext());
                            SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();

                            Gson gson = new Gson();
                            String jsonofflne = gson.toJson(WS.offlineStudentsArrayList);
                            prefsEditor.putString(WS.OFFLINESTUDENT, jsonofflne);
                            prefsEditor.commit();
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    ;


}
