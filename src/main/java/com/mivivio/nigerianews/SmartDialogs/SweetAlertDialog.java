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
 * An alert with an icon for its type, a title, a content text, a confirm button and, once a
 * cancel text or listener is set, a cancel button. A button without a listener closes the
 * dialog. The int after each text is accepted and not used.
 */
public class SweetAlertDialog extends Dialog {

	private static final int ERROR_TYPE = 1;
	private static final int WARNING_TYPE = 3;
	private static final int CUSTOM_IMAGE_TYPE = 4;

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
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		float density = context.getResources().getDisplayMetrics().density;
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
		else if (alertType != CUSTOM_IMAGE_TYPE)
			mIcon.setVisibility(View.GONE);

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
		mContentText.setVisibility(View.GONE);
		root.addView(mContentText, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		buttons.setGravity(Gravity.CENTER);
		buttons.setPadding(0, pad, 0, 0);
		root.addView(buttons, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		mCancelButton = new Button(context);
		mCancelButton.setText(android.R.string.cancel);
		mCancelButton.setVisibility(View.GONE);
		buttons.addView(mCancelButton);
		mCancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCancelClickListener != null)
					mCancelClickListener.onClick(SweetAlertDialog.this);
				else
					cancel();
			}
		});

		mConfirmButton = new Button(context);
		mConfirmButton.setText(android.R.string.ok);
		buttons.addView(mConfirmButton);
		mConfirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mConfirmClickListener != null)
					mConfirmClickListener.onClick(SweetAlertDialog.this);
				else
					dismiss();
			}
		});

		setContentView(root);
	}

	public SweetAlertDialog setTitleText(String text, int iUnused) {
		mTitleText.setText(text);
		return this;
	}

	public SweetAlertDialog setContentText(String text, int iUnused) {
		mContentText.setText(text);
		mContentText.setVisibility(View.VISIBLE);
		return this;
	}

	public SweetAlertDialog setConfirmText(String text, int iUnused) {
		mConfirmButton.setText(text);
		return this;
	}

	public SweetAlertDialog setCancelText(String text, int iUnused) {
		mCancelButton.setText(text);
		mCancelButton.setVisibility(View.VISIBLE);
		return this;
	}

	public SweetAlertDialog setCustomImage(int resourceId) {
		mIcon.setImageResource(resourceId);
		mIcon.setVisibility(View.VISIBLE);
		return this;
	}

	public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
		mConfirmClickListener = listener;
		return this;
	}

	public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
		mCancelClickListener = listener;
		mCancelButton.setVisibility(View.VISIBLE);
		return this;
	}
}
