/*
 * Receives login attempts with credentials, and forced or user-requested logouts.
 */
package com.renlavex.clientutil.session;

public interface LoginListener
{
	public void loginAttempted(String username, String password);
	public void logoutRequired(String reason);
	public void logoutRequested();
}
