package com.pelravex.lokmanya_shikshan_sansatha_9224447752.aboutus;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.WS;

/**
 * About the school: its image, its name and the link to its page (opened by a tap on the link).
 */
public class AboutUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the lookups below. Without it, findViewById finds
        // nothing and the setText calls throw NullPointerException.
        setContentView(R.layout.about_us);
        setTitle("About Us");

        ((ImageView) findViewById(R.id.imageViewSchool)).setImageResource(WS.School_Image);
        ((TextView) findViewById(R.id.textViewSchoolName)).setText(WS.School_Name);
        ((TextView) findViewById(R.id.textViewAboutUrl)).setText(WS.ABOUT_US_URL);
    }
}
