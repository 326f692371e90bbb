/*
 * Drives an expandable list of site groups: each child row shows one site with a favourite star
 * and an icon to remove or reinsert it, and each group header shows an expand arrow, a feed count
 * and, for some groups, a reorder button. Tapping the remove icon starts a swipe-and-fade
 * animation, plays a sound if the preference allows, and only when the animation ends moves the
 * site between groups, rewrites the semicolon-joined "deletedSites" preference, updates favourites
 * in the database and tells the host through Callback. A long press toggles the site's favourite
 * state in the database. The groups list is held by reference and indexed by the GlobalConstants
 * category positions. While a swipe runs, the list is disabled and mAnimating is set, so only one
 * move can happen at a time.
 */
package com.mivivio.nigerianews.Adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivivio.nigerianews.Database.DBAdapter;
import com.mivivio.nigerianews.Datatypes.ExpandListGroupSingle;
import com.mivivio.nigerianews.Datatypes.SiteItem;
import com.mivivio.nigerianews.Global.GlobalConstants;
import com.mivivio.nigerianews.R;
import com.mivivio.nigerianews.SmartDialogs.SweetAlertDialog;
import com.mivivio.nigerianews.Utilities.NewsItemsSortClass;

import java.util.ArrayList;
import java.util.Collections;

@SuppressWarnings("deprecation")
public class ExpandListAdapterSingle extends BaseExpandableListAdapter {
		

	/**
	 * Database used to look up, add and remove favourites by site name.
	 */
	private DBAdapter _theDB;
	/**
	 * Implemented by the host. After a deletion this adapter calls removeFromPager with the child
	 * index, after a reinsertion addToPager, on a tap onUpdateMenu, and on a long press
	 * onPageRequested with the group position.
	 */
	public interface Callback {
		public void removeFromPager(int startPage);
		public void onPageRequested(int page);
		public void addToPager(String sName, SiteItem si);
		public void startMultipleCategories();
		public void onUpdateMenu(SiteItem si, int iPosInsideGroup, int iGroup);
	}

    /**
     * Set at the start of animateSwipe and cleared in its end action; while true, further remove
     * taps are ignored.
     */
    boolean mAnimating = false;

	/**
	 * Starting horizontal offset and opacity of the swipe animation.
	 */
	float mCurrentX = 0;
	float mCurrentAlpha = 1;
    boolean mSwiping = false;
	/**
	 * Request code passed to startActivityForResult when the reorder screen is opened from a group
	 * header.
	 */
	public static final int iREORDER_ACTIVITY = 100;
    /**
     * Preference keys that record whether the first-deletion and first-reinsertion info dialogs
     * are still pending. Both default to true, which means show the dialog.
     */
    private static final String sSiteDeletionFirst = "sFirstDeletion";
	private static final String sSiteReDeletionFirst = "sFirstReDeletion";
    boolean mItemPressed = false;

	
	private Context context;
	private Activity activity;
	private ArrayList<ExpandListGroupSingle> groups;
	private Callback callback;
    ExpandableListView _ExpandList;
	LayoutInflater inflater;
    /**
     * Last sound player created by animateSwipe; the animation's end action stops and releases it.
     */
    MediaPlayer resourcePlayer;
	SharedPreferences prefs;


    public void setCallback(Callback c){
		callback = c;
	}

	/**
	 * Appends the group when the list does not already contain it (contains uses equals), then
	 * appends the item to that group's list. setItems receives the same list object it was read
	 * from.
	 */
	public void addItem(SiteItem item, ExpandListGroupSingle group) {
		
		if (!groups.contains(group)) {
			groups.add(group);
		}
		int index = groups.indexOf(group);
		ArrayList<SiteItem> ch = groups.get(index).getItems();
		
		ch.add(item);
		groups.get(index).setItems(ch);
	}
	 
	/**
	 * Keeps the caller's groups list by reference, so later moves between groups change the
	 * caller's data as well. Context comes from the activity's base context, and prefs is the
	 * default shared preferences used for deleted sites, sound and ordering.
	 */
	public ExpandListAdapterSingle(Activity act, ArrayList<ExpandListGroupSingle> groups, DBAdapter theDb, ExpandableListView ExpandList) {
		context = act.getBaseContext();
		activity = act;
		this.groups = groups;		
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		_theDB = theDb;
		_ExpandList = ExpandList;				
		prefs = PreferenceManager.getDefaultSharedPreferences(context); 

	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		ArrayList<SiteItem> chList = groups.get(groupPosition).getItems();
		return chList.get(childPosition);
	}

	/**
	 * Ids are positions, so they change whenever items move; hasStableIds returns false for this
	 * reason.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Uses the ViewHolder pattern. Because views are recycled, listeners are attached again on
	 * every bind so that they capture the current group and child positions.
	 */
	@SuppressLint("NewApi")
	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,View convertView, ViewGroup parent) {
		final SiteItem child = (SiteItem) getChild(groupPosition, childPosition);
        ViewHolder holder;
		if (convertView == null) {
            convertView = inflater.inflate(R.layout.expandlist_child_item_single, null);
            holder = new ViewHolder();
            holder.ll = (LinearLayout) convertView.findViewById(R.id.thumbnailPARENT);
            holder.llLogo = (LinearLayout) convertView.findViewById(R.id.thumbnail);
			holder.imageView = (ImageView) convertView.findViewById(R.id.list_image);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.title);
			holder.tvDescription = (TextView) convertView.findViewById(R.id.description);
			holder.imageViewRemove =  (ImageView) convertView.findViewById(R.id.removeIcon);
			holder.imageViewFav = (ImageView) convertView.findViewById(R.id.favImage);
            convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
        holder.imageView.setImageResource(child.getDrawable());

        holder.imageView.setOnClickListener(new ChildClickListener(child, groupPosition, childPosition));
        holder.imageView.setOnLongClickListener(new ChildLongClickListener(child, convertView, groupPosition));

        holder.ll.setOnClickListener(new ChildClickListener(child, groupPosition, childPosition));
        holder.ll.setOnLongClickListener(new ChildLongClickListener(child, convertView, groupPosition));
		// setBackground needs API 16; older devices use the deprecated setBackgroundDrawable with
		// the same selector.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			convertView.setBackground(context.getResources().getDrawable(R.drawable.main_list_selector));
			holder.llLogo.setBackground(context.getResources().getDrawable(R.drawable.main_list_selector));
		}else{
			convertView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.main_list_selector));
			holder.llLogo.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.main_list_selector));
		}
		
		holder.tvTitle.setText(child.getName());
		holder.tvDescription.setText(child.getDescription());
		//Show the star if the site is a favorite
		checkForFavoriteIcon(child.getName(), child.getDescription(), holder.imageViewFav, false);

		//Check if in deleted sites group
		if (groupPosition == GlobalConstants.iDeletedCategory){
		holder.imageViewRemove.setImageResource(R.drawable.look_site);
		}else{
			if  (groupPosition == GlobalConstants.iFavoritesCategory) {
				holder.imageViewRemove.setImageResource(-1);//transparent -fav
			}else{		
				holder.imageViewRemove.setImageResource(R.drawable.deleted_tab);
			}
		}
		holder.imageViewRemove.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (!mAnimating && groupPosition != GlobalConstants.iFavoritesCategory) {
					 // The parent of the remove icon is the whole row. It slides 600 px right over
					 // 500 ms and fades out. Rows in group 3 are reinserted, every other group
					 // deletes, except favourites (group 1), which have no remove icon.
					 animateSwipe((View) v.getParent(), 600, 500, true, groupPosition, childPosition, (groupPosition != GlobalConstants.iDeletedCategory));									               
		            }			
			}
		});
		return convertView;
	}

    /**
     * Slides the view from mCurrentX to endX and fades it to 0 when remove is true. bIsDelete
     * picks the sound and, at the end, whether the site is deleted or reinserted. The group and
     * child positions captured at click time are used after the animation, so the data must not
     * change in between.
     */
    @SuppressLint("NewApi")
	private void animateSwipe(View view, float endX, long duration, boolean remove, final int group, final int child, final boolean bIsDelete){
    	mAnimating = true;
    	
      // Disabled until the end action re-enables it, so the positions stay valid.
      _ExpandList.setEnabled(false);
      try{
    if (prefs.getBoolean("checkboxPlayRemoveSounds", true)) {
 
    	if (bIsDelete){
    	resourcePlayer = MediaPlayer.create(context, R.raw.remove_sound);
    	resourcePlayer.setVolume(0.35f, 0.35f);

    	resourcePlayer.start();
    	}else{
    	resourcePlayer = MediaPlayer.create(context, R.raw.insert_sound);

    	resourcePlayer.start(); 
    	resourcePlayer.setVolume(0.35f, 0.35f);

    	}   
    	}
    }catch(Exception e){}
        TranslateAnimation translate = new TranslateAnimation(mCurrentX, endX, 0, 0);
        AlphaAnimation alpha = new AlphaAnimation(mCurrentAlpha, remove ? 0 : 1);

        // Passing true makes both animations share one interpolator; setDuration on the set
        // applies to both.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(translate);
        set.addAnimation(alpha);
        set.setDuration(duration);
        view.startAnimation(set);
        
        setAnimationEndAction (set, new Runnable() {
            public void run() {
           
            	
        		// Stored as site names joined by ';', for example "A;B;C".
        		String deletedSet = prefs.getString("deletedSites","");
        		SharedPreferences.Editor editor = prefs.edit(); 
     
        		//Check if deletion or reinsertion
        		if (!bIsDelete){
        		//Remove string from deleted list

        			String[] names = deletedSet.split(";");
        			// bIsDelete is false only when the clicked group is the deleted category, so
        			// group and iDeletedCategory name the same list here. Reinserting "B" from
        			// "A;B;C" rebuilds "A;C;" and trimming the last character gives "A;C".
        			// Reinserting the only name "A" leaves "", which is not trimmed.
        			String nameForAdd = groups.get(group).getItems().get(child).getName();
        			deletedSet = "";
        			for (int i = 0; i < names.length; i++) {
        			  if (!nameForAdd.equals(names[i])){
        		          deletedSet += names[i] + ";"; 			  
        			  }    			  
        			}
        			if (deletedSet.length() > 0){
        				deletedSet = deletedSet.substring(0, deletedSet.length() - 1);
        			}
        			SiteItem childToAdd = groups.get(group).getItems().get(child);
        			// Appended at the end of the list; the sort below puts it in place.
        			groups.get(GlobalConstants.iSitesCategory).getItems().add(childToAdd);
        			groups.get(GlobalConstants.iDeletedCategory).getItems().remove(child);
        			
        			
        			 editor.putString("deletedSites",deletedSet);
        			 editor.commit();	 
        			
        			 callback.addToPager(nameForAdd, childToAdd);
        	
        		}else{      		
        		// A separator is added only when the string is not empty: deleting "X" turns ""
        		// into "X" and "A" into "A;X".
        		String appendString = "";
       		 	if (!deletedSet.equals("")){
       		 		appendString = ";";
       		 	}
       		 	deletedSet = deletedSet + appendString +  groups.get(group).getItems().get(child).getName();
       		 
       		 	editor.putString("deletedSites",deletedSet);
       		 	editor.commit();   		
       		 	//add site to deleted group
       		 	groups.get(GlobalConstants.iDeletedCategory).getItems().add(groups.get(group).getItems().get(child));
       		 //get name from child
       		 	String sSiteName = groups.get(group).getItems().get(child).getName();
       		 	//Now remove site from edited group
        		groups.get(group).getItems().remove(child);
        		//Also remove from the favorites if it is there
        		if (_theDB.isSiteFavorite(sSiteName)){
        			//Then remove it from the database
        			_theDB.deleteFavoriteFromName(sSiteName);
        			//remove also from the UI group
        			for (int i=0; i < groups.get(GlobalConstants.iFavoritesCategory).getItems().size(); i++){
    					if (groups.get(GlobalConstants.iFavoritesCategory).getItems().get(i).getName().equals(sSiteName)){
    						groups.get(GlobalConstants.iFavoritesCategory).getItems().remove(i);
    						break;
    					}	
    				}
        		}
        		
        		callback.removeFromPager(child);
        		}
        		
        		 // Stopping and releasing are guarded by the same preference that was checked
        		 // before playing.
        		 try{
        		      if (prefs.getBoolean("checkboxPlayRemoveSounds", true)) {
        		
        		    	  if (resourcePlayer != null){
        		    		  if (resourcePlayer.isPlaying()){
        		    			  resourcePlayer.stop();
        		    		  }
        		    	  }
        		    	  
        		    	  if (resourcePlayer != null){
        		    		  resourcePlayer.release();
        		    	  }
        		      }
        		    }catch(Exception e){}
        		
        		// Runs after either branch, so a reinserted site takes its sorted place among the
        		// sites.
        		Collections.sort(groups.get(GlobalConstants.iSitesCategory).getItems(), new NewsItemsSortClass());
                notifyDataSetChanged();
        		
                // The list is re-enabled and the flag cleared only after the data has changed and
                // the adapter has been notified.
                _ExpandList.setEnabled(true);
                    		
        	    mAnimating = false;        	    
        	  
        	    	    
        		// Each info dialog is shown once; the flag is written false right after showing
        		// it.
        		if (bIsDelete){
        			if (prefs.getBoolean(sSiteDeletionFirst, true)){
        			    makeAlertDialog(context.getString(R.string.DeleteFeedTitle), context.getString(R.string.DeleteFeedInfo));    				
        				editor.putBoolean(sSiteDeletionFirst, false);
        				editor.commit();  
        			}
        		}else{
        			
        			if (prefs.getBoolean(sSiteReDeletionFirst, true)){
        			    makeAlertDialog(context.getString(R.string.ReinsertFeedTitle), context.getString(R.string.ReinsertFeedInfo));    				
        				editor.putBoolean(sSiteReDeletionFirst, false);
        				editor.commit();  
        			}
        			
        		}    			
        		
            }
        });
    }
/**
 * Shows a dialog with an info image that can be dismissed with back but not by touching outside
 * it.
 */
private void makeAlertDialog(String sTitle, String sSubTitle){
    SweetAlertDialog sd = new SweetAlertDialog(activity, 4);
    sd.setCancelable(true);
    sd.setCanceledOnTouchOutside(false);
    sd.setTitleText(sTitle, 0).setCustomImage(R.drawable.info_menu);
    sd.setContentText(sSubTitle,0);
    sd.show();  
}

 /**
  * A null endAction leaves the animation without a listener.
  */
 private void setAnimationEndAction(Animation animation, final Runnable endAction) {
        if (endAction != null) {
            animation.setAnimationListener(new AnimationListenerAdapter() {
                public void onAnimationEnd(Animation animation) {
                    endAction.run();
                }
            });
        }
    }
    
    /**
     * Empty callbacks, so that callers override only onAnimationEnd.
     */
    static class AnimationListenerAdapter implements Animation.AnimationListener {
        public void onAnimationStart(Animation animation) {}
        public void onAnimationRepeat(Animation animation) {}
        public void onAnimationEnd(Animation animation) {}
    }
    

 
	/**
	 * A group whose items list is null counts as having zero children.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		ArrayList<SiteItem> chList = groups.get(groupPosition).getItems();
		return chList == null ? 0 : chList.size();
	}
	
	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}
 
	@Override
	public int getGroupCount() {
		return groups.size();
	}
 
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
 
	/**
	 * Looks up the views on every bind without a holder. groupCategoriesImages is indexed by group
	 * position, so it needs an entry for each group.
	 */
	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
		
		ExpandListGroupSingle group =  (ExpandListGroupSingle) getGroup(groupPosition);
		if (convertView == null) { 
			
			LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.expandlist_group_item, null);           
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView1);
		ImageView imageViewCategory = (ImageView) convertView.findViewById(R.id.imageViewCategory);
		imageViewCategory.setImageResource(GlobalConstants.groupCategoriesImages[groupPosition]);

		if (isExpanded){
			imageView.setImageResource(R.drawable.group_up);
		}
		else{
			imageView.setImageResource(R.drawable.group_down);
		}

		
		TextView tv = (TextView) convertView.findViewById(R.id.tvGroup);
		tv.setText(group.getName());
		
		
		TextView tvNumOfFeeds = (TextView) convertView.findViewById(R.id.tvNumOfFeeds);
		
		//To reorder
		ImageView imgReorder = (ImageView) convertView.findViewById(R.id.imageViewReorder);
		// The reorder button is hidden for the deleted, favourites and multiple-categories groups.
		if (groupPosition != GlobalConstants.iDeletedCategory && groupPosition != GlobalConstants.iFavoritesCategory && groupPosition != GlobalConstants.iMultipleCategories){
		imgReorder.setVisibility(View.VISIBLE);
		}else{
		imgReorder.setVisibility(View.GONE);
		}
		imgReorder.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		        // Starts the reorder screen by action string. The extra "sGroupPosition" carries
		        // an int despite its name.
		        Intent reorderIntent = new Intent("com.mivivio.nigerianews.OrderNewsListDraggingAnimation");
		        reorderIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		        reorderIntent.putExtra("sGroupPosition", groupPosition);
				activity.startActivityForResult(reorderIntent,iREORDER_ACTIVITY); 
			}
		});

		// The multiple-categories header hides the expand arrow and shows no feed count; the other
		// groups show their count in parentheses.
		if (groupPosition == GlobalConstants.iMultipleCategories){
			imageView.setVisibility(View.GONE);
			imageViewCategory.setVisibility(View.VISIBLE);
			tv.setText(group.getName());
			tvNumOfFeeds.setText("");
		}else 	if (groupPosition == GlobalConstants.iFavoritesCategory){
			imageView.setVisibility(View.VISIBLE);
			
			tv.setText(group.getName());
			imageViewCategory.setVisibility(View.VISIBLE);
			tvNumOfFeeds.setText("("+groups.get(groupPosition).getNumOfFeeds()+")");
		}else{
			imageView.setVisibility(View.VISIBLE);
			tv.setText(group.getName());
			imageViewCategory.setVisibility(View.VISIBLE);
			tvNumOfFeeds.setText("("+groups.get(groupPosition).getNumOfFeeds()+")");
		}

		return convertView;
	}
 
	@Override
	public boolean hasStableIds() {
		return false;
	}
 
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	
	/**
	 * With makeTrans false, the star is visible only when a favourite row exists for sName. With
	 * makeTrans true, it toggles: an existing favourite is deleted and the star hidden, otherwise
	 * the site is inserted and the star shown. If the query throws IllegalStateException, the
	 * database is opened and the query retried once. A null cursor leaves the star unchanged, and
	 * the cursor is closed at the end.
	 */
	private void checkForFavoriteIcon(String sName, String sDescription, ImageView imgView, boolean makeTrans){
		Cursor cursor = null;
		try{
		cursor = _theDB.getFavorite(sName);
		}catch(IllegalStateException e){
			_theDB.open();
			cursor = _theDB.getFavorite(sName);	
		}
		try{
		if (cursor.getCount() > 0){
			if (makeTrans){
				try{
				_theDB.deleteFavoriteFromName(sName);
				}catch(Exception e){}
				imgView.setVisibility(View.GONE); 	
			}else{
				imgView.setVisibility(View.VISIBLE); 				
			}		
		}else{	
			if (makeTrans){

				try{
					_theDB.insertFavorite(sName, sDescription);
				}catch(Exception e){}
				imgView.setVisibility(View.VISIBLE); 
			}else{
				imgView.setVisibility(View.GONE); 
			}			
		}
		}catch(NullPointerException e){
		}
		if (cursor != null){
			cursor.close();	
		}		
	}
	
	/**
	 * A tap on a row outside the deleted group passes the item, its position and its group to
	 * onUpdateMenu.
	 */
	private class ChildClickListener implements View.OnClickListener{
		
		SiteItem _child;
		int _group, _pos;
		public ChildClickListener(SiteItem child, int group, int pos) {
			_child=child;
			_group=group;
			_pos = pos;
		}
			
		@Override
		public void onClick(View v) {
			if (_group != GlobalConstants.iDeletedCategory){
				callback.onUpdateMenu(_child, _pos, _group);
			}
		
		}    	
    }
	
	/**
	 * The row view is kept from bind time so the long press can find that row's star.
	 */
	private class ChildLongClickListener implements View.OnLongClickListener{
		
		SiteItem _child;
		View _theView;
		int _group;
		public ChildLongClickListener(SiteItem child, View theView, int group) {
			_child=child;
			_theView = theView;
			_group=group;
		}
			
		/**
		 * Returning true consumes the long press, so no click follows it. Rows in the deleted
		 * group do nothing.
		 */
		@Override
		public boolean onLongClick(View v) {
			if (_group != GlobalConstants.iDeletedCategory){
				//don't do it for deleted items
				ImageView imgView = (ImageView) _theView.findViewById(R.id.favImage);
				checkForFavoriteIcon(_child.getName(), _child.getDescription(),imgView, true);
				
				callback.onPageRequested(_group);
			}
            return true;
		}    	
    }
	
    /**
     * Each item's order is read from prefs under its site name, falling back to its current index.
     * For example, with saved values X→1 and Y→0, items [X,Y] get orders 1 and 0 before the sort
     * with NewsItemsSortClass. The adapter is then notified so the list redraws.
     */
    public void reorderGroupItems(int iGroup){
		for (int i=0; i < groups.get(iGroup).getItems().size(); i++){
			groups.get(iGroup).getItems().get(i).setOrder(prefs.getInt(groups.get(iGroup).getItems().get(i).getName(), i));
		}
		Collections.sort(groups.get(iGroup).getItems(), new NewsItemsSortClass());
        notifyDataSetChanged();
		
	}

	/**
	 * Caches a child row's subviews through setTag so recycled rows skip findViewById.
	 */
	static class ViewHolder{
	    LinearLayout llLogo;
	    LinearLayout ll;
	    ImageView imageView;
	    TextView tvTitle;
	    TextView tvDescription;
	    ImageView imageViewRemove;
	    ImageView imageViewFav;
	}
	 
}
