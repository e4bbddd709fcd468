package com.pelravex.lokmanya_shikshan_sansatha_9224447752.studentprofiledetails;

/**
 * Base64 text of raw bytes, for the image uploads.
 */
public class Base64 {

    public static String encodeBytes(byte[] source) {
        // NO_WRAP leaves out line breaks, so the text is one unbroken line.
        return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
    }
}
