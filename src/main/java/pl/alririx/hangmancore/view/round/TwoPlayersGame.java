/*
 * Builds the two-player round screen on top of the shared round view. It stacks the current
 * player's name and win count in larger type and the other player's name and win count in smaller
 * type beside the hangman image. onAddedToStage spaces the four widgets down the hangman's height.
 * onGameChanged refreshes names and counts from the presenter and right-aligns them. Alignment
 * only happens once the view has a stage, since x depends on the stage width.
 */
package pl.alririx.hangmancore.view.round;

import pl.alririx.game.R;
import pl.alririx.game.core.AssetsFacade;
import pl.alririx.game.display.Label;
import pl.alririx.hangmancore.controller.presenter.TwoPlayersGamePresenter;
import pl.alririx.hangmancore.util.ScreenHelper;

public class TwoPlayersGame extends GameRoundBase {

    private PlayersLabel currentPlayerNameLabel, otherPlayerNameLabel;
    private Label currentPlayerWonLabel, otherPlayerWonLabel;
    /**
     * Set in onAddedToStage and used there to space the widgets.
     */
    private float localGap = 0;

    public TwoPlayersGame(final TwoPlayersGamePresenter presenter) {
        super(presenter);
    }

    @Override
    protected void createGraphics() {
        super.createGraphics();

        // true selects the large PlayerField for the current player; the other player gets the
        // small one.
        currentPlayerNameLabel = new PlayersLabel(true);
        addChild(currentPlayerNameLabel);

        currentPlayerWonLabel = new Label();
        currentPlayerWonLabel.setTextSize(ScreenHelper.getWonLabelTextSize());
        currentPlayerWonLabel.setColor(AssetsFacade.getColor(R.color.text));
        currentPlayerWonLabel.setTypeface(AssetsFacade.getTypeface(R.string.button_font));
        addChild(currentPlayerWonLabel);

        otherPlayerNameLabel = new PlayersLabel(false);
        addChild(otherPlayerNameLabel);

        otherPlayerWonLabel = new Label();
        otherPlayerWonLabel.setTextSize(ScreenHelper.getLostLabelTextSize());
        otherPlayerWonLabel.setColor(AssetsFacade.getColor(R.color.text));
        otherPlayerWonLabel.setTypeface(AssetsFacade.getTypeface(R.string.button_font));
        addChild(otherPlayerWonLabel);
    }

    @Override
    public void onGameChanged() {
        super.onGameChanged();

        // setPlayer builds a new inner field, so the label widths can change and x must be
        // computed afterwards.
        currentPlayerNameLabel.setPlayer(presenter.getPlayer().getName(), presenter.getPlayer().isFirst());
        currentPlayerWonLabel.setText(String.valueOf(presenter.getPlayer().getWon()));
        otherPlayerNameLabel.setPlayer(getPresenter().getOtherPlayer().getName(), getPresenter().getOtherPlayer().isFirst());
        otherPlayerWonLabel.setText(String.valueOf(getPresenter().getOtherPlayer().getWon()));

        // Without a stage the texts update but the x positions are kept. Names use a 2% right
        // margin and counts use 5%.
        if (stage != null) {
            currentPlayerNameLabel.setX(stage.getStageWidth() - currentPlayerNameLabel.getWidth() - stage.getStageWidth() * 0.02f);
            currentPlayerWonLabel.setX(stage.getStageWidth() - currentPlayerWonLabel.getWidth() - stage.getStageWidth() * 0.05f);
            otherPlayerNameLabel.setX(stage.getStageWidth() - otherPlayerNameLabel.getWidth() - stage.getStageWidth() * 0.02f);
            otherPlayerWonLabel.setX(stage.getStageWidth() - otherPlayerWonLabel.getWidth() - stage.getStageWidth() * 0.05f);
        }
    }

    @Override
    protected void onAddedToStage() {
        super.onAddedToStage();

        // The leftover height is divided by 5 although only 3 gaps fall between the widgets. The
        // top is offset by 2% of the hangman height instead. Example: hangman 500 with heights 50,
        // 40, 40 and 30 leaves 340, so each gap is 68.
        localGap = hangman.getHeight();
        localGap -= currentPlayerNameLabel.getHeight();
        localGap -= currentPlayerWonLabel.getHeight();
        localGap -= otherPlayerNameLabel.getHeight();
        localGap -= otherPlayerWonLabel.getHeight();
        localGap /= 5;

        currentPlayerNameLabel.setY(hangman.getY() + hangman.getHeight() * 0.02f);
        currentPlayerWonLabel.setY(currentPlayerNameLabel.getY() + currentPlayerNameLabel.getHeight() + localGap);
        otherPlayerNameLabel.setY(currentPlayerWonLabel.getY() + currentPlayerWonLabel.getHeight() + localGap);
        otherPlayerWonLabel.setY(otherPlayerNameLabel.getY() + otherPlayerNameLabel.getHeight() + localGap);
    }

    /**
     * The cast holds because the constructor only accepts a TwoPlayersGamePresenter.
     */
    private TwoPlayersGamePresenter getPresenter() {
        return (TwoPlayersGamePresenter) presenter;
    }
}
