/*
 * Login outcome callback: a status, or an error message with bystep.
 */
package com.renreto.callbreak.listeners;

public interface LoginListener {
	public void onLoggedIn(boolean status);
	public void onLoginFailed(String errorMessage,boolean bystep);
}
