/*
 * Provides one step of a stepper flow whose only content is the apply layout; it collects no input
 * and hands nothing to a listener.
 */
package com.dalterix.checkout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalterix.R;

/**
 * Shows only its inflated layout. The other overrides do nothing, and verifyStep returns null.
 */
public class ApplyStepFragment extends android.support.v4.app.Fragment implements com.stepstone.stepper.Step {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves the fragment system to attach the returned view to the container.
        return inflater.inflate(R.layout.fragment_sc_apply, container, false);

    }

    @Override
    public void onError(com.stepstone.stepper.VerificationError error) {

    }

    @Override
    public com.stepstone.stepper.VerificationError verifyStep() {
        return null;
    }

    @Override
    public void onSelected() {

    }
}
