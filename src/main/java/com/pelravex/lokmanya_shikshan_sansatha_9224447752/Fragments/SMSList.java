/*
 * Shows one student's messages in a list: daily attendance entries (title 1, state WS.DAILY) or
 * general messages (title 2, state WS.GENERAL). When the view is created, AllMessages fetches the
 * list from the server if the network is up; otherwise CallFromSession loads the copy cached in
 * SessionData. Swipe-to-refresh runs the fetch again. Both tasks replace the Adapter's list on the
 * UI thread. The local broadcast receiver puts a pushed message at the top when its title matches
 * this view. The cache key is the student id followed by state; it is written after each
 * successful fetch and read when offline.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.Fragments;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.ConstatCode.CommonCode;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.ConstatCode.SessionData;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.POJO.SmsPOJO;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.POJO.StudentPojo;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.WS;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.impl.client.HttpClientBuilder;
import cz.msebera.android.httpclient.util.EntityUtils;
import cz.msebera.android.httpclient.conn.ssl.DefaultHostnameVerifier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.json.JSONArray;
import org.json.JSONObject;

public class SMSList extends Fragment  {

    /**
     * One value serves three purposes: it is the receiver's filter action, the action onReceive
     * checks, and the value the "type" extra is compared with.
     */
    public static String ACTION_INTENT=WS.NEWSMS;

    /**
     * Instance method, so a caller needs an existing SMSList to get a new one; the returned
     * fragment is not this one. Both fields must be set before onCreateView runs; the student's
     * id also goes in the "Id" argument, which is what onCreateView reads, so it is there again
     * when the system recreates the fragment.
     */
    public SMSList newInstance(StudentPojo studentPojo,boolean selectedInbox){
        SMSList mFragment=new SMSList();
        mFragment.setSelectedStudent(studentPojo);
        mFragment.setDailyInboxSelected(selectedInbox);
        Bundle bundle=new Bundle();
        bundle.putString("Id",studentPojo.getStdUnique());
        mFragment.setArguments(bundle);
        return mFragment;
    }

    ListView listMsg;


    SessionData sessionData;
    StudentPojo selectedStudent;
    boolean dailyInboxSelected;
    /**
     * title is 0 until onCreateView sets it to 1 or 2. It is sent as the "type" query parameter
     * and compared with a pushed message's title. state is the cache-key suffix.
     */
    int title=0;
    String state="";

    /**
     * Its list is changed by the receiver, AllMessages and CallFromSession, always on the UI
     * thread.
     */
    Adapter adapter;

    public void setSelectedStudent(StudentPojo selectedStudent) {
        this.selectedStudent = selectedStudent;
    }

    public StudentPojo getSelectedStudent() {
        return selectedStudent;
    }

    public void setDailyInboxSelected(boolean dailyInboxSelected) {
        this.dailyInboxSelected = dailyInboxSelected;
    }

    SwipeRefreshLayout swipe_refresh;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.activity_main, container, false);


        sessionData = new SessionData(getActivity());

        listMsg = (ListView) rootView.findViewById(R.id.listMsg);

        ((LinearLayout)rootView.findViewById(R.id.tab)).setVisibility(View.GONE);

        swipe_refresh=(SwipeRefreshLayout)rootView.findViewById(R.id.swipe_refresh);


        // Created before the receiver is registered and before any task starts, because all of
        // them read adapter.
        adapter = new Adapter(getActivity());
        listMsg.setAdapter(adapter);

        // Registered every time the view is created, and unregistered when it is destroyed.
        IntentFilter filter=new IntentFilter(ACTION_INTENT);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);

        // For example, newInstance(student, true) gives title 1 and state WS.DAILY, and
        // newInstance(student, false) gives title 2 and state WS.GENERAL.
        if(dailyInboxSelected){
            title=1;
            state=WS.DAILY;
        }
        else{
            title=2;
            state=WS.GENERAL;
        }

        // When offline with no cached entry for this id and state, neither task runs and the list
        // stays empty.
        if(CommonCode.isNetworkAvailable(getActivity())){
            // The id must be a decimal integer string, or parseInt throws
            // NumberFormatException while the view is being created.
            new AllMessages(title,getActivity(),Integer.parseInt(getArguments().getString("Id")),state).execute();
        }else if(sessionData.isPresent(getArguments().getString("Id")+state)){
            new CallFromSession(state).execute();
        }


        // Refresh does not check the network first; a failed request ends in the "No Response"
        // toast from AllMessages.onPostExecute.
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new AllMessages(title,getActivity(),Integer.parseInt(getArguments().getString("Id")),state).execute();
            }
        });

        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so a recreated view does not get each
        // broadcast twice.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }



    /**
     * Caches a row's text views on the row's tag, so recycled rows skip findViewById.
     */
    class ViewHolder{

        TextView title;
        TextView smsTime;
        TextView smsBody;
    }


    /**
     * Backs the list view with smsList in the order the callers leave it, newest first after a
     * fetch. getItemId returns the position.
     */
    class Adapter extends BaseAdapter{

        ArrayList<SmsPOJO> smsList=new ArrayList<>();

        Context mContext;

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
        public Object getItem(int i) {
            return smsList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            ViewHolder viewHolder;

            // A null view means there is no recycled row: inflate one and attach a new holder.
            // Otherwise reuse the holder stored on the recycled row.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.sms_body, null);
                viewHolder=new ViewHolder();
                viewHolder.title=(TextView)view.findViewById(R.id.title);
                viewHolder.smsBody=(TextView)view.findViewById(R.id.smsBody);
                viewHolder.smsTime=(TextView)view.findViewById(R.id.smsTime);

                view.setTag(viewHolder);
            }else{
                viewHolder=(ViewHolder)view.getTag();
            }

            viewHolder.smsBody.setText(smsList.get(i).getMessage());
            // Only the day is shown, as dd/MM/yyyy; the time of day is dropped.
            viewHolder.smsTime.setText(CommonCode.parseDateToString(smsList.get(i).getDate(),"dd/MM/yyyy"));


            return view;
        }
    }



    /**
     * Expects a "type" extra and a "value" extra holding one SmsPOJO as JSON.
     */
    protected BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if(ACTION_INTENT.equals(intent.getAction())) {

                String type=intent.getStringExtra("type");

                // If the "type" extra is absent, getStringExtra returns null and this call throws.
                if(type.equalsIgnoreCase(WS.NEWSMS)){
                    String data=intent.getStringExtra("value");
                    SmsPOJO sms=new Gson().fromJson(data,SmsPOJO.class);

                    // The pushed title must be a numeric string. "1" reaches only a daily view and
                    // "2" only a general one. The message goes to index 0 so it shows at the top,
                    // but it is not written to the cache.
                    if(Integer.parseInt(sms.getTitle())==title){
                        adapter.getSmsList().add(0,sms);
                        adapter.notifyDataSetChanged();
                    }

                }


            }

        }
    };


    /**
     * Takes its own copies of title, stdId and state when created, so later changes to the
     * fragment's fields do not affect a running request.
     */
    class AllMessages extends AsyncTask<Void,Void,Void>{

        int title;
        Context mContext;
        int stdId;
        String state;

        public AllMessages(int title, Context mContext, int stdId,String state) {
            this.mContext = mContext;
            this.stdId = stdId;
            this.title=title;
            this.state=state;
        }
        /**
         * jsonArray stays null after any request or parse failure, and onPostExecute reports that
         * with the "No Response" toast.
         */
        JSONArray jsonArray;
        JSONObject jsonResponse;
        ProgressDialog progress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner is turned on here and off at the start of onPostExecute, whatever the
            // outcome.
            swipe_refresh.setRefreshing(true);
        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                // Replaces the process-wide default verifier for every HttpsURLConnection; it
                // checks the host name against the server's certificate.
                HostnameVerifier hv =
                        new HostnameVerifier() {
                            public boolean verify(String hostname, SSLSession session) {
                                return new DefaultHostnameVerifier().verify(hostname, session);
                            }
                        };


                HttpsURLConnection.setDefaultHostnameVerifier(hv);
            } catch (Exception e) {
            }
            HttpClient httpClient = new DefaultHttpClient();

            try{

                HttpClient client = HttpClientBuilder.create().build();
                // For example, stdId 42 and title 1 give WS.LIVE_URL + WS.GETSMSNEW +
                // "?id=42&type=1", sent as a POST with no body.
                String URLwithParam = WS.LIVE_URL + WS.GETSMSNEW  + "?id=" + stdId + "&type=" + title;

                CommonCode.logWritter("Service: " + WS.LIVE_URL + WS.GETSMSNEW  + "?id=" + stdId + "&type=" + title);

                HttpPost post = new HttpPost(URLwithParam);

                HttpResponse response = client.execute(post);
                String responseText = EntityUtils.toString(response.getEntity());
                CommonCode.logWritter("Response: " + responseText);


                // The body must be a JSON array; anything else throws and is caught below.
                jsonArray = new JSONArray(responseText);

            }catch(Exception ue){
                ue.printStackTrace();
                jsonResponse = null;


            }
            return null;


        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if(swipe_refresh.isRefreshing()){
                swipe_refresh.setRefreshing(false);
            }

            if ( jsonArray != null) {

                try {

                    ArrayList<SmsPOJO> list=new ArrayList<>();

                    for (int i=0;i<jsonArray.length();i++) {

                        JSONObject obj=new JSONObject(jsonArray.get(i).toString());
                        SmsPOJO smsPOJO=new SmsPOJO();

                        // Daily rows build their text from "date" and "hours". For example, hours
                        // "3" gives "Attendance for date: <date> for 3 hours". General rows use
                        // "message" as the text.
                        if(title==1){
                            smsPOJO.setDate(CommonCode.parseStringToDate(obj.getString("date"), "dd/MM/yyyy"));
                            smsPOJO.setMessage("Attendance for date: "+ CommonCode.parseDateToString(smsPOJO.getDate(),"dd/MM/yyyy") +" for "+obj.getString("hours")+" hours");
                            list.add(smsPOJO);
                        }
                        else {
                            smsPOJO.setDate(CommonCode.parseStringToDate(obj.getString("date"), "dd/MM/yyyy"));
                            smsPOJO.setMessage(obj.getString("message"));
                            list.add(smsPOJO);
                        }
                    }

                    // Sorts newest first by comparing dates in reverse order.
                    Collections.sort(list, new Comparator<SmsPOJO>() {
                        public int compare(SmsPOJO one, SmsPOJO other) {
                            return other.getDate().compareTo(one.getDate());
                        }
                    });

                    // Replaces the whole list, so messages the receiver inserted since the last
                    // load remain only if the server returns them.
                    adapter.getSmsList().clear();
                    adapter.getSmsList().addAll(list);
                    adapter.notifyDataSetChanged();

                    // Cache key is id followed by state, the same key CallFromSession reads
                    // through the "Id" argument+state.
                    sessionData.setObjectAsString(stdId+state,new Gson().toJson(list));

                } catch (Exception e) {
                    e.printStackTrace();

                }

            } else {
                Toast.makeText(mContext, "No Response", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Loads the list cached by AllMessages for this student's id and the given state.
     */
    class CallFromSession extends AsyncTask<Void,Void,Void>{

        String state;
        ArrayList<SmsPOJO> list;

        public CallFromSession(String state) {
            this.state=state;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cleared first, so the list ends up empty when nothing usable is cached.
            adapter.getSmsList().removeAll(adapter.getSmsList());
            adapter.notifyDataSetChanged();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            TypeToken<ArrayList<SmsPOJO>> arrayListTypeToken=new TypeToken<ArrayList<SmsPOJO>>(){};
            // Runs off the UI thread; the adapter's list is changed in onPostExecute, on the UI
            // thread.
            list=new Gson().fromJson(sessionData.getObjectAsString(getArguments().getString("Id")+state),arrayListTypeToken.getType());

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Gson returns null for a null cached string, so list is null when there is no cache
            // entry.
            if(list!=null){
                adapter.getSmsList().clear();
                adapter.getSmsList().addAll(list);
            }
            CommonCode.logWritter("AJ SIZE: "+adapter.getSmsList().size());
            adapter.notifyDataSetChanged();

        }
    }


}
