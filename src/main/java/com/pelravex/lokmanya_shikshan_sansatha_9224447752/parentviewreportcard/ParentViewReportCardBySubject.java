/*
 * Shows one student's report card for one exam. It reads WS.studentID, WS.ExamID, WS.ExamName and
 * WS.GradbleValue, so those static fields must be set before this fragment is created, as
 * ViewExamTypeAdapter does when an exam row is tapped. Each element of the JSON response is one
 * subject row, which is passed to ViewSubjectAdapter. The student fields are repeated in every
 * element, and they fill the header above the list.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.parentviewreportcard;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.WS;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.NetworkResponceListner;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.Params_POJO;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.PostResponseAsync;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.parentviewreportcard.reportcardadapter.ViewSubjectAdapter;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.parentviewreportcard.reportcardpojoclass.ReportCardDetails;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParentViewReportCardBySubject extends Fragment implements  NetworkResponceListner, AdapterView.OnItemClickListener {
    View view,line,view2;
    ListView subjectistView;
    ViewSubjectAdapter subjectTypeAdapter;
    ReportCardDetails objReportCardDetails1;
    ProgressBar progressBar;
    ArrayList<ReportCardDetails> arrayReportCardDetailses1;
    TextView stdName,StdClass,stdDiv,Complain,Percentage,toolbarText,RollNum;
    ImageView schoollogo;
    /**
     * The header and the subject list are filled only in the response callback; until then they
     * hold whatever the layout sets.
     */
    boolean value;
    String ExamName;
    LinearLayout linearLayout,linearLayout2;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view used in networkResponceSuccess is looked up here, before the request is sent.
        view =inflater.inflate(R.layout.view_report_card_by_subject,null);
        subjectistView=(ListView) view.findViewById(R.id.view_report_card_by_subject);
        progressBar = (ProgressBar)view.findViewById(R.id.progress);
        line=view.findViewById(R.id.line);
        linearLayout=(LinearLayout) view.findViewById(R.id.first);
        linearLayout2=(LinearLayout) view.findViewById(R.id.second);
        stdName=(TextView)view.findViewById(R.id.reportstudentname);
        schoollogo=(ImageView)view.findViewById(R.id.schoollogo);
        StdClass=(TextView)view.findViewById(R.id.sreportclass);
        stdDiv=(TextView)view.findViewById(R.id.sreportdiv);
        Complain=(TextView)view.findViewById(R.id.complains);
        Percentage=(TextView)view.findViewById(R.id.reportstudentpercentage);
        RollNum=(TextView)view.findViewById(R.id.sreportrollnum);
        toolbarText=(TextView)view.findViewById(R.id.ExamName); //id Exam name

        //set image
        schoollogo.setImageResource(R.drawable.sicon);

        //add web service
        Params_POJO paramsPOJO = new Params_POJO();
        paramsPOJO.setData("");
        // The exam is read from WS when the view is created, so with WS.ExamID equal to 5 the URL
        // ends in "&ExamId=5".
        paramsPOJO.setUrl(WS.LIVE_URL + "/smsapp/GetReportCardDetailbyUniqueID?stdUnique=" + WS.studentID+"&ExamId="+WS.ExamID);
        PostResponseAsync postResponseAsync = new PostResponseAsync(getActivity(), this);
        postResponseAsync.setResponseListener(this);
        postResponseAsync.execute(paramsPOJO);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void networkResponceSuccess(String response) {
        // A late response for a detached fragment is ignored, since getActivity() would be null.
        if (!isAdded()) {
            return;
        }
        if (response.contains("OK")) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (response!=null) {
            try {

                // A fresh list is built for every response.
                arrayReportCardDetailses1 = new ArrayList<>();
                JSONArray jsonarray1 = new JSONArray(response);
                for (int i = 0; i < jsonarray1.length(); i++) {
                    JSONObject jsonobject1 = jsonarray1.getJSONObject(i);
                    objReportCardDetails1 = new ReportCardDetails();
                    // Student-level values such as name, class, division, roll number and overall
                    // grade are read from every element, even though they describe the whole
                    // report.
                    objReportCardDetails1.setStdName(jsonobject1.getString("stdName"));
                    objReportCardDetails1.setPercentage(jsonobject1.getDouble("Percentage"));
                    objReportCardDetails1.setComplaints(jsonobject1.getString("Complaints"));
                    objReportCardDetails1.setStdClass(jsonobject1.getString("stdClass"));
                    objReportCardDetails1.setStdDiv(jsonobject1.getString("stdDiv"));
                    objReportCardDetails1.setRollNum(jsonobject1.getString("RollNo"));
                    objReportCardDetails1.setSubjectName(jsonobject1.getString("SubjectName"));
                    // Any missing key or wrong type throws JSONException and skips to the catch.
                    objReportCardDetails1.setSubjectID(jsonobject1.getInt("subjectID"));
                    objReportCardDetails1.setMarksObtained(jsonobject1.getDouble("MarksObtained"));
                    objReportCardDetails1.setMarksOutOff(jsonobject1.getDouble("MarksOutOff"));
                    objReportCardDetails1.setGrade(jsonobject1.getString("Grade"));
                    objReportCardDetails1.setGradable(jsonobject1.getBoolean("isGradable"));
                    objReportCardDetails1.setOverallGrade(jsonobject1.getString("OverallGrade"));
                    arrayReportCardDetailses1.add(objReportCardDetails1);
                }
                // The adapter is set only after the whole array has parsed, so one bad element
                // leaves the list with no adapter at all, unlike the exam list.
                subjectTypeAdapter = new ViewSubjectAdapter(getActivity(), arrayReportCardDetailses1);
                subjectistView.setAdapter(subjectTypeAdapter);
            } catch (JSONException e) {
                e.printStackTrace();
                // A bad element leaves no whole report to head the screen with.
                objReportCardDetails1 = null;
            }

        }
          // The title comes from the exam tapped on the previous screen, not from the response, so
          // it is set even when the report is empty.
          toolbarText.setText(WS.ExamName);
        // The header is filled from objReportCardDetails1, the last object built in the loop. With
        // an empty array or a bad element it is null: the screen stays empty.
        if (objReportCardDetails1 == null) {
            progressBar.setVisibility(View.GONE);
            return;
        }
        stdName.setText(objReportCardDetails1.getStdName());
        stdDiv.setText(objReportCardDetails1.getStdDiv());
        StdClass.setText(objReportCardDetails1.getStdClass());
        RollNum.setText(objReportCardDetails1.getRollNum());
        Complain.setText(objReportCardDetails1.getComplaints());
        // The choice follows the isGradable value of the tapped exam row, not the values in this
        // response. When it is true, OverallGrade is shown. Otherwise the double percentage is
        // converted to text, so 78.5 shows as "78.5" and 80 as "80.0".
        if (WS.GradbleValue) {
            Percentage.setText(objReportCardDetails1.getOverallGrade());
        } else {
            Percentage.setText(objReportCardDetails1.getPercentage()+"");
        }
        progressBar.setVisibility(View.GONE);
        // The divider, both header blocks and the list become visible only once the header has
        // been filled.
        line.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.VISIBLE);
        linearLayout2.setVisibility(View.VISIBLE);
        subjectistView.setVisibility(View.VISIBLE);
    }

    /**
     * A failed request changes no view, so the progress bar is not hidden here.
     */
    @Override
    public void networkResponceFailure(Exception exception, String response) {

    }
}
