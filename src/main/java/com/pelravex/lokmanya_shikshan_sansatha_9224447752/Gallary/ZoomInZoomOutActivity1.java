/*
 * Shows one full-size image from a list of thumbnail URLs passed in "Images", starting at the
 * index in "ImagesPostilion". Each shown URL is the thumbnail URL with "/ThumbnailImages" removed,
 * loaded with Picasso. The next and previous buttons move imagePostion through the list and switch
 * themselves off at the ends. The download button enqueues a DownloadManager request for the image
 * currently shown.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.Gallary;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.WS;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class ZoomInZoomOutActivity1 extends Activity {
    Bitmap bitmap1;
    Context context;
    ImageView imageView;
    Button  download, prevoius,next;
    String URL,URL1,DirectoryName;
    Uri downloadUri;
    /**
     * Index in imageList of the image shown; the buttons keep it within 0 to size-1.
     */
    int imagePostion;
    boolean firstload=true;
     ArrayList<String> imageList;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zoomable_image_activity);
        imageList=new ArrayList<String>();
        Bundle b = getIntent().getExtras();
        // Replaces the empty list above; the extras must contain "Images", or this throws.
        imageList = b.getStringArrayList("Images");
        imagePostion = b.getInt("ImagesPostilion");
        imageView = (ImageView) findViewById(R.id.zooimageView);
        prevoius= (Button) findViewById(R.id.pre);
        download = (Button) findViewById(R.id.down);
        next= (Button) findViewById(R.id.next);
        // The passed index must be within the list.
        URL = imageList.get(imagePostion);
        // Example: ".../Sports/ThumbnailImages/a.jpg" becomes ".../Sports/a.jpg", the full-size
        // image.
        URL=URL.replace("/"+"ThumbnailImages","");
        Picasso.with(ZoomInZoomOutActivity1.this).load(URL).placeholder(R.drawable.placeholder).error(R.drawable.error).into(imageView);
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Folder name taken from WS.MainURL with that host suffix removed.
                    DirectoryName = WS.MainURL.replace(".vendorhost.example", "");
                final File imageRoot = new File(DirectoryName+URL1 );
                DownloadManager mgr = (DownloadManager) getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
                downloadUri = Uri.parse(URL);
                // Path of the image below its album folder; for ".../Sports/a.jpg" with
                // WS.albumName "Sports" this gives "a.jpg". WS.albumName is set by ImageActivity1.
                URL1=URL.replace(WS.FEED_URL+WS.albumName+"/","");
                if (imageRoot.exists()){
                }

                DownloadManager.Request request = new DownloadManager.Request(downloadUri);
                // Allows the download over Wi-Fi or mobile data but not while roaming. The file is
                // saved in a folder named DirectoryName in the public Download directory.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                        .setAllowedOverRoaming(false).setTitle("Download")
                        .setDescription("Download Please Wait...")
                        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, DirectoryName + File.separator + URL1);
                // The system DownloadManager carries out the download, so it runs apart from this
                // activity.
                mgr.enqueue(request);

            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Moves forward only when not at the last item: with 5 images, position 3 becomes
                // 4.
                if(imagePostion<=imageList.size()-2){
                    imagePostion=imagePostion+1;
                    URL = imageList.get(imagePostion);
                }
                // Reaching the last index turns next off.
                if (imagePostion==imageList.size()-1){
                    imagePostion=imageList.size()-1;
                    next.setEnabled(false);
                }
                // After any forward move past 0, previous is on again.
                if (imagePostion>0){
                    prevoius.setEnabled(true);
                }else {
                    prevoius.setEnabled(false);
                }
                // The list holds thumbnail URLs, so each newly picked URL is stripped again before
                // loading.
                URL=URL.replace("/"+"ThumbnailImages","");
                Picasso.with(ZoomInZoomOutActivity1.this).load(URL).placeholder(R.drawable.placeholder).error(R.drawable.error).into(imageView);
            }
        });

        // Starting state: previous is off when the opening image is the first one, and next is
        // off when it is the last one.
        prevoius.setEnabled(imagePostion>0);
        // No next image when the shown one is the last
        if(imagePostion>=imageList.size()-1){
            next.setEnabled(false);
        }

        prevoius.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of next: it steps back only above 0 and turns previous off on reaching 0.
                if(imagePostion>0){
                    imagePostion=imagePostion-1;
                    URL = imageList.get(imagePostion);
                }
                if(imagePostion>0){

                    prevoius.setEnabled(true);
                }else {
                    prevoius.setEnabled(false);
                    imagePostion=0;
                }

                // Leaving the last index turns next back on, e.g. going from 4 to 3 with 5 images.
                if(imagePostion==imageList.size()-1){
                    next.setEnabled(false);

                }
                else {
                    next.setEnabled(true);
                }
                URL=URL.replace("/"+"ThumbnailImages","");
                Picasso.with(ZoomInZoomOutActivity1.this).load(URL).placeholder(R.drawable.placeholder).error(R.drawable.error).into(imageView);



            }
        });
    }
}
