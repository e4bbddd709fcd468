/*
 * Feeds a list widget with one recharge row per CanteenPojo in the given list. The list is held by
 * reference, so the adapter shows whatever the list contains when the widget next asks for the
 * count and rows. Each row shows the receipt number, amount, time, payer and narration as labelled
 * text, plus the recharge date reordered from year-first to day-first.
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

public class RechargeAdapter extends BaseAdapter
    {
        Context ctx;
        LayoutInflater lInflater;
        ArrayList<CanteenPojo> pojoClasses;

        public RechargeAdapter(Context context, ArrayList<CanteenPojo> pojoClasses) {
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
            // The position doubles as the ID, so an ID names a slot in the list, not a particular
            // transaction.
            return position;
        }

        // пункт списка
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is left unused, so nothing from
            // an earlier row carries over.
            View view = lInflater.inflate(R.layout.get_rechage_sublayout, parent, false);

            TextView ReceiptNo = (TextView) view.findViewById(R.id.ReceiptNo);
            TextView RechargeDate = (TextView) view.findViewById(R.id.RechargeDate);
            TextView RechargeTime = (TextView) view.findViewById(R.id.RechargeTime);
            TextView RechargeAmount = (TextView) view.findViewById(R.id.RechargeAmount);
            TextView Paymentby = (TextView) view.findViewById(R.id.Paymentby);
            TextView Narration = (TextView) view.findViewById(R.id.Narration);

                ReceiptNo.setText("Receipt No : " + pojoClasses.get(position).getReceiptNo());
            RechargeAmount.setText("Recharge Amount : " + pojoClasses.get(position).getRechargeAmount());
            RechargeTime.setText("Recharge Time : " + pojoClasses.get(position).getRechargeTime());
            Paymentby.setText("Payment By : " + pojoClasses.get(position).getPaymentby());
            Narration.setText("Narration : " + pojoClasses.get(position).getNarration());
            // getRechargeDate() must be at least ten characters long, otherwise substring throws.
            // Those ten are read with the pattern yyyy-MM-dd and written back with dd-MM-yyyy, so
            // year-month-day becomes day-month-year.
            String nwDate1 = CommonCode.parseDateToString(CommonCode.parseStringToDate(pojoClasses.get(position).getRechargeDate().substring(0,10),"yyyy-MM-dd"),"dd-MM-yyyy");
            RechargeDate.setText("Recharge Date : "+nwDate1);

            return view;
        }


    }
