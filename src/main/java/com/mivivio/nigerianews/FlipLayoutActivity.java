package com.mivivio.nigerianews;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.aphidmobile.flip.FlipViewController;
import com.mivivio.nigerianews.Adapters.FlipAdapter;
import com.mivivio.nigerianews.Global.GlobalConstants;

/**
 * The flip reader: one article of GlobalConstants.passedItems a page, opening at extra "selection",
 * with extras "title" and "logo" in the action bar. The arrows of a page ask it for the first or last page.
 */
public class FlipLayoutActivity extends Activity implements FlipAdapter.Callback
{
	private FlipViewController flipView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		ActionBar actionBar = getActionBar();
		actionBar.setTitle(getIntent().getStringExtra("title"));
		actionBar.setIcon(getIntent().getIntExtra("logo", R.drawable.ic_launcher));

		FlipAdapter adapter = new FlipAdapter(this, this, GlobalConstants.passedItems, new Handler());
		adapter.setCallback(this);

		flipView = new FlipViewController(this);
		flipView.setAdapter(adapter);
		flipView.setSelection(getIntent().getIntExtra("selection", 0));
		setContentView(flipView);
	}

	@Override
	public void onPageRequested(int page)
	{
		flipView.setSelection(page);
	}
}
