package com.pelravex.lokmanya_shikshan_sansatha_9224447752.Adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * One plain text row per string, in list order.
 */
public class SingleListAdapter extends ArrayAdapter<String> {

    public SingleListAdapter(Context context, List<String> values) {
        // Each string is one row in the platform's single-line text layout.
        super(context, android.R.layout.simple_list_item_1, values);
    }
}
