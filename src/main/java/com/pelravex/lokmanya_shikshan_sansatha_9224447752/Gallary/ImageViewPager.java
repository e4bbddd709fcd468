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
 * Full-screen pager for gallery images. The "Images" extra is read as a single string.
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
        adapter = new FullScreenImageAdapter(this, imagePaths);
        viewPager.setAdapter(adapter);
        // indexOf(0) looks for the character with code 0, so the result is -1 unless the string
        // contains that character.
        viewPager.setCurrentItem(image.indexOf(0));
    }
}
