/*
 * Builds one page view per post for a flipping list. Each page shows a numbered title, a date, an
 * HTML description, an optional thumbnail, two link buttons, arrows that jump to the first or last
 * page, and a banner ad. getView reuses views through ViewHolder and tries the file cache for the
 * thumbnail first. On a miss it starts an AsyncImageTask and binds it to the ImageView through an
 * AsyncDrawable, so a recycled view can later tell which download owns it. getBitmap downloads and
 * downsamples to iImageSize, which the constructor picks from the screen size; arrow taps are
 * reported to the Callback given to setCallback.
 */
package com.mivivio.nigerianews.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.aphidmobile.utils.AphidLog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import de.keyboardsurfer.android.widget.crouton.Style;
import com.mivivio.nigerianews.Datatypes.PostData;
import com.mivivio.nigerianews.FileCache;
import com.mivivio.nigerianews.Global.GlobalConstants;
import com.mivivio.nigerianews.Global.GlobalMethods;
import com.mivivio.nigerianews.R;

import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class FlipAdapter extends BaseAdapter
{ 
	/**
	 * Held by reference, so getCount and getView always reflect the caller's current list
	 * contents.
	 */
	private ArrayList<PostData> _items;

	private LayoutInflater inflater;
	
	Activity _activity;
	
	MediaPlayer resourcePlayer;
	
	private static final int iXlargeSize = 245;
	private static final int iNormalSize = 110;	
	private static final int iSmallSize = 95;
	private static final int iLargeSize = 195;	
	
	/**
	 * Static, so the most recently constructed adapter sets the target size for every instance,
	 * and the static getBitmap reads it.
	 */
	private static int iImageSize;
			
	FileCache fileCache;
	
	private Context _context;	
	
	private Callback callback;
	
	/**
	 * Read once in the constructor, so a change to the preference only takes effect in a newly
	 * created adapter.
	 */
	boolean bDownloadImages;
	
	private Bitmap placeholderBitmap;
	
	/**
	 * Checked once at construction; getView only requests ads when this is SUCCESS.
	 */
	int connectionStatus;
			
	public FlipAdapter(Activity activity, Context context, ArrayList<PostData> rssItems, Handler handler) 
	{
		inflater = LayoutInflater.from(context);
		_items = rssItems;
		
		_activity = activity;
		
		_context = context;
		
		fileCache=new FileCache(_context,GlobalConstants.iFILECACHE_LISTS);
		
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		
		// Whether the images of the posts are downloaded
        bDownloadImages = sp.getBoolean("checkboxDownLoadImage_\u039a\u0395\u03a5",true);
		
		// The masked screenLayout selects the minimum decode edge, e.g. a large screen gives 195
		// px; an undefined size class falls back to the normal 110.
		if ((_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
			iImageSize = iLargeSize;
		else if ((_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL)
			iImageSize = iNormalSize;
		else if ((_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL)
			iImageSize = iSmallSize;
		else if ((_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
			iImageSize = iXlargeSize;
		else
			iImageSize = iNormalSize;

		connectionStatus = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);	
	}
	
	/**
	 * Receives the zero-based page index the user asked to jump to from the first/last arrows.
	 */
	public static interface Callback
    {
	    public void onPageRequested( int page );
    }
	
	public void setCallback(Callback callback)
    {
	    this.callback = callback;
    }
	
	@Override
	public int getCount() 
	{
		return _items.size();
	}

	@Override
	public Object getItem(int i) 
	{
		return _items.get(i);
	}

	@Override
	public long getItemId(int i) 
	{
		// The position doubles as the id.
		return i;
	}
	
	@Override
	public boolean hasStableIds() 
	{
		return true;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{		
	       	ViewHolder holder;		

	        // Inflation and view lookups happen only for a fresh view; recycled views reuse the
	        // holder stored in the tag.
	        if (convertView == null)
	        {
	                holder = new ViewHolder();
	                            
	                convertView = inflater.inflate(R.layout.flipboard_preview, parent, false);
	                
	                holder.text = (TextView) convertView.findViewById(R.id.textViewTitle);
	                
	            	holder.date = (TextView) convertView.findViewById(R.id.textViewDate);
	        		
	                holder.img = (ImageView) convertView.findViewById(R.id.list_image);
	                
        			holder.imgFirst = (ImageView) convertView.findViewById(R.id.imageViewGoFirst);
        			
        			holder.imgLast = (ImageView) convertView.findViewById(R.id.imageViewGoLast);
        						                
	                holder.textNew = (TextView) convertView.findViewById(R.id.textViewTitleNew);

	                holder.adView = (AdView)convertView.findViewById(R.id.adView);
	                
	                holder.btnShowLink = (Button) convertView.findViewById(R.id.buttonShowLink);
	            	
	            	holder.btnGoToSite = (Button) convertView.findViewById(R.id.buttonGoToSite);
	                
	            	// The arrows are made visible only when the view is first created.
	            	holder.imgFirst.setVisibility(View.VISIBLE);
	            	holder.imgLast.setVisibility(View.VISIBLE);
	            
	                convertView.setTag(holder);
	        }
	        else 
	        { holder = (ViewHolder) convertView.getTag(); }	
	    
	        // Listeners are replaced on every bind so the position they hold matches the page a
	        // recycled view now shows.
	        holder.imgFirst.setOnClickListener(new TurnPagesListener(position));
			
			holder.imgLast.setOnClickListener(new TurnPagesListener(position));
	        
	        PostData rssItem = null;
	        
	        // An out-of-range position returns the view unchanged, still showing whatever page it
	        // last held.
	        try 
	        { rssItem = _items.get(position); } 
	        catch ( Exception e1 ) 
	        { return convertView; }
	        
	        // The title is prefixed with the 1-based position and the total, e.g. position 2 of 10
	        // items shows "3 / 10 : " before the title.
	        try
	        { if (rssItem.getTitle() != null) { holder.text.setText(AphidLog.format("%s : %s",(position+1) + " / " + _items.size(),rssItem.getTitle())); } }
	        catch ( Exception e1 ) { }
	        
	        try 
	        { if ( rssItem.getDate() != null ) { holder.date.setText ( AphidLog.format ( "%s", rssItem.getDate () ) ); } } 
	        catch ( Exception e1 ) { }
	        
	        // Falls back to the title when there is no long description; if HTML parsing throws,
	        // the same text is shown unparsed.
	        try 
	        { holder.textNew.setText(Html.fromHtml(rssItem.getDescBig() == null ? rssItem.getTitle() : rssItem.getDescBig())); }
	        catch ( Exception e1 ) { holder.textNew.setText(AphidLog.format("%s",rssItem.getDescBig() == null ? rssItem.getTitle() : rssItem.getDescBig())); }
	        
	        // Keeps links in the description clickable and the text scrollable, while ignoring
	        // touch exceptions.
	        holder.textNew.setMovementMethod(new MovementCheck()); // Allows to scroll
	        	        	
	        if (bDownloadImages)
			{
	        boolean doIt = true;
        	// A download already bound to this ImageView is left running only for the same page
        	// and the same image name; otherwise it is cancelled. A null image name therefore
        	// always cancels it.
        	AsyncImageTask oldTask = AsyncDrawable.getTask(holder.img);
        	if (oldTask != null) 
        	{
        		if (oldTask.getPageIndex() == (position) && rssItem.getImg() != null && oldTask.getImageName().equals(rssItem.getImg()))
        		{ doIt = false; }
        		else
        		{ oldTask.cancel(true); }
        	}

        	// A cached file that decodes is shown at once with no download; the result lands in
        	// shared fields that each bind overwrites.
        	cacheFile = fileCache.getFile(rssItem.getImg());
        	currentBitmap = GlobalMethods.decodeFile(cacheFile);
	        	
        	// On a cache miss with doIt false, the in-flight task will set the image when it
        	// finishes.
        	if (currentBitmap != null)
        	{ holder.img.setImageBitmap(currentBitmap); }
        	else if (doIt)
        	{
	        	final AsyncImageTask asyncImageTask = new AsyncImageTask(holder.img, position, rssItem.getImg()); // Construct a new AsyncTask
	        				
				// The drawable shows the placeholder and holds the task weakly, so getTask can
				// later find which download owns this view.
				final AsyncDrawable asyncDrawable = new AsyncDrawable(_context.getResources(), placeholderBitmap, asyncImageTask);
				
				// Bind the AsyncDrawable to the ImageView
				holder.img.setImageDrawable(asyncDrawable);
				
				// Start the AsyncTask
				asyncImageTask.execute(rssItem.getImg());
        	}
			}
	        holder.btnShowLink.setOnClickListener(new GlobalClickListener(rssItem));
        	holder.btnGoToSite.setOnClickListener(new GlobalClickListener(rssItem));
        	
			// An ad is requested only while the view is hidden. Once a load succeeds and the view
			// is shown, later binds of the same recycled view skip reloading.
			if (holder.adView.getVisibility() == View.GONE && connectionStatus == ConnectionResult.SUCCESS)
			{
				AdRequest adRequest = new AdRequest.Builder().build();

				try
				{
					holder.adView.loadAd(adRequest);
					
					final ViewHolder adHolder = holder;
					
					holder.adView.setAdListener(new AdListener() 
					{
					    @Override
					    public void onAdLoaded() 
					    { adHolder.adView.setVisibility(View.VISIBLE); }
					    
					    @Override
					    public void onAdFailedToLoad(int errorCode) 
					    {
				           // A failed load hides the view only if no earlier load has already
				           // shown it.
				           if (adHolder.adView.getVisibility() != View.VISIBLE)
				           { adHolder.adView.setVisibility(View.GONE); }
					    }
					});	
				}
				catch (java.lang.OutOfMemoryError e1){ }
				catch (Exception e2){ }	
			}
			else if (connectionStatus == ConnectionResult.SERVICE_MISSING || connectionStatus == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED)
			{

			}
			
	        return convertView;
	}
	
	/**
	 * Placeholder drawable that remembers the download assigned to its ImageView.
	 */
	private static final class AsyncDrawable extends BitmapDrawable 
	{
	    private final WeakReference<AsyncImageTask> taskRef;
		    
	    public AsyncDrawable(Resources res, Bitmap bitmap, AsyncImageTask task) 
	    {
	        super(res, bitmap);
	        taskRef = new WeakReference<AsyncImageTask>(task);
	    }
		    
	    /**
	     * Returns null when the view holds any other drawable, or when the task has been
	     * garbage-collected.
	     */
	    public static AsyncImageTask getTask(ImageView imageView) 
	    {
	        final Drawable drawable = imageView.getDrawable();
	        if (drawable instanceof AsyncDrawable) 
	        {
	            final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
	            return asyncDrawable.taskRef.get();
	        }
	        return null;
	    }
	}
		
	/**
	 * Returns null on any caught failure. The body is buffered into memory so it can be read
	 * twice, once for bounds and once for decoding; the connection manager is shut down once
	 * buffering is done.
	 */
	public static Bitmap getBitmap(String url) 
	{
		Bitmap bmp = null;
		
    	try {

   	        HttpGet httpRequest = new HttpGet(url);
   	        HttpClient httpclient = new DefaultHttpClient();
   	        HttpResponse response = httpclient.execute(httpRequest);
   	        HttpEntity entity = response.getEntity();
   	        BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(entity);
   	        httpclient.getConnectionManager().shutdown();
   	        InputStream instream = bufHttpEntity.getContent();
   	        
   	        final BitmapFactory.Options options = new BitmapFactory.Options ();
       		options.inJustDecodeBounds = true;
       		
       		BitmapFactory.decodeStream(instream, null, options);

       		// A non-positive width means the bounds pass could not read the image header.
       		if (options.outWidth <= 0)
       		{
       			// The bounds could not be read, so this decodes at full size. FlushedInputStream
       			// keeps skip() going until the decoder's requested byte count is reached or the
       			// stream ends.
       			bmp = BitmapFactory.decodeStream(new FlushedInputStream(bufHttpEntity.getContent()));
       		}
       		else
       		{
       		
       		int REQUIRED_SIZE = iImageSize;
			
			int width_tmp = options.outWidth;
			int height_tmp = options.outHeight;
			int scale=1;
			                        
			// Finds the largest power-of-two sample size that keeps both sides at least
			// iImageSize. For 800x600 and 110, the sides halve to 400x300 and then 200x150; the
			// next halving gives 100, which is below 110, so scale stays 4.
			while(true)
			{				                      
				if((width_tmp/2)<REQUIRED_SIZE || (height_tmp/2)<REQUIRED_SIZE)
					break;
				width_tmp/=2;
				height_tmp/=2;
				scale*=2;
			}
			
				// A fresh stream from the buffered entity is needed because the bounds pass
				// consumed the first one.
				InputStream is = bufHttpEntity.getContent();
	            
				BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
				sampleOptions.inSampleSize=scale;
				
				bmp = BitmapFactory.decodeStream(is, null, sampleOptions);				
       		}
		} 
    	catch (ClientProtocolException e) 
    	{ e.printStackTrace(); }
    	catch (IOException e) 
    	{ e.printStackTrace(); }
    	catch (NullPointerException e) 
    	{ e.printStackTrace(); }
    	catch (IllegalStateException e) 
    	{ e.printStackTrace(); }
    	catch (IllegalArgumentException e) 
    	{ e.printStackTrace(); }
    	catch (java.lang.OutOfMemoryError e) 
    	{ e.printStackTrace(); }
    	
    	return bmp;
	}
	
	
	/**
	 * Downloads one thumbnail off the UI thread, holding the target view weakly so a destroyed
	 * page can still be collected.
	 */
	private final static class AsyncImageTask extends AsyncTask<String, Void, Bitmap> 
	{
	    private final WeakReference<ImageView> imageViewRef;
	    
	    private final int pageIndex;
	    private final String imageName;
	    
	    public AsyncImageTask(ImageView imageView, int pageIndex, String imageName) 
	    {
	        imageViewRef = new WeakReference<ImageView>(imageView);
	        
	        this.pageIndex = pageIndex;
	        this.imageName = imageName;
	    }
	    
	    public int getPageIndex()
	    { return pageIndex; }
	    
	    public String getImageName()
	    { return imageName; } 
	    
	    @Override
	    // Actual download method, run in the task thread
	    protected Bitmap doInBackground(String... params) 
	    {
	        // params comes from the execute() call: params[0] is the url.
	        return FlipAdapter.getBitmap(params[0]);
	    }
	    
	    @Override
	    // Once the image is downloaded, associates it to the imageView
	    protected void onPostExecute(Bitmap bitmap) 
	    {
	        // The bitmap is applied only if the view's current drawable still names this task, so
	        // a recycled view never receives another page's image.
	        if (!isCancelled()) 
	        {
	            ImageView imageView = imageViewRef.get();
	            // Change bitmap only if this process is still associated with it
	            if (imageView != null && this == AsyncDrawable.getTask(imageView))
				{ imageView.setImageBitmap(bitmap); } 
	        }
	        
	    }
	}
		
    /**
     * Caches the child views of one page so recycled views skip findViewById.
     */
    @SuppressWarnings("unused")
	static class ViewHolder
    {
            TextView text,date;
            TextView textNew;
            ImageView img
;
			ImageView imgFirst;			
			ImageView imgLast;        			
			AdView adView;
			Button btnShowLink;
			Button btnGoToSite;
    }
    
	 static class Item 
    {
        /**
         * Each new Item takes the next value of this shared counter, so ids run 0, 1, 2 in
         * creation order.
         */
        static long id=0; // Counter for creating unique id-s for items

        long mId;

        public Item() 
        { mId=id++; } // Constructor: assign a unique id

        long getId() 
        { return mId; }
    }

    /**
     * Input stream whose skip() keeps skipping until n bytes are skipped
     * or the end of the stream is reached.
     */
    static class FlushedInputStream extends FilterInputStream 
    {
        public FlushedInputStream(InputStream inputStream) 
        { super(inputStream); }

        /**
         * When the wrapped stream's skip returns 0, one byte is read instead. A result of -1 means
         * end of stream and stops the loop; otherwise it counts as one skipped byte. So a request
         * for 10 bytes keeps going until 10 are skipped or input runs out.
         */
        @Override
        public long skip(long n) throws IOException 
        {
            long totalBytesSkipped = 0L;
            
            while (totalBytesSkipped < n) 
            {
                long bytesSkipped = in.skip(n - totalBytesSkipped);
                if (bytesSkipped == 0L) 
                {
                      int b = read();
                      if (b < 0) 
                      { break; }
                      else 
                      { bytesSkipped = 1; }
                }

                totalBytesSkipped += bytesSkipped;
            }
            return totalBytesSkipped;
        }
    }  
    
    /** 
  	 * Global Button Implement OnClickListener to set several Buttons
  	 */
  	private class GlobalClickListener implements OnClickListener
  	{
  		PostData _data;

  			public GlobalClickListener(PostData data)
  			{
  				_data = data;
  			}
  		
  			@Override
  			public void onClick(View v) 
  			{
  				// Both link buttons share this listener; the clicked view's id decides between the
  				// external browser and the in-app web view.
  				if (v.getId() == R.id.buttonGoToSite)
  	    		{
  	    			GlobalMethods.openBrowser(_data.getLink(),_activity);
  	    		}
  	    		else if (v.getId() == R.id.buttonShowLink)
  	    		{
  	    			try
  	    			{ GlobalMethods.openWebView(_data.getLink(),_data.getImageLogo(),_data.getTitle(),_activity.getBaseContext(),true); }
  	    			catch (java.lang.NullPointerException npe)
  	    			{
  	    				if (_activity.getBaseContext() != null)
  	    				{ GlobalMethods.showTheCrouton(_activity, _activity.getBaseContext().getString(R.string.ErrorOccuredTryAgain), Style.ALERT);	}    				   
  	    			}
  	    		} 	    		
  			}
  	}
  	
    // Checks for touch on TextView (needed for Scroll if TextView contains hyperlinks) 
	private class MovementCheck extends LinkMovementMethod
	{
		@Override
		public boolean onTouchEvent(TextView widget, Spannable buffer,
			    MotionEvent event) 
		{
			// If the parent handler throws, the touch is reported as handled (true) rather than
			// propagating.
			boolean bHandled = true;
			
			try
			{ bHandled = super.onTouchEvent(widget, buffer, event); }
			catch (Exception e1)
			{  }
			
			return bHandled;
		}
	}
	   	
	/**
	 * Created per bind with the page position, so the arrows know whether a jump would move
	 * anywhere.
	 */
	private class TurnPagesListener implements OnClickListener
	{
		int _pos;
		
		public TurnPagesListener(int pos)
		{
			_pos = pos;
		}

		@Override
		public void onClick( View view )
		{
			switch ( view.getId() )
	        {
				case R.id.imageViewGoFirst:
					// No request is made when already on the first page.
					if ( callback != null && _pos != 0 )
		            { callback.onPageRequested( 0 ); }
					break;
					
				case R.id.imageViewGoLast:
					// No request is made on the last page; otherwise it jumps to getCount() - 1.
					if ( callback != null && _pos < _items.size() - 1 )
		            { callback.onPageRequested( getCount() - 1 ); }
					break;
	        }
		}
	}
	
	/**
	 * Scratch state for getView: the cache file for the current image and the bitmap decoded from
	 * it.
	 */
	File cacheFile;
	Bitmap currentBitmap;
	
}
