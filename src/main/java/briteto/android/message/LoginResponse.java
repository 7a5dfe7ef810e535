/*
 * Wraps a LoginData payload with the Result held by BaseResponse; both constructors and
 * setResponse write a debug log line, so each construction or assignment shows up in the log.
 */
package briteto.android.message;

import android.util.Log;

import java.io.Serializable;

public class LoginResponse extends BaseResponse implements Serializable {

	private LoginData Response;

	public LoginResponse() {
		Log.d("Info: ", "Login Response Constructor");
	}

	public LoginData getResponse() {
		return Response;
	}

	public void setResponse(LoginData Response) {
		Log.d("Info: ", "Set Response");
		this.Response = Response;
	}

	public LoginResponse(Result result, LoginData response) {

		super(result);
		Log.d("Info: ", "Login response constructor");
		this.Response = response;
	}
}
