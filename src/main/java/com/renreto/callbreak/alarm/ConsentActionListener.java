/*
 * Callbacks for whether the user accepted or rejected the consent request.
 */
package com.renreto.callbreak.alarm;

public interface ConsentActionListener {
	public void consentAccepted();
	public void consentRejected();
}
