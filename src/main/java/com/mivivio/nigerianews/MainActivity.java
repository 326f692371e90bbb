/*
 * Shows one pager page of news items per site, with a drawer of site groups and an action-bar
 * drop-down of the current site's categories. onCreate loads and sorts the site list, then builds
 * the pager adapter and the drawer groups. Each page change rebuilds the drop-down from the site's
 * ';'-separated tags and links, and a drop-down choice makes the page's fragment reuse cached
 * items or start LoadFeed, which parses the RSS with SAX and hands the result back through
 * updateItems. When saving is enabled, results are also written to the database on a background
 * thread, and offline pages read those stored rows instead. The static maps and flags are shared
 * between the activity, the static fragment class and the storing thread, and are cleared only
 * when the activity finishes.
 */
package com.mivivio.nigerianews;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.ListFragment;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.mivivio.nigerianews.Adapters.DropListAdapter;
import com.mivivio.nigerianews.Adapters.ExpandListAdapterSingle;
import com.mivivio.nigerianews.Adapters.LazyAdapter1;
import com.mivivio.nigerianews.Adapters.LazyAdapterDoubleRow;
import de.keyboardsurfer.android.widget.crouton.Style;
import com.mivivio.nigerianews.Database.DBAdapter;
import com.mivivio.nigerianews.Datatypes.CategoryDataItems;
import com.mivivio.nigerianews.Datatypes.ExpandListGroupSingle;
import com.mivivio.nigerianews.Datatypes.PostData;
import com.mivivio.nigerianews.Datatypes.SiteItem;
import com.mivivio.nigerianews.Global.GlobalConstants;
import com.mivivio.nigerianews.Global.GlobalMethods;
import com.mivivio.nigerianews.Tutorial.ActionViewTarget;
import com.mivivio.nigerianews.Tutorial.ShowcaseView;
import com.mivivio.nigerianews.Utilities.GuiHandlers;
import com.mivivio.nigerianews.Utilities.NewsItemsSortClass;
import com.mivivio.nigerianews.handlers.ListHandlersTab.RSSHandleriExelixeisGr;
import com.mivivio.nigerianews.preferences.PrefsActivity;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class MainActivity extends FragmentActivity implements ActionBar.OnNavigationListener, ExpandableListView.OnGroupClickListener, ExpandListAdapterSingle.Callback {
	
	/**
	 * One image cache for every fragment's adapter; each onCreate replaces it, so adapters made
	 * earlier keep the old one.
	 */
	static MemoryCache cache;
	MyRssNewsAdapter fragmentAdapter;
	
	private DrawerLayout mDrawerLayout;
	ActionBarDrawerToggle mDrawerToggle;
	
	SharedPreferences preferences;
	private ArrayList<ExpandListGroupSingle> ExpListItemsSingle;
	ExpandableListView ExpList;
	ExpandListAdapterSingle ExpAdapterSingle;
	/**
	 * Static so the static fragment class and the storing thread use the same database object the
	 * activity opened.
	 */
	static DBAdapter globaldb;
	/**
	 * Which drawer group (single sites or favorites) the pager was last navigated from;
	 * onUpdateMenu switches it, though both branches move the pager the same way.
	 */
	int iGroupSelected;
	boolean bListViewMode;
	ArrayList<SiteItem> siteItems = new ArrayList<SiteItem>();
	ArrayList<CategoryDataItems> itemList = new ArrayList<CategoryDataItems>();
	ActionBar actionBar;
	DropListAdapter aAdpt;
	/**
	 * Gate for onNavigationItemSelected: while false, the next callback is swallowed and only
	 * reopens the gate. updateDropDownMenu closes it before changing the list so that its own
	 * reselection does not reload the page.
	 */
	boolean bListenToDropDown;
	ViewPager viewPager;
	static Handler handler;
	private AdView adView;
	private LinearLayout adviewLayout;
	private boolean bShowNavigationMenu;
	/**
	 * Set in SetStandardGroupsSingle to the site whose name equals sLastSite; stays unset while
	 * sLastSite is empty.
	 */
	SiteItem lastChild;
	/**
	 * Site name to the item list its page last showed. A fragment recreated with an empty list
	 * adopts this list in onActivityCreated instead of fetching again; clearThePage drops the
	 * entry so a refresh is not undone.
	 */
	private static HashMap<String, ArrayList<PostData>> itemsStored = new HashMap<String, ArrayList<PostData>>();
	/**
	 * Site name to the drop-down index last chosen for it, so returning to a page reselects that
	 * category.
	 */
	private static HashMap<String, Integer> dropDownSelections = new HashMap<String, Integer>();
	/**
	 * Site name to a map of category name to loaded items. The inner map is created in
	 * instantiateItem and removed in destroyItem, so category results are cached only while the
	 * page is attached.
	 */
	private static HashMap<String, HashMap<String, ArrayList<PostData>>> fullHashMap = new HashMap<String, HashMap<String,ArrayList<PostData>>>();
	/**
	 * Image caching is only ever true when bSaveNews is true; both onCreate and onRestart derive
	 * it that way.
	 */
	static boolean bCacheImages;
	static boolean bSaveNews;
	static boolean bLoadImages;
	/**
	 * Makes the offline alert appear once. It is reset only on a fresh start, not on recreation
	 * from saved state.
	 */
	static boolean bOfflineWarningShowed;
	String sLastSite = "";
	private String sIsDrawerOpened = "IS_DRAWER_OPEN";
	String sPREF_INFORM_FOR_OPENING_MENU = "sFirstTimeInform";
	/**
	 * Starts true and is cleared on the first drawer close, so the tutorial is requested at most
	 * once per activity instance.
	 */
	boolean bShowTutorialForNavigation;
	
	public static final String CHANGES_HAVE_BEEN_MADE = "sChangesHaveBeenMade";
	public static final String GROUP_ORDER_CHANGED = "sGroupOrderChanged";
	/**
	 * Allows one storing thread at a time, and doubles as its stop signal: the insert loop checks
	 * it each pass, and onDestroy clears it to end the loop early.
	 */
	static boolean bThreadIsStoring = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Opened before SetStandardGroupsSingle runs, because building the favorites group queries
		// the database.
		globaldb = DBAdapter.getInstance(getBaseContext());
		globaldb.open();
		
		preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		handler = new Handler();
		bListenToDropDown = false;
		//get main preferences
		bShowNavigationMenu = preferences.getBoolean("checkboxDrawerOpenStart_KEY",true);
		
		// A fresh cache per activity instance; fragments created later pick up the new one through
		// the static field.
		cache = new MemoryCache();
		
		actionBar  = getActionBar();
		
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);
		// List navigation mode gives the action bar the category drop-down that
		// initNavigationListMenu fills.
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		//Load Actionbar gradient background
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar_gradient));
		
		bShowTutorialForNavigation = true;

		setContentView(R.layout.activity_main);
		
		//get news feed's
		siteItems = GlobalConstants.getNewsFeedsSingle(0, this.getBaseContext(), preferences.getString("deletedSites", ""));
		Collections.sort(siteItems, new NewsItemsSortClass());
		
		//check for fragment saved state
		if (savedInstanceState==null)
		{
			iGroupSelected = GlobalConstants.iSITE_GROUPED_IS_SELECTED; //use it inside drawer menu adapter
			//get main preferences
			bSaveNews = preferences.getBoolean("checkboxStoreOffline_KEY", false);
			// Images are cached only when news are stored. For example, store off and store-images
			// on gives bCacheImages false.
			if (bSaveNews)
				bCacheImages = preferences.getBoolean("checkboxStoreImagesOffline_KEY", false);
			else
				bCacheImages = false;
			bLoadImages = preferences.getBoolean("checkboxDownLoadImage_ΚΕΥ", true);
			bOfflineWarningShowed = false;
		}
		else
		{
			iGroupSelected = GlobalConstants.iSITE_GROUPED_IS_SELECTED; //use it inside drawer menu adapter
			// On recreation the drawer reopens only if it was open when state was saved,
			// overriding the start-up preference.
			bShowNavigationMenu = savedInstanceState.getBoolean(sIsDrawerOpened, false); //check if drawer has opened
		}
		
		//Load Menu Drawer
		mDrawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
		// The toggle drives both the home icon and the drawer; closing the drawer is what triggers
		// the one-time navigation tutorial.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.unnamed,R.string.Yes,R.string.No)
				{
					public void onDrawerClosed(View view)
					{
						super.onDrawerClosed(view);
						if (bShowTutorialForNavigation)
						{
							bShowTutorialForNavigation = false;
							showNavDrawerTutorial();
						}
					}
					
					public void onDrawerOpened(View drawerView)
					{
						super.onDrawerOpened(drawerView);
					}
				};
				
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
	
		//init the pager view
		viewPager = (ViewPager) findViewById(R.id.pager);
		// The adapter keeps this same list object, so later edits to siteItems change its page
		// count directly.
		fragmentAdapter = new MyRssNewsAdapter(getSupportFragmentManager(), siteItems);
		viewPager.setAdapter(fragmentAdapter);
		viewPager.setCurrentItem(0, true);
		// Only page selection matters here: each newly selected page rebuilds the drop-down for
		// its site.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
		    @Override
		    public void onPageScrollStateChanged(int state) {
		    }

		    @Override
		    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		    }

		    @Override
		    public void onPageSelected(int position) {
		        updateDropDownMenu(position);
		    }
		});		
		
		//Load expandable list view
		ExpList = (ExpandableListView) findViewById(R.id.ExpList);
		ExpList.setOnGroupClickListener(this);		
		// Drawer groups are built after the pager so that callbacks from the drawer adapter can
		// move an existing pager.
		ExpListItemsSingle = SetStandardGroupsSingle();
		ExpAdapterSingle = new ExpandListAdapterSingle(this, ExpListItemsSingle,globaldb, ExpList);
		ExpAdapterSingle.setCallback(this);
        ExpList.setAdapter(ExpAdapterSingle);


        //load the dropdown menu
        if ((savedInstanceState == null) || (viewPager.getCurrentItem() == 0))
            initNavigationListMenu();

        //LoadPagerTabStrip
        PagerTabStrip pagerTabStrip = (PagerTabStrip) findViewById(R.id.pagerTabStrip);
        // The strip shows the page titles, which are the site names returned by getPageTitle.
        pagerTabStrip.setDrawFullUnderline(true);
        pagerTabStrip.setTabIndicatorColor(getResources().getColor(R.color.tabStripIndicatorColor));
        pagerTabStrip.setTextColor(getResources().getColor(R.color.white));
        pagerTabStrip.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient_tabstrip));

        //show menu drawer according to user setting
        if (bShowNavigationMenu)
            mDrawerLayout.openDrawer(ExpList);

        //show adds on bottom of the screen
        showAdds();
	}
	
	
	/**
	 * Builds one drawer group per entry of groupCategories. Only the sites category receives a
	 * list; others get null items until the deleted and favorites groups are filled after the
	 * loop. A site is treated as deleted when its name appears anywhere in the deletedSites
	 * string, which is a substring test: a name "Ab" matches the string "Abc;".
	 */
	public ArrayList<ExpandListGroupSingle> SetStandardGroupsSingle() {
	    ArrayList<ExpandListGroupSingle> list = new ArrayList<ExpandListGroupSingle>();
	    
        ArrayList<SiteItem> listSingle = new ArrayList<SiteItem>();
        ArrayList<SiteItem> deletedSites = new ArrayList<SiteItem>();
        
        //get deleted sites first
        String deletedSet = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("deletedSites", "");
        
        for (int i=0;i<GlobalConstants.groupCategories.length;i++)
        {
        	if (i==GlobalConstants.iSitesCategory) //load Single Sites
        	{
        		listSingle = GlobalConstants.getNewsFeedsSingle(i, this.getBaseContext(), ""); 
        	}
        	//move deleted sites to deleted category
        	for (int j=listSingle.size()-1;j>=0;j--)
        	{
        		//get last viewed site
        		if (!sLastSite.equals(""))
        			if (sLastSite.equals(listSingle.get(j).getName()))
        				lastChild = listSingle.get(j);
        		//store the deleted item
        		if (!deletedSet.equals(""))
        			if (deletedSet.contains(listSingle.get(j).getName()))
        			{
        				deletedSites.add(listSingle.get(j));
        				listSingle.remove(listSingle.get(j));
        			}
        	}
            
        	if (i==GlobalConstants.iSitesCategory)
        	{
        		//sort the items
        		Collections.sort(listSingle, new NewsItemsSortClass());
	            list.add(new ExpandListGroupSingle(GlobalConstants.groupCategories[i], listSingle));
        	}
            else
	            list.add(new ExpandListGroupSingle(GlobalConstants.groupCategories[i], null));
        }
        
        // The deleted group is filled before favorites are computed from the same list; favorites
        // are found by scanning groups from iStartCategory onwards.
        list.get(GlobalConstants.iDeletedCategory).setItems(deletedSites);
        list.get(GlobalConstants.iFavoritesCategory).setItems(getFavoriteChilds(list));
        return list;
    }
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
	    // Syncing after restore makes the home icon reflect whether the drawer came back open.
	    super.onPostCreate(savedInstanceState);
	    // Sync the toggle state after onRestoreInstanceState has occurred.
	    mDrawerToggle.syncState();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	    mDrawerToggle.onConfigurationChanged(newConfig);
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.		
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }
	
	
	

	/**
	 * The toggle gets first claim on the event so that the home icon opens and closes the drawer
	 * instead of reaching the menu handling below.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean bSelected = true;		
		
		// Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        if (mDrawerToggle.onOptionsItemSelected(item))
        	return true;
		
		
		//check for settings
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			Intent intentSettings = new Intent(this, PrefsActivity.class);
			startActivity(intentSettings);
		}
		else if (id == R.id.action_refresh)
		{
			refreshContent();
		}
		else
		{
			bSelected = super.onOptionsItemSelected(item);
		}
			
		return bSelected;
	}

	/**
	 * Reloads the current page with the category currently chosen in the drop-down, pairing the
	 * pager index with the action bar's selected navigation index. Offline it only shows an alert
	 * and leaves the page as it is.
	 */
	private void refreshContent() {
		if ((siteItems ==null) || (siteItems.size() == 0))
			return;
		if (GlobalMethods.isOnline(this.getBaseContext()))
		{
			if (fragmentAdapter !=null)
				fragmentAdapter.clearThePage(viewPager.getCurrentItem(), true, itemList.get(actionBar.getSelectedNavigationIndex()).getRssLink(), itemList.get(actionBar.getSelectedNavigationIndex()).getCategoryName().trim());
		}
		else
		{
			GlobalMethods.showTheCrouton(this,getString(R.string.NoInternetConnectionFound), Style.ALERT);
		}
	}

	/**
	 * Reacts only when the gate is open: the chosen index is remembered for the current site, and
	 * the fragment switches to that category's link. A swallowed callback returns true, a handled
	 * one false.
	 */
	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		boolean bReturn = true;
		if (!bListenToDropDown)
			bListenToDropDown = true;
		else
		{
			if ((siteItems ==null) || (siteItems.size() == 0))
				return false;
			int iPos = viewPager.getCurrentItem();
			// Stored under the site name so updateDropDownMenu can restore it when this page is
			// shown again.
			dropDownSelections.put(siteItems.get(iPos).getName(), itemPosition);
			fragmentAdapter.changeCategory(itemList.get(itemPosition).getCategoryName().trim(),itemList.get(itemPosition).getRssLink(), viewPager.getCurrentItem());
			bReturn = false;
		}
		
		return bReturn;
	}
	
	/**
	 * The drop-down adapter is bound to itemList, which updateDropDownMenu then edits in place and
	 * announces with notifyDataSetChanged.
	 */
	private void initNavigationListMenu() {
		// populate spinner with data
		aAdpt = new DropListAdapter(this, itemList);
		actionBar.setListNavigationCallbacks(aAdpt, this);
		updateDropDownMenu(0);
		
	}
	
	/**
	 * Rebuilds itemList from the site at this pager position. The tag string split on ';' gives
	 * category names, the RSS string split on ';' gives links, and getImages gives icons; entries
	 * are paired by index. For example, tag "Home;Sport" with rss "u1;u2" gives Home to u1 and
	 * Sport to u2. The link and image arrays need at least as many entries as the tag has names.
	 */
	private void updateDropDownMenu(int  position)
	{
		if ((siteItems != null) && (siteItems.size()>0))
		{
			bListenToDropDown = false;
			SiteItem selectedSite = siteItems.get(position);
			String sTabs = selectedSite.getTag();
	    	if (!itemList.isEmpty())
	    	{
	    		itemList.clear();
	    	}
	    	if (!sTabs.equals(""))
		    {	
		    	String theRssChannels[] = sTabs.split(";");
		    	int theRssImages[] = selectedSite.getImages();
		    	String theRssLinks[] = selectedSite.getRss().split(";");
		    	for (int i=0; i<theRssChannels.length;i++)
		    	{
		    		itemList.add(new CategoryDataItems(theRssChannels[i], theRssLinks[i], theRssImages[i]));
		    	}
		    	
		    	// Read before the list changes, to compare with the index about to be restored.
		    	int iPreviousSelectedIndex = actionBar.getSelectedNavigationIndex();
		    	
		    	aAdpt.notifyDataSetChanged();
		    	//reactivate listener
		 		
		    	int lastIndex = 0;
		 		//get the last visited category
		 		if (dropDownSelections.get(selectedSite.getName()) != null)
		 			lastIndex = dropDownSelections.get(selectedSite.getName()).intValue();
		 		
		 		// With no previous selection the gate stays closed. When the previous index equals
		 		// the restored one the gate opens, so the next callback counts as a user choice.
		 		// Otherwise it stays closed and the callback from the reselection below is
		 		// swallowed. For example, previous 0 and saved 2 leaves the gate closed.
		 		if (iPreviousSelectedIndex == -1)
		 			bListenToDropDown = false;
		 		else
		 		{
		 			if (iPreviousSelectedIndex == lastIndex)
		 				bListenToDropDown = true;
		 		}

		    	actionBar.setSelectedNavigationItem(lastIndex);
		    }
	    	else
	    	{	    	
	    		//add home category
		    	itemList.add(new CategoryDataItems(getString(R.string.sHomeCategory), selectedSite.getRss(), R.drawable.news_tab));
		    	aAdpt.notifyDataSetChanged();
		    }
		}
		else
		{
			itemList.clear();
	    	aAdpt.notifyDataSetChanged();
		}
	}
	
	/**
	 * Called by the drawer adapter; the favorites group is rebuilt from the database each time.
	 */
	@Override
	public void onPageRequested(int group)
	{	
		updateFavorites();
	}
	
	
    public void updateFavorites()
    {
    	ExpListItemsSingle.get(GlobalConstants.iFavoritesCategory).setItems(getFavoriteChilds(ExpListItemsSingle));
    	ExpAdapterSingle.notifyDataSetChanged();
    }
	
	/**
	 * Reads every favName from the database and returns the drawer sites, from iStartCategory
	 * onwards, whose names match exactly. If the first query throws IllegalStateException, the
	 * database is reopened once and queried again; if that also fails the method returns null. A
	 * site listed in two scanned groups is added twice.
	 */
	private ArrayList<SiteItem> getFavoriteChilds(ArrayList<ExpandListGroupSingle> list)
	{
		ArrayList<SiteItem> tempList = new ArrayList<SiteItem>();
		ArrayList<String> favNames = new ArrayList<String>();
		Cursor c = null;
		try{
			c = globaldb.getAllFavorites();
		}catch(IllegalStateException e)
		{
			try{
				globaldb.open();
				c = globaldb.getAllFavorites();
			}catch(Exception ex)
			{return null;}
		}
		for (int i=0;i<c.getCount();i++)
		{
			c.moveToPosition(i);
			// The column index is looked up by name on every row, so the query's column order does
			// not matter.
			favNames.add(c.getString(c.getColumnIndex("favName")));
		}
		
		if (c!= null)
			c.close();
		
		//skip the first two groups
		for (int i=GlobalConstants.iStartCategory;i<list.size();i++)
		{
			for (int k=0;k<list.get(i).getItems().size();k++)
			{
				if (favNames.contains(list.get(i).getItems().get(k).getName()))
					tempList.add(list.get(i).getItems().get(k));
			}
		}
		if (!favNames.isEmpty())
			favNames.clear();
		return tempList;
	}
	
	/**
	 * A favorites child is mapped to its pager page by a case-insensitive name search over
	 * siteItems, falling back to page 0 when no name matches. A sites child uses its position
	 * directly as the pager index, so that group's child order must match siteItems. The drawer
	 * closes afterwards in both cases.
	 */
	@Override
	public void onUpdateMenu(SiteItem _child, int position, int groupPos) {
		
		if (groupPos == GlobalConstants.iFavoritesCategory) //favorites
		{
			//get the site index from sites array
			int index = 0;
			for (int i=0;i<siteItems.size();i++)
			{
				if (siteItems.get(i).getName().equalsIgnoreCase(_child.getName()))
				{
					index = i;
					break;
				}
			}
			
			if (iGroupSelected == GlobalConstants.iFAVORITES_GROUPED_IS_SELECTED)
			{
				viewPager.setCurrentItem(index, true);
			}
			else
			{
				//switch to the corresponding page
				viewPager.setCurrentItem(index, true);
				//change group
				iGroupSelected = GlobalConstants.iFAVORITES_GROUPED_IS_SELECTED;
			}
		}
		else if (groupPos == GlobalConstants.iSitesCategory) //single sites
		{
			if (iGroupSelected == GlobalConstants.iSITE_GROUPED_IS_SELECTED)
			{
				viewPager.setCurrentItem(position, true);
			}
			else
			{
				//switch to the corresponding page
				viewPager.setCurrentItem(position, true);
				//change group
				iGroupSelected = GlobalConstants.iSITE_GROUPED_IS_SELECTED;
			}
		}
		
		//close navigation dwawer
		if (mDrawerLayout.isDrawerOpen(ExpList))
			mDrawerLayout.closeDrawer(ExpList);
	}
	
	@Override
	public void startMultipleCategories()
	{
	}
	
	/**
	 * Back closes an open drawer first; only with the drawer shut does it leave the activity.
	 */
	@Override
	public void onBackPressed() {
	    if (mDrawerLayout.isDrawerOpen(ExpList))
	    	mDrawerLayout.closeDrawer(ExpList);
	    else
	    	super.onBackPressed();
	}

	/**
	 * Runs when returning from other screens such as settings. Only image loading and caching
	 * changes are pushed to the live fragments. A change to news storing alone is just recorded,
	 * but it can still trigger the push through bCacheImages: with store and store-images both on,
	 * turning storing off makes bCacheImages change from true to false.
	 */
	@Override
	public void onRestart()
	{
		super.onRestart();
		//check if any changes have been made in preferences
		boolean bMustUpdate = false;
		if (bSaveNews != preferences.getBoolean("checkboxStoreOffline_KEY", false))
			bSaveNews = preferences.getBoolean("checkboxStoreOffline_KEY", false);
		if (bCacheImages != (bSaveNews && preferences.getBoolean("checkboxStoreImagesOffline_KEY", false)))
		{
			if (bSaveNews)
				bCacheImages = preferences.getBoolean("checkboxStoreImagesOffline_KEY", false);
			else
				bCacheImages = false;
			bMustUpdate = true;
		}
		if (bLoadImages != preferences.getBoolean("checkboxDownLoadImage_ΚΕΥ", true))
		{
			bLoadImages = preferences.getBoolean("checkboxDownLoadImage_ΚΕΥ", true);
			bMustUpdate = true;
		}
		
		if (bMustUpdate)
			fragmentAdapter.updateLoadImagesAdapters(bLoadImages, bCacheImages);
	}

	/**
	 * The ad view is paused and resumed together with the activity.
	 */
	@Override
	public void onPause()
	{
		if (adView != null)
			adView.pause();
		super.onPause();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();	
		if (adView != null)
			adView.resume();
	}
	
	/**
	 * Clearing the flag stops a running store loop after its current insert. The shared maps are
	 * emptied only when the activity is finishing, so on recreation they survive for the new
	 * fragments.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		bThreadIsStoring = false;
		
		if (isFinishing())
		{
			if (!itemsStored.isEmpty())
				itemsStored.clear();
			if (!dropDownSelections.isEmpty())
				dropDownSelections.clear();
			if (!fullHashMap.isEmpty())
				fullHashMap.clear();
		}
	
		//Destroy the ad view
		if (adView != null)
			adView.destroy();
		
		//clear fragment adapter
		if (fragmentAdapter != null)
		{
			if ((fragmentAdapter.listFragments !=null) && (!fragmentAdapter.listFragments.isEmpty()))
				fragmentAdapter.listFragments.clear();
		}
	}
	
	/**
	 * The item is removed from the shared list before the re-sort, so position refers to the order
	 * the drawer used. The fragment slot at that same index is dropped, and the drop-down is
	 * rebuilt for whatever site now sits under the current page.
	 */
	@Override
	public void removeFromPager(int position)
	{
		siteItems.remove(position);
		Collections.sort(siteItems, new NewsItemsSortClass());
		fragmentAdapter.updateItemsRemove(position);
		updateDropDownMenu(viewPager.getCurrentItem());
	}
	
	/**
	 * The new site is added and sorted into place; the adapter then finds its new index by name to
	 * insert a matching fragment slot.
	 */
	@Override
	public void addToPager(String sName, SiteItem addItem)
	{
		siteItems.add(addItem);
		Collections.sort(siteItems, new NewsItemsSortClass());
		fragmentAdapter.updateItemsFromInsertion(siteItems, sName);
		updateDropDownMenu(viewPager.getCurrentItem());
	}
	
	/**
	 * Pages are the entries of _sites. listFragments runs parallel to it, holding one fragment or
	 * null per position; getItem and changeCategory fill null slots on demand.
	 */
	public class MyRssNewsAdapter extends FragmentStatePagerAdapter {
		ArrayList<SiteItem> _sites = new ArrayList<SiteItem>();
		private ArrayList<ArrayListFragment> listFragments;
		public MyRssNewsAdapter(FragmentManager fm, ArrayList<SiteItem> sites) {
			super(fm);
			_sites = sites;
			listFragments = new ArrayList<ArrayListFragment>();
			for (int i=0;i<_sites.size();i++)
				listFragments.add(null);
		}
		
		/**
		 * Falls back to the cached fragment if the superclass throws IllegalStateException. It
		 * also makes sure the site has a category cache map and records the returned fragment in
		 * its slot; failures in those two steps are ignored.
		 */
		@Override
		  public Object instantiateItem(ViewGroup container, int position) {
		    Object item = null;
		    try{
		    	item = super.instantiateItem(container, position);
		    }catch(IllegalStateException ex)
		    {
		    	item = listFragments.get(position);
		    }
		    
		    try{
		    	if (fullHashMap.get(_sites.get(position).getName()) == null)
				    fullHashMap.put(_sites.get(position).getName(), new HashMap<String, ArrayList<PostData>>());
		    }catch(Exception e){}
		    
		    try{
		    	listFragments.set(position, (ArrayListFragment)item);
		    }catch(Exception ex){}
		    return item;
		  }
		
		/**
		 * Only fragments that have been created are updated; null slots pick up the static flags
		 * when they are built.
		 */
		public void updateLoadImagesAdapters(boolean bLoadImages,boolean bCacheImages )
		{
			for (int i=0;i<listFragments.size();i++)
			{
				if (listFragments.get(i) != null)
					listFragments.get(i).updateLoadImagesAdapters(bLoadImages, bCacheImages);
			}
		}
		
		/**
		 * Clearing the site's category cache here means categories are fetched again once the page
		 * is shown again.
		 */
		@Override
		  public void destroyItem(ViewGroup container, int position, Object object) {
			try{
				if ((fullHashMap.get(_sites.get(position).getName())) != null)
					fullHashMap.get(_sites.get(position).getName()).clear();
				fullHashMap.remove(_sites.get(position).getName());
		    }catch(Exception e){}
		    super.destroyItem(container, position, object);
		  }
		
	    @Override
	    public int getCount() {
	        return _sites.size();
	    }
	 
	    @Override
	    public CharSequence getPageTitle(int position) {
	        return _sites.get(position).getName();
	    }
	    
	    public void updateItemsRemove(int iPosition)
	    {
	    	listFragments.remove(iPosition);
	    	notifyDataSetChanged();
	    }
	    
	 
	    /**
	     * The first guess is the stored order preference minus one (1-based, default 1 gives 0),
	     * for example stored 3 gives slot 2. A case-insensitive, trimmed name match in _sites then
	     * overrides the guess. A new fragment for that site is inserted so listFragments keeps the
	     * same length as _sites.
	     */
	    public void updateItemsFromInsertion(ArrayList<SiteItem> newItems, String sName)
	    {
	    	int pos = preferences.getInt(sName, 1)-1;
        	for (int i=0;i<_sites.size();i++)
        	{
        		if (_sites.get(i).getName().trim().equalsIgnoreCase(sName.trim()))
        		{
        			pos = i;
        			break;
        		}
        	}
        	
	    	
	    	listFragments.add(pos, ArrayListFragment.newInstance(_sites.get(pos)));
	    	notifyDataSetChanged();	    	
	    }
	 
		@Override
		public Fragment getItem(int position)
		{
			if (listFragments.get(position) == null)
				listFragments.set(position, ArrayListFragment.newInstance(_sites.get(position)));
			return listFragments.get(position);
		}

		/**
		 * Returning POSITION_NONE makes every notifyDataSetChanged destroy and rebuild all pages,
		 * which lets insertions, removals and reorders show the right site at each shifted index.
		 * Each rebuild also clears that site's category cache through destroyItem.
		 */
		@Override
		public int getItemPosition(Object item) {
			return POSITION_NONE;
		}
		
		/**
		 * Empties the page and optionally reloads the given link. The itemsStored entry is dropped
		 * so that a recreated fragment does not bring back the old list.
		 */
		public void clearThePage(int position, boolean bMustReload, String sRssRefreshLink, String sRefreshCategory)
		{
			listFragments.get(position).clearItems();
			if (bMustReload)
				listFragments.get(position).reloadContent(sRssRefreshLink, sRefreshCategory);
			itemsStored.remove(_sites.get(position).getName());
		}
		
		/**
		 * The fragment is created if the slot is still empty; changeTheCategory then reads the
		 * site's entry in fullHashMap, so the page must have passed through instantiateItem.
		 */
		public void changeCategory(String sCat, String sRss, int iPosition)
		{
			if (listFragments.get(iPosition) == null)
				listFragments.set(iPosition, ArrayListFragment.newInstance(_sites.get(iPosition)));
			listFragments.get(iPosition).changeTheCategory(sCat, sRss, _sites.get(iPosition).getName());
		}
	}

	/**
	 * One fragment per site page. rssItems is the list the current adapter holds and is edited in
	 * place, so notifying the adapter is enough to refresh. bIsDouble picks between the single-row
	 * and double-row adapters, and each method checks it to decide which adapter field to use.
	 */
	@SuppressLint("NewApi")
	public static class ArrayListFragment extends ListFragment {
		String sRss;
		String sName;
		private String sRSS_SAVED;
		private String sNAME_SAVED;
		private ArrayList<PostData> rssItems = new ArrayList<PostData>();
		LazyAdapter1 adapter;
		LazyAdapterDoubleRow adapterDouble;
		boolean bIsDouble;
		
		 @SuppressLint("NewApi")
		static ArrayListFragment newInstance(SiteItem theSite) {
		        ArrayListFragment f = new ArrayListFragment();

		        // Supply rss link and name as arguments.
		        Bundle args = new Bundle();
		        if (theSite.getRss().contains(";"))
		        	args.putString("sRss", theSite.getRss().split(";")[0]);
		        else
		        	args.putString("sRss", theSite.getRss());
		        args.putString("sName", theSite.getName());
		        f.setArguments(args);

		        return f;
		    }
		 
		 /**
		  * Reconfigures whichever adapter matches the row mode; that adapter is expected to exist
		  * already.
		  */
		 public void updateLoadImagesAdapters(boolean bLoadImages,boolean bCacheImages )
		 {
			if (!this.bIsDouble)
			{
				this.adapter.updateLoadImage(bLoadImages);
				this.adapter.updateCacheImages(bCacheImages);
			}
			else
			{
				this.adapterDouble.updateLoadImage(bLoadImages);
				this.adapterDouble.updateCacheImages(bCacheImages);
			}
		 }
		 
		 /**
		  * Empties the shared list and refreshes the adapter of the active mode, if one has been
		  * created.
		  */
		 public void clearItems()
		 {
			 clearInnerLists();
			 if (!bIsDouble)
			 {
				 if (adapter != null)
					 adapter.notifyDataSetChanged();
			 }
			 else
			 {
				 if (adapterDouble != null)
					 adapterDouble.notifyDataSetChanged();
			 }
		 }
		 
		 public void reloadContent(String sRssRefreshLink,String sRefreshCategory)
		 {
			 loadContentFromWeb(sRssRefreshLink,sRefreshCategory);
		 }
		 
		 /**
		  * Clears the list and makes sure an adapter of the active mode is bound to it. If this
		  * site already has non-empty items cached for the category, they are copied in. Otherwise
		  * they are fetched when online, or read from the database when offline. fullHashMap must
		  * already hold an entry for sTheName.
		  */
		 public void changeTheCategory(String sTheCat, String sTheRss, String sTheName)
		 {
			 clearInnerLists();
			 
			 if (!bIsDouble)
			 {
				 if (adapter == null)
				 {
					 adapter = new LazyAdapter1(getActivity().getBaseContext(), rssItems, bCacheImages, bLoadImages, cache);
					 setListAdapter(adapter);
				 }
				 else
					 adapter.notifyDataSetChanged();
			 }
			 else
			 {
				 if (adapterDouble == null)
				 {
					 adapterDouble = new LazyAdapterDoubleRow(getActivity().getBaseContext(), bCacheImages, rssItems, bLoadImages, cache);
					 setListAdapter(adapterDouble);
				 }
				 else
					 adapterDouble.swapItems(rssItems);
			 }
			 
			 //Check if item already exists in hash
			 if ((fullHashMap.get(sTheName).get(sTheCat) != null) && (!fullHashMap.get(sTheName).get(sTheCat).isEmpty()))
			 {
				 //Add the items to scrren
				 rssItems.addAll(fullHashMap.get(sTheName).get(sTheCat));
				 if (!bIsDouble)
				 {
					 if (adapter == null)
					 {
						 adapter = new LazyAdapter1(getActivity().getBaseContext(), rssItems, bCacheImages, bLoadImages, cache);
						 setListAdapter(adapter);
					 }
					 else
						 adapter.notifyDataSetChanged();
				 }
				 else
				 {
					 if (adapterDouble == null)
					 {
						 adapterDouble = new LazyAdapterDoubleRow(getActivity().getBaseContext(), bCacheImages, rssItems, bLoadImages, cache);
						 setListAdapter(adapterDouble);
					 }
					 else
						 adapterDouble.swapItems(rssItems);
				 }
			 }
			 else
			 {
				 //load items from the web if not saved
				 if (sName == null)
					 sName = sTheName;
				 
				 if (GlobalMethods.isOnline(getActivity()))
				 {
					 // LoadFeed receives rssItems and this fragment, and its result comes back
					 // through updateItems on the UI thread.
					 LoadFeed feed = new LoadFeed(rssItems,sName,sTheCat,getActivity(), this);
					 feed.execute(sTheRss);
				 }
				 else
				 {
					 if (!bOfflineWarningShowed)
					 {
						 bOfflineWarningShowed = true;
						 GlobalMethods.showTheCrouton(getActivity(),getActivity().getString(R.string.NoInternetConnectionFound_OFFLINELOADING), Style.ALERT);
					 }
					 //SHOW STORED ITEMS
					 fetchStoredNews(sName,sTheCat);
				 }
			 }
		 }
		 
		private void clearInnerLists()
		{
			 if (!rssItems.isEmpty())
			 {
				 rssItems.clear();
			 }
		}
		 
		 /**
		  * Replaces the list with the stored rows for this site and category, passing the columns
		  * in the order the PostData constructor expects. A failed query is retried once after
		  * reopening the database. The adapter of the active mode is expected to exist here.
		  */
		 private void fetchStoredNews(String sName,String sCategory)
		 {
			 clearInnerLists();
			 Cursor c = null;
			 try{
				c = globaldb.getNews(sName,sCategory);
			 }catch(Exception e)
			 {
				 globaldb.open();
				 c = globaldb.getNews(sName,sCategory);
			 }
			 if (c != null)
			 {
				for (int i=0;i<c.getCount();i++)
				 {
					 c.moveToPosition(i);
				 
					PostData item = new PostData(c.getString(c.getColumnIndex("sTitle"))
							,c.getString(c.getColumnIndex("sLink"))
							,c.getString(c.getColumnIndex("sImgUrl"))
							,c.getString(c.getColumnIndex("sCategory")),
							c.getString(c.getColumnIndex("sDate")),
							c.getString(c.getColumnIndex("sDescription")),
							c.getInt(c.getColumnIndex("iImgLogo")));
					 rssItems.add(item);
				 }
			 }
			
			 //Notify listAdapter for list change
			if (bIsDouble)
               	adapterDouble.notifyDataSetChanged();
			else
                adapter.notifyDataSetChanged();
			 
			 try{
				 c.close();
			 }catch(Exception e){}
		 }
		 
		
		 /**
		  * Always binds a new adapter to rssItems. Online, the loaded items are kept and stored under
		  * sRefreshCategory; offline, it picks which stored rows to show.
		  */
		 private void loadContentFromWeb(String sRssRefreshLink,String sRefreshCategory)
		 {
			 if (!bIsDouble)
			 {
				 adapter = new LazyAdapter1(getActivity().getBaseContext(), rssItems, bCacheImages, bLoadImages, cache);
				 setListAdapter(adapter);
			 }
			 else
			 {
				 adapterDouble = new LazyAdapterDoubleRow(getActivity().getBaseContext(), bCacheImages, rssItems, bLoadImages, cache);
				 setListAdapter(adapterDouble);
			 }
			 
			 //load items from the web
			 if (GlobalMethods.isOnline(getActivity()))
			 {
				 // The fetch is keyed by this fragment's own site name, while the category name
				 // decides where updateItems caches the result.
				 LoadFeed feed = new LoadFeed(rssItems,sName,sRefreshCategory,getActivity(), this);
				 feed.execute(sRssRefreshLink);
			 }
			 else
			 {
				 if (!bOfflineWarningShowed)
				 {
					 bOfflineWarningShowed = true;
					 GlobalMethods.showTheCrouton(getActivity(), getActivity().getBaseContext().getString(R.string.NoInternetConnectionFound_OFFLINELOADING), Style.ALERT);
				 }
				//Load saved items
				 fetchStoredNews(sName,sRefreshCategory);
			 }
		 }
		 
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Without arguments both fields become empty strings; newInstance always supplies
			// them.
			sRss = getArguments() != null ? getArguments().getString("sRss") : "";
			sName = getArguments() != null ? getArguments().getString("sName") : "";
			
			try{
				// Double-row layout needs the helper's setting and at least API 14; any exception
				// from the check falls back to single rows.
				bIsDouble = GlobalMethods.checkForDoubleRowNewsScreen(getActivity()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
			}catch(Exception e)
			{
				bIsDouble = false;
			}	
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
			View v = null;
			try{
				// If the main layout fails to inflate, a fallback layout is inflated so the
				// fragment still gets a view.
				v = inflater.inflate(R.layout.argies_fragment_pager,container, false);
			}catch(Exception e)
			{
				v = inflater.inflate(R.layout.argies_fragment_pager_exception,container, false);
			}
	        return v;
		}

		/**
		 * Three paths. If the list is empty and itemsStored has one for the site, that list is
		 * adopted and bound. If the list is empty and nothing is stored, the default feed is
		 * loaded under the "HomePage" category. If the fragment already has items, for example a
		 * retained instance, the existing adapter is rebound.
		 */
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			if (rssItems.isEmpty())
			{
				if (itemsStored.get(sName) != null)
				{
					// From here rssItems and the itemsStored entry are the same object, so later
					// in-place edits show in both.
					rssItems = itemsStored.get(sName);
					if (!bIsDouble)
					{
						if (adapter == null)
						{
							adapter = new LazyAdapter1(getActivity().getBaseContext(), rssItems, bCacheImages, bLoadImages, cache);
							setListAdapter(adapter);
						}
						else
							adapter.notifyDataSetChanged();
					}
					else
					{
						if (adapterDouble == null)
						{
							adapterDouble = new LazyAdapterDoubleRow(getActivity().getBaseContext(), bCacheImages, rssItems, bLoadImages, cache);
							setListAdapter(adapterDouble);
						}
						else
							adapterDouble.swapItems(rssItems);
					}
				}
				else
				{
					if ((sRss == null) && (savedInstanceState != null))
					{
						sRss = savedInstanceState.getString(sRSS_SAVED);
						sName = savedInstanceState.getString(sNAME_SAVED);
						// "HomePage" is the category key under which the default feed's items are
						// cached.
						loadContentFromWeb(sRss, "HomePage");
					}
					else
					{
						try{//load items from the web
							loadContentFromWeb(sRss, "HomePage");
						}catch(Exception e){}
					}
				}
			}
			else
			{
				if (!bIsDouble)
				{
					// This branch assumes a single-row adapter was created when the items were
					// first loaded.
					adapter.notifyDataSetChanged();
					setListAdapter(adapter);
				}
				else
				{
					if (adapterDouble == null)
					{
						adapterDouble = new LazyAdapterDoubleRow(getActivity().getBaseContext(), bCacheImages, rssItems, bLoadImages, cache);
						setListAdapter(adapterDouble);
					}
					else
						adapterDouble.swapItems(rssItems);
				}
			}
		}


		@Override
		public void onSaveInstanceState(Bundle outState) {
			outState.putString(sRSS_SAVED, sRss);
			outState.putString(sNAME_SAVED, sName);
			super.onSaveInstanceState(outState);
		}

		/**
		 * Called on the UI thread with a freshly parsed list. The contents are copied into
		 * rssItems, and that same rssItems object is stored in itemsStored. fullHashMap keeps the
		 * separate newItems list, so clearing rssItems on a category switch does not empty the
		 * category cache. The cache is written only while the page's inner map exists.
		 */
		public void updateItems(ArrayList<PostData> newItems,String sTheCategory) {
			if (!rssItems.isEmpty())
				rssItems.clear();
			rssItems.addAll(newItems);
			itemsStored.put(sName, rssItems);
			
			if (fullHashMap.get(sName) != null)
				fullHashMap.get(sName).put(sTheCategory, newItems);
			
			if (!bIsDouble)
			{
				adapter.notifyDataSetChanged();
			}
			else
			{
				if (adapterDouble == null)
				{
					adapterDouble = new LazyAdapterDoubleRow(getActivity().getBaseContext(), bCacheImages, rssItems, bLoadImages, cache);
					setListAdapter(adapterDouble);
				}
				else
					adapterDouble.swapItems(rssItems);
			}
		}

		@Override
		public void onListItemClick(ListView l, View v, int position, long id) {
			// Opening an article from a click happens only in single-row mode, using the clicked
			// position in rssItems.
			if (!this.bIsDouble)
				GlobalMethods.startFlipBoardMethod(getActivity().getBaseContext(), position, rssItems);
		}	
		
		Thread storeToDb;
		
		/**
		 * Downloads one feed and parses it with SAX off the UI thread. The site title picks the
		 * handler's name and logo, and for some sites how the bytes are decoded. Errors are turned
		 * into messages posted to the UI thread. Only a non-empty result list reaches the
		 * fragment.
		 */
		private class LoadFeed extends AsyncTask<String, String, ArrayList<PostData>> {

			private ArrayList<PostData> mFeedItems = new ArrayList<PostData>();
			private String sTitle;
			private String _sCategory;
			private Context con;
			ArrayListFragment _fr;
			
			public LoadFeed(ArrayList<PostData> items, String sTitle, String sCategory, Context con, ArrayListFragment fr)
			{
				// Starts as the fragment's list; a successful parse replaces it with the handler's
				// own list.
				this.mFeedItems = items;
				this.sTitle = sTitle;
				this._sCategory = sCategory;
				this.con = con;
				this._fr = fr;
			}
		
			@Override
			protected ArrayList<PostData> doInBackground(String... urls) {
				DefaultHandler myRSSHandler = null;
		        HttpURLConnection connection = null;
		        try {
		        	SAXParser mySAXParser;
		            XMLReader myXMLReader; 
		            InputSource myInputSource;
		            // Only the first argument of execute is used as the feed address.
		            URL rssUrl = new URL(urls[0]);
		            connection = (HttpURLConnection) rssUrl.openConnection();
		            connection.setRequestMethod("GET");
		            connection.setRequestProperty("Accept", "application/xml");
		            // Both timeouts are given in milliseconds from shared constants; when one
		            // expires, the IOException branch below handles it.
		            connection.setReadTimeout(GlobalConstants.iREAD_TIMEOUT /* milliseconds */);
		            connection.setConnectTimeout(GlobalConstants.iCONNECTION_TIMEOUT /* milliseconds */);
		            SAXParserFactory spf = SAXParserFactory.newInstance();
		            spf.setNamespaceAware(true);
					mySAXParser = spf.newSAXParser();
					myXMLReader = mySAXParser.getXMLReader();
					//don't resolve external entities of remote feeds
					try{
						// If the parser does not support these features, the SAXException is
						// ignored and parsing continues.
						myXMLReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
						myXMLReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					}catch(SAXException e){}
					// Each branch differs only in the name, logo and input decoding. Byte-stream
					// inputs let the parser take the encoding from the XML declaration, a reader
					// with no charset uses the platform default, and a named charset forces that
					// decoding. A title matching no branch returns the incoming list unchanged.
					if (sTitle.equals(con.getResources().getString(R.string.sVanGuard)))
					{
						myRSSHandler = new RSSHandleriExelixeisGr(con,0, con.getResources().getString(R.string.sVanGuard), _sCategory, true, R.drawable.vanguardlogo);
		            	myXMLReader.setContentHandler(myRSSHandler);
		            	myInputSource = new InputSource(connection.getInputStream());           
		            	myXMLReader.parse(myInputSource);
		            	mFeedItems = ((RSSHandleriExelixeisGr)myRSSHandler).getAllItems();
					}
					else if (sTitle.equals(con.getResources().getString(R.string.sTheNation)))
					{
						myRSSHandler = new RSSHandleriExelixeisGr(con,0, con.getResources().getString(R.string.sTheNation), _sCategory,true, R.drawable.thenation_logo);
		            	myXMLReader.setContentHandler(myRSSHandler);
		            	myInputSource = new InputSource(connection.getInputStream());           
		            	myXMLReader.parse(myInputSource);
		            	mFeedItems = ((RSSHandleriExelixeisGr)myRSSHandler).getAllItems();
					}
					else if (sTitle.equals(con.getResources().getString(R.string.sThisDay)))
					{
						myRSSHandler = new RSSHandleriExelixeisGr(con,0, con.getResources().getString(R.string.sThisDay), _sCategory,true, R.drawable.thisday_logo);
		            	myXMLReader.setContentHandler(myRSSHandler);
		            	myInputSource = new InputSource(connection.getInputStream());           
		            	myXMLReader.parse(myInputSource);
		            	mFeedItems = ((RSSHandleriExelixeisGr)myRSSHandler).getAllItems();
					}
					else if (sTitle.equals(con.getResources().getString(R.string.sRoyalTimes)))
					{
						myRSSHandler = new RSSHandleriExelixeisGr(con,0, con.getResources().getString(R.string.sRoyalTimes), _sCategory,true, R.drawable.royaltimes_logo);
		            	myXMLReader.setContentHandler(myRSSHandler);
		            	myInputSource = new InputSource(connection.getInputStream());           
		            	myXMLReader.parse(myInputSource);
		            	mFeedItems = ((RSSHandleriExelixeisGr)myRSSHandler).getAllItems();
					}
					else if (sTitle.equals(con.getResources().getString(R.string.sTheSun)))
					{
						myRSSHandler = new RSSHandleriExelixeisGr(con,0, con.getResources().getString(R.string.sTheSun), _sCategory,true, R.drawable.thesun_logo);
		            	myXMLReader.setContentHandler(myRSSHandler);
	            		// This site's bytes are decoded as windows-1253 before parsing.
	            		Reader r = new InputStreamReader(connection.getInputStream(), "windows-1253");
		            	myInputSource = new InputSource(r);           
		            	myXMLReader.parse(myInputSource);
		            	mFeedItems = ((RSSHandleriExelixeisGr)myRSSHandler).getAllItems();
					}
					else if (sTitle.equals(con.getResources().getString(R.string.sLeadership)))
					{
						myRSSHandler = new RSSHandleriExelixeisGr(con,0, con.getResources().getString(R.string.sLeadership), _sCategory,true, R.drawable.leadership_logo);
		            	myXMLReader.setContentHandler(myRSSHandler);
		            	myInputSource = new InputSource(connection.getInputStream());           
		            	myXMLReader.parse(myInputSource);
		            	mFeedItems = ((RSSHandleriExelixeisGr)myRSSHandler).getAllItems();
					}
					else if (sTitle.equals(con.getResources().getString(R.string.sDialyTimes)))
					{
						myRSSHandler = new RSSHandleriExelixeisGr(con,0, con.getResources().getString(R.string.sDialyTimes), _sCategory,true, R.drawable.dt_logo);
		            	myXMLReader.setContentHandler(myRSSHandler);
		            	myInputSource = new InputSource(connection.getInputStream());           
		            	myXMLReader.parse(myInputSource);
		            	mFeedItems = ((RSSHandleriExelixeisGr)myRSSHandler).getAllItems();
					}
					else if (sTitle.equals(con.getResources().getString(R.string.sNationalMirron)))
					{
						myRSSHandler = new RSSHandleriExelixeisGr(con,0, con.getResources().getString(R.string.sNationalMirron), _sCategory,true, R.drawable.nationalmirror_logo);
		            	myXMLReader.setContentHandler(myRSSHandler);
	            		Reader r = new InputStreamReader(connection.getInputStream());
		            	myInputSource = new InputSource(r);           
		            	myXMLReader.parse(myInputSource);
		            	mFeedItems = ((RSSHandleriExelixeisGr)myRSSHandler).getAllItems();
					}
					else if (sTitle.equals(con.getResources().getString(R.string.sDailyPost)))
					{
						myRSSHandler = new RSSHandleriExelixeisGr(con,0, con.getResources().getString(R.string.sDailyPost), _sCategory,true, R.drawable.dailypost_logo);
		            	myXMLReader.setContentHandler(myRSSHandler);
	            		Reader r = new InputStreamReader(connection.getInputStream());
	            		myInputSource = new InputSource(r);           
		            	myXMLReader.parse(myInputSource);
		            	mFeedItems = ((RSSHandleriExelixeisGr)myRSSHandler).getAllItems();
					}
					else if (sTitle.equals(con.getResources().getString(R.string.sNigeriaNewsSite)))
					{
						myRSSHandler = new RSSHandleriExelixeisGr(con,0, con.getResources().getString(R.string.sNigeriaNewsSite), _sCategory,true, R.drawable.nigeria_news_logo);
		            	myXMLReader.setContentHandler(myRSSHandler);
	            		Reader r = new InputStreamReader(connection.getInputStream());
	            		myInputSource = new InputSource(r);           
		            	myXMLReader.parse(myInputSource);
		            	mFeedItems = ((RSSHandleriExelixeisGr)myRSSHandler).getAllItems();
					}
					else if (sTitle.equals(con.getResources().getString(R.string.sStreetJournal)))
					{
						myRSSHandler = new RSSHandleriExelixeisGr(con,0, con.getResources().getString(R.string.sStreetJournal), _sCategory,true, R.drawable.street_journal_logo);
		            	myXMLReader.setContentHandler(myRSSHandler);
	            		Reader r = new InputStreamReader(connection.getInputStream());
	            		myInputSource = new InputSource(r);           
		            	myXMLReader.parse(myInputSource);
		            	mFeedItems = ((RSSHandleriExelixeisGr)myRSSHandler).getAllItems();
					}
					else if (sTitle.equals(con.getResources().getString(R.string.sPeoplesDaily)))
					{
						myRSSHandler = new RSSHandleriExelixeisGr(con,0, con.getResources().getString(R.string.sPeoplesDaily), _sCategory,true, R.drawable.peoplesdaily_logo);
		            	myXMLReader.setContentHandler(myRSSHandler);
		            	myInputSource = new InputSource(connection.getInputStream());           
		            	myXMLReader.parse(myInputSource);
		            	mFeedItems = ((RSSHandleriExelixeisGr)myRSSHandler).getAllItems();
					}
					else if (sTitle.equals(con.getResources().getString(R.string.sDailyIndependent)))
					{
						myRSSHandler = new RSSHandleriExelixeisGr(con,0, con.getResources().getString(R.string.sDailyIndependent), _sCategory,true, R.drawable.indilogo);
		            	myXMLReader.setContentHandler(myRSSHandler);
		            	myInputSource = new InputSource(connection.getInputStream());           
		            	myXMLReader.parse(myInputSource);
		            	mFeedItems = ((RSSHandleriExelixeisGr)myRSSHandler).getAllItems();
					}
					else if (sTitle.equals(con.getResources().getString(R.string.sBlueprint)))
					{
						myRSSHandler = new RSSHandleriExelixeisGr(con,0, con.getResources().getString(R.string.sBlueprint), _sCategory,true, R.drawable.blueprint_logo);
		            	myXMLReader.setContentHandler(myRSSHandler);
		            	myInputSource = new InputSource(connection.getInputStream());           
		            	myXMLReader.parse(myInputSource);
		            	mFeedItems = ((RSSHandleriExelixeisGr)myRSSHandler).getAllItems();
					}
					else if (sTitle.equals(con.getResources().getString(R.string.sPNNews)))
					{
						myRSSHandler = new RSSHandleriExelixeisGr(con,0, con.getResources().getString(R.string.sPNNews), _sCategory,true, R.drawable.pmnewslogo);
		            	myXMLReader.setContentHandler(myRSSHandler);
		            	myInputSource = new InputSource(connection.getInputStream());           
		            	myXMLReader.parse(myInputSource);
		            	mFeedItems = ((RSSHandleriExelixeisGr)myRSSHandler).getAllItems();
					}
					else if (sTitle.equals(con.getResources().getString(R.string.sBusinessDay)))
					{
						myRSSHandler = new RSSHandleriExelixeisGr(con,0, con.getResources().getString(R.string.sBusinessDay), _sCategory,true, R.drawable.bd_logo);
		            	myXMLReader.setContentHandler(myRSSHandler);
		            	myInputSource = new InputSource(connection.getInputStream());           
		            	myXMLReader.parse(myInputSource);
		            	mFeedItems = ((RSSHandleriExelixeisGr)myRSSHandler).getAllItems();
					}
					else if (sTitle.equals(con.getResources().getString(R.string.sHallmark)))
					{
						myRSSHandler = new RSSHandleriExelixeisGr(con,0, con.getResources().getString(R.string.sHallmark), _sCategory,true, R.drawable.hallnews_logo);
		            	myXMLReader.setContentHandler(myRSSHandler);
		            	myInputSource = new InputSource(connection.getInputStream());           
		            	myXMLReader.parse(myInputSource);
		            	mFeedItems = ((RSSHandleriExelixeisGr)myRSSHandler).getAllItems();
					}
					else if (sTitle.equals(con.getResources().getString(R.string.sTheSpark)))
					{
						myRSSHandler = new RSSHandleriExelixeisGr(con,0, con.getResources().getString(R.string.sTheSpark), _sCategory,true, R.drawable.spark_logo);
		            	myXMLReader.setContentHandler(myRSSHandler);
		            	myInputSource = new InputSource(connection.getInputStream());           
		            	myXMLReader.parse(myInputSource);
		            	mFeedItems = ((RSSHandleriExelixeisGr)myRSSHandler).getAllItems();
					}
					else if (sTitle.equals(con.getResources().getString(R.string.sBellaNaija)))
					{
						myRSSHandler = new RSSHandleriExelixeisGr(con,0, con.getResources().getString(R.string.sBellaNaija), _sCategory,true, R.drawable.bellanaija_logo);
		            	myXMLReader.setContentHandler(myRSSHandler);
		            	myInputSource = new InputSource(connection.getInputStream());           
		            	myXMLReader.parse(myInputSource);
		            	mFeedItems = ((RSSHandleriExelixeisGr)myRSSHandler).getAllItems();
					}
					else if (sTitle.equals(con.getResources().getString(R.string.sNigeriaTribune)))
					{
						myRSSHandler = new RSSHandleriExelixeisGr(con,0, con.getResources().getString(R.string.sNigeriaTribune), _sCategory,true, R.drawable.tribune_logo);
		            	myXMLReader.setContentHandler(myRSSHandler);
		            	myInputSource = new InputSource(connection.getInputStream());           
		            	myXMLReader.parse(myInputSource);
		            	mFeedItems = ((RSSHandleriExelixeisGr)myRSSHandler).getAllItems();
					}
					else if (sTitle.equals(con.getResources().getString(R.string.sSaharaReporters)))
					{
						myRSSHandler = new RSSHandleriExelixeisGr(con,0, con.getResources().getString(R.string.sSaharaReporters), _sCategory,true, R.drawable.sahara_logo);
		            	myXMLReader.setContentHandler(myRSSHandler);
		            	myInputSource = new InputSource(connection.getInputStream());           
		            	myXMLReader.parse(myInputSource);
		            	mFeedItems = ((RSSHandleriExelixeisGr)myRSSHandler).getAllItems();
					}
					else if (sTitle.equals(con.getResources().getString(R.string.sDailyTrust)))
					{
						myRSSHandler = new RSSHandleriExelixeisGr(con,0, con.getResources().getString(R.string.sDailyTrust), _sCategory,true, R.drawable.dailytrust_logo);
		            	myXMLReader.setContentHandler(myRSSHandler);
		            	myInputSource = new InputSource(connection.getInputStream());           
		            	myXMLReader.parse(myInputSource);
		            	mFeedItems = ((RSSHandleriExelixeisGr)myRSSHandler).getAllItems();
					}
					else if (sTitle.equals(con.getResources().getString(R.string.sGoogleNews)))
					{
						myRSSHandler = new RSSHandleriExelixeisGr(con,0, con.getResources().getString(R.string.sGoogleNews), _sCategory,true, R.drawable.google_logo);
		            	myXMLReader.setContentHandler(myRSSHandler);
		            	// These feeds are decoded as ISO-8859-1 rather than left to the XML
		            	// declaration.
		            	Reader r = new InputStreamReader(connection.getInputStream(), "ISO-8859-1");
	            		myInputSource = new InputSource(r);           
		            	myXMLReader.parse(myInputSource);
		            	mFeedItems = ((RSSHandleriExelixeisGr)myRSSHandler).getAllItems();
					}
					else if (sTitle.equals(con.getResources().getString(R.string.sNigeriaBulletin)))
					{
						myRSSHandler = new RSSHandleriExelixeisGr(con,0, con.getResources().getString(R.string.sNigeriaBulletin), _sCategory,true, R.drawable.nigeria_bulletin_logo);
		            	myXMLReader.setContentHandler(myRSSHandler);
		            	Reader r = new InputStreamReader(connection.getInputStream(), "ISO-8859-1");
	            		myInputSource = new InputSource(r);           
		            	myXMLReader.parse(myInputSource);
		            	mFeedItems = ((RSSHandleriExelixeisGr)myRSSHandler).getAllItems();
					}
					else if (sTitle.equals(con.getResources().getString(R.string.sTechLoy)))
					{
						myRSSHandler = new RSSHandleriExelixeisGr(con,0, con.getResources().getString(R.string.sTechLoy), _sCategory,true, R.drawable.techloy_logo);
		            	myXMLReader.setContentHandler(myRSSHandler);
		            	Reader r = new InputStreamReader(connection.getInputStream(), "ISO-8859-1");
	            		myInputSource = new InputSource(r);           
		            	myXMLReader.parse(myInputSource);
		            	mFeedItems = ((RSSHandleriExelixeisGr)myRSSHandler).getAllItems();
					}
					else if (sTitle.equals(con.getResources().getString(R.string.sNigerianVoice)))
					{
						myRSSHandler = new RSSHandleriExelixeisGr(con,0, con.getResources().getString(R.string.sNigerianVoice), _sCategory,true, R.drawable.nigeriavoice_logo);
		            	myXMLReader.setContentHandler(myRSSHandler);
		            	Reader r = new InputStreamReader(connection.getInputStream());
	            		myInputSource = new InputSource(r);           
		            	myXMLReader.parse(myInputSource);
		            	mFeedItems = ((RSSHandleriExelixeisGr)myRSSHandler).getAllItems();
					}
					else if (sTitle.equals(con.getResources().getString(R.string.sGoal)))
					{
						myRSSHandler = new RSSHandleriExelixeisGr(con,0, con.getResources().getString(R.string.sGoal), _sCategory,true, R.drawable.goal_logo);
		            	myXMLReader.setContentHandler(myRSSHandler);
		            	Reader r = new InputStreamReader(connection.getInputStream());
	            		myInputSource = new InputSource(r);           
		            	myXMLReader.parse(myInputSource);
		            	mFeedItems = ((RSSHandleriExelixeisGr)myRSSHandler).getAllItems();
					}
					else if (sTitle.equals(con.getResources().getString(R.string.sMasterWeb)))
					{
						myRSSHandler = new RSSHandleriExelixeisGr(con,0, con.getResources().getString(R.string.sMasterWeb), _sCategory,true, R.drawable.masterweb_logo);
		            	myXMLReader.setContentHandler(myRSSHandler);
		            	Reader r = new InputStreamReader(connection.getInputStream(), "ISO-8859-1");
	            		myInputSource = new InputSource(r);           
		            	myXMLReader.parse(myInputSource);
		            	mFeedItems = ((RSSHandleriExelixeisGr)myRSSHandler).getAllItems();
					}
					else if (sTitle.equals(con.getResources().getString(R.string.sNigeriaOrient)))
					{
						myRSSHandler = new RSSHandleriExelixeisGr(con,0, con.getResources().getString(R.string.sNigeriaOrient), _sCategory,true, R.drawable.nigeriaorient_logo);
		            	myXMLReader.setContentHandler(myRSSHandler);
		            	Reader r = new InputStreamReader(connection.getInputStream());
	            		myInputSource = new InputSource(r);           
		            	myXMLReader.parse(myInputSource);
		            	mFeedItems = ((RSSHandleriExelixeisGr)myRSSHandler).getAllItems();
					}
					else if (sTitle.equals(con.getResources().getString(R.string.sInformationNigeria)))
					{
						myRSSHandler = new RSSHandleriExelixeisGr(con,0, con.getResources().getString(R.string.sInformationNigeria), _sCategory,true, R.drawable.informationnigeria_logo);
		            	myXMLReader.setContentHandler(myRSSHandler);
		            	Reader r = new InputStreamReader(connection.getInputStream());
	            		myInputSource = new InputSource(r);           
		            	myXMLReader.parse(myInputSource);
		            	mFeedItems = ((RSSHandleriExelixeisGr)myRSSHandler).getAllItems();
					}
					else if (sTitle.equals(con.getResources().getString(R.string.sOsunDefender)))
					{
						myRSSHandler = new RSSHandleriExelixeisGr(con,0, con.getResources().getString(R.string.sOsunDefender), _sCategory,true, R.drawable.osun_defender_logo);
		            	myXMLReader.setContentHandler(myRSSHandler);
		            	Reader r = new InputStreamReader(connection.getInputStream());
	            		myInputSource = new InputSource(r);           
		            	myXMLReader.parse(myInputSource);
		            	mFeedItems = ((RSSHandleriExelixeisGr)myRSSHandler).getAllItems();
					}
					else if (sTitle.equals(con.getResources().getString(R.string.sDesertHerald)))
					{
						myRSSHandler = new RSSHandleriExelixeisGr(con,0, con.getResources().getString(R.string.sDesertHerald), _sCategory,true, R.drawable.desertherald_logo);
		            	myXMLReader.setContentHandler(myRSSHandler);
		            	Reader r = new InputStreamReader(connection.getInputStream());
	            		myInputSource = new InputSource(r);           
		            	myXMLReader.parse(myInputSource);
		            	mFeedItems = ((RSSHandleriExelixeisGr)myRSSHandler).getAllItems();
					}
					else if (sTitle.equals(con.getResources().getString(R.string.sTheTide)))
					{
						myRSSHandler = new RSSHandleriExelixeisGr(con,0, con.getResources().getString(R.string.sTheTide), _sCategory,true, R.drawable.thetide_logo);
		            	myXMLReader.setContentHandler(myRSSHandler);
		            	Reader r = new InputStreamReader(connection.getInputStream());
	            		myInputSource = new InputSource(r);           
		            	myXMLReader.parse(myInputSource);
		            	mFeedItems = ((RSSHandleriExelixeisGr)myRSSHandler).getAllItems();
					}
					// Returning from inside try still runs the finally block, so the connection is
					// closed on success too.
					return mFeedItems;
		        } catch (MalformedURLException e) {
		        	if (con!= null)
		        		handler.post(new GuiHandlers(con, e.getMessage()+" : "+sTitle));
		            e.printStackTrace();
		        } catch (ParserConfigurationException e) {
		        	if (con!= null)
		        	handler.post(new GuiHandlers(con, e.getMessage()+" : "+sTitle));
		            e.printStackTrace();
		        } catch (SAXException e) {
		        	if (con!= null)
		        	handler.post(new GuiHandlers(con, e.getMessage()+" : "+sTitle));
		            e.printStackTrace(); 
		        } catch (IOException e) {
		        	// An IOException without a message is reported as an expired connection, with
		        	// the site title placed between two resource strings.
		        	if (e.getMessage() == null)
		        	{
		        		if (con!= null)
		        		handler.post(new GuiHandlers(con, con.getString(R.string.connectionTimeHasExpired_part1)
		        				  + " "+sTitle+" "+
		        				  con.getString(R.string.connectionTimeHasExpired_part2)));
		        	}
		        	else
		        	{
			        	if (con!= null)
			        	handler.post(new GuiHandlers(con, e.getMessage()+" : "+sTitle));
		        	}
		            e.printStackTrace();
		        }
		        catch (Exception ex)
		        {
		        	if (con!= null)
		        	handler.post(new GuiHandlers(con, ex.getMessage()+" : "+sTitle));
		        	ex.printStackTrace();
		        }
		        finally
		        {
		        	// Closes the socket, and with it the stream and any reader on it.
		        	if (connection != null)
		        		connection.disconnect();
		        }
				// Reached only after an exception. For these titles the handler's items are taken
				// anyway, keeping whatever was parsed before the failure. If the handler was never
				// created, the call throws and the exception is ignored.
				if (sTitle.equals(con.getResources().getString(R.string.sTechLoy)) || sTitle.equals(con.getResources().getString(R.string.sNigeriaBulletin)) || sTitle.equals(con.getResources().getString(R.string.sVanGuard)) ||
						sTitle.equals(con.getResources().getString(R.string.sDailyTrust)) || sTitle.equals(con.getResources().getString(R.string.sNigeriaTribune)) ||
						sTitle.equals(con.getResources().getString(R.string.sBellaNaija)) || sTitle.equals(con.getResources().getString(R.string.sPNNews)) ||
						sTitle.equals(con.getResources().getString(R.string.sTheNation)) || sTitle.equals(con.getResources().getString(R.string.sOsunDefender)) ||
						sTitle.equals(con.getResources().getString(R.string.sDesertHerald)) || sTitle.equals(con.getResources().getString(R.string.sTheTide)) ||
						sTitle.equals(con.getResources().getString(R.string.sNigeriaOrient)) || sTitle.equals(con.getResources().getString(R.string.sTheSun)) ||
						sTitle.equals(con.getResources().getString(R.string.sThisDay)) || sTitle.equals(con.getResources().getString(R.string.sLeadership)) ||
						sTitle.equals(con.getResources().getString(R.string.sDialyTimes)) || sTitle.equals(con.getResources().getString(R.string.sNationalMirron)) ||
						sTitle.equals(con.getResources().getString(R.string.sDailyPost)) || sTitle.equals(con.getResources().getString(R.string.sStreetJournal)) ||
						sTitle.equals(con.getResources().getString(R.string.sPeoplesDaily)) || sTitle.equals(con.getResources().getString(R.string.sNigeriaNewsSite)) ||
						sTitle.equals(con.getResources().getString(R.string.sDailyIndependent)) || sTitle.equals(con.getResources().getString(R.string.sInformationNigeria)) ||
						sTitle.equals(con.getResources().getString(R.string.sBlueprint)) || sTitle.equals(con.getResources().getString(R.string.sBusinessDay)) ||
						sTitle.equals(con.getResources().getString(R.string.sHallmark)) || sTitle.equals(con.getResources().getString(R.string.sTheSpark)) ||
						sTitle.equals(con.getResources().getString(R.string.sSaharaReporters)) || sTitle.equals(con.getResources().getString(R.string.sGoogleNews)) ||
						sTitle.equals(con.getResources().getString(R.string.sGoal))|| sTitle.equals(con.getResources().getString(R.string.sMasterWeb)) ||
						sTitle.equals(con.getResources().getString(R.string.sNigerianVoice)))
				{
					try{
						mFeedItems = ((RSSHandleriExelixeisGr)myRSSHandler).getAllItems();
					}catch(Exception e){}
				}
				return mFeedItems;
			}

			/**
			 * An empty result leaves the page as it is. A non-empty one updates the fragment, and
			 * when saving is on and no storing thread is running it is also written to the
			 * database. A result that arrives while another is being stored is not saved.
			 */
			@Override
			protected void onPostExecute(ArrayList<PostData> postData) {
				if (!postData.isEmpty())
				{
				  _fr.updateItems(postData,_sCategory);
				  if (bSaveNews && (!bThreadIsStoring))
				  {
					  bThreadIsStoring = true;
					  storeToDb = new Thread(new StoreContentToDBThread(sTitle,_sCategory, postData));
					  storeToDb.start();
				  }
				}
			}
		}
		
		/**
		 * Replaces the stored rows for one site and category with the given items. Rows are
		 * deleted before inserting, so a category never mixes old and new rows unless the loop is
		 * stopped early.
		 */
		private class StoreContentToDBThread implements Runnable
		{
			ArrayList<PostData> _postData = new ArrayList<PostData>();
			String _sTitle;
			String _sCategory;
			
			public StoreContentToDBThread(String sTitle,String sCategory, ArrayList<PostData> postData)
			{_sTitle = sTitle;_sCategory = sCategory;_postData = postData;}
			@Override
			public void run() {
				// The widget may have closed the shared database; open() reopens it.
				globaldb.open();
				//delete existing data from category
				Cursor c = globaldb.getNews(_sTitle,_sCategory);
				// The cursor is only used to test for existing rows; it stays open until the
				// inserts finish.
				if (c.getCount() > 0)  //exist previous record delete them
				{		
					globaldb.deleteNews(_sTitle, _sCategory);
				}
			    
				// Loop through all items and store them to cache table
				for (int i = 0; i < _postData.size() && (bThreadIsStoring); i++) {
					// Store item to Cache table ( news title, news link, image link,news category,news date, news description)
					globaldb.insertNew(_sTitle,_postData.get(i).getTitle(),
									_postData.get(i).getLink(),
									_postData.get(i).getCategory(),
									_postData.get(i).getImg(),
									_postData.get(i).getDescBig(),
									" ",
									_sCategory,
									_postData.get(i).getDate(),
									-1,
									_postData.get(i).getImageLogo());
				}
				c.close();
				// Reopens the gate so the next completed load can be stored.
				bThreadIsStoring = false;
			}		
		}
	}
	
	
	/**
	 * Loads a banner only when Play Services reports SUCCESS; otherwise the ad fields stay null,
	 * and the lifecycle methods check for that.
	 */
	private void showAdds()
	{		
		int connectionStatus = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());
	    	 if (connectionStatus == ConnectionResult.SUCCESS) 
	    	 {
	    	    adviewLayout = (LinearLayout) findViewById(R.id.adviewLayout);
		    	adView = (AdView) findViewById(R.id.adView);
		    	AdRequest adRequest = new AdRequest.Builder().build();
		    	adView.loadAd(adRequest);
		    	
		    	// On every ad layout change the pager gets a bottom margin equal to the ad's
		    	// height, so the banner does not cover the last list rows.
		    	adView.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
		    	{
					@Override
					public void onLayoutChange(View v, int left, int top,int right, int bottom, int oldLeft, int oldTop,int oldRight, int oldBottom)
					{
						FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
			    				FrameLayout.LayoutParams.MATCH_PARENT,
			    				FrameLayout.LayoutParams.MATCH_PARENT);					    		
				        param.setMargins(0, 0, 0, adView.getHeight());
				        viewPager.setLayoutParams(param);						
					}        
		    	});
		    	
		    	// A loaded ad makes the container and the banner visible. A failure hides the
		    	// banner only if it was not already showing, so an earlier ad stays on screen.
		    	adView.setAdListener(new AdListener(){
    	    		@Override
    	    		public void onAdLoaded() {
    	    			adviewLayout.setVisibility(View.VISIBLE);
    	    			adView.setVisibility(View.VISIBLE);
    	    			try{
    	    				adView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
    	    			}catch(Exception e)
    	    			{adView.setBackgroundColor(Color.BLACK);}
    	    		}
    	
    	    		 @Override
    	    		 public void onAdFailedToLoad(int errorCode)
    	    		 {
    	    			 if (adView.getVisibility() != View.VISIBLE)
    	    			 {
    	    				adView.setVisibility(View.GONE);
    	    				adviewLayout.setVisibility(View.VISIBLE);
    	    			 }
    	    		 }
    	    	});
	    	 }	    	
	}
	
	
	/**
	 * Shows a one-time tutorial pointing at the navigation drawer toggle
	 */
	private void showNavDrawerTutorial()
	{
		try{
			 RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			  lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			  lps.addRule(RelativeLayout.CENTER_HORIZONTAL);
			  // 12 density-independent pixels converted to pixels: at density 2.0 the margin is
			  // 24.
			  int margin = Float.valueOf(12 * getResources().getDisplayMetrics().density).intValue();
			  lps.setMargins(margin, margin, margin, margin);
		     
		  	// The single-shot id constant is passed to the builder; any exception while building
		  	// is swallowed so that closing the drawer never fails because of the tutorial.
		  	ShowcaseView showCase =   new ShowcaseView.Builder(this)
	   		   .setTarget(new ActionViewTarget(this, ActionViewTarget.Type.HOME))
	   		   .setContentTitle(getString(R.string.showNavigationDrawerTutorialTitle))
	   		   .setContentText(getString(R.string.showNavigationDrawerTutorialDescription))
	   		   .setStyle(R.style.CustomShowcaseTheme2).singleShot(GlobalConstants.iSINGLE_SHOT_FORNAVIGATION_DRAWER)
	   		   .build();
		  	
		  showCase.setButtonPosition(lps);
	  }catch(Exception e){}
	}

	
	/**
	 * Request 100 returns from the reorder screen, carrying GROUP_ORDER_CHANGED when the site
	 * order changed. Each site takes its saved order, or its current index if none is saved, and
	 * the list is resorted. Each filled slot then gets the cached fragment of its new site by
	 * name, or null if that site had none; empty slots stay empty for getItem to fill. The pager
	 * returns to the same index, which may now show a different site.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	   super.onActivityResult(requestCode, resultCode, data); 
	   if (requestCode == ExpandListAdapterSingle.iREORDER_ACTIVITY && resultCode == RESULT_OK)
	   {
		   // user has preferences   edited / updated       
		   int groupChanged = data.getIntExtra(GROUP_ORDER_CHANGED, -1);
		   //reorder the sites group
		   if (groupChanged != -1)
		   {	   
			   // A site with no saved order keeps its current index as its order value.
			   for (int i=0;i<siteItems.size();i++)
			   {
				   siteItems.get(i).setOrder(preferences.getInt(siteItems.get(i).getName(), i));
			   }
			
					
				Collections.sort(siteItems, new NewsItemsSortClass());
				
				
				// Fragments are keyed by their own site name so that they can be matched to their
				// sites after the sort.
				HashMap<String, ArrayListFragment> tempHashMap = new HashMap<String, ArrayListFragment>();
				for (int i=0;i<fragmentAdapter.listFragments.size();i++)
				{
					if (fragmentAdapter.listFragments.get(i) != null)
						tempHashMap.put(fragmentAdapter.listFragments.get(i).sName, fragmentAdapter.listFragments.get(i));
				}
						
				for (int i=0;i<siteItems.size();i++)
				{
					// Only slots that already held a fragment are reassigned; a site whose
					// fragment was never created gets null there.
					if (fragmentAdapter.listFragments.get(i) != null)
						fragmentAdapter.listFragments.set(i, tempHashMap.get(siteItems.get(i).getName()));
				}
					
				int iLastItem = viewPager.getCurrentItem();
				fragmentAdapter.notifyDataSetChanged();
				viewPager.setCurrentItem(iLastItem,true);			
				updateDropDownMenu(iLastItem);
				tempHashMap.clear();

				   
				// The drawer's sites group is reordered too, so drawer positions keep matching
				// pager positions.
				ExpAdapterSingle.reorderGroupItems(GlobalConstants.iSitesCategory);
		   }
	   }
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Records whether the drawer is open so onCreate can reopen it after recreation.
		outState.putBoolean(sIsDrawerOpened, mDrawerLayout.isDrawerOpen(ExpList));
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * The multiple-categories group opens a separate screen by its action string and returns true,
	 * which consumes the click so the group does not expand. An empty favorites group shows a hint
	 * and returns false. Any other group expands normally.
	 */
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,long id) {
		boolean bSelected = false;
		
		if (groupPosition == GlobalConstants.iMultipleCategories) //MultipleCategories
		{
			try{
				Intent i = new Intent("com.mivivio.nigerianews.ListReaderTabMultiple");
				startActivity(i);
			}catch(ActivityNotFoundException e){new GuiHandlers(this,e.getMessage()).run();}
			bSelected = true;
		}
		else if (groupPosition == GlobalConstants.iFavoritesCategory) //Favorites
		{
			//check for usage info
    		if ((ExpListItemsSingle.get(GlobalConstants.iFavoritesCategory).getItems() == null) || ((ExpListItemsSingle.get(GlobalConstants.iFavoritesCategory).getItems() != null) && (ExpListItemsSingle.get(GlobalConstants.iFavoritesCategory).getItems().size() == 0)))
    		{
    			GlobalMethods.showTheCrouton(this,getString(R.string.addToFavoritesInfo),Style.INFO);
    		}
		}
		return bSelected;
	}
}
