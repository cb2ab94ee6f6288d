package pl.alririx.game.display;

import android.graphics.Color;
import android.widget.EditText;

import pl.alririx.game.core.FrameLayer;

/**
 * TextInput is used to take an input from a virtual keyboard. Some fields explained in the documentation of
 * {@code EditText}.
 * 
 */
public class TextInput extends DisplayObject {

    /**
     * The platform EditText lives in the FrameLayer and is addressed by id through create, change,
     * get and remove.
     */
    protected FrameLayer frameLayer;
    protected EditText editText;
    protected String id;
    protected String text;

    protected boolean textChanged;
    protected boolean initialized      = false;
    protected String hint              = "";
    protected String typefaceName      = "";
    protected int color                = 0;
    protected int hintColor            = Color.rgb(153, 153, 153);
    protected float textSize           = 16;
    /**
     * Dirty flag for every property pushed to the field. draw sends them all at once.
     */
    protected boolean propertiesChanged = true;
    protected boolean addedToStage     = false;
    protected int maxChars             = 0;

    protected boolean inputVisible     = true;
    protected boolean preventEditorAction = false;

    /**
     * Creates TextInput with given id.
     * 
     * @param id text input's id
     */
    public TextInput(String id) {
        this.id = id;
        touchEnabled = true;
        width = 100;
        height = 45;
    }

    @Override
    protected void onAddedToStage() {
        // Set even when hidden, so setVisible or setInputVisible can create the field later.
        addedToStage = true;
        if(visible && inputVisible) {
            addEditText();
        }
    }

    private void addEditText() {
        frameLayer = stage.getFrameLayer();
        // Creates the field with the current text field, which is null if setText was never
        // called.
        frameLayer.createEditText(id, getGlobalX(), getGlobalY(), widthInt, heightInt, text,
                hint, typefaceName, textSize, color, hintColor, maxChars, preventEditorAction);
        // A new field must be fetched again; draw retries until getEditText returns it.
        initialized = false;
    }

    @Override
    protected void onRemovedFromStage() {
        // Removal needs frameLayer, so it runs before the reference is cleared. The typed text is
        // kept for a field created later. With editText null, getText returns "".
        if(editText != null && !textChanged) {
            text = getText();
        }
        removeEditText();
        addedToStage = false;
        frameLayer = null;
        editText = null;
    }

    private void removeEditText() {
        if(frameLayer != null) {
            frameLayer.removeEditText(id);
        }
    }

    @Override
    protected void computeGlobalPosition() {
        super.computeGlobalPosition();
        // Forces the next draw to push the new position.
        propertiesChanged = true;
    }

    @Override
    protected void draw() {
        if(addedToStage && inputVisible) {
            if(propertiesChanged) {
                propertiesChanged = false;
                // After setText, the given text wins. Otherwise the text is read back from the
                // field so the push does not overwrite what the user typed; a field not fetched
                // yet has nothing to read, so the text is kept.
                if(textChanged) {
                    textChanged = false;
                } else if(editText != null) {
                    text = getText();
                }
                frameLayer.changeEditText(id, getGlobalX(), getGlobalY(), widthInt, heightInt,
                        text, hint, typefaceName, textSize, color, hintColor, maxChars, preventEditorAction);
            }
            if(!initialized) {
                // Retried every frame until the FrameLayer returns the field.
                editText = frameLayer.getEditText(id);
                if(editText != null) {
                    initialized = true;
                }
            }
        }
    }

    @Override
    public void setVisible(boolean visible) {
        // Acts only on a real change. Showing creates the field if it is on the stage and
        // input-visible; every other change removes it.
        if(this.visible != visible) {
            if(visible && addedToStage && inputVisible) {
                addEditText();
            } else {
                // editText keeps its old reference; addEditText resets initialized so it is
                // fetched again.
                removeEditText();
            }
        }
        super.setVisible(visible);
    }

    /**
     * Sets choosen text input's text.
     * 
     * @param text text to be seted as input's text
     */
    public void setText(String text) {
        this.text = text;
        // The next draw sends this text instead of reading the field.
        textChanged = true;
        propertiesChanged = true;
    }

    /**
     * Gets text that is currently in text input.
     * 
     * @return text currently in text input
     */
    public String getText() {
        // Returns "" before the field is fetched and after removal from the stage.
        return editText != null ? editText.getText().toString() : "";
    }

    /**
     * Gets the length of the text that is currently in input.
     * 
     * @return lenght of input text
     */
    public int getTextLength() {
        return editText != null ? editText.getText().length() : 0;
    }

    /**
     * Sets text input's hint.
     * 
     * @param inputHint text to be seted as input's hint
     */
    public void setHint(String inputHint) {
        this.hint = inputHint;
        propertiesChanged = true;
    }

    /**
     * Gets current text input's hint.
     * 
     * @return input hint
     */
    public String getHint() {
        return hint;
    }

    /**
     * Sets typeface name for input's text.
     * 
     * @param typefaceName typeface name from assets
     */
    public void setTypefaceName(String typefaceName) {
        this.typefaceName = typefaceName;
        propertiesChanged = true;
    }

    /**
     * Gets current typeface name set for input's text.
     * 
     * @return typeface name of input's text
     */
    public String getTypefaceName() {
        return typefaceName;
    }

    /**
     * Sets text size for input's text.
     * 
     * @param textSize text size of input's text
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
        propertiesChanged = true;
    }

    /**
     * Gets text size of input's text.
     * 
     * @return text size of input's text
     */
    public float getTextSize() {
        return textSize;
    }

    /**
     * Sets max chars for text input.
     * 
     * @param maxChars max chars number
     */
    public void setMaxChars(int maxChars) {
        this.maxChars = maxChars;
        propertiesChanged = true;
    }

    /**
     * Gets mac chars parameter.
     * 
     * @return max chars parameter
     */
    public int getMaxChars() {
        return maxChars;
    }

    /**
     * Sets text color of input's text.
     * 
     * @param color argb color of input's text
     */
    public void setColor(int color) {
        // Pushes only on a real change.
        if(this.color != color) {
            this.color = color;
            propertiesChanged = true;
        }
    }

    /**
     * Gets text color of input's text.
     * 
     * @return argb color of input's text
     */
    public int getColor() {
        return color;
    }

    /**
     * Sets text color of input's hint.
     * 
     * @param hintColor hint color of input's hint
     */
    public void setHintColor(int hintColor) {
        if(this.hintColor != hintColor) {
            this.hintColor = hintColor;
            propertiesChanged = true;
        }
    }

    /**
     * Gets text color of input's hint.
     * 
     * @return argb color of input's hint
     */
    public int getHintColor() {
        return hintColor;
    }

    /**
     * Sets posibility of seeing the text input.
     * 
     * @param inputVisible true if text input should be visible, false otherwise
     */
    public void setInputVisible(boolean inputVisible) {
        if(this.inputVisible != inputVisible) {
            this.inputVisible = inputVisible;
            // Same rule as setVisible: a field exists only when on the stage, visible and
            // input-visible.
            if(addedToStage && inputVisible && visible) {
                addEditText();
            } else {
                removeEditText();
            }
        }
    }

    /**
     * Checks if input is visible.
     * 
     * @return true id input is visible, false otherwise
     */
    public boolean isInputVisible() {
        return inputVisible;
    }

    /**
     * Returns current value of {@code preventEditorAction} flag.
     * 
     * @return true if the default editor action should be prevented
     */
    public boolean doPreventEditorAction() {
        return preventEditorAction;
    }

    /**
     * Sets whether the default editor action should be prevented.
     * 
     * @param preventEditorAction true if the default editor action should be prevented, false otherwise
     */
    public void setPreventEditorAction(boolean preventEditorAction) {
        if(this.preventEditorAction != preventEditorAction) {
            this.preventEditorAction = preventEditorAction;
            propertiesChanged = true;
        }
    }

}
