/*
 * Runs the bus driver's home screen: a navigation drawer with a student profile switcher and menu
 * entries for the shift list, password change and logout, each routed through callFragment into
 * the shared frame container. onCreate restores the logged-in user from the session, stores the
 * driver role in default preferences, requests the transport shift master through
 * PostResponseAsync and fills the profile adapter with the user's students. The shift master reply
 * comes back to networkResponceSuccess, which turns it into TransportDetailsPojo objects.
 * selectedStudentPojo is static, so the chosen student is visible to other classes and outlives
 * this activity instance.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.transport;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.ConstatCode.CommonCode;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.ConstatCode.SessionData;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.Fragments.ChangePasswordFragment;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.LoginScreen;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.POJO.StudentPojo;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.POJO.UserPojo;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.WS;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.NetworkResponceListner;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.Params_POJO;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.PostResponseAsync;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.transport.driver.adapter.SirftAdapter;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.transport.driver.transportfragments.BusDriverSiftAndNumber;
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
import org.json.JSONException;
import org.json.JSONObject;

public class BusDriverNavigation extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, NetworkResponceListner {
    TextView loginName;
    ListView profilelist;
    TextView selectedProfileName, toolbarText, versionName;
    ImageView iconSwitch, iconSwitchRole;
    LinearLayout linearlayoutBusStop, linearLayoutChangePassword, logout;

    TextView unseen;
    /**
     * Static and public, so one selected student is shared by every instance and reachable from
     * other classes; it stays set after this activity finishes.
     */
    public static StudentPojo selectedStudentPojo = null;
    /**
     * True while the menu panel is shown and the profile list is hidden; iconSwitch flips it
     * together with both views and the arrow icon.
     */
    boolean menuVisible = false;
    ScrollView menu;
    UserPojo userPojo;
    SessionData sessionData;
    Adapter adapter;

    //transport Driver
    SirftAdapter objSirftAdapter;
    TransportDetailsPojo transportDetailsPojo;
    /**
     * Rebuilt from scratch on each shift master response in networkResponceSuccess.
     */
    ArrayList<TransportDetailsPojo> objArrayTransport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_navigation);

        sessionData = new SessionData(BusDriverNavigation.this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = settings.edit();
        // commit writes synchronously, so the role B is stored before the rest of onCreate runs.
        editor.putString("role", "B");
        editor.commit();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle links the drawer to the toolbar's drawer icon, and syncState makes that icon
        // match the drawer's current open or closed state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        loginName = (TextView) findViewById(R.id.loginName);
        selectedProfileName = (TextView) findViewById(R.id.selectedProfileName);
        toolbarText = (TextView) findViewById(R.id.toolbarText);
        versionName = (TextView) findViewById(R.id.version_code);

        iconSwitch = (ImageView) findViewById(R.id.iconSwitch);
        iconSwitchRole = (ImageView) findViewById(R.id.iconSwitchRole);
        iconSwitchRole.setImageResource(R.mipmap.arrow_up_float);

        linearlayoutBusStop = (LinearLayout) findViewById(R.id.linearlayoutBusStop);
        unseen = (TextView) findViewById(R.id.unseen);

        profilelist = (ListView) findViewById(R.id.profilelist);
        menu = (ScrollView) findViewById(R.id.menu);
        linearLayoutChangePassword = (LinearLayout) findViewById(R.id.linearLayoutChangePassword);
        logout = (LinearLayout) findViewById(R.id.logout);

        Gson gson = new Gson();
        // The session keeps the user as a JSON string; Gson returns null for a null or empty
        // string, which is what the null checks below test for.
        userPojo = gson.fromJson(sessionData.getObjectAsString(WS.UserPojo), UserPojo.class);

        if (userPojo != null) {
            // Only a user whose role is B, compared ignoring case, sees the role switch icon;
            // others get INVISIBLE, which still keeps its space in the layout.
            if (userPojo.getRole().equalsIgnoreCase("B"))
                iconSwitchRole.setVisibility(View.VISIBLE);
            else
                iconSwitchRole.setVisibility(View.INVISIBLE);
        }

        //transport
        Params_POJO params_pojo = null;
        params_pojo = new Params_POJO();
        // Posts an empty body to the shift master endpoint; the reply arrives later at
        // networkResponceSuccess or networkResponceFailure because this activity is registered as
        // the listener.
        params_pojo.setUrl(WS.LIVE_URL + WS.GetTransportShiftMaster);
        params_pojo.setData("");
        PostResponseAsync getStudentsData = new PostResponseAsync(BusDriverNavigation.this, this);
        getStudentsData.setResponseListener(this);
        getStudentsData.execute(params_pojo);

        // The adapter starts with an empty list that is filled from the session user below.
        adapter = new Adapter(BusDriverNavigation.this);
        profilelist.setAdapter(adapter);

        // Without a stored user the activity opens LoginScreen and finishes itself.
        if (userPojo == null) {
            Intent i = new Intent(BusDriverNavigation.this, LoginScreen.class);
            startActivity(i);
            finish();
        } else {
            loginName.setText(userPojo.getNumber());
            // Clearing before addAll replaces the contents while keeping the same list object the
            // adapter reads from.
            adapter.getStudentPojoList().clear();
            adapter.getStudentPojoList().addAll(userPojo.getStudentPojos());
            adapter.notifyDataSetChanged();
        }

        // The first student becomes the default selection, shown as the name followed by class and
        // division in brackets, for example a student in class 5 division A ends with (5 A).
        if (adapter.getStudentPojoList().size() != 0) {
            selectedStudentPojo = adapter.getStudentPojoList().get(0);
            selectedProfileName.setText(selectedStudentPojo.getStdName() + " (" + selectedStudentPojo.getStdClass() + " " + selectedStudentPojo.getStdDiv() + ")");
        }

        // The screen opens with the menu panel showing and the profile list collapsed, matching
        // menuVisible true and the up arrow.
        menu.setVisibility(View.VISIBLE);
        profilelist.setVisibility(View.GONE);
        iconSwitch.setImageResource(R.mipmap.arrow_up_float);
        menuVisible = true;

        profilelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a profile stores it as the shared selection and writes the name, class
                // and division, followed by the name again on a second line. It then collapses the
                // list back to the menu. The later callFragment(3) matches no case, so it only
                // closes the drawer.
                selectedStudentPojo = (StudentPojo) parent.getAdapter().getItem(position);
                selectedProfileName.setText(selectedStudentPojo.getStdName()
                        + " (" + selectedStudentPojo.getStdClass() + " " + selectedStudentPojo.getStdDiv() + ") \n" + selectedStudentPojo.getStdName());

                menu.setVisibility(View.VISIBLE);
                profilelist.setVisibility(View.GONE);
                iconSwitch.setImageResource(R.mipmap.arrow_up_float);
                menuVisible = true;

                //Call fragment
                callFragment(3);
            }
        });

        iconSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap swaps which of the two panels is visible and flips the arrow, with
                // menuVisible recording the new state.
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

        //--------------Transport Driver ---->
        linearlayoutBusStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callFragment(0);
            }
        });

        //change Password
        linearLayoutChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callFragment(1);
            }
        });

        //logout Fragment
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callFragment(2);
            }
        });

        // The shift list is the starting screen, so case 0 runs once during onCreate, which also
        // starts a GetTransportShiftMaster task.
        callFragment(0);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back closes an open drawer first and only leaves the activity when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START))
            drawer.closeDrawer(GravityCompat.START);
        else
            super.onBackPressed();
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Every drawer menu item just closes the drawer; navigation is handled by the click
        // listeners set in onCreate.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void networkResponceSuccess(String response) {
        try {
            objArrayTransport = new ArrayList<TransportDetailsPojo>();
            JSONArray jsonarray = new JSONArray(response);
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonobject = jsonarray.getJSONObject(i);
                transportDetailsPojo = new TransportDetailsPojo();
                transportDetailsPojo.setTransportShiftID(jsonobject.getInt("TransportShiftID"));
                transportDetailsPojo.setTransportShiftName(jsonobject.getString("TransportShiftName"));
                transportDetailsPojo.setTransportShiftTime(jsonobject.getString("TransportShiftTime"));
                objArrayTransport.add(transportDetailsPojo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures are ignored here, so objArrayTransport keeps whatever the last successful reply
     * produced, or stays null if none arrived.
     */
    @Override
    public void networkResponceFailure(Exception e, String response) {
    }

    /**
     * Background task that fetches the shift master with a direct HTTP client instead of
     * PostResponseAsync; callFragment starts a new one each time case 0 runs.
     */
    class GetTransportShiftMaster extends AsyncTask<Void, Void, Void> {
        JSONObject jsonResponse;
        JSONArray jsonArray;
        Context mContext;
        TransportDetailsPojo userPojo;
        ProgressDialog progress;
        ArrayList<TransportDetailsPojo> objArrayTransport;

        public GetTransportShiftMaster() {
            this.objArrayTransport = objArrayTransport;
            this.mContext = mContext;
        }

        /**
         * Sets the process-wide default HostnameVerifier. Then, only when this task's own userPojo
         * field (a TransportDetailsPojo, separate from the activity's UserPojo) is non-null, it
         * posts with no body to the shift master URL, logs the request and reply through
         * CommonCode, and parses the reply into jsonArray. Any exception is printed and leaves
         * jsonArray null; the task returns null either way.
         */
        @Override
        protected Void doInBackground(Void... arg0) {
            //Prepare for post method
            String URLwithParam = "";

            try {
                HostnameVerifier hv =
                        new HostnameVerifier() {
                            // Delegates every check to the HTTP library's DefaultHostnameVerifier,
                            // which matches the host name against the server certificate.
                            public boolean verify(String hostname, SSLSession session) {
                                return new DefaultHostnameVerifier().verify(hostname, session);
                            }
                        };
                // The default verifier is static, so it applies to every HttpsURLConnection the
                // process opens afterwards, not just this task; an exception here is swallowed.
                HttpsURLConnection.setDefaultHostnameVerifier(hv);
            } catch (Exception e) {
            }

            HttpClient client = new DefaultHttpClient();
            if (userPojo != null) {
                try {
                    client = HttpClientBuilder.create().build();
                    URLwithParam = "" + WS.LIVE_URL + WS.GetTransportShiftMaster;
                    CommonCode.logWritter("Service: " + WS.LIVE_URL + WS.GetTransportShiftMaster);
                    HttpPost post = new HttpPost(URLwithParam);
                    HttpResponse response = client.execute(post);
                    String responseText = EntityUtils.toString(response.getEntity());
                    CommonCode.logWritter("Response: " + responseText);
                    jsonArray = new JSONArray(responseText);
                } catch (Exception ue) {
                    ue.printStackTrace();
                }
            }
            return null;
        }

        protected void onPostExecute() {
            if (jsonArray != null) {
                try {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objArrayTransport = new ArrayList<TransportDetailsPojo>();
                        JSONObject obj = new JSONObject(jsonArray.get(i).toString());
                        TransportDetailsPojo objTransportDetails = new TransportDetailsPojo();
                        objTransportDetails.setTransportShiftID(Integer.parseInt(obj.getString("ID")));
                        objTransportDetails.setTransportShiftName(obj.getString("TransportShiftName"));
                        objTransportDetails.setTransportShiftTime(obj.getString("TransportShiftTime"));
                        objArrayTransport.add(objTransportDetails);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Profile switcher adapter over the logged-in user's students; getStudentPojoList hands out
     * the live list, so callers edit it directly and then call notifyDataSetChanged.
     */
    class Adapter extends BaseAdapter {
        ArrayList<StudentPojo> studentPojoList;
        Context mContext;

        public Adapter(Context mContext) {
            studentPojoList = new ArrayList<>();
            this.mContext = mContext;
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
            // Ids come from each student's own id rather than from the row position.
            return getStudentPojoList().get(i).getStdId();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            StudentPojo pojo = (StudentPojo) getItem(i);
            // Rows are recycled: a view is inflated only when convertView is null, and its
            // ViewHolder is kept in the tag so reused rows skip findViewById.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflating with a null parent means the root layout params from the row XML are
                // not applied.
                view = inflater.inflate(R.layout.profile_layout, null);
                holder = new ViewHolder();
                holder.profileName = (TextView) view.findViewById(R.id.profileName);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.profileName.setText(pojo.getStdName()
                    + " (" + pojo.getStdClass() + " " + pojo.getStdDiv() + ")");
            return view;
        }

        class ViewHolder {
            TextView profileName;
        }
    }

    /**
     * Switches the content area by code: 0 shows the shift list, 1 the change password screen and
     * 2 logs out, while any other value changes nothing before the drawer is closed at the end.
     */
    private void callFragment(int pos) {
        switch (pos) {
            case 0:
                BusDriverSiftAndNumber newFragment = new BusDriverSiftAndNumber();
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                // Each visit to the shift list starts a fresh GetTransportShiftMaster, since an
                // AsyncTask instance can be executed only once.
                GetTransportShiftMaster obj = new GetTransportShiftMaster();
                obj.execute();
                // replace swaps out whatever fragment is in R.id.frame; the transaction is not
                // added to the back stack, so Back does not return to the previous screen.
                ft.replace(R.id.frame, newFragment);
                ft.commit();
                toolbarText.setText("Shift List");
                versionName.setText(WS.VersionCodeName);
                break;
            case 1:
                Fragment fragment = new ChangePasswordFragment().newInstance();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();

                transaction.replace(R.id.frame, fragment);
                transaction.commit();
                toolbarText.setText("Change Password");
                versionName.setText(WS.VersionCodeName);
                break;
            case 2:
                Params_POJO params_pojo=null;
                Intent i = new Intent(BusDriverNavigation.this, LoginScreen.class);
                params_pojo = new Params_POJO();
                // The logout URL carries the user's mobile number as the MobNo query parameter, so
                // this case needs userPojo to be non-null.
                params_pojo.setUrl(WS.LIVE_URL + WS.Logout+"?MobNo="+userPojo.getNumber());
                params_pojo.setData("");
                PostResponseAsync getStudentsData = new PostResponseAsync(BusDriverNavigation.this, this);
                getStudentsData.setResponseListener(this);
                getStudentsData.execute(params_pojo);
                // Local state is cleared right after the logout request is queued, without waiting
                // for its reply: the students are removed from the user object, the session is
                // logged out, and LoginScreen replaces this activity.
                userPojo.clarStudentPojos();
                sessionData.logout();
                startActivity(i);
                finish();
                break;
            default:
                break;
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer is closed after every case, including unknown codes; any exception from the
        // drawer lookup or close is printed and ignored.
        try {
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
