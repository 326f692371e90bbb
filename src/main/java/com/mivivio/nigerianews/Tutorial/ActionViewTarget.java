package com.mivivio.nigerianews.Tutorial;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.Toolbar;

/**
 * Points the tutorial at a part of the activity's action bar. The SDK 35 action bar is a Toolbar
 * without an android.R.id.home view, so the home (up) button is found as the left-most image in
 * the action bar view; without one, the left end of the action bar is used.
 */
public class ActionViewTarget {

    public enum Type {
        HOME
    }

    private final Activity mActivity;
    private final Type mType;

    public ActionViewTarget(Activity activity, Type type) {
        mActivity = activity;
        mType = type;
    }

    /**
     * The centre of the target in window coordinates, or null while the action bar is not laid
     * out.
     */
    Point getPoint() {
        Reflector reflector = new StandardReflector(mActivity);
        View target = null;
        if (mType == Type.HOME)
            target = reflector.getHomeButton();
        int[] location = new int[2];
        if (target != null && target.getWidth() > 0) {
            target.getLocationInWindow(location);
            return new Point(location[0] + target.getWidth() / 2, location[1] + target.getHeight() / 2);
        }
        ViewParent actionBarView = reflector.getActionBarView();
        if (actionBarView instanceof View && ((View) actionBarView).getHeight() > 0) {
            View bar = (View) actionBarView;
            bar.getLocationInWindow(location);
            return new Point(location[0] + bar.getHeight() / 2, location[1] + bar.getHeight() / 2);
        }
        return null;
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
            View decor = mActivity.getWindow().getDecorView();
            int id = mActivity.getResources().getIdentifier("action_bar", "id", "android");
            View bar = id != 0 ? decor.findViewById(id) : null;
            if (bar instanceof ViewGroup)
                return (ViewGroup) bar;
            return findToolbar(decor);
        }

        @Override
        public View getHomeButton() {
            ViewParent bar = getActionBarView();
            if (!(bar instanceof ViewGroup))
                return null;
            return findLeftMostImage((ViewGroup) bar, null);
        }

        /**
         * Only the home button is showcased, so action items are never looked up.
         */
        @Override
        public void showcaseActionItem(int actionItemId) {
        }

        private static Toolbar findToolbar(View view) {
            if (view instanceof Toolbar)
                return (Toolbar) view;
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    Toolbar found = findToolbar(group.getChildAt(i));
                    if (found != null)
                        return found;
                }
            }
            return null;
        }

        private static View findLeftMostImage(ViewGroup group, View best) {
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != View.VISIBLE)
                    continue;
                if (child instanceof ImageView && child.getWidth() > 0) {
                    if (best == null || left(child) < left(best))
                        best = child;
                } else if (child instanceof ViewGroup) {
                    best = findLeftMostImage((ViewGroup) child, best);
                }
            }
            return best;
        }

        private static int left(View view) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            return location[0];
        }
    }
}
