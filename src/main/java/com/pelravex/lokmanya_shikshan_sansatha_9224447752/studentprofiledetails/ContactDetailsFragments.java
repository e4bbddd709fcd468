/*
 * Shows a student's contact fields in editable text boxes, filled from the
 * OtherDetailsFragmentModel passed to the one-argument constructor. onCreateView inflates the
 * layout, binds the eight EditText fields and copies the model's values into them. The instance
 * and the EditTexts are stored in static fields. Once the view exists, other code can reach the
 * latest shown values through the class itself.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.studentprofiledetails;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.studentprofiledetails.model.OtherDetailsFragmentModel;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.studentprofiledetails.model.StudentDetails1;

public class ContactDetailsFragments extends Fragment {

    public static ContactDetailsFragments objOtherDetailsFragmetns;
    public static String Addresss, City, MotherNumber, FatherNumber,
            LadLine, State, Pincode, Town;
    View v;
    public static EditText address, city, motherMobile, fatherMobile, ladline, state, pincode, town;

    OtherDetailsFragmentModel objOtherDetailsFragmentModel;

    StudentDetails1 studentDetails;

    /**
     * Only this constructor supplies the model that onCreateView reads. The assignments before it
     * set each static EditText to its own current value, leaving it as it was.
     */
    @SuppressLint("ValidFragment")
    public ContactDetailsFragments(OtherDetailsFragmentModel objOtherDetailsFragmentModel) {
        this.address = address;
        this.city = city;
        this.motherMobile = motherMobile;
        this.fatherMobile = fatherMobile;
        this.ladline = ladline;
        this.state = state;
        this.pincode = pincode;
        this.town = town;
        this.objOtherDetailsFragmentModel = objOtherDetailsFragmentModel;
    }

    /**
     * With this constructor the model stays null, and onCreateView's first getter call throws a
     * NullPointerException.
     */
    public ContactDetailsFragments() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.stu_other_details, container, false);

        objOtherDetailsFragmetns = this;

        address = v.findViewById(R.id.address);
        city = v.findViewById(R.id.city);
        // Field names and view IDs differ here: motherMobile binds to the mobile view and
        // fatherMobile binds to emergencynumber.
        motherMobile = v.findViewById(R.id.mobile);
        fatherMobile = v.findViewById(R.id.emergencynumber);
        ladline = v.findViewById(R.id.ladlinenumber);
        state = v.findViewById(R.id.state);
        pincode = v.findViewById(R.id.pincode);
        town = v.findViewById(R.id.town);

        // Concatenation with a string literal turns each value into text, so a null value appears
        // as the word null.
        address.setText(objOtherDetailsFragmentModel.getAddress() + "");
        city.setText(objOtherDetailsFragmentModel.getCity() + "");
        motherMobile.setText(objOtherDetailsFragmentModel.getMotherMobile() + "");
        fatherMobile.setText(objOtherDetailsFragmentModel.getFatherMobile() + "");
        ladline.setText(objOtherDetailsFragmentModel.getLadline() + "");
        state.setText(objOtherDetailsFragmentModel.getState() + "");
        pincode.setText(objOtherDetailsFragmentModel.getPincode() + "");
        town.setText(objOtherDetailsFragmentModel.getTown() + "");

        return v;

    }

}
