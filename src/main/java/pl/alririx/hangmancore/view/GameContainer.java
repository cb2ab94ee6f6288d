/*
 * Shows one screen at a time and slides the next one in when the presenter reports a change. The
 * first screen is added in place; each later one starts a stage width to the right, or left when
 * moving backward, and waits until the old screen's hiding() returns true, polled every frame.
 * Both then slide until the new one reaches x 0, gets showed(), and the old one is removed.
 */
package pl.alririx.hangmancore.view;

import pl.alririx.game.display.DisplayObjectContainer;
import pl.alririx.hangmancore.controller.presenter.ContainerPresenter;

public class GameContainer extends DisplayObjectContainer implements ContainerPresenter.ICurrentScreenChangedListener {
	
	private Screen currentScreen;
	private Screen previousScreen;
	
	private float position;
	private float velocity;
	
	private boolean animate = false;
	private boolean startAnimation = false;
	
	private int positionSign = 1;
	
	private ContainerPresenter presenter;
	
	public GameContainer(ContainerPresenter presenter) {
		this.presenter = presenter;
		this.presenter.addCurrentScreenChangedListener(this);
	}

	@Override
	public void currentScreenChanged(Screen currentScreen, boolean backward) {
		if(this.currentScreen == null) {
			this.currentScreen = currentScreen;
			
			addChild(this.currentScreen);
		}
		else {
			
			if(previousScreen != null) {
				removeChild(previousScreen);
			}
			previousScreen = this.currentScreen;
			
			this.currentScreen = currentScreen;
			
			positionSign = backward? -1 : 1;
			this.currentScreen.setX(stage.getStageWidth() * positionSign);
			addChild(this.currentScreen);
			
			startAnimation = true;
		}
	}

	@Override
	protected void onEnterFrame(long elapsedTime) {
		if(animate) {
			// position runs from 0 to 1 at 0.002 per unit of elapsed time; with stage width 480
			// going forward, at 0.5 the old screen is at -240 and the new one at 240.
			position += velocity * elapsedTime;
			
			previousScreen.setX(-position * positionSign * stage.getStageWidth());
			currentScreen.setX((1 - position) * positionSign * stage.getStageWidth());
			
			if(position >= 1) {
				currentScreen.setX(0);
				animate = false;
				currentScreen.showed();
				removeChild(previousScreen);
			}
		}
		
		if(startAnimation && previousScreen.hiding()) {
			startAnimation = false;
			animate = true;
			velocity = 0.002f;
			position = 0;
		}
	}
	
	public void destroy() {
		presenter.removeCurrentScreenChangedListener(this);
	}
}
