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
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalterix.checkout.HomeGeneralFragment;
import com.dalterix.checkout.HomeLoggedInFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.Map;

import javax.imageio.ImageIO;

import backend.Backend;

public class ApplyJobTest extends AppTest {

    private ActivityController<PrimaryDashboard> screen;
    private PrimaryDashboard home;

    @Before
    public void realSpinners() { // Robolectric's spinner shadow reports a selection without its row view
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void closeScreen() { // so that the home slider's timer pages a detached pager
        System.clearProperty("robolectric.useRealSpinnerSelection");
        screen.pause().stop().destroy();
    }

    private void start() {
        screen = Robolectric.buildActivity(PrimaryDashboard.class).setup();
        home = screen.get();
    }

    private void drawer(int id) throws InterruptedException {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        settle();
    }

    /** Waits until no request's progress dialog is up (the user can't touch the screen before). */
    private static void settle() throws InterruptedException {
        waitFor("progress dialog", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d == null || !d.isShowing() || d.findViewById(R.id.ivProgressLogo) == null;
        });
    }

    private void click(int id) {
        home.findViewById(id).performClick();
        idle(100);
    }

    private void type(int id, String text) {
        ((EditText) home.findViewById(id)).setText(text);
    }

    private void choose(int spinner, int position) {
        ((Spinner) home.findViewById(spinner)).setSelection(position);
        idle(100);
    }

    private CharSequence error(int til) {
        return ((TextInputLayout) home.findViewById(til)).getError();
    }

    private void fillRequired() {
        type(R.id.etName, "Ravi Patel");
        type(R.id.etCity, "Rajkot");
        type(R.id.etContactNo, "9876543210");
        type(R.id.etNationality, "Indian");
        choose(R.id.spinnerEducationQualification, 2); // "12"
        choose(R.id.spinnerPosition, 1); // Salesman
    }

    private Fragment shown() {
        return home.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    private Map<String, String> submitted(int count) throws InterruptedException {
        waitFor("applyjob", () -> Backend.get().received("applyjob").size() == count);
        return Backend.get().received("applyjob").get(count - 1);
    }

    private void okToHome(Class<?> expected) throws InterruptedException {
        waitFor("done dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tvAlertMessage) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("Your request sent successfully",
                ((TextView) done.findViewById(R.id.tvAlertMessage)).getText().toString());
        done.findViewById(R.id.btnDone).performClick();
        settle();
        assertTrue(expected.isInstance(shown()));
    }

    @Test
    public void agencySubmitsWithResumeImageAsMultipart() throws Exception {
        logIn("101", "AG1001", 7);
        start();
        settle();
        click(R.id.ivApplyForJob);
        assertEquals("Apply For Job", String.valueOf(home.getSupportActionBar().getTitle()));

        click(R.id.etDob);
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
        click(R.id.tvResume); // no storage permission yet: it is asked for, then the picker opens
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
        choose(R.id.spinnerEducationQualification, 3); // Graduate
        type(R.id.etEducationQualification, "B.Com");
        type(R.id.etEmail, "ravi@mail.example");
        click(R.id.btnSubmit);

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
        start();
        drawer(R.id.nav_apply_for_job);
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        fillRequired();
        assertEquals(View.GONE, home.findViewById(R.id.etEducationQualification).getVisibility());
        click(R.id.btnSubmit);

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
        start();
        drawer(R.id.nav_about_unjhawala);
        click(R.id.ivApplyforjob);
        Spinner education = home.findViewById(R.id.spinnerEducationQualification);
        assertEquals(6, education.getAdapter().getCount());
        assertEquals("Select Education Qualification", ((TextView) education.getSelectedView()).getText().toString());

        click(R.id.btnSubmit); // no storage permission yet: it is asked for, nothing checked
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(error(R.id.tilName));
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        click(R.id.btnSubmit);
        assertEquals("Invalid Name", error(R.id.tilName));
        type(R.id.etName, "Ravi");
        type(R.id.etContactNo, "98765");
        click(R.id.btnSubmit);
        assertEquals("Invalid City", error(R.id.tilCity));
        type(R.id.etCity, "Rajkot");
        click(R.id.btnSubmit);
        assertEquals("Your phone number cannot be recognized", error(R.id.tilContactNo));
        type(R.id.etContactNo, "5876543210");
        click(R.id.btnSubmit);
        assertEquals("Invalid Phone Number", error(R.id.tilContactNo));
        type(R.id.etContactNo, "9876543210");
        click(R.id.btnSubmit);
        assertEquals("Education Required", error(R.id.tilEduId));
        choose(R.id.spinnerEducationQualification, 4); // Post Graduate
        assertNull(error(R.id.tilEduId));
        assertEquals(View.VISIBLE, home.findViewById(R.id.etEducationQualification).getVisibility());
        click(R.id.btnSubmit);
        assertEquals("Invalid Details", error(R.id.tilEducationQualification));
        type(R.id.etEducationQualification, "M.Sc");
        click(R.id.btnSubmit);
        assertEquals("Invalid Nationality", error(R.id.tilNationality));
        type(R.id.etNationality, "Indian");
        click(R.id.btnSubmit);
        assertEquals("Designation Required", error(R.id.tilDesignation));
        assertTrue(Backend.get().received("applyjob").isEmpty());

        choose(R.id.spinnerPosition, 4); // Accountant
        assertNull(error(R.id.tilDesignation));
        click(R.id.btnSubmit);
        assertEquals("4", submitted(1).get("aj_position"));
        okToHome(HomeGeneralFragment.class);
        click(R.id.ivApplyforjob);
        fillRequired();
        click(R.id.btnSubmit); // the same contact number again: the server refuses
        submitted(2);
        waitFor("snackbar", () -> home.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals("Try Again", ((TextView) home.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
    }
}
