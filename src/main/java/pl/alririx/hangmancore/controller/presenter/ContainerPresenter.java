package pl.alririx.hangmancore.controller.presenter;

import java.util.ArrayList;

import pl.alririx.hangmancore.view.Screen;

/**
 * Holds the screen currently shown and notifies registered listeners whenever it changes.
 */
public class ContainerPresenter {

    private Screen currentScreen;
    private ArrayList<ICurrentScreenChangedListener> currentScreenChangedListenersList;
    private boolean back = false;

    public interface ICurrentScreenChangedListener {
        void currentScreenChanged(Screen currentScreen, boolean back);
    }

    /**
     * Changes the screen being currently displayed
     *
     * @param newScreen Newly current screen
     * @param back      true if screen should be changed with back animation in mind, otherwise false
     */
    public void changeScreen(Screen newScreen, boolean back) {
        // This is a reference comparison. Asking for the same screen object again notifies nobody
        // and keeps the previous back flag.
        if (currentScreen != newScreen) {
            currentScreen = newScreen;
            this.back = back;
            dispatchCurrentScreenChanged();
        }
    }

    private void dispatchCurrentScreenChanged() {
        // the list is created lazily when the first listener is added
        if (currentScreenChangedListenersList == null) {
            return;
        }
        // Listeners are called in the order they were added. They must not add or remove listeners
        // inside the callback, because the for-each loop would throw
        // ConcurrentModificationException.
        for (ICurrentScreenChangedListener currentScreenChangedListener : currentScreenChangedListenersList) {
            currentScreenChangedListener.currentScreenChanged(currentScreen, back);
        }
    }

    /**
     * The same listener can be added twice and is then notified twice. Removing it drops one
     * occurrence.
     */
    public void addCurrentScreenChangedListener(ICurrentScreenChangedListener currentScreenChangedListener) {
        if (currentScreenChangedListenersList == null) {
            currentScreenChangedListenersList = new ArrayList<ICurrentScreenChangedListener>();
        }
        currentScreenChangedListenersList.add(currentScreenChangedListener);
    }

    public void removeCurrentScreenChangedListener(ICurrentScreenChangedListener currentScreenChangedListener) {
        if (currentScreenChangedListenersList != null) {
            currentScreenChangedListenersList.remove(currentScreenChangedListener);
        }
    }
}
