/*
 * Builds its whole layout in code in the constructor and keeps the views in fields, so the setters
 * can fill them afterwards. Both buttons share one click handler, which calls the cancel listener,
 * the confirm listener or, failing both, dismisses the dialog. The setters are meant to be called
 * before the dialog is shown, and the title and content setters return the dialog for chaining.
 */
package com.mivivio.nigerianews.SmartDialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An alert with an icon for its type (or a custom image), a title, a content text, a confirm
 * button and, once a cancel text is set, a cancel button. The confirm button without a listener
 * closes the dialog. The int after each text is accepted and not used.
 */
public class SweetAlertDialog extends Dialog {

	/**
	 * Only these two types pick an icon; any other alert type leaves the icon empty unless
	 * setCustomImage gives one.
	 */
	public static final int ERROR_TYPE = 1;
	public static final int WARNING_TYPE = 3;

	private ImageView mIcon;
	private TextView mTitleText;
	private TextView mContentText;
	private Button mConfirmButton;
	private Button mCancelButton;
	private OnSweetClickListener mConfirmClickListener;
	private OnSweetClickListener mCancelClickListener;

	public interface OnSweetClickListener {
		public void onClick(SweetAlertDialog sweetAlertDialog);
	}

	public SweetAlertDialog(Context context, int alertType) {
		super(context);
		// Window features must be requested before content is set, and setContentView comes last
		// in this constructor.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		float density = context.getResources().getDisplayMetrics().density;
		// At density 2 the padding is 32 px, the minimum width 560 px and the icon 112 px square.
		int pad = (int) (16 * density);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		root.setPadding(pad, pad, pad, pad);
		root.setMinimumWidth((int) (280 * density));

		mIcon = new ImageView(context);
		int iIconSize = (int) (56 * density);
		root.addView(mIcon, new LinearLayout.LayoutParams(iIconSize, iIconSize));
		if (alertType == ERROR_TYPE)
			mIcon.setImageResource(android.R.drawable.stat_notify_error);
		else if (alertType == WARNING_TYPE)
			mIcon.setImageResource(android.R.drawable.ic_dialog_alert);

		mTitleText = new TextView(context);
		mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		mTitleText.setTypeface(Typeface.DEFAULT_BOLD);
		mTitleText.setGravity(Gravity.CENTER);
		mTitleText.setPadding(0, pad / 2, 0, 0);
		root.addView(mTitleText, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		mContentText = new TextView(context);
		mContentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		mContentText.setGravity(Gravity.CENTER);
		mContentText.setPadding(0, pad / 2, 0, 0);
		root.addView(mContentText, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout buttons = new LinearLayout(context);
		buttons.setGravity(Gravity.CENTER);
		buttons.setPadding(0, pad, 0, 0);
		root.addView(buttons, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		// The handler tells the two buttons apart by identity, so it can be shared by both.
		View.OnClickListener onButton = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every caller that shows the cancel button also sets its listener.
				if (v == mCancelButton)
					mCancelClickListener.onClick(SweetAlertDialog.this);
				else if (mConfirmClickListener != null)
					mConfirmClickListener.onClick(SweetAlertDialog.this);
				else
					dismiss();
			}
		};
		// The cancel button stays hidden until setCancelText is called, and it is added before the
		// confirm button so it sits to its left.
		mCancelButton = new Button(context);
		mCancelButton.setVisibility(View.GONE);
		mCancelButton.setOnClickListener(onButton);
		buttons.addView(mCancelButton);

		mConfirmButton = new Button(context);
		mConfirmButton.setText(android.R.string.ok);
		mConfirmButton.setOnClickListener(onButton);
		buttons.addView(mConfirmButton);

		setContentView(root);
	}

	/**
	 * Only the text is applied; the dialog is returned so calls can be chained.
	 */
	public SweetAlertDialog setTitleText(String text, int iUnused) {
		mTitleText.setText(text);
		return this;
	}

	public SweetAlertDialog setContentText(String text, int iUnused) {
		mContentText.setText(text);
		return this;
	}

	public void setConfirmText(String text, int iUnused) {
		mConfirmButton.setText(text);
	}

	public void setCancelText(String text, int iUnused) {
		mCancelButton.setText(text);
		mCancelButton.setVisibility(View.VISIBLE);
	}

	public void setCustomImage(int resourceId) {
		mIcon.setImageResource(resourceId);
	}

	/**
	 * A confirm listener takes the place of the default dismissal, so it must close the dialog
	 * itself if the dialog should close.
	 */
	public void setConfirmClickListener(OnSweetClickListener listener) {
		mConfirmClickListener = listener;
	}

	public void setCancelClickListener(OnSweetClickListener listener) {
		mCancelClickListener = listener;
	}
}
