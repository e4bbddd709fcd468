package com.pelravex.lokmanya_shikshan_sansatha_9224447752.Gallary.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.Gallary.ZoomInZoomOutActivity1;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.Gallary.model.GridItem;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Thumbnail grid of one album, over the album grid's data. Tapping a thumbnail opens
 * ZoomInZoomOutActivity1 with the whole URL list and the tapped position.
 */
public class GridViewAdapter1 extends GridViewAdapter {
    private ArrayList<String> imageURLList;

    /** The answer's array is not needed: the grid items and the URL list hold what is shown. */
    public GridViewAdapter1(Context mContext, int layoutResourceId, ArrayList<GridItem> mGridData, JSONArray array, ArrayList<String> imageURLList) {
        super(mContext, layoutResourceId, mGridData);
        this.imageURLList = imageURLList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(mContext).inflate(layoutResourceId, parent, false);
        }
        // This layout needs album_image. The parent's title view is not used here.
        ImageView imageView = (ImageView) row.findViewById(R.id.album_image);
        Picasso.with(mContext).load(mGridData.get(position).getImage()).placeholder(R.drawable.placeholder).error(R.drawable.error).into(imageView);

        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ZoomInZoomOutActivity1.class);
                // position indexes mGridData, so imageURLList must be in the same order for the
                // viewer to open the tapped image.
                intent.putStringArrayListExtra("Images", imageURLList);
                // The key is spelled as it stands, and the viewer must read the same key.
                intent.putExtra("ImagesPostilion", position);
                mContext.startActivity(intent);
            }
        });
        return row;
    }
}
