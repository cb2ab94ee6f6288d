package pl.alririx.hangmancore.util;

/**
 * The keyboard's letters, row by row: 7 columns and 5 rows. '\0' marks an empty cell.
 */
public class CharacterList {

	public static final char[] ALPHABETICAL_CHARACTER_LIST = {
		'а', 'б', 'в', 'г', 'д', 'е', 'ё',
		'ж', 'з', 'и', 'й', 'к', 'л', 'м',
		'н', 'о', 'п', 'р', 'с', 'т', 'у',
		'ф', 'х', 'ц', 'ч', 'ш', 'щ', 'ъ',
		'\0', 'ы', 'ь', 'э', 'ю', 'я', '\0'
	};
}
