/*
 * Fades an ErrorView from fully opaque to transparent on click and attaches an a_2 listener, built
 * with the view and true, to the animation.
 */
package offerwall.ui;

import android.animation.ObjectAnimator;
import android.view.View;

import com.offertoro.sdk.ui.view.ErrorView;

public class FadeOutClickListener implements View.OnClickListener {

    public final ErrorView errorView;

    public FadeOutClickListener(ErrorView errorView) {
        this.errorView = errorView;
    }

    @Override
    public void onClick(View v) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(errorView, "alpha", new float[]{1.0F, 0.0F});
        animator.addListener(new com.offertoro.sdk.ui.view.a_2(errorView, true));
        animator.start();
    }
}
