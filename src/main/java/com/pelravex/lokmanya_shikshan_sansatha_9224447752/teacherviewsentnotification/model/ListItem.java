/*
 * Plain holder for one sent-notification list entry: five string fields, each set and read through
 * its own getter and setter with no checks, so any field reads back null until its setter runs.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.teacherviewsentnotification.model;

public class ListItem {
    /**
     * These fields are package-private, so code in this package can read or write them directly
     * without the getters and setters.
     */
    String Date,PhotoNamedetails,messageDetails,numbersdetails,MsgId;

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getPhotoNamedetails() {
        return PhotoNamedetails;
    }

    public void setPhotoNamedetails(String photoNamedetails) {
        PhotoNamedetails = photoNamedetails;
    }

    public String getMessageDetails() {
        return messageDetails;
    }

    public void setMessageDetails(String messageDetails) {
        this.messageDetails = messageDetails;
    }

    public String getNumbersdetails() {
        return numbersdetails;
    }

    public void setNumbersdetails(String numbersdetails) {
        this.numbersdetails = numbersdetails;
    }

    public String getMsgId() {
        return MsgId;
    }

    public void setMsgId(String msgId) {
        MsgId = msgId;
    }
}
