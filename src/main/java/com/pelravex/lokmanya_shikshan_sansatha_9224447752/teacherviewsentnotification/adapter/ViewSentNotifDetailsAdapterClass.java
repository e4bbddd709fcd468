/*
 * Binds the recipient rows built by ViewSentNotificationDetails to row views showing name, parent
 * mobile and roll number, plus either a seen marker with date and time or a sent marker. Row views
 * are reused through convertView, so getView sets every text and visibility on each call.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.teacherviewsentnotification.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.teacherviewsentnotification.model.ViewSentNotifDetailsModelClass;

import java.util.ArrayList;

public class  ViewSentNotifDetailsAdapterClass extends BaseAdapter {
    Context ctx;
    /**
     * Held by reference, so the list the fragment built is the one shown.
     */
    ArrayList<ViewSentNotifDetailsModelClass> data;
    LayoutInflater lInflater;

    public ViewSentNotifDetailsAdapterClass(Context context, ArrayList<ViewSentNotifDetailsModelClass> data) {
        ctx = context;
        this.data = data;
        lInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // кол-во элементов
    @Override
    public int getCount() {
        return data.size();
    }

    // элемент по позиции
    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    // id по позиции
    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, since rows carry no numeric key here.
        return position;
    }

    // пункт списка
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Inflated against parent without attaching it, so the list view can place the row
            // with the layout's own parameters.
            view = lInflater.inflate(R.layout.view_notif_details_sublayout, parent, false);
        }
        TextView studentname = (TextView) view.findViewById(R.id.studentname);
        studentname.setText(data.get(position).getStdName());

        TextView parentname = (TextView) view.findViewById(R.id.parantnumber);
        parentname.setText(data.get(position).getParentMob());

        TextView stdrollno = (TextView) view.findViewById(R.id.stdrollnumber);
        stdrollno.setText(data.get(position).getRollNo());

        ImageView imageView = (ImageView) view.findViewById(R.id.seenview);
        ImageView notifimage = (ImageView) view.findViewById(R.id.notifsent);

        TextView seen = (TextView) view.findViewById(R.id.seentime);
        String date;
        TextView seendate = (TextView) view.findViewById(R.id.seendate);

        // Only the exact string "true" counts as seen; null or any other text takes the sent
        // branch.
        if ("true".equals(data.get(position).getSeen())) {
            imageView.setVisibility(View.VISIBLE);
            // substring(0, 10) needs a SeenOnDate of at least ten characters, or it throws
            // StringIndexOutOfBoundsException.
            date = data.get(position).getSeenOnDate().substring(0, 10);
            seen.setText(data.get(position).getSeenOnTime());
            seendate.setText(date);
            seen.setVisibility(View.VISIBLE);
            seendate.setVisibility(View.VISIBLE);
            notifimage.setVisibility(View.GONE);
        } else {
            // Every seen view is hidden here too, so a reused row does not keep another row's seen
            // date and time.
            notifimage.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            seen.setVisibility(View.GONE);
            seendate.setVisibility(View.GONE);
        }
        return view;
    }
}
