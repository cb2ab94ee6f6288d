/*
 * Keeps five separate listener lists, one for each touch kind (up, down, move, click, out), and
 * forwards a TouchEvent to every listener of the matching kind. Each dispatch method first stamps
 * the event's target with this dispatcher and then calls the listeners on the caller's thread, in
 * the order they were added. The for-each loops walk the live ArrayList, so a listener must not
 * add or remove listeners of the same kind while it is being dispatched to.
 */
package pl.alririx.game.display;

import java.util.ArrayList;

import pl.alririx.game.input.TouchEvent;

public class TouchDispatcher {

	public TouchDispatcher() {
		
	}
	
	public static interface IOnTouchUpListener{
		void onTouchUp(TouchEvent touchEvent);
	}
	
	/**
	 * Duplicates are allowed: adding one listener twice makes it fire twice per dispatch, and
	 * remove takes out only its first occurrence.
	 */
	private ArrayList<IOnTouchUpListener> onTouchUpListenerList = new ArrayList<IOnTouchUpListener>();
	
	public void addOnTouchUpListener(IOnTouchUpListener onTouchUpListener){
		onTouchUpListenerList.add(onTouchUpListener);
	}
	
	public void removeOnTouchUpListener(IOnTouchUpListener onTouchUpListener){
		onTouchUpListenerList.remove(onTouchUpListener);
	}
	
	/**
	 * Overwrites any target the event already had, so listeners can tell which dispatcher sent it.
	 * The same event object goes to each listener in turn, so a change one listener makes to x or
	 * y is seen by the next one.
	 */
	public void dispatchTouchUp(TouchEvent touchEvent){
		touchEvent.target = this;
		
		for(IOnTouchUpListener onTouchUpListener : onTouchUpListenerList){
			onTouchUpListener.onTouchUp(touchEvent);
		}
	}
	
	public static interface IOnTouchDownListener{
		void onTouchDown(TouchEvent touchEvent);
	}
	
	private ArrayList<IOnTouchDownListener> onTouchDownListenerList = new ArrayList<IOnTouchDownListener>();
	
	public void addOnTouchDownListener(IOnTouchDownListener onTouchDownListener){
		onTouchDownListenerList.add(onTouchDownListener);
	}
	
	public void removeOnTouchDownListener(IOnTouchDownListener onTouchDownListener){
		onTouchDownListenerList.remove(onTouchDownListener);
	}
	
	/**
	 * Same order as dispatchTouchUp: stamp the target first, then notify the down listeners in the
	 * order they were added.
	 */
	public void dispatchTouchDown(TouchEvent touchEvent){
		touchEvent.target = this;
		
		for(IOnTouchDownListener onTouchDownListener : onTouchDownListenerList){
			onTouchDownListener.onTouchDown(touchEvent);
		}
	}
	
	public static interface IOnTouchMoveListener{
		void onTouchMove(TouchEvent touchEvent);
	}
	
	private ArrayList<IOnTouchMoveListener> onTouchMoveListenerList = new ArrayList<IOnTouchMoveListener>();
	
	public void addOnTouchMoveListener(IOnTouchMoveListener onTouchMoveListener){
		onTouchMoveListenerList.add(onTouchMoveListener);
	}
	
	public void removeOnTouchMoveListener(IOnTouchMoveListener onTouchMoveListener){
		onTouchMoveListenerList.remove(onTouchMoveListener);
	}
	
	public void dispatchTouchMove(TouchEvent touchEvent){
		touchEvent.target = this;
		
		for(IOnTouchMoveListener onTouchMoveListener : onTouchMoveListenerList){
			onTouchMoveListener.onTouchMove(touchEvent);
		}
	}
	
	public static interface IOnTouchClickListener{
		void onTouchClick(TouchEvent touchEvent);
	}
	
	private ArrayList<IOnTouchClickListener> onTouchClickListenerList = new ArrayList<IOnTouchClickListener>();
	
	public void addOnTouchClickListener(IOnTouchClickListener onTouchClickListener){
		onTouchClickListenerList.add(onTouchClickListener);
	}
	
	public void removeOnTouchClickListener(IOnTouchClickListener onTouchClickListener){
		onTouchClickListenerList.remove(onTouchClickListener);
	}
	
	public void dispatchTouchClick(TouchEvent touchEvent){
		touchEvent.target = this;
		
		for(IOnTouchClickListener onTouchClickListener : onTouchClickListenerList){
			onTouchClickListener.onTouchClick(touchEvent);
		}
	}
	
	public static interface IOnTouchOutListener{
		void onTouchOut(TouchEvent touchEvent);
	}
	
	private ArrayList<IOnTouchOutListener> onTouchOutListenerList = new ArrayList<IOnTouchOutListener>();
	
	public void addOnTouchOutListener(IOnTouchOutListener onTouchOutListener){
		onTouchOutListenerList.add(onTouchOutListener);
	}
	
	public void removeOnTouchOutListener(IOnTouchOutListener onTouchOutListener){
		onTouchOutListenerList.remove(onTouchOutListener);
	}
	
	/**
	 * With no listeners registered, the only effect is setting target.
	 */
	public void dispatchTouchOut(TouchEvent touchEvent){
		touchEvent.target = this;
		
		for(IOnTouchOutListener onTouchOutListener : onTouchOutListenerList){
			onTouchOutListener.onTouchOut(touchEvent);
		}
	}

}
