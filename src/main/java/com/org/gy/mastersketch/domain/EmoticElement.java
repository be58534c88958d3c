package com.org.gy.mastersketch.domain;

/**
 * One sticker of the emoticon grid: its drawable and whether it was the last one tapped.
 */
public class EmoticElement {
	private int drawableId;
	private boolean isSelected;

	public EmoticElement(int drawableId) {
		this.drawableId = drawableId;
	}
	public int getDrawableId() {
		return drawableId;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
