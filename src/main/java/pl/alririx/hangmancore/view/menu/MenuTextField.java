package pl.alririx.hangmancore.view.menu;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;

import pl.alririx.game.R;
import pl.alririx.game.core.AssetsFacade;
import pl.alririx.game.display.TextInput;
import pl.alririx.hangmancore.util.ScreenHelper;

/**
 * A text input drawn over a background bitmap. Its reported size is the larger of the input and
 * the background.
 */
public class MenuTextField extends TextInput {
	
	private Bitmap background;
	private Matrix matrix;
	private Paint paint;
	/**
	 * Horizontal offset of the native edit field from this field's global X.
	 */
	private int inputRelativeX = 5;

	public MenuTextField(String id, Bitmap background) {
		super(id);

		this.background = background;

		prepareText();
		preparePaint();
	}

	public MenuTextField(String id) {
		super(id);

		this.background = AssetsFacade.getBitmap(R.string.text_field);

		prepareText();
		preparePaint();

	}

	private void prepareText() {
		setTypefaceName(AssetsFacade.getString(R.string.phrase_font));
		setColor(AssetsFacade.getColor(R.color.text));
		setHintColor(AssetsFacade.getColor(R.color.hint));
		setTextSize(ScreenHelper.getEditTextSize());
	}

	protected void preparePaint() {
		paint = new Paint();
		paint.setAntiAlias(false);
		// Alpha is copied into the paint only when preparePaint runs.
		paint.setAlpha(alpha);

		matrix = new Matrix();
	}

	@Override
	protected void draw() {
		canvas.drawBitmap(background, matrix, paint);

		if (addedToStage) {
			if (inputVisible) {
				// The native edit text is pushed only when a property has changed.
				if (propertiesChanged) {
					propertiesChanged = false;

					// Text set in code is sent as is. Otherwise the current text is read back
					// first, so the push does not overwrite what the user typed with the stale
					// field value. A field not fetched yet has nothing to read.
					if (textChanged) {
						textChanged = false;
					}
					else if (editText != null) {
						text = getText();
					}

					frameLayer.changeEditText(id, getGlobalX() + inputRelativeX, getGlobalY() - ScreenHelper
							.getEditTextRelativeY(), widthInt, heightInt, text, hint, typefaceName, textSize, color,
							hintColor, maxChars, preventEditorAction);
				}

				// getEditText can return null until the native view exists, so this is retried on
				// every draw until it succeeds.
				if (!initialized) {
					editText = frameLayer.getEditText(id);
					if (editText != null) {
						initialized = true;
					}
				}
			}
		}
	}

	@Override
	protected void computeGlobalPosition() {
		super.computeGlobalPosition();
		// Keeps the background drawn in draw() aligned with the new global position.
		matrix.setTranslate(getGlobalX(), getGlobalY());
	}

	@Override
	public float getWidth() {
		return Math.max(super.getWidth(), background.getWidth());
	}

	@Override
	public float getHeight() {
		return Math.max(super.getHeight(), background.getHeight());
	}

	public int getInputRelativeX() {
		return inputRelativeX;
	}

	public void setInputRelativeX(int inputRelativeX) {
		this.inputRelativeX = inputRelativeX;
	}

	public float getBackgroundWidth() {
		return background.getWidth();
	}

	public float getBackgroundHeight() {
		return background.getHeight();
	}
}
