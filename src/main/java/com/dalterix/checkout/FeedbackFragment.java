/*
 * Shows a feedback form and posts it to the server. Guests, whose stored user id is "0", must also
 * give a name and mobile number, with email optional; signed-in users only enter a comment.
 * SubmitFeedbackListener runs validateForm, which copies trimmed input into the name, email,
 * mobileNo and comments fields, and only then calls submitFeedback, which sends those fields.
 * FeedbackResponseListener returns the reply to handleResponse. On success a non-cancelable alert
 * opens, and its button, through NavigateAfterAlertListener, replaces this screen with a home
 * fragment.
 */
package com.dalterix.checkout;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalterix.PrimaryDashboard;
import com.dalterix.R;
import com.dalterix.helper.DialogUtils;
import com.dalterix.helper.FormValidator;
import com.dalterix.helper.PrefsManager;
import com.dalterix.helper.RequestHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackFragment extends Fragment {


  View rootView;
  EditText nameInput;
  EditText emailInput;
  EditText mobileInput;
  EditText commentInput;
  Button submitButton;
  Context context;
  PrefsManager userSession;
  FormValidator formValidator;
  TextInputLayout nameLayout;
  TextInputLayout emailLayout;
  TextInputLayout mobileLayout;
  TextInputLayout commentLayout;
  /**
   * Filled by validateForm and read by submitFeedback, so validation must run before each send;
   * the signed-in path never assigns name, email or mobileNo, so they keep their initial empty
   * values.
   */
  String comments = "", name = "", email = "", mobileNo = "";

  /**
   * A reply whose "sucess" flag is false, missing or unreadable as a boolean, or a reply that is
   * not JSON, shows the generic retry dialog; only true leads to the success alert.
   */
  void handleResponse(String response) {

    try {
      JSONObject jsonObject = new JSONObject(response);

      if (!jsonObject.getBoolean("sucess")) {
        DialogUtils.showAlertDialog(getActivity(), "Sample Store", "Try Again", "OK");
      } else {
        showAlert(getActivity(), "Sample Store", "Feedback sent successfully", "OK");
      }

    } catch (JSONException e) {
      e.printStackTrace();
      DialogUtils.showAlertDialog(getActivity(), "Sample Store", "Try Again", "OK");
    }
  }

  final void submitFeedback() {

    // lid carries the stored user id, which is "0" for guests.
    Map<String, String> hashMap = new HashMap<>();
    hashMap.put("name", name);
    hashMap.put("emailid", email);
    hashMap.put("mobileno", mobileNo);
    hashMap.put("comments", comments);
    hashMap.put("lid", userSession.getUserId(context));
    RequestHelper.requestString(context,
        "https://software.sample-store.example/Web_service/feedback", hashMap,
        true, "Loading", new FeedbackResponseListener(this));


  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {

    ((PrimaryDashboard) Objects.requireNonNull(getActivity())).selectNavigationItemByTitle("Feedback");
    rootView = inflater.inflate(R.layout.fragment_feedback, container, false);
    // formValidator uses the context saved in onAttach, which the fragment lifecycle runs before
    // onCreateView.
    userSession = new PrefsManager();
    formValidator = new FormValidator(context);
    nameInput = rootView.findViewById(R.id.etName);
    emailInput = rootView.findViewById(R.id.etEmailId);
    mobileInput = rootView.findViewById(R.id.etMobileNo);
    commentInput = rootView.findViewById(R.id.etComment);
    submitButton = rootView.findViewById(R.id.btnSubmit);
    nameLayout = rootView.findViewById(R.id.TILName);
    emailLayout = rootView.findViewById(R.id.TILEmailId);
    mobileLayout = rootView.findViewById(R.id.TILMobNo);
    commentLayout = rootView.findViewById(R.id.TILComment);

    // A user id of "0" marks a guest, who must give contact details; for everyone else the contact
    // boxes and their layouts are hidden and validateForm skips them.
    if (userSession.getUserId(context).equals("0")) {
      nameInput.setVisibility(View.VISIBLE);
      emailInput.setVisibility(View.VISIBLE);
      mobileInput.setVisibility(View.VISIBLE);
      nameLayout.setVisibility(View.VISIBLE);
      emailLayout.setVisibility(View.VISIBLE);
      mobileLayout.setVisibility(View.VISIBLE);

    } else {
      nameInput.setVisibility(View.GONE);
      emailInput.setVisibility(View.GONE);
      mobileInput.setVisibility(View.GONE);
      nameLayout.setVisibility(View.GONE);
      emailLayout.setVisibility(View.GONE);
      mobileLayout.setVisibility(View.GONE);

    }


    submitButton.setOnClickListener(new SubmitFeedbackListener(this));

    return rootView;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  public void showAlert(Context context, String title, String message, String positiveText) {
    final Dialog dialog = new Dialog(context);
    // The transparent window background lets the custom layout's own background show; if getWindow
    // returns null, the exception is only printed and the dialog still opens.
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    try {
      dialog.getWindow().setBackgroundDrawable(new
          ColorDrawable(Color.TRANSPARENT));

    } catch (NullPointerException e) {
      e.printStackTrace();
    }
    dialog.setContentView(R.layout.custome_dialog_alert_only);
    // Not cancelable, so the user can leave only through the button, which both navigates away and
    // dismisses the dialog.
    dialog.setCancelable(false);
    TextView dialogTitle = dialog.findViewById(R.id.tvAlertTitle);
    TextView alertMessage = dialog.findViewById(R.id.tvAlertMessage);
    Button alertButton = dialog.findViewById(R.id.btnDone);

    alertMessage.setTextColor(getResources().getColor(R.color.colorDelivered));
    dialogTitle.setText(title);
    alertMessage.setText(message);
    alertButton.setText(positiveText);
    alertButton.setOnClickListener(new NavigateAfterAlertListener(this, dialog));
    dialog.show();
  }


  /**
   * Replaces whatever is in container_body with the given fragment; a null fragment does nothing.
   */
  public void showFragment(Fragment fragment,
                           final String title, final int position) {

    if (fragment != null) {
      android.support.v4.app.FragmentTransaction transaction =
          getActivity().getSupportFragmentManager().beginTransaction();
      transaction.replace(R.id.container_body, fragment);
      transaction.commit();

    }

  }

  /**
   * Validation stops at the first failing check and returns false, so fields checked earlier may
   * already be copied; comments is stored only after every check passes.
   */
  public  boolean validateForm() {

    if(userSession.getUserId(context).equals("0")) {

      DialogUtils.noOp("In", name);
      // validate first name
      if (!formValidator.validateName(nameInput)) {
        return false;
      }
      else {

        name = nameInput.getText().toString().trim();
      }

      // Email is optional: an empty box skips validation and leaves the email field unchanged.
      if(emailInput.getText().length() > 0) {
        // validate email
        if (!formValidator.validateEmail(emailInput, true)) {
          return false;
        } else {

          email = emailInput.getText().toString().trim();
        }
      }
      // validate mobile
      if (!formValidator.validatePhone(mobileInput)) {
        return false;
      } else {

        mobileNo = mobileInput.getText().toString().trim();
      }
      if (!formValidator.validateRequiredInLayout(commentInput,"This field is required!",
          true, commentLayout)) {
        return false;
      }
  }
    else {

      // Signed-in users only need a non-empty comment.
      if (!formValidator.validateRequiredInLayout(commentInput,"This field is required!",
          true, commentLayout)) {
        return false;
      }
    }
    comments = commentInput.getText().toString().trim();

    return true;


  }

}
