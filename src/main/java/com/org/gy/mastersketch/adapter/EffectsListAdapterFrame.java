/*
 * Binds EffectContainer items to rows of the effect_element_frame layout, the image-only
 * counterpart of the filter list. Effect rows show a thumbnail with a selection dot, and separator
 * rows (effect id 100) show only their label text. Views are found once per inflated row and kept
 * in a holder set as the row's tag. Visibility is reset on every bind because recycled rows can
 * switch kind.
 */
package com.org.gy.mastersketch.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.org.gy.mastersketch.R;

import java.util.List;

public class EffectsListAdapterFrame extends BaseAdapter {
	private List<EffectContainer> listaEffectos;
	private Context mContext;

	public EffectsListAdapterFrame(List<EffectContainer> list, Context context) {
		this.listaEffectos = list;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return listaEffectos.size();
	}

	@Override
	public Object getItem(int position) {
		return listaEffectos.get(position);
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
			convertView = inflater.inflate(R.layout.effect_element_frame, parent, false);
			// well set up the ViewHolder
			viewHolder = new ViewHolderItem();
			viewHolder.imagenEffecto =  (ImageView) convertView.findViewById(R.id.imgEffect); 
			// This layout has no name text view, so the label appears only on separator rows.
			viewHolder.separator =  (TextView) convertView.findViewById(R.id.txtSeparatorMain); 
			// store the holder with the view.
			convertView.setTag(viewHolder);
		}else{
			// we've just avoided calling findViewById() on resource everytime
			// just use the viewHolder
			viewHolder = (ViewHolderItem) convertView.getTag();
		}
		// object item based on the position
		EffectContainer objectItem = (EffectContainer)getItem(position);
		//assign values if the object is not null
		if(objectItem != null) {
			// effect id 100 marks a separator row
			if(objectItem.getEffectId()!=100)
			{
				viewHolder.separator.setVisibility(View.GONE);
				viewHolder.imagenEffecto.setVisibility(View.VISIBLE);
				// The thumbnail resource id is decoded on every bind and takes priority over the
				// stored preview bitmap. With neither set, the previous image stays.
				if(objectItem.getThumbnail()!=null)
					viewHolder.imagenEffecto.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), objectItem.getThumbnail()));
				else
					if(objectItem.getPreview()!=null)
						viewHolder.imagenEffecto.setImageBitmap(objectItem.getPreview());
				if(objectItem.isSelected())
					viewHolder.imagenEffecto.setBackgroundResource(R.drawable.mydotagreen);
				else
					viewHolder.imagenEffecto.setBackgroundResource(R.drawable.mydota);
				// White styling replaces the dot chosen just above: selected white items use the
				// white-variant green dot, and unselected ones a plain black background.
				if(objectItem.isWhite())
				{
					if(objectItem.isSelected())
					{
						viewHolder.imagenEffecto.setBackgroundResource(R.drawable.mydotagreen_white);
					}
					else
						viewHolder.imagenEffecto.setBackgroundColor(Color.BLACK);
				}
			}
			else
			{
				// getLabel is an int, so this resolves a string resource rather than printing the
				// number.
				viewHolder.separator.setText(objectItem.getLabel());
				viewHolder.separator.setVisibility(View.VISIBLE);
				viewHolder.imagenEffecto.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	
	//we need a view holder
	static class ViewHolderItem{
		ImageView imagenEffecto;
		TextView separator;
	}
}
