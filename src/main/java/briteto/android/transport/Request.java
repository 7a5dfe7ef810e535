/*
 * Wraps one HTTP call. start() posts the data through HttpConnector and, unless the reply contains
 * "Not Called", passes the reply to the listener's update on a new CallBackThread, together with
 * the action, the autocall flag and the extra parameter.
 */
package briteto.android.transport;

import java.util.Hashtable;

import briteto.android.knowchecklist.IDBScreen;

/**
 * 
 * This class use for call back update in screen when response is got from
 * server.
 * 
 */
public class Request {

	public static String loginAction;

	public static Hashtable<String, String> _loginData;
	public static String _loginURL = "";

	private String _url;
	private String _data;
	private int _seconds;
	public long _lastExecute = 0;
	private boolean _exit = false;
	private int _try = 0;
	private int _maxTries = 2;
	private String extraParam;

	public IDBScreen _listener;
	private String _action;
	private String _token;
	boolean autocallreq = false;
	public boolean isReplace = false;

	public Request(String url, String action, String data, int seconds,
			IDBScreen screen) {
		this._url = url;
		this._data = data;
		this._seconds = seconds;
		this._listener = screen;
		this._action = action;
	}

	public Request(String url, String action, String data, int seconds,
			IDBScreen screen, String token, boolean autocall, String extraParam) {
		this._url = url;
		this._data = data;
		this._seconds = seconds;
		this._listener = screen;
		this.autocallreq = autocall;
		this._action = action;
		this._token = token;
		this.extraParam = extraParam;
	}

	public void setIsReplace(boolean isReplace) {
		this.isReplace = isReplace;
	}

	public String getAction() {
		return _action;
	}

	public String getUrl() {
		return _url;
	}

	public int getSeconds() {
		return _seconds;
	}

	/**
	 * The next run time is the last run plus the interval in milliseconds. For example, a last run
	 * at 5000 with 3 seconds gives 8000; with 0 seconds, as OfflineSending uses, the request is
	 * due as soon as it last ran.
	 */
	public long getNextExecute() {
		return _lastExecute + _seconds * 1000;
	}

	public void setLastExecute(long milliseconds) {
		_lastExecute = milliseconds;
	}

	/**
	 * Sets this request's exit flag, so later start calls return at once, and also sets the shared
	 * HttpConnector.Exit flag. While that flag stays true, it sleeps 100 ms, at most three times.
	 */
	public void interrupt() {
		_exit = true;
		HttpConnector.Exit = true;

		for (int i = 0; i < 3; i++) {
			if (!HttpConnector.Exit) {
				break;
			}
			try {
				Thread.sleep(100);
			} catch (Exception ex) {
			}
		}

	}

	/**
	 * Called from the Scheduler; sends the request and hands the response to
	 * the listener on a separate thread.
	 */
	public void start() {

		try {
			if (_exit)
				return;

			// The attempt is counted before the call, so an attempt that fails still counts.
			_try++;

			String resp = HttpConnector.callWebService(_url, _data, _listener,
					_token);
			if (resp.contains("Not Called")) {
			} else {
				(new CallBackThread(_action, resp, autocallreq, extraParam))
						.start();
			}

		} catch (Exception ex) {
			System.out.print("error="+ex.getMessage());
		}
	}

	/**
	 * Runs the listener callback off the sending thread, so a slow update does not hold up start.
	 * Exceptions thrown by update are printed and dropped.
	 */
	class CallBackThread extends Thread {

		String action;
		String resp;
		boolean autocall;
		String extraParam;

		public CallBackThread(String action, String resp, boolean autocall,
				String extraParam) {
			this.action = action;
			this.resp = resp;
			this.autocall = autocall;
			this.extraParam = extraParam;
		}

		@Override
		public void run() {
			try {
				_listener.update(action, resp, this.autocall, this.extraParam);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
