/*
 * Full-screen viewer for one image whose URL comes in the Images intent extra; Picasso loads it
 * with placeholder and error drawables, and the previous and next buttons are hidden. The download
 * button builds a save path under the public Downloads folder from the host name and the image's
 * file part, checks it with isWithinDirectory, and only then hands the URL to the system
 * DownloadManager.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;

public class ZoomInZoomOutActivity extends Activity {

    ImageView imageView;
    Intent imageIntent;
    String image,URL,URL1,FtpIP,FtpUserID,FtpPassword,DirectoryName;
    Button prevoius, next,download;
    Uri downloadUri;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zoomable_image_activity);
        imageIntent = getIntent();
        image = imageIntent.getStringExtra("Images");
        imageView = (ImageView) findViewById(R.id.zooimageView);
        download = (Button)findViewById(R.id.down);
        prevoius = (Button)findViewById(R.id.pre);
        prevoius.setVisibility(View.GONE);
        next = (Button)findViewById(R.id.next);
        next.setVisibility(View.GONE);
        Picasso.with(this)
                .load(image)
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.error)
                .into(imageView);
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Directory name is the host without its domain suffix
               DirectoryName = WS.MainURL.replace(".vendorhost.example","");
                File imageRoot = new File(DirectoryName);
                 DownloadManager mgr = (DownloadManager) getApplicationContext()
                        .getSystemService(Context.DOWNLOAD_SERVICE);
                downloadUri = Uri.parse(image);
                if (imageRoot.exists()) {
                } else {
                }
                DownloadManager.Request request = new DownloadManager.Request(
                        downloadUri);
                URL1 = image.replace(WS.FTPUrl1,"");
                // A name that resolves outside the folder, such as ../a.jpg, is rejected and
                // nothing is enqueued.
                if (!isWithinDirectory(DirectoryName, URL1)) {
                    return;
                }
                // Allows Wi-Fi and mobile data but not roaming, and saves to
                // Downloads/DirectoryName/URL1, e.g. Downloads/schoolportal/a.jpg with the default
                // host.
                request.setAllowedNetworkTypes(
                        DownloadManager.Request.NETWORK_WIFI
                                | DownloadManager.Request.NETWORK_MOBILE)
                        .setAllowedOverRoaming(false).setTitle("Download")
                        .setDescription("Download Please Wait...")
                        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, DirectoryName + File.separator + URL1);

                mgr.enqueue(request);

            }
        });

    }

    /**
     * Both paths are made canonical, resolved against the working directory because base is
     * relative, so dot segments collapse before comparing. The child must start with base plus a
     * separator and be longer than that prefix, which rejects base itself and siblings such as
     * schoolportal2; an IOException counts as outside.
     */
    private static boolean isWithinDirectory(String base, String child) {
        try {
            String basePath = new File(base).getCanonicalPath();
            String childPath = new File(base, child).getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return childPath.startsWith(prefix) && childPath.length() > prefix.length();
        } catch (IOException e) {
            return false;
        }
    }





}
