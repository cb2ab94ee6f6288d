/*
 * Sets up the game. onCreate configures a full-screen window and a wake lock, gives assets,
 * resources and preferences to the static facades, sizes a portrait frame buffer from the display,
 * and puts a SurfaceView inside a FrameLayer. It then builds input, the stage, the main loop and
 * audio around that buffer and surface. The stage and a back-key listener are added to the
 * FrameController that the main loop drives. onResume and onPause hold the wake lock and run the
 * loop only while the activity is in the foreground, and subclasses react to the back key by
 * overriding onBackKey.
 */
package pl.alririx.game.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;

import pl.alririx.game.audio.Audio;
import pl.alririx.game.core.FrameController.IOnEnterFrameListener;
import pl.alririx.game.display.Stage;
import pl.alririx.game.input.InputFacade;
import pl.alririx.game.input.KeyEvent;

public class GameActivity extends Activity{
	
	protected int frameBufferWidth;
	protected int frameBufferHeight;
	protected SurfaceView surfaceView;
	
	protected InputFacade inputFacade;
	protected FrameController frameController;
	protected Stage stage;
	protected FrameLayer frameLayer;
	protected MainLoop mainLoop;
	
	protected Audio audio;
	
	/**
	 * Created in configure, acquired in onResume and released in onPause.
	 */
	private WakeLock wakeLock;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Must run before setContentView, because Android requires requestWindowFeature to be
        // called before content is set.
        configure();
        
        // Has to come before anything loads assets or reads resources through AssetsFacade, whose
        // fields are null until these calls.
        AssetsFacade.setAssets(getAssets());
        AssetsFacade.setResources(getResources());
        
        PreferencesFacade.setSharedPreferences(getSharedPreferences("GFPreferences", Context.MODE_PRIVATE));
        
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getMetrics reports the pixel size in the current orientation.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        frameBufferWidth = displayMetrics.widthPixels;
        frameBufferHeight = displayMetrics.heightPixels;
        
        // Swaps the values so width is always the shorter side: a 1920x1080 landscape reading
        // becomes 1080x1920, and the buffer is always portrait.
        if(frameBufferWidth>frameBufferHeight)
        {
            int temp = frameBufferWidth;
            frameBufferWidth = frameBufferHeight;
            frameBufferHeight = temp;
        }
        
        frameLayer = new FrameLayer (this);
        
        setContentView(frameLayer);
        
        surfaceView = new SurfaceView(this);
        // The surface is added first, so EditTexts that FrameLayer adds later draw on top of it.
        frameLayer.addView(surfaceView);
        // RGB_565 uses 16 bits per pixel and has no alpha. The same bitmap is passed to both Stage
        // and MainLoop.
        Bitmap frameBuffer = Bitmap.createBitmap(
    		frameBufferWidth, frameBufferHeight, Bitmap.Config.RGB_565
        );
        
        inputFacade = new InputFacade(this, surfaceView, 1, 1, false);
        
        frameController = new FrameController();

        stage = new Stage(frameBuffer, inputFacade, frameLayer);
        
        // Registered before the back-key listener, so each frame the stage runs first.
        frameController.addOnEnterFrameListener(stage);
        
        mainLoop = new MainLoop(
    		surfaceView.getHolder(), 
    		frameController, 
    		frameBuffer
        );
        
        audio = new Audio(this);
        
        // Each frame, a back-key release found among the polled key events clears EditText focus
        // (hiding the keyboard) and then calls onBackKey.
        frameController.addOnEnterFrameListener(new IOnEnterFrameListener() {
        	public void enterFrame(long timeDelta) {
                for (KeyEvent keyEvent : inputFacade.getKeyEvents()) {
                	if (keyEvent.type == KeyEvent.KEY_UP) {
                		if (keyEvent.keyCode == android.view.KeyEvent.KEYCODE_BACK) {
                        	frameLayer.clearEditTextFocus();
                        	onBackKey();
                        }
                    }
                }
            }
		});
    }
	
    private void configure() {
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        getWindow().setFlags(
    		WindowManager.LayoutParams.FLAG_FULLSCREEN,
    		WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        
        PowerManager powerManager = ( PowerManager )getSystemService( Context.POWER_SERVICE );
        // FULL_WAKE_LOCK keeps the screen on at full brightness while it is held.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "AlririxGame");
    }

    @Override
    public void onResume() {
        super.onResume();
        
        wakeLock.acquire();
        
        mainLoop.resume();
    }

    @Override
    public void onPause() 
    {
        super.onPause();
        
        wakeLock.release();
        
        // The loop is paused on every pause, not only when the activity is finishing.
        mainLoop.pause();
        
        if(isFinishing())
        {
        }
    }
    
    public Audio getAudio()
    {
    	return audio;
    }
    
    public Stage getStage()
    {
    	return stage;
    }
    
    public InputFacade getInputFacade()
    {
    	return inputFacade;
    }
    
    /**
     * Called from the per-frame key listener and from the EditText key listener, neither of which
     * reads the return value. Subclasses override it to handle back.
     */
    protected boolean onBackKey()
    {
    	return false;
    }
}
