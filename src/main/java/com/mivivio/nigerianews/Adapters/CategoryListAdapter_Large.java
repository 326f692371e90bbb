/*
 * Binds rows of three selectable category cards to a list view and lets the user toggle each card
 * by tapping it. getView fills a new or recycled row from one CategoryItemsLarge entry and sends a
 * click on any card to flipCard with its column and row. flipCard writes the toggled flag back
 * into the shared items list, marks the adapter as changed and starts the flip. Callers read the
 * outcome through hasChanges and countSelectedCategories.
 */
package com.mivivio.nigerianews.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivivio.nigerianews.Datatypes.CategoryItemsLarge;
import com.mivivio.nigerianews.R;
import com.mivivio.nigerianews.Utilities.FlipAnimation;

import java.util.ArrayList;

public class CategoryListAdapter_Large extends BaseAdapter
{
	/**
	 * Kept by reference, not copied, so the flags that flipCard sets are visible to whoever built
	 * this list.
	 */
	ArrayList<CategoryItemsLarge> _items;
	Context _con;
	LayoutInflater inflater;

	ArrayList<String> _initCats;
	FragmentActivity _fa;
	/**
	 * Starts from the constructor argument; flipCard only ever sets it to true, so only setChanges
	 * can clear it.
	 */
	boolean bHasChanges;
	
	public CategoryListAdapter_Large(Context context, ArrayList<CategoryItemsLarge> items, ArrayList<String> initCats, FragmentActivity fa, boolean changes)
	{
		_items = items;
		_con = context;

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		_initCats = initCats;			
		_fa = fa;
		bHasChanges = changes;		
	}
	
	public boolean hasChanges(){
		return bHasChanges;
	}
	
	public void setChanges(boolean changes){
		bHasChanges = changes;
	}
	
	/**
	 * Counts every true flag over all three columns of every row, from 0 up to three times
	 * getCount(); rows (selected, not, selected) and (not, not, selected) give 3.
	 */
	public int countSelectedCategories(){
		int res = 0;		
		for(int i=0;i<_items.size();i++){
			if(_items.get(i).getSelected1()){
				res++;
			}
			if(_items.get(i).getSelected2()){
				res++;
			}				
			if(_items.get(i).getSelected3()){
				res++;
			}
		}
		return res;
	}
	
	@Override
	public int getCount()
	{
		return _items.size(); 
	}

	/**
	 * Returns the boxed position itself, not the CategoryItemsLarge at that position.
	 */
	@Override
	public Object getItem(int position)
	{
		return position; 
	}

	@Override
	public long getItemId(int position)
	{ 
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final ViewHolder holder;

		// Child views are looked up only when a row is first inflated; a recycled row takes them
		// back from the ViewHolder kept in its tag.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.main_list_row_wide, null); 

			holder = new ViewHolder();

			holder.title1 = (TextView) convertView.findViewById(R.id.title1);
			holder.title2 = (TextView) convertView.findViewById(R.id.title2);
			holder.title3 = (TextView) convertView.findViewById(R.id.title3);

			holder.back1 = (TextView) convertView.findViewById(R.id.textView1_back);
			holder.back2 = (TextView) convertView.findViewById(R.id.textView2_back);
			holder.back3 = (TextView) convertView.findViewById(R.id.textView3_back);

			holder.ll1 = (LinearLayout) convertView.findViewById(R.id.thumbnail1);
			holder.ll2 = (LinearLayout) convertView.findViewById(R.id.thumbnail2);
			holder.ll3 = (LinearLayout) convertView.findViewById(R.id.thumbnail3);

			holder.icon1 = (ImageView) convertView.findViewById(R.id.list_image1);
			holder.icon2 = (ImageView) convertView.findViewById(R.id.list_image2);
			holder.icon3 = (ImageView) convertView.findViewById(R.id.list_image3);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// Listeners are set again on every call because a recycled row may now show another
		// position; the captured position is the row that flipCard will update.
		holder.ll1.setOnClickListener(new View.OnClickListener()
		{							
			@Override
			public void onClick(View v)												
			{
				flipCard(v,1,position);
			}
		});

		holder.ll2.setOnClickListener(new View.OnClickListener()
		{							
			@Override
			public void onClick(View v)												
			{
				flipCard(v,2,position);
			}
		});

		holder.ll3.setOnClickListener(new View.OnClickListener()
		{							
			@Override
			public void onClick(View v)												
			{
				flipCard(v,3,position);
			}
		});

		holder.title1.setText(_items.get(position).getCatName1());
		holder.title2.setText(_items.get(position).getCatName2());
		holder.title3.setText(_items.get(position).getCatName3());

		// Both views are set in each branch because a recycled row keeps the state of the row it
		// showed before; a selected column shows its image and an unselected one shows its back
		// text.
		if(_items.get(position).getSelected1()){
			holder.icon1.setVisibility(View.VISIBLE);
			holder.back1.setVisibility(View.GONE);
		}
		else{
			holder.icon1.setVisibility(View.GONE);
			holder.back1.setVisibility(View.VISIBLE);
		}

		if(_items.get(position).getSelected2()){
			holder.icon2.setVisibility(View.VISIBLE);
			holder.back2.setVisibility(View.GONE);
		}
		else{
			holder.icon2.setVisibility(View.GONE);
			holder.back2.setVisibility(View.VISIBLE);
		}

		if(_items.get(position).getSelected3()){
			holder.icon3.setVisibility(View.VISIBLE);
			holder.back3.setVisibility(View.GONE);
		}
		else{
			holder.icon3.setVisibility(View.GONE);
			holder.back3.setVisibility(View.VISIBLE);
		}

		holder.title1.setTextColor(_con.getResources().getColor(R.color.black));
		holder.title2.setTextColor(_con.getResources().getColor(R.color.black));
		holder.title3.setTextColor(_con.getResources().getColor(R.color.black));

		holder.icon1.setImageResource(_items.get(position).getImage1());
		holder.icon2.setImageResource(_items.get(position).getImage2());
		holder.icon3.setImageResource(_items.get(position).getImage3());

		return convertView;
	}

	static class ViewHolder
	{
		TextView title1, title2, title3;
		TextView back1, back2, back3;
		LinearLayout ll1, ll2, ll3;
		ImageView icon1, icon2, icon3;
	}


	/**
	 * Toggles column col, which must be 1 to 3 or cardFace stays null, of row pos from what is on
	 * screen. view is the clicked thumbnail layout, so the image and back text are searched inside
	 * it. A visible image stores false, and a GONE image stores true.
	 */
	private void flipCard(View view, int col, int pos) {

		boolean checked = true;

		if(!bHasChanges){
			bHasChanges = true;
		}

		View cardFace = null;
		View cardBack = null;

		if(col==1){
			cardFace = view.findViewById(R.id.list_image1);
			cardBack = view.findViewById(R.id.textView1_back);
			_items.get(pos).setSelected1(cardFace.getVisibility()!=View.GONE?false:checked);
		} else if(col==2){			
			cardFace = view.findViewById(R.id.list_image2);
			cardBack = view.findViewById(R.id.textView2_back);
			_items.get(pos).setSelected2(cardFace.getVisibility()!=View.GONE?false:checked);
		} else if(col==3){			
			cardFace = view.findViewById(R.id.list_image3);
			cardBack = view.findViewById(R.id.textView3_back);
			_items.get(pos).setSelected3(cardFace.getVisibility()!=View.GONE?false:checked);
		}

		FlipAnimation flipAnimation = new FlipAnimation(cardFace, cardBack);

		// The flag is already stored before the animation starts; reverse() is applied only in the
		// unselected-to-selected case, where the image is GONE.
		if (cardFace.getVisibility() == View.GONE)
		{
			flipAnimation.reverse();
		}
		view.startAnimation(flipAnimation);
	}



}
