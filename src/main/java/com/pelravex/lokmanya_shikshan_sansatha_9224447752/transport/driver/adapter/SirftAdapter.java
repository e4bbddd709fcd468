/*
 * Shows one list row per TransportDetailsPojo, filling in the shift name and time. The adapter
 * keeps the list given at construction rather than a copy, and getCount and getItem read it
 * directly; getItemId returns the position, so ids do not stay stable when the list changes.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.transport.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.transport.TransportDetailsPojo;

import java.util.ArrayList;

/**
 * List adapter for transport shift rows (name and time). Rows set no click listener, so taps
 * reach the ListView's item click listener.
 */
public class SirftAdapter extends BaseAdapter {

    Context ctx;
    LayoutInflater lInflater;
    ArrayList<TransportDetailsPojo> objects;

    public SirftAdapter(Context context, ArrayList<TransportDetailsPojo> products) {
        ctx = context;
        objects = products;
        // Fetched once here and reused for every row.
        lInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Object getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A row recycled by the ListView is reused; a new one is inflated, unattached, only when
        // none is passed.
        if (view == null) {
            view = lInflater.inflate(R.layout.sift_row_layout, parent, false);
        }

        TextView siftName = (TextView) view.findViewById(R.id.sift_name);
        TextView siftTime = (TextView) view.findViewById(R.id.sift_time);

        // Both texts are set on every call, so a reused row never keeps the previous item's
        // values.
        siftName.setText(objects.get(position).getTransportShiftName());
        siftTime.setText(objects.get(position).getTransportShiftTime());
        return view;
    }
}
