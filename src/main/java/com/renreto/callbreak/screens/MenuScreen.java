/*
 * Runs the main menu screen by drawing fixed sprites on the shared game batch and hosting a
 * scene2d stage for the paged game list and every popup dialog. The constructor loads sprites and
 * may queue the daily bonus dialog, and show then positions everything and builds the scroll pane.
 * show also routes input to the stage first and to this screen second. render draws the sprites
 * and ticks the queued bonus, then flushes the batch before the stage draws on top. touchUp
 * hit-tests the unprojected touch against sprite bounds and opens the matching dialog from the
 * button animation's callback.
 */
package com.renreto.callbreak.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.renreto.callbreak.CallBreak;
import com.renreto.callbreak.dialoge.BackConfirmationDialog;
import com.renreto.callbreak.dialoge.CoinBuyMenu;
import com.renreto.callbreak.dialoge.CoinWin;
import com.renreto.callbreak.dialoge.DailyBonus;
import com.renreto.callbreak.dialoge.EarnShare;
import com.renreto.callbreak.dialoge.EditProfile;
import com.renreto.callbreak.dialoge.MyDialog;
import com.renreto.callbreak.dialoge.Setting;
import com.renreto.callbreak.dialoge.Shop;
import com.renreto.callbreak.dialoge.WatchVideoPrompt;
import com.renreto.callbreak.listeners.LastOpenedListener;
import com.renreto.callbreak.sounds.SoundManager;
import com.renreto.callbreak.utils.PagedScrollPane;
import com.renreto.callbreak.utils.SpriteAccessor;

public class MenuScreen implements Screen, InputProcessor {
	public CallBreak game;
	/**
	 * Sprites wrapped in new Sprite are independent copies, so moving, rotating or scaling them
	 * (such as linebar2's 180 degree rotation) does not touch the sprite held by the skin.
	 */
	public Sprite bg, settings, video_icon, shop_icon, share_icon, treasure_icon, plusB, vid_btn, shop_btn, share_btn, dailyBns_btn, moneyBar, linebar, linebar2,
			chipname, chest_close, collect, user_dp, profile;
    public float angle;
    /**
     * Holds the coin menu opened from the money bar; while it is non-null, money bar taps open no
     * second one.
     */
    public MyDialog chipd;
	/**
	 * Holds the profile editor once opened; while non-null, profile taps open no other.
	 */
	public MyDialog prod;

	public MyDialog settind;


    /**
     * Covers a 1280x720 virtual area, which matches every hard-coded coordinate in this screen.
     */
    public Stage stage;
    /**
     * Holds the daily bonus dialog opened from its button; while non-null the button opens
     * nothing.
     */
    public MyDialog dailbd;

    public String user_name = "You";
	/**
	 * Set while the settings button animates, so a second tap before the callback runs cannot open
	 * a second Setting dialog.
	 */
	private boolean settingOn;

	/**
	 * Read by getTime as "MM:SS" at fixed character positions: index 1 is the minute digit, and
	 * indexes 3 and 4 are the seconds.
	 */
	public String start_time;
    /**
     * getTime compares this with pre_sec to decide whether to count one second down.
     */
    public int elapsedSeconds;
    public float pre_sec;
    public float time;

	private PagedScrollPane pane;
	/**
	 * Seconds to wait after the first rendered frames before the daily bonus dialog opens.
	 */
	private float secondsOfDelay = 1;
	private boolean dailyBonusBoolean;
	/**
	 * Not attached to any actor, so it advances only because render calls act on it each frame; it
	 * stays null when no bonus is due.
	 */
	DelayAction delayAction;
	/**
	 * Counts shares that opened another app; once it reaches 3 the share button shows EarnShare
	 * instead of sharing.
	 */
	public int share_no = 0;


	/**
	 * Positions are not set here; show places every sprite, so the screen must be shown before its
	 * layout is valid.
	 */
	public MenuScreen (CallBreak game, boolean dailyBonusBoolean) {

		this.game = game;

		bg = game.skin.getSprite("bg");
		settings = new Sprite(game.skin.getSprite("settngsBtn"));
		video_icon = game.skin.getSprite("vid-icon");
		shop_icon = game.skin.getSprite("shop-2");
		share_icon = game.skin.getSprite("share-button-2");
		treasure_icon = game.skin.getSprite("treasure");
		plusB = game.skin.getSprite("add-coins");
		vid_btn = game.skin.getSprite("vid-btn");
		shop_btn = game.skin.getSprite("shop");
		share_btn = game.skin.getSprite("share-button");
		dailyBns_btn = game.skin.getSprite("dailybns-btn");
		moneyBar = game.skin.getSprite("coin-bar");
		linebar = new Sprite(game.skin.getSprite("menu-bar"));
		linebar2 = new Sprite(game.skin.getSprite("menu-bar"));
		chest_close = new Sprite(game.skin.getSprite("chest-close"));
		user_dp = new Sprite(game.skin.getSprite("small1"));
		profile = new Sprite(game.skin.getSprite("player-bar"));

		// Scaling.stretch fills the whole screen with the 1280x720 area, stretching it when the
		// aspect ratio differs.
		stage = new Stage(new ScalingViewport(Scaling.stretch, 1280, 720, game.camera));
		this.dailyBonusBoolean = dailyBonusBoolean;
		// The flag passed is true when the table controller is not offline.
		user_name = game.getUserName(!game.tableController.isOffline());
		// Must follow the dailyBonusBoolean assignment, because it reads that flag.
		openDailyBonusifEligible();
    }

    /**
     * Fades the dialog to fully transparent over one second, and only then hides it, so the fade
     * is seen before removal.
     */
    private void hideDialog (final MyDialog dialog) {
        dialog.addAction(Actions.sequence(Actions.alpha(0, 1), Actions.run(new Runnable() {
            @Override
            public void run () {
				dialog.hide();
            }
        })));
    }

    /**
     * Pulses the video, shop, share and treasure icons one after another, each growing to 1.5x in
     * 0.5 s and shrinking back in 0.5 s, so one pass takes 4 s.
     */
    private void highlightMenuIcons () {

        // Clears every tween on the shared manager first, so calling show again does not stack a
        // second looping timeline on the icons.
        game.tweenManager.killAll();

        Timeline tl = Timeline.createSequence();
        tl.beginSequence();
        tl.beginParallel();
        tl.push(Tween.to(video_icon, SpriteAccessor.SCALE_XY, .5f).target(1.5f, 1.5f));
        tl.end();
        tl.beginParallel();
        tl.push(Tween.to(video_icon, SpriteAccessor.SCALE_XY, .5f).target(1, 1));
        tl.end();
        tl.end();

        tl.beginSequence();
        tl.beginParallel();
        tl.push(Tween.to(shop_icon, SpriteAccessor.SCALE_XY, .5f).target(1.5f, 1.5f));
        tl.end();
        tl.beginParallel();
        tl.push(Tween.to(shop_icon, SpriteAccessor.SCALE_XY, .5f).target(1, 1));
        tl.end();
        tl.end();

        tl.beginSequence();
        tl.beginParallel();
        tl.push(Tween.to(share_icon, SpriteAccessor.SCALE_XY, .5f).target(1.5f, 1.5f));
        tl.end();
        tl.beginParallel();
        tl.push(Tween.to(share_icon, SpriteAccessor.SCALE_XY, .5f).target(1, 1));
        tl.end();
        tl.end();

        tl.beginSequence();
        tl.beginParallel();
        tl.push(Tween.to(treasure_icon, SpriteAccessor.SCALE_XY, .5f).target(1.5f, 1.5f));
        tl.end();
        tl.beginParallel();
        tl.push(Tween.to(treasure_icon, SpriteAccessor.SCALE_XY, .5f).target(1, 1));
        tl.end();
        tl.end();

        // Tween.INFINITY repeats forever, with no pause between passes.
        tl.repeat(Tween.INFINITY, 0);
        tl.setCallback(new TweenCallback() {
            @Override
            public void onEvent (int type, BaseTween<?> source) {

            }
        });
        tl.start(game.tweenManager);
    }


    /**
     * Asks the user to confirm opening another app; "yes" passes pkg to game.openApp and hides the
     * dialog, while "no" or back only hides it.
     */
    private void openApp (final String appName, final String pkg) {

        final MyDialog dialog = new MyDialog(game.ar19, Color.BLACK) {
            @Override
            public void draw (Batch batch, float parentAlpha) {
                // Paints the game background over the full 1280x720 area before the dialog
                // content, so the menu behind is covered.
                game.drawBackground(batch, 0, 0, 1280, 720);
                super.draw(batch, parentAlpha);
            }

            @Override
            public void onBackPressed () {
                hide();
                SoundManager.click();
            }
        };


        Image cnt_Actor = new Image(game.skin.getDrawable("pop-up-box"));

        cnt_Actor.setPosition(640, 360, Align.center);
        // The box is made 45 units taller than its drawable, leaving room for the wrapped
        // question.
        cnt_Actor.setSize(cnt_Actor.getWidth(), cnt_Actor.getHeight() + 45);


        dialog.addActor(cnt_Actor);
        Label myLabel = new Label("Do You Want To Open " + appName + " ?", new Label.LabelStyle(game.arm40, Color.WHITE));
        myLabel.setWrap(true);
        myLabel.setAlignment(Align.center);
        // Wrapping at 80% of the box width keeps long app names inside the box; the label centre
        // sits at y 415, above the box centre at 360.
        myLabel.setWidth(cnt_Actor.getWidth() * .80f);
        myLabel.setPosition(640, 415, Align.center);
        dialog.addActor(myLabel);

        final Actor yes = new Image(game.skin.getDrawable("yes"));
        // The yes and no buttons sit 60 units above the box bottom, at x 500 and 800, which is 140
        // units to each side of the centre at 640.
        yes.setPosition(500, cnt_Actor.getY() + 60, Align.center);
        dialog.addActor(yes);
        yes.addListener(new ClickListener() {
            @Override
            public void clicked (InputEvent event, float x, float y) {
                // Marks the event handled so it is not processed further after the dialog closes.
                event.handle();
                SoundManager.click();
				game.openApp(pkg);
                dialog.hide();
            }
        });

        final Actor no = new Image(game.skin.getDrawable("no"));
        no.setPosition(800, cnt_Actor.getY() + 60, Align.center);
        dialog.addActor(no);
        no.addListener(new ClickListener() {
            @Override
            public void clicked (InputEvent event, float x, float y) {
                event.handle();
                SoundManager.click();
                dialog.hide();
            }
        });


		dialog.show(stage);


    }
    /**
     * Queues the daily bonus only when the caller asked for it and the game reports today's bonus
     * not yet received. The dialog opens after secondsOfDelay through the delay action that render
     * ticks.
     */
    private void openDailyBonusifEligible(){

        if(dailyBonusBoolean && !game.getBonusReceiveStatus()) {
            RunnableAction action = Actions.run(new Runnable() {
                @Override
                public void run () {

                    // Sets the banner position for the dialog before it is shown.
                    game.setBannerPosition(DailyBonus.class);
                    new DailyBonus(game).show(stage);
                }
            });


            delayAction = Actions.delay(secondsOfDelay, action);

        }
    }

    /**
     * Replaces the avatar sprite on game.menuScreen with the skin sprite named profileDp, and
     * keeps the same 3,1 offset inside the profile bar that show uses.
     */
    private void setMenunGameDp(int myDp , String profileDp , String gameDp){

		game.menuScreen.user_dp = game.skin.getSprite(profileDp);

		game.menuScreen.user_dp.setPosition(  game.menuScreen.profile.getX()+3,  game.menuScreen.profile.getY()+1);

	}

	/**
	 * Maps selected avatars 1 to 9 to "small1" to "small9". Any other value leaves user_dp as it
	 * was, which is the "small1" copy from the constructor or the last choice made.
	 */
	private void setUserDp(){

    	if(game.getSelectedDp() == 1){
    		setMenunGameDp(1,"small1", "player1");
		} else if(game.getSelectedDp() == 2){
			setMenunGameDp(2,"small2", "player2");
		} else if(game.getSelectedDp() == 3){
			setMenunGameDp(3,"small3", "player3");
		}
		else if(game.getSelectedDp() == 4){
			setMenunGameDp(4,"small4", "player4");
		} else if(game.getSelectedDp() == 5){
			setMenunGameDp(5,"small5", "player5");
		} else if(game.getSelectedDp() == 6){
			setMenunGameDp(6,"small6", "player6");
		}
		else if(game.getSelectedDp() == 7){
			setMenunGameDp(7,"small7", "player7");
		} else if(game.getSelectedDp() == 8){
			setMenunGameDp(8,"small8", "player8");
		} else if(game.getSelectedDp() == 9){
			setMenunGameDp(9,"small9", "player9");
		}

	}

    @Override public void dispose () {
        // Only the stage is disposed here; the sprites come from game.skin.
        stage.dispose();
    }

    /**
     * Truncates to whole seconds and pads each part below 10 with a leading zero. Under 60 gives
     * "00 : ss", under 3600 gives "mm : ss", and otherwise "hh : mm : ss". For example 3725 gives
     * m=62 and sec=5, then h=1 and min=2, so "01 : 02 : 05".
     */
    public String format (float seconds) {
        String s;
        int s1 = (int)seconds;
        if (s1 >= 60) {
            int m = s1 / 60;
            int sec = s1 % 60;
            if (m >= 60) {
                int h = m / 60;
                int min = m % 60;
                s = (h >= 10 ? "" + h : "0" + h) + " : " + (min >= 10 ? "" + min : "0" + min) + " : "
                    + (sec >= 10 ? "" + sec : "0" + sec);

            } else {
                s = (m >= 10 ? "" + m : "0" + m) + " : " + (sec >= 10 ? "" + sec : "0" + sec);
            }
        } else {

            s = "00 : " + (s1 >= 10 ? "" + s1 : "0" + s1);

        }
        return s;

    }

    /**
     * Steps a countdown kept in start_time; total is not read, and current only feeds pre_sec.
     * elapsedSeconds must be advanced by the caller, because nothing here changes it.
     */
    public String getTime (float current, float total) {

        // "00:00" means the countdown has finished, so it stays there and the digits are not
        // parsed.
        if (start_time.equals("00:00")){
            return "00:00";
        }
        int sec = (int) current;
        int min;
        int sec1 = Integer.parseInt("" + start_time.charAt(3));
        int sec2 = Integer.parseInt("" + start_time.charAt(4));

        // Counts down only on a call where elapsedSeconds is exactly one past pre_sec. pre_sec then
        // takes the whole part of current. For example "02:15" becomes "02:14".
        if (elapsedSeconds - pre_sec == 1) {
            pre_sec = sec;
            // When the seconds read "00" and the minute digit is not zero, it borrows a minute:
            // "03:00" becomes "02:59". Only the single digit at index 1 is treated as minutes.
            if (Integer.parseInt("" + start_time.charAt(3)) == 0 && Integer.parseInt("" + start_time.charAt(4)) == 0) {
                if (Integer.parseInt("" + start_time.charAt(1)) != 0) {
                    min = Integer.parseInt("" + start_time.charAt(1));
                    min = min - 1;
                    start_time = "0" + min + ":" + "59";
                    return "0" + min + ":" + "59";
                }
            }
            min = Integer.parseInt("" + start_time.charAt(1));
            // Reads the two second digits as one number before decrementing; "02:10" gives 9,
            // which is padded to "02:09".
            sec2 = Integer.parseInt("" + start_time.charAt(3)) * 10 + Integer.parseInt("" + start_time.charAt(4));
            sec2 = sec2 - 1;
            start_time = "0" + min + ":" + (sec2 >= 10 ? "" + sec2 : "0" + sec2);
            // Reaching zero hides the chip name and shows the collect sprite.
            if (start_time.equals("00:00")) {
                chipname.setAlpha(0);
                collect.setAlpha(1);
            }
            return start_time;
        }
        return start_time;
    }



    @Override public void hide () {
    }

    @Override public boolean keyDown (int keycode) {
        return false;
    }

    @Override public boolean keyTyped (char character) {
        return false;
    }

    /**
     * Escape or Android back shows an interstitial, logs the event and opens the exit
     * confirmation, then returns true to consume the key. Because the stage comes first in the
     * multiplexer, this only sees keys the stage left unhandled.
     */
    @Override public boolean keyUp (int keycode) {

        if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK) {
            game.showInterstitial();
            game.logEvent("CLICKED_ON_BACK_MENU", true);
            new BackConfirmationDialog(game).show(stage);
            return true;
        } else {
            return false;
        }


    }

    @Override public boolean mouseMoved (int screenX, int screenY) {
        return false;
    }

    @Override public void pause () {
    }

    /**
     * Expects game.batch to be between begin and end when called, and leaves it begun. The draw
     * order below sets the layering, with buttons under their icons.
     */
    @Override public void render (float delta) {
        // Clears to green; the full-screen bg sprite drawn first covers it.
        Gdx.gl.glClearColor(0, 1, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        game.batch.setProjectionMatrix(game.camera.combined);
        game.renderer.setProjectionMatrix(game.camera.combined);

        // Ticks the queued daily bonus; the dialog opens once the delay has passed.
        if (delayAction != null) {
            delayAction.act(delta);
        }

        bg.draw(game.batch);
        linebar.draw(game.batch);
        linebar2.draw(game.batch);
        settings.draw(game.batch);
        moneyBar.draw(game.batch);

        profile.draw(game.batch);
        user_dp.draw(game.batch);
        vid_btn.draw(game.batch);
        share_btn.draw(game.batch);
        shop_btn.draw(game.batch);
        dailyBns_btn.draw(game.batch);
        video_icon.draw(game.batch);
        shop_icon.draw(game.batch);
        share_icon.draw(game.batch);
        // A received bonus shows the closed chest in place of the treasure icon.
        if (game.getBonusReceiveStatus()) {
            chest_close.draw(game.batch);
        } else {
            treasure_icon.draw(game.batch);
        }
        plusB.draw(game.batch);
		game.arm21.setColor(Color.valueOf("#fbd22f"));
		game.arm21.draw(game.batch, user_name, 104, 678);
        // A zero balance is drawn 20 units further right, shifting the single digit "0" within the
        // coin bar.
        if (game.getPlayersWalletMoney() == 0) {
            game.arm21.draw(game.batch, game.getPlayersWalletMoney() + "", 350, 680);

        }else{
            game.arm21.draw(game.batch, game.getPlayersWalletMoney() + "", 330, 680);

        }
        // Ending the batch flushes the sprites before the stage draws with its own batch, so
        // dialogs and pages appear on top. Beginning it again leaves the batch open for the
        // caller's end.
        game.batch.end();
        game.batch.begin();
        // act() with no argument takes the frame time from Gdx.graphics, capped by the stage.
        stage.act();
        stage.draw();
    }

    @Override public void resize (int width, int height) {
    }

    @Override public void resume () {
    }

    @Override public boolean scrolled (float amountX, float amountY) {
        return false;
    }

    @Override public void show () {

        // Removes the previous pane and any open dialogs, so showing the screen again does not
        // duplicate pages.
        stage.clear();

        // The stage gets events first, so the pane and dialogs take touches before this screen's
        // sprite hit-tests in touchUp.
        InputMultiplexer inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(stage);
        inputMultiplexer.addProcessor(this);
        Gdx.input.setInputProcessor(inputMultiplexer);


        bg.setPosition(0, 0);


        video_icon.setPosition(28, 60);
        shop_icon.setPosition(370, 60);
        share_icon.setPosition(708, 60);
        treasure_icon.setPosition(1043, 58);

        chest_close.setPosition(1038, 48);

        vid_btn.setPosition(30, 60);
        shop_btn.setPosition(380, 60);
        share_btn.setPosition(720, 60);
        dailyBns_btn.setPosition(1065, 60);
        settings.setPosition(1165, 625);
        moneyBar.setPosition(255, 640);

        profile.setPosition(0,617);

        plusB.setPosition(395, 652);
        linebar.setPosition(0, 0);
        linebar2.setRotation(180);
        // Being rotated 180 degrees about its origin, the second bar mirrors the bottom bar across
        // the top.
        linebar2.setPosition(0, 660);


        user_dp.setPosition(  profile.getX()+3,  profile.getY()+1);




        game.setBannerPosition(MenuScreen.class);
        new Table().align(Align.top | Align.center);


        // One listener serves both game-mode pages, which are tagged "online" and "offline".
        final ItemClickListener itemClickListener = new ItemClickListener(game);
        pane = new PagedScrollPane();
        pane.setSize(1280, 390);
        pane.setPosition(0, 180);
        pane.setPageSpacing(80);
        pane.setAnimationEnable(true);
        stage.addActor(pane);

        Actor actor = null;
        // The row runs: a blank page 60 wide, five 620x390 pages spaced 80 apart, then a blank
        // page 230 wide.
        pane.addBlankPage().width(60);

        actor = new CustomActor(new Sprite(game.skin.getSprite("callbreak_online")), "online");
        actor.addListener(itemClickListener);
        pane.addPage(actor).width(620).height(390);

		actor = new CustomActor(new Sprite(game.skin.getSprite("callbreak_offline")), "offline");
        actor.addListener(itemClickListener);
        pane.addPage(actor).width(620).height(390);

        // Shared by the three app pages; it reads appName and pkg from the clicked AdActor and
        // asks for confirmation through openApp. Other actors are ignored.
        ClickListener clickListener = new ClickListener() {
            @Override
            public void clicked (InputEvent event, float x, float y) {
                event.handle();
                if (event.getListenerActor() instanceof AdActor) {
                    SoundManager.click();
                    AdActor actr = (AdActor) event.getListenerActor();
                    openApp(actr.appName, actr.pkg);
                }

            }
        };

        actor = new AdActor(new Sprite(game.skin.getSprite("spider-solitaire")), "com.renreto.spidersolitaire", "Spider Solitaire");
        actor.addListener(clickListener);
        pane.addPage(actor).width(620).height(390);


          actor = new AdActor(new Sprite(game.skin.getSprite("Rummy-icon")), "com.renreto.rummy", "Rummy");
        actor.addListener(clickListener);
        pane.addPage(actor).width(620).height(390);

        actor = new AdActor(new Sprite(game.skin.getSprite("325-logo")), "com.renreto.teendopanch", "325");
        actor.addListener(clickListener);
        pane.addPage(actor).width(620).height(390);

        pane.addBlankPage().width(230);

        // Starts or stops the home music to match the game's music setting each time the screen is
        // shown.
        if (game.isMusicOn()) {
            SoundManager.homeMusic();
        } else {
            SoundManager.stopHomeMusic();
        }

        highlightMenuIcons();
		// Re-read on each show and passed on to the south player and to the player info.
		user_name = game.getUserName(!game.tableController.isOffline());
		game.tableController.south.setName(user_name);
		game.updatePlayerInfo(user_name);

		setUserDp();

	}

    @Override public boolean touchCancelled (int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override public boolean touchDown (int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override public boolean touchDragged (int screenX, int screenY, int pointer) {
        return false;
    }

    /**
     * Unprojects the touch into the 1280x720 world, then tests the sprite bounds in a fixed order,
     * so where rectangles overlap the earlier check wins. For example plusB is tested before the
     * moneyBar it sits over. Each callback runs after the button animation and restores alpha and
     * scale to 1.
     */
    @Override public boolean touchUp (int screenX, int screenY, int pointer, int button) {


        Vector3 touchPos = new Vector3();
        touchPos.set(screenX, screenY, 0);
        game.camera.unproject(touchPos);

        /*When user click on Setting Button*/
        if (settings.getBoundingRectangle().contains(touchPos.x, touchPos.y)) {
            if (settingOn == false) {
                settingOn = true;
                SoundManager.click();
                game.animateButton(settings, new TweenCallback() {
                    @Override public void onEvent (int type, BaseTween<?> source) {
                        game.logEvent("CLICKED_ON_SETTINGS-MS", true);
                        new Setting(game, stage).show(stage);
                        settings.setAlpha(1f);
                        settings.setScale(1f);
                        settingOn = false;
                    }
                });
            }

        }
        /*When user click on Add money Button*/
        else if (plusB.getBoundingRectangle().contains(touchPos.x, touchPos.y)) {
            SoundManager.click();

            game.animateButton(plusB, new TweenCallback() {
                @Override public void onEvent (int type, BaseTween<?> source) {
                    game.logEvent("CLICKED_ON_VIDEOBUTTON-MS", true);
                    game.setBannerPosition(CoinBuyMenu.class);
                    new CoinBuyMenu(game).show(stage);
                    plusB.setAlpha(1f);
                    plusB.setScale(1f);
                }
            });
        }
        /*When user click on Wallet Money bar Button*/
        else if (moneyBar.getBoundingRectangle().contains(touchPos.x, touchPos.y)) {
            SoundManager.click();

            game.animateButton(moneyBar, new TweenCallback() {
                @Override public void onEvent (int type, BaseTween<?> source) {
                    game.logEvent("CLICKED_ON_VIDEOBUTTON-MS", true);
                    game.setBannerPosition(CoinBuyMenu.class);

                    if (chipd == null) {
                        chipd = new CoinBuyMenu(game).show(stage);
                    }
                    moneyBar.setAlpha(1f);
                    moneyBar.setScale(1f);
                }
            });
        }

          /*When user click on Profile  Button*/
            else if (profile.getBoundingRectangle().contains(touchPos.x, touchPos.y)) {
                SoundManager.click();

                game.animateButton(profile, new TweenCallback() {
                    @Override public void onEvent (int type, BaseTween<?> source) {
                        game.logEvent("CLICKED_ON_VIDEOBUTTON-MS", true);

                        if (prod == null) {
                            prod = new EditProfile(game).show(stage);
                        }
                        profile.setAlpha(1f);
                        profile.setScale(1f);
                    }
                });
            }

            /*When user click on Offers/Watch Video  Button*/
        else if (vid_btn.getBoundingRectangle().contains(touchPos.x, touchPos.y)) {

            SoundManager.click();
            game.animateButton(vid_btn, new TweenCallback() {
                @Override public void onEvent (int type, BaseTween<?> source) {
                    game.logEvent("CLICKED_ON_VIDEOBUTTON-MS", true);
                    // Offers the video prompt only when an ad is ready; otherwise it shows a toast
                    // instead.
                    if (game.isVideoAdsAvailable(false))
                        new WatchVideoPrompt(game, game.menuScreen.stage, "menu").show(stage);
                    else
                        game.showToast("Please wait for a while till we fetch video!");
                    vid_btn.setAlpha(1f);
                    vid_btn.setScale(1f);
                }
            });
        }
        /*When user click on Shop Button*/
        else if (shop_btn.getBoundingRectangle().contains(touchPos.x, touchPos.y)) {
            SoundManager.click();

            game.animateButton(shop_btn, new TweenCallback() {
                @Override public void onEvent (int type, BaseTween<?> source) {
                    game.logEvent("CLICKED_ON_SHOP-MS", true);
                    game.setBannerPosition(Shop.class);
                    new Shop(game).show(stage);
                    shop_btn.setAlpha(1f);
                    shop_btn.setScale(1f);
                }
            });
        }
        /*When user click on Share App Button*/
        else if (share_btn.getBoundingRectangle().contains(touchPos.x, touchPos.y)) {
            SoundManager.click();

            game.animateButton(share_btn, new TweenCallback() {
                @Override public void onEvent (int type, BaseTween<?> source) {
                    game.logEvent("CLICKED_ON_SHARE", true);
                    // Each share that opens an app awards 50 coins and increments share_no. After
                    // three such shares (150 coins in all), the next tap shows EarnShare;
                    // noAppOpened awards nothing.
                    if (share_no == 3) {
                        new EarnShare(game).show(stage);
                    } else {


                        game.shareApp(new LastOpenedListener() {
                            @Override public void noAppOpened (boolean hasFailed) {
                            }

                            @Override public void someAppOpened (boolean hasFailed) {
                                new CoinWin(game, 50).show(stage);
                                game.storePlayersWalletMoney(game.getPlayersWalletMoney() + 50);
                                share_no++;

                            }
                        });
                    }
                    share_btn.setAlpha(1f);
                    share_btn.setScale(1f);
                }
            });

        }

        /*When user click on Daily Bonus  Button*/
        else if (dailyBns_btn.getBoundingRectangle().contains(touchPos.x, touchPos.y)) {
            SoundManager.click();

            game.animateButton(dailyBns_btn, new TweenCallback() {
                @Override public void onEvent (int type, BaseTween<?> source) {
                    game.logEvent("CLICKED_ON_DAILYBONUS-MS", true);
                    game.setBannerPosition(DailyBonus.class);
                    // Opens the bonus only if none is held and today's bonus is still unclaimed;
                    // otherwise it shows a toast.
                    if (dailbd == null) {
                        if (!game.getBonusReceiveStatus()) {
                            dailbd = new DailyBonus(game).show(stage);
                        } else {
                            game.showToast("You have received today's bonus!");
                        }


                    }
                    dailyBns_btn.setAlpha(1f);
                    dailyBns_btn.setScale(1f);
                }
            });

        }
        // Always returns false, even after a button matched.
        return false;
    }

}
