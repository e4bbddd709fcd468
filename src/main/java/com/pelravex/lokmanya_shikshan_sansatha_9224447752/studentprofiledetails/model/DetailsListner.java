/*
 * Callback for code that receives a loaded StudentDetails1.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.studentprofiledetails.model;

public interface DetailsListner {

    void getStudentDetails(StudentDetails1 studentDetails);

}
