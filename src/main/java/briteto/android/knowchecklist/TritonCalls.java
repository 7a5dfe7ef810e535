/*
 * Shows the service calls attached to a checklist and lets the user register new ones. onCreate
 * takes the existing calls from the "data" extra, and prepareScreen opens either the list view or
 * the entry form. Which mode is active is tracked by the icons on the back and submit buttons,
 * which onClick and onKeyDown read back. The form gets its location, category and description from
 * ListItems activities started for a result. Submitting sends a JSON request through Helper's
 * scheduler, and update parses the reply and posts UI work to progressHandler. Leaving returns the
 * whole call list to the caller under "data".
 */
package briteto.android.knowchecklist;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import briteto.android.appdata.AppData;
import briteto.android.db.DBAdapter;
import briteto.android.db.DBHelper;
import briteto.android.helper.Helper;
import briteto.android.message.CallCategory;
import briteto.android.message.CallDescriptionsResponse;
import briteto.android.message.LocationsResponse;
import briteto.android.message.MasterDataResponse;
import briteto.android.message.RegisterTritonCallRequest;
import briteto.android.message.RegisterTritonCallsResponse;
import briteto.android.transport.Request;

/**
 * Implements IDBScreen so it can be handed to a Request and receive replies through update; only
 * update and IsInternetConnected have behavior here.
 */
public class TritonCalls extends Activity implements IDBScreen,
		View.OnClickListener {
	ListView list;
	SimpleAdapter adaptor;
	Button btnBack, btnSubmit, btnLocation, btnCategory, btnDescription;
	RelativeLayout rlPaddingBack, rlPaddingDone;
	/**
	 * These three arrays are only read or written in releaseMemory within this class, where they
	 * are set to null.
	 */
	CallCategory[] callCategoryResponse;
	CallDescriptionsResponse[] callDescriptionsResponse;
	TextView txttitle;
	LocationsResponse[] locationResponse;
	/**
	 * IDs of the current form selections, filled by onActivityResult. validateFields needs all
	 * three to be non-empty, and case 3 of progressHandler resets them to null after a successful
	 * registration.
	 */
	String CategoryID, CallDescriptionID, LocationID;
	ScrollView scrollview;
	TextView txtLocation, txtCategory, txtDescription, txtPlaceholder;
	/**
	 * Holds the calls passed in through the extras, and is rebuilt from TritonCallList on exit so
	 * the caller gets the updated set.
	 */
	RegisterTritonCallsResponse[] TritonCallArray;
	/**
	 * Working list that the ListView is built from; update appends each newly registered call to
	 * it.
	 */
	ArrayList<RegisterTritonCallsResponse> TritonCallList;
	String title;
	EditText editText;
	TableLayout tblMiddle;
	boolean mIsBound = false;
	DataSync mDataSync;
	/**
	 * 0 selects the list view and any other value selects the entry form; switchScreen reads it.
	 */
	int Screen = 0;
	/**
	 * Error text that update sets and progressHandler case 5 shows.
	 */
	String mesg = "";
	/**
	 * Stays -1 when the intent has no "CL_ID" extra; it is forwarded to the location picker.
	 */
	int checkListId = -1;
	Progress_Dialog progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null) { // recreated from saved state: restart at login

			Intent mainIntent = new Intent(this, LoginActivity.class);
			mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(mainIntent);
			finish();
		} else {
			// Without extras, TritonCallArray stays null and prepareScreen opens straight into the
			// form.
			Bundle bundledData = this.getIntent().getExtras();
			if (bundledData != null) {

				MasterDataResponse masterResponse = null;

				if (bundledData.getSerializable("data") != null
						&& bundledData.getSerializable("data") != "") {
					masterResponse = (MasterDataResponse) bundledData
							.getSerializable("data");

					TritonCallArray = masterResponse.getTritonCallArray();
				}
				// containsKey is checked first so that an absent key leaves the -1 default.
				if (bundledData.containsKey("CL_ID")) {
					checkListId = bundledData.getInt("CL_ID");
				}

			}

			// Runs for a fresh launch whether or not extras were present.
			prepareScreen();

		}
	}

	/**
	 * Inflates the layout, binds the views and listeners, sets labels from Helper.GetMobileLabel,
	 * then chooses the starting mode from TritonCallArray.
	 */
	private void prepareScreen() {
		setContentView(R.layout.triton_calls);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

			if(MainScreenActivity.themeColor == R.color.new_checklist_color) {
				getWindow().setStatusBarColor(Color.parseColor("#1B738B"));
			} else if(MainScreenActivity.themeColor == R.color.pending_checklist_color) {
				getWindow().setStatusBarColor(Color.parseColor("#1B738B"));
			} else if(MainScreenActivity.themeColor == R.color.history_checklist_color) {
				getWindow().setStatusBarColor(Color.parseColor("#1B738B"));
			}
		}
		// Helper keeps a static context; it is pointed at this activity here and again in
		// onActivityResult.
		Helper.context = this;
		progress = new Progress_Dialog(this);
		btnBack = (Button) findViewById(R.id.btnback);
		btnSubmit = (Button) findViewById(R.id.btnsubmit);

		rlPaddingBack = (RelativeLayout) findViewById(R.id.rl_tritoncalls_btnBackPadding);
		rlPaddingDone = (RelativeLayout) findViewById(R.id.rl_tritoncalls_btnSubmitPadding);

		btnLocation = (Button) findViewById(R.id.btnlocation);
		btnCategory = (Button) findViewById(R.id.btncategory);
		btnDescription = (Button) findViewById(R.id.btndescription);
		txtLocation = (TextView) findViewById(R.id.txtlocation);
		txtCategory = (TextView) findViewById(R.id.txtcategory);
		txtDescription = (TextView) findViewById(R.id.txtdescription);
		list = (ListView) findViewById(R.id.list);
		tblMiddle = (TableLayout) findViewById(R.id.tblmiddle);
		txttitle = (TextView) findViewById(R.id.tv_title);
		editText = (EditText) findViewById(R.id.remarks);

		editText.setHint(Helper.GetMobileLabel("TITLE_ADD_COMMENT"));
		scrollview = (ScrollView) findViewById(R.id.scrollView_content);

		txtPlaceholder = (TextView) findViewById(R.id.textView_placeholder);

		// Recreated on every call, so the list holds only what is copied in below plus calls added
		// later.
		TritonCallList = new ArrayList<RegisterTritonCallsResponse>();
		btnBack.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		btnLocation.setOnClickListener(this);
		btnCategory.setOnClickListener(this);
		btnDescription.setOnClickListener(this);
		rlPaddingDone.setOnClickListener(this);
		rlPaddingBack.setOnClickListener(this);
		btnLocation.setText(Helper.GetMobileLabel("SELECT_LOCATION"));
		btnCategory.setText(Helper.GetMobileLabel("SELECT_CALL_CATEGORY"));
		btnDescription
				.setText(Helper.GetMobileLabel("SELECT_CALL_DESCRIPTION"));
		txttitle.setText(Helper.GetMobileLabel("CL_TITLE_TRITON_CAL"));

		// With existing calls the screen starts in list mode; for example, a two-element array
		// gives Screen 0 and two rows. A null or empty array opens the form instead.
		if (TritonCallArray != null && TritonCallArray.length > 0) {
			Screen = 0;

			switchScreen();

			int arrayLength = TritonCallArray.length;

			for (int i = 0; i < arrayLength; i++)
				TritonCallList.add(TritonCallArray[i]);

			addList();
		} else {
			Screen = 1;
			switchScreen();

		}
		final View topBar = findViewById(R.id.top_bar);
		topBar.setBackgroundResource(R.drawable.header_background);
	}

	/**
	 * Mode 0 gives the back button the plus icon and the submit button the save icon, and shows
	 * the list. Any other value gives the back and submit icons and shows the form. These
	 * drawables are the state that onClick and onKeyDown later compare against.
	 */
	private void switchScreen() {

		if (Screen == 0) {
			btnBack.setBackgroundResource(R.drawable.icon_plus);
			btnSubmit.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.icon_save));
			list.setVisibility(View.VISIBLE);
			tblMiddle.setVisibility(View.GONE);
		} else {
			btnBack.setBackgroundResource(R.drawable.backbtn);
			btnSubmit.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.icon_submit));
			list.setVisibility(View.GONE);
			tblMiddle.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Handles a server reply in three branches: an expired-token marker, an error found by
	 * Helper.checkResponseErrors, or a normal reply that is parsed as a
	 * RegisterTritonCallsResponse.
	 */
	@Override
	public void update(String requestTag, String response,
			boolean autocall, String extraParam) {
		// Closes the progress dialog before branching, so it goes away whatever the outcome.
		progress.onPostExecute();

		System.out.println("============ response : " + response);

		String currentActivity = "";

		final ActivityManager activityManager = (ActivityManager) this
				.getSystemService(Context.ACTIVITY_SERVICE);
		final List<RunningTaskInfo> runningTaskInfo = activityManager
				.getRunningTasks(activityManager.getRunningAppProcesses()
						.size());

		for (int i = 0; i < runningTaskInfo.size(); i++) {
			if (runningTaskInfo.get(i).topActivity.getPackageName().equals(
					"briteto.android.knowchecklist")) {
				ComponentName componentInfo = runningTaskInfo.get(i).topActivity;

				currentActivity = componentInfo.getClassName();

				break;
			}
		}
		// An expired token raises the session alert through Helper's handler and stops Helper's
		// scheduler.
		if (response.contains("SECURITY_TOKEN_IS_EITHER_EXPIRED_OR_INVALID")) {
			Helper.mesg = Helper.GetMobileLabel("Your session has expired.");
			Helper.title = Helper.GetMobileLabel("ALERT_TITLE_INFORMATION");
			Helper.progressHandler.sendEmptyMessage(0);
			Helper.stopScheduler();
		} else {
			// An empty string from checkResponseErrors is taken to mean no error was found.
			this.mesg = Helper.checkResponseErrors(response);
			if (!this.mesg.equals("")) {
				// A session-expired message ends here without a second alert.
				if (this.mesg.equals(Helper
						.GetMobileLabel("Your session has expired.")))
					return;

				Helper.title = Helper.GetMobileLabel("Information");
				Helper.mesg = this.mesg;
				Helper.progressHandler.sendEmptyMessage(1);
			} else {
				// && binds tighter than ||, so the reply is parsed when it is non-empty, when the
				// autocall flag is set, or when a network is up. An empty reply received offline
				// for a live request shows the no-internet alert.
				if (response != null && !response.equalsIgnoreCase("")
						|| autocall || IsInternetConnected()) {

					Gson gson = new Gson();
					RegisterTritonCallsResponse callResponse = gson.fromJson(
							response, RegisterTritonCallsResponse.class);
					// A SUCCESS result whose call status is DUPLICATE shows the duplicate alert
					// (case 4). Any other success is appended and the list is refreshed (case 3).
					// UI changes are posted to progressHandler instead of being made here.
					if (callResponse != null
							&& callResponse.getResult().getStatus()
									.equalsIgnoreCase("SUCCESS")) {
						if (callResponse.getStatus()
								.equalsIgnoreCase("DUPLICATE"))
							progressHandler.sendEmptyMessage(4);
						else {
							TritonCallList.add(callResponse);
							progressHandler.sendEmptyMessage(3);
						}
					} else {
						// If Gson returns null, the raw reply text becomes the message shown by
						// case 5.
						if (callResponse == null) {
							this.mesg = response;
						} else
							this.mesg = callResponse.getResult().getMessage();
						progressHandler.sendEmptyMessage(5);
					}
				} else {

					Helper.title = Helper.GetMobileLabel("Information");
					Helper.mesg = Helper
							.GetMobileLabel("INTERNET_NOT_AVAILABLE_ALERT");
					Helper.progressHandler.sendEmptyMessage(1);
				}
			}
		}
	}

	/**
	 * Message codes: 1 shows an information dialog, 2 closes the progress dialog, 3 returns to the
	 * list after a call was added, 4 reports a duplicate, and 5 shows mesg.
	 */
	Handler progressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				Helper.showDialog(
						Helper.GetMobileLabel("ALERT_TITLE_INFORMATION"), "",
						Helper.GetMobileLabel("ALERT_BUTTON_OK"), null,
						TritonCalls.this, "");
				break;
			case 2:
				if (progress != null)
					progress.onPostExecute();
				break;
			case 3:

				// Nothing to show when the list is empty, so the form stays as it is.
				if (TritonCallList.size() == 0) {
					return;
				}
				list.setVisibility(View.VISIBLE);
				tblMiddle.setVisibility(View.GONE);
				txtCategory.setText("");
				txtDescription.setText("");
				txtLocation.setText("");
				// Clears the selections and remarks so the next entry starts blank and must pass
				// validateFields again.
				LocationID = CategoryID = CallDescriptionID = null;
				btnBack.setText("");
				editText.setText("");
				// Sets the list-mode icons directly rather than through switchScreen; onClick and
				// onKeyDown read these icons to tell which mode is active.
				btnBack.setBackgroundResource(R.drawable.icon_plus);
				btnSubmit.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.icon_save));
				addList();
				break;
			case 4:
				Helper.showDialog(
						Helper.GetMobileLabel("ALERT_TITLE_INFORMATION"),
						Helper.GetMobileLabel("ALERT_MESG_DUPLICATE_CALL"),
						Helper.GetMobileLabel("ALERT_BUTTON_OK"), null,
						TritonCalls.this, "");
				break;
			case 5:
				if (mesg != null) {
					Helper.showDialog(Helper.GetMobileLabel("ALERT_TITLE_INFORMATION"), mesg, Helper
							.GetMobileLabel("ALERT_BUTTON_OK"), null,
							TritonCalls.this, "");
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Builds one map per call and wraps the maps in a SimpleAdapter whose getView fills each row
	 * by hand. It runs again after every successful add, so the adapter is replaced each time.
	 */
	private void addList() {
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		int arrayLength = TritonCallList.size();
		for (int i = 0; i < arrayLength; i++) {
			Map<String, String> datum = new HashMap<String, String>();
			datum.put("CallNumber", TritonCallList.get(i).getComplainNumDisplay());
			datum.put("Status", TritonCallList.get(i).getStatus());
			datum.put("AssignedTo", TritonCallList.get(i).getAssignedTo());
			datum.put("CallDescription", TritonCallList.get(i).getCallDescription());
			datum.put("Remarks", TritonCallList.get(i).getCallDescription());
			data.add(datum);

		}

		adaptor = new SimpleAdapter(this.getBaseContext(), data,
				R.layout.tritoncallrow, new String[] { "CallNumber", "Status",
						"AssignedTo", "CallDescription", "Remarks" },
				new int[] { R.id.txtcallnumber, R.id.txtstatus,
						R.id.txtassignedto, R.id.txtcalldesc })
		{

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				for (int i = 0; i < data.size(); i++) {

					// A row is inflated only when the ListView offers no recycled view.
					if (convertView == null) {
						LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						convertView = inflater.inflate(R.layout.tritoncallrow,
								null);
					}

					TextView lbl_tritoncall = (TextView) convertView
							.findViewById(R.id.lblcallnumber);
					TextView lbl_status = (TextView) convertView
							.findViewById(R.id.lblstatus);
					TextView lbl_assignedto = (TextView) convertView
							.findViewById(R.id.lblassignedto);
					TextView lbl_calldesc = (TextView) convertView
							.findViewById(R.id.lblcalldesc);

					// The captions are set on every bind, using localized labels from Helper.
					lbl_tritoncall.setText(Helper
							.GetMobileLabel("TRITON_CALL_CALL_ID"));
					lbl_status.setText(Helper
							.GetMobileLabel("TRITON_CALL_STAUS"));
					lbl_assignedto.setText(Helper
							.GetMobileLabel("TRITON_CALL_OPENED_BY"));
					lbl_calldesc.setText(Helper
							.GetMobileLabel("CL_ITEM_TRITON_CALL_DESCRIPTION"));

					TextView txt_tritoncall = (TextView) convertView
							.findViewById(R.id.txtcallnumber);
					TextView txt_status = (TextView) convertView
							.findViewById(R.id.txtstatus);
					TextView txt_assignedto = (TextView) convertView
							.findViewById(R.id.txtassignedto);
					TextView txt_calldesc = (TextView) convertView
							.findViewById(R.id.txtcalldesc);

					// Values come from the map at this row's position in data.
					txt_tritoncall
							.setText(data.get(position).get(
									"CallNumber"));
					txt_status
							.setText(data.get(position).get("Status"));
					txt_assignedto.setText(data.get(position).get(
							"AssignedTo"));
					txt_calldesc.setText(data.get(position).get(
							"CallDescription"));
				}
				return convertView;
			}

		};

		// Replacing the adapter redraws the list with the current TritonCallList.
		list.setAdapter(adaptor);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Binds to the DataSync service each time the activity becomes visible, and onStop unbinds
		// it. mIsBound is set right away, not when onServiceConnected fires.
		bindService(new Intent(TritonCalls.this, DataSync.class), mConnection,
				Context.BIND_AUTO_CREATE);
		mIsBound = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mIsBound) {
			// Detach our existing connection.
			unbindService(mConnection);
			mIsBound = false;
		}
	}

	/**
	 * Returns true only when an active network exists and reports that it is both connected and
	 * available.
	 */
	@Override
	public boolean IsInternetConnected() {

		ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
				.getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo == null || !netInfo.isConnected()
				|| !netInfo.isAvailable()) {

			return false; // no connectivity
		} else {

			return true; // connectivity exists
		}

	}

	/**
	 * Keeps the DataSync instance from its LocalBinder while the binding lasts, and drops it on
	 * disconnect.
	 */
	ServiceConnection mConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className,
				IBinder binder) {
			mIsBound = true;
			mDataSync = ((DataSync.LocalBinder) binder).getServerInstance();

		}

		public void onServiceDisconnected(ComponentName className) {
			mIsBound = false;
			mDataSync = null;
		}
	};

	/**
	 * getNewParameters returns null, and the IDBScreen callbacks below have empty bodies.
	 */
	public Hashtable<String, String> getNewParameters(String webServiceName,
			Hashtable<String, String> parameters) {
		return null;
	}

	public void ShowLogin() {

	}

	public void reset() {

	}

	public void showAlert(String title, String message, String btnText,
			String methodToCall) {

	}

	@Override
	public void showNoNetworkAlert() {

	}

	/**
	 * Called just before finish on both exit paths; it clears the buttons, the picker arrays and
	 * the selection IDs.
	 */
	public void releaseMemory() {

		btnBack = null;
		btnCategory = null;
		btnDescription = null;
		btnLocation = null;
		btnSubmit = null;
		rlPaddingBack = null;
		rlPaddingDone = null;

		callCategoryResponse = null;
		callDescriptionsResponse = null;
		locationResponse = null;
		CategoryID = null;
		CallDescriptionID = null;
		LocationID = null;
		txttitle = null;

	}

	/**
	 * Request codes match those used in onClick: 0 is location, 1 is category, 2 is description.
	 * Each result carries "ID" and "Title" extras, and a missing or empty ID leaves the form
	 * unchanged.
	 */
	public void onActivityResult(int requestcode, int resultcode, Intent intent) {
		super.onActivityResult(requestcode, resultcode, intent);
		Helper.context = this;
		switch (requestcode) {
		case 0: // location

			if (resultcode == RESULT_OK) {
				if (intent.getExtras().getString("ID") != null
						&& !intent.getExtras().getString("ID").equals("")) {
					txtLocation.setText(intent.getExtras().getString(
							"Title"));
					LocationID = intent.getExtras().getString("ID");
				}
			}
			break;
		// A new category clears the chosen description, because the description picker is opened
		// with CategoryID.
		case 1:

			if (resultcode == RESULT_OK) {
				if (intent.getExtras().getString("ID") != null
						&& !intent.getExtras().getString("ID").equals("")) {
					CategoryID = intent.getExtras().getString("ID");
					txtCategory.setText(intent.getExtras().getString(
							"Title"));
					txtDescription.setText("");
					CallDescriptionID = "";
				}
			}
			break;
		// Choosing a description sets the category from the local database. For example,
		// description "D7" is looked up with CallDescriptionID = 'D7' in CallDescriptions to get
		// its CategoryID, and that ID is then looked up in CallCategories to get the name shown.
		case 2:
			if (resultcode == RESULT_OK) {
				if (intent.getExtras().getString("ID") != null
						&& !intent.getExtras().getString("ID").equals("")) {
					txtDescription.setText(intent.getExtras()
							.getString("Title"));
					CallDescriptionID = intent.getExtras().getString("ID");
					CategoryID = null;

					SQLiteDatabase database = DBAdapter.openDataBase();

					CategoryID = DBHelper.getDBValue("CallDescriptions",
							"CategoryID", "CallDescriptionID = '"
									+ CallDescriptionID + "'", database);

					String categoryName = DBHelper.getDBValue("CallCategories",
							"Category", "CategoryID = '" + CategoryID + "'",
							database);
					
					// A null category name from the lookup is shown as an empty field.
					txtCategory
							.setText(categoryName == null ? "" : categoryName);
					// The database opened above is closed once both lookups finish.
					DBAdapter.closeDataBase(database);
				}
			}
			break;

		}
	}

	/**
	 * Checks that a location, a call category and a call description are
	 * selected.
	 * 
	 * @return the message for the first missing selection, or an empty string
	 */
	private String validateFields() {

		// Location is checked first, so on an untouched form the location message is returned.
		if (LocationID == null || LocationID.equals(""))
			return Helper.GetMobileLabel("ALERT_ENTER_LOCATION");

		else if (CategoryID == null || CategoryID.equals(""))
			return Helper.GetMobileLabel("SELECT_CALL_CATEGORY");

		else if (CallDescriptionID == null || CallDescriptionID.equals(""))
			return Helper.GetMobileLabel("SELECT_CALL_DESCRIPTION");
		return "";
	}

	/**
	 * Mode is found by comparing the button background's ConstantState with a freshly loaded
	 * drawable; a match means the same resource is showing.
	 */
	@Override
	public void onClick(View v) {
		if (v == btnBack || v == rlPaddingBack) {
			// The plus icon means list mode, so the click opens the form.
			if (btnBack.getBackground().getConstantState() == getResources()
					.getDrawable(R.drawable.icon_plus).getConstantState()) {
				Screen = 1;
				switchScreen();
			} else {
				// In form mode with no calls in the list there is nothing to go back to, so the
				// activity returns its result. Otherwise the list is shown again.
				if ((TritonCallList == null || TritonCallList.size() < 1)
						&& btnBack.getBackground().getConstantState() == getResources()
								.getDrawable(R.drawable.backbtn).getConstantState()) {
					returnToPreviousScreen();
				} else {
					Screen = 0;
					switchScreen();
				}

			}

		} else if (v == btnLocation) {
			// The location picker receives the checklist id, which stays -1 when none was passed
			// in.
			Intent i = new Intent(this, ListItems.class);
			Bundle b = new Bundle();

			b.putString("Screen", "LOCATION");
			b.putString("NEW_LOCATION", "NEW_LOCATION");
			b.putInt("CHECKLIST_ID", checkListId);
			i.putExtras(b);
			startActivityForResult(i, 0);
		} else if (v == btnCategory) {
			Intent i = new Intent(this, ListItems.class);
			i.putExtra("Screen", "Call Category");

			startActivityForResult(i, 1);
		} else if (v == btnDescription) {

			Intent i = new Intent(this, ListItems.class);

			i.putExtra("Screen", "Call Description");
			// CategoryID may still be null here if no category has been chosen yet.
			i.putExtra("CategoryID", CategoryID);

			startActivityForResult(i, 2);
		} else if (btnSubmit == v || rlPaddingDone == v) {

			// The submit icon means form mode, so the request is sent. The save icon means list
			// mode, so the list is returned to the caller.
			if (btnSubmit.getBackground().getConstantState() == getResources()
					.getDrawable(R.drawable.icon_submit).getConstantState()) {

				String errorMsg = validateFields();
				if (!errorMsg.equals("")) {
					Helper.title = Helper
							.GetMobileLabel("ALERT_TITLE_INFORMATION");
					Helper.mesg = errorMsg;
					Helper.progressHandler.sendEmptyMessage(1);
					return;
				}

				RegisterTritonCallRequest tcalls = new RegisterTritonCallRequest();
				tcalls.setCallDescriptionCode(CallDescriptionID);
				tcalls.setCustomerID(AppData.CustomerID);
				// Latitude and longitude are always sent as "0".
				tcalls.setLatitude("0");
				tcalls.setLocationId(LocationID);
				tcalls.setLongitude("0");
				// Remarks are trimmed, and whitespace-only input becomes an empty string.
				tcalls.setRemarks(TextUtils.isEmpty(editText.getText()
						.toString().trim()) ? "" : editText.getText()
						.toString().trim());
				tcalls.setRequestedById(AppData.UserID);
				tcalls.setToken(AppData.Token);

				Gson gson = new Gson();
				String json = gson.toJson(tcalls);
				// The progress dialog stays open until update closes it.
				progress.onPreExecute("");
				

				// The endpoint is built by appending the service path to AppData.ZoneUrl.
				String url = AppData.ZoneUrl
						+ "ChecklistPortal/ChecklistService.svc/RestService/RegisterTritonCall";

				Request request = new Request(url, "RegisterTritonCall", json,
						0, this, AppData.Token, false, null);
				// The request is queued on Helper's scheduler with this activity attached, and the
				// remark field is cleared straight away, before any reply arrives.
				Helper.getScheduler().register(request);
				editText.setText("");

			} else {
				// Same packing as returnToPreviousScreen: the list is turned back into an array
				// inside a MasterDataResponse.
				Intent i = new Intent();

				TritonCallArray = new RegisterTritonCallsResponse[TritonCallList
						.size()];

				TritonCallList.toArray(TritonCallArray);

				MasterDataResponse masterData = new MasterDataResponse();
				masterData.setTritonCallArray(TritonCallArray);

				Bundle b = new Bundle();
				b.putSerializable("data", masterData);
				i.putExtras(b);
				this.setResult(RESULT_OK, i);
				releaseMemory();
				this.finish();
			}
		}
	}

	/**
	 * Copies TritonCallList into a fresh array, so an empty list gives a zero-length array. It
	 * returns the array as "data" with RESULT_OK, then releases references and finishes.
	 */
	private void returnToPreviousScreen() {
		Intent i = new Intent();
		TritonCallArray = new RegisterTritonCallsResponse[TritonCallList.size()];

		TritonCallList.toArray(TritonCallArray);

		MasterDataResponse masterData = new MasterDataResponse();
		masterData.setTritonCallArray(TritonCallArray);

		Bundle b = new Bundle();
		b.putSerializable("data", masterData);

		i.putExtras(b);

		this.setResult(RESULT_OK, i);
		releaseMemory();
		this.finish();

	}
	
	/**
	 * Handles the hardware back key. In list mode it returns the result; in form mode it behaves
	 * like the back button. The key is always consumed here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (btnBack.getBackground().getConstantState() == getResources()
					.getDrawable(R.drawable.icon_plus).getConstantState()) {

				returnToPreviousScreen();

				return true;

			} else {

				if ((TritonCallList == null || TritonCallList.size() < 1)
						&& btnBack.getBackground().getConstantState() == getResources()
								.getDrawable(R.drawable.backbtn).getConstantState()) {
					returnToPreviousScreen();
				} else {
					Screen = 0;
					switchScreen();
				}
				return true;
			}

		}
		return super.onKeyDown(keyCode, event);
	}
}
