package pl.alririx.hangmanru;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import pl.alririx.game.core.AssetsFacade;
import pl.alririx.game.core.FrameController;
import pl.alririx.game.core.GameActivity;
import pl.alririx.game.core.PreferencesFacade;
import pl.alririx.game.display.TileBitmap;
import pl.alririx.hangmancore.controller.ContentController;
import pl.alririx.hangmancore.controller.ControllerFactory;
import pl.alririx.hangmancore.controller.LoadController;
import pl.alririx.hangmancore.controller.SoundController;
import pl.alririx.hangmancore.controller.presenter.ContainerPresenter;
import pl.alririx.hangmancore.controller.presenter.PresenterFactory;
import pl.alririx.hangmancore.model.ModelFactory;
import pl.alririx.hangmancore.util.ScreenHelper;
import pl.alririx.hangmancore.view.GameContainer;
import pl.alririx.hangmancore.view.splash.Splash;

public class HangmanMainActivity extends GameActivity implements LoadController.ILoadingStatusHandler,
		FrameController.IOnEnterFrameListener {
	
	/**
	 * The Constant LOADING_STATUS_UNDEFINED.
	 */
	private static final int LOADING_STATUS_UNDEFINED = -1;
	
	/**
	 * The Constant LOADING_STATUS_UPDATING.
	 */
	private static final int LOADING_STATUS_UPDATING = 0;
	
	/**
	 * The Constant LOADING_STATUS_LOADING.
	 */
	private static final int LOADING_STATUS_LOADING = 1;
		
	/**
	 * The Constant LOADING_STATUS_LOADED.
	 */
	private static final int LOADING_STATUS_LOADED = 2;
	
	/**
	 * The loading status.
	 */
	private int loadingStatus = LOADING_STATUS_UNDEFINED;
	
	/**
	 * The loading controller.
	 */
	private LoadController loadController;
	
	/**
	 * The content controller.
	 */
	private ContentController contentController;
	
	/**
	 * Delay between first loading and showing main menu.
	 */
	private int splashDelay = 0;
	
	/**
	 * The loading view.
	 */
	private Splash splashScreen;
	
	/**
	 * The game container contains all game screens.
	 */
	private GameContainer gameContainer;
	
    private AdView adView;
    private static final String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID"; 
	
	/* (non-Javadoc)
	 * @see pl.alririx.game.core.GameActivity#onCreate(android.os.Bundle)
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

        // Sound is on when the preference was never stored.
        if (PreferencesFacade.getBoolean(AssetsFacade.getString(R.string.sound_enabled_property), true)) {
    		pl.alririx.hangmancore.controller.SoundController.enableSound();
    	} else {
    		pl.alririx.hangmancore.controller.SoundController.disableSound();
    	}
		
		ScreenHelper.setScreenSize(
				stage.getStageWidth(),
				stage.getStageHeight());
		
		ControllerFactory.setContext(this);
		this.contentController = ControllerFactory.getContentController();
		
		// Create the adView
        adView = new AdView(this, AdSize.BANNER, MY_AD_UNIT_ID);

		frameController.setOnEnterFrameListener(this);

		// The ad view must exist before loading starts, because onLoadingComplete uses it.
		if (this.loadController == null || !this.loadController.isLoaded()) {
	        // set loading controller
			this.loadController = new LoadController(this, getAudio(), this);
	        // load splash screen assets as first job to show the screen
			this.loadController.loadSplashAssets();
	        
	        // create panel from background bitmap
	        TileBitmap background = new TileBitmap(
	        		AssetsFacade.getBitmap(getResources().getString(R.string.background)),
	        		getStage().getStageWidth(),
	        		getStage().getStageHeight());
	        
	        // The background is added before the game container, so the container follows it in
	        // the stage's children.
	        getStage().addChild(background);
	        
	        // create screen presenter
	        ContainerPresenter containerPresenter = PresenterFactory.getContainerPresenter();
	        // create screens' container
	        this.gameContainer = new GameContainer(containerPresenter);
	        getStage().addChild(this.gameContainer);
	        
	        // show splash screen
	        this.splashScreen = new Splash();
	        // The splash builds its bitmaps from assets, so loadSplashAssets must run before it is
	        // created.
	        containerPresenter.changeScreen(this.splashScreen, false);
	        
			// load all other assets
	        this.loadController.loadAssets();
		} else {
			onLoadingComplete();
		}
	}

	/**
	 * This method is called when updating assets starts.
	 * (non-Javadoc)
	 * @see pl.alririx.hangmancore.controller.LoadController.ILoadingStatusHandler#onUpdatingStarted()
	 */
	@Override
	public void onUpdatingStarted() {
		this.loadingStatus = LOADING_STATUS_UPDATING;
	}

	/**
	 * This method is called when loading assets starts.
	 * (non-Javadoc)
	 * @see pl.alririx.hangmancore.controller.LoadController.ILoadingStatusHandler#onLoadingStarted()
	 */
	@Override
	public void onLoadingStarted() {
		this.loadingStatus = LOADING_STATUS_LOADING;
	}

	/**
	 * This method is called when loading assets complete.
	 * (non-Javadoc)
	 * @see pl.alririx.hangmancore.controller.LoadController.ILoadingStatusHandler#onLoadingComplete()
	 */
	@Override
	public void onLoadingComplete() {
		// Android rejects adding a view that already has a parent, so this must run only once per
		// activity.
		this.loadingStatus = LOADING_STATUS_LOADED;
		
	    // Initiate a generic request to load it with an ad
		adView.loadAd(new AdRequest());

        RelativeLayout.LayoutParams adParams 
        	= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pins the banner, at its natural size, to the bottom of the frame layer.
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        
        frameLayer.addView(adView, adParams);
	}

	/* (non-Javadoc)
	 * @see pl.alririx.game.core.FrameController.IOnEnterFrameListener#enterFrame(long)
	 */
	@Override
	public void enterFrame(long delay) {
		
		// Counts time since this listener was set in onCreate. It drives both the 8000 update
		// limit and the 2000 minimum splash time.
		splashDelay += delay;
		
		// Nothing happens while the status is undefined. While updating, the updating label shows
		// for the first 8000 and the pending label after that.
		if (this.loadingStatus == LOADING_STATUS_UPDATING && splashDelay < 8000) {
			this.splashScreen.setUpdating();
		}
		else if (this.loadingStatus == LOADING_STATUS_UPDATING) {
			this.splashScreen.setUpdatePending();
		}
		else if (this.loadingStatus == LOADING_STATUS_LOADING) {
			this.splashScreen.setLoading();
		}
		else if (this.loadingStatus == LOADING_STATUS_LOADED && splashDelay > 2000) {
			
			// Runs once, after loading finishes and more than 2000 has passed. The listener is
			// removed at the end, so the start-up count grows by one per launch.
			checkScreenSize();
			
			boolean showRate = false;

			int numOfStartUps = PreferencesFacade.getInt(
					AssetsFacade.getString(R.string.num_of_start_ups_property),
					0);
			numOfStartUps++;
			
			// Once the threshold is reached, the rate prompt shows on every launch until rate has
			// been clicked.
			if (numOfStartUps >= AssetsFacade.getInteger(R.integer.num_start_ups_to_show_rate)) {
				boolean hasRated = PreferencesFacade.getBoolean(
						AssetsFacade.getString(R.string.rate_clicked_property),
						false);
				
				if (!hasRated) {
					showRate = true;
				}
			}
			
			PreferencesFacade.putInt(
					AssetsFacade.getString(R.string.num_of_start_ups_property),
					numOfStartUps);
			
			// show main menu
			contentController.setMainMenu(showRate);
			
			frameController.unsetOnEnterFrameListener();
		}
	}
	
	/**
	 * Replaces the frame buffer with one matching the drawing area size.
	 */
	private void checkScreenSize() {
		// createBitmap rejects a zero width or height, so the surface view must already be laid
		// out. RGB_565 has no alpha channel.
		Bitmap frameBuffer = Bitmap.createBitmap(
    			surfaceView.getWidth(), surfaceView.getHeight(), Bitmap.Config.RGB_565);
		
		// The stage and the main loop must draw into the same buffer.
		getStage().setFrameBuffer(frameBuffer);
		this.mainLoop.frameBuffer = frameBuffer;
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public void onResume(){
		super.onResume();
		// The helper may not exist yet. The database is closed on every pause and reopened here.
		if (ModelFactory.getDataBaseHelper() != null) {
			ModelFactory.getDataBaseHelper().openDataBase();
		}
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	public void onPause(){
		if (ModelFactory.getDataBaseHelper() != null) {
			ModelFactory.getDataBaseHelper().close();
		}
		// The container and commands are torn down only when the activity is finishing, not on
		// every pause.
		if (isFinishing()) {
			this.gameContainer.destroy();
			this.contentController.resetCommands();
		}
		super.onPause();
	}

	/* (non-Javadoc)
	 * @see pl.alririx.game.core.GameActivity#onBackKey()
	 */
	@Override
	protected boolean onBackKey() {
		// Always consumes the key. If the content controller handles it, a click plays; otherwise
		// the activity finishes.
		if (!this.contentController.onBackKey()) {
			finish();
		} else {
			SoundController.playClick();
		}
		return true;
	}
	
}
