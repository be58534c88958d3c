/*
 * Holds the data for one entry of an effect list. It carries a string resource used as its label,
 * an id that separator rows set to 100, an optional resource thumbnail or bitmap preview, and
 * selected and white flags that the list adapters read on every bind.
 */
package com.org.gy.mastersketch.adapter;

import android.graphics.Bitmap;

public class EffectContainer {
	private int label;
	private int effectId;
	private Integer thumbnail;
	private Bitmap preview;
	private Integer framePreview;
	private boolean isSelected;
	private boolean white;
	/**
	 * Arguments come effect id first, then label. Both flags start false, and the images stay null
	 * until they are set.
	 */
	public EffectContainer(int effectId, int labelId)
	{
		this.label = labelId;
		this.effectId = effectId;
		this.isSelected = false;
		this.white = false;
	}
	public int getLabel() {
		return label;
	}
	public void setLabel(int label) {
		this.label = label;
	}
	public int getEffectId() {
		return effectId;
	}
	public void setEffectId(int effectId) {
		this.effectId = effectId;
	}
	public Bitmap getPreview() {
		return preview;
	}
	public void setPreview(Bitmap preview) {
		this.preview = preview;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	public Integer getFramePreview() {
		return framePreview;
	}
	public void setFramePreview(Integer framePreview) {
		this.framePreview = framePreview;
	}
	public Integer getThumbnail() {
		return thumbnail;
	}
	public void setThumbnail(Integer thumbnail) {
		this.thumbnail = thumbnail;
	}
	public boolean isWhite() {
		return white;
	}
	public void setWhite(boolean white) {
		this.white = white;
	}
}
