/*
 * Move outcome callback: onSuccess, or error with a message.
 */
package com.renreto.callbreak.listeners;

public interface  DoMoveListener{
	void onSuccess();
	void error(String msg);
}
