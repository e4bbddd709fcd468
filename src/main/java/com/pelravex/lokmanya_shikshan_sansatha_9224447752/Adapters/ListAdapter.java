/*
 * Binds attendance entries to list rows with roll number, name, unique id and a check box, keeping
 * each entry's check in step with its box. A tap on any of the three texts toggles the box; the
 * box's listener then finds the entry through the position stored in the box's tag and writes the
 * new state. getBox returns the entries whose check is set, scanning the whole held list, and
 * getData returns that list itself.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.WS;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.offline.models.AttendenceDetailsCL;

import java.util.ArrayList;

public class ListAdapter extends ArrayAdapter<AttendenceDetailsCL> {
    Context ctx;
    LayoutInflater mInflater;
    ArrayList<AttendenceDetailsCL> objects;

    public ListAdapter(Context context, ArrayList<AttendenceDetailsCL> products) {
        super(context, R.layout.attendence_row, products);
        ctx = context;
        objects = products;
        mInflater = LayoutInflater.from(context);
    }

    // кол-во элементов
    @Override
    public int getCount() {
        // The log reports the list size, but the count handed to the list view is the static
        // WS.STUDENTLISTSIZE, so the number of rows drawn follows that value.
        Log.e("getCount", "Size : " + objects.size());
        return WS.STUDENTLISTSIZE;
    }

    // пункт списка

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final ViewHolder holder;

        // A row is inflated only when no recycled view is given; its views are looked up once and
        // kept in a ViewHolder on the row's tag for reuse.
        if (view == null) {
            view = mInflater.inflate(R.layout.attendence_row, null);
            holder = new ViewHolder();
            holder.tv1 = (TextView) view.findViewById(R.id.tvDescr);
            holder.tv2 = (TextView) view.findViewById(R.id.tvPrice);
            holder.tv3 = (TextView) view.findViewById(R.id.tvRollnumber);
            holder.cbBuy = (CheckBox) view.findViewById(R.id.cbBox);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        try {


            // прописываем в поля элемента разметки
            //objects is the list of student, object of AttendenceDetailsCL
            AttendenceDetailsCL p = getProduct(position);


            holder.tv1.setText(p.studentRollNo);
            // Flipping the box here goes through its change listener, which records the new state
            // on the entry.
            holder.tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.cbBuy.isChecked()) {
                        holder.cbBuy.setChecked(false);
                    } else {
                        holder.cbBuy.setChecked(true);
                    }
                }
            });
            holder.tv2.setText("" + p.studentName);
            // Same toggle as for the roll number, so tapping the name also selects or clears the
            // row.
            holder.tv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.cbBuy.isChecked()) {
                        holder.cbBuy.setChecked(false);
                    } else {
                        holder.cbBuy.setChecked(true);
                    }
                }
            });
            holder.tv3.setText("(" + p.studentUniqueID + ")");
            holder.tv3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.cbBuy.isChecked()) {
                        holder.cbBuy.setChecked(false);
                    } else {
                        holder.cbBuy.setChecked(true);
                    }
                }
            });
            // The box is set from flag first, with the listener of an earlier bind taken off, so
            // this change updates no entry; the setChecked(p.check) below then decides what is
            // shown.
            holder.cbBuy.setOnCheckedChangeListener(null);
            if (p.flag == 1) {
                holder.cbBuy.setChecked(true);
            } else {
                holder.cbBuy.setChecked(false);
            }

            // присваиваем чекбоксу обработчик
            holder.cbBuy.setOnCheckedChangeListener(myCheckChangList);
            // пишем позицию
            holder.cbBuy.setTag(position);
            // заполняем данными: отмечен или нет
            holder.cbBuy.setChecked(p.check);

        } catch (Exception ex) {
            // Any exception while binding is logged by its message, and the row is returned as far
            // as it was filled.
            Log.e("ListAdapter", ex.getMessage());
        }
        return view;
    }

    AttendenceDetailsCL getProduct(int position) {
        return ((AttendenceDetailsCL) getItem(position));
    }

    public ArrayList<AttendenceDetailsCL> getBox() {
        ArrayList<AttendenceDetailsCL> box = new ArrayList<AttendenceDetailsCL>();

        // Scans the held list directly, not bounded by getCount, and keeps list order.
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

    CompoundButton.OnCheckedChangeListener myCheckChangList = new CompoundButton.OnCheckedChangeListener() {
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            try {
                // The tag is cast to Integer, so this relies on getView having stored the
                // position; a failure is logged and the entry is left unchanged.
                getProduct((Integer) buttonView.getTag()).check = isChecked;

            } catch (Exception ex) {
                Log.e("myCheckChangList", ex.getMessage());
            }
        }
    };

    /**
     * Caches a row's three texts and box so that a reused row needs no further view lookups.
     */
    class ViewHolder {
        TextView tv1;
        TextView tv2;
        TextView tv3;
        CheckBox cbBuy;
    }

}
