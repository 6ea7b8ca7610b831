/*
 * When the animator ends, animateArrow is called on the activity with the activity's
 * arrowAnimator. Start, cancel and repeat do nothing.
 */
package app.playback;

import android.animation.Animator;

import com.ixnelor.android.gzdsq.play.OpenActivity;

public final class OpenAnimationListener implements Animator.AnimatorListener {

    public OpenAnimationListener(OpenActivity activity) {
        this.activity = activity;
    }

    public final OpenActivity activity;

    @Override
    public final void onAnimationStart(Animator animator) {

    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        activity.animateArrow(activity.arrowAnimator);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {

    }

    @Override
    public final void onAnimationRepeat(Animator animator) {

    }
}
