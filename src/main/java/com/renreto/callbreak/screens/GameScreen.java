/*
 * Runs the table screen of a four-seat card game, either offline or online against a server. Each
 * frame, render draws the table, cards, seat pictures, bets, names, the bet clouds, round banners,
 * the chest countdown, toasts and the scene2d stage. When online it also calls
 * game.refreshTable(this), and the results come back through onRefreshed or onRefreshedFailed,
 * which pass each table status to the table controller. Many flags are static, so every instance
 * and any other code see one copy; the constructor and show() reset them. show() must run before
 * input arrives, because it installs the input chain and positions every sprite.
 */
package com.renreto.callbreak.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.renreto.callbreak.CallBreak;
import com.renreto.callbreak.constants.C;
import com.renreto.callbreak.dialoge.LeaveTable;
import com.renreto.callbreak.dialoge.LoadingPlayers;
import com.renreto.callbreak.dialoge.MyDialog;
import com.renreto.callbreak.dialoge.ServerUnreachable;
import com.renreto.callbreak.dialoge.Setting;
import com.renreto.callbreak.listeners.RefreshListener;
import com.renreto.callbreak.model.Card;
import com.renreto.callbreak.model.Table;
import com.renreto.callbreak.sounds.SoundManager;
import com.renreto.callbreak.utils.SpriteAccessor;
import com.renreto.callbreak.utils.TableData;
import com.renreto.callbreak.utils.TimerAnimation;
import com.renreto.callbreak.utils.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the Screen, the raw input processor, the gesture listener for swipes, and the target
 * of table refresh callbacks, so one object takes every event of the game view.
 */
public class GameScreen implements Screen, InputProcessor, GestureDetector.GestureListener, RefreshListener{
	/**
	 * Seconds accumulated from frame deltas since show(). It drives the chest countdown and is
	 * reset to 0 when the chest is collected.
	 */
	public float time ;
	private float rayAngle = 1;
	public Sprite blackBar; 
	public Sprite tableSprite,moreApps,setting,rays,  loading,stats;
	public  static Sprite one;
	Vector3 touchPoint = new Vector3();
	public static Sprite rd1,rd2,rd3,rd4,rd5;
	public Sprite player_east, player_west,player_north,player_south,help,namePlate1,namePlate2,namePlate3,namePlate4;
	public static Sprite testload;
	public Sprite faceDown,trump,volOn,voloff,music_on,music_off,box,sack;	
	/**
	 * Set back to -1 on every touchUp.
	 */
	public static int shrdpointer = -1;
	/**
	 * Static screen-wide flags. eThink, wThink and nThink switch the east, west and north bet
	 * clouds off (online) or on (offline); the load flags decide which seat pictures are drawn
	 * offline.
	 */
	public static boolean isloading,gameRunning,exitnewGame,loadEast,loadWest,loadNorth,statsEnable,humanTurn,currentTurn,eThink,wThink,nThink;
	public boolean table_left;
	public static long turnStartTime;
	/**
	 * round_no selects one of rd1..rd5 for values 0 to 4; any other value, such as the initial -1,
	 * draws no round banner.
	 */
	public static int countDown,round_no = -1;
	public static boolean showingRoundNo = true;
	public static Sprite yourTurn;
	public Stage stage;
	/**
	 * Per-pointer touch bookkeeping. A new instance has no position, no card and index -1.
	 */
	public class TouchInfo {
		public float touchX = 0;
		public float touchY = 0;
		public boolean touched = false;
		public Rectangle space;
		public Card card = null;
		public Array<Card> Pile = new Array<Card>();
		public int index = -1;
	}
	/**
	 * Static, so the five entries put by the constructor are replaced, not added to, when another
	 * GameScreen is created.
	 */
	public static Map<Integer, TouchInfo> touches = new HashMap<Integer, TouchInfo>();
	public static boolean  enableHuman,ask;
	public static float faceDownHeight ,faceDownWidth,showBetTimer ;
	public Sprite cloudE,cloudW,cloudN;
	private TimerAnimation timerAnimation;
	private static float pre_sec;
	/**
	 * Corner points for the turn timer of the seat whose turn it is; getPoints replaces this list
	 * and compares its first point against each seat's start coordinates.
	 */
	public ArrayList<Vector2> timerBox;
	public static boolean timerOn;
	public MyDialog settind;
	public String start_time;
	public MyDialog loadingOnline;
	/**
	 * Guard so automaticCardPlay runs once per timed-out south turn; drawCurrentPlayerHTimer
	 * clears it on timeout and sets it again while the timer is still running.
	 */
	private boolean automaticPlayed = true;
	public boolean welcome = false,  shuffling_cards = false;
	public Vector2 playerPosition = new Vector2();
	int elapsedSeconds;
	public MyDialog refreshFailed = null;
	public CallBreak game;
	public TableData data;
	/**
	 * Resets the round number and player scores, loads every sprite from the skin and resets the
	 * shared static flags. Game state stays valid when a new screen replaces an old one, because
	 * those flags are static.
	 */
	public GameScreen(CallBreak game){

		this.game = game;
		game.setRoundNo(0);
		game.resetScoresofPlayer();
		// Sprites wrapped in new Sprite get their own position, scale and flip. Those taken
		// straight from skin.getSprite are the instances the skin stores under that name, so
		// changes to them are shared with other users of the same name.
		this.setting = new Sprite(game.skin.getSprite("settngsBtn"));
		updateCardBack();
		this.box = game.skin.getSprite("box");
		this.tableSprite = game.skin.getSprite("woodTableBg");
		this.volOn = game.skin.getSprite("sound-on");
		this.voloff= game.skin.getSprite("sound-off");
		this.music_on = game.skin.getSprite("music-on");
		this.music_off = game.skin.getSprite("music-off");
		this.moreApps = game.skin.getSprite("apps");
		this.stats = game.skin.getSprite("states");
		this.loading = game.skin.getSprite("loading");
		this.rays = game.skin.getSprite("gameplay_loading_rays");
		testload = game.skin.getSprite("box");
		this.help = game.skin.getSprite("help");
		one = game.skin.getSprite("+1");
		yourTurn= game.skin.getSprite("your-turn");
		this.trump = game.skin.getSprite("spadeS");
		this.sack = game.skin.getSprite("chest");
		rd1 = game.skin.getSprite("round1");
		rd2 = game.skin.getSprite("round2");
		rd3 = game.skin.getSprite("round3");
		rd4 = game.skin.getSprite("round4");
		rd5 = game.skin.getSprite("round5");

		// Each seat gets its own cloud copy so each can be placed separately; only the east cloud
		// is flipped horizontally.
		cloudE = new Sprite(game.skin.getSprite("bcloud"));
		cloudW = new Sprite(game.skin.getSprite("bcloud"));
		cloudN = new Sprite(game.skin.getSprite("bcloud"));
		cloudE.setSize(cloudE.getWidth()+10, cloudE.getHeight()+5);
		cloudW.setSize(cloudW.getWidth()+10, cloudW.getHeight()+5);
		// The north cloud is sized from the already enlarged east cloud. show() later sets all
		// three clouds to 137 by 82, so these sizes only last until then.
		cloudN.setSize(cloudE.getWidth()+10, cloudE.getHeight()+5);
		cloudE.flip(true,false);
		this.player_east = new Sprite(game.skin.getSprite("3"));
		this.player_west = new Sprite(game.skin.getSprite("1"));
		this.player_north = new Sprite(game.skin.getSprite("2"));
		this.player_south = new Sprite(game.skin.getSprite("player-u"));
		// namePlate1 is the skin's own instance, while plates 2 and 3 are copies of the same
		// region; plate 4 uses the inverted image.
		this.namePlate1 = game.skin.getSprite("player box");
		this.namePlate2 = new Sprite(game.skin.getSprite("player box"));
		this.namePlate3 = new Sprite(game.skin.getSprite("player box"));
		this.namePlate4 = new Sprite(game.skin.getSprite("inverted"));
		this.blackBar = this.game.skin.getSprite("black-bar");

		// countDown 0 hides the loading percentage until something else raises it, and isloading
		// true keeps offline bets and names hidden.
		countDown = 0;
		isloading = true;
		loadEast = false;
		loadWest = false;
		loadNorth = false;
		// Offline play counts as running at once; online play starts as not running.
		if(game.tableController.isOffline()){
			gameRunning = true;
		}else{
			gameRunning = false;
		}
		exitnewGame = false;
		humanTurn = false;
		// The stage works in a fixed 1280 by 720 space stretched to the window, which matches the
		// fixed coordinates used throughout render.
		this.stage = new Stage(new ScalingViewport(Scaling.stretch,1280,720,game.camera));
		// These take faceDown's height and width, for example 95 and 62 after updateCardBack.
		// faceDown must be set before this point.
		faceDownHeight = faceDown.getHeight();
		faceDownWidth = faceDown.getWidth();
		statsEnable = false;
		// Keys 0 to 4, one entry for each pointer index.
		for(int i=0;i<5;i++){
			touches.put(i, new TouchInfo());
		}
		ask = true;
		this.timerAnimation = new TimerAnimation();
		timerOn = false;
		timerBox = new ArrayList<Vector2>();
		// Stretches the black banner behind the welcome and shuffling texts by 1.3 horizontally.
		blackBar.setScale(1.3f, 1);
		this.start_time = "03:00";
		pre_sec = 0;
	}

	@Override
	public void dispose() {
		stage.dispose();
	}
	/**
	 * Returns true only when all four seats have both card details and a server id. As a side
	 * effect, a true result clears the controller's exitShown flag.
	 */
	private boolean allPlayersInitialized() {
		Table t = game.tableController;
		if(t.south.cards_detail == null || t.west.cards_detail == null || t.east.cards_detail == null || t.north.cards_detail == null || t.south.server_id == null || t.west.server_id == null || t.east.server_id == null || t.north.server_id == null)
			return false;
		t.exitShown = false;
		return true;
	}
	private boolean haveCardOnTable(String userId) {
		return game.tableController.haveCardOnTable(userId);
	}

	/**
	 * Treats a missing details entry for any of the four players as someone leaving: it calls
	 * exitGame on the controller and reports true, so the caller stops handling that refresh.
	 */
	private boolean anyPlayerLeft(TableData data) {
		if(data.getPlayer1Details() == null || data.getPlayer2Details() == null || data.getPlayer3Details() == null || data.getPlayer4Details() == null){
			game.tableController.exitGame();
			return true;
		}
		return false;
	}

	private void initializeandUpdateData(){
		game.tableController.setDataForEachPlayer(data);
	}


	/**
	 * Picks the timer box of the seat whose server id equals the current player from data: south,
	 * west, north, then east. On a new turn the stored first point differs from the seat's start
	 * coordinates, so timerOn is cleared and turnStartTime restarts. A player matching no seat
	 * leaves timerBox and the clock unchanged.
	 */
	private ArrayList<Vector2> getPoints(String currentPlayer) {
		if (this.data.getCurrentPlayer().equals(
				game.tableController.south.server_id)) {
			// bottom
			if (this.timerBox.size() != 0
					&& (this.timerBox.get(0).x != 13 || this.timerBox.get(0).y != 85))
				timerOn = false;
			// Only the south branch sets userNotifier when its timer starts.
			this.timerBox = TimerAnimation.getPoints(13, 85, 96, 104);
			if (timerOn == false) {
				timerOn = true;
				turnStartTime = System.currentTimeMillis();
				game.tableController.userNotifier = true;
			}

		} else if (this.data.getCurrentPlayer().equals(
				game.tableController.west.server_id)) {
			// left
			if (this.timerBox.size() != 0
					&& (this.timerBox.get(0).x != 36 || this.timerBox.get(0).y != 337))
				timerOn = false;
			this.timerBox = TimerAnimation.getPoints(36, 337, 96, 106);
			if (timerOn == false) {
				timerOn = true;
				turnStartTime = System.currentTimeMillis();
			}
		} else if (this.data.getCurrentPlayer().equals(
				game.tableController.north.server_id)) {
			// top
			if (this.timerBox.size() != 0
					&& (this.timerBox.get(0).x != 557 || this.timerBox.get(0).y != 609))
				timerOn = false;
			this.timerBox = TimerAnimation.getPoints(557, 609, 95, 104);
			if (timerOn == false) {
				timerOn = true;
				turnStartTime = System.currentTimeMillis();
			}
		} else if (this.data.getCurrentPlayer().equals(
				game.tableController.east.server_id)) {
			// right
			if (this.timerBox.size() != 0
					&& (this.timerBox.get(0).x != 1146 || this.timerBox.get(0).y != 338))
				timerOn = false;
			this.timerBox = TimerAnimation.getPoints(1146, 338, 96, 105);
			if (timerOn == false) {
				timerOn = true;
				turnStartTime = System.currentTimeMillis();
			}
		}
		return timerBox;
	}


	/**
	 * Stops the endless scale pulse started on yourTurn in show(), so the tween manager no longer
	 * updates it while the screen is hidden.
	 */
	@Override
	public void hide() {	
		game.tweenManager.killTarget(yourTurn, SpriteAccessor.SCALE_XY);
	}
	@Override
	public boolean keyDown(int keycode) {

		return false;
	}
	@Override
	public boolean keyTyped(char character) {
		return false;
	}
	@Override
	public boolean keyUp(int keycode) {
		// Back and Escape are consumed here so onBackPressed shows the leave dialog.
		if(keycode == Keys.BACK || keycode == Keys.ESCAPE){
			onBackPressed();return true;
		}
		return false;
	}


	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {

		return false;
	}

	/**
	 * Synchronized on this screen, so two refresh callbacks never interleave their updates to data
	 * and the controller. Status 0 only fills seat data. Status 1 shows the round number once all
	 * seats are set. Status 2 asks for bets or shows the round. Status 3 plays turns from the
	 * server, and status 4 plays the last turn and ends the game.
	 */
	@Override
	public synchronized void  onRefreshed(TableData data) {
		if (data != null) {
			if (refreshFailed != null)
				refreshFailed.hide();
			refreshFailed = null;
			this.data = data;
			game.tableController.passData(data);
			// A null result is ignored. A valid one closes any failure dialog and is passed to the
			// controller before the status checks.
			if(this.data.getTableStatus() == 0){
				if (!allPlayersInitialized()) {
					initializeandUpdateData();
				}
			}
			else if(this.data.getTableStatus() == 1){
				// anyPlayerLeft has already called exitGame when it returns true, so the rest of
				// the refresh is skipped.
				if(anyPlayerLeft(this.data)) return ;
				if (allPlayersInitialized()) {
					game.tableController.showRoundNo();
				} else {
					initializeandUpdateData();
				}
			}
			else if(this.data.getTableStatus() == 2){

				if(anyPlayerLeft(this.data)) return ;
				// Bets are asked for only while some seat still has bet 0 and south holds 13 cards
				// whose first card has reached the hand row at C.USER_CARDS_Y.
				if(game.tableController.south.bets == 0 || game.tableController.east.bets == 0 || game.tableController.west.bets == 0 || game.tableController.north.bets == 0){
					if(game.tableController.south.cardPile.size() == 13 && game.tableController.south.cardPile.get(0).getSprite().getY() == C.USER_CARDS_Y){
						game.tableController.askandSetBetsForOnlinePlayers();
					}else if(allPlayersInitialized()){
						// The round number is shown only before the deal, when all four piles are
						// empty.
						if(game.tableController.south.cardPile.size() == 0 && game.tableController.west.cardPile.size() == 0 && game.tableController.north.cardPile.size() == 0 && game.tableController.east.cardPile.size() == 0){
							game.tableController.showRoundNo();
						}


					}else{
						initializeandUpdateData();
					}
				}

			}else if(this.data.getTableStatus() == 3){
				if(anyPlayerLeft(this.data)) return ;
				if(game.tableController.south.bets == 0 || game.tableController.east.bets == 0 || game.tableController.west.bets == 0 || game.tableController.north.bets == 0){
					if(game.tableController.south.cardPile.size() == 13 && game.tableController.south.cardPile.get(0).getSprite().getY() == C.USER_CARDS_Y){
						game.tableController.askandSetBetsForOnlinePlayers();
					}

				}
				// In status 3, turns are played from the server on every refresh, whether or not
				// bets were asked this time.
				game.tableController.playTurnAccServer();
			}else if(this.data.getTableStatus() == 4){
				if(anyPlayerLeft(this.data)) return ;
				game.tableController.playTurnAccServer();
				game.tableController.gameOver();
			}
		}

	}

	@Override
	public void onRefreshedFailed(String s) {
		// Opens a ServerUnreachable dialog only when none is open and the message passes both
		// character checks. A message starting with "In" also makes the controller leave the game
		// first. Every message is printed.
		if (refreshFailed == null && s.charAt(0) != 'V' && s.charAt(1) != 'a') {
			if(s.charAt(0) == 'I' && s.charAt(1) == 'n'){
				System.out.println(s);
				game.tableController.exitGame();
			}
			refreshFailed = new ServerUnreachable(game,s).show(stage);
		}
		System.out.println(s);
	}
	/**
	 * The round winner is the seat with the highest latest score, with ties going to south, then
	 * east, west and north. maxScore starts at south's score, so a winner is set also when every
	 * score is below 0. The winner goes to setFirstChance, and enableHuman is set when
	 * that is south.
	 */
	public  void resetData(){
		HashMap<Integer, Float> scores = new HashMap<Integer, Float>() ;
		scores.put(0, game.getLatestRoundScores("south"));
		scores.put(1, game.getLatestRoundScores("east"));
		scores.put(2, game.getLatestRoundScores("west"));
		scores.put(3,game.getLatestRoundScores("north"));
		float maxScore = scores.get(0);
		for(int i=0;i<scores.size();i++){
			if(scores.get(i) > maxScore){
				maxScore = scores.get(i);
			}
		}
		if(game.getLatestRoundScores("south") == maxScore){
			game.setLatestRoundWinner("south");
		}else if(game.getLatestRoundScores("east") == maxScore){
			game.setLatestRoundWinner("east");
		}else if(game.getLatestRoundScores("west") == maxScore){
			game.setLatestRoundWinner("west");
		}else if(game.getLatestRoundScores("north") == maxScore){
			game.setLatestRoundWinner("north");
		}
		// The rest puts the screen back into its loading state with a fresh deck and zero scores.
		// enableHuman is set only when south starts; otherwise it is left as it was.
		GameScreen.round_no = 0;
		game.setFirstChance(game.getLatestRoundWinner());	
		GameScreen.exitnewGame = true;
		GameScreen.statsEnable = false;
		GameScreen.isloading = true;
		game.setRoundNo(0);
		game.resetScoresofPlayer();
		GameScreen.gameRunning = true;
		game.tableController.deck.addDeck();
		game.tableController.reset();
		if(this.game.getFirstChance().equals("south"))
			GameScreen.enableHuman = true;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return false;
	}
	
	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}
	@Override
	public void pause() {
		// Only online with every seat still holding at least one card: pausing then leaves the
		// table, resets scores and round, clears all four server ids and sets table_left, so
		// resume sends the player back to the menu.
		if(this.game.tableController.isOnline() && !(this.game.tableController.east.cardPile.size() == 0 || this.game.tableController.west.cardPile.size() == 0 || this.game.tableController.north.cardPile.size() == 0 || this.game.tableController.south.cardPile.size() == 0)){
			table_left = true;
			this.game.leaveTable();
			ask = true;
			this.game.gameScreen.loadingOnline =null;
			game.logEvent("GAME_SCREEN_PAUSE", true);
			this.game.setRoundNo(0);
			this.game.resetScoresofPlayer();
			hide();
			this.game.gameScreen.resetData();
			this.game.splashscreen.play.setAlpha(1);
			this.game.splashscreen.play.setScale(1);
			this.game.tableController.south.server_id = null;
			this.game.tableController.west.server_id = null;
			this.game.tableController.east.server_id = null;
			this.game.tableController.north.server_id = null;
			this.shuffling_cards = false;
			this.welcome = false;
		}
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {

		return false;
	}
	@Override
	public void pinchStop() {	
	}
	@Override
	public void render(float delta) {

		// All drawing goes through game.batch with the camera's projection, in the order listed,
		// so later items draw on top of earlier ones.
		Gdx.gl.glClearColor(0, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		game.batch.setProjectionMatrix(game.camera.combined);
		game.renderer.setProjectionMatrix(game.camera.combined);

		// draw Table
		game.tableController.draw(game.batch);

		game.tableController.drawCards(game.batch, faceDown);

		setting.draw(game.batch);
		trump.draw(game.batch);
		if (game.tableController.isOffline()) {
			drawDpnNamePlateinOfflineMode();
		}
		one.draw(game.batch);
		if(humanTurn)
			yourTurn.draw(game.batch);

		// Offline bets and names appear only once loading is over; ar19 is set to black for the
		// text drawn after it.
		if (isloading==false) {
			game.ar19.setColor(Color.BLACK);
			if (game.tableController.isOffline()) {
				drawBetsForOfflineMode();
				drawNamesinOfflineMode();
			}

		}

		// The loading spinner shows only while loading with a nonzero percentage. The rays turn by
		// rayAngle, one degree, each frame.
		if (countDown != 0 && isloading) {
			rays.rotate(rayAngle);
			rays.draw(game.batch);
			loading.draw(game.batch);
			// Values up to 19 start two units further left, at x 620 instead of 622.
			if(countDown <= 19)game.ar21.draw(game.batch, countDown + "%",  620, 403);
			else game.ar21.draw(game.batch, countDown + "%",  622, 403);
		}

		// Offline, the bet clouds show only while every seat still holds 13 cards. A cloud is
		// drawn when its seat's think flag is true and its bet is nonzero, the reverse of the
		// online rule in showBotsTellingTheirEstimateBet.
		if (game.tableController.isOffline()
				&& game.tableController.east.cardPile.size() == 13
				&& game.tableController.west.cardPile.size() == 13
				&& game.tableController.north.cardPile.size() == 13
				&& game.tableController.south.cardPile.size() == 13) {
			if(eThink && game.tableController.east.bets != 0){

				game.ar30.setColor(Color.valueOf("057928"));
				game.arm35.setColor(Color.valueOf("057928"));
				cloudE.draw(game.batch);	
				game.ar30.draw(game.batch,"I bet ", 965,500);
				game.arm35.draw(game.batch," "+game.tableController.east.bets, 1023,500);
			}
			if(wThink && game.tableController.west.bets != 0){	
				game.ar30.setColor(Color.valueOf("057928"));
				game.arm35.setColor(Color.valueOf("057928"));
				cloudW.draw(game.batch);	
				game.ar30.draw(game.batch,"I bet ", 224,520);
				game.arm35.draw(game.batch," "+game.tableController.west.bets, 279,520);
			}
			if(nThink && game.tableController.north.bets != 0){
				game.ar30.setColor(Color.valueOf("057928"));
				game.arm35.setColor(Color.valueOf("057928"));
				cloudN.draw(game.batch);
				game.ar30.draw(game.batch,"I bet ", 427,610);
				game.arm35.draw(game.batch," "+game.tableController.north.bets, 482,610);
			}

		}

		// Online, every seat's picture, bet, achieved score and name are drawn each frame at fixed
		// spots around the table.
		if (game.tableController.isOnline()) {

			game.tableController.east.drawDp(game.batch);
			game.tableController.west.drawDp(game.batch);
			game.tableController.north.drawDp(game.batch);
			game.tableController.south.drawDp(game.batch);
			
			game.ar19.setColor(Color.BLACK);
			game.tableController.west.drawBet(game.batch, 77, 295);
			game.tableController.west.drawAchievedscore(game.batch, 78, 295);
			game.tableController.east.drawBet(game.batch, 1185, 295);
			game.tableController.east.drawAchievedscore(game.batch, 1186, 295);
			game.tableController.north.drawBet(game.batch, 593, 568);
			game.tableController.north.drawAchievedscore(game.batch, 597, 568);
			game.tableController.south.drawBet(game.batch, 125, 147);
			game.tableController.south.drawAchievedscore(game.batch, 128, 147);

			game.tableController.west.drawName(game.batch, 65, 322);
			game.tableController.east.drawName(game.batch, 1173, 322);
			game.tableController.north.drawName(game.batch, 581, 595);
			game.tableController.south.drawName(game.batch, 120, 122);
			// The turn timer starts only after all four seats have a nonzero bet.
			if(game.tableController.east.bets != 0 && game.tableController.west.bets != 0 && game.tableController.north.bets != 0 && game.tableController.south.bets != 0)
				drawCurrentPlayerHTimer(game.batch);
		}
		// Online, the bet announcements run only while every seat still holds 13 cards, that is,
		// before the first card is played.
		if(game.tableController.isOnline() && game.tableController.east.cardPile.size() == 13
				&& game.tableController.west.cardPile.size() == 13
				&& game.tableController.north.cardPile.size() == 13
				&& game.tableController.south.cardPile.size() == 13){
			showBotsTellingTheirEstimateBet();
		}

		// Closes the loading-players dialog once all seats have both card details and server ids;
		// allPlayersInitialized also clears exitShown every time it passes.
		if(game.tableController.isOnline() && allPlayersInitialized()){
			if (loadingOnline != null) {
				loadingOnline.hide();
			}
		}

		// Asks for a table refresh on every online frame; results come back through onRefreshed or
		// onRefreshedFailed.
		if (game.tableController.isOnline()){
			game.refreshTable(this); 
		}
		if(welcome){
			blackBar.draw(game.batch);
			game.ar25.draw(game.batch,"Welcome to Call Break",500, 410);
		}
		if(shuffling_cards){
			blackBar.draw(game.batch);
			game.ar25.draw(game.batch,"Shuffling Cards",550, 410);
		}
		// round_no 0 to 4 picks banners rd1 to rd5.
		if(round_no == 0){
			rd1.draw(game.batch);
		}else if(round_no == 1){
			rd2.draw(game.batch);
		}else if(round_no == 2){
			rd3.draw(game.batch);
		}else if(round_no == 3){
			rd4.draw(game.batch);
		}else if(round_no == 4){
			rd5.draw(game.batch);
		}

		// time accumulates frame deltas; elapsedSeconds is its whole-second part, which the chest
		// countdown compares with pre_sec.
		elapsedSeconds = (int)(time +=  Gdx.graphics.getDeltaTime());


		sack.draw(game.batch);

		// The countdown text hides at "00:00", and "collect" below takes its place at the same
		// spot.
		if(!start_time.equals("00:00")){
			game.ar19.setColor(Color.BLACK);
			game.ar19.draw(game.batch, getTime(time,elapsedSeconds-pre_sec), 27, 536);
		}
		// Brings pre_sec up to the current whole second once a second has passed, so the next call
		// to getTime does not step the clock again this frame.
		if(elapsedSeconds - pre_sec >= 1){
			pre_sec = (int) time;
		}
		if(getTime(time,elapsedSeconds - pre_sec).equals("00:00")){
			game.ar19.draw(game.batch,"collect", 27, 536);
		}
		// game.batch must already be in drawing state at this point. Ending and beginning it
		// flushes the sprites drawn so far, so toasts draw above them.
		game.batch.end();
		game.batch.begin();
		Toast.update(game.batch);
		game.batch.end();
		game.batch.begin();
		// The stage draws last, above the table, so dialogs cover everything. game.batch is left
		// begun when render returns.
		stage.act();
		stage.draw();
	}



	// Counts the chest timer (mm:ss) down by one second each time a new second has elapsed.
	public String getTime(float elapsedTime,float sec) {
		// Treats start_time as "0m:ss" and reads fixed positions: index 1 is the minute digit, and
		// indexes 3 and 4 are the tens and units of the seconds. It steps back one second only
		// when elapsedSeconds is at least one past pre_sec, so calling it twice in a frame changes
		// nothing. For example, "02:10" becomes "02:09" and "02:00" becomes "01:59". Once the
		// value reads "00:00" it stays there until the chest is collected.
		if(this.start_time.equals("00:00")){
			return "00:00";
		}else{
			int seconds = (int) elapsedTime;
			int min;
			// Digits are read one at a time from positions 3 and 4. A start_time of any other
			// shape, such as a minute above 9, would not be read this way.
			int secondpart = Integer.parseInt(""+this.start_time.charAt(3));
			int firstpart = Integer.parseInt(""+this.start_time.charAt(4));
			// Only once a full second has passed since pre_sec does the clock step back; otherwise
			// the stored value is returned as it is.
			if(elapsedSeconds - pre_sec >= 1){
				pre_sec = seconds;
				// Rollover case: seconds are 00 and the minute is not 0. For "01:00" the minute
				// becomes 0 and the result is "00:59".
				if(Integer.parseInt(""+this.start_time.charAt(3)) == 0 && Integer.parseInt(""+this.start_time.charAt(4)) == 0 && Integer.parseInt(""+this.start_time.charAt(1)) != 0){
					min = Integer.parseInt(""+this.start_time.charAt(1))-1;
					this.start_time =   "0"+min+":"+59;
				}else{
					// Seconds as a two-digit number minus one. For "01:35", 3 * 10 + 5 - 1 = 34
					// gives "01:34", and values below 10 get a leading zero.
					secondpart = (Integer.parseInt(""+this.start_time.charAt(3))) * 10 + Integer.parseInt(""+this.start_time.charAt(4))-1;
					min = Integer.parseInt(""+this.start_time.charAt(1));
					this.start_time =   "0"+min+":"+(secondpart < 10 ? "0"+secondpart : secondpart);
					if(this.start_time.equals("00:00")){
						
					}
					return this.start_time;
				}
			}

			return this.start_time;
		}}


	/**
	 * Offline, each bot seat's picture is drawn only once its load flag is set, and south's only
	 * after loading ends.
	 */
	private void drawDpnNamePlateinOfflineMode() {
		if(loadEast){
			game.tableController.east.drawDp(game.batch);
		}
		if(loadWest){
			game.tableController.west.drawDp(game.batch);
		}
		if(loadNorth){
			game.tableController.north.drawDp(game.batch);
		}
		if(!isloading){
			game.tableController.south.drawDp(game.batch);
		}
	}
	/**
	 * Each seat shows "bets-handsMade", for example "3-1" for a bet of 3 with one hand won.
	 */
	private void drawBetsForOfflineMode() {
		game.arm20.setColor(Color.WHITE);
		game.arm20.draw(game.batch, game.tableController.west.bets + "-" +game.tableController.west.handsMade, 78, 295);
		game.arm20.draw(game.batch, game.tableController.east.bets + "-" +game.tableController.east.handsMade, 1187, 295);
		game.arm20.draw(game.batch, game.tableController.north.bets + "-" +game.tableController.north.handsMade, 593, 568);
		game.arm20.draw(game.batch, game.tableController.south.bets + "-" +game.tableController.south.handsMade, 125, 147);
	}
	private void drawNamesinOfflineMode(){
		game.arm20.setColor(Color.WHITE);
		game.tableController.west.drawName(game.batch, 65, 322);
		game.tableController.east.drawName(game.batch, 1173, 322);
		game.tableController.north.drawName(game.batch, 581, 595);
		game.tableController.south.drawName(game.batch, 120, 122);
	}
	private void drawWaiting(SpriteBatch batch) {
		game.ar21.draw(game.batch, "WAIT ... LOADING PLAYERS", 450, 380);
	}
	private void startTimer() {
		currentTurn = true;
	}
	/**
	 * Runs only in status 3, while the current player has not yet put a card on the table; in any
	 * other case timerOn is cleared so the next turn restarts the clock. The timer is given 15
	 * seconds from turnStartTime.
	 */
	public void drawCurrentPlayerHTimer(SpriteBatch batch) {
		if (data.getCurrentPlayer() != null
				&& data.getTableStatus() == 3
				&& !haveCardOnTable(data.getCurrentPlayer())) {
			// A false result from the timer animation is treated as a timeout. Only south is then
			// played automatically, once, through automaticCardPlay.
			if (!timerAnimation.draw(game,
					game.batch, getPoints(data.getCurrentPlayer()),
					turnStartTime, 15 * 1000)) {
				// Playing automatically
				if (data.getCurrentPlayer().equals(game.tableController.south.server_id) && automaticPlayed) {
					automaticPlayed = false;
					this.game.tableController.automaticCardPlay();
				}
			} else {
				// While the timer runs, the guard is set again. After more than 20 seconds the
				// guard is cleared and turnStartTime restarts, which starts a fresh 15-second
				// window.
				automaticPlayed = true;
				if (System.currentTimeMillis() - turnStartTime > 20 * 1000) {
					automaticPlayed = false;
					turnStartTime = System.currentTimeMillis();
				}
			}
		} else
			timerOn = false;
	}
	public TableData getData() {
		return data;
	}
	public void setData(TableData data) {
		this.data = data;
	}

	@Override
	public void resize(int width, int height) {
	}
	@Override
	public void resume() {
	// Online, the player goes back to the menu with a logged-out toast when every seat still holds
	// cards or pause has already left the table.
	if(this.game.tableController.isOnline() && (!(this.game.tableController.east.cardPile.size() == 0 || this.game.tableController.west.cardPile.size() == 0 || this.game.tableController.north.cardPile.size() == 0 || this.game.tableController.south.cardPile.size() == 0) || table_left)){
			this.game.showToast("You are Logged out of the Table");
			this.game.setBannerPosition(MenuScreen.class);
			game.setScreen(game.menuScreen);
		}
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
	@Override
	public void show() {
		// Resets the turn clock and clears the stage, removing dialogs left from an earlier visit.
		turnStartTime = System.currentTimeMillis();

		stage.clear();
		// Input reaches the gesture detector first, then the stage, then this screen. The touch
		// and gesture methods here return false, so events pass on through the chain.
		InputMultiplexer input = new InputMultiplexer(new GestureDetector(this));
		input.addProcessor(stage);
		input.addProcessor(this);

		Gdx.input.setInputProcessor(input);
		time = 0f;
		// Offline only: the controller loads the game, and yourTurn fades and scales in over 0.5
		// s, then pulses endlessly between scale 1 and 0.95 every 0.8 s.
		if (game.tableController.isOffline()) {
			game.tableController.load();
			Timeline timeline = Timeline.createParallel();
			timeline.push(Tween.to(yourTurn, SpriteAccessor.OPACITY, 0.5f).target(1));
			timeline.push(Tween.to(yourTurn, SpriteAccessor.SCALE_XY, 0.5f).target(1, 1));
			timeline.setCallback(new TweenCallback() {
				@Override
				public void onEvent(int type, BaseTween<?> source) {
					Tween.to(yourTurn, SpriteAccessor.SCALE_XY, 0.8f).target(0.95f, 0.95f).repeatYoyo(Tween.INFINITY, 0).start(GameScreen.this.game.tweenManager);
				}
			});
			timeline.start(game.tweenManager);
		}
		setting.setPosition(1150, 620);
		sack.setPosition(20,540);
		humanTurn=false;
		tableSprite.setPosition(0, 0);
		voloff.setPosition(1160, 550);
		volOn.setPosition(1160, 550);
		// Round banners start far off screen to the left at x -1150; the controller is left to
		// move them into view.
		rd1.setPosition(-1150, 550);
		rd2.setPosition(-1150, 550);
		rd3.setPosition(-1150, 550);
		rd4.setPosition(-1150, 550);
		rd5.setPosition(-1150, 550);
		moreApps.setPosition(20, 630);
		help.setPosition(110, 630);
		music_on.setPosition(20, 540);
		music_off.setPosition(20, 540);

		stats.setPosition(200, 630);
		yourTurn.setPosition(540, 210);
		// yourTurn and "+1" start fully transparent and appear only when their alpha is raised.
		yourTurn.setAlpha(0);
		one.setPosition(500, 500);
		one.setAlpha(0);
		trump.setPosition(1160, 100);
		loading.setPosition(550, 255);      
		rays.setPosition(230, 0);
		testload.setPosition(-100, -10);
		player_east.setPosition(1150, 315);
		player_north.setPosition(560, 597);
		player_west.setPosition(40, 315);
		player_south.setPosition(5, 60);

		namePlate1.setPosition(1145, 271);
		namePlate2.setPosition(557, 554);
		namePlate3.setPosition(35, 271);
		namePlate4.setPosition(85, 90);
		
		cloudE.setPosition(935, 440);
		cloudN.setPosition(435, 580);
		cloudW.setPosition(195, 460);
		cloudN.setRotation(180);
		// Sets all three clouds to one size, replacing the sizes given in the constructor.
		cloudE.setSize(137, 82);
		cloudN.setSize(137, 82);
		cloudW.setSize(137, 82);
		blackBar.setPosition(490, 380);
		if (game.isMusicOn()) {
			SoundManager.homeMusic();
		} else {
			SoundManager.stopHomeMusic();
		}
		SoundManager.welcome();
		// Cycles the game counter 1, 2, 3 and back to 1 until a rating is done; after that, 3
		// moves to 4, and the counter is no longer changed from then on.
		if (game.getGameNumber() == 3) {
			if (!game.getratingDone())
				game.setGameNo(1);
			else
				game.setGameNo(4);
		} else if (game.getGameNumber() <= 2) {
			game.setGameNo(game.getGameNumber() + 1);
		}
		if (game.tableController.isOnline()) {
			this.welcome();
		} else {
			isloading = true;
		}
		
		// The chest countdown restarts at three minutes on every show.
		time = 0f;
		pre_sec = 0;
		start_time = "03:00";
		// Applies each seat's current picture again, after which south's picture is replaced by
		// the user's chosen picture.
		game.tableController.east.setDisplayPic(game.tableController.east.getDisplayPic());
		game.tableController.west.setDisplayPic(game.tableController.west.getDisplayPic());
		game.tableController.north.setDisplayPic(game.tableController.north.getDisplayPic());
		game.tableController.south.setDisplayPic(game.tableController.south.getDisplayPic());
		setUserDp();
	}

	private void setUserDp() {
		// Selected pictures 1 to 9 map to the skin sprites "player1" to "player9" for south; any
		// other value leaves south's picture unchanged.
		if (game.getSelectedDp() == 1) {
			setMenunGameDp(1, "small1", "player1");
		} else if (game.getSelectedDp() == 2) {
			setMenunGameDp(2, "small2", "player2");
		} else if (game.getSelectedDp() == 3) {
			setMenunGameDp(3, "small3", "player3");
		} else if (game.getSelectedDp() == 4) {
			setMenunGameDp(4, "small4", "player4");
		} else if (game.getSelectedDp() == 5) {
			setMenunGameDp(5, "small5", "player5");
		} else if (game.getSelectedDp() == 6) {
			setMenunGameDp(6, "small6", "player6");
		} else if (game.getSelectedDp() == 7) {
			setMenunGameDp(7, "small7", "player7");
		} else if (game.getSelectedDp() == 8) {
			setMenunGameDp(8, "small8", "player8");
		} else if (game.getSelectedDp() == 9) {
			setMenunGameDp(9, "small9", "player9");
		}
	}
	private void setMenunGameDp(int dp, String smallName, String playerName) {
		game.tableController.south.setDisplayPic(game.skin.getSprite(playerName));
	}
	/**
	 * The west bet drives one shared timer. Each time its whole part passes 4, so after about 5
	 * seconds, the next flag in the order west, north, east is set and the timer returns to 0. A
	 * set flag hides that seat's cloud, so the clouds disappear one by one about every 5 seconds.
	 */
	public void showBotsTellingTheirEstimateBet(){
		if(game.tableController.east.bets != 0 && !eThink){

			game.ar30.setColor(Color.valueOf("057928"));
			game.arm35.setColor(Color.valueOf("057928"));
			cloudE.draw(game.batch);	
			game.ar30.draw(game.batch,"I bet ", 965,500);
			game.arm35.draw(game.batch," "+game.tableController.east.bets, 1023,500);
		}
		// showBetTimer advances only while west has a nonzero bet; until then no cloud is ever
		// hidden.
		if(game.tableController.west.bets != 0){
			showBetTimer += Gdx.graphics.getDeltaTime();
			if(!wThink){
				game.ar30.setColor(Color.valueOf("057928"));
				game.arm35.setColor(Color.valueOf("057928"));
				cloudW.draw(game.batch);	
				game.ar30.draw(game.batch,"I bet ", 224,520);
				game.arm35.draw(game.batch," "+game.tableController.west.bets, 279,520);
			}
			if( (int) showBetTimer > 4){
				if(!wThink)
					wThink = true;
				else if(!nThink)
					nThink = true;
				else if(!eThink)
					eThink = true;
				showBetTimer  = 0;
			}
		}
		if(game.tableController.north.bets != 0 && !nThink){

			game.ar30.setColor(Color.valueOf("057928"));
			game.arm35.setColor(Color.valueOf("057928"));
			cloudN.draw(game.batch);
			game.ar30.draw(game.batch,"I bet ", 427,610);
			game.arm35.draw(game.batch," "+game.tableController.north.bets, 482,610);
		}
	}
	/**
	 * Shows the welcome banner for two seconds, timed by a two-second opacity tween on box. Then
	 * it switches to the shuffling banner and closes the loading dialog, or opens one if some seat
	 * is still missing data.
	 */
	private void welcome(){
		this.welcome = true;
		Timeline timeline = Timeline.createSequence();
		timeline.push(Tween.to(box, SpriteAccessor.OPACITY, 2F).target(1));
		timeline.setCallback(new TweenCallback() {

			@Override
			public void onEvent(int type, BaseTween<?> source) {
				GameScreen.this.welcome = false;
				GameScreen.this.showShuffling();
				// The new LoadingPlayers dialog is kept in loadingOnline so render can close it
				// once all seats are ready.
				if (allPlayersInitialized()) {
					if (loadingOnline != null) {
						loadingOnline.hide();

					}
				} else {
					loadingOnline = new LoadingPlayers(game).show(stage);
				}


			}
		});
		timeline.start(game.tweenManager);}

	public void showShuffling(){

		shuffling_cards = true;
	}
	@Override
	public boolean tap(float x, float y, int count, int button) {
		return false;
	}


	@Override
	public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
		return false;
	}
	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		return false;

	}
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		touchPoint.set(screenX, screenY, 0);
		game.camera.unproject(touchPoint);
		// Stores the touch-down point in world coordinates for fling, which receives only
		// velocities.
		touchDownX = touchPoint.x;
		touchDownY = touchPoint.y;
		return false;
	}
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		touchPoint.set(screenX, screenY, 0);
		game.camera.unproject(touchPoint);
		return false;
	}
	private float touchDownX,touchDownY;



	/**
	 * Converts the release point to world coordinates, then tests it against the hand, the
	 * settings button and the chest. The tests are separate ifs, so a point over more than one of
	 * them triggers each.
	 */
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer,int button) {
		touchPoint.set(screenX, screenY, 0);
		game.camera.unproject(touchPoint);
		// A tap plays a card only after south has bet and enableHuman is set.
		if(game.tableController.south.bets != 0 && enableHuman){
			game.tableController.selectTouchedCardToPlay(touchPoint.x, touchPoint.y,false);
		}
		if (setting.getBoundingRectangle().contains(touchPoint.x, touchPoint.y)) {
			SoundManager.click();
			game.animateButton(setting, new TweenCallback() {

				@Override
				public void onEvent(int type, BaseTween<?> source) {
					game.logEvent("CLICKED_ON_MOREAPPS", true);
					// The settings dialog is created only once and kept in settind, so later taps
					// do not open another one.
					if (settind == null) {
						settind = new Setting(game,stage).show(stage);
					}
					setting.setScale(1);
					setting.setAlpha(1);
				}
			});
		}
		
		
		if(sack.getBoundingRectangle().contains(touchPoint.x, touchPoint.y)){
			SoundManager.click();
			game.animateButton(sack, new TweenCallback() {
				
				@Override
				public void onEvent(int type, BaseTween<?> source) {
					game.logEvent("CLICKED_ON_MOREAPPS", true);
					sack.setScale(1);
					sack.setAlpha(1);
					// The chest pays 100 chips only when the countdown reads "00:00", then
					// restarts it at three minutes; earlier taps only show a toast.
					if(start_time.equals("00:00")){
						time = 0f;
						pre_sec = 0;
						start_time = "03:00";
						game.storePlayersWalletMoney(game.getPlayersWalletMoney() + 100);
						SoundManager.win();
						game.showToast("100 chips added!");
					}else{
						game.showToast("Timer still running!");
					}
				}
			});
		}
		shrdpointer = -1;
		return false;

	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}
	/**
	 * The card back comes from the user's selection and is sized 62 by 95. The constructor reads
	 * faceDown's size straight after calling this.
	 */
	public void updateCardBack() {

		faceDown = game.skin.getSprite(game.getSelectedCardBack());
		faceDown.setSize(62, 95);
	}

	private void onBackPressed() {
		if (game.tableController.isOffline()) {
			// Offline, Back does nothing while the game is still loading.
			if (!GameScreen.isloading) {
				// Only nThink depends on all four bets being nonzero; wThink and eThink below are
				// cleared in every case.
				if (game.tableController.east.bets != 0
						&& game.tableController.north.bets != 0
						&& game.tableController.west.bets != 0
						&& game.tableController.south.bets != 0)
					GameScreen.nThink = false;
				GameScreen.wThink = false;
				GameScreen.eThink = false;
				// The delay is 500 online and 0 otherwise. It drops to 0 when some seat has an
				// empty pile while the loading dialog is visible. A nonzero delay also sets the
				// dialog's boolean to true.
				int backPress = 500;
				if (!game.tableController.isOnline())
					backPress = 0;
				if (game.tableController.east.cardPile.size() == 0
						|| game.tableController.west.cardPile.size() == 0
						|| game.tableController.north.cardPile.size() == 0
						|| game.tableController.south.cardPile.size() == 0)
					if (loadingOnline != null && loadingOnline.isVisible())
						backPress = 0;
				game.setBannerPosition(LeaveTable.class);
				// The offline dialog clears the banner position when hidden, while the online
				// dialogs below put it back to GameScreen.
				new LeaveTable(game, backPress == 0 ? false : true, backPress) {
					@Override
					public void hide(Action action) {
						super.hide(action);
						GameScreen.this.game.setBannerPosition(null);
					};
				}.show(stage);
			}
		}else {
			// Online, all three think flags are cleared, so the bet clouds can show again.
			GameScreen.nThink = false;
			GameScreen.wThink = false;
			GameScreen.eThink = false;
			int backPress = 500;
			if (!game.tableController.isOnline())
				backPress = 0;
			if (game.tableController.east.cardPile.size() == 0
					|| game.tableController.west.cardPile.size() == 0
					|| game.tableController.north.cardPile.size() == 0
					|| game.tableController.south.cardPile.size() == 0)
				if (loadingOnline != null && loadingOnline.isVisible())
					backPress = 0;
			// Both online branches differ only in the boolean passed to LeaveTable: false for
			// delay 0, true for 500.
			if (backPress == 0) {
				game.setBannerPosition(LeaveTable.class);
				new LeaveTable(game, false, backPress) {
					@Override
					public void hide(Action action) {
						super.hide(action);
						GameScreen.this.game.setBannerPosition(GameScreen.class);
					};
				}.show(stage);
			} else {
				game.setBannerPosition(LeaveTable.class);
				new LeaveTable(game, true, backPress) {
					@Override
					public void hide(Action action) {
						super.hide(action);
						GameScreen.this.game.setBannerPosition(GameScreen.class);
					};
				}.show(stage);
			}
		}
	}
	/**
	 * The south seat is matched against the user id from data, not against south.server_id. An
	 * unknown id puts playerPosition at (-500, 0), off screen.
	 */
	private void setPlayerRect(String serverId) {
		if (serverId.equals(data.getUserId()))
			playerPosition.set(player_south.getX(),	player_south.getY());
		else if (serverId.equals(game.tableController.north.server_id))
			playerPosition.set(player_north.getX(),player_north.getY());
		else if (serverId.equals(game.tableController.west.server_id))
			playerPosition.set(player_west.getX(),player_west.getY());
		else if (serverId.equals(game.tableController.east.server_id))
			playerPosition.set(player_east.getX(), player_east.getY());
		else
			playerPosition.set(-500, 0);
	}
	@Override
	public boolean fling(float velocityX, float velocityY, int pointer) {
		// Negative Y velocity is a swipe toward the top of the screen. It plays the card under the
		// touch-down point once south has bet, with the true flag passed to the controller.
		if(velocityY < 0){
			if(game.tableController.south.bets != 0){
				game.tableController.selectTouchedCardToPlay(touchDownX, touchDownY,true);
				game.logEvent("CLICKED_ON_CARDSTOPLAY", true);
			}

		}
		return false;
	}
	// Formats a number of seconds as ss, mm:ss or hh:mm:ss with two-digit parts.
	public String format(float seconds) {

		int sec = (int) seconds;

		String retval;

		// Example: 3725 seconds gives 62 minutes and 5 seconds, then 1 hour and 2 minutes, so
		// "01:02:05". 45 seconds gives "00:45", so values under a minute still carry a minute
		// part.
		if (sec >= 60) {
			int min = sec / 60;
			sec = sec % 60;
			// Hours of 10 or more are written as they are, so 36000 seconds gives "10:00:00".
			if(min >= 60){
				int hours = min / 60;
				min = min % 60;
				retval = (hours >= 10 ? hours +"" : "0"+hours)+":"+ (min >= 10 ? min +"" : "0"+min)+":"+(sec >= 10 ? sec +"" : "0"+sec);
			}else{
				retval = (min >= 10 ? min +"" : "0"+min)+":"+(sec >= 10 ? sec +"" : "0"+sec);
			}
		}else{
			retval = "00:"+(sec >= 10 ? sec +"" : "0"+sec);
		}
		return retval;
	}

}
