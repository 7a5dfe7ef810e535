package briteto.android.transport;

import java.util.Vector;

import briteto.android.helper.Helper;

public class Scheduler extends Thread {

	/**
	 * Registered requests in run order; register and interrupt lock this vector while changing it.
	 */
	private Vector<Request> _requests = new Vector<Request>();
	/**
	 * Requests to drop at the end of the current pass, filled by one-shot runs and by interrupt.
	 */
	private Vector<Request> _deleted = new Vector<Request>();
	private Vector<Request> _queued = new Vector<Request>();
	private boolean _exit = false;
	/**
	 * Holds the request being started during a pass and is null between passes.
	 */
	public Request _currentRequest;
	public static boolean logoutflag;
	
	/**
	 * The pass walks a copy of the list: requests registered meanwhile wait for the next pass, and
	 * requests removed meanwhile are not started. Removals are collected in _deleted and applied
	 * after the loop. Requests marked by interrupt are skipped here and removed at the end of the
	 * pass.
	 */
	private void doExecute() {
		Vector<Request> requests = new Vector<Request>(_requests);
		for (int i = 0; i < requests.size(); i++) {
			Request r = requests.elementAt(i);
			if(!_deleted.contains(r) && _requests.contains(r)){
				// A zero period marks a one-shot request: it starts once and is removed when the
				// pass ends; other requests repeat whenever getNextExecute has been reached.
				if (r.getSeconds() == 0) {
					_currentRequest = r;
					r.start();
					if(!_deleted.contains(r)){
						_deleted.addElement(r);
					}
				} else if (r.getNextExecute() <= System.currentTimeMillis()) {
					_currentRequest = r;
					r.start();
					r.setLastExecute(System.currentTimeMillis());
				}
			}
			
		}
		_currentRequest = null;
		for (int i = 0; i < _deleted.size(); i++) {
			_requests.removeElement(_deleted.elementAt(i));
		}
		_deleted.removeAllElements();
	}
	private void  CheckConnectionQueue()
	{
		if(Helper.connectionQueue.size() > 0)
		{
			// Each queued request starts if its listener reports a connection; otherwise, once 30
			// seconds (30*1000 ms) have passed since Helper.startTime, the scheduler is stopped,
			// login is shown and startTime is reset to 0.
			for (int i=0; i < Helper.connectionQueue.size(); i++) {
				Request r = Helper.connectionQueue.get(i);
				
				if(r._listener.IsInternetConnected())
				{
					r.start();
				}
				else
				{
					if(System.currentTimeMillis() - Helper.startTime >= 30*1000)
					{
						Helper.stopScheduler();
						r._listener.ShowLogin();
						Helper.startTime = 0;
					}
				}
			}			
		}
	}
	public void register(Request request) {
		
		// Offline registration only shows an alert; the request is never added.
		if(!request._listener.IsInternetConnected())
		{
			request._listener.showNoNetworkAlert();
			return;
		}
		
		synchronized (_requests) {
			
			Request q;			
			// A replacing request takes the place of the first one with the same action, moving to
			// the front with lastExecute 0.
			if(request.isReplace){
				
				for (int i = 0; i < _requests.size(); i++) {
					q = _requests.elementAt(i);
					if(q.getAction().equals(request.getAction())){
						request.setLastExecute(0);
						_requests.remove(i);
						_requests.insertElementAt(request, 0);
						break;
					}
				}
			}
			q = getRequest(request.getAction());
			// For the same action: two one-shots give the new one; a periodic plus a one-shot set
			// the periodic lastExecute to now plus 3000 ms and append the new one; two periodic
			// requests reset the old lastExecute to 0 and drop the new one.
			if (q != null) {
				if ((q.getSeconds() == 0) && (request.getSeconds() == 0)) {
					_requests.removeElement(q);
					_requests.addElement(request);
				} else if ((q.getSeconds() > 0) && (request.getSeconds() == 0)) {
					q.setLastExecute(System.currentTimeMillis() + 3000);
					_requests.addElement(request);
				} else if ((q.getSeconds() == 0) && (request.getSeconds() > 0)) {
					request.setLastExecute(System.currentTimeMillis() + 3000);
					_requests.addElement(request);
				} else if ((q.getSeconds() > 0) && (request.getSeconds() > 0)) {
					q.setLastExecute(0);
				}
			} else {
				// A new action goes to the front, so it runs first in the next pass.
				_requests.insertElementAt(request, 0);
			}
		}
	}

	private Request getRequest(String action) {
		for (int i = 0; i < _requests.size(); i++) {
			Request q = _requests.elementAt(i);
			if ((q.getAction().equals(action))) {
				return q;
			}
		}
		return null;
	}

	/**
	 * Marks rather than removes, so a pass in progress skips the request instead of losing its
	 * place in the list.
	 */
	public void interrupt(String action) {

		synchronized (_requests) {
			Request r;
			try {
				r = getRequest(action);
				if(r != null && !_deleted.contains(r)){
					_deleted.addElement(r);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}				
		}
	}

	public void removeRequest(Request request) {
		_requests.removeElement(request);
		// Also ends the run loop after the current pass.
		_exit = true;
	}

	public void exit() {
		_requests.removeAllElements();
		_exit = true;
	}

	public boolean isExit() {
		return _exit;
	}

	/**
	 * The loop ends on exit. A pass that throws is printed and the next pass runs. Interruptions
	 * during sleep are ignored.
	 */
	public void run() {
		while (!_exit) {
			try {
				
				doExecute();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Checks again so an exit during the pass skips the sleep.
			if (_exit)
				break;
			try {
				// Passes run about every 200 ms, which limits how precisely periodic requests are
				// timed.
				sleep(200);
			} catch (Exception e) {
			}
		}
	}
}
