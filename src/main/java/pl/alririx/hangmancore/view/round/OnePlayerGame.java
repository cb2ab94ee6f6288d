/*
 * Builds the single-player round screen on top of the shared round view: a category name, a
 * won/round counter and a hint toggle with its caption, stacked in a column beside the hangman
 * image. createGraphics creates the widgets. onAddedToStage spreads them down the hangman's height
 * and aligns them to the right edge. The two listener callbacks refresh the texts and the hint
 * button from the presenter. Vertical positions are set only in onAddedToStage, while the category
 * and counter x positions are recomputed on every game change because their widths follow their
 * text.
 */
package pl.alririx.hangmancore.view.round;

import pl.alririx.game.R;
import pl.alririx.game.core.AssetsFacade;
import pl.alririx.game.display.Bitmap;
import pl.alririx.game.display.BitmapToggleButton;
import pl.alririx.game.display.Label;
import pl.alririx.game.display.TouchDispatcher;
import pl.alririx.game.input.TouchEvent;
import pl.alririx.hangmancore.controller.SoundController;
import pl.alririx.hangmancore.controller.presenter.GamePresenterBase;
import pl.alririx.hangmancore.controller.presenter.OnePlayerGamePresenter;
import pl.alririx.hangmancore.model.Round;
import pl.alririx.hangmancore.util.ScreenHelper;

public class OnePlayerGame extends GameRoundBase implements Round.IOnRoundStateChangedListener, GamePresenterBase.IOnGameChangedListener {

    protected CategoryNameContainer categoryNameContainer;

    protected Label wonLabel;
    protected Label numRoundLabel;
    protected BitmapToggleButton hintButton;
    protected Bitmap hintLabel;

    public OnePlayerGame(final OnePlayerGamePresenter presenter) {
        super(presenter);
    }

    @Override
    protected void createGraphics() {
        super.createGraphics();

        categoryNameContainer = new CategoryNameContainer();
        addChild(categoryNameContainer);

        wonLabel = new Label();
        wonLabel.setTextSize(ScreenHelper.getWonLabelTextSize());
        wonLabel.setColor(AssetsFacade.getColor(R.color.text));
        wonLabel.setTypeface(AssetsFacade.getTypeface(R.string.button_font));
        addChild(wonLabel);

        numRoundLabel = new Label();
        numRoundLabel.setTextSize(ScreenHelper.getLostLabelTextSize());
        numRoundLabel.setColor(AssetsFacade.getColor(R.color.text));
        numRoundLabel.setTypeface(AssetsFacade.getTypeface(R.string.button_font));
        addChild(numRoundLabel);

        hintButton = new BitmapToggleButton(
                AssetsFacade.getBitmap(R.string.hint_button),
                AssetsFacade.getBitmap(R.string.hint_down_button),
                AssetsFacade.getBitmap(R.string.hint_selected_button),
                AssetsFacade.getBitmap(R.string.hint_selected_button)
        );
        addChild(hintButton);

        // A tap does something only while the presenter reports a hint is available; then it asks
        // for a hint and plays the click. Otherwise the tap is silently ignored.
        hintButton.addOnTouchClickListener(new TouchDispatcher.IOnTouchClickListener() {
            @Override
            public void onTouchClick(final TouchEvent event) {
                if (getPresenter().isHintAvailable()) {
                    getPresenter().hint();
                    SoundController.playClick();
                }
            }
        });

        hintLabel = new Bitmap(AssetsFacade.getBitmap(R.string.hint_label));
        addChild(hintLabel);
    }

    @Override
    public void onGameChanged() {
        super.onGameChanged();

        categoryNameContainer.setCategory(getPresenter().getCategoryName());

        // The won count ends with a slash and numRoundLabel is placed right after it, so together
        // they read like "3/7".
        wonLabel.setText(presenter.getPlayer().getWon() + "/");
        numRoundLabel.setText(String.valueOf(getPresenter().getPlayer().getNumRound()));

        // Must run after both texts are set, because the x positions depend on the new label
        // widths.
        positionGameState();

        // The else belongs to the inner if. With a hint left, touch is off while the pop-up is
        // visible and on otherwise. With no hint left nothing changes here, so the disabled state
        // set in onRoundStateChanged is kept.
        if (getPresenter().isHintAvailable())
            if (presenter.isPopUpVisible())
                hintButton.setTouchEnabled(false);
            else
                hintButton.setTouchEnabled(true);
    }

    @Override
    public void onRoundStateChanged() {
        super.onRoundStateChanged();

        // With a hint left, the button shows unselected and is tappable only while the round is
        // STARTED and no pop-up is open. With none left, it shows its selected bitmap and ignores
        // touches.
        if (getPresenter().isHintAvailable()) {
            hintButton.setSelected(false);
            hintButton.setTouchEnabled(round.getRoundState() == Round.STARTED && !presenter.isPopUpVisible());
        } else {
            hintButton.setSelected(true);
            hintButton.setTouchEnabled(false);
        }
    }

    /**
     * The category container is right-aligned with a margin of 2.5% of the stage width. wonLabel's
     * right edge is pinned at the container's x plus the width of "0000", so the slash stays put
     * as the count grows; numRoundLabel starts where wonLabel ends. Example: container x 500,
     * "0000" 80 wide, "12/" 30 wide gives wonLabel x 550 and numRoundLabel x 580.
     */
    private void positionGameState() {
        categoryNameContainer.setX(stage.getStageWidth() - categoryNameContainer.getWidth() - stage.getStageWidth() * 0.025f);
        wonLabel.setX(categoryNameContainer.getX() + wonLabel.measureText("0000") - wonLabel.getWidth());
        numRoundLabel.setX(wonLabel.getX() + wonLabel.getWidth());
    }

    @Override
    protected void onAddedToStage() {
        super.onAddedToStage();

        // The text is set here, before wonLabel.getHeight() is read for the gap calculation.
        wonLabel.setText(presenter.getPlayer().getWon() + "/");

        // localGap is the hangman height left after the four widgets, shared over 3.25 gap units:
        // 1 + 1 + 0.25 for the short gap under the hint button + 1. Example: height 600 with
        // widget heights 60, 40, 100 and 30 leaves 370, so 370 / 3.25 ≈ 113.8 per unit.
        float localGap = 0;
        float numGaps = 0;

        localGap = hangman.getHeight();
        localGap -= categoryNameContainer.getHeight();
        numGaps += 1;

        localGap -= wonLabel.getHeight();
        numGaps += 1;

        localGap -= hintButton.getHeight();
        numGaps += .25f;

        localGap -= hintLabel.getHeight();
        numGaps += 1;

        localGap = localGap / numGaps;

        categoryNameContainer.setY(hangman.getY() + hangman.getHeight() * 0.02f);

        wonLabel.setY(categoryNameContainer.getY() + categoryNameContainer.getHeight() + wonLabel.getHeight() * .1f + localGap);
        // Shifts numRoundLabel by the difference of the two labels' ascents, so the two texts of
        // different sizes sit on the same line.
        numRoundLabel.setY(wonLabel.getY() - wonLabel.getAscent() + numRoundLabel.getAscent());

        // Subtracting wonLabel.getHeight() * .1f cancels the extra 0.1 height added above the
        // counters.
        hintButton.setY(numRoundLabel.getY() + numRoundLabel.getHeight()
                - wonLabel.getHeight() * .1f + localGap);

        // This is the quarter gap counted as 0.25 in numGaps.
        hintLabel.setY(hintButton.getY() + hintButton.getHeight() + localGap / 4);

        // Runs after the category container exists with its size, since the counter x positions
        // are derived from its x and width.
        positionGameState();

        // Uses the same 2.5% right margin as the category container; the caption is indented by a
        // sixth of the button width.
        hintButton.setX(stage.getStageWidth() - hintButton.getWidth() - stage.getStageWidth() * 0.025f);
        hintLabel.setX(hintButton.getX() + hintButton.getWidth() / 6);
    }

    /**
     * The cast holds because the constructor only accepts a OnePlayerGamePresenter.
     */
    private OnePlayerGamePresenter getPresenter() {
        return (OnePlayerGamePresenter) presenter;
    }

    @Override
    public void showed() {
        super.showed();
    }
}
