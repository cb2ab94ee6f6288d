/*
 * Base for full-stage views: GameContainer waits on hiding() before a slide and calls showed()
 * after it.
 */
package pl.alririx.hangmancore.view;

import pl.alririx.game.display.DisplayObjectContainer;

public abstract class Screen extends DisplayObjectContainer{
	
	public abstract void showed();
	public abstract boolean hiding();
}
