// Stand-in for the StepStone material-stepper library's AbstractFragmentStepAdapter: only the members this app
// calls, plus showStep for StepperLayout.
package com.stepstone.stepper.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.stepstone.stepper.Step;

/**
 * Supplies the step fragments of a StepperLayout; each step must be a support Fragment.
 */
public abstract class AbstractFragmentStepAdapter {

    protected final FragmentManager fragmentManager;

    /**
     * Drops the context, which material-stepper keeps in a protected context field for subclasses.
     */
    public AbstractFragmentStepAdapter(FragmentManager fm, Context context) {
        this.fragmentManager = fm;
    }

    public abstract Step createStep(int position);

    public abstract int getCount();

    /**
     * Shows the step at position in the container and hides the others there; like the real
     * library's pager, a step is created once and keeps its views when the user goes back.
     */
    public Step showStep(int containerViewId, int position) {
        Fragment step = fragmentManager.findFragmentByTag("step" + position);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment shown : fragmentManager.getFragments()) {
            if (shown.getId() == containerViewId) {
                transaction.hide(shown);
            }
        }
        if (step == null) {
            step = (Fragment) createStep(position);
            transaction.add(containerViewId, step, "step" + position);
        } else {
            transaction.show(step);
        }
        transaction.commitNow();
        return (Step) step;
    }
}
