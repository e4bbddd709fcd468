/*
 * Displays the same transport row layout as PickDropAdapter but fills in only the stop name of
 * each TransportPOJO. The shift name and type views are looked up and left as the layout defines
 * them.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.parenttransportdetails.transportadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;

import java.util.ArrayList;

public class PickDropAdapter1 extends BaseAdapter
{

    Context ctx;
    LayoutInflater lInflater;
    ArrayList<TransportPOJO> pojoClasses;

    public PickDropAdapter1(Context context, ArrayList<TransportPOJO> pojoClasses) {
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
    public Object getItem(int i) {
        return pojoClasses.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Inflates a new row on every call and ignores the recycled view, so no stale text carries
        // over between positions.
        view = lInflater.inflate(R.layout.pick_drop_adapter_layout, viewGroup, false);
        TextView TransportShiftName=(TextView)view.findViewById(R.id.TransportShiftName);
        TextView StopName=(TextView)view.findViewById(R.id.StopName);
        TextView Type1=(TextView)view.findViewById(R.id.Type1);
        StopName.setVisibility(View.VISIBLE);
        // A null stop name shows as "Stop Name : null".
        StopName.setText("Stop Name : "+pojoClasses.get(position).getStopName());
        return view;
    }
}
