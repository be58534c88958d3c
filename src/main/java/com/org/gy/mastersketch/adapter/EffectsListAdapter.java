/*
 * Binds a list of EffectContainer items to rows of the effect_element_filter layout, reusing each
 * row's views through a holder stored as the row's tag. Each row is either a separator, which
 * shows only its label text, or an effect, which shows a thumbnail, a name and selection styling.
 * Visibility is set again on every getView call because a recycled row may last have shown the
 * other kind.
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

import com.org.gy.mastersketch.MainActivity;
import com.org.gy.mastersketch.R;

import java.util.List;

public class EffectsListAdapter extends BaseAdapter {
	/**
	 * Positions index straight into this list and item ids equal positions, so the adapter
	 * reflects the list's current contents on each bind.
	 */
	private List<EffectContainer> listaEffectos;
	private Context mContext;

	public EffectsListAdapter(List<EffectContainer> list, Context context) {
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
			convertView = inflater.inflate(R.layout.effect_element_filter, parent, false);
			// well set up the ViewHolder
			viewHolder = new ViewHolderItem();
			viewHolder.imagenEffecto =  (ImageView) convertView.findViewById(R.id.imgEffect); 
			viewHolder.nombreEffecto =  (TextView) convertView.findViewById(R.id.txtEffect); 
			viewHolder.separator =  (TextView) convertView.findViewById(R.id.txtSeparatorMain); 
			// The typeface is applied once per inflated row, so recycled rows keep it without
			// reapplying.
			MainActivity.changeTypeFace(mContext, viewHolder.nombreEffecto);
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
				viewHolder.nombreEffecto.setVisibility(View.VISIBLE);
				viewHolder.nombreEffecto.setText(objectItem.getLabel());
				// A resource thumbnail takes priority over a bitmap preview. If both are null, the
				// image view keeps whatever a recycled row last showed.
				if(objectItem.getThumbnail()!=null)
					viewHolder.imagenEffecto.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), objectItem.getThumbnail()));
				else
					if(objectItem.getPreview()!=null)
						viewHolder.imagenEffecto.setImageBitmap(objectItem.getPreview());
				if(objectItem.isSelected())
				{
					viewHolder.imagenEffecto.setBackgroundResource(R.drawable.mydotagreen);
					viewHolder.nombreEffecto.setTextColor(Color.parseColor("#5cd622"));
				}
				else
				{
					viewHolder.imagenEffecto.setBackgroundResource(R.drawable.mydota);
					viewHolder.nombreEffecto.setTextColor(Color.parseColor("#ffffff"));
				}
				// White items override the background chosen just above: selected ones get the
				// white-variant green dot and the others a black fill. The text colour stays as
				// set above.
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
				// getLabel returns an int, so setText(int) looks up a string resource rather than
				// printing the number.
				viewHolder.separator.setText(objectItem.getLabel());
				viewHolder.separator.setVisibility(View.VISIBLE);
				viewHolder.imagenEffecto.setVisibility(View.GONE);
				viewHolder.nombreEffecto.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	
	//we need a view holder
	static class ViewHolderItem{
		ImageView imagenEffecto;
		TextView nombreEffecto;
		TextView separator;
	}
}
