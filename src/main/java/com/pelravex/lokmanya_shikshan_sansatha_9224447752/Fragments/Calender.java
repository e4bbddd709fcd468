/*
 * Shows one child's attendance for a month, starting with the current one; the previous and next
 * buttons move shownMonth by one month and reload. onCreateView sets up the views and the one
 * shared adapter, then loadMonth builds the request from the "Id" argument and shownMonth, clears
 * the list and waits for the answer. Each request takes a number from lastRequest, and a reply
 * whose number is no longer the latest, or that arrives after the fragment is detached, is
 * dropped, so quick taps never mix months. A good reply becomes sorted "date  Present/Absent" rows
 * plus a count summary.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.Fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.ConstatCode.CommonCode;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.POJO.StudentPojo;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.WS;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.NetworkResponceListner;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.Params_POJO;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.PostResponseAsync;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

/**
 * The chosen child's attendance, one month at a time, starting with the current month.
 * getbymonth1?id=<StdUnique>&month=<1-12>&year=<yyyy> answers a JSON array of
 * {"date":"dd/MM/yyyy","status":"P" or "A"}, one row per school day recorded in that month.
 */
public class Calender extends Fragment {

    /**
     * Set only by newInstance; loadMonth takes the student id from the "Id" argument, not from
     * this field.
     */
    StudentPojo selectedStudent;
    /**
     * Always held at day 1 of the month on screen; only its month and year are read.
     */
    Calendar shownMonth;
    TextView textViewMonth;
    TextView textViewSummary;
    ArrayAdapter<String> adapter;
    /**
     * Sequence number of the newest loadMonth request; the callbacks compare their own number
     * against it.
     */
    int lastRequest;

    /**
     * Instance method like SMSList.newInstance; the returned fragment is not this one. The
     * student's id goes in the "Id" argument too, which loadMonth reads, so it is there again when
     * the system recreates the fragment.
     */
    public Calender newInstance(StudentPojo studentPojo) {
        Calender mFragment = new Calender();
        mFragment.selectedStudent = studentPojo;
        Bundle bundle = new Bundle();
        bundle.putString("Id", studentPojo.getStdUnique());
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.calender_fragment, container, false);
        textViewMonth = (TextView) rootView.findViewById(R.id.textViewMonth);
        textViewSummary = (TextView) rootView.findViewById(R.id.textViewSummary);
        Button buttonPreviousMonth = (Button) rootView.findViewById(R.id.buttonPreviousMonth);
        Button buttonNextMonth = (Button) rootView.findViewById(R.id.buttonNextMonth);
        ListView listViewAttendance = (ListView) rootView.findViewById(R.id.listViewAttendance);

        // Starts empty; loadMonth clears and refills this one adapter, so the ListView never needs
        // a new one.
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listViewAttendance.setAdapter(adapter);

        shownMonth = Calendar.getInstance();
        // Pinning the day to 1 keeps each month step exact. From 31 January, one step forward
        // gives 28 February, and a step back from there would land on 28 January rather than the
        // 31st.
        shownMonth.set(Calendar.DAY_OF_MONTH, 1);

        buttonPreviousMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar.add rolls the year as needed: January minus one month gives December of
                // the previous year, so month and year stay consistent in the request.
                shownMonth.add(Calendar.MONTH, -1);
                loadMonth();
            }
        });
        buttonNextMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shownMonth.add(Calendar.MONTH, 1);
                loadMonth();
            }
        });
        // First load, for the current month.
        loadMonth();
        return rootView;
    }

    private void loadMonth() {
        // Calendar.MONTH counts from 0 and the server from 1: January is 0 here and is sent as
        // month=1.
        final int month = shownMonth.get(Calendar.MONTH) + 1;
        final int year = shownMonth.get(Calendar.YEAR);
        // Pre-increment, so the first request is 1 and each later one is one higher. The callbacks
        // read lastRequest when they run, not when they were created.
        final int request = ++lastRequest;
        final String monthName = CommonCode.parseDateToString(shownMonth.getTime(), "MMMM yyyy");
        textViewMonth.setText(monthName);
        // Cleared before the request so the previous month's rows never show under the new month's
        // title.
        textViewSummary.setText("Loading...");
        adapter.clear();

        Params_POJO paramsPOJO = new Params_POJO();
        paramsPOJO.setData("");
        // Requires the "Id" argument that newInstance sets.
        paramsPOJO.setUrl(WS.LIVE_URL + WS.GETATTENDANCE + "?id=" + getArguments().getString("Id")
                + "&month=" + month + "&year=" + year);
        PostResponseAsync postResponseAsync = new PostResponseAsync(getActivity(), this);
        postResponseAsync.setResponseListener(new NetworkResponceListner() {
            @Override
            public void networkResponceSuccess(String resoponce) {
                // Only the answer to the latest request (the month shown) is used.
                if (!isAdded() || request != lastRequest) {
                    return;
                }
                ArrayList<String> rows = new ArrayList<>();
                int present = 0;
                int absent = 0;
                try {
                    // Any parse failure, such as a non-array reply or a row without "status" or
                    // "date", lands in the catch below. That discards every row of this reply,
                    // since rows is local until it is added.
                    JSONArray jsonArray = new JSONArray(resoponce);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        // Only "P", in either case, counts as present; every other status, not
                        // only "A", is counted and shown as absent.
                        if (obj.getString("status").equalsIgnoreCase("P")) {
                            present++;
                            rows.add(obj.getString("date") + "  Present");
                        } else {
                            absent++;
                            rows.add(obj.getString("date") + "  Absent");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    textViewSummary.setText("Could not load attendance for " + monthName);
                    return;
                }
                // An empty array leaves the list empty and shows this message instead of zero
                // counts.
                if (rows.size() == 0) {
                    textViewSummary.setText("No attendance records for " + monthName);
                    return;
                }
                // The dates are dd/MM/yyyy of one month, so text order is day order.
                Collections.sort(rows);
                // Rows reach the adapter only after the whole reply has parsed, so the list shows
                // all of a month or nothing.
                adapter.addAll(rows);
                // The counts cover every row: for example, 18 P rows and 2 A rows give "Present:
                // 18    Absent: 2".
                textViewSummary.setText("Present: " + present + "    Absent: " + absent);
            }

            @Override
            public void networkResponceFailure(Exception e, String urlPath) {
                // Same guard as the success path: a failure for an older month, or after
                // detaching, changes nothing.
                if (!isAdded() || request != lastRequest) {
                    return;
                }
                textViewSummary.setText("Please Check Your Internet Connection");
            }
        });
        postResponseAsync.execute(paramsPOJO);
    }
}
