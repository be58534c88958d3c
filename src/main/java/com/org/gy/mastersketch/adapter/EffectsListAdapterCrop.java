package com.org.gy.mastersketch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.org.gy.mastersketch.MainActivity;
import com.org.gy.mastersketch.R;

import java.util.List;

/**
 * Crop ratio list. Only the label and the selection mark are bound here.
 */
public class EffectsListAdapterCrop extends BaseAdapter {
	private List<EffectContainer> listaEffectos;
	private Context mContext;

	public EffectsListAdapterCrop(List<EffectContainer> list, Context context) {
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
		// The position is the id, so ids are not stable if the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderItem viewHolder;
		if(convertView == null){
			// inflate the layout
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.effect_element_crop, parent, false);
			// well set up the ViewHolder
			viewHolder = new ViewHolderItem();
			viewHolder.imagenEffecto =  (ImageView) convertView.findViewById(R.id.imgEffect); 
			viewHolder.txtCropR =  (TextView) convertView.findViewById(R.id.txtCropRatio); 
			viewHolder.selectedElement =  (ImageView) convertView.findViewById(R.id.imgSelectedElement); 

			// The font is set once per inflated view. Recycled views already carry it.
			MainActivity.changeTypeFace(mContext, viewHolder.txtCropR);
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
			// The label is a string resource id, read through setText(int).
			viewHolder.txtCropR.setText(objectItem.getLabel());
			// Both branches set the visibility, so a recycled view never keeps the previous row's
			// mark. INVISIBLE keeps its space, so rows do not change size when the selection
			// moves.
			if(objectItem.isSelected())
				viewHolder.selectedElement.setVisibility(View.VISIBLE);
			else
				viewHolder.selectedElement.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
	
	//we need a view holder
	static class ViewHolderItem{
		ImageView imagenEffecto;
		ImageView selectedElement;
		TextView txtCropR;
	}
}
