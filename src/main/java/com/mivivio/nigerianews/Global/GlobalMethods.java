/*
 * Static helpers for a news reader. They hand a list of posts to a flip-view screen through the
 * shared GlobalConstants.passedItems list plus intent extras, pick feed links for a category out
 * of site definitions, and build category tile rows. They also open links in a browser or web
 * view, download and downsample images, classify RSS/Atom element names, reformat feed dates and
 * load banner ads. The only state the methods share is GlobalConstants.passedItems and the
 * GlobalConstants tables they read. decodeFile, getBitmap and getBitmapForWidget each read an
 * image's bounds first, then decode it again with a power-of-two sample size from the same halving
 * loop.
 */
package com.mivivio.nigerianews.Global;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;
import com.mivivio.nigerianews.Datatypes.CategoryItemsLarge;
import com.mivivio.nigerianews.Datatypes.CategoryItemsXLarge;
import com.mivivio.nigerianews.Datatypes.NewsPerCategoryItem;
import com.mivivio.nigerianews.Datatypes.PostData;
import com.mivivio.nigerianews.Datatypes.SiteItem;
import com.mivivio.nigerianews.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Lint's default-locale warning is suppressed for the whole class, so the String.format calls in
 * the date helpers use the device's default locale.
 */
@SuppressLint("DefaultLocale")
public class GlobalMethods {
	
	/**
	 * Shows a Crouton message with the given style on the given activity.
	 */
	public static void showTheCrouton(Activity activity,String croutonText,Style croutonStyle){
		Crouton.makeText(activity, croutonText, croutonStyle).show();
	}
	
	/**
	 * Copies posts into GlobalConstants.passedItems and starts the flip screen with "selection"
	 * set to the index of the chosen post within that list. When reduced is false every post is
	 * copied and position is passed unchanged. When reduced is true only a window of at most
	 * GlobalConstants.iMAX_NEWS_TRANSFERED posts around position is copied, and position is
	 * remapped into that window. Any exception, including an empty rssItems, ends in an error
	 * toast instead of starting the screen.
	 */
	public static void startFlipBoardMethod(ArrayList<PostData> rssItems,Context con,String sTitle,int position,boolean reduced){
		try{
			ArrayList<String> sTitleList=new ArrayList<String>();
			ArrayList<String> sCatList=new ArrayList<String>();
			ArrayList<String> sDateList=new ArrayList<String>();
			ArrayList<String> sDescList=new ArrayList<String>();
			ArrayList<String> sLinkList=new ArrayList<String>();
			ArrayList<String> sImgList=new ArrayList<String>();
			
			// Counts how many posts end up before the chosen one in the reduced window, which
			// becomes its new index.
			int newPosition=0;
			ArrayList<Integer> sLogoInt=new ArrayList<Integer>();
			
			// passedItems is a static list shared by both startFlipBoardMethod overloads, so each
			// call replaces whatever an earlier call left in it.
			if (!GlobalConstants.passedItems.isEmpty())
				GlobalConstants.passedItems.clear();
		
			if (!reduced){
				for (int i=0;i<rssItems.size();i++){
					GlobalConstants.passedItems.add(new PostData(
						rssItems.get(i).getTitle(), 
						rssItems.get(i).getLink(), 
						rssItems.get(i).getImg(),
						rssItems.get(i).getCategory(),
						rssItems.get(i).getDate(),
						rssItems.get(i).getDescBig(),
						rssItems.get(i).getImageLogo()));
				}
			}else{
				// Budget of posts still allowed into the window, decremented once per copied post.
				int iNumOfNews=GlobalConstants.iMAX_NEWS_TRANSFERED;
				newPosition=position;
				// The forward pass copies the chosen post and those after it until the budget runs
				// out or the list ends.
				for (int i=position;i<rssItems.size();i++){
					if (iNumOfNews==0)
						break;
					GlobalConstants.passedItems.add(new PostData(
							rssItems.get(i).getTitle(), 
							rssItems.get(i).getLink(), 
							rssItems.get(i).getImg(),
							rssItems.get(i).getCategory(),
							rssItems.get(i).getDate(),
							rssItems.get(i).getDescBig(),
							rssItems.get(i).getImageLogo()));
					iNumOfNews--;
				}
				
				// Budget left over means the list ended first, so the window is topped up with
				// posts from before position. With a cap of 10, 100 posts and position 95, the
				// forward pass takes 95..99 and leaves 5, and the backward pass prepends 94..90.
				if (iNumOfNews>0){
					// At position 0 there is nothing earlier to add, and position stays 0, which
					// is already the chosen post's index.
					if (position>0){
						newPosition=0;
						for (int i=position-1;i>=0;i--){
							if (iNumOfNews==0)
								break;
							// Inserting at index 0 while walking backwards keeps the original
							// order, so posts 90..94 end up ahead of 95.
							GlobalConstants.passedItems.add(0,new PostData(
									rssItems.get(i).getTitle(), 
									rssItems.get(i).getLink(), 
									rssItems.get(i).getImg(),
									rssItems.get(i).getCategory(),
									rssItems.get(i).getDate(),
									rssItems.get(i).getDescBig(),
									rssItems.get(i).getImageLogo()));
							iNumOfNews--;
							// Each prepended post shifts the chosen post one slot right. In the
							// example it ends at index 5.
							newPosition++;
						}
						position=newPosition;
					}
				}else{
					// The forward pass used the whole budget, so the chosen post is the first item
					// in passedItems.
					position=0;
				}
				
				
				
			}
				
			
			// The post content itself travels in passedItems. These title, category, date,
			// description, link and image extras carry the lists built at the top of the method.
			Intent intent=new Intent("com.mivivio.nigerianews.FlipLayoutActivity");
			intent.putStringArrayListExtra("flipTitle",sTitleList);
			intent.putStringArrayListExtra("flipCategory",sCatList);
			intent.putStringArrayListExtra("flipDate", sDateList);
			intent.putStringArrayListExtra("flipDesc", sDescList);
			intent.putStringArrayListExtra("flipLink", sLinkList);
			intent.putStringArrayListExtra("flipImage",sImgList);
			if (reduced)
				intent.putIntegerArrayListExtra("imageLogo",sLogoInt);
			intent.putExtra("title", sTitle);
			// The logo comes from the first post of the original list, not from the window. An
			// empty rssItems throws here and lands in the toast handler.
			intent.putExtra("logo", rssItems.get(0).getImageLogo());
			intent.putExtra("selection", position);
			// NEW_TASK lets this start from a non-activity Context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			con.startActivity(intent);
		}catch (Exception e){Toast.makeText(con,con.getResources().getString(R.string.ErrorOccuredTryAgain), Toast.LENGTH_LONG).show();}
	}
	
	/**
	 * Builds one NewsPerCategoryItem per site whose definition matches sCategory, scanning site
	 * groups from iStartCategory up to but not including iStopCategory. A site's tag and rss
	 * fields are parallel ";"-separated lists: the feed link sits at the same index as the
	 * matching category token. Sites whose tag does not contain the category text are matched on
	 * generalCategory instead, and then the whole rss field is used as the link.
	 */
	public static ArrayList<NewsPerCategoryItem> getAllFeeds(String sCategory,Context con){
		ArrayList<NewsPerCategoryItem> feeds=new ArrayList<NewsPerCategoryItem>();
		ArrayList<SiteItem> newsFeeds=new ArrayList<SiteItem>();
		for (int i=GlobalConstants.iStartCategory;i<GlobalConstants.iStopCategory;i++){
			// Reused buffer, cleared per group so sites from the previous group are not scanned
			// again.
			newsFeeds.clear();
			newsFeeds.addAll(GlobalConstants.getNewsFeedsSingle(i, con, ""));
			
			for (int k=0;k<newsFeeds.size();k++){
				// This is a substring test, so "Sports" also passes for a tag holding "eSports".
				// The exact-token loop below decides whether anything is added.
				if (newsFeeds.get(k).getTag().contains(sCategory)){
					String[] sCategories=newsFeeds.get(k).getTag().split(";");
					int index=-1;
					for (int m=0;m<sCategories.length;m++){
						// Tokens and the category are both trimmed and compared case-sensitively.
						// With tag "Sports; World", rss "a;b" and category "World", index is 1 and
						// the link is "b".
						if (sCategories[m].trim().equals(sCategory.trim())){
							index=m;
							break;
						}
					}
					// If the substring matched but no token equals the category, the site is
					// skipped and never falls back to the generalCategory test. It relies on rss
					// having at least index+1 parts, otherwise the array access throws.
					if (index!=-1){
						String[] sRssLinks=newsFeeds.get(k).getRss().split(";");
						feeds.add(new NewsPerCategoryItem(
								newsFeeds.get(k).getName(), 
								sCategory, 
								sRssLinks[index], 
								newsFeeds.get(k).getDrawable()));
					}
				}else{
					// Fallback match, trimmed and case-insensitive, for sites whose tag does not
					// mention the category at all.
					if (newsFeeds.get(k).getGeneralCategory().trim().equalsIgnoreCase(sCategory.trim())){
						feeds.add(new NewsPerCategoryItem(
								newsFeeds.get(k).getName(), 
								sCategory, 
								newsFeeds.get(k).getRss(), 
								newsFeeds.get(k).getDrawable()));
					}		
				}
			}
		}
		return feeds;
	}
	
	/**
	 * Same matching as the two-argument getAllFeeds, restricted to sites whose name is in
	 * addedSites. Here the group loop includes iStopCategory itself.
	 */
	public static ArrayList<NewsPerCategoryItem> getAllFeeds(String sCategory,Context con,ArrayList<String> addedSites){
		ArrayList<NewsPerCategoryItem> feeds=new ArrayList<NewsPerCategoryItem>();
		ArrayList<SiteItem> newsFeeds=new ArrayList<SiteItem>();
		for (int i=GlobalConstants.iStartCategory;i<=GlobalConstants.iStopCategory;i++){
			newsFeeds.clear();
			newsFeeds.addAll(GlobalConstants.getNewsFeedsSingle(i, con, ""));
			
			for (int k=0;k<newsFeeds.size();k++){
				// The exact name must be in addedSites, using ArrayList.contains and therefore
				// equals.
				if (addedSites.contains(newsFeeds.get(k).getName())){
					if (newsFeeds.get(k).getTag().contains(sCategory)){
						String[] sCategories=newsFeeds.get(k).getTag().split(";");
						int index=-1;
						for (int m=0;m<sCategories.length;m++){
							if (sCategories[m].trim().equals(sCategory.trim())){
								index=m;
								break;
							}
						}
						if (index!=-1){
							String[] sRssLinks=newsFeeds.get(k).getRss().split(";");
							feeds.add(new NewsPerCategoryItem(
									newsFeeds.get(k).getName(), 
									sCategory, 
									sRssLinks[index], 
									newsFeeds.get(k).getDrawable()));
						}
					}else{
						if (newsFeeds.get(k).getGeneralCategory().trim().equalsIgnoreCase(sCategory.trim())){
							feeds.add(new NewsPerCategoryItem(
									newsFeeds.get(k).getName(), 
									sCategory, 
									newsFeeds.get(k).getRss(), 
									newsFeeds.get(k).getDrawable()));
						}		
					}
				}
			}
		}
		return feeds;
	}
	
	/**
	 * Returns true only when the current configuration orientation is landscape.
	 */
	public static boolean checkForLandScapeScreen(FragmentActivity activity){
		boolean isLandscape=false;
		DisplayMetrics metrics = new DisplayMetrics();
	    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    
	    int orientation=activity.getResources().getConfiguration().orientation;
	    
		if (orientation==Configuration.ORIENTATION_LANDSCAPE)
			isLandscape=true;
	    
		return isLandscape;
	}
	
	/**
	 * True only when there is an active network and it reports connected. With no active network
	 * getActiveNetworkInfo returns null, which yields false.
	 */
	public static boolean isOnline(Context con) {
		ConnectivityManager cm =(ConnectivityManager)con.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    if (netInfo != null && netInfo.isConnected()){
	        return true;
	    }
	    return false;
	}
	
	/**
	 * Builds 8 rows of 3 category tiles, 24 categories in all, for the large layout. Each tile
	 * holds a drawable, a localized category name and whether that name is already in catsList.
	 * The flag compares against the localized string, so catsList must hold names in the current
	 * locale.
	 */
	public static ArrayList<CategoryItemsLarge> getCategoryImages_L(Context con,ArrayList<String> catsList){
		ArrayList<CategoryItemsLarge> items=new ArrayList<CategoryItemsLarge>();
		items.add(new CategoryItemsLarge(
				R.drawable.politics_big, con.getString(R.string.sPoliticsCategory), 
				catsList.contains(con.getString(R.string.sPoliticsCategory)),
				R.drawable.economy_big,con.getString(R.string.sFinanceCategory),
				catsList.contains(con.getString(R.string.sFinanceCategory)),
				R.drawable.culture_big,con.getString(R.string.sBusinessCategory),
				catsList.contains(con.getString(R.string.sBusinessCategory))));
		
		items.add(new CategoryItemsLarge(
				R.drawable.nigeria_big, con.getString(R.string.sNigeriaNews), 
				catsList.contains(con.getString(R.string.sNigeriaNews)),
				R.drawable.technology_big,con.getString(R.string.sTechnologyCategory),
				catsList.contains(con.getString(R.string.sTechnologyCategory)),
				R.drawable.sports_big,con.getString(R.string.sSportsCategory),
				catsList.contains(con.getString(R.string.sSportsCategory))));
		
		items.add(new CategoryItemsLarge(
				R.drawable.world_big, con.getString(R.string.sWorldCategory), 
				catsList.contains(con.getString(R.string.sWorldCategory)),
				R.drawable.diaskedasi_big,con.getString(R.string.sEntertainemntCategory),
				catsList.contains(con.getString(R.string.sEntertainemntCategory)),
				R.drawable.health_big,con.getString(R.string.sHealthCategory),
				catsList.contains(con.getString(R.string.sHealthCategory))));
		
		items.add(new CategoryItemsLarge(
				R.drawable.enviroment_big, con.getString(R.string.sEnviromentCategory), 
				catsList.contains(con.getString(R.string.sEnviromentCategory)),
				R.drawable.music_big,con.getString(R.string.sMusicCategory),
				catsList.contains(con.getString(R.string.sMusicCategory)),
				R.drawable.books_big,con.getString(R.string.sBooksCategory),
				catsList.contains(con.getString(R.string.sBooksCategory))));
		
		items.add(new CategoryItemsLarge(
				R.drawable.food_big, con.getString(R.string.sFoodCategory), 
				catsList.contains(con.getString(R.string.sFoodCategory)),
				R.drawable.media_big,con.getString(R.string.sMediaCategory), 
				catsList.contains(con.getString(R.string.sMediaCategory)),
				R.drawable.education_big,con.getString(R.string.sEducationCategory), 
				catsList.contains(con.getString(R.string.sEducationCategory))));
		
		items.add(new CategoryItemsLarge(
				R.drawable.opinion_big, con.getString(R.string.sColumns), 
				catsList.contains(con.getString(R.string.sColumns)),
				R.drawable.fashion_big,con.getString(R.string.sStyleCategory), 
				catsList.contains(con.getString(R.string.sStyleCategory)),
				R.drawable.strange_big,con.getString(R.string.sStrange), 
				catsList.contains(con.getString(R.string.sStrange))));
		
		items.add(new CategoryItemsLarge(
				R.drawable.mobile_big,con.getString(R.string.sMobileCategory), 
				catsList.contains(con.getString(R.string.sMobileCategory)),
				R.drawable.beauty_girl,con.getString(R.string.sBeautyCategory), 
				catsList.contains(con.getString(R.string.sBeautyCategory)),
				R.drawable.car_big,con.getString(R.string.sMotorsCategory), 
				catsList.contains(con.getString(R.string.sMotorsCategory))));
		
		items.add(new CategoryItemsLarge(
				R.drawable.energy_big, con.getString(R.string.sEnergyCategory), 
				catsList.contains(con.getString(R.string.sEnergyCategory)),
				R.drawable.aviation_big,con.getString(R.string.sAviation), 
				catsList.contains(con.getString(R.string.sAviation)),
				R.drawable.industry_big,con.getString(R.string.sIndustryCategory), 
				catsList.contains(con.getString(R.string.sIndustryCategory))));
		
		return items;
	}
	
	/**
	 * Builds the same 24 categories in the same order as getCategoryImages_L, but as 6 rows of 4
	 * tiles for the extra-large layout, each flagged by membership in catsList.
	 */
	public static ArrayList<CategoryItemsXLarge> getCategoryImages_XL(Context con,ArrayList<String> catsList){
		ArrayList<CategoryItemsXLarge> items=new ArrayList<CategoryItemsXLarge>();
		items.add(new CategoryItemsXLarge(
				R.drawable.politics_big, con.getString(R.string.sPoliticsCategory), 
				catsList.contains(con.getString(R.string.sPoliticsCategory)),
				R.drawable.economy_big,con.getString(R.string.sFinanceCategory),
				catsList.contains(con.getString(R.string.sFinanceCategory)),
				R.drawable.culture_big,con.getString(R.string.sBusinessCategory),
				catsList.contains(con.getString(R.string.sBusinessCategory)),
				
				R.drawable.nigeria_big, con.getString(R.string.sNigeriaNews), 
				catsList.contains(con.getString(R.string.sNigeriaNews))));
		
		items.add(new CategoryItemsXLarge(
				R.drawable.technology_big,con.getString(R.string.sTechnologyCategory),
				catsList.contains(con.getString(R.string.sTechnologyCategory)),
				R.drawable.sports_big,con.getString(R.string.sSportsCategory),
				catsList.contains(con.getString(R.string.sSportsCategory)),
				R.drawable.world_big, con.getString(R.string.sWorldCategory), 
				catsList.contains(con.getString(R.string.sWorldCategory)),
				
				R.drawable.diaskedasi_big,con.getString(R.string.sEntertainemntCategory),
				catsList.contains(con.getString(R.string.sEntertainemntCategory))));
		
		items.add(new CategoryItemsXLarge(
				R.drawable.health_big,con.getString(R.string.sHealthCategory),
				catsList.contains(con.getString(R.string.sHealthCategory)),
				R.drawable.enviroment_big, con.getString(R.string.sEnviromentCategory), 
				catsList.contains(con.getString(R.string.sEnviromentCategory)),
				R.drawable.music_big,con.getString(R.string.sMusicCategory),
				catsList.contains(con.getString(R.string.sMusicCategory)),
				R.drawable.books_big,con.getString(R.string.sBooksCategory),
				catsList.contains(con.getString(R.string.sBooksCategory))));
		
		items.add(new CategoryItemsXLarge(
				R.drawable.food_big, con.getString(R.string.sFoodCategory), 
				catsList.contains(con.getString(R.string.sFoodCategory)),
				R.drawable.media_big,con.getString(R.string.sMediaCategory), 
				catsList.contains(con.getString(R.string.sMediaCategory)),
				R.drawable.education_big,con.getString(R.string.sEducationCategory), 
				catsList.contains(con.getString(R.string.sEducationCategory)),
				R.drawable.opinion_big, con.getString(R.string.sColumns), 
				catsList.contains(con.getString(R.string.sColumns))));
		
		items.add(new CategoryItemsXLarge(
				R.drawable.fashion_big,con.getString(R.string.sStyleCategory), 
				catsList.contains(con.getString(R.string.sStyleCategory)),
				R.drawable.strange_big,con.getString(R.string.sStrange), 
				catsList.contains(con.getString(R.string.sStrange)),
				R.drawable.mobile_big,con.getString(R.string.sMobileCategory), 
				catsList.contains(con.getString(R.string.sMobileCategory)),
				 R.drawable.beauty_girl,con.getString(R.string.sBeautyCategory), 
				catsList.contains(con.getString(R.string.sBeautyCategory))));
		
		items.add(new CategoryItemsXLarge(
				R.drawable.car_big,con.getString(R.string.sMotorsCategory), 
				catsList.contains(con.getString(R.string.sMotorsCategory)),
				R.drawable.energy_big, con.getString(R.string.sEnergyCategory), 
				catsList.contains(con.getString(R.string.sEnergyCategory)),
				R.drawable.aviation_big,con.getString(R.string.sAviation), 
				catsList.contains(con.getString(R.string.sAviation)),
				 R.drawable.industry_big,con.getString(R.string.sIndustryCategory), 
				catsList.contains(con.getString(R.string.sIndustryCategory))));
		
		return items;
	}
	
	/**
	 * Opens link with an ACTION_VIEW intent. A missing handler shows the wrong-link toast, and a
	 * NullPointerException on the way shows a generic error toast.
	 */
	public static void openBrowser(String link,Activity activity){
		try{
			Intent browserIntent = 
					new Intent(Intent.ACTION_VIEW, Uri.parse(link));
			activity.startActivity(browserIntent);
		}catch (ActivityNotFoundException e){
			Toast.makeText(activity,activity.getBaseContext().getString(R.string.wrongLinkFromSite),Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}catch (NullPointerException e){
			Toast.makeText(activity,activity.getBaseContext().getString(R.string.ErrorOccured),Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Starts the in-app web view with the link, logo resource and title as extras, but only when
	 * isOnline reports a connection. Otherwise it shows a short no-internet toast. Exceptions
	 * while starting are swallowed silently.
	 */
	public static void openWebView(String link,int imgLogo,String Title,Context con,boolean doubleRow){
		if (isOnline(con)){
			try{
				Intent webViewIntent = new Intent("com.mivivio.nigerianews.WebViewActivity");
				webViewIntent.putExtra("WebViewLink", link);
				webViewIntent.putExtra(GlobalConstants.sRssImageLogo,imgLogo);
				webViewIntent.putExtra("WebViewTitle", Title);
				// Only the double-row path adds NEW_TASK. Without the flag, con must be an
				// activity context for startActivity to succeed.
				if (doubleRow)
					webViewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				con.startActivity(webViewIntent);
			}catch (Exception e){}
		}else{
			Toast.makeText(con,con.getString(R.string.NoInternetWebView), Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Starts the flip screen on an already built list of posts, placed as-is into
	 * GlobalConstants.passedItems, with a blank title. singleItems must be non-empty, because
	 * get(0) below throws and nothing here catches it.
	 */
	public static void startFlipBoardMethod(Context con,int position,ArrayList<PostData> singleItems){
		if (!GlobalConstants.passedItems.isEmpty())
			GlobalConstants.passedItems.clear();
		GlobalConstants.passedItems.addAll(singleItems);

		Intent intent=new Intent("com.mivivio.nigerianews.FlipLayoutActivity");
		intent.putExtra("title", " ");
		intent.putExtra("logo",singleItems.get(0).getImageLogo());
		intent.putExtra("selection", position);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		con.startActivity(intent);
	}
	
	
	
	//resize the bitmap
	public static Bitmap decodeFile(File f) {
		// Stays null if the file is missing, unreadable or not an image, since those exceptions
		// are swallowed.
		Bitmap b = null;
		try {
			BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
			// The first pass only fills outWidth and outHeight without allocating pixels, which is
			// why the file is opened a second time below.
			boundsOptions.inJustDecodeBounds = true;
	
			FileInputStream fis = new FileInputStream(f);
			BitmapFactory.decodeStream(fis, null, boundsOptions);
			fis.close();
	
			// The sample size doubles while both halved sides stay at least 70. For 1000x600 the
			// loop goes 500x300 (2), 250x150 (4), 125x75 (8), then stops because 62 < 70, giving
			// scale 8 and a roughly 125x75 bitmap.
			int scale = 1;
			int REQUIRED_SIZE=70;
			int width_tmp=boundsOptions.outWidth, height_tmp=boundsOptions.outHeight;
			while (true)
			{
				if (width_tmp/2<REQUIRED_SIZE || height_tmp/2<REQUIRED_SIZE)
					break;
				width_tmp/=2;
				height_tmp/=2;
				scale*=2;
			}
	
			BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
			sampleOptions.inSampleSize = scale;
			fis = new FileInputStream(f);	
			b = BitmapFactory.decodeStream(fis, null, sampleOptions);
			fis.close();
		} catch (IOException e){
		}catch (NullPointerException e){}
		return b;
	}
	
	//get the bitmap and compress it,save it if needed
	public static Bitmap getBitmap(String url,int iSize,File f)
	  {
		  Bitmap bmp = null;
	      try
	      {
	          HttpGet httpRequest = new HttpGet(url);
	          HttpClient httpclient = new DefaultHttpClient();
	          HttpResponse response = httpclient.execute(httpRequest);
	          HttpEntity entity = response.getEntity();
	          // Buffering the whole entity in memory makes getContent repeatable, so the bytes can
	          // be read once for bounds and again for pixels. It also lets the connection manager
	          // shut down right after.
	          BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(entity);          
	          httpclient.getConnectionManager().shutdown();
	          InputStream instream = bufHttpEntity.getContent();
	          
	          BitmapFactory.Options options = new BitmapFactory.Options();
	          options.inJustDecodeBounds = true;
	          // With inJustDecodeBounds set, decodeStream returns null and only fills the
	          // dimensions, so this branch is the normal path.
	          if (BitmapFactory.decodeStream(instream, null, options)==null){
	        	  final int REQUIRED_SIZE=iSize;		  
				   	int scale = 1;
				   	int width_tmp=options.outWidth, height_tmp=options.outHeight;
				   	while (true)
				   	{
				   		if (width_tmp/2<REQUIRED_SIZE || height_tmp/2<REQUIRED_SIZE)
				   			break;
				   		width_tmp/=2;
				   		height_tmp/=2;
				   		scale*=2;
				   	}
				  
				   	// Fresh stream over the buffered bytes, since the bounds pass consumed the
				   	// first one.
				   	instream = bufHttpEntity.getContent();
				   
				   	options.inJustDecodeBounds = false;
				   	options.inSampleSize = scale;
				   	bmp = BitmapFactory.decodeStream(instream, null, options);
					   // The bitmap is cached to f as JPEG at quality 100 only when a file is
					   // given and the data was a decodable image. A null f just returns the bitmap.
					   if (f!=null && bmp!=null){
						   OutputStream os = new FileOutputStream(f);
						   bmp.compress(CompressFormat.JPEG, 100, os);
						   os.flush();
						   os.close();
					   }
	          }
	      }catch (ClientProtocolException e){e.printStackTrace();} 
	      catch (IOException e){e.printStackTrace();} 
	      catch (NullPointerException e){e.printStackTrace();}  
	      catch (IllegalStateException e){e.printStackTrace();}  
	      catch (IllegalArgumentException e){e.printStackTrace();}  
	      catch (OutOfMemoryError e){e.printStackTrace();}
	      
	      return bmp;
	 }
	
	/**
	 * Follows the same steps as getBitmap: buffered download, bounds pass, halving sample size
	 * toward iSize, pixel decode and an optional JPEG write to f when both f and the bitmap are
	 * non-null.
	 */
	public static Bitmap getBitmapForWidget(String url,int iSize,File f)
	  {
		  Bitmap bmp = null;
	      try
	      {
	          HttpGet httpRequest = new HttpGet(url);
	          HttpClient httpclient = new DefaultHttpClient();
	          HttpResponse response = httpclient.execute(httpRequest);
	          HttpEntity entity = response.getEntity();
	          BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(entity);          
	          httpclient.getConnectionManager().shutdown();
	          InputStream instream = bufHttpEntity.getContent();
	          
	          BitmapFactory.Options options = new BitmapFactory.Options();
	          options.inJustDecodeBounds = true;
	          if (BitmapFactory.decodeStream(instream, null, options)==null){
	        	  final int REQUIRED_SIZE=iSize;		  
				   	int scale = 1;
				   	int width_tmp=options.outWidth, height_tmp=options.outHeight;
				   	while (true)
				   	{
				   		if (width_tmp/2<REQUIRED_SIZE || height_tmp/2<REQUIRED_SIZE)
				   			break;
				   		width_tmp/=2;
				   		height_tmp/=2;
				   		scale*=2;
				   	}
				  
				   	instream = bufHttpEntity.getContent();
				   
				   	options.inJustDecodeBounds = false;
				   	options.inSampleSize = scale;
				   	bmp = BitmapFactory.decodeStream(instream, null, options);
					   if (f!=null && bmp!=null){
						   OutputStream os = new FileOutputStream(f);
						   bmp.compress(CompressFormat.JPEG, 100, os);
						   os.flush();
						   os.close();
					   }
	          }
	      }catch (ClientProtocolException e){e.printStackTrace();} 
	      catch (IOException e){e.printStackTrace();} 
	      catch (NullPointerException e){e.printStackTrace();}  
	      catch (IllegalStateException e){e.printStackTrace();}  
	      catch (IllegalArgumentException e){e.printStackTrace();}  
	      catch (OutOfMemoryError e){e.printStackTrace();}
	      
	      return bmp;
	 }
	
	
	/**
	 * Stores the accumulated character text as the post's title or link depending on the element
	 * name. Any other element leaves the post unchanged.
	 */
	public static void setTitleLink(PostData currentPost,String localName,StringBuffer chars){
		if (isTitleElement(localName)){currentPost.setTitle(chars.toString());}
		else if (isLinkElement(localName)){currentPost.setLink(chars.toString());}
	}
	
	/**
	 * Each of these element tests compares case-insensitively, so "LINK" and "Link" also match.
	 */
	public static boolean isLinkElement(String element){
		boolean result = false;
		if(element.equalsIgnoreCase("link")){result=true;}
		return result;
	}
	
	/**
	 * Accepts both "category" and "cat".
	 */
	public static boolean isCategoryElement(String element){
		boolean result = false;
		if(element.equalsIgnoreCase("category")||element.equalsIgnoreCase("cat")){result=true;}
		return result;
	}
	
	/**
	 * Accepts RSS "description" and Atom "summary".
	 */
	public static boolean isDescriptionSummaryElement(String element){
		boolean result = false;
		if(element.equalsIgnoreCase("description") || element.equalsIgnoreCase("summary")){result=true;}
		return result;
	}
	
	/**
	 * Accepts RSS "item" and Atom "entry" as the start of a post.
	 */
	public static boolean isEntryItemElement(String element){
		boolean result = false;
		if(element.equalsIgnoreCase("item") || element.equalsIgnoreCase("entry")){result=true;}
		return result;
	}
	
	public static boolean isTitleElement(String element){
		boolean result = false;
		if(element.equalsIgnoreCase("title")){result=true;}
		return result;
	}
	
	/**
	 * Pulls an image URL out of sDesc: it finds imgSrc, finds the first image extension after it,
	 * then cuts from imgStart+iStart to imgEnd+iEnd. With imgSrc src=" (5 chars), iStart 5, iEnd 4
	 * and text src="path/a b.jpg", the result is path/a%20b.jpg.
	 */
	public static void setTheImgLink(PostData data,String sDesc,String imgSrc,int iStart,int iEnd){
		int imgEnd;
		int imgStart=sDesc.indexOf(imgSrc);
		// When imgSrc is absent, imgStart stays -1, so the check below skips setting the image
		// whatever the whole-string extension search returns.
		if (imgStart!=-1)
			imgEnd=checkForImaheExtension(sDesc,imgStart);
		else
			imgEnd=checkForImaheExtension(sDesc);
		
		if (imgStart!=-1&&imgEnd!=-1){
			int start=imgStart+iStart, end=imgEnd+iEnd;
			// Only spaces are percent-encoded. Offsets outside the string leave the post's image
			// unchanged.
			try{data.setImg(sDesc.substring(start, end).replace(" ", "%20"));
			}catch (StringIndexOutOfBoundsException e){}
		}
		
	}
	
	/**
	 * Searches extensions in a fixed priority, not by position: ".jpg", then ".JPG", ".png",
	 * ".PNG". A string with ".png" before ".jpg" returns the ".jpg" index, and -1 means none was
	 * found.
	 */
	public static int checkForImaheExtension(String sImg){
		int result=sImg.indexOf(".jpg");
		if (result==-1)
			result=sImg.indexOf(".JPG");
		if (result==-1)
			result=sImg.indexOf(".png");
		if (result==-1)
			result=sImg.indexOf(".PNG");
		
		return result;
	}
	
	/**
	 * Same priority search as the one-argument version, but only from startIndex onward.
	 */
	public static int checkForImaheExtension(String sImg,int startIndex){
		int result=sImg.indexOf(".jpg",startIndex);
		if (result==-1)
			result=sImg.indexOf(".JPG",startIndex);
		if (result==-1)
			result=sImg.indexOf(".png",startIndex);
		if (result==-1)
			result=sImg.indexOf(".PNG",startIndex);
		return result;
	}
	
	/**
	 * True only for a landscape screen at least 600dp wide. Pixel width is divided by density, so
	 * 1280px at density 2.0 gives 640dp and qualifies in landscape.
	 */
	public static boolean checkForDoubleRowNewsScreen(FragmentActivity activity){
		boolean isWideBigScreen=false;
		DisplayMetrics metrics = new DisplayMetrics();
	    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    
	    int widthInDp = metrics.widthPixels;
	    widthInDp = (int)((float)widthInDp / activity.getBaseContext().getResources().getDisplayMetrics().density);
	    
	    int orientation=activity.getResources().getConfiguration().orientation;
	    
		if (widthInDp>=600)
			if (orientation==Configuration.ORIENTATION_LANDSCAPE)
				isWideBigScreen=true;
	    
		
		return isWideBigScreen;
	}
	
	@SuppressLint("SimpleDateFormat")
	public static String getFullDateGazzetta(String rssDate){
        String sDate;
    	Calendar cal;
    	DateFormat formatter;
    	Date date;
    	
    	try {
    		formatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss",Locale.ENGLISH);
			// DateFormat.parse stops after the pattern and ignores trailing text such as a zone
			// suffix, so the time is read in the device's default zone.
			date = formatter.parse(rssDate);
			cal = Calendar.getInstance();
        	cal.setTime(date);
        	// DAY_OF_WEEK runs 1..7 starting Sunday, hence the -1 for a 0-based sDaysName. MONTH
        	// is already 0..11. Hour 9 and minute 5 become "09:05".
        	sDate=GlobalConstants.sDaysName[cal.get(Calendar.DAY_OF_WEEK)-1]+","+
        			cal.get(Calendar.DAY_OF_MONTH)+" "+GlobalConstants.sMonthsName_GEN[cal.get(Calendar.MONTH)]+" "+
        			String.format("%02d",cal.get(Calendar.HOUR_OF_DAY))+":"+String.format("%02d",cal.get(Calendar.MINUTE));	
        	rssDate=sDate;
		} catch (ParseException e) {
			try {
	    		formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.ENGLISH);
				date = formatter.parse(rssDate);
				cal = Calendar.getInstance();
	        	cal.setTime(date);
	        	sDate=GlobalConstants.sDaysName[cal.get(Calendar.DAY_OF_WEEK)-1]+","+
	        			cal.get(Calendar.DAY_OF_MONTH)+" "+GlobalConstants.sMonthsName_GEN[cal.get(Calendar.MONTH)]+" "+
	        			String.format("%02d",cal.get(Calendar.HOUR_OF_DAY))+":"+String.format("%02d",cal.get(Calendar.MINUTE));	
	        	rssDate=sDate;
			} catch (ParseException e1) {
				e1.printStackTrace();
				return rssDate;
			} catch (Exception e1){
				return rssDate;
			}
			// Reached only when the fallback pattern succeeded. rssDate already holds the
			// reformatted text and is returned below.
			e.printStackTrace();
		}catch (Exception e){}
        return rssDate;
	}
	
	@SuppressLint("SimpleDateFormat")
	public static String getFullDateNooz(String rssDate){
        String sDate;
    	Calendar cal;
    	SimpleDateFormat sdf;
    	Date date;
    	try {
    		sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss",Locale.ENGLISH);
    		// The parsed text is read as GMT+1, while Calendar.getInstance uses the device zone.
    		// On a device in another zone the displayed hour is shifted accordingly.
    		sdf.setTimeZone(TimeZone.getTimeZone("GMT+1"));
			date = sdf.parse(rssDate);
			cal = Calendar.getInstance();
        	cal.setTime(date);
        	sDate=GlobalConstants.sDaysName[cal.get(Calendar.DAY_OF_WEEK)-1]+","+
        			cal.get(Calendar.DAY_OF_MONTH)+" "+GlobalConstants.sMonthsName_GEN[cal.get(Calendar.MONTH)]+" "+
        			String.format("%02d",cal.get(Calendar.HOUR_OF_DAY))+":"+String.format("%02d",cal.get(Calendar.MINUTE));
        	rssDate=sDate;
		} catch (ParseException e){
			// rssDate does not have the desired format, keep it unchanged
			e.printStackTrace();
		} catch (Exception e){}
        return rssDate;
	}
	
	/**
	 * Requests a banner only when Google Play services reports SUCCESS. On load the view is shown
	 * and tinted with color, falling back to black if setting the color throws. Errors during
	 * setup, including OutOfMemoryError and StackOverflowError, are swallowed so the screen keeps
	 * working without an ad.
	 */
	public static void setAdds(Activity activity,final AdView adView, final int color){
		int connectionStatus = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity.getBaseContext());
		if (connectionStatus==ConnectionResult.SUCCESS){
			try{
				AdRequest adRequest = new AdRequest.Builder().build();
		    	adView.loadAd(adRequest);
		    	adView.setAdListener(new AdListener() {
	               @Override
	               public void onAdLoaded() {
	            	   adView.setVisibility(View.VISIBLE);
	        		   try{adView.setBackgroundColor(color);
	        		   }catch (Exception e1){
	        			   adView.setBackgroundColor(Color.BLACK);}
	               }
	               @Override
	               public void onAdFailedToLoad(int errorCode) {
	            	   // A failure hides the view only if no ad is showing, so a banner that
	            	   // loaded earlier stays visible when a later refresh fails.
	            	   if (adView.getVisibility()!=View.VISIBLE)
	            		   adView.setVisibility(View.GONE);
	               }
	            });
			}catch (OutOfMemoryError e){}catch (StackOverflowError e){}catch(Exception e){}
		}
	}
}
