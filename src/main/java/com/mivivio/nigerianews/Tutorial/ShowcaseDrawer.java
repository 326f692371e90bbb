/*
 * Declares how a showcase is sized, coloured and drawn into a Bitmap buffer, and how that buffer
 * is erased or drawn onto a Canvas.
 */
package com.mivivio.nigerianews.Tutorial;

import android.graphics.Bitmap;
import android.graphics.Canvas;

interface ShowcaseDrawer {

    public int getShowcaseWidth();

    public int getShowcaseHeight();

    public float getBlockedRadius();

    public void setShowcaseColour(int color);

    public void drawShowcase(Bitmap buffer, float x, float y, float scaleMultiplier);

    public void drawToCanvas(Canvas canvas, Bitmap bitmapBuffer);

    public void erase(Bitmap bitmapBuffer);

    public void setBackgroundColour(int backgroundColor);

}
