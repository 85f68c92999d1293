/*
 * Declares what the game asks of the host platform: banner, interstitial and video ads;
 * leaderboards and achievements; event logging; chip purchases; rating, sharing and social links;
 * gallery and camera images; wake locks; and the online table flow. The table calls
 * (loginToServer, joinTable, postBet, refreshTable, doMove and startNextRound) all return void and
 * report their outcome through the listener interfaces in this package. Gallery picks and captures
 * report back through GalleryListener, and video ads through VideoAdsListener.
 */
package com.renreto.callbreak.listeners;

import com.renreto.callbreak.CallBreak;
import com.renreto.callbreak.VideoAdsListener;

public interface PlatformInterface {

	void setBannerPosition(Class mode);

	String getOnlineUserName();

	void rateNow();

	void onInitialized();

	void showLeaderboard();

	void showAchievments();

	void launchAppRater();

	void logEvent(String event, String details);

	void logEvent(String event, boolean delayed);

	void buyChips(String orderId, CallBreak.PurchaseListener callback);

	void shareApp(LastOpenedListener lastOpenedListener);

	void showToast(String msg);

	void postBet(int amount, PostBetListener betListener);

	void loginToServer(LoginListener callback);

	void refreshTable(RefreshListener callback);

	void leaveTable();

	void doMove(String packet, DoMoveListener callback);

	void startNextRound(NextRoundListener callback);

	void openApp(String bundleId);

	void openGalleryImage(GalleryListener callback);

	void submitLeaderboardScore(long score);

	String format(float val);

	boolean isloggedIn();

	boolean isVideoAdsAvailable(boolean showNoVideo);

	void captureImage(GalleryListener callback);

	void showVideoAds(boolean showNoVideo, VideoAdsListener callback);

	void removeAds();

	void acquireWakeLock();

	void feedBack();

	void openFacebook();

	void unlockAchievments(String id);

	void moreApps();

	void releaseWakeLock();

	void joinTable(JoinTableListener listener);

	void updatePlayerInfo(String name);

	void showInterstitialAd();

	void openTwitter();
}
