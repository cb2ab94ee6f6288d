/*
 * Runs one hangman round. start wraps the text in a Phrase and moves from PREPARED to STARTED.
 * Each accepted guess in selectCharacter either adds an error or reveals letters. The round ends
 * as WON when nothing stays hidden, or as LOST when errors reach maxNumErrors. Every start, reset
 * and accepted guess notifies the registered listeners, which then read the state through the
 * getters. usedCharacters records guesses, and unusedCharacters holds the phrase's distinct
 * non-space characters not yet guessed.
 */
package pl.alririx.hangmancore.model;

import java.util.ArrayList;
import java.util.Random;

public class Round{

	private Phrase phrase;

	private int numErrors;
	private int maxNumErrors;

	private int roundState;
	
	private Random random;
	
	public static final int PREPARED = 0;
	public static final int STARTED = 1;
	public static final int WON = 3;
	public static final int LOST = 4;
	
	private ArrayList<IOnRoundStateChangedListener> onRoundStateChangedListenersList;
	
	private ArrayList<Character> usedCharacters;
	private ArrayList<Character> unusedCharacters;

	public Round(int maxNumErrors) {
		
		random = new Random(); 
		
		onRoundStateChangedListenersList = new ArrayList<IOnRoundStateChangedListener>();
		
		this.maxNumErrors = maxNumErrors;
		
		roundState = PREPARED;
	}

	/**
	 * Get new game
	 */
	public void start(char[] phrase) {
		start(String.valueOf(phrase));		
	}
	
	/**
	 * Get new game
	 */
	public void start(String phrase) {

		this.phrase = new Phrase();
		this.phrase.setPhrase(phrase);
		
		numErrors = 0;

		usedCharacters = new ArrayList<Character>();
		unusedCharacters = new ArrayList<Character>();
		Character character;
		for(char ch : phrase.toCharArray()) {
			character = ch;
			// Spaces are left out and duplicates skipped, so "TO TOM" gives T, O, M.
			if(!character.equals(' ') && !unusedCharacters.contains(character)) {
				unusedCharacters.add(character);
			}
		}
		
		roundState = STARTED;
		
		dispatchStateChanged();

	}
	
	public void reset() {
		// Clearing the phrase returns the round to PREPARED; getters that read the phrase need a
		// new start call first.
		phrase = null;		
		roundState = PREPARED;	
		
		dispatchStateChanged();
	}

	/**
	 * use character
	 */
	public boolean selectCharacter(char character) {
		boolean found = false;
		// Guesses are ignored outside STARTED and for repeated characters. In that case nothing
		// changes, no listener fires and false is returned.
		if (roundState == STARTED && !isCharacterUsed(character)) {
			addUsedCharacter(character);
			found = phrase.findCharacter(character);
			if (!found) {
				addError();
			} else {				
				if(unusedCharacters.contains(character)) {
					// indexOf is used because passing the char directly would pick
					// ArrayList.remove(int) and delete by position, not by value.
					unusedCharacters.remove(unusedCharacters.indexOf(character));					
				}
				if (phrase.isPhraseFound()) {
					roundState = WON;
				}			
			}		
			dispatchStateChanged();
		}
		return found;
	}
	
	public void selectRandomUnusedCharacter() {
		if(unusedCharacters.size() > 0) {
			// Guesses a random character still in unusedCharacters; nothing happens when the list
			// is empty.
			selectCharacter(unusedCharacters.get(random.nextInt(unusedCharacters.size())));
		}
	}

	/**
	 * add error
	 */
	private void addError() {
		numErrors++;
		if (checkGameLost()) {
			roundState = LOST;
		}
	}

	/**
	 * Adds used character
	 * 
	 * @param character
	 */
	private void addUsedCharacter(char character) {
		if (!isCharacterUsed(character)) {
			usedCharacters.add(character);
		}
	}

	/**
	 * Check whether the character is already used
	 * 
	 * @param character
	 * @return
	 */
	public boolean isCharacterUsed(char character) {
		return usedCharacters.contains(character);
	}

	/**
	 * Checks if character is in phrase
	 * 
	 * @param character
	 * @return
	 */
	public boolean isCharacterInPhrase(char character) {
		return phrase.isCharacterInPhrase(character);
	}
	
	/**
	 * 
	 * @return true, if game lost otherwise false
	 */
	private boolean checkGameLost() {
		// With maxNumErrors 6, the sixth miss makes numErrors 6 and ends the round as LOST.
		return numErrors >= maxNumErrors;
	}
	
	/**
	 * Dispatch onRoundStateChanged event
	 */
	private void dispatchStateChanged() {
		for(IOnRoundStateChangedListener onRoundStateChangedListener : onRoundStateChangedListenersList) {
			onRoundStateChangedListener.onRoundStateChanged();
		}
	}
	
	/**
	 * 
	 * @param onRoundStateChangedListener
	 */
	public void addOnStateChangedListener(IOnRoundStateChangedListener onRoundStateChangedListener) {
		onRoundStateChangedListenersList.add(onRoundStateChangedListener);
	}
	
	/**
	 * 
	 * @param onRoundStateChangedListener
	 */
	public void removeOnStateChangedListener(IOnRoundStateChangedListener onRoundStateChangedListener) {
		onRoundStateChangedListenersList.remove(onRoundStateChangedListener);
	}
	
	/**
	 * @return foundPhrase
	 */
	public char[] getFoundPhrase() {
		return phrase.getFoundPhrase();
	}

	/**
	 * @return the numErrors
	 */
	public int getNumErrors() {
		return numErrors;
	}

	/**
	 * @return the maxNumErrors
	 */
	public int getMaxNumErrors() {
		return maxNumErrors;
	}

	/**
	 * @return the usedCharacters
	 */
	public ArrayList<Character> getUsedCharacters() {
		return usedCharacters;
	}
	
	/**
	 * @return the roundState
	 */
	public int getRoundState() {
		return roundState;
	}
	
	public String getPhrase() {
		return phrase.getPhrase();
	}

	public interface IOnRoundStateChangedListener {

		void onRoundStateChanged();
		
	}
	
}
