/*
 * Binds the subject rows of one report card. A gradable subject shows its grade in the
 * marks-obtained field and hides the out-of-total field and the separator. Other subjects show
 * both mark values. Since row views are recycled, each branch sets the visibility of both toggled
 * views, so a row never keeps the layout of an earlier subject.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.parentviewreportcard.reportcardadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.parentviewreportcard.reportcardpojoclass.ReportCardDetails;

import java.util.ArrayList;

public class ViewSubjectAdapter extends BaseAdapter {
    Context ctx;
    LayoutInflater lInflater;
    /**
     * These fields hold the views of the row bound most recently; they are overwritten on every
     * getView call.
     */
    TextView marksOutOff,marksObtained,grade;
    /**
     * The empty list is replaced by the caller's list in the constructor.
     */
    ArrayList<ReportCardDetails> objReportCardDetailses=new ArrayList<>();
    public ViewSubjectAdapter(Context context, ArrayList<ReportCardDetails> objReportCardDetailses) {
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
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View view1=view;
        if (view == null) {
            view1 = lInflater.inflate(R.layout.view_subject_sublayout, viewGroup, false);
        }

        TextView txtViewSubject_Name=(TextView)view1.findViewById(R.id.subject_name);
        txtViewSubject_Name.setText(objReportCardDetailses.get(i).getSubjectName());

        marksOutOff = (TextView)view1.findViewById(R.id.marksoutoff);
        marksObtained = (TextView)view1.findViewById(R.id.marksobtained);
        TextView set = (TextView)view1.findViewById(R.id.set);

        // Marks are doubles turned into text, so 45 out of 50 appears as "45.0" and "50.0".
        if (objReportCardDetailses.get(i).isGradable()) {
            marksObtained.setText(objReportCardDetailses.get(i).getGrade());
            set.setVisibility(View.GONE);
            marksOutOff.setVisibility(View.GONE);
        } else {
            marksObtained.setText(objReportCardDetailses.get(i).getMarksObtained()+"");
            marksOutOff.setText(objReportCardDetailses.get(i).getMarksOutOff()+"");
            set.setVisibility(View.VISIBLE);
            marksOutOff.setVisibility(View.VISIBLE);
        }

        return view1;
    }
}
