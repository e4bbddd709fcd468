/*
 * Binds sent-notification ListItem rows to row views and sets what a tap does. A row whose
 * PhotoName is the text "_" or "null" has no attachment, and a tap opens
 * ViewSentNotificationDetails for that message at once. Other rows first offer a choice between
 * the attachment and the details. Names containing ".jpg" open in ZoomInZoomOutActivity, and other
 * files are queued with the system DownloadManager. The inner FtpUrlDownload copies the file named
 * by the static WS.FTPFilePth into the public Pictures folder, over a URL built from
 * WS.FtpDetails1.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.teacherviewsentnotification.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.WS;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.ZoomInZoomOutActivity;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.teacherviewsentnotification.ViewSentNotificationDetails;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.teacherviewsentnotification.model.ListItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class ViewSentNotifListAdapterClass extends BaseAdapter {
    Context ctx;
    /**
     * Set in the download branch from the attachment's full URL.
     */
    Uri downloadUri;
    ArrayList<ListItem> data;
    LayoutInflater lInflater;
    ListItem listItem;
    View view;

    /**
     * Filled by the FtpUrlDownload constructor; FtpIP is then overwritten with the formatted URL.
     */
    String FtpIP;
    String FtpUserID;
    String FtpPassword;

    public ViewSentNotifListAdapterClass(Context context, ArrayList<ListItem> data) {
        ctx = context;
        this.data = data;
        lInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // кол-во элементов
    @Override
    public int getCount() {
        return data.size();
    }

    // элемент по позиции
    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    // id по позиции
    @Override
    public long getItemId(int i) {
        // The position is also the row id.
        return i;
    }

    // пункт списка
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old listener until the matching branch below replaces it.
        view = convertView;
        if (view == null) {
            view = lInflater.inflate(R.layout.view_sent_notif_list_sublyout, parent, false);
        }

        TextView msgTextView = (TextView) view.findViewById(R.id.viewsentmsg);
        msgTextView.setText(data.get(position).getMessageDetails());
        ImageView imageView = (ImageView) view.findViewById(R.id.viewsentattchment);
        TextView notifTime = (TextView) view.findViewById(R.id.viewsentdate);
        notifTime.setText(data.get(position).getDate());
        // These are text values, not null references; either one hides the attachment icon.
        if (data.get(position).getPhotoNamedetails().equals("_") || data.get(position).getPhotoNamedetails().equals("null")) {
            imageView.setVisibility(View.GONE);
            // add OnClickListener for the list item
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // ctx must be an Activity for this cast, because the fragment manager comes
                    // from it.
                    FragmentTransaction ft = ((Activity) ctx).getFragmentManager().beginTransaction();
                    Bundle bundle = new Bundle();
                    bundle.putString("MsgID", data.get(position).getMsgId());
                    bundle.putString("Msg", data.get(position).getMessageDetails());
                    ViewSentNotificationDetails detailsFragment = new ViewSentNotificationDetails();
                    detailsFragment.setArguments(bundle);
                    // Two back stack entries come from one commit: addToBackStack is called twice
                    // on the same transaction.
                    // The list (parent) sits in a layout inside the fragment's root, whose parent
                    // is the container the list fragment was put in.
                    ft.replace(((View) parent.getParent().getParent().getParent()).getId(), detailsFragment).addToBackStack("ViewSentNotificationList");
                    ft.addToBackStack("VIEW_SENT_NOTIFICATION_DETAILS_BACKSTAG");
                    // The commit is applied later on the main thread, so the detail fragment's
                    // onCreateView runs after this returns.
                    ft.commit();
                }
            });
        } else {
            imageView.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View v) {
                    // The array order matches the switch below: index 0 is the attachment, index 1
                    // the details.
                    CharSequence options[] = new CharSequence[]{"Attachment", "Sent Notification Details"};
                    AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                    builder.setTitle("Want To See ???");
                    builder.setItems(options, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.d("value is", String.valueOf(which));
                            switch (which) {
                                case 0:
                                    // A substring test: "a.jpg" opens the zoom viewer, while
                                    // "a.pdf" is downloaded.
                                    if (data.get(position).getPhotoNamedetails().contains(".jpg")) {
                                        Intent imageIntent = new Intent(v.getContext(), ZoomInZoomOutActivity.class);
                                        Log.d("click event", data.get(position).getPhotoNamedetails());
                                        // The viewer gets the full URL, WS.FTPUrl1 followed by the
                                        // stored name.
                                        imageIntent.putExtra("Images", WS.FTPUrl1 + data.get(position).getPhotoNamedetails());
                                        v.getContext().startActivity(imageIntent);
                                    } else {
                                        // The download folder name is the main URL with that
                                        // domain suffix removed, a folder in the public Download
                                        // directory.
                                        String DirectoryName = WS.MainURL.replace(".oasystechnology.online", "");
                                        listItem = new ListItem();
                                        File imageRoot = new File(DirectoryName);
                                        DownloadManager mgr = (DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE);

                                        // Stored in a static field that FtpUrlDownload also reads,
                                        // so it always holds the last attachment tapped.
                                        WS.FTPFilePth = WS.FTPUrl1 + data.get(position).getPhotoNamedetails();

                                        downloadUri = Uri.parse(WS.FTPFilePth);
                                        if (imageRoot.exists()) {
                                        }

                                        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
                                        // Removing the FTPUrl1 prefix gives back the stored name;
                                        // for "r.pdf" the path is FTPUrl1 + "r.pdf" and fileName
                                        // is "r.pdf".
                                        String fileName = WS.FTPFilePth.replace(WS.FTPUrl1, "");
                                        // Allows Wi-Fi or mobile data but not roaming, and saves
                                        // the file as Download/<DirectoryName>/<fileName>.
                                        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI |
                                                DownloadManager.Request.NETWORK_MOBILE)
                                                .setAllowedOverRoaming(false).setTitle("Download")
                                                .setDescription("Download Please Wait...")
                                                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, DirectoryName + File.separator + fileName);

                                        // enqueue returns at once; the system service does the
                                        // transfer and shows it under the title "Download".
                                        mgr.enqueue(request);
                                    }
                                    break;
                                // Opens the same details as a no-attachment row, with the same
                                // arguments, but adds just one back stack entry.
                                case 1:
                                    ViewSentNotificationDetails newFragment = new ViewSentNotificationDetails();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("MsgID", data.get(position).getMsgId());
                                    bundle.putString("Msg", data.get(position).getMessageDetails());
                                    newFragment.setArguments(bundle);
                                    FragmentTransaction transaction = ((Activity) ctx).getFragmentManager().beginTransaction();
                                    // Replaces the list fragment's container, as the
                                    // no-attachment path does.
                                    transaction.replace(((View) parent.getParent().getParent().getParent()).getId(), newFragment);
                                    // The details replace the list's container; this single entry
                                    // lets back return to the list.
                                    transaction.addToBackStack("VIEW_SENT_NOTIFICATION_DETAILS_BACKSTAG");
                                    transaction.commit();
                                    break;
                            }

                        }
                    });
                    builder.show();
                }
            });
        }
        return view;
    }

    /**
     * All the work happens in the constructor: creating an instance downloads the file at once, on
     * the calling thread, and writes the outer class's Ftp fields.
     */
    public class FtpUrlDownload {
        /**
         * Each read moves at most this many bytes.
         */
        private static final int BUFFER_SIZE = 4096;

        public FtpUrlDownload() {
            FtpIP = WS.FtpDetails1.getFTPId();
            FtpUserID = WS.FtpDetails1.getFtpUserId();
            FtpPassword = WS.FtpDetails1.getFtpPassword();

            // The value from getFTPId is used as a format template; its placeholders receive, in
            // order, the user id, the password, port 21 and WS.FTPFilePth.
            FtpIP = String.format(FtpIP, FtpUserID, FtpPassword, 21, WS.FTPFilePth);
            try {
                URL url = new URL(FtpIP);
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
                // Setup the connection with the remote website.
                URLConnection conn = url.openConnection();

                // Get the input stream through URL Connection
                InputStream inputStream = conn.getInputStream();

                // The same folder name as the DownloadManager branch, but placed under the public
                // Pictures directory.
                String DirectoryName = WS.MainURL.replace(".oasystechnology.online", "");
                // The file takes the attachment's name, in a folder named after the directory.
                File imageRoot = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), DirectoryName);
                if (!imageRoot.exists()) {
                    // mkdirs also creates any missing parent folders.
                    imageRoot.mkdirs();
                }

                // open the output stream
                FileOutputStream outputStream = new FileOutputStream(new File(imageRoot, WS.FTPFilePth.replace(WS.FTPUrl1, "")));

                byte[] buffer = new byte[BUFFER_SIZE];
                int bytesRead = -1;
                // read returns -1 at end of stream; a 10000-byte file arrives as 4096, 4096 and
                // 1808 bytes.
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    // Writing only bytesRead bytes keeps stale buffer contents out of the last,
                    // shorter chunk.
                    outputStream.write(buffer, 0, bytesRead);
                }

                // close the stream
                outputStream.close();
                inputStream.close();
                System.out.println("File downloaded");


            } catch (IOException ex) {
                // Any failure to connect, read or write is printed, and the constructor still
                // returns normally.
                ex.printStackTrace();
            }
        }
    }

    class ViewHolder {
        TextView title, notifData, notifTime;
        ImageView attachment_View;
    }
}
