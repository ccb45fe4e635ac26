package com.dalterix.checkout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalterix.R;

/**
 * Shows only its inflated layout. The other overrides do nothing, and b returns null.
 */
public class ApplyStepFragment extends android.support.v4.app.l implements com.stepstone.stepper.l {
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sc_apply, container, false);

    }

    @Override
    public void a(com.stepstone.stepper.p stepperLayout) {

    }

    @Override
    public com.stepstone.stepper.p b() {
        return null;
    }

    @Override
    public void d() {

    }
}
