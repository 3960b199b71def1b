/*
 * Plain holder of the integer resource IDs and the dot count read for one drawing entry.
 */
package com.elnonia.shapesandcolors_eng_demo.xml;

import com.elnonia.shapesandcolors_eng_demo.R;

public class Drawing {
	
	private int template;
	private int cover;
	/**
	 * This default is used when no ico value is set. soundResID, winCover and dots default to 0,
	 * and template and cover are 0 until they are set.
	 */
	private int ico=R.drawable.unknown_draw_ico;
	private int soundResID=0;
	private int winCover=0;
	private int dots = 0;
	
	public void onDestroy() {
		
	}
	
	public void setTemplate(int template) {
		this.template=template;
	}
	
	public void setCover(int cover) {
		this.cover=cover;
	}
	
	public void setIco(int ico) {
		this.ico=ico;
	}
	
	public int getTemplate() {
		return template;
	}
	
	public int getCover() {
		return cover;
	}
	
	public int getIco() {
		return ico;
	}

	public int getSoundResID() {
		return soundResID;
	}

	public void setSoundResID(int resID) {
		this.soundResID = resID;
	}

	public void setWinCover(int winCover) {
		this.winCover=winCover;
	}

	public int getWinCover() {
		return winCover;
	}

	public void setDots(int dots) {
		this.dots = dots;
	}
	
	public int getDots() {
		return dots;
	}
}
