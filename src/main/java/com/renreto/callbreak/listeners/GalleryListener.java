/*
 * Receives the location of an image opened from the gallery or captured.
 */
package com.renreto.callbreak.listeners;

public interface GalleryListener{
	void onGalleryIamgeOpened(String location);
	void onIamgeCaptured(String location);
}
