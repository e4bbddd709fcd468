/*
 * Turns each LibraryPojo in the supplied list into a list row showing name, publisher, opening
 * stock and available stock. The list is kept by reference, not copied, so the count and rows
 * follow that list's contents whenever the ListView asks again.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.parentlibrary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;

import java.util.ArrayList;

public class AvailableBookAdapter extends BaseAdapter {

    Context ctx;
    LayoutInflater lInflater;
    ArrayList<LibraryPojo> objList;

    public AvailableBookAdapter(Context context, ArrayList<LibraryPojo> objList) {
        ctx = context;
        this.objList = objList;
        lInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // кол-во элементов
    @Override
    public int getCount() {
        return objList.size();
    }

    // элемент по позиции
    @Override
    public Object getItem(int position) {
        return objList.get(position);
    }

    // id по позиции
    @Override
    public long getItemId(int position) {
        // Row ids are simply the positions 0 to count-1.
        return position;
    }

    // пункт списка
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call. attachToRoot is false, which leaves adding the
        // row to the ListView.
        View view = lInflater.inflate(R.layout.available_book_sublayout, parent, false);

        // заполняем View в пункте списка данными
        TextView bookname = (TextView) view.findViewById(R.id.bookname1);
        TextView publisher = (TextView) view.findViewById(R.id.publisher1);
        TextView openingstock = (TextView) view.findViewById(R.id.openingstock);
        TextView availablestock = (TextView) view.findViewById(R.id.availablestock);

        // Each label puts a fixed prefix before its value, and the int stocks are joined as
        // decimal text; for example, an available stock of 4 shows "Available Stock : 4".
        bookname.setText("Book Name : " + objList.get(position).getBookname());

        publisher.setText("Publisher : " + objList.get(position).getPublisher());

        openingstock.setText("Opening Stock : " + objList.get(position).getOpeningstock());

        availablestock.setText("Available Stock : " + objList.get(position).getAvailablestock());
        return view;
    }

}
