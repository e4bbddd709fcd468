/*
 * Shows each stop as a row with its bus number and stop name, and lets the driver report a stop by
 * tapping it. A tap sends an update request for that row's stop ID to the server. The adapter is
 * the listener for every request it starts, so replies come back to its networkResponceSuccess,
 * which shows a toast when the reply contains "OK". The list passed to the constructor is the one
 * the rows read from, by position, on each call.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.transport.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.WS;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.NetworkResponceListner;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.Params_POJO;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.PostResponseAsync;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.transport.TransportDetailsPojo;

import java.util.ArrayList;

public class StopAdaper extends BaseAdapter implements NetworkResponceListner{

    Context ctx;
    LayoutInflater lInflater;
    ArrayList<TransportDetailsPojo> objects;

    public StopAdaper(Context context, ArrayList<TransportDetailsPojo> products) {
        ctx = context;
        objects = products;
        // The inflater comes from the context given here, so rows are styled by that context's
        // theme.
        lInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // кол-во элементов
    @Override
    public int getCount() {
        // The row count is read from the held list on each call.
        return objects.size();
    }

    // элемент по позиции
    @Override
    public Object getItem(int position) {
        return objects.get(position);
    }

    // id по позиции
    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable if the list's contents shift.
        return position;
    }

    // пункт списка
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // ListView passes back a recycled row when it has one, and a new row is inflated only when
        // it does not. attachToRoot is false because ListView adds the row itself.
        View view = convertView;
        if (view == null) {
            view = lInflater.inflate(R.layout.transport_stop_sublayout, parent, false);
        }

        TextView busNo = (TextView) view.findViewById(R.id.busno);
        TextView stopName = (TextView) view.findViewById(R.id.stopname);

        busNo.setText(objects.get(position).getBusNo());
        stopName.setText(objects.get(position).getStopName());

        // A new listener is set on every bind and captures the current position, so a recycled row
        // always sends the stop it now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Params_POJO params_pojo1 = new Params_POJO();
                // The stop is sent only as the StopId query parameter, and the request body stays
                // empty.
                String newData = WS.LIVE_URL + WS.SendStopUpdate + "?StopId=" + objects.get(position).getStopID();
                params_pojo1.setUrl(newData);
                String data = "";
                params_pojo1.setData(data);

                // The adapter is given as listener both to the constructor and through
                // setResponseListener.
                PostResponseAsync getStudentsData = new PostResponseAsync(ctx, StopAdaper.this);
                getStudentsData.setResponseListener(StopAdaper.this);
                getStudentsData.execute(params_pojo1);
            }
        });
        return view;
    }

    @Override
    public void networkResponceSuccess(String response) {
        // Only a reply containing "OK" gives feedback; any other reply is dropped without notice.
        if (response.contains("OK")){
            Toast.makeText(ctx,"Update Stop",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void networkResponceFailure(Exception e, String error) {


    }
}
