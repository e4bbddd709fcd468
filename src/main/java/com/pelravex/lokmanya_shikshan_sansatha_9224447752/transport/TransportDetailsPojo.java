/*
 * Holds one transport record as plain fields with getters and setters, covering stop, bus, login
 * number and shift details. The shift master parsing in BusDriverNavigation fills only the shift
 * ID, name and time.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.transport;

public class TransportDetailsPojo {
    /**
     * Both ids are primitive ints, so an unset id reads as 0, never null.
     */
    int  StopID,TransportShiftID;
    /**
     * Strings stay null until a setter assigns them, so a record built from shift master data has
     * null bus, login number and stop name.
     */
    String BusNo,LoginMobileNo,StopName,TransportShiftName,TransportShiftTime;

    public int getStopID() {
        return StopID;
    }

    public void setStopID(int stopID) {
        StopID = stopID;
    }

    public String getBusNo() {
        return BusNo;
    }

    public void setBusNo(String busNo) {
        BusNo = busNo;
    }

    public String getLoginMobileNo() {
        return LoginMobileNo;
    }

    public void setLoginMobileNo(String loginMobileNo) {
        LoginMobileNo = loginMobileNo;
    }

    public String getStopName() {
        return StopName;
    }

    public void setStopName(String stopName) {
        StopName = stopName;
    }

    public int getTransportShiftID() {
        return TransportShiftID;
    }

    public void setTransportShiftID(int transportShiftID) {
        TransportShiftID = transportShiftID;
    }

    public String getTransportShiftName() {
        return TransportShiftName;
    }

    public void setTransportShiftName(String transportShiftName) {
        TransportShiftName = transportShiftName;
    }

    public String getTransportShiftTime() {
        return TransportShiftTime;
    }

    public void setTransportShiftTime(String transportShiftTime) {
        TransportShiftTime = transportShiftTime;
    }
}
