/*
 * Carries one student's profile, from names and contacts to address, caste category, birth and
 * joining dates and medical notes, as plain strings. Every field is package-private and reached
 * through a getter and setter that only read or assign it, with no validation or conversion.
 * Fields are declared in several groups between their accessors, and an unset field reads as null.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.studentprofiledetails.model;

public class StudentDetails1 {

    /**
     * Identity and location fields; StdUniqueID and AdharNo are kept as text, so leading zeros and
     * separators survive as given.
     */
    String City, StdUniqueID, AdharNo, Lc;

    public String getcATEGORY() {
        return cATEGORY;
    }

    public void setcATEGORY(String cATEGORY) {
        this.cATEGORY = cATEGORY;
    }

    /**
     * Separate from castCatergories below: the two category fields are set and read independently
     * and never copied into each other.
     */
    String cATEGORY;

    public String getRegisterMobileNumber() {
        return registerMobileNumber;
    }

    public void setRegisterMobileNumber(String registerMobileNumber) {
        this.registerMobileNumber = registerMobileNumber;
    }

    /**
     * Held as a string, so no digit or length rule is applied to the number.
     */
    String registerMobileNumber;


    public String getAdharNo() {
        return AdharNo;
    }

    public void setAdharNo(String adharNo) {
        AdharNo = adharNo;
    }

    public String getLc() {
        return Lc;
    }

    public void setLc(String lc) {
        Lc = lc;
    }

    public String getStdUniqueID() {

        return StdUniqueID;
    }

    public void setStdUniqueID(String stdUniqueID) {
        StdUniqueID = stdUniqueID;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getMotherMobile() {
        return motherMobile;
    }

    public void setMotherMobile(String motherMobile) {
        this.motherMobile = motherMobile;
    }

    /**
     * Names, address and phone fields; pIncode and the phone numbers are text, so their format is
     * whatever the caller sets.
     */
    String firstName, lastName, middleName, fatherName, motherName, address, tOWN, pIncode, state1, fathermobile, motherMobile, ladLine;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getFatherName() {
        return fatherName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public String getMotherName() {
        return motherName;
    }

    public void setMotherName(String motherName) {
        this.motherName = motherName;
    }

    public String getCastRequr() {
        return castRequr;
    }

    public void setCastRequr(String castRequr) {
        this.castRequr = castRequr;
    }

    public String getCastCatergories() {
        return castCatergories;
    }

    public void setCastCatergories(String castCatergories) {
        this.castCatergories = castCatergories;
    }

    /**
     * The accessors getCastRequr and getCastCatergories are spelled as these fields are, and
     * callers must match that spelling.
     */
    String castRequr;
    String castCatergories;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String gettOWN() {
        return tOWN;
    }

    public void settOWN(String tOWN) {
        this.tOWN = tOWN;
    }

    public String getpIncode() {
        return pIncode;
    }

    public void setpIncode(String pIncode) {
        this.pIncode = pIncode;
    }

    public String getState1() {
        return state1;
    }

    public void setState1(String state1) {
        this.state1 = state1;
    }


    public String getFathermobile() {
        return fathermobile;
    }

    public void setFathermobile(String fathermobile) {
        this.fathermobile = fathermobile;
    }

    public String getLadLine() {
        return ladLine;
    }

    public void setLadLine(String ladLine) {
        this.ladLine = ladLine;
    }



    /**
     * Both dates are free text; nothing here parses them or checks an order between birth and
     * joining.
     */
    String dateOfBirth, dateofJoinging, extraInfo, medicalInformation, bloodGroup,ssmID;

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getDateofJoinging() {
        return dateofJoinging;
    }

    public void setDateofJoinging(String dateofJoinging) {
        this.dateofJoinging = dateofJoinging;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getMedicalInformation() {
        return medicalInformation;
    }

    public void setMedicalInformation(String medicalInformation) {
        this.medicalInformation = medicalInformation;
    }

    public String getBloodGroup() {
        return bloodGroup;
    }

    public void setBloodGroup(String bloodGroup) {
        this.bloodGroup = bloodGroup;
    }

    /**
     * ssmID is stored apart from ExtraDetailsModel's SsmID, and setting one does not change the
     * other.
     */
    public String getSsmID() {
        return ssmID;
    }

    public void setSsmID(String ssmID) {
        this.ssmID = ssmID;
    }
}
