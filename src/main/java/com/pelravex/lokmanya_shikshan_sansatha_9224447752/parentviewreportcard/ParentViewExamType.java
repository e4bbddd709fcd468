/*
 * Shows the list of exams for the student in WS.studentID and leads on to a report card.
 * onCreateView starts an asynchronous request for that student's exams and registers the fragment
 * for the result. networkResponceSuccess turns the JSON array into ReportCardDetails objects, one
 * per exam, and hands them to ViewExamTypeAdapter, whose rows handle their own taps. The fields
 * found in onCreateView are used again in the response callback, so the view must be built before
 * any response is handled.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.parentviewreportcard;

import android.app.AlertDialog;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.WS;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.NetworkResponceListner;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.Params_POJO;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.PostResponseAsync;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.parentviewreportcard.reportcardadapter.ViewExamTypeAdapter;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.parentviewreportcard.reportcardpojoclass.ReportCardDetails;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered both as the request listener and as the list's item-click listener.
 */
public class ParentViewExamType extends Fragment implements  NetworkResponceListner, AdapterView.OnItemClickListener {

    View view;
    ListView examTypeListView;
    /**
     * Replaced with a fresh list on every response, so older results never mix with new ones.
     */
    ArrayList<ReportCardDetails> arrayReportCardDetailses;
    /**
     * Holds only the object built last in the parse loop; each exam row is stored in the list
     * instead.
     */
    ReportCardDetails objReportCardDetails;
    ProgressBar progressBar;
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list and progress bar must be looked up here, before the request starts, because the
        // callback reads these fields.
        view = inflater.inflate(R.layout.parent_view_exam_type, null);
        examTypeListView = (ListView) view.findViewById(R.id.view_exam_type);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);

        //start web service
        Params_POJO paramsPOJO = new Params_POJO();
        // The request body is empty because the student id travels in the query string.
        paramsPOJO.setData("");
        paramsPOJO.setUrl(WS.LIVE_URL + "/smsapp/GetExamTypebyUniqueID?stdUnique=" + WS.studentID);
        PostResponseAsync postResponseAsync = new PostResponseAsync(getActivity(), this);
        postResponseAsync.setResponseListener(this);
        postResponseAsync.execute(paramsPOJO);
        // onItemClick is empty: the taps that matter are caught by the click listener that
        // ViewExamTypeAdapter sets on every row view.
        examTypeListView.setOnItemClickListener(this);

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


    }

    @Override
    public void networkResponceSuccess(String response) {
        // A response can arrive after the fragment has left its activity, when getActivity() would
        // return null and the views are no longer on screen, so it is dropped.
        if (!isAdded()) {
            return;
        }

        // The check looks for the substring "OK" anywhere in the response text.
        if (response.contains("OK")) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (response != null) {
            try {
                // If an element fails to parse, the list keeps the exams read before it and the
                // adapter below still receives them. For example, if the third element has no
                // "ExamId", the list holds two exams. If the text is not a JSON array, the list
                // stays empty.
                arrayReportCardDetailses = new ArrayList<>();
                JSONArray jsonarray = new JSONArray(response);
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                    objReportCardDetails = new ReportCardDetails();
                    objReportCardDetails.setStdClass(jsonobject.getString("stdClass"));
                    objReportCardDetails.setStdDiv(jsonobject.getString("stdDiv"));
                    objReportCardDetails.setExamname(jsonobject.getString("Examname"));
                    // getInt, getDouble and getBoolean throw JSONException when the key is missing
                    // or its value cannot be converted, which ends the loop.
                    objReportCardDetails.setExamId(jsonobject.getInt("ExamId"));
                    objReportCardDetails.setHighestPercent(jsonobject.getDouble("HighestPercent"));
                    objReportCardDetails.setHighestGrade(jsonobject.getString("HighestGrade"));
                    objReportCardDetails.setGradable(jsonobject.getBoolean("isGradable"));
                    arrayReportCardDetailses.add(objReportCardDetails);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The adapter is built outside the try, so a partly parsed or empty list is still
            // shown.
            ViewExamTypeAdapter examTypeAdapter = new ViewExamTypeAdapter(getActivity(), arrayReportCardDetailses);
            examTypeListView.setAdapter(examTypeAdapter);
        } else {

            // The dialog's OK button closes the dialog and then finishes the host activity.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            View view = getActivity().getLayoutInflater().inflate(R.layout.alertdialog, null);
            alertDialogBuilder.setView(view);
            final AlertDialog alertDialog = alertDialogBuilder.create();
            TextView tetViewMessage = (TextView) view.findViewById(R.id.tetViewMessage);
            Button okButton = (Button) view.findViewById(R.id.okButton);
            tetViewMessage.setText("No Reports found");
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    getActivity().finish();
                }
            });
            alertDialog.show();

        }
        // Both branches end here: the list is shown and the progress bar is hidden.
        examTypeListView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * On failure no view is changed.
     */
    @Override
    public void networkResponceFailure(Exception exception, String response) {

    }

}
