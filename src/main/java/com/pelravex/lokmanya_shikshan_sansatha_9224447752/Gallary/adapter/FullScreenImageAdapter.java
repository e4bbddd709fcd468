/*
 * Pager adapter giving each GridItem its own page. instantiateItem builds a full-size ImageView,
 * lets Picasso load the item's image URL into it and adds it to the pager; destroyItem takes it
 * out again, and the view itself serves as the page key.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.Gallary.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.Gallary.model.GridItem;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Pages of full-screen images, one per GridItem.
 */
public class FullScreenImageAdapter extends PagerAdapter {
    private Activity _activity;
    private ArrayList<GridItem> _imagePaths;

    public FullScreenImageAdapter(Activity activity, ArrayList<GridItem> imagePaths) {
        this._activity = activity;
        this._imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        return _imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView as the key, so a view matches only its own key
        // object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view for each page, never recycled. Picasso shows the placeholder until the load
        // ends and the error drawable if it fails.
        ImageView imgDisplay = new ImageView(_activity);
        imgDisplay.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imgDisplay.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Picasso.with(_activity).load(_imagePaths.get(position).getImage()).placeholder(R.drawable.placeholder).error(R.drawable.error).into(imgDisplay);
        container.addView(imgDisplay);
        return imgDisplay;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view added in instantiateItem, so pages the pager drops do not pile up in
        // it.
        container.removeView((View) object);
    }
}
