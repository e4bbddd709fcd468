/*
 * Fetches one student's profile from the web service and hands it to a DetailsListner.
 * getStudentDetails builds a URL with the student ID in its query string and runs
 * PostResponseAsync, with this object as its response listener. networkResponceSuccess parses the
 * JSON array reply into a StudentDetails1 and passes it to the listener set with
 * setDetailsListner. That listener must be set before a non-null reply arrives.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.studentprofiledetails;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.WS;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.NetworkResponceListner;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.Params_POJO;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.PostResponseAsync;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.studentprofiledetails.model.DetailsListner;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.studentprofiledetails.model.StudentDetails1;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadStudentDetails extends AppCompatActivity implements NetworkResponceListner {

    String stdUniqueID;
    private Context context;
    private Object instanceOfClass;
    private DetailsListner detailsListner;

    public LoadStudentDetails() {
    }

    /**
     * context is handed to PostResponseAsync, and stdUniqueID is placed into the request URL.
     */
    public LoadStudentDetails(Context context, Object instanceOfClass, String stdUniqueID) {
        this.context = context;
        this.instanceOfClass = instanceOfClass;
        this.stdUniqueID = stdUniqueID;
    }

    public void getStudentDetails() {

        Params_POJO params_pojo = new Params_POJO();
        String Url = WS.LIVE_URL + "/smsapp/GetProfileInfo?StdUniqueID=" + stdUniqueID;
        params_pojo.setUrl(Url);
        // The request body is empty; all input travels in the URL.
        String data = "";
        params_pojo.setData(data);
        // This object is given to the task both in the constructor and as its response listener.
        PostResponseAsync getStudentsData = new PostResponseAsync(context, this);
        getStudentsData.setResponseListener(this);
        getStudentsData.execute(params_pojo);
    }

    @Override
    public void networkResponceSuccess(String response) {

        ArrayList<StudentDetails1> stuDetails = new ArrayList<>();
        // One StudentDetails1 is created outside the loop and refilled for every array element.
        // After several elements it holds the last one's values, and stuDetails holds that same
        // object once per element.
        StudentDetails1 studentDetails = new StudentDetails1();


        if (response != null) {
            try {
                JSONArray jArray = new JSONArray(response);

                for (int i = 0; i < jArray.length(); i++) {

                    JSONObject jsonobject = jArray.getJSONObject(i);

                    // getString throws JSONException when a key is missing. That ends the loop
                    // early and leaves studentDetails partly filled.
                    studentDetails.setRegisterMobileNumber(jsonobject.getString("parentMob"));
                    studentDetails.setFirstName(jsonobject.getString("FirstName"));
                    studentDetails.setMiddleName(jsonobject.getString("MiddleName"));
                    studentDetails.setLastName(jsonobject.getString("LastName"));
                    studentDetails.setFatherName(jsonobject.getString("FatherName"));
                    studentDetails.setMotherName(jsonobject.getString("MotherName"));
                    studentDetails.setBloodGroup(jsonobject.getString("BG"));
                    studentDetails.setDateOfBirth(jsonobject.getString("DateOfBirth"));
                    studentDetails.setAddress(jsonobject.getString("Address"));
                    studentDetails.setCity(jsonobject.getString("City"));
                    studentDetails.setpIncode(jsonobject.getString("Pincode"));
                    studentDetails.setState1(jsonobject.getString("State1"));
                    studentDetails.setFathermobile(jsonobject.getString("FatherMobile"));
                    studentDetails.setMotherMobile(jsonobject.getString("MotherMobile"));
                    studentDetails.setLadLine(jsonobject.getString("Landline"));
                    studentDetails.setCastRequr(jsonobject.getString("Cast1"));
                    studentDetails.setCastCatergories(jsonobject.getString("Category"));
                    studentDetails.setDateofJoinging(jsonobject.getString("DateOfJoining"));
                    studentDetails.setSsmID(jsonobject.getString("SSMID"));
                    studentDetails.setExtraInfo(jsonobject.getString("Extrainfo"));
                    studentDetails.settOWN(jsonobject.getString("Town"));
                    studentDetails.setLc(jsonobject.getString("LastSchool"));
                    studentDetails.setAdharNo(jsonobject.getString("AadharCardNo"));
                    studentDetails.setMedicalInformation(jsonobject.getString("MedicalInformation"));


                    stuDetails.add(studentDetails);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The listener is called even after a parse failure or an empty array, and then
            // receives an unfilled or partly filled object. If no listener was set, this line
            // throws a NullPointerException.
            detailsListner.getStudentDetails(studentDetails);
        }
    }

    /**
     * Failures are not passed on, so the listener hears nothing when the request fails.
     */
    @Override
    public void networkResponceFailure(Exception exception, String response) {

    }

    public void setDetailsListner(DetailsListner detailsListner) {
        this.detailsListner = detailsListner;
    }

}
