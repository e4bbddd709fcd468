/*
 * Shows one student's notification inbox, daily or general, in a list that can be refreshed by
 * swiping. Creating the view first posts a seen-on date and time for the student. It then loads
 * messages through AllMessages when the network is up, or otherwise through CallFromSession from
 * the copy AllMessages last cached in SessionData. AllMessages parses the server's JSON array,
 * sorts it newest first and replaces the adapter's list; a local broadcast of a new message
 * prepends it when its title matches this inbox. Tapping a row with an attachment opens an image
 * viewer for names containing .jpg and queues a download into the public Download folder for any
 * other name.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.parentviewnotification;

import android.app.DownloadManager;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.ConstatCode.CommonCode;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.ConstatCode.SessionData;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.POJO.SmsPOJO;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.POJO.StudentPojo;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.WS;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.ZoomInZoomOutActivity;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.NetworkResponceListner;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.Params_POJO;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.PostResponseAsync;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.impl.client.HttpClientBuilder;
import cz.msebera.android.httpclient.util.EntityUtils;
import cz.msebera.android.httpclient.conn.ssl.DefaultHostnameVerifier;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParentViewNotificationFragment extends Fragment implements NetworkResponceListner {

    /**
     * Static, so the action is shared by all instances; the receiver filters on it and also
     * compares the broadcast's "type" extra against the same value.
     */
    public static String ACTION_INTENT= WS.NEWSMS;
    ListView listView;
    Context mContext;
    private View view;
    boolean dailyInboxSelected;
    StudentPojo selectedStudent;
    String StudentUniqueID;
    String date;
    /**
     * 1 for the daily inbox and 2 for general; AllMessages uses it to choose which fields to
     * parse, and the receiver compares pushed titles against it.
     */
    int title=0;
    TextView unseen;
    SessionData sessionData;
    Adapter adapter;
    SwipeRefreshLayout swipe_refresh;
    /**
     * Holds WS.DAILY or WS.GENERAL, which is appended to the student id to form the cache key in
     * SessionData.
     */
    String state="";
    Intent imageIntent;
    @Nullable
    @Override
    public void onResume()
    {
        super.onResume();
    }


    /**
     * Builds the fragment with its student and inbox type. The student's id also goes in the "Id"
     * argument, which onCreateView reads, so it is there again when the system recreates the
     * fragment.
     */
    public ParentViewNotificationFragment newInstance(StudentPojo studentPojo, boolean dailyInboxSelected)
    {
        ParentViewNotificationFragment mFragment = new ParentViewNotificationFragment();
        mFragment.setSelectedStudent(studentPojo);
        mFragment.setDailyInboxSelected(dailyInboxSelected);
        Bundle bundle = new Bundle();
        bundle.putString("Id", studentPojo.getStdUnique());
        mFragment.setArguments(bundle);
        return mFragment;
    }

    public void setSelectedStudent(StudentPojo selectedStudent) {
        this.selectedStudent = selectedStudent;
    }
    public StudentPojo getSelectedStudent() {
        return this.selectedStudent;
    }
    public void setDailyInboxSelected(boolean dailyInboxSelected) {
        this.dailyInboxSelected = dailyInboxSelected;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.parent_view_notification_fragment, null);
        // The id must be an integer string, since it is parsed with Integer.parseInt before each
        // fetch; a non-numeric id throws NumberFormatException.
        StudentUniqueID  = getArguments().getString("Id");
        Calendar myCalendar = Calendar.getInstance();
        String myFormat = "yyyy-MM-dd";
        // The date part uses a fixed US locale and a year-month-day pattern, while the time below
        // uses the default locale and a 24-hour clock.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        String dateFormate = sdf.format(myCalendar.getTime());
        SimpleDateFormat mdformat = new SimpleDateFormat("HH:mm:ss");

        String strDate =  mdformat.format(myCalendar.getTime());
        Params_POJO params_pojo = new Params_POJO();
        // The seen update is started on every view creation, ahead of the inbox fetch, and its
        // reply goes to the two listener methods below, which ignore it.
        String newData = WS.LIVE_URL +WS.NotificationSeen+ "?stdUnique=" + StudentUniqueID + "&SeenOnDate=" + dateFormate + "&SeenOnTime=" + strDate;
        params_pojo.setUrl(newData);
        String data = "";
        params_pojo.setData(data);
        PostResponseAsync seenRequest = new PostResponseAsync(getActivity(), this);

        seenRequest.setResponseListener(this);
        seenRequest.execute(params_pojo);
        listView=(ListView)view.findViewById(R.id.notification_list);
        swipe_refresh=(SwipeRefreshLayout)view.findViewById(R.id.swipe_refresh);
        sessionData=new SessionData(getActivity());
        swipe_refresh=(SwipeRefreshLayout)view.findViewById(R.id.swipe_refresh);
        adapter=new Adapter(getActivity());
        listView.setAdapter(adapter);
        /*******************BroadCast Reciever**************************/
        IntentFilter filter = new IntentFilter(ACTION_INTENT);
        // The receiver is registered on every view creation and unregistered when the view goes.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
        // title and state have to be set before the fetch below and before the refresh listener,
        // because both pass them to the tasks.
        if (dailyInboxSelected) {
            title = 1;
            state= WS.DAILY;

        } else {
            title = 2;
            state=WS.GENERAL;

        }

        // When offline with no cached copy, nothing is loaded and the list stays empty without any
        // message.
        if (CommonCode.isNetworkAvailable(getActivity())) {
            new AllMessages(title, getActivity(), Integer.parseInt(StudentUniqueID),state).execute();
        } else {
            if (sessionData.isPresent(StudentUniqueID + state)) {
                new CallFromSession(state).execute();
            }


        }

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh repeats the same fetch; AllMessages turns the spinner on itself in
                // onPreExecute and off when it finishes.
                new AllMessages(title, getActivity(), Integer.parseInt(StudentUniqueID),state).execute();
            }
        });

        return view;

    }
    @Override
    public void onDestroy() {
        super.onDestroy();

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so each created view holds one registration
        // of the receiver.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }
    @Override
    public void networkResponceSuccess(String result) {

    }

    @Override
    public void networkResponceFailure(Exception e, String error) {

    }
    /**
     * List adapter for the messages; the tasks and the receiver change its list in place through
     * getSmsList and then call notifyDataSetChanged.
     */
    class Adapter extends BaseAdapter {
        Context mContext;
        ArrayList<SmsPOJO>smsList;
        public Adapter( Context mContext){
            smsList=new ArrayList<>();
            this.mContext=mContext;
        }

        /**
         * Returns the adapter's own list rather than a copy, so callers edit what the ListView
         * displays.
         */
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
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;

            // Rows are inflated once and their child views cached in a ViewHolder tag, so a
            // recycled row skips the findViewById lookups.
            if (view == null) {

                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);

                view = inflater.inflate( R.layout.parent_view_notification_row_layout, null);

                viewHolder = new ViewHolder();


                viewHolder.title = (TextView) view
                        .findViewById(R.id.notification_text);
                viewHolder.sender_name = (TextView) view
                        .findViewById(R.id.sender_name);
                viewHolder.notifData = (TextView) view
                        .findViewById(R.id.notification_data);
                viewHolder.notifTime = (TextView) view
                        .findViewById(R.id.notification_date);
                viewHolder.attachment_View=(ImageView)view.findViewById(R.id.attacment_image);


                view.setTag(viewHolder);
            } else {


                viewHolder = (ViewHolder) view.getTag();
            }

            // Every field is rewritten on each call because a recycled view still holds the
            // previous row's text.
            viewHolder.notifData.setText(smsList.get(i).getMessages());
            viewHolder.notifTime.setText(smsList.get(i).getDates());
            viewHolder.sender_name.setText(smsList.get(i).getSenderName());

            // "_" and "null" both mean no attachment, so the attachment icon is hidden for either.
            if(smsList.get(i).getPhotoName().equals("_")||smsList.get(i).getPhotoName().equals("null"))
            {
                viewHolder.attachment_View.setVisibility(View.GONE);

            }
            else
            {
                viewHolder.attachment_View.setVisibility(View.VISIBLE);
            }

            if(!smsList.get(i).getPhotoName().equals("_")&&!smsList.get(i).getPhotoName().equals("null"))
            {
                // A click listener is attached only to rows that have an attachment; a recycled
                // view of another row loses it below.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Any name containing .jpg opens the zoomable image viewer on the server
                        // URL; every other attachment is downloaded instead.
                        if(smsList.get(i).getPhotoName().contains(".jpg"))
                        {
                            if(!smsList.get(i).getPhotoName().equals("_")&&!smsList.get(i).getPhotoName().equals("null"))
                            {
                                Log.d("click event",smsList.get(i).getPhotoName());
                                imageIntent=new Intent(getActivity(), ZoomInZoomOutActivity.class);
                                imageIntent.putExtra("Images", WS.FTPUrl1+smsList.get(i).getPhotoName());
                                startActivity(imageIntent);
                            }

                        }
                        else
                        {
                            // The download folder is the main host name with the
                            // ".schoolhost.example" suffix removed; for a host
                            // "demo.schoolhost.example" that gives "demo".
                            String DirectoryName = WS.MainURL.replace(".schoolhost.example", "");
                            File imageRoot = new File(DirectoryName);
                            final DownloadManager mgr = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                            // The full file URL is written to the shared static WS.FTPFilePth
                            // before it is used here.
                            WS.FTPFilePth=WS.FTPUrl1+smsList.get(i).getPhotoName();
                            Uri downloadUri = Uri.parse(WS.FTPFilePth);
                            if (imageRoot.exists()) {
                            }
                            DownloadManager.Request request = new DownloadManager.Request(downloadUri);
                            // Stripping the base URL again gives the name relative to the server
                            // folder; in the example above, a photo name "docs/a.pdf" is saved as
                            // Download/demo/docs/a.pdf.
                            String URL1 = WS.FTPFilePth.replace(WS.FTPUrl1, "");
                            // The download goes ahead only if the target stays under its folder
                            // in the public Download directory, so a name like "../x" is rejected.
                            if (!isInsideFolder(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), DirectoryName), URL1)) {
                                return;
                            }
                            // Both Wi-Fi and mobile data may be used, but not roaming, and the
                            // download carries a fixed title and description.
                            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                                    .setAllowedOverRoaming(false).setTitle("Download")
                                    .setDescription("Download Please Wait...")
                                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, DirectoryName + File.separator + URL1);
                            // The returned download id is not kept, so nothing here follows the
                            // download to completion.
                            mgr.enqueue(request);
                        }

                    }
                });
            }
            else
            {
                view.setOnClickListener(null);
            }



            return view;
        }

        /**
         * Canonical paths resolve ".." and symbolic links before the prefix test. Requiring the
         * separator after the base stops a sibling like "demo2" from passing for "demo", and also
         * rejects a child that resolves to the base itself. An IOException counts as outside.
         */
        private boolean isInsideFolder(File base, String child) {
            try {
                String basePath = base.getCanonicalPath();
                String childPath = new File(base, child).getCanonicalPath();
                return childPath.startsWith(basePath + File.separator);
            } catch (IOException e) {
                return false;
            }
        }

        class ViewHolder {

            TextView title,notifData,notifTime,sender_name;
            ImageView  attachment_View;
        }
    }


    /**
     * Fetches the student's notifications off the UI thread, then rebuilds the adapter's list and
     * caches it on the UI thread.
     */
    class AllMessages extends AsyncTask<Void, Void, Void> {
        Context mContext;
        int title, stdUniquId;
        ProgressDialog progress;
        JSONObject jsonResponse;
        JSONArray jsonArray;

        String state;

        public AllMessages(int title, Context mContext, int stdUniquId,String state) {
            this.mContext = mContext;
            this.stdUniquId = stdUniquId;
            this.title = title;
            this.state = state;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread, so the spinner shows for the first load as well as for a
            // swipe.
            swipe_refresh.setRefreshing(true);
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {

                HostnameVerifier hv =
                        new HostnameVerifier() {
                            @Override
                            public boolean verify(String host, SSLSession session) {
                                return new DefaultHostnameVerifier().verify(host, session);
                            }
                        };
                HttpsURLConnection.setDefaultHostnameVerifier(hv);

            } catch(Exception ex) {
                ex.printStackTrace();
            }
            DefaultHttpClient httpclient = new DefaultHttpClient();
            try {

                HttpClient client = HttpClientBuilder.create().build();
                String URLwithParam = WS.LIVE_URL + WS.GETNotifications + "?StdUniqueID=" + stdUniquId;
                CommonCode.logWritter("Service: " + WS.LIVE_URL + WS.GETNotifications + "?stdUniqueID=" + stdUniquId);
                HttpPost post = new HttpPost(URLwithParam);

                // Blocks until the server replies, which is why it runs in doInBackground.
                HttpResponse response = client.execute(post);
                String responseText = EntityUtils.toString(response.getEntity());

                CommonCode.logWritter("Response: " + responseText);
                // A body that is not a JSON array throws and leaves jsonArray null, which
                // onPostExecute reports as "No Response".
                jsonArray = new JSONArray(responseText);

            } catch (Exception ue) {
                ue.printStackTrace();
                jsonResponse = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (swipe_refresh.isRefreshing()) {
                swipe_refresh.setRefreshing(false);
            }

            // An empty array is still non-null, so it clears the list and is cached as empty
            // rather than reported.
            if (jsonArray != null) {

                try {
                    final ArrayList<SmsPOJO> list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {

                        // Each element is turned into a string and parsed again as an object. A
                        // missing key makes getString throw, which abandons the whole batch, so
                        // the adapter and the cache keep their old contents.
                        JSONObject obj = new JSONObject(jsonArray.get(i).toString());
                        SmsPOJO smsPOJO = new SmsPOJO();

                        // Only daily items get their message, photo and sender fields; general
                        // items keep only their date, and the "_" photo name of no attachment.
                        if (title == 1) {
                            smsPOJO.setDates(obj.getString("msgDate"));
                            smsPOJO.setMessages(obj.getString("Msg"));
                            smsPOJO.setPhotoName(obj.getString("PhotoName"));
                            smsPOJO.setSenderName(obj.getString("StaffName"));
                            list.add(smsPOJO);
                        } else {
                            smsPOJO.setDates(obj.getString("msgDate"));
                            list.add(smsPOJO);
                        }

                    }

                    // Sorts by descending string comparison of msgDate, so the order is
                    // chronological only if the server's date strings sort that way, as
                    // zero-padded year-first text does.
                    Collections.sort(list, new Comparator<SmsPOJO>() {
                        public int compare(SmsPOJO o1, SmsPOJO o2) {
                            return o2.getDates().compareTo(o1.getDates());
                        }
                    });

                    // Clear and addAll keep the same list object that the adapter holds.
                    adapter.getSmsList().clear();
                    adapter.getSmsList().addAll(list);
                    adapter.notifyDataSetChanged();

                    // stored under the same key that the offline path looks up
                    sessionData.setObjectAsString(String.valueOf(stdUniquId) + state, new Gson().toJson(list));

                } catch (Exception e) {

                    e.printStackTrace();
                }


            } else {
                Toast.makeText(mContext, "No Response", Toast.LENGTH_SHORT).show();
            }

        }
    }

    class CallFromSession extends AsyncTask<Void, Void, Void> {

        String state;
        ArrayList<SmsPOJO> list;
        public CallFromSession(String state)
        {
            this.state = state;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Removing the list from itself empties it, so the old rows vanish while the cache is
            // read.
            adapter.getSmsList().removeAll(adapter.getSmsList());
            adapter.notifyDataSetChanged();
        }

        @Override
        protected Void doInBackground(Void... params) {

            TypeToken<ArrayList<SmsPOJO>> token = new TypeToken<ArrayList<SmsPOJO>>() {
            };
            // Reads under the same student-id-plus-state key that AllMessages writes; the caller
            // has already checked isPresent for this key.
            list = new Gson().fromJson(sessionData.getObjectAsString(StudentUniqueID + state), token.getType());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // If parsing yields null, the list stays as onPreExecute left it, empty, and an empty
            // list is shown.
            if (list != null) {
                // The adapter's list is changed here on the UI thread, and redrawn below.
                adapter.getSmsList().clear();
                adapter.getSmsList().addAll(list);
            }

            CommonCode.logWritter("AJ SIZE: " + adapter.getSmsList().size());
            adapter.notifyDataSetChanged();

        }
    }
    protected BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Expects a "type" extra and a "value" extra holding an SmsPOJO as JSON; a broadcast
            // without "type" throws on equalsIgnoreCase.
            if (ACTION_INTENT.equals(intent.getAction())) {
                String type = intent.getStringExtra("type");
                if(type.equalsIgnoreCase(WS.NEWSMS))
                {
                    String value = intent.getStringExtra("value");
                    SmsPOJO smsPOJO = new Gson().fromJson(value, SmsPOJO.class);
                    // The pushed title must parse as an int, and a message for the other inbox is
                    // dropped here.
                    if (Integer.parseInt(smsPOJO.getTitle()) == title) {

                        // Inserting at index 0 keeps newest first, matching the fetch's sort. The
                        // message is not written to the SessionData cache, so offline views miss
                        // it until the next fetch.
                        adapter.getSmsList().add(0, smsPOJO);
                        adapter.notifyDataSetChanged();
                    }

                }
            }
        }
    };
}
