/*
 * Feeds a ListView of fee defaulters. Each row inflates the defaulter layout and fills three
 * labelled text views with one DefaulterPOJO's student name, roll number and GR number. Row count
 * and item lookup read straight from the list given to the constructor, so edits to that list show
 * up after notifyDataSetChanged.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.techerViewStudentFees.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.techerViewStudentFees.DefaultersListbyMonth;

import java.util.ArrayList;

public class DefulterListAdapter extends BaseAdapter {
    Context ctx;
    LayoutInflater lInflater;
    ArrayList<DefaultersListbyMonth.DefaulterPOJO> pojoClasses;

    public DefulterListAdapter(Context context, ArrayList<DefaultersListbyMonth.DefaulterPOJO> pojoClasses) {
        this.ctx = context;
        this.pojoClasses = pojoClasses;
        // The inflater is fetched once from the given context and reused by getView for every row.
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
        // The row position doubles as the id, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Passing parent with attachToRoot false lets the row take the parent's layout params
        // while leaving the ListView to add it.
        View view = this.lInflater.inflate(R.layout.defulter_adapter_layout, parent, false);


        TextView StudentName = (TextView) view.findViewById(R.id.StudentName);
        TextView stdRoll = (TextView) view.findViewById(R.id.stdRoll);
        TextView GRNumber = (TextView) view.findViewById(R.id.GRNumber);

        StudentName.setText("Student Name : "+pojoClasses.get(position).getStdName());
        stdRoll.setText("Roll No. : " + pojoClasses.get(position).getRollNo());
        GRNumber.setText("GR.No. : " + pojoClasses.get(position).getGrNo());
        return view;
    }


}
