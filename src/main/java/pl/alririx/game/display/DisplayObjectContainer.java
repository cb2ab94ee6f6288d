package pl.alririx.game.display;

import java.util.ArrayList;

import pl.alririx.game.input.TouchEvent;

/**
 * DisplayObjectContainer can contain any number of DisplayObjects, including other DisplayObjectContainers.
 * 
 */
public abstract class DisplayObjectContainer extends DisplayObject {

    /**
     * Children in draw order: index 0 is drawn first and the last index is on top. Hit testing
     * walks from the end, so the topmost child is asked first.
     */
    ArrayList<DisplayObject> childrenList            = new ArrayList<DisplayObject>();
    
    protected DisplayObjectContainer() {
        // Containers accept touches by default. With touchEnabled false, checkTouchEvent returns
        // false and none of the children are hit tested.
        touchEnabled = true;
    }

    /**
     * Adds DisplayObject on top of other DisplayObjects.
     *
     * @param child DisplayObject to be added
     */
    public void addChild(DisplayObject child) {
        // Appending puts the child on top: it is drawn last and hit tested first.
        childrenList.add(child);
        linkChild(child);
    }

    /**
     * Adds DisplayObject, the DisplayObject will be placed at index; the other DisplayObjects will be shifted up.
     *
     * @param index place to add DisplayObject
     * @param child DisplayObject to be added
     */
    public void addChild(int index, DisplayObject child) {
        childrenList.add(index, child);
        linkChild(child);
    }
    
    private void linkChild(DisplayObject child) {
        child.setParent(this);
        // The stage is passed on only if this container is already on one. Otherwise the child
        // gets it later, when setStage recurses through this container.
        if(stage != null) {
            child.setStage(stage);
        }
    }

    /**
     * Removes DisplayObject.
     *
     * @param child DisplayObject to be removed
     */
    public void removeChild(DisplayObject child) {
        // Only the first occurrence is removed. The child is unlinked even when it was not in the
        // list.
        childrenList.remove(child);
        unlinkChild(child);
    }

    /**
     * Removes DisplayObject at index.
     *
     * @param index place at which DisplayObject will be removed
     */
    public void removeChild(int index) {
        // An out-of-range index throws before anything is unlinked.
        unlinkChild(childrenList.remove(index));
    }
    
    /**
     * Removes all children from the DisplayObjectContainer.
     */
    public void removeAllChildren() {
        // Walks from the last index so each removal leaves the indices still to be visited
        // unchanged. It also avoids shifting the rest of the list.
        for(int index = getNumChildren() - 1; index >= 0; index--) {
            removeChild(index);
        }
    }
    
    private void unlinkChild(DisplayObject child) {
        child.setStage(null);
        child.setParent(null);
    }

    /**
     * Gets DisplayObject at index.
     *
     * @param index place at which DisplayObject will be returned
     */
    public DisplayObject getChild(int index) {
        return childrenList.get(index);
    }

    /**
     * Gets DisplayObjectContainer number of children.
     *
     * @return DisplayObjectContainer number of children
     */
    public int getNumChildren() {
        return childrenList.size();
    }

    /**
     * Returns whether or not the provided {@code DisplayObject} exists in the container.
     *
     * @param child DisplayObject to check for
     * @return true if child is inside DisplayObjectContainer
     */
    public boolean contains(DisplayObject child) {
        return childrenList.contains(child);
    }

    /**
     * Moves DisplayObject to index and shifts other display objects up.
     *
     * @param index index to which DisplayObject will be moved
     * @param child DisplayObject to be moved
     */
    public void setChildIndex(int index, DisplayObject child) {
        // The index applies to the list after removal, so the largest valid value is size - 1. For
        // example, with 3 children, moving the first to index 2 makes it the topmost. A non-child
        // gives indexOf -1, and remove(-1) throws.
        childrenList.add(index, childrenList.remove(childrenList.indexOf(child)));
    }

    @Override
    protected void enterFrame(long delay) {
        // Advances its own frame first, then the children's, in draw order.
        super.enterFrame(delay);
        for(DisplayObject child : childrenList) {
            child.enterFrame(delay);
        }
    }

    @Override
    protected void prepareTouchDownChange() {
        super.prepareTouchDownChange();
        for(DisplayObject child : childrenList) {
            child.prepareTouchDownChange();
        }
    }

    @Override
    protected void executeTouchDownChange(TouchEvent event) {
        super.executeTouchDownChange(event);
        for(DisplayObject child : childrenList) {
            child.executeTouchDownChange(event);
        }
    }
    
    @Override
    protected boolean checkTouchEvent(TouchEvent event) {
        // A container is hit only if one of its children is; its own bounds are never tested. The
        // scan stops at the topmost child that is hit. This container then dispatches the event
        // too and returns true, so each enclosing container does the same.
        boolean childHit = false;
        if(touchEnabled) {
            for(int index = childrenList.size() - 1; index >= 0; index--) {
                if(childrenList.get(index).checkTouchEvent(event)) {
                    childHit = true;
                    break;
                }
            }
            if(childHit) {
                dispatchTouchEvent(event);
                return true;
            }
        }
        return false;
    }

    @Override
    protected void updateCanvas() {
        super.updateCanvas();
        for(DisplayObject child : childrenList) {
            child.updateCanvas();
        }
    }
    
    @Override
    protected void setParent(DisplayObjectContainer parent) {
        // A new parent moves this container's global origin, so the children's global positions
        // are stale.
        super.setParent(parent);
        for(DisplayObject child : childrenList) {
            child.computeGlobalPosition();
        }
    }
    
    @Override
    protected void setStage(Stage stage) {
        super.setStage(stage);
        for(DisplayObject child : childrenList) {
            child.setStage(stage);
        }
    }
    
    @Override
    protected void draw() {
        // The container draws nothing itself. Later children paint over earlier ones.
        for(DisplayObject child : childrenList) {
            child.drawIfPossible();
        }
    }
    
    @Override
    public void setAlpha(int alpha) {
        // Overwrites every child's own alpha with this one.
        super.setAlpha(alpha);
        for(DisplayObject child : childrenList) {
            child.setAlpha(alpha);
        }
    }
    
    @Override
    protected void computeGlobalPosition() {
        // This container's global position is updated before the children's are recomputed.
        super.computeGlobalPosition();
        for(DisplayObject child : childrenList) {
            child.computeGlobalPosition();
        }
    }

}
