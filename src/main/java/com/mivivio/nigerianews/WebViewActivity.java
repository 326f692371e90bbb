package com.mivivio.nigerianews;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivivio.nigerianews.Global.GlobalConstants;

/**
 * The in-app web view: loads extra "WebViewLink", with "WebViewTitle" and the site's logo in the action bar.
 */
public class WebViewActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		ActionBar actionBar = getActionBar();
		actionBar.setTitle(getIntent().getStringExtra("WebViewTitle"));
		actionBar.setIcon(getIntent().getIntExtra(GlobalConstants.sRssImageLogo, R.drawable.ic_launcher));

		WebView webView = new WebView(this);
		// Links followed inside the page stay in this view.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("WebViewLink"));
		setContentView(webView);
	}
}
