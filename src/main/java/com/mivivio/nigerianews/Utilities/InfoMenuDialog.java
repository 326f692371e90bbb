/*
 * A dialog fragment that shows a header, a title and an info text, with an OK button that closes
 * it. newInstance stores the three strings in the argument bundle, which Android keeps when it
 * re-creates the fragment. onCreateDialog then reads them back to fill the dl_info_menu layout.
 */
package com.mivivio.nigerianews.Utilities;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivivio.nigerianews.R;

public class InfoMenuDialog extends DialogFragment {
	private static String DIALOG_INFO = "DIALOG_INFO";
	private static String DIALOG_TITLE = "DIALOG_TITLE";
	private static String DIALOG_HEADER= "DIALOG_HEADER";

	/**
	 * Create instances through this factory. Without the arguments bundle, getArguments() in
	 * onCreateDialog returns null.
	 */
	public static InfoMenuDialog newInstance(String title, String info, String header) {
		InfoMenuDialog fragment = new InfoMenuDialog();
		Bundle args = new Bundle();
		args.putString(DIALOG_INFO, info);
		args.putString(DIALOG_TITLE, title);
		args.putString(DIALOG_HEADER, header);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.setContentView(R.layout.dl_info_menu);
		
		TextView tvTitle = (TextView)dialog.findViewById(R.id.textViewTitle);
		TextView tvInfo = (TextView)dialog.findViewById(R.id.textViewInfo);
		
		// The header becomes the dialog window's title, which is separate from the title TextView
		// in the layout.
		dialog.setTitle(getArguments().getString(DIALOG_HEADER));
		
		tvTitle.setText(getArguments().getString(DIALOG_TITLE));
		tvInfo.setText(getArguments().getString(DIALOG_INFO));
		
		Button btn = (Button)dialog.findViewById(R.id.buttonOK);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		return dialog;
	}
}
