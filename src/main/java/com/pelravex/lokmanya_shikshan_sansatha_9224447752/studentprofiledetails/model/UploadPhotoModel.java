/*
 * Wraps a single extra-information string with a getter and setter; it stays null until set.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.studentprofiledetails.model;

public class UploadPhotoModel {

    String ExtraInformation;

    public String getExtraInformation() {
        return ExtraInformation;
    }

    public void setExtraInformation(String extraInformation) {
        ExtraInformation = extraInformation;
    }
}
