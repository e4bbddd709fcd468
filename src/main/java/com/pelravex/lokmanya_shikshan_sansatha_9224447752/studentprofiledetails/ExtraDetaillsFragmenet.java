/*
 * Shows a student's extra details, such as a joining date and a category, in editable fields
 * filled from the ExtraDetailsModel passed to the one-argument constructor. onCreateView inflates
 * the layout, binds the views and wires a date-picker button. It then copies the model into the
 * fields, and the category string chooses one radio button. Picking a date rewrites the
 * joining-date field through the date listener and updateLabel. The instance, radio buttons, group
 * and string fields are static, so other code can reach them through the class.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.studentprofiledetails.model.ExtraDetailsModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ExtraDetaillsFragmenet extends Fragment {

    public static ExtraDetaillsFragmenet objExtraDetaillsFragmenet;
    EditText lc, doj, ssmid, castRequirment, mediacl_info, adharcard;
    public static String CastRequirment, DOj, SsmID, Catogry, LC, MedicalInfo,
            AdharCard;
    public static RadioButton obc, sc, st, genral;
    public static RadioGroup radioGroup;
    View view;
    ImageButton btnDateOfJoin;
    ExtraDetailsModel objExtraDetailsModel;

    /**
     * Only this constructor sets the model read in onCreateView. The other assignments leave each
     * field as it was.
     */
    @SuppressLint("ValidFragment")
    public ExtraDetaillsFragmenet(ExtraDetailsModel objExtraDetailsModel) {
        this.castRequirment = castRequirment;
        this.lc = lc;
        this.doj = doj;
        this.mediacl_info = mediacl_info;
        this.adharcard = adharcard;
        this.ssmid = ssmid;
        this.radioGroup = radioGroup;
        this.Catogry = Catogry;
        this.objExtraDetailsModel = objExtraDetailsModel;
    }

    /**
     * With this constructor the model stays null, so onCreateView's first getter call throws
     * inside its try block. Every field and radio button is then left unset.
     */
    public ExtraDetaillsFragmenet() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_extra_detaills_fragmenet,
                container, false);

        // The static reference is overwritten each time a view is created, so it names the most
        // recent instance.
        objExtraDetaillsFragmenet = this;

        castRequirment = (EditText) view.findViewById(R.id.cast_requirments);
        lc = (EditText) view.findViewById(R.id.lc);
        doj = (EditText) view.findViewById(R.id.doj);
        mediacl_info = (EditText) view.findViewById(R.id.medical_info);
        adharcard = (EditText) view.findViewById(R.id.addhar_card);
        ssmid = (EditText) view.findViewById(R.id.ssm_id);
        radioGroup = (RadioGroup) view.findViewById(R.id.radiogroup);
        obc = (RadioButton) view.findViewById(R.id.obc);
        sc = (RadioButton) view.findViewById(R.id.sc);
        st = (RadioButton) view.findViewById(R.id.st);
        genral = (RadioButton) view.findViewById(R.id.gernral);
        btnDateOfJoin = (ImageButton) view.findViewById(R.id.dateofjoin);

        btnDateOfJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker opens on myCalendar's date: today at first, then the last date
                // picked.
                new DatePickerDialog(getActivity(), DatePickerDialog.THEME_DEVICE_DEFAULT_LIGHT, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();

            }
        });

        try {
            castRequirment.setText(objExtraDetailsModel.getCastRequirment() + "");
            // Keeps only the first ten characters of the joining date; a shorter one is kept whole.
            String ndoj = objExtraDetailsModel.getDOj().substring(0, Math.min(10, objExtraDetailsModel.getDOj().length()));
            doj.setText(ndoj + "");
            ssmid.setText(objExtraDetailsModel.getSsmID() + "");
            mediacl_info.setText(objExtraDetailsModel.getMedicalInfo() + "");
            adharcard.setText(objExtraDetailsModel.getAdharCard() + "");
            lc.setText(objExtraDetailsModel.getLC() + "");

            // The category match ignores case, so obc or Obc also checks the OBC button. Any other
            // text checks genral.
            if (objExtraDetailsModel.getcATEGORY().equalsIgnoreCase("OBC")) {

                obc.setChecked(true);

            } else if (objExtraDetailsModel.getcATEGORY().equalsIgnoreCase("SC")) {

                sc.setChecked(true);

            } else if (objExtraDetailsModel.getcATEGORY().equalsIgnoreCase("ST")) {

                st.setChecked(true);

            } else {

                genral.setChecked(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Field initializers run when the fragment is constructed. So myCalendar and date already
     * exist when onCreateView wires the button, even though they are declared after it.
     */
    Calendar myCalendar = Calendar.getInstance();

    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // DatePicker's monthOfYear is zero-based like Calendar.MONTH, so it is stored
            // unchanged. updateLabel's MM pattern then prints a monthOfYear of 2 as 03.
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        }

    };

    private void updateLabel() {

        String myFormat = "yyyy-MM-dd";
        // Locale.US keeps the digits and separators fixed whatever the device locale is.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        doj.setText(sdf.format(myCalendar.getTime()));
    }

}
