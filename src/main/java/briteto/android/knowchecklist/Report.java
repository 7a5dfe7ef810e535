/*
 * Lets the user send a checklist report to one or more comma-separated email addresses. onClick
 * checks the addresses and the checklist id from the launching intent, shows the progress dialog
 * and registers a SendReport request with the Helper scheduler. update then reads the reply,
 * stores the text to show in mesg and posts to progressHandler, which dismisses the progress
 * dialog and shows an alert on the UI thread. A successful send passes FINISH to the alert, and
 * showAlert closes the screen with RESULT_OK when it gets a non-null alertCall.
 */
package briteto.android.knowchecklist;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.Hashtable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import briteto.android.appdata.AppData;
import briteto.android.helper.Helper;
import briteto.android.helper.StringUtils;
import briteto.android.transport.Request;
import briteto.response.classes.SendReportRequest;

public class Report extends Activity implements IDBScreen,OnClickListener {

	Button btnBack,btnSendReport;
	Progress_Dialog dialoge;
	EditText EmailText;
	TextView tv_title,tv_heading, tv_description;
	/**
	 * Heading text taken from the intent extra title; stays empty when the extra is missing.
	 */
	String title = "";
	/**
	 * Left null when the intent has no ChecklistDataID, which makes onClick refuse to send.
	 */
	String ChecklistDataID;
	/**
	 * Written by update on the reply path and read by progressHandler when it shows the alert, so
	 * it has to be set before the message is posted.
	 */
	String mesg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After the system restores this activity, the user is sent back to login and this screen
		// closes. prepareScreen is not run on that path.
		if (savedInstanceState != null) {
			Intent intent = new Intent(Report.this, LoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
		} else {
			prepareScreen();
		}
	}

	/** Intialization */
	private void prepareScreen() {
		setContentView(R.layout.report);

		// On Lollipop and later, the three known theme colors all give the same status bar color;
		// any other theme keeps the default.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			if (MainScreenActivity.themeColor == R.color.new_checklist_color) {
				getWindow().setStatusBarColor(Color.parseColor("#1B738B"));
			} else if (MainScreenActivity.themeColor == R.color.pending_checklist_color) {
				getWindow().setStatusBarColor(Color.parseColor("#1B738B"));
			} else if (MainScreenActivity.themeColor == R.color.history_checklist_color) {
				getWindow().setStatusBarColor(Color.parseColor("#1B738B"));
			}
		}
		// Helper.context is pointed at this screen here and again in onActivityResult.
		Helper.context = Report.this;
		dialoge = new Progress_Dialog(Report.this);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();

		// The value is read only when the extra exists, so a missing extra leaves the field at its
		// initial value.
		if (bundle.getSerializable("title") != null) {
			title = bundle.getString("title");
		}

		if (bundle.getSerializable("ChecklistDataID") != null) {
			ChecklistDataID = bundle.getString("ChecklistDataID");
		}

		btnBack = (Button) findViewById(R.id.btnback);
		btnSendReport = (Button) findViewById(R.id.btnSend);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_heading = (TextView) findViewById(R.id.tv_heading);
		tv_description = (TextView) findViewById(R.id.tv_description);
		EmailText = (EditText) findViewById(R.id.txtemails);

		btnBack.setOnClickListener(this);
		btnSendReport.setOnClickListener(this);
		btnSendReport.setText(Helper.GetMobileLabel("BTN_SEND_REPORT"));
		EmailText.setHint("");
		tv_title.setText(Helper.GetMobileLabel("TITLE_CHECKLIST_REPORT"));
		tv_heading.setText(title);
		tv_description.setText(Helper.GetMobileLabel("ENTER_EMAIL_ADDRESS_WITH_COMMA"));

	}

	/** Handling response received from server */
	@Override
	public void update(String action, String response, boolean autocall, String extraParam) {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskInfo = am
				.getRunningTasks(am.getRunningAppProcesses().size());
		for (int i = 0; i < taskInfo.size(); i++) {

			if (taskInfo.get(i).topActivity.getPackageName().equals(
					"briteto.android.knowchecklist")) {
				taskInfo.get(i).topActivity.getClassName();
				break;
			}

		}

		// A reply carrying the expired-token marker closes the progress dialog, hands the
		// session-expired text and title to Helper's own handler with what 0 and stops the
		// scheduler; progressHandler is not used on this path.
		if (response.contains("SECURITY_TOKEN_IS_EITHER_EXPIRED_OR_INVALID")) 

		{

			if (dialoge != null) {
				dialoge.onPostExecute();
			}

			Helper.mesg = Helper
					.GetMobileLabel("Your session has expired.");
			Helper.title = Helper
					.GetMobileLabel("ALERT_TITLE_INFORMATION");
			Helper.progressHandler.sendEmptyMessage(0);
			Helper.stopScheduler();


		} else {
			// A non-empty error text with a non-empty reply is shown through what 0, except that
			// the session-expired text returns without posting anything.
			mesg = Helper.checkResponseErrors(response);
			if ( !mesg.equals("") && !response.equals("")) {
				if (mesg.equals(Helper
						.GetMobileLabel("Your session has expired.")))
                    return;
				progressHandler.sendEmptyMessage(0);
			} 
			else {
				// An empty reply with no error text counts as success and posts what 1; a
				// non-empty reply with no error text posts nothing.
				if (response.equals("")) {
					mesg = Helper
							.GetMobileLabel(
									"CL_ARCHIVE_REPORT_ALERT_MESSAGE");
					progressHandler.sendEmptyMessage(1);
				}
			}
		}

	}

	/** onActivityResult */
	@Override
	public void onActivityResult(int requestCode,
			int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		Helper.context = Report.this;

	}

	/** Used to clear allocated memory */
	@Override
	public void releaseMemory() {

		// The back key, the back button and showAlert call this just before finish; the
		// isFinishing check in progressHandler keeps a late reply from reaching the nulled dialog
		// and views.
		dialoge = null;
		btnSendReport = null;
		btnBack = null;
		EmailText = null;

		tv_title = null;
		tv_heading = null;
		tv_description = null;

		title = null;
		ChecklistDataID = null;
		mesg = null;

	}

	/** Check internet connection */
	@Override
	public boolean IsInternetConnected() {
		// Returns true only when there is an active network that is both connected and available.
		ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
		if (networkInfo == null) {
			return false;
		}
		if (!networkInfo.isConnected()) {
			return false;
		}
		if (!networkInfo.isAvailable()) {
			return false;
		}

		return true;
	}

	/** Show alert */
	@Override
	public void showAlert(String title, String message, String positiveButton,
			String alertCall) {

		// The success alert in progressHandler is given FINISH and the error alerts are given
		// null, so only the success path closes the screen with RESULT_OK.
		if (alertCall != null) {
			releaseMemory();
			setResult(RESULT_OK);
			finish();
		}

	}

	@Override
	public void ShowLogin() {

	}

	/** Add new Parameters for GET Request */
	@Override
	public Hashtable<String, String> getNewParameters(String action,
			Hashtable<String, String> hashtable) {
		// Returns null for every action.
		return null;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key releases the fields, returns RESULT_CANCELED and consumes the event; other
		// keys get the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			releaseMemory();
			setResult(RESULT_CANCELED);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Created while the activity is built, so messages are handled on the UI thread. update()
	 * posts here instead of touching views itself. what 0 shows an error; what 1 clears the
	 * addresses and closes after OK. A reply that comes after the screen was closed shows nothing.
	 */
	Handler progressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (isFinishing())
				return;
			switch (msg.what) {
				case 0:
					dialoge.onPostExecute();
					Helper.showDialog(
							Helper.GetMobileLabel("ALERT_TITLE_INFORMATION"),
							mesg, Helper.GetMobileLabel("ALERT_BUTTON_OK"),
							null, Report.this, null);
					break;

				case 1:
					// Success clears the address box before the closing alert is shown.
					dialoge.onPostExecute();

					EmailText.setText("");
					Helper.showDialog( Helper
							.GetMobileLabel("ALERT_TITLE_INFORMATION"),
							mesg, Helper.GetMobileLabel("ALERT_BUTTON_OK"), null,
							Report.this, "FINISH");

					break;

			}
		}
	};

	/** Check Email Validation */
	public static boolean isEmailValid(String email) {
		boolean isValid = false;

		String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";

		Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(email);
		if (matcher.matches()) {
			isValid = true;
		}
		return isValid;
	}

	/** Handle onClick event */
	@Override
	public void onClick(View v) {
		// Any click first clears focus and hides the soft keyboard when some view has focus.
		View view = getCurrentFocus();
		if (null != view) {
			view.clearFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		if (v == btnBack) {
			setResult(RESULT_CANCELED);
			releaseMemory();
			finish();
		} else if (v == btnSendReport) {
			String emailList = EmailText.getText().toString().trim();

			if (!emailList.isEmpty()) {
				String[] emailAddresses = emailList.split(",");

				boolean IsValid = true;
				if (emailAddresses != null) {
					// Stops at the first address the validator rejects, so IsValid ends false if
					// any address fails.
					for (int i = 0; i < emailAddresses.length; i++) {
						IsValid = StringUtils.isValidEmail(emailAddresses[i]);
						if (!IsValid)
							break;
					}
				}

				// A missing, empty or 0 checklist id fails this test too and gets the same
				// enter-valid-email alert as a bad address.
				if (emailAddresses != null && emailAddresses.length >= 1 && IsValid
						&& ChecklistDataID != null
						&& !ChecklistDataID.equals("0")
						&& !ChecklistDataID.equals("")) {
					// An empty code is not Login, so the dialog shows the label text for
					// TEXT_PLEASE_WAIT.
					dialoge.onPreExecute("");
					SendReportRequest objSendReportRequest = new SendReportRequest();
					objSendReportRequest.setChecklistDataId(ChecklistDataID);
					objSendReportRequest.setCustomerID(AppData.CustomerID);
					objSendReportRequest.setToken(AppData.Token);
					objSendReportRequest
							.setLanguageId(AppData.DefaultLanguageID);
					// The request carries the checklist id, customer, token and language from
					// AppData and the whole address array; Gson turns it into the JSON body.
					objSendReportRequest.seteMailAddressesList(emailAddresses);

					Gson gson = new Gson();
					String objRequest = gson.toJson(objSendReportRequest,
							SendReportRequest.class);
					String URL = AppData.ZoneUrl
							+ "ChecklistPortal/ChecklistService.svc/RestService/SendReport";
					// The request names the action SendReport and passes this screen along with
					// the current token.
					Request req = new Request(URL, "SendReport",
							objRequest, 0, Report.this,
							AppData.Token, false, null);
					Helper.getScheduler().register(req);
				} else {
					Helper.showDialog(
							Helper.GetMobileLabel("ALERT_TITLE_INFORMATION"),
							Helper.GetMobileLabel("ALERT_MESSAGE_ENTER_VALID_EMAIL_ADDRESS"),
							Helper.GetMobileLabel("ALERT_BUTTON_OK"),
							null, Report.this, null);

				}

			} else {
				Helper.showDialog(
					Helper.GetMobileLabel("ALERT_TITLE_INFORMATION"),
					Helper.GetMobileLabel("ALERT_MESSAGE_ENTER_VALID_EMAIL_ADDRESS"),
					Helper.GetMobileLabel("ALERT_BUTTON_OK"),
					null, Report.this, null);
			}
		}

	}

	@Override
	public void showNoNetworkAlert() {

	}

	@Override
	public void reset() {

	}

}
