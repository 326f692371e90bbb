/*
 * Binds a flat list of posts to single-column rows showing title, date, category and a thumbnail.
 * Rows are recycled through a ViewHolderSingle stored as the view tag. Thumbnails go through an
 * ImageLoader that is given the external MemoryCache passed in, and text color comes from a stored
 * preference. The update and set methods change image loading and storing after construction; the
 * loading flag takes effect at the next getView call.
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
import android.widget.TextView;

import com.mivivio.nigerianews.Datatypes.PostData;
import com.mivivio.nigerianews.ImageLoader;
import com.mivivio.nigerianews.MemoryCache;
import com.mivivio.nigerianews.R;

import java.util.ArrayList;

public class LazyAdapter1 extends BaseAdapter {

	/**
	 * Static, so every constructor replaces the inflater that all instances use.
	 */
	private static LayoutInflater inflater = null;
	public ImageLoader imageLoader;
	private Context _con;
	private ArrayList<PostData> _items;
	SharedPreferences preferences;
	int iNewsListColor, iNewsListSize;
	boolean bChangeColor = false, bChangeSize = false, _bLoadImages = true;
	boolean _bCacheImages;

	public LazyAdapter1(Context con, ArrayList<PostData> items,
			boolean bCacheImages, boolean bLoadImages,
			MemoryCache mCacheExternal) {

		_con = con;
		_items = items;

		inflater = (LayoutInflater) _con
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The loader gets the application context and the MemoryCache passed in; getMemoryCache
		// returns whatever cache the loader exposes.
		imageLoader = new ImageLoader(_con.getApplicationContext(),
				bCacheImages, mCacheExternal);

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(_con);

		// The stored color defaults to black, and bChangeColor is set only when it differs, so by
		// default rows keep the colors from their layout.
		iNewsListColor = prefs.getInt("selectNewsListColor", _con
				.getResources().getColor(R.color.black));
		if (iNewsListColor != _con.getResources().getColor(R.color.black)) {
			bChangeColor = true;
		}

		_bLoadImages = bLoadImages;

	}

	public void updateLoadImage(boolean bLoadImage) {
		_bLoadImages = bLoadImage;
	}

	public void updateCacheImages(boolean bCacheImages) {
		// Does the same as setStoreImageOption; both forward the flag to the loader.
		imageLoader.setImageStoreOption(bCacheImages);
	}

	public MemoryCache getMemoryCache() {

		return imageLoader.getMemoryCache();

	}

	public void setStoreImageOption(boolean storeImages) {
		imageLoader.setImageStoreOption(storeImages);
	}

	@Override
	public int getCount() {
		return _items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the PostData, unlike FlipBoardAdapter.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolderSingle holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_row, null);

			holder = new ViewHolderSingle();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.artist = (TextView) convertView.findViewById(R.id.artist);
			holder.duration = (TextView) convertView
					.findViewById(R.id.duration);
			holder.thumb_image = (ImageView) convertView
					.findViewById(R.id.list_image);

			convertView.setTag(holder);
		} else {
			// A recycled row reuses the holder made when it was inflated, so no findViewById
			// lookups are repeated.
			holder = (ViewHolderSingle) convertView.getTag();
		}

		PostData data = _items.get(position);

		holder.title.setText(data.getTitle());
		holder.artist.setText(data.getDate());

		if (bChangeColor) {
			holder.title.setTextColor(iNewsListColor);
			holder.artist.setTextColor(iNewsListColor);
		}
		if (bChangeSize) {
			holder.title.setTextSize(iNewsListSize);
		}
		holder.duration.setText(data.getCategory());

		// The logo resource is used both when image loading is off and when the post has no image
		// URL.
		if (data.getImg() != null && _bLoadImages == true) {

			imageLoader.DisplayImage(data.getImg(), holder.thumb_image);
		} else {
			holder.thumb_image.setImageResource(data.getImageLogo());
		}

		return convertView;
	}

	static class ViewHolderSingle {

		TextView title;
		TextView artist;
		TextView duration;
		ImageView thumb_image;

	}

}
