/*
 * Runs an eight-page stepper in which each data page hands its model back through submitStepData,
 * which stores it in one field per step number. Pressing Complete on the last page calls
 * onCompleted, which flattens all seven models into a single map of form fields and posts it with
 * RequestHelper.requestString, handing SupplyChainResponseListener the reply. handleResponse turns
 * a JSON reply into a dialog showing the server's message. The model fields are state shared
 * between the pages and the final request, so every data page must have submitted before Complete
 * is pressed.
 */
package com.dalterix;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.stepstone.stepper.Step;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;
import com.dalterix.checkout.ApplyStepFragment;
import com.dalterix.checkout.BankDetailFragment;
import com.dalterix.checkout.BusinessDetailFragment;
import com.dalterix.checkout.BusinessDetailsStep;
import com.dalterix.checkout.DealershipFragment;
import com.dalterix.checkout.PaymentConditionFragment;
import com.dalterix.checkout.PersonalDetailsStep;
import com.dalterix.checkout.StepCompletionListener;
import com.dalterix.checkout.TransportDetailFragment;
import com.dalterix.helper.DialogUtils;
import com.dalterix.helper.RequestHelper;
import com.dalterix.model.BankDetails;
import com.dalterix.model.BusinessDetails;
import com.dalterix.model.BusinessModel;
import com.dalterix.model.DealershipDetails;
import com.dalterix.model.PaymentConditionData;
import com.dalterix.model.PersonalModel;
import com.dalterix.model.TransportDetailsData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Supply-chain application: the step pages keep their data here (steps 1 to 7), and Complete on
 * the last page sends it all in one request.
 */
public class ApplyForSuppyChainActivity extends AppCompatActivity
        implements StepCompletionListener, StepperLayout.StepperListener {

    /**
     * Set to this activity in onCreate. It is used as the context for the request and for both
     * kinds of dialog.
     */
    Context context;
    StepperLayout stepperLayout;
    /**
     * One field per step number 1 to 7 in submitStepData. Each stays null until its page submits,
     * and a later submit for the same step replaces the earlier model.
     */
    PersonalModel personalModel;
    BusinessModel businessModel;
    BusinessDetails businessDetails;
    DealershipDetails dealershipDetails;
    TransportDetailsData transportDetails;
    BankDetails bankDetails;
    PaymentConditionData paymentCondition;

    /**
     * Expects a JSON object with a "message" string and a boolean under "sucess". True shows this
     * class's own dialog and false shows the shared DialogUtils alert. Malformed JSON or a missing
     * key is only logged, and no dialog appears.
     */
    void handleResponse(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);

            // The message is read before the flag, so a reply without "message" throws into the
            // catch and shows nothing, whatever the flag says.
            String message = jsonObject.getString("message");

            if (jsonObject.getBoolean("sucess")) {
                showAlertDialog(context, "Apply for Supply Chain", message, "OK");
            } else {
                DialogUtils.showAlertDialog(context, "Apply for Supply Chain", message, "OK");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a borderless alert from custome_dialog_alert_only. Its single button is the only way
     * to close it, and that button gets a SupplyChainLogoutListener holding this activity and the
     * dialog.
     */
    public void showAlertDialog(Context context, String title, String message, String strButton) {
        final Dialog dialog = new Dialog(context);
        // The title feature can only be requested before content is set, so this call has to come
        // ahead of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        try {
            // A transparent window background lets only the layout's own drawn shape show. A null
            // window is just logged, and the dialog keeps its default frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        dialog.setContentView(R.layout.custome_dialog_alert_only);
        // Back presses and taps outside the dialog are ignored, so the user has to press the
        // button.
        dialog.setCancelable(false);

        TextView tvAlertTitle = dialog.findViewById(R.id.tvAlertTitle);
        TextView tvAlertMessage = dialog.findViewById(R.id.tvAlertMessage);
        Button btnOk = dialog.findViewById(R.id.btnDone);

        tvAlertTitle.setText(title);
        tvAlertMessage.setText(message);
        btnOk.setText(strButton);
        btnOk.setOnClickListener(new SupplyChainLogoutListener(this, dialog));

        dialog.show();
    }

    @Override
    public void submitStepData(Object model, int step) {
        switch (step) {
            case 1:
                personalModel = (PersonalModel) model;
                break;
            case 2:
                businessModel = (BusinessModel) model;
                break;
            case 3:
                businessDetails = (BusinessDetails) model;
                break;
            case 4:
                dealershipDetails = (DealershipDetails) model;
                break;
            case 5:
                transportDetails = (TransportDetailsData) model;
                break;
            case 6:
                bankDetails = (BankDetails) model;
                break;
            case 7:
                paymentCondition = (PaymentConditionData) model;
                break;
        }
    }

    @Override
    public void onCompleted(View completeButton) {
        Map<String, String> params = new HashMap<>();
        params.put("name", personalModel.getName());
        params.put("designation", personalModel.getDesignation());
        params.put("date_of_birth", personalModel.getDateOfBirth());
        params.put("resident_address", personalModel.getResidentAddress());

        // The business model fills the top-level contact keys, such as city, mobile_one and
        // mobile_two. Later keys are prefixed so they do not overwrite these.
        params.put("business_name", businessModel.getBusinessName());
        params.put("gst_number", businessModel.getGstNumber());
        params.put("office_address", businessModel.getOfficeAddress());
        params.put("city", businessModel.getCity());
        params.put("district", businessModel.getDistrict());
        params.put("state", businessModel.getState());
        params.put("mobile_one", businessModel.getMobileOne());
        params.put("mobile_two", businessModel.getMobileTwo());
        params.put("email_id", businessModel.getEmailId());
        params.put("landline_no", businessModel.getLandlineNo());
        params.put("pincode", businessModel.getPincode());
        params.put("fax_no", businessModel.getFaxNo());
        params.put("gstin_no", businessModel.getGstinNo());
        params.put("gst_type", businessModel.getGstType());

        // Prefixed with contact_ because a second put under mobile_one or mobile_two would replace
        // the business numbers above. A HashMap keeps only the last value for a key.
        params.put("contact_person", businessDetails.getContactPerson());
        params.put("contact_mobile_one", businessDetails.getMobileOne());
        params.put("contact_mobile_two", businessDetails.getMobileTwo());
        params.put("vehicles", businessDetails.getVehicles());
        params.put("salesmen", businessDetails.getSalesmen());
        params.put("warehouses", businessDetails.getWarehouses());
        params.put("postal_address", businessDetails.getPostalAddress());
        params.put("delivery_timing", businessDetails.getDeliveryTiming());
        params.put("min_stock", businessDetails.getMinStock());
        params.put("working_area", businessDetails.getWorkingArea());
        params.put("note", businessDetails.getNote());

        // Products and turnovers go as three numbered pairs, product1 with turnover1 through
        // product3 with turnover3, one getter each.
        params.put("product1", dealershipDetails.getProduct1());
        params.put("turnover1", dealershipDetails.getTurnover1());
        params.put("product2", dealershipDetails.getProduct2());
        params.put("turnover2", dealershipDetails.getTurnover2());
        params.put("product3", dealershipDetails.getProduct3());
        params.put("turnover3", dealershipDetails.getTurnover3());

        params.put("delivery_terms", transportDetails.getDeliveryTerms());
        params.put("name1", transportDetails.getName1());
        params.put("address1", transportDetails.getAddress1());
        params.put("mobile_no1", transportDetails.getMobileNo1());
        params.put("name2", transportDetails.getName2());
        params.put("address2", transportDetails.getAddress2());
        params.put("mobile_no2", transportDetails.getMobileNo2());

        params.put("bank_name", bankDetails.getBankName());
        params.put("account_no", bankDetails.getAccountNo());
        params.put("ifsc_code", bankDetails.getIfscCode());
        params.put("branch", bankDetails.getBranch());
        // Sent as bank_city for the same reason: a plain "city" key would replace the business
        // city put earlier.
        params.put("bank_city", bankDetails.getCity());
        params.put("account_type", bankDetails.getAccountType());

        // Payment values are sent as the strings the model holds. Nothing here checks that
        // amounts, cheque numbers or day counts are numeric.
        params.put("deposit_amount", paymentCondition.getDepositAmount());
        params.put("cheque_no", paymentCondition.getChequeNo());
        params.put("no_of_days", paymentCondition.getNoOfDays());
        params.put("deposit", paymentCondition.getDeposit());
        params.put("security_cheque", paymentCondition.getSecurityCheque());
        params.put("condition", paymentCondition.getCondition());
        params.put("cheque", paymentCondition.getCheque());
        params.put("neft_or_rtgs", paymentCondition.getNeftOrRtgs());
        params.put("online_transfer", paymentCondition.getOnlineTransfer());

        // The request carries a SupplyChainResponseListener built around this activity. The
        // boolean and "Loading" are passed to RequestHelper as given.
        RequestHelper.requestString(context, "https://software.example/Web_service/applysupplychain", params,
                true, "Loading", new SupplyChainResponseListener(this));
    }

    @Override
    public void onError(VerificationError verificationError) {
    }

    @Override
    public void onStepSelected(int newStepPosition) {
    }

    @Override
    public void onReturn() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_for_suppy_chain);

        // If the theme gives no action bar, the catch lets onCreate go on so the stepper below is
        // still set up.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Apply for Supply Chain");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // Must be set before the adapter and any request, since onCompleted and both dialogs use
        // it.
        context = this;
        stepperLayout = findViewById(R.id.stepperLayout);
        // Registers this activity for onCompleted, onError, onStepSelected and onReturn from the
        // stepper.
        stepperLayout.setListener(this);
        stepperLayout.setAdapter(new StepAdapter(getSupportFragmentManager(), context));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The eight pages in order; each page's number in submitStepData is its position plus one.
     */
    static class StepAdapter extends AbstractFragmentStepAdapter {

        StepAdapter(FragmentManager fm, Context context) {
            super(fm, context);
        }

        @Override
        public Step createStep(int position) {
            switch (position) {
                case 0:
                    return new PersonalDetailsStep();
                case 1:
                    return new BusinessDetailsStep();
                case 2:
                    return new BusinessDetailFragment();
                case 3:
                    return new DealershipFragment();
                case 4:
                    return new TransportDetailFragment();
                case 5:
                    return new BankDetailFragment();
                case 6:
                    return new PaymentConditionFragment();
                default:
                    return new ApplyStepFragment();
            }
        }

        @Override
        public int getCount() {
            return 8;
        }
    }
}
