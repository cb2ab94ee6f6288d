/*
 * Builds the round screen from the hangman drawing, its face, the phrase label, a keyboard and a
 * pop-up, and keeps them in step with the presenter and its round through two listener callbacks.
 * The constructor creates the graphics and registers the listeners. onAddedToStage runs both
 * callbacks once to initialise, then lays everything out, and onRemovedFromStage unregisters. The
 * keyboard and the pop-up swap on and off the display list according to the presenter's pop-up
 * flag.
 */
package pl.alririx.hangmancore.view.round;

import pl.alririx.hangmancore.controller.presenter.GamePresenterBase;
import pl.alririx.hangmancore.model.Round;
import pl.alririx.hangmancore.util.CharacterList;
import pl.alririx.hangmancore.util.ScreenHelper;
import pl.alririx.hangmancore.view.Screen;

public abstract class GameRoundBase extends Screen implements GamePresenterBase.IOnGameChangedListener, Round.IOnRoundStateChangedListener {

	//===============================================================
	// VARIABLES
	//===============================================================

	protected Hangman hangman;
	protected HangmanFace face;
	protected PhraseLabel phraseLabel;
	protected Keyboard keyboard;
	protected PopUp popUp;

	protected float verticalGap = 0;

	protected GamePresenterBase presenter;
	protected Round round;

	//===============================================================
	// CONSTRUCTORS
	//===============================================================

	public GameRoundBase( GamePresenterBase presenter ) {
		super();

		this.presenter = presenter;

		// Runs after presenter is stored because the keyboard and pop-up are built with it; round
		// is not yet assigned at this point.
		createGraphics();

		presenter.addOnGameChangedListener(this);
		round = presenter.getRound();
		round.addOnStateChangedListener(this);
	}

	//===============================================================
	// GRAPHICS CREATION
	//===============================================================

	protected void createGraphics() {
		hangman = new Hangman();
		addChild( hangman );

		face = new HangmanFace();
		addChild( face );

		phraseLabel = new PhraseLabel();
		addChild( phraseLabel );

		// The keyboard and pop-up are not added here; onGameChanged decides which of the two is on
		// screen.
		keyboard = new Keyboard( CharacterList.ALPHABETICAL_CHARACTER_LIST, presenter );
		popUp = new PopUp( presenter );
	}

	//===============================================================
	// IOnRoundStateChangedListener
	//===============================================================

	@Override
	public void onRoundStateChanged( ) {
		hangman.setNumErrors(round.getNumErrors());
		face.setState(round.getRoundState());

		// a lost or won round reveals the whole phrase
		if (round.getRoundState() == Round.LOST || round.getRoundState() == Round.WON) {
			phraseLabel.setPhrase(round.getPhrase().toCharArray());
		} else {
			phraseLabel.setPhrase(round.getFoundPhrase());
		}

		// Recentring needs the stage width, so before staging the label keeps its position;
		// onAddedToStage calls this method again once the stage exists.
		if (stage != null) {
			phraseLabel.setX( ( stage.getStageWidth() - phraseLabel.getWidth() ) / 2 );
		}
	}

	//===============================================================
	// IOnGameChangedListener
	//===============================================================

	@Override
	public void onGameChanged( ) {
		if (presenter.isPopUpVisible()) {
			addChild(popUp);
			removeChild(keyboard);
		} else {
			// The contains check stops the keyboard from being added twice when the game changes
			// while no pop-up is shown.
			if (!contains(keyboard)) addChild(keyboard);
			removeChild(popUp);
		}
	}

	//===============================================================
	// HANDLERS
	//===============================================================

	@Override
	protected void onAddedToStage( ) {
		// initialization
		onRoundStateChanged();
		onGameChanged(); // update graphics according to popup is visible or not

		// Five gaps share the free height: two fixed ones plus one per laid-out element. For
		// example, a stage of 1000, an ad banner of 100, a hangman of 300, a phrase of 100 and a
		// keyboard of 400 leave 100, so each gap is 20.
		float numGaps = 2;

		verticalGap = stage.getStageHeight() - ScreenHelper.getAdBannerHeight();

		verticalGap -= hangman.getHeight();
		numGaps += 1;

		verticalGap -= phraseLabel.getHeight();
		numGaps += 1;

		verticalGap -= keyboard.getHeight();
		numGaps += 1;

		verticalGap /= numGaps;

		// vertical
		hangman.setY(verticalGap > 3 ? verticalGap : 3);
		// The hangman's top stays at least 3 even when the gap goes negative; the face is offset
		// by 5% of the hangman's height up here and to the left below.
		face.setY( hangman.getY() - hangman.getHeight() * 0.05f );
		phraseLabel.setY( hangman.getY() + hangman.getHeight() + verticalGap );
		// The keyboard overlaps the bottom tenth of the phrase label's height.
		keyboard.setY( phraseLabel.getY() + phraseLabel.getHeight() * .9f + verticalGap );
		popUp.setY( keyboard.getY() );

		// horizontal
		hangman.setX( stage.getStageWidth() * 0.029f );
		face.setX( hangman.getX() - hangman.getWidth() * 0.05f );
		keyboard.setX( ( stage.getStageWidth() - keyboard.getWidth() ) / 2 );
		// The pop-up takes the keyboard's place, with the same top and centred on the keyboard's
		// width.
		popUp.setX(keyboard.getX() + (keyboard.getWidth() - popUp.getWidth()) / 2);
	}

	@Override
	protected void onRemovedFromStage() {
		// removes listeners
		presenter.removeOnGameChangedListener(this);
		round.removeOnStateChangedListener(this);
	}

	@Override
	public void showed( ) {
		// show creates the buttons and starts their staggered reveal, so the keyboard has no
		// buttons until the screen reports it was shown.
		keyboard.show();
	}

	@Override
	public boolean hiding( ) {
		removeChild( keyboard );
		return true;
	}
}
