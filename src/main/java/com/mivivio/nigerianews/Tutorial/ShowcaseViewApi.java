/*
 * Declares the public controls of a showcase view: showing and hiding it, its title and text,
 * button placement, style and how it handles touches.
 */
package com.mivivio.nigerianews.Tutorial;

import android.widget.RelativeLayout;

public interface ShowcaseViewApi {

    void hide();

    boolean isShowing();

    void setBlocksTouches(boolean blocksTouches);

    void setButtonPosition(RelativeLayout.LayoutParams params);

    void setContentText(CharSequence text);

    void setContentTitle(CharSequence title);

    void setHideOnTouchOutside(boolean hideOnTouchOutside);

    void setStyle(int theme);

    void show();

}
