/*
 * Lays EditText views over the game surface by absolute position. Each public method packs its
 * arguments into a Bundle under the string keys below and sends it to a Handler, whose
 * handleMessage creates, changes, removes or unfocuses the views. editTextMap links each
 * caller-chosen id to its view. It is written only inside handleMessage and read by getEditText.
 * Messages are handled one at a time in the order they were sent, so a change or remove that
 * follows a create is applied after it.
 */
package pl.alririx.game.core;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A layout that holds the game surface and the EditText views placed over it.
 */
public class FrameLayer extends RelativeLayout {
	/**
	 * Bundle keys that the sending methods write and handleMessage reads; both sides have to use
	 * the same constant.
	 */
	private static final String PREVENT_EDITOR_ACTION = "preventEditorAction";
	private static final String MAX_CHARS = "maxChars";
	private static final String HINT_COLOR = "hintColor";
	private static final String COLOR = "color";
	private static final String TEXT_SIZE = "textSize";
	private static final String TYPEFACE = "typeface";
	private static final String HINT = "hint";
	private static final String TEXT = "text";
	private static final String Y = "y";
	private static final String X = "x";
	private static final String HEIGHT = "height";
	private static final String WIDTH = "width";
	private static final String ID = "id";
	private static final String ACTION = "action";
	/**
	 * Action codes stored under ACTION. A Bundle with no ACTION reads as 0, which handleMessage
	 * treats as a clear-focus request.
	 */
	private static final int CHANGE_EDIT_TEXT = 3;
	private static final int REMOVE_EDIT_TEXT = 2;
	private static final int CREATE_EDIT_TEXT = 1;
	private static final int CLEAR_EDIT_TEXT_FOCUS = 0;
	/**
	 * Set only by the FrameLayer(GameActivity) constructor. The back-key listener on each EditText
	 * calls through it.
	 */
	private GameActivity gameActivity;

	/**
     * Cache of the EditText elements created.
     */
    private HashMap<String, EditText> editTextMap = new HashMap<String, EditText>();

    /**
     * With no Looper argument, the Handler binds to the looper of the thread that builds this
     * FrameLayer, which is the activity's thread in GameActivity.onCreate. All view work therefore
     * runs there, whatever thread the public methods are called from.
     */
    @SuppressWarnings("unchecked")
    private Handler handler = new Handler() {
		@Override
        public void handleMessage(Message msg) {
        	Bundle data = msg.getData();
        	int action = data.getInt(ACTION);
			if (action == CLEAR_EDIT_TEXT_FOCUS) {
				// Hides the soft keyboard and clears focus for every registered EditText. With an
				// empty map this does nothing.
				InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				Iterator iterator = editTextMap.entrySet().iterator();
				while (iterator.hasNext()) {
					EditText editText = ((Map.Entry<String,EditText>) iterator.next()).getValue();
					inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
					editText.clearFocus();
				}
			} else if (action == CREATE_EDIT_TEXT) {
                EditText editText = new EditText(getContext());
                
                // A value of 0 or less adds no length filter. A value of 12 caps input at 12
                // characters.
                if (data.getInt(MAX_CHARS) > 0) {
                	editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(data.getInt(MAX_CHARS))});
                }

                editText.setInputType(
                	InputType.TYPE_CLASS_TEXT |
                	InputType.TYPE_TEXT_VARIATION_PERSON_NAME
                );
                editText.setLines(1);
                
                // Returning true consumes the keyboard's editor action (for example Done), so its
                // default handling does not run.
                if (data.getBoolean(PREVENT_EDITOR_ACTION)) {
                	editText.setOnEditorActionListener(new OnEditorActionListener() {
                		public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                			return true;
                	    }
                	});
                }
                
                // The back key is consumed on both down and up, so the EditText never handles it
                // itself. onBackKey runs only on ACTION_UP, giving one call per press.
                editText.setOnKeyListener(new OnKeyListener() {
                    public boolean onKey(View view, int keyCode, android.view.KeyEvent keyEvent) {
                        boolean handled = false;
                        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        	handled = true;
                        	if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                                gameActivity.onBackKey();
                        	}
                        }
                        return handled;
                    }
                });
                
                editText.setText(data.getString(TEXT));
                editText.setHint(data.getString(HINT));
                // With a transparent background and highlight, the surface underneath still shows
                // around the text.
                editText.setBackgroundColor(Color.TRANSPARENT);
                editText.setHighlightColor(Color.TRANSPARENT);
                
                // An empty name keeps the default typeface. Otherwise the typeface registered
                // under that name in AssetsFacade is used.
                if(data.getString(TYPEFACE).length()>0)
                {
                	editText.setTypeface(AssetsFacade.getTypeface(data.getString(TYPEFACE)));
                }
                
                // textSize is taken as raw pixels, not scaled sp.
                editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, data.getFloat(TEXT_SIZE));
                editText.setTextColor(data.getInt(COLOR));
                editText.setHintTextColor(data.getInt(HINT_COLOR));

                // Width and height are in pixels. The view is placed by its left and top margins
                // from this layout's top-left corner, so x=40, y=100 puts it 40 px right and 100
                // px down.
                LayoutParams layoutParams = new LayoutParams(
                	data.getInt(WIDTH), 
                	data.getInt(HEIGHT)
            	);
                layoutParams.leftMargin = data.getInt(X);
                layoutParams.topMargin = data.getInt(Y);
                addView(editText, layoutParams);
                
                // Creating again with an id already in use replaces the map entry, but the earlier
                // view stays added to the layout.
                editTextMap.put(data.getString(ID), editText);
			} else if (action == REMOVE_EDIT_TEXT) {
				// An unknown id does nothing.
				EditText editText = editTextMap.get(data.getString(ID));
				if (editText != null) {
					removeView(editText);
					editTextMap.remove(data.getString(ID));
				}
			} else if (action == CHANGE_EDIT_TEXT) {
				// An unknown id is ignored. Unlike create, every change resets the length filter
				// (cleared when maxChars is 0 or less) and replaces the editor-action listener.
				// Input type, key listener and background stay as they were set at creation.
				EditText editText = editTextMap.get(data.getString(ID));
				if (editText!=null) {

                    // An empty typeface name leaves the current typeface in place.
                    if(data.getString(TYPEFACE).length()>0)
                    {
                    	editText.setTypeface(AssetsFacade.getTypeface(data.getString(TYPEFACE)));
                    }
                    
                	if (data.getInt(MAX_CHARS) > 0) {
                    	editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(data.getInt(MAX_CHARS))});
                    } else {
                    	editText.setFilters(new InputFilter[]{});
                    }
                    
                    if (data.getBoolean(PREVENT_EDITOR_ACTION)) {
                    	editText.setOnEditorActionListener(new OnEditorActionListener() {
                    		public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    			return true;
                    	    }
                    	});
                    } else {
                    	editText.setOnEditorActionListener(new OnEditorActionListener() {
                    		public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    			return false;
                    	    }
                    	});
                    }
                    
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, data.getFloat(TEXT_SIZE));
                    // This replaces whatever the user has typed with the caller's text.
                    editText.setText(data.getString(TEXT));
                    editText.setHint(data.getString(HINT));
                    editText.setTextColor(data.getInt(COLOR));
                    editText.setHintTextColor(data.getInt(HINT_COLOR));
                    
                    LayoutParams layoutParams = new LayoutParams(
                    	data.getInt(WIDTH), 
                    	data.getInt(HEIGHT)
                	);
                    layoutParams.leftMargin = data.getInt(X);
                    layoutParams.topMargin = data.getInt(Y);
                    // Moves and resizes the view that is already added instead of adding it again.
                    updateViewLayout(editText, layoutParams);
				}
			}
        }
    };
	
	/**
	 * The only constructor that records the activity the back key is forwarded to.
	 */
	public FrameLayer(GameActivity context) {
		super(context);
		gameActivity = context;
	}
	
	public FrameLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public FrameLayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Returns before the view exists. The EditText is built later, when the handler processes this
	 * message.
	 */
	public void createEditText(
		String id, int x, int y, int width, int height, 
		String text, String hint, 
		String typeface, float textSize, int color, int hintColor,
		int maxChars, boolean preventEditorAction
	) {
		Message message = Message.obtain();
		Bundle bundle = new Bundle();
		bundle.putInt(ACTION, CREATE_EDIT_TEXT);
		bundle.putString(ID, id);
		bundle.putInt(X, x);
		bundle.putInt(Y, y);
		bundle.putInt(WIDTH, width);
		bundle.putInt(HEIGHT, height);
		bundle.putString(TEXT, text);
		bundle.putString(HINT, hint);
		bundle.putString(TYPEFACE, typeface);
		bundle.putFloat(TEXT_SIZE, textSize);
		bundle.putInt(COLOR, color);
		bundle.putInt(HINT_COLOR, hintColor);
		bundle.putInt(MAX_CHARS, maxChars);
		bundle.putBoolean(PREVENT_EDITOR_ACTION, preventEditorAction);
        message.setData(bundle);
        // sendMessage queues the message behind those already pending, which keeps calls in order.
        handler.sendMessage(message);
	}
	
	public void removeEditText(String id) {
		Message message = Message.obtain();
		Bundle bundle = new Bundle();
		bundle.putInt(ACTION, REMOVE_EDIT_TEXT);
		bundle.putString(ID, id);
        message.setData(bundle);
        handler.sendMessage(message);
	}
	
	/**
	 * Carries the same full set of fields as createEditText. Every property is rewritten, so
	 * callers must pass all current values, not just the ones that changed.
	 */
	public void changeEditText(
		String id, int x, int y, int width, int height, 
		String text, String hint, 
		String typeface, float textSize, int color, int hintColor,
		int maxChars, boolean preventEditorAction
	) {
		Message message = Message.obtain();
		Bundle bundle = new Bundle();
		bundle.putInt(ACTION, CHANGE_EDIT_TEXT);
		bundle.putString(ID, id);
		bundle.putInt(X, x);
		bundle.putInt(Y, y);
		bundle.putInt(WIDTH, width);
		bundle.putInt(HEIGHT, height);
		bundle.putString(TEXT, text);
		bundle.putString(HINT, hint);
		bundle.putString(TYPEFACE, typeface);
		bundle.putFloat(TEXT_SIZE, textSize);
		bundle.putInt(COLOR, color);
		bundle.putInt(HINT_COLOR, hintColor);
		bundle.putInt(MAX_CHARS, maxChars);
		bundle.putBoolean(PREVENT_EDITOR_ACTION, preventEditorAction);
        message.setData(bundle);
        handler.sendMessage(message);
	}
	
	/**
	 * Queues a request that hides the keyboard and removes focus from every EditText.
	 */
	public void clearEditTextFocus() {
		Message message = Message.obtain();
		Bundle bundle = new Bundle();
		bundle.putInt(ACTION, CLEAR_EDIT_TEXT_FOCUS);
        message.setData(bundle);
        handler.sendMessage(message);
	}

	/**
	 * Reads the map directly. It returns null until the create message has been handled, and again
	 * once a remove has been handled.
	 */
	public EditText getEditText(String id) {
		return editTextMap.get(id);
	}
}
