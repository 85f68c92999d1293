/*
 * Robolectric tests that start the real launcher and drive the game as the Android backend would,
 * against a local server started once for the class. Frames are played by calling onDrawFrame with
 * the shadow GL, and the main looper is idled by hand. until runs the runnables the launcher posts
 * to the game. splash must come first in any test that needs the game drawn, since it creates the
 * surface that runs the game's create().
 */
package com.renreto.callbreak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Array;
import com.renreto.callbreak.api.CallbreakApi;
import com.renreto.callbreak.api.CallbreakApiListener;
import com.renreto.callbreak.dialoge.AskHands;
import com.renreto.callbreak.dialoge.EditProfile;
import com.renreto.callbreak.listeners.LastOpenedListener;
import com.renreto.callbreak.model.Card;
import com.renreto.callbreak.model.Table;
import com.renreto.callbreak.screens.GameScreen;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AndroidLauncherTest {

	private ActivityController<AndroidLauncher> controller;
	private AndroidLauncher launcher;

	@BeforeClass
	public static void server() throws Exception {
		// One server serves every test in the class.
		LocalServer.start();
	}

	@Before
	public void start() {
		// The media player needs each sound's length: an hour, as a short looping music floods the main looper.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		// setup takes the activity through create, start and resume, so the consent form and the
		// API setup from onCreate have already run.
		controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
		launcher = controller.get();
	}

	/** Runs what the launcher hands to the UI thread and to the game until done, doing each first. */
	private void until(Runnable each, BooleanSupplier done) throws InterruptedException {
		// At most 600 rounds with a 25 ms pause each, about 15 seconds, before the final assert
		// fails.
		for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
			each.run();
			shadowOf(Looper.getMainLooper()).idle();
			Array<Runnable> runnables = launcher.getRunnables();
			Runnable[] pending;
			// The posted runnables are copied and cleared under the list's lock, then run outside
			// it, so any posted while they run wait for the next round.
			synchronized (runnables) {
				pending = runnables.toArray(Runnable.class);
				runnables.clear();
			}
			for (Runnable r : pending) r.run();
			Thread.sleep(25);
		}
		assertTrue(done.getAsBoolean());
	}

	/** Plays the GL thread: runs frames, idling the main looper 50 ms before each, until done. */
	private void frames(BooleanSupplier done) {
		AndroidGraphics graphics = (AndroidGraphics) launcher.getGraphics();
		// Gives up after a minute of wall-clock time, and the assert after the loop then fails.
		for (long end = System.currentTimeMillis() + 60000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
			// Advancing the looper's clock by 50 ms lets delayed main-thread work run between
			// frames.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			graphics.onDrawFrame((GL10) ShadowAndroidGraphics.GL);
		}
		assertTrue(done.getAsBoolean());
	}

	/** Creates the surface (this runs the game's create()) and runs frames until the splash screen shows. */
	private CallBreak splash() {
		AndroidGraphics graphics = (AndroidGraphics) launcher.getGraphics();
		graphics.onSurfaceCreated((GL10) ShadowAndroidGraphics.GL, null);
		// A 1280x720 surface matches the world size that tap converts from.
		graphics.onSurfaceChanged((GL10) ShadowAndroidGraphics.GL, 1280, 720);
		final CallBreak game = (CallBreak) launcher.getApplicationListener();
		frames(() -> game.getScreen() == game.splashscreen);
		return game;
	}

	/** A tap on the game's view at that point of its 1280x720 world (y up). */
	private void tap(Vector2 at) {
		View view = ((AndroidGraphics) launcher.getGraphics()).getView();
		// The view's y grows downward, so a world y of 617 becomes 103 from the top.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at.x, 720 - at.y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at.x, 720 - at.y, 0));
	}

	@Test
	public void startsTheGame() {
		assertSame(launcher, Gdx.app);
		CallBreak game = splash();
		assertTrue(game.manager.get("sounds/game music sound.mp3", Music.class).isPlaying());
	}

	@Test
	public void editProfileOpensFromTheSplash() {
		final CallBreak game = splash();
		TextureRegion profile = game.skin.getRegion("player-bar");
		// Taps the middle of the player bar, whose bottom edge sits at y 617.
		tap(new Vector2(profile.getRegionWidth() / 2f, 617 + profile.getRegionHeight() / 2f));
		frames(() -> TestGame.find(game.splashscreen.stage.getRoot(), EditProfile.class, d -> true) != null);
		// Ten more frames check that the opened dialog draws without error.
		final long frame = Gdx.graphics.getFrameId() + 10;
		frames(() -> Gdx.graphics.getFrameId() > frame);
	}

	@Test
	public void consentIsAskedUntilAccepted() {
		// The consent form from onCreate is showing; after Accept, a fresh launch shows none, so
		// the acceptance is remembered.
		Dialog consent = ShadowDialog.getLatestDialog();
		assertTrue(consent.isShowing());
		consent.findViewById(R.id.accept).performClick();
		assertFalse(consent.isShowing());
		ShadowDialog.reset();
		Robolectric.buildActivity(AndroidLauncher.class).setup();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void playsOnlineThroughTheGame() {
		final CallBreak game = splash();
		// Waits for the game to be logged in before the online button is tapped.
		frames(CallbreakApi::isLoggedIn);
		long wallet = game.getPlayersWalletMoney();
		tap(game.splashscreen.online.getBoundingRectangle().getCenter(new Vector2()));
		final Table table = game.tableController;
		frames(() -> TestGame.find(game.gameScreen.stage.getRoot(), AskHands.class, d -> true) != null);
		// Joining the online table takes 500 from the wallet, and the 13 dealt cards must include
		// every card the server lists for the first player.
		assertEquals(wallet - 500, game.getPlayersWalletMoney());
		ArrayList<String> hand = new ArrayList<>();
		for (Card c : table.south.cardPile) hand.add(c.card_id);
		assertEquals(13, hand.size());
		assertTrue(hand.containsAll(game.gameScreen.data.getPlayer1Details().getCard_details()));

		// Bets 3 by tapping the bet choice whose user object is "3". It then waits for the human's
		// turn, with the first timer box at y 85.
		tap(TestGame.find(game.gameScreen.stage.getRoot(), WidgetGroup.class, g -> "3".equals(g.getUserObject())).localToStageCoordinates(new Vector2(35, 35)));
		frames(() -> GameScreen.enableHuman && game.gameScreen.timerBox.size() > 0 && game.gameScreen.timerBox.get(0).y == 85);
		assertEquals(3, game.gameScreen.data.getPlayer1Details().getBet());
		Card card = table.south.cardPile.get(12); // the top card: the user leads, any card goes
		tap(card.getSprite().getBoundingRectangle().getCenter(new Vector2()));
		final String played = CallbreakApi.getUserId() + ":" + card.card_id;
		// The played card must come back as the first card on the table, written as
		// "userId:cardId".
		frames(() -> game.gameScreen.data.getCardsOnTable().size > 0 && played.equals(game.gameScreen.data.getCardsOnTable().first().toString()));
	}

	@Test
	public void eachDeviceLogsInAsItsOwnUser() throws Exception {
		final ArrayList<String> users = new ArrayList<>();
		for (String device : new String[]{"device-a", "device-b"}) {
			// Each login uses a different ANDROID_ID, and the server must answer with different
			// user ids.
			Settings.Secure.putString(launcher.getContentResolver(), Settings.Secure.ANDROID_ID, device);
			final int count = users.size() + 1;
			CallbreakApi.login(CallbreakApi.getDeviceId(launcher), false, new CallbreakApiListener() {
				public void onSuccess(JSONObject data) { users.add(data.optString("id")); }
				public void error(String error) { }
			});
			until(() -> { }, () -> users.size() == count);
		}
		assertNotEquals(users.get(0), users.get(1));
	}

	@Test
	public void purchaseAnswersUnpaid() throws Exception {
		final boolean[] paid = new boolean[1];
		// The "10k" order fails here, so the toast must appear and the callback must stay
		// uncalled.
		launcher.buyChips("10k", sku -> paid[0] = true);
		until(() -> { }, () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("The purchase did not go through.", ShadowToast.getTextOfLatestToast());
		assertFalse(paid[0]);
	}

	@Test
	public void stopSetsTheDailyReminder() {
		AlarmManager alarms = (AlarmManager) launcher.getSystemService(Context.ALARM_SERVICE);
		assertNull(shadowOf(alarms).getNextScheduledAlarm());
		// Pausing and stopping runs onStop, after which an alarm must be scheduled.
		controller.pause().stop();
		assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
	}

	@Test
	public void shareListsTheAppsAndReportsThePick() throws Exception {
		ResolveInfo app = new ResolveInfo();
		app.activityInfo = new ActivityInfo();
		app.activityInfo.packageName = "com.example.chat";
		app.activityInfo.name = "com.example.chat.Share";
		app.nonLocalizedLabel = "Chat";
		// One share target is registered for plain-text sends, so the share grid lists exactly one
		// app.
		shadowOf(launcher.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), app);
		final boolean[] opened = new boolean[1];
		launcher.shareApp(new LastOpenedListener() {
			public void someAppOpened(boolean present) { opened[0] = true; }
			public void noAppOpened(boolean isOpenedFirst) { }
		});
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gridView1);
		assertEquals(1, grid.getAdapter().getCount());
		grid.performItemClick(null, 0, 0);
		Intent sent = shadowOf(launcher).getNextStartedActivity();
		assertEquals("com.example.chat", sent.getPackage());
		// The pick is reported through a runnable posted to the game, so until has to run it.
		until(() -> { }, () -> opened[0]);
	}
}
