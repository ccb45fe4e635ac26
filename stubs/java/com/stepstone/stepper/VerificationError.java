// Stand-in for the StepStone material-stepper library's VerificationError: only the members this app calls.
package com.stepstone.stepper;

public class VerificationError {

    private final String errorMessage;

    public VerificationError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
