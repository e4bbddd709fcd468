/*
 * Holds two public static strings that any class can read or reassign at run time.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.studentprofiledetails;

public class Constants {
    public static String imageURL = "", pdfURL = "";
}
