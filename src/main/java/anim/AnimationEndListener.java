/*
 * Animator listener that detaches an AttachedImageView from its current parent when an animation
 * it listens to ends.
 */
package anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

import com.offertoro.sdk.ui.activity.MissingActivity;

import offerwall.ui.AttachedImageView;

/** Removes an attached image from its parent once its fade-out animation ends. */
public class AnimationEndListener extends AnimatorListenerAdapter {
    public final MissingActivity activity;
    public final AttachedImageView view;

    public AnimationEndListener(MissingActivity activity, AttachedImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ViewGroup parent = (ViewGroup) view.getParent();
        // A view that is already detached has a null parent, so a repeated end callback does
        // nothing.
        if (parent != null) {
            parent.removeView(view);
        }
    }
}
