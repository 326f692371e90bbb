/*
 * Binds a list of PostData items to rows of the list_row layout for a ListView. The constructor
 * keeps the caller's list, the text colour and the image switch, and builds one ImageLoader over
 * the given MemoryCache. getView reuses row views through a ViewHolderSingle kept in each row's
 * tag, fills title, date and category, then either passes the image URL to the ImageLoader or
 * shows the item's logo resource.
 */
package com.mivivio.nigerianews.Adapters;

import android.app.Activity;
import android.content.Context;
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

public class LazyFragmentListAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<PostData> _items;
	private static LayoutInflater inflater = null;
	/**
	 * Public so callers can reach the loader directly; setStoreImageOption forwards to it.
	 */
	public ImageLoader imageLoader;
	boolean _bLoadImages;
	int _iNewsListColor;
	
	public LazyFragmentListAdapter(Activity act, ArrayList<PostData> items, boolean bCacheImages, MemoryCache memCache, boolean bLoadImages, int iNewsListColor) {
		activity = act;	
		_items = items;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(activity.getApplicationContext(), bCacheImages, memCache);
		_bLoadImages = bLoadImages;
		_iNewsListColor = iNewsListColor;
	}

	/**
	 * Set option to cache images or not
	 * @param storeImages
	 */
	public void setStoreImageOption(boolean storeImages)
	{
		imageLoader.setImageStoreOption(storeImages);
	}
	
	public int getCount() {
		// The count reads the caller's own list, so changes to it appear once the adapter is
		// notified.
		return _items.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolderSingle holder;
		// A fresh row is inflated and its child views looked up once; a recycled row gets them
		// back from its tag.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.list_row, null);
			holder = new ViewHolderSingle();
			holder.title = (TextView) vi.findViewById(R.id.title);
			holder.artist = (TextView) vi.findViewById(R.id.artist);
			holder.duration = (TextView) vi.findViewById(R.id.duration);
			holder.thumb_image = (ImageView) vi
					.findViewById(R.id.list_image);
			vi.setTag(holder);
		} else {
			holder = (ViewHolderSingle) convertView.getTag();
		}
		PostData item = _items.get(position);

	
		holder.title.setText(item.getTitle());
		holder.artist.setText(item.getDate());	
	
		// Colour is set on every bind because a recycled row keeps whatever its earlier item set.
		holder.title.setTextColor(_iNewsListColor);
		holder.artist.setTextColor(_iNewsListColor);
			
		holder.duration.setText(item.getCategory());

		// Remote images load only when a URL exists and loading is enabled; otherwise the logo
		// resource is shown on white.
		if ((item.getImg() != null) && _bLoadImages)
		imageLoader.DisplayImage(item.getImg(), holder.thumb_image);
		else
		{
			holder.thumb_image.setBackgroundColor(activity.getResources().getColor(R.color.white));
			holder.thumb_image.setImageResource(item.getImageLogo());	
		}
		
		vi.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.list_fragment_selector));
		
		return vi;
	}

	static class ViewHolderSingle {
		TextView title;
		TextView artist;
		TextView duration;
		ImageView thumb_image;
	}
}
