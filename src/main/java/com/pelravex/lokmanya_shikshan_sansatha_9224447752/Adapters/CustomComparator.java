/*
 * Orders attendance entries by roll number read as an integer, so 3 comes before 12, where text
 * order would put 12 first.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.Adapters;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.offline.models.AttendenceDetailsCL;

import java.util.Comparator;

public class CustomComparator implements Comparator<AttendenceDetailsCL> {
    @Override
    public int compare(AttendenceDetailsCL o1, AttendenceDetailsCL o2) {
       return (Integer.parseInt(o1.studentRollNo) - Integer.parseInt(o2.studentRollNo));
    }
}
