/*
 * Shows announcements in a list that works in either daily or general mode, as chosen by
 * setDailyInboxSelected before the view is built. In onCreateView, AllMessages posts to the
 * announcements service when the network is up, parses the JSON array into SmsPOJO rows, sorts
 * them newest-first, fills the adapter and caches the list in SessionData under the mode key. With
 * no network, CallFromSession reloads that cached list instead. A local broadcast receiver, live
 * between onCreateView and onDestroyView, puts pushed messages for the current mode at the top of
 * the list.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.announcment;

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

public class ViewAnnouncmentFragment extends Fragment {

	TextView view_notification_text;
	private View view;

	Adapter adapter;
	ListView listView;
	SessionData sessionData;

	/**
	 * Read only in onCreateView, so it must be set before the view is created; changing it later
	 * has no effect until the view is rebuilt.
	 */
	boolean dailyInboxSelected;

	public static @Nullable
	String ACTION_INTENT = WS.NEWSMS;
	SwipeRefreshLayout swipe_refresh;
	/**
	 * Set to 1 for daily and 2 for general. AllMessages uses it to decide which JSON fields to
	 * read, and the receiver compares it with the title of each incoming message.
	 */
	int title = 0;
	String date;
	StudentPojo selectedStudent;

	/**
	 * Holds the mode's key from WS, which also serves as the SessionData key for the cached list,
	 * so the cached lists for the two modes are kept apart.
	 */
	String state = "";

	@Override
	public void onResume() {
		super.onResume();
	}

	public void setSelectedStudent(StudentPojo selectedStudent) {
		this.selectedStudent = selectedStudent;
	}

	public StudentPojo getSelectedStudent() {
		return this.selectedStudent;
	}

	public void setDailyInboxSelected(boolean value) {
		this.dailyInboxSelected = value;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, Bundle savedInstanceState) {
		view = inflater
				.inflate(R.layout.parent_view_notification_fragment, null);
		listView = (ListView) view.findViewById(R.id.notification_list);

		view_notification_text = (TextView) view
				.findViewById(R.id.view_notification_text);
		swipe_refresh = (SwipeRefreshLayout) view
				.findViewById(R.id.swipe_refresh);
		view_notification_text.setVisibility(View.GONE);
		sessionData = new SessionData(getActivity());

		swipe_refresh = (SwipeRefreshLayout) view
				.findViewById(R.id.swipe_refresh);

		adapter = new Adapter(getActivity());
		listView.setAdapter(adapter);

		// The receiver is registered each time the view is created, and unregistered when it is
		// destroyed.
		IntentFilter filter = new IntentFilter(
				ViewAnnouncmentFragment.ACTION_INTENT);
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
				receiver, filter);

		if (dailyInboxSelected) {
			title = 1;
			state = WS.DAILY;
		} else {
			title = 2;
			state = WS.GENERAL;
		}

		// Offline with nothing cached for this mode, the list stays empty and nothing is shown to
		// the user.
		if (CommonCode.isNetworkAvailable(getActivity())) {
			new AllMessages(title, getActivity(), state).execute();
		} else {
			if (sessionData.isPresent(state)) {
				new CallFromSession(state).execute();
			}
		}

		// A pull-to-refresh goes to the network without checking connectivity; if it fails,
		// jsonArray stays null and the user sees the "No Response" toast.
		swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				new AllMessages(title, getActivity(), state).execute();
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
		// Paired with the registration in onCreateView, so that a recreated view does not leave a
		// second receiver adding rows.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
	}

	/**
	 * Runs the network fetch off the UI thread and fills the shared adapter in onPostExecute. Its
	 * title and state are copied in when it is constructed, so a fetch reflects the mode in force
	 * when it was started.
	 */
	class AllMessages extends AsyncTask<Void, Void, Void> {
		Context mContext;
		int title;
		int stdUniquId;
		JSONArray jsonArray;
		JSONObject jsonResponse;

		String state;
		ProgressDialog progress;

		public AllMessages(int title, Context mContext, String state) {
			this.mContext = mContext;
			this.title = title;
			this.state = state;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Turns the refresh spinner on for fetches started from code as well; onPostExecute
			// turns it off whatever the result.
			swipe_refresh.setRefreshing(true);

		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				// Installs a process-wide default verifier for HttpsURLConnection that delegates
				// to the library's DefaultHostnameVerifier; any exception here is ignored and the
				// fetch goes ahead.
				HostnameVerifier hv = new HostnameVerifier() {
					public boolean verify(String hostname, SSLSession session) {
						return new DefaultHostnameVerifier().verify(hostname, session);

					}
				};
				HttpsURLConnection.setDefaultHostnameVerifier(hv);
			} catch (Exception ex) {

			}
			DefaultHttpClient httpClient = new DefaultHttpClient();

			try {

				HttpClient client = HttpClientBuilder.create().build();
				// The POST carries no body or parameters, so both modes receive the same response;
				// daily and general differ only in how the result is parsed.
				String URLwithParam = WS.LIVE_URL + WS.GETANNOUNCMENTS;

				CommonCode.logWritter("Service: " + WS.LIVE_URL
						+ WS.GETANNOUNCMENTS);
				HttpPost post = new HttpPost(URLwithParam);

				HttpResponse response = client.execute(post);

				String responseText = EntityUtils.toString(response.getEntity());

				CommonCode.logWritter("Response: " + responseText);

				// A body that is not a JSON array throws here, leaving jsonArray null, which
				// onPostExecute reports as "No Response".
				jsonArray = new JSONArray(responseText);

			} catch (Exception e) {
				e.printStackTrace();
				jsonResponse = null;
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (swipe_refresh.isRefreshing()) {
				swipe_refresh.setRefreshing(false);
			}

			if (jsonArray != null) {
				try {
					ArrayList<SmsPOJO> list = new ArrayList<SmsPOJO>();

					for (int i = 0; i < jsonArray.length(); i++) {
						// Any missing MsgDate, or a missing Message in general mode, throws and
						// aborts the whole parse, so the adapter and the cache are left as they
						// were.
						JSONObject obj = new JSONObject(jsonArray.get(i)
								.toString());
						String status = obj.getString("Status");

						SmsPOJO smsPOJO = new SmsPOJO();

						// Daily entries keep only a date. Their message stays null, and getView
						// shows the date alone.
						if (title == 1) {
							smsPOJO.setDates(obj.getString("MsgDate"));
							list.add(smsPOJO);
						} else {
							smsPOJO.setDates(obj.getString("MsgDate"));
							smsPOJO.setMessages(obj.getString("Message"));
							list.add(smsPOJO);
						}

					}

					// For Sorting Dates SMS List
					Collections.sort(list, new Comparator<SmsPOJO>() {
						@Override
						public int compare(SmsPOJO lhs, SmsPOJO rhs) {
							return rhs.getDates().compareTo(lhs.getDates());
						}
					});

					// Refills the adapter's own list instance instead of replacing it, because the
					// adapter reads only from the list it owns.
					adapter.getSmsList().clear();
					adapter.getSmsList().addAll(list);
					adapter.notifyDataSetChanged();

					// Kept under the key that CallFromSession reads when there is no network.
					sessionData.setObjectAsString(state, new Gson().toJson(list));

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(mContext, "No Response", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * Owns the list behind the ListView. Other code changes it through getSmsList and must call
	 * notifyDataSetChanged on the UI thread afterwards.
	 */
	class Adapter extends BaseAdapter {
		Context mContext;
		ArrayList<SmsPOJO> smsList = new ArrayList<SmsPOJO>();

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
			// Uses the position as the id, so ids are not stable when the receiver inserts a row
			// at the top.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder = null;
			// Inflates and caches the row's TextViews only when no view is recycled, and reuses
			// the tagged holder otherwise.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(
						R.layout.parent_view_notification_row_layout, null);

				viewHolder = new ViewHolder();

				viewHolder.title = (TextView) convertView
						.findViewById(R.id.notification_text);

				viewHolder.notifData = (TextView) convertView
						.findViewById(R.id.notification_data);
				viewHolder.notifTime = (TextView) convertView
						.findViewById(R.id.notification_date);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// A non-null message marks a general entry. substring(0, 10) keeps the first ten
			// characters, the date part of a year-month-day string, and a date shorter than ten
			// characters would throw here.
			if (smsList.get(position).getMessages() != null) {
				viewHolder.notifData
						.setText(smsList.get(position).getMessages());
				String newDate = smsList.get(position).getDates()
						.substring(0, 10);
				viewHolder.notifTime.setText(newDate);

			} else {
				// A row without a message (a daily entry) shows its date alone.
				viewHolder.notifData.setText("");
				viewHolder.notifTime.setText(smsList.get(position).getDates());
			}

			return convertView;
		}

		class ViewHolder {
			TextView title, notifData, notifTime;
		}

	}

	/**
	 * The offline path: it empties the adapter, reads back the JSON that AllMessages last cached
	 * under state, and shows it.
	 */
	class CallFromSession extends AsyncTask<Void, Void, Void> {
		String state;
		ArrayList<SmsPOJO> list;

		public CallFromSession(String state) {
			this.state = state;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Removing the list's elements from itself empties it before the cached data is
			// loaded.
			adapter.getSmsList().removeAll(adapter.getSmsList());
			adapter.notifyDataSetChanged();

		}

		@Override
		protected Void doInBackground(Void... params) {
			Gson gson;
			TypeToken<ArrayList<SmsPOJO>> token = new TypeToken<ArrayList<SmsPOJO>>() {
			};

			gson = new Gson();
			// With nothing stored, Gson returns null for a null string, so list stays null and the
			// adapter is left empty.
			list = gson.fromJson(sessionData.getObjectAsString(state),
					token.getType());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (list != null) {
				// The adapter's list is changed here on the UI thread, with its notification below.
				adapter.getSmsList().clear();
				adapter.getSmsList().addAll(list);
			}
			CommonCode.logWritter("AJ SIZE: " + adapter.getSmsList().size());
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Handles pushed messages while the view exists. It reads the "type" and "value" extras and
	 * adds the message only when its title matches the current mode. The message is not written to
	 * the SessionData cache.
	 */
	protected BroadcastReceiver receiver = new BroadcastReceiver() {
		public void onReceive(android.content.Context context, Intent intent) {
			if (ViewAnnouncmentFragment.ACTION_INTENT.equals(intent.getAction())) {
				String type = intent.getStringExtra("type");
				if (type.equalsIgnoreCase(WS.NEWSMS)) {
					SmsPOJO sms = new Gson().fromJson(
							intent.getStringExtra("value"), SmsPOJO.class);

					// For example, in daily mode title is 1, so a message whose title is "2" is
					// ignored; a title that is not a number throws NumberFormatException.
					if (Integer.parseInt(sms.getTitle()) == title) {
						// Inserting at index 0 puts the message first without sorting again; the
						// next AllMessages run replaces the list with the server's data.
						adapter.getSmsList().add(0, sms);
						adapter.notifyDataSetChanged();
					}

				}
			}
		}
	};
}
