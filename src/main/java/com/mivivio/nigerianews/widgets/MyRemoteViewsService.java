/*
 * Supplies the rows of a home-screen widget's list from the static list myWidgetItems, and refills
 * that list either from an RSS feed or, when offline, from news stored in the database. A refresh
 * runs only when onDataSetChanged is called while isExecuted is false and feed is set. Online, it
 * runs the LoadFeed task: doInBackground fetches and SAX-parses the feed, and onPostExecute on the
 * main thread replaces myWidgetItems, restores the widget's buttons and starts one thread per item
 * to cache its image. It also starts one thread that rewrites the stored copy in the database.
 * Offline, the factory refills the list from that stored copy instead. The statics for text size,
 * colour, widget id, database and the storing gate are shared by the factory, the task and its
 * threads.
 */
package com.mivivio.nigerianews.widgets;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.mivivio.nigerianews.Database.DBAdapter;
import com.mivivio.nigerianews.Datatypes.PostData;
import com.mivivio.nigerianews.FileCache;
import com.mivivio.nigerianews.Global.GlobalConstants;
import com.mivivio.nigerianews.Global.GlobalMethods;
import com.mivivio.nigerianews.R;
import com.mivivio.nigerianews.handlers.ListHandlersTab.RSSHandleriExelixeisGr;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

@SuppressLint("NewApi")
public class MyRemoteViewsService extends RemoteViewsService {
	
	/**
	 * Rows shown by the list. LoadFeed.onPostExecute or loadOfflineWidgetContent replaces them
	 * wholesale, getViewAt and the storing thread read them by position, and onDestroy empties
	 * them.
	 */
	private static ArrayList<PostData> myWidgetItems	=	new ArrayList<PostData>();
	
	/**
	 * Task started by the next online refresh; onDataSetChanged does nothing while it is null. An
	 * AsyncTask may be executed only once, so each refresh needs a new instance here.
	 */
	public static LoadFeed 	feed				=	null;
	/**
	 * True when no refresh is pending. Nothing in this file sets it to false, so onDataSetChanged
	 * acts only after some other code clears it.
	 */
	public static boolean	isExecuted			=	true;
	/**
	 * Row text size, set by the LoadFeed constructor; rows call setTextSize only when it differs
	 * from the default, so the layout's own size holds otherwise.
	 */
	public static int _iTextSize				=	GlobalConstants.iDefaultTextSizeWidget;
	/**
	 * Set by the LoadFeed constructor from its iTrans argument.
	 */
	public static int _iTrans					=	50;
	/**
	 * Text colour applied to both row texts; it stays at the int default 0 until a LoadFeed is
	 * constructed.
	 */
	public static int _iColorText;
	
	/**
	 * -1 means no widget id is known; the offline load then neither notifies the widget nor marks
	 * the refresh done.
	 */
	public static int theWidgetId				=	-1;
	/**
	 * Shared database handle. Each new factory reassigns it, the offline path and the retry paths
	 * open it on demand, and onDestroy and the end of each storing thread close it.
	 */
	public static DBAdapter db;
	/**
	 * Gate for the storing loop. onDataSetChanged clears it before joining the storing thread so
	 * that thread stops inserting early, and onPostExecute sets it again before starting a new
	 * one.
	 */
	public static boolean bCanStoreWidgetNews	=	true;

	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent) {
		// Each factory gets the application context and the requesting intent, whose extras name
		// the channel.
		return new MyRemoteViewsFactory(getApplicationContext(), intent);
	}

	/**
	 * A non-static inner class, so its constructor can reach the service's getBaseContext when
	 * fetching the database.
	 */
	class MyRemoteViewsFactory implements RemoteViewsFactory {
		  private Context context;
		  String _sName, _sRss;
		 
		  public MyRemoteViewsFactory(Context context, Intent intent) {
		    this.context		= context;
		    // Channel name and feed URL come from the intent extras; each is null if its extra is
		    // absent.
		    _sName 				= intent.getStringExtra("CHANNEL NAME");
		    _sRss  				= intent.getStringExtra("CHANNEL RSS");

			// Replaces the shared static handle, so this factory and the storing threads use the
			// instance fetched last.
			db	=	DBAdapter.getInstance(getBaseContext());
			
		  }
		 
		  @Override
		  public int getCount() {
		    // The count follows the shared list at the moment of the call, so it changes whenever
		    // a refresh replaces the list.
		    return myWidgetItems.size();
		  }
		 
		  @Override
		  public long getItemId(int position) {
		    // Ids are just positions; because hasStableIds returns false, the host does not rely
		    // on them across changes.
		    return position;
		  }
		 
		  @Override
		  public RemoteViews getLoadingView() {
		    // Returning null lets the host use its default loading view while rows are built.
		    return null;
		  }
		 
		  @Override
		  public RemoteViews getViewAt(int position) {
			    
			  // A new row from the single row layout on each call; nothing is reused between
			  // positions.
			  RemoteViews rv 				= new RemoteViews(context.getPackageName(),R.layout.widget_list_layout_row);

				try								
				{
					// A position past the end throws here and the catch turns it into a null row.
					// That can happen when the list shrinks between getCount and this call.
					rv.setTextViewText(R.id.widget_row_Title, myWidgetItems.get(position).getTitle());
					// The item's date goes into the category text view.
					rv.setTextViewText(R.id.widget_row_Category, myWidgetItems.get(position).getDate());
					
					if(_iTextSize!=GlobalConstants.iDefaultTextSizeWidget)
					{
						rv.setFloat(R.id.widget_row_Title, "setTextSize", _iTextSize);
						rv.setFloat(R.id.widget_row_Category, "setTextSize", _iTextSize);
					}				
					// The colour is set on every row, including when no LoadFeed has set
					// _iColorText yet.
					rv.setInt(R.id.widget_row_Title, "setTextColor", _iColorText);
					rv.setInt(R.id.widget_row_Category, "setTextColor", _iColorText);
					
					// Reads LoadFeed's static cache; while fileCache is still null this throws and
					// the row becomes null.
					File f 	= LoadFeed.fileCache.getFile(myWidgetItems.get(position).getImg());
					// A null bitmap falls back to the launcher icon below. The image threads
					// notify the list after writing their files, which makes the host rebuild rows
					// with the real picture.
					Bitmap b= GlobalMethods.decodeFile(f);
					
					if(b!=null)
					{
						rv.setImageViewBitmap(R.id.list_image, b);
					}
					else
					{
						rv.setImageViewResource(R.id.list_image, R.drawable.ic_launcher);
					}
						
					// The fill-in intent carries only the item link in EXTRA_TEXT. The platform
					// merges it into the list's pending-intent template when the title or image is
					// tapped.
					Intent fillInIntent = new Intent();
					fillInIntent.putExtra(Intent.EXTRA_TEXT, myWidgetItems.get(position).getLink());
					rv.setOnClickFillInIntent(R.id.widget_row_Title, fillInIntent);
					// The date text gets no fill-in intent, so only the title and image respond to
					// taps.
					rv.setOnClickFillInIntent(R.id.list_image, fillInIntent);
		        
					
				}
				catch(Exception e)
				{
					// Any failure while binding yields a null row rather than a partly bound one.
					rv	=	null;
				}
		    
		    return rv;
		  }
		 
		  @Override
		  public int getViewTypeCount() {
		    // All rows use the one row layout.
		    return 1;
		  }
		 
		  @Override
		  public boolean hasStableIds() {
		    return false;
		  }
		 
		  /**
		   * Nothing is prepared here; data arrives through onDataSetChanged.
		   */
		  @Override
		  public void onCreate() {
		  }
		 
		  /**
		   * The host calls this on a worker thread when the widget reports that its data changed,
		   * so the blocking join and database reads below do not run on the main thread.
		   */
		  @Override
		  public void onDataSetChanged() {
			  
			  // This flag only means a refresh has been requested: the body runs
			  // only while isExecuted is false. Both branches that do work set isExecuted back to
			  // true (here after startIt, or in loadOfflineWidgetContent when a widget id is
			  // known), so later calls do nothing until something clears it again. Because
			  // isExecuted starts true, the first call after creation is always a no-op.
			  final boolean isRefreshRequested	=	(isExecuted==false );
			  
			  if(isRefreshRequested)
			  {
				   // Clearing the gate and joining the storing thread keeps it from writing the
				   // old list into the database while a new one loads.
				   bCanStoreWidgetNews  =	false;
				  LoadFeed.stopStoringThread();
				  // With no feed set, nothing more happens and isExecuted stays false, so the next
				  // call tries again.
				  if(feed!=null)
				  {
					  if(GlobalMethods.isOnline(context))
					  {
						  // Only starts the task; onPostExecute later updates the list and
						  // notifies the widget. Calling execute twice on the same LoadFeed throws
						  // IllegalStateException, which propagates out of this method.
						  feed.startIt();
						  // Marks the request handled at once; onPostExecute sets the flag again
						  // when the task ends.
						  isExecuted	=	true;
					  }
					  else
					  {
						  // The storing thread closes db when it ends, so it is reopened before
						  // reading.
						  db.open();
						  loadOfflineWidgetContent();
					  }
				  }
			  }
		  }
		 
		  @Override
		  public void onDestroy() {
			  // The list is static, so emptying it also leaves any later factory with no rows
			  // until a refresh.
			  myWidgetItems.clear();
			  if(db!=null)
				  db.close();
		  }
		  
		  /**
		   * Refills myWidgetItems from the stored widget news, one PostData per cursor row, in
		   * cursor order.
		   */
		  private void loadOfflineWidgetContent()
		  {
			  Cursor c	=null;
			  
			  try
			  {
				  // A closed database makes this throw. The catch reopens it and tries once more,
				  // and a second failure propagates to the caller.
				  c	=	db.getWidgetStoredNews();
			  }
			  catch(Exception e)
			  {
				  db.open();
				  c	=	db.getWidgetStoredNews();
			  }
			
			  if(c!=null)
			  {
				  // Any non-null cursor replaces the list; an empty cursor still clears it and
				  // leaves no rows.
				  if(!myWidgetItems.isEmpty())
					  myWidgetItems.clear();
			
				  for(int i=0; i<c.getCount(); i++)
				  {
					  c.moveToPosition(i);
					  
					  // The two PostData text fields not kept in the database get a single space
					  // each, and the last argument is fixed at 2.
					  PostData item	=	new PostData (
							  			 c.getString(c.getColumnIndex("sTitle")),
							 			 c.getString(c.getColumnIndex("sLink")),
							 			 c.getString(c.getColumnIndex("sImgUrl")),
							 			 " ",
							 			 c.getString(c.getColumnIndex("sDate")),
							 			 " ",
							 			 2);
					 myWidgetItems.add(item);
				  }
			  
				 // Without a known widget id, the refresh stays pending and the host is not told
				 // to reload the list.
				 if(theWidgetId!=-1)
				 {
					 isExecuted			=	true;
					 AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
					 // This makes the host call onDataSetChanged again, which then does nothing
					 // because isExecuted was set just before.
					 appWidgetManager.notifyAppWidgetViewDataChanged(theWidgetId, R.id.widgetListView); 
				 }
			  
				 // The cursor is closed only on this non-null path.
				 c.close();
				 c	=	null;
			  }
		  }
	}
	
	/**
	 * Background task for one widget refresh, run once through startIt. It is built with the
	 * widget's id, its RemoteViews and display settings, and copies the settings into the
	 * service's statics. doInBackground fetches and parses the feed; onPostExecute publishes the
	 * items and starts the image and storing threads.
	 */
	public static class LoadFeed extends AsyncTask<String, String, ArrayList<PostData>>
	{
		/**
		 * Result list, returned by doInBackground even when nothing was parsed. It starts empty
		 * rather than null, and a successful parse replaces it with the handler's list.
		 */
		public ArrayList<PostData> mFeedItems = new ArrayList<PostData>();	
		Context 				con;
		String 					sTitle, _sRss;
		int 					widgetId;
		/**
		 * The whole widget layout. onPreExecute and onPostExecute toggle its progress frame and
		 * refresh button, then push it with updateAppWidget.
		 */
		RemoteViews				_views;
		
		/**
		 * Count of image-thread notifications for this task, reset to 0 in onPostExecute before
		 * the threads start; it caps how many non-top threads reload the list.
		 */
		private final AtomicInteger iMaxTimesLoaded	=	new AtomicInteger();
		/**
		 * Latest storing thread, which stopStoringThread joins. It is static, so a newer task's
		 * thread replaces the older reference.
		 */
		public static StoreWidgetContent storeWidgetThread;
		/**
		 * Static image cache, read by getViewAt and written by the image threads. Each constructor
		 * replaces it, so all of them use the instance built last.
		 */
		static FileCache fileCache;
		
		public LoadFeed(Context context, String sName, int id, String sRss, RemoteViews rv, int iSize, int iTextColor, int iTrans)
		{
			con						=	context;
			sTitle					=	sName;
			_sRss					=	sRss;
			widgetId				=	id;
			_views					=	rv;
			
			// Display settings land in the service's statics, where getViewAt reads them for every
			// row.
			MyRemoteViewsService._iTextSize	=	iSize;
			_iTrans					=	iTrans;
			_iColorText				=	iTextColor;
			fileCache				=	new FileCache(con, GlobalConstants.iFILECACHE_WIDGET);
		}
		
		public void startIt()
		{
			// Passes the feed URL to doInBackground as url[0].
			execute(_sRss);
		}
		

		@Override
		protected void onPreExecute() {
			
			// The progress frame shows and the refresh button hides until onPostExecute reverses
			// them.
			_views.setViewVisibility(R.id.frameLayout, View.VISIBLE);
			_views.setViewVisibility(R.id.refreshButtonList, View.GONE);
			
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(con);
			// updateAppWidget replaces the widget's whole view with _views, so every setting
			// stored in it is applied again.
			appWidgetManager.updateAppWidget(widgetId, _views);
			
		}
			

		/**
		 * Runs on a worker thread and opens one GET connection to url[0], which is always
		 * disconnected in the finally block.
		 */
		@Override
		protected ArrayList<PostData> doInBackground(String... url) {
			
			
			URL feedUrl;
			DefaultHandler myRSSHandler	=	null;
			HttpURLConnection conn		=	null;
			
			try {
				
								
				// A null or malformed URL throws here and lands in the catches below, then in the
				// salvage step after them.
				feedUrl 				= new URL(url[0]);

				conn = (HttpURLConnection) feedUrl.openConnection();
				conn.setRequestMethod("GET");
				conn.setRequestProperty("Accept", "application/xml");
				conn.setReadTimeout(GlobalConstants.iREAD_TIMEOUT);
				conn.setConnectTimeout(GlobalConstants.iCONNECTION_TIMEOUT);                                 

				

				SAXParserFactory  myRSSFactory	=	SAXParserFactory.newInstance();
				// With namespace awareness on, the handler receives namespaced elements with their
				// URI and local name.
				myRSSFactory.setNamespaceAware(true);
				SAXParser  myRSSParser			=	myRSSFactory.newSAXParser();
				XMLReader  myXMLReader 			=	myRSSParser.getXMLReader();
				
				// Do not resolve external entities from remote feeds
				try {
					myXMLReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
					myXMLReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (Exception e) {}
				
				// The channel title, compared with string resources, picks the branch. Branches
				// differ only in the handler's logo drawable, its boolean argument (true only for
				// Royal Times) and how the stream is decoded. A title that matches no branch
				// leaves mFeedItems as it was, an empty list for a new task.
				if(sTitle.equals(con.getResources().getString(R.string.sVanGuard)))
				{
					myRSSHandler 			=  	 new RSSHandleriExelixeisGr(con,0,con.getResources().getString(R.string.sVanGuard),"",false,R.drawable.vanguardlogo);   
					myXMLReader.setContentHandler(myRSSHandler);
					// Given raw bytes, the parser works out the encoding from the document itself,
					// such as its XML declaration.
					InputSource myInputSource = new InputSource(conn.getInputStream());
					myXMLReader.parse(myInputSource);
					mFeedItems	  = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();
				}
				else  if(sTitle.equals(con.getResources().getString(R.string.sTheNation)))
				{
					myRSSHandler 			=  	 new RSSHandleriExelixeisGr(con,0,con.getResources().getString(R.string.sTheNation),"",false,R.drawable.thenation_logo);   
					myXMLReader.setContentHandler(myRSSHandler);
					InputSource myInputSource 	= 	 new InputSource(conn.getInputStream());
					myXMLReader.parse(myInputSource);
					mFeedItems	  = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();
				}
				else  if(sTitle.equals(con.getResources().getString(R.string.sRoyalTimes)))
				{
					myRSSHandler 			=  	 new RSSHandleriExelixeisGr(con,0,con.getResources().getString(R.string.sRoyalTimes),"",true,R.drawable.royaltimes_logo);   
					myXMLReader.setContentHandler(myRSSHandler);
					InputSource myInputSource 	= 	 new InputSource(conn.getInputStream());
					myXMLReader.parse(myInputSource);
					mFeedItems	  = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();
				}
				
				else  if(sTitle.equals(con.getResources().getString(R.string.sThisDay)))
				{
					myRSSHandler 			=  	 new RSSHandleriExelixeisGr(con,0,con.getResources().getString(R.string.sThisDay),"",false,R.drawable.thisday_logo);   
					myXMLReader.setContentHandler(myRSSHandler);
					InputSource myInputSource 	= 	 new InputSource(conn.getInputStream());
					myXMLReader.parse(myInputSource);
					mFeedItems	  = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();
				}
				else  if(sTitle.equals(con.getResources().getString(R.string.sTheSun)))
				{
					myRSSHandler 			=  	 new RSSHandleriExelixeisGr(con,0,con.getResources().getString(R.string.sTheSun),"",false,R.drawable.thesun_logo);   
					myXMLReader.setContentHandler(myRSSHandler);
					// With a Reader, the bytes are already decoded with the named charset, and the
					// parser ignores any encoding in the XML declaration.
					Reader r 					= 	 new InputStreamReader(conn.getInputStream(), "windows-1253");
					InputSource myInputSource 	= 	 new InputSource(r);
					myXMLReader.parse(myInputSource);
					mFeedItems	  = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();
				}
				else  if(sTitle.equals(con.getResources().getString(R.string.sLeadership)))
				{
					myRSSHandler 			=  	 new RSSHandleriExelixeisGr(con,0,con.getResources().getString(R.string.sLeadership),"",false,R.drawable.leadership_logo);   
					myXMLReader.setContentHandler(myRSSHandler);
					InputSource myInputSource 	= 	 new InputSource(conn.getInputStream());
					myXMLReader.parse(myInputSource);
					mFeedItems	  = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();
				}
				else  if(sTitle.equals(con.getResources().getString(R.string.sDialyTimes)))
				{
					myRSSHandler 			=  	 new RSSHandleriExelixeisGr(con,0,con.getResources().getString(R.string.sDialyTimes),"",false,R.drawable.dt_logo);   
					myXMLReader.setContentHandler(myRSSHandler);
					InputSource myInputSource 	= 	 new InputSource(conn.getInputStream());
					myXMLReader.parse(myInputSource);
					mFeedItems	  = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();
				}
				else  if(sTitle.equals(con.getResources().getString(R.string.sNationalMirron)))
				{
					myRSSHandler 			=  	 new RSSHandleriExelixeisGr(con,0,con.getResources().getString(R.string.sNationalMirron),"",false,R.drawable.nationalmirror_logo);   
					myXMLReader.setContentHandler(myRSSHandler);
					// An InputStreamReader without a charset decodes with the platform default
					// charset.
					Reader r 					= 	 new InputStreamReader(conn.getInputStream());
					InputSource myInputSource 	= 	 new InputSource(r);
					myXMLReader.parse(myInputSource);
					mFeedItems	  = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();
				}
				else  if(sTitle.equals(con.getResources().getString(R.string.sDailyPost)))
				{
					myRSSHandler 			=  	 new RSSHandleriExelixeisGr(con,0,con.getResources().getString(R.string.sDailyPost),"",false,R.drawable.dailypost_logo);   
					myXMLReader.setContentHandler(myRSSHandler);
					Reader r 					= 	 new InputStreamReader(conn.getInputStream());
					InputSource myInputSource 	= 	 new InputSource(r);
					myXMLReader.parse(myInputSource);
					mFeedItems	  = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();
				}
				else  if(sTitle.equals(con.getResources().getString(R.string.sNigeriaNewsSite)))
				{
					myRSSHandler 			=  	 new RSSHandleriExelixeisGr(con,0,con.getResources().getString(R.string.sNigeriaNewsSite),"",false,R.drawable.nigeria_news_logo);   
					myXMLReader.setContentHandler(myRSSHandler);
					Reader r 					= 	 new InputStreamReader(conn.getInputStream());
					InputSource myInputSource 	= 	 new InputSource(r);
					myXMLReader.parse(myInputSource);
					mFeedItems	  = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();
				}
				else  if(sTitle.equals(con.getResources().getString(R.string.sStreetJournal)))
				{
					myRSSHandler 			=  	 new RSSHandleriExelixeisGr(con,0,con.getResources().getString(R.string.sStreetJournal),"",false,R.drawable.street_journal_logo);   
					myXMLReader.setContentHandler(myRSSHandler);
					Reader r 					= 	 new InputStreamReader(conn.getInputStream());
					InputSource myInputSource 	= 	 new InputSource(r);
					myXMLReader.parse(myInputSource);
					mFeedItems	  = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();
				}
				else  if(sTitle.equals(con.getResources().getString(R.string.sPeoplesDaily)))
				{
					myRSSHandler 			=  	 new RSSHandleriExelixeisGr(con,0,con.getResources().getString(R.string.sPeoplesDaily),"",false,R.drawable.peoplesdaily_logo);   
					myXMLReader.setContentHandler(myRSSHandler);
					InputSource myInputSource 	= 	 new InputSource(conn.getInputStream());
					myXMLReader.parse(myInputSource);
					mFeedItems	  = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();
				}
				else  if(sTitle.equals(con.getResources().getString(R.string.sDailyIndependent)))
				{
					myRSSHandler 			=  	 new RSSHandleriExelixeisGr(con,0,con.getResources().getString(R.string.sDailyIndependent),"",false,R.drawable.indilogo);   
					myXMLReader.setContentHandler(myRSSHandler);
					InputSource myInputSource 	= 	 new InputSource(conn.getInputStream());
					myXMLReader.parse(myInputSource);
					mFeedItems	  = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();
				}
				else  if(sTitle.equals(con.getResources().getString(R.string.sBlueprint)))
				{
					myRSSHandler 			=  	 new RSSHandleriExelixeisGr(con,0,con.getResources().getString(R.string.sBlueprint),"",false,R.drawable.blueprint_logo);   
					myXMLReader.setContentHandler(myRSSHandler);
					InputSource myInputSource 	= 	 new InputSource(conn.getInputStream());
					myXMLReader.parse(myInputSource);
					mFeedItems	  = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();
				}
				else  if(sTitle.equals(con.getResources().getString(R.string.sPNNews)))
				{
					myRSSHandler 			=  	 new RSSHandleriExelixeisGr(con,0,con.getResources().getString(R.string.sPNNews),"",false,R.drawable.pmnewslogo);   
					myXMLReader.setContentHandler(myRSSHandler);
					InputSource myInputSource 	= 	 new InputSource(conn.getInputStream());
					myXMLReader.parse(myInputSource);
					mFeedItems	  = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();
				}
				else if(sTitle.equals(con.getResources().getString(R.string.sBusinessDay)))
				{
					myRSSHandler 			=  	 new RSSHandleriExelixeisGr(con,0,con.getResources().getString(R.string.sBusinessDay),"",false,R.drawable.bd_logo);   
					myXMLReader.setContentHandler(myRSSHandler);
					InputSource myInputSource 	= 	 new InputSource(conn.getInputStream());
					myXMLReader.parse(myInputSource);
					mFeedItems	  = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();
				}
				else if(sTitle.equals(con.getResources().getString(R.string.sHallmark)))
				{
					myRSSHandler 			=  	 new RSSHandleriExelixeisGr(con,0,con.getResources().getString(R.string.sHallmark),"",false,R.drawable.hallnews_logo);   
					myXMLReader.setContentHandler(myRSSHandler);
					InputSource myInputSource 	= 	 new InputSource(conn.getInputStream());
					myXMLReader.parse(myInputSource);
					mFeedItems	  = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();
				}
				else if(sTitle.equals(con.getResources().getString(R.string.sTheSpark)))
				{
					myRSSHandler 			=  	 new RSSHandleriExelixeisGr(con,0,con.getResources().getString(R.string.sTheSpark),"",false,R.drawable.spark_logo);   
					myXMLReader.setContentHandler(myRSSHandler);
					InputSource myInputSource 	= 	 new InputSource(conn.getInputStream());
					myXMLReader.parse(myInputSource);
					mFeedItems	  = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();
				}
				else  if(sTitle.equals(con.getResources().getString(R.string.sBellaNaija)))
				{
					myRSSHandler 			=  	 new RSSHandleriExelixeisGr(con,0,con.getResources().getString(R.string.sBellaNaija),"",false,R.drawable.bellanaija_logo);   
					myXMLReader.setContentHandler(myRSSHandler);
					InputSource myInputSource 	= 	 new InputSource(conn.getInputStream());
					myXMLReader.parse(myInputSource);
					mFeedItems	  = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();
				}
				else  if(sTitle.equals(con.getResources().getString(R.string.sNigeriaTribune)))
				{
					myRSSHandler 			=  	 new RSSHandleriExelixeisGr(con,0,con.getResources().getString(R.string.sNigeriaTribune),"",false,R.drawable.tribune_logo);   
					myXMLReader.setContentHandler(myRSSHandler);
					InputSource myInputSource 	= 	 new InputSource(conn.getInputStream());
					myXMLReader.parse(myInputSource);
					mFeedItems	  = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();
				}
				else  if(sTitle.equals(con.getResources().getString(R.string.sSaharaReporters)))
				{
					myRSSHandler 			=  	 new RSSHandleriExelixeisGr(con,0,con.getResources().getString(R.string.sSaharaReporters),"",false,R.drawable.sahara_logo);   
					myXMLReader.setContentHandler(myRSSHandler);
					InputSource myInputSource 	= 	 new InputSource(conn.getInputStream());
					myXMLReader.parse(myInputSource);
					mFeedItems	  = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();
				}
				else  if(sTitle.equals(con.getResources().getString(R.string.sDailyTrust)))
				{
					myRSSHandler 			=  	 new RSSHandleriExelixeisGr(con,0,con.getResources().getString(R.string.sDailyTrust),"",false,R.drawable.dailytrust_logo);   
					myXMLReader.setContentHandler(myRSSHandler);
					InputSource myInputSource 	= 	 new InputSource(conn.getInputStream());
					myXMLReader.parse(myInputSource);
					mFeedItems	  = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();
				}
				else  if(sTitle.equals(con.getResources().getString(R.string.sGoogleNews)))
				{
					myRSSHandler 			=  	 new RSSHandleriExelixeisGr(con,0,con.getResources().getString(R.string.sGoogleNews),"",false,R.drawable.google_logo);   
					myXMLReader.setContentHandler(myRSSHandler);
					// Same Reader approach with ISO-8859-1, as in the other branches that name
					// this charset.
					Reader r = new InputStreamReader(conn.getInputStream(), "ISO-8859-1");
					InputSource myInputSource 	= 	 new InputSource(r);
					myXMLReader.parse(myInputSource);
					mFeedItems	  = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();
				}
				else  if(sTitle.equals(con.getResources().getString(R.string.sNigeriaBulletin)))
				{
					myRSSHandler 			=  	 new RSSHandleriExelixeisGr(con,0,con.getResources().getString(R.string.sNigeriaBulletin),"",false,R.drawable.nigeria_bulletin_logo);   
					myXMLReader.setContentHandler(myRSSHandler);
					Reader r = new InputStreamReader(conn.getInputStream(), "ISO-8859-1");
					InputSource myInputSource 	= 	 new InputSource(r);
					myXMLReader.parse(myInputSource);
					mFeedItems	  = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();
				}
				else  if(sTitle.equals(con.getResources().getString(R.string.sTechLoy)))
				{
					myRSSHandler 			=  	 new RSSHandleriExelixeisGr(con,0,con.getResources().getString(R.string.sTechLoy),"",false,R.drawable.techloy_logo);   
					myXMLReader.setContentHandler(myRSSHandler);
					Reader r = new InputStreamReader(conn.getInputStream(), "ISO-8859-1");
					InputSource myInputSource 	= 	 new InputSource(r);
					myXMLReader.parse(myInputSource);
					mFeedItems	  = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();
				}
				else  if(sTitle.equals(con.getResources().getString(R.string.sNigerianVoice)))
				{
					myRSSHandler 			=  	 new RSSHandleriExelixeisGr(con,0,con.getResources().getString(R.string.sNigerianVoice),"",false,R.drawable.nigeriavoice_logo);   
					myXMLReader.setContentHandler(myRSSHandler);
					Reader r = new InputStreamReader(conn.getInputStream());
					InputSource myInputSource 	= 	 new InputSource(r);
					myXMLReader.parse(myInputSource);
					mFeedItems	  = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();
				}
				else  if(sTitle.equals(con.getResources().getString(R.string.sGoal)))
				{
					myRSSHandler 			=  	 new RSSHandleriExelixeisGr(con,0,con.getResources().getString(R.string.sGoal),"",false,R.drawable.goal_logo);   
					myXMLReader.setContentHandler(myRSSHandler);
					Reader r = new InputStreamReader(conn.getInputStream());
					InputSource myInputSource 	= 	 new InputSource(r);
					myXMLReader.parse(myInputSource);
					mFeedItems	  = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();
				}
				else  if(sTitle.equals(con.getResources().getString(R.string.sMasterWeb)))
				{
					myRSSHandler 			=  	 new RSSHandleriExelixeisGr(con,0,con.getResources().getString(R.string.sMasterWeb),"",false,R.drawable.masterweb_logo);   
					myXMLReader.setContentHandler(myRSSHandler);
					Reader r = new InputStreamReader(conn.getInputStream(), "ISO-8859-1");
					InputSource myInputSource 	= 	 new InputSource(r);
					myXMLReader.parse(myInputSource);
					mFeedItems	  = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();
				}
				else  if(sTitle.equals(con.getResources().getString(R.string.sNigeriaOrient)))
				{
					myRSSHandler 			=  	 new RSSHandleriExelixeisGr(con,0,con.getResources().getString(R.string.sNigeriaOrient),"",false,R.drawable.nigeriaorient_logo);   
					myXMLReader.setContentHandler(myRSSHandler);
					Reader r = new InputStreamReader(conn.getInputStream());
					InputSource myInputSource 	= 	 new InputSource(r);
					myXMLReader.parse(myInputSource);
					mFeedItems	  = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();
				}
				else  if(sTitle.equals(con.getResources().getString(R.string.sInformationNigeria)))
				{
					myRSSHandler 			=  	 new RSSHandleriExelixeisGr(con,0,con.getResources().getString(R.string.sInformationNigeria),"",false,R.drawable.informationnigeria_logo);   
					myXMLReader.setContentHandler(myRSSHandler);
					Reader r = new InputStreamReader(conn.getInputStream());
					InputSource myInputSource 	= 	 new InputSource(r);
					myXMLReader.parse(myInputSource);
					mFeedItems	  = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();
				}
				else  if(sTitle.equals(con.getResources().getString(R.string.sOsunDefender)))
				{
					myRSSHandler 			=  	 new RSSHandleriExelixeisGr(con,0,con.getResources().getString(R.string.sOsunDefender),"",false,R.drawable.osun_defender_logo);   
					myXMLReader.setContentHandler(myRSSHandler);
					Reader r = new InputStreamReader(conn.getInputStream());
					InputSource myInputSource 	= 	 new InputSource(r);
					myXMLReader.parse(myInputSource);
					mFeedItems	  = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();
				}
				else  if(sTitle.equals(con.getResources().getString(R.string.sDesertHerald)))
				{
					myRSSHandler 			=  	 new RSSHandleriExelixeisGr(con,0,con.getResources().getString(R.string.sDesertHerald),"",false,R.drawable.desertherald_logo);   
					myXMLReader.setContentHandler(myRSSHandler);
					Reader r = new InputStreamReader(conn.getInputStream());
					InputSource myInputSource 	= 	 new InputSource(r);
					myXMLReader.parse(myInputSource);
					mFeedItems	  = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();
				}
				else  if(sTitle.equals(con.getResources().getString(R.string.sTheTide)))		
				{
					myRSSHandler 			=  	 new RSSHandleriExelixeisGr(con,0,con.getResources().getString(R.string.sTheTide),"",false,R.drawable.thetide_logo);   
					myXMLReader.setContentHandler(myRSSHandler);
					Reader r = new InputStreamReader(conn.getInputStream());
					InputSource myInputSource 	= 	 new InputSource(r);
					myXMLReader.parse(myInputSource);
					mFeedItems	  = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();
				}
				
				// Returning here still runs the finally block, so the connection is disconnected
				// before the result leaves.
				return mFeedItems;
			} catch (MalformedURLException e) {
				// Each failure is only logged; control then falls through to the salvage step
				// below instead of returning.
				e.printStackTrace();
			}  catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e){
				e.printStackTrace();
			} catch (IOException e) {
				e.getMessage();
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Closes the socket, and with it the stream and any reader on it.
				if(conn!=null)
					conn.disconnect();
			}
			
			// After a failure, every branch title except Royal Times asks the handler for its
			// items, so items read before an error can still be shown. If the failure came before
			// a handler was made, myRSSHandler is null, the call throws, and the swallowed
			// exception leaves mFeedItems unchanged.
			if(sTitle.equals(con.getResources().getString(R.string.sTechLoy)) ||
			 sTitle.equals(con.getResources().getString(R.string.sNigeriaBulletin)) ||	
			 sTitle.equals(con.getResources().getString(R.string.sVanGuard)) ||
			 sTitle.equals(con.getResources().getString(R.string.sDailyTrust)) ||
			 sTitle.equals(con.getResources().getString(R.string.sNigeriaTribune)) ||
			 sTitle.equals(con.getResources().getString(R.string.sBellaNaija)) ||
			 sTitle.equals(con.getResources().getString(R.string.sPNNews)) ||
			 sTitle.equals(con.getResources().getString(R.string.sTheNation)) ||
			 sTitle.equals(con.getResources().getString(R.string.sTheTide)) ||
			 sTitle.equals(con.getResources().getString(R.string.sInformationNigeria)) ||
			 sTitle.equals(con.getResources().getString(R.string.sDesertHerald)) ||
			 sTitle.equals(con.getResources().getString(R.string.sOsunDefender)) ||
			 sTitle.equals(con.getResources().getString(R.string.sNigeriaOrient)) ||
			 sTitle.equals(con.getResources().getString(R.string.sTheSun)) ||
			 sTitle.equals(con.getResources().getString(R.string.sGoal)) ||
			 sTitle.equals(con.getResources().getString(R.string.sThisDay)) ||
			 sTitle.equals(con.getResources().getString(R.string.sMasterWeb)) ||
			 sTitle.equals(con.getResources().getString(R.string.sLeadership)) ||
			 sTitle.equals(con.getResources().getString(R.string.sDialyTimes)) ||
			 sTitle.equals(con.getResources().getString(R.string.sNationalMirron)) ||
			 sTitle.equals(con.getResources().getString(R.string.sDailyPost)) ||
			 sTitle.equals(con.getResources().getString(R.string.sStreetJournal)) ||
			 sTitle.equals(con.getResources().getString(R.string.sPeoplesDaily)) ||
			 sTitle.equals(con.getResources().getString(R.string.sNigeriaNewsSite)) ||
			 sTitle.equals(con.getResources().getString(R.string.sDailyIndependent)) ||
			 sTitle.equals(con.getResources().getString(R.string.sBlueprint)) ||
			 sTitle.equals(con.getResources().getString(R.string.sBusinessDay)) ||
			 sTitle.equals(con.getResources().getString(R.string.sHallmark)) ||
			 sTitle.equals(con.getResources().getString(R.string.sTheSpark)) ||
			 sTitle.equals(con.getResources().getString(R.string.sSaharaReporters)) ||
			 sTitle.equals(con.getResources().getString(R.string.sGoogleNews)) ||
			 sTitle.equals(con.getResources().getString(R.string.sNigerianVoice)))
			{
				try{
				mFeedItems	  = ((RSSHandleriExelixeisGr) myRSSHandler).getAllItems();
				}catch(Exception e){}
			}
			
			// A title with no branch, or a failure before parsing, returns the initial empty list.
			return mFeedItems;
		}

		@SuppressLint("NewApi") @Override
		protected void onPostExecute(ArrayList<PostData> postData)
		{
			
			// Runs on the main thread. The flags are reset first, so a later onDataSetChanged can
			// start another refresh and the new storing thread is allowed to write.
			MyRemoteViewsService.isExecuted	=	true;
			iMaxTimesLoaded.set(0);
			bCanStoreWidgetNews				=	true;
			
			// The cache is cleared before the new items' image threads start filling it.
			if(fileCache!=null)
				fileCache.clear();
			
			// A non-empty result replaces the rows. An empty one, from no matching title or a
			// failed fetch, goes to the else branch.
			if(!postData.isEmpty())
			{
			
				if(!myWidgetItems.isEmpty())
					myWidgetItems.clear();
				
				myWidgetItems.addAll(postData);
			
				 _views.setViewVisibility(R.id.frameLayout, View.GONE);
				_views.setViewVisibility(R.id.refreshButtonList, View.VISIBLE);
				 
				 AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(con);
				 appWidgetManager.updateAppWidget(widgetId, _views);
				 // Makes the host rebuild the rows now; images not yet cached show the launcher
				 // icon until the image threads notify again.
				 appWidgetManager.notifyAppWidgetViewDataChanged(widgetId, R.id.widgetListView);
				
				 for(int i=0; i<myWidgetItems.size(); i++)
				 {
					// The index is 1-based (i+1) and the size is the list's size at this moment;
					// both feed the notification rules in WidgetImageThread.run.
					WidgetImageThread thread  = new WidgetImageThread(myWidgetItems.get(i).getImg(), appWidgetManager, widgetId,i+1, myWidgetItems.size());
				
					
					// Items 0 to 5 get maximum priority, and items 7 to 15 get normal priority.
					// Item 6 and items from 16 up fall to the else and get minimum priority. For
					// 20 items that gives six MAX, nine NORM and five MIN.
					if(i<=5)
						thread.setPriority(Thread.MAX_PRIORITY);
					else if(i>6 && i<=15)
						thread.setPriority(Thread.NORM_PRIORITY);
					else
						thread.setPriority(Thread.MIN_PRIORITY);
					
					// A failed start is ignored, and that item's image is not fetched by this
					// task.
					try{
						thread.start();
					}catch(Exception e){}
				 }
				
				 // Starts the thread that replaces the stored widget news with this list;
				 // stopStoringThread waits for it on the next refresh.
				 storeWidgetThread			=	new StoreWidgetContent();
				 storeWidgetThread.start();
				 
			}
			else
			{
				// On an empty result the rows are cleared and the buttons restored, but no
				// data-changed call is made here.
				if(!myWidgetItems.isEmpty())
					myWidgetItems.clear();
				
				 _views.setViewVisibility(R.id.frameLayout, View.GONE);
				_views.setViewVisibility(R.id.refreshButtonList, View.VISIBLE);
				 
				 AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(con);
				 appWidgetManager.updateAppWidget(widgetId, _views);
			}
			
		}
		
		/**
		 * Fetches one item's image into fileCache. Its priority, the shared counter, its index and
		 * the list size then decide whether it asks the host to reload the list.
		 */
		private class WidgetImageThread extends Thread implements Runnable
		{
			String 				_sImg;
			AppWidgetManager 	_appWidgetManager;
			int 				_widgetId, _index, _iMaxSize;
			
			public WidgetImageThread(String sImg, AppWidgetManager appWidgetManager, int widgetId, int index, int iMaxSize)
			{
				_sImg				=	sImg;
				_appWidgetManager	=	appWidgetManager;
				_widgetId			=	widgetId;
				_index				=	index;
				_iMaxSize			=	iMaxSize;
			}
			
			@Override
			public void run() 
			{
				// A null image URL skips the fetch but still runs the notification rules.
				if(_sImg!=null)
				{
					File f 	 = fileCache.getFile(_sImg);
					// Decoding the cached file doubles as the check for whether it already holds a
					// usable image.
					Bitmap b = GlobalMethods.decodeFile(f);
					
					if(b==null)
					{
						try
						{
						// If this returns null, compress throws and the catch handles it like any
						// other failure.
						b = GlobalMethods.getBitmap(_sImg, 45, null);
						
						// The image is written as JPEG at quality 60; try-with-resources closes
						// the stream even when compress throws.
						try (OutputStream os	=	new FileOutputStream(f))
						{
						b.compress(Bitmap.CompressFormat.JPEG, 60, os);
						}
						// Only the cached file is kept; the bitmap is recycled at once to free its
						// memory.
						b.recycle();
						
						}catch(Exception ex)
						{
							ex.printStackTrace();
							// The stream is closed by now; an empty or partly written file goes.
							f.delete();
						}
					}
					else
					{
						// A cached image was decoded only for the check, so it is released
						// straight away.
						b.recycle();
					}
					
					f				=	null;
					b				=	null;
				}
				
				// The first six items' threads always notify and also bump the counter, so they
				// can use up the three slots the other threads share.
				if(this.getPriority()==MAX_PRIORITY)
				{
					_appWidgetManager.notifyAppWidgetViewDataChanged(_widgetId, R.id.widgetListView);
					iMaxTimesLoaded.incrementAndGet();
				}
				else if(iMaxTimesLoaded.getAndIncrement()<3)
				{
					// The other threads take a slot with getAndIncrement in the condition above.
					// The slot counts even when the index test here fails, and only slots 0, 1 and
					// 2 pass. For 25 items, a thread with index 14 that gets slot 1 does not
					// notify, since 14 is over 13, yet uses that slot.
					if(_iMaxSize<=10)
						_appWidgetManager.notifyAppWidgetViewDataChanged(_widgetId, R.id.widgetListView); 
					else if(_iMaxSize>=11 && _iMaxSize<=20)
					{
						if(_index<=12)
							_appWidgetManager.notifyAppWidgetViewDataChanged(_widgetId, R.id.widgetListView); 
					}
					else if(_iMaxSize>=21 && _iMaxSize<=30)
					{
						if(_index<=13)
							_appWidgetManager.notifyAppWidgetViewDataChanged(_widgetId, R.id.widgetListView); 
					}
					else if(_iMaxSize>=31)
					{
						if(_index<=15)
							_appWidgetManager.notifyAppWidgetViewDataChanged(_widgetId, R.id.widgetListView); 
					}
				}
				
				// The thread built last, not the one that finishes last, also notifies when the
				// list has at most 20 items; for 15 items that is index 15, the item at position
				// 14.
				if(_index==_iMaxSize && _iMaxSize<=20)
				{
					_appWidgetManager.notifyAppWidgetViewDataChanged(_widgetId, R.id.widgetListView);
				}
					
				_appWidgetManager	=	null;
				
			}
			
			
		}
		
		/**
		 * Replaces the stored offline copy with the current rows, then closes the shared database.
		 */
		private class StoreWidgetContent extends Thread implements Runnable
		{
			
			public StoreWidgetContent()
			{
				
			}
			
			@Override
			public void run()
			{
				
				Cursor c = null;
				
				try
				{
					// Same reopen-and-retry on a closed database as in loadOfflineWidgetContent.
					c 	= db.getWidgetStoredNews();
				}
				catch(Exception e)
				{
					db.open();
					c = db.getWidgetStoredNews();
				}
				
				// The cursor only shows whether old rows exist; if any do, all are deleted before
				// inserting, and a failed delete is ignored.
				if(c!=null && c.getCount()>0)
				{
					try
					{
						db.deleteWidgetOfflineNews();
					}
					catch(Exception e)
					{}
				}
				
				// The gate is checked before every insert, so clearing bCanStoreWidgetNews ends
				// the loop after the current row, and rows stored so far stay.
				for(int i=0; i<myWidgetItems.size() && bCanStoreWidgetNews; i++)
				{
					try
					{
						// A failed insert is skipped and the loop moves on to the next row.
						db.insertNewWidget(myWidgetItems.get(i).getTitle(), myWidgetItems.get(i).getLink(), myWidgetItems.get(i).getImg(), myWidgetItems.get(i).getDate());
					}
					catch(Exception e)
					{
					}
				}
				
				
				if(c!=null)
				{
					c.close();
					c	=	null;
				}
				
				// This closes the shared static db. Readers elsewhere reopen it, most in the
				// reopen-and-retry path of their catch block.
				if(db!=null)
					db.close();
			
				
			}
		}
		
		/**
		 * Waits for the latest storing thread to end. When none has started, join on the null
		 * reference throws and the generic catch returns at once; an interrupt is only logged.
		 */
		public static void stopStoringThread()
		{
			try {
				storeWidgetThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			catch(Exception e)
			{}

		}

	}
}
