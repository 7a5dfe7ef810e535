/*
 * Lists completed checklists and lets the user search and open them. getHistoryData builds a
 * HistoryRequest from AppData, serialises it with Gson and registers a GetCompleteChecklists
 * Request with the scheduler, passing this activity as the screen. update handles the response: it
 * stores it through Helper.savePendingCLToDB and signals progressHandler. The handler then reloads
 * historyCL from the PendingChecklist table and shows it through HistoryChecklistAdaptor. Typing
 * in the SearchView filters historyCL into searchHistoryCL, and onItemClick opens HistoryItemsList
 * for the tapped row with its pass/fail labels, while rlRefresh repeats the server request.
 */
package briteto.android.knowchecklist;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import briteto.DBReturn.Classes.PendingChecklistSaveToDBRequest;
import briteto.android.appdata.AppData;
import briteto.android.db.DBAdapter;
import briteto.android.db.DBHelper;
import briteto.android.helper.Helper;
import briteto.android.message.HistoryChecklistAdaptor;
import briteto.android.transport.Request;
import briteto.response.classes.HistoryRequest;

public class History extends Activity implements IDBScreen, OnItemClickListener, OnClickListener{

	/**
	 * Every history row read from the database; it stays null until the first load, and while it
	 * is null searching and item clicks return early and addHistoryList clears the list.
	 */
	PendingChecklistSaveToDBRequest[] historyCL;
	/**
	 * The rows currently on screen: the whole of historyCL after a load, or the filtered subset
	 * after a search.
	 */
	PendingChecklistSaveToDBRequest[] searchHistoryCL;
	ListView list;
	/**
	 * Error text from the last response, shown by case 0 of progressHandler.
	 */
	String mesg = "";
	Progress_Dialog dialoge;
	RelativeLayout rlBack, rlRefresh;
	private SearchView searchView;
	/**
	 * Created while the activity is constructed, so work posted from update runs on the thread
	 * that built the activity. Message 0 shows mesg as an alert and message 1 loads and displays
	 * the stored history; both close the progress dialog.
	 */
	Handler progressHandler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:
				dialoge.onPostExecute();
				Helper.showDialog(Helper.GetMobileLabel("ALERT_TITLE_INFORMATION"),
						mesg, Helper.GetMobileLabel("ALERT_BUTTON_OK"), null,
						History.this, null);
				break;

			case 1:
				// Order matters: historyCL must be read from the database before addHistoryList
				// displays it.
				getListFromDB();
				addHistoryList();
				dialoge.onPostExecute();
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A non-null saved state means the system is recreating the activity; instead of
		// rebuilding the screen it starts LoginActivity with CLEAR_TOP and leaves every view field
		// unset.
		if (savedInstanceState != null) {
			Intent i = new Intent(History.this, LoginActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		} else {
			// prepareScreen must run first because it creates dialoge, which getHistoryData uses
			// to show progress.
			prepareScreen();
			getHistoryData();
		}
	}

	/**
	 * Requests the completed checklists for the current customer, language and user, opening the
	 * progress dialog before the request is registered.
	 */
	private void getHistoryData() {

		HistoryRequest request = new HistoryRequest();
		request.setCustomerID(AppData.CustomerID);
		request.setLanguageId(AppData.DefaultLanguageID);
		request.setToken(AppData.Token);
		request.setUserId(AppData.UserID);

		String str = new Gson().toJson(request, HistoryRequest.class);
		String url = AppData.ZoneUrl
				+ "ChecklistPortal/ChecklistService.svc/RestService/GetCompleteChecklists";
		dialoge.onPreExecute("History");

		// The Request carries the command name, the JSON body and this activity as the screen that
		// receives the result in update.
		Request req = new Request(url, "GetCompleteChecklists", str,
				0, this, AppData.Token, false,
				null);
		Helper.getScheduler().register(req);

		Helper.getScheduler().register(req);
	}

	private void prepareScreen() {
		setContentView(R.layout.activity_history);
		// Status bar colouring needs API 21 (LOLLIPOP); on older devices the window keeps its
		// default bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

			// Value For New CheckList
			if (MainScreenActivity.themeColor == R.color.new_checklist_color) {
				getWindow().setStatusBarColor(Color.parseColor("#1B738B"));
			}

			// Value For Pending CheckList
			else if (MainScreenActivity.themeColor == R.color.pending_checklist_color) {
				getWindow().setStatusBarColor(Color.parseColor("#1B738B"));

			}

			// Value For History CheckList
			else if (MainScreenActivity.themeColor == R.color.history_checklist_color) {
				getWindow().setStatusBarColor(Color.parseColor("#1B738B"));
			}
		}
		list = (ListView) findViewById(R.id.list);
		rlBack = (RelativeLayout) findViewById(R.id.rlBack);
		rlRefresh = (RelativeLayout) findViewById(R.id.rlRefresh);
		rlBack.setOnClickListener(this);
		rlRefresh.setOnClickListener(this);
		TextView tvTopTitle = (TextView) findViewById(R.id.tvTopTitle);
		tvTopTitle.setText(Helper.GetMobileLabel("CL_ARCHIVE_TITLE"));
		list.setOnItemClickListener(this);
		Helper.context = this;
		dialoge = new Progress_Dialog(this);
		searchView = (SearchView) findViewById(R.id.searchView);
		searchView.setQueryHint(Helper.GetMobileLabel("TEXT_PLACEHOLDER_SEARCH"));

		// Get SearchView autocomplete object.
		int SearchSrcTextId  = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
		int SearchButtonId  = searchView.getContext().getResources().getIdentifier("android:id/search_button", null, null);
		TextView searchAutoComplete = (TextView) searchView.findViewById(SearchSrcTextId);
		ImageView searchIcon = (ImageView) searchView.findViewById(SearchButtonId);

		searchAutoComplete.setTextColor(Color.WHITE);
		searchIcon.setColorFilter(getResources().getColor(R.color.white));

		// While the search field is open, the back button, title and refresh button are hidden;
		// the close listener below shows them again.
		searchView.setOnSearchClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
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

				// Returning false keeps SearchView's default close behaviour of clearing the query
				// and collapsing the field.
				return false;
			}
		});
		SearchInListView();

	}

	/**
	 * Filters on every keystroke; the query is lowercased because searchHistoryList compares it
	 * with lowercased names and date text.
	 */
	private void SearchInListView() {
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				// Returning false leaves submit to SearchView's default handling, since the filter
				// was already applied as the text changed.
				return false;
			}

			@Override
			public boolean onQueryTextChange(String s) {
				String str = s.toLowerCase();
				searchHistoryList(str);
				return true;
			}
		});
	}

	@Override
	public void update(String command, String response, boolean autocall,
			String extraParam) {

		ActivityManager am = (ActivityManager) this
				.getSystemService(ACTIVITY_SERVICE);
		// get the info from the currently running task
		List<RunningTaskInfo> taskInfo = am.getRunningTasks(am.getRunningAppProcesses().size());

        for(RunningTaskInfo task : taskInfo){
         if (task.topActivity.getPackageName().equals("briteto.android.knowchecklist"))
         {
         task.topActivity.getClassName();
         break;
         }
         }

		// An expired token closes the dialog here, raises the alert through Helper's shared
		// handler and stops the scheduler.
		if (response.contains("SECURITY_TOKEN_IS_EITHER_EXPIRED_OR_INVALID")) {
			if (dialoge != null)
				dialoge.onPostExecute();
			Helper.mesg = Helper.GetMobileLabel("Your session has expired.");
			Helper.title = Helper.GetMobileLabel("ALERT_TITLE_INFORMATION");
			Helper.progressHandler.sendEmptyMessage(0);
			Helper.stopScheduler();

		} else {

			// An empty string from checkResponseErrors means the response carried no error.
			mesg = Helper.checkResponseErrors(response);

			if (!mesg.equals("")) {
				// When the error is the session-expired text, this screen returns without showing
				// anything.
				if (mesg.equals(Helper.GetMobileLabel("Your session has expired."))) {
					return;
				} else {
					progressHandler.sendEmptyMessage(0);
				}

			} else {

				// An empty response is reported as missing internet only when autocall is false
				// and no network is up; that alert goes through Helper's handler with message 1.
				if ((response == null || response.equalsIgnoreCase(""))
						&& !autocall && !IsInternetConnected()) {

					Helper.title = Helper.GetMobileLabel("Information");
					Helper.mesg = Helper.GetMobileLabel("INTERNET_NOT_AVAILABLE_ALERT");
					Helper.progressHandler.sendEmptyMessage(1);

				} else {
					// The response is written to the local database first because case 1 of
					// progressHandler reads the list back from there, not from the response
					// string.
					Helper.savePendingCLToDB(response, "History");
					progressHandler.sendEmptyMessage(1);

					System.out.println("Response: " + response);
				}
			}
		}
	}

	/**
	 * Loads rows from PendingChecklist that are not deleted and whose SavedOnServer is SENT, using
	 * EndDate as the ordering column; a null result is handled by addHistoryList clearing the
	 * list.
	 */
	private void getListFromDB() {

		SQLiteDatabase db = DBAdapter.openDataBase();
		historyCL = DBHelper.getServerIDRequestsDesc("PendingChecklist",
				new String[] { "*" }, "isDeleted = 'false' AND SavedOnServer is 'SENT' ",
				"EndDate", db);

		DBAdapter.closeDataBase(db);
	}

	private void addHistoryList() {
		if (historyCL == null) {
			list.setAdapter(null);
			return;
		}

		showHistoryList(historyCL);
	}

	/**
	 * Keeps each row whose checklist name, data name or formatted date range contains kW, which
	 * the caller has already lowercased. An empty kW matches every row, so clearing the search
	 * restores the full list.
	 */
	private void searchHistoryList(String kW) {
		if (historyCL == null) {
			return;
		}

		Vector result = new Vector();
		int len = historyCL.length;

		for (int i = 0; i < len; i++) {
			if (historyCL[i].getChecklistName().toLowerCase().contains(kW)
					|| historyCL[i].getChecklistDataName().toLowerCase().contains(kW)
					|| isDateMatched(historyCL[i], kW)) {
				result.add(historyCL[i]);
			}
		}

		searchHistoryCL = new PendingChecklistSaveToDBRequest[result.size()];
		result.toArray(searchHistoryCL);

		showHistoryList(searchHistoryCL);
	}

	/**
	 * Builds the text that the date search matches against. Start and end are reformatted from
	 * yyyy-MM-dd hh:mm:ss aa to dd-MM-yyyy HH:mm and joined with " - ", so an 01 PM time is found
	 * by typing 13. If either date is empty the text is empty, and if either fails to parse, both
	 * stored strings are used unchanged.
	 */
	private boolean isDateMatched(PendingChecklistSaveToDBRequest checklist, String kW) {
		String myDate = "";
		if (!TextUtils.isEmpty(checklist.getStartDateString()) && !TextUtils.isEmpty(checklist.getEndDateString())) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa", Locale.US);

			String date1 = checklist.getStartDateString();
			String date2 = checklist.getEndDateString();
			try {
				Date d1 = format.parse(checklist.getStartDateString());
				Date d2 = format.parse(checklist.getEndDateString());

				SimpleDateFormat fmt = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US);
				date1 = fmt.format(d1);
				date2 = fmt.format(d2);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			myDate = date1 + " - " + date2;
		} else {
			myDate = "";
		}
		if (myDate.toLowerCase().contains(kW)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Reuses the existing adapter when there is one, swapping its data and notifying it; otherwise
	 * it creates and installs a new adapter.
	 */
	private void showHistoryList(PendingChecklistSaveToDBRequest[] array) {
		// remember which rows the list currently shows, so clicks map to them
		searchHistoryCL = array;
		HistoryChecklistAdaptor adaptor = (HistoryChecklistAdaptor) list
				.getAdapter();

		if (adaptor != null) {
			adaptor.setData(array);
			adaptor.notifyDataSetChanged();

		} else {
			adaptor = new HistoryChecklistAdaptor(this, array);

			list.setAdapter(adaptor);
		}
	}

	@Override
	public void releaseMemory() {

		// Drops references before the activity finishes; both back paths call this ahead of
		// finish.
		dialoge = null;
		mesg = null;
		historyCL = null;
		list = null;
		rlRefresh = null;
		rlBack = null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Restores this activity as Helper.context on return from the opened item list.
		Helper.context = this;
	}

	@Override
	public Hashtable<String, String> getNewParameters(String reqestCommand,
			Hashtable<String, String> olderParameters) {

		return null;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;

	}

	/**
	 * Returns true only when there is an active network that is both connected and available.
	 */
	@Override
	public boolean IsInternetConnected() {

		ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

		if (activeNetwork == null)
			return false;

		if (!activeNetwork.isConnected())
			return false;

		if (!activeNetwork.isAvailable())
			return false;
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (historyCL == null)
			return;

		// position indexes the rows currently displayed, which showHistoryList keeps in
		// searchHistoryCL; historyCL is the fallback.
		PendingChecklistSaveToDBRequest[] shown = searchHistoryCL != null ? searchHistoryCL : historyCL;

		// The pass/fail labels come from the ChecklistsList row for this checklist id, escaped as
		// an SQL literal; when the lookup returns null the defaults Pass and Fail are used.
		SQLiteDatabase db = DBAdapter.openDataBase();
		String[] passFail = DBHelper.getPassFailtext("ChecklistsList", "ChecklistId = "
				+ DatabaseUtils.sqlEscapeString(String.valueOf(shown[position].getChecklistId())), db);
		DBAdapter.closeDataBase(db);

		Intent historyItemList = new Intent(History.this,
				HistoryItemsList.class);
		// HistoryItemsList receives the row under data plus PassText, failText and Title, the same
		// keys HistoryDetail sends from its show-checklist button.
		Bundle b = new Bundle();
		b.putSerializable("data", shown[position]);

		b.putString("PassText", passFail == null ? "Pass" : passFail[0]);
		b.putString("failText", passFail == null ? "Fail" : passFail[1]);
		b.putString("Title", shown[position].getChecklistName());

		historyItemList.putExtras(b);

		startActivityForResult(historyItemList, 0);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key clears the fields, reports RESULT_CANCELED and finishes; returning true
		// stops the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			releaseMemory();
			History.this.setResult(RESULT_CANCELED);
			finish();

			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClick(View v) {
		// Any focused view, such as the search field, loses focus and the keyboard is hidden
		// before the click is handled.
		View view = getCurrentFocus();
		if (view != null) {
			view.clearFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		if (v == rlBack) {
			History.this.setResult(RESULT_CANCELED);
			releaseMemory();
			finish();
		} else if (v == rlRefresh) {
			// Refresh repeats the server request, and the list is replaced once progressHandler
			// receives message 1.
			getHistoryData();
		}

	}

	@Override
	public void ShowLogin() {

	}

	@Override
	public void showNoNetworkAlert() {

	}

	@Override
	public void showAlert(String title, String mesg, String positiveButton,
			String negativeButton) {

	}

	@Override
	public void reset() {

	}

}
