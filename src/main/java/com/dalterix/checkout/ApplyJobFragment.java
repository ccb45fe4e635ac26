/*
 * Shows a job-application form inside the dashboard activity. It collects the typed fields,
 * spinner choices, date of birth and an optional resume image, checks them and posts them to a web
 * service. onCreateView binds the views, fills the designation and education spinners and attaches
 * listener objects that call back into this fragment's package-visible fields and methods. The
 * submit path runs validateForm, which also sets educationValue, and then submitApplication, whose
 * reply goes to handleResponse. resumePath is shared state: the picker result fills it through
 * showResumePreview, and submitApplication reads it to choose between a multipart upload and a
 * plain string request.
 */
package com.dalterix.checkout;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalterix.PrimaryDashboard;
import com.dalterix.R;
import com.dalterix.adapter.HeaderSpinnerAdapter;
import com.dalterix.model.BusinessType;
import com.dalterix.model.EducationOption;
import com.dalterix.helper.BitmapUtils;
import com.dalterix.utils.DataHelper;
import com.dalterix.helper.DialogUtils;
import com.dalterix.helper.FormValidator;
import com.dalterix.utils.ImagePathUtils;
import com.dalterix.helper.RequestHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyJobFragment extends Fragment {

    View rootView;
    Context context;
    DataHelper dataHelper;
    FormValidator validator;

    EditText etName, etAddress, etCity, etTaluka, etDistrict, etContactNo, etEmail;
    EditText etEducationQualification, etNationality, etLanguageKnown;
    EditText etStrength, etCurrentJobCompany, etCurrentSalary, etYearOfExperience, etExpectedSalary;
    EditText etReasonTOQuitCurrentJob, etReference, etComputerLetrecy;

    RadioGroup rbGenderGroup, rgMaritalStatus;
    String defaultGender = "1", extraText = "";
    Spinner spinnerPosition, spinnerEducationQualification;

    TextInputLayout tilName, tilCity, tilContactNo, tilEmail, tilEducationQualification;
    TextInputLayout tilNationality, tilEduId, tilDesignation;

    /**
     * Empty means no resume. It is set only by showResumePreview, after an image has decoded and
     * been shown, and it decides which kind of request submitApplication sends.
     */
    private String resumePath = "";


    /**
     * Selected designation index. validateForm treats 0 as nothing chosen, and submitApplication
     * sends it as decimal text under aj_position.
     */
    int positionIndex;
    /**
     * Selected education index. 0 means no choice and validateForm rejects it; 1 and 2 map to
     * fixed values, and any larger index takes its value from the free-text field.
     */
    int educationIndex = 0;
    String designationText, educationName = "";
    /**
     * Written only by validateForm, so it stays empty until a validation passes and then holds the
     * text sent as job_qualification.
     */
    String educationValue = "";

    //Tv, image, button
    TextView dobText, resumeText;
    ImageView resumeImage;
    Button                         submitButton;

    /**
     * Sent unchanged as aj_dob. It stays empty when no date was picked, and validateForm does not
     * check it.
     */
    String dateOfBirth = "";//Date of birth

    ArrayList<BusinessType> designationItems;
    ArrayList<EducationOption>  educationItems;


    /**
     * Parses the reply as JSON and reads the boolean under the key spelled "sucess". true shows
     * the success dialog and false shows a "Try Again" snackbar. A missing key, a non-boolean
     * value or a body that is not JSON raises JSONException, which is caught and shows the same
     * snackbar.
     */
    void handleResponse(String response) {

        try {

            JSONObject jsonObject = new JSONObject(response);
            boolean sucess = jsonObject.getBoolean("sucess");

            if(sucess){
                showAlertDialog(getActivity(), "Acme Traders", "Your request sent successfully", "OK");
            }else{
                Snackbar snackbar = Snackbar.make(submitButton, "Try Again", Snackbar.LENGTH_LONG);
                snackbar.setAction("Action", null);
                snackbar.show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Snackbar.make(submitButton, "Try Again", Snackbar.LENGTH_LONG).show();
        }

    }

    /**
     * Re-encodes the picked image as a JPEG at quality 100 in the app cache directory, named after
     * the current time in milliseconds plus ".jpg". The upload therefore carries the bitmap as
     * decodeSampledBitmap returned it rather than the original file bytes. If the output file
     * cannot be opened, the original path is returned so the upload still has a file to send.
     */
    private File compressToCache(String filePath){
        DialogUtils.noOp("ssasasasasassasasassas", filePath);
        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(filePath);
        File file = new File( getActivity().getCacheDir().getPath() + "/" + System.currentTimeMillis() + ".jpg");
        // Marks the copy for deletion when the VM exits; nothing here removes it any earlier.
        file.deleteOnExit();

        FileOutputStream  fos = null;

        try {
            fos = new FileOutputStream ( file );
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        }
        catch (FileNotFoundException e) {
            e.printStackTrace ( );
            return new File(filePath);
        }
        finally {
            if (fos != null) {
                try {
                    fos.flush ( );
                    fos.close ( );
                } catch (IOException  e) {
                    e.printStackTrace ( );
                }
            }
        }

        return file;

    }

    /**
     * An empty or null path returns at once, because TextUtils.isEmpty covers both, and the
     * previous resumePath is left in place.
     */
    private void showResumePreview(String filePath){

        if(TextUtils.isEmpty(filePath)){
            return;
        }

        Bitmap imageBitmap = BitmapUtils.decodeSampledBitmap(filePath);
        resumeImage.setImageBitmap(imageBitmap);

        DialogUtils.noOp("path", filePath);

        // Set only after the preview has been shown, so submitApplication only sees paths that
        // reached this point.
        resumePath = filePath;


    }

    /**
     * Below API 23, permissions are granted at install time, so this returns true. From API 23 on,
     * it returns true if read access is already granted. Otherwise it starts the runtime request
     * and returns false, and the answer arrives in onRequestPermissionsResult, which calls
     * pickResume when access is granted.
     */
    final boolean checkStoragePermission() {
        if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        int res = getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        if (res == PackageManager.PERMISSION_GRANTED )
            return true;
        else
            requestStoragePermission();

        return false;
    }

    /**
     * Starts the gallery pick with request code 100, which onActivityResult matches. If no
     * activity can handle the intent, nothing happens and the user gets no message.
     */
    private void openImagePicker() {
        Intent i = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        i.setType("image/*");
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Verify that the intent will resolve to an activity
        if (i.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(i, 100);
        }
    }

    private void requestStoragePermission()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);

            // Uses request code 123, but onRequestPermissionsResult does not check the code, so it
            // handles any permission result that reaches it as if it were this request.
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 123);
        }
    }


    /**
     * Both branches build the same form fields; they differ only in the resume part and the
     * transport. With a resumePath, the image is first copied by compressToCache and sent as file
     * part aj_resume in a multipart upload. Without one, aj_resume goes as an empty string in a
     * plain request. validateForm should run first, because educationValue is filled only there.
     */
    final void submitApplication(){

        Map<String, File> filesTosend = new HashMap<>();
        Map<String, String> params = new HashMap<>();

        if(!TextUtils.isEmpty(resumePath)){

            filesTosend.put("aj_resume",  compressToCache(resumePath));
            DialogUtils.noOp("path", filesTosend.toString());

            params.put("aj_name", etName.getText().toString().trim());
            params.put("aj_address", etAddress.getText().toString().trim());
            params.put("aj_city", etCity.getText().toString().trim());
            params.put("aj_taluko", etTaluka.getText().toString().trim());
            params.put("aj_dis", etDistrict.getText().toString().trim());
            params.put("aj_dob", dateOfBirth);
            // Male maps to "0". Any other state maps to "1", including no selection, where
            // getCheckedRadioButtonId returns -1.
            params.put("aj_gender", rbGenderGroup.getCheckedRadioButtonId() == R.id.rbMale ? "0" : "1");
            // Married maps to "0"; every other state, including no selection, maps to "1".
            params.put("aj_marital", rgMaritalStatus.getCheckedRadioButtonId() == R.id.rbMarried ? "0" : "1");
            params.put("aj_contact", etContactNo.getText().toString().trim());
            params.put("aj_email", etEmail.getText().toString().trim());
            // The index goes as decimal text, so index 3 becomes "3". job_qualification carries
            // the text that validateForm resolved.
            params.put("aj_qualification", educationIndex+"");
            params.put("job_qualification", educationValue);
            params.put("aj_nationality", etNationality.getText().toString().trim());
            params.put("aj_lang", etLanguageKnown.getText().toString().trim());
            params.put("aj_strength", etStrength.getText().toString().trim());
            params.put("aj_position", positionIndex+"");
            params.put("aj_cur_job", etCurrentJobCompany.getText().toString().trim());
            params.put("aj_cur_sal", etCurrentSalary.getText().toString().trim());
            params.put("aj_exp", etYearOfExperience.getText().toString().trim());
            params.put("aj_expected_sal", etExpectedSalary.getText().toString().trim());
            params.put("aj_reason_for_cur_job", etReasonTOQuitCurrentJob.getText().toString().trim());
            params.put("aj_ref", etReference.getText().toString().trim());
            params.put("aj_computer_letrecy", etComputerLetrecy.getText().toString().trim());



            RequestHelper.uploadMultipart ( context, "https://software.example/Web_service/applyjob", params,  filesTosend, true, "Loading", new ApplyWithResumeCallback ( this ) );

        }else{

            DialogUtils.noOp("Path", "empty");
            // aj_resume is still sent as a key, with an empty value, when there is no file part.
            params.put("aj_resume",  "");
            params.put("aj_name", etName.getText().toString().trim());
            params.put("aj_address", etAddress.getText().toString().trim());
            params.put("aj_city", etCity.getText().toString().trim());
            params.put("aj_taluko", etTaluka.getText().toString().trim());
            params.put("aj_dis", etDistrict.getText().toString().trim());
            params.put("aj_dob", dateOfBirth);
            params.put("aj_gender", rbGenderGroup.getCheckedRadioButtonId() == R.id.rbMale ? "0" : "1");
            params.put("aj_marital", rgMaritalStatus.getCheckedRadioButtonId() == R.id.rbMarried ? "0" : "1");
            params.put("aj_contact", etContactNo.getText().toString().trim());
            params.put("aj_email", etEmail.getText().toString().trim());
            params.put("aj_qualification", educationIndex+"");
            params.put("job_qualification", educationValue);
            params.put("aj_nationality", etNationality.getText().toString().trim());
            params.put("aj_lang", etLanguageKnown.getText().toString().trim());
            params.put("aj_strength", etStrength.getText().toString().trim());
            params.put("aj_position", positionIndex+"");
            params.put("aj_cur_job", etCurrentJobCompany.getText().toString().trim());
            params.put("aj_cur_sal", etCurrentSalary.getText().toString().trim());
            params.put("aj_exp", etYearOfExperience.getText().toString().trim());
            params.put("aj_expected_sal", etExpectedSalary.getText().toString().trim());
            params.put("aj_reason_for_cur_job", etReasonTOQuitCurrentJob.getText().toString().trim());
            params.put("aj_ref", etReference.getText().toString().trim());
            params.put("aj_computer_letrecy", etComputerLetrecy.getText().toString().trim());

            RequestHelper.requestString( context, "https://software.example/Web_service/applyjob", params, true, "Loading", new ApplyWithoutResumeCallback ( this ) );



        }

    }


    /**
     * Fills designationItems with four fixed entries, ids 1 to 4, and wraps the plain adapter in
     * HeaderSpinnerAdapter together with its own row layout.
     */
    private void setupDesignationSpinner() {

        designationItems = new ArrayList<>();
        designationItems.add(new BusinessType(1, "Salesman"));
        designationItems.add(new BusinessType(2, "Marketing representative"));
        designationItems.add(new BusinessType(3, "Area sales manager"));
        designationItems.add(new BusinessType(4, "Accountant"));

        ArrayAdapter adapter = new ArrayAdapter(context,
                android.R.layout.simple_spinner_dropdown_item, designationItems);
        spinnerPosition.setPrompt("Designation");
        spinnerPosition.setAdapter(new HeaderSpinnerAdapter(adapter,
                R.layout.contact_spinner_designation, getActivity()));

    }

    /**
     * Five fixed entries with ids 1 to 5. validateForm hard-codes "10" and "12" for indices 1 and
     * 2, so reordering these entries means changing that method too.
     */
    private void setupEducationSpinner() {

        educationItems = new ArrayList<>();
        educationItems.add(new EducationOption(1, "10"));
        educationItems.add(new EducationOption(2, "12"));
        educationItems.add(new EducationOption(3, "Graduate"));
        educationItems.add(new EducationOption(4, "Post Graduate"));
        educationItems.add(new EducationOption(5, "other"));


        ArrayAdapter adapter = new ArrayAdapter(context,
                android.R.layout.simple_spinner_dropdown_item, educationItems);
        spinnerEducationQualification.setPrompt("Education");
        spinnerEducationQualification.setAdapter(new HeaderSpinnerAdapter(adapter,
                R.layout.spinner_row_nothing_selected_education, getActivity()));

    }

    /**
     * The host activity must be a PrimaryDashboard: requireNonNull throws if the fragment is
     * detached, and the cast fails for any other activity. The method inflates the layout, creates
     * the validator from the activity context, binds every view, fills the spinners, hides the
     * free-text education field and then attaches the listener objects, each of which holds this
     * fragment.
     */
    @Override
    public View onCreateView ( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

        //Setting Title
        PrimaryDashboard dashboard = (PrimaryDashboard) Objects.requireNonNull(getActivity());
        dashboard.selectNavigationItemByTitle("Apply For Job");

        rootView = inflater.inflate ( R.layout.fragment_apply_for_job, container, false );
        context = getActivity();
        dataHelper = new DataHelper();
        validator = new FormValidator(context);


        //EditText
        etName                               = rootView.findViewById ( R.id.etName );
        etAddress                            = rootView.findViewById ( R.id.etAddress );
        etCity                               = rootView.findViewById ( R.id.etCity );
        etTaluka = rootView.findViewById(R.id.etTaluka);
        etDistrict = rootView.findViewById(R.id.etDistrict);
        dobText  = rootView.findViewById ( R.id.etDob );
        etContactNo                          = rootView.findViewById ( R.id.etContactNo );
        etEmail                              = rootView.findViewById ( R.id.etEmail );
        etEducationQualification             = rootView.findViewById ( R.id.etEducationQualification );
        etNationality                        = rootView.findViewById ( R.id.etNationality );
        etLanguageKnown                      = rootView.findViewById ( R.id.etLanguageKnown );
        etStrength = rootView.findViewById(R.id.etStrength);
        etCurrentJobCompany = rootView.findViewById(R.id.etCurrentJobCompany);
        etCurrentSalary = rootView.findViewById(R.id.etCurrentSalary);
        etYearOfExperience = rootView.findViewById(R.id.etYearOfExperience);
        etExpectedSalary = rootView.findViewById(R.id.etExpectedSalary);
        etReasonTOQuitCurrentJob = rootView.findViewById(R.id.etReasonTOQuitCurrentJob);
        etReference = rootView.findViewById(R.id.etReference);
        etComputerLetrecy = rootView.findViewById(R.id.etComputerLetrecy);


        //Radio group
        rbGenderGroup = rootView.findViewById(R.id.rbGenderGroup);//gender
        rgMaritalStatus       = rootView.findViewById(R.id.rgMaritalStatus);//married

        //Spinner
        spinnerPosition =  rootView.findViewById(R.id.spinnerPosition);
        spinnerEducationQualification=  rootView.findViewById(R.id.spinnerEducationQualification);


        //TextInputLayout

        tilName = rootView.findViewById(R.id.tilName);
        tilCity                              = rootView.findViewById ( R.id.tilCity );
        tilContactNo = rootView.findViewById(R.id.tilContactNo);
        tilEmail     = rootView.findViewById(R.id.tilEmail);
        tilEducationQualification = rootView.findViewById ( R.id.tilEducationQualification );
        tilNationality = rootView.findViewById(R.id.tilNationality);
        tilEduId                             = rootView.findViewById ( R.id.tilEduId );
        tilDesignation                       = rootView.findViewById ( R.id.tilDesignation );


        //TextView
        resumeText = rootView.findViewById( R.id.tvResume );

        //Button and image
        submitButton = (Button) rootView.findViewById( R.id.btnSubmit );
        resumeImage    = (ImageView) rootView.findViewById( R.id.ivResume );


        //Set data to spinner
        setupDesignationSpinner();
        setupEducationSpinner();


        //Making education text visible false
        etEducationQualification.setVisibility(View.GONE);

        //Binding listener
        dobText.setOnClickListener ( new DobClickListener(this) );
        resumeText.setOnClickListener ( new ResumeClickListener( this ) );
        submitButton.setOnClickListener ( new ApplyJobSubmitListener(this) );

        spinnerPosition.setOnItemSelectedListener(new DesignationSelectedListener(this));
        spinnerEducationQualification.setOnItemSelectedListener(new EducationSelectedListener(this));

        return rootView;
    }


    /**
     * Request code 100 is the gallery pick from openImagePicker. Only a null data intent is
     * treated as a cancel, because resultCode is not checked. Otherwise the URI is turned into a
     * file path and previewed, which also stores resumePath. Request code 101 shows again whatever
     * resumePath already holds, and any exception thrown while doing so is caught and printed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        DialogUtils.noOp ( "REQUEST_CODE", ""+requestCode);
        DialogUtils.noOp ( "resultCode", ""+ resultCode );

        switch (requestCode)
        {
            case 100:
            {
                // A cancelled pick delivers no data
                if (data != null) {
                    Uri originalUri = data.getData();
                    showResumePreview(ImagePathUtils.getPathFromUri ( getActivity(), originalUri));
                }

                break;
            }
            case 101:
            {
                try {
                    if(!TextUtils.isEmpty(resumePath)){
                        DialogUtils.noOp ( "filepath", resumePath );
                        showResumePreview(resumePath);
                    }else{
                        DialogUtils.noOp ( "filepath", "empty" );
                    }

                    DialogUtils.noOp ( "filepath", "CAMERA" );

                } catch (Exception e) {
                    DialogUtils.noOp ( "filepath", "catch" );
                    e.printStackTrace();
                }
                break;
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first grant result is checked. On a grant the picker opens. On a denial the
        // permission is asked again only while the system still allows a rationale; after "don't
        // ask again" the method does nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pickResume();
        } else if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            requestStoragePermission();
        }

    }


    /**
     * Shows a dialog with no title and a transparent window background that cannot be cancelled,
     * so its button is the only way to close it. The button's listener holds both this fragment
     * and the dialog.
     */
    public void showAlertDialog ( Context context, String title, String message, String strButton)
    {
        final Dialog dialog = new Dialog ( context );
        dialog.requestWindowFeature ( Window.FEATURE_NO_TITLE );

        // getWindow can return null; the catch lets the dialog still appear, just without the
        // transparent background.
        try {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        dialog.setContentView(R.layout.custome_dialog_alert_only);
        dialog.setCancelable ( false );

        // These lookups find views only after setContentView, so that call must come first.
        TextView tvAlertTitle = (TextView)dialog.findViewById(R.id.tvAlertTitle);
        TextView tvAlertMessage = (TextView)dialog.findViewById(R.id.tvAlertMessage);
        Button btnOk       = (Button) dialog.findViewById(R.id.btnDone);

        tvAlertMessage.setTextColor (getResources().getColor(R.color.colorDelivered));

        tvAlertTitle.setText ( title );
        tvAlertMessage.setText ( message );


        btnOk.setText ( strButton );
        btnOk.setOnClickListener ( new HomeDashboardDialogListener(this,  dialog ) );

        dialog.show();
    }

    /**
     * Replaces whatever container_body holds with the given fragment. title and position are not
     * read, and a null fragment is ignored. commit queues the transaction rather than running it
     * at once.
     */
    public void showFragment ( Fragment fragment , String title, int position)
    {
        if ( fragment != null )
        {
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.container_body, fragment);
            ft.commit();
        }
    }


    /**
     * Checks fields from top to bottom and stops at the first failure, setting its error and
     * moving focus there, so one error shows per attempt. Fields that pass have their errors
     * cleared; later fields keep any old error until they are reached. Only name, city, phone,
     * education, nationality and designation are checked. Lengths count untrimmed text, so "   Al"
     * passes the four-character name rule.
     */
    public boolean validateForm ( )
    {

        if ( etName.getText ( ).length ( ) < 4 ) {
            tilName.setError("Invalid Name");
            etName.requestFocus();

            return false;
        }

        tilName.setErrorEnabled(false);

        if ( etCity.getText ( ).length ( ) < 4 )
        {
            tilCity.setError("Invalid City");
            etCity.requestFocus();
            return false;
        }

        tilCity.setErrorEnabled(false);

        // FormValidator decides the phone rules; if it fails, validation ends here.
        if ( !validator.validatePhoneInLayout ( etContactNo, tilContactNo )){
            return false;
        }


        // performClick opens the spinner so the user is prompted to choose at once.
        if ( educationIndex == 0 ) {
            tilEduId.setError("Education Required");
            spinnerEducationQualification.requestFocus();
            spinnerEducationQualification.performClick();
            return false;
        }

        // Indices 1 and 2 give fixed values. Any higher index shows the free-text field and needs
        // at least 2 characters there; for example, index 3 with " BA " passes and stores "BA".
        if(educationIndex == 1){
            etEducationQualification.setVisibility(View.GONE);
            educationValue = "10";
        }else if(educationIndex == 2){
            etEducationQualification.setVisibility(View.GONE);
            educationValue = "12";
        }else{
            etEducationQualification.setVisibility(View.VISIBLE);

            if ( etEducationQualification.getText()
                    .length() < 2 )
            {
                tilEducationQualification.setError("Invalid Details");
                etEducationQualification.requestFocus();
                return false;
            }else{

                educationValue = etEducationQualification.getText().toString().trim();
                tilEducationQualification.setErrorEnabled(false);

            }

        }


        if ( etNationality.getText ( ).length ( ) < 4 ) {
            tilNationality.setError("Invalid Nationality");
            etNationality.requestFocus();

            return false;
        }

        tilNationality.setErrorEnabled(false);


        // 0 means no designation chosen; the spinner is opened the same way as for education.
        if ( positionIndex == 0 ) {
            tilDesignation.setError("Designation Required");
            spinnerPosition.requestFocus();
            spinnerPosition.performClick();
            return false;
        }

        return true;
    }

    /**
     * Called after storage access is granted; it opens the picker without checking the permission
     * itself.
     */
    public void pickResume() {
        openImagePicker();
    }

    //Date of birth
    public void showDatePicker(){

        // The picker opens on today's day and month, eighteen years back, and its maximum is that
        // moment minus one second. cal2 keeps the current time of day. If today is 29 February,
        // the year eighteen years back is never a leap year, so the lenient Calendar rolls cal2 to
        // 1 March.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR) - 18; //take current year then Subtract 18 years
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.datepicker,
                new DateSelectionListener(ApplyJobFragment.this),
                year, month, day);

        Calendar cal2 = Calendar.getInstance();
        cal2.set(year, month, day);

        datePickerDialog.getDatePicker().setMaxDate(cal2.getTimeInMillis()-1000);//subtracting 1 second
        datePickerDialog.setTitle("Date of birth");
        datePickerDialog.show();
        dobText.setEnabled( true );
    }

}
