/*
 * Loads one student's record by id, shows it as four editable tabs, and posts the edited values
 * back to the server. onCreate reads the "id" extra and asks LoadStudentDetails for the record.
 * The record comes back through getStudentDetails, which turns it into four models and builds the
 * tab fragments from them. Submit copies each tab's text into static fields on the fragment
 * classes, joins those fields into a URL-encoded query string and sends it with PostResponseAsync.
 * The reply comes back to networkResponceSuccess or networkResponceFailure. After an "OK" reply,
 * GetImages uploads the chosen photo if there is one. Form values pass between the fragments and
 * this activity only through those static fields.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.studentprofiledetails;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.WS;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.NetworkResponceListner;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.Params_POJO;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.PostResponseAsync;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.studentprofiledetails.model.DetailsListner;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.studentprofiledetails.model.ExtraDetailsModel;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.studentprofiledetails.model.OtherDetailsFragmentModel;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.studentprofiledetails.model.PersonalDetailsFragmentModel;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.studentprofiledetails.model.StudentDetails1;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.studentprofiledetails.model.UploadPhotoModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves both as the network listener for the profile update and as the DetailsListner that
 * receives the loaded record, so both callbacks run on this activity.
 */
public class StudentProfileDetailsActivity extends AppCompatActivity implements NetworkResponceListner, DetailsListner {


    private ViewPager viewPager;

    private TabLayout tabLayout;

    /**
     * Set to the newest instance in each onCreate, so it points at whichever screen was created
     * last.
     */
    public static StudentProfileDetailsActivity obStudentProfileDetailsActivity;


    Button submit;

    String data;
    public static TextView txtStatus;

    /**
     * Static and shared. Submit makes it visible, and the success or failure callbacks hide it
     * again.
     */
    public static ProgressBar progressBar;

    TextView versionName;
    TextView toolbarText;

    private Toolbar toolbar;

    Intent intent;
    /**
     * Comes from the launching intent's "id" extra. It is used both to fetch the record and as the
     * stdUnique parameter of the update.
     */
    String stdUniqueID;

    UploadPhotoFragments objUploadPhotoFragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tabs are made afresh from the portal's record on every create, and their fragments
        // get that record only through their constructors, so no saved fragment is brought back.
        super.onCreate(null);
        setContentView(R.layout.activity_student_profile_details);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Assigned before the load starts, so the static reference is in place before any loader
        // callback can run.
        obStudentProfileDetailsActivity=this;
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Returns false, so the touch is not consumed and the pager still handles swipes as usual.
        viewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        tabLayout = (TabLayout) findViewById(R.id.tabs);

        // Links the tabs to the pager while the pager still has no adapter. The adapter is only
        // set later, in setupViewPager.
        tabLayout.setupWithViewPager(viewPager);
        toolbarText = (TextView) findViewById(R.id.toolbarText);
        versionName = (TextView) findViewById(R.id.version_code);
        submit = (Button) findViewById(R.id.submit);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        versionName.setText(WS.VersionCodeName);

        toolbarText.setText("Student Details");


        intent=getIntent();
        // If the extra is missing this is null, and encodeParam later sends it as the text "null".
        stdUniqueID=intent.getStringExtra("id");
        LoadStudentDetails objLoadStudentDetails=new LoadStudentDetails(getApplicationContext(),StudentProfileDetailsActivity.this,stdUniqueID);

        // The listener must be registered before getStudentDetails is called below, so the record
        // reaches this activity's getStudentDetails callback.
        objLoadStudentDetails.setDetailsListner(StudentProfileDetailsActivity.this);


        objLoadStudentDetails.getStudentDetails();



        // Gathers every tab's current text and sends the whole profile in one request. Any tab
        // field left blank is sent as "_".
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until this child's record has loaded, the tabs read below are those of the screen
                // shown before, if any.
                if (viewPager.getAdapter() == null) {
                    // Nothing is sent until setupViewPager has installed an adapter, that is,
                    // until a record has loaded for this screen.
                    return;
                }

                // empty fields are sent to the server as "_"
                if(  ExtraDetaillsFragmenet.objExtraDetaillsFragmenet !=null) {

                    // Each field follows the same pattern: an empty field such as cast becomes
                    // "_", and "Hindu" is kept as is. The result is stored in the static field
                    // that the query below reads.
                    ExtraDetaillsFragmenet.CastRequirment = ExtraDetaillsFragmenet.objExtraDetaillsFragmenet.castRequirment.getText().toString().length() == 0 ? "_" : ExtraDetaillsFragmenet.objExtraDetaillsFragmenet.castRequirment.getText().toString();
                    ExtraDetaillsFragmenet.DOj = ExtraDetaillsFragmenet.objExtraDetaillsFragmenet.doj.getText().toString().length() == 0 ? "_" : ExtraDetaillsFragmenet.objExtraDetaillsFragmenet.doj.getText().toString();
                    ExtraDetaillsFragmenet.SsmID = ExtraDetaillsFragmenet.objExtraDetaillsFragmenet.ssmid.getText().toString().length() == 0 ? "_" : ExtraDetaillsFragmenet.objExtraDetaillsFragmenet.ssmid.getText().toString();
                    ExtraDetaillsFragmenet.LC = ExtraDetaillsFragmenet.objExtraDetaillsFragmenet.lc.getText().toString().length() == 0 ? "_" : ExtraDetaillsFragmenet.objExtraDetaillsFragmenet.lc.getText().toString();
                    ExtraDetaillsFragmenet.MedicalInfo = ExtraDetaillsFragmenet.objExtraDetaillsFragmenet.mediacl_info.getText().toString().length() == 0 ? "_" : ExtraDetaillsFragmenet.objExtraDetaillsFragmenet.mediacl_info.getText().toString();
                    ExtraDetaillsFragmenet.AdharCard = ExtraDetaillsFragmenet.objExtraDetaillsFragmenet.adharcard.getText().toString().length() == 0 ? "_" : ExtraDetaillsFragmenet.objExtraDetaillsFragmenet.adharcard.getText().toString();
                }
                // Only runs when a contact tab instance exists. Otherwise the static contact
                // fields keep whatever values they last held.
                if(ContactDetailsFragments.objOtherDetailsFragmetns !=null)
                {
                    ContactDetailsFragments.Addresss= ContactDetailsFragments.objOtherDetailsFragmetns.address.getText().toString().length()==0?"_": ContactDetailsFragments.objOtherDetailsFragmetns.address.getText().toString();
                    ContactDetailsFragments.City= ContactDetailsFragments.objOtherDetailsFragmetns.city.getText().toString().length()==0?"_": ContactDetailsFragments.objOtherDetailsFragmetns.city.getText().toString();
                    ContactDetailsFragments.State= ContactDetailsFragments.objOtherDetailsFragmetns.state.getText().toString().length()==0?"_": ContactDetailsFragments.objOtherDetailsFragmetns.state.getText().toString();
                    ContactDetailsFragments.MotherNumber= ContactDetailsFragments.objOtherDetailsFragmetns.motherMobile.getText().toString().length()==0?"_": ContactDetailsFragments.objOtherDetailsFragmetns.motherMobile.getText().toString();
                    ContactDetailsFragments.FatherNumber= ContactDetailsFragments.objOtherDetailsFragmetns.fatherMobile.getText().toString().length()==0?"_": ContactDetailsFragments.objOtherDetailsFragmetns.fatherMobile.getText().toString();
                    ContactDetailsFragments.LadLine= ContactDetailsFragments.objOtherDetailsFragmetns.ladline.getText().toString().length()==0?"_": ContactDetailsFragments.objOtherDetailsFragmetns.ladline.getText().toString();
                    ContactDetailsFragments.Pincode= ContactDetailsFragments.objOtherDetailsFragmetns.pincode.getText().toString().length()==0?"_": ContactDetailsFragments.objOtherDetailsFragmetns.pincode.getText().toString();
                    ContactDetailsFragments.Town= ContactDetailsFragments.objOtherDetailsFragmetns.town.getText().toString().length()==0?"_":ContactDetailsFragments.objOtherDetailsFragmetns.town.getText().toString();

                }

                if (UploadPhotoFragments.objUploadPhotoFragments!=null )
                {

                    // Reads the view through the static extrainfo field on the class, not through
                    // the instance checked above.
                    UploadPhotoFragments.ExtraInfo=UploadPhotoFragments.extrainfo.getText().toString().length()==0?"_":UploadPhotoFragments.extrainfo.getText().toString();


                }




                Intent intent=new Intent(StudentProfileDetailsActivity.this,UploadImageApacheHttp.class);

                intent.putExtra("id",stdUniqueID);

                // Same empty-to-"_" rule for the basic-details tab. An empty first name is sent as
                // FirstName=_.
                if(PersonalDetailsFragment.objPersonalDetailsFragment!=null)
                {
                    PersonalDetailsFragment.registerMobNum = PersonalDetailsFragment.objPersonalDetailsFragment.registernumber.getText().toString().length() == 0 ? "_" : PersonalDetailsFragment.objPersonalDetailsFragment.registernumber.getText().toString();
                    PersonalDetailsFragment.firstName = PersonalDetailsFragment.objPersonalDetailsFragment.fName.getText().toString().length() == 0 ? "_" : PersonalDetailsFragment.objPersonalDetailsFragment.fName.getText().toString();
                    PersonalDetailsFragment.middleName = PersonalDetailsFragment.objPersonalDetailsFragment.mName.getText().toString().length() == 0 ? "_" : PersonalDetailsFragment.objPersonalDetailsFragment.mName.getText().toString();
                    PersonalDetailsFragment.lastName = PersonalDetailsFragment.objPersonalDetailsFragment.lName.getText().toString().length() == 0 ? "_" : PersonalDetailsFragment.objPersonalDetailsFragment.lName.getText().toString();
                    PersonalDetailsFragment.fathName = PersonalDetailsFragment.objPersonalDetailsFragment.fatherName.getText().toString().length() == 0 ? "_" : PersonalDetailsFragment.objPersonalDetailsFragment.fatherName.getText().toString();
                    PersonalDetailsFragment.mothName = PersonalDetailsFragment.objPersonalDetailsFragment.motherName.getText().toString().length() == 0 ? "_" : PersonalDetailsFragment.objPersonalDetailsFragment.motherName.getText().toString();
                    PersonalDetailsFragment.BloodGroup = PersonalDetailsFragment.objPersonalDetailsFragment.bloodgroup.getText().toString().length() == 0 ? "_" : PersonalDetailsFragment.objPersonalDetailsFragment.bloodgroup.getText().toString();
                    PersonalDetailsFragment.Dob = PersonalDetailsFragment.objPersonalDetailsFragment.dob.getText().toString().length() == 0 ? "_" : PersonalDetailsFragment.objPersonalDetailsFragment.dob.getText().toString();
                }

                // The checks run in order OBC, SC, ST, and the first checked box wins. If none is
                // checked, the category is "General". These check boxes are read through static
                // fields on the fragment class.
                if (ExtraDetaillsFragmenet.obc.isChecked())

                {

                    ExtraDetaillsFragmenet.Catogry="OBC";

                }
                else if(ExtraDetaillsFragmenet.sc.isChecked())
                {

                    ExtraDetaillsFragmenet.Catogry="SC";
                }
                else if(ExtraDetaillsFragmenet.st.isChecked())

                {
                    ExtraDetaillsFragmenet.Catogry="ST";

                }

                else

                {
                    ExtraDetaillsFragmenet.Catogry="General";

                }

                // Stays visible until one of the network callbacks hides it. After a successful
                // update with a photo, it stays on while GetImages runs.
                progressBar.setVisibility(View.VISIBLE);
                String UPDATE_STUDENT_PROFILE = WS.LIVE_URL + "/smsapp/UpdateProfile";
                // Every value goes through encodeParam, so an address like "12 A&B Road" becomes
                // "12+A%26B+Road" and cannot break the query into extra parameters. A "_"
                // placeholder passes through unchanged.
                String data="?stdUnique="+encodeParam(stdUniqueID)+"&FirstName="+ encodeParam(PersonalDetailsFragment.firstName)
                        +"&MiddleName="+encodeParam(PersonalDetailsFragment.middleName)+"&LastName="+encodeParam(PersonalDetailsFragment.lastName)
                        +"&FatherName="+ encodeParam(PersonalDetailsFragment.fathName)+"&MotherName="+ encodeParam(PersonalDetailsFragment.mothName)+"&BloodGroup="+ encodeParam(PersonalDetailsFragment.BloodGroup)
                        +"&DateOfBirth="+ encodeParam(PersonalDetailsFragment.Dob)+ "&Cast=" +encodeParam(ExtraDetaillsFragmenet.CastRequirment)+"&Category="+ encodeParam(ExtraDetaillsFragmenet.Catogry)
                        +"&DateofJoining="+ encodeParam(ExtraDetaillsFragmenet.DOj)+ "&LastSchool=" +encodeParam(ExtraDetaillsFragmenet.LC)+"&MedicalInfo="+ encodeParam(ExtraDetaillsFragmenet.MedicalInfo)
                        + "&AadharNo=" +encodeParam(ExtraDetaillsFragmenet.AdharCard)+"&SSMid="+ encodeParam(ExtraDetaillsFragmenet.SsmID)+"&Address="+ encodeParam(ContactDetailsFragments.Addresss)
                        +"&City="+ encodeParam(ContactDetailsFragments.City)+"&Pincode="+ encodeParam(ContactDetailsFragments.Pincode)+"&State="+ encodeParam(ContactDetailsFragments.State)
                        +"&FatherMobNo="+ encodeParam(ContactDetailsFragments.FatherNumber)+"&MotherMobNo="+ encodeParam(ContactDetailsFragments.MotherNumber)+"&LandlineNo="+ encodeParam(ContactDetailsFragments.LadLine)
                        +"&ExtraInfo="+ encodeParam(UploadPhotoFragments.ExtraInfo)+"&parentMob="+ encodeParam(PersonalDetailsFragment.registerMobNum)+"&Town="+ encodeParam(ContactDetailsFragments.Town);
                Params_POJO params = new Params_POJO();
                // The body is left empty, because all parameters travel in the query string
                // appended to the URL below.
                params.setData("");
                params.setUrl(UPDATE_STUDENT_PROFILE+data);
                PostResponseAsync objPostResponseAsync = new PostResponseAsync(StudentProfileDetailsActivity.this, StudentProfileDetailsActivity.this);
                // The reply is delivered to this activity's networkResponceSuccess or
                // networkResponceFailure.
                objPostResponseAsync.setResponseListener(StudentProfileDetailsActivity.this);
                objPostResponseAsync.execute(params);


            }
        });

    }



    /**
     * Uses form encoding in UTF-8, which turns spaces into "+" and reserved characters into %XX
     * escapes. String.valueOf turns a null value into the four letters "null" before encoding. The
     * catch returns the unencoded text; Java requires UTF-8 to be available, so that path is not
     * expected to run.
     */
    private static String encodeParam(String value) {
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /**
     * The Up arrow just closes this screen. Every item, including Up, is still passed on to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Builds a new adapter with the four tabs in a fixed order: basic, contact, extra, photo. Each
     * fragment gets its own model through its constructor. Calling this again replaces the whole
     * set of tabs.
     */
    private void setupViewPager(ViewPager viewPager, PersonalDetailsFragmentModel objPersonalDetailsFragmentModel, ExtraDetailsModel objExtraDetailsModel, OtherDetailsFragmentModel objOtherDetailsFragmentModel, UploadPhotoModel obUploadPhotoModel) {

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new PersonalDetailsFragment(objPersonalDetailsFragmentModel), "Basic Details");
        adapter.addFrag(new ContactDetailsFragments(objOtherDetailsFragmentModel), "Contact Details");
        adapter.addFrag(new ExtraDetaillsFragmenet(objExtraDetailsModel), "Extra Details");
        adapter.addFrag(new UploadPhotoFragments(obUploadPhotoModel), "Photo Details");


        // Submit reads every tab's fields, so all four tabs are made at once and kept.
        viewPager.setOffscreenPageLimit(3);
        // Once this adapter is set, submit stops returning early.
        viewPager.setAdapter(adapter);

    }


    /**
     * Success means the reply contains "OK" anywhere; it is a substring test, not an exact match.
     * If a photo bitmap was chosen, the upload starts and no toast is shown here. Without a photo,
     * the toast is shown and the progress bar is hidden.
     */
    @Override
    public void networkResponceSuccess(String result) {
        if (result.contains("OK")) {
         if(UploadPhotoFragments.bitmap !=null)
        {
            new GetImages().execute();
        }
           else
             {
        Toast.makeText(StudentProfileDetailsActivity.this, "Details Updated Successfully", Toast.LENGTH_SHORT).show();
        progressBar.setVisibility(View.GONE);

    }
        } else {
            // Any reply without "OK" hides the progress bar and shows the fixed text "ERROR", not
            // the server's reply.
            progressBar.setVisibility(View.GONE);
            showAlertDialog("ERROR");

        }

    }

    /**
     * Shows the message in a custom dialog layout whose only button closes the dialog. The "" + s
     * concatenation turns a null message into "null".
     */
    private void showAlertDialog(String s) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(StudentProfileDetailsActivity.this);
        View dialogView = getLayoutInflater().inflate(R.layout.alertdialog, null);

        dialogBuilder.setView(dialogView);

        final AlertDialog alertDialog = dialogBuilder.create();

        TextView tetViewMessage = (TextView) dialogView.findViewById(R.id.tetViewMessage);
        Button okButton = (Button) dialogView.findViewById(R.id.okButton);
        tetViewMessage.setText("" + s);


        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }


    /**
     * A failed request only hides the progress bar. Neither the exception nor the response text is
     * shown to the user.
     */
    @Override
    public void networkResponceFailure(Exception e, String networkResponse) {
        progressBar.setVisibility(View.GONE);
    }





    /**
     * Holds two parallel lists that addFrag always grows together, so position i gives the
     * fragment and the title of the same tab. All fragments are made up front; getItem only
     * returns them, and FragmentPagerAdapter asks for one only when it has none stored for that
     * position.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);

        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Maps the loaded record onto the four tab models. Any field whose text equals "null",
     * ignoring case, becomes an empty string: "NULL" becomes "", and "Pune" stays "Pune". If a
     * getter returns an actual null, equalsIgnoreCase throws. The catch then prints the trace, and
     * setupViewPager is never reached. A null record leaves the screen without tabs, so submit
     * does nothing.
     */
    @Override
    public void getStudentDetails(StudentDetails1 selectstudent) {


        try {
            if(selectstudent!=null)
            {

                PersonalDetailsFragmentModel objPersonalDetailsFragmentModel = new PersonalDetailsFragmentModel();

                objPersonalDetailsFragmentModel.setRegisterMobileNumber(!selectstudent.getRegisterMobileNumber().equalsIgnoreCase("null") ? selectstudent.getRegisterMobileNumber() : "");
                objPersonalDetailsFragmentModel.setFirstName(!selectstudent.getFirstName().equalsIgnoreCase("null") ? selectstudent.getFirstName() : "");
                objPersonalDetailsFragmentModel.setMiddleName(!selectstudent.getMiddleName().equalsIgnoreCase("null") ? selectstudent.getMiddleName() : "");
                objPersonalDetailsFragmentModel.setLastName(!selectstudent.getLastName().equalsIgnoreCase("null") ? selectstudent.getLastName() : "");
                objPersonalDetailsFragmentModel.setFathName(!selectstudent.getFatherName().equalsIgnoreCase("null") ? selectstudent.getFatherName() : "");
                objPersonalDetailsFragmentModel.setMothName(!selectstudent.getMotherName().equalsIgnoreCase("null") ? selectstudent.getMotherName() : "");
                objPersonalDetailsFragmentModel.setDob(!selectstudent.getDateOfBirth().equalsIgnoreCase("null") ? selectstudent.getDateOfBirth() : "");
                objPersonalDetailsFragmentModel.setBloodGroup(!selectstudent.getBloodGroup().equalsIgnoreCase("null") ? selectstudent.getBloodGroup() : "");



                ExtraDetailsModel  objExtraDetailsModel=new ExtraDetailsModel();

                objExtraDetailsModel.setCastRequirment(!selectstudent.getCastRequr().equalsIgnoreCase("null")?selectstudent.getCastRequr():"");
                objExtraDetailsModel.setLC(!selectstudent.getLc().equalsIgnoreCase("null")?selectstudent.getLc():"");
                objExtraDetailsModel.setDOj(!selectstudent.getDateofJoinging().equalsIgnoreCase("null")?selectstudent.getDateofJoinging():"");
                objExtraDetailsModel.setAdharCard(!selectstudent.getAdharNo().equalsIgnoreCase("null")?selectstudent.getAdharNo():"");
                objExtraDetailsModel.setMedicalInfo(!selectstudent.getMedicalInformation().equalsIgnoreCase("null")?selectstudent.getMedicalInformation():"");
                objExtraDetailsModel.setSsmID(!selectstudent.getSsmID().equalsIgnoreCase("null")?selectstudent.getSsmID():"");
                // The category is passed to the extra-details model as text, using the same
                // "null"-to-empty rule as the other fields.
                objExtraDetailsModel.setcATEGORY(!selectstudent.getCastCatergories().equalsIgnoreCase("null")?selectstudent.getCastCatergories():"");


                OtherDetailsFragmentModel objOtherDetailsFragmentModel=new OtherDetailsFragmentModel();

                objOtherDetailsFragmentModel.setAddress(!selectstudent.getAddress().equalsIgnoreCase("null") ? selectstudent.getAddress() : "");
                objOtherDetailsFragmentModel.setCity(!selectstudent.getCity().equalsIgnoreCase("null") ? selectstudent.getCity() : "");
                objOtherDetailsFragmentModel.setState(!selectstudent.getState1().equalsIgnoreCase("null") ? selectstudent.getState1() : "");
                objOtherDetailsFragmentModel.setMotherMobile(!selectstudent.getMotherMobile().equalsIgnoreCase("null") ? selectstudent.getMotherMobile() : "");
                objOtherDetailsFragmentModel.setFatherMobile(!selectstudent.getFathermobile().equalsIgnoreCase("null") ? selectstudent.getFathermobile() : "");
                objOtherDetailsFragmentModel.setLadline(!selectstudent.getLadLine().equalsIgnoreCase("null") ? selectstudent.getLadLine() : "");
                objOtherDetailsFragmentModel.setPincode(!selectstudent.getpIncode().equalsIgnoreCase("null") ? selectstudent.getpIncode() : "");
                objOtherDetailsFragmentModel.setTown(!selectstudent.gettOWN().equalsIgnoreCase("null") ? selectstudent.gettOWN() : "");

                // The photo tab's model carries only the extra-information text here. The bitmap
                // itself is set on UploadPhotoFragments.
                UploadPhotoModel objUploadPhotoModel=new UploadPhotoModel();

                objUploadPhotoModel.setExtraInformation(!selectstudent.getExtraInfo().equalsIgnoreCase("null") ?selectstudent.getExtraInfo() : "");







                // Only reached when every field above was read without an exception. It builds the
                // tabs and makes submit usable.
                setupViewPager(viewPager,objPersonalDetailsFragmentModel,objExtraDetailsModel,objOtherDetailsFragmentModel,objUploadPhotoModel);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Runs the photo upload off the main thread after the profile update succeeds. It passes the
     * static bitmap and handler held by UploadPhotoFragments.
     */
    public class GetImages extends AsyncTask<Void, Void, Void> {


        @Override
        protected Void doInBackground(Void... voids) {

            UploadImageApacheHttp uploadTask = new UploadImageApacheHttp();

            // The FTP id from WS.FtpDetails1 is inserted into this fixed upload address at the
            // time of the call.
            String url = "http://mFTPClient.storeFile//ftp://" + WS.FtpDetails1.getFTPId() + "/, srcFileStream);/SaveByteToImage";

            // doInBackground returns null and there is no onPostExecute. Any result of
            // doFileUpload can only come back through the handler passed in here.
            uploadTask.doFileUpload(url, UploadPhotoFragments.bitmap, UploadPhotoFragments.handler);

            return null;

        }
    }





}
