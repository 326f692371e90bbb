/*
 * Lays out a flat list of posts two per row: row r shows item 2r on the left and 2r+1 on the
 * right. Row views are recycled through ViewHolderDouble. Click listeners are rebuilt on every
 * getView because they capture the row position, and tapping a cell opens the flip view at that
 * item's index over the whole list. Thumbnails go through an ImageLoader given the MemoryCache
 * passed in, and swapItems replaces the list and notifies observers.
 */
package com.mivivio.nigerianews.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivivio.nigerianews.Datatypes.PostData;
import com.mivivio.nigerianews.Global.GlobalMethods;
import com.mivivio.nigerianews.ImageLoader;
import com.mivivio.nigerianews.MemoryCache;
import com.mivivio.nigerianews.R;

import java.util.ArrayList;

public class LazyAdapterDoubleRow extends BaseAdapter {

	/**
	 * Static, so each constructor replaces the inflater shared by all instances.
	 */
	private static LayoutInflater inflater = null;
	public ImageLoader imageLoader;
	 SharedPreferences preferences;
	private ArrayList<PostData> _singleItems = new ArrayList<PostData>();
	Context _con;
	boolean bChangeColor=false, bChangeSize=false, _bLoadImages=true;
	int iNewsListColor, iNewsListSize;
	int _iReaderType;

	public LazyAdapterDoubleRow(Context con,  boolean bCacheImages, ArrayList<PostData> singleItems, boolean bLoadImages, MemoryCache mCacheExternal) {

		_con = con;
		inflater = (LayoutInflater) _con
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(_con.getApplicationContext(), bCacheImages, mCacheExternal); 
	 _singleItems = singleItems;
	 
	 SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(_con);
	 
	 // Defaults to black; bChangeColor is set only for a different stored color, so by default
	 // rows keep their layout colors.
	 iNewsListColor = prefs.getInt("selectNewsListColor", _con.getResources().getColor(R.color.black));
		
		if(iNewsListColor!=_con.getResources().getColor(R.color.black)){
			bChangeColor=true;
		}
	 _bLoadImages = bLoadImages;

	}

	public void updateLoadImage(boolean bLoadImage){
		_bLoadImages = bLoadImage;
 	}
	
	public void updateCacheImages(boolean bCacheImages){

		
		imageLoader.setImageStoreOption(bCacheImages);	
		
	}

	public MemoryCache getMemoryCache(){
	
		return imageLoader.getMemoryCache();
		
	}
	
	public void setStoreImageOption(boolean storeImages){
		imageLoader.setImageStoreOption(storeImages);	
	}
	@Override
	public int getCount() {
		// Rounds up so an odd last item gets its own row: 5 items give 3 rows, 4 give 2, 0 give 0.
		return _singleItems.size() % 2 == 0 ? _singleItems.size() / 2
				: (_singleItems.size() + 1) / 2;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void swapItems(ArrayList<PostData> newSingleItems) {
		// The click listeners read _singleItems when tapped, not when created, so a swap applies
		// even to rows not yet rebound.
		_singleItems = newSingleItems;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolderDouble holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_row_wide, null);

			holder = new ViewHolderDouble();

			// left row
			holder.title1 = (TextView) convertView.findViewById(R.id.title1);
			holder.artist1 = (TextView) convertView.findViewById(R.id.artist1);
			holder.duration1 = (TextView) convertView
					.findViewById(R.id.duration1);
			holder.thumb_image1 = (ImageView) convertView
					.findViewById(R.id.list_image1);
			holder.rl1 = (RelativeLayout) convertView.findViewById(R.id.leftRow);

			// right row

			holder.title2 = (TextView) convertView.findViewById(R.id.title2);
			holder.artist2 = (TextView) convertView.findViewById(R.id.artist2);
			holder.duration2 = (TextView) convertView
					.findViewById(R.id.duration2);
			holder.thumb_image2 = (ImageView) convertView
					.findViewById(R.id.list_image2);
			holder.rl2 = (RelativeLayout) convertView.findViewById(R.id.rightRow);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolderDouble) convertView.getTag();
		}

		PostData data2 = null;

		try{
		// Right-hand item. On the last row of an odd list, for example 5 items and row 2, index 5
		// is out of range; the exception is caught and data2 stays null, which blanks the right
		// cell below.
		data2 = _singleItems.get((position
				* 2) + 1);
		}
		catch(Exception e){
			
		}
		
		holder.rl1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {

				// Passes the full list and the absolute index, so the flip view can page through
				// every item.
				GlobalMethods.startFlipBoardMethod(_con, position * 2, _singleItems);

				
			}
		});

		holder.rl1.setOnLongClickListener(new View.OnLongClickListener() {
		
			@Override
			public boolean onLongClick(View arg0) {
 				// Long presses are consumed and do nothing.
 				return true;
			}
		});
		holder.rl2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// Index 2r+1 equals the list size only on the last row of an odd list, where the
				// right cell is empty, so taps there do nothing.
				if((position * 2) + 1!=_singleItems.size())
				GlobalMethods.startFlipBoardMethod(_con, (position * 2) + 1, _singleItems);

				
			}
		});
	
		holder.rl2.setOnLongClickListener(new View.OnLongClickListener() {
			
		
			@Override
			public boolean onLongClick(View arg0) {
				
				
				return true;
			}
		});
		// The left item always exists, because getCount rounds up only to make room for a missing
		// right item.
		holder.title1.setText(_singleItems.get(position
				* 2).getTitle());
		holder.artist1.setText(_singleItems.get(position
				* 2).getDate());
		holder.duration1.setText(_singleItems.get(position
				* 2).getCategory());


		if(data2!=null){
		holder.title2.setText(data2.getTitle());
		holder.artist2.setText(data2.getDate());
		holder.duration2.setText(data2.getCategory());	
		}else{
			holder.title2.setText("");
			holder.artist2.setText("");
			holder.duration2.setText("");		
		}

				// The right cell's colors and size are set only when a right item exists, so an
				// empty right cell in a recycled row keeps its earlier styling.
				if(bChangeColor){
					holder.title1.setTextColor(iNewsListColor);
					holder.artist1.setTextColor(iNewsListColor);
					if(data2!=null){
					holder.title2.setTextColor(iNewsListColor);
					holder.artist2.setTextColor(iNewsListColor);
					}
				}
				if(bChangeSize){
					holder.title1.setTextSize(iNewsListSize);
					if(data2!=null){
					holder.title2.setTextSize(iNewsListSize);
					}
				}

		// The left item's image decides for both cells: the right thumbnail is loaded whenever a
		// right item exists, and cleared when none does.
		if (_singleItems.get(position * 2).getImg() != null && _bLoadImages==true) {
			imageLoader.DisplayImage(_singleItems.get(position
					* 2).getImg(), holder.thumb_image1);
		
		if(data2!=null){
			imageLoader.DisplayImage(data2.getImg(),
						holder.thumb_image2);
		
		}
		else
			holder.thumb_image2.setImageDrawable(null);
		} else {
			// Taken when image loading is off or the left item has no image URL; cells get a white
			// background and the posts' logo resources.
			holder.thumb_image1.setBackgroundColor(_con.getResources().getColor(R.color.white));
			if(data2!=null){
			holder.thumb_image2.setBackgroundColor(_con.getResources().getColor(R.color.white));
			}
			holder.thumb_image1.setImageResource(_singleItems.get(position
					* 2).getImageLogo());
			if(data2!=null)
		
			holder.thumb_image2.setImageResource(data2
						.getImageLogo());
			else
				holder.thumb_image2.setImageResource(-1);
		}

		return convertView;
	}
	
	static class ViewHolderDouble {

		TextView title1, title2;
		TextView artist1, artist2;
		TextView duration1, duration2;
		ImageView thumb_image1, thumb_image2;
		RelativeLayout rl1, rl2;

	}

}
