/*
 * Classifies the stage into one of four size buckets kept in static state, then answers layout
 * questions from that bucket: an asset name prefix, text sizes, keyboard gaps, an edit-field
 * height and offset, and the ad banner height. setScreenSize must run before the getters mean
 * anything; until then screenSize is 0, which is SMALL, and stage width and height are 0. Every
 * getter checks MEDIUM, LARGE and EXTRA_LARGE and falls back to its small value for anything else,
 * including codes outside 0 to 3.
 */
package pl.alririx.hangmancore.util;

public class ScreenHelper {
	
	/**
	 * Bucket codes in ascending order; the getters compare against them, so any other value reads
	 * as SMALL.
	 */
	public static final int SMALL = 0;
	public static final int MEDIUM = 1;
	public static final int LARGE = 2;
	public static final int EXTRA_LARGE = 3;
	
	private static final String SMALL_PREFIX = "small";
	private static final String MEDIUM_PREFIX = "medium";
	private static final String LARGE_PREFIX = "large";
	private static final String EXTRA_LARGE_PREFIX = "extra_large";
	
	/**
	 * Minimum width and height for each bucket; a stage must meet both to qualify.
	 */
	private static final int MEDIUM_WIDTH = 320;
	private static final int MEDIUM_HEIGHT = 470;
	private static final int LARGE_WIDTH = 480;
	private static final int LARGE_HEIGHT = 640;
	private static final int EXTRA_LARGE_WIDTH = 720;
	private static final int EXTRA_LARGE_HEIGHT = 960;
	
	private static int screenSize;
	private static int stageWidth;
	private static int stageHeight;
	
	/**
	 * Sets the bucket directly and leaves stageWidth and stageHeight alone, so getStageWidth and
	 * getStageHeight still return what the two-argument overload last stored, or 0.
	 */
	public static void setScreenSize(int sSize) {
		screenSize = sSize;
	}

	public static void setScreenSize(int width, int height) {
		stageWidth = width;
		stageHeight = height;
		
		// Buckets are tested from largest down and the first whose width and height limits are
		// both met wins. For example 480 by 600 fails LARGE on height (600 < 640) and lands in
		// MEDIUM; 300 by 900 fails every width limit and is SMALL.
		if(width >= EXTRA_LARGE_WIDTH && height >= EXTRA_LARGE_HEIGHT) {
			screenSize = EXTRA_LARGE;
		}
		else if(width >= LARGE_WIDTH && height >= LARGE_HEIGHT) {
			screenSize = LARGE;
		}
		else if(width >= MEDIUM_WIDTH && height >= MEDIUM_HEIGHT) {
			screenSize = MEDIUM;
		}
		else {
			screenSize = SMALL;
		}
	}

	public static int getScreenSize() {
		return screenSize;
	}
	
	public static String getAssetsPrefix() {
		if(screenSize == MEDIUM) {
			return MEDIUM_PREFIX;
		}
		else if(screenSize == LARGE) {
			return LARGE_PREFIX;
		}
		else if(screenSize == EXTRA_LARGE) {
			return EXTRA_LARGE_PREFIX;
		}
		else return SMALL_PREFIX;
	}
	
	public static float getKeyboardButtonTextSize() {
		if(screenSize == MEDIUM) {
			return 28;
		}
		else if(screenSize == LARGE) {
			return 36;
		}
		else if(screenSize == EXTRA_LARGE) {
			return 60;
		}
		else return 20;
	}
	
	public static float getKeyboardDownButtonTextSize() {
		if(screenSize == MEDIUM) {
			return 32;
		}
		else if(screenSize == LARGE) {
			return 41;
		}
		else if(screenSize == EXTRA_LARGE) {
			return 68;
		}
		else return 24;
	}
	
	public static int getStageWidth(){
		return stageWidth;
	}
	
	public static int getStageHeight(){
		return stageHeight;
	}
	
	public static float getBigPlayerLabelTextSize() {
		if(screenSize == MEDIUM) {
			return 20;
		}
		else if(screenSize == LARGE) {
			return 33;
		}
		else if(screenSize == EXTRA_LARGE) {
			return 45;
		}
		else return 17;
	}
	
	public static float getSmallPlayerLabelTextSize() {
		if(screenSize == MEDIUM) {
			return 16;
		}
		else if(screenSize == LARGE) {
			return 23;
		}
		else if(screenSize == EXTRA_LARGE) {
			return 35;
		}
		else return 13;
	}
	
	public static float getWonLabelTextSize() {
		if(screenSize == MEDIUM) {
			return 40;
		}
		else if(screenSize == LARGE) {
			return 55;
		}
		else if(screenSize == EXTRA_LARGE) {
			return 75;
		}
		else return 27;
	}
	
	public static float getLostLabelTextSize() {
		if(screenSize == MEDIUM) {
			return 25;
		}
		else if(screenSize == LARGE) {
			return 35;
		}
		else if(screenSize == EXTRA_LARGE) {
			return 50;
		}
		else return 17;
	}
	
	public static float getEditTextSize() {
		if(screenSize == MEDIUM) {
			return 24;
		}
		else if(screenSize == LARGE) {
			return 30;
		}
		else if(screenSize == EXTRA_LARGE) {
			return 45;
		}
		else return 17;
	}
	
	public static float getEditTextHeight() {
		if(screenSize == MEDIUM) {
			return 60;
		}
		else if(screenSize == LARGE) {
			return 77;
		}
		else if(screenSize == EXTRA_LARGE) {
			return 90;
		}
		else return 38;
	}
	
	/**
	 * Vertical shift that MenuTextField subtracts from its global y when it places the native edit
	 * text; SMALL gets no shift.
	 */
	public static int getEditTextRelativeY() {
		if(screenSize == MEDIUM || screenSize == LARGE || screenSize == EXTRA_LARGE) {
			return 3;
		}
		else return 0;
	}
	
	public static float getPopUpTitleTextSize() {
		if(screenSize == MEDIUM) {
			return 40;
		}
		else if(screenSize == LARGE) {
			return 55;
		}
		else if(screenSize == EXTRA_LARGE) {
			return 80;
		}
		else return 29;
	}
	
	public static float getPhraseTextSize() {
		if(screenSize == MEDIUM) {
			return 24;
		}
		else if(screenSize == LARGE) {
			return 32;
		}
		else if(screenSize == EXTRA_LARGE) {
			return 53;
		}
		else return 17;
	}
	
	public static float getKeyboardVerticalGap() {
		if(screenSize == MEDIUM) {
			return 6;
		}
		else if(screenSize == LARGE) {
			return 5;
		}
		else if(screenSize == EXTRA_LARGE) {
			return 7;
		}
		else return 1.8f;
	}
	
	public static float getKeyboardHorizontalGap() {
		if(screenSize == MEDIUM) {
			return 8;
		}
		else if(screenSize == LARGE) {
			return 12;
		}
		else if(screenSize == EXTRA_LARGE) {
			return 20;
		}
		else return 6.5f;
	}
	
	/**
	 * Height reserved at the bottom of the stage; MainMenu and OnePlayerMenu subtract it before
	 * spreading the rest into gaps.
	 */
	public static float getAdBannerHeight() {
		if(screenSize == MEDIUM) {
			return 50;
		}
		else if(screenSize == LARGE) {
			return 75;
		}
		else if(screenSize == EXTRA_LARGE) {
			return 113;
		}
		else return 38;
	}
}
