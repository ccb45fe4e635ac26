// Stand-in for the StepStone material-stepper library's Step: only the members this app calls.
package com.stepstone.stepper;

/**
 * A page of a StepperLayout; a non-null verifyStep() keeps the stepper on it.
 */
public interface Step {

    VerificationError verifyStep();

    void onSelected();

    void onError(VerificationError error);
}
