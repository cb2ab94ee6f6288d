/*
 * Shows a dialog over a round with a background, an optional player name, a title, a large and a
 * small sound toggle, and four action buttons that forward to the presenter. The constructor
 * creates every child and fixes the horizontal layout from the widths of the background,
 * soundLabel and backToGameButton. Each time the dialog is put on stage, onAddedToStage reads the
 * PopUpState from the presenter. It then sets vertical positions, adds or removes each optional
 * child, picks one sound toggle, sets the title and syncs both toggles with the current sound
 * setting.
 */
package pl.alririx.hangmancore.view.round;

import pl.alririx.game.R;
import pl.alririx.game.core.AssetsFacade;
import pl.alririx.game.display.Bitmap;
import pl.alririx.game.display.BitmapButton;
import pl.alririx.game.display.BitmapToggleButton;
import pl.alririx.game.display.DisplayObjectContainer;
import pl.alririx.game.display.Label;
import pl.alririx.game.display.TouchDispatcher;
import pl.alririx.game.input.TouchEvent;
import pl.alririx.hangmancore.controller.SoundController;
import pl.alririx.hangmancore.controller.presenter.GamePresenterBase;
import pl.alririx.hangmancore.model.PopUpState;
import pl.alririx.hangmancore.util.ScreenHelper;

public class PopUp extends DisplayObjectContainer {

    private Bitmap background;
    private Label title;
    private PlayersLabel playersLabel;

    private BitmapToggleButton soundButton;
    private BitmapToggleButton soundSmallButton;

    private Bitmap soundLabel;

    private BitmapButton backToGameButton;
    private BitmapButton nextGameButton;
    private BitmapButton changeCategoryButton;
    private BitmapButton exitToMenuButton;

    /**
     * Every button handler and onAddedToStage call through this presenter, which also supplies the
     * PopUpState.
     */
    private GamePresenterBase presenter;

    public PopUp(final GamePresenterBase presenter) {
        this.presenter = presenter;

        background = new Bitmap(AssetsFacade.getBitmap(R.string.pop_up_background));
        addChild(background);

        playersLabel = new PlayersLabel(true);
        addChild(playersLabel);

        title = new Label();
        title.setTypeface(AssetsFacade.getTypeface(R.string.button_font));
        title.setColor(AssetsFacade.getColor(R.color.text));
        title.setTextSize(ScreenHelper.getPopUpTitleTextSize());
        addChild(title);

        soundButton = new BitmapToggleButton(
                AssetsFacade.getBitmap(R.string.sound_on_button),
                AssetsFacade.getBitmap(R.string.sound_on_down_button),
                AssetsFacade.getBitmap(R.string.sound_off_button),
                AssetsFacade.getBitmap(R.string.sound_off_down_button)
        );
        // Selected means sound off, so the initial look mirrors the global SoundController
        // setting.
        soundButton.setSelected(!SoundController.isSoundEnabled());
        soundButton.addOnTouchClickListener(new TouchDispatcher.IOnTouchClickListener() {
            @Override
            public void onTouchClick(final TouchEvent event) {
                // Toggles the global sound setting. The click plays only after enabling, so
                // switching sound on is audible while switching it off is silent.
                if (SoundController.isSoundEnabled()) {
                    SoundController.disableSound();
                    soundButton.setSelected(true);
                } else {
                    SoundController.enableSound();
                    SoundController.playClick();
                    soundButton.setSelected(false);
                }
            }
        });
        addChild(soundButton);

        // Same logic as soundButton with smaller bitmaps; onAddedToStage makes exactly one of the
        // two visible.
        soundSmallButton = new BitmapToggleButton(
                AssetsFacade.getBitmap(R.string.sound_on_small_button),
                AssetsFacade.getBitmap(R.string.sound_on_down_small_button),
                AssetsFacade.getBitmap(R.string.sound_off_small_button),
                AssetsFacade.getBitmap(R.string.sound_off_down_small_button));
        soundSmallButton.setSelected(!SoundController.isSoundEnabled());
        soundSmallButton.addOnTouchClickListener(new TouchDispatcher.IOnTouchClickListener() {
            @Override
            public void onTouchClick(final TouchEvent event) {
                if (SoundController.isSoundEnabled()) {
                    SoundController.disableSound();
                    soundSmallButton.setSelected(true);
                } else {
                    SoundController.enableSound();
                    SoundController.playClick();
                    soundSmallButton.setSelected(false);
                }
            }
        });
        addChild(soundSmallButton);

        soundLabel = new Bitmap(AssetsFacade.getBitmap(R.string.sound_below_label));
        addChild(soundLabel);

        // The four action buttons are only built and positioned here. onAddedToStage adds those
        // the current PopUpState allows.
        backToGameButton = new BitmapButton(AssetsFacade.getBitmap(R.string.pop_up_back_button), AssetsFacade.getBitmap(R.string.pop_up_back_down_button));
        backToGameButton.addOnTouchClickListener(new TouchDispatcher.IOnTouchClickListener() {
            @Override
            public void onTouchClick(final TouchEvent event) {
                SoundController.playClick();
                // "Back to game" closes the dialog through togglePopUp, not a separate close call.
                presenter.togglePopUp();
            }
        });

        nextGameButton = new BitmapButton(AssetsFacade.getBitmap(R.string.pop_up_next_button), AssetsFacade.getBitmap(R.string.pop_up_next_down_button));
        nextGameButton.addOnTouchClickListener(new TouchDispatcher.IOnTouchClickListener() {
            @Override
            public void onTouchClick(final TouchEvent event) {
                SoundController.playClick();
                presenter.startNewRound();
            }
        });

        changeCategoryButton = new BitmapButton(AssetsFacade.getBitmap(R.string.pop_up_categories_button), AssetsFacade.getBitmap(R.string.pop_up_categories_down_button));
        changeCategoryButton.addOnTouchClickListener(new TouchDispatcher.IOnTouchClickListener() {
            @Override
            public void onTouchClick(final TouchEvent event) {
                SoundController.playClick();
                presenter.changeCategory();
            }
        });

        exitToMenuButton = new BitmapButton(AssetsFacade.getBitmap(R.string.pop_up_menu_button), AssetsFacade.getBitmap(R.string.pop_up_menu_down_button));
        exitToMenuButton.addOnTouchClickListener(new TouchDispatcher.IOnTouchClickListener() {
            @Override
            public void onTouchClick(final TouchEvent event) {
                SoundController.playClick();
                presenter.exitToMenu();
            }
        });

        // The free width is the background minus soundLabel and backToGameButton, split into 5
        // units: 2 for the left margin, 1 between the columns and 2 on the right. Example:
        // background 500, label 100 and button 250 leave 150, so one unit is 30 and the sound
        // button sits at x 60.
        float horizontalGap = 0;
        float numHorizontalGaps = 0;

        horizontalGap = background.getWidth();
        numHorizontalGaps += 2;

        horizontalGap -= soundLabel.getWidth();
        numHorizontalGaps += 1;

        horizontalGap -= backToGameButton.getWidth();
        numHorizontalGaps += 2;

        horizontalGap = horizontalGap / numHorizontalGaps;

        // Centred using the placeholder field's width from PlayersLabel's constructor.
        playersLabel.setX((background.getWidth() - playersLabel.getWidth()) / 2);

        soundButton.setX(horizontalGap * 2);
        soundLabel.setX(soundButton.getX());

        // The small toggle is right-aligned to soundLabel's right edge, pulled in by a tenth of a
        // gap unit.
        soundSmallButton.setX(soundLabel.getX() + soundLabel.getWidth() - soundSmallButton.getWidth() - horizontalGap * 0.1f);

        backToGameButton.setX(soundButton.getX() + soundButton.getWidth() + horizontalGap);
        // All four action buttons share one column to the right of the sound button.
        nextGameButton.setX(backToGameButton.getX());
        changeCategoryButton.setX(backToGameButton.getX());
        exitToMenuButton.setX(backToGameButton.getX());
    }

    @Override
    protected void onAddedToStage() {
        // The state is read once and reused; position() reads it again on its own.
        final PopUpState currentState = presenter.getPopUpState();

        // Positions are set before children are added or removed, so buttons are already in place
        // when they appear.
        position();

        if (currentState.isPlayerLabelVisible()) {
            // The contains checks stop a child from being added twice when the dialog is shown
            // again.
            playersLabel.setPlayer(presenter.getPlayer().getName(), presenter.getPlayer().isFirst());
            if (!contains(playersLabel))
                addChild(playersLabel);
        } else
            removeChild(playersLabel);

        if (currentState.isBackToGameVisible()) {
            if (!contains(backToGameButton))
                addChild(backToGameButton);
        } else
            removeChild(backToGameButton);

        if (currentState.isNextGameVisible()) {
            if (!contains(nextGameButton))
                addChild(nextGameButton);
        } else
            removeChild(nextGameButton);

        if (currentState.isChangeCategoryVisible()) {
            if (!contains(changeCategoryButton))
                addChild(changeCategoryButton);
        } else
            removeChild(changeCategoryButton);

        if (currentState.isExitToMenuVisible()) {
            if (!contains(exitToMenuButton))
                addChild(exitToMenuButton);
        } else
            removeChild(exitToMenuButton);

        // Exactly one of the two sound toggles is visible at a time.
        soundSmallButton.setVisible(currentState.isSoundSmall());
        soundButton.setVisible(!currentState.isSoundSmall());

        setTitle(currentState.getTitle());

        // Re-read so the toggles match the sound setting as it is now, not as it was at
        // construction.
        soundButton.setSelected(!SoundController.isSoundEnabled());
        soundSmallButton.setSelected(!SoundController.isSoundEnabled());
    }

    private void position() {
        final PopUpState currentState = presenter.getPopUpState();

        // The vertical unit is 3.5% of the background height; for example, a background 800 high
        // gives 28.
        float verticalGap = background.getHeight() * 0.035f;

        // With the player label, it sits one unit from the top and the title half a unit below it.
        // Otherwise the title starts 2 units down when the category button is shown, else 3.
        if (currentState.isPlayerLabelVisible()) {
            playersLabel.setY(verticalGap * 1);
            title.setY(playersLabel.getY() + playersLabel.getHeight() + verticalGap * 0.5f);
        } else if (currentState.isChangeCategoryVisible())
            title.setY(verticalGap * 2);
        else
            title.setY(verticalGap * 3);

        // The back button goes one unit below the title with the player label, flush under it when
        // only the category button is shown, and two units below otherwise.
        if (currentState.isPlayerLabelVisible() || currentState.isChangeCategoryVisible())
            if (currentState.isPlayerLabelVisible()) {
                backToGameButton.setY(title.getY() + title.getHeight() + verticalGap);
            } else {
                backToGameButton.setY(title.getY() + title.getHeight());
            }
        else
            backToGameButton.setY(title.getY() + title.getHeight() + verticalGap * 2);


        // nextGameButton shares backToGameButton's row, and changeCategoryButton goes a quarter
        // unit under it.
        nextGameButton.setY(backToGameButton.getY());
        changeCategoryButton.setY(backToGameButton.getY() + backToGameButton.getHeight() + verticalGap * 0.25f);

        // The exit button goes a quarter unit under the category button when that is shown, else
        // three quarters of a unit under the next-game button.
        if (currentState.isChangeCategoryVisible())
            exitToMenuButton.setY(changeCategoryButton.getY() + changeCategoryButton.getHeight() + verticalGap * 0.25f);
        else
            exitToMenuButton.setY(nextGameButton.getY() + nextGameButton.getHeight() + verticalGap * 0.75f);

        // The small toggle hangs 0.2 unit into the title's bottom when the player label is shown,
        // else one unit below the title.
        if (currentState.isPlayerLabelVisible())
            soundSmallButton.setY(title.getY() + title.getHeight() - verticalGap * 0.2f);
        else
            soundSmallButton.setY(title.getY() + title.getHeight() + verticalGap);

        // The large toggle starts 0.2 unit below the back button's top. For soundLabel, SMALL and
        // EXTRA_LARGE screens pull it up 0.6 unit under the small toggle, LARGE pulls it up 0.4,
        // and any other size places it flush. With the large toggle, the label goes one unit below
        // it.
        soundButton.setY(backToGameButton.getY() + verticalGap * 0.2f);

        // label offset depends on the screen size category
        if (currentState.isSoundSmall())
            if (ScreenHelper.getScreenSize() == ScreenHelper.SMALL)
                soundLabel.setY(soundSmallButton.getY() + soundSmallButton.getHeight() - verticalGap * .6f);
            else if (ScreenHelper.getScreenSize() == ScreenHelper.EXTRA_LARGE)
                soundLabel.setY(soundSmallButton.getY() + soundSmallButton.getHeight() - verticalGap * .6f);
            else if (ScreenHelper.getScreenSize() == ScreenHelper.LARGE)
                soundLabel.setY(soundSmallButton.getY() + soundSmallButton.getHeight() - verticalGap * .4f);
            else
                soundLabel.setY(soundSmallButton.getY() + soundSmallButton.getHeight());
        else
            soundLabel.setY(soundButton.getY() + soundButton.getHeight() + verticalGap);
    }

    /**
     * Centring depends on the new text width, so x is recomputed on every title change.
     */
    private void setTitle(final String text) {
        title.setText(text.toUpperCase());
        title.setX((background.getWidth() - title.getWidth()) / 2);
    }

    /**
     * Size is the background alone, whatever children are shown.
     */
    @Override
    public float getWidth() {
        return background.getWidth();
    }

    @Override
    public float getHeight() {
        return background.getHeight();
    }
}
