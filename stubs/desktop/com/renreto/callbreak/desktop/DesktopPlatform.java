// Stands in for the phone behind PlatformInterface (AndroidLauncher's side): billing answers every
// purchase unpaid, a video ad is always there and counts as watched at once, and there is no game
// server, so every online call answers with its error. Banner and interstitial ads, the app rater,
// store, social links, sharing, gallery, camera, event log, wake lock, leaderboard and achievements
// only log.
package com.renreto.callbreak.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.renreto.callbreak.CallBreak;
import com.renreto.callbreak.VideoAdsListener;
import com.renreto.callbreak.listeners.DoMoveListener;
import com.renreto.callbreak.listeners.GalleryListener;
import com.renreto.callbreak.listeners.JoinTableListener;
import com.renreto.callbreak.listeners.LastOpenedListener;
import com.renreto.callbreak.listeners.LoginListener;
import com.renreto.callbreak.listeners.NextRoundListener;
import com.renreto.callbreak.listeners.PlatformInterface;
import com.renreto.callbreak.listeners.PostBetListener;
import com.renreto.callbreak.listeners.RefreshListener;
import com.renreto.callbreak.utils.Toast;

import java.util.Locale;

public class DesktopPlatform implements PlatformInterface {

    private static final String TAG = "DesktopPlatform";
    private static final String OFFLINE = "Online play is not available on desktop";

    private static void log(String what) {
        Gdx.app.log(TAG, what);
    }

    private Class banner;

    /**
     * Some dialogs call this on every frame (with null while they are open), so only a change is
     * logged.
     */
    @Override
    public void setBannerPosition(Class mode) {
        if (mode != banner) log("banner for " + (mode == null ? "none" : mode.getSimpleName()));
        banner = mode;
    }

    @Override
    public String getOnlineUserName() {
        return ((CallBreak) Gdx.app.getApplicationListener()).getUserName(false);
    }

    @Override
    public void rateNow() { log("rate now"); }

    @Override
    public void onInitialized() { log("initialized"); }

    @Override
    public void showLeaderboard() { log("leaderboard"); }

    @Override
    public void showAchievments() { log("achievements"); }

    @Override
    public void launchAppRater() { log("app rater"); }

    @Override
    public void logEvent(String event, String details) { log("event " + event + " " + details); }

    @Override
    public void logEvent(String event, boolean delayed) { log("event " + event); }

    @Override
    public void buyChips(String orderId, CallBreak.PurchaseListener callback) {
        log("purchase " + orderId + " not paid");
        showToast("Purchase not paid: " + orderId);
    }

    @Override
    public void shareApp(LastOpenedListener lastOpenedListener) { log("share"); }

    @Override
    public void showToast(String msg) {
        Toast.makeText(msg, 3000, new Vector2(440, 60)).show();
    }

    @Override
    public void postBet(int amount, final PostBetListener betListener) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                betListener.onBetPostFailed(OFFLINE);
            }
        });
    }

    @Override
    public void loginToServer(final LoginListener callback) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                callback.onLoginFailed(OFFLINE, false);
            }
        });
    }

    @Override
    public void refreshTable(final RefreshListener callback) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                callback.onRefreshedFailed(OFFLINE);
            }
        });
    }

    @Override
    public void leaveTable() { log("leave table"); }

    @Override
    public void doMove(String packet, final DoMoveListener callback) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                callback.error(OFFLINE);
            }
        });
    }

    @Override
    public void startNextRound(final NextRoundListener callback) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                callback.error(OFFLINE);
            }
        });
    }

    @Override
    public void openApp(String bundleId) { log("open app " + bundleId); }

    @Override
    public void openGalleryImage(GalleryListener callback) { log("gallery"); }

    @Override
    public void submitLeaderboardScore(long score) { log("leaderboard score " + score); }

    @Override
    public String format(float val) {
        return String.format(Locale.ROOT, "%.1f", val);
    }

    @Override
    public boolean isloggedIn() { return false; }

    @Override
    public boolean isVideoAdsAvailable(boolean showNoVideo) { return true; }

    @Override
    public void captureImage(GalleryListener callback) { log("camera"); }

    @Override
    public void showVideoAds(boolean showNoVideo, VideoAdsListener callback) {
        log("video ad watched");
        // false: the video was not skipped, so the caller pays its reward.
        callback.onVideoCompleted(false);
    }

    @Override
    public void removeAds() { log("remove ads"); }

    @Override
    public void acquireWakeLock() { log("wake lock on"); }

    @Override
    public void feedBack() { log("feedback"); }

    @Override
    public void openFacebook() { log("facebook"); }

    @Override
    public void unlockAchievments(String id) { log("achievement " + id); }

    @Override
    public void moreApps() { log("more apps"); }

    @Override
    public void releaseWakeLock() { log("wake lock off"); }

    @Override
    public void joinTable(final JoinTableListener listener) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                listener.error(OFFLINE);
            }
        });
    }

    @Override
    public void updatePlayerInfo(String name) { log("player info " + name); }

    @Override
    public void showInterstitialAd() { log("interstitial"); }

    @Override
    public void openTwitter() { log("twitter"); }
}
