/*
 * Tests the feedback form opened from the drawer, both for a visitor and for a logged-in member.
 * submit fills all four fields and presses Submit. sent waits for the success alert, closes it and
 * returns the first feedback request the backend received. The form's own checks stop bad input
 * before any request is made, and an unknown user gets a failure alert.
 */
package com.dalterix.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import com.dalterix.AppTest;
import com.dalterix.PrimaryDashboard;
import com.dalterix.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

public class FeedbackTest extends AppTest {

    PrimaryDashboard home;

    void open() {
        // Opens the form as whoever is logged in at that moment; without logIn that is a visitor.
        home = open(R.id.nav_feedback);
    }

    EditText field(int id) {
        return home.findViewById(id);
    }

    void submit(String name, String email, String mobile, String comment) {
        field(R.id.etName).setText(name);
        field(R.id.etEmailId).setText(email);
        field(R.id.etMobileNo).setText(mobile);
        field(R.id.etComment).setText(comment);
        home.findViewById(R.id.btnSubmit).performClick();
    }

    /** Waits for the sent dialog, presses its OK and returns what the server got. */
    Map<String, String> sent() throws InterruptedException {
        waitFor("sent dialog", () -> alert("Feedback sent successfully") != null);
        alert("Feedback sent successfully").findViewById(R.id.btnDone).performClick();
        // Idling once runs what the OK press queued, so the shown page has settled before the
        // caller checks it.
        idle(0);
        return Backend.get().received("feedback").get(0);
    }

    @Test
    public void visitorSendsFeedbackAndGoesHome() throws Exception {
        open();
        assertEquals(View.VISIBLE, home.findViewById(R.id.TILName).getVisibility());
        submit("Asha Mehta", "asha@mail.example", "9825011111", "Fresh tea, quick delivery");
        Map<String, String> form = sent();
        // A visitor's request carries lid 0, with the name, email, mobile and comment exactly as
        // typed.
        assertEquals("0", form.get("lid"));
        assertEquals("Asha Mehta", form.get("name"));
        assertEquals("asha@mail.example", form.get("emailid"));
        assertEquals("9825011111", form.get("mobileno"));
        assertEquals("Fresh tea, quick delivery", form.get("comments"));
        assertTrue(shown(home) instanceof HomeGeneralFragment);
    }

    @Test
    public void memberSendsOnlyACommentAndGoesToTheDashboard() throws Exception {
        logIn("101", "AG1001", 7);
        open();
        // For a member the contact fields and their layouts are hidden, so only the comment is
        // filled.
        for (int id : new int[]{R.id.TILName, R.id.TILEmailId, R.id.TILMobNo, R.id.etName, R.id.etEmailId, R.id.etMobileNo}) {
            assertEquals(View.GONE, home.findViewById(id).getVisibility());
        }
        submit("", "", "", "Need more 1 KG packs");
        Map<String, String> form = sent();
        // The member's user id is sent as lid, and after OK the logged-in home is shown.
        assertEquals("101", form.get("lid"));
        assertEquals("Need more 1 KG packs", form.get("comments"));
        assertTrue(shown(home) instanceof HomeLoggedInFragment);
    }

    @Test
    public void validatorRulesStopBadInputAndAFailedAnswerSaysTryAgain() throws Exception {
        open();
        // Each submit has one faulty field after fields that already pass; the later submits show
        // that an empty email is accepted.
        submit(" A ", "", "9825011111", "ok");
        assertEquals("Enter valid name.", field(R.id.etName).getError().toString());
        submit("Al", "al@mail", "9825011111", "ok");
        assertEquals("Invalid email", field(R.id.etEmailId).getError().toString());
        // Both an eight-digit and an eleven-digit number are refused, and the message is also
        // shown as a toast. Ten digits after +91 are accepted, which moves the error on to the
        // blank comment.
        submit("Al", "", "98250111", "ok");
        assertEquals("Your phone number cannot be recognized", field(R.id.etMobileNo).getError().toString());
        assertEquals("Your phone number cannot be recognized", ShadowToast.getTextOfLatestToast());
        submit("Al", "", "98250111112", "ok");
        assertEquals("Your phone number cannot be recognized", field(R.id.etMobileNo).getError().toString());
        submit("Al", "", "+919825011111", "  ");
        // A comment made only of spaces counts as empty.
        assertEquals("This field is required!", ((TextInputLayout) home.findViewById(R.id.TILComment)).getError().toString());
        idle(500);
        assertTrue(Backend.get().received("feedback").isEmpty());

        // An unknown user id passes the form, and the backend's refusal brings up the Try Again
        // alert.
        logIn("999", "XX9999", 7);
        open();
        submit("", "", "", "Hello");
        waitFor("try again", () -> alert("Try Again") != null);
    }
}
