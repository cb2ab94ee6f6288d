/*
 * Builds the logo, mode buttons, sound toggle and rate button once in the constructor and lays
 * them out when added to the stage. Each mode button click plays the click sound and forwards to
 * the presenter. Vertical spacing comes from the stage height less the ad banner and is kept in
 * verticalGap, so the sound and rate row can be laid out again later from the rate button's click
 * handler.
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
import pl.alririx.hangmancore.controller.presenter.MainMenuPresenter;
import pl.alririx.hangmancore.util.ScreenHelper;
import pl.alririx.hangmancore.view.Screen;

public class MainMenu extends Screen {

	private MainMenuPresenter presenter;

	private Bitmap logo;
	private BitmapButton onePlayerGameButton;
	private BitmapButton twoPlayersGameButton;
	private BitmapButton moreGamesButton;
	private BitmapToggleButton soundButton;

	private BitmapButton rateButton;
	private Bitmap rateLabel;

	private Bitmap soundLabel;

	private float verticalGap;

	public MainMenu(MainMenuPresenter presenter) {
		this.presenter = presenter;
		createGraphics();
	}

	private void createGraphics() {
		logo = new Bitmap(AssetsFacade.getBitmap(R.string.logo));
		addChild(logo);

		onePlayerGameButton = new BitmapButton(AssetsFacade.getBitmap(R.string.one_player_button),
				AssetsFacade.getBitmap(R.string.one_player_down_button));
		addChild(onePlayerGameButton);
		onePlayerGameButton.addOnTouchClickListener(new TouchDispatcher.IOnTouchClickListener() {

			@Override
			public void onTouchClick(TouchEvent event) {
				SoundController.playClick();
				presenter.onePlayerGameClicked();
			}
		});

		twoPlayersGameButton = new BitmapButton(AssetsFacade.getBitmap(R.string.two_players_button),
				AssetsFacade.getBitmap(R.string.two_players_down_button));
		addChild(twoPlayersGameButton);
		twoPlayersGameButton.addOnTouchClickListener(new TouchDispatcher.IOnTouchClickListener() {

			@Override
			public void onTouchClick(TouchEvent event) {
				SoundController.playClick();
				presenter.twoPlayersGameClicked();
			}
		});

		moreGamesButton = new BitmapButton(AssetsFacade.getBitmap(R.string.more_games_button),
				AssetsFacade.getBitmap(R.string.more_games_down_button));
		addChild(moreGamesButton);
		moreGamesButton.addOnTouchClickListener(new TouchDispatcher.IOnTouchClickListener() {

			@Override
			public void onTouchClick(TouchEvent event) {
				SoundController.playClick();
				presenter.moreGamesClicked();
			}
		});

		soundLabel = new Bitmap(AssetsFacade.getBitmap(R.string.sound_label));
		addChild(soundLabel);

		soundButton = new BitmapToggleButton(AssetsFacade.getBitmap(R.string.sound_on_button),
				AssetsFacade.getBitmap(R.string.sound_on_down_button),
				AssetsFacade.getBitmap(R.string.sound_off_button),
				AssetsFacade.getBitmap(R.string.sound_off_down_button));
		// Selected means sound is off, so the toggle starts in the state matching the current
		// setting.
		soundButton.setSelected(!SoundController.isSoundEnabled());
		soundButton.addOnTouchClickListener(new TouchDispatcher.IOnTouchClickListener() {

			@Override
			public void onTouchClick(TouchEvent event) {
				// The click sound plays only after enabling, so turning sound off is silent and
				// turning it on is heard at once.
				if (SoundController.isSoundEnabled()) {
					SoundController.disableSound();
					soundButton.setSelected(true);
				}
				else {
					SoundController.enableSound();
					SoundController.playClick();
					soundButton.setSelected(false);
				}
			}
		});
		addChild(soundButton);

		rateButton = new BitmapButton(AssetsFacade.getBitmap(R.string.rate_button),
				AssetsFacade.getBitmap(R.string.rate_down_button));
		rateButton.setVisible(presenter.isShowRateButton());
		rateButton.addOnTouchClickListener(new TouchDispatcher.IOnTouchClickListener() {

			@Override
			public void onTouchClick(TouchEvent event) {
				presenter.rateClicked();
				// Layout is redone after the presenter handles the click, so if isShowRateButton
				// now returns false the rate pair hides and the sound pair recentres. This relies
				// on stage and verticalGap set by onAddedToStage.
				positionSoundAndRateButtons();
			}
		});
		addChild(rateButton);

		rateLabel = new Bitmap(AssetsFacade.getBitmap(R.string.rate_label));
		rateLabel.setVisible(false);
		addChild(rateLabel);
	}

	@Override
	protected void onAddedToStage() {
		// Ten gaps share the leftover height: two above the logo, three under it, one between each
		// pair of mode buttons, two above the sound row and one below it. Example: height 800,
		// banner 50, logo 200, three 80-high buttons and a 60-high sound button leave 250, so a
		// gap is 25; the buttons land at 325, 430 and 535 and the sound row at 665.
		int numGaps = 2;
		verticalGap = stage.getStageHeight() - ScreenHelper.getAdBannerHeight();

		numGaps++;
		verticalGap -= logo.getHeight();

		numGaps += 3;
		verticalGap -= onePlayerGameButton.getHeight();
		numGaps++;
		verticalGap -= twoPlayersGameButton.getHeight();
		numGaps++;
		verticalGap -= moreGamesButton.getHeight();

		numGaps += 2;
		verticalGap -= soundButton.getHeight();

		verticalGap /= numGaps;

		logo.setX((stage.getStageWidth() - logo.getWidth()) / 2);
		logo.setY(2 * verticalGap);

		onePlayerGameButton.setX((stage.getStageWidth() - onePlayerGameButton.getWidth()) / 2);
		onePlayerGameButton.setY(logo.getY() + logo.getHeight() + 3 * verticalGap);

		twoPlayersGameButton.setX((stage.getStageWidth() - twoPlayersGameButton.getWidth()) / 2);
		twoPlayersGameButton.setY(onePlayerGameButton.getY() + onePlayerGameButton.getHeight() + verticalGap);

		moreGamesButton.setX((stage.getStageWidth() - moreGamesButton.getWidth()) / 2);
		moreGamesButton.setY(twoPlayersGameButton.getY() + twoPlayersGameButton.getHeight() + verticalGap);

		positionSoundAndRateButtons();
	}

	/**
	 * With the rate button shown, the sound button's right edge sits at the stage centre with its
	 * label to its left, and the rate button and its label run right from the centre. Otherwise
	 * label and sound button are centred as one group: width 480, label 100, button 60 put the
	 * button at (480 - 160) / 2 + 100 = 260 and the label at 160.
	 */
	private void positionSoundAndRateButtons() {

		if (presenter.isShowRateButton()) {
			soundButton.setX(stage.getStageWidth() / 2 - soundButton.getWidth());
			soundButton.setY(moreGamesButton.getY() + moreGamesButton.getHeight() + 2 * verticalGap);

			soundLabel.setX(soundButton.getX() - soundLabel.getWidth());
			soundLabel.setY(soundButton.getY());

			rateButton.setX(soundButton.getX() + soundButton.getWidth());
			rateButton.setY(soundButton.getY());

			rateLabel.setX(rateButton.getX() + rateButton.getWidth());
			rateLabel.setY(rateButton.getY());

			rateButton.setVisible(true);
			rateLabel.setVisible(true);

		}
		else {
			soundButton.setX((stage.getStageWidth() - (soundLabel.getWidth() + soundButton.getWidth())) / 2 + soundLabel
					.getWidth());
			soundButton.setY(moreGamesButton.getY() + moreGamesButton.getHeight() + 2 * verticalGap);

			soundLabel.setX(soundButton.getX() - soundLabel.getWidth());
			soundLabel.setY(soundButton.getY());

			rateButton.setVisible(false);
			rateLabel.setVisible(false);
		}
	}

	@Override
	public void showed() {}

	/**
	 * Returns true at once, so GameContainer starts sliding this menu out on the first frame after
	 * the change.
	 */
	@Override
	public boolean hiding() {
		return true;
	}
}
