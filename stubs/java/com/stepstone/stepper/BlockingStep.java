// Stand-in for the StepStone material-stepper library's BlockingStep: only the members this app calls.
package com.stepstone.stepper;

/**
 * A step that decides itself when to move on, by calling the callback it is given.
 */
public interface BlockingStep extends Step {

    void onNextClicked(StepperLayout.OnNextClickedCallback callback);

    void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback);

    void onBackClicked(StepperLayout.OnBackClickedCallback callback);
}
