/*
 * Feeds a list widget with one redeem row per CanteenPojo, reading the list it was given by
 * reference on each count or row request. Rows show the receipt number, total, redeem time,
 * narration, and the redeem date turned from year-first to day-first.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.studentcanteen.canteenadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.ConstatCode.CommonCode;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;

import java.util.ArrayList;

public class RedeemAdapter extends BaseAdapter {

    Context ctx;
    LayoutInflater lInflater;
    ArrayList<CanteenPojo> pojoClasses;


    public RedeemAdapter(Context context, ArrayList<CanteenPojo> pojoClasses) {
        ctx = context;
        this.pojoClasses = pojoClasses;
        lInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // кол-во элементов
    @Override
    public int getCount() {
        return pojoClasses.size();
    }

    // элемент по позиции
    @Override
    public Object getItem(int position) {
        return pojoClasses.get(position);
    }

    // id по позиции
    @Override
    public long getItemId(int position) {
        return position;
    }

    // пункт списка
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call and convertView is ignored.
        View view = lInflater.inflate(R.layout.get_redeem, parent, false);

        TextView ReceiptNo = (TextView) view.findViewById(R.id.ReceiptNo);
        TextView RechargeDate = (TextView) view.findViewById(R.id.RechargeDate);
        TextView RechargeTime = (TextView) view.findViewById(R.id.RechargeTime);
        TextView RechargeAmount = (TextView) view.findViewById(R.id.RechargeAmount);
        TextView Narration = (TextView) view.findViewById(R.id.Narration);

        // The layout's Recharge-named views carry redeem data here: RechargeAmount shows
        // TotalAmount, RechargeTime shows the redeem time and RechargeDate shows the redeem date.
        ReceiptNo.setText("Receipt No : " + pojoClasses.get(position).getReceiptNo());
        RechargeAmount.setText("Total Amount : " + pojoClasses.get(position).getTotalAmount());
        RechargeTime.setText("Redeem Time : " + pojoClasses.get(position).getRedeemTime());
        Narration.setText("Narration : " + pojoClasses.get(position).getNarration());
        // getRedeemDate() needs at least ten characters or substring throws. The leading
        // yyyy-MM-dd part comes back as dd-MM-yyyy.
        String nwDate1 = CommonCode.parseDateToString(CommonCode.parseStringToDate(pojoClasses.get(position).getRedeemDate().substring(0,10),"yyyy-MM-dd"),"dd-MM-yyyy");
        RechargeDate.setText("Redeem Date : "+nwDate1);

        return view;
    }

}
