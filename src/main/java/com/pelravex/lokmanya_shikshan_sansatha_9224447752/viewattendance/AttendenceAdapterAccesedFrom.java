/*
 * Names the screen that builds an attendance list adapter, passed into ClassListAdapter's
 * constructor.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.viewattendance;

public enum AttendenceAdapterAccesedFrom {
    DATES_FRAGMENT,
    CLASS_FRAGMENT,
    STUDENT_LIST_FRAGMENT,
    SEND_NOTIFICATION_FRAGMENT,
    EDIT_STUDENT_ATTENDANCE_LIST;
}
