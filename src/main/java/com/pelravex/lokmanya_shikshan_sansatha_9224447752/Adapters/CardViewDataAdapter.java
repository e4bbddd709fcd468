/*
 * Binds attendance entries to RecyclerView rows, each showing roll number, unique id and name,
 * with a check box for selection. Tapping the box or anywhere on the row sets the entry's check,
 * and the adapter then redraws every row so box states follow the data. The list passed in is held
 * directly, so getData and getStudentist return that same list, and updateList swaps in a new one.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.offline.models.AttendenceDetailsCL;

import java.util.ArrayList;
import java.util.List;

public class CardViewDataAdapter extends RecyclerView.Adapter<CardViewDataAdapter.ViewHolder> {
    private ArrayList<AttendenceDetailsCL> stList;
    LayoutInflater lInflater;
    Context ctx;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv1;
        TextView tv2;
        TextView tv3;
        CheckBox cbBuy;
        public AttendenceDetailsCL singlestudent;
        LinearLayout linearLayoutRow;
        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            tv1 = (TextView) itemLayoutView.findViewById(R.id.tvDescr);
            tv2 = (TextView) itemLayoutView.findViewById(R.id.tvPrice);
            tv3 = (TextView) itemLayoutView.findViewById(R.id.tvRollnumber);
            cbBuy=(CheckBox)itemLayoutView.findViewById(R.id.cbBox);
            linearLayoutRow=(LinearLayout)itemLayoutView.findViewById(R.id.linearLayoutRow);
        }
    }

    public CardViewDataAdapter(Context ctx,ArrayList<AttendenceDetailsCL> students) {
        stList = students;
        this.ctx=ctx;
        lInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public CardViewDataAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
        // Every row uses one layout; viewType is not consulted.
        View itemLayoutView = lInflater.inflate(R.layout.attendence_row, viewGroup, false);
        // create ViewHolder
        ViewHolder viewHolder = new ViewHolder(itemLayoutView);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        // The position is captured at this bind, so the listeners use the row's index as of now;
        // notifyDataSetChanged rebinds rows and renews it.
        final int pos=position;
        viewHolder.tv1.setText(stList.get(position).studentRollNo);
        viewHolder.tv3.setText("-"+stList.get(position).studentName);
        viewHolder.tv2.setText(stList.get(position).studentUniqueID);
        // The box state is taken from the entry on each bind, which overrides any state left in a
        // recycled row.
        viewHolder.cbBuy.setChecked(stList.get(position).isCheck());
        // Both the box and the row carry the entry itself as tag, and the click handlers read it
        // back from there.
        viewHolder.cbBuy.setTag(stList.get(position));
        viewHolder.linearLayoutRow.setTag(stList.get(position));
        viewHolder.cbBuy.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // When onClick runs the box has already toggled, so
                                                    // isChecked is the new state; both the tagged entry
                                                    // and the entry at pos receive it.
                                                    CheckBox cb = (CheckBox) v;
                                                    AttendenceDetailsCL contact = (AttendenceDetailsCL) cb.getTag();
                                                    contact.setCheck(cb.isChecked());
                                                    stList.get(pos).setCheck(cb.isChecked());
                                                    notifyDataSetChanged();
                                                }
                                            });





        viewHolder.linearLayoutRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout  linearLayout = (LinearLayout) v;
                CheckBox cb=(CheckBox)linearLayout.findViewById(R.id.cbBox);
                AttendenceDetailsCL contact = (AttendenceDetailsCL) cb.getTag();
                // A row click does not toggle the box, so the new state is the inverse of what the
                // box shows; the redraw then displays it. Example: box unchecked, row tapped,
                // entry set to checked, box redrawn checked.
                contact.setCheck(!cb.isChecked());
                stList.get(pos).setCheck(!cb.isChecked());
                notifyDataSetChanged();

            }
        });
    }
    @Override
    public int getItemCount() {
        return stList.size();
    }

    public List<AttendenceDetailsCL> getStudentist() {
        return stList;
    }
    public ArrayList<AttendenceDetailsCL> getData() {
        return stList;
    }
    public long getItemId(int position) {
        return position;
    }
    /**
     * The held list is replaced, not filled in, so lists returned earlier by getData keep pointing
     * at the old one.
     */
    public void updateList(ArrayList<AttendenceDetailsCL> students) {
        this.stList = students;
        notifyDataSetChanged();
    }
}
