/*
 * A settings screen built from R.xml.prefs that controls offline storage and the list widget. The
 * widget source, transparency and text size lists also copy their values into the private file
 * PREF_FILE_NAME under the PREF_ keys. A source change refreshes the widgets at once.
 * Transparency, text size and text color changes only set bMustUpdateWidgets, and the refresh then
 * happens in onDestroy. A separate entry wipes offline news from the database and from both file
 * caches on a background thread while a progress dialog shows.
 */
package com.mivivio.nigerianews.preferences;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.mivivio.nigerianews.Database.DBAdapter;
import com.mivivio.nigerianews.FileCache;
import com.mivivio.nigerianews.Global.GlobalConstants;
import com.mivivio.nigerianews.R;
import com.mivivio.nigerianews.widgets.RssReaderWidgetList;

import yuku.ambilwarna.widget.AmbilWarnaPreference;

public class PrefsActivity extends PreferenceActivity implements
		Preference.OnPreferenceChangeListener {

	/**
	 * The name of the private SharedPreferences file that widget settings are copied into. It is
	 * separate from the default preferences that the preference screen itself writes.
	 */
	public final static String PREF_FILE_NAME = "mivivioRssReaderNigerianPreferences";
	public final static String PREF_NEWSLIST_SIZE = "newsListSize";
	public final static String PREF_WIDGET_SOURCE = "widgetSource";
	public final static String PREF_WIDGETTRANSPARENCY = "widgetTransparent";
	public final static String PREF_WIDGETTEXTSIZE = "widgetTextSize";
	SharedPreferences preferences;
	ListPreference list;
	Preference deleteOfflinePreference;
	CheckBoxPreference cbxStoreNews;
	CheckBoxPreference cbxStoreImages;
	DBAdapter db;
	/**
	 * Set by widget appearance changes so that onDestroy refreshes the widgets once, however many
	 * of those settings changed.
	 */
	boolean bMustUpdateWidgets = false;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The slide-in animation runs only on first creation, not when the activity is re-created
		// from saved state.
		if (savedInstanceState == null) {
			overridePendingTransition(R.anim.anim_slide_in_left,
					R.anim.anim_slide_out_left);
		}

		addPreferencesFromResource(R.xml.prefs);

		preferences = this.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
		db = DBAdapter.getInstance(getBaseContext());
		// The database is opened here because the delete task started from the click listener uses
		// db.
		db.open();
		deleteOfflinePreference = getPreferenceScreen()
				.findPreference("deleteOfflineContent_KEY");

		deleteOfflinePreference
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
					@Override
					public boolean onPreferenceClick(Preference preference) {
						// Both file caches, selected by GlobalConstants.iFILECACHE_LISTS and
						// iFILECACHE_WIDGET, are cleared together with the database news.
						final FileCache fileCacheApp = new FileCache(
								getBaseContext(), GlobalConstants.iFILECACHE_LISTS);
						final FileCache fileCacheWidget = new FileCache(
								getBaseContext(), GlobalConstants.iFILECACHE_WIDGET);

						final ProgressDialog deleteOfflineDlg = ProgressDialog
								.show(PrefsActivity.this,
										getBaseContext().getString(
												R.string.PleaseWait),
										getBaseContext()
												.getString(
														R.string.DeletingOfflineContent),
										true);
						// Being cancelable, the dialog can be dismissed with back, but the
						// deleting thread keeps running.
						deleteOfflineDlg.setCancelable(true);

						// The deletion runs on its own thread, and the dialog is dismissed only
						// after all four steps end.
						new Thread(new Runnable() {

							@Override
							public void run() {
								try {
									db.deleteAllNews();
									db.deleteWidgetOfflineNews();
									fileCacheApp.clear();
									fileCacheWidget.clear();
								} catch (Exception e) {
									// If any step throws, the database is opened again and all
									// four steps are repeated from the start.
									db.open();
									db.deleteAllNews();
									db.deleteWidgetOfflineNews();
									fileCacheApp.clear();
									fileCacheWidget.clear();
								}
								deleteOfflineDlg.dismiss();
							}
						}).start();
						// Returning false reports the click as not handled, so the preference's
						// default click handling still runs.
						return false;
					}
				});

		AmbilWarnaPreference widgetTextColorPref = (AmbilWarnaPreference) getPreferenceScreen()
				.findPreference("widget_textColor");
		// Color changes go to this activity's onPreferenceChange, which only marks the widgets for
		// refresh.
		widgetTextColorPref.setOnPreferenceChangeListener(this);
		cbxStoreNews = (CheckBoxPreference) getPreferenceScreen()
				.findPreference("checkboxStoreOffline_KEY");

		cbxStoreImages = (CheckBoxPreference) getPreferenceScreen()
				.findPreference("checkboxStoreImagesOffline_KEY");
		// Image storage can be toggled only while news storage is on. This line sets the starting
		// state from the saved checkbox.
		cbxStoreImages.setEnabled(cbxStoreNews.isChecked());

		cbxStoreNews.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

			@Override
			public boolean onPreferenceChange(Preference preference,
					Object newValue) {
				// newValue is the Boolean about to be saved. Its text equals "true" only when news
				// storage is being switched on, and only then is image storage enabled.
				cbxStoreImages.setEnabled(newValue.toString().equals("true"));
				return true;
			}
		});

		ListPreference listTextSource = (ListPreference) getPreferenceScreen()
				.findPreference("widget_NewsSource");

		listTextSource
				.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
					@Override
					public boolean onPreferenceChange(Preference preference,
							Object newValue) {
						// Returning true below also lets the list save its own value, so the
						// source lands both in the default preferences and in PREF_FILE_NAME.
						SharedPreferences.Editor editor = preferences.edit();
						editor.putString(PREF_WIDGET_SOURCE,
								(String) newValue);
						editor.commit();
						// Source changes refresh the widgets immediately, unlike the other widget
						// settings.
						updateWidgets();
						return true;
					}
				});

		ListPreference listTransparency = (ListPreference) getPreferenceScreen()
				.findPreference("widget_TransparentStyle");

		listTransparency
				.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

					@Override
					public boolean onPreferenceChange(Preference preference,
							Object newValue) {
						SharedPreferences.Editor editor = preferences.edit();
						// ListPreference values arrive as strings, so they are parsed to int
						// before being stored under the PREF_ key.
						editor.putInt(PREF_WIDGETTRANSPARENCY,
								Integer.parseInt((String) newValue));
						editor.commit();
						bMustUpdateWidgets = true;
						return true;
					}
				});

		ListPreference listTextSize = (ListPreference) getPreferenceScreen()
				.findPreference("widget_TextSize");

		listTextSize
				.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

					@Override
					public boolean onPreferenceChange(Preference preference,
							Object newValue) {
						SharedPreferences.Editor editor = preferences.edit();
						editor.putInt(PREF_WIDGETTEXTSIZE,
								Integer.parseInt((String) newValue));
						editor.commit();
						bMustUpdateWidgets = true;
						return true;
					}
				});
	}

	/**
	 * Collects the ids of every placed RssReaderWidgetList and passes them to
	 * RssReaderWidgetList.updateAppWidget.
	 */
	private void updateWidgets() {
		AppWidgetManager appWidgetManager = AppWidgetManager
				.getInstance(getBaseContext());
		ComponentName thisAppWidget_List = new ComponentName(getBaseContext()
				.getPackageName(), RssReaderWidgetList.class.getName());
		int[] appWidgetIds_List = appWidgetManager
				.getAppWidgetIds(thisAppWidget_List);
		RssReaderWidgetList.updateAppWidget(getBaseContext(), appWidgetManager,
				appWidgetIds_List);
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		bMustUpdateWidgets = true;
		return true;
	}

	/**
	 * Refreshes the widgets if a widget setting was changed.
	 */
	@Override
	public void onDestroy() {

		if (bMustUpdateWidgets)
			updateWidgets();

		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
		// This runs after super.finish so that the exit uses the slide-out-right animation, with
		// no enter animation for the screen beneath.
		overridePendingTransition(0, R.anim.anim_slide_out_right);
	}
}
