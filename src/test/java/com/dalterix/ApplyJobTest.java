/*
 * Robolectric tests of the Apply For Job form shown inside PrimaryDashboard. It is reached from
 * the logged-in home, from the drawer, or from the about page. fillRequired types every text field
 * and picks two spinners, returning the form map Backend is expected to receive. submitted waits
 * for the nth applyjob request, and okToHome follows the success alert back to the right home
 * fragment. The tests cover the resume image upload path with its storage permission, the plain
 * form, validation order, a server refusal, and a MultipartJsonRequest built directly.
 */
package com.dalterix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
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
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalterix.checkout.HomeGeneralFragment;
import com.dalterix.checkout.HomeLoggedInFragment;
import com.dalterix.helper.MultipartJsonRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import backend.Backend;

public class ApplyJobTest extends AppTest {

    /**
     * Set by each test before the helpers use it; fillRequired, okToHome and the clicks all act on
     * this dashboard.
     */
    private PrimaryDashboard home;

    @Before
    public void realSpinners() { // Robolectric's spinner shadow reports a selection without its row view
        // Set before every test and cleared after it, so the property never outlives a test.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void plainSpinners() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    // form key, field, text: the form's text fields
    private static final Object[][] TEXTS = {{"aj_name", R.id.etName, "Ravi Patel"},
            {"aj_address", R.id.etAddress, "4 Station Road"}, {"aj_city", R.id.etCity, "Rajkot"},
            {"aj_taluko", R.id.etTaluka, "Gondal"}, {"aj_dis", R.id.etDistrict, "Rajkot Dist"},
            {"aj_contact", R.id.etContactNo, "9876543210"}, {"aj_email", R.id.etEmail, "ravi@mail.example"},
            {"aj_nationality", R.id.etNationality, "Indian"}, {"aj_lang", R.id.etLanguageKnown, "Gujarati"},
            {"aj_strength", R.id.etStrength, "Patience"}, {"aj_cur_job", R.id.etCurrentJobCompany, "Tea Mart"},
            {"aj_cur_sal", R.id.etCurrentSalary, "15000"}, {"aj_exp", R.id.etYearOfExperience, "3"},
            {"aj_expected_sal", R.id.etExpectedSalary, "18000"}, {"aj_ref", R.id.etReference, "Mahesh Shah"},
            {"aj_reason_for_cur_job", R.id.etReasonTOQuitCurrentJob, "Growth"},
            {"aj_computer_letrecy", R.id.etComputerLetrecy, "Tally"}};

    /** Fills every text field, "12" and Salesman; returns the plain form (no resume, no date of birth) this gives. */
    private Map<String, String> fillRequired() {
        // Values are typed and recorded together, so the returned map always matches what is on
        // screen.
        Map<String, String> form = new HashMap<>();
        for (Object[] field : TEXTS) {
            type(home, (int) field[1], (String) field[2]);
            form.put((String) field[0], (String) field[2]);
        }
        choose(home, R.id.spinnerEducationQualification, 2); // "12"
        choose(home, R.id.spinnerPosition, 1); // Salesman
        // The defaults of the untouched controls: empty resume and date of birth, gender 0,
        // marital 1, plus the two spinner choices as index and text.
        return put(form, "aj_resume", "", "aj_dob", "", "aj_gender", "0", "aj_marital", "1", "aj_qualification", "2",
                "job_qualification", "12", "aj_position", "1");
    }

    /**
     * Reads pairs as key, value, key, value, so the argument count must be even; an odd count
     * makes pairs[i + 1] throw ArrayIndexOutOfBoundsException.
     */
    private static Map<String, String> put(Map<String, String> map, String... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private Map<String, String> submitted(int count) throws InterruptedException {
        // Waits until exactly count requests were received, then returns the last one, so
        // submitted(2) gives the second submission.
        waitFor("applyjob", () -> Backend.get().received("applyjob").size() == count);
        return Backend.get().received("applyjob").get(count - 1);
    }

    private void okToHome(Class<?> expected) throws InterruptedException {
        Dialog done = waitForAlert();
        assertEquals("Your request sent successfully",
                ((TextView) done.findViewById(R.id.tvAlertMessage)).getText().toString());
        done.findViewById(R.id.btnDone).performClick();
        // Done starts a fragment change behind a progress dialog, so the test waits for it to go
        // before checking the shown fragment.
        settle();
        assertTrue(expected.isInstance(shown(home)));
    }

    @Test
    public void agencySubmitsWithResumeImageAsMultipart() throws Exception {
        // Stores the session before start, so the dashboard opens as logged in for seed user
        // AG1001.
        logIn("101", "AG1001", 7);
        home = start(PrimaryDashboard.class);
        settle();
        click(home, R.id.ivApplyForJob);
        assertEquals("Apply For Job", String.valueOf(home.getSupportActionBar().getTitle()));

        click(home, R.id.etDob);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker must open at the year 18 years back and allow no later date.
        Calendar limit = Calendar.getInstance();
        limit.add(Calendar.YEAR, -18);
        assertEquals(limit.get(Calendar.YEAR), picker.getDatePicker().getYear());
        assertTrue(picker.getDatePicker().getMaxDate() <= limit.getTimeInMillis());
        // Month 0 is January, so the field must read 2000-01-05.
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
        // Before the grant, whatever was started for a result is not the picker.
        assertNotEquals(Intent.ACTION_PICK, shadowOf(home).getNextStartedActivityForResult().intent.getAction());
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Granting first and then sending a GRANTED result lets the app go on to open the picker.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        Intent asked = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, asked.getAction());

        // An 80 by 60 PNG is registered as the content behind the Uri, so the app can read real
        // image bytes from it.
        Uri picked = Uri.parse("content://gallery/images/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new java.awt.image.BufferedImage(80, 60, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(home.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        // The result goes back for the recorded pick intent, carrying the Uri as its data.
        shadowOf(home).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(picked));
        idle(100);
        assertNotNull(((ImageView) home.findViewById(R.id.ivResume)).getDrawable());

        Map<String, String> expected = fillRequired();
        // With a resume the file travels as its own part, so the aj_resume text entry is absent
        // from the received form.
        expected.remove("aj_resume");
        // Row 3 (Graduate) shows the detail field, whose typed text replaces "12" as
        // job_qualification.
        choose(home, R.id.spinnerEducationQualification, 3); // Graduate
        type(home, R.id.etEducationQualification, "B.Com");
        ((RadioGroup) home.findViewById(R.id.rbGenderGroup)).getChildAt(1).performClick(); // Female
        // Female (child 1) is sent as aj_gender=1 and Married as aj_marital=0.
        click(home, R.id.rbMarried);
        click(home, R.id.btnSubmit);

        Map<String, String> form = submitted(1);
        // The file name and size aren't fixed values, so each is checked and removed before the
        // whole map is compared.
        assertTrue(form.remove("aj_resume_filename").endsWith(".jpg"));
        assertTrue(Integer.parseInt(form.remove("aj_resume_size")) > 0);
        assertEquals(put(expected, "aj_dob", "2000-01-05", "aj_gender", "1", "aj_marital", "0", "aj_qualification", "3",
                "job_qualification", "B.Com"), form);
        okToHome(HomeLoggedInFragment.class);
    }

    @Test
    public void visitorSubmitsWithoutResumeAsPlainForm() throws Exception {
        home = open(R.id.nav_apply_for_job);
        settle();
        // Granting up front lets Submit skip the permission request and validate at once.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Map<String, String> expected = fillRequired();
        // For "12" the detail field stays hidden, so job_qualification takes the spinner's text.
        assertEquals(View.GONE, home.findViewById(R.id.etEducationQualification).getVisibility());
        click(home, R.id.btnSubmit);
        // Without a resume the received form must equal fillRequired's map exactly, aj_resume=""
        // included.
        assertEquals(expected, submitted(1));
        okToHome(HomeGeneralFragment.class);
    }

    @Test
    public void permissionValidationAndFailure() throws Exception {
        home = open(R.id.nav_about_unjhawala);
        settle();
        click(home, R.id.ivApplyforjob);
        Spinner education = home.findViewById(R.id.spinnerEducationQualification);
        // Six rows; the first is the prompt shown while nothing is chosen.
        assertEquals(6, education.getAdapter().getCount());
        assertEquals("Select Education Qualification", ((TextView) education.getSelectedView()).getText().toString());

        click(home, R.id.btnSubmit); // no storage permission yet: it is asked for, nothing checked
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // No error yet proves that asking for the permission replaced validation on this press.
        assertNull(error(home, R.id.tilName));
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED}); // denied for good: not asked again at once
        // The same request object proves the denial didn't cause a second request.
        assertSame(request, shadowOf(home).getLastRequestedPermission());
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        click(home, R.id.btnSubmit);
        // Checks run in order, name first; each later error appears only once the earlier field
        // passes.
        assertEquals("Invalid Name", error(home, R.id.tilName));
        type(home, R.id.etName, "Ravi");
        // The short number typed here waits its turn: the city error comes first, then "cannot be
        // recognized".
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
        // The education spinner still shows its prompt, so its layout carries the error.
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
        // No request left while any check failed.
        assertTrue(Backend.get().received("applyjob").isEmpty());

        // Row 4 is Accountant, which the server receives as aj_position=4; the other text fields
        // may stay empty for this submit.
        choose(home, R.id.spinnerPosition, 4); // Accountant
        assertNull(error(home, R.id.tilDesignation));
        click(home, R.id.btnSubmit);
        assertEquals("4", submitted(1).get("aj_position"));
        okToHome(HomeGeneralFragment.class);
        click(home, R.id.ivApplyforjob);
        fillRequired();
        // fillRequired types contact 9876543210, the number already sent above, and the server
        // refuses it.
        click(home, R.id.btnSubmit); // the same contact number again: the server refuses
        // Waits for the second request before looking for the snackbar, so the refusal has
        // arrived.
        submitted(2);
        waitFor("snackbar", () -> home.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals("Try Again", ((TextView) home.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
    }

    @Test
    public void uploadKeepsFileOfUnknownType() throws Exception {
        // An extension that maps to no known MIME type.
        File resume = File.createTempFile("resume", ".unknowntype");
        Files.write(resume.toPath(), new byte[] {1, 2, 3});
        Map<String, File> files = new HashMap<>();
        files.put("aj_resume", resume);
        MultipartJsonRequest request = new MultipartJsonRequest(1, RuntimeEnvironment.getApplication(),
                "https://software.example/Web_service/applyjob", null, null, files, new HashMap<>(), new HashMap<>());
        // The body must still carry the file's own name in its filename field.
        assertTrue(new String(request.getBody()).contains("filename=\"" + resume.getName() + "\""));
    }
}
