/*
 * Host contract through which a checkout step hands over its filled data object and step number.
 */
package com.dalterix.checkout;

public interface StepCompletionListener {

    public void submitStepData(Object model, int step);
}
