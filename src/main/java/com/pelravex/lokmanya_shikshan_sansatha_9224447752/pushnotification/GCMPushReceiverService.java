/*
 * Handles each incoming push payload. It first shows a notification with text taken from the "msg"
 * key of the JSON in the "message" extra. It then broadcasts the raw payload locally under
 * WS.NEWSMS. Finally it uses the payload's title to remove a session cache entry keyed by the
 * stored user's first student. Each step is wrapped separately, so a parse failure in one step
 * does not stop the steps before it.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.pushnotification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.ConstatCode.SessionData;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.Navigation;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.POJO.SmsPOJO;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.POJO.UserPojo;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.WS;
import com.google.android.gms.gcm.GcmListenerService;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows each incoming push as a notification, hands a JSON message on to the open lists, then may
 * clear a cached list for the first student of the stored user.
 */
public class GCMPushReceiverService extends GcmListenerService {

    /**
     * Rebuilt on every message before any other step reads it.
     */
    SessionData sessionData;

    @Override
    public void onMessageReceived(String from, Bundle data) {
        sessionData=new SessionData(this);
        // Stays empty if the payload is not valid JSON or has no "msg" key, and the notification
        // then shows empty text.
        String messageNew = "";
        String message = data.getString("message");
        try {
            JSONObject jb=new JSONObject(message);
             messageNew= jb.getString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("AJ", "From: " + data);
        Log.d("AJ", "Message: " + message);
        // The title argument is always "1", so every push notification gets the "Lokmanya Shikshan
        // Sanstha" heading.
        showNotificationWithImage("New Message", "1", messageNew);
        try{
            // The same payload is parsed a second time with Gson; the resulting title decides
            // which cache entry is removed below.
            SmsPOJO sms = new Gson().fromJson(message,SmsPOJO.class);
            // Hands the message on to the list that is open (SMSList, MainActivity,
            // ParentViewNotificationFragment, ViewAnnouncmentFragment), which puts it at the top.
            Intent newSms = new Intent(WS.NEWSMS);
            newSms.putExtra("type", WS.NEWSMS);
            newSms.putExtra("value", message);
            LocalBroadcastManager.getInstance(this).sendBroadcast(newSms);
            // Reads the logged-in user from the session. If it is missing or has no students, the
            // lines below throw and the catch stops the cleanup, but the broadcast has already
            // been sent.
            UserPojo user = new Gson().fromJson(sessionData.getObjectAsString(WS.UserPojo),UserPojo.class);
            // A title of 1 removes the key stdUnique+WS.DAILY for the first student only; 2
            // removes stdUnique+WS.GENERAL; any other number removes nothing; a non-numeric title
            // throws NumberFormatException, which the catch below absorbs.
            if(Integer.parseInt(sms.getTitle()) == 1){
                sessionData.removeObject(user.getStudentPojos().get(0).getStdUnique() + WS.DAILY);
            }else if(Integer.parseInt(sms.getTitle()) == 2){
                sessionData.removeObject(user.getStudentPojos().get(0).getStdUnique() + WS.GENERAL);
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }


    /**
     * Maps the title "1" to the school-name heading and "2" to "General". Any other numeric string
     * is shown as given, and a non-numeric one throws NumberFormatException from here because this
     * method has no catch.
     */
    public void showNotificationWithImage(String Message, String title,   String text){

     if(Integer.parseInt(title) == 1)
       title = "Lokmanya Shikshan Sanstha";
     else if(Integer.parseInt(title) == 2)
        title = "General";

     Intent intent = new Intent(this, Navigation.class);

        // REORDER_TO_FRONT brings an existing Navigation activity forward instead of stacking a
        // new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Request code 0 and flags 0 make every notification reuse the same PendingIntent.
        PendingIntent pi = PendingIntent.getActivity(this, 0, intent, 0);

        Resources res = getResources();
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notification = new NotificationCompat.Builder(this);
        notification.setSmallIcon(R.drawable.sicon)
                 .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.sicon))
                .setColor(getResources().getColor(R.color.colorPrimary))
               .setContentTitle(title)
                .setContentIntent(pi)
                 .setContentText(text)
                .setDefaults(Notification.DEFAULT_ALL)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text)).setVibrate(new long[] { 1000, 1000, 1000, 1000, 1000 })
                .setPriority(Notification.PRIORITY_HIGH);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);
        // The fixed id 0 makes each new notification replace the previous one, so only the latest
        // message stays visible.
        notificationManager.notify(0, notification.build());


    }
}
