/*
 * The builder creates the overlay and passes it a title, a text, a target and a shot id; its build
 * call attaches the overlay to the decor view and fades it in. Once laid out, the overlay asks the
 * target for a window point and converts that point to its own coordinates. Each draw paints a
 * dimmed, full-size offscreen bitmap with a clear, ringed circle at that point, and the text and
 * button are drawn over it. Touches inside the circle reach the activity, and the OK button or, if
 * enabled, a touch elsewhere fades the overlay out and removes it.
 */
package com.mivivio.nigerianews.Tutorial;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A one-time overlay laid over the whole activity: the screen is dimmed except for a circle
 * around the target, with a title, a text and an OK button that hides it. With singleShot(id)
 * it is shown once ever for that id; the shot is remembered in shared preferences.
 */
public class ShowcaseView extends RelativeLayout implements ShowcaseViewApi {

    /**
     * This preferences file holds one flag per shot id, apart from the app's other preferences.
     */
    private static final String PREFS_SHOWCASE_INTERNAL = "showcase_internal";
    private static final long FADE_DURATION = 300;

    private final Activity mActivity;
    private final ShowcaseDrawer mShowcaseDrawer;
    private final AnimationFactory mAnimationFactory;
    private final TextView mTitleView;
    private final TextView mTextView;
    private final Button mEndButton;

    /**
     * The target must be set before the overlay is laid out, because onLayout asks it for the
     * point.
     */
    private ActionViewTarget mTarget;
    private Bitmap mBitmapBuffer;
    /**
     * These are offsets within the overlay; they stay -1 until a target point is known, and
     * mHasTarget guards every read of them.
     */
    private int mShowcaseX = -1;
    private int mShowcaseY = -1;
    private boolean mHasTarget = false;
    private boolean mIsShowing = false;
    private boolean mBlocksTouches = true;
    private boolean mHideOnTouchOutside = false;
    /**
     * A value of -1 means no single shot: nothing is checked or stored, and the overlay shows
     * every time.
     */
    private long mShotId = -1;

    ShowcaseView(Activity activity) {
        super(activity);
        mActivity = activity;
        float density = activity.getResources().getDisplayMetrics().density;
        mShowcaseDrawer = new StandardShowcaseDrawer(density);
        mAnimationFactory = new ViewAnimationFactory();
        int margin = (int) (24 * density);

        LinearLayout textBlock = new LinearLayout(activity);
        textBlock.setOrientation(LinearLayout.VERTICAL);
        mTitleView = new TextView(activity);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        mTitleView.setTextColor(Color.WHITE);
        textBlock.addView(mTitleView);
        mTextView = new TextView(activity);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTextView.setTextColor(Color.WHITE);
        mTextView.setPadding(0, margin / 2, 0, 0);
        textBlock.addView(mTextView);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The text block sits in the middle of the screen and spans its width, less the margins.
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        textParams.setMargins(margin, margin, margin, margin);
        addView(textBlock, textParams);

        mEndButton = new Button(activity);
        mEndButton.setText(android.R.string.ok);
        mEndButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        // Placed by setButtonPosition.
        addView(mEndButton);

        // A layout starts marked as drawing nothing of its own; clearing that flag lets it be
        // treated as drawing its own content.
        setWillNotDraw(false);
    }

    void setTarget(ActionViewTarget target) {
        mTarget = target;
    }

    /**
     * Adds the overlay on top of the activity's decor view and shows it, unless its single shot
     * has already been shown. The target is placed once the overlay is laid out.
     */
    private void insertAndShow() {
        // The shot is checked before anything is attached, so an overlay whose shot was stored is
        // never added to the window, though the builder still returns it.
        if (hasShot())
            return;
        ((ViewGroup) mActivity.getWindow().getDecorView()).addView(this,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        // show stores the shot, so an overlay that is hidden at once still counts as shown.
        show();
    }

    /**
     * point is in window coordinates.
     */
    void setShowcasePosition(Point point) {
        int[] location = new int[2];
        getLocationInWindow(location);
        // This converts window coordinates to overlay coordinates: a point at (100, 150), with the
        // overlay at (0, 50) in the window, becomes (100, 100).
        mShowcaseX = point.x - location[0];
        mShowcaseY = point.y - location[1];
        mHasTarget = true;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The point is looked up again on each layout change, such as a rotation, and is skipped
        // while the action bar has no image to target.
        Point point = changed ? mTarget.getPoint() : null;
        if (point != null)
            mAnimationFactory.animateTargetToPoint(this, point);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The old buffer is freed before one of the new size is made; a 1080 by 1920 buffer at
        // four bytes a pixel takes about 8.3 MB.
        if (mBitmapBuffer != null)
            mBitmapBuffer.recycle();
        // A zero width or height leaves no buffer, and dispatchDraw then draws only the children.
        mBitmapBuffer = w > 0 && h > 0 ? Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888) : null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mBitmapBuffer != null) {
            // The buffer is cleared to transparent first, because the dimming blends over whatever
            // is already there and would darken further on every draw.
            mShowcaseDrawer.erase(mBitmapBuffer);
            // Without a target yet, the circle is drawn off screen and only the dimming shows.
            float radius = mShowcaseDrawer.getBlockedRadius();
            // With a radius of 80 px the centre goes to (-160, -160), so even the ring lies
            // outside the view.
            float x = mHasTarget ? mShowcaseX : -2 * radius;
            float y = mHasTarget ? mShowcaseY : -2 * radius;
            mShowcaseDrawer.drawShowcase(mBitmapBuffer, x, y, 1f);
            mShowcaseDrawer.drawToCanvas(canvas, mBitmapBuffer);
        }
        // The children are drawn after the buffer, so the text and button stay on top of the
        // dimming.
        super.dispatchDraw(canvas);
    }

    /**
     * A touch inside the circle reaches the views below; any other touch is kept while touches
     * are blocked, and hides the overlay if it should hide on a touch outside.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For example, with a radius of 80 px, a touch 60 px right of and 80 px below the centre
        // is 100 px away, which is outside the circle.
        double distance = Math.hypot(event.getX() - mShowcaseX, event.getY() - mShowcaseY);
        if (mHasTarget && distance <= mShowcaseDrawer.getBlockedRadius())
            return false;
        if (mHideOnTouchOutside && event.getActionMasked() == MotionEvent.ACTION_UP) {
            hide();
            return true;
        }
        return mBlocksTouches;
    }

    @Override
    public void hide() {
        // The overlay is marked as not showing at once, but it is hidden and detached only when
        // the fade ends.
        mIsShowing = false;
        mAnimationFactory.fadeOutView(this, FADE_DURATION, new AnimationFactory.AnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                setVisibility(View.GONE);
                // Detaching the overlay from its parent stops it drawing and taking touches.
                ViewParent parent = getParent();
                if (parent instanceof ViewGroup)
                    ((ViewGroup) parent).removeView(ShowcaseView.this);
            }
        });
    }

    @Override
    public boolean isShowing() {
        return mIsShowing;
    }

    @Override
    public void setBlocksTouches(boolean blocksTouches) {
        mBlocksTouches = blocksTouches;
    }

    @Override
    public void setButtonPosition(RelativeLayout.LayoutParams params) {
        mEndButton.setLayoutParams(params);
    }

    @Override
    public void setContentText(CharSequence text) {
        mTextView.setText(text);
    }

    @Override
    public void setContentTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    @Override
    public void setHideOnTouchOutside(boolean hideOnTouchOutside) {
        mHideOnTouchOutside = hideOnTouchOutside;
    }

    /**
     * The overlay's look is fixed (dimmed backdrop, white text), so the style is accepted and
     * nothing is read from it: reading attributes of a style also falls back to the activity's
     * theme, whose opaque window background would hide the screen.
     */
    @Override
    public void setStyle(int theme) {
    }

    @Override
    public void show() {
        // The shot is stored as the fade-in starts, not when the user dismisses the overlay.
        mIsShowing = true;
        setVisibility(View.VISIBLE);
        storeShot();
        mAnimationFactory.fadeInView(this, FADE_DURATION, null);
    }

    private SharedPreferences shotPreferences() {
        return mActivity.getSharedPreferences(PREFS_SHOWCASE_INTERNAL, Context.MODE_PRIVATE);
    }

    private boolean hasShot() {
        // The key joins the prefix and the id, so shot id 5 reads "hasShot5"; a missing key reads
        // false.
        return mShotId != -1 && shotPreferences().getBoolean("hasShot" + mShotId, false);
    }

    private void storeShot() {
        // commit writes synchronously, so an overlay built right after this one already sees the
        // flag.
        if (mShotId != -1)
            shotPreferences().edit().putBoolean("hasShot" + mShotId, true).commit();
    }

    /**
     * Each setter only forwards to the overlay, and build must come last, because it checks the
     * shot id and attaches the view.
     */
    public static class Builder {

        private final ShowcaseView showcaseView;

        public Builder(Activity activity) {
            showcaseView = new ShowcaseView(activity);
        }

        public Builder setTarget(ActionViewTarget target) {
            showcaseView.setTarget(target);
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            showcaseView.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            showcaseView.setContentText(text);
            return this;
        }

        public Builder setStyle(int theme) {
            showcaseView.setStyle(theme);
            return this;
        }

        /**
         * The overlay is shown only if no overlay with this id has been shown before.
         */
        public Builder singleShot(long shotId) {
            // This sets the field directly, so it must come before build, where hasShot reads it.
            showcaseView.mShotId = shotId;
            return this;
        }

        public ShowcaseView build() {
            showcaseView.insertAndShow();
            return showcaseView;
        }
    }

    /**
     * Dims the whole buffer and clears a circle at the target, ringed in the showcase colour.
     */
    private static class StandardShowcaseDrawer implements ShowcaseDrawer {

        /**
         * The radius is in pixels, 40 dp times density: 80 px at density 2, which makes the
         * showcase 160 px wide and high.
         */
        private final float radius;
        private final Paint erasePaint;
        private final Paint ringPaint;
        /**
         * This is black at alpha 190 of 255, so about three quarters opaque.
         */
        private int backgroundColour = Color.argb(190, 0, 0, 0);

        StandardShowcaseDrawer(float density) {
            radius = 40 * density;
            erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // CLEAR turns the pixels under the circle transparent, cutting a hole in the dimming
            // rather than painting over it.
            erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            ringPaint.setStyle(Paint.Style.STROKE);
            ringPaint.setStrokeWidth(4 * density);
            ringPaint.setColor(Color.rgb(51, 181, 229));
        }

        @Override
        public int getShowcaseWidth() {
            return (int) (2 * radius);
        }

        @Override
        public int getShowcaseHeight() {
            return (int) (2 * radius);
        }

        @Override
        public float getBlockedRadius() {
            return radius;
        }

        @Override
        public void setShowcaseColour(int color) {
            ringPaint.setColor(color);
        }

        @Override
        public void drawShowcase(Bitmap buffer, float x, float y, float scaleMultiplier) {
            Canvas bufferCanvas = new Canvas(buffer);
            bufferCanvas.drawColor(backgroundColour);
            bufferCanvas.drawCircle(x, y, radius * scaleMultiplier, erasePaint);
            // The ring is drawn after the cut with normal blending, so it stays visible around the
            // hole's edge.
            bufferCanvas.drawCircle(x, y, radius * scaleMultiplier, ringPaint);
        }

        @Override
        public void drawToCanvas(Canvas canvas, Bitmap bitmapBuffer) {
            canvas.drawBitmap(bitmapBuffer, 0, 0, null);
        }

        @Override
        public void erase(Bitmap bitmapBuffer) {
            bitmapBuffer.eraseColor(Color.TRANSPARENT);
        }

        @Override
        public void setBackgroundColour(int backgroundColor) {
            backgroundColour = backgroundColor;
        }
    }

    /**
     * Fades with the view's property animator; the target moves at once.
     */
    private static class ViewAnimationFactory implements AnimationFactory {

        @Override
        public void animateTargetToPoint(ShowcaseView showcaseView, Point point) {
            showcaseView.setShowcasePosition(point);
        }

        @Override
        public void fadeInView(View view, long duration, final AnimationStartListener listener) {
            // The fade starts from fully transparent, so a freshly attached, opaque view visibly
            // fades in.
            view.setAlpha(0f);
            // A view has a single property animator, so each fade replaces the listener set by the
            // one before.
            view.animate().alpha(1f).setDuration(duration).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (listener != null)
                        listener.onAnimationStart();
                }
            });
        }

        @Override
        public void fadeOutView(View view, long duration, final AnimationEndListener listener) {
            // No start alpha is set, so the fade runs from whatever alpha the view has now, even
            // partway through a fade-in.
            view.animate().alpha(0f).setDuration(duration).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (listener != null)
                        listener.onAnimationEnd();
                }
            });
        }
    }
}
