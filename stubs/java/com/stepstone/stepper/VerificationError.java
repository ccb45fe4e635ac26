// Stand-in for the StepStone material-stepper library's VerificationError: only the members this app calls.
package com.stepstone.stepper;

public class VerificationError {

    /**
     * Drops the message.
     */
    public VerificationError(String errorMessage) {
    }
}
