/*
 * Game entry point that sets up shared rendering objects, picks a preference store, starts on a
 * loading screen, and then acts as a hub that screens call into. Persistent state lives in one
 * Preferences object behind small getters and setters: wallet, daily-bonus day counter, card
 * skins, settings, and per-round scores and bets. Some setters flush at once and others wait for a
 * later flush. Platform features such as purchases, ads, login, online tables and sharing go
 * through an optional PlatformInterface, and each wrapper checks it for null. Each frame advances
 * the shared tween manager, then draws the current screen inside one shared SpriteBatch.
 */
package com.renreto.callbreak;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.renreto.callbreak.listeners.DoMoveListener;
import com.renreto.callbreak.listeners.GalleryListener;
import com.renreto.callbreak.listeners.JoinTableListener;
import com.renreto.callbreak.listeners.LastOpenedListener;
import com.renreto.callbreak.listeners.LoginListener;
import com.renreto.callbreak.listeners.NextRoundListener;
import com.renreto.callbreak.listeners.PlatformInterface;
import com.renreto.callbreak.listeners.PostBetListener;
import com.renreto.callbreak.listeners.RefreshListener;
import com.renreto.callbreak.model.Table;
import com.renreto.callbreak.screens.FinaleResultScreen;
import com.renreto.callbreak.screens.GameScreen;
import com.renreto.callbreak.screens.LoadingScreen;
import com.renreto.callbreak.screens.MenuScreen;
import com.renreto.callbreak.screens.SplashScreen;
import com.renreto.callbreak.utils.ArchiveHandler;
import com.renreto.callbreak.utils.SecurePreferences;
import com.renreto.callbreak.utils.SpriteAccessor;
import com.renreto.callbreak.utils.Toast;

import java.util.Date;

public class CallBreak extends Game {

	/**
	 * Optional platform bridge that may be null. Each method that delegates to it then either does
	 * nothing or uses a fixed fallback.
	 */
	private PlatformInterface resolver;
	public AssetManager manager = new AssetManager();
	/**
	 * Virtual screen size. The camera is set to it in create, and the dialog background texture
	 * uses the same 1280 by 720.
	 */
	public static final float WIDTH = 1280, HEIGHT = 720;
	public MenuScreen menuScreen;
	public GameScreen gameScreen;
	public Preferences pref;
	public OrthographicCamera camera;
	public BitmapFont mc43,arm20,ar21,ar24,ar25,ar30,arm35,arm25,arm33,arm28,arm29,arm21,arm40,arm38,ar19;
	public Skin skin;
	public Color textColor,shade = Color.valueOf("ffffff"),purple = Color.valueOf("8900d7"),betColor = Color.valueOf("fffb74"),resultGolden = Color.valueOf("fff84f");
	public Table tableController;
	public SplashScreen splashscreen;
	public ShapeRenderer renderer;
	/**
	 * Advanced only in render, so tweens started on it, such as those from animateButton, move
	 * only while this game is rendering.
	 */
	public TweenManager tweenManager = new TweenManager();
	public FinaleResultScreen finaleResultScreen;
	/**
	 * Created in create after the first setScreen, so it is still null while the loading screen is
	 * built and shown. After that, render begins it before each screen draws.
	 */
	public SpriteBatch batch;

    public CallBreak(PlatformInterface resolver){
		this.resolver = resolver;
	}

	@Override
	public void create() {
		// Must run first, because calculateCurrentTime, called below, reads and writes pref. WebGL
		// gets plain preferences; every other platform gets the SecurePreferences store.
		if (Gdx.app.getType() == Application.ApplicationType.WebGL) {
			pref = Gdx.app.getPreferences("pref");
		}else pref =  new SecurePreferences("secure");
		renderer = new ShapeRenderer();
		camera = new OrthographicCamera();
		camera.setToOrtho(false,WIDTH,HEIGHT);
		camera.update();
		Gdx.input.setCatchBackKey(true);
		// Lets Tween.to animate Sprite targets through SpriteAccessor fields such as SCALE_Y and
		// OPACITY, which animateButton uses.
		Tween.registerAccessor(Sprite.class, new SpriteAccessor());
		Tween.setWaypointsLimit(10);
		textColor = Color.valueOf("ffffff");
		// The daily-bonus check runs here once per launch, and its result is handed to the loading
		// screen.
		setScreen(new LoadingScreen(this,calculateCurrentTime()));
		batch = new SpriteBatch();
	}


	/**
	 * Zeroes twenty keys, five rounds for each of the four seats. setRoundwiseScore does not
	 * flush, so the zeros persist only after a later flush, such as the one in dispose.
	 */
	public void resetScoresofPlayer(){
		setRoundwiseScore("south1",0);
		setRoundwiseScore("south2",0);
		setRoundwiseScore("south3",0);
		setRoundwiseScore("south4",0);
		setRoundwiseScore("south5",0);

		setRoundwiseScore("east1",0);
		setRoundwiseScore("east2",0);
		setRoundwiseScore("east3",0);
		setRoundwiseScore("east4",0);
		setRoundwiseScore("east5",0);

		setRoundwiseScore("west1",0);
		setRoundwiseScore("west2",0);
		setRoundwiseScore("west3",0);
		setRoundwiseScore("west4",0);
		setRoundwiseScore("west5",0);

		setRoundwiseScore("north1",0);
		setRoundwiseScore("north2",0);
		setRoundwiseScore("north3",0);
		setRoundwiseScore("north4",0);
		setRoundwiseScore("north5",0);

	}


	public interface PurchaseListener {
		void onSuccess(String sku);
	}

	public boolean anyItemPurchased(){
		return pref.getBoolean("anyItem",false);
	}

	/**
	 * With a resolver, the purchase is delegated to it. Without one, desktop reports success at
	 * once with the same sku, and other platforms never call the listener.
	 */
	public void buyChip(String sku,PurchaseListener purchaseListener) {
		if (resolver != null){
			resolver.buyChips(sku,purchaseListener);
		}else {
			if (Gdx.app.getType() == Application.ApplicationType.Desktop){
				if (purchaseListener != null){
					purchaseListener.onSuccess(sku);
				}
			}
		}
	}

	/**
	 * Scales Y to 0.9 and fades to 0.5 opacity together over 0.2 s. repeatYoyo(1, 0) plays this
	 * back once, so the button is back to its start after 0.4 s, and the callback fires when the
	 * timeline completes.
	 */
	public void animateButton(Sprite button, TweenCallback callback){
		Timeline.createParallel().
				push(Tween.to(button, SpriteAccessor.SCALE_Y, .2f).target(.9f)).
				push(Tween.to(button, SpriteAccessor.OPACITY, .2f).target(.5f)).
				repeatYoyo(1, 0).setCallback(callback)
				.start(tweenManager);
	}

	public void showBetsToast(String message){
		Toast.makeText2(message,3000, new Vector2(1000,500),true).show();
	}
	public void showBetsToast2(String message){
		Toast.makeText(message,3000, new Vector2(500,500)).show();
	}
	public void showBetsToast3(String message){
		Toast.makeText(message,3000, new Vector2(200,500)).show();
	}

	/**
	 * Compares only the two-letter weekday prefixes that Date.toString strings start with. A
	 * stored "Mo…" against a current "Tu…" gives false, while "Mo" against "We" gives true. A
	 * stored value with no weekday prefix, such as the default "none", gives false.
	 */
	private boolean moreThanOneDayPassed(){
		if ((""+getLastBonusCollectionTime().charAt(0)+getLastBonusCollectionTime().charAt(1)).equals("Mo")){
			if ((""+getTime().charAt(0)+getTime().charAt(1)).equals("Tu")){
				return false;
			}else return true;
		}else if ((""+getLastBonusCollectionTime().charAt(0)+getLastBonusCollectionTime().charAt(1)).equals("Tu")){
			if ((""+getTime().charAt(0)+getTime().charAt(1)).equals("We")){
				return false;
			}else return true;
		}else if ((""+getLastBonusCollectionTime().charAt(0)+getLastBonusCollectionTime().charAt(1)).equals("We")){
			if ((""+getTime().charAt(0)+getTime().charAt(1)).equals("Th")){
				return false;
			}else return true;
		}else if ((""+getLastBonusCollectionTime().charAt(0)+getLastBonusCollectionTime().charAt(1)).equals("Th")){
			if ((""+getTime().charAt(0)+getTime().charAt(1)).equals("Fr")){
				return false;
			}else return true;
		}else if ((""+getLastBonusCollectionTime().charAt(0)+getLastBonusCollectionTime().charAt(1)).equals("Fr")){
			if ((""+getTime().charAt(0)+getTime().charAt(1)).equals("Sa")){
				return false;
			}else return true;
		}else if ((""+getLastBonusCollectionTime().charAt(0)+getLastBonusCollectionTime().charAt(1)).equals("Sa")){
			if ((""+getTime().charAt(0)+getTime().charAt(1)).equals("Su")){
				return false;
			}else return true;
		}else if ((""+getLastBonusCollectionTime().charAt(0)+getLastBonusCollectionTime().charAt(1)).equals("Su")){
			if ((""+getTime().charAt(0)+getTime().charAt(1)).equals("Mo")){
				return false;
			}else return true;
		}else return false;
	}



	public Drawable getDialogTransparentBg(){
		return skin.getDrawable("transparentDialogBg");
	}
	/**
	 * Stores an alpha-only 1280 by 720 texture under the key that getDialogTransparentBg reads. It
	 * must run first, because Skin.getDrawable throws when the name is missing.
	 */
	public void addDialogBgToSkin(){
		skin.add("transparentDialogBg",new Texture(1280,720, Pixmap.Format.Alpha));
	}


	public void animate(final Actor actor,Runnable completionListener){
		// Actions.sequence returns a SequenceAction, a subclass of ParallelAction, so addAction
		// appends the listener. It therefore runs after both fades: 0.2 s down to 0.5 alpha, then
		// 0.2 s back to 1.
		ParallelAction action = Actions.sequence(Actions.alpha(0.5f,0.2f),Actions.alpha(1.0f,0.2f));
		if (completionListener != null){
			action.addAction(Actions.run(completionListener));
		}
		actor.addAction(action);
	}

	/**
	 * Runs the daily-bonus check against the current clock. Depending on the stored state, this
	 * may write the day counter, bonus flag and stored date.
	 */
	public boolean calculateCurrentTime(){
		return checknSetTime(new Date());
	}

	// Compares the calendar day of the stored date with today's to decide whether a new daily bonus is due
	public boolean checknSetTime(Date dat_1){
		System.out.print(getTime());
		String dat_string = ""+dat_1;
		System.out.println(dat_1 + "    date today");
		// Date.toString puts the weekday, month and day of month in its first ten characters and
		// ends with the four-digit year. The key therefore identifies the calendar day, ignoring
		// time of day and zone name.
		String day = dat_string.substring(0,10)+dat_string.substring(dat_string.length()-4);
		// The first-install default "1stInstall" is exactly ten characters long, so both
		// substrings succeed even before it is tested for.
		String pre_day = getTime().substring(0,10)+getTime().substring(getTime().length()-4);
		if (!getTime().equals("1stInstall")){
			// Same day as stored: a bonus is due only if it has not been received yet, and
			// nothing is written.
			if (day.equals(pre_day)){
				if (getBonusReceiveStatus()){
					return false;
				}else return true;
			}else {
				if (getTime().equals("1stInstall")){
					setDay(1);
					setBonusReceiveStatus(false);
					pref.putString("datenTime",""+dat_1); pref.flush();
					return true;
				}else {
					if (!day.equals(pre_day)){
						// The day counter stays in 1..7 and wraps, so a counter of 7 followed by a
						// new day becomes 1.
						if (getDay() == 7){
							setDay(1);
						}else setDay(getDay() + 1);
						// Marks the new day's bonus unclaimed, and stores today's full date string
						// so the next launch compares against it.
						setBonusReceiveStatus(false);
						pref.putString("datenTime",""+dat_1); pref.flush();
						return true;
					}else return false;
				}
			}
		}else {
			// First launch: the counter starts at 1, the bonus is unclaimed, today's date is
			// stored, and a bonus is reported as due.
			setDay(1);
			setBonusReceiveStatus(false);
			pref.putString("datenTime",""+dat_1); pref.flush();
			return true;
		}
	}


	public void captureImage(GalleryListener galleryListener){
		if (resolver != null){
			resolver.captureImage(galleryListener);
		}
	}
	public void setCardBack(String back){pref.putString("selectedCardBack",back).flush();}
	public void setSelectedCardFace(String face){pref.putString("selectedCardFace",face).flush();}
	public void setSelectedCardYellowFace(String yellow){pref.putString("selectedCardYellowFace",yellow).flush();}
	public void setLocalUserName(String userName){ pref.putString("name",userName).flush();}
	public void setPurchasingDone(boolean purchased){pref.putBoolean("anyItem",purchased).flush();}
	public void setBonusReceiveStatus(boolean b){pref.putBoolean("dailyBonusR",b); pref.flush();}
	public void setBonusCollectionTime(Date date){ pref.putString("bonusDate",""+date).flush();}
	public void setDay(int index){ pref.putInteger("day",index); pref.flush();}
	public void setratingDone(boolean b){ pref.putBoolean("ratingDone",b); pref.flush();}
	public void setSound(boolean b){pref.putBoolean("status",b); pref.flush();}
	public void setMusic(boolean b){pref.putBoolean("statusM",b); pref.flush();}
	public void setVibration(boolean b){pref.putBoolean("vibrate",b); pref.flush();}
	/**
	 * "free" is always stored as false whatever b is. Since isLocked defaults to true for every
	 * name except "omni", writing false is what unlocks it.
	 */
	public void setLockStatus(String name, boolean b) { if (!name.equals("free")){ pref.putBoolean(name,b); pref.flush();}else{
		pref.putBoolean(name,false);
		pref.flush();
	} }
	/**
	 * Negative amounts are clamped, so -50 is stored as 0. An unset wallet reads back as 2000.
	 */
	public void storePlayersWalletMoney(long money){ if (money < 0) money = 0L; pref.putLong("wallet",money);pref.flush();}
	public void setSelectedDp(int index){pref.putInteger("dp",index); pref.flush();}
	public void setFirstChance(String player){pref.putString("firstChance", player);pref.flush();}
	public void setFirstInstallationStatus(boolean state){pref.putBoolean("firstInstall",state); pref.flush();}
	/**
	 * Round scores, bets, the last winner, and the round and game numbers are put without
	 * flushing. They reach storage on the next flush of pref, such as the one in dispose.
	 */
	public void setRoundwiseScore(String round,float score){pref.putFloat(round,score);}
	public void setLatestRoundScore(String name, float score){ pref.putFloat(name,score);}
	public void setRoundwiseBet(String key,int bet){pref.putInteger(key,bet);}
	public void setLatestRoundWinner(String team){ pref.putString("lastRoundWinner",team);}
	public void setRoundNo(int index){pref.putInteger("roundNo",index);}
	public void setBannerPosition(Class target){ if (resolver != null) {resolver.setBannerPosition(target); } }
	public void setGameNo(int gameNumber){pref.putInteger("gameNo",gameNumber);}

	public long getPlayersWalletMoney(){ return pref.getLong("wallet",2000L);}
	public int getSelectedDp(){return pref.getInteger("dp",1);}
	public int getDay(){ return pref.getInteger("day",1); }
	public boolean getratingDone(){ return pref.getBoolean("ratingDone",false); }
	public int getGameNumber(){return pref.getInteger("gameNo",1);}
	public String getLastBonusCollectionTime(){return pref.getString("bonusDate","none"); }
	public String getSelectedCardBack() {return pref.getString("selectedCardBack","FD-blue");}
	public String getSelectedCardFace() { return pref.getString("selectedCardFace","cbw");}
	public String getSelectedCardYellowFace() { return pref.getString("selectedCardYellowFace","cby");}
	public boolean getBonusReceiveStatus(){return pref.getBoolean("dailyBonusR",false); }
	public boolean isSoundOn() {return pref.getBoolean("status",true); }
	public boolean isMusicOn() {return pref.getBoolean("statusM",true);}
	public boolean isVibrateOn() {return pref.getBoolean("vibrate",true);}
	public float getRoundwiseScores(String round){return pref.getFloat(round,0);}
	public float getLatestRoundScores(String name){return pref.getFloat(name,0);}
	public int getRoundwiseBet(String key){ return pref.getInteger(key,0);}
	public boolean getFirstInstallationStatus(){return pref.getBoolean("firstInstall",true);}
	/**
	 * Uses no default value. Callers reading this before setLatestRoundWinner has run get whatever
	 * Preferences returns for a missing key.
	 */
	public String getLatestRoundWinner(){ return  pref.getString("lastRoundWinner"); }
	public String getTime(){ return pref.getString("datenTime","1stInstall"); }
	public int getRoundNUmber(){ return pref.getInteger("roundNo",0);}
	/**
	 * When online and a resolver exists, returns the platform's user name. Otherwise it returns
	 * the locally stored name, which defaults to "You".
	 */
	public String getUserName(boolean online){
		if (online){
			if (resolver != null) { return resolver.getOnlineUserName(); }
		}
		return pref.getString("name","You");
	}
	public String getFirstChance(){ return pref.getString("firstChance","south"); }
	/**
	 * "omni" defaults to unlocked, while every other name reads as locked until a value is stored
	 * for it.
	 */
	public boolean isLocked(String name){
		if (name.equals("omni"))return pref.getBoolean(name,false);
		else return pref.getBoolean(name,true); }

	public void logInToServer(LoginListener loginListener){
		if (resolver != null){
			resolver.loginToServer(loginListener);
		}
	}
	// The menu screen's stage when the menu is current, otherwise the splash screen's
	public Stage getMenuOrSplashStage(){
		return getScreen() instanceof MenuScreen ? menuScreen.stage : splashscreen.stage;
	}
	public boolean isLoggedIn(){
		if (resolver != null){
			return resolver.isloggedIn();
		}else return false;
	}
	public void logEvent(String eventName,boolean full){
		if (resolver != null){
			resolver.logEvent(eventName,full);
		}
	}
	public void openApp(String packageName){
		if (resolver != null){
			resolver.openApp(packageName);
		}else {
			// Without a resolver, opens the store page for the given package through the
			// platform's URI handler.
			Gdx.net.openURI("https://play.google.com/store/apps/details?id="+packageName);
		}
	}
	public void shareApp(LastOpenedListener lastOpenedListener) {
		if (resolver != null){
			resolver.shareApp(lastOpenedListener);
		}
	}
	public void launchAppRater(){
		if (resolver != null){
			resolver.launchAppRater();
		}
	}
	public void showInterstitial(){
		if (resolver != null){
			resolver.showInterstitialAd();
		}
	}
	public void removeAds(){
		if (resolver != null){
			resolver.removeAds();
		}
	}
	/**
	 * Reports true when there is no resolver, so callers may go on to showVideoAds, which then
	 * does nothing.
	 */
	public boolean isVideoAdsAvailable(boolean rewared){
		if (resolver != null){
			return resolver.isVideoAdsAvailable(rewared);
		}else return true;
	}
	public void showVideoAds(boolean incentive, VideoAdsListener videoAdsListener){
		if (resolver != null){
			resolver.showVideoAds(incentive,videoAdsListener);
		}
	}
	public void refreshTable(RefreshListener refreshListener){
		if (resolver != null){
			resolver.refreshTable(refreshListener);
		}
	}
	public void joinTable(JoinTableListener joinTableListener){
		if (resolver != null){
			resolver.joinTable(joinTableListener);
		}
	}
	public void postBet(int amount,PostBetListener postBetListener){
		if (resolver != null){
			resolver.postBet(amount,postBetListener);
		}
	}
	public void doMove(String moveModel,DoMoveListener doMoveListener){
		if (resolver != null){
			resolver.doMove(moveModel,doMoveListener);
		}
	}
	public void leaveTable(){
		if (resolver != null){
			resolver.leaveTable();
		}
	}
	public void openGalleryImage(GalleryListener openGalleryListener){
		if (resolver != null){
			resolver.openGalleryImage(openGalleryListener);
		}
	}
	/**
	 * Returns null without a resolver, so callers that display the result must handle null.
	 */
	public String format(float number){
		if (resolver != null){
			return resolver.format(number);
		}else return null;
	}

	public void updatePlayerInfo(String name){ if (resolver != null) resolver.updatePlayerInfo(name); }
	public boolean getPurchasedItem(String item){return pref.getBoolean("purchase"+item,false);}
	public void storePurchasedItem(String item){pref.putBoolean("purchase"+item,true).flush();}

	@Override
	public void render() {
		// Tweens advance first, so sprites changed by them this frame are drawn with their new
		// values. super.render then draws the current screen between begin and end.
		tweenManager.update(Gdx.graphics.getDeltaTime());
		batch.begin();
		super.render();
		batch.end();
	}

	@Override
	public void dispose() {
		// Zeroes the round number and the twenty per-seat scores. The flush then writes those
		// along with any other puts that were never flushed.
		setRoundNo(0);
		resetScoresofPlayer();
		pref.flush();
		if (renderer != null) renderer.dispose();
		if (batch != null) batch.dispose();
		if (manager != null) manager.dispose();
		ArchiveHandler.dispose();
	}

	public void onInitialized(){
		if (resolver != null){
			resolver.onInitialized();
		}
	}
	public void showToast(String message){
		if (resolver != null) {
			resolver.showToast(message);
		}
	}

	public void drawBackground(Batch batch,float x,float y,float width,float height){
		// ShapeRenderer and SpriteBatch cannot both be active, so the batch is ended here and
		// begun again at the end. The caller must therefore pass a batch that has already begun.
		batch.end();
		// Blending must be on for the 0.6 alpha black to dim what is already drawn instead of
		// covering it.
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		// Uses the game camera, so x, y, width and height are in the 1280 by 720 virtual units.
		renderer.setProjectionMatrix(camera.combined);
		renderer.begin(ShapeRenderer.ShapeType.Filled);
		renderer.setColor(0, 0, 0, 0.6f);
		renderer.rect(x,y,width,height);
		renderer.end();
		batch.begin();
	}

	public void feedBack(){
		if (resolver != null){
			resolver.feedBack();
		}
	}

	public void moreApp(){
		if (resolver != null) {resolver.moreApps(); }
	}

	public void rateNow(){
		if (resolver != null){
			resolver.rateNow();
		}
	}

	public void openFacebook(){
		if (resolver != null){
			resolver.openFacebook();
		}
	}

	public void openTwitter(){
		if (resolver != null){
			resolver.openTwitter();
		}
	}

	/**
	 * Delegates only when a resolver exists. Otherwise the listener is never called, so callers
	 * waiting on it get no callback.
	 */
	public void startNextRound(NextRoundListener nextRoundListener){
		if (resolver != null){
			resolver.startNextRound(nextRoundListener);
		}
	}

}
