package com.pelravex.lokmanya_shikshan_sansatha_9224447752.ConstatCode;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers shared by the screens: logging, the network check and date conversions.
 */
public class CommonCode {

    private static final String TAG = "SchoolApp";

    /**
     * Logs at debug level under one tag. String.valueOf turns a null message into the text "null".
     */
    public static void logWritter(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    /**
     * True only when there is an active network that reports itself connected. A missing service
     * or no active network gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Returns null when the text is null or does not match the pattern.
     */
    public static Date parseStringToDate(String text, String pattern) {
        try {
            // Locale.US keeps month names and digits the same whatever the device language is.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            // Non-lenient parsing rejects out-of-range fields. For example, day 31 in a 30-day
            // month returns null instead of rolling into the next month.
            format.setLenient(false);
            return format.parse(text);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null when the date is null.
     */
    public static String parseDateToString(Date date, String pattern) {
        if (date == null) {
            return null;
        }
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /**
     * A value for a request's query string, URL-encoded as UTF-8.
     */
    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
