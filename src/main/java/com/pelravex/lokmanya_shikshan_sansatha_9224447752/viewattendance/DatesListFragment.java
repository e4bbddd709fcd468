/*
 * Lists the attendance dates of one class and division with their present and absent counts, then
 * opens AttendenceStudentListFragment for the tapped date. The class and division arrive as
 * arguments from the class list. Online, they are URL-encoded into a date-list request, and
 * networkResponceSuccess turns the JSON reply into rows. Offline, rows come from a JSON array
 * saved in default shared preferences, filtered to this class. Each row keeps the raw date for the
 * next screen and a reformatted date for display, and onItemClick reads datesListAl by the row's
 * position.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.viewattendance;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.ConstatCode.CommonCode;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.WS;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.NetworkResponceListner;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.Params_POJO;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.PostResponseAsync;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.viewattendance.model.AttendanceClassListVO;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * These all dates of selected class from server 
 */
public class DatesListFragment extends Fragment implements NetworkResponceListner, AdapterView.OnItemClickListener {

	private View view;
	private ListView datesList;
	private ArrayList<AttendanceClassListVO> datesListAl;
	private ArrayList<AttendanceClassListVO> classListAl;
	private String className;
	private String division;
	private final String TAG = "DatesListFragment";
	LinearLayout linearLayout;
	ProgressBar progressBar;

	public DatesListFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.attendance_dates_list, null);

		// initialization comes first because both branches below need the views and datesListAl.
		// getIntentData must run before the URL is built, since it sets className and division.
		initialization();
		getIntentData();
		if (isNetworkAvailable()==true) {
			Params_POJO params1 = new Params_POJO();
			params1.setData("");
			params1.setUrl(WS.LIVE_URL+WS.GET_DATE_LIST+"?Class="+CommonCode.encode(className)+"&Div="+CommonCode.encode(division));

			PostResponseAsync postResponseAsync = new PostResponseAsync(getActivity(), this);
			postResponseAsync.setResponseListener(this);
			postResponseAsync.execute(params1);

		}else {
			progressBar.setVisibility(View.VISIBLE);
			SharedPreferences logindetails = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
			// Saved offline records are a JSON array whose objects carry className, date, pCount
			// and aCount. These keys differ from the server reply's Dates, PCount and ACount.
			String offlineDatesSelectedList = logindetails.getString(WS.OFFLINEATTENDENCE,"");
			String[] datestring = offlineDatesSelectedList.split(",");
			List<String> datelist= new ArrayList<String>();
			// Dates are read in day/month/year order without requiring leading zeros. They are
			// shown as weekday, two-digit day, month abbreviation and year.
			DateFormat inputFormat = new SimpleDateFormat("d/M/yyyy");
			DateFormat outputFormat = new SimpleDateFormat("EEE, dd MMM yyyy");
			try {
				JSONArray jsonarray = new JSONArray(offlineDatesSelectedList);
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject jsonobject = jsonarray.getJSONObject(i);
					AttendanceClassListVO classListVO = new AttendanceClassListVO();
					Date date =null;
					try {
						// Only the text before the first hyphen of the stored date is parsed.
						date = inputFormat.parse(jsonobject.getString("date").split("-")[0]);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					// convert Date to String with output format
					String outputDateStr = outputFormat.format(date);
					// skip other classes and a date that repeats the previous entry
					if (!jsonobject.getString("className").equalsIgnoreCase(className + " - " + division) || (!datesListAl.isEmpty() && outputDateStr.equals(""+datesListAl.get(datesListAl.size()-1).getDate()))) {

					}else {
						// The class test is case-insensitive against className + " - " + division,
						// so class 5 division A accepts "5 - a". Only a repeat of the last added
						// row's date is dropped, so a date seen earlier but not last is listed
						// again. The raw day/month/year text is kept here and passed on as
						// CLASS_DATE when the row is tapped.
						classListVO.setDateForInput(jsonobject.getString("date").split("-")[0]);
						classListVO.setDate(outputDateStr);
						classListVO.setTotalAttendence(jsonobject.getString("pCount"));
						classListVO.setTotalAbsent(jsonobject.getString("aCount"));
						datesListAl.add(classListVO);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ClassListAdapter adapter1 = new ClassListAdapter(getActivity(), R.layout.attendence_list_dates_row_layout,datesListAl,AttendenceAdapterAccesedFrom.DATES_FRAGMENT);
			datesList.setAdapter(adapter1);
			progressBar.setVisibility(View.GONE);
			linearLayout.setVisibility(View.VISIBLE);
			datesList.setVisibility(View.VISIBLE);
		}
		return view;
	}


	private void getIntentData() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			if (bundle.containsKey("CLASS_NAME")) {
				// Division is read only when CLASS_NAME is present; with no arguments, both stay
				// null.
				className = bundle.getString("CLASS_NAME");
				division = bundle.getString("CLASS_DIVISION");
			}
		}
	}


	private void initialization() {
		datesList = (ListView) view.findViewById(R.id.attendance_dates_list);
		datesListAl = new ArrayList<AttendanceClassListVO>();
		progressBar = (ProgressBar)view.findViewById(R.id.progress);
		linearLayout=(LinearLayout) view.findViewById(R.id.linearlayout);
		generateEvents();
	}



	private void generateEvents() {
		datesList.setOnItemClickListener(this);
	}

	@Override
	public void networkResponceSuccess(String responce) {
		// Ignores replies that arrive after the fragment is detached, when getActivity() and the
		// views can no longer be used.
		if (!isAdded()) {
			return;
		}
		if (responce.contains("OK")) {
			progressBar.setVisibility(View.VISIBLE);
		}
		DateFormat inputFormat = new SimpleDateFormat("d/M/yyyy");
		DateFormat outputFormat = new SimpleDateFormat("EEE, dd MMM yyyy");
		try {
			// Unlike the offline branch, every object is listed, with no class filter or
			// duplicate-date check; the request URL already carries the class and division.
			JSONArray jsonarray = new JSONArray(responce);
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject jsonobject = jsonarray.getJSONObject(i);
				AttendanceClassListVO classListVO = new AttendanceClassListVO();
				Date date = null;
				try {
					date = inputFormat.parse(jsonobject.getString("Dates"));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// convert Date to String with output format
				String outputDateStr = outputFormat.format(date);
				// Dates is stored whole here, with no hyphen split as in offline records.
				classListVO.setDateForInput(jsonobject.getString("Dates"));
				classListVO.setDate(outputDateStr);
				classListVO.setTotalAttendence(jsonobject.getString("PCount"));
				classListVO.setTotalAbsent(jsonobject.getString("ACount"));
				datesListAl.add(classListVO);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A JSON error ends the loop early, but the rows added before it are still shown.
		ClassListAdapter adapter1 = new ClassListAdapter(getActivity(), R.layout.attendence_list_dates_row_layout,datesListAl,AttendenceAdapterAccesedFrom.DATES_FRAGMENT);
		datesList.setAdapter(adapter1);
		progressBar.setVisibility(View.GONE);
		linearLayout.setVisibility(View.VISIBLE);
		datesList.setVisibility(View.VISIBLE);
	}

	@Override
	public void networkResponceFailure(Exception e, String httpErrorCode) {
		if (!isAdded()) {
			return;
		}
		progressBar.setVisibility(View.GONE);
		Toast.makeText(getActivity(), "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		AttendenceStudentListFragment attendenceStudentListFragment = new AttendenceStudentListFragment();
		Bundle bundle = new Bundle();
		// Passes the raw date, both counts and the class and division as arguments; the formatted
		// display date is not passed.
		bundle.putString("CLASS_DATE",datesListAl.get(position).getDateForInput());
		bundle.putString("PRESENT_COUNT",datesListAl.get(position).getTotalAttendence());
		bundle.putString("ABSENT_COUNT",datesListAl.get(position).getTotalAbsent());
		bundle.putString("CLASS_DIVISION", division);
		bundle.putString("CLASS_NAME", className);
		attendenceStudentListFragment.setArguments(bundle);
		// Both calls mark the same transaction, so the single commit adds one back-stack entry and
		// Back returns to this dates list.
		ft.replace(getId(), attendenceStudentListFragment);
		ft.addToBackStack(TAG);
		ft.addToBackStack("STUDENT_LIST_FRAGMENT_BACKSTAG");
		ft.commit();

	}

	/**
	 * True only when an active network exists and reports itself connected.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
}
