/*
 * Renders each pending-return LibraryPojo as a row with name, quantity, publisher, issue date and
 * time, and expected return date. Both dates are taken from their leading yyyy-MM-dd part and
 * turned into dd-MM-yyyy through CommonCode helpers before display.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.parentlibrary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.ConstatCode.CommonCode;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;

import java.util.ArrayList;

public class BookReturnAdapter extends BaseAdapter {
    Context ctx;
    LayoutInflater lInflater;
    ArrayList<LibraryPojo> objBookListGetSets;

    public BookReturnAdapter(Context context, ArrayList<LibraryPojo> objBookListGetSets) {
        ctx = context;
        this.objBookListGetSets = objBookListGetSets;
        lInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // кол-во элементов
    @Override
    public int getCount() {
        return objBookListGetSets.size();
    }

    // элемент по позиции
    @Override
    public Object getItem(int position) {
        return objBookListGetSets.get(position);
    }

    // id по позиции
    @Override
    public long getItemId(int position) {
        return position;
    }

    // пункт списка
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated for each call and is not attached to parent.
        View view = lInflater.inflate(R.layout.book_list, parent, false);

        // заполняем View в пункте списка данными
        TextView bookName = (TextView) view.findViewById(R.id.bookname);
        TextView expectedreturndate = (TextView) view.findViewById(R.id.expectedreturndate);
        TextView issueQty = (TextView) view.findViewById(R.id.issueQty);
        TextView issueDate = (TextView) view.findViewById(R.id.issueDate);
        TextView publisher = (TextView) view.findViewById(R.id.publisher);

        bookName.setText("Book Name : " + objBookListGetSets.get(position).getBookname());

        issueQty.setText("Qty : " + objBookListGetSets.get(position).getIssueQty());

        publisher.setText("Publisher : " + objBookListGetSets.get(position).getPublisher());

        // Takes the first ten characters, which must be a yyyy-MM-dd date, parses them and writes
        // them again as dd-MM-yyyy. A string shorter than ten characters throws
        // StringIndexOutOfBoundsException, and a null one throws NullPointerException.
        String nwDate1 = CommonCode.parseDateToString(CommonCode.parseStringToDate(objBookListGetSets.get(position).getIssuedate().substring(0, 10), "yyyy-MM-dd"), "dd-MM-yyyy");
        // Joins the reformatted date and the raw issueTime with a hyphen; for example, a
        // dd-MM-yyyy date part and time 10:30 give dd-MM-yyyy-10:30.
        String dateTime = nwDate1 + "-" + objBookListGetSets.get(position).getIssueTime();
        issueDate.setText("Date & Time :" + dateTime);

        // The same ten-character conversion from yyyy-MM-dd to dd-MM-yyyy, applied to the expected
        // return date.
        String nwDate2 = CommonCode.parseDateToString(CommonCode.parseStringToDate(objBookListGetSets.get(position).getExpectedreturndate().substring(0, 10), "yyyy-MM-dd"), "dd-MM-yyyy");

        expectedreturndate.setText("Expected Return Date: " + nwDate2);

        return view;
    }
}
