/*
 * A serializable row bean that holds student details, attendance totals kept as text, a selection
 * flag, and book fields (id, name, stock, publisher) with a serial number and a sample string.
 * Every accessor reads or writes its field directly, with no checks or conversion, so unset
 * strings stay null and unset ints stay 0. The selection flag is one field reached through two
 * getter/setter pairs, and both getDivision overloads return the same division value.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.viewattendance.model;

import java.io.Serializable;

public class AttendanceClassListVO implements Serializable {
    /**
     * Date and totals are stored as strings and never parsed here, so any counting or comparison
     * is left to callers.
     */
    private String studentName, studentMobileNumber, studentUniqueId, studentStatus, studentMessage, studentRollNo,
            date, totalAttendence, totalAbsent,
    className,division;
    /**
     * These two have package visibility, so classes in this package can read them without the
     * accessors; NotificationFromatAdapter shows Sample through getSample.
     */
    String publisher,Sample;

    /**
     * Reads the same checkStudentList field as isCheckStudentList, so both always report the same
     * state.
     */
    public boolean isSelected() {
        return checkStudentList;
    }


    /**
     * Primitive ints, so a new object reports 0 for serial number, stock and book id until they
     * are set.
     */
    int SrNo;
    int availablestock;
    int bookid;
    String bookname;


    /**
     * Starts false, so a fresh row is unselected until setSelected or setCheckStudentList changes
     * it.
     */
    private boolean checkStudentList = false;

    public void setSelected(boolean selected) {
        checkStudentList = selected;
    }

    public String getDateForInput() {
        return dateForInput;
    }

    public void setDateForInput(String dateForInput) {
        this.dateForInput = dateForInput;
    }

    /**
     * Kept apart from date: setting one leaves the other unchanged.
     */
    private String dateForInput;

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentMobileNumber() {
        return studentMobileNumber;
    }

    public void setStudentMobileNumber(String studentMobileNumber) {
        this.studentMobileNumber = studentMobileNumber;
    }

    public String getStudentUniqueId() {
        return studentUniqueId;
    }

    public void setStudentUniqueId(String studentUniqueId) {
        this.studentUniqueId = studentUniqueId;
    }

    public String getStudentStatus() {
        return studentStatus;
    }

    public void setStudentStatus(String studentStatus) {
        this.studentStatus = studentStatus;
    }

    public String getStudentMessage() {
        return studentMessage;
    }

    public void setStudentMessage(String studentMessage) {
        this.studentMessage = studentMessage;
    }

    public String getStudentRollNo() {
        return studentRollNo;
    }

    public void setStudentRollNo(String studentRollNo) {
        this.studentRollNo = studentRollNo;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTotalAttendence() {
        return totalAttendence;
    }

    public void setTotalAttendence(String totalAttendence) {
        this.totalAttendence = totalAttendence;
    }

    public String getTotalAbsent() {
        return totalAbsent;
    }

    public void setTotalAbsent(String totalAbsent) {
        this.totalAbsent = totalAbsent;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * Returns the same division as getDivision(); the argument has no effect on the result.
     */
    public String getDivision(String d) {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }



    public int getAvailablestock() {
        return availablestock;
    }

    public void setAvailablestock(int availablestock){
        this.availablestock=availablestock;
    }

    public int getBookid() {
        return bookid;
    }

    public void setBookid(int bookid) {
        this.bookid = bookid;
    }

    public String getBookname() {
        return bookname;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }




    public boolean isCheckStudentList() {
        return checkStudentList;
    }

    /**
     * Writes the same field as setSelected, so whichever of the two runs last decides the
     * selection.
     */
    public void setCheckStudentList(boolean checkStudentList) {
        this.checkStudentList = checkStudentList;
    }


    public String getDivision() {
        return this.division;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getSample() {
        return Sample;
    }

    public void setSample(String sample) {
        Sample = sample;
    }



    public int getSrNo() {
        return SrNo;
    }

    public void setSrNo(int srNo){
        SrNo=srNo;
    }

}
