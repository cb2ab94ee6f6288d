/*
 * Screen where two players enter their names. The constructor builds a title, two text fields
 * filled with the presenter's current names and showing default names as hints, a length label and
 * a start button. The start button's click passes both texts and both hints to the presenter.
 * onAddedToStage places everything once the stage size is known. The fields' inputs stay hidden
 * until showed and are hidden again by hiding.
 */
package pl.alririx.hangmancore.view.menu;

import pl.alririx.game.R;
import pl.alririx.game.core.AssetsFacade;
import pl.alririx.game.display.Bitmap;
import pl.alririx.game.display.BitmapButton;
import pl.alririx.game.display.TouchDispatcher;
import pl.alririx.game.input.TouchEvent;
import pl.alririx.hangmancore.controller.SoundController;
import pl.alririx.hangmancore.controller.presenter.TwoPlayersMenuPresenter;
import pl.alririx.hangmancore.util.ScreenHelper;
import pl.alririx.hangmancore.view.Screen;

public class TwoPlayersMenu extends Screen
{
  private Bitmap title;
  private MenuTextField firstPlayerInput;
  private MenuTextField secondPlayerInput;
  private BitmapButton startButton;
  private Bitmap textFieldLabel;

  public TwoPlayersMenu(final TwoPlayersMenuPresenter presenter)
  {
    title = new Bitmap(AssetsFacade.getBitmap(R.string.whos_going_to_hang));
    addChild(title);

    firstPlayerInput = new MenuTextField("firstPlayerName", AssetsFacade.getBitmap(R.string.text_field_blue));
    firstPlayerInput.setText(presenter.getFirstPlayerName());
    firstPlayerInput.setHint(presenter.getFirstPlayerDefaultName());
    firstPlayerInput.setMaxChars(AssetsFacade.getInteger(R.integer.max_player_name_characters));
    firstPlayerInput.setWidth(firstPlayerInput.getBackgroundWidth());
    firstPlayerInput.setHeight(ScreenHelper.getEditTextHeight());
    // Input starts hidden; showed makes it visible once the screen is on display.
    firstPlayerInput.setInputVisible(false);
    addChild(firstPlayerInput);

    secondPlayerInput = new MenuTextField("secondPlayerName", AssetsFacade.getBitmap(R.string.text_field_red));
    secondPlayerInput.setHint(presenter.getSecondPlayerDefaultName());
    secondPlayerInput.setText(presenter.getSecondPlayerName());
    secondPlayerInput.setMaxChars(AssetsFacade.getInteger(R.integer.max_player_name_characters));
    // Uses the first field's background width, so both fields get the same width.
    secondPlayerInput.setWidth(firstPlayerInput.getBackgroundWidth());
    secondPlayerInput.setHeight(ScreenHelper.getEditTextHeight());
    secondPlayerInput.setInputVisible(false);
    secondPlayerInput.setPreventEditorAction(true);
    addChild(secondPlayerInput);

    textFieldLabel = new Bitmap(AssetsFacade.getBitmap(R.string.max_11));
    addChild(textFieldLabel);

    startButton = new BitmapButton(AssetsFacade.getBitmap(R.string.next_button), 
      AssetsFacade.getBitmap(R.string.next_down_button));
    startButton.addOnTouchClickListener(new TouchDispatcher.IOnTouchClickListener()
    {
      public void onTouchClick(TouchEvent event) {
        SoundController.playClick();
        // Both typed texts and both hints go to the presenter, which decides what to use.
        presenter.startClicked(TwoPlayersMenu.this.firstPlayerInput.getText(), TwoPlayersMenu.this.secondPlayerInput.getText(), TwoPlayersMenu.this.firstPlayerInput.getHint(), TwoPlayersMenu.this.secondPlayerInput.getHint());
      }
    });
    addChild(startButton);
  }

  protected void onAddedToStage() {
    // spread the free space of the upper part evenly between the elements
    float rawspaceAround = stage.getStageHeight() * 0.45F;

    int rawspaceCount = 1;
    rawspaceAround -= title.getHeight();
    rawspaceCount++;
    rawspaceAround -= firstPlayerInput.getBackgroundHeight();
    rawspaceCount++;
    rawspaceAround -= secondPlayerInput.getBackgroundHeight();

    float spaceAround = rawspaceAround / rawspaceCount;
    title.setY(spaceAround);

    firstPlayerInput.setY(title.getY() + title.getHeight() + spaceAround);
    secondPlayerInput.setY(firstPlayerInput.getY() + firstPlayerInput.getBackgroundHeight() + spaceAround);
    // The label sits just under the second field, lowered by 20% of its own height.
    textFieldLabel.setY(secondPlayerInput.getY() + secondPlayerInput.getBackgroundHeight() + textFieldLabel.getHeight() * 0.2F);
    // The start button uses a fixed 61% of the stage height, separate from the spacing above.
    startButton.setY(stage.getStageHeight() * 0.61F);

    // Centres the first field by its background width; the title and second field then share its
    // left edge.
    firstPlayerInput.setX((stage.getStageWidth() - firstPlayerInput.getBackgroundWidth()) / 2.0F);
    title.setX(firstPlayerInput.getX());
    secondPlayerInput.setX(firstPlayerInput.getX());
    textFieldLabel.setX(secondPlayerInput.getX() + firstPlayerInput.getBackgroundWidth() * 0.035F);
    // Right-aligns the start button with the second field, whose width was set to the background
    // width.
    startButton.setX(secondPlayerInput.getX() + secondPlayerInput.getWidth() - startButton.getWidth());
  }

  public void showed() {
    firstPlayerInput.setInputVisible(true);
    secondPlayerInput.setInputVisible(true);
  }

  public boolean hiding() {
    firstPlayerInput.setInputVisible(false);
    secondPlayerInput.setInputVisible(false);

    return true;
  }
}
