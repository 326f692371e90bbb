package com.mivivio.nigerianews.Utilities;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a card about its vertical axis. Half way, when the card stands edge-on, the side that was
 * showing is hidden and the other side is shown. By default the face turns away to the back;
 * reverse() turns the back away to the face, in the other direction.
 */
public class FlipAnimation extends Animation {

	private Camera camera;
	private View fromView;
	private View toView;
	private float centerX;
	private float centerY;
	private boolean forward = true;

	public FlipAnimation(View face, View back) {
		fromView = face;
		toView = back;
		setDuration(500);
		setInterpolator(new AccelerateDecelerateInterpolator());
	}

	public void reverse() {
		forward = false;
		View switchView = toView;
		toView = fromView;
		fromView = switchView;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		centerX = width / 2f;
		centerY = height / 2f;
		camera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// 0 to 180 degrees; the second half turns the other side from -90 back to 0.
		float degrees = 180f * interpolatedTime;

		if (interpolatedTime >= 0.5f) {
			degrees -= 180f;
			fromView.setVisibility(View.GONE);
			toView.setVisibility(View.VISIBLE);
		}

		if (forward)
			degrees = -degrees;

		final Matrix matrix = t.getMatrix();
		camera.save();
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
