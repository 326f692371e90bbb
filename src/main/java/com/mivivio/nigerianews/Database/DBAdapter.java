/*
 * Stores the app's news items, favorites, widget news, widget settings, per-category storing flags
 * and per-category feed choices in one SQLite file. getInstance hands out one shared adapter built
 * on the application context, and open() must run before any insert, query or delete, since they
 * all go through the db field. DatabaseHelper creates the six tables for a new file and adds the
 * tables an older file lacks on upgrade. Queries return open Cursors that the caller must close;
 * deletes report only whether any row was removed.
 */
package com.mivivio.nigerianews.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBAdapter {

	/**
	 * The favorites, widget settings, store categories and multiple-sites key constants reuse this
	 * same column name.
	 */
	public static final String KEY_ID = "keyId";
	
	static final String TAG = "DBAdapter";

	static final String DATABASE_NAME = "RSS_READER";

	/**
	 * Increase in order to create new version
	 */
	static final int DATABASE_VERSION = 3;

	/**
	 * Table names used both in the create statements below and in every insert, query and delete.
	 */
	static final String DATABASE_TABLE_NEWS = "NEWS";
	static final String DATABASE_TABLE_WIDGET_STORED_NEWS = "WIDGET_STORED_NEWS";
	static final String DATABASE_TABLE_FAVORITES = "FAVORITES";
	static final String DATABASE_TABLE_WIDGET_SETTINGS = "WIDGET_SETTINGS";
	static final String DATABASE_TABLE_STORE_CATEGORIES = "STORE_CATEGORIES";
	static final String DATABASE_TABLE_MULTIPLE_CATEGORIES_SITES = "MULTIPLE_CATSITES";

	// News
	public static final String NAME = "sName";
	public static final String TITLE = "sTitle";
	public static final String LINK = "sLink";
	public static final String CATEGORY = "sCategory";
	public static final String IMG_URL = "sImgUrl";
	public static final String DESCRIPTION = "sDescription";
	public static final String RSS = "sRss";
	public static final String CHANNELS = "sChannels";
	public static final String DATE = "sDate";
	public static final String TAB_IMAGE = "iTabImage";
	public static final String LOGO = "iImgLogo";

	// favorites
	public static final String FAVORITE_KEY_ID = "keyId";
	public static final String FAVORITE_NAME = "favName";
	public static final String FAVORITE_CODE = "favCode";
	
	// store setings
	public static final String STORE_SETTINGS_KEY = "keyId";
	public static final String STORE_SETTINGS_NAME = "settingsName";
	public static final String STORE_SETTINGS_ISSTORING_NEWS = "isStoringNews";
	public static final String STORE_SETTINGS_ISSTORING_IMAGES = "isStoringImages";

	// store categories
	public static final String STORE_CATEGORIES_KEY = "keyId";
	public static final String STORE_CATEGORIES_ISSTORED = "isStored";

	// multiple feeds from one category
	public static final String MULTIPLE_CATEGORIES_SITES_KEY = "keyId";
	public static final String MULTIPLE_CATEGORIES_SITES_CATEGORY = "categoryName";
	public static final String MULTIPLE_CATEGORIES_SITES_ISSELECTED = "isFeedSelected";
	public static final String MULTIPLE_CATEGORIES_SITES_FEED = "feedName";
	
	// create news
	static final String DATABASE_CREATE_NEWS = "create table " + DATABASE_TABLE_NEWS + " ("
			+ KEY_ID + " integer primary key autoincrement, "
			+ NAME + " text not null, "
			+ TITLE + " text not null, "
			+ LINK + " text not null, "
			+ CATEGORY + " text , "
			+ IMG_URL + " text , "
			+ DESCRIPTION + " text , "
			+ RSS + " text , "
			+ CHANNELS + " text , "
			+ DATE + " text , "
			+ TAB_IMAGE + " integer , "
			+ LOGO + " integer);";

	// create widget stored news
	static final String DATABASE_CREATE_WIDGETOFFLINENEWS = "create table " +
															DATABASE_TABLE_WIDGET_STORED_NEWS + " ("
															+ KEY_ID + " integer primary key autoincrement, "
															+ DATE + " text null, "
															+ TITLE + " text not null, "
															+ LINK + " text null, "
															+ IMG_URL + " text);";

	// create favorites
	static final String DATABASE_CREATE_FAVORITES = "create table " +
			DATABASE_TABLE_FAVORITES + " ("
			+ FAVORITE_KEY_ID + " integer primary key autoincrement, "
			+ FAVORITE_NAME + " text not null, "
			+ FAVORITE_CODE + " text);";
															
	// create store categories
	static final String DATABASE_CREATE_STORECATEGORIES = "create table " +
	DATABASE_TABLE_STORE_CATEGORIES + " ("
	+ STORE_CATEGORIES_KEY + " text primary key, "
	+ STORE_CATEGORIES_ISSTORED + " integer not null);";
	
	// create widget settings
	static final String DATABASE_CREATE_WIDGET_SETTINGS = "create table " +
	DATABASE_TABLE_WIDGET_SETTINGS + " ("
	+ STORE_SETTINGS_KEY + " integer primary key autoincrement, "
	+ STORE_SETTINGS_NAME + " text not null, "
	+ STORE_SETTINGS_ISSTORING_NEWS + " integer, "
	+ STORE_SETTINGS_ISSTORING_IMAGES + " integer);";
	
	// create multiple categories sites
	static final String DATABASE_CREATE_MULTIPLE_CATEGORIES_SITES = "create table " +
	DATABASE_TABLE_MULTIPLE_CATEGORIES_SITES + " ("
	+ MULTIPLE_CATEGORIES_SITES_KEY + " integer primary key autoincrement, "
	+ MULTIPLE_CATEGORIES_SITES_CATEGORY + " text not null, "
	+ MULTIPLE_CATEGORIES_SITES_ISSELECTED + " integer not null, "
	+ MULTIPLE_CATEGORIES_SITES_FEED + " text not null);";

	/**
	 * Created on the first getInstance call and reused by every later one.
	 */
	public static DBAdapter sInstance = null;

	/**
	 * Get a DBAdapter object
	 * 
	 * @param con
	 * @return
	 */
	public static DBAdapter getInstance(Context con) {
		// The application context is stored rather than the caller's, so the shared instance does
		// not hold on to an Activity.
		if (sInstance == null)
			sInstance = new DBAdapter(con.getApplicationContext());
		return sInstance;
	}

	final Context con;

	DatabaseHelper DBHelper;
	/**
	 * Null until open() is called; every data method below uses it.
	 */
	SQLiteDatabase db;

	/**
	 * Constructor
	 */
	public DBAdapter(Context con) {

		this.con = con;
		DBHelper = new DatabaseHelper(con);
	}

	/**
	 * Insert a new favorite
	 * @param sName
	 * @param sCode
	 * @return
	 */
	public long insertFavorite(String sName, String sCode) {

		ContentValues initialValues = new ContentValues();

		initialValues.put(FAVORITE_NAME, sName);
		initialValues.put(FAVORITE_CODE, sCode);

		// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
		return db.insert(DATABASE_TABLE_FAVORITES, null, initialValues);
	}

	/**
	 * Insert a new widget stored news
	 * @param sTitle
	 * @param sLink
	 * @param sImgUrl
	 * @param sDate
	 * @return
	 */
	public long insertNewWidget(String sTitle, String sLink, String sImgUrl, String sDate) {

		ContentValues initialValues = new ContentValues();
		
		initialValues.put(TITLE, sTitle);
		initialValues.put(LINK, sLink);
		initialValues.put(IMG_URL, sImgUrl);
		initialValues.put(DATE, sDate);
		
		// Only the title is declared not null in this table, so the other three values may be
		// null.
		return db.insert(DATABASE_TABLE_WIDGET_STORED_NEWS, null, initialValues);
	}
	
	/**
	 * Insert a news item
	 * @return
	 */
	public long insertNew(String sName, String sTitle, String sLink, String sCategory, String sImgUrl,
 			String sDescription, String sRss, String sChannels, String sDate, int imageTab, int logo) {

		ContentValues initialValues = new ContentValues();

		initialValues.put(NAME, sName);
		initialValues.put(TITLE, sTitle);
		initialValues.put(LINK, sLink);
		initialValues.put(CATEGORY, sCategory);
		initialValues.put(IMG_URL, sImgUrl);
		initialValues.put(DESCRIPTION, sDescription);
		initialValues.put(RSS, sRss);
		initialValues.put(CHANNELS, sChannels);
		initialValues.put(DATE, sDate);
		initialValues.put(TAB_IMAGE, imageTab);
		initialValues.put(LOGO, logo);

		// Title, name and link are not-null columns; a null for any of them makes insert return
		// -1.
		return db.insert(DATABASE_TABLE_NEWS, null, initialValues);
	}
	
	
	/**
	 * Get cursor to all sites that are downloadable from category
	 * @param sCategory
	 * @return
	 */
	public Cursor getMupltipleCategoriesSitesFromCategory(
			String sCategory  )
	{
		String columns[] = new String[] { MULTIPLE_CATEGORIES_SITES_KEY, MULTIPLE_CATEGORIES_SITES_CATEGORY, MULTIPLE_CATEGORIES_SITES_ISSELECTED, MULTIPLE_CATEGORIES_SITES_FEED};
		// Matches rows whose category name equals sCategory; String.valueOf turns a null argument
		// into the text "null", which only matches rows stored with that word.
		return db.query(DATABASE_TABLE_MULTIPLE_CATEGORIES_SITES, columns, MULTIPLE_CATEGORIES_SITES_CATEGORY + "=?", new String[] { String.valueOf(sCategory) }, null, null, null); 		
	}
	
	
	/**
	 * Get all categories' settings
	 * @return
	 */
	public Cursor getCategorySetting()
	{
		String columns[] = new String[] { STORE_CATEGORIES_KEY, STORE_CATEGORIES_ISSTORED };
		return db.query(DATABASE_TABLE_STORE_CATEGORIES, columns, null, null, null, null, null);
	}
	
	
	/**
	 * Delete all stored categories
	 * @return
	 */
	public boolean deleteAllStoreCategories()
	{
		// Returns false when the table was already empty, because it only reports whether rows
		// were removed.
		return db.delete(DATABASE_TABLE_STORE_CATEGORIES, null, null) > 0;
	}
	
	
	/**
	 * Insert store category
	 * @param sCategory
	 * @param isStoring
	 * @return
	 */
	public long insertStoreCategory(String sCategory, int isStoring) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(STORE_CATEGORIES_KEY, sCategory);
		initialValues.put(STORE_CATEGORIES_ISSTORED, isStoring);

		// The category name is this table's primary key, so inserting a name already present fails
		// and returns -1; deleteAllStoreCategories clears the table before settings are written
		// again.
		return db.insert(DATABASE_TABLE_STORE_CATEGORIES, null, initialValues);
	}
	
	/**
	 * Get news
	 * 
	 * @param sName
	 * @param sCategory
	 * @return
	 */
	public Cursor getNews(String sName, String sCategory) {

		String columns[] = new String[] { KEY_ID, NAME, TITLE, LINK, CATEGORY,
				IMG_URL, DESCRIPTION, RSS, CHANNELS, DATE, TAB_IMAGE, LOGO};
		// The second argument is matched against the channels column, not the category column:
		// getNews("a", "b") returns rows with sName "a" and sChannels "b".
		return db.query(DATABASE_TABLE_NEWS, columns, NAME + "=?" + " AND " + CHANNELS + "=?", new String[] { String.valueOf(sName), String.valueOf(sCategory) },
				null, null, null);
	}
	
	
	/**
	 * Get news
	 * 
	 * @param sName
	 * @return
	 */
	public Cursor getNews(String sName) {

		String columns[] = new String[] { KEY_ID, NAME, TITLE, LINK, CATEGORY,
				IMG_URL, DESCRIPTION, RSS, CHANNELS, DATE, TAB_IMAGE, LOGO};
		// Returns every stored item for the site across all channels, in no set order.
		return db.query(DATABASE_TABLE_NEWS, columns, NAME + "=?", new String[] { String.valueOf(sName) },
				null, null, null);
	}
	
	/**
	 * Get favorite by name
	 * 
	 * @param sName
	 * @return
	 */
	public Cursor getFavorite(String sName) {

		String columns[] = new String[] { FAVORITE_KEY_ID, FAVORITE_NAME, FAVORITE_CODE};
		// Favorite names are not unique, so the cursor can hold more than one row.
		return db.query(DATABASE_TABLE_FAVORITES, columns, FAVORITE_NAME + "=?", new String[] { String.valueOf(sName) },
				null, null, null);
	}
	
	/**
	 * Check if site is in favorites
	 * @return
	 */
	public boolean isSiteFavorite(String sName)
	{
		String columns[] = new String[] { FAVORITE_KEY_ID, FAVORITE_NAME, FAVORITE_CODE};
		Cursor c = db.query(DATABASE_TABLE_FAVORITES, columns, FAVORITE_NAME + "=?", new String[] { String.valueOf(sName) },
				null, null, null);
		
		boolean bIsFavorite = false;
		
		// A site counts as a favorite when at least one row carries its name.
		if (c.getCount() > 0)
			bIsFavorite = true;
		
		// The cursor is closed here because only its row count is needed.
		if (c != null)
			c.close();
		
		return bIsFavorite;
	}
	
	/**
	 * Get widget stored news
	 * @return
	 */
	public Cursor getWidgetStoredNews()
	{
		String columns[] = new String[] { TITLE, LINK, IMG_URL, DATE };
		// Returns all stored widget news without any ordering.
		return db.query(DATABASE_TABLE_WIDGET_STORED_NEWS, columns, null, null,
				null, null, null);
	}
	
	/**
	 * Get all favorites
	 * 
	 * @return
	 */
	public Cursor getAllFavorites(){
		String columns[] = new String[] { FAVORITE_KEY_ID, FAVORITE_NAME, FAVORITE_CODE};
		return db.query(DATABASE_TABLE_FAVORITES, columns, null, null,
				null, null, null);
	}
	
	/**
	 * Delete widget stored news
	 * @return
	 */
	public boolean deleteWidgetOfflineNews()
	{
		return db.delete(DATABASE_TABLE_WIDGET_STORED_NEWS, null, null) > 0;
	}
	
	
	public boolean deleteNews(String sName) {
		// Removes the site's items in every channel; the two-argument form narrows this to one
		// channel.
		return db.delete(DATABASE_TABLE_NEWS, NAME + "=?", new String[] { String.valueOf(sName) }) > 0;
	}
	
	/**
	 * Delete all widget settings from table
	 * 
	 * @return
	 */
	public boolean deleteWidgetSettingsALL()
	{
		return db.delete(DATABASE_TABLE_WIDGET_SETTINGS, null, null) > 0;
	}
	
	/**
	 * Delete favorite by name
	 * @param sName
	 * @return
	 */
	public boolean deleteFavoriteFromName(String sName) {
		// Removes every favorite row with this name, including duplicates.
		return db.delete(DATABASE_TABLE_FAVORITES, FAVORITE_NAME + "=?", new String[] { String.valueOf(sName) }) > 0;
	}

	/**
	 * Delete favorite by code
	 * @param code
	 * @return
	 */
	public boolean deleteFavoriteFromCode(String code) {
		// Removes every favorite row whose code matches; a null code becomes the text "null".
		return db.delete(DATABASE_TABLE_FAVORITES, FAVORITE_CODE + "=?", new String[] { String.valueOf(code) }) > 0;
	}
	
	/**
	 * Delete all widget settings from table
	 * 
	 * @return
	 */
	public boolean deleteAllWidgetSettings()
	{
		return db.delete(DATABASE_TABLE_WIDGET_SETTINGS, null, null) > 0;
	}
	
	public boolean deleteAllNews()
	{
		return db.delete(DATABASE_TABLE_NEWS, null, null) > 0;
	}
	
	public boolean deleteAllFavorites()
	{
		return db.delete(DATABASE_TABLE_FAVORITES, null, null) > 0;
	}
	
	
	
	/**
	 * Delete news from tab
	 * 
	 * @param sName
	 * @param sCategory
	 * @return
	 */
	public boolean deleteNews(String sName, String sCategory) {
		// Uses the same name and channels match as the two-argument getNews, so it removes exactly
		// the rows that query returns.
		return db.delete(DATABASE_TABLE_NEWS, NAME + "=?" + " AND " + CHANNELS + "=?", new String[] { String.valueOf(sName), String.valueOf(sCategory) }) > 0;
	}

	public DBAdapter open() throws SQLException {
		// The first call opens the file through DatabaseHelper, running onCreate or onUpgrade as
		// needed; returning this allows getInstance(con).open() in one expression.
		db = DBHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		// The db field keeps its old reference after this, so open() must run again before any
		// further data call.
		DBHelper.close();
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {
		
		/**
		 * Constructor
		 * @param con
		 */
		public DatabaseHelper(Context con) {
			// Passing DATABASE_VERSION makes SQLiteOpenHelper call onUpgrade when an installed
			// file has a lower version.
			super(con, DATABASE_NAME, null, DATABASE_VERSION);
		}

		// creating database
		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs only for a new file and creates all six tables at the current schema, so
			// onUpgrade is not needed afterwards.
			try {
				db.execSQL(DATABASE_CREATE_NEWS);
				db.execSQL(DATABASE_CREATE_FAVORITES);
				db.execSQL(DATABASE_CREATE_WIDGETOFFLINENEWS);
				db.execSQL(DATABASE_CREATE_STORECATEGORIES);
				db.execSQL(DATABASE_CREATE_MULTIPLE_CATEGORIES_SITES);
				db.execSQL(DATABASE_CREATE_WIDGET_SETTINGS);
			} catch (SQLException e) {
				e.printStackTrace();

			}

		}

		@Override
		/**
		 * Upgrading database
		 * 
		 */
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Version 1 databases lack the store-categories and multiple-sites tables, and versions
			// 1 and 2 the widget-settings table. Only those are created, so existing news and
			// favorites survive. Example: oldVersion 1 creates all three, oldVersion 2 only the last.
			if (oldVersion <= 1) // upgrade old version 1 to new 2
			{				
				db.execSQL(DATABASE_CREATE_STORECATEGORIES);
				db.execSQL(DATABASE_CREATE_MULTIPLE_CATEGORIES_SITES);		
			}
			if (oldVersion <= 2)
				db.execSQL(DATABASE_CREATE_WIDGET_SETTINGS);
		}
	}
}
