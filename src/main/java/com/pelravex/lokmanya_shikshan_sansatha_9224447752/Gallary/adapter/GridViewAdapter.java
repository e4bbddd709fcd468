/*
 * Feeds an album grid from a list of GridItems: each cell shows the last path part of the album
 * name and loads the cover with Picasso. A tap opens ImageActivity1 with the full album name, in a
 * fragment transaction put on the back stack. The container to replace is found by climbing the
 * grid's parents to the view whose id holds the GallaryActivity fragment, so the adapter works in
 * either host layout without knowing its id.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.Gallary.adapter;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.Gallary.GallaryActivity;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.Gallary.ImageActivity1;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.Gallary.model.GridItem;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Album grid: cover image and album name per cell. Tapping an album replaces the gallery
 * fragment with ImageActivity1 for that album, in whichever container the gallery sits.
 */
public class GridViewAdapter extends BaseAdapter {
    Context mContext;
    int layoutResourceId;
    ArrayList<GridItem> mGridData;

    /**
     * mContext must be an Activity: both the tap handler and getContainerId cast it.
     */
    public GridViewAdapter(Context mContext, int layoutResourceId, ArrayList<GridItem> mGridData) {
        this.mContext = mContext;
        this.layoutResourceId = layoutResourceId;
        this.mGridData = mGridData;
    }

    /**
     * Swaps in a new list reference and redraws the grid.
     */
    public void setGridData(ArrayList<GridItem> mGridData) {
        this.mGridData = mGridData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mGridData.size();
    }

    @Override
    public Object getItem(int position) {
        return mGridData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay with an item across setGridData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        // Reuses a recycled row when one is given. The image, title and click listener are all set
        // again below, so nothing from the row's old item remains.
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(mContext).inflate(layoutResourceId, parent, false);
        }
        ImageView imageView = (ImageView) row.findViewById(R.id.grid_item_image);
        TextView titleTextView = (TextView) row.findViewById(R.id.grid_item_title);

        final GridItem item = mGridData.get(position);
        // AlbumName holds FEED_URL + album, so its last path segment is the album's name
        String[] parts = item.getAlbumName().split("/");
        // split drops trailing empty strings, so names ending "/Sports" and "/Sports/" both show
        // "Sports"; a name with no slash is shown whole.
        titleTextView.setText(parts[parts.length - 1]);
        Picasso.with(mContext).load(item.getAlbum()).placeholder(R.drawable.placeholder).error(R.drawable.error).into(imageView);

        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The full album name, not the shortened title, is passed on.
                bundle.putString("AlbumName", item.getAlbumName());
                ImageActivity1 objImageActivity1 = new ImageActivity1();
                objImageActivity1.setArguments(bundle);
                FragmentTransaction ft = ((Activity) mContext).getFragmentManager().beginTransaction();
                ft.replace(getContainerId(parent), objImageActivity1);
                // Put on the back stack, so Back returns to the album grid instead of leaving the
                // host.
                ft.addToBackStack("IMAGE_ACTIVITY");
                ft.commit();
            }
        });
        return row;
    }

    /**
     * The id of the host container holding the GallaryActivity fragment (R.id.frame or
     * R.id.frame1 depending on the host), found by walking up from the grid.
     */
    private int getContainerId(View view) {
        FragmentManager fm = ((Activity) mContext).getFragmentManager();
        View v = view;
        // The loop stops at the top of the view tree, where the parent is no longer a View. The
        // first ancestor with an id whose fragment is a GallaryActivity wins.
        while (v.getParent() instanceof View) {
            v = (View) v.getParent();
            if (v.getId() != View.NO_ID && fm.findFragmentById(v.getId()) instanceof GallaryActivity) {
                return v.getId();
            }
        }
        // NO_ID is returned when no ancestor holds a GallaryActivity.
        return View.NO_ID;
    }
}
