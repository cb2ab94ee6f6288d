package pl.alririx.hangmancore.controller.presenter;

import pl.alririx.hangmancore.controller.ContentController;
import pl.alririx.hangmancore.model.CategoryVO;
import pl.alririx.hangmancore.model.Dictionary;
import pl.alririx.hangmancore.model.Player;
import pl.alririx.hangmancore.model.Round;

/**
 * Presenter class for one player game.
 *
 */
public class OnePlayerGamePresenter extends GamePresenterBase {

    private CategoryVO categoryVO;
    /**
     * selectedCategoryVO is the player's choice, and its id may be negative. categoryVO is the
     * category actually played in the current round.
     */
    private CategoryVO selectedCategoryVO;
    private boolean hintAvailable = true;

    public OnePlayerGamePresenter(ContentController controller, Dictionary dictionary) {
        super(controller, dictionary);
    }

    /**
     * Sets the player for this game
     *
     * @param player player
     */
    public void setPlayer(Player player) {
        this.player = player;
    }

    /**
     * Creates one player game. Sets player if first round.
     *
     * @param categoryVO vo with details about category.
     */
    public void createGame(CategoryVO categoryVO) {
        // The choice is stored so that startNewRound repeats it. With a negative id, each new
        // round draws its own random category.
        selectedCategoryVO = categoryVO;
        popUpState.setOnePlayer();
        if (player == null) {
            //create temp player without name
            player = new Player("");
        }
        createRound(categoryVO);
    }

    /**
     * Creates new round for selected category. If category has negative id random category from dictionary is selected.
     *
     * @param categoryVO category for newly created round
     */
    public void createRound(CategoryVO categoryVO) {
        // A negative id means random: for example, id -1 picks dictionary.getRandomCategory()
        // again for this round.
        if (categoryVO.id < 0) {
            categoryVO = dictionary.getRandomCategory();
        }
        this.categoryVO = categoryVO;
        // Each round gets its one hint back.
        hintAvailable = true;
        popUpState.visible = false;
        round.start(dictionary.getRandomPhrase(categoryVO.id).toLowerCase());
        dispatchGameChanged();
    }

    @Override
    public void onRoundStateChanged() {
        if (round.getRoundState() == Round.LOST) {

        } else if (round.getRoundState() == Round.WON) {

        }
        super.onRoundStateChanged();
    }

    @Override
    public void startNewRound() {
        super.startNewRound();
        // This replays the original choice, not the category that was randomly drawn last time.
        createRound(selectedCategoryVO);
    }

    @Override
    public void changeCategory() {
        controller.backToOnePlayerMenu();
    }

    /**
     * At most one hint is given per round. Later calls do nothing until createRound resets the
     * flag.
     */
    public void hint() {
        if (hintAvailable) {
            hintAvailable = false;
            round.selectRandomUnusedCharacter();
        }
    }

    public int getLost() {
        return player.getLost();
    }

    public String getCategoryName() {
        return categoryVO.name;
    }

    public boolean isHintAvailable() {
        return hintAvailable;
    }
}
