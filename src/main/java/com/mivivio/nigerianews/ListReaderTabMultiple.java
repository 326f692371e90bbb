/*
 * Shows news items from several feeds at once, with one tab per category the user has chosen and
 * all tabs sharing one list view. onCreate reads the chosen categories from the database, sends
 * the user to the category selection screen when there are none, and otherwise builds parallel
 * name and logo arrays, the adapter and the tabs. Each tab keeps a TabInfoMultiple with its feed
 * list and its parsed items. onTabChanged cancels the previous tab's unfinished LoadFeed tasks and
 * then either reuses the tab's stored items or starts one task per feed. Each finished task
 * appends to the shared rssItems list, refreshes the adapter and updates the pending-count label.
 */
package com.mivivio.nigerianews;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.mivivio.nigerianews.Adapters.LazyAdapter1;
import com.mivivio.nigerianews.Adapters.LazyAdapterDoubleRow;
import de.keyboardsurfer.android.widget.crouton.Style;
import com.mivivio.nigerianews.Database.DBAdapter;
import com.mivivio.nigerianews.Datatypes.NewsPerCategoryItem;
import com.mivivio.nigerianews.Datatypes.PostData;
import com.mivivio.nigerianews.Global.GlobalConstants;
import com.mivivio.nigerianews.Global.GlobalMethods;
import com.mivivio.nigerianews.Utilities.GuiHandlers;
import com.mivivio.nigerianews.Utilities.InfoMenuDialog;
import com.mivivio.nigerianews.handlers.ListHandlersTab.RSSHandleriExelixeisGr;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The activity is its own tab-change, item-click and long-click listener. initialiseTabHost
 * registers the tab listener after the first tab has been selected, and updateAdapters registers
 * the click listeners on the list.
 */
public class ListReaderTabMultiple extends FragmentActivity  implements TabHost.OnTabChangeListener, AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener{

	
	private TabHost mTabHost;
	private Handler handler;	
	
	/**
	 * theTabLogos and theRssChannels are parallel arrays filled by resetTheVariables. Index i is
	 * also the tab tag String.valueOf(i) and the key into mapTabInfo.
	 */
	int[] theTabLogos;
	String[] theRssChannels;
	String[] theRssRss;	
	String sChannels;
	
	/**
	 * Keyed by tab tag ("0", "1", ...). Each value holds the tab's feed list and the items parsed
	 * for it, so a tab that is shown again can skip downloading.
	 */
	private HashMap<String, TabInfoMultiple> mapTabInfo = new HashMap<String, TabInfoMultiple>();
	
	/**
	 * Tag of the tab whose items rssItems holds. The refresh menu item reloads this tab, and
	 * onSaveInstanceState stores it.
	 */
	private String sCurrentTab = "0";
	
	SharedPreferences preferences;

	/**
	 * Guards onPostExecute so that a result only reaches the list while a load is active.
	 * onTabChanged and onDestroy set it to false before cancelling tasks.
	 */
	public boolean ThreadRunning;
	/**
	 * Count of feed tasks still pending for the current load. onPostExecute decrements it and
	 * clamps it at zero, and the progress bar is hidden when it reaches zero.
	 */
	private int iNumbersOfThread = 0;
	
	/**
	 * The adapters are built on this same list, so clearing it or adding to it and then notifying
	 * the adapter changes the rows. Click positions index straight into it.
	 */
	private ArrayList<PostData> rssItems = new ArrayList<PostData>();
	
	int iScreenWidth;
	private ProgressBar pb;
	TextView textViewMultiple;
	
	/**
	 * Total number of feed tasks started for the current load, shown as the denominator of the
	 * progress label.
	 */
	int iInitThreads;
	
	/**
	 * tasksArray and tasksArrayCompleted are parallel by task index. cancelRunningTasks cancels
	 * only the slots still marked false.
	 */
	private LoadFeed[] tasksArray;
	private boolean[] tasksArrayCompleted;
	
	
	boolean bIsLandScape;
		
	public boolean bLoadImages;
	ListView listView;	
	LazyAdapter1 adapter;
	

	/**
	 * Adapter containing 2 rows
	 */
	LazyAdapterDoubleRow adapterDouble;
	/**
	 * Chooses between the double-row and the single-row adapter. It is decided once in onCreate,
	 * before the first updateAdapters call.
	 */
	boolean bIsDoubleRow = false;
	
	
	String URLlink;
	
	boolean bShowAnimations = false;
	
	private AdView adView;
	
	/**
	 * Passed to whichever adapter is built, and cleared in finish().
	 */
	MemoryCache memoryCache;
	

	/**
	 * Bundle key for sCurrentTab. The tab host's own tag is saved separately under "tab".
	 */
	private String CURRENT_TAB = "currentTab";
	
	/**
	 * Returns the keyId of every category row whose isStored column is 1, each prefixed by a
	 * space. For example, stored rows A and C with unstored B give " A C". An empty string means
	 * nothing is selected, which onCreate treats as a reason to redirect.
	 */
	private String getSelectedCategories(){
		String sCatSelected = "";
		
		DBAdapter db = DBAdapter.getInstance(getBaseContext());
		
		db.open();
		
		Cursor c = db.getCategorySetting();			
		// Walks the cursor by position. The cursor and the database are closed before returning.
		for (int i =0; i<c.getCount();i++){
			c.moveToPosition(i);			
			if (c.getInt(c.getColumnIndex("isStored"))==1){
				sCatSelected += " " + c.getString(c.getColumnIndex("keyId"));				
			}
		}	
		
		c.close();
		db.close();
		
		return sCatSelected;
	}
	
	
	@SuppressLint("NewApi")
	@Override
	/** Called when the activity is first created. */
	protected void onCreate(Bundle savedInstanceState) {                
        // A null bundle means a fresh launch, so the slide-in animation is applied only then and
        // not on recreation after a rotation or a category change.
        super.onCreate(savedInstanceState);
        
        if (savedInstanceState ==null)
        	overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
        
        memoryCache = new MemoryCache();
        
        // The default shared preferences supply the image-download switch and the list-animation
        // switch.
        preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        
        //Get the orientation
        bIsLandScape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        
        //Images Are downloaded?
        bLoadImages = preferences.getBoolean("checkboxDownLoadImage_\u039a\u0395\u03a5", true);

		// The layout must be set before any findViewById call that follows.
		setContentView(R.layout.tab_listmultiple);
        
		listView = (ListView) findViewById(R.id.listRssData);

		
		 /** getting screen width in px */
	       Point size = new Point();
	       // The screen width is stored in pixels.
	       getWindowManager().getDefaultDisplay().getSize(size);
	       iScreenWidth=size.x;

	    		    
	    
	    try{
			// The action bar exists only from Honeycomb on. The NoSuchMethodError catch keeps
			// older devices from failing on these calls.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){//Android version greater than or equal to 3.0
				//Enable the actionBar Button
				ActionBar ab = getActionBar();
				ab.setHomeButtonEnabled(true);
				ab.setDisplayHomeAsUpEnabled(true);				
				ab.setDisplayUseLogoEnabled(false);
				ab.setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar_gradient));
			}
		} catch (NoSuchMethodError e) {
			//Just do nothing. Do not set the home button in older Android versions
			e.printStackTrace();
		}
		
		// The progress bar and the text label report how many feed tasks are still pending.
		pb = (ProgressBar) findViewById(R.id.progressBar1);	
		
		textViewMultiple = (TextView) findViewById(R.id.textMultiple);
		
		
		///***** Get Categories Selected *****///
		String sCategoriesSelected = getSelectedCategories();
		// With no category selected, the selection screen is started and this activity finishes.
		// None of the setup below runs, so no tabs, adapter or handler exist in that case.
		if (sCategoriesSelected.equals("")){
			
			Intent selectCategoriesIntent = new Intent("com.mivivio.nigerianews.SelectImageCategories");
			startActivity(selectCategoriesIntent);
			finish();
	    	
		}else{		
			// Fills theRssChannels and theTabLogos, which initialiseTabHost reads. It must
			// therefore run before the tabs are built.
			resetTheVariables(sCategoriesSelected);
			
			// The Handler is created here on the UI thread, so error messages that background
			// tasks post through it run on that thread.
			handler=new Handler();
			bShowAnimations = preferences.getBoolean("animateOnListViewScroll_KEY", false);
			
			// The double-row layout needs both the GlobalMethods check and API level 14 or higher.
			bIsDoubleRow = GlobalMethods.checkForDoubleRowNewsScreen(this) && Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH;
			// The adapter is created before the tabs, because initialiseTabHost calls
			// onTabChanged, which clears and refreshes that adapter.
			updateAdapters();
			
			//Set the Add
			adView = ( AdView ) findViewById(R.id.adView);
			// The ad view is set up with a transparent background colour.
			int myColor = getResources().getColor(android.R.color.transparent);
			GlobalMethods.setAdds(this, adView, myColor);  

			
			// Builds one tab per selected category and loads the restored tab, or tab "0".
			initialiseTabHost(savedInstanceState);
			// A saved tab that no longer exists keeps the fallback to tab "0" made above.
			if (savedInstanceState != null && mapTabInfo.containsKey(savedInstanceState.getString(CURRENT_TAB))) {
				// The tab is selected by the tag saved under "tab", and sCurrentTab is restored
				// under CURRENT_TAB.
				mTabHost.setCurrentTabByTag(savedInstanceState.getString("tab")); //set the tab as per the saved state
				sCurrentTab =savedInstanceState.getString(CURRENT_TAB);
			}
		}
	}


	//Keeps the selected categories and their logos
	private void resetTheVariables(String sCatsSelected){
		
		// Tabs follow the order of GlobalConstants.sCategories, not the database order. A category
		// is kept when its trimmed name occurs anywhere in the space-joined selection string,
		// because the test is contains and not exact equality.
		ArrayList<String> Cats = new ArrayList<String>();
		ArrayList<Integer> Logos = new ArrayList<Integer>();
		
		for (int i = 0; i<GlobalConstants.sCategories.length ; i++){
			
			if ( sCatsSelected.contains(GlobalConstants.sCategories[i].trim()) ){
				
				Cats.add(GlobalConstants.sCategories[i]);
				Logos.add(GlobalConstants.iImagesGroup[i]);
				
			}
			
		}
		
		// Both arrays are sized to the number of matches, so an index is valid for the name, the
		// logo and the tab tag alike.
		theRssChannels = new String[Logos.size()];
		theTabLogos = new int[Logos.size()];		
		
		for (int i = 0; i<Logos.size() ; i++){
			theTabLogos[i] = Logos.get(i);
			theRssChannels[i] = Cats.get(i);
		}
		
	}
	
	@Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves both the tab host's current tag and sCurrentTab, which onCreate reads back under
        // two different keys.
        outState.putString("tab", mTabHost.getCurrentTabTag()); //save the tab selected
        outState.putString(CURRENT_TAB, sCurrentTab);        
        super.onSaveInstanceState(outState);
    }

	/**
	 * Initialise the TabHost
	 */
	private void initialiseTabHost(Bundle args) {
		// setup() is required because the TabHost is found by id rather than supplied by a
		// TabActivity. Tabs cannot be added before it runs.
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup();
		
		// A single database connection is opened for the whole loop and closed at the end.
		TabInfoMultiple tabInfoMultiple = null;
		
		DBAdapter db = DBAdapter.getInstance(getBaseContext());
		
		db.open();
		Cursor c = null;
		// Reused for every category. It is cleared at the start of each pass so that one
		// category's feeds do not carry into the next.
		ArrayList<String> addedSites = new ArrayList<String>();
		
		//Create the Tabs
		for (int i=0;i<theRssChannels.length;i++){

			//Create the tabs horizontally
			View tabIndicator = LayoutInflater.from(this).inflate(R.layout.tab_indicator, mTabHost.getTabWidget(), false);
			TextView title = (TextView) tabIndicator.findViewById(R.id.title);
			title.setText(theRssChannels[i]);
			ImageView icon = (ImageView) tabIndicator.findViewById(R.id.icon);
			icon.setImageResource(theTabLogos[i]);
			// The tab tag is the index as a string, the same key used in mapTabInfo and by
			// onTabChanged.
			ListReaderTabMultiple.addTab(this, mTabHost, mTabHost.newTabSpec(String.valueOf(i)).setIndicator(tabIndicator), null);
			
			ArrayList<NewsPerCategoryItem> newsPerCategory = null;
			
			// Returns this category's site rows. Each row carries an isFeedSelected flag and a
			// feedName.
			c = db.getMupltipleCategoriesSitesFromCategory(theRssChannels[i]);

			if (!addedSites.isEmpty()){
				addedSites.clear();
			}
			
			// When the category has site rows, only the feeds flagged as selected are passed to
			// getAllFeeds as a filter. With no rows, the overload without a filter is used.
			if (c.getCount() != 0){
						
				//Get the feed webUrls
				for (int k = 0; k < c.getCount(); k++){
					c.moveToPosition(k);
					if ( c.getInt(c.getColumnIndex("isFeedSelected")) == 1 ){
						addedSites.add(c.getString(c.getColumnIndex("feedName")));
					}
				}

				newsPerCategory = GlobalMethods.getAllFeeds(theRssChannels[i], getBaseContext(), addedSites);
			}else{			
				newsPerCategory = GlobalMethods.getAllFeeds(theRssChannels[i], getBaseContext());
			}
			// Each pass's cursor is closed here. The closing step after the loop repeats this
			// inside try blocks.
			c.close();
           
            // Each TabInfoMultiple starts with the feed list only; its data items are filled later
            // by LoadFeed.
            tabInfoMultiple = new TabInfoMultiple(String.valueOf(i), newsPerCategory);
	        mapTabInfo.put(String.valueOf(i), tabInfoMultiple);
		
		}
		
		///*** Set the Current Tab ***///
		if ( args != null ){
			// A restored index that is at or beyond the current tab count loads tab "0". This
			// happens when fewer categories are selected than before. For example, a saved index
			// of "3" with only three tabs gives 3 >= 3, so tab "0" is loaded.
			if (Integer.parseInt(args.getString(CURRENT_TAB)) >= theRssChannels.length){
				onTabChanged("0");
			}else{
				onTabChanged(args.getString(CURRENT_TAB));
				// The listener is registered only after this call, so setCurrentTab here does not
				// start a second onTabChanged load.
				mTabHost.setCurrentTab(Integer.parseInt(args.getString(CURRENT_TAB)));
			}
		} else{
			onTabChanged("0");
		}
		
		mTabHost.setOnTabChangedListener(this);
		
		// Closing is wrapped in try blocks; the last cursor was already closed inside the loop.
		if (db != null)
			try{db.close();}catch(Exception e){}
		
		if (c != null)
			try{c.close();}catch(Exception e){}
		
		if (! addedSites.isEmpty()){
			addedSites.clear();
		}
		
	}

	/**
	 * Each tab's content is an empty placeholder from TabFactory. The news rows live in the single
	 * ListView, which is shared across tabs.
	 */
	private static void addTab(ListReaderTabMultiple activity, TabHost tabHost, TabHost.TabSpec tabSpec, TabInfo tabInfo) {
		// Attach a Tab view factory to the spec
		tabSpec.setContent(activity.new TabFactory(activity));
		tabHost.addTab(tabSpec);		
	}
	
	
	
	@Override
	public void onTabChanged(String tabIndex) {
		// Marks the load as inactive before cancelling, so that results of the previous tab's
		// tasks are ignored.
		ThreadRunning = false;
		iInitThreads  = 0;
		
		// Must run before the new task arrays are created, because it walks the old arrays.
		cancelRunningTasks();
		
		// Empties the shared list and notifies the adapter, so the old tab's rows disappear before
		// new ones arrive.
		if (!rssItems.isEmpty())
			clearAdapters();
			
		
		// Looks up the tab by the tag that the TabHost passes in, which is the string index set in
		// initialiseTabHost.
		TabInfoMultiple tabInfoMultiple = mapTabInfo.get(tabIndex);
		
		// When offline, only an alert is shown. The list stays empty and sCurrentTab keeps its
		// previous value.
		if (GlobalMethods.isOnline(this)){
			//Fill the adapter with data or download them from inet
	        if (tabInfoMultiple.getDataItems().isEmpty()){

	        	//show postList Progressbar
	        	pb.setVisibility(View.VISIBLE);	        	

	        	// A copy of the tab's feed list is taken, so the loop below works on a fixed
	        	// snapshot.
	        	ArrayList<NewsPerCategoryItem> tempItems = new ArrayList<NewsPerCategoryItem>();
	        	tempItems.addAll(tabInfoMultiple.getItems());
	        	
	        	// Both counters start at the number of feeds. For example, with 5 feeds the label
	        	// starts at 5 of 5, and each finished task lowers the first number by one.
	        	iNumbersOfThread = iInitThreads = tempItems.size();
	        	ThreadRunning = true;	        	
	        	textViewMultiple.setText("\u0391\u03c0\u03bf\u03bc\u03ad\u03bd\u03bf\u03c5\u03bd " + iNumbersOfThread + " \u03b1\u03c0\u03cc " + iInitThreads);
	        	
	        	// Fresh arrays are made for each load. The old ones were already marked complete
	        	// by cancelRunningTasks.
	        	tasksArray = new LoadFeed[tempItems.size()];
	        	tasksArrayCompleted = new boolean[tempItems.size()];
	        	
	        	//Get from the internet, the Data to list view
	        	for (int i=0;i<tempItems.size();i++){
					// Each task gets the tab index (used to look up the category name), the tab
					// info (to store its items), the feed name (which selects the parser setup)
					// and its slot in the arrays.
					tasksArray[i] = new LoadFeed(Integer.parseInt(tabIndex), tabInfoMultiple, tempItems.get(i).getName(), i);
					tasksArrayCompleted[i] = false;					
					
	        		// Starts the task with the feed's RSS URL. With plain execute(), newer
	        		// platform versions run these tasks one after another on a single background
	        		// thread.
	        		tasksArray[i].execute(tempItems.get(i).getRss());
	        	}        	
	        
		 	} else{
		        // Cached branch: the stored items are shown at once and the list scrolls back to
		        // the top.
		        rssItems.addAll(tabInfoMultiple.getDataItems());
		        updateAdapters();
		        listView.setSelectionAfterHeaderView();
		        
		        textViewMultiple.setText("\u0391\u03c0\u03bf\u03bc\u03ad\u03bd\u03bf\u03c5\u03bd 0");
		        // Every slot of the previous arrays is marked complete, so a later
		        // cancelRunningTasks does not cancel or clear anything for this tab.
		        for (int i=0;i<tasksArrayCompleted.length;i++){
		        	tasksArrayCompleted[i] = true;
		        }
		        iNumbersOfThread = 0;
		        pb.setVisibility(View.INVISIBLE);
		 	}
			
			sCurrentTab = tabIndex;
	        
		}else{
			GlobalMethods.showTheCrouton(this, getString(R.string.NoInternet), Style.ALERT); 	
		}
		
	}
	//Create the menu
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.list_reader_multiple, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns true for the items handled here; other items go to the superclass.
		boolean bHandled = true;
		DialogFragment myFragmentInfo;

		switch (item.getItemId()) {
		
			case android.R.id.home: //Go to home Screen
				finish();
				break;
			case R.id.confCategories:
				// Error messages from feed tasks are turned off while the selection screen is
				// open, and onActivityResult turns them back on.
				Intent selectCategoriesIntent = new Intent("com.mivivio.nigerianews.SelectImageCategories");
				selectCategoriesIntent.putExtra("sActivityWaitingResult", true);
				bShowTheExceptions = false;
				startActivityForResult(selectCategoriesIntent, SelectImageCategories.ACTIVITY_SELECT_IMAGE_CATEGORY);
				break;
			case R.id.refreshRss:
	        	//Clean the previous data
	        	TabInfoMultiple tabInfoMultiple = mapTabInfo.get(sCurrentTab);
	        	if (!tabInfoMultiple.getDataItems().isEmpty()){
	        		tabInfoMultiple.clearDataItems();
	        	}
	        	onTabChanged(sCurrentTab);
				break;		
			case R.id.infoMenu:
				// Shows an info dialog built from string resources, under a fixed fragment tag.
				myFragmentInfo = InfoMenuDialog.newInstance(getString(R.string.ListReaderDetails_Title), getString(R.string.ListTabMultipleReaderDetails_Info), getString(R.string.ListReaderDetails_Header));
				myFragmentInfo.show(getSupportFragmentManager(), "DIALOG_TAG_Info" +"_list_reader");
				break;
			default:
				bHandled = super.onOptionsItemSelected(item);
				break;
		}
		
		return bHandled;
	}
	
	private boolean bShowTheExceptions = true;
	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		//Check if someone is calling us
		if (requestCode==SelectImageCategories.ACTIVITY_SELECT_IMAGE_CATEGORY){
			// The result is taken from the "sCategoriesHaveChanges" extra. Only an OK result that
			// reports changes rebuilds the screen.
			bShowTheExceptions = true;
			//Get the result
	        boolean bChanges = data.getBooleanExtra("sCategoriesHaveChanges", false);
	        if (resultCode == RESULT_OK && bChanges){	      
	        	// recreate() rebuilds the activity, so onCreate runs again with the new
	        	// categories. Before Honeycomb, the activity finishes and starts an intent
	        	// instead, with animations turned off.
	        	if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
	        		recreate();
                }else{
			        Intent i = new Intent("com.mivivio.rss_reader.ListReaderTabMultiple");
			        overridePendingTransition(0, 0);
			        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			        finish();
			        overridePendingTransition(0, 0);
			        startActivity(i);
                }
	        }
	    }
	}
	

	//When user long presses an item, open a browser
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {	        	
		
		// The position indexes rssItems, the same list the adapter displays.
		GlobalMethods.openBrowser(rssItems.get(position).getLink(), this);
		return true;
	}


	
	@Override
	public void onRestart(){
    	super.onRestart();
    }
		
	@Override
	public void onDestroy(){
		super.onDestroy();
		
		// ThreadRunning is cleared before cancelling, so no late result can touch views that are
		// being destroyed.
		ThreadRunning = false;		
		cancelRunningTasks();
		
		// Walks tags "0" to size minus one, matching the tag scheme from initialiseTabHost, and
		// clears both lists of each tab.
		for (int i = 0; i < mapTabInfo.size(); i++){
			TabInfoMultiple tabInfo = mapTabInfo.get(String.valueOf(i));
			if(tabInfo != null){
				tabInfo.clearDataItems();
				tabInfo.clearItems();
			}
		}
		
    	//Clean up the ad
		if(adView != null)
			adView.destroy();
    }
	
	@Override
	public void onPause(){
		// Pauses the ad view together with the activity.
		if(adView != null)
			adView.pause();
		
    	super.onPause();
    }
	
	@Override
	public void onResume(){
		super.onResume();
		
		// Resumes the ad view after the activity resumes.
		if(adView != null)
			adView.resume();
    } 
	 
	/**
	 * Cancel the running tasks 
	 * */
	private void cancelRunningTasks(){
		
		// tasksArrayCompleted is null until the first download, so there is nothing to cancel
		// before then.
		if(tasksArrayCompleted != null){
			for (int i=0;i<tasksArrayCompleted.length;i++){
				if (tasksArrayCompleted[i] == false){
					// cancel(true) may interrupt the worker thread. A cancelled task gets
					// onCancelled instead of onPostExecute, so it never adds items or changes the
					// counters.
					tasksArray[i].cancel(true);
					// The tab's items are then partial: emptied, so it loads all again when shown.
					tasksArray[i]._tabInfoMultiple.clearDataItems();
					tasksArrayCompleted[i] = true;
				}
			}
		}
				
	}
	

	@Override
	public void finish(){
		// The exit animation is set right after super.finish(). The image cache is cleared on
		// every path that ends in finish(), including the home button and a category change.
		super.finish();
		//apply custom animation on finish
		overridePendingTransition(0, R.anim.anim_slide_out_right);		
		
		//Clean up the cache
		if (memoryCache != null)
			memoryCache.clear();
	
		
	}

	
	/**
	 * When user presses short the item, start a full screen horizontal scroll activity
	 * */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Opens the full-screen view on the whole rssItems list, starting at the tapped position.
		GlobalMethods.startFlipBoardMethod(rssItems, getBaseContext(), "MULTIPLE CATEGORIES", position, true);
	}
	
	/**
	 * Downloads and parses one feed in the background and returns its items. The result goes to
	 * onPostExecute on the UI thread.
	 */
	private class LoadFeed extends AsyncTask<String, String, ArrayList<PostData>> {
		
		 TabInfoMultiple _tabInfoMultiple;
		 /**
		  * Starts as an empty list, so a feed whose name matches no branch returns an empty result
		  * instead of null.
		  */
		 private ArrayList<PostData> mFeedItems = new ArrayList<PostData>();
		 int _tabIndex;
		 int _taskIndex;
		 String sTitle;
				 
		 public LoadFeed(int tabIndex, TabInfoMultiple tabInfo, String sTitle, int taskIndex) {
			 _tabIndex = tabIndex;
			 _tabInfoMultiple = tabInfo;
			 this.sTitle = sTitle;
			 _taskIndex = taskIndex;
		 }

		@Override
		protected ArrayList<PostData> doInBackground(String... urls) {				
				 DefaultHandler myRSSHandler = null;
				 HttpURLConnection connection = null;
				 				 
				try {
					
					URL feedUrl = new URL(urls[0]);
					
					connection = (HttpURLConnection) feedUrl.openConnection();
					// The read and connect timeouts come from GlobalConstants, so a silent server
					// ends the task with an IOException instead of hanging.
					connection.setRequestMethod("GET");
					connection.setRequestProperty("Accept", "application/xml");
					connection.setReadTimeout(GlobalConstants.iREAD_TIMEOUT);
					connection.setConnectTimeout(GlobalConstants.iCONNECTION_TIMEOUT);					
	
					SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();	        
					mySAXParserFactory.setNamespaceAware(true);
					SAXParser mySAXParser;
					
					mySAXParser = mySAXParserFactory.newSAXParser();
					XMLReader myXMLReader = mySAXParser.getXMLReader();
					
					//Do not resolve external entities of remote feeds, where the parser allows it
					try {
						myXMLReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
						myXMLReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					} catch (SAXException e) {}
					
					// Every branch builds the same handler class with the feed's name, the tab's
					// category name and a logo resource. The branches differ in the logo and in
					// how the stream is decoded. A raw InputSource lets the parser detect the
					// encoding itself, while a Reader fixes the encoding before parsing.
					if (sTitle.equals(getResources().getString(R.string.sVanGuard))){		
						myRSSHandler = new RSSHandleriExelixeisGr(ListReaderTabMultiple.this, 
								0, 
								getResources().getString(R.string.sVanGuard),
								theRssChannels[_tabIndex],
								true, 
								R.drawable.vanguardlogo);
						
						myXMLReader.setContentHandler(myRSSHandler);
						
						InputSource myInputSource = new InputSource(connection.getInputStream());
						myXMLReader.parse(myInputSource);
						mFeedItems = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();
					
					}else if (sTitle.equals(getResources().getString(R.string.sTheNation))){ 
						myRSSHandler = new RSSHandleriExelixeisGr(ListReaderTabMultiple.this,
								0, getResources().getString(R.string.sTheNation),
								theRssChannels[_tabIndex],
								true, R.drawable.thenation_logo);
						myXMLReader.setContentHandler(myRSSHandler);
						
						//Parse the file
						InputSource myInputSource = new InputSource(connection.getInputStream());
						myXMLReader.parse(myInputSource);
						mFeedItems = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();

					}else if (sTitle.equals(getResources().getString(R.string.sRoyalTimes))){
						myRSSHandler = new RSSHandleriExelixeisGr(ListReaderTabMultiple.this, 
								0, 
								getResources().getString(R.string.sRoyalTimes),
								theRssChannels[_tabIndex],
								true, 
								R.drawable.royaltimes_logo);
						myXMLReader.setContentHandler(myRSSHandler);
						
						InputSource myInputSource = new InputSource(connection.getInputStream());
						myXMLReader.parse(myInputSource);
						mFeedItems = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();
						
					}else if (sTitle.equals(getResources().getString(R.string.sThisDay))){
						myRSSHandler = new RSSHandleriExelixeisGr(ListReaderTabMultiple.this, 
								0, 
								getResources().getString(R.string.sThisDay),
								theRssChannels[_tabIndex],
								true, 
								R.drawable.thisday_logo);
						
						myXMLReader.setContentHandler(myRSSHandler);
						
						InputSource myInputSource = new InputSource(connection.getInputStream());
						myXMLReader.parse(myInputSource);
						mFeedItems = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();
						
					}else if (sTitle.equals(getResources().getString(R.string.sTheSun))){
						myRSSHandler = new RSSHandleriExelixeisGr(ListReaderTabMultiple.this, 
								0, 
								getResources().getString(R.string.sTheSun),
								theRssChannels[_tabIndex],
								true, 
								R.drawable.thesun_logo);
						
						myXMLReader.setContentHandler(myRSSHandler);											
						// This named charset overrides any encoding the XML declaration states.
						Reader r = new InputStreamReader(connection.getInputStream(), "windows-1253");
						InputSource myInputSource = new InputSource(r);
						myXMLReader.parse(myInputSource);
						mFeedItems = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();
						
					}else if (sTitle.equals(getResources().getString(R.string.sLeadership))){
						myRSSHandler = new RSSHandleriExelixeisGr(ListReaderTabMultiple.this, 
								0, 
								getResources().getString(R.string.sLeadership),
								theRssChannels[_tabIndex],
								true, 
								R.drawable.leadership_logo);
						myXMLReader.setContentHandler(myRSSHandler);
						
						InputSource myInputSource = new InputSource(connection.getInputStream());
						myXMLReader.parse(myInputSource);
						mFeedItems = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();
						
					}else if (sTitle.equals(getResources().getString(R.string.sDialyTimes))){
						myRSSHandler = new RSSHandleriExelixeisGr(ListReaderTabMultiple.this, 
								0, 
								getResources().getString(R.string.sDialyTimes),
								theRssChannels[_tabIndex],
								true, 
								R.drawable.dt_logo);
						myXMLReader.setContentHandler(myRSSHandler);
						
						InputSource myInputSource = new InputSource(connection.getInputStream());
						myXMLReader.parse(myInputSource);
						mFeedItems = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();
					
					}else if (sTitle.equals(getResources().getString(R.string.sNationalMirron))){
						myRSSHandler = new RSSHandleriExelixeisGr(ListReaderTabMultiple.this, 
								0, 
								getResources().getString(R.string.sNationalMirron),
								theRssChannels[_tabIndex],
								true, 
								R.drawable.nationalmirror_logo);
						
						myXMLReader.setContentHandler(myRSSHandler);						
						// An InputStreamReader without a charset uses the platform default, which
						// on Android is UTF-8.
						Reader r = new InputStreamReader(connection.getInputStream());
						InputSource myInputSource = new InputSource(r);

						myXMLReader.parse(myInputSource);
						mFeedItems = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();
						
					}else if (sTitle.equals(getResources().getString(R.string.sDailyPost))){
						myRSSHandler = new RSSHandleriExelixeisGr(ListReaderTabMultiple.this, 
								0, 
								getResources().getString(R.string.sDailyPost),
								theRssChannels[_tabIndex],
								true, 
								R.drawable.dailypost_logo);
						
						myXMLReader.setContentHandler(myRSSHandler);			
						
						Reader r = new InputStreamReader(connection.getInputStream());
						InputSource myInputSource = new InputSource(r);
						myXMLReader.parse(myInputSource);
						mFeedItems = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();
						
					}else if (sTitle.equals(getResources().getString(R.string.sNigeriaNewsSite))){
						myRSSHandler = new RSSHandleriExelixeisGr(ListReaderTabMultiple.this, 
								0, 
								getResources().getString(R.string.sNigeriaNewsSite),
								theRssChannels[_tabIndex],
								true, 
								R.drawable.nigeria_news_logo);
						
						myXMLReader.setContentHandler(myRSSHandler);			
						
						Reader r = new InputStreamReader(connection.getInputStream());
						InputSource myInputSource = new InputSource(r);
						myXMLReader.parse(myInputSource);
						mFeedItems = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();
					
					
					}else if (sTitle.equals(getResources().getString(R.string.sStreetJournal))){						
						myRSSHandler = new RSSHandleriExelixeisGr(ListReaderTabMultiple.this, 
								0, 
								getResources().getString(R.string.sStreetJournal),
								theRssChannels[_tabIndex],
								true, 
								R.drawable.street_journal_logo);
						
						myXMLReader.setContentHandler(myRSSHandler);			
						
						Reader r = new InputStreamReader(connection.getInputStream());
						InputSource myInputSource = new InputSource(r);
						myXMLReader.parse(myInputSource);
						mFeedItems = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();
						
					}else if (sTitle.equals(getResources().getString(R.string.sPeoplesDaily))){						
						myRSSHandler = new RSSHandleriExelixeisGr(ListReaderTabMultiple.this, 
								0, 
								getResources().getString(R.string.sPeoplesDaily),
								theRssChannels[_tabIndex],
								true, 
								R.drawable.peoplesdaily_logo);
						
						myXMLReader.setContentHandler(myRSSHandler);											
						
						InputSource myInputSource = new InputSource(connection.getInputStream());
						myXMLReader.parse(myInputSource);
						mFeedItems = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();
						
					}else if (sTitle.equals(getResources().getString(R.string.sDailyIndependent))){						
						myRSSHandler = new RSSHandleriExelixeisGr(ListReaderTabMultiple.this, 
								0, 
								getResources().getString(R.string.sDailyIndependent),
								theRssChannels[_tabIndex],
								true, 
								R.drawable.indilogo);
						
						myXMLReader.setContentHandler(myRSSHandler);											
						
						InputSource myInputSource = new InputSource(connection.getInputStream());
						myXMLReader.parse(myInputSource);
						mFeedItems = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();
						
					}else if (sTitle.equals(getResources().getString(R.string.sBlueprint))){						
						myRSSHandler = new RSSHandleriExelixeisGr(ListReaderTabMultiple.this, 
								0, 
								getResources().getString(R.string.sBlueprint),
								theRssChannels[_tabIndex],
								true, 
								R.drawable.blueprint_logo);
						
						myXMLReader.setContentHandler(myRSSHandler);											
						
						InputSource myInputSource = new InputSource(connection.getInputStream());
						myXMLReader.parse(myInputSource);
						mFeedItems = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();	
						
					}else if (sTitle.equals(getResources().getString(R.string.sPNNews))){						
						myRSSHandler = new RSSHandleriExelixeisGr(ListReaderTabMultiple.this, 
								0, 
								getResources().getString(R.string.sPNNews),
								theRssChannels[_tabIndex],
								true, 
								R.drawable.pmnewslogo);
						
						myXMLReader.setContentHandler(myRSSHandler);											
						
						InputSource myInputSource = new InputSource(connection.getInputStream());
						myXMLReader.parse(myInputSource);
						mFeedItems = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();
						
					}else if (sTitle.equals(getResources().getString(R.string.sBusinessDay))){						
						myRSSHandler = new RSSHandleriExelixeisGr(ListReaderTabMultiple.this, 
								0, 
								getResources().getString(R.string.sBusinessDay),
								theRssChannels[_tabIndex],
								true, 
								R.drawable.bd_logo);
						
						myXMLReader.setContentHandler(myRSSHandler);											
						
						InputSource myInputSource = new InputSource(connection.getInputStream());
						myXMLReader.parse(myInputSource);
						mFeedItems = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();	
						
					}else if (sTitle.equals(getResources().getString(R.string.sHallmark))){						
						myRSSHandler = new RSSHandleriExelixeisGr(ListReaderTabMultiple.this, 
								0, 
								getResources().getString(R.string.sHallmark),
								theRssChannels[_tabIndex],
								true, 
								R.drawable.hallnews_logo);
						
						myXMLReader.setContentHandler(myRSSHandler);											
						
						InputSource myInputSource = new InputSource(connection.getInputStream());
						myXMLReader.parse(myInputSource);
						mFeedItems = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();	
						
					}else if (sTitle.equals(getResources().getString(R.string.sTheSpark))){						
						myRSSHandler = new RSSHandleriExelixeisGr(ListReaderTabMultiple.this, 
								0, 
								getResources().getString(R.string.sTheSpark),
								theRssChannels[_tabIndex],
								true, 
								R.drawable.spark_logo);
						
						myXMLReader.setContentHandler(myRSSHandler);											
						
						InputSource myInputSource = new InputSource(connection.getInputStream());
						myXMLReader.parse(myInputSource);
						mFeedItems = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();	
						
					}else if (sTitle.equals(getResources().getString(R.string.sBellaNaija))){						
						myRSSHandler = new RSSHandleriExelixeisGr(ListReaderTabMultiple.this, 
								0, 
								getResources().getString(R.string.sBellaNaija),
								theRssChannels[_tabIndex],
								true, 
								R.drawable.bellanaija_logo);
						
						myXMLReader.setContentHandler(myRSSHandler);											
						
						InputSource myInputSource = new InputSource(connection.getInputStream());
						myXMLReader.parse(myInputSource);
						mFeedItems = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();	
						
					} else if (sTitle.equals(getResources().getString(R.string.sNigeriaTribune))){						
						myRSSHandler = new RSSHandleriExelixeisGr(ListReaderTabMultiple.this, 
								0, 
								getResources().getString(R.string.sNigeriaTribune),
								theRssChannels[_tabIndex],
								true, 
								R.drawable.tribune_logo);
						
						myXMLReader.setContentHandler(myRSSHandler);											
						
						InputSource myInputSource = new InputSource(connection.getInputStream());
						myXMLReader.parse(myInputSource);
						mFeedItems = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();							
						
					}else if (sTitle.equals(getResources().getString(R.string.sSaharaReporters))){						
						myRSSHandler = new RSSHandleriExelixeisGr(ListReaderTabMultiple.this, 
								0, 
								getResources().getString(R.string.sSaharaReporters),
								theRssChannels[_tabIndex],
								true, 
								R.drawable.sahara_logo);
						
						myXMLReader.setContentHandler(myRSSHandler);											
						
						InputSource myInputSource = new InputSource(connection.getInputStream());
						myXMLReader.parse(myInputSource);
						mFeedItems = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();		
						
					}else if (sTitle.equals(getResources().getString(R.string.sDailyTrust))){						
						myRSSHandler = new RSSHandleriExelixeisGr(ListReaderTabMultiple.this, 
								0, 
								getResources().getString(R.string.sDailyTrust),
								theRssChannels[_tabIndex],
								true, 
								R.drawable.dailytrust_logo);
						
						myXMLReader.setContentHandler(myRSSHandler);											
						
						InputSource myInputSource = new InputSource(connection.getInputStream());
						myXMLReader.parse(myInputSource);
						mFeedItems = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();		
						
					}else if (sTitle.equals(getResources().getString(R.string.sGoogleNews))){						
						myRSSHandler = new RSSHandleriExelixeisGr(ListReaderTabMultiple.this, 
								0, 
								getResources().getString(R.string.sGoogleNews),
								theRssChannels[_tabIndex],
								true, 
								R.drawable.google_logo);
						
						myXMLReader.setContentHandler(myRSSHandler);
						// The stream is decoded as ISO-8859-1 whatever the feed declares.
						Reader r = new InputStreamReader(connection.getInputStream(), "ISO-8859-1"); 
						InputSource myInputSource = new InputSource(r);
						myXMLReader.parse(myInputSource);
						mFeedItems = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();	
						
					}else if (sTitle.equals(getResources().getString(R.string.sNigeriaBulletin))){						
						myRSSHandler = new RSSHandleriExelixeisGr(ListReaderTabMultiple.this, 
								0, 
								getResources().getString(R.string.sNigeriaBulletin),
								theRssChannels[_tabIndex],
								true, 
								R.drawable.nigeria_bulletin_logo);
						
						myXMLReader.setContentHandler(myRSSHandler);
						Reader r = new InputStreamReader(connection.getInputStream(), "ISO-8859-1"); 
						InputSource myInputSource = new InputSource(r);
						myXMLReader.parse(myInputSource);
						mFeedItems = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();	
						
					}else if (sTitle.equals(getResources().getString(R.string.sTechLoy))){						
						myRSSHandler = new RSSHandleriExelixeisGr(ListReaderTabMultiple.this, 
								0, 
								getResources().getString(R.string.sTechLoy),
								theRssChannels[_tabIndex],
								true, 
								R.drawable.techloy_logo);
						
						myXMLReader.setContentHandler(myRSSHandler);
						Reader r = new InputStreamReader(connection.getInputStream(), "ISO-8859-1"); 
						InputSource myInputSource = new InputSource(r);
						myXMLReader.parse(myInputSource);
						mFeedItems = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();	
						
					}else if (sTitle.equals(getResources().getString(R.string.sNigerianVoice))){						
						myRSSHandler = new RSSHandleriExelixeisGr(ListReaderTabMultiple.this, 
								0, 
								getResources().getString(R.string.sNigerianVoice),
								theRssChannels[_tabIndex],
								true, 
								R.drawable.nigeriavoice_logo);
						
						myXMLReader.setContentHandler(myRSSHandler);
						Reader r = new InputStreamReader(connection.getInputStream());
						InputSource myInputSource = new InputSource(r);
						myXMLReader.parse(myInputSource);
						mFeedItems = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();	
						
					}else if (sTitle.equals(getResources().getString(R.string.sGoal))){						
						myRSSHandler = new RSSHandleriExelixeisGr(ListReaderTabMultiple.this, 
								0, 
								getResources().getString(R.string.sGoal),
								theRssChannels[_tabIndex],
								true, 
								R.drawable.goal_logo);
						
						myXMLReader.setContentHandler(myRSSHandler);
						Reader r = new InputStreamReader(connection.getInputStream()); 
						InputSource myInputSource = new InputSource(r);
						myXMLReader.parse(myInputSource);
						mFeedItems = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();	
						
					}else if (sTitle.equals(getResources().getString(R.string.sMasterWeb))){						
						myRSSHandler = new RSSHandleriExelixeisGr(ListReaderTabMultiple.this, 
								0, 
								getResources().getString(R.string.sMasterWeb),
								theRssChannels[_tabIndex],
								true, 
								R.drawable.masterweb_logo);
						
						myXMLReader.setContentHandler(myRSSHandler);
						Reader r = new InputStreamReader(connection.getInputStream(), "ISO-8859-1"); 
						InputSource myInputSource = new InputSource(r);
						myXMLReader.parse(myInputSource);
						mFeedItems = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();	
						
					}else if (sTitle.equals(getResources().getString(R.string.sNigeriaOrient))){						
						myRSSHandler = new RSSHandleriExelixeisGr(ListReaderTabMultiple.this, 
								0, 
								getResources().getString(R.string.sNigeriaOrient),
								theRssChannels[_tabIndex],
								true, 
								R.drawable.nigeriaorient_logo);
						
						myXMLReader.setContentHandler(myRSSHandler);
						Reader r = new InputStreamReader(connection.getInputStream()); 
						InputSource myInputSource = new InputSource(r);
						myXMLReader.parse(myInputSource);
						mFeedItems = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();	
						
					}else if (sTitle.equals(getResources().getString(R.string.sInformationNigeria))){						
						myRSSHandler = new RSSHandleriExelixeisGr(ListReaderTabMultiple.this, 
								0, 
								getResources().getString(R.string.sInformationNigeria),
								theRssChannels[_tabIndex],
								true, 
								R.drawable.informationnigeria_logo);
						
						myXMLReader.setContentHandler(myRSSHandler);
						Reader r = new InputStreamReader(connection.getInputStream()); 
						InputSource myInputSource = new InputSource(r);
						myXMLReader.parse(myInputSource);
						mFeedItems = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();	
						
					}else if (sTitle.equals(getResources().getString(R.string.sOsunDefender))){						
						myRSSHandler = new RSSHandleriExelixeisGr(ListReaderTabMultiple.this, 
								0, 
								getResources().getString(R.string.sOsunDefender),
								theRssChannels[_tabIndex],
								true, 
								R.drawable.osun_defender_logo);
						
						myXMLReader.setContentHandler(myRSSHandler);
						Reader r = new InputStreamReader(connection.getInputStream()); 
						InputSource myInputSource = new InputSource(r);
						myXMLReader.parse(myInputSource);
						mFeedItems = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();	
						
					}else if (sTitle.equals(getResources().getString(R.string.sDesertHerald))){						
						myRSSHandler = new RSSHandleriExelixeisGr(ListReaderTabMultiple.this, 
								0, 
								getResources().getString(R.string.sDesertHerald),
								theRssChannels[_tabIndex],
								true, 
								R.drawable.desertherald_logo);
						
						myXMLReader.setContentHandler(myRSSHandler);
						Reader r = new InputStreamReader(connection.getInputStream()); 
						InputSource myInputSource = new InputSource(r);
						myXMLReader.parse(myInputSource);
						mFeedItems = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();	
						
					}else if (sTitle.equals(getResources().getString(R.string.sTheTide))){						
						myRSSHandler = new RSSHandleriExelixeisGr(ListReaderTabMultiple.this, 
								0, 
								getResources().getString(R.string.sTheTide),
								theRssChannels[_tabIndex],
								true, 
								R.drawable.thetide_logo);
						
						myXMLReader.setContentHandler(myRSSHandler);
						Reader r = new InputStreamReader(connection.getInputStream()); 
						InputSource myInputSource = new InputSource(r);
						myXMLReader.parse(myInputSource);
						mFeedItems = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();	
						
					}					
					
					// Reached only when parsing finished without an exception.
					return mFeedItems;
					
				}catch (MalformedURLException e){
					// The error is shown only while a load is active and the category screen is
					// not open. The message names the failing feed.
					if(ThreadRunning && bShowTheExceptions){
						handler.post(new GuiHandlers(ListReaderTabMultiple.this, e.getMessage() + " : " + sTitle));
					}
					e.printStackTrace();
					
				}catch (ParserConfigurationException e) {
					if(ThreadRunning && bShowTheExceptions){
						handler.post(new GuiHandlers(ListReaderTabMultiple.this, e.getMessage() + " : " + sTitle));
					}
					e.printStackTrace();
					
				}catch (SAXException e) {
					if(ThreadRunning && bShowTheExceptions){
						handler.post(new GuiHandlers(ListReaderTabMultiple.this, e.getMessage() + " : " + sTitle));
					}
					e.printStackTrace();
					
				}catch (IOException e) {
					if(ThreadRunning && bShowTheExceptions){
						handler.post(new GuiHandlers(ListReaderTabMultiple.this, e.getMessage() + " : " + sTitle));
					}
					e.printStackTrace();
					
				}catch(Exception e){
					// This catch-all posts the message without checking ThreadRunning or
					// bShowTheExceptions.
					handler.post(new GuiHandlers(ListReaderTabMultiple.this, e.getMessage() + " : " + sTitle));
					e.printStackTrace();
					
				}finally{
					// Closes the socket, and with it the stream and any reader on it.
					if (connection != null)
						connection.disconnect();
				}
				
				//On error, keep whatever items the handler parsed before failing
				if (sTitle.equals(getResources().getString(R.string.sTechLoy))  
					|| sTitle.equals(getResources().getString(R.string.sNigeriaBulletin)) 
					|| sTitle.equals(getResources().getString(R.string.sVanGuard)) 
					|| sTitle.equals(getResources().getString(R.string.sDailyTrust))
					|| sTitle.equals(getResources().getString(R.string.sNigeriaTribune)) 
					|| sTitle.equals(getResources().getString(R.string.sBellaNaija))
					|| sTitle.equals(getResources().getString(R.string.sPNNews))
					|| sTitle.equals(getResources().getString(R.string.sTheNation))
					|| sTitle.equals(getResources().getString(R.string.sOsunDefender))
					|| sTitle.equals(getResources().getString(R.string.sDesertHerald))
					|| sTitle.equals(getResources().getString(R.string.sTheTide))
					|| sTitle.equals(getResources().getString(R.string.sNigeriaOrient))
					|| sTitle.equals(getResources().getString(R.string.sTheSun))					
					|| sTitle.equals(getResources().getString(R.string.sThisDay))
					|| sTitle.equals(getResources().getString(R.string.sLeadership))
					|| sTitle.equals(getResources().getString(R.string.sDialyTimes))
					|| sTitle.equals(getResources().getString(R.string.sNationalMirron))
					|| sTitle.equals(getResources().getString(R.string.sDailyPost))
					|| sTitle.equals(getResources().getString(R.string.sStreetJournal))
					|| sTitle.equals(getResources().getString(R.string.sPeoplesDaily))
					|| sTitle.equals(getResources().getString(R.string.sNigeriaNewsSite))
					|| sTitle.equals(getResources().getString(R.string.sDailyIndependent))
					|| sTitle.equals(getResources().getString(R.string.sInformationNigeria))
					|| sTitle.equals(getResources().getString(R.string.sBlueprint))
					|| sTitle.equals(getResources().getString(R.string.sBusinessDay))
					|| sTitle.equals(getResources().getString(R.string.sHallmark))
					|| sTitle.equals(getResources().getString(R.string.sTheSpark))
					|| sTitle.equals(getResources().getString(R.string.sSaharaReporters))
					|| sTitle.equals(getResources().getString(R.string.sGoogleNews))
					|| sTitle.equals(getResources().getString(R.string.sGoal))
					|| sTitle.equals(getResources().getString(R.string.sMasterWeb))
					|| sTitle.equals(getResources().getString(R.string.sNigerianVoice)) 
					
				){
		            // If the failure happened before the handler was built, myRSSHandler is null
		            // and the call throws. The empty catch absorbs that, and the empty list is
		            // returned.
		            try{
		            	mFeedItems = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();
		            }catch (Exception e) {}
				}
						
			// Returns items on success, partial items after a parse error for the feeds listed
			// above, or an empty list otherwise.
			return mFeedItems;
				
		}

		@Override
		protected void onCancelled() {
	    }
	     
		@Override
		protected void onPostExecute(ArrayList<PostData> postData) {
			// Runs on the UI thread. Results that arrive after ThreadRunning was cleared are
			// dropped.
			if(ThreadRunning){	        	
				
				// The arrays may have been replaced by a later load of a different size. The catch
				// keeps a stale index from throwing.
				try{tasksArrayCompleted[_taskIndex] = true;}catch(ArrayIndexOutOfBoundsException e){}
	        	
	        	// For example, with 3 tasks the third completion brings the count to 0 and hides
	        	// the progress bar. Any further call is clamped back to 0.
	        	iNumbersOfThread--;
	        	
	        	if (iNumbersOfThread <= 0)
	        		pb.setVisibility(View.INVISIBLE);	        	
	        	
	        	if (iNumbersOfThread < 0)
	        		iNumbersOfThread = 0;
	        	
				//If didn't get loaded
	        	if (postData.isEmpty()){
	        		// An empty result only updates the label. Nothing is stored, so that feed
	        		// contributes no rows.
	        		textViewMultiple.setText(String.valueOf(iNumbersOfThread) + " out of " + iInitThreads);
	        			        		
	        	}else{
	        		boolean goToTop = false;
	        		// Only the first batch to reach an empty list scrolls to the top. Later
	        		// batches keep the user's scroll position.
	        		if (rssItems.isEmpty()){
	        			goToTop = true;
	        		}
	        		
	        		ThreadRunning = true; 

	        		textViewMultiple.setText(String.valueOf(iNumbersOfThread) + " out of " + iInitThreads);
	        	
	        		// Stored on the tab's info, so that onTabChanged can later show this tab from
	        		// the cache.
	        		_tabInfoMultiple.setDataItems(postData);
	        		// Rows are appended in the order tasks finish, not in the order of the feed
	        		// list.
	        		rssItems.addAll(postData);
	        		
	        		//Update the adapter
	        		updateAdapters();
	        		
	        		if (goToTop){
	        			listView.setSelectionAfterHeaderView();
	        		}
	        	}
			}	        	
		}
		
	}
	 
	private void clearAdapters(){
		// Clears the list the adapter shares and notifies it. This requires updateAdapters to have
		// created the adapter first, which onCreate guarantees.
		rssItems.clear();
		
		//Adapter Double Row	    	    
	    if (bIsDoubleRow){
	    	adapterDouble.notifyDataSetChanged();
	    }else{//Adapter one row
	    	
	    	adapter.notifyDataSetChanged();
	    }
	}
	
	/**
	 * Builds the adapter on the first call and afterwards only notifies it. If the ListView holds
	 * a different adapter, the cached one is reattached.
	 */
	private void updateAdapters(){		
		
		///******** Double Row Adapter ********///
		if (bIsDoubleRow){
	    	if (adapterDouble == null){
	    		
	    		// The double-row adapter is built on rssItems. No click listeners are set on the
	    		// list in this branch.
	    		adapterDouble = new LazyAdapterDoubleRow(this, false, rssItems, bLoadImages, memoryCache);
		        listView.setAdapter(adapterDouble);
	    		
			} else{

				// Compares the list's current adapter with the cached one, to decide between a
				// plain notify and a reattach.
				if (listView.getAdapter().equals(adapterDouble)){					
					adapterDouble.notifyDataSetChanged();
					
				} else{
					adapterDouble.notifyDataSetChanged();
			        listView.setAdapter(adapterDouble);
				}
				
			}
	    	
		} else{//******************* One Row Adapter ********************
			
	    	if (adapter == null){
				
	        	// The single-row adapter is built on rssItems, and the short and long click
	        	// listeners are set with it.
	        	adapter = new LazyAdapter1(this, rssItems, false, bLoadImages, memoryCache);
	            listView.setAdapter(adapter);
	            listView.setOnItemClickListener(this);
	            listView.setOnItemLongClickListener(this);
	    		
			} else{

				if (listView.getAdapter().equals(adapter)){
	    			
					adapter.notifyDataSetChanged();
	    			
				} else{
					adapter.notifyDataSetChanged();

					// Reattaching the adapter also sets both listeners again.
					listView.setAdapter(adapter);
					listView.setOnItemClickListener(this);
					listView.setOnItemLongClickListener(this);
					
				}
				
			}
				        
    	}
    	
	}	
	 
	/**
	 * Supplies the required content for each tab as a zero-size empty View, since the visible rows
	 * come from the shared ListView.
	 */
	class TabFactory implements TabHost.TabContentFactory {
	    private final Context mContext;

	    public TabFactory(Context context) {
	        mContext = context;
	    }


		@Override
	    public View createTabContent(String tag) {
	        // The view is created with the activity context passed to the constructor.
	        View v = new View(mContext);
	        v.setMinimumWidth(0);
	        v.setMinimumHeight(0);
	        return v;
	    }
	}

	

}
