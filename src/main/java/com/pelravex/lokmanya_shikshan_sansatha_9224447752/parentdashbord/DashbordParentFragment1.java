/*
 * Runs the parent-role home screen: it loads the saved user from the session, lists that user's
 * students, and opens feature screens for whichever student is selected. In onCreate the session
 * JSON becomes userPojo, the Adapter is filled with its students, the first student is
 * preselected, and a request for FTP details is sent whose JSON reply networkResponceSuccess
 * parses into WS.FtpDetails1. Each menu tile calls callFragment with an index from 0 to 14; most
 * cases swap a fragment into frame1 and hide the dashboard, and onBackPressed brings it back. The
 * role icon either saves role T and opens the teacher dashboard, or runs LoginService to reload
 * the parent's students before opening Navigation.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.parentdashbord;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.ConstatCode.CommonCode;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.ConstatCode.SessionData;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.FTPPOJO;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.Fragments.Calender;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.Fragments.ChangePasswordFragment;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.Fragments.FAQFragment;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.Gallary.GallaryActivity;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.LoginScreen;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.Navigation;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.POJO.StudentPojo;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.POJO.UserPojo;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.WS;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.aboutus.AboutUsActivity;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.announcment.ViewAnnouncmentFragment;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.NetworkResponceListner;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.Params_POJO;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.PostResponseAsync;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.feedback.FeedBackFragnment;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.offline.models.AttendenceDetailsCL;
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

/**
 * An Activity, not a Fragment, despite the name. It is the response listener for every
 * PostResponseAsync it starts, both the FTP-details request and the logout request, so both
 * replies arrive at the same two callbacks.
 */
public class DashbordParentFragment1 extends Activity implements NetworkResponceListner {
    LinearLayout p_faq,dash_p_About,dash_p_FeesHistory,dash_p_canteen,
            pd_information,calender,dash_parent_viewattendance,dash_parent_announcment,
            dash_teacher_feedback,dash_prent_gallary,dash_pernt_library,
            dash_p_changePassword,dash_p_report,dash_p_logout,dash_p_profileDetails,dash_p_transport;
    private String TAG = Navigation.class.getSimpleName();
    ImageView iconSwitch,iconSync,iconSwitchRole;
    ScrollView menu;
    /**
     * True while the menu ScrollView is shown and the profile list is hidden. It is always changed
     * together with both views and the arrow icon, so the icon click can decide which way to
     * toggle.
     */
    boolean menuVisible;
    ListView profilelist;
    LinearLayout linearLayout;
    /**
     * Set to the running instance in onCreate, so other code can reach this activity through the
     * class.
     */
    public static DashbordParentFragment1 objDashbordParentFragment1;
    UserPojo userPojo;
    FrameLayout frame;
    /**
     * Student whose unique id is passed to most callFragment cases. It stays null if the user has
     * no students and no row is ever clicked.
     */
    StudentPojo selectedStudentPojo;
    Adapter adapter;
    /**
     * Static views, assigned again in initialization each time the activity is created, so they
     * always refer to the latest layout.
     */
    public static TextView loginName,versionName, selectedProfileName,toolbarText;
    // ftp code
    ArrayList<FTPPOJO> ftppojos;
    FTPPOJO objFtppojo;
    TextView unseen;
    SessionData sessionData;

    ArrayList<AttendenceDetailsCL> CustomerdetailsArrayList = new ArrayList<>();

    /**
     * Feature fragments are committed without addToBackStack in callFragment, so the count here is
     * usually zero. A first back press while a feature is shown brings the dashboard back and
     * hides the frame, leaving the fragment in frame1. A second press, with the dashboard visible,
     * finishes the activity. Entries that a fragment pushes itself are popped one at a time first.
     */
    @Override
    public void onBackPressed() {
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            // isShown is false when linearLayout is GONE, which is the state callFragment leaves
            // behind.
            if (!linearLayout.isShown()) {
                linearLayout.setVisibility(View.VISIBLE);
                pd_information.setVisibility(View.VISIBLE);
                frame.setVisibility(View.GONE);
            } else {
                finish();
            }
        } else {
            getFragmentManager().popBackStack();
        }
    }

    /**
     * The layout must be set before initialization, because findViewById returns null without it,
     * and initialization must run before any view field is used below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parent_dashbord);
        sessionData=new SessionData(this);
        objDashbordParentFragment1 = this;
        //start the role
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("role", "P");
        editor.commit();
        initialization();
        pd_information.setVisibility(View.VISIBLE);
        // Gives null when the session holds no user JSON. That case is sent to the login screen
        // below.
        userPojo = new Gson().fromJson(sessionData.getObjectAsString(WS.UserPojo), UserPojo.class);
        if (userPojo!=null){
            // The role switch icon is shown only for roles PBT and PT, compared
            // case-insensitively. When userPojo is null, the icon keeps the visibility set in the
            // layout.
            if (userPojo.getRole().equalsIgnoreCase("PBT") || userPojo.getRole().equalsIgnoreCase("PT") ){
                iconSwitchRole.setVisibility(View.VISIBLE);
            } else {
                iconSwitchRole.setVisibility(View.INVISIBLE);
            }
        }

        // The adapter is created before the null check, so the size check below works on an empty
        // list even when the activity is about to redirect.
        adapter = new Adapter(this);
        profilelist.setAdapter(adapter);

        if (userPojo==null){
            Intent i = new Intent(this, LoginScreen.class);
            startActivity(i);
            finish();
        } else {
            // The number shown comes from the shared WS.objUserPojo, not from the userPojo loaded
            // from the session just above.
            loginName.setText(WS.objUserPojo.getNumber());
            // Replaces the adapter's list with the session's students. notifyDataSetChanged is
            // needed because the list is changed in place, behind the adapter.
            adapter.getStudentPojoList().clear();
            adapter.getStudentPojoList().addAll(userPojo.getStudentPojos());
            adapter.notifyDataSetChanged();
        }
        // Preselects the first student and builds the label as name, then class and division in
        // brackets. For name N, class 5 and division A the label is "N (5 A)".
        if (adapter.getStudentPojoList().size() != 0) {
            selectedStudentPojo = adapter.getStudentPojoList().get(0);
            selectedProfileName.setText(selectedStudentPojo.getStdName() + " (" + selectedStudentPojo.getStdClass() + " " + selectedStudentPojo.getStdDiv() + ")");
        }
        // Starting state: menu shown, student list hidden, up arrow, menuVisible true. The click
        // handlers below toggle from this state.
        menu.setVisibility(View.VISIBLE);
        profilelist.setVisibility(View.GONE);
        iconSwitch.setImageResource(R.mipmap.arrow_up_float);
        menuVisible = true;

         /*
        Collecting FTP details
         */
        Params_POJO objParamsPOJO = new Params_POJO();

        objParamsPOJO.setData("");
        // The URL is LIVE_URL, then GET_FTP_DETAILS, then LIVE_URL again as the MainURL query
        // value, sent with an empty body. The reply is handled by networkResponceSuccess or
        // networkResponceFailure on this activity.
        objParamsPOJO.setUrl(WS.LIVE_URL + WS.GET_FTP_DETAILS + "?MainURL=" + WS.LIVE_URL);
        PostResponseAsync postResponseAsync = new PostResponseAsync(getApplicationContext(), this);
        postResponseAsync.setResponseListener(this);
        postResponseAsync.execute(objParamsPOJO);

        // Choosing a row makes that student the target of later callFragment calls and collapses
        // the list back to the menu. The label here ends in a trailing space, unlike the one built
        // in onCreate.
        profilelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedStudentPojo = (StudentPojo) parent.getAdapter().getItem(position);
                selectedProfileName.setText(selectedStudentPojo.getStdName() + " (" + selectedStudentPojo.getStdClass() + " " + selectedStudentPojo.getStdDiv() + ") ");
                menu.setVisibility(View.VISIBLE);
                profilelist.setVisibility(View.GONE);
                iconSwitch.setImageResource(R.mipmap.arrow_up_float);
                menuVisible = true;
            }
        });
        // Toggles between the menu and the student list, flipping the arrow icon and menuVisible
        // together so the next click reverses the change.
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
        // When the current role is P, the role is switched to T, saved to WS and to the session,
        // and the teacher dashboard replaces this one. When it is T, the role is set to P only in
        // memory, and LoginService fetches the students again. The session is rewritten only if
        // that login returns at least one active student.
        iconSwitchRole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userPojo.getCurrentRole().equalsIgnoreCase("P")) {
                    userPojo.setCurrentRole("T");
                    WS.objUserPojo=userPojo;

                    //string it
                    sessionData.setObjectAsString(WS.UserPojo,new Gson().toJson(userPojo));

                    Intent j = new Intent(DashbordParentFragment1.this, DashbordTeacherFragment1.class);
                    startActivity(j);
                    finish();
                } else if (userPojo.getCurrentRole().equalsIgnoreCase("T")) {
                    userPojo.setCurrentRole("P");
                    WS.objUserPojo=userPojo;

                    //login parent
                    new LoginService(userPojo,DashbordParentFragment1.this).execute();
                }
            }
        });
        final Calendar myCalendar = Calendar.getInstance();
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        String Date = sdf.format(myCalendar.getTime());

        Params_POJO objParamsPOJO1 = new Params_POJO();
        objParamsPOJO1.setData("");
        objParamsPOJO1.setUrl(WS.LIVE_URL + WS.GET_FTP_DETAILS + "?MainURL=" + WS.LIVE_URL);
        PostResponseAsync postResponseAsync1 = new PostResponseAsync(getApplicationContext(), this);
        postResponseAsync1.setResponseListener(this);
        postResponseAsync1.execute(objParamsPOJO);
        // Each tile passes a fixed index to callFragment, and the switch there maps each index to
        // its screen.
        calender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callFragment(0);
            }
        });
        dash_parent_viewattendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callFragment(1);
            }
        });
        dash_parent_announcment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callFragment(2);
            }
        });
        dash_teacher_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callFragment(3);
            }
        });
        dash_prent_gallary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callFragment(4);

            }
        });

        dash_pernt_library.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callFragment(5);
            }
        });

        dash_p_changePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callFragment(6);
            }
        });

        dash_p_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callFragment(7);
            }
        });

        dash_p_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callFragment(8);
            }
        });
        dash_p_profileDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callFragment(9);
            }
        });
        dash_p_transport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callFragment(10);
            }
        });
        dash_p_About.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callFragment(11);
            }
        });
        dash_p_FeesHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callFragment(12);
            }
        });
        dash_p_canteen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callFragment(13);
            }
        });
        p_faq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callFragment(14);
            }
        });
    }

    /**
     * Must run after setContentView. Every view field, including the static TextViews, is looked
     * up here from the parent_dashbord layout.
     */
    private void initialization() {
        iconSwitch = (ImageView) findViewById(R.id.iconSwitch);
        menu = (ScrollView) findViewById(R.id.menu);
        calender=(LinearLayout)findViewById(R.id.calender) ;
        dash_parent_viewattendance=(LinearLayout)findViewById(R.id.dash_parent_viewattendance) ;
        dash_parent_announcment=(LinearLayout)findViewById(R.id.dash_parent_announcment) ;
        dash_teacher_feedback=(LinearLayout)findViewById(R.id.dash_teacher_feedback) ;
        dash_prent_gallary=(LinearLayout)findViewById(R.id.dash_prent_gallary) ;
        dash_pernt_library=(LinearLayout)findViewById(R.id.dash_pernt_library) ;

        dash_p_changePassword=(LinearLayout) findViewById(R.id.dash_p_changePassword);
        dash_p_report=(LinearLayout) findViewById(R.id.dash_p_report);
        dash_p_logout=(LinearLayout) findViewById(R.id.dash_p_logout);
        dash_p_profileDetails=(LinearLayout) findViewById(R.id.dash_p_profileDetails);
        dash_p_transport=(LinearLayout) findViewById(R.id.dash_p_transport);
        dash_p_About=(LinearLayout) findViewById(R.id.dash_p_About);
        dash_p_FeesHistory=(LinearLayout) findViewById(R.id.dash_p_FeesHistory);
        dash_p_canteen=(LinearLayout) findViewById(R.id.dash_p_canteen);
        p_faq=(LinearLayout) findViewById(R.id.p_faq);
        profilelist = (ListView) findViewById(R.id.profilelist);
        linearLayout = (LinearLayout) findViewById(R.id.parentLayout);
        pd_information = (LinearLayout) findViewById(R.id.pd_information);
        iconSwitchRole = (ImageView) findViewById(R.id.iconSwitchRole);
        frame = (FrameLayout) findViewById(R.id.frame1);

        loginName = (TextView) findViewById(R.id.loginName);
        selectedProfileName = (TextView) findViewById(R.id.selectedProfileName);
        toolbarText = (TextView) findViewById(R.id.toolbarText);
    }

    /**
     * Expects a JSON array whose elements each hold MainURL, FTPIP, FTPUserId and FTPPassword.
     * getString throws JSONException when a key is missing, so ftppojos keeps only the entries
     * parsed before that point. WS.FtpDetails1 ends up as the last parsed element, and an empty
     * array leaves it unchanged. The logout reply also arrives here; if its body is not an array,
     * the exception is caught and ftppojos is left empty.
     */
    @Override
    public void networkResponceSuccess(String responce) {
        try {
            ftppojos = new ArrayList<>();
            JSONArray jsonarray = new JSONArray(responce);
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

        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    /**
     * Failures are ignored, so ftppojos and WS.FtpDetails1 keep their earlier values.
     */
    @Override
    public void networkResponceFailure(Exception exception, String responce) {

    }

    //CASTING Fragment
    private void callFragment(int no) {
        // Indexes: 0 calendar, 1 notifications, 2 announcements, 3 feedback, 4 gallery, 5 library,
        // 6 change password, 7 exam results, 8 logout, 9 profile, 10 transport, 11 about, 12 fees
        // history, 13 canteen, 14 FAQ. Fragment cases replace whatever is in frame1 and hide the
        // dashboard. Cases 9 and 11 start activities instead, and case 8 leaves the screen.
        switch (no) {
            case 0:
                // newInstance is called on a fresh instance, and the selected student is passed to
                // the calendar.
                Calender objCalender = new Calender().newInstance(selectedStudentPojo);
                FragmentTransaction fragmenttransaction = getFragmentManager().beginTransaction();
                fragmenttransaction.replace(R.id.frame1, objCalender);
                fragmenttransaction.commit();

                // Hiding the dashboard and showing frame1 is the state that onBackPressed checks
                // for and reverses.
                linearLayout.setVisibility(View.GONE);
                pd_information.setVisibility(View.GONE);
                frame.setVisibility(View.VISIBLE);
                break;

            case 1:
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                Bundle bundle=new Bundle();
                // The student's unique id is given twice: as the "Id" argument and in the static
                // WS.studentID.
                bundle.putString("Id",selectedStudentPojo.getStdUnique());
                WS.studentID=selectedStudentPojo.getStdUnique();
                //create object and fragment transaction
                ParentViewNotificationFragment notificationFragment = new ParentViewNotificationFragment().newInstance(selectedStudentPojo ,true);
                notificationFragment.setArguments(bundle);
                ft.replace(R.id.frame1,  notificationFragment);
                ft.commit();
                linearLayout.setVisibility(View.GONE);
                pd_information.setVisibility(View.GONE);
                frame.setVisibility(View.VISIBLE);
                break;
            case 2:
                // Announcements get no student data.
                ViewAnnouncmentFragment objAnnouncment = new ViewAnnouncmentFragment();
                FragmentTransaction fragmenttransaction2 = getFragmentManager().beginTransaction();
                fragmenttransaction2.replace(R.id.frame1, objAnnouncment);
                fragmenttransaction2.commit();
                linearLayout.setVisibility(View.GONE);
                pd_information.setVisibility(View.GONE);
                frame.setVisibility(View.VISIBLE);
                break;
            case 3:
                FeedBackFragnment objFeed = new FeedBackFragnment();
                FragmentTransaction fragmenttransaction3 = getFragmentManager().beginTransaction();
                fragmenttransaction3.replace(R.id.frame1, objFeed);
                fragmenttransaction3.commit();
                linearLayout.setVisibility(View.GONE);
                pd_information.setVisibility(View.GONE);
                frame.setVisibility(View.VISIBLE);
                break;
            case 4:
                GallaryActivity objGalleryActivity = new GallaryActivity();
                FragmentTransaction fragmenttransaction4 = getFragmentManager().beginTransaction();
                fragmenttransaction4.replace(R.id.frame1, objGalleryActivity);
                fragmenttransaction4.commit();
                linearLayout.setVisibility(View.GONE);
                pd_information.setVisibility(View.GONE);
                frame.setVisibility(View.VISIBLE);
                break;
            case 5:
                FragmentTransaction fragmenttransaction5 = getFragmentManager().beginTransaction();
                Bundle bundle1=new Bundle();
                // The library fragment receives only the "Id" argument and sets no WS field.
                bundle1.putString("Id",selectedStudentPojo.getStdUnique());
                LibraryMainFragment objLibraryFragnment = new LibraryMainFragment();

                objLibraryFragnment.setArguments(bundle1);
                fragmenttransaction5.replace(R.id.frame1, objLibraryFragnment);
                fragmenttransaction5.commit();
                linearLayout.setVisibility(View.GONE);
                pd_information.setVisibility(View.GONE);
                frame.setVisibility(View.VISIBLE);
                break;
            case 6:
                ChangePasswordFragment objChangePasswordFragment = new ChangePasswordFragment().newInstance();
                FragmentTransaction fragmenttransaction6 = getFragmentManager().beginTransaction();
                fragmenttransaction6.replace(R.id.frame1, objChangePasswordFragment);
                fragmenttransaction6.commit();
                linearLayout.setVisibility(View.GONE);
                pd_information.setVisibility(View.GONE);
                frame.setVisibility(View.VISIBLE);
                break;

            case 7:
                ParentViewExamType objParentRelult = new ParentViewExamType();
                FragmentTransaction ft57 = getFragmentManager().beginTransaction();
                Bundle bundle2=new Bundle();
                bundle2.putString("Id",selectedStudentPojo.getStdUnique());
                WS.studentID=selectedStudentPojo.getStdUnique();
                ft57.replace(R.id.frame1, objParentRelult);
                // Arguments are attached after replace but before commit, while the transaction is
                // still pending, so the fragment has them when it is created.
                objParentRelult.setArguments(bundle2);
                ft57.commit();
                linearLayout.setVisibility(View.GONE);
                pd_information.setVisibility(View.GONE);
                frame.setVisibility(View.VISIBLE);
                break;
            case 8:
                // Sends the logout request with the user's number as MobNo, then clears the
                // students and the session, opens the login screen and finishes, without waiting
                // for the server. The reply still goes to networkResponceSuccess.
                Params_POJO logoutParams = new Params_POJO();
                Intent logoutIntent = new Intent(this, LoginScreen.class);
                String logoutUrl = WS.LIVE_URL + WS.Logout + "?MobNo=" + userPojo.getNumber();
                logoutParams.setUrl(logoutUrl);
                logoutParams.setData("");
                PostResponseAsync logoutRequest = new PostResponseAsync(this, this);
                logoutRequest.setResponseListener(this);
                logoutRequest.execute(logoutParams);
                userPojo.clarStudentPojos();
                sessionData.logout();
                startActivity(logoutIntent);
                finish();
                break;
            case 9:
                // The profile screen receives the student's unique id as the "id" extra. The
                // dashboard views are not changed here.
                Intent profileIntent = new Intent(DashbordParentFragment1.this, StudentProfileDetailsActivity.class);
                profileIntent.putExtra("id",selectedStudentPojo.getStdUnique());
                startActivity(profileIntent);

                break;
            case 10:
                FragmentTransaction fragmenttransaction22 = getFragmentManager().beginTransaction();
                PickUpDropInfo objInfo = new PickUpDropInfo();
                // Transport reads the student from the static WS.UniqueID instead of from fragment
                // arguments.
                WS.UniqueID = selectedStudentPojo.getStdUnique();

                fragmenttransaction22.replace(R.id.frame1, objInfo);
                fragmenttransaction22.commit();
                linearLayout.setVisibility(View.GONE);
                pd_information.setVisibility(View.GONE);
                frame.setVisibility(View.VISIBLE);
                break;
            case 11:

                // About opens a separate activity and puts the dashboard back, so frame1 is hidden
                // when the user returns.
                Intent aboutUsIntent=new Intent(this,AboutUsActivity.class);
                startActivity(aboutUsIntent);

                linearLayout.setVisibility(View.VISIBLE);
                pd_information.setVisibility(View.VISIBLE);
                frame.setVisibility(View.GONE);
                break;

            case 12:
                FragmentTransaction ft1 = getFragmentManager().beginTransaction();
                //create object and fragment transaction
                Bundle bundle3=new Bundle();
                // Fees history gets the student id only through its "Id" argument.
                bundle3.putString("Id",selectedStudentPojo.getStdUnique());

                FeesHistory objHistory=new FeesHistory();
                objHistory.setArguments(bundle3);

                ft1.replace(R.id.frame1,  objHistory);
                ft1.commit();

                linearLayout.setVisibility(View.GONE);
                pd_information.setVisibility(View.GONE);
                frame.setVisibility(View.VISIBLE);
                break;
            case 13:

                FragmentTransaction fragmenttransaction211 = getFragmentManager().beginTransaction();
                CanteenFragment objCantn = new CanteenFragment();
                // Canteen, like transport, reads the student from WS.UniqueID.
                WS.UniqueID = selectedStudentPojo.getStdUnique();
                fragmenttransaction211.replace(R.id.frame1, objCantn);
                fragmenttransaction211.commit();
                linearLayout.setVisibility(View.GONE);
                pd_information.setVisibility(View.GONE);
                frame.setVisibility(View.VISIBLE);

                break;

            case 14 :
                FAQFragment objFAQ = new FAQFragment().newInstance();
                FragmentTransaction fragmenttransactionFAQ = getFragmentManager().beginTransaction();
                fragmenttransactionFAQ.replace(R.id.frame1, objFAQ);
                fragmenttransactionFAQ.commit();
                linearLayout.setVisibility(View.GONE);
                pd_information.setVisibility(View.GONE);
                frame.setVisibility(View.VISIBLE);
        }
        // After every case, the navigation drawer is closed if it is open. If the layout has no
        // drawer_layout view, the lookup returns null, and the exception it causes is caught and
        // printed.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        try {
            if (drawer.isDrawerOpen(Gravity.START)) {
                drawer.closeDrawer(Gravity.START);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Backs the student list. Its studentPojoList is changed directly by onCreate through
     * getStudentPojoList, so callers must call notifyDataSetChanged after each change.
     */
    class Adapter extends BaseAdapter {

        ArrayList<StudentPojo> studentPojoList = new ArrayList<>();
        Context mContext;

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
            // Uses the student's numeric id as the row id.
            return getStudentPojoList().get(i).getStdId();
        }

        /**
         * Reuses recycled row views through a ViewHolder stored in the view's tag. Only a new row
         * is inflated and has its TextView looked up, and every row's text is set again for the
         * current item.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            StudentPojo item = (StudentPojo) getItem(i);
            ViewHolder viewHolder;
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater)
                        mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.profile_layout, null);

                viewHolder = new ViewHolder();
                viewHolder.profileName = (TextView) view.findViewById(R.id.profileName);

                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Same "name (class div)" format as the label in onCreate.
            viewHolder.profileName.setText(item.getStdName() + " (" + item.getStdClass() + " " + item.getStdDiv() + ")");

            return view;
        }

        class ViewHolder {
            TextView profileName;
        }
    }

    /**
     * Re-login task used when switching from teacher back to parent. It works on the same UserPojo
     * object the activity passes in, so the student list it rebuilds is the activity's list too.
     */
    class LoginService extends AsyncTask<Void, Void, Void> {
        JSONArray jsonArray;
        JSONObject jsonResponse;
        ProgressDialog progress;
        UserPojo userPojo;
        Context mContext;

        public LoginService(UserPojo userPojo, Context mContext) {
            this.userPojo = userPojo;
            this.mContext = mContext;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new ProgressDialog(mContext);
            progress.setMessage("LogIn Processing");
            progress.setCancelable(false);
            progress.show();
        }

        /**
         * Sets a process-wide default hostname verifier for HttpsURLConnection that hands each
         * check to the HTTP library's DefaultHostnameVerifier. Any error while doing so is
         * ignored.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            try
            {
                HostnameVerifier hv = new HostnameVerifier() {
                    @Override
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
                    HttpClient httpclient = HttpClientBuilder.create().build();
                    // Posts Number and AppId as query parameters and expects a JSON array body.
                    // Any network, HTTP or parse exception is caught and leaves jsonArray null,
                    // which onPostExecute treats as a failure.
                    String URLwithParam = WS.LIVE_URL + WS.LOGIN + "?Number=" + userPojo.getNumber() + "&AppId=" + userPojo.getAppId();
                    // Writes the request URL and then the raw response through
                    // CommonCode.logWritter.
                    CommonCode.logWritter("Service: " + WS.LIVE_URL + WS.LOGIN + "?Number=" + userPojo.getNumber() + "&AppId=" + userPojo.getAppId());
                    HttpPost post = new HttpPost(URLwithParam);
                    HttpResponse response = httpclient.execute(post);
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
                try {
                    // The student list is cleared before it is rebuilt, and only elements whose
                    // status is 1 are added. For statuses 1, 0, 1 two students are kept. A
                    // non-numeric status or ID throws, and the exception is caught, leaving only
                    // the students added before that element.
                    userPojo.clarStudentPojos();
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject obj = new JSONObject(jsonArray.get(j).toString());
                        StudentPojo std = new StudentPojo();
                        if (Integer.parseInt(obj.getString("status")) == 1) {
                            std.setStdId(Integer.parseInt(obj.getString("ID")));
                            std.setStdUnique(obj.getString("UniqueId"));
                            std.setStdClass(obj.getString("Class"));
                            std.setStdDiv(obj.getString("StdDiv"));
                            std.setStdName(obj.getString("Name"));

                            userPojo.getStudentPojos().add(std);
                        }
                    }
                    // With no active students, a toast is shown and the user stays on this screen.
                    // The session is not rewritten in this branch.
                    if (userPojo.getStudentPojos().size()==0){
                        Toast.makeText(mContext, "Login Fail", Toast.LENGTH_SHORT).show();
                    } else {
                        //store string
                        sessionData.setObjectAsString(WS.UserPojo,new Gson().toJson(userPojo));
                        Intent i = new Intent(mContext, Navigation.class);
                        startActivity(i);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A null jsonArray leads here for any failure in doInBackground, including a
                // server reply that is not a JSON array, not only a lost connection.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DashbordParentFragment1.this);

                View alertView = getLayoutInflater().inflate(R.layout.alertdialog, null);
                alertDialogBuilder.setView(alertView);
                final AlertDialog alertDialog = alertDialogBuilder.create();
                TextView tetViewMessage = (TextView) alertView.findViewById(R.id.tetViewMessage);
                Button okButton = (Button) alertView.findViewById(R.id.okButton);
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
