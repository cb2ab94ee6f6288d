/*
 * Mutable record of one touch: its kind as one of the int constants, pointer index, coordinates,
 * and the dispatcher that last sent it.
 */
package pl.alririx.game.input;

import pl.alririx.game.display.TouchDispatcher;

public class TouchEvent {
    public static final int TOUCH_DOWN = 0;
    public static final int TOUCH_UP = 1;
    public static final int TOUCH_MOVE = 2;
    public static final int TOUCH_CLICK = 3;
    public static final int TOUCH_OUT = 4;

    public int type;
    public int x, y;
    public int pointer;
    
    public TouchDispatcher target;

    @Override
    public TouchEvent clone() {
        TouchEvent newTouchEvent = new TouchEvent();
        newTouchEvent.type = this.type;
        newTouchEvent.x = this.x;
        newTouchEvent.y = this.y;
        newTouchEvent.pointer = this.pointer;
        return newTouchEvent;
    }
    
    /**
     * Overwrites this event's fields in place and returns this for chaining; target keeps its old
     * value.
     */
    public TouchEvent populate(TouchEvent touchEvent) {
        this.type = touchEvent.type;
        this.x = touchEvent.x;
        this.y = touchEvent.y;
        this.pointer = touchEvent.pointer;
        return this;
    }
    
    /**
     * For example, a move at pointer 1 and position (10,20) prints "touch move, 1,10,20".
     */
    public String toString(){
		StringBuilder builder = new StringBuilder();
		if(type == TouchEvent.TOUCH_DOWN){
			builder.append("touch down, ");
		}else if(type == TouchEvent.TOUCH_MOVE){
			builder.append("touch move, ");
		}else{
			builder.append("touch up, ");
		}
		builder.append(pointer);
		builder.append(",");
		builder.append(x);
		builder.append(",");
		builder.append(y);
		return builder.toString();
    }
}
