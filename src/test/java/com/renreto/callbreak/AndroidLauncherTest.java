package com.renreto.callbreak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.widget.GridView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.renreto.callbreak.api.CallbreakApi;
import com.renreto.callbreak.listeners.DoMoveListener;
import com.renreto.callbreak.listeners.JoinTableListener;
import com.renreto.callbreak.listeners.LastOpenedListener;
import com.renreto.callbreak.listeners.PostBetListener;
import com.renreto.callbreak.listeners.RefreshListener;
import com.renreto.callbreak.utils.TableCards;
import com.renreto.callbreak.utils.TableData;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AndroidLauncherTest {

	private ActivityController<AndroidLauncher> controller;
	private AndroidLauncher launcher;

	@BeforeClass
	public static void server() throws Exception {
		LocalServer.start();
	}

	@Before
	public void start() {
		controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
		launcher = controller.get();
	}

	/** Runs what the launcher hands to the UI thread and to the game until done, doing each first. */
	private void until(Runnable each, BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
			each.run();
			shadowOf(Looper.getMainLooper()).idle();
			Array<Runnable> runnables = launcher.getRunnables();
			Runnable[] pending;
			synchronized (runnables) {
				pending = runnables.toArray(Runnable.class);
				runnables.clear();
			}
			for (Runnable r : pending) r.run();
			Thread.sleep(25);
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void startsTheGame() {
		assertSame(launcher, Gdx.app);
	}

	@Test
	public void consentIsAskedUntilAccepted() {
		Dialog consent = ShadowDialog.getLatestDialog();
		assertTrue(consent.isShowing());
		consent.findViewById(R.id.accept).performClick();
		assertFalse(consent.isShowing());
		ShadowDialog.reset();
		Robolectric.buildActivity(AndroidLauncher.class).setup();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void playsOnlineThroughTheServer() throws Exception {
		Runnable nothing = () -> { };
		until(nothing, CallbreakApi::isLoggedIn);
		final TableData[] table = new TableData[1];
		final String[] answer = new String[1];
		launcher.joinTable(new JoinTableListener() {
			public void onSuccess(TableData td) { table[0] = td; }
			public void error(String msg) { answer[0] = msg; }
		});
		until(nothing, () -> table[0] != null || answer[0] != null);
		assertNull(answer[0]);
		final RefreshListener refresh = new RefreshListener() {
			public void onRefreshed(TableData td) { table[0] = td; }
			public void onRefreshedFailed(String msg) { answer[0] = msg; }
		};
		until(() -> launcher.refreshTable(refresh), () -> table[0].getTableStatus() == 1);
		assertTrue(table[0].allPlayersPresent());
		assertEquals(CallbreakApi.getUserId(), table[0].getPlayer1Details().getId());
		assertEquals(13, table[0].getPlayer1Details().getCard_details().size());

		until(() -> launcher.refreshTable(refresh), () -> table[0].getTableStatus() == 2);
		final boolean[] done = new boolean[1];
		launcher.postBet(3, new PostBetListener() {
			public void onBetPost(TableData td) { done[0] = true; }
			public void onBetPostFailed(String msg) { answer[0] = msg; }
		});
		until(nothing, () -> done[0] || answer[0] != null);
		until(() -> launcher.refreshTable(refresh), () -> table[0].getTableStatus() == 3);
		assertEquals(3, table[0].getPlayer1Details().getBet());

		String card = table[0].getPlayer1Details().getCard_details().get(0);
		done[0] = false;
		launcher.doMove(card, new DoMoveListener() {
			public void onSuccess() { done[0] = true; }
			public void error(String msg) { answer[0] = msg; }
		});
		until(nothing, () -> done[0] || answer[0] != null);
		assertNull(answer[0]);
		until(() -> launcher.refreshTable(refresh), () -> table[0].getCardsOnTable().size > 0);
		TableCards first = table[0].getCardsOnTable().first();
		assertEquals(CallbreakApi.getUserId() + ":" + card, first.toString());
		assertFalse(table[0].getPlayer1Details().getCard_details().contains(card));
	}

	@Test
	public void purchaseAnswersUnpaid() throws Exception {
		final boolean[] paid = new boolean[1];
		launcher.buyChips("10k", sku -> paid[0] = true);
		until(() -> { }, () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("The purchase did not go through.", ShadowToast.getTextOfLatestToast());
		assertFalse(paid[0]);
	}

	@Test
	public void stopSetsTheDailyReminder() {
		AlarmManager alarms = (AlarmManager) launcher.getSystemService(Context.ALARM_SERVICE);
		assertNull(shadowOf(alarms).getNextScheduledAlarm());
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
		until(() -> { }, () -> opened[0]);
	}
}
