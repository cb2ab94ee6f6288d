/*
 * Lays out one button per character on a 7 by 5 grid and passes clicks to the presenter as the
 * chosen character. show builds the buttons hidden, and onEnterFrame reveals them in a diagonal
 * wave, one step every third frame. onRoundStateChanged recolours each button and enables or
 * disables it from the round's used characters.
 */
package pl.alririx.hangmancore.view.round;

import java.util.HashMap;

import pl.alririx.game.display.DisplayObjectContainer;
import pl.alririx.game.display.TouchDispatcher;
import pl.alririx.game.input.TouchEvent;
import pl.alririx.hangmancore.controller.presenter.GamePresenterBase;
import pl.alririx.hangmancore.model.Round;
import pl.alririx.hangmancore.util.ScreenHelper;

public class Keyboard extends DisplayObjectContainer implements TouchDispatcher.IOnTouchClickListener, Round.IOnRoundStateChangedListener {

	//===============================================================
	// VARIABLES
	//===============================================================

	private HashMap< Integer, KeyboardButton > buttons = new HashMap<>();
	private boolean showing;
	private int revealStep;
	private int framesSinceStep;
	private float gap = 0;

	private GamePresenterBase presenter;

	private char[] characterList;

	private KeyboardButton measureButton;

	private Round round;

	private static final int NUM_COLUMNS = 7;
	private static final int NUM_ROWS = 5;

	//===============================================================
	// METHODS
	//===============================================================

	public Keyboard( char[] characterList, GamePresenterBase presenter ) {
		super();

		this.characterList = characterList;
		this.presenter = presenter;

		// A blank button serves only to measure key size for the grid dimensions and spacing; it
		// is never added.
		measureButton = new KeyboardButton(' ');

		gap = ScreenHelper.getKeyboardHorizontalGap();

		height = measureButton.getHeight() * NUM_ROWS + ScreenHelper.getKeyboardVerticalGap() * (NUM_ROWS - 1);
		width = measureButton.getWidth() * NUM_COLUMNS + gap * (NUM_COLUMNS - 1);

		round = presenter.getRound();
		round.addOnStateChangedListener(this);
	}

	public void show() {
		float x = 0, y = 0;
		float verticalGap = ScreenHelper.getKeyboardVerticalGap();

		for ( int i = 0, listLength = characterList.length; i < listLength; i++ ) {

			// A '\0' entry leaves an empty cell but still advances the position, and buttons are
			// keyed by cell index, so the map can have gaps.
			if (characterList[i] != '\0') {
				KeyboardButton button = new KeyboardButton( characterList[i] );
				// Touch areas grow by the vertical gap, so taps in the gaps beside and below a key
				// still reach it.
				button.setBoundsExtension(verticalGap);

				button.setX( x );
				button.setY( y );
				button.setVisible(false);

		        button.setTouchEnabled( true );
		        button.addOnTouchClickListener( this );

		        addChild( button );
				buttons.put( i, button );
			}

			x += measureButton.getWidth() + gap;

			// Wraps to a new row after every seventh cell.
			if ( ( i + 1 ) % NUM_COLUMNS == 0 ) {
				x = 0;
				y +=  measureButton.getHeight() + verticalGap;
			}
		}

		showing = true;
		revealStep = 0;
		framesSinceStep = 0;
	}

	//===============================================================
	// HANDLERS
	//===============================================================

	@Override
	protected void onEnterFrame( long delay ) {
		if (showing) {
			framesSinceStep++;
			int i = revealStep;

			if (framesSinceStep >= 3) {
				// reveal buttons diagonally, one per row within that row's range
				for (int row = 0; row < NUM_ROWS; row++) {
					// Step i shows, in each row r, the cell at column i - r when that column
					// exists. For example, step 2 shows cells 2, 8 and 14, which are columns 2, 1
					// and 0 of rows 0 to 2.
					if ( ((row * (NUM_COLUMNS - 1) + i) >= (row * NUM_COLUMNS)) && ((row * (NUM_COLUMNS - 1) + i) < ((row + 1) * NUM_COLUMNS)) ) {
						KeyboardButton button = buttons.get(row * (NUM_COLUMNS - 1) + i);
						if (button != null) {
							button.setVisible(true);
						}
					}

				}
				framesSinceStep = 0;
				revealStep++;
				// The reveal ends once the step count equals the number of buttons created.
				if (buttons.size() == revealStep) {
					showing = false;
				}
			}
		}
	}

	@Override
	public void onRoundStateChanged() {
		int numCells = NUM_COLUMNS * NUM_ROWS;
		// Before show runs the map is empty, so nothing changes.
		for (int i = 0; i < numCells; i++) {
			KeyboardButton button = buttons.get(i);
			if (button != null) {
				// if character already used in round
				if (round.isCharacterUsed(button.getCharacter())) {
					button.setTouchEnabled(false);
					// if character in phrase
					if (round.isCharacterInPhrase(button.getCharacter())) {
						button.setState(KeyboardButton.USED_SUCCESS);
					} else {
						button.setState(KeyboardButton.USED_FAIL);
					}
				} else {
					button.setState(KeyboardButton.NORMAL);
					button.setTouchEnabled(true);
				}
			}
		}
	}

	@Override
	public void onTouchClick( TouchEvent event ) {
		KeyboardButton button = (KeyboardButton) event.target;
		// The button's own click listener plays the sound; this one forwards the character as a
		// one-letter string.
		presenter.selectCharacter(String.valueOf(button.getCharacter()));
	}

	public float getGap() {
		 return gap;

	}
}
