/*
 * A keyboard key drawn from a bitmap with its uppercase character on top. While the key is NORMAL,
 * touch down swaps in a pressed image and text size, and touch up or out restores them; a click
 * plays a sound. setState switches between the normal, green and red images and text colours.
 * Images may differ in size, so setBitmap records offsets that keep each image centred
 * horizontally and aligned to the bottom of the default size, and both the image and the text
 * follow them.
 */
package pl.alririx.hangmancore.view.round;

import android.graphics.Paint;

import pl.alririx.game.R;
import pl.alririx.game.core.AssetsFacade;
import pl.alririx.game.display.Bitmap;
import pl.alririx.game.display.TouchDispatcher;
import pl.alririx.game.input.TouchEvent;
import pl.alririx.hangmancore.controller.SoundController;
import pl.alririx.hangmancore.util.ScreenHelper;

public class KeyboardButton extends Bitmap {

	//===============================================================
	// CONSTANTS
	//===============================================================

	public static final int NORMAL = 0;
	public static final int USED_SUCCESS = 1;
	public static final int USED_FAIL = 2;

	//===============================================================
	// VARIABLES
	//===============================================================

	private Paint textPaint;
	private String text;
	private char character;

	/**
	 * Starts at 0, equal to NORMAL, so a new key is already in the normal state and
	 * setState(NORMAL) does nothing.
	 */
	private int currentState;

	/**
	 * Size of the normal image, measured once; layout, text placement and hit testing use it
	 * whatever image is shown.
	 */
	private float defaultWidth;
	private float defaultHeight;

	private float xDifference = 0;
	private float yDifference = 0;

	//boundsExtension extends only the clickable area of the button, not the button itself
	//thanks to that it's possible to click same areas by 2 buttons (for example under)
	private float boundsExtension = 0;

	//===============================================================
	// METHODS
	//===============================================================

	public KeyboardButton(char character) {
		super();

		this.character = character;

		touchEnabled = true;

		text = String.valueOf(character).toUpperCase();

		textPaint = new Paint( Paint.ANTI_ALIAS_FLAG );
		textPaint.setTextSize( ScreenHelper.getKeyboardButtonTextSize() );
		textPaint.setColor( AssetsFacade.getColor( R.color.text ) );
		textPaint.setTextAlign( Paint.Align.CENTER );
		textPaint.setTypeface(AssetsFacade.getTypeface( R.string.button_font ) );

		setBitmapAsset(AssetsFacade.getBitmap(R.string.keyboard_button));

		defaultWidth = bitmapAsset.getWidth();
		defaultHeight = bitmapAsset.getHeight();

		addOnTouchDownListener( new TouchDispatcher.IOnTouchDownListener( ) {

			@Override
			public void onTouchDown( TouchEvent event ) {
				// Used keys keep their green or red look while pressed.
				if (currentState == NORMAL) {
					setBitmap( AssetsFacade.getBitmap(R.string.keyboard_down_button) );
					textPaint.setTextSize( ScreenHelper.getKeyboardDownButtonTextSize() );
				}
			}
		});

		addOnTouchUpListener( new TouchDispatcher.IOnTouchUpListener( ) {

			@Override
			public void onTouchUp( TouchEvent event ) {
				if (currentState == NORMAL) {
					setBitmap( AssetsFacade.getBitmap(R.string.keyboard_button) );
					textPaint.setTextSize( ScreenHelper.getKeyboardButtonTextSize() );
				}
			}
		});

		addOnTouchOutListener( new TouchDispatcher.IOnTouchOutListener( ) {

			@Override
			public void onTouchOut( TouchEvent event ) {
				if (currentState == NORMAL) {
					setBitmap( AssetsFacade.getBitmap(R.string.keyboard_button) );
					textPaint.setTextSize( ScreenHelper.getKeyboardButtonTextSize() );
				}

			}
		});

		addOnTouchClickListener(new TouchDispatcher.IOnTouchClickListener() {
			@Override
			public void onTouchClick( TouchEvent event ) {
				SoundController.playClick();
			}
		});
	}

	private void setBitmap(android.graphics.Bitmap bitmap) {
		setBitmapAsset(bitmap);

		// Example: a default of 100 by 120 and a new image of 90 by 110 give offsets of 5 and 10,
		// which centre it and rest it on the same bottom edge.
		xDifference = (defaultWidth - bitmap.getWidth()) / 2;
		yDifference = defaultHeight - bitmap.getHeight();

		// The offsets only reach the drawing matrix when computeGlobalPosition runs again.
		needReposition = true;
	}

	@Override
	protected void computeGlobalPosition() {
		super.computeGlobalPosition();
		matrix.setTranslate( getGlobalX() + xDifference, getGlobalY() + yDifference );
	}

	@Override
	protected void draw() {
		super.draw();
		// Text is centred on the default width; since ascent is negative, the baseline sits four
		// thirds of the ascent below the top and moves down with the image by yDifference.
		canvas.drawText( text, getGlobalX() + defaultWidth / 2, getGlobalY() - textPaint.ascent() * 4 / 3 + yDifference, textPaint );
	}

	//===============================================================
	// GETTERS / SETTERS
	//===============================================================

	public void setState( int state ) {
		if (currentState != state) {
			currentState = state;
			if (currentState == NORMAL) {
				setBitmap(AssetsFacade.getBitmap(R.string.keyboard_button));
				textPaint.setColor(AssetsFacade.getColor(R.color.text));
			} else if (currentState == USED_SUCCESS) {
				setBitmap(AssetsFacade.getBitmap(R.string.keyboard_green_button));
				textPaint.setColor(AssetsFacade.getColor(R.color.color_button_text));
			} else if (currentState == USED_FAIL) {
				setBitmap(AssetsFacade.getBitmap(R.string.keyboard_red_button));
				textPaint.setColor(AssetsFacade.getColor(R.color.color_button_text));
			}
		}
	}

	@Override
	protected boolean isInBounds( int x, int y ) {
		// The area grows by boundsExtension to the left, right and bottom but never above the top,
		// and every edge is exclusive.
		return x > getGlobalX() - boundsExtension && x  < getGlobalX() + boundsExtension + defaultWidth &&
				y > getGlobalY() && y < getGlobalY() + boundsExtension + defaultHeight;
	}

	public float getBoundsExtension() {
		return boundsExtension;
	}

	public void setBoundsExtension( float boundsExtension ) {
		this.boundsExtension = boundsExtension;
	}

	public char getCharacter() {
		return character;
	}
}
