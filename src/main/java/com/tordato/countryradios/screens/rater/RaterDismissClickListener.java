/*
 * Click handler for the rating question. The action set at construction picks whether a tap
 * answers yes or no, and the answer is passed to the hosting RaterActivity.
 */
package com.tordato.countryradios.screens.rater;

import android.view.View;

public final class RaterDismissClickListener implements View.OnClickListener {
    public final int action;
    public final RaterQuestionFragment owner;

    public RaterDismissClickListener(RaterQuestionFragment questionFragment, int i) {
        action = i;
        owner = questionFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            // Action 0 answers true and every other value answers false. The listener must be a
            // RaterActivity or the cast fails; a null listener ignores the tap.
            case 0: {
                RaterQuestionListener listener = owner.listener;
                if (listener != null) {
                    ((RaterActivity) listener).onRatingAnswer(true);
                }
                break;
            }
            default: {
                RaterQuestionListener listener = owner.listener;
                if (listener != null) {
                    ((RaterActivity) listener).onRatingAnswer(false);
                }
                break;
            }
        }
    }
}
