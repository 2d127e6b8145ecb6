// Stand-in for the OfferToro SDK's fade listener of ErrorView (com.offertoro.sdk.ui.view.a_2):
// when a fade that hides the view ends, the view is gone; otherwise it is shown.
package com.offertoro.sdk.ui.view;

import android.animation.Animator;
import android.view.View;

public class a_2 implements Animator.AnimatorListener {

    private final ErrorView errorView;
    private final boolean hide;

    public a_2(ErrorView errorView, boolean hide) {
        this.errorView = errorView;
        this.hide = hide;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        errorView.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
