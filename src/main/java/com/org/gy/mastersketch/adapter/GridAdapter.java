package com.org.gy.mastersketch.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.org.gy.mastersketch.R;

import java.util.List;

/**
 * Font picker grid. Each item is a font name matched to a file under the assets fonts folder.
 */
public class GridAdapter extends BaseAdapter {
	private List<String> theFonts;
	private Context mContext;

	public GridAdapter(Context context, List<String> fonts) {
		this.mContext = context;
		this.theFonts = fonts;
	}

	@Override
	public int getCount() {
		return theFonts.size();
	}

	@Override
	public Object getItem(int position) {
		return theFonts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderItem viewHolder;
		if(convertView == null){
			// inflate the layout
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.grid_content, parent, false);
			// well set up the ViewHolder
			viewHolder = new ViewHolderItem();
			viewHolder.nombreFont =  (TextView) convertView.findViewById(R.id.txtGridCont); 
			// store the holder with the view.
			convertView.setTag(viewHolder);
		}else{
			// we've just avoided calling findViewById() on resource everytime
			// just use the viewHolder
			viewHolder = (ViewHolderItem) convertView.getTag();
		}
		// object item based on the position
		String objectItem = (String) getItem(position);
		// A name of "Bold" loads "fonts/Bold.ttf", so the name must match the file name exactly,
		// case included. A new Typeface is created on every bind, including for recycled cells.
		Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/"+objectItem+".ttf");
		// Only the typeface changes here. The cell text is whatever the layout holds.
		viewHolder.nombreFont.setTypeface(tf);
		
		return convertView;
	}
	
	//we need a view holder
	static class ViewHolderItem{
		TextView nombreFont;
		}
}
