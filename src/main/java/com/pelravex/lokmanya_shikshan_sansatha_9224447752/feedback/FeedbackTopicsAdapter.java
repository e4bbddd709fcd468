/*
 * Turns a list of TopicsVO into spinner rows. getView and getDropDownView both delegate to getRow,
 * so the closed spinner and its open list use the same layout resource and show only the topic
 * name, read from topicsAl by position.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.feedback.model.TopicsVO;

import java.util.ArrayList;

/**
 * Spinner adapter showing each feedback topic's name, both in the closed spinner and in its
 * drop-down.
 */
public class FeedbackTopicsAdapter extends ArrayAdapter<TopicsVO> {
    private Context context;
    private int layoutResourceId;
    private ArrayList<TopicsVO> topicsAl;

    public FeedbackTopicsAdapter(Context context, int layoutResourceId, ArrayList<TopicsVO> topicsAl) {
        super(context, layoutResourceId, topicsAl);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.topicsAl = topicsAl;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getRow(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getRow(position, convertView, parent);
    }

    private View getRow(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A recycled row is reused as it is; otherwise the layout is inflated with attachToRoot
        // false, because the spinner adds the row itself.
        if (row == null) {
            row = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
        }
        // The layout must hold a TextView with id feedback_topic_name, or findViewById returns
        // null and setText throws.
        TextView topicName = (TextView) row.findViewById(R.id.feedback_topic_name);
        topicName.setText(topicsAl.get(position).getTopicName());
        return row;
    }
}
