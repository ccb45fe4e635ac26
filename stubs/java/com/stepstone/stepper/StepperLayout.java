// Stand-in for the StepStone material-stepper library's StepperLayout: only the members this app calls.
package com.stepstone.stepper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;

/**
 * Shows one step of its adapter at a time above a bar with Back and Next ("Complete" on the last
 * step). Next verifies the step first; a BlockingStep moves on only through the callback it gets.
 */
public class StepperLayout extends LinearLayout {

    public interface StepperListener {

        void onCompleted(View completeButton);

        void onError(VerificationError verificationError);

        void onStepSelected(int newStepPosition);

        void onReturn();
    }

    public class OnNextClickedCallback {

        public void goToNextStep() {
            if (currentStepPosition < adapter.getCount() - 1) {
                setCurrentStepPosition(currentStepPosition + 1);
            }
        }
    }

    public class OnBackClickedCallback {

        public void goToPrevStep() {
            if (currentStepPosition <= 0) {
                listener.onReturn();
            } else {
                setCurrentStepPosition(currentStepPosition - 1);
            }
        }
    }

    public class OnCompleteClickedCallback {

        public void complete() {
            listener.onCompleted(nextButton);
        }
    }

    private static final StepperListener NULL_LISTENER = new StepperListener() {
        public void onCompleted(View completeButton) {}
        public void onError(VerificationError verificationError) {}
        public void onStepSelected(int newStepPosition) {}
        public void onReturn() {}
    };

    private final FrameLayout content;
    private final Button backButton;
    private final Button nextButton;
    private AbstractFragmentStepAdapter adapter;
    private StepperListener listener = NULL_LISTENER;
    private Step currentStep;
    private int currentStepPosition;

    public StepperLayout(Context context, AttributeSet attrs) {
        // Ignores the ms_ XML attributes, such as button texts and stepper type, that
        // material-stepper reads from the layout.
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new FrameLayout(context);
        content.setId(View.generateViewId());
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout bar = new LinearLayout(context);
        // Back is shown on every step here, while material-stepper hides it on the first step
        // unless ms_showBackButtonOnFirstStep is set.
        backButton = new Button(context);
        backButton.setText("Back");
        nextButton = new Button(context);
        bar.addView(backButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(nextButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onNext();
            }
        });
    }

    public void setAdapter(AbstractFragmentStepAdapter adapter) {
        this.adapter = adapter;
        setCurrentStepPosition(0);
    }

    public void setListener(StepperListener listener) {
        this.listener = listener;
    }

    public int getCurrentStepPosition() {
        return currentStepPosition;
    }

    public void setCurrentStepPosition(int currentStepPosition) {
        this.currentStepPosition = currentStepPosition;
        currentStep = adapter.showStep(content.getId(), currentStepPosition);
        nextButton.setText(currentStepPosition == adapter.getCount() - 1 ? "Complete" : "Next");
        listener.onStepSelected(currentStepPosition);
        currentStep.onSelected();
    }

    private void onNext() {
        VerificationError error = currentStep.verifyStep();
        if (error != null) {
            currentStep.onError(error);
            listener.onError(error);
        } else if (currentStepPosition == adapter.getCount() - 1) {
            OnCompleteClickedCallback callback = new OnCompleteClickedCallback();
            if (currentStep instanceof BlockingStep) {
                ((BlockingStep) currentStep).onCompleteClicked(callback);
            } else {
                callback.complete();
            }
        } else {
            OnNextClickedCallback callback = new OnNextClickedCallback();
            if (currentStep instanceof BlockingStep) {
                ((BlockingStep) currentStep).onNextClicked(callback);
            } else {
                callback.goToNextStep();
            }
        }
    }

    private void onBack() {
        OnBackClickedCallback callback = new OnBackClickedCallback();
        if (currentStep instanceof BlockingStep) {
            ((BlockingStep) currentStep).onBackClicked(callback);
        } else {
            callback.goToPrevStep();
        }
    }
}
