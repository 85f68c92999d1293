/*
 * Next-round callback: onSuccess, or error with a message.
 */
package com.renreto.callbreak.listeners;

public interface NextRoundListener{
	void onSuccess();
	void error(String msg);
}
