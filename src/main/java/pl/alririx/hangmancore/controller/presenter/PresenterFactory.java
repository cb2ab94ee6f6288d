package pl.alririx.hangmancore.controller.presenter;

import java.util.ArrayList;

import pl.alririx.hangmancore.controller.ContentController;
import pl.alririx.hangmancore.model.CategoryVO;
import pl.alririx.hangmancore.model.Dictionary;
import pl.alririx.hangmancore.model.ModelFactory;

/**
 * Factory class for presenter classes.
 *
 */
public class PresenterFactory {

    /**
     * Each presenter is created lazily on its first request and then reused for the rest of the
     * process. Arguments passed on later calls are ignored, so the first caller's controller,
     * categories and presenters stay in place for good.
     */
    private static ContainerPresenter containerPresenter;
    private static MainMenuPresenter mainMenuPresenter;
    private static OnePlayerGamePresenter onePlayerGamePresenter;
    private static OnePlayerMenuPresenter onePlayerMenuPresenter;

    private static TwoPlayersMenuPresenter twoPlayersMenuPresenter;
    private static TwoPlayersGamePresenter twoPlayersGamePresenter;

    /**
     * Retrieves {@link pl.alririx.hangmancore.controller.presenter.ContainerPresenter}
     *
     * @return an instance of container presenter
     */
    public static ContainerPresenter getContainerPresenter() {
        if (containerPresenter == null) {
            containerPresenter = new ContainerPresenter();
        }
        return containerPresenter;
    }

    /**
     * Retrieves {@link pl.alririx.hangmancore.controller.presenter.MainMenuPresenter}
     *
     * @return an instance of main menu presenter
     */
    public static MainMenuPresenter getMainMenuPresenter(ContentController contentController) {
        // The contentController from the first call is kept, and controllers passed later have no
        // effect.
        if (mainMenuPresenter == null) {
            mainMenuPresenter = new MainMenuPresenter(contentController);
        }
        return mainMenuPresenter;
    }

    /**
     * Retrieves {@link pl.alririx.hangmancore.controller.presenter.OnePlayerGamePresenter}
     *
     * @return an instance of one player game presenter
     */
    public static OnePlayerGamePresenter getOnePlayerPresenter(ContentController contentController) {
        if (onePlayerGamePresenter == null) {
            // The dictionary always comes from ModelFactory.getDictionary(), and nothing else can
            // be passed in here.
            onePlayerGamePresenter = new OnePlayerGamePresenter(contentController, ModelFactory.getDictionary());
        }
        return onePlayerGamePresenter;
    }

    /**
     * Retrieves {@link pl.alririx.hangmancore.controller.presenter.OnePlayerMenuPresenter}
     *
     * @param categories some list of category value objects
     * @return an instance of one player menu
     */
    public static OnePlayerMenuPresenter getOnePlayerMenuPresenter
            (ArrayList<CategoryVO> categories, ContentController controller) {
        // categories are read only on the first call, so the menu keeps the list it was created
        // with even if the dictionary changes.
        if (onePlayerMenuPresenter == null) {
            onePlayerMenuPresenter = new OnePlayerMenuPresenter(categories, controller);
        }
        return onePlayerMenuPresenter;
    }

    /**
     * Retrieves {@link pl.alririx.hangmancore.controller.presenter.TwoPlayersMenuPresenter}
     *
     * @param contentController content controller for two player game
     * @param presenter         presenter for two player game
     * @return an instance of two player menu
     */
    public static TwoPlayersMenuPresenter getTwoPlayersMenuPresenter(ContentController contentController,
                                                                     TwoPlayersGamePresenter presenter) {
        // The game presenter given on the first call stays bound. Later calls return the same menu
        // presenter even if a different game presenter is passed.
        if (twoPlayersMenuPresenter == null) {
            twoPlayersMenuPresenter = new TwoPlayersMenuPresenter(contentController, presenter);
        }
        return twoPlayersMenuPresenter;
    }

    /**
     * Retrieves {@link pl.alririx.hangmancore.controller.presenter.TwoPlayersGamePresenter}
     *
     * @param contentController   content controller for two player game
     * @param containerPresenter  container presenter for two player game
     * @param dictionary          dictionary used for two player game
     * @return an instance of two player game presenter
     */
    public static TwoPlayersGamePresenter getTwoPlayersGamePresenter(ContentController contentController,
                                                                     ContainerPresenter containerPresenter,
                                                                     Dictionary dictionary) {
        // This instance is shared by the two-players menu and both two-player commands, so they
        // all see the same players, state and round.
        if (twoPlayersGamePresenter == null) {
            twoPlayersGamePresenter = new TwoPlayersGamePresenter(contentController,
                    containerPresenter, dictionary);
        }
        return twoPlayersGamePresenter;
    }
}
