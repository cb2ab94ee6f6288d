/*
 * Plain holder of one key press or release, filled by InputFacade.
 */
package pl.alririx.game.input;

public class KeyEvent {
    public static final int KEY_DOWN = 0;
    public static final int KEY_UP = 1;

    public int type;
    public int keyCode;
}
