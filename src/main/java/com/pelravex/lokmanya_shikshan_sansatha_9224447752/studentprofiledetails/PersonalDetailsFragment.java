/*
 * Shows a student's personal details in editable text fields, filled from a
 * PersonalDetailsFragmentModel handed to the constructor. onCreateView inflates the layout, stores
 * each field and the fragment itself in static members, then copies the model's values into the
 * fields. A calendar button opens a date picker whose listener writes the chosen date into the
 * birth-date field as yyyy-MM-dd. The static references are replaced each time a view is created,
 * so they point at the most recently created view.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.studentprofiledetails;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.studentprofiledetails.model.PersonalDetailsFragmentModel;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.studentprofiledetails.model.StudentDetails1;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class PersonalDetailsFragment extends Fragment {
    View v;
    /**
     * Static so the fields can be read without holding the fragment; they stay null until
     * onCreateView runs.
     */
    public static EditText fName,mName,lName, fatherName, motherName, dob, bloodgroup,registernumber;
    ImageButton btnDateOfBirth;
    Integer iDay = 0;
    Integer iMonth;
    Integer iYear;
    String mday = "02",mmonth = "07",myear = "2013";
    /**
     * Holds the last picked date and seeds the picker, so reopening the dialog starts at the
     * previous choice, or at today before any pick.
     */
    Calendar myCalendar = Calendar.getInstance();
    StudentDetails1 studentDetails;
    public static PersonalDetailsFragment objPersonalDetailsFragment;

    /**
     * Leaves the model null, so the fill step in onCreateView throws, the exception is caught and
     * the fields keep the text the layout gives them.
     */
    public PersonalDetailsFragment() {

    }

    public static String data,firstName,middleName,   lastName, fathName, mothName, Dob, BloodGroup,registerMobNum;
    @SuppressLint("ValidFragment")
    public PersonalDetailsFragment(PersonalDetailsFragmentModel objPersonalDetailsFragmentModel) {
        super();
        firstName=firstName;
        middleName=middleName;
        lastName=lastName;
        fathName=fathName;
        mothName=mothName;
        Dob=Dob;
        BloodGroup=BloodGroup;
        this.objPersonalDetailsFragmentModel = objPersonalDetailsFragmentModel;
    }
    PersonalDetailsFragmentModel objPersonalDetailsFragmentModel;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.stu_personal_details, container, false);

        objPersonalDetailsFragment = this;
        registernumber = (EditText) v.findViewById(R.id.reqisternumber);
        fName = (EditText) v.findViewById(R.id.fname);
        lName = (EditText) v.findViewById(R.id.lname);
        mName = (EditText) v.findViewById(R.id.mname);


        fatherName = (EditText) v.findViewById(R.id.fatherName);
        motherName = (EditText) v.findViewById(R.id.motherName);
        dob = (EditText) v.findViewById(R.id.dob);
        bloodgroup = (EditText) v.findViewById(R.id.blodgrup);


        btnDateOfBirth = (ImageButton) v.findViewById(R.id.btndateofbirth);

        btnDateOfBirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(getActivity(), DatePickerDialog.THEME_DEVICE_DEFAULT_LIGHT, date,
                        myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // Any exception here stops the remaining setText calls, so every field after the failing
        // one keeps its layout text. String concatenation turns a null getter result into the text
        // "null".
        try{
        registernumber.setText(""+objPersonalDetailsFragmentModel.getRegisterMobileNumber());
        fName.setText(""+objPersonalDetailsFragmentModel.getFirstName());
            mName.setText(""+objPersonalDetailsFragmentModel.getMiddleName());
            lName.setText(""+objPersonalDetailsFragmentModel.getLastName());


            fatherName.setText(""+objPersonalDetailsFragmentModel.getFathName());
            motherName.setText(""+objPersonalDetailsFragmentModel.getMothName());
            String ndob = objPersonalDetailsFragmentModel.getDob();
            // Keeps only the first ten characters, the yyyy-MM-dd part; for example
            // "2013-07-02T00:00:00" becomes "2013-07-02", and shorter strings are kept whole. A
            // null date throws here, which also skips the blood group.
            ndob = ndob.substring(0, Math.min(10, ndob.length()));
            dob.setText(""+ndob);
            bloodgroup.setText(""+objPersonalDetailsFragmentModel.getBloodGroup());
        } catch (Exception d) {
            d.printStackTrace();
        }
        String fn = fName.getText().toString();
        String mn = mName.getText().toString();
        String ln = lName.getText().toString();
        String fntr = fatherName.getText().toString();
        String mntr = motherName.getText().toString();
        String dobt = dob.getText().toString();
        String blodgr = bloodgroup.getText().toString();

        return v;

    }


    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // Calendar months are zero-based, so picking 2 July 2013 arrives as year 2013,
            // monthOfYear 6, dayOfMonth 2.
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        }
    };

    /**
     * Formats with Locale.US so the digits stay ASCII whatever the device locale; the date above
     * gives "2013-07-02", the same shape as the trimmed value shown on load.
     */
    private void updateLabel() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        dob.setText(sdf.format(myCalendar.getTime()));
    }

}
