/*
 * Shows the saved user's SMS messages in one list, split across two tabs by each message's numeric
 * title: 1 for Attendance and 2 for General. onCreate reads the user from SessionData, or opens
 * LoginScreen when none is saved. A CallFromSession task then fills the shared Adapter from the
 * message list cached under the user's number. Pull-to-refresh runs AllMessages, which posts the
 * number to the server, rebuilds the list for the current tab and writes the parsed list back to
 * that cache. A local broadcast receiver, registered in onCreate and unregistered in onDestroy,
 * puts new messages at the top when their title matches the tab in isAttendance.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.ConstatCode.CommonCode;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.ConstatCode.SessionData;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.POJO.SmsPOJO;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.POJO.UserPojo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.util.EntityUtils;
import cz.msebera.android.httpclient.conn.ssl.DefaultHostnameVerifier;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    ListView listMsg;
    SessionData sessionData;
    UserPojo user;
    SwipeRefreshLayout swipe_refresh;
    /**
     * The IntentFilter and the check at the top of onReceive both use this action. A sender must
     * broadcast it through LocalBroadcastManager, with a "type" extra equal to WS.NEWSMS and a
     * "value" extra.
     */
    public static String ACTION_INTENT = WS.NEWSMS;
    /**
     * Only one adapter exists, and both tasks and the receiver change its list directly. They do
     * so only in onPreExecute, onPostExecute or onReceive, so every change runs on the UI thread.
     */
    Adapter adapter;

    /**
     * Starts true, as the Attendance button is painted as the selected tab and onCreate loads
     * state 1.
     */
    boolean isAttendance = true;
    Button Attendance, General;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        listMsg = findViewById(R.id.listMsg);
        Attendance = findViewById(R.id.Attendance);
        General = findViewById(R.id.General);
        swipe_refresh = findViewById(R.id.swipe_refresh);
        adapter = new Adapter(MainActivity.this);
        listMsg.setAdapter(adapter);


        sessionData = new SessionData(MainActivity.this);
        IntentFilter filter = new IntentFilter(ACTION_INTENT);
        // The receiver is registered before the session check, so onDestroy has a registration to
        // undo even when the activity finishes to go to login.
        LocalBroadcastManager.getInstance(MainActivity.this).registerReceiver(receiver, filter);

        if (sessionData.isPresent(WS.UserPojo)) {

            // If Gson yields null, no title is set and no load starts, so the list stays empty.
            user = new Gson().fromJson(sessionData.getObjectAsString(WS.UserPojo), UserPojo.class);

            if (user != null) {

                getSupportActionBar().setTitle(user.getNumber());
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.mipmap.sicon);
                // State 1 matches isAttendance starting true and the Attendance button painted as
                // selected below.
                new CallFromSession(1).execute();
            }

        } else {

            // finish() takes this activity off the back stack, so pressing back from LoginScreen
            // does not return to an empty message screen.
            Intent i = new Intent(MainActivity.this, LoginScreen.class);
            startActivity(i);
            finish();

        }

        // A refresh asks the server again for the tab that isAttendance records: 1 for Attendance,
        // 2 for General.
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (isAttendance) {
                    new AllMessages(user.getNumber(), MainActivity.this, 1).execute();
                } else {
                    new AllMessages(user.getNumber(), MainActivity.this, 2).execute();
                }

            }
        });

        Attendance.setBackgroundResource(R.drawable.tab_button);
        General.setBackgroundResource(R.drawable.tab_button_white);


        // Each tab click repaints both buttons and sets isAttendance, which the receiver and the
        // refresh listener read. It then reloads from the cache only, with no network call.
        Attendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Attendance.setBackgroundResource(R.drawable.tab_button);
                General.setBackgroundResource(R.drawable.tab_button_white);
                isAttendance = true;
                new CallFromSession(1).execute();
            }
        });


        General.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Attendance.setBackgroundResource(R.drawable.tab_button_white);
                General.setBackgroundResource(R.drawable.tab_button);
                isAttendance = false;
                new CallFromSession(2).execute();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The unregister call is wrapped in try/catch, so a failure is only logged and does
            // not stop teardown.
            LocalBroadcastManager.getInstance(MainActivity.this).unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the cached messages whose title equals state, which is 1 or 2. onPreExecute empties
     * the adapter, doInBackground filters into shown, and onPostExecute appends shown and redraws.
     */
    class CallFromSession extends AsyncTask<Void, Void, Void> {

        int state;
        ArrayList<SmsPOJO> shown = new ArrayList<>();

        public CallFromSession(int state){

            this.state = state;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // removeAll with the list as its own argument empties it on the UI thread before the
            // background filter starts.
            adapter.getSmsList().removeAll(adapter.getSmsList());
            adapter.notifyDataSetChanged();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            Type listType = new TypeToken<ArrayList<SmsPOJO>>() {
            }.getType();
            // The cache key is the user's number, the same key AllMessages writes under. When Gson
            // yields null, nothing is added.
            ArrayList<SmsPOJO> list = new Gson().fromJson(sessionData.getObjectAsString(user.getNumber()), listType);

            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    try {
                        // A title is kept only when it parses to state. For example, "2" survives
                        // only in CallFromSession(2). A non-numeric title goes to the catch
                        // instead.
                        int title = Integer.parseInt(list.get(i).getTitle());

                        if (title == state){
                            // Collected here off the UI thread; onPostExecute hands them to the
                            // adapter's list on the UI thread.
                            shown.add(list.get(i));
                        }

                    } catch (Exception e) {
                        // The removal changes only this local copy; the cache is not rewritten
                        // here.
                        list.remove(i);
                        e.printStackTrace();
                    }
                }

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            adapter.getSmsList().addAll(shown);

            CommonCode.logWritter("AJ SIZE: " + adapter.getSmsList().size());

            adapter.notifyDataSetChanged();

        }
    }


    /**
     * Decodes the "value" extra as one SmsPOJO and inserts it at index 0, the top of the list.
     * Titles other than 1 or 2 are ignored.
     */
    protected BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_INTENT.equals(intent.getAction())) {

                String type = intent.getStringExtra("type");

                if (type.equalsIgnoreCase(WS.NEWSMS)) {

                    String value = intent.getStringExtra("value");

                    SmsPOJO sms = new Gson().fromJson(value, SmsPOJO.class);

                    // A title of 1 is shown only while the Attendance tab is active, and a title
                    // of 2 only while the General tab is active. A message for the other tab is
                    // not added to the adapter.
                    if (Integer.parseInt(sms.getTitle()) == 1) {

                        if (isAttendance) {
                            adapter.getSmsList().add(0, sms);
                            adapter.notifyDataSetChanged();
                        }

                    } else if (Integer.parseInt(sms.getTitle()) == 2) {

                        if (isAttendance == false) {
                            adapter.getSmsList().add(0, sms);
                            adapter.notifyDataSetChanged();

                        }

                    }

                }
            }
        }
    };


    /**
     * Fetches every message for numbers from the server and shows those whose title equals state.
     * The full parsed list is saved to the session cache, which lets CallFromSession switch tabs
     * without a network call.
     */
    class AllMessages extends AsyncTask<Void, Void, Void> {

        String numbers;
        Context mContext;
        ProgressDialog progress;
        JSONArray jsonResponse;
        int state;

        public AllMessages(String numbers, Context mContext, int state) {
            this.numbers = numbers;
            this.mContext = mContext;
            this.state = state;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The refresh spinner stays on until onPostExecute turns it off, whether or not the
            // request succeeds.
            swipe_refresh.setRefreshing(true);
        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {

                HostnameVerifier hv = new HostnameVerifier() {

                    public boolean verify(String hostname, SSLSession session) {
                        // Checks the host against the server's certificate, and sets the
                        // verifier for every HttpsURLConnection in the process. The request below
                        // goes through DefaultHttpClient, not HttpsURLConnection.
                        return new DefaultHostnameVerifier().verify(hostname, session);
                    }

                };

                HttpsURLConnection.setDefaultHostnameVerifier(hv);

            } catch (Exception e) {

            }

            // The request body is {"number": numbers}, sent as a UTF-8 JSON POST to WS.LIVE_URL +
            // WS.GETSMS. A null numbers, a failed request or an unparsable body all leave
            // jsonResponse null, and onPostExecute then shows "No Response".
            String responseText = null;

            HttpEntity httpEntity;
            DefaultHttpClient httpclient = new DefaultHttpClient();

            if (numbers != null) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("number", numbers);

                    CommonCode.logWritter("Request: " + jsonObject.toString());

                    HttpPost httppost = new HttpPost(WS.LIVE_URL + WS.GETSMS);
                    httppost.setEntity(new StringEntity(jsonObject.toString(), "UTF-8"));
                    httppost.setHeader("Content-Type", "application/json");

                    try {
                        HttpResponse response = httpclient.execute(httppost);
                        httpEntity = response.getEntity();
                        responseText = EntityUtils.toString(httpEntity);

                        if (responseText != null) {
                            CommonCode.logWritter("Response Text Is: " + responseText);
                            // The body must be a JSON array. A JSON object throws here, and the
                            // catch sets jsonResponse back to null.
                            jsonResponse = new JSONArray(responseText);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        jsonResponse = null;
                    }

                } catch (Exception ue) {
                    ue.printStackTrace();
                    jsonResponse = null;
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (swipe_refresh.isRefreshing()) {
                swipe_refresh.setRefreshing(false);
            }

            if (jsonResponse != null) {
                try {
                    Type listType = new TypeToken<ArrayList<SmsPOJO>>() {
                    }.getType();

                    // The JSONArray is turned back into text so that Gson can map it to SmsPOJO
                    // objects.
                    ArrayList<SmsPOJO> list = new Gson().fromJson(jsonResponse.toString(), listType);

                    if (list != null) {
                        // Reversing puts the server's last element first. For example, a response
                        // [a, b, c] is shown as c, b, a.
                        Collections.reverse(list);

                        // Clearing first makes a refresh replace the rows instead of adding to
                        // what CallFromSession or the receiver put there.
                        adapter.getSmsList().clear();

                        for (int i = 0; i < list.size(); i++) {

                            try {
                                int title = Integer.parseInt(list.get(i).getTitle());

                                if (title == state){

                                    adapter.getSmsList().add(list.get(i));
                                }

                            } catch (Exception e) {
                                list.remove(i);
                                e.printStackTrace();
                            }

                        }

                        adapter.notifyDataSetChanged();

                        // The list is stored under numbers, the user's number that CallFromSession
                        // reads. It holds both titles, not just the current tab's messages.
                        sessionData.setObjectAsString(numbers, new Gson().toJson(list));

                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
            } else {

                Toast.makeText(mContext, "No Response", Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Holds the rows in smsList. Callers change that list through getSmsList() and must call
     * notifyDataSetChanged() afterwards.
     */
    class Adapter extends BaseAdapter {

        Context mContext;
        ArrayList<SmsPOJO> smsList = new ArrayList<>();

        public Adapter(Context mContext) {
            this.mContext = mContext;
        }

        public ArrayList<SmsPOJO> getSmsList() {
            return smsList;
        }

        @Override
        public int getCount() {
            return smsList.size();
        }

        @Override
        public Object getItem(int position) {
            return smsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;

            if (convertView == null) {
                // A new row is inflated only when there is no view to recycle. Its three TextViews
                // are kept in a ViewHolder tag, so recycled rows skip findViewById.
                convertView = ((LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.sms_body, null);

                viewHolder = new ViewHolder();
                viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                viewHolder.smsBody = (TextView) convertView.findViewById(R.id.smsBody);
                viewHolder.smsTime = (TextView) convertView.findViewById(R.id.smsTime);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The raw title is set first, then replaced by a label for 1 or 2. Any other number
            // keeps its digits.
            viewHolder.title.setText(smsList.get(position).getTitle());
            viewHolder.smsBody.setText(smsList.get(position).getMessage());
            // The date is shown through CommonCode.parseDateToString with the pattern dd/MM/yyyy.
            viewHolder.smsTime.setText(CommonCode.parseDateToString(smsList.get(position).getDate(), "dd/MM/yyyy"));

            if (Integer.parseInt(smsList.get(position).getTitle()) == 1) {
                viewHolder.title.setText("Attendance");
            } else if (Integer.parseInt(smsList.get(position).getTitle()) == 2) {
                viewHolder.title.setText("Genral");
            }

            return convertView;
        }

        class ViewHolder {

            TextView title, smsBody, smsTime;

        }
    }
}
