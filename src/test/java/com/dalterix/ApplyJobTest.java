package com.dalterix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalterix.checkout.HomeGeneralFragment;
import com.dalterix.checkout.HomeLoggedInFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.Map;

import javax.imageio.ImageIO;

import backend.Backend;

public class ApplyJobTest extends AppTest {

    private PrimaryDashboard home;

    @Before
    public void realSpinners() { // Robolectric's spinner shadow reports a selection without its row view
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void plainSpinners() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private void fillRequired() {
        type(home, R.id.etName, "Ravi Patel");
        type(home, R.id.etCity, "Rajkot");
        type(home, R.id.etContactNo, "9876543210");
        type(home, R.id.etNationality, "Indian");
        choose(home, R.id.spinnerEducationQualification, 2); // "12"
        choose(home, R.id.spinnerPosition, 1); // Salesman
    }

    private Map<String, String> submitted(int count) throws InterruptedException {
        waitFor("applyjob", () -> Backend.get().received("applyjob").size() == count);
        return Backend.get().received("applyjob").get(count - 1);
    }

    private void okToHome(Class<?> expected) throws InterruptedException {
        Dialog done = waitForAlert();
        assertEquals("Your request sent successfully",
                ((TextView) done.findViewById(R.id.tvAlertMessage)).getText().toString());
        done.findViewById(R.id.btnDone).performClick();
        settle();
        assertTrue(expected.isInstance(shown(home)));
    }

    @Test
    public void agencySubmitsWithResumeImageAsMultipart() throws Exception {
        logIn("101", "AG1001", 7);
        home = start(PrimaryDashboard.class);
        settle();
        click(home, R.id.ivApplyForJob);
        assertEquals("Apply For Job", String.valueOf(home.getSupportActionBar().getTitle()));

        click(home, R.id.etDob);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar limit = Calendar.getInstance();
        limit.add(Calendar.YEAR, -18);
        assertEquals(limit.get(Calendar.YEAR), picker.getDatePicker().getYear());
        assertTrue(picker.getDatePicker().getMaxDate() <= limit.getTimeInMillis());
        picker.updateDate(2000, 0, 5);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals("2000-01-05", ((TextView) home.findViewById(R.id.etDob)).getText().toString());

        Intent pick = new Intent(Intent.ACTION_PICK).setType("image/*");
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "Gallery";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(pick, gallery);
        click(home, R.id.tvResume); // no storage permission yet: it is asked for, then the picker opens
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        assertNotEquals(Intent.ACTION_PICK, shadowOf(home).getNextStartedActivityForResult().intent.getAction());
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        Intent asked = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, asked.getAction());

        Uri picked = Uri.parse("content://gallery/images/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new java.awt.image.BufferedImage(80, 60, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(home.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(home).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(picked));
        idle(100);
        assertNotNull(((ImageView) home.findViewById(R.id.ivResume)).getDrawable());

        fillRequired();
        choose(home, R.id.spinnerEducationQualification, 3); // Graduate
        type(home, R.id.etEducationQualification, "B.Com");
        type(home, R.id.etEmail, "ravi@mail.example");
        click(home, R.id.btnSubmit);

        Map<String, String> form = submitted(1);
        assertTrue(form.get("aj_resume_filename").endsWith(".jpg"));
        assertTrue(Integer.parseInt(form.get("aj_resume_size")) > 0);
        assertEquals("Ravi Patel", form.get("aj_name"));
        assertEquals("2000-01-05", form.get("aj_dob"));
        assertEquals("9876543210", form.get("aj_contact"));
        assertEquals("ravi@mail.example", form.get("aj_email"));
        assertEquals("3", form.get("aj_qualification"));
        assertEquals("B.Com", form.get("job_qualification"));
        assertEquals("1", form.get("aj_position"));
        assertEquals("0", form.get("aj_gender"));
        okToHome(HomeLoggedInFragment.class);
    }

    @Test
    public void visitorSubmitsWithoutResumeAsPlainForm() throws Exception {
        home = open(R.id.nav_apply_for_job);
        settle();
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        fillRequired();
        assertEquals(View.GONE, home.findViewById(R.id.etEducationQualification).getVisibility());
        click(home, R.id.btnSubmit);

        Map<String, String> form = submitted(1);
        assertEquals("", form.get("aj_resume"));
        assertNull(form.get("aj_resume_filename"));
        assertEquals("Rajkot", form.get("aj_city"));
        assertEquals("Indian", form.get("aj_nationality"));
        assertEquals("2", form.get("aj_qualification"));
        assertEquals("12", form.get("job_qualification"));
        assertEquals("1", form.get("aj_position"));
        okToHome(HomeGeneralFragment.class);
    }

    @Test
    public void permissionValidationAndFailure() throws Exception {
        home = open(R.id.nav_about_unjhawala);
        settle();
        click(home, R.id.ivApplyforjob);
        Spinner education = home.findViewById(R.id.spinnerEducationQualification);
        assertEquals(6, education.getAdapter().getCount());
        assertEquals("Select Education Qualification", ((TextView) education.getSelectedView()).getText().toString());

        click(home, R.id.btnSubmit); // no storage permission yet: it is asked for, nothing checked
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(error(home, R.id.tilName));
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        click(home, R.id.btnSubmit);
        assertEquals("Invalid Name", error(home, R.id.tilName));
        type(home, R.id.etName, "Ravi");
        type(home, R.id.etContactNo, "98765");
        click(home, R.id.btnSubmit);
        assertEquals("Invalid City", error(home, R.id.tilCity));
        type(home, R.id.etCity, "Rajkot");
        click(home, R.id.btnSubmit);
        assertEquals("Your phone number cannot be recognized", error(home, R.id.tilContactNo));
        type(home, R.id.etContactNo, "5876543210");
        click(home, R.id.btnSubmit);
        assertEquals("Invalid Phone Number", error(home, R.id.tilContactNo));
        type(home, R.id.etContactNo, "9876543210");
        click(home, R.id.btnSubmit);
        assertEquals("Education Required", error(home, R.id.tilEduId));
        choose(home, R.id.spinnerEducationQualification, 4); // Post Graduate
        assertNull(error(home, R.id.tilEduId));
        assertEquals(View.VISIBLE, home.findViewById(R.id.etEducationQualification).getVisibility());
        click(home, R.id.btnSubmit);
        assertEquals("Invalid Details", error(home, R.id.tilEducationQualification));
        type(home, R.id.etEducationQualification, "M.Sc");
        click(home, R.id.btnSubmit);
        assertEquals("Invalid Nationality", error(home, R.id.tilNationality));
        type(home, R.id.etNationality, "Indian");
        click(home, R.id.btnSubmit);
        assertEquals("Designation Required", error(home, R.id.tilDesignation));
        assertTrue(Backend.get().received("applyjob").isEmpty());

        choose(home, R.id.spinnerPosition, 4); // Accountant
        assertNull(error(home, R.id.tilDesignation));
        click(home, R.id.btnSubmit);
        assertEquals("4", submitted(1).get("aj_position"));
        okToHome(HomeGeneralFragment.class);
        click(home, R.id.ivApplyforjob);
        fillRequired();
        click(home, R.id.btnSubmit); // the same contact number again: the server refuses
        submitted(2);
        waitFor("snackbar", () -> home.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals("Try Again", ((TextView) home.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
    }
}
