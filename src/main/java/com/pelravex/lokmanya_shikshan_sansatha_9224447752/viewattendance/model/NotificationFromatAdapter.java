/*
 * Feeds a list view with one row per AttendanceClassListVO, and each row shows only that item's
 * sample text. The adapter keeps the caller's list by reference, so the count and items always
 * come from its current contents. The position doubles as the row id.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.viewattendance.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;

import java.util.ArrayList;

public class NotificationFromatAdapter extends BaseAdapter {
    Context ctx;
    LayoutInflater lInflater;
    ArrayList<AttendanceClassListVO> pojoClasses;

    public NotificationFromatAdapter(Context context, ArrayList<AttendanceClassListVO> pojoClasses) {
        ctx = context;
        this.pojoClasses = pojoClasses;
        lInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is not reused; passing false leaves
        // attaching the row to the list itself.
        View view = lInflater.inflate(R.layout.get_noti_format_adapter, parent, false);
        TextView sample =view.findViewById(R.id.sample);
        // A null sample shows as empty text, and a position outside the list throws.
        sample.setText(pojoClasses.get(position).getSample());

        return view;
    }

}
