package pl.alririx.hangmancore.model;

import pl.alririx.game.R;
import pl.alririx.game.core.AssetsFacade;

/**
 * Holds the display flags for an in-game pop-up that shows pause, won or lost. setOnePlayer or
 * setTwoPlayers picks the mode. setPause, setWon or setLost then set the title from string
 * resources and which buttons show. In two-player mode they also switch the player label and the
 * smaller sound option. Exit to menu stays visible in every state.
 */
public class PopUpState {

	public static final int PAUSE = 0;
	public static final int LOST = 1;
	public static final int WON = 2;
	
	public boolean visible;

	private int state;

	private boolean backToGameVisible;
	private boolean nextGameVisible;
	private boolean changeCategoryVisible;
	private boolean exitToMenuVisible;

	private boolean onePlayer;

	private boolean soundSmall;

	private String title;

	private boolean playerLabelVisible;
	
	public PopUpState() {
		visible = false;
		// -1 matches none of the state constants, so the first call to setPause, setWon or setLost
		// always takes effect.
		state = -1;
		exitToMenuVisible = true;
	}
	
	/**
	 * Resets the two-player extras (small sound, player label) that the state setters may have
	 * turned on.
	 */
	public void setOnePlayer() {
		onePlayer = true;
		soundSmall = false;
		changeCategoryVisible=true;
		playerLabelVisible = false;
	}
	
	public void setTwoPlayers() {
		onePlayer = false;
		changeCategoryVisible = false;
	}	

	public void setLost() {
		// Calling the same setter again does nothing, so the title is not re-read and the flags
		// stay as they are.
		if (state != LOST) {
			state = LOST;
			title = AssetsFacade.getString(R.string.lost_title);
			if (onePlayer) {
				backToGameVisible = false;
				nextGameVisible = true;
			} else {
				backToGameVisible = false;
				nextGameVisible = true;
				playerLabelVisible = true;
				soundSmall = true;
			}
		}
	}

	public void setWon() {
		if (state != WON) {
			state = WON;
			title = AssetsFacade.getString(R.string.won_title);
			if (onePlayer) {
				backToGameVisible = false;
				nextGameVisible = true;
			} else {
				backToGameVisible = false;
				nextGameVisible = true;
				playerLabelVisible = true;
				soundSmall = true;
			}
		}
	}

	public void setPause() {
		if (state != PAUSE) {
			state = PAUSE;		
			title = AssetsFacade.getString(R.string.pause_title);
			if (onePlayer) {
				backToGameVisible = true;
				nextGameVisible = false;
			} else {		
				backToGameVisible = true;
				nextGameVisible = false;
				playerLabelVisible = false;
				soundSmall = true;
			}
		}
	}

	public boolean isPause() {
		return state == PAUSE;
	}

	/**
	 * @return the backToGameVisible
	 */
	public boolean isBackToGameVisible() {
		return backToGameVisible;
	}

	/**
	 * @return the nextGameVisible
	 */
	public boolean isNextGameVisible() {
		return nextGameVisible;
	}

	/**
	 * @return the changeCategoryVisible
	 */
	public boolean isChangeCategoryVisible() {
		return changeCategoryVisible;
	}

	/**
	 * @return the exitToMenuVisible
	 */
	public boolean isExitToMenuVisible() {
		return exitToMenuVisible;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	
	/**
	 * @return the onePlayer
	 */
	public boolean isOnePlayer() {
		return onePlayer;
	}

	
	/**
	 * @return the soundSmall
	 */
	public boolean isSoundSmall() {
		return soundSmall;
	}	
	
	/**
	 * @return the playerLabelVisible
	 */
	public boolean isPlayerLabelVisible() {
		return playerLabelVisible;
	}	
	
}
