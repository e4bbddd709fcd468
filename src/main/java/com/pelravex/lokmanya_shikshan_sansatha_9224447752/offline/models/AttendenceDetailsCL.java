/*
 * Maps one attendance row with ORMLite: each annotated field becomes a column of the
 * AttendenceDetails table. status and btnCount carry no annotation and live only in memory.
 * Getters and setters wrap check, the two counts and btnCount.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.offline.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "AttendenceDetails")
public class AttendenceDetailsCL {
    /**
     * generatedId lets the database assign _id on insert, so leave it unset for new rows.
     */
    @DatabaseField(columnName = "_id", generatedId = true)
    public int ID;
    @DatabaseField(columnName = "Date")
    public String date;
    @DatabaseField(columnName = "ClassName")
    public String className;
    @DatabaseField(columnName = "Check")
    public boolean check;
    @DatabaseField(columnName = "StudentName")
    public String studentName;
    @DatabaseField(columnName = "StudentRollNo")
    public String studentRollNo;
    @DatabaseField(columnName = "StudentUniqueID")
    public String studentUniqueID;
    @DatabaseField(columnName = "aCount")
    public int aCount;
    @DatabaseField(columnName = "pCount")
    public int pCount;
    @DatabaseField(columnName = "flag")
    public int flag;
    /**
     * Not persisted: values here are lost when a row is read back from the table.
     */
    public String status;
    public int btnCount;

    public int getBtnCount() {
        return btnCount;
    }

    public void setBtnCount(int btnCount) {
        this.btnCount = btnCount;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getAcount() {
        return aCount;
    }

    public void setAcount(int aCount) {
        this.aCount = aCount;
    }

    public int getPcount() {
        return pCount;
    }

    public void setPcount(int pCount) {
        this.pCount = pCount;
    }
}
