package pl.alririx.game.display;

/**
 * This class is used to group other DisplayObjects to one DisplayObject. Created for convenience.
 * 
 */
public class Sprite extends DisplayObjectContainer {

}
