/*
 * Supplies the rows of the exam list and handles a tap on a row. Binding a row shows the exam name
 * and either its highest grade or its highest percentage. A tap copies the exam's id, name and
 * gradable flag into static WS fields and records the id of the view that holds the fragment. It
 * then asks CheckReportExists, with this adapter as the listener. On a positive answer,
 * networkResponceSuccess swaps in ParentViewReportCardBySubject, which reads those WS fields.
 * Because the tap and the response share WS and the container field, a second tap before the first
 * response overwrites them, and both responses use the latest values.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.parentviewreportcard.reportcardadapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.WS;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.NetworkResponceListner;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.Params_POJO;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.PostResponseAsync;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.parentviewreportcard.ParentViewReportCardBySubject;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.parentviewreportcard.reportcardpojoclass.ReportCardDetails;

import java.util.ArrayList;

public class ViewExamTypeAdapter extends BaseAdapter implements NetworkResponceListner {
    Context ctx;
    LayoutInflater lInflater;
    ArrayList<ReportCardDetails> objReportCardDetailses;
    String json2;
    /**
     * The id of the view that holds the fragment. It is set on each tap and read when the
     * existence check answers.
     */
    int container;
    /**
     * The caller's list reference is kept as it is. ctx is later cast to Activity, so it must be
     * an activity, as getActivity() provides in ParentViewExamType.
     */
    public ViewExamTypeAdapter(Context context , ArrayList<ReportCardDetails> objReportCardDetailses) {
        ctx = context;
        this.objReportCardDetailses=objReportCardDetailses;
        lInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        return objReportCardDetailses.size();
    }

    @Override
    public Object getItem(int i) {
        return objReportCardDetailses.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the row id.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A recycled row view is reused when given. Each branch below therefore sets the same
        // TextView, so no text is left over from an earlier exam.
        View view1=view;
        if (view == null) {
            view1 = lInflater.inflate(R.layout.view_exam_type_sublayout, viewGroup, false);
        }
        TextView txtViewExamname=(TextView)view1.findViewById(R.id.examtype);
        txtViewExamname.setText(objReportCardDetailses.get(i).getExamname());
        // Gradable exams show HighestGrade. Others show the double HighestPercent as text, so 92.5
        // appears as "92.5".
        if (objReportCardDetailses.get(i).isGradable()){
        TextView txtViewHighestPercent=(TextView)view1.findViewById(R.id.higestpercentage);
        txtViewHighestPercent.setText(objReportCardDetailses.get(i).getHighestGrade());
        }
        else
        {
            TextView txtViewHighestPercent=(TextView)view1.findViewById(R.id.higestpercentage);
            txtViewHighestPercent.setText(objReportCardDetailses.get(i).getHighestPercent()+"");
        }
        // A new listener is attached on every bind, replacing the one left by the row's previous
        // position. Its captured final i selects this exam.
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                WS.ExamID= objReportCardDetailses.get(i).getExamId();
                WS.ExamName=objReportCardDetailses.get(i).getExamname();
                WS.GradbleValue=objReportCardDetailses.get(i).isGradable();
                // The row sits in the exam list, in the fragment's view, in the fragment's container.
                container = ((View) view.getParent().getParent().getParent()).getId();

                Params_POJO paramsPOJO = new Params_POJO();
                // The body is empty; the student and exam are both passed in the query string.
                paramsPOJO.setUrl(WS.LIVE_URL + "/smsapp/CheckReportExists?stdUnique="+WS.studentID+"&ExamId="+WS.ExamID);
                paramsPOJO.setData("");
                PostResponseAsync postResponseAsync = new PostResponseAsync(ctx, ViewExamTypeAdapter.this);
                postResponseAsync.setResponseListener(ViewExamTypeAdapter.this);
                postResponseAsync.execute(paramsPOJO);

            }
        });

        return view1;
    }

    @Override
    public void networkResponceSuccess(String response) {
       // Any response containing the substring "True" counts as a report existing; every other
       // text leads to the dialog.
       if (response.contains("True")) {
            FragmentTransaction ft = ((Activity) ctx).getFragmentManager().beginTransaction();
            ParentViewReportCardBySubject objParentViewReportCardBySubject = new ParentViewReportCardBySubject();
            // The report card replaces the exam list in its container, and the back-stack entry
            // lets Back return to the exam list.
            ft.replace(container, objParentViewReportCardBySubject);
            // The name given to the back-stack entry is not used anywhere in the shown code.
            ft.addToBackStack("Parent_View_Exam_Type");
            ft.commit();
        } else
        {
            AlertDialog.Builder alertDialogBuilder=new AlertDialog.Builder(ctx);
            View view=lInflater.inflate(R.layout.alertdialog, null);
            alertDialogBuilder.setView(view);
            final AlertDialog alertDialog=alertDialogBuilder.create();
            TextView tetViewMessage=(TextView)view.findViewById(R.id.tetViewMessage);
            Button okButton=(Button)view.findViewById(R.id.okButton);
            // This dialog only closes itself and leaves the exam list on screen.
            tetViewMessage.setText("No Record found");
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        }

    }

    /**
     * A failed check does nothing, so the tap has no visible effect.
     */
    @Override
    public void networkResponceFailure(Exception exception, String response) {

    }
}
