package com.pelravex.lokmanya_shikshan_sansatha_9224447752.POJO;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * One message: an SMS inbox entry (Title "1" attendance, "2" general, Message, Date), a school
 * notification (Messages, Dates, PhotoName, SenderName), or a pushed message ("title", "msg").
 */
public class SmsPOJO {
	/**
	 * Gson reads either "Title" or "title" into this field, but writes it out as "Title".
	 */
	@SerializedName(value = "Title", alternate = {"title"})
	String Title;
	/**
	 * Gson reads either "Message" or "msg" here, and writes "Message".
	 */
	@SerializedName(value = "Message", alternate = {"msg"})
	String Message;
	Date Date;
	/**
	 * Dates and Messages are separate fields from Date and Message, with their own JSON names.
	 */
	String Dates;
	String Messages;
	// "_" is the app's mark of a message without an attachment.
	String PhotoName = "_";
	String SenderName;

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public Date getDate() {
		return Date;
	}

	public void setDate(Date date) {
		Date = date;
	}

	public String getDates() {
		return Dates;
	}

	public void setDates(String dates) {
		Dates = dates;
	}

	public String getMessages() {
		return Messages;
	}

	public void setMessages(String messages) {
		Messages = messages;
	}

	public String getPhotoName() {
		return PhotoName;
	}

	/**
	 * Passing null replaces the "_" no-attachment mark.
	 */
	public void setPhotoName(String photoName) {
		PhotoName = photoName;
	}

	public String getSenderName() {
		return SenderName;
	}

	public void setSenderName(String senderName) {
		SenderName = senderName;
	}
}
