/*
 * Screen where a phrase is typed or drawn at random before a two-player round. It shows the other
 * player's name in a large PlayerField, a phrase field, a button that fills the field with a
 * phrase from the presenter, and a start button. The start button is a toggle whose selected state
 * means disabled. onEnterFrame keeps that state in step with whether the field holds text, and a
 * click sends the phrase to presenter.selectPhrase only while the button is enabled.
 * onAddedToStage does the layout; showed and hiding switch the field's input, and reset empties
 * it.
 */
package pl.alririx.hangmancore.view.menu;

import pl.alririx.game.R;
import pl.alririx.game.core.AssetsFacade;
import pl.alririx.game.display.Bitmap;
import pl.alririx.game.display.BitmapButton;
import pl.alririx.game.display.BitmapToggleButton;
import pl.alririx.game.display.TouchDispatcher;
import pl.alririx.game.input.TouchEvent;
import pl.alririx.hangmancore.controller.SoundController;
import pl.alririx.hangmancore.controller.presenter.TwoPlayersGamePresenter;
import pl.alririx.hangmancore.util.ScreenHelper;
import pl.alririx.hangmancore.view.Screen;

public class TwoPlayersPhraseSelector extends Screen
{
  /**
   * Sums frame delays. This class only ever adds to it, so after the first 500 ms the start button
   * is updated on every frame.
   */
  private long checkDelay = 0L;

  private PlayerField playerLabel;
  private TwoPlayersGamePresenter presenter;

  private Bitmap titleLabel;

  private MenuTextField phraseInput;

  private BitmapButton randomPhraseButton;

  private Bitmap commandLabel;
  private BitmapToggleButton startButton;
  private Bitmap maxLabel;

  public TwoPlayersPhraseSelector(final TwoPlayersGamePresenter presenter)
  {
    this.presenter = presenter;

    // The background colour follows whether the other player is the first one.
    playerLabel = new PlayerField(presenter.getOtherPlayer().isFirst(), true);
    playerLabel.setText(presenter.getOtherPlayer().getName());
    addChild(playerLabel);

    titleLabel = new Bitmap(AssetsFacade.getBitmap(R.string.write_phrase));
    addChild(titleLabel);

    phraseInput = new MenuTextField("phraseInput");
    phraseInput.setTextSize(ScreenHelper.getEditTextSize());
    phraseInput.setInputRelativeX(phraseInput.getInputRelativeX() / 2);
    phraseInput.setMaxChars(AssetsFacade.getInteger(R.integer.max_phrase_characters));
    phraseInput.setWidth(phraseInput.getBackgroundWidth());
    phraseInput.setHeight(ScreenHelper.getEditTextHeight());
    phraseInput.setInputVisible(false);
    phraseInput.setPreventEditorAction(true);
    addChild(phraseInput);

    randomPhraseButton = new BitmapButton(AssetsFacade.getBitmap(R.string.draw_button), AssetsFacade.getBitmap(R.string.draw_down_button));
    randomPhraseButton.addOnTouchClickListener(new TouchDispatcher.IOnTouchClickListener()
    {
      public void onTouchClick(TouchEvent event) {
        SoundController.playClick();
        // Replaces any typed text; the start button catches up on the next onEnterFrame check.
        TwoPlayersPhraseSelector.this.phraseInput.setText(presenter.getRandomPhrase());
      }
    });
    addChild(randomPhraseButton);

    commandLabel = new Bitmap(AssetsFacade.getBitmap(R.string.write_or));
    addChild(commandLabel);

    maxLabel = new Bitmap(AssetsFacade.getBitmap(R.string.max_16));
    addChild(maxLabel);

    // "selected" state means the button is disabled
    startButton = new BitmapToggleButton(AssetsFacade.getBitmap(R.string.next_button), 
      AssetsFacade.getBitmap(R.string.next_down_button), 
      AssetsFacade.getBitmap(R.string.next_button_disabled), 
      AssetsFacade.getBitmap(R.string.next_button_disabled));
    // Starts disabled until onEnterFrame sees text in the field.
    startButton.setSelected(true);
    startButton.addOnTouchClickListener(new TouchDispatcher.IOnTouchClickListener()
    {
      public void onTouchClick(TouchEvent event) {
        // A click on the disabled button plays no sound and does nothing.
        if (!TwoPlayersPhraseSelector.this.startButton.isSelected()) {
          SoundController.playClick();
          presenter.selectPhrase(TwoPlayersPhraseSelector.this.phraseInput.getText());
        }
      }
    });
    addChild(startButton);
  }

  protected void onAddedToStage() {
    // spread the free space of the upper part evenly between the elements
    float rawspaceAround = stage.getStageHeight() * 0.45F;

    int rawspaceCount = 1;
    rawspaceAround -= playerLabel.getHeight();
    rawspaceCount++;
    rawspaceAround -= titleLabel.getHeight();
    rawspaceCount++;
    rawspaceAround -= phraseInput.getBackgroundHeight();
    rawspaceCount++;

    float spaceAround = rawspaceAround / rawspaceCount;
    playerLabel.setY(spaceAround);

    titleLabel.setY(playerLabel.getY() + playerLabel.getHeight() + spaceAround);
    phraseInput.setY(titleLabel.getY() + titleLabel.getHeight() + spaceAround);
    randomPhraseButton.setY(phraseInput.getY() + phraseInput.getBackgroundHeight() + spaceAround);
    // The command label's bottom lines up with the random button's bottom, and the max label sits
    // directly below it.
    commandLabel.setY(randomPhraseButton.getY() + randomPhraseButton.getHeight() - commandLabel.getHeight());
    maxLabel.setY(commandLabel.getY() + commandLabel.getHeight());
    startButton.setY(stage.getStageHeight() * 0.61F);

    phraseInput.setX((stage.getStageWidth() - phraseInput.getBackgroundWidth()) / 2.0F);
    playerLabel.setX(phraseInput.getX());
    titleLabel.setX(playerLabel.getX());
    randomPhraseButton.setX(phraseInput.getX() + phraseInput.getWidth() - randomPhraseButton.getWidth());
    // Puts the command label to the left of the random button, with a gap equal to the field's
    // left margin.
    commandLabel.setX(randomPhraseButton.getX() - commandLabel.getWidth() - phraseInput.getX());
    maxLabel.setX(phraseInput.getX() + maxLabel.getWidth() * 0.1F);
    startButton.setX(phraseInput.getX() + phraseInput.getWidth() - startButton.getWidth());
  }

  protected void onEnterFrame(long delay)
  {
    checkDelay += delay;
    // An empty field selects the button, which disables it.
    if (checkDelay >= 500L)
      startButton.setSelected(phraseInput.getTextLength() <= 0);
  }

  public void reset()
  {
    // Empties the field; the start button turns disabled on the next frame check.
    phraseInput.setText("");
  }

  public void showed() {
    phraseInput.setInputVisible(true);
  }

  public boolean hiding() {
    phraseInput.setInputVisible(false);

    return true;
  }
}
