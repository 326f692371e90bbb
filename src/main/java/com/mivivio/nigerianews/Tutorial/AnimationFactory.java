package com.mivivio.nigerianews.Tutorial;

import android.graphics.Point;
import android.view.View;

/**
 * Animations used by the tutorial overlay. Implementations decide how fades and target moves are
 * carried out.
 */
interface AnimationFactory {

    /**
     * The callback interface to be used with {@link #fadeOutView(android.view.View, long, AnimationEndListener)}.
     *
     * @see android.view.animation.Animation.AnimationListener
     */
    interface AnimationEndListener {
        /**
         * Notifies the end of the animation.
         *
         * @see android.view.animation.Animation.AnimationListener#onAnimationEnd(android.view.animation.Animation)
         */
        void onAnimationEnd();
    }

    /**
     * The callback interface to be used with {@link #fadeInView(android.view.View, long, AnimationStartListener)}.
     *
     * @see android.view.animation.Animation.AnimationListener
     */
    interface AnimationStartListener {
        /**
         * Notifies the start of the animation.
         *
         * @see android.view.animation.Animation.AnimationListener#onAnimationStart(android.view.animation.Animation)
         */
        void onAnimationStart();
    }

    /**
     * Moves the showcase target to the given point. How the move is animated, and how long it
     * takes, is left to the implementation.
     */
    void animateTargetToPoint(ShowcaseView showcaseView, Point point);

    /**
     * Animate fading in the given view from 0% to 100%.
     *
     * @param view     The view to be faded in.
     * @param duration The animation's duration.
     * @param listener The animation's listener that will be notified on animation start.
     */
    void fadeInView(View view, long duration, AnimationStartListener listener);

    /**
     * Animate fading out the given view from 100% to 0%.
     *
     * @param view     The view to be faded out.
     * @param duration The animation's duration.
     * @param listener The animation's listener that will be notified on animation end.
     */
    void fadeOutView(View view, long duration, AnimationEndListener listener);
}
