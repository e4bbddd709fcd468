/*
 * Teacher dashboard screen: a grid of tiles that swap fragments into one shared frame, plus
 * background jobs that download the student list, upload attendance stored offline and switch a
 * dual-role user to the parent dashboard. onCreate loads the saved user and the offline attendance
 * list from preferences, requests FTP details and wires each tile to callFragment, which maps an
 * int code to a fragment or an action. Offline records live in the static
 * WS.offlineAttendencedetailsArrayList: updateAttendenceClassWise splits them by class and date
 * and starts one UpdateOfflineAttendenceService per group. Each successful group removes its
 * records and rewrites preferences.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.teacherdashboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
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
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.ConstatCode.CommonCode;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.ConstatCode.SessionData;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.FTPPOJO;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.Fragments.AttendenceFragment;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.Fragments.ChangePasswordFragment;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.Fragments.TakeAttendenceFragment;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.Gallary.GallaryActivity;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.LoginScreen;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.POJO.StudentPojo;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.POJO.UserPojo;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.WS;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.announcment.ViewAnnouncmentFragment;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.NetworkResponceListner;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.Params_POJO;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.PostResponseAsync;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.feedback.FeedBackFragnment;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.offline.models.AttendenceDetailsCL;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.parentdashbord.DashbordParentFragment1;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.parentlibrary.AvailableBooks;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.teacherviewsentnotification.ViewSentNotificationsList;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.techerViewStudentFees.ClassListFragment1;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.transport.driver.transportfragments.BusDriverSiftAndNumber;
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
import cz.msebera.android.httpclient.conn.ssl.DefaultHostnameVerifier;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both PostResponseAsync requests started here, the FTP lookup in onCreate and the logout call,
 * report to this object, so their replies share networkResponceSuccess and networkResponceFailure.
 */
public class DashbordTeacherFragment1 extends Activity implements
		NetworkResponceListner {
	private View view;
	StudentPojo selectedStudentPojo;
	/**
	 * Set to the current instance in onCreate and never cleared in this class, so it refers to the
	 * most recently created dashboard.
	 */
	public static DashbordTeacherFragment1 objDashbordTeacherFragment1;
	private LinearLayout dash_teach_logout, dash_teacher_Sync,
			dashTeacherInfo, dashTeacherTakeAttendance,
			dash_teacher_viewNotif, dashTeacherViewAttendance,
			dashTeacherAnnouncement, dash_teacher_gallary,
			dashTeacherNotification, dash_teacher_transport, dashTeacherFeedback,
			dash_teacher_library, dash_teacher_fees, dash_teacher_changePassword,
			dash_teacher_FAQ;
	UserPojo userPojo;
	FTPPOJO objFtppojo;
	ArrayList<FTPPOJO> ftppojos;
	/**
	 * Receives the student list built by FetchAllStudentsService; a successful download replaces
	 * it with a new list instead of adding to the old one.
	 */
	ArrayList<AttendenceDetailsCL> CustomerdetailsArrayList = new ArrayList<AttendenceDetailsCL>();

	public static TextView toolbarText;
	SessionData sessionData;
	public static TextView versionName, loginName, selectedProfileName;

	/**
	 * iconSwitch is shown only for users whose role is "PBT" or "PT"; iconSync is shown while
	 * offline attendance records wait to be uploaded.
	 */
	public ImageView iconSwitch, iconSync;

	/**
	 * linearLayout is the tile grid and frame1 the fragment container; callFragment shows frame1
	 * and hides the grid, and onBackPressed reverses that.
	 */
	LinearLayout linearLayout, feedbacklyout;

	FrameLayout frame1;
/**
 * Has the same value 8 as TEACHTRANSPORT, so callFragment(SCHOOLBUS) runs the TEACHTRANSPORT case.
 */
private static final int SCHOOLBUS=8;

	/**
	 * No transaction in this class calls addToBackStack, so the count stays 0 unless a fragment
	 * pushes its own entry. Then the first Back hides frame1 and shows the grid, and Back on the
	 * visible grid finishes the activity.
	 */
	@Override
	public void onBackPressed() {
		if (getFragmentManager().getBackStackEntryCount() == 0) {
			if (linearLayout.isShown()) {
				finish();
			} else {
				linearLayout.setVisibility(View.VISIBLE);
				frame1.setVisibility(View.GONE);
			}
		} else {
			getFragmentManager().popBackStack();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_dashbord);

		sessionData = new SessionData(this);
		objDashbordTeacherFragment1 = this;
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = settings.edit();
		// The role "T" is written with commit(), which writes to disk synchronously before
		// onCreate continues.
		editor.putString("role", "T");
		editor.commit();

		// Must run after setContentView, because findViewById searches the inflated layout; the
		// listeners below and loginName rely on the fields it assigns.
		initialization();
		linearLayout = (LinearLayout) findViewById(R.id.teacherLayout);
		feedbacklyout = (LinearLayout) findViewById(R.id.feedlayout);

		iconSwitch = (ImageView) findViewById(R.id.iconSwitch);
		frame1 = (FrameLayout) findViewById(R.id.frame1);

		// WS.objUserPojo is the static copy that callFragment and the tasks read. When no user is
		// stored it is null and the switch icon keeps its layout visibility.
		WS.objUserPojo = new Gson().fromJson(
				sessionData.getObjectAsString(WS.UserPojo), UserPojo.class);

		if (WS.objUserPojo != null) {
			if (WS.objUserPojo.getRole().equalsIgnoreCase("PBT")
					|| WS.objUserPojo.getRole().equalsIgnoreCase("PT"))
				iconSwitch.setVisibility(View.VISIBLE);
			else
				iconSwitch.setVisibility(View.INVISIBLE);
		}
		// Getting array to check if there are any pending attendence while gone
		// offline
		SharedPreferences appSharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		// With nothing stored, the empty string makes Gson return null, so offlineData and the
		// shared WS list are both null.
		String jsonoffline = appSharedPrefs.getString(WS.OFFLINEATTENDENCE, "");
		Gson gson = new Gson();
		Type type = new TypeToken<ArrayList<AttendenceDetailsCL>>() {
		}.getType();
		ArrayList<AttendenceDetailsCL> offlineData = gson.fromJson(jsonoffline,
				type);
		WS.offlineAttendencedetailsArrayList = offlineData;

		// Initializing sync buuton
		iconSync = (ImageView) findViewById(R.id.iconSync);
		// A null list leaves the sync icon at its layout visibility; a loaded list shows it only
		// when at least one record is pending.
		if (offlineData != null) {
			if (offlineData.size() == 0) {
				iconSync.setVisibility(View.GONE);
			} else {
				iconSync.setVisibility(View.VISIBLE);
			}
		}

		userPojo = new Gson().fromJson(
				sessionData.getObjectAsString(WS.UserPojo), UserPojo.class);
		// finish() does not end onCreate: the FTP request and every listener below are still set
		// up before the activity closes.
		if (userPojo == null) {
			Intent i = new Intent(DashbordTeacherFragment1.this,
					LoginScreen.class);
			startActivity(i);
			finish();
		} else {
			// The number shown comes from this session copy, which is parsed from the same stored
			// JSON as WS.objUserPojo.
			loginName.setText(userPojo.getNumber());
		}
		// Requests FTP connection details; the reply is parsed in networkResponceSuccess. The
		// request has no body, and LIVE_URL is also sent as the MainURL parameter.
		Params_POJO paramsPOJO = new Params_POJO();
		paramsPOJO.setData("");
		paramsPOJO.setUrl(WS.LIVE_URL
				+ WS.GET_FTP_DETAILS
				+ "?MainURL="
				+ WS.LIVE_URL);
		PostResponseAsync postResponseAsync = new PostResponseAsync(
				getApplicationContext(), DashbordTeacherFragment1.this);
		postResponseAsync.setResponseListener(this);
		postResponseAsync.execute(paramsPOJO);

		iconSync.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (isNetworkAvailable()) {
					// The upload uses the list loaded from preferences in onCreate, or what is
					// left of it after an earlier sync.
					updateAttendenceClassWise(WS.offlineAttendencedetailsArrayList);
				} else {
					// Without a connection nothing is sent; the icon stays visible so the upload
					// can be retried from the same list.
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							DashbordTeacherFragment1.this);
					View viewAlert = getLayoutInflater().inflate(
							R.layout.alertdialog, null);
					alertDialogBuilder.setView(viewAlert);
					final AlertDialog alertDialog = alertDialogBuilder.create();
					TextView tetViewMessage = (TextView) viewAlert
							.findViewById(R.id.tetViewMessage);
					Button okButton = (Button) viewAlert
							.findViewById(R.id.okButton);
					tetViewMessage.setText("No internet connection");
					okButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							alertDialog.dismiss();
						}
					});
					alertDialog.show();
					iconSync.setVisibility(View.VISIBLE);
				}
			}
		});

		iconSwitch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				// Only the change from "T" to "P" calls the server: the user is copied to
				// WS.objUserPojo and LoginService reloads the students and opens the parent
				// dashboard. From "P" the field is set to "T" and nothing else happens.
				if (userPojo.getCurrentRole().equalsIgnoreCase("P")) {
					userPojo.setCurrentRole("T");
				} else if (userPojo.getCurrentRole().equalsIgnoreCase("T")) {
					userPojo.setCurrentRole("P");
					WS.objUserPojo=userPojo;

				 new LoginService(userPojo,DashbordTeacherFragment1.this).execute();
				}
			}
		});
		// Each tile only passes its code to callFragment, which does the fragment swap and closes
		// the drawer.
		dashTeacherTakeAttendance
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						callFragment(TEACHTAKEATTEDENCE);
					}
				});
		dashTeacherViewAttendance
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						callFragment(TEACHVIEWATTENDANCE);

					}
				});
		dashTeacherAnnouncement
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						callFragment(TEACHANNOUNCEMENT);
					}
				});
		dashTeacherNotification
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						callFragment(TEACHNOTIFICATION);
					}
				});
		dash_teacher_viewNotif
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						callFragment(TEACHVIEWNOTIFICATION);

					}
				});
		dash_teacher_library
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						callFragment(TEACHLIBRARY);
					}
				});
		dashTeacherFeedback
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						callFragment(CONTACTUS);
					}
				});

		// The transport tile passes SCHOOLBUS, which has the value of TEACHTRANSPORT.
		dash_teacher_transport
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {

						callFragment(SCHOOLBUS);
					}
				});

		dash_teacher_gallary
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {

						callFragment(TEACHGALLARY);
					}
				});



		// This tile downloads the student list through FetchAllStudentsService and leaves the
		// visible view unchanged.
		dash_teacher_Sync
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View view) {
						callFragment(TEACHSYNC);
					}
				});

		dash_teacher_changePassword
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View view) {
						callFragment(CHANGEPASSWORD);
					}
				});

		dash_teach_logout
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View view) {
						callFragment(ACTIONLOGOUT);
					}
				});

		dash_teacher_fees
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View view) {
						callFragment(TEACHSTU_FEES);
					}
				});

		dash_teacher_FAQ
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View view) {
					}
				});
	}

	/**
	 * The codes callFragment switches on. Java rejects two case labels with one value in a switch,
	 * so codes used in the same switch must stay distinct; TEACHTAKEATTEDENCELIST is handled only
	 * by the three-argument overload.
	 */
	private static final int CHANGEPASSWORD = 10, TEACHTAKEATTEDENCE = 0,
			TEACHVIEWATTENDANCE = 1, TEACHANNOUNCEMENT = 2,
			TEACHNOTIFICATION = 3, ACTIONLOGOUT = 11, TEACHVIEWNOTIFICATION = 4,
			CONTACTUS = 15, TEACHTRANSPORT = 8, TEACHSYNC = 7,
			TEACHSTU_FEES = 12, TEACHGALLARY = 9, TEACHLIBRARY = 5,
			TEACHTAKEATTEDENCELIST = 6;

	private void initialization() {
		dashTeacherInfo = (LinearLayout) findViewById(R.id.dash_teacher_information);
		dashTeacherTakeAttendance = (LinearLayout) findViewById(R.id.dash_teacher_takeattendance);
		dashTeacherViewAttendance = (LinearLayout) findViewById(R.id.dash_teacher_viewattendance);
		dashTeacherAnnouncement = (LinearLayout) findViewById(R.id.dash_teacher_announcment);
		dashTeacherNotification = (LinearLayout) findViewById(R.id.dash_teacher_notification);
		dash_teacher_viewNotif = (LinearLayout) findViewById(R.id.dash_teacher_viewNotif);
		dash_teacher_library = (LinearLayout) findViewById(R.id.dash_teacher_library);
		dashTeacherFeedback = (LinearLayout) findViewById(R.id.dash_teacher_feedback);
		dash_teacher_transport = (LinearLayout) findViewById(R.id.dash_teacher_transport);
		dash_teacher_gallary = (LinearLayout) findViewById(R.id.dash_teacher_gallary);
		dash_teacher_Sync = (LinearLayout) findViewById(R.id.dash_teacher_Sync);
		dash_teacher_changePassword = (LinearLayout) findViewById(R.id.dash_teacher_changePassword);
		dash_teach_logout = (LinearLayout) findViewById(R.id.dash_teach_logout);
		dash_teacher_fees = (LinearLayout) findViewById(R.id.dash_teacher_fees);
		dash_teacher_FAQ = (LinearLayout) findViewById(R.id.dash_teacher_FAQ);

		// loginName and selectedProfileName are static, so they keep pointing at this activity's
		// views until another instance runs this method.
		loginName = (TextView) findViewById(R.id.loginName);
		selectedProfileName = (TextView) findViewById(R.id.selectedProfileName);
	}
	/**
	 * ftppojos is reset before parsing, so a reply that is not a JSON array, such as the logout
	 * reply that also arrives here, leaves it empty after the caught JSONException. WS.FtpDetails1
	 * ends as the last parsed entry: two entries give a list of 2 with the second in FtpDetails1,
	 * and an empty array leaves FtpDetails1 unchanged. A missing key stops the loop with earlier
	 * entries kept.
	 */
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

				WS.FtpDetails1=objFtppojo;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Failures of the FTP and logout requests are dropped here, so the user sees no message for
	 * them.
	 */
	@Override
	public void networkResponceFailure(Exception e, String serviceName) {

	}

	/**
	 * Reports only that the active network is connected; the server may still be unreachable, and
	 * the upload task then shows its error dialog.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Each screen case replaces whatever fragment is in frame1, without a back stack entry, and
	 * hides the grid. TEACHSYNC and ACTIONLOGOUT start work instead of showing a fragment. An
	 * unknown code only reaches the drawer handling at the end.
	 */
	public void callFragment(int position) {
		switch (position) {
		case TEACHTAKEATTEDENCE:
			AttendenceFragment takeAttendenceFragment = new AttendenceFragment();
			FragmentManager fragmentManager = getFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			fragmentTransaction.replace(R.id.frame1, takeAttendenceFragment);
			fragmentTransaction.commit();

			frame1.setVisibility(View.VISIBLE);
			linearLayout.setVisibility(View.GONE);
			break;

		case TEACHVIEWATTENDANCE:

			ClassListFragment classListFragment = new ClassListFragment();
			fragmentManager = getFragmentManager();
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.frame1, classListFragment);
			fragmentTransaction.commit();

			linearLayout.setVisibility(View.GONE);
			frame1.setVisibility(View.VISIBLE);
			break;

		case TEACHANNOUNCEMENT:
			ViewAnnouncmentFragment viewAnnouncmentFragment = new ViewAnnouncmentFragment();
			fragmentManager = getFragmentManager();
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.frame1, viewAnnouncmentFragment);
			// commitAllowingStateLoss also commits after the activity state has been saved, though
			// the change can then be lost on restore. commit(), used by the other cases, throws in
			// that situation.
			fragmentTransaction.commitAllowingStateLoss();

			linearLayout.setVisibility(View.GONE);
			frame1.setVisibility(View.VISIBLE);
			break;

		case CHANGEPASSWORD:
			ChangePasswordFragment newFragment = new ChangePasswordFragment()
					.newInstance();
			FragmentTransaction transaction = getFragmentManager()
					.beginTransaction();

			// Replace whatever is in frame1 with this fragment
			transaction.replace(R.id.frame1, newFragment);

			// Commit the transaction
			transaction.commit();
			linearLayout.setVisibility(View.GONE);
			frame1.setVisibility(View.VISIBLE);
			break;

		case TEACHNOTIFICATION:
			SendStudentNotificationFragment newFragment1 = new SendStudentNotificationFragment();
			Bundle bundle = new Bundle();
			// The access mode goes under the key "harshit" and the user's number under
			// "MobNumber"; WS.objUserPojo must be non-null, or getNumber throws.
			bundle.putSerializable("harshit",
					ViewAttendenceAccessedVia.SEND_NOTIFICATION);

			bundle.putString("MobNumber", WS.objUserPojo.getNumber());

			FragmentTransaction transaction1 = getFragmentManager()
					.beginTransaction();

			// Replace whatever is in frame1 with this fragment
			transaction1.replace(R.id.frame1, newFragment1);
			// setArguments after replace still works, because the transaction only runs after
			// commit and the fragment is not attached before then.
			newFragment1.setArguments(bundle);

			// Commit the transaction
			transaction1.commit();
			linearLayout.setVisibility(View.GONE);
			frame1.setVisibility(View.VISIBLE);

			break;
		case TEACHVIEWNOTIFICATION:
			ViewSentNotificationsList newFragment5 = new ViewSentNotificationsList();
			// The number is passed through the static WS.StaffMobileNumber rather than through a
			// bundle.
			WS.StaffMobileNumber=WS.objUserPojo.getNumber();
			FragmentTransaction transaction5 = getFragmentManager()
					.beginTransaction();

			transaction5.replace(R.id.frame1, newFragment5);
			transaction5.commit();
			linearLayout.setVisibility(View.GONE);
			frame1.setVisibility(View.VISIBLE);
			break;

		case TEACHLIBRARY:
			FragmentTransaction ft13 = getFragmentManager()
					.beginTransaction();
			AvailableBooks objAvailableBooks = new AvailableBooks();
			ft13.replace(R.id.frame1, objAvailableBooks);
			ft13.commit();
			linearLayout.setVisibility(View.GONE);
			frame1.setVisibility(View.VISIBLE);
			break;

		case CONTACTUS:
			FeedBackFragnment feedBackFragnment = new FeedBackFragnment();
			fragmentManager = getFragmentManager();
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.frame1, feedBackFragnment);
			fragmentTransaction.commit();
			linearLayout.setVisibility(View.GONE);
			frame1.setVisibility(View.VISIBLE);
			break;

		case TEACHTRANSPORT:
			BusDriverSiftAndNumber objF = new BusDriverSiftAndNumber();
			FragmentTransaction objFT = getFragmentManager()
					.beginTransaction();
			objFT.replace(R.id.frame1, objF);
			objFT.commit();
			linearLayout.setVisibility(View.GONE);
			frame1.setVisibility(View.VISIBLE);
			break;

		case TEACHGALLARY:

			GallaryActivity newFragment3 = new GallaryActivity();
			FragmentTransaction transaction3 = getFragmentManager()
					.beginTransaction();

			transaction3.replace(R.id.frame1, newFragment3);
			transaction3.commit();
			linearLayout.setVisibility(View.GONE);
			frame1.setVisibility(View.VISIBLE);

			break;

		case TEACHSTU_FEES:
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			ClassListFragment1 objHistory = new ClassListFragment1();
			ft.replace(R.id.frame1, objHistory);
			ft.commit();
			linearLayout.setVisibility(View.GONE);
			frame1.setVisibility(View.VISIBLE);
			break;

		case TEACHSYNC:
			// The user's number is passed as the third constructor argument; the request itself
			// takes the number from the user object.
			new FetchAllStudentsService(WS.objUserPojo,
					DashbordTeacherFragment1.this,WS.objUserPojo.getNumber() ).execute();
			break;
			case ACTIONLOGOUT:
			// The logout request runs asynchronously and its reply goes to networkResponceSuccess,
			// but the students and session are cleared and the activity finished without waiting.
			// The URL is built first, so it holds the number before anything is cleared.
			Params_POJO params_pojo = new Params_POJO();
			Intent intent = new Intent(this, LoginScreen.class);

			StringBuilder url = new StringBuilder();
			url.append(WS.LIVE_URL).append(WS.Logout).append("?MobNo=")
					.append(WS.objUserPojo.getNumber());
			String newData = url.toString();
			params_pojo.setUrl(newData);
			String data = "";
			params_pojo.setData(data);
			PostResponseAsync getStudentsData = new PostResponseAsync(this,
					this);
			getStudentsData.setResponseListener(this);
			getStudentsData.execute(params_pojo);
			this.userPojo.clarStudentPojos();
			this.sessionData.logout();
			startActivity(intent);
			finish();
			break;

		default:
			break;
		}
		// findViewById returns null when the layout has no drawer_layout; the NullPointerException
		// from isDrawerOpen is then caught and logged, so the method still returns normally.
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
	 * Shows TakeAttendenceFragment for the given students and date. The list is also serialized to
	 * JSON under "list" with the date under "date", and setArguments replaces any bundle
	 * newInstance may have set. Unlike the one-argument form, this leaves the grid and frame1
	 * visibility unchanged.
	 */
	public void callFragment(int position, ArrayList<AttendenceDetailsCL> name,
							 String date) {

		String checkstudentlist;

		switch (position) {

		case TEACHTAKEATTEDENCELIST:
			TakeAttendenceFragment newFragment = new TakeAttendenceFragment()
					.newInstance(name, date);
			Gson gson = new Gson();

			checkstudentlist = gson.toJson(name);

			Bundle args = new Bundle();

			args.putString("list", checkstudentlist);
			args.putString("date", date);
			newFragment.setArguments(args);
			FragmentTransaction transaction = getFragmentManager()
					.beginTransaction();

			// Replace whatever is in frame1 with this fragment
			transaction.replace(R.id.frame1, newFragment);

			// Commit the transaction
			transaction.commit();

			break;

		default:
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

	// Builds the "uniqueId-p/a" list of students for the offline attendence upload
	public String getIds(ArrayList<AttendenceDetailsCL> offlineData) {
		// Each record appends its unique id, "-p" when check is true or "-a" otherwise, and a
		// comma; the final comma is cut. Ids S1 present and S2 absent give "S1-p,S2-a". An empty
		// list would make substring(0, -1) throw, but the only caller passes date groups, each
		// created holding at least one record.
		String ids = "";
		for (AttendenceDetailsCL p : offlineData) {
			ids = ids + p.studentUniqueID + "-" + (p.check ? "p" : "a") + ",";
		}
		return ids.substring(0, ids.length() - 1);
	}

	// Method to upload offline attendence grouped by class and date
	private void updateAttendenceClassWise(
			ArrayList<AttendenceDetailsCL> offlineAttendencedetailsArrayList) {
		// Nothing is sent for an empty list, and the sync icon is left as it is.
		if (offlineAttendencedetailsArrayList.size() != 0) {
			SharedPreferences appSharedPrefs = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			String classofflinearray = appSharedPrefs.getString(
					WS.OFFLINECLASSES, "");
			// OFFLINECLASSES holds comma-separated class names. When it is absent, split yields a
			// single empty name, which matches only records whose className is empty, so usually
			// no group is formed.
			String[] classOfflineList = classofflinearray.split(",");
			List<String> dataList = new ArrayList<String>();
			for (int i = 0; i < classOfflineList.length; i++) {
				dataList.add(classOfflineList[i]);
				ArrayList<AttendenceDetailsCL> newAttendencedetailsArrayList = getAttendeListByClassName(
						classOfflineList[i], offlineAttendencedetailsArrayList);
				// Groups this class's records by their date string, so each class and date pair
				// becomes one request. HashMap iteration order is unspecified, so groups start in
				// no fixed order.
				HashMap<String, ArrayList<AttendenceDetailsCL>> objHashMap = new HashMap<>();
				for (AttendenceDetailsCL objAttendenceDetailsCL : newAttendencedetailsArrayList) {
					if (objHashMap.containsKey(objAttendenceDetailsCL.date)) {
						ArrayList<AttendenceDetailsCL> listFromMap = objHashMap
								.get(objAttendenceDetailsCL.date);
						listFromMap.add(objAttendenceDetailsCL);
						objHashMap.put(objAttendenceDetailsCL.date, listFromMap);
					} else {
						ArrayList<AttendenceDetailsCL> listFromMap = new ArrayList<>();
						listFromMap.add(objAttendenceDetailsCL);
						objHashMap.put(objAttendenceDetailsCL.date, listFromMap);
					}
				}
				for (Map.Entry<String, ArrayList<AttendenceDetailsCL>> entry : objHashMap
						.entrySet()) {
					String key = entry.getKey();
					ArrayList<AttendenceDetailsCL> value = entry.getValue();
					ArrayList<AttendenceDetailsCL> listFromMap = objHashMap
							.get(key);
					String ids = getIds(listFromMap);
					// The group's first date is split on "-": part 0 is sent as the date and part
					// 1 as the hours, so "d1-3" gives Date1=d1 and Hours=3. A date with no "-"
					// throws ArrayIndexOutOfBoundsException here. One task starts per group, so
					// several progress and result dialogs can be open at once.
					new UpdateOfflineAttendenceService(WS.objUserPojo,
							DashbordTeacherFragment1.this, listFromMap.get(0).date.split("-")[0], listFromMap.get(0).date.split("-")[1],ids, listFromMap.get(0).className, listFromMap).execute();
				}
			}

		}

	}

	/**
	 * Returns, in their original order, the records whose className equals name ignoring case, so
	 * "10 - a" matches "10 - A".
	 */
	public ArrayList<AttendenceDetailsCL> getAttendeListByClassName(String name,
			ArrayList<AttendenceDetailsCL> offlineAttendencedetailsArrayList) {
		ArrayList<AttendenceDetailsCL> newAttendencedetailsArrayList = new ArrayList<>();
		for (AttendenceDetailsCL objAttendenceDetailsCL : offlineAttendencedetailsArrayList) {
			if (objAttendenceDetailsCL.className.equalsIgnoreCase(name)) {
				newAttendencedetailsArrayList.add(objAttendenceDetailsCL);
			}
		}
		return newAttendencedetailsArrayList;
	}

	/**
	 * Uploads one class and date group. records is the exact group removed from
	 * WS.offlineAttendencedetailsArrayList on success. onPostExecute runs on the UI thread, so
	 * removals by concurrent tasks do not interleave.
	 */
	class UpdateOfflineAttendenceService extends AsyncTask<Void, Void, Void> {
		UserPojo userPojo;
		Context mContext;
		ProgressDialog progress;
		JSONArray jsonArray;
		JSONObject jsonResponse;
		String responseText;
		String div, date, ids, time, className;
		ArrayList<AttendenceDetailsCL> records;

		public UpdateOfflineAttendenceService(UserPojo userPojo,
				Context mContext, String date, String time,String ids, String className, ArrayList<AttendenceDetailsCL> records) {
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
		protected Void doInBackground(Void... arg0) {


			try {
				// Sets the process-wide default verifier of HttpsURLConnection to one that
				// delegates to httpclient's DefaultHostnameVerifier. It is static state, so it
				// applies to every later HttpsURLConnection, not just this request; the other two
				// tasks install the same verifier.
				HostnameVerifier hv = new HostnameVerifier() {
					public boolean verify(String hostname, SSLSession session) {
						return new DefaultHostnameVerifier().verify(hostname, session);
					}
				};
				HttpsURLConnection.setDefaultHostnameVerifier(hv);

			} catch (Exception e) {
			}

			DefaultHttpClient httpClient = new DefaultHttpClient();

			if (userPojo != null) {
				try {
					HttpClient httpclient = HttpClientBuilder.create().build();
					// Parameters are concatenated without URL encoding. className must hold a "-"
					// between class and division: "10 - A" sends Class=10 and Div=A after
					// trimming. Without a "-" the split throws, the catch logs it, and
					// responseText stays null.
					String URLwithParam = WS.LIVE_URL + WS.UPDATEPRESENLISt
							+ "?PresentID="
							+ ids
							+ "&Date1="
							+ date
							+ "&Hours="
							+ time
							+ "&Class="
							+ className.split("-")[0].trim() + "&Div="
							+ className.split("-")[1].trim();

					HttpPost httppost = new HttpPost(URLwithParam);
					HttpResponse response = httpclient.execute(httppost);
					// Double quotes are stripped, so a quoted reply "1" compares equal to 1.
					// Parsing such plain text as a JSONArray then throws, but responseText is
					// already set, so onPostExecute still receives the reply.
					responseText = EntityUtils.toString(response.getEntity())
							.replace("\"", "");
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
			// The progress dialog is dismissed before any result dialog is built, so the two never
			// overlap.
			if (progress.isShowing())
				progress.dismiss();
			// responseText is null only when the request failed; that case shows "Error occured"
			// and keeps the records pending.
			if (responseText != null) {
				try {
					// "1" - inserted, "0" - exception occured, otherwise the
					// error message
					if (responseText.equalsIgnoreCase("1")) {
						// The group leaves the shared list that both the sync icon and the next
						// tap on it read.
						if (WS.offlineAttendencedetailsArrayList != null)
							WS.offlineAttendencedetailsArrayList.removeAll(records);
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								DashbordTeacherFragment1.this);
						View viewAlert = getLayoutInflater().inflate(
								R.layout.alertdialog, null);
						alertDialogBuilder.setView(viewAlert);
						final AlertDialog alertDialog = alertDialogBuilder
								.create();
						TextView tetViewMessage = (TextView) viewAlert
								.findViewById(R.id.tetViewMessage);
						Button okButton = (Button) viewAlert
								.findViewById(R.id.okButton);
						tetViewMessage.setText("Attendance Sync Successfully");
						okButton.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								alertDialog.dismiss();
							}
						});
						alertDialog.show();
						// Stays visible while other groups are still pending, because each success
						// removes only its own records.
						iconSync.setVisibility(WS.offlineAttendencedetailsArrayList.isEmpty() ? View.GONE : View.VISIBLE);
						SharedPreferences appSharedPrefs = PreferenceManager
								.getDefaultSharedPreferences(getApplicationContext());
						SharedPreferences.Editor prefsEditor = appSharedPrefs
								.edit();
						Gson gson = new Gson();
						String jsonofflne = gson
								.toJson(WS.offlineAttendencedetailsArrayList);
						// The remaining list is written back, so the sent records are not
						// reloaded on the next start.
						prefsEditor.putString(WS.OFFLINEATTENDENCE, jsonofflne);
						prefsEditor.commit();
					} else if (responseText.equalsIgnoreCase("0")) {
						iconSync.setVisibility(View.VISIBLE);
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								DashbordTeacherFragment1.this);
						View viewAlert = getLayoutInflater().inflate(
								R.layout.alertdialog, null);
						alertDialogBuilder.setView(viewAlert);
						final AlertDialog alertDialog = alertDialogBuilder
								.create();
						TextView tetViewMessage = (TextView) viewAlert
								.findViewById(R.id.tetViewMessage);
						Button okButton = (Button) viewAlert
								.findViewById(R.id.okButton);
						tetViewMessage.setText("Error occured");
						okButton.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								alertDialog.dismiss();
							}
						});
						alertDialog.show();
					} else {
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								DashbordTeacherFragment1.this);
						View viewAlert = getLayoutInflater().inflate(
								R.layout.alertdialog, null);
						alertDialogBuilder.setView(viewAlert);
						final AlertDialog alertDialog = alertDialogBuilder
								.create();
						TextView tetViewMessage = (TextView) viewAlert
								.findViewById(R.id.tetViewMessage);
						Button okButton = (Button) viewAlert
								.findViewById(R.id.okButton);
						// Any other reply is shown to the user unchanged.
						tetViewMessage.setText("" + responseText);
						okButton.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								alertDialog.dismiss();
							}
						});
						alertDialog.show();

						// The server reports a duplicate upload with this exact text. It is
						// treated like success, so the records of this class and date are dropped
						// and saved, and the sync icon is hidden once nothing is pending.
						if (responseText
								.equalsIgnoreCase("Record already Exists")) {
							// The duplicate reply is matched ignoring case.
							if (WS.offlineAttendencedetailsArrayList != null)
								WS.offlineAttendencedetailsArrayList.removeAll(records);
							iconSync.setVisibility(View.GONE);
							SharedPreferences appSharedPrefs = PreferenceManager
									.getDefaultSharedPreferences(getApplicationContext());
							SharedPreferences.Editor prefsEditor = appSharedPrefs
									.edit();
							Gson gson = new Gson();
							String jsonofflne = gson
									.toJson(WS.offlineAttendencedetailsArrayList);
							prefsEditor.putString(WS.OFFLINEATTENDENCE,
									jsonofflne);
							prefsEditor.commit();
							iconSync.setVisibility(WS.offlineAttendencedetailsArrayList.isEmpty() ? View.GONE : View.VISIBLE);
						} else {
							// Other messages keep the group pending, and the icon stays visible
							// for a retry.
							iconSync.setVisibility(View.VISIBLE);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						DashbordTeacherFragment1.this);
				View viewAlert = getLayoutInflater().inflate(
						R.layout.alertdialog, null);
				alertDialogBuilder.setView(viewAlert);
				final AlertDialog alertDialog = alertDialogBuilder.create();
				TextView tetViewMessage = (TextView) viewAlert
						.findViewById(R.id.tetViewMessage);
				Button okButton = (Button) viewAlert.findViewById(R.id.okButton);
				tetViewMessage.setText("Error occured");
				okButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
					}
				});
				alertDialog.show();
				iconSync.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Downloads every student for the user's number, builds an attendance record for each, and
	 * stores the list both in WS.offlineStudentsArrayList and in preferences under OFFLINESTUDENT.
	 */
	class FetchAllStudentsService extends AsyncTask<Void, Void, Void> {


		UserPojo userPojo;
		Context mContext;
		ProgressDialog progress;
		JSONArray jsonArray;
		JSONObject jsonResponse;
		String className, date, div;
		int pos;

		/**
		 * Only userPojo, mContext and className are set from parameters; the request uses
		 * userPojo's number rather than className.
		 */
		public FetchAllStudentsService(UserPojo userPojo, Context mContext,
				String classname) {
			this.userPojo = userPojo;
			this.mContext = mContext;
			this.className = classname;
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

			} catch (Exception e) {
			}

			DefaultHttpClient httpClient = new DefaultHttpClient();

			if (userPojo != null) {
				try {
					HttpClient httpclient = HttpClientBuilder.create().build();
					// The user's number is the only query parameter; it is concatenated without
					// URL encoding.
					String URLwithParam = WS.LIVE_URL
							+ WS.GETALLSTUDENTSBYCLASS + "?Mobile="
							+ userPojo.getNumber();
					CommonCode.logWritter("Service: " + WS.LIVE_URL
							+ WS.GETALLSTUDENTSBYCLASS + "?Mobile="
							+ userPojo.getNumber());

					HttpPost httppost = new HttpPost(URLwithParam);
					HttpResponse response = httpclient.execute(httppost);
					String responseText = EntityUtils.toString(response
							.getEntity());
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
			if (progress.isShowing())
				progress.dismiss();
			// jsonArray is null when the request or the parse failed, which shows "No Response".
			// An empty array shows "No Data" and keeps the lists stored earlier.
			if (jsonArray != null) {
				try {
					if (jsonArray.length() == 0) {
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								DashbordTeacherFragment1.this);
						LayoutInflater layoutInflater = getLayoutInflater();
						View viewAlert = layoutInflater.inflate(
								R.layout.alertdialog, null);
						alertDialogBuilder.setView(viewAlert);
						final AlertDialog alertDialog = alertDialogBuilder
								.create();
						TextView tetViewMessage = (TextView) viewAlert
								.findViewById(R.id.tetViewMessage);
						Button okButton = (Button) viewAlert
								.findViewById(R.id.okButton);
						tetViewMessage.setText("No Data");
						okButton.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								alertDialog.dismiss();
							}
						});
						alertDialog.show();
					} else if (jsonArray.length() == 0) {
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								DashbordTeacherFragment1.this);
						LayoutInflater layoutInflater = getLayoutInflater();
						View viewAlert = layoutInflater.inflate(
								R.layout.alertdialog, null);
						alertDialogBuilder.setView(viewAlert);
						final AlertDialog alertDialog = alertDialogBuilder
								.create();
						TextView tetViewMessage = (TextView) viewAlert
								.findViewById(R.id.tetViewMessage);
						Button okButton = (Button) viewAlert
								.findViewById(R.id.okButton);
						tetViewMessage.setText("No Data");
						okButton.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								alertDialog.dismiss();
							}
						});
						alertDialog.show();
					} else {
						// Start from a fresh list so a repeated sync neither
						// duplicates nor clears the stored students
						CustomerdetailsArrayList = new ArrayList<AttendenceDetailsCL>();
						for (int i = 0; i < jsonArray.length(); i++) {
							// Each row needs RollNo, UniqueId, Name, Class and StdDiv. A missing
							// key throws JSONException, which is caught below and stops the sync
							// before anything is stored. className joins class and division with "
							// - ", the form UpdateOfflineAttendenceService splits again.
							JSONObject obj = new JSONObject(jsonArray.get(i)
									.toString());

							AttendenceDetailsCL objAttendenceDetailsCL = new AttendenceDetailsCL();
							objAttendenceDetailsCL.studentRollNo = obj
									.getString("RollNo");
							objAttendenceDetailsCL.studentUniqueID = obj
									.getString("UniqueId");
							objAttendenceDetailsCL.studentName = obj
									.getString("Name");

							// Every student starts with flag 1 and check true, so getIds would
							// mark each one present ("-p") until its check is changed.
							objAttendenceDetailsCL.flag = 1;
							objAttendenceDetailsCL.setCheck(true);
							objAttendenceDetailsCL.className = obj
									.getString("Class") + " - "+ obj
									.getString("StdDiv");
							CustomerdetailsArrayList
									.add(objAttendenceDetailsCL);
						}

						// The old list object is emptied before the field points at the new list,
						// so anything still holding the old list sees it empty.
						if (WS.offlineStudentsArrayList != null)
							WS.offlineStudentsArrayList.clear();
						WS.offlineStudentsArrayList = CustomerdetailsArrayList;

						SharedPreferences appSharedPrefs = PreferenceManager
								.getDefaultSharedPreferences(getApplicationContext());
						SharedPreferences.Editor prefsEditor = appSharedPrefs
								.edit();
						Gson gson = new Gson();
						String jsonofflne = gson
								.toJson(WS.offlineStudentsArrayList);
						// Written with commit(), so the stored list is on disk before the result
						// dialog is shown.
						prefsEditor.putString(WS.OFFLINESTUDENT, jsonofflne);
						prefsEditor.commit();

						if (CustomerdetailsArrayList.size() != 0) {
							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
									DashbordTeacherFragment1.this);
							LayoutInflater layoutInflater = getLayoutInflater();
							View viewAlert = layoutInflater.inflate(
									R.layout.alertdialog, null);
							alertDialogBuilder.setView(viewAlert);
							final AlertDialog alertDialog = alertDialogBuilder
									.create();
							TextView tetViewMessage = (TextView) viewAlert
									.findViewById(R.id.tetViewMessage);
							Button okButton = (Button) viewAlert
									.findViewById(R.id.okButton);
							tetViewMessage
									.setText("Student Master Sync Successfully");
							okButton.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									alertDialog.dismiss();
								}
							});
							alertDialog.show();
						} else {
							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
									DashbordTeacherFragment1.this);
							LayoutInflater layoutInflater = getLayoutInflater();
							View viewAlert = layoutInflater.inflate(
									R.layout.alertdialog, null);
							alertDialogBuilder.setView(viewAlert);
							final AlertDialog alertDialog = alertDialogBuilder
									.create();
							TextView tetViewMessage = (TextView) viewAlert
									.findViewById(R.id.tetViewMessage);
							Button okButton = (Button) viewAlert
									.findViewById(R.id.okButton);
							tetViewMessage
									.setText("Student Master Sync Failed ");
							okButton.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									alertDialog.dismiss();
								}
							});
							alertDialog.show();
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						DashbordTeacherFragment1.this);
				LayoutInflater layoutInflater = getLayoutInflater();
				View viewAlert = layoutInflater.inflate(R.layout.alertdialog,
						null);
				alertDialogBuilder.setView(viewAlert);
				final AlertDialog alertDialog = alertDialogBuilder.create();
				TextView tetViewMessage = (TextView) viewAlert
						.findViewById(R.id.tetViewMessage);
				Button okButton = (Button) viewAlert.findViewById(R.id.okButton);
				tetViewMessage.setText("No Response");
				okButton.setOnClickListener(new OnClickListener() {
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
	 * Repeats the login request for the same number and app id after the switch to role "P". The
	 * reply rows become the user's students. On success the updated user is saved to the session
	 * and the parent dashboard replaces this screen.
	 */
	class LoginService extends AsyncTask<Void, Void, Void> {
		UserPojo userPojo;
		Context mContext;
		ProgressDialog progress;
		JSONArray jsonArray;
		JSONObject jsonResponse;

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

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				HostnameVerifier hv = new HostnameVerifier() {
					public boolean verify(String hostname, SSLSession session) {
						return new DefaultHostnameVerifier().verify(hostname, session);
					}
				};
				HttpsURLConnection.setDefaultHostnameVerifier(hv);

			} catch (Exception e) {
			}

			DefaultHttpClient httpClient = new DefaultHttpClient();

			if (userPojo != null) {
				try {
					HttpClient httpclient = HttpClientBuilder.create().build();
					// Number and AppId come from the user object that iconSwitch passed in.
					String URLwithParam = WS.LIVE_URL + WS.LOGIN + "?Number="
							+ userPojo.getNumber() + "&AppId="
							+ userPojo.getAppId();
					CommonCode.logWritter("Service: " + WS.LIVE_URL + WS.LOGIN
							+ "?Number=" + userPojo.getNumber() + "&AppId="
							+ userPojo.getAppId());

					HttpPost httppost = new HttpPost(URLwithParam);
					HttpResponse response = httpclient.execute(httppost);
					String responseText = EntityUtils.toString(response
							.getEntity());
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
			if (progress.isShowing())
				progress.dismiss();
			if (jsonArray != null) {
				// The old student list is cleared before parsing, so only rows with status 1
				// remain: rows with status "1" and "0" give one student. A status that is not an
				// integer throws NumberFormatException, caught below, which leaves the list partly
				// filled and shows no dialog.
				userPojo.clarStudentPojos();
				try {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject obj = new JSONObject(jsonArray.get(i)
								.toString());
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
					// With no student the switch fails. The user object already has role "P" and
					// sits in WS.objUserPojo, but this branch does not save it to the session.
					if (userPojo.getStudentPojos().size() == 0) {
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								DashbordTeacherFragment1.this);
						View viewAlert = getLayoutInflater().inflate(
								R.layout.alertdialog, null);
						alertDialogBuilder.setView(viewAlert);
						final AlertDialog alertDialog = alertDialogBuilder
								.create();
						TextView tetViewMessage = (TextView) viewAlert
								.findViewById(R.id.tetViewMessage);
						Button okButton = (Button) viewAlert
								.findViewById(R.id.okButton);
						tetViewMessage.setText("Login Fail");
						okButton.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								alertDialog.dismiss();
							}
						});
						alertDialog.show();
					} else {
						// The user, now with role "P" and its new students, is written to the
						// session before the parent dashboard starts and this activity finishes.
						sessionData.setObjectAsString(WS.UserPojo, new Gson()
								.toJson(userPojo));
						Intent i = new Intent(mContext,
								DashbordParentFragment1.class);
						startActivity(i);
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// jsonArray is null when the request or the parse failed, and the user sees a
				// connection message for either cause.
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						DashbordTeacherFragment1.this);
				View viewAlert = getLayoutInflater().inflate(
						R.layout.alertdialog, null);
				alertDialogBuilder.setView(viewAlert);
				final AlertDialog alertDialog = alertDialogBuilder.create();
				TextView tetViewMessage = (TextView) viewAlert
						.findViewById(R.id.tetViewMessage);
				Button okButton = (Button) viewAlert.findViewById(R.id.okButton);
				tetViewMessage
						.setText("Please Check Your Internet Connection");
				okButton.setOnClickListener(new OnClickListener() {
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
