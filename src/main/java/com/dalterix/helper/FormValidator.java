/*
 * Checks EditText input before it is submitted. Each check trims the text and clears the earlier
 * error; on failure it puts a message on the field or its TextInputLayout, moves focus there and
 * returns false, so callers can chain the booleans to stop at the first bad field. The context is
 * used only for the toast in validatePhone.
 */
package com.dalterix.helper;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.util.Log;
import android.widget.EditText;

import java.util.regex.Pattern;

public class FormValidator {

    private Context context;

    public FormValidator(Context context) {
        this.context = context;
    }

    private boolean validateRegex(EditText mParamField, String regex, String errorMessage, boolean required) {
        String mParam = mParamField.getText().toString().trim();
        mParamField.setError(null);
        //text required and missing or regex does not match
        if ((required && !isNotEmpty(mParamField)) || (required && !Pattern.matches(regex, mParam))) {
            mParamField.setError(errorMessage);
            mParamField.requestFocus();
            return false;

        } else if ((!required) && (isNotEmpty(mParamField)) && (!Pattern.matches(regex, mParam))) { //optional text field and regex does not match
            mParamField.setError(errorMessage);
            mParamField.requestFocus();
            return false;

        } else {
            return true;
        }
    }


    /**
     * Whitespace-only text counts as empty because of trim; this helper also clears the error and,
     * when the text is empty, takes focus.
     */
    private boolean isNotEmpty(EditText mParamField) {
        String mParam = mParamField.getText().toString().trim();
        mParamField.setError(null);
        if (mParam.length() == 0) {
            mParamField.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Only the length is checked: exactly 10 or 13 characters pass, and a failure also shows a
     * toast with the same message.
     */
    public boolean validatePhone(EditText mPhnField) {
        String phone = mPhnField.getText().toString().trim();
        mPhnField.setError(null);

        Log.e("Length", "" + phone.length());
        if (phone.length() == 10 || phone.length() == 13) {

            return true;
        } else {
            mPhnField.setError("Your phone number cannot be recognized");
            mPhnField.requestFocus();
            DialogUtils.showToast(context,"Your phone number cannot be recognized");
            return false;
        }
    }

    public boolean validatePhoneInLayout(EditText mPhnField, TextInputLayout inputLayout) {
        String phone = mPhnField.getText().toString().trim();
        inputLayout.setErrorEnabled(false);

        String msg = null;
        if (phone.length() == 10 || phone.length() == 13) {
            // First digit 6 to 9, nine more digits, then optionally three more. Example:
            // 9876543210 passes; 5876543210 has the right length but fails here; +919876543210 is
            // 13 characters but fails because the pattern must start with a digit.
            String phonePattern = "[6789]\\d{9}(\\d{3})?$";
            if (Pattern.matches(phonePattern, phone)) {
                return true;
            }
            msg = "Invalid Phone Number";
        } else {
            msg = "Your phone number cannot be recognized";
        }
        inputLayout.setError(msg);
        mPhnField.requestFocus();
        return false;
    }


    /**
     * With required false this always returns true, without looking at the text.
     */
    public boolean validateRequired(EditText editText, String message, boolean required) {
        editText.setError(null);
        if (required && !isNotEmpty(editText)) {
            editText.setError(message);
            editText.requestFocus();
            return false;
        } else {
            return true;
        }

    }

    public boolean validateRequiredInLayout(EditText editText, String message, boolean required, TextInputLayout inputLayout) {
        inputLayout.setErrorEnabled(false);
        if (required && !isNotEmpty(editText)) {
            inputLayout.setError(message);
            editText.requestFocus();
            return false;
        } else {
            return true;
        }

    }

    public boolean validateEmail(EditText mEmailField, boolean required) {
        String emailRegex = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        return validateRegex(mEmailField, emailRegex, "Invalid email", required);
    }


    public boolean validateName(EditText editText) {
        String userName = editText.getText().toString().trim();
        editText.setError(null);
        // Example: "A" fails and "Al" passes; whitespace around the name is not counted.
        if (userName.length() < 2) {
            editText.setError("Enter valid name.");
            editText.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    public boolean validateGstInLayout(EditText editText, TextInputLayout inputLayout) {
        String gst = editText.getText().toString().trim();
        inputLayout.setErrorEnabled(false);
        // Fifteen characters: a two-digit code from 01 to 35, five letters, four digits, one
        // letter, one digit 1-9 or letter, a Z in either case, and one letter or digit. Empty
        // input fails, as this check has no optional flag.
        String gstPattern = "^([0][1-9]|[1-2][0-9]|[3][0-5])([a-zA-Z]{5}[0-9]{4}[a-zA-Z]{1}[1-9a-zA-Z]{1}[zZ]{1}[0-9a-zA-Z]{1})$";
        if (Pattern.matches(gstPattern, gst)) {
            return true;
        } else {
            inputLayout.setError("Invalid GST Number");
            editText.requestFocus();
            return false;
        }
    }
}
