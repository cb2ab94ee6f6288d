/*
 * Sends each frame's time delta to its listeners: first the list, in the order they were added,
 * and then the single set listener, if there is one.
 */
package pl.alririx.game.core;

import java.util.ArrayList;

public class FrameController {
	
	public interface IOnEnterFrameListener
	{
		public void enterFrame(long delta);
	}
	
	/**
	 * Adding the same listener twice makes it run twice per frame. Listeners should not be added
	 * or removed from inside enterFrame, while the for-each loop is walking this list.
	 */
	private ArrayList<IOnEnterFrameListener> onEnterFrameListenerList = new ArrayList<IOnEnterFrameListener>();
	
	/**
	 * A separate single slot that runs after every listener in the list. Setting it replaces the
	 * previous one, and unsetOnEnterFrameListener empties it.
	 */
	private IOnEnterFrameListener onEnterFrameListener;
	
	public FrameController()
	{

	}
	
	public void enterFrame (long delta) {
		
		for (IOnEnterFrameListener listener : onEnterFrameListenerList) {
			listener.enterFrame(delta);
		}
		
		if (onEnterFrameListener != null) {
			onEnterFrameListener.enterFrame(delta);
		}
	}
	
	public void addOnEnterFrameListener (IOnEnterFrameListener onEnterFrameListener) {
		
		onEnterFrameListenerList.add(onEnterFrameListener);
	}
	
	public void removeOnEnterFrameListener (IOnEnterFrameListener onEnterFrameListener) {
		
		onEnterFrameListenerList.remove(onEnterFrameListener);
	}
	
	public void setOnEnterFrameListener (IOnEnterFrameListener onEnterFrameListener) {
		
		this.onEnterFrameListener = onEnterFrameListener;
	}
	
	public void unsetOnEnterFrameListener() {
		
		onEnterFrameListener = null;
	}
}
