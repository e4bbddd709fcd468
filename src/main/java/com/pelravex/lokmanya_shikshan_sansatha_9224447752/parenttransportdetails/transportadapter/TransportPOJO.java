/*
 * Mutable holder for one transport entry: shift name, type, student unique id, stop id and name,
 * and bus number, with plain getters and setters and no checks.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.parenttransportdetails.transportadapter;

public class TransportPOJO
{
    /**
     * String fields start as null and int fields as 0 until set; the adapters hide the shift name
     * and type rows while these stay null.
     */
    String TransportShiftName;
    String Type1;
    int stdunique;
    int StopID;
    String StopName;
    int BusNo;

    public int getBusNo() {
        return BusNo;
    }

    public void setBusNo(int busNo) {
        BusNo = busNo;
    }

    public int getStdunique() {
        return stdunique;
    }

    public void setStdunique(int stdunique) {
        this.stdunique = stdunique;
    }

    public int getStopID() {
        return StopID;
    }

    public void setStopID(int stopID) {
        StopID = stopID;
    }

    public String getStopName() {
        return StopName;
    }

    public void setStopName(String stopName) {
        StopName = stopName;
    }

    public String getTransportShiftName() {
        return TransportShiftName;
    }

    public void setTransportShiftName(String transportShiftName) {
        TransportShiftName = transportShiftName;
    }

    public String getType1() {
        return Type1;
    }

    public void setType1(String type1) {
        Type1 = type1;
    }
}
