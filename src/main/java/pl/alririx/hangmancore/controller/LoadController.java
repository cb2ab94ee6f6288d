/*
 * Loads a few splash bitmaps at once, then uses a background thread to prepare the word database
 * and register every other bitmap, sound and typeface with AssetsFacade, under keys taken from
 * string resources. Progress goes back through ILoadingStatusHandler: the worker thread posts
 * numeric codes to a Handler, which turns them into callbacks on the thread that built this
 * object. The expected order is loadSplashAssets, then loadAssets, then waiting for
 * onLoadingComplete or polling isLoaded before anything reads the registered assets or
 * ModelFactory's dictionary. The loaded flag is the only field this class changes after
 * construction.
 */
package pl.alririx.hangmancore.controller;

import android.content.Context;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import pl.alririx.game.R;
import pl.alririx.game.audio.Audio;
import pl.alririx.game.core.AssetsFacade;
import pl.alririx.hangmancore.model.CategoryVO;
import pl.alririx.hangmancore.model.DataBaseHelper;
import pl.alririx.hangmancore.model.Dictionary;
import pl.alririx.hangmancore.model.ModelFactory;
import pl.alririx.hangmancore.util.ScreenHelper;

public class LoadController {

    /**
     * Starts false and becomes true only when the handler processes code 100, which is after every
     * asset in loadAssets has been registered. It is never reset, so a second loadAssets call
     * leaves it true while the reload runs.
     */
    private boolean loaded = false;

    /**
     * Callbacks run on the Handler's thread, not on the loader thread. onUpdatingStarted comes
     * first, and only when the database had to be rebuilt. onLoadingStarted follows once the
     * database helper is installed, and onLoadingComplete comes last.
     */
    public interface ILoadingStatusHandler {
        void onLoadingComplete();

        void onLoadingStarted();

        void onUpdatingStarted();
    }

    private Audio audio;
    private Context context;
    private ILoadingStatusHandler loadingStatusHandler;

    /**
     * Constructing also runs the initializer of the handler field, and new Handler() binds to the
     * Looper of the calling thread. It throws if that thread has no Looper, so this controller has
     * to be built on a thread that has one for the callbacks to be delivered.
     */
    public LoadController(Context context, Audio audio, ILoadingStatusHandler loadingStatusHandler) {
        this.context = context;
        this.audio = audio;
        this.loadingStatusHandler = loadingStatusHandler;
    }

    /**
     * Called only from handleMessage, so the listener is always invoked on the handler's thread.
     */
    private void dispatchLoadingComplete() {
        loadingStatusHandler.onLoadingComplete();
    }

    private void dispatchLoadingStarted() {
        loadingStatusHandler.onLoadingStarted();
    }

    private void dispatchUpdatingStarted() {
        loadingStatusHandler.onUpdatingStarted();
    }

    /**
     * Runs on the caller's thread, so these bitmaps are registered before loadAssets starts its
     * worker. loadAssets does not register any of these keys again. Every image path in this class
     * starts with ScreenHelper.getAssetsPrefix(), so one prefix selects the image folder for all
     * of them.
     */
    public void loadSplashAssets() {
        AssetsFacade.putBitmap(AssetsFacade.getString(R.string.background), ScreenHelper.getAssetsPrefix() + "/background.png");
        AssetsFacade.putBitmap(AssetsFacade.getString(R.string.alririx_logo), ScreenHelper.getAssetsPrefix() + "/splash/alririx_logo.png");

        AssetsFacade.putBitmap(AssetsFacade.getString(R.string.loading_dot), ScreenHelper.getAssetsPrefix() + "/splash/loading_dot.png");
        AssetsFacade.putBitmap(AssetsFacade.getString(R.string.loading_label), ScreenHelper.getAssetsPrefix() + "/splash/loading_label.png");
        AssetsFacade.putBitmap(AssetsFacade.getString(R.string.updating_label), ScreenHelper.getAssetsPrefix() + "/splash/updatingLabel.png");
        AssetsFacade.putBitmap(AssetsFacade.getString(R.string.update_pending_label), ScreenHelper.getAssetsPrefix() + "/splash/updatePendingLabel.png");
    }

    /**
     * Created with the no-argument constructor, so messages are handled on the Looper of the
     * thread that constructed this LoadController. Code 100 marks completion and sets loaded, 200
     * means the database is being rebuilt, and 300 means the helper is set and asset loading has
     * begun. Any other code is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // loaded is set before the callback, so a listener that calls isLoaded from
            // onLoadingComplete already sees true.
            if (msg.what == 100) {
                loaded = true;
                dispatchLoadingComplete();
            } else if (msg.what == 200)
                dispatchUpdatingStarted();
            else if (msg.what == 300)
                dispatchLoadingStarted();
        }
    };

    /**
     * Returns at once; all the work happens on a new thread started at the end, and each call
     * starts another one. The worker only talks back through handler messages, so listener code
     * never runs on the worker thread.
     */
    public void loadAssets() {

        Thread loadThread = new Thread() {
            @Override
            public void run() {

                // A new helper is made on each run and later passed to ModelFactory before
                // getDictionary is called.
                DataBaseHelper myDbHelper = new DataBaseHelper(context);

                // When checkDataBase reports an existing database, the whole rebuild block is
                // skipped and no 200 code is sent.
                if (!myDbHelper.checkDataBase()) {
                    // Sent before the copy so the listener can show its updating state while
                    // createDataBase runs.
                    handler.sendEmptyMessage(200);

                    // status is false when createDataBase hit an IOException.
                    boolean status = createDataBase(myDbHelper);

                    // A failed open also counts as a failed build, so status merges both outcomes
                    // into one flag.
                    try {
                        myDbHelper.openDataBase();
                    } catch (SQLException sqle) {
                        status = false;
                    }

                    // One retry: the database is invalidated and created once more. The boolean
                    // from this second attempt is not checked here.
                    if (!status) {
                        myDbHelper.invalidateDataBase();
                        createDataBase(myDbHelper);
                    }

                    // This check does not depend on the previous status. A database that was built
                    // and opened but returns no categories is treated as broken and rebuilt one
                    // more time.
                    status = myDbHelper.getCategories().size() > 0;

                    if (!status) {
                        myDbHelper.invalidateDataBase();
                        createDataBase(myDbHelper);
                    }
                }

                // Must happen before ModelFactory.getDictionary below. Code 300 is sent only once
                // the helper is in place.
                ModelFactory.setDataBaseHelper(myDbHelper);
                handler.sendEmptyMessage(300);

                // The dictionary is used only for its categories, in the loop further down.
                Dictionary dictionary = ModelFactory.getDictionary();

                // Keys are resolved through AssetsFacade.getString, so any code that draws these
                // bitmaps has to look them up with the same resource keys.
                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.logo), ScreenHelper.getAssetsPrefix() + "/main_menu/logo.png");
                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.one_player_button), ScreenHelper.getAssetsPrefix() + "/main_menu/onePlayerButton.png");
                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.one_player_down_button), ScreenHelper.getAssetsPrefix() + "/main_menu/onePlayerDownButton.png");

                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.two_players_button), ScreenHelper.getAssetsPrefix() + "/main_menu/twoPlayersButton.png");
                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.two_players_down_button), ScreenHelper.getAssetsPrefix() + "/main_menu/twoPlayersDownButton.png");

                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.more_games_button), ScreenHelper.getAssetsPrefix() + "/main_menu/moreGamesButton.png");
                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.more_games_down_button), ScreenHelper.getAssetsPrefix() + "/main_menu/moreGamesDownButton.png");

                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.categories_title), ScreenHelper.getAssetsPrefix() + "/categories/chooseCategoryLabel.png");

                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.keyboard_button), ScreenHelper.getAssetsPrefix() + "/round/keyboardButton.png");
                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.keyboard_down_button), ScreenHelper.getAssetsPrefix() + "/round/keyboardDownButton.png");
                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.keyboard_green_button), ScreenHelper.getAssetsPrefix() + "/round/keyboardGreenButton.png");
                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.keyboard_red_button), ScreenHelper.getAssetsPrefix() + "/round/keyboardRedButton.png");

                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.sound_on_button), ScreenHelper.getAssetsPrefix() + "/soundButton.png");
                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.sound_on_down_button), ScreenHelper.getAssetsPrefix() + "/soundDownButton.png");
                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.sound_off_button), ScreenHelper.getAssetsPrefix() + "/soundDisabledButton.png");
                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.sound_off_down_button), ScreenHelper.getAssetsPrefix() + "/soundDisabledDownButton.png");

                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.sound_on_small_button), ScreenHelper.getAssetsPrefix() + "/two_players/soundSmallButton.png");
                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.sound_on_down_small_button), ScreenHelper.getAssetsPrefix() + "/two_players/soundDownSmallButton.png");
                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.sound_off_small_button), ScreenHelper.getAssetsPrefix() + "/two_players/soundDisabledSmallButton.png");
                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.sound_off_down_small_button), ScreenHelper.getAssetsPrefix() + "/two_players/soundDisabledDownSmallButton.png");

                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.sound_label), ScreenHelper.getAssetsPrefix() + "/soundLabel.png");

                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.hint_button), ScreenHelper.getAssetsPrefix() + "/one_player/hintButton.png");
                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.hint_down_button), ScreenHelper.getAssetsPrefix() + "/one_player/hintDownButton.png");
                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.hint_selected_button), ScreenHelper.getAssetsPrefix() + "/one_player/hintDisabledButton.png");
                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.hint_label), ScreenHelper.getAssetsPrefix() + "/one_player/onePerTurnLabel.png");

                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.sound_below_label), ScreenHelper.getAssetsPrefix() + "/round/soundBottomLabel.png");

                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.pop_up_background), ScreenHelper.getAssetsPrefix() + "/round/popUpBackground.png");
                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.pop_up_back_button), ScreenHelper.getAssetsPrefix() + "/round/backToPhraseButton.png");
                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.pop_up_back_down_button), ScreenHelper.getAssetsPrefix() + "/round/backToPhraseDownButton.png");
                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.pop_up_next_button), ScreenHelper.getAssetsPrefix() + "/round/nextPhraseButton.png");
                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.pop_up_next_down_button), ScreenHelper.getAssetsPrefix() + "/round/nextPhraseDownButton.png");
                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.pop_up_categories_button), ScreenHelper.getAssetsPrefix() + "/round/changeCategoryButton.png");
                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.pop_up_categories_down_button), ScreenHelper.getAssetsPrefix() + "/round/changeCategoryDownButton.png");
                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.pop_up_menu_button), ScreenHelper.getAssetsPrefix() + "/round/backToMenuButton.png");
                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.pop_up_menu_down_button), ScreenHelper.getAssetsPrefix() + "/round/backToMenuDownButton.png");

                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.text_field), ScreenHelper.getAssetsPrefix() + "/two_players/textInputBackground.png");
                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.text_field_blue), ScreenHelper.getAssetsPrefix() + "/two_players/blueTextInputBackground.png");
                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.text_field_red), ScreenHelper.getAssetsPrefix() + "/two_players/redTextInputBackground.png");

                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.max_11), ScreenHelper.getAssetsPrefix() + "/two_players/max11Label.png");
                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.whos_going_to_hang), ScreenHelper.getAssetsPrefix() + "/two_players/whoWillHangLabel.png");

                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.next_button), ScreenHelper.getAssetsPrefix() + "/two_players/nextButton.png");
                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.next_down_button), ScreenHelper.getAssetsPrefix() + "/two_players/nextDownButton.png");
                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.next_button_disabled), ScreenHelper.getAssetsPrefix() + "/two_players/nextDisabledButton.png");

                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.first_player_big_background), ScreenHelper.getAssetsPrefix() + "/two_players/bluePlayerBackground.png");
                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.first_player_small_background), ScreenHelper.getAssetsPrefix() + "/two_players/bluePlayerSmallBackground.png");
                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.second_player_big_background), ScreenHelper.getAssetsPrefix() + "/two_players/redPlayerBackground.png");
                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.second_player_small_background), ScreenHelper.getAssetsPrefix() + "/two_players/redPlayerSmallBackground.png");

                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.write_phrase), ScreenHelper.getAssetsPrefix() + "/two_players/typePhraseLabel.png");
                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.write_or), ScreenHelper.getAssetsPrefix() + "/two_players/typeOrLabel.png");
                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.max_16), ScreenHelper.getAssetsPrefix() + "/two_players/max16Label.png");
                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.draw_button), ScreenHelper.getAssetsPrefix() + "/two_players/drawButton.png");
                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.draw_down_button), ScreenHelper.getAssetsPrefix() + "/two_players/drawDownButton.png");

                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.rate_button), ScreenHelper.getAssetsPrefix() + "/rateButton.png");
                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.rate_down_button), ScreenHelper.getAssetsPrefix() + "/rateDownButton.png");
                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.rate_label), ScreenHelper.getAssetsPrefix() + "/rateLabel.png");

                // Ten numbered images, keys hangman0 through hangman9, come from files
                // Hangman00.png to Hangman09.png.
                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.hangman0), ScreenHelper.getAssetsPrefix() + "/round/Hangman00.png");
                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.hangman1), ScreenHelper.getAssetsPrefix() + "/round/Hangman01.png");
                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.hangman2), ScreenHelper.getAssetsPrefix() + "/round/Hangman02.png");
                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.hangman3), ScreenHelper.getAssetsPrefix() + "/round/Hangman03.png");
                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.hangman4), ScreenHelper.getAssetsPrefix() + "/round/Hangman04.png");
                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.hangman5), ScreenHelper.getAssetsPrefix() + "/round/Hangman05.png");
                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.hangman6), ScreenHelper.getAssetsPrefix() + "/round/Hangman06.png");
                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.hangman7), ScreenHelper.getAssetsPrefix() + "/round/Hangman07.png");
                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.hangman8), ScreenHelper.getAssetsPrefix() + "/round/Hangman08.png");
                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.hangman9), ScreenHelper.getAssetsPrefix() + "/round/Hangman09.png");

                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.face_lost), ScreenHelper.getAssetsPrefix() + "/round/faceLost.png");
                AssetsFacade.putBitmap(AssetsFacade.getString(R.string.face_won), ScreenHelper.getAssetsPrefix() + "/round/faceWon.png");

                // Category keys are built from category.name instead of resources. For example, a
                // category named animals registers animals_button and animals_down_button. When
                // its id is zero or more, it also registers animals_category from
                // one_player/animalsLabel.png. A category with a negative id gets only the two
                // button bitmaps.
                for (CategoryVO category : dictionary.getCategories()) {
                    AssetsFacade.putBitmap(category.name + "_button", ScreenHelper.getAssetsPrefix() + "/categories/" + category.name + "Button.png");
                    AssetsFacade.putBitmap(category.name + "_down_button", ScreenHelper.getAssetsPrefix() + "/categories/" + category.name + "DownButton.png");

                    if (category.id >= 0)
                        AssetsFacade.putBitmap(category.name + "_category", ScreenHelper.getAssetsPrefix() + "/one_player/" + category.name + "Label.png");
                }

                // Sound paths are relative to the assets root and do not use the screen prefix.
                // Their keys are the same resource strings SoundController uses to play them.
                AssetsFacade.putSound(AssetsFacade.getString(R.string.click_sound_1), audio.newSound("sounds/scratch1.ogg"));
                AssetsFacade.putSound(AssetsFacade.getString(R.string.click_sound_2), audio.newSound("sounds/scratch2.ogg"));
                AssetsFacade.putSound(AssetsFacade.getString(R.string.click_sound_3), audio.newSound("sounds/scratch3.ogg"));
                AssetsFacade.putSound(AssetsFacade.getString(R.string.click_sound_4), audio.newSound("sounds/scratch4.ogg"));
                AssetsFacade.putSound(AssetsFacade.getString(R.string.win_sound), audio.newSound("sounds/win.ogg"));
                AssetsFacade.putSound(AssetsFacade.getString(R.string.lose_sound), audio.newSound("sounds/lose.ogg"));

                // The font file paths are themselves string resources, opened through the
                // AssetManager from AssetsFacade.getAssets().
                AssetsFacade.putTypeface(AssetsFacade.getString(R.string.phrase_font), Typeface.createFromAsset(AssetsFacade.getAssets(), AssetsFacade.getString(R.string.phrase_font_url)));
                AssetsFacade.putTypeface(AssetsFacade.getString(R.string.button_font), Typeface.createFromAsset(AssetsFacade.getAssets(), AssetsFacade.getString(R.string.button_font_url)));

                // All the assets have been loaded!
                handler.sendEmptyMessage(100);
            }
        };
        // No reference to the thread is kept, so it cannot be joined or interrupted from this
        // class.
        loadThread.start();
    }

    /**
     * Turns the IOException from DataBaseHelper.createDataBase into a false result. Unchecked
     * exceptions still propagate to the loader thread.
     */
    private boolean createDataBase(DataBaseHelper myDbHelper) {
        boolean status = true;
        try {
            myDbHelper.createDataBase();
        } catch (IOException ioe) {
            status = false;
        }
        return status;
    }

    /**
     * Reflects the flag set when code 100 is handled. Read from the handler's thread, it agrees
     * with the completion callback.
     */
    public boolean isLoaded() {
        return loaded;
    }
}
