/*
 * Uploads a student's profile picture to an FTPS server on a background thread and reports the
 * outcome through a Handler. doFileUpload starts the thread, which calls sendFileViaFTP with the
 * host and credentials copied into fields when the object was created, then sends message 1 on
 * success or 0 on failure. sendFileViaFTP reads the image from the path in Constants.imageURL and
 * stores it under /ProfilePic, named by the current student's unique ID. convertBitmapToString
 * turns a bitmap into Base64 text.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.studentprofiledetails;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.WS;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.ftp.FTPSClient;
import org.apache.commons.net.util.TrustManagerUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UploadImageApacheHttp {
    public static final String TAG = "Upload Image Apache";
    String FtpIP = WS.FtpDetails1.getFTPId();
    String FtpUserID = WS.FtpDetails1.getFtpUserId();
    String FtpPassword = WS.FtpDetails1.getFtpPassword();
    /**
     * Method to upload small size image to server
     * @param url unused
     * @param bmp Bitmap version of image
     * @param handler Handler allow communication across different threads
     */
    
    public void doFileUpload(final String url, final Bitmap bmp, final Handler handler) {	    



        // Network work runs off the calling thread; results come back only as empty messages whose
        // what is 1 or 0, so the handler must be bound to whichever thread should react.
        Thread t = new Thread (new Runnable() {
            public void run() {
                Log.i(TAG, "Starting Upload...");

                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();


                //Check if bitmap is null before building the parameters
                if(bmp!= null) {
                    nameValuePairs.add(new BasicNameValuePair("byteArrayIn",convertBitmapToString(bmp)));
                }else{
                    nameValuePairs.add(new BasicNameValuePair("byteArrayIn","")); //Empty message
                }
                try{
                    boolean sent = sendFileViaFTP(FtpIP, FtpUserID, FtpPassword, FTP.DEFAULT_PORT);


                    //Send response flag to target handler
                    handler.sendEmptyMessage(sent ? 1 : 0);
                }catch(Exception e){
                    System.out.println("Error in http connection "+e.toString());
                    handler.sendEmptyMessage(0);
                }
            }
        });
        t.start();        
    }
    
    
    /**
     * Method to convert bitmap to string
     * @param bmp incoming bitmap to be convert
     * @return String version of incoming bitmap
     */
    public String convertBitmapToString(Bitmap bmp) {

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 90 has no effect on the output bytes.
        bmp.compress(Bitmap.CompressFormat.PNG, 90, stream);
        byte[] byteArrayIn = stream.toByteArray();
        return Base64.encodeBytes(byteArrayIn);
    }

    public boolean sendFileViaFTP(String host,String username,String password,int port) {
        FTPSClient mFTPClient;
        try{
            mFTPClient = new FTPSClient();
            // Uses the default trust store and endpoint checking, so the server certificate must
            // chain to a trusted root and match the host name.
            mFTPClient.setTrustManager(TrustManagerUtils.getDefaultTrustManager(null));
            mFTPClient.setEndpointCheckingEnabled(true);
            mFTPClient.connect(host,port);
            // Any reply other than a positive completion after connecting ends in false without
            // logging in.
            if (FTPReply.isPositiveCompletion(mFTPClient.getReplyCode())) {

                boolean success = mFTPClient.login(username, password);
                // PBSZ 0 followed by PROT P asks for an encrypted data channel, and PBSZ must come
                // before PROT; binary mode keeps the image bytes unchanged in transfer.
                mFTPClient.execPBSZ(0);
                mFTPClient.execPROT("P");
                mFTPClient.setFileType(FTP.BINARY_FILE_TYPE);
                mFTPClient.enterLocalPassiveMode();
                // With an empty path no file is sent and the login result is returned; otherwise
                // the store result replaces it. For a student ID of 42 the remote name is
                // /ProfilePic/42.jpg.
                if (Constants.imageURL.length()!=0) {
                    InputStream ipStream = new FileInputStream(Constants.imageURL);
                    BufferedInputStream buffIn = new BufferedInputStream(new FileInputStream(Constants.imageURL));
                    success = mFTPClient.storeFile("/ProfilePic/"+StudentProfileDetailsActivity.obStudentProfileDetailsActivity.stdUniqueID+".jpg", buffIn);

                }
                return success;
            }
        } catch (Exception e) {
            Log.d(TAG, "Error: could not connect to host " + host );
        }

        return false;
    }


}
