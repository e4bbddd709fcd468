/*
 * Holds a student's category, caste and other supplementary record values as plain strings with
 * matching getters and setters.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.studentprofiledetails.model;

public class ExtraDetailsModel {


    /**
     * Fields are public, so callers may bypass the accessors; no setter validates, converts or
     * trims, and an unset field reads as null.
     */
    public String  cATEGORY,oBC,sC,sT,gENRAL, CastRequirment, LC, DOj, MedicalInfo, AdharCard, SsmID;

    public String getcATEGORY() {
        return cATEGORY;
    }

    public void setcATEGORY(String cATEGORY) {
        this.cATEGORY = cATEGORY;
    }

    public String getoBC() {
        return oBC;
    }

    public void setoBC(String oBC) {
        this.oBC = oBC;
    }

    public String getsC() {
        return sC;
    }

    public void setsC(String sC) {
        this.sC = sC;
    }

    public String getsT() {
        return sT;
    }

    public void setsT(String sT) {
        this.sT = sT;
    }

    public String getgENRAL() {
        return gENRAL;
    }

    public void setgENRAL(String gENRAL) {
        this.gENRAL = gENRAL;
    }

    /**
     * The accessor names keep the field's spelling, so callers must use getCastRequirment and
     * setCastRequirment as written.
     */
    public String getCastRequirment() {
        return CastRequirment;
    }

    public void setCastRequirment(String castRequirment) {
        CastRequirment = castRequirment;
    }

    public String getLC() {
        return LC;
    }

    public void setLC(String LC) {
        this.LC = LC;
    }

    public String getDOj() {
        return DOj;
    }

    public void setDOj(String DOj) {
        this.DOj = DOj;
    }

    public String getMedicalInfo() {
        return MedicalInfo;
    }

    public void setMedicalInfo(String medicalInfo) {
        MedicalInfo = medicalInfo;
    }

    public String getAdharCard() {
        return AdharCard;
    }

    public void setAdharCard(String adharCard) {
        AdharCard = adharCard;
    }

    public String getSsmID() {
        return SsmID;
    }

    public void setSsmID(String ssmID) {
        SsmID = ssmID;
    }
}
