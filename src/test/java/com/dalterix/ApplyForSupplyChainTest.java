/*
 * Robolectric tests of the multi-page supply chain application form inside
 * ApplyForSuppyChainActivity, opened from a logged-out dashboard's drawer. They walk its stepper
 * layout by pressing its Back and Next buttons. fillAndNext types each empty input's own view id
 * name, so the full request the Backend receives can be compared with SENT. Other tests cover the
 * page-one business checks, going Back through filled pages and a server refusal. Each test moves
 * through the pages in order, because only the visible page can be filled and Next checks only
 * that page.
 */
package com.dalterix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;

/**
 * Page positions used below run from 0 (personal details) to 7 (the last page, whose Next button
 * reads Complete).
 */
public class ApplyForSupplyChainTest extends AppTest {

    /** Request fields and the text typed for them: each plain input gets its own view id's name. */
    private static final String SENT = "name=etPersonalName designation=etPersonalDesignation"
            + " resident_address=etPersonalResidentAddress date_of_birth=1990-05-17 business_name=etBusinessName"
            + " gst_number=Partnership office_address=etBPOfficeAddress city=etBPCity district=etBPDistrict"
            + " state=etBPState mobile_one=9876543210 mobile_two=etBPMobileTwo email_id=etBPEmailId"
            + " landline_no=etBPLandLineNo pincode=etBPPincode fax_no=etBPFaxNo gstin_no=27ABCDE1234F1Z5 gst_type=1"
            + " contact_person=etBDContactPersonForBusiness contact_mobile_one=etBDMobileOne"
            + " contact_mobile_two=etBDMobileTwo vehicles=etBDNoOfDeliveryVehicles salesmen=etBDNoOfSalesman"
            + " warehouses=etBDNoOfWarehouses postal_address=etBDPostalAddress delivery_timing=etBDDeliveryTiming"
            + " min_stock=etBDMinimumStock working_area=etBDWorkingArea note=etBDNote"
            + " product1=etEDProductOrCompany1 turnover1=etEDAnnualTurnover1 product2=etEDProductOrCompany2"
            + " turnover2=etEDAnnualTurnover2 product3=etEDProductOrCompany3 turnover3=etEDAnnualTurnover3"
            + " delivery_terms=2 name1=etTDName1 address1=etTDAddress1 mobile_no1=etTDMobileNo1 name2=etTDName2"
            + " address2=etTDAddress2 mobile_no2=etTDMobileNo2 bank_name=etBankDBankName account_no=etBankDAccountNo"
            + " ifsc_code=etBankDIFSCCode branch=etBankDBranch bank_city=etBankDCity account_type=0"
            + " deposit_amount=etPCDepositAmmount cheque_no=etPCChequeNo no_of_days=etPCNoOfDays deposit=0"
            + " security_cheque=0 condition=1 cheque=0 neft_or_rtgs=1 online_transfer=0";

    @Test
    public void everyPageFilledAndCompletedReachesTheServerAndOkGoesToSplash() throws Exception {
        ApplyForSuppyChainActivity a = open();
        assertEquals("Apply for Supply Chain", String.valueOf(a.getSupportActionBar().getTitle()));

        // Clicking the date field opens a DatePickerDialog, which is then read back as the latest
        // dialog.
        a.findViewById(R.id.etPersonalDOB).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so 4 is May and the field must read 1990-05-17, the
        // date_of_birth value in SENT.
        picker.updateDate(1990, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertEquals("1990-05-17", text(a, R.id.etPersonalDOB));
        // The date is already set, so only the other empty personal fields get their id names
        // before moving to page 1.
        fillAndNext(a);

        // Page 1 checks the mobile number and GSTIN, so these get valid values rather than id
        // names.
        type(a, R.id.etBPMobileOne, "9876543210");
        type(a, R.id.etBPGSTINNo, "27ABCDE1234F1Z5");
        a.findViewById(R.id.rbGSTComposition).performClick();
        // Per SENT, row 2 arrives as gst_number=Partnership and the composition button as
        // gst_type=1.
        choose(a, R.id.spinnerBusinessType, 2);
        fillAndNext(a);
        // Pages 2 and 3 take id names for all their inputs; the second call leaves the stepper on
        // page 4.
        fillAndNext(a);
        fillAndNext(a);
        // Row 2 of the delivery spinner on page 4 is what SENT expects as delivery_terms=2.
        choose(a, R.id.spinnerDelivery, 2);
        fillAndNext(a);
        // Per SENT, the Current account button on page 5 is sent as account_type=0.
        a.findViewById(R.id.rbCurrent).performClick();
        fillAndNext(a);

        // These three inputs are shown or hidden by the radio choices below, and fillAndNext fills
        // only inputs it finds in the page's view tree.
        View amount = a.findViewById(R.id.tilPCDepositAmmount);
        View chequeNo = a.findViewById(R.id.tilPCChequeNo);
        View days = a.findViewById(R.id.tilPCNoOfDays);
        assertEquals(View.GONE, amount.getVisibility());
        // After this the deposit amount is visible, and the later fill sends
        // deposit_amount=etPCDepositAmmount.
        a.findViewById(R.id.rbPCDepositYes).performClick();
        assertEquals(View.VISIBLE, amount.getVisibility());
        // Yes, then No, then Yes again checks that the cheque number field hides and shows again
        // with each choice.
        a.findViewById(R.id.rbPCSecurityChequeYes).performClick();
        a.findViewById(R.id.rbPCSecurityChequeNO).performClick();
        assertEquals(View.GONE, chequeNo.getVisibility());
        a.findViewById(R.id.rbPCSecurityChequeYes).performClick();
        assertEquals(View.VISIBLE, chequeNo.getVisibility());
        a.findViewById(R.id.rbPCAdvance).performClick();
        assertEquals(View.GONE, days.getVisibility());
        a.findViewById(R.id.rbPCDayOfBillDate).performClick();
        assertEquals(View.VISIBLE, days.getVisibility());
        // After these two clicks SENT expects cheque=0, online_transfer=0 and neft_or_rtgs=1 for
        // the transfer choices.
        a.findViewById(R.id.cbPCCheque).performClick();
        a.findViewById(R.id.cbPCOnlineTransfer).performClick();
        fillAndNext(a);

        // Only on the last page does the Next button read Complete, and pressing it sends the
        // request.
        assertEquals("Complete", button(a, 1).getText().toString());
        Dialog dialog = completeAndWaitForAnswer(a);
        Map<String, String> expected = new HashMap<>();
        // Splits SENT on spaces into pairs, then each pair on its single '=', for example
        // "gst_type=1" gives the key gst_type and the value 1; no value may hold a space or '='.
        for (String pair : SENT.split(" ")) {
            expected.put(pair.split("=")[0], pair.split("=")[1]);
        }
        List<Map<String, String>> received = Backend.get().received("applysupplychain");
        // Exactly one request proves that Complete sent the application once.
        assertEquals(1, received.size());
        assertEquals(expected, new HashMap<>(received.get(0)));
        assertEquals("Your supply chain application is submitted. Reference no. SC1001",
                ((TextView) dialog.findViewById(R.id.tvAlertMessage)).getText().toString());

        // Done on the success alert starts SplashScreen and finishes this activity, which also
        // takes the dialog down.
        dialog.findViewById(R.id.btnDone).performClick();
        assertEquals(SplashScreen.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void businessChecksKeepThePageAndBackReturnsThroughFilledPages() {
        ApplyForSuppyChainActivity a = open();
        type(a, R.id.etPersonalName, "Asha Rao");
        // Page 0 moves on with only a name typed, so its other inputs aren't required.
        button(a, 1).performClick();
        assertEquals(1, a.stepperLayout.getCurrentStepPosition());

        // With the business name empty, Next keeps page 1 and puts its error on that layout.
        assertStays(a, R.id.tilBusinessName, "Invalid Name");
        type(a, R.id.etBusinessName, "Tea Mart");
        // A three-letter city fails, while Ahmedabad later passes.
        type(a, R.id.etBPCity, "Ahm");
        assertStays(a, R.id.tilBPCity, "Invalid City");
        // Once the name is valid, the next check clears its previous error.
        assertNull(((TextInputLayout) a.findViewById(R.id.tilBusinessName)).getError());
        type(a, R.id.etBPCity, "Ahmedabad");
        // Five digits give the "cannot be recognized" error, while a full ten digits starting with
        // 5 give "Invalid Phone Number"; 9876543210 passes.
        type(a, R.id.etBPMobileOne, "12345");
        assertStays(a, R.id.tilBPMobileOne, "Your phone number cannot be recognized");
        type(a, R.id.etBPMobileOne, "5876543210");
        assertStays(a, R.id.tilBPMobileOne, "Invalid Phone Number");
        type(a, R.id.etBPMobileOne, "9876543210");
        // GST regular (the default) needs a GSTIN; other types check it only when one is typed
        assertStays(a, R.id.tilBPGSTINNo, "Invalid GST Number");
        a.findViewById(R.id.rbGSTNotApplicable).performClick();
        // With GST not applicable, a partial GSTIN is still checked and refused, but an empty one
        // is let through.
        type(a, R.id.etBPGSTINNo, "27ABC");
        assertStays(a, R.id.tilBPGSTINNo, "Invalid GST Number");
        type(a, R.id.etBPGSTINNo, "");
        button(a, 1).performClick();
        assertEquals(2, a.stepperLayout.getCurrentStepPosition());

        // Back keeps each page's typed text, as the name and business name checks show.
        button(a, 0).performClick();
        assertEquals(1, a.stepperLayout.getCurrentStepPosition());
        assertEquals("Tea Mart", text(a, R.id.etBusinessName));
        button(a, 0).performClick();
        assertEquals("Asha Rao", text(a, R.id.etPersonalName));
        assertFalse(a.isFinishing());
        // Back on page 0 has no earlier page, so it finishes the activity.
        button(a, 0).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void serverRefusalShowsItsMessageAndUpCloses() throws Exception {
        ApplyForSuppyChainActivity a = open();
        // The empty name passes page 0, so the request later reaches the server without it.
        button(a, 1).performClick();
        type(a, R.id.etBusinessName, "Tea Mart");
        type(a, R.id.etBPCity, "Ahmedabad");
        type(a, R.id.etBPMobileOne, "9876543210");
        a.findViewById(R.id.rbGSTNotApplicable).performClick();
        // Six presses take the stepper from page 1 to page 7; pages 2 to 6 accept empty inputs.
        for (int page = 1; page < 7; page++) {
            button(a, 1).performClick();
        }
        Dialog dialog = completeAndWaitForAnswer(a);
        // The refusal text comes from the server's answer, shown in the same alert used for
        // success.
        assertEquals("Name, business name and mobile number are required",
                ((TextView) dialog.findViewById(R.id.tvAlertMessage)).getText().toString());
        dialog.findViewById(R.id.btnDone).performClick();
        assertFalse(dialog.isShowing());
        // Done on a refusal only hides the alert: no activity is started and the form stays open
        // for another try.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());

        // The toolbar's up item closes the form.
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertTrue(a.isFinishing());
    }

    /** A logged-out PrimaryDashboard, its drawer item "Apply for Supply Chain", the activity it starts. */
    private ApplyForSuppyChainActivity open() {
        return startNext(open(R.id.nav_apply_for_supply_chain), ApplyForSuppyChainActivity.class);
    }

    private static Dialog completeAndWaitForAnswer(ApplyForSuppyChainActivity a) throws Exception {
        // Guards the callers: Complete is pressed only from the last page, position 7.
        assertEquals(7, a.stepperLayout.getCurrentStepPosition());
        button(a, 1).performClick();
        return waitForAlert();
    }

    /**
     * Meant for page 1 only: the position check expects 1, and the error text is read from the
     * given layout.
     */
    private static void assertStays(ApplyForSuppyChainActivity a, int layoutId, String error) {
        button(a, 1).performClick();
        assertEquals(1, a.stepperLayout.getCurrentStepPosition());
        assertEquals(error, String.valueOf(((TextInputLayout) a.findViewById(layoutId)).getError()));
    }

    /** Types each empty input of the page shown its own id's name, then presses Next. */
    private static void fillAndNext(ApplyForSuppyChainActivity a) {
        // The fragment manager also holds pages not on screen, so only the visible one is filled.
        for (Fragment page : a.getSupportFragmentManager().getFragments()) {
            if (page.isVisible()) {
                fill(page.getView());
            }
        }
        // Position is read before the press, so the assertion proves exactly one page forward; a
        // validation error would fail it.
        int position = a.stepperLayout.getCurrentStepPosition();
        button(a, 1).performClick();
        assertEquals(position + 1, a.stepperLayout.getCurrentStepPosition());
    }

    private static void fill(View view) {
        // Inputs that already hold text are skipped, so values typed before the call are kept.
        if (view instanceof EditText && ((EditText) view).length() == 0) {
            ((EditText) view).setText(view.getResources().getResourceEntryName(view.getId()));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                fill(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The stepper's Back (0) or Next/Complete (1) button. */
    private static Button button(ApplyForSuppyChainActivity a, int index) {
        // Child 1 of the stepper layout is the button bar; in it, child 0 is Back and child 1 is
        // Next or Complete.
        return (Button) ((ViewGroup) a.stepperLayout.getChildAt(1)).getChildAt(index);
    }
}
