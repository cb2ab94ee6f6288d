/*
 * Tracks one hangman phrase and which of its characters have been revealed. setPhrase must be
 * called first. It builds foundPhrase, where each character listed in
 * CharacterList.ALPHABETICAL_CHARACTER_LIST starts as 0 (hidden) and every other character is
 * copied as is. findCharacter fills in matches and then rechecks whether any 0 remains.
 */
package pl.alririx.hangmancore.model;

import pl.alririx.hangmancore.util.CharacterList;

public class Phrase {

	public void setPhrase(String phrase) {
		this.phrase = phrase;
		isPhraseFound = false;
		foundPhrase = createFoundPhrase(phrase);
	}

	private String phrase;

	private boolean isPhraseFound;

	private char[] foundPhrase;

	private char[] createFoundPhrase(String phrase) {

		int phraseLength = phrase.length();
		char[] charPhrase = new char[phraseLength];
		// getChars is skipped for an empty phrase, leaving a zero-length array.
		if (phraseLength > 0)
			phrase.getChars(0, phraseLength, charPhrase, 0);

		for (int i = 0; i < phraseLength; i++) {
			if (!isCharSpecial(charPhrase[i]))
				charPhrase[i] = 0;
		}

		return charPhrase;
	}

	private boolean isCharSpecial(char character) {
		for (char keyboardChar : CharacterList.ALPHABETICAL_CHARACTER_LIST) {
			if (keyboardChar == character) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 
	 * @param character
	 * @return true, if character is found in the phrase
	 */
	public boolean findCharacter(String character) {
		// A string of any length other than one, including an empty one, counts as not found.
		if (character.length() == 1)
			return findCharacter(character.toCharArray()[0]);
		else
			return false;
	}

	/**
	 * 
	 * @param character
	 * @return true, if character is found in the phrase
	 */
	public boolean findCharacter(char character) {
		int charIndex = phrase.indexOf(character);
		boolean found = false;
		// indexOf from charIndex + 1 walks every occurrence. For "ANNA" and 'N' it writes
		// positions 1 and 2, then stops at -1.
		while (charIndex >= 0) {
			foundPhrase[charIndex] = character;
			charIndex = phrase.indexOf(character, charIndex + 1);
			found = true;
		}
		if (found) {
			isPhraseFound = checkIsPhraseFound(foundPhrase);
		}
		return found;
	}

	private boolean checkIsPhraseFound(char[] chars) {
		int phraseLength = chars.length;
		for (int i = 0; i < phraseLength; i++) {
			if (chars[i] == 0)
				return false;
		}
		return true;
	}

	/**
	 * @return the foundPhrase
	 */
	public char[] getFoundPhrase() {
		return foundPhrase;
	}

	public boolean isCharacterInPhrase(char character) {
		return phrase.indexOf(character) >= 0;
	}

	/**
	 * @return the isPhraseFound
	 */
	public boolean isPhraseFound() {
		return isPhraseFound;
	}

	public String getPhrase() {
		return phrase;
	}
}
