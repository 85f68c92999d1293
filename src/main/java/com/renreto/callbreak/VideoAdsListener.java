package com.renreto.callbreak;

/**
 * Callbacks for a video ad: failure, or completion with a result.
 */
public interface VideoAdsListener {
	void fail();
	void onVideoCompleted(boolean success);
}
