package com.org.gy.mastersketch.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.org.gy.mastersketch.R;

import java.util.List;

/**
 * Shows one tinted shape per color int in the list. The list is kept by reference, so later
 * changes to it show only after notifyDataSetChanged.
 */
public class ColorsListAdapter extends BaseAdapter {
	private List<Integer> listaColores;
	private Context mContext;

	public ColorsListAdapter(List<Integer> list, Context context) {
		this.listaColores = list;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return listaColores.size();
	}

	@Override
	public Object getItem(int position) {
		return listaColores.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever the list is reordered or resized.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderItem viewHolder;
		if(convertView == null){
			// inflate the layout
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.color_content, parent, false);
			// well set up the ViewHolder
			viewHolder = new ViewHolderItem();
			viewHolder.imagenColor =  (ImageView) convertView.findViewById(R.id.imgTheColor); 
			// store the holder with the view.
			convertView.setTag(viewHolder);
		}else{
			// we've just avoided calling findViewById() on resource everytime
			// just use the viewHolder
			viewHolder = (ViewHolderItem) convertView.getTag();
		}
		// object item based on the position
		Integer objectItem = (Integer) getItem(position);
		
		// tint the shape with the item's color
		Drawable res = mContext.getResources().getDrawable( R.drawable.someshape );
		// SRC_ATOP paints the color only over the shape's own pixels, so the outline stays and
		// transparent areas stay transparent.
		res.setColorFilter( objectItem.intValue(), PorterDuff.Mode.SRC_ATOP);
		viewHolder.imagenColor.setImageDrawable(res);
		return convertView;
	}
	
	//we need a view holder
	static class ViewHolderItem{
		ImageView imagenColor;
	}
}
