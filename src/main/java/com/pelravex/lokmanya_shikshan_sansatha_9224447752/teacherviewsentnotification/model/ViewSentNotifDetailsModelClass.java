/*
 * Holds one recipient row of a sent notification: the student, the roll number, the parent mobile,
 * the message and its date, and whether and when the message was seen. Every value, including seen
 * and the seen date and time, is kept as a plain string exactly as set, with no parsing, defaults
 * or checks, so unset fields read back as null.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.teacherviewsentnotification.model;

public class ViewSentNotifDetailsModelClass {

    String RollNo;

    String MsgId;

    String stdName;

    /**
     * Kept as text, so any yes/no meaning depends on the string the caller stores; nothing here
     * converts it.
     */
    String seen;

    /**
     * The seen date and seen time are separate strings; nothing here joins, formats or orders
     * them.
     */
    String SeenOnDate;

    String SeenOnTime;

    String NotificationSent;

    String parentMob;

    String stdID;

    String Msg;
    String Date;

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public String getStdID() {
        return stdID;
    }

    public void setStdID(String stdID) {
        this.stdID = stdID;
    }

    public String getParentMob() {
        return parentMob;
    }

    public void setParentMob(String parentMob) {
        this.parentMob = parentMob;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getRollNo() {
        return RollNo;
    }

    public void setRollNo(String rollNo) {
        RollNo = rollNo;
    }

    public String getMsgId() {
        return MsgId;
    }

    public void setMsgId(String msgId) {
        MsgId = msgId;
    }

    public String getStdName() {
        return stdName;
    }

    public void setStdName(String stdName) {
        this.stdName = stdName;
    }

    public String getSeen() {
        return seen;
    }

    public void setSeen(String seen) {
        this.seen = seen;
    }

    public String getSeenOnDate() {
        return SeenOnDate;
    }

    public void setSeenOnDate(String seenOnDate) {
        SeenOnDate = seenOnDate;
    }

    public String getSeenOnTime() {
        return SeenOnTime;
    }

    public void setSeenOnTime(String seenOnTime) {
        SeenOnTime = seenOnTime;
    }

    public String getNotificationSent() {
        return NotificationSent;
    }

    public void setNotificationSent(String notificationSent) {
        NotificationSent = notificationSent;
    }
}
