package com.pelravex.lokmanya_shikshan_sansatha_9224447752.Gallary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.Gallary.adapter.FullScreenImageAdapter;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.Gallary.model.GridItem;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;

import java.util.ArrayList;

/**
 * Full-screen pager over the open album's images (ImageActivity1.mGridData). The "Images" extra
 * is the URL of the image to open at.
 */
public class ImageViewPager extends Activity {
    String image;
    Intent imageIntent;
    private ViewPager viewPager;
    private FullScreenImageAdapter adapter;
    private ArrayList<GridItem> imagePaths;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_view_pager);
        viewPager = (ViewPager) findViewById(R.id.pager);

        imageIntent=getIntent();
        image=imageIntent.getStringExtra("Images");
        imagePaths = ImageActivity1.mGridData;
        adapter = new FullScreenImageAdapter(this, imagePaths);
        viewPager.setAdapter(adapter);
        // Opens at the grid item whose URL is the chosen image.
        for (int i = 0; i < imagePaths.size(); i++) {
            if (imagePaths.get(i).getImage().equals(image)) {
                viewPager.setCurrentItem(i);
            }
        }
    }
}
