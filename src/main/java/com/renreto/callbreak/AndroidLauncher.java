/*
 * Bridges the libGDX game to Android: server requests through CallbreakApi, billing and ads,
 * sharing, store and web links, mail, and picking a profile picture. Each server request wraps the
 * game's listener in a GameAnswer, which moves the answer onto the render thread. For table
 * answers it also turns the JSON into TableData through toTableData. onCreate sets up RenreToLib
 * and CallbreakApi before the game is built and started, and onDestroy shuts the API down before
 * the activity's own teardown. A picture request stores its listener in galleryListener, which
 * onActivityResult reads later to report where the picture was saved.
 */
package com.renreto.callbreak;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.renreto.callbreak.alarm.RenreToLib;
import com.renreto.callbreak.api.CallbreakApi;
import com.renreto.callbreak.api.CallbreakApiListener;
import com.renreto.callbreak.listeners.DoMoveListener;
import com.renreto.callbreak.listeners.GalleryListener;
import com.renreto.callbreak.listeners.JoinTableListener;
import com.renreto.callbreak.listeners.LastOpenedListener;
import com.renreto.callbreak.listeners.LoginListener;
import com.renreto.callbreak.listeners.NextRoundListener;
import com.renreto.callbreak.listeners.PlatformInterface;
import com.renreto.callbreak.listeners.PostBetListener;
import com.renreto.callbreak.listeners.RefreshListener;
import com.renreto.callbreak.standin.Ads;
import com.renreto.callbreak.standin.Billing;
import com.renreto.callbreak.utils.TableData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * The Android start: runs the game and is its door to the phone. The game calls in on the render
 * thread; answers go back to it through Gdx.app.postRunnable, and Android UI runs on the UI thread.
 */
public class AndroidLauncher extends AndroidApplication implements PlatformInterface {

	private static final String TAG = "AndroidLauncher";
	/**
	 * Request codes handed to startActivityForResult; onActivityResult uses them to tell a gallery
	 * pick (1) from a camera shot (2), which decides both how the picture is saved and which
	 * listener method hears of it.
	 */
	private static final int REQUEST_GALLERY = 1, REQUEST_CAMERA = 2;
	/**
	 * Text the game receives in place of a missing or too-short server error; see message().
	 */
	private static final String UNREACHABLE = "Sorry! Server is Unreachable. Try again later.";

	private CallBreak game;
	/**
	 * Listener of the latest gallery or camera request; a second request before the first result
	 * replaces it, and a result goes to whichever listener is stored when it arrives.
	 */
	private GalleryListener galleryListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The library instance and the consent form come first and the API is set up before the
		// game object is made, so all three exist before initialize starts the game with this
		// activity as its platform.
		RenreToLib.getInstance(this);
		RenreToLib.showConsentForm(this, false);
		CallbreakApi.initialize(this);
		game = new CallBreak(this);
		initialize(game, new AndroidApplicationConfiguration());
	}

	@Override
	protected void onStop() {
		super.onStop();
		// RenreToLib gets its stop hook after the activity's own; stopSetsTheDailyReminder expects
		// an alarm to be scheduled by this point.
		RenreToLib.getInstance(this).onStop(this);
	}

	@Override
	protected void onDestroy() {
		// The API is shut down before the activity's own teardown runs.
		CallbreakApi.onDestroy();
		super.onDestroy();
	}

	/**
	 * Error texts reach the game at least two characters long: GameScreen reads the first two.
	 */
	private static String message(String error) {
		// For example null and "x" both become UNREACHABLE, while "E1: table full" passes
		// unchanged, so reading two characters never fails.
		return error == null || error.length() < 2 ? UNREACHABLE : error;
	}

	/**
	 * One table object of the server as the game's TableData; null stays null.
	 */
	static TableData toTableData(JSONObject table) {
		if (table == null) return null;
		TableData td = new TableData();
		td.setId(table.optString("id"));
		// The user id comes from the API's logged-in user, not from the table JSON.
		td.setuserId(CallbreakApi.getUserId());
		td.setTableStatus(table.optInt("status"));
		td.setCurrentPlayer(table.optString("current_player"));
		td.setCallBreaker(table.optString("callbreaker"));
		JSONArray players = table.optJSONArray("players");
		// Exactly four seats are always filled. A missing players array, or a seat that is not an
		// object, is read as an empty object, so its id, name and image become "" and its bet and
		// achieved 0.
		String[] ids = new String[4];
		for (int i = 0; i < 4; i++) {
			JSONObject p = players == null ? null : players.optJSONObject(i);
			if (p == null) p = new JSONObject();
			ids[i] = p.optString("id");
			String cards = p.optString("cards");
			// An absent or empty cards string reaches the player details as null, not "".
			if (cards.length() == 0) cards = null;
			// Each setter hands its arguments in order to PlayerDetails.set(id, name, img, cards, bet, achieved).
			if (i == 0) td.setPlayer1details(ids[i], p.optString("name"), p.optString("img"), cards, p.optInt("bet"), p.optInt("achieved"));
			else if (i == 1) td.setPlayer2details(ids[i], p.optString("name"), p.optString("img"), cards, p.optInt("bet"), p.optInt("achieved"));
			else if (i == 2) td.setPlayer3details(ids[i], p.optString("name"), p.optString("img"), cards, p.optInt("bet"), p.optInt("achieved"));
			else td.setPlayer4details(ids[i], p.optString("name"), p.optString("img"), cards, p.optInt("bet"), p.optInt("achieved"));
		}
		// The cards on the table are passed on as the raw string of the JSON field, "" if absent.
		td.setTableCardDetails(table.optString("cards_on_table"));
		// A second pass over the same seats adds per-round history, keyed by round number and by
		// the seat ids collected in the first loop; a seat without a stats array adds nothing.
		for (int i = 0; i < 4; i++) {
			JSONObject p = players == null ? null : players.optJSONObject(i);
			JSONArray stats = p == null ? null : p.optJSONArray("stats");
			for (int r = 0; stats != null && r < stats.length(); r++) {
				JSONObject s = stats.optJSONObject(r);
				td.setRoundWiseStats(s.optInt("round"), ids[i], s.optInt("bet"), s.optInt("achieved"), (float) s.optDouble("score"));
			}
		}
		return td;
	}

	/**
	 * Hands a server answer to the game on its render thread.
	 */
	private abstract static class GameAnswer implements CallbreakApiListener {
		abstract void success(JSONObject data);

		abstract void failure(String message);

		@Override
		public void onSuccess(final JSONObject data) {
			// Whatever thread the API answers on, success runs inside the game's render loop, so
			// the game's listeners can touch its objects directly.
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					success(data);
				}
			});
		}

		@Override
		public void error(final String error) {
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					// Errors pass through message() first, so the game never gets null or a
					// one-character text.
					failure(message(error));
				}
			});
		}
	}

	@Override
	public void loginToServer(final LoginListener callback) {
		// Logs in with this device's id; on success the game learns only that login worked, not
		// the answer data.
		CallbreakApi.login(CallbreakApi.getDeviceId(this), false, new GameAnswer() {
			void success(JSONObject data) { callback.onLoggedIn(true); }
			void failure(String message) { callback.onLoginFailed(message, false); }
		});
	}

	@Override
	public void joinTable(final JoinTableListener listener) {
		CallbreakApi.joinTable(new GameAnswer() {
			// A null answer becomes a null TableData through toTableData.
			void success(JSONObject data) { listener.onSuccess(toTableData(data)); }
			void failure(String message) { listener.error(message); }
		});
	}

	@Override
	public void refreshTable(final RefreshListener callback) {
		CallbreakApi.refreshTable(new GameAnswer() {
			void success(JSONObject data) { callback.onRefreshed(toTableData(data)); }
			void failure(String message) { callback.onRefreshedFailed(message); }
		});
	}

	@Override
	public void postBet(int amount, final PostBetListener betListener) {
		CallbreakApi.postBet(amount, new GameAnswer() {
			void success(JSONObject data) { betListener.onBetPost(toTableData(data)); }
			void failure(String message) { betListener.onBetPostFailed(message); }
		});
	}

	@Override
	public void doMove(String packet, final DoMoveListener callback) {
		CallbreakApi.doMove(packet, new GameAnswer() {
			// A move's answer data is not used; the game hears only that the server accepted it.
			void success(JSONObject data) { callback.onSuccess(); }
			void failure(String message) { callback.error(message); }
		});
	}

	@Override
	public void startNextRound(final NextRoundListener callback) {
		CallbreakApi.startNextRound(new GameAnswer() {
			void success(JSONObject data) { callback.onSuccess(); }
			void failure(String message) { callback.error(message); }
		});
	}

	@Override
	public void leaveTable() {
		// No listener is given, so the game never learns whether leaving worked.
		CallbreakApi.leavTable(null);
	}

	@Override
	public void updatePlayerInfo(String name) {
		// The name is sent to the server only when it differs from the one the API holds.
		if (!name.equals(CallbreakApi.getUsername())) {
			CallbreakApi.updateName(name, null);
		}
	}

	@Override
	public boolean isloggedIn() {
		return CallbreakApi.isLoggedIn();
	}

	@Override
	public String getOnlineUserName() {
		String name = CallbreakApi.getUsername();
		// Until the API knows a user name, the game's own stored name is returned instead.
		return name != null ? name : game.getUserName(false);
	}

	@Override
	public void buyChips(final String orderId, final CallBreak.PurchaseListener callback) {
		// A completed purchase reaches the game on the render thread with the bought sku. A failed
		// one only shows a toast and never calls the game's callback, as purchaseAnswersUnpaid
		// checks.
		Billing.purchase(orderId, new Billing.Listener() {
			@Override
			public void purchased(final String sku) {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						if (callback != null) callback.onSuccess(sku);
					}
				});
			}

			@Override
			public void purchaseFailed(String sku) {
				showToast("The purchase did not go through.");
			}
		});
	}

	@Override
	public void removeAds() {
		// Buying the "remove_ads" sku turns ads off through Ads.remove; a failure only shows a
		// toast.
		Billing.purchase("remove_ads", new Billing.Listener() {
			@Override
			public void purchased(String sku) {
				Ads.remove();
			}

			@Override
			public void purchaseFailed(String sku) {
				showToast("The purchase did not go through.");
			}
		});
	}

	@Override
	public boolean isVideoAdsAvailable(boolean showNoVideo) {
		return Ads.isVideoAvailable();
	}

	@Override
	public void showVideoAds(boolean showNoVideo, final VideoAdsListener callback) {
		Ads.showVideo(new Ads.VideoListener() {
			@Override
			public void completed() {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						callback.onVideoCompleted(false);
					}
				});
			}
		});
	}

	@Override
	public void showInterstitialAd() {
		Ads.showInterstitial();
	}

	@Override
	public void setBannerPosition(Class mode) {
		// Only the class's simple name reaches Ads; null stays null.
		Ads.setBannerPosition(mode == null ? null : mode.getSimpleName());
	}

	@Override
	public void shareApp(final LastOpenedListener lastOpenedListener) {
		// The dialog is built and shown on the UI thread. A chosen app is reported as
		// someAppOpened(true) and a cancelled dialog as noAppOpened(false), both on the render
		// thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				NativeShareDialog dialog = new NativeShareDialog(AndroidLauncher.this, "Let's play Call Break!", new NativeShareDialog.OnAppSelectedListener() {
					@Override
					public void onAppSelected(String pakageName) {
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								lastOpenedListener.someAppOpened(true);
							}
						});
					}
				});
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface d) {
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								lastOpenedListener.noAppOpened(false);
							}
						});
					}
				});
				dialog.show();
			}
		});
	}

	@Override
	public void showToast(final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(AndroidLauncher.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public String format(float val) {
		// Locale.US keeps a dot as the decimal mark whatever the phone's language: 3f gives "3.0",
		// where a comma locale would give "3,0".
		return String.format(Locale.US, "%.1f", val);
	}

	@Override
	public void logEvent(String event, String details) {
		Log.i(TAG, event + ": " + details);
	}

	@Override
	public void logEvent(String event, boolean delayed) {
		Log.i(TAG, event);
	}

	/**
	 * Opens a URI in whatever app handles it; with no such app it only logs a warning.
	 */
	private void view(String uri) {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
		} catch (ActivityNotFoundException e) {
			Log.w(TAG, "No app opens " + uri);
		}
	}

	@Override
	public void openApp(String bundleId) {
		try {
			// The store app's own scheme is tried first; with no app for it, the same page opens
			// as a web address through view.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + bundleId)));
		} catch (ActivityNotFoundException e) {
			view("https://play.google.com/store/apps/details?id=" + bundleId);
		}
	}

	@Override
	public void rateNow() {
		// Rating opens this app's own store page.
		openApp(getPackageName());
	}

	@Override
	public void moreApps() {
		view("http://publisher.example/");
	}

	@Override
	public void openFacebook() {
		view("https://www.facebook.com/sharer/sharer.php?u=https://play.google.com/store/apps/details?id=" + getPackageName());
	}

	@Override
	public void openTwitter() {
		view("https://twitter.com/intent/tweet?text=Let's%20play%20Call%20Break!%20https://play.google.com/store/apps/details?id=" + getPackageName());
	}

	@Override
	public void feedBack() {
		// A mailto URI with SENDTO limits the choice to mail apps. The subject is filled in, and
		// with no mail app only a warning is logged.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:feedback@publisher.example"));
		intent.putExtra(Intent.EXTRA_SUBJECT, "Call Break feedback");
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.w(TAG, "No mail app");
		}
	}

	@Override
	public void openGalleryImage(GalleryListener callback) {
		// The listener is kept before the picker starts, because the answer only comes later to
		// onActivityResult; it stays stored even when no app can pick.
		galleryListener = callback;
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		try {
			startActivityForResult(intent, REQUEST_GALLERY);
		} catch (ActivityNotFoundException e) {
			Log.w(TAG, "No gallery app");
		}
	}

	@Override
	public void captureImage(GalleryListener callback) {
		galleryListener = callback;
		try {
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
		} catch (ActivityNotFoundException e) {
			Log.w(TAG, "No camera app");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, a result with no data, or no stored listener ends here, and the game
		// hears nothing.
		if (resultCode != RESULT_OK || data == null || galleryListener == null) return;
		final GalleryListener listener = galleryListener;
		// Both sources write the same file in the app's private files directory, replacing the
		// previous picture; the game receives its absolute path.
		final File file = new File(getFilesDir(), "profile.png");
		try {
			OutputStream out = new FileOutputStream(file);
			// A gallery pick copies the chosen content byte for byte in 8 KB chunks. A camera shot
			// stores the small bitmap that the camera returns in the result extras, as a PNG at
			// full quality.
			if (requestCode == REQUEST_GALLERY) {
				InputStream in = getContentResolver().openInputStream(data.getData());
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
				in.close();
			} else {
				((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			out.close();
		} catch (Exception e) {
			Log.e(TAG, "Unable to keep the picture", e);
			return;
		}
		// The stored listener is called on the render thread, with the request code choosing the
		// gallery or the capture method.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				if (requestCode == REQUEST_GALLERY) listener.onGalleryIamgeOpened(file.getAbsolutePath());
				else listener.onIamgeCaptured(file.getAbsolutePath());
			}
		});
	}

	@Override
	public void launchAppRater() {
		Log.i(TAG, "app rater");
	}

	@Override
	public void onInitialized() {
		Log.i(TAG, "game initialized");
	}

	@Override
	public void showLeaderboard() {
		Log.i(TAG, "leaderboard");
	}

	@Override
	public void showAchievments() {
		Log.i(TAG, "achievements");
	}

	@Override
	public void submitLeaderboardScore(long score) {
		Log.i(TAG, "leaderboard score " + score);
	}

	@Override
	public void unlockAchievments(String id) {
		Log.i(TAG, "achievement " + id);
	}

	@Override
	public void acquireWakeLock() {
		Log.i(TAG, "wake lock acquired");
	}

	@Override
	public void releaseWakeLock() {
		Log.i(TAG, "wake lock released");
	}
}
