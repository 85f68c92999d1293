package com.renreto.callbreak;

/**
 * Callbacks for a video ad: failure, or completion with whether the user skipped it (false: the
 * video was watched, which earns its reward).
 */
public interface VideoAdsListener {
	void fail();
	void onVideoCompleted(boolean skipped);
}
