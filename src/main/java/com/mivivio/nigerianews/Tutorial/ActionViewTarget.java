package com.mivivio.nigerianews.Tutorial;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Points the tutorial at the home button of the activity's action bar. The action bar has no
 * android.R.id.home view on SDK 35, so the home (up) button is found as the first image in the
 * action bar view.
 */
public class ActionViewTarget {

    public enum Type {
        HOME
    }

    private final Activity mActivity;

    public ActionViewTarget(Activity activity, Type type) {
        mActivity = activity;
    }

    /**
     * The centre of the target in window coordinates, or null while the action bar is not laid
     * out.
     */
    Point getPoint() {
        View target = new StandardReflector(mActivity).getHomeButton();
        if (target == null)
            return null;
        int[] location = new int[2];
        target.getLocationInWindow(location);
        return new Point(location[0] + target.getWidth() / 2, location[1] + target.getHeight() / 2);
    }

    /**
     * Finds the platform action bar in the activity's decor view.
     */
    static class StandardReflector implements Reflector {

        private final Activity mActivity;

        StandardReflector(Activity activity) {
            mActivity = activity;
        }

        @Override
        public ViewParent getActionBarView() {
            int id = mActivity.getResources().getIdentifier("action_bar", "id", "android");
            View bar = mActivity.getWindow().getDecorView().findViewById(id);
            return bar instanceof ViewGroup ? (ViewGroup) bar : null;
        }

        @Override
        public View getHomeButton() {
            ViewParent bar = getActionBarView();
            if (bar == null)
                return null;
            return findFirstImage((ViewGroup) bar);
        }

        /**
         * Only the home button is showcased, so action items are never looked up.
         */
        @Override
        public void showcaseActionItem(int actionItemId) {
        }

        /**
         * The first shown image in the bar's views, which is the home button's up indicator.
         */
        private static View findFirstImage(ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != View.VISIBLE)
                    continue;
                if (child instanceof ImageView && child.getWidth() > 0)
                    return child;
                if (child instanceof ViewGroup) {
                    View found = findFirstImage((ViewGroup) child);
                    if (found != null)
                        return found;
                }
            }
            return null;
        }
    }
}
