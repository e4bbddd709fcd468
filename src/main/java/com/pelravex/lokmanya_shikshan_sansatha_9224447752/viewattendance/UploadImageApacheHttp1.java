/*
 * Uploads an image file to an FTPS server on a background thread and reports the outcome to a
 * Handler. doFileUpload starts the thread, which calls sendFileViaFTP with the host and login read
 * from WS.FtpDetails1 when the instance was created. It then sends message 1 on success, or 0 on
 * failure or on an exception. The file read is the local path in Constants.imageURL, stored under
 * /NotificationPic/ with the name in SendNotificationFragment.PhotoName, so both must be set
 * before the upload starts.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.viewattendance;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.WS;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.studentprofiledetails.Base64;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.studentprofiledetails.Constants;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.util.ArrayList;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.ftp.FTPSClient;
import org.apache.commons.net.util.TrustManagerUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@SuppressWarnings("deprecation")
public class UploadImageApacheHttp1 {
    public static final String TAG = "Upload Image Apache";
    /**
     * Read once, when the instance is constructed; later changes to WS.FtpDetails1 are not seen by
     * an existing instance.
     */
    String FtpIP = WS.FtpDetails1.getFTPId();
    String FtpUserID = WS.FtpDetails1.getFtpUserId();
    String FtpPassword = WS.FtpDetails1.getFtpPassword();

    /**
     * Returns at once; the result reaches rHandler later, so callers must not assume the upload is
     * finished when this method returns.
     */
    public void doFileUpload (final String url, final Bitmap bmp, final Handler rHandler){
        // Uploads on a background thread and reports 1 (done) or 0 (error) to the handler
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "Starting Upload...");

                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                if(bmp != null)
                {
                    nameValuePairs.add(new BasicNameValuePair("byteArrayIn", convertBitmapToString(bmp)));
                }
                else
                {
                    nameValuePairs.add(new BasicNameValuePair("byteArrayIn", ""));
                }
                try {
                    // FTP.DEFAULT_PORT is the standard FTP control port, 21.
                    boolean sent = sendFileViaFTP(FtpIP, FtpUserID, FtpPassword, FTP.DEFAULT_PORT);

                    rHandler.sendEmptyMessage(sent ? 1 : 0);
                } catch (Exception e) {
                    System.out.println(("Error in http connection " + e.toString()));
                    rHandler.sendEmptyMessage(0);
                }
            }
        });

        t.start();
    }

    public String convertBitmapToString(Bitmap bmp)
    {
        //---------Byte Array to String----------
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value 90; the bytes are then
        // Base64-encoded into a single string.
        bmp.compress(Bitmap.CompressFormat.PNG, 90, stream);
        byte[] byteArrayIn = stream.toByteArray();
        return Base64.encodeBytes(byteArrayIn);
    }

    public boolean sendFileViaFTP(String FTP_HOST, String FTP_USER, String FTP_PASS, int PORT) {
        try {
            FTPSClient mFTPClient = new FTPSClient();
            mFTPClient.setTrustManager(TrustManagerUtils.getDefaultTrustManager(null));
            // Turns on checking that the server's certificate matches the host name it was reached
            // by.
            mFTPClient.setEndpointCheckingEnabled(true);

            // connecting to the host
            mFTPClient.connect(FTP_HOST,PORT);
            // now check the reply code, if positive mean connection success
            if(FTPReply.isPositiveCompletion(mFTPClient.getReplyCode())) {

                // login using username & password
                boolean flag = mFTPClient.login(FTP_USER, FTP_PASS);
                // PBSZ 0 followed by PROT P asks the server to protect the data channel as well,
                // so the file transfer is encrypted like the control channel.
                mFTPClient.execPBSZ(0);
                mFTPClient.execPROT("P");

                /*
                 * Set File Transfer Mode
                 *
                 * BINARY_FILE_TYPE avoids corruption when transferring images.
                 */
                mFTPClient.setFileType(FTP.BINARY_FILE_TYPE);
                // In passive mode the client opens the data connection to the server.
                mFTPClient.enterLocalPassiveMode();

                String ProfilePhotoPathss = Constants.imageURL;

                // With an empty path nothing is stored, and the result is the login result alone.
                if(ProfilePhotoPathss.length()!=0){
                    FileInputStream fis = new FileInputStream(ProfilePhotoPathss);
                    BufferedInputStream buffIn = new BufferedInputStream(new FileInputStream(ProfilePhotoPathss));
                    flag = mFTPClient.storeFile(
                            "/NotificationPic/" + "" + SendNotificationFragment.PhotoName+"",
                            buffIn);
                }
                // When a file was stored, the result is storeFile's outcome, which replaces the
                // login result.
                return flag;
            }
        }
        catch (Exception e) {
            // Any exception in these steps, including a missing local file, ends here, and the
            // method returns false.
            Log.d(TAG, "Error: could not connect to host " + FTP_HOST );
        }
        return false;
    }

}
