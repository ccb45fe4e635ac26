// Stand-in for the StepStone material-stepper library's AbstractFragmentStepAdapter: only the members this app
// calls, plus showStep for StepperLayout.
package com.stepstone.stepper.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.stepstone.stepper.Step;

/**
 * Supplies the step fragments of a StepperLayout; each step must be a support Fragment.
 */
public abstract class AbstractFragmentStepAdapter {

    protected final FragmentManager mFragmentManager;
    protected final Context context;

    public AbstractFragmentStepAdapter(FragmentManager fm, Context context) {
        this.mFragmentManager = fm;
        this.context = context;
    }

    public abstract Step createStep(int position);

    public abstract int getCount();

    /**
     * Creates the step at position and shows it in the container, replacing the one shown before.
     */
    public Step showStep(int containerViewId, int position) {
        Step step = createStep(position);
        mFragmentManager.beginTransaction().replace(containerViewId, (Fragment) step).commitNow();
        return step;
    }
}
