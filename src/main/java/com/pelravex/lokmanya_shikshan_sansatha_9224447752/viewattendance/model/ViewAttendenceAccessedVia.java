/*
 * Two entry modes, VIEW_ATTEMDANCE and SEND_NOTIFICATION, with no fields.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.viewattendance.model;

public enum  ViewAttendenceAccessedVia {
    VIEW_ATTEMDANCE,
    SEND_NOTIFICATION

}
