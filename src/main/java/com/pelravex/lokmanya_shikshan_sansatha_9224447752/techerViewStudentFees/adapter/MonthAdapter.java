/*
 * Feeds a ListView of fee months. Each row shows a GetSet's month name and its due date, turned
 * from year-month-day order into month-day-year and prefixed with a label. Counting and item
 * lookup go straight to the constructor's list, and ids are positions.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.techerViewStudentFees.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.ConstatCode.CommonCode;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.techerViewStudentFees.MonthFragment;

import java.util.ArrayList;
import java.util.Date;

public class MonthAdapter extends BaseAdapter {

    Context ctx;
    LayoutInflater lInflater;
    ArrayList<MonthFragment.GetSet> pojoClasses;

    public MonthAdapter(Context context, ArrayList<MonthFragment.GetSet> pojoClasses) {
        this.ctx = context;
        this.pojoClasses = pojoClasses;
        this.lInflater = (LayoutInflater) this.ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return pojoClasses.size();

    }

    @Override
    public Object getItem(int position) {
        return pojoClasses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = this.lInflater.inflate(R.layout.get_month_adapter_layout, parent, false);


        TextView MonthName = (TextView) view.findViewById(R.id.MonthName);
        TextView FeeDueDate = (TextView) view.findViewById(R.id.FeeDueDate);

        MonthName.setText(pojoClasses.get(position).getMonthName());

        // Only the first ten characters of the due date, the yyyy-MM-dd part, are parsed, so any
        // time suffix is dropped; a string shorter than ten characters makes substring throw
        // StringIndexOutOfBoundsException.
        Date date = CommonCode.parseStringToDate(pojoClasses.get(position).getDueDate().substring(0,10), "yyyy-MM-dd");
        // CommonCode turns the parsed date back into text in month-day-year order for display.
        String nwDate = CommonCode.parseDateToString(date, "MM-dd-yyyy");
        FeeDueDate.setText("Due Date: " + nwDate);
        return view;
    }





}
