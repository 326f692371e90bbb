/*
 * Holds the app-wide constants (preference keys, cache node codes, network timeouts, image sizes,
 * category codes and their parallel name and drawable tables) and builds the catalogue of news
 * sites. getNewsFeedsSingle runs a fixed sequence of 33 site blocks. Each block skips its site
 * when the site's localized display name occurs in the caller's deleted-set string; otherwise it
 * builds a SiteItem from that name, a " ; "-joined label list, a logo, ";"-joined feed URLs, a
 * description, a tab drawable array, a default category string and an int read from the default
 * SharedPreferences under the same name. The resulting list comes back in block order. passedItems
 * and the other non-final statics are state shared by any code that touches the class.
 */
package com.mivivio.nigerianews.Global;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.mivivio.nigerianews.Datatypes.PostData;
import com.mivivio.nigerianews.Datatypes.SiteItem;
import com.mivivio.nigerianews.R;

import java.util.ArrayList;

/**
 * Every member is static, so values are read through the class name and no instance holds state.
 * Final only locks a field's reference: the contents of the final arrays can still be changed by
 * any caller. passedItems, sRssImageLogo, groupCategories and groupCategoriesImages are not final
 * at all and can be reassigned, and that change is seen by every other reader in the process.
 */
public class GlobalConstants {

    /**
     * Literal key string. Any two places that exchange a value under this key must both use this
     * constant, because any difference in spelling gives a separate entry.
     */
    public static final String	GROUP_POSITION = "sGroupPosition";

    /**
     * Created once when the class loads and shared by every caller in the process, so its contents
     * persist until some code clears or replaces them. ArrayList does no locking, so readers and
     * writers on different threads need their own synchronization. Because the field is not final,
     * a caller that keeps a reference to the old list will not see a replacement list assigned
     * later.
     */
    public static ArrayList<PostData> passedItems =  new ArrayList<>();

    // How many News saved in Favorites article to transfer to Widgets
    public static final int		iMAX_NEWS_TRANSFERED = 150;

    // The default text size in the Pagination transparent Activity. The user movements can modify it
    public static final int		iDefaultTextSizeWidget = 13;

    // Images sizes of the backgrounds of the widgets
    public static final int 	iIMAGESIZE_FOR_LISTWIDGET = 115;
    // Image size when the image is saved to the cache
    public static final int 	iIMAGESIZE_FOR_DOWNLOAD_SAVING = 150;
    // Image size when the image is not saved, for example in the Pagination Activity
    public static final int 	iIMAGESIZE_FOR_DOWNLOAD_WITHOUT_SAVING = 140;
    // same for the stack widget background image
    public static final int 	iIMAGESIZE_FOR_STACKWIDGET = 200;

    /** Below a node in our cache */
    public static final int		iFILECACHE_LISTS = 1;		// this is the basic where we save all the Items  and where Widget reads from
    /**
     * The node codes 1, 2 and 3 must stay distinct, since each picks a different cache node.
     * Giving two of them the same value would make one reader see the other's saved items.
     */
    public static final int		iFILECACHE_WIDGET = 2;		// if there is a category and one or more sites then it is saved here
    public static final int		iFILECACHE_PAGER = 3;		// what the viewPAger reads

    /**
     * getNewsFeedsSingle takes its deleted set as a plain String and tests it with contains.
     * Whatever form is stored under this key must therefore contain each deleted site's display
     * name as literal text.
     */
    public static final String 	sDELETED_SET_PREFERENCES = "deletedSites"; // Name of the saved deleted feeds set in Preferences

    /**
     * Expressed in milliseconds, so 15 * 1000 gives 15000; the product is folded into a
     * compile-time constant.
     */
    public static final int		iCONNECTION_TIMEOUT = 15 * 1000; // Connection time out => 15 sec
    /**
     * 12 * 1000 gives 12000 milliseconds, three seconds shorter than the connection limit above.
     */
    public static final int		iREAD_TIMEOUT = 12 * 1000; // Read page time out => 12 sec.

    /**
     * Named booleans for a favorite-change argument, false here and true on the next line, so call
     * sites read as a named choice rather than a bare literal.
     */
    public static final boolean	bDonNotMakeFavoriteChange = false;
    public static final boolean	bMakeFavoriteChange = true;

    /**
     * Declared double despite the int-style prefix, so comparisons against it keep the fractional
     * 0.8; storing it in an int would truncate it to 8.
     */
    public static final double	iLIMIT_FOR_MULTIPANE = 8.8;

    /**
     * Not final, so any assignment elsewhere changes the value for every later reader. Its initial
     * value is the same text as its own field name.
     */
    public static String		sRssImageLogo = "sRssImageLogo";

    /**
     * Seven entries with index 0 as Sunday. java.util.Calendar.DAY_OF_WEEK runs from 1 for SUNDAY
     * to 7 for SATURDAY, so such a value needs 1 subtracted before indexing; for example WEDNESDAY
     * is 4, which gives index 3, "Wednesday". The names are English literals, not localized
     * resources.
     */
    public static final String[] sDaysName = { "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday",
            "Saturday" };
    /**
     * Twelve entries with January at index 0. java.util.Calendar.MONTH is zero-based, so a MONTH
     * value indexes this array directly; for example MARCH is 2 and gives "March".
     */
    public static final String[] sMonthsName_GEN = { "January", "February", "March", "April", "May", "June", "July",
            "August", "September", "October", "November", "December" };


    //************
    //** Navigation
    //************
    public static final int		IS_LIST_READER = 1;
    /**
     * The three navigation codes are 1, 2 and 3. These values overlap with the selection flags and
     * category codes below, so an int alone does not say which group of constants it came from.
     */
    public static final int		IS_LIST_READER_TAB = 2;
    public static final int		IS_LIST_READER_TAB_MULTIPLE = 3;


    // these are the flags that are used to indicate which group is selected
    public static final int iSITE_GROUPED_IS_SELECTED = 1;
    /**
     * The two selection flags are 1 and 2. They must not be mixed with the category codes, where 1
     * means iFavoritesCategory and 2 means iSitesCategory.
     */
    public static final int iFAVORITES_GROUPED_IS_SELECTED = 2;

    /********
     * Categories and Tabs
     ******/

    // A R R A Y S  OF C A T E G O R Y
    // These are the constants with which we give a Category to the listFromFiles
    // Multiple is when we have to show many SITES at a time BUT NOT A WHOLE CATEGORY
    public static final int iMultipleCategories = 0;
    /**
     * The codes 0 to 3 also serve as indexes into groupCategories and groupCategoriesImages. Code
     * 0 gives "MULTIPLE CATEGORIES" with ic_action_settings, 1 gives "Favorites" with star_tab, 2
     * gives "Sites" with news_tab and 3 gives "Deleted" with deleted_tab. A new code therefore
     * needs entries at the same index in both arrays.
     */
    public static final int iFavoritesCategory = 1;
    public static final int iSitesCategory = 2;
    /**
     * iDeletedCategory is the highest code and iStopCategory mirrors it. A code added after it
     * would fall outside the iStartCategory to iStopCategory span unless that bound is moved as
     * well.
     */
    public static final int iDeletedCategory = 3;
    // Always at the end of all groups!!
    public static final int iStartCategory = iSitesCategory; // Where all the general Site start
    /**
     * Both bounds are aliases rather than literals, so they follow any renumbering of the category
     * codes; with the current values the span runs from 2 to 3.
     */
    public static final int iStopCategory = iDeletedCategory;
    /**
     * Twenty-four English names, aligned by index with the 24 drawables of iImagesGroup. Adding or
     * removing a name means making the same change at the same index there. These literals are
     * separate from the localized category resources that getNewsFeedsSingle joins into each
     * site's label list.
     */
    public static final String[] sCategories = { "Politics", "Finance", "Business",
            "Nigeria", "Technology", "Sports","World", "Entertainment",
            "Health", "Environment","Music",
            "Books","Food", "Media", "Education", "Columns", "Style",
            "Strange", "Mobile", "Beauty", "Motoring", "Energy",
            "Aviation", "Industry" };

    /**
     * Index-aligned with sCategories, so index 1 "Finance" shows market_tab, 15 "Columns"
     * opinion_tab, 16 "Style" fashion_tab and 23 "Industry" pollution_tab. The site tab arrays
     * below use the same pairings. The exception is "Media", which maps to media_big here but to
     * pictures_tab in the site arrays.
     */
    public static final int[] iImagesGroup = {R.drawable.politics_tab, R.drawable.market_tab, R.drawable.business_tab,
            R.drawable.nigeria_tab, R.drawable.tech_tab, R.drawable.sports_tab,
            R.drawable.world_tab, R.drawable.entertainment_tab,R.drawable.health_tab,
            R.drawable.enviroment_tab,R.drawable.music_tab,R.drawable.books_tab,
            R.drawable.food_tab,R.drawable.media_big,R.drawable.education_tab,
            R.drawable.opinion_tab,R.drawable.fashion_tab,R.drawable.strange_tab,
            R.drawable.mobile_tab,R.drawable.beauty_tab,R.drawable.motor_tab,
            R.drawable.energy_tab,R.drawable.aviation_tab,R.drawable.pollution_tab };

    /**
     * 10001 sits far above every other int code in this class, so it cannot collide with them when
     * compared against the same value.
     */
    public static final int iSINGLE_SHOT_FORNAVIGATION_DRAWER = 10001;

    // The general Category Images of the list
    public  static int[] groupCategoriesImages = {R.drawable.ic_action_settings, R.drawable.star_tab, R.drawable.news_tab, R.drawable.deleted_tab };

    /**
     * Not final, so a caller can replace the array or its entries and every later reader sees the
     * change. Its four positions line up with the category codes 0 to 3 above.
     */
    public static String[] groupCategories = {"MULTIPLE CATEGORIES", "Favorites", "Sites","Deleted"};


    // The image in the FAVORITES STRIP
    public static final int 	iTrans50 = 50; // bright
    public static final int 	iTrans33 = 33; // Light
    public static final int 	iTrans66 = 66; // Dark
    public static final int 	iTrans100 = 100; // NOrmal
    public static final int 	iTrans200 = 200; // Bright


    // Returns the sites that are not in the deleted set
    public static ArrayList<SiteItem> getNewsFeedsSingle(int category, Context con, String deletedSet) {

        // Builds a fresh list on each call and fills it from 33 independent blocks run in a fixed
        // order, so the result follows block order, not any sort. A block is skipped when its
        // site's display name appears in deletedSet. With an empty deletedSet all 33 sites are
        // returned, and with every name present the list comes back empty, never null. deletedSet
        // must not be null, because the first test calls equals on it and would throw
        // NullPointerException.
        ArrayList<SiteItem> sItems = new ArrayList<SiteItem>();

        // The default SharedPreferences are only read here, and this one instance serves all 33
        // getInt lookups. Each lookup uses the site's display name as its key. If a non-int value
        // were stored under one of those names, getInt would throw ClassCastException.
        SharedPreferences prefs =  PreferenceManager.getDefaultSharedPreferences(con);

        // equals("") is tested first and short-circuits the contains call when the set is empty.
        // Otherwise String.contains does a case-sensitive substring test against the localized
        // name from con.getString, so deletedSet may use any separator. For example, if deletedSet
        // holds two names joined by a comma and one of them is the sVanGuard text, this block adds
        // nothing.
        if (deletedSet.equals("") || (!deletedSet.contains(con.getString(R.string.sVanGuard)))) {
            // What Categories a SITE has (for example Politics) POST FIX IS THE LOGOTIPE NAME
            int[] images = { R.drawable.news_tab, R.drawable.nigeria_tab, R.drawable.business_tab, R.drawable.market_tab,
                    R.drawable.tech_tab, R.drawable.politics_tab, R.drawable.sports_tab, R.drawable.entertainment_tab, R.drawable.fashion_tab, R.drawable.opinion_tab };
            // Arguments in order: display name; category labels joined by " ; " with a trailing
            // space; logo drawable; feed URLs joined by ";"; description; tab drawables; a default
            // category string, empty for multi-feed sites; and the int stored under the name, or 1
            // if none is stored. The ten labels, ten URLs and ten drawables line up by position.
            // The fourth of each is sFinanceCategory, the finance feed and market_tab, so editing
            // one list means editing all three at that index.
            SiteItem ch = new SiteItem(con.getString(R.string.sVanGuard),
                    con.getString(R.string.sHomeCategory) + " ; "+con.getString(R.string.sNigeriaNews) + " ; "+con.getString(R.string.sBusinessCategory)
                            + " ; " +con.getString(R.string.sFinanceCategory) + " ; "+ con.getString(R.string.sTechnologyCategory)
                            + " ; "+con.getString(R.string.sPoliticsCategory) + " ; "+con.getString(R.string.sSportsCategory)
                            + " ; "+con.getString(R.string.sEntertainemntCategory)
                            + " ; "+con.getString(R.string.sStyleCategory)
                            + " ; "+con.getString(R.string.sColumns) + " ",
                    R.drawable.vanguardlogo,
                    "http://www.vanguardngr.com/feed/;" +
                            "http://www.vanguardngr.com/category/national-news/feed/;" +
                            "http://www.vanguardngr.com/category/business/feed/;" +
                            "http://www.vanguardngr.com/category/finance/feed/;" +
                            "http://www.vanguardngr.com/category/technology/feed/;" +
                            "http://www.vanguardngr.com/category/politics/feed/;" +
                            "http://www.vanguardngr.com/category/sports/feed/;" +
                            "http://www.vanguardngr.com/category/entertainment/feed/;" +
                            "http://www.vanguardngr.com/category/style/feed/;" +
                            "http://www.vanguardngr.com/category/columns/feed/",
                    "Online version of the Vanguard, a Nigerian daily newspaper covering general national news, " +
                            "politics, business, energy, sports, entertainment, fashion," +
                            "lifestyle human interest stories, etc",
                    images,
                    "",
                    prefs.getInt(con.getString(R.string.sVanGuard), 1));
            // Added before the next block runs, so this site is index 0 whenever it is present.
            // When it is deleted, every later site moves one index earlier.
            sItems.add(ch);
        }
        // Same deletion test, keyed on the sTheNation text. The blocks do not depend on one
        // another, so skipping one never affects whether the next is added.
        if (deletedSet.equals("") || (!deletedSet.contains(con.getString(R.string.sTheNation)))) {
            // What Categories a SITE has (for example Politics) POST FIX IS THE LOGOTIPE NAME
            int[] images1 = { R.drawable.news_tab, R.drawable.nigeria_tab, R.drawable.politics_tab,R.drawable.business_tab, R.drawable.tech_tab, R.drawable.market_tab,
                    R.drawable.agro_tab, R.drawable.sports_tab,R.drawable.entertainment_tab,R.drawable.health_tab,R.drawable.education_tab, R.drawable.energy_tab, R.drawable.aviation_tab,
                    R.drawable.pollution_tab,R.drawable.jobs_tab, R.drawable.motor_tab, R.drawable.opinion_tab };
            // Seventeen labels, URLs and drawables, matched by position. The seventh label,
            // sAgricultureCategory, goes with the agriculture feed and agro_tab. The fourteenth,
            // sIndustryCategory, goes with pollution_tab, the same pairing iImagesGroup uses for
            // "Industry". The stored int falls back to 2.
            SiteItem ch = new SiteItem(con.getString(R.string.sTheNation),
                    con.getString(R.string.sHomeCategory) + " ; "+con.getString(R.string.sNigeriaNews)
                            + " ; " +con.getString(R.string.sPoliticsCategory)
                            + " ; "+ con.getString(R.string.sBusinessCategory)
                            + " ; "+ con.getString(R.string.sTechnologyCategory)
                            + " ; "+con.getString(R.string.sFinanceCategory)
                            + " ; "+con.getString(R.string.sAgricultureCategory)
                            + " ; "+con.getString(R.string.sSportsCategory)
                            + " ; "+con.getString(R.string.sEntertainemntCategory)
                            + " ; "+con.getString(R.string.sHealthCategory)
                            + " ; "+con.getString(R.string.sEducationCategory)
                            + " ; "+con.getString(R.string.sEnergyCategory)
                            + " ; "+con.getString(R.string.sAviation)
                            + " ; "+con.getString(R.string.sIndustryCategory)
                            + " ; "+con.getString(R.string.sJobsCategory)
                            + " ; "+con.getString(R.string.sMotorsCategory)
                            + " ; "+con.getString(R.string.sColumns) + " ",
                    R.drawable.thenation_logo,
                    "http://thenationonlineng.net/new/feed/;" +
                            "http://thenationonlineng.net/new/category/news/feed/;" +
                            "http://thenationonlineng.net/new/category/politics/feed/;" +
                            "http://thenationonlineng.net/new/category/business/feed/;" +
                            "http://thenationonlineng.net/new/category/business/infotech/feed/;" +
                            "http://thenationonlineng.net/new/category/business/money/feed/;" +
                            "http://thenationonlineng.net/new/category/business/agriculture/feed/;" +
                            "http://thenationonlineng.net/new/category/sports2/feed/;" +
                            "http://thenationonlineng.net/new/category/entertainment/feed/;" +
                            "http://thenationonlineng.net/new/category/health/feed/;" +
                            "http://thenationonlineng.net/new/category/education/feed/;" +
                            "http://thenationonlineng.net/new/category/business/energy/feed/;" +
                            "http://thenationonlineng.net/new/category/business/aviation/feed/;" +
                            "http://thenationonlineng.net/new/category/business/industry/feed/;" +
                            "http://thenationonlineng.net/new/category/business/jobs/feed/;" +
                            "http://thenationonlineng.net/new/category/business/motoring/feed/;" +
                            "http://thenationonlineng.net/new/category/editorial/feed/",
                    "The Nation | A news breaking website. Truth in Defence of Freedom",
                    images1,
                    "",
                    prefs.getInt(con.getString(R.string.sTheNation), 2));
            // Lands at index 1 when the first site is present, otherwise at index 0.
            sItems.add(ch);
        }
        // Keyed on the sThisDay text. Its images2 array exists only inside this block, which is
        // why later blocks can reuse local array names without conflict.
        if (deletedSet.equals("") || (!deletedSet.contains(con.getString(R.string.sThisDay)))) {
            // What Categories a SITE has (for example Politics) POST FIX IS THE LOGOTIPE NAME
            int[] images2 = { R.drawable.news_tab,R.drawable.politics_tab, R.drawable.business_tab, R.drawable.fashion_tab,
                    R.drawable.entertainment_tab,R.drawable.health_tab };
            // Six entries in each list. These URLs share one path and differ only in a search word
            // in the query, and the labels follow the same order: Home, Politics, Business, Style,
            // Entertainment, Health. sStyleCategory pairs with fashion_tab, as in iImagesGroup.
            // The stored int falls back to 3.
            SiteItem ch = new SiteItem(con.getString(R.string.sThisDay),
                    con.getString(R.string.sHomeCategory)
                            + " ; "+ con.getString(R.string.sPoliticsCategory)
                            + " ; "+con.getString(R.string.sBusinessCategory)
                            + " ; "+con.getString(R.string.sStyleCategory)
                            + " ; "+con.getString(R.string.sEntertainemntCategory)
                            + " ; "+con.getString(R.string.sHealthCategory) + " ",
                    R.drawable.thisday_logo,
                    "http://www.thisdaylive.com/go/search/?search=News&contenttype=article&sort=date&output=rss;" +
                            "http://www.thisdaylive.com/go/search/?search=Politics&contenttype=article&sort=date&output=rss;" +
                            "http://www.thisdaylive.com/go/search/?search=Business&contenttype=article&sort=date&output=rss;" +
                            "http://www.thisdaylive.com/go/search/?search=Style&contenttype=article&sort=date&output=rss;" +
                            "http://www.thisdaylive.com/go/search/?search=Entertainment&contenttype=article&sort=date&output=rss;" +
                            "http://www.thisdaylive.com/go/search/?search=Health&contenttype=article&sort=date&output=rss",
                    "THISDAY LIVE | THISDAY LIVE", images2,
                    "",
                    prefs.getInt(con.getString(R.string.sThisDay), 3));
            // Its index is 2 minus the number of earlier sites that were deleted.
            sItems.add(ch);
        }
        // Keyed on sTheSun. This block declares its tab array as images13, and the sPNNews block
        // declares another images13; that compiles because each lives in its own if-block scope.
        if (deletedSet.equals("") || (!deletedSet.contains(con.getString(R.string.sTheSun)))) {
            // Seven drawables, one per label below. opinion_tab stands for the sColumns label, as
            // it does in every block of this method that lists sColumns.
            int[] images13 = { R.drawable.news_tab, R.drawable.nigeria_tab, R.drawable.politics_tab,R.drawable.business_tab,  R.drawable.sports_tab,R.drawable.entertainment_tab,
                    R.drawable.opinion_tab};
            // Seven labels and seven URLs. The category feeds differ only in the cat number of the
            // query and are matched to labels by position, so the second label, sNigeriaNews, goes
            // with the cat=3 feed. The stored int falls back to 16.
            SiteItem ch = new SiteItem(con.getString(R.string.sTheSun),

                    con.getString(R.string.sHomeCategory)
                            + " ; "+con.getString(R.string.sNigeriaNews)
                            + " ; "+ con.getString(R.string.sPoliticsCategory)
                            + " ; " +con.getString(R.string.sBusinessCategory)
                            + " ; "+con.getString(R.string.sSportsCategory)
                            + " ; "+con.getString(R.string.sEntertainemntCategory)
                            + " ; "+con.getString(R.string.sColumns) + " ",

                    R.drawable.thesun_logo,
                    "http://sunnewsonline.com/new/?feed=rss2;" +
                            "http://sunnewsonline.com/new/?feed=rss2&cat=3;" +
                            "http://sunnewsonline.com/new/?feed=rss2&cat=4;" +
                            "http://sunnewsonline.com/new/?feed=rss2&cat=5;" +
                            "http://sunnewsonline.com/new/?feed=rss2&cat=6;" +
                            "http://sunnewsonline.com/new/?feed=rss2&cat=7;" +
                            "http://sunnewsonline.com/new/?feed=rss2&cat=10",
                    "The Sun News - Voice of The Nation",
                    images13,
                    "",
                    prefs.getInt(con.getString(R.string.sTheSun), 16));
            sItems.add(ch);
        }
        // Each name has a single block, so a site is added at most once per call. Calling the
        // method twice builds two separate lists holding separate SiteItem objects.
        if (deletedSet.equals("") || (!deletedSet.contains(con.getString(R.string.sLeadership)))) {
            // What Categories a SITE has (for example Politics) POST FIX IS THE LOGOTIPE NAME
            int[] images6 = {R.drawable.news_tab,R.drawable.nigeria_tab,  R.drawable.sports_tab,R.drawable.business_tab,
                    R.drawable.aviation_tab,R.drawable.tech_tab, R.drawable.health_tab,
                    R.drawable.agro_tab,R.drawable.education_tab,  R.drawable.fashion_tab, R.drawable.entertainment_tab,
                    R.drawable.church_tab,R.drawable.opinion_tab};
            // Thirteen entries per list. sAviation sits fifth with aviation_tab, and the twelfth
            // label, sReligionCategory, pairs with the religion feed and church_tab. The stored
            // int falls back to 4.
            SiteItem ch = new SiteItem(con.getString(R.string.sLeadership),
                    con.getString(R.string.sHomeCategory)                         + " ; "+con.getString(R.string.sNigeriaNews)
                            + " ; "+ con.getString(R.string.sSportsCategory)
                            + " ; " +con.getString(R.string.sBusinessCategory)
                            + " ; "+con.getString(R.string.sAviation)
                            + " ; "+ con.getString(R.string.sTechnologyCategory)
                            + " ; "+con.getString(R.string.sHealthCategory)
                            + " ; "+con.getString(R.string.sAgricultureCategory)
                            + " ; "+con.getString(R.string.sEducationCategory)
                            + " ; "+con.getString(R.string.sStyleCategory)
                            + " ; "+con.getString(R.string.sEntertainemntCategory)
                            + " ; "+con.getString(R.string.sReligionCategory)
                            + " ; "+con.getString(R.string.sColumns) + " ",
                    R.drawable.leadership_logo,
                    "http://leadership.ng/feed/;" +
                            "http://leadership.ng/news/feed/;" +
                            "http://leadership.ng/sports/feed/;" +
                            "http://leadership.ng/business/feed/;" +
                            "http://leadership.ng/business/aviation/feed/;" +
                            "http://leadership.ng/news/science-technology/feed/;" +
                            "http://leadership.ng/news/health/feed/;" +
                            "http://leadership.ng/news/agriculture/feed/;" +
                            "http://leadership.ng/news/education/feed/;" +
                            "http://leadership.ng/style/feed/;" +
                            "http://leadership.ng/entertainment/feed/;" +
                            "http://leadership.ng/religion/feed/;" +
                            "http://leadership.ng/opinions/feed/",
                    "Nigeria's Most Influential newspaper based in Abuja, Nigeria's capital, providing news updates in Nigeria with a strong commitment for good governance",
                    images6,
                    "",
                    prefs.getInt(con.getString(R.string.sLeadership), 4));
            sItems.add(ch);

        }
        // Keyed on the sDialyTimes resource as the identifier is spelled. deletedSet must hold the
        // text that resource resolves to, not the identifier itself.
        if (deletedSet.equals("") || (!deletedSet.contains(con.getString(R.string.sDialyTimes)))) {
            // What Categories a SITE has (for example Politics) POST FIX IS THE LOGOTIPE NAME
            int[] images7 = {R.drawable.news_tab,R.drawable.nigeria_tab, R.drawable.sports_tab, R.drawable.business_tab,
                    R.drawable.health_tab, R.drawable.entertainment_tab,R.drawable.opinion_tab };
            // Seven entries each. These URLs end in a bare section word with no trailing slash,
            // and the last label, sColumns, pairs with the blogs feed and opinion_tab. The stored
            // int falls back to 5.
            SiteItem ch = new SiteItem(con.getString(R.string.sDialyTimes),
                    con.getString(R.string.sHomeCategory)
                            + " ; "+con.getString(R.string.sNigeriaNews)
                            + " ; "+ con.getString(R.string.sSportsCategory)
                            + " ; " +con.getString(R.string.sBusinessCategory)
                            + " ; "+ con.getString(R.string.sHealthCategory)
                            + " ; "+ con.getString(R.string.sEntertainemntCategory)
                            + " ; "+con.getString(R.string.sColumns) + " ",
                    R.drawable.dt_logo,
                    "http://www.dailytimes.com.ng/rss/articles/News;" +
                            "http://www.dailytimes.com.ng/rss/articles/all;" +
                            "http://www.dailytimes.com.ng/rss/articles/Sport;" +
                            "http://www.dailytimes.com.ng/rss/articles/Business;" +
                            "http://www.dailytimes.com.ng/rss/articles/Health;" +
                            "http://www.dailytimes.com.ng/rss/articles/Entertainment;" +
                            "http://www.dailytimes.com.ng/rss/blogs",

                    "Breaking news, politics, business  | Daily Times Nigeria",
                    images7,
                    "",
                    prefs.getInt(con.getString(R.string.sDialyTimes), 5));
            sItems.add(ch);
        }
        // The name is fetched with con.getString three times in this block: for the deletion test,
        // the constructor and the getInt key. Within one call all three return the same text.
        if (deletedSet.equals("") || (!deletedSet.contains(con.getString(R.string.sDailyPost)))) {
            // What Categories a SITE has (for example Politics) POST FIX IS THE LOGOTIPE NAME
            int[] images8 = {R.drawable.news_tab, R.drawable.nigeria_tab, R.drawable.music_tab,R.drawable.education_tab,
                    R.drawable.politics_tab,R.drawable.sports_tab, R.drawable.entertainment_tab,
                    R.drawable.pictures_tab,R.drawable.opinion_tab };
            // Nine entries each. The eighth label, sMediaCategory, pairs with the photos feed and
            // pictures_tab, whereas iImagesGroup pairs "Media" with media_big, so the two tables
            // cannot be swapped for that label. The stored int falls back to 6.
            SiteItem ch = new SiteItem(con.getString(R.string.sDailyPost),
                    con.getString(R.string.sHomeCategory)
                            + " ; "+con.getString(R.string.sNigeriaNews)
                            + " ; "+ con.getString(R.string.sMusicCategory)
                            + " ; " +con.getString(R.string.sEducationCategory)
                            + " ; "+ con.getString(R.string.sPoliticsCategory)
                            + " ; "+ con.getString(R.string.sSportsCategory)
                            + " ; "+ con.getString(R.string.sEntertainemntCategory)
                            + " ; "+ con.getString(R.string.sMediaCategory)
                            + " ; "+con.getString(R.string.sColumns) + " ",
                    R.drawable.dailypost_logo,
                    "http://dailypost.ng/feed/;" +
                            "http://dailypost.ng/hot-news/feed/;" +
                            "http://dailypost.ng/music/feed/;" +
                            "http://dailypost.ng/education/feed/;" +
                            "http://dailypost.ng/politics/feed/;" +
                            "http://dailypost.ng/sport-news/feed/;" +
                            "http://dailypost.ng/entertainment/feed/;" +
                            "http://dailypost.ng/photos/feed/;" +
                            "http://dailypost.ng/opinion/feed/",
                    "Get the latest Nigerian News and Features at DailyPost",
                    images8,
                    "",
                    prefs.getInt(con.getString(R.string.sDailyPost), 6));
            sItems.add(ch);
        }
        // Keyed on the sNationalMirron resource as the identifier is spelled; the test uses its
        // resolved text.
        if (deletedSet.equals("") || (!deletedSet.contains(con.getString(R.string.sNationalMirron)))) {
            // What Categories a SITE has (for example Politics) POST FIX IS THE LOGOTIPE NAME
            int[] images9 = {R.drawable.news_tab,R.drawable.nigeria_tab,R.drawable.sports_tab,R.drawable.business_tab,
                    R.drawable.health_tab,R.drawable.world_tab,R.drawable.politics_tab,
                    R.drawable.market_tab,R.drawable.entertainment_tab,R.drawable.education_tab, R.drawable.energy_tab,
                    R.drawable.tech_tab,R.drawable.jobs_tab,R.drawable.enviroment_tab,
                    R.drawable.aviation_tab, R.drawable.opinion_tab };
            // Sixteen entries each. sFinanceCategory is eighth with market_tab,
            // sEnviromentCategory fourteenth with enviroment_tab, and sColumns last with
            // opinion_tab. The stored int falls back to 7.
            SiteItem ch = new SiteItem(con.getString(R.string.sNationalMirron),
                    con.getString(R.string.sHomeCategory)
                            + " ; "+con.getString(R.string.sNigeriaNews)
                            + " ; "+ con.getString(R.string.sSportsCategory)
                            + " ; " +con.getString(R.string.sBusinessCategory)
                            + " ; "+ con.getString(R.string.sHealthCategory)
                            + " ; "+ con.getString(R.string.sWorldCategory)
                            + " ; "+  con.getString(R.string.sPoliticsCategory)
                            + " ; "+ con.getString(R.string.sFinanceCategory)
                            + " ; "+  con.getString(R.string.sEntertainemntCategory)
                            + " ; "+ con.getString(R.string.sEducationCategory)
                            + " ; "+ con.getString(R.string.sEnergyCategory)
                            + " ; "+ con.getString(R.string.sTechnologyCategory)
                            + " ; "+ con.getString(R.string.sJobsCategory)
                            + " ; "+ con.getString(R.string.sEnviromentCategory)
                            + " ; "+ con.getString(R.string.sAviation)
                            + " ; "+con.getString(R.string.sColumns) + " ",

                    R.drawable.nationalmirror_logo,
                    "http://nationalmirroronline.net/new/feed/;" +
                            "http://nationalmirroronline.net/new/comments/feed/;" +
                            "http://nationalmirroronline.net/new/category/sports/feed/;" +
                            "http://nationalmirroronline.net/new/category/business/feed/;" +
                            "http://nationalmirroronline.net/new/category/health/feed/;" +
                            "http://nationalmirroronline.net/new/category/world-news/feed/;" +
                            "http://nationalmirroronline.net/new/category/politics/feed/;" +
                            "http://nationalmirroronline.net/new/category/business/business-finance/feed/;" +
                            "http://nationalmirroronline.net/new/category/entertainment/feed/;" +
                            "http://nationalmirroronline.net/new/category/education/feed/;" +
                            "http://nationalmirroronline.net/new/category/business/energy/feed/;" +
                            "http://nationalmirroronline.net/new/category/business/infotech/feed/;" +
                            "http://nationalmirroronline.net/new/category/business/jobs-career/feed/;" +
                            "http://nationalmirroronline.net/new/category/business/real-estate-enviroment/feed/;" +
                            "http://nationalmirroronline.net/new/category/business/aviation/feed/;" +
                            "http://nationalmirroronline.net/new/category/opinion/feed/",
                    "National Mirror | All the Facts | All the Sides",
                    images9,
                    "",
                    prefs.getInt(con.getString(R.string.sNationalMirron), 7));
            sItems.add(ch);
        }
        // The name is read fresh from resources on each call. If the locale changes between calls,
        // the text that deletedSet must contain changes with it.
        if (deletedSet.equals("") || (!deletedSet.contains(con.getString(R.string.sPeoplesDaily)))) {
            // What Categories a SITE has (for example Politics) POST FIX IS THE LOGOTIPE NAME
            int[] images10 = {R.drawable.news_tab, R.drawable.nigeria_tab, R.drawable.business_tab,R.drawable.market_tab, R.drawable.tech_tab, R.drawable.world_tab,
                    R.drawable.energy_tab,R.drawable.sports_tab, R.drawable.politics_tab,R.drawable.entertainment_tab,R.drawable.fashion_tab,
                    R.drawable.opinion_tab, R.drawable.strange_tab,R.drawable.aviation_tab, R.drawable.agro_tab  };
            // Fifteen entries each. sStrange is thirteenth, paired with strange_tab and the
            // strange-world feed, and sAgricultureCategory is last with agro_tab. The stored int
            // falls back to 8.
            SiteItem ch = new SiteItem(con.getString(R.string.sPeoplesDaily),
                    con.getString(R.string.sHomeCategory)
                            + " ; "+con.getString(R.string.sNigeriaNews)
                            + " ; "+ con.getString(R.string.sBusinessCategory)
                            + " ; "+ con.getString(R.string.sFinanceCategory)
                            + " ; "+  con.getString(R.string.sTechnologyCategory)
                            + " ; "+  con.getString(R.string.sWorldCategory)
                            + " ; "+ con.getString(R.string.sEnergyCategory)
                            + " ; "+ con.getString(R.string.sSportsCategory)
                            + " ; "+con.getString(R.string.sPoliticsCategory)
                            + " ; "+con.getString(R.string.sEntertainemntCategory)
                            + " ; "+ con.getString(R.string.sStyleCategory)
                            + " ; "+con.getString(R.string.sColumns)
                            + " ; "+ con.getString(R.string.sStrange)
                            + " ; "+ con.getString(R.string.sAviation)
                            + " ; "+ con.getString(R.string.sAgricultureCategory) + " ",
                    R.drawable.peoplesdaily_logo,
                    "http://www.peoplesdailyng.com/feed/;" +
                            "http://www.peoplesdailyng.com/category/news/national-news/feed/;" +
                            "http://www.peoplesdailyng.com/category/business/business-news/feed/;" +
                            "http://www.peoplesdailyng.com/category/business/economy/feed/;" +
                            "http://www.peoplesdailyng.com/category/business/technology/feed/;" +
                            "http://www.peoplesdailyng.com/category/news/world-news/feed/;" +
                            "http://www.peoplesdailyng.com/category/business/energy/feed/;" +
                            "http://www.peoplesdailyng.com/category/sport/feed/;" +
                            "http://www.peoplesdailyng.com/category/politics/feed/;" +
                            "http://www.peoplesdailyng.com/category/entertainment/feed/;" +
                            "http://www.peoplesdailyng.com/category/lifestyle/feed/;" +
                            "http://www.peoplesdailyng.com/category/opinion/feed/;" +
                            "http://www.peoplesdailyng.com/category/lifestyle/strange-world/feed/;" +
                            "http://www.peoplesdailyng.com/category/business/aviation/feed/;" +
                            "http://www.peoplesdailyng.com/category/news/agriculture/feed/",
                    "Peoples Daily Newspaper",
                    images10,
                    "",
                    prefs.getInt(con.getString(R.string.sPeoplesDaily), 8));
            sItems.add(ch);
        }
        // Keyed on sDailyIndependent. The tab array holds a single -1 in place of drawable ids,
        // matching the empty label string passed to the constructor.
        if (deletedSet.equals("") || (!deletedSet.contains(con.getString(R.string.sDailyIndependent)))) {
            // Single feed site: no category tabs
            int[] images11 = { -1 };
            // In this single-feed layout the label argument is empty, the URL string holds one
            // feed with no ';', and the seventh argument carries sHomeCategory. Multi-feed blocks
            // do the opposite: they give labels and leave the seventh argument empty. The stored
            // int falls back to 9.
            SiteItem ch = new SiteItem(con.getString(R.string.sDailyIndependent),
                    "",
                    R.drawable.indilogo,
                    "http://dailyindependentnig.com/feed/",
                    "Daily Independent - Nigeria News from top Nigerian Newspapers",
                    images11,
                    con.getString(R.string.sHomeCategory),
                    prefs.getInt(con.getString(R.string.sDailyIndependent), 9));
            // With nothing deleted this is index 9; each earlier deleted site lowers it by one.
            sItems.add(ch);
        }
        // This test runs even when every earlier block was skipped, since no block returns early.
        if (deletedSet.equals("") || (!deletedSet.contains(con.getString(R.string.sBlueprint)))) {
            // What Categories a SITE has (for example Politics) POST FIX IS THE LOGOTIPE NAME
            int[] images12 = { R.drawable.news_tab, R.drawable.nigeria_tab, R.drawable.business_tab,  R.drawable.market_tab,
                    R.drawable.world_tab, R.drawable.sports_tab, R.drawable.politics_tab,
                    R.drawable.fashion_tab, R.drawable.opinion_tab,  R.drawable.education_tab };
            // Ten entries each. sFinanceCategory is fourth with market_tab, sStyleCategory eighth
            // with fashion_tab, sColumns ninth with opinion_tab, and sEducationCategory last with
            // education_tab. The stored int falls back to 10.
            SiteItem ch = new SiteItem(con.getString(R.string.sBlueprint),
                    con.getString(R.string.sHomeCategory)
                            + " ; "+con.getString(R.string.sNigeriaNews)
                            + " ; "+ con.getString(R.string.sBusinessCategory)
                            + " ; " +con.getString(R.string.sFinanceCategory)
                            + " ; "+ con.getString(R.string.sWorldCategory)
                            + " ; "+ con.getString(R.string.sSportsCategory)
                            + " ; "+ con.getString(R.string.sPoliticsCategory)
                            + " ; "+ con.getString(R.string.sStyleCategory)
                            + " ; "+con.getString(R.string.sColumns)
                            + " ; "+ con.getString(R.string.sEducationCategory) + " ",
                    R.drawable.blueprint_logo,
                    "http://www.blueprint.ng/feed/;" +
                            "http://www.blueprint.ng/news/feed/;" +
                            "http://www.blueprint.ng/business/feed/;" +
                            "http://www.blueprint.ng/business/banking/finance/;" +
                            "http://www.blueprint.ng/world-stage/europe/feed/;" +
                            "http://www.blueprint.ng/sports/feed/;" +
                            "http://www.blueprint.ng/politics/feed/;" +
                            "http://www.blueprint.ng/b2/feed/;" +
                            "http://www.blueprint.ng/opinion/feed/;" +
                            "http://www.blueprint.ng/news/education/feed/",
                    "The online version of Blueprint Newspapers that provides daily news updates on national issues, politics, business, sports and latest headline news",
                    images12,
                    "",
                    prefs.getInt(con.getString(R.string.sBlueprint), 10));
            // With nothing deleted this is index 10.
            sItems.add(ch);
        }
        // Keyed on sPNNews. The images13 declared here is a separate array from the one in the
        // sTheSun block.
        if (deletedSet.equals("") || (!deletedSet.contains(con.getString(R.string.sPNNews)))) {
            // What Categories a SITE has (for example Politics) POST FIX IS THE LOGOTIPE NAME
            int[] images13 = {R.drawable.news_tab, R.drawable.nigeria_tab, R.drawable.business_tab,  R.drawable.market_tab,
                    R.drawable.world_tab, R.drawable.sports_tab, R.drawable.politics_tab,
                    R.drawable.entertainment_tab, R.drawable.fashion_tab,  R.drawable.opinion_tab,
                    R.drawable.agro_tab, R.drawable.aviation_tab, R.drawable.energy_tab,
                    R.drawable.strange_tab, R.drawable.tech_tab, R.drawable.church_tab,
                    R.drawable.health_tab, R.drawable.music_tab, R.drawable.wedding_tab,
                    R.drawable.books_tab, R.drawable.beauty_tab, R.drawable.pictures_tab,
                    R.drawable.food_tab, R.drawable.education_tab};
            // Twenty-four entries each, the longest lists in the method. Near the end,
            // sMarriageCategory (nineteenth) pairs with wedding_tab, sBooksCategory with
            // books_tab, sBeautyCategory with beauty_tab, sMediaCategory (twenty-second) with
            // pictures_tab, sFoodCategory with food_tab, and sEducationCategory (last) with
            // education_tab. The stored int falls back to 11.
            SiteItem ch = new SiteItem(con.getString(R.string.sPNNews),
                    con.getString(R.string.sHomeCategory)
                            + " ; "+ con.getString(R.string.sNigeriaNews)
                            + " ; "+ con.getString(R.string.sBusinessCategory)
                            + " ; " +con.getString(R.string.sFinanceCategory)
                            + " ; "+ con.getString(R.string.sWorldCategory)
                            + " ; "+ con.getString(R.string.sSportsCategory)
                            + " ; "+ con.getString(R.string.sPoliticsCategory)
                            + " ; "+ con.getString(R.string.sEntertainemntCategory)
                            + " ; "+ con.getString(R.string.sStyleCategory)
                            + " ; "+ con.getString(R.string.sColumns)
                            + " ; "+ con.getString(R.string.sAgricultureCategory)
                            + " ; "+ con.getString(R.string.sAviation)
                            + " ; "+ con.getString(R.string.sEnergyCategory)
                            + " ; "+ con.getString(R.string.sStrange)
                            + " ; "+ con.getString(R.string.sTechnologyCategory)
                            + " ; "+ con.getString(R.string.sReligionCategory)
                            + " ; "+ con.getString(R.string.sHealthCategory)
                            + " ; "+ con.getString(R.string.sMusicCategory)
                            + " ; "+ con.getString(R.string.sMarriageCategory)
                            + " ; "+ con.getString(R.string.sBooksCategory)
                            + " ; "+ con.getString(R.string.sBeautyCategory)
                            + " ; "+ con.getString(R.string.sMediaCategory)
                            + " ; "+ con.getString(R.string.sFoodCategory)
                            + " ; "+con.getString(R.string.sEducationCategory) + " ",
                    R.drawable.pmnewslogo,
                    "http://www.pmnewsnigeria.com/feed/;" +
                            "http://www.pmnewsnigeria.com/news/national/feed/;" +
                            "http://www.pmnewsnigeria.com/business/feed/;" +
                            "http://www.pmnewsnigeria.com/business/currency/feed/;" +
                            "http://www.pmnewsnigeria.com/news/world/feed/;" +
                            "http://www.pmnewsnigeria.com/sports/football-sports/feed/;" +
                            "http://www.pmnewsnigeria.com/politics/feed/;" +
                            "http://www.pmnewsnigeria.com/entertainment/feed/;" +
                            "http://www.pmnewsnigeria.com/lifestyle/feed/;" +
                            "http://www.pmnewsnigeria.com/opinions/feed/;" +
                            "http://www.pmnewsnigeria.com/business/agriculture-business/feed/;" +
                            "http://www.pmnewsnigeria.com/business/business-news/best-aviation-news/feed/;" +
                            "http://www.pmnewsnigeria.com/business/business-news/electricity-oil-and-gas/feed/;" +
                            "http://www.pmnewsnigeria.com/news/best-odd-news-of-the-world/feed/;" +
                            "http://www.pmnewsnigeria.com/news/science-and-tech/feed/;" +
                            "http://www.pmnewsnigeria.com/lifestyle/religion-news/feed/;" +
                            "http://www.pmnewsnigeria.com/lifestyle/health-lifestyle/feed/;" +
                            "http://www.pmnewsnigeria.com/entertainment/music/feed/;" +
                            "http://www.pmnewsnigeria.com/lifestyle/marriage-and-romance/feed/;" +
                            "http://www.pmnewsnigeria.com/lifestyle/literary-books/feed/;" +
                            "http://www.pmnewsnigeria.com/lifestyle/beauty-pageant-beauty-passion/feed/;" +
                            "http://www.pmnewsnigeria.com/media/feed/;" +
                            "http://www.pmnewsnigeria.com/business/business-news/food-beverages/feed/;" +
                            "http://www.pmnewsnigeria.com/lifestyle/education-lifestyle/feed/",
                    "P.M. News Nigeria - First with Nigerian News",
                    images13,
                    "",
                    prefs.getInt(con.getString(R.string.sPNNews), 11));
            sItems.add(ch);
        }
        // Keyed on sBusinessDay; the test and the add behave as in every other block.
        if (deletedSet.equals("") || (!deletedSet.contains(con.getString(R.string.sBusinessDay)))) {
            // What Categories a SITE has (for example Politics) POST FIX IS THE LOGOTIPE NAME
            int[] images14 = {  R.drawable.news_tab, R.drawable.nigeria_tab, R.drawable.business_tab,
                    R.drawable.market_tab,  R.drawable.world_tab, R.drawable.opinion_tab };
            // Six entries each. sFinanceCategory is fourth with market_tab and sColumns last with
            // opinion_tab. The stored int falls back to 12.
            SiteItem ch = new SiteItem(con.getString(R.string.sBusinessDay),
                    con.getString(R.string.sHomeCategory)
                            + " ; "+ con.getString(R.string.sNigeriaNews)
                            + " ; "+ con.getString(R.string.sBusinessCategory)
                            + " ; " +con.getString(R.string.sFinanceCategory)
                            + " ; "+ con.getString(R.string.sWorldCategory)
                            + " ; "+ con.getString(R.string.sColumns) + " ",
                    R.drawable.bd_logo,
                    "http://businessdayonline.com/feed/;" +
                            "http://businessdayonline.com/comments/feed/;" +
                            "http://businessdayonline.com/category/companies/feed/;" +
                            "http://businessdayonline.com/category/business-economy/feed/;" +
                            "http://businessdayonline.com/category/world/feed/;" +
                            "http://businessdayonline.com/category/analysis/opinion/feed/",
                    "BusinessDay | BusinessDay",
                    images14,
                    "",
                    prefs.getInt(con.getString(R.string.sBusinessDay), 12));
            // With nothing deleted this is index 12.
            sItems.add(ch);
        }
        // Keyed on sNigeriaNewsSite. Its local array is named images151, a name no other block
        // uses.
        if (deletedSet.equals("") || (!deletedSet.contains(con.getString(R.string.sNigeriaNewsSite)))) {
            // What Categories a SITE has (for example Politics) POST FIX IS THE LOGOTIPE NAME
            int[] images151 = { R.drawable.news_tab, R.drawable.politics_tab, R.drawable.church_tab, R.drawable.strange_tab,
                    R.drawable.pictures_tab};
            // Five entries each, and these URLs end in .rss files rather than feed paths.
            // sReligionCategory is third with church_tab and sMediaCategory last with
            // pictures_tab. The stored int falls back to 13.
            SiteItem ch = new SiteItem(con.getString(R.string.sNigeriaNewsSite),
                    con.getString(R.string.sHomeCategory)
                            + " ; "+ con.getString(R.string.sPoliticsCategory)
                            + " ; " +con.getString(R.string.sReligionCategory)
                            + " ; "+ con.getString(R.string.sStrange)
                            + " ; "+ con.getString(R.string.sMediaCategory) + " ",
                    R.drawable.nigeria_news_logo,
                    "http://news2.onlinenigeria.com/feed/index.rss;" +
                            "http://news2.onlinenigeria.com/feed/politics/index.1.rss;" +
                            "http://news2.onlinenigeria.com/feed/religion/index.1.rss;" +
                            "http://news2.onlinenigeria.com/feed/odd/index.1.rss;" +
                            "http://news2.onlinenigeria.com/feed/photo-gallery/index.1.rss",
                    "OnlineNigeria News - Breaking News, Africa's Top News & World News",
                    images151,
                    "",
                    prefs.getInt(con.getString(R.string.sNigeriaNewsSite), 13));
            sItems.add(ch);
        }
        // Keyed on sHallmark; images101 is local to this block.
        if (deletedSet.equals("") || (!deletedSet.contains(con.getString(R.string.sHallmark)))) {
            // What Categories a SITE has (for example Politics) POST FIX IS THE LOGOTIPE NAME
            int[] images101 = { R.drawable.news_tab, R.drawable.nigeria_tab, R.drawable.politics_tab, R.drawable.business_tab,
                    R.drawable.market_tab,  R.drawable.energy_tab,
                    R.drawable.education_tab,  R.drawable.jobs_tab, R.drawable.opinion_tab };
            // Nine entries each. sFinanceCategory is fifth with market_tab, sJobsCategory eighth
            // with jobs_tab, and sColumns ninth with opinion_tab. The stored int falls back to 14.
            SiteItem ch = new SiteItem(con.getString(R.string.sHallmark),
                    con.getString(R.string.sHomeCategory)
                            + " ; "+ con.getString(R.string.sNigeriaNews)
                            + " ; "+ con.getString(R.string.sPoliticsCategory)
                            + " ; " +con.getString(R.string.sBusinessCategory)
                            + " ; "+ con.getString(R.string.sFinanceCategory)
                            + " ; "+ con.getString(R.string.sEnergyCategory)
                            + " ; "+ con.getString(R.string.sEducationCategory)
                            + " ; "+ con.getString(R.string.sJobsCategory)
                            + " ; "+con.getString(R.string.sColumns)+ " ",
                    R.drawable.hallnews_logo,
                    "http://www.hallmarknews.com/feed/;" +
                            "http://www.hallmarknews.com/category/news/feed/;" +
                            "http://www.hallmarknews.com/category/politics/feed/;" +
                            "http://www.hallmarknews.com/category/business/feed/;" +
                            "http://www.hallmarknews.com/category/business/finance/feed/;" +
                            "http://www.hallmarknews.com/category/business/energy/feed/;" +
                            "http://www.hallmarknews.com/category/business/education/feed/;" +
                            "http://www.hallmarknews.com/category/business/jobs/feed/;" +
                            "http://www.hallmarknews.com/category/opinion/feed/",
                    "Hallmarknews.com | Business, policy and finance news",
                    images101,
                    "",
                    prefs.getInt(con.getString(R.string.sHallmark), 14));
            sItems.add(ch);
        }
        // A single-feed block keyed on sTheSpark. Its images11 is {-1}, while the next block
        // declares its own images11 holding eight drawables.
        if (deletedSet.equals("") || (!deletedSet.contains(con.getString(R.string.sTheSpark)))) {
            // Single feed site: no category tabs
            int[] images11 = { -1 };
            // Same single-feed pattern as the sDailyIndependent block: empty labels, one URL and
            // sHomeCategory as the seventh argument. The stored int falls back to 15.
            SiteItem ch = new SiteItem(con.getString(R.string.sTheSpark),
                    "",
                    R.drawable.spark_logo,
                    "http://thesparkng.com/feed/",
                    "VANGUARD SPARK | IGNITE // CONNECT // ACHIEVE",
                    images11,
                    con.getString(R.string.sHomeCategory),
                    prefs.getInt(con.getString(R.string.sTheSpark), 15));
            sItems.add(ch);
        }
        // Keyed on sBellaNaija; the test and the add behave as in every other block.
        if (deletedSet.equals("") || (!deletedSet.contains(con.getString(R.string.sBellaNaija)))) {
            // What Categories a SITE has (for example Politics) POST FIX IS THE LOGOTIPE NAME
            int[] images11 = {  R.drawable.news_tab, R.drawable.nigeria_tab, R.drawable.jobs_tab,R.drawable.wedding_tab,
                    R.drawable.beauty_tab, R.drawable.music_tab, R.drawable.entertainment_tab, R.drawable.fashion_tab };
            SiteItem ch = new SiteItem(con.getString(R.string.sBellaNaija),
                    con.getString(R.string.sHomeCategory)
                            + " ; "+ con.getString(R.string.sNigeriaNews)
                            + " ; "+ con.getString(R.string.sJobsCategory)
                            + " ; " +con.getString(R.string.sMarriageCategory)
                            + " ; "+ con.getString(R.string.sBeautyCategory)
                            + " ; "+ con.getString(R.string.sMusicCategory)
                            + " ; "+ con.getString(R.string.sEntertainemntCategory)
                            + " ; "+ con.getString(R.string.sStyleCategory)+ " ",
                    R.drawable.bellanaija_logo,
                    "http://www.bellanaija.com/feed/;" +
                            "http://www.bellanaija.com/news-features/feed/;" +
                            "http://www.bellanaija.com/career/feed/;" +
                            "http://www.bellanaija.com/weddings/feed/;" +
                            "http://www.bellanaija.com/beauty/feed/;" +
                            "http://www.bellanaija.com/music/feed/;" +
                            "http://www.bellanaija.com/events/feed/;" +
                            "http://www.bellanaija.com/style/feed/",
                    "BellaNaija \u2013 Inspired!",
                    images11,
                    "",
                    prefs.getInt(con.getString(R.string.sBellaNaija), 16));
            sItems.add(ch);
        }
        // Keyed on sNigeriaTribune. The images18 here and the one in the next block are separate
        // locals.
        if (deletedSet.equals("") || (!deletedSet.contains(con.getString(R.string.sNigeriaTribune)))) {
            // What Categories a SITE has (for example Politics) POST FIX IS THE LOGOTIPE NAME
            int[] images18 = {R.drawable.news_tab, R.drawable.nigeria_tab, R.drawable.sports_tab, R.drawable.politics_tab,
                    R.drawable.entertainment_tab, R.drawable.health_tab, R.drawable.opinion_tab,R.drawable.world_tab,
                    R.drawable.church_tab, R.drawable.books_tab, R.drawable.education_tab, R.drawable.agro_tab, R.drawable.food_tab,
                    R.drawable.market_tab, R.drawable.energy_tab, R.drawable.aviation_tab, R.drawable.business_tab, R.drawable.fashion_tab};
            // Eighteen entries each, and these URLs select the feed through a format query.
            // sReligionCategory is ninth with church_tab, sFinanceCategory fourteenth with
            // market_tab, and sStyleCategory last with fashion_tab. The stored int falls back to
            // 17.
            SiteItem ch = new SiteItem(con.getString(R.string.sNigeriaTribune),
                    con.getString(R.string.sHomeCategory)
                            + " ; "+ con.getString(R.string.sNigeriaNews)
                            + " ; "+ con.getString(R.string.sSportsCategory)
                            + " ; " +con.getString(R.string.sPoliticsCategory)
                            + " ; "+ con.getString(R.string.sEntertainemntCategory)
                            + " ; "+ con.getString(R.string.sHealthCategory)
                            + " ; "+ con.getString(R.string.sColumns)
                            + " ; "+ con.getString(R.string.sWorldCategory)
                            + " ; "+ con.getString(R.string.sReligionCategory)
                            + " ; "+ con.getString(R.string.sBooksCategory)
                            + " ; "+ con.getString(R.string.sEducationCategory)
                            + " ; "+ con.getString(R.string.sAgricultureCategory)
                            + " ; "+ con.getString(R.string.sFoodCategory)
                            + " ; "+ con.getString(R.string.sFinanceCategory)
                            + " ; "+ con.getString(R.string.sEnergyCategory)
                            + " ; "+ con.getString(R.string.sAviation)
                            + " ; "+ con.getString(R.string.sBusinessCategory)
                            + " ; "+con.getString(R.string.sStyleCategory)+ " ",
                    R.drawable.tribune_logo,
                    "http://www.tribune.com.ng/news/top-stories?format=feed;" +
                            "http://www.tribune.com.ng/news/news-headlines?format=feed;" +
                            "http://www.tribune.com.ng/news/sports?format=feed;" +
                            "http://www.tribune.com.ng/quicklinkss/politics?format=feed;" +
                            "http://www.tribune.com.ng/entertainment?format=feed;" +
                            "http://www.tribune.com.ng/natural-health?format=feed;" +
                            "http://www.tribune.com.ng/quicklinkss/opinion?format=feed;" +
                            "http://www.tribune.com.ng/news/world-news?format=feed;" +
                            "http://www.tribune.com.ng/church-news?format=feed/;" +
                            "http://www.tribune.com.ng/arts-culture?format=feed;" +
                            "http://www.tribune.com.ng/education?format=feed;" +
                            "http://www.tribune.com.ng/agriculture?format=feed;" +
                            "http://www.tribune.com.ng/food-and-drink?format=feed;" +
                            "http://www.tribune.com.ng/business/banking?format=feed;" +
                            "http://www.tribune.com.ng/business/energy?format=feed;" +
                            "http://www.tribune.com.ng/quicklinkss/aviation?format=feed;" +
                            "http://www.tribune.com.ng/business/tribune-business?format=feed;" +
                            "http://www.tribune.com.ng/glamour?format=feed",
                    "Nigerian Tribune - Nigeria's Most Informative Newspaper",
                    images18,
                    "",
                    prefs.getInt(con.getString(R.string.sNigeriaTribune), 17));
            sItems.add(ch);
        }
        // Keyed on sSaharaReporters; the test and the add behave as in every other block.
        if (deletedSet.equals("") || (!deletedSet.contains(con.getString(R.string.sSaharaReporters)))) {
            // What Categories a SITE has (for example Politics) POST FIX IS THE LOGOTIPE NAME
            int[] images18 = {R.drawable.news_tab,R.drawable.nigeria_tab,  R.drawable.sports_tab,R.drawable.politics_tab,
                    R.drawable.tech_tab,  R.drawable.pictures_tab, R.drawable.opinion_tab,
                    R.drawable.entertainment_tab, R.drawable.business_tab, R.drawable.fashion_tab };
            // Ten entries each. sMediaCategory is sixth, paired with the photos feed and
            // pictures_tab, and sColumns seventh with opinion_tab. The stored int falls back to
            // 18.
            SiteItem ch = new SiteItem(con.getString(R.string.sSaharaReporters),
                    con.getString(R.string.sHomeCategory)
                            + " ; "+ con.getString(R.string.sNigeriaNews)
                            + " ; "+ con.getString(R.string.sSportsCategory)
                            + " ; " +con.getString(R.string.sPoliticsCategory)
                            + " ; "+ con.getString(R.string.sTechnologyCategory)
                            + " ; "+ con.getString(R.string.sMediaCategory)
                            + " ; "+ con.getString(R.string.sColumns)
                            + " ; "+ con.getString(R.string.sEntertainemntCategory)
                            + " ; "+ con.getString(R.string.sBusinessCategory)
                            + " ; "+con.getString(R.string.sStyleCategory)+ " ",
                    R.drawable.sahara_logo,
                    "http://saharareporters.com/feeds/latest/feed;" +
                            "http://saharareporters.com/feeds/news/feed;" +
                            "http://saharareporters.com/feeds/sports/feed;" +
                            "http://saharareporters.com/feeds/politics/feed;" +
                            "http://saharareporters.com/feeds/technology/feed;" +
                            "http://saharareporters.com/feeds/photos/feed;" +
                            "http://saharareporters.com/feeds/opinion/feed;" +
                            "http://saharareporters.com/feeds/entertainment/feed;" +
                            "http://saharareporters.com/feeds/business/feed;" +
                            "http://saharareporters.com/feeds/lifestyle/feed",
                    "Nigerian Tribune - Nigeria's Most Informative Newspaper",
                    images18,
                    "",
                    prefs.getInt(con.getString(R.string.sSaharaReporters), 18));
            sItems.add(ch);
        }
        // Keyed on sDailyTrust. The labels skip sNigeriaNews and go straight from Home to Sports,
        // and the drawables skip nigeria_tab to match.
        if (deletedSet.equals("") || (!deletedSet.contains(con.getString(R.string.sDailyTrust)))) {
            // What Categories a SITE has (for example Politics) POST FIX IS THE LOGOTIPE NAME
            int[] images5 = { R.drawable.news_tab,  R.drawable.sports_tab, R.drawable.politics_tab,
                    R.drawable.world_tab, R.drawable.agro_tab, R.drawable.opinion_tab,
                    R.drawable.health_tab, R.drawable.business_tab, R.drawable.enviroment_tab,
                    R.drawable.education_tab };
            // Ten entries each, with every URL ending in the same query. sAgricultureCategory is
            // fifth with agro_tab and sEnviromentCategory ninth with enviroment_tab. The stored
            // int falls back to 19.
            SiteItem ch = new SiteItem(con.getString(R.string.sDailyTrust),
                    con.getString(R.string.sHomeCategory)
                            + " ; "+ con.getString(R.string.sSportsCategory)
                            + " ; "+ con.getString(R.string.sPoliticsCategory)
                            + " ; " +con.getString(R.string.sWorldCategory)
                            + " ; "+ con.getString(R.string.sAgricultureCategory)
                            + " ; "+ con.getString(R.string.sColumns)
                            + " ; "+ con.getString(R.string.sHealthCategory)
                            + " ; "+ con.getString(R.string.sBusinessCategory)
                            + " ; "+ con.getString(R.string.sEnviromentCategory)
                            + " ; "+con.getString(R.string.sEducationCategory) + " ",
                    R.drawable.dailytrust_logo,
                    "http://www.dailytrust.com.ng/daily/news?format=feed&type=rss;" +
                            "http://www.dailytrust.com.ng/daily/sports?format=feed&type=rss;" +
                            "http://www.dailytrust.com.ng/daily/politics?format=feed&type=rss;" +
                            "http://www.dailytrust.com.ng/daily/it-world?format=feed&type=rss;" +
                            "http://www.dailytrust.com.ng/daily/agriculture?format=feed&type=rss;" +
                            "http://www.dailytrust.com.ng/daily/opinion?format=feed&type=rss;" +
                            "http://www.dailytrust.com.ng/daily/health?format=feed&type=rss;" +
                            "http://www.dailytrust.com.ng/daily/business?format=feed&type=rss;" +
                            "http://www.dailytrust.com.ng/daily/environment?format=feed&type=rss;" +
                            "http://www.dailytrust.com.ng/daily/education?format=feed&type=rss",
                    "Daily Trust newspaper is a general interest newspaper situated in the nation's capital, Abuja",
                    images5,
                    "",
                    prefs.getInt(con.getString(R.string.sDailyTrust), 19));
            sItems.add(ch);
        }
        // Keyed on sStreetJournal; the test and the add behave as in every other block.
        if (deletedSet.equals("") || (!deletedSet.contains(con.getString(R.string.sStreetJournal)))) {
            // What Categories a SITE has (for example Politics) POST FIX IS THE LOGOTIPE NAME
            int[] images3 = { R.drawable.news_tab, R.drawable.nigeria_tab, R.drawable.politics_tab, R.drawable.world_tab,
                    R.drawable.sports_tab,  R.drawable.business_tab, R.drawable.entertainment_tab};
            // Seven entries each, in the order Home, Nigeria, Politics, World, Sports, Business,
            // Entertainment. The stored int falls back to 20.
            SiteItem ch = new SiteItem(con.getString(R.string.sStreetJournal),
                    con.getString(R.string.sHomeCategory)
                            + " ; "+ con.getString(R.string.sNigeriaNews)
                            + " ; "+ con.getString(R.string.sPoliticsCategory)
                            + " ; " +con.getString(R.string.sWorldCategory)
                            + " ; "+ con.getString(R.string.sSportsCategory)
                            + " ; "+ con.getString(R.string.sBusinessCategory)
                            + " ; "+con.getString(R.string.sEntertainemntCategory)+ " ",
                    R.drawable.street_journal_logo,
                    "http://thestreetjournal.org/feed/;" +
                            "http://thestreetjournal.org/tag/nigeria/feed/;" +
                            "http://thestreetjournal.org/category/politics/feed/;" +
                            "http://thestreetjournal.org/category/international-news-items/feed/;" +
                            "http://thestreetjournal.org/category/sport/feed/;" +
                            "http://thestreetjournal.org/category/business/feed/;" +
                            "http://thestreetjournal.org/category/entertainment/feed/",
                    "THE STREET JOURNAL | TELLING IT LIKE IT IS",
                    images3,
                    "",
                    prefs.getInt(con.getString(R.string.sStreetJournal), 20 ));
            // With nothing deleted this is index 20.
            sItems.add(ch);
        }
        // A single-feed block keyed on sGoogleNews.
        if (deletedSet.equals("") || (!deletedSet.contains(con.getString(R.string.sGoogleNews)))) {
            // Single feed site: no category tabs
            int[] images4 = { -1 };
            // One URL carrying its options in the query string, empty labels, {-1} tabs, and
            // sHomeCategory as the seventh argument. The stored int falls back to 21.
            SiteItem ch = new SiteItem(con.getString(R.string.sGoogleNews),
                    "",
                    R.drawable.google_logo,
                    "http://news.google.com.ng/news?pz=1&cf=all&ned=en_ng&hl=en&topic=n&output=rss",
                    "GOOGLE NEWS | NIGERIA",
                    images4,
                    con.getString(R.string.sHomeCategory),
                    prefs.getInt(con.getString(R.string.sGoogleNews), 21));
            sItems.add(ch);
        }
        // Keyed on sTheTide. Its labels put sFinanceCategory second, right after Home, paired with
        // market_tab.
        if (deletedSet.equals("") || (!deletedSet.contains(con.getString(R.string.sTheTide)))) {
            // What Categories a SITE has (for example Politics) POST FIX IS THE LOGOTIPE NAME
            int[] images21 = { R.drawable.news_tab,R.drawable.market_tab,R.drawable.politics_tab, R.drawable.world_tab,
                    R.drawable.energy_tab, R.drawable.sports_tab,R.drawable.business_tab, R.drawable.tech_tab };
            // Eight entries each. sEnergyCategory is fifth with energy_tab and sTechnologyCategory
            // last with tech_tab. The stored int falls back to 22.
            SiteItem ch = new SiteItem(con.getString(R.string.sTheTide),
                    con.getString(R.string.sHomeCategory)
                            + " ; "+ con.getString(R.string.sFinanceCategory)
                            + " ; "+ con.getString(R.string.sPoliticsCategory)
                            + " ; "+ con.getString(R.string.sWorldCategory)
                            + " ; " +con.getString(R.string.sEnergyCategory)
                            + " ; "+ con.getString(R.string.sSportsCategory)
                            + " ; "+ con.getString(R.string.sBusinessCategory)
                            + " ; "+ con.getString(R.string.sTechnologyCategory)+ " ",
                    R.drawable.thetide_logo,
                    "http://www.thetidenewsonline.com/feed/;" +
                            "http://www.thetidenewsonline.com/category/business/economy/feed/;" +
                            "http://www.thetidenewsonline.com/category/politics/feed/;" +
                            "http://www.thetidenewsonline.com/category/business/wordsworth/feed/;" +
                            "http://www.thetidenewsonline.com/category/business/oil-energy-business/feed/;" +
                            "http://www.thetidenewsonline.com/category/sports/feed/;" +
                            "http://www.thetidenewsonline.com/category/business/feed/;" +
                            "http://www.thetidenewsonline.com/category/business/information-technology/feed/",
                    "The Tide News Online::: | A Commitment to the Truth",
                    images21,
                    "",
                    prefs.getInt(con.getString(R.string.sTheTide), 22));
            sItems.add(ch);
        }
        // Keyed on sNigeriaBulletin. It declares its own images21, separate from the arrays of
        // that name in the blocks before and after it.
        if (deletedSet.equals("") || (!deletedSet.contains(con.getString(R.string.sNigeriaBulletin)))) {
            // What Categories a SITE has (for example Politics) POST FIX IS THE LOGOTIPE NAME
            int[] images21 = { R.drawable.news_tab,R.drawable.sports_tab,R.drawable.politics_tab, R.drawable.world_tab,
                    R.drawable.opinion_tab, R.drawable.health_tab,  R.drawable.business_tab, R.drawable.tech_tab,
                    R.drawable.education_tab,R.drawable.entertainment_tab };
            // Ten entries each, with the URLs pointing at index.rss listings. sColumns is fifth
            // with opinion_tab. The stored int falls back to 22.
            SiteItem ch = new SiteItem(con.getString(R.string.sNigeriaBulletin),
                    con.getString(R.string.sHomeCategory)
                            + " ; "+ con.getString(R.string.sSportsCategory)
                            + " ; "+ con.getString(R.string.sPoliticsCategory)
                            + " ; " +con.getString(R.string.sWorldCategory)
                            + " ; "+ con.getString(R.string.sColumns)
                            + " ; "+ con.getString(R.string.sHealthCategory)
                            + " ; "+ con.getString(R.string.sBusinessCategory)
                            + " ; "+ con.getString(R.string.sTechnologyCategory)
                            + " ; "+ con.getString(R.string.sEducationCategory)
                            + " ; "+con.getString(R.string.sEntertainemntCategory)+ " ",
                    R.drawable.nigeria_bulletin_logo,
                    "http://www.nigerianbulletin.com/forums/-/index.rss;" +
                            "http://www.nigerianbulletin.com/forums/sports-news.34/index.rss;" +
                            "http://www.nigerianbulletin.com/forums/political-news.2/index.rss;" +
                            "http://www.nigerianbulletin.com/forums/world-news.6/index.rss;" +
                            "http://www.nigerianbulletin.com/forums/opinions-articles.274/index.rss;" +
                            "http://www.nigerianbulletin.com/forums/health-news.56/index.rss;" +
                            "http://www.nigerianbulletin.com/forums/business-news.3/index.rss;" +
                            "http://www.nigerianbulletin.com/forums/tech-news.47/index.rss;" +
                            "http://www.nigerianbulletin.com/forums/education-news.48/index.rss;" +
                            "http://www.nigerianbulletin.com/forums/entertainment.264/index.rss",
                    "Nigerian Bulletin - Nigeria's Best Latest News, Updates, Promotion",
                    images21,
                    "",
                    prefs.getInt(con.getString(R.string.sNigeriaBulletin), 22));
            sItems.add(ch);
        }
        // Keyed on sNigerianVoice; the test and the add behave as in every other block.
        if (deletedSet.equals("") || (!deletedSet.contains(con.getString(R.string.sNigerianVoice)))) {
            // What Categories a SITE has (for example Politics) POST FIX IS THE LOGOTIPE NAME
            int[] images21 = { R.drawable.news_tab,R.drawable.nigeria_tab,R.drawable.sports_tab, R.drawable.politics_tab,
                    R.drawable.world_tab, R.drawable.opinion_tab, R.drawable.health_tab,R.drawable.business_tab,
                    R.drawable.tech_tab, R.drawable.enviroment_tab,R.drawable.music_tab, R.drawable.education_tab, R.drawable.market_tab,R.drawable.church_tab,
                    R.drawable.agro_tab, R.drawable.food_tab};
            // Sixteen entries each. The category feeds differ only in query parameters, so their
            // position is the only link between each label and its feed. sFinanceCategory is
            // thirteenth with market_tab and sReligionCategory fourteenth with church_tab. The
            // stored int falls back to 23.
            SiteItem ch = new SiteItem(con.getString(R.string.sNigerianVoice),
                    con.getString(R.string.sHomeCategory)
                            + " ; "+con.getString(R.string.sNigeriaNews)
                            + " ; "+ con.getString(R.string.sSportsCategory)
                            + " ; "+ con.getString(R.string.sPoliticsCategory)
                            + " ; " +con.getString(R.string.sWorldCategory)
                            + " ; "+ con.getString(R.string.sColumns)
                            + " ; "+ con.getString(R.string.sHealthCategory)
                            + " ; "+ con.getString(R.string.sBusinessCategory)
                            + " ; "+ con.getString(R.string.sTechnologyCategory)
                            + " ; "+ con.getString(R.string.sEnviromentCategory)
                            + " ; "+ con.getString(R.string.sMusicCategory)
                            + " ; "+ con.getString(R.string.sEducationCategory)
                            + " ; "+ con.getString(R.string.sFinanceCategory)
                            + " ; "+ con.getString(R.string.sReligionCategory)
                            + " ; "+ con.getString(R.string.sAgricultureCategory)
                            + " ; "+con.getString(R.string.sFoodCategory)+ " ",
                    R.drawable.nigeriavoice_logo,
                    "http://www.thenigerianvoice.com/rssfeed/twitterfeed.xml;" +
                            "http://www.thenigerianvoice.com/rssfeed/news.xml?cat_id=1&gender=;" +
                            "http://www.thenigerianvoice.com/rssfeed/news.xml?cat_id=2&gender=;" +
                            "http://www.thenigerianvoice.com/rssfeed/news.xml?cat_id=1&gender=51;" +
                            "http://www.thenigerianvoice.com/rssfeed/news.xml?cat_id=1&gender=12;" +
                            "http://www.thenigerianvoice.com/rssfeed/news.xml?cat_id=1&gender=87;" +
                            "http://www.thenigerianvoice.com/rssfeed/news.xml?cat_id=1&gender=44;" +
                            "http://www.thenigerianvoice.com/rssfeed/news.xml?cat_id=1&gender=46;" +
                            "http://www.thenigerianvoice.com/rssfeed/news.xml?cat_id=1&gender=20;" +
                            "http://www.thenigerianvoice.com/rssfeed/news.xml?cat_id=1&gender=37;" +
                            "http://www.thenigerianvoice.com/rssfeed/news.xml?cat_id=4&gender=97;" +
                            "http://www.thenigerianvoice.com/rssfeed/news.xml?cat_id=1&gender=54;" +
                            "http://www.thenigerianvoice.com/rssfeed/news.xml?cat_id=1&gender=23;" +
                            "http://www.thenigerianvoice.com/rssfeed/news.xml?cat_id=1&gender=323;" +
                            "http://www.thenigerianvoice.com/rssfeed/news.xml?cat_id=1&gender=206;" +
                            "http://www.thenigerianvoice.com/rssfeed/news.xml?cat_id=5&gender=77",
                    "Nigerian Voice | Breaking News, Business, Sports, Entertainment and Video News",
                    images21,
                    "",
                    prefs.getInt(con.getString(R.string.sNigerianVoice), 23));
            sItems.add(ch);
        }
        // Keyed on sTechLoy. This is the only multi-feed block whose labels start with
        // sTechnologyCategory instead of sHomeCategory.
        if (deletedSet.equals("") || (!deletedSet.contains(con.getString(R.string.sTechLoy)))) {
            // What Categories a SITE has (for example Politics) POST FIX IS THE LOGOTIPE NAME
            int[] images11 = { R.drawable.tech_tab,R.drawable.entertainment_tab, R.drawable.mobile_tab };
            // Three entries each: technology with tech_tab, entertainment with entertainment_tab
            // and mobile with mobile_tab. The stored int falls back to 24.
            SiteItem ch = new SiteItem(con.getString(R.string.sTechLoy),
                    con.getString(R.string.sTechnologyCategory)
                            + " ; "+ con.getString(R.string.sEntertainemntCategory)
                            + " ; "+ con.getString(R.string.sMobileCategory)+ " ",
                    R.drawable.techloy_logo,
                    "http://techloy.com/feed/;" +
                            "http://techloy.com/channel/entertainment/feed/;" +
                            "http://techloy.com/channel/mobile/feed/",
                    "TechLoy | The Most Authoritative Tech Blog in Africa",
                    images11,
                    "",
                    prefs.getInt(con.getString(R.string.sTechLoy), 24 ));
            sItems.add(ch);
        }
        // Keyed on sGoal. This is the only single-feed block whose seventh argument is
        // sSportsCategory rather than sHomeCategory.
        if (deletedSet.equals("") || (!deletedSet.contains(con.getString(R.string.sGoal)))) {
            // Single feed site: no category tabs
            int[] images10 = { -1 };
            // One feed URL, empty labels and a {-1} tab array, as in the other single-feed blocks.
            // The stored int falls back to 25.
            SiteItem ch = new SiteItem(con.getString(R.string.sGoal),
                    "",
                    R.drawable.goal_logo,
                    "http://www.goal.com/en-ng/feeds/news?fmt=rss&ICID=HP",
                    "Goal.com Nigeria offers football news, rumours and transfers from Nigeria, Europe and beyond",
                    images10,
                    con.getString(R.string.sSportsCategory),
                    prefs.getInt(con.getString(R.string.sGoal), 25 ));
            sItems.add(ch);
        }
        // A single-feed block keyed on sMasterWeb.
        if (deletedSet.equals("") || (!deletedSet.contains(con.getString(R.string.sMasterWeb)))) {
            // Single feed site: no category tabs
            int[] images10 = { -1 };
            // Single-feed pattern with sHomeCategory as the seventh argument; the URL points at an
            // rss.xml file. The stored int falls back to 26.
            SiteItem ch = new SiteItem(con.getString(R.string.sMasterWeb),
                    "",
                    R.drawable.masterweb_logo,
                    "http://nigeriamasterweb.com/Masterweb/rss.xml",
                    "Nigeria Masterweb | Nigeria Masterweb",
                    images10,
                    con.getString(R.string.sHomeCategory),
                    prefs.getInt(con.getString(R.string.sMasterWeb), 26 ));
            sItems.add(ch);
        }
        // The trailing comma inside the images9 initializer is legal Java and adds no element, so
        // the array has two entries.
        if (deletedSet.equals("") || (!deletedSet.contains(con.getString(R.string.sNigeriaOrient)))) {
            // What Categories a SITE has (for example Politics) POST FIX IS THE LOGOTIPE NAME
            int[] images9 = { R.drawable.news_tab, R.drawable.business_tab, };
            // Two entries each: home with news_tab and business with business_tab. The two URLs
            // are on different hosts, and position alone ties each to its label. The stored int
            // falls back to 27.
            SiteItem ch = new SiteItem(con.getString(R.string.sNigeriaOrient),
                    con.getString(R.string.sHomeCategory)
                            + " ; "+ con.getString(R.string.sBusinessCategory)+ " ",
                    R.drawable.nigeriaorient_logo,
                    "http://feeds.feedblitz.com/nigerianorientnews&x=1;" +
                            "http://www.nigerianorientnews.com/?feed=rss2&cat=4",
                    "Nigerian Orient New",
                    images9,
                    "",
                    prefs.getInt(con.getString(R.string.sNigeriaOrient), 27 ));
            sItems.add(ch);
        }
        // Keyed on sInformationNigeria; the test and the add behave as in every other block.
        if (deletedSet.equals("") || (!deletedSet.contains(con.getString(R.string.sInformationNigeria)))) {
            // What Categories a SITE has (for example Politics) POST FIX IS THE LOGOTIPE NAME
            int[] images8 = { R.drawable.news_tab, R.drawable.nigeria_tab, R.drawable.sports_tab, R.drawable.politics_tab,
                    R.drawable.world_tab,  R.drawable.opinion_tab, R.drawable.strange_tab, R.drawable.entertainment_tab,
                    R.drawable.tech_tab, R.drawable.education_tab, R.drawable.jobs_tab  };
            // Eleven entries each, and these URLs have no trailing slash after feed. sStrange is
            // seventh with strange_tab and sJobsCategory last with jobs_tab. The stored int falls
            // back to 28.
            SiteItem ch = new SiteItem(con.getString(R.string.sInformationNigeria),
                    con.getString(R.string.sHomeCategory)
                            + " ; "+ con.getString(R.string.sNigeriaNews)
                            + " ; "+ con.getString(R.string.sSportsCategory)
                            + " ; "+ con.getString(R.string.sPoliticsCategory)
                            + " ; " + con.getString(R.string.sWorldCategory)
                            + " ; " + con.getString(R.string.sColumns)
                            + " ; " + con.getString(R.string.sStrange)
                            + " ; " + con.getString(R.string.sEntertainemntCategory)
                            + " ; " + con.getString(R.string.sTechnologyCategory)
                            + " ; " + con.getString(R.string.sEducationCategory)
                            + " ; " + con.getString(R.string.sJobsCategory)+ " ",
                    R.drawable.informationnigeria_logo,
                    "http://www.informationng.com/feed;" +
                            "http://www.informationng.com/category/general/news/nigerian-news/feed;" +
                            "http://www.informationng.com/category/general/news/sports/feed;" +
                            "http://www.informationng.com/category/general/news/politics-nigerian-news/feed;" +
                            "http://www.informationng.com/category/general/news/world-news/feed;" +
                            "http://www.informationng.com/category/general/news/columns/feed;" +
                            "http://www.informationng.com/category/general/news/odd-news-news/feed;" +
                            "http://www.informationng.com/category/general/news/entertainment/feed;" +
                            "http://www.informationng.com/category/general/technology/feed;" +
                            "http://www.informationng.com/category/general/education/feed;" +
                            "http://www.informationng.com/category/jobs-in-nigeria/feed",
                    "INFORMATION NIGERIA | Nigeria's No.1 Information Portal",
                    images8,
                    "",
                    prefs.getInt(con.getString(R.string.sInformationNigeria), 28));
            sItems.add(ch);
        }
        // Keyed on sOsunDefender; the test and the add behave as in every other block.
        if (deletedSet.equals("") || (!deletedSet.contains(con.getString(R.string.sOsunDefender)))) {
            // What Categories a SITE has (for example Politics) POST FIX IS THE LOGOTIPE NAME
            int[] images8 = { R.drawable.news_tab, R.drawable.nigeria_tab, R.drawable.world_tab, R.drawable.politics_tab,
                    R.drawable.tech_tab,  R.drawable.sports_tab, R.drawable.entertainment_tab,
                    R.drawable.health_tab, R.drawable.strange_tab };
            // Nine entries each, with the category feeds differing only by the cat number in the
            // query. sStrange is last with strange_tab. The stored int falls back to 20.
            SiteItem ch = new SiteItem(con.getString(R.string.sOsunDefender),
                    con.getString(R.string.sHomeCategory)
                            + " ; "+ con.getString(R.string.sNigeriaNews)
                            + " ; "+ con.getString(R.string.sWorldCategory)
                            + " ; "+ con.getString(R.string.sPoliticsCategory)
                            + " ; " + con.getString(R.string.sTechnologyCategory)
                            + " ; " + con.getString(R.string.sSportsCategory)
                            + " ; " + con.getString(R.string.sEntertainemntCategory)
                            + " ; " + con.getString(R.string.sHealthCategory)
                            + " ; " + con.getString(R.string.sStrange)+ " ",
                    R.drawable.osun_defender_logo,
                    "http://www.osundefender.org/?feed=rss2;" +
                            "http://www.osundefender.org/?feed=rss2&cat=13;" +
                            "http://www.osundefender.org/?feed=rss2&cat=4560;" +
                            "http://www.osundefender.org/?feed=rss2&cat=60;" +
                            "http://www.osundefender.org/?feed=rss2&cat=4410;" +
                            "http://www.osundefender.org/?feed=rss2&cat=45253;" +
                            "http://www.osundefender.org/?feed=rss2&cat=1399;" +
                            "http://www.osundefender.org/?feed=rss2&cat=4838;" +
                            "http://www.osundefender.org/?feed=rss2&cat=4289",
                    "OSUN DEFENDER | People First: The Most Optimized Political News Platform From Nigeria",
                    images8,
                    "",
                    prefs.getInt(con.getString(R.string.sOsunDefender), 20));
            sItems.add(ch);
        }
        // Keyed on sDesertHerald; the test and the add behave as in every other block.
        if (deletedSet.equals("") || (!deletedSet.contains(con.getString(R.string.sDesertHerald)))) {
            // What Categories a SITE has (for example Politics) POST FIX IS THE LOGOTIPE NAME
            int[] images8 = { R.drawable.news_tab, R.drawable.nigeria_tab, R.drawable.world_tab, R.drawable.politics_tab,
                    R.drawable.opinion_tab };
            // Five entries each, with sColumns last paired with opinion_tab. The stored int falls
            // back to 22.
            SiteItem ch = new SiteItem(con.getString(R.string.sDesertHerald),
                    con.getString(R.string.sHomeCategory)
                            + " ; "+ con.getString(R.string.sNigeriaNews)
                            + " ; "+ con.getString(R.string.sWorldCategory)
                            + " ; "+ con.getString(R.string.sPoliticsCategory)
                            + " ; " + con.getString(R.string.sColumns)+ " ",
                    R.drawable.desertherald_logo,
                    "http://desertherald.com/feed/;" +
                            "http://desertherald.com/category/news/feed/;" +
                            "http://desertherald.com/category/news/international/feed/;" +
                            "http://desertherald.com/category/political-mirror/feed/;" +
                            "http://desertherald.com/category/opinion/feed/",
                    "Desert Herald Newspaper ... heralding the truth",
                    images8,
                    "",
                    prefs.getInt(con.getString(R.string.sDesertHerald), 22));
            sItems.add(ch);
        }
        // Keyed on sRoyalTimes. This is the last block, so when present this site is always the
        // final list element.
        if (deletedSet.equals("") || (!deletedSet.contains(con.getString(R.string.sRoyalTimes)))) {
            // What Categories a SITE has (for example Politics) POST FIX IS THE LOGOTIPE NAME
            int[] images8 = { R.drawable.news_tab, R.drawable.nigeria_tab, R.drawable.business_tab, R.drawable.energy_tab,
                    R.drawable.market_tab,  R.drawable.politics_tab, R.drawable.entertainment_tab,
                    R.drawable.sports_tab, R.drawable.tech_tab, R.drawable.education_tab, R.drawable.health_tab, R.drawable.motor_tab, R.drawable.enviroment_tab, R.drawable.agro_tab };
            // Fourteen entries each. sFinanceCategory is fifth, paired with market_tab and the
            // capital-market feed; sMotorsCategory is twelfth with motor_tab and
            // sAgricultureCategory last with agro_tab. The stored int falls back to 23.
            SiteItem ch = new SiteItem(con.getString(R.string.sRoyalTimes),
                    con.getString(R.string.sHomeCategory)
                            + " ; "+ con.getString(R.string.sNigeriaNews)
                            + " ; "+ con.getString(R.string.sBusinessCategory)
                            + " ; "+ con.getString(R.string.sEnergyCategory)
                            + " ; " + con.getString(R.string.sFinanceCategory)
                            + " ; " + con.getString(R.string.sPoliticsCategory)
                            + " ; " + con.getString(R.string.sEntertainemntCategory)
                            + " ; " + con.getString(R.string.sSportsCategory)
                            + " ; " + con.getString(R.string.sTechnologyCategory)
                            + " ; " + con.getString(R.string.sEducationCategory)
                            + " ; " + con.getString(R.string.sHealthCategory)
                            + " ; " + con.getString(R.string.sMotorsCategory)
                            + " ; " + con.getString(R.string.sEnviromentCategory)
                            + " ; " + con.getString(R.string.sAgricultureCategory)+ " ",
                    R.drawable.royaltimes_logo,
                    "http://royaltimes.net/feed/;" +
                            "http://royaltimes.net/category/news/feed/;" +
                            "http://royaltimes.net/category/business/feed/;" +
                            "http://royaltimes.net/category/business/energy/feed/;" +
                            "http://royaltimes.net/category/business/capital-market/feed/;" +
                            "http://royaltimes.net/category/politics/feed/;" +
                            "http://royaltimes.net/category/entertainment/feed/;" +
                            "http://royaltimes.net/category/sports/feed/;" +
                            "http://royaltimes.net/category/more/technology/feed/;" +
                            "http://royaltimes.net/category/education/feed/;" +
                            "http://royaltimes.net/category/more/health/feed/;" +
                            "http://royaltimes.net/category/more/motoring/feed/;" +
                            "http://royaltimes.net/category/more/environment/feed/;" +
                            "http://royaltimes.net/category/agriculture/feed/",
                    "Royal Times Nigeria for nigerian news nigeria newspaper world politics",
                    images8,
                    "",
                    prefs.getInt(con.getString(R.string.sRoyalTimes), 23));
            // With an empty deletedSet this is index 32, giving 33 entries in all.
            sItems.add(ch);
        }

        // The list is new on each call and holds from 0 to 33 entries. Changes a caller makes to
        // it do not reach later calls, which build their own lists.
        return sItems;
    }

}
