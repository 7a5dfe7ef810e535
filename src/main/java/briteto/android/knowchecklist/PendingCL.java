/*
 * Shows the locally stored pending checklists (rows not deleted and not yet saved on the server)
 * and lets the user filter them by text, open one, swipe a row left to reveal a delete button, and
 * refresh from the server through a bound DataSync service. PendingCl holds every row loaded from
 * the database. searchPendingCL holds the filtered subset while a query is typed, and list
 * positions index whichever array is on screen. A refresh sends a JSON request through DataSync
 * with this activity as the IDBScreen. update() handles the response string, writes it to the
 * database and posts to progressHandler so the list is reloaded.
 */
package briteto.android.knowchecklist;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import briteto.DBReturn.Classes.PendingChecklistSaveToDBRequest;
import briteto.android.appdata.AppData;
import briteto.android.db.DBAdapter;
import briteto.android.db.DBHelper;
import briteto.android.helper.Helper;
import briteto.android.message.GetPendingChecklistsRequest;
import briteto.android.message.GetPendingChecklistsResponse;
import briteto.android.message.PendingChecklistAdaptor;

/**
 * Row positions from the list, the delete button tag and the alert identifier are all indexes into
 * PendingCl when the search query is empty, and into searchPendingCL otherwise.
 */
public class PendingCL extends Activity implements
		View.OnClickListener, IDBScreen {
	RelativeLayout rlBack, rlRefresh;
	Button btnDelete;
	Animation animTranslate, animDelete;
	Gson gson;
	/**
	 * PendingCl is null until the first database read and stays null if that read returns null.
	 * searchPendingCL is only rebuilt by searchPendingList.
	 */
	PendingChecklistSaveToDBRequest[] PendingCl, searchPendingCL;
	String title, mesg;
	Progress_Dialog dialoge;
	
	private SearchView searchView;
	DataSync mDataSync;
	boolean mIsBound = false;
	String UserName = "";
	private int REL_SWIPE_MIN_DISTANCE;
	private int REL_SWIPE_MAX_OFF_PATH;
	private int REL_SWIPE_THRESHOLD_VELOCITY;

	/**
	 * onServiceConnected keeps the DataSync instance that refresh needs. Until it arrives
	 * mDataSync is null and the refresh click is ignored.
	 */
	ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mIsBound = false;
			mDataSync = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mIsBound = true;
			DataSync.LocalBinder mLocalBinder = (DataSync.LocalBinder) service;
			mDataSync = mLocalBinder.getServerInstance();
		}
	};
	ListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A non-null saved state means the activity is being recreated. It returns to
		// LoginActivity instead of rebuilding the screen, so none of the fields below are set on
		// that path.
		if (savedInstanceState != null) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			return;  // Dont place any code after this
		}
		if (getIntent().getExtras() != null && getIntent().getExtras().get("UserName") != null)
			UserName = getIntent().getExtras().get("UserName").toString();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Swipe thresholds are scaled from density-independent values to pixels with rounding. At
		// 320 dpi the minimum distance is 120 * 320 / 160 + 0.5, which truncates to 240 px.
		REL_SWIPE_MIN_DISTANCE = (int) (120.0f * dm.densityDpi / 160.0f + 0.5);
		REL_SWIPE_MAX_OFF_PATH = (int) (250.0f * dm.densityDpi / 160.0f + 0.5);
		REL_SWIPE_THRESHOLD_VELOCITY = (int) (200.0f * dm.densityDpi / 160.0f + 0.5);
		animTranslate = AnimationUtils.loadAnimation(this, R.anim.anim_translate);
		animDelete = AnimationUtils.loadAnimation(this, R.anim.btnhide);
		prepareScreen();
	}

	private void prepareScreen() {

		setContentView(R.layout.pendingcl);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			if (MainScreenActivity.themeColor == R.color.new_checklist_color) {
				getWindow().setStatusBarColor(Color.parseColor("#1B738B"));
			} else if (MainScreenActivity.themeColor == R.color.pending_checklist_color) {
				getWindow().setStatusBarColor(Color.parseColor("#1B738B"));
			} else if (MainScreenActivity.themeColor == R.color.pending_checklist_color) {
				getWindow().setStatusBarColor(Color.parseColor("#1B738B"));
			}

		}

		Helper.context = this;
		dialoge = new Progress_Dialog(this);
		rlBack = (RelativeLayout) findViewById(R.id.rlBack);
		rlRefresh = (RelativeLayout) findViewById(R.id.rlRefresh);
		list = (ListView) findViewById(R.id.list);

		rlBack.setOnClickListener(this);
		rlRefresh.setOnClickListener(this);

		TextView txttitle = (TextView) findViewById(R.id.tvTopTitle);
		txttitle.setText(Helper.GetMobileLabel("DB_PENDING"));
		gson = new Gson();

		// All taps and flings on the list go through this detector rather than an item click
		// listener, so opening a row and swiping both depend on MyGestureDetector.
		final GestureDetector gestureDetector = new GestureDetector(
				new MyGestureDetector());
		View.OnTouchListener gestureListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		};

		list.setOnTouchListener(gestureListener);
		// The list must be read before addPendingList, which shows whatever PendingCl holds at
		// that moment.
		getListFromDB();
		addPendingList();

		// ---------------searchview----------------
		searchView = (SearchView) findViewById(R.id.searchView);
		searchView.setQueryHint(Helper.GetMobileLabel("TEXT_PLACEHOLDER_SEARCH"));
		// --initial colour-----
		int searchTextId = searchView.getContext().getResources()
				.getIdentifier("android:id/search_src_text", null, null);
		int searchButtonId = searchView.getContext().getResources()
				.getIdentifier("android:id/search_button", null, null);
		TextView searchText = (TextView) searchView
				.findViewById(searchTextId);
		ImageView searchButton = (ImageView) searchView
				.findViewById(searchButtonId);
		searchText.setTextColor(Color.WHITE);

		searchButton.setColorFilter(getResources().getColor(R.color.white));

		// --------------------------------

		searchView.setOnSearchClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View clickedView) {
				rlBack.setVisibility(View.GONE);
				findViewById(R.id.tvTopTitle).setVisibility(View.GONE);
				rlRefresh.setVisibility(View.GONE);
			}

		});
		searchView.setOnCloseListener(new SearchView.OnCloseListener() {

			@Override
			public boolean onClose() {

				rlBack.setVisibility(View.VISIBLE);
				findViewById(R.id.tvTopTitle).setVisibility(View.VISIBLE);
				rlRefresh.setVisibility(View.VISIBLE);
				return false;
			}
		});

		SearchInListView();

	}

	// --------------------------------searchview-----------------
	private void SearchInListView() {

		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

					@Override
					public boolean onQueryTextSubmit(String query) {
						return false;
					}

					@Override
					public boolean onQueryTextChange(String newText) {
						// The query is lowercased here because searchPendingList compares it
						// against lowercased names without lowering it again.
						String text = newText.toLowerCase();
						searchPendingList(text);
						return true;
					}
				});

	}

	// ----------------------------end--------------------------------

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Helper.context = this;
		// Request code 0 is the ChecklistDetails screen opened from onItemClickListener. When it
		// returns OK the list is reloaded and this screen then finishes as well.
		switch (requestCode) {
			case (0): {
				if (resultCode == Activity.RESULT_OK) {
					getListFromDB();
					addPendingList();
					finish();
				}
			}
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// mIsBound is set right after bindService is requested, not when the connection arrives,
		// so onStop unbinds even if onServiceConnected has not run yet.
		Intent intent = new Intent(this, DataSync.class);
		bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
		mIsBound = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mIsBound) {
			unbindService(mConnection);
			mIsBound = false;
		}
	}

	/**
	 * Opens and closes its own database handle. The result replaces PendingCl entirely and may be
	 * null.
	 */
	private void getListFromDB() {

		SQLiteDatabase db = DBAdapter.openDataBase();

		String[] columns = new String[]{"*"};
		PendingCl = DBHelper.getServerIDRequests("PendingChecklist",
				columns,
				"isDeleted = 'false' AND "
						+ "SavedOnServer is 'false' ",
				"ChecklistDataName", db);
		DBAdapter.closeDataBase(db);
	}

	private void addPendingList() {
		// A null list clears the adapter, so the next showPendingList call creates a new adapter
		// instead of updating the old one.
		if (PendingCl == null) {
			list.setAdapter(null);
			return;
		}
		showPendingList(PendingCl);
	}

	/**
	 * Matches on either the checklist name or the data name, ignoring case. An empty query matches
	 * every row, because contains("") is true. Rows are kept in their PendingCl order.
	 */
	private void searchPendingList(String searchString) {
		if (PendingCl == null)
			return;
		Vector vPendingCL = new Vector();
		for (int i = 0; i < PendingCl.length; i++) {
			if (PendingCl[i].getChecklistName().toLowerCase()
					.contains(searchString)
					|| PendingCl[i].getChecklistDataName().toLowerCase()
					.contains(searchString)) {
				vPendingCL.add(PendingCl[i]);
			}
		}
		searchPendingCL = new PendingChecklistSaveToDBRequest[vPendingCL
				.size()];
		vPendingCL.toArray(searchPendingCL);

		showPendingList(searchPendingCL);
	}

	/**
	 * An existing adapter is reused by swapping its data and notifying it. A new adapter is
	 * created only when the list has none.
	 */
	private void showPendingList(PendingChecklistSaveToDBRequest[] rows) {
		PendingChecklistAdaptor adaptor = (PendingChecklistAdaptor) list.getAdapter();
		if (adaptor != null) {
			adaptor.setData(rows);
			adaptor.notifyDataSetChanged();
		} else
			list.setAdapter(adaptor = new PendingChecklistAdaptor(this, rows));
	}

	public void onItemClickListener(ListAdapter l, int position) {
		if (PendingCl == null)
			return;

		Intent i = new Intent(this, ChecklistDetails.class);
		Bundle extra = new Bundle();
		// The array used here must be the one currently displayed, or the position would select a
		// different checklist.
		if (searchView.getQuery().toString().equalsIgnoreCase(""))
			extra.putSerializable("PendingChecklist", PendingCl[position]);
		else
			extra.putSerializable("PendingChecklist", searchPendingCL[position]);
		// The UserName extra is taken from the selected checklist's StartedByName, not from this
		// screen's UserName field.
		extra.putString("UserName", ((PendingChecklistSaveToDBRequest) extra.getSerializable("PendingChecklist")).getStartedByName());
		i.putExtras(extra);
		startActivityForResult(i, 0);
	}

	Handler progressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Case 0 reloads the list from the database. Case 2 closes the progress dialog and
			// then continues into case 5, which shows the title and mesg fields in an alert when
			// mesg is set.
			switch (msg.what) {
				case 0:
					getListFromDB();
					addPendingList();
					break;
				case 2:
					if (dialoge != null)
						dialoge.onPostExecute();
				case 5:
					if (mesg != null) {
						Helper.showDialog(title, mesg, Helper
								.GetMobileLabel("ALERT_BUTTON_OK"), null,
								PendingCL.this, "ALERT");
					}
					break;
			}
		}
	};

	@Override
	public void update(String APIName, String responseString, boolean autocall,
					   String extraParam) {
		// Callbacks that arrive while the activity is finishing, or that only report progress, are
		// dropped before any response handling.
		if(isFinishing())
			return;

		if(APIName.equals("Progress"))
			return;

		// Finds the top activity of the first running task from this app's package. Only the
		// timeout branch uses it, so the timeout alert appears only while this screen is in front
		// and the call was not automatic.
		ActivityManager m = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> procInfos = m.getRunningAppProcesses();
		List< ActivityManager.RunningTaskInfo > runningTaskInfo = m.getRunningTasks( procInfos.size() );
		Iterator<ActivityManager.RunningTaskInfo> iterator = runningTaskInfo.iterator();
		String runningActivity="";
		while (iterator.hasNext()) {
			ActivityManager.RunningTaskInfo next = iterator.next();
			String packageName = next.topActivity.getPackageName();
			if (packageName.equals("briteto.android.knowchecklist")) {
				runningActivity = next.topActivity.getClassName();
				break;
			}
		}


		// The error branches are checked in order on substrings of the response. The first match
		// closes the dialog, sets Helper's title and message, posts to Helper.progressHandler and
		// returns without touching the database.
		if (responseString.contains(" timed out") && !autocall
				&& runningActivity.equals("briteto.android.knowchecklist.PendingCL")) {
			progressHandler.sendEmptyMessage(2);
			Helper.title = Helper.GetMobileLabel("ALERT_TITLE_INFORMATION");
			Helper.mesg = Helper.GetMobileLabel("CONNECTION_TIMEOUT_ALERT");
			if (Helper.GetMobileLabel("CONNECTION_TIMEOUT_ALERT") == null) {
				Helper.mesg = Helper
						.GetMobileLabel("Your Internet connection seems to be having a problem. Please try again after some time.");
			}
			Helper.progressHandler.sendEmptyMessage(1);
			return;
		}

		else if (responseString.contains("SECURITY_TOKEN_IS_EITHER_EXPIRED_OR_INVALID")) {
			progressHandler.sendEmptyMessage(2);
			Helper.mesg = Helper.GetMobileLabel("Your session has expired.");
			Helper.title = Helper.GetMobileLabel("ALERT_TITLE_INFORMATION");
			Helper.progressHandler.sendEmptyMessage(0);
			Helper.stopScheduler();
			return;
		}
		else if (responseString.contains("Runtime Error")) {
			progressHandler.sendEmptyMessage(2);
			Helper.mesg = "Server error occured.";
			Helper.title = Helper.GetMobileLabel("ALERT_TITLE_INFORMATION");
			Helper.progressHandler.sendEmptyMessage(1);
			return;
		}
		else if (responseString.contains("Not Found")) {

			progressHandler.sendEmptyMessage(2);

			Helper.mesg = "An error occured on server.Please contact system administrator.";
			Helper.title = Helper.GetMobileLabel("ALERT_TITLE_INFORMATION");
			Helper.progressHandler.sendEmptyMessage(1);
			return;
		} else if (responseString.contains("<Fault xmlns")) {
			progressHandler.sendEmptyMessage(2);
			Helper.mesg = "An error occured on server.Please contact system administrator.";
			Helper.title = AppData.MobileLabels.get("ALERT_TITLE_INFORMATION");
			if (dialoge != null)
				dialoge.onPostExecute();
			Helper.progressHandler.sendEmptyMessage(1);
			return;
		} else if (responseString.contains("<?xml")) {
			progressHandler.sendEmptyMessage(2);
			Helper.mesg = "An error occured while communicating with server please try again.";
			Helper.title = AppData.MobileLabels.get("ALERT_TITLE_INFORMATION");
			Helper.progressHandler.sendEmptyMessage(1);
			return;
		} else if (responseString.contains("Error=")) {
			progressHandler.sendEmptyMessage(2);
			Helper.title = AppData.MobileLabels.get("ALERT_TITLE_INFORMATION");
			Helper.mesg = "An error occured while communicating with server please try again.";
			Helper.progressHandler.sendEmptyMessage(1);
			return;
		} else if ((responseString == null || responseString.equalsIgnoreCase("")) && !autocall) {
			progressHandler.sendEmptyMessage(2);
			if (!IsInternetConnected()) {
				Helper.title = AppData.MobileLabels
						.get("ALERT_TITLE_INFORMATION");
				Helper.mesg = "Network not available";
				Helper.progressHandler.sendEmptyMessage(1);
				return;
			}
		}

		progressHandler.sendEmptyMessage(2);

		// The response is parsed as a JSON array of GetPendingChecklistsResponse.
		Type arrayType = new TypeToken<GetPendingChecklistsResponse[]>() {
		}.getType();
		GetPendingChecklistsResponse[] response = gson.fromJson(responseString, arrayType);
		// If the server returns no checklists, each local row that already has a server id
		// (non-null and not "0") and is not saved on the server is deleted. Rows with no server id
		// are kept.
		if (response == null || response.length < 1) {
			if (PendingCl != null) {
				SQLiteDatabase db = DBAdapter.openDataBase();
				for (int i = 0; i < PendingCl.length; i++) {
					if (PendingCl[i].getChecklistDataIdServer() == null || PendingCl[i].getChecklistDataIdServer().equalsIgnoreCase("0")) {
						continue;
					}
					DBHelper.DeletePendingChecklist(
							"ChecklistDataIdLocal = '"
									+ PendingCl[i].getChecklistDataIdLocal()
									+ "' AND " + "SavedOnServer = 'false' ", db);
				}
				DBAdapter.closeDataBase(db);
			}

		}
		// The raw response is stored through Helper even when it was empty. Message 0 then reloads
		// PendingCl and redraws the list.
		Helper.savePendingCLToDB(responseString, "Refresh");
		progressHandler.sendEmptyMessage(0);
	}

	@Override
	public void showNoNetworkAlert() {

	}

	@Override
	public void ShowLogin() {

	}

	@Override
	public boolean IsInternetConnected() {
		return false;
	}

	@Override
	public Hashtable<String, String> getNewParameters(String string,
													  Hashtable<String, String> ht) {
		return null;
	}

	@Override
	public void reset() {
	}

	/**
	 * Drops the views, arrays, animations and thresholds. It is called just before finish(), and
	 * after it the screen must not be used.
	 */
	@Override
	public void releaseMemory() {
		btnDelete = null;
		dialoge = null;

		rlBack = null;
		rlRefresh = null;
		list = null;

		gson = null;
		title = null;
		mesg = null;
		PendingCl = null;
		REL_SWIPE_MIN_DISTANCE = 0;
		REL_SWIPE_MAX_OFF_PATH = 0;
		REL_SWIPE_THRESHOLD_VELOCITY = 0;

		animTranslate = null;
		animDelete = null;
		UserName = null;
	}

	@Override
	public void showAlert(String title, String mesg, String btn1, String identify) {
		// The "ALERT" identifier closes this screen with RESULT_OK after stopping the scheduler.
		// Any other identifier is the row position passed by showAlertToDelete and confirms a
		// delete.
		if (identify.equalsIgnoreCase("ALERT")) {
			Helper.stopScheduler();
			if (dialoge != null)
				dialoge.onPostExecute();
			setResult(RESULT_OK);
			releaseMemory();
			finish();
		} else {
			// The row is flagged through updatePendingChecklistForDelete with "true", keyed on its
			// local id, instead of being removed from the table.
			int pos = Integer.parseInt(identify);
			SQLiteDatabase db;

			db = DBAdapter.openDataBase();
			if (searchView.getQuery().toString().equalsIgnoreCase(""))
				DBHelper.updatePendingChecklistForDelete(
						"ChecklistDataIdLocal = '"
								+ PendingCl[pos].getChecklistDataIdLocal()
								+ "'", "true", db);
			else
				DBHelper.updatePendingChecklistForDelete(
						"ChecklistDataIdLocal = '"
								+ searchPendingCL[pos]
								.getChecklistDataIdLocal() + "'", "true",
						db);
			DBAdapter.closeDataBase(db);

			// The deleted row is taken out of the in-memory array instead of re-querying; it is the
			// row of the array on screen (the search's while a query is typed).
			List<PendingChecklistSaveToDBRequest> cls = new ArrayList<>(
					Arrays.asList(PendingCl));
			cls.remove((searchView.getQuery().toString().equalsIgnoreCase("") ? PendingCl : searchPendingCL)[pos]);

			PendingCl = null;
			PendingCl = cls.toArray(new PendingChecklistSaveToDBRequest[cls
					.size()]);
			// Clearing the query makes the shortened PendingCl the array on screen again, so later
			// positions index it.
			searchView.setQuery("", false);
			addPendingList();
		}
	}

	public void onClick(View mView) {

		// Whatever has focus is cleared and the keyboard hidden before the click is handled.
		View view = this.getCurrentFocus();
		if (view != null) {
			view.clearFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mView.getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		if (rlBack == mView) {
			setResult(RESULT_OK);
			releaseMemory();
			finish();
		} else if (rlRefresh == mView && mDataSync != null) {
			getPendingCLFromServer();
		} else if (btnDelete == mView) {
			// The tag is the adapter position set in getSwipeItem. btnDelete is always the button
			// of the row swiped most recently.
			int pos = (Integer) btnDelete.getTag();
			SQLiteDatabase db;

			db = DBAdapter.openDataBase();
			if (searchView.getQuery().toString().equalsIgnoreCase(""))
				DBHelper.updatePendingChecklistForDelete(
						"ChecklistDataIdLocal = '"
								+ PendingCl[pos].getChecklistDataIdLocal()
								+ "'", "true", db);
			else
				DBHelper.updatePendingChecklistForDelete(
						"ChecklistDataIdLocal = '"
								+ searchPendingCL[pos]
								.getChecklistDataIdLocal() + "'", "true",
						db);
			DBAdapter.closeDataBase(db);

			// Removal is by object, so the row taken from searchPendingCL is removed from the full
			// PendingCl, and the row order is kept.
			List<PendingChecklistSaveToDBRequest> cls = new ArrayList<>(
					Arrays.asList(PendingCl));
			cls.remove((searchView.getQuery().toString().equalsIgnoreCase("") ? PendingCl : searchPendingCL)[pos]);

			PendingCl = null;
			PendingCl = cls.toArray(new PendingChecklistSaveToDBRequest[cls
					.size()]);
			searchView.setQuery("", false);
			addPendingList();
		}
	}

	/**
	 * Shows the progress dialog, then sends the customer, language, token and user from AppData as
	 * JSON. mDataSync must be non-null, which onClick checks before calling.
	 */
	private void getPendingCLFromServer() {
		dialoge.onPreExecute("");
		GetPendingChecklistsRequest mRequest = new GetPendingChecklistsRequest();
		mRequest.setCustomerID(AppData.CustomerID);
		mRequest.setLanguageId(AppData.DefaultLanguageID);
		mRequest.setToken(AppData.Token);
		mRequest.setUserId(AppData.UserID);
		if (gson == null)
			gson = new Gson();
		String jsonString = gson.toJson(mRequest);
		mDataSync.CallAPIInService("GetPendingCheckLists", jsonString, this,
				null);
	}

	/**
	 * Binds the same way onStart does.
	 */
	void doBindService() {
		bindService(new Intent(this, DataSync.class), mConnection, Context.BIND_AUTO_CREATE);
		mIsBound = true;
	}

	/**
	 * The position is passed as the alert identifier, and showAlert parses it back to find the
	 * row.
	 */
	private void showAlertToDelete(int pos) {

		Helper.showDialog(
				Helper.GetMobileLabel("ALERT_TITLE_INFORMATION"),
				Helper.GetMobileLabel("ALERT_WANT_TO_DELETE_ROW"),
				Helper.GetMobileLabel("ALERT_BUTTON_YES"),
				Helper.GetMobileLabel("ALERT_BUTTON_NO"), this,
				Integer.toString(pos));
	}

	public void getSwipeItem(boolean hideDelete, int position) {
		// getChildAt takes the index among visible rows, so the adapter position is shifted by the
		// first visible position. With position 12 and first visible 10, child 2 is used.
		RelativeLayout row = (RelativeLayout) list.getChildAt(position - list.getFirstVisiblePosition());
		btnDelete = (Button) row.findViewById(R.id.btnDelete);
		final ImageView img = (ImageView) row.findViewById(R.id.arrow);
		final TextView status = (TextView) row.findViewById(R.id.status);
		btnDelete.setText(Helper.GetMobileLabel("BUTTON_TITLE_DELETE"));
		btnDelete.setTag(position);
		// Revealing the button is skipped if it is already visible. Hiding it happens only when it
		// is visible. The arrow and status views swap visibility with the button.
		if (hideDelete == false) {
			if (btnDelete.getVisibility() == View.VISIBLE)
				return;
			img.setVisibility(View.INVISIBLE);
			status.setVisibility(View.INVISIBLE);
			btnDelete.startAnimation(animTranslate);
			btnDelete.setVisibility(View.VISIBLE);
			btnDelete.setOnClickListener(PendingCL.this);
		} else {
			if (btnDelete.getVisibility() == View.VISIBLE) {
				status.setVisibility(View.VISIBLE);
				img.setVisibility(View.VISIBLE);
				btnDelete.startAnimation(animDelete);
				btnDelete.setVisibility(View.GONE);
				btnDelete.setOnClickListener(null);
			}
		}
	}

	/**
	 * downPosition links onDown to the later fling, so a swipe only acts on the row it started on.
	 */
	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		private int downPosition = -1;

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// A tap outside any row gives a negative position and is not consumed.
			int position = list.pointToPosition((int) e.getX(), (int) e.getY());
			if (position < 0)
				return false;
			onItemClickListener(list.getAdapter(), position);
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public boolean onDown(MotionEvent e) {
			downPosition = list.pointToPosition((int) e.getX(), (int) e.getY());
			return super.onDown(e);
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
							   float velocityX, float velocityY) {
			// Left swipe
			if (Math.abs(e1.getY() - e2.getY()) > REL_SWIPE_MAX_OFF_PATH)
				return false;
			// A left swipe must travel more than the minimum distance and be fast enough. The row
			// is looked up at the start x and end y, and must match the row pressed in onDown.
			if (e1.getX() - e2.getX() > REL_SWIPE_MIN_DISTANCE
					&& Math.abs(velocityX) > REL_SWIPE_THRESHOLD_VELOCITY) {
				int position = list.pointToPosition((int) e1.getX(),
						(int) e2.getY());
				if (position >= 0 && downPosition == position) {
					getSwipeItem(false, position);
				}
			}
			// Right swipe
			else if (e2.getX() - e1.getX() > REL_SWIPE_MIN_DISTANCE
					&& Math.abs(velocityX) > REL_SWIPE_THRESHOLD_VELOCITY) {
				int position = list.pointToPosition((int) e1.getX(),
						(int) e2.getY());
				if (position >= 0 && downPosition == position) {
					getSwipeItem(true, position);
				}
			}
			// Flings are never reported as consumed.
			return false;
		}
	}
}
