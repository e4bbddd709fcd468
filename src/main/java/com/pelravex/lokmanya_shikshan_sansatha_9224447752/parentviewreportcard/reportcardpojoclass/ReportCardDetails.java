/*
 * Holds one report card row for a student: exam, subject, marks, percentage, grade, status, the
 * student's identity, the parent's mobile number, and the highest percentage and grade. Each
 * accessor only reads or writes its field. Nothing here validates or derives a value, so callers
 * must set every value they need.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.parentviewreportcard.reportcardpojoclass;

public class ReportCardDetails {
    /**
     * Fields are package-private, so code in the same package can read or write them without going
     * through the accessors; examId stays 0 until set.
     */
    int examId;
    /**
     * The three doubles are stored independently and no code here links them: 45 of 50 marks stays
     * paired with whatever Percentage the caller sets, which is 90 only if the caller sets 90.
     */
    double MarksObtained,MarksOutOff,Percentage;
    int subjectID;
    /**
     * The String fields start as null, so callers that build text from an unset value get a null
     * or the text "null".
     */
    String stdUnique,Complaints;
    String Status,Grade;

    /**
     * Returns OverallGrade, which is declared further down; in Java the order of field
     * declarations does not affect which methods can use them.
     */
    public String getOverallGrade() {
        return OverallGrade;
    }

    public void setOverallGrade(String overallGrade) {
        OverallGrade = overallGrade;
    }

    /**
     * OverallGrade and RollNum stay null until their setters run.
     */
    String OverallGrade;
    String RollNum;

    public String getRollNum() {
        return RollNum;
    }

    public void setRollNum(String rollNum) {
        RollNum = rollNum;
    }

    String SubjectName,parentMob,stdName,stdClass,stdDiv;
    /**
     * The field and the method isGradable() share a name, which Java allows because fields and
     * methods have separate namespaces; it is false until setGradable is called.
     */
    boolean isGradable;
    String Examname;
    /**
     * HighestPercent and HighestGrade are kept apart from this row's own Percentage and Grade, and
     * no code here compares the two pairs or keeps them consistent.
     */
    double HighestPercent;
    String HighestGrade;

    public double getMarksObtained() {
        return MarksObtained;
    }

    public void setMarksObtained(double marksObtained) {
        MarksObtained = marksObtained;
    }

    public int getExamId() {
        return examId;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    public String getStdUnique() {
        return stdUnique;
    }

    public void setStdUnique(String stdUnique) {
        this.stdUnique = stdUnique;
    }

    public double getPercentage() {
        return Percentage;
    }

    public void setPercentage(double percentage) {
        Percentage = percentage;
    }

    public String getComplaints() {
        return Complaints;
    }

    public void setComplaints(String complaints) {
        Complaints = complaints;
    }

    public String getStdName() {
        return stdName;
    }

    public void setStdName(String stdName) {
        this.stdName = stdName;
    }

    public String getStdClass() {
        return stdClass;
    }

    public void setStdClass(String stdClass) {
        this.stdClass = stdClass;
    }

    public String getStdDiv() {
        return stdDiv;
    }

    public void setStdDiv(String stdDiv) {
        this.stdDiv = stdDiv;
    }

    public String getParentMob() {
        return parentMob;
    }

    public void setParentMob(String parentMob) {
        this.parentMob = parentMob;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    public int getSubjectID() {
        return subjectID;
    }

    public void setSubjectID(int subjectID) {
        this.subjectID = subjectID;
    }

    public double getMarksOutOff() {
        return MarksOutOff;
    }

    public void setMarksOutOff(double marksOutOff) {
        MarksOutOff = marksOutOff;
    }

    public String getGrade() {
        return Grade;
    }

    public void setGrade(String grade) {
        Grade = grade;
    }

    /**
     * Reads the boolean field of the same name; setGradable below writes it.
     */
    public boolean isGradable() {
        return isGradable;
    }

    public void setGradable(boolean gradable) {
        isGradable = gradable;
    }

    public String getExamname() {
        return Examname;
    }

    public void setExamname(String examname) {
        Examname = examname;
    }

    public double getHighestPercent() {
        return HighestPercent;
    }

    public void setHighestPercent(double highestPercent) {
        HighestPercent = highestPercent;
    }

    public String getHighestGrade() {
        return HighestGrade;
    }

    public void setHighestGrade(String highestGrade) {
        HighestGrade = highestGrade;
    }
}
