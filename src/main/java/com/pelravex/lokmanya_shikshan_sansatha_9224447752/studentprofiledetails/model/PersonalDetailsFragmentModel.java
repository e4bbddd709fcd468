/*
 * Holds one student's personal fields (registered mobile number, first, middle and last name,
 * FathName, MothName, Dob and blood group), each behind a getter and setter that store and return
 * the string unchanged.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.studentprofiledetails.model;

public class PersonalDetailsFragmentModel {

    /**
     * Dob is a plain String, so no date format is checked or parsed here; every field reads null
     * until set, so a caller that shows or joins them gets null.
     */
    String RegisterMobileNumber, FirstName, MiddleName, LastName, FathName, MothName, Dob, BloodGroup;

    public String getRegisterMobileNumber() {
        return RegisterMobileNumber;
    }

    public void setRegisterMobileNumber(String registerMobileNumber) {
        RegisterMobileNumber = registerMobileNumber;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getMiddleName() {
        return MiddleName;
    }

    public void setMiddleName(String middleName) {
        MiddleName = middleName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getFathName() {
        return FathName;
    }

    public void setFathName(String fathName) {
        FathName = fathName;
    }

    public String getMothName() {
        return MothName;
    }

    public void setMothName(String mothName) {
        MothName = mothName;
    }

    public String getDob() {
        return Dob;
    }

    public void setDob(String dob) {
        Dob = dob;
    }

    public String getBloodGroup() {
        return BloodGroup;
    }

    public void setBloodGroup(String bloodGroup) {
        BloodGroup = bloodGroup;
    }
}
