/*
 * A one-field payload: the token goes in through setToken and there is no getter.
 */
package briteto.android.knowchecklist;

/**
 * Body of the SSO Logout call: the session token to end.
 */
public class LogoutRequest {

	private String Token;

	public LogoutRequest() {
	}

	public void setToken(String token) {
		Token = token;
	}
}
