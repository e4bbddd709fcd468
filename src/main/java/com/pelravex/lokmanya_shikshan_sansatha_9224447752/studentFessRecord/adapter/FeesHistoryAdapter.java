/*
 * Feeds a ListView with fee receipts. Each FeesPojo in the supplied list becomes one row showing
 * the receipt number, receipt date, total amount and paid amount. The list is kept by reference,
 * so the count and the rows follow whatever it holds when the ListView asks.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.studentFessRecord.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.POJO.FeesPojo;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;

import java.util.ArrayList;

public class FeesHistoryAdapter extends BaseAdapter {
    Context ctx;
    LayoutInflater lInflater;
    ArrayList<FeesPojo> pojoClasses;

    public FeesHistoryAdapter(Context context, ArrayList<FeesPojo> products) {
        ctx = context;
        pojoClasses = products;
        // The inflater is looked up once from the context and then reused for every row.
        lInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        // Row ids are simply positions, so an id changes if the list is reordered.
        return position;
    }

    // пункт списка
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = lInflater.inflate(R.layout.get_fees_history_sublayout,parent,false);

        TextView ReceiptNo=(TextView)view.findViewById(R.id.ReceiptNo);
        TextView ReceiptDate=(TextView)view.findViewById(R.id.ReceiptDate);
        TextView TotAmount=(TextView)view.findViewById(R.id.TotAmount);
        TextView AmountPaid=(TextView)view.findViewById(R.id.AmountPaid);


        // Each value is joined to its label by string concatenation, so it appears exactly as its
        // toString gives it.
        ReceiptNo.setText("Receipt No.  : "+pojoClasses.get(position).getReceiptNo());
        TotAmount.setText("Total Amt : "+pojoClasses.get(position).getTotAmount());
        AmountPaid.setText("Paid Amt : "+pojoClasses.get(position).getAmountPaid());

       // Only characters 0 to 9 of the date are kept, which drops anything after the tenth
       // character, such as a time part. A null date, or one shorter than ten characters, throws
       // here.
       String nwDate=pojoClasses.get(position).getReceiptDate().substring(0,10);
       ReceiptDate.setText("Receipt Date: "+nwDate);

       return view;
    }

}
