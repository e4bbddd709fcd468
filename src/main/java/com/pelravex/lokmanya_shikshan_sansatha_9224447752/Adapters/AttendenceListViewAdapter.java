/*
 * Shows a list of attendance entries, one row each, with a present or absent image chosen from the
 * entry's flag, plus the roll number and the name. The adapter keeps the list it was given rather
 * than a copy, so changes to those entries appear on the next redraw. getBox returns the entries
 * whose check is set, and getData returns the whole held list.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.offline.models.AttendenceDetailsCL;

import java.util.ArrayList;

public class AttendenceListViewAdapter  extends BaseAdapter {
    Context ctx;
    LayoutInflater lInflater;
    ArrayList<AttendenceDetailsCL> objects;
    public AttendenceListViewAdapter(Context context, ArrayList<AttendenceDetailsCL> products) {
        ctx = context;
        objects = products;
        lInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // кол-во элементов
    @Override
    public int getCount() {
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
        // The position doubles as the id, so an id stays tied to an entry only while the list
        // order does not change.
        return position;
    }

    // пункт списка
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, and every shown field is set again below so no value
        // from an earlier entry remains.
        View view = convertView;
        if (view == null) {
            view = lInflater.inflate(R.layout.attendence_row_view, parent, false);
        }

        AttendenceDetailsCL  p = getProduct(position);
        LinearLayout linearLayout= (LinearLayout)view.findViewById(R.id.linearLayoutMain);
        linearLayout.setBackgroundResource(R.drawable.bg_card);
        ImageView tv1 = (ImageView) view.findViewById(R.id.tvDescr);
        // Only a flag of exactly 1 shows the present image; 0 or any other value shows absent.
        if(p.flag==1){
            tv1.setImageResource(R.mipmap.present);
        }
        else {
            tv1.setImageResource(R.mipmap.absent);
        }
        TextView tv2 = (TextView) view.findViewById(R.id.tvPrice);
        // Concatenating with an empty string means a null roll number shows as the text null.
        tv2.setText(""+ p.studentRollNo);
        TextView tv3 = (TextView) view.findViewById(R.id.tvRollnumber);
        tv3.setText(p.studentName);
        return view;
    }

    AttendenceDetailsCL getProduct(int position) {
        return ((AttendenceDetailsCL ) getItem(position));
    }

    // отмеченные элементы
    public ArrayList<AttendenceDetailsCL> getBox() {
        ArrayList<AttendenceDetailsCL> box = new ArrayList<AttendenceDetailsCL>();
        for (AttendenceDetailsCL p : objects) {
            // если отмечен
            if (p.check)
                box.add(p);
        }
        return box;
    }
    public ArrayList<AttendenceDetailsCL> getData() {
        return objects;
    }

    /**
     * The state is written to the entry at the position held in the button's tag, so an Integer
     * position must be set as the tag before this fires.
     */
    CompoundButton.OnCheckedChangeListener myCheckChangList = new CompoundButton.OnCheckedChangeListener() {
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            getProduct((Integer) buttonView.getTag()).check = isChecked;
        }
    };
}
