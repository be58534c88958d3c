package com.org.gy.mastersketch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.org.gy.mastersketch.R;
import com.org.gy.mastersketch.domain.EmoticElement;

import java.util.List;

/**
 * Emoticon grid. Each EmoticElement supplies a drawable id and a selected flag, which is shown as
 * a tick overlay.
 */
public class GridEmoticsAdapter extends BaseAdapter {
	private List<EmoticElement> theEmotics;
	private Context mContext;

	public GridEmoticsAdapter(Context context, List<EmoticElement> emotics) {
		this.mContext = context;
		this.theEmotics = emotics;
	}

	@Override
	public int getCount() {
		return theEmotics.size();
	}

	@Override
	public Object getItem(int position) {
		return theEmotics.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so ids shift if the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderItem viewHolder;
		if(convertView == null){
			// inflate the layout
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.emoticons_content, parent, false);
			// well set up the ViewHolder
			viewHolder = new ViewHolderItem();
			viewHolder.emoticImage =  (ImageView) convertView.findViewById(R.id.imgEmoticons); 
			viewHolder.emoticTick =  (ImageView) convertView.findViewById(R.id.imgEmoticonsTick); 
			// store the holder with the view.
			convertView.setTag(viewHolder);
		}else{
			// we've just avoided calling findViewById() on resource everytime
			// just use the viewHolder
			viewHolder = (ViewHolderItem) convertView.getTag();
		}
		// object item based on the position
		EmoticElement objectItem = (EmoticElement)getItem(position);
		//assign values if the object is not null
		if(objectItem != null) {
			// The image is set on every bind, so a recycled cell never shows the previous
			// emoticon.
			viewHolder.emoticImage.setImageResource(objectItem.getDrawableId());
			// Both branches set the tick, so no stale tick survives recycling. INVISIBLE keeps its
			// space, so the cell size stays fixed.
			if(objectItem.isSelected())
				viewHolder.emoticTick.setVisibility(View.VISIBLE);
			else
				viewHolder.emoticTick.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
	
	//we need a view holder
	static class ViewHolderItem{
		ImageView emoticImage;
		ImageView emoticTick;
		}
}
