/*
 * Drives a home-screen list widget that shows headlines from one news source chosen in
 * preferences. onUpdate, the static updateAppWidget and the refresh broadcast all lead into
 * upDateTheWidget. That method finds the chosen source among feed groups 2 and 3 and points the
 * widget's list at MyRemoteViewsService. It also hands a LoadFeed to that service through the
 * service's static fields. A tap on a list item comes back as a broadcast carrying the link in
 * EXTRA_TEXT, which onReceive opens in a viewing activity.
 */
package com.mivivio.nigerianews.widgets;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.mivivio.nigerianews.Datatypes.SiteItem;
import com.mivivio.nigerianews.Global.GlobalConstants;
import com.mivivio.nigerianews.R;

import java.util.ArrayList;

public class RssReaderWidgetList extends AppWidgetProvider {
	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
	}

	
	@Override
	public void onDeleted(Context context, int[] appsId) {
		super.onDeleted(context, appsId);
	}
	
	@Override
	@SuppressLint("NewApi")
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		
		// The true flag makes upDateTheWidget also call notifyAppWidgetViewDataChanged, so the
		// list reloads its rows and not just its header.
		upDateTheWidget(context, appWidgetManager, appWidgetIds,true);
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}
	
	/**
	 * Lets code outside the provider rebuild the given widgets the same way onUpdate does.
	 */
	public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int[] AppWidgetIds) {
		upDateTheWidget(context, appWidgetManager, AppWidgetIds,true);
	}



	@SuppressLint("NewApi")
	private static void upDateTheWidget(Context context, AppWidgetManager appWidgetManager, int[] AppWidgetIds, boolean update) {
		// There may be multiple widgets active, so update all of them
		final int N = AppWidgetIds.length;
		for (int i=0; i<N; i++) {
			int appWidgetId = AppWidgetIds[i];
			RemoteViews views = new RemoteViews(context.getPackageName(),
					R.layout.widget_list_layout);
			Intent mainIntent = new Intent(Intent.ACTION_MAIN);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mainIntent.setComponent(new ComponentName("com.mivivio.nigerianews", "com.mivivio.nigerianews.MainActivity"));
			// The refresh broadcast carries no widget id, so a tap on any widget's refresh button
			// rebuilds every widget of this provider in onReceive.
			PendingIntent pendingMainIntent  = PendingIntent. getActivity(context, 0, mainIntent, 0);
			Intent refreshNews = new Intent("test.MIVIVIO_RSSREADER_NIGERIA_CLICK_REFRESH_LIST");
			PendingIntent pendingIntentRefreshNews = PendingIntent.getBroadcast(context, 0, refreshNews, PendingIntent.FLAG_CANCEL_CURRENT);	
			
			// Specify the service to provide data for the collection widget.
			Intent intent = new Intent(context, MyRemoteViewsService.class);
			intent.putExtra( AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			String rssName ="";
			int iColorText;
			int iTextSize;
			int iTrans;	
			// Source name, text size and transparency come from the app's own preferences file,
			// while the text colour comes from the default shared preferences.
			SharedPreferences preferences = context.getSharedPreferences("mivivioRssReaderNigerianPreferences", Context.MODE_PRIVATE);
			rssName = preferences.getString("widgetSource", context.getString(R.string.sPNNews ));
			SharedPreferences thePrefs = PreferenceManager.getDefaultSharedPreferences(context);
			iColorText = thePrefs.getInt("widget_textColor", context.getResources().getColor(R.color.white));
			iTextSize = preferences.getInt("widgetTextSize",GlobalConstants.iDefaultTextSizeWidget);
			iTrans = preferences.getInt("widgetTransparent",50);
			ArrayList<SiteItem>newsFeeds = new ArrayList<SiteItem>();
			SiteItem channel = null;
			// Names are compared ignoring case. The break only leaves the inner loop, so a match
			// in group 3 replaces one already found in group 2.
			for (int ii = 2; ii <= 3; ii++) {
				newsFeeds.clear();
				newsFeeds.addAll(GlobalConstants.getNewsFeedsSingle(ii, context,""));
				for (int j = 0; j < newsFeeds.size(); j++) {
					if (newsFeeds.get(j).getName().equalsIgnoreCase(rssName)) {
						 channel = new SiteItem(newsFeeds.get(j).getName(), newsFeeds
								.get(j).getTag(), newsFeeds.get(j).getDrawable(),
								newsFeeds.get(j).getRss(), newsFeeds.get(j)
										.getDescription(), newsFeeds.get(j)
										.getImages(), newsFeeds.get(j).getGeneralCategory(),
								1);
						 break;
					}
				}
			}
			// With no matching source, the service intent gets no channel extras.
			if(channel != null){
				intent.putExtra("CHANNEL NAME", channel.getName());
				intent.putExtra("CHANNEL RSS", channel.getRss());
			}
			 
			views.setRemoteAdapter(appWidgetId, R.id.widgetListView, intent);

			// Here we setup the a pending intent template. Individuals items of
			// a collection cannot setup their own pending intents, instead, the
			// collection as a whole can setup a pending intent template, and
			// the individual items can set a fillInIntent to create unique
			// before on an item to item basis.
			Intent openLinkList = new Intent(
					"test.MIVIVIO_RSSREADER_NIGERIA_OPENLINK_LIST");
			PendingIntent pendingIntentOpenLinkList = PendingIntent
					.getBroadcast(context, 0, openLinkList,
							PendingIntent.FLAG_CANCEL_CURRENT);
			views.setPendingIntentTemplate(R.id.widgetListView,
					pendingIntentOpenLinkList);
			
			// Without a channel the logo, click handlers and background are not set and
			// updateAppWidget is never called for this widget.
			if (channel != null) {
				String sTheRss;
				// The RSS field may hold several URLs separated by ';', and only the first is
				// loaded, e.g. "a;b" gives "a".
				if (channel.getRss().contains(";")){ 
					sTheRss = channel.getRss().split(";")[0];
				}else {
					sTheRss = channel.getRss();
				}
				
				views.setImageViewResource(R.id.imageViewLogoListWidget, channel.getDrawable());
				views.setOnClickPendingIntent(R.id.imageViewLogoListWidget,pendingMainIntent );
				views.setOnClickPendingIntent(R.id.refreshButtonList,pendingIntentRefreshNews );
				
				// These are static fields shared by all widgets. With several widgets, each pass
				// overwrites them, so after the loop they hold the last widget's id and feed.
				MyRemoteViewsService.isExecuted = false;
				MyRemoteViewsService.theWidgetId = appWidgetId;
				MyRemoteViewsService.feed=new MyRemoteViewsService.LoadFeed (context, channel.getName(), appWidgetId, sTheRss, views, iTextSize,iColorText,iTrans);
				// Instruct the widget manager to update the widget
				if(update){
					// The list is told to reload before the header views are pushed by
					// updateAppWidget.
					appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widgetListView);
				}
				// The 33 and 66 settings pick the drawables with the opposite suffixes, and 200
				// selects list_selector. Any other value, such as 40, leaves the layout's own
				// background in place.
				if(iTrans ==100){
					views.setInt(R.id.widgetListLayout, "setBackgroundResource", R.drawable.widget_cornered100);
				}else if(iTrans ==33){
					views.setInt(R.id.widgetListLayout, "setBackgroundResource", R.drawable.widget_cornered66);
				}else if(iTrans ==50){
					views.setInt(R.id.widgetListLayout, "setBackgroundResource", R.drawable.widget_cornered50);
				}else if(iTrans ==66){
					views.setInt(R.id.widgetListLayout, "setBackgroundResource", R.drawable.widget_cornered33);
				}else if(iTrans == 200){//TRANSPARENT
					views.setInt(R.id.widgetListLayout, "setBackgroundResource", R.drawable.list_selector);
				}
				appWidgetManager.updateAppWidget(appWidgetId, views);
			}
		}
	}


	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Rebuilds every widget of this provider, looking up their ids because the broadcast
		// carries none.
		if (intent.getAction().equals("test.MIVIVIO_RSSREADER_NIGERIA_CLICK_REFRESH_LIST")) {
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			ComponentName thisAppWidget_List = new ComponentName(context.getPackageName(),RssReaderWidgetList.class.getName());
			int[] appWidgetIds_List = appWidgetManager.getAppWidgetIds(thisAppWidget_List);
			upDateTheWidget(context, appWidgetManager, appWidgetIds_List,true);
		}
		if (intent.getAction().equals("test.MIVIVIO_RSSREADER_NIGERIA_OPENLINK_LIST")) {
			// The link comes from the fill-in intent that each list row merges into the template
			// set in upDateTheWidget. A missing link makes Uri.parse throw a NullPointerException,
			// which is shown as a toast rather than crashing the receiver.
			String sLink = intent.getStringExtra(Intent.EXTRA_TEXT);
			try {
				openLink(context, sLink);
			} catch (NullPointerException e) {
				Toast.makeText(context, "Exception " + e.toString(), Toast.LENGTH_SHORT).show();

			} catch(IndexOutOfBoundsException e) {
				Toast.makeText(context, "IndexOutOfBoundsException " + e.toString(), Toast.LENGTH_SHORT).show();
			} catch(Exception e) {
				// This also catches the case where no activity can handle the link.
				Toast.makeText(context, "Exception " + e.toString(), Toast.LENGTH_SHORT).show();
			}
		}
	    // Called for every action, so the standard widget broadcasts still reach onUpdate,
	    // onEnabled and onDeleted.
	    super.onReceive(context, intent);
	}
	
	private void openLink(Context con,String sLink){
		Intent browserIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(sLink));
		// The new-task flag is needed because the activity is started from a receiver's context,
		// not from an activity.
		browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		con.startActivity(browserIntent);
	}	
}
