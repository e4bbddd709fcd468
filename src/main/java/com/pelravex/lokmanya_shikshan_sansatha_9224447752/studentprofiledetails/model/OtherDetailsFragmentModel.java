/*
 * Holds one student's contact and address fields (address, city, state, town, pincode, both
 * parents' mobile numbers and Ladline), each behind a getter and setter that store and return the
 * string unchanged.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.studentprofiledetails.model;

public class OtherDetailsFragmentModel {

    /**
     * All eight fields are Strings, pincode and phone numbers included, so leading zeros and
     * separators stay as given; each reads null until set.
     */
    String Address, City, State, MotherMobile, FatherMobile, Ladline, Pincode, Town;

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getMotherMobile() {
        return MotherMobile;
    }

    public void setMotherMobile(String motherMobile) {
        MotherMobile = motherMobile;
    }

    public String getFatherMobile() {
        return FatherMobile;
    }

    public void setFatherMobile(String fatherMobile) {
        FatherMobile = fatherMobile;
    }

    public String getLadline() {
        return Ladline;
    }

    public void setLadline(String ladline) {
        Ladline = ladline;
    }

    public String getPincode() {
        return Pincode;
    }

    public void setPincode(String pincode) {
        Pincode = pincode;
    }

    public String getTown() {
        return Town;
    }

    public void setTown(String town) {
        Town = town;
    }
}
