/*
 * Home screen shown after login. It fills its header from the local UserDetails table, shows a
 * badge with the number of unsent pending checklists, and offers four tiles: new, pending, history
 * and logout. It starts the DataSync service and, while visible, binds to it and registers itself
 * as the service's currentScreen. Logout is confirmed in a dialog, then queued as a Request on
 * Helper's scheduler with this screen as the IDBScreen argument. Results are handled in update(),
 * which either shows an alert or, on success, clears stored state and returns to LoginActivity.
 * Alert text is passed through the title/mesg fields or Helper.title/Helper.mesg, which must be
 * set before the matching handler message is sent.
 */
package briteto.android.knowchecklist;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import briteto.android.appdata.AppData;
import briteto.android.db.DBAdapter;
import briteto.android.db.DBHelper;
import briteto.android.helper.Helper;
import briteto.android.knowchecklist.DataSync.LocalBinder;
import briteto.android.message.UserDetailsResponse;
import briteto.android.transport.HttpConnector;
import briteto.android.transport.Request;

/**
 * Implements IDBScreen. Of its methods, only update and IsInternetConnected do real work here; the
 * rest are empty or return null.
 */
public class MainScreenActivity extends Activity implements IDBScreen, OnClickListener {

	/**
	 * Each cell is the same included layout, so imgBtn, txtlabel and txtmenubadge are looked up
	 * inside each cell rather than on the activity.
	 */
	View newCl, pending, history, logout;

	/**
	 * Progress indicator: onPreExecute shows it when a logout request starts, and onPostExecute
	 * hides it on every outcome of update and the dialogs.
	 */
	Progress_Dialog dialoge;
	/**
	 * viewHandler reads title and mesg for messages 2 and 5, so they must be assigned before
	 * either message is sent.
	 */
	String title;
	/**
	 * Public static, so it outlives this instance; a successful logout resets it to 0 together
	 * with ChecklistDetails.CheckListLocalDataID.
	 */
	public static int CheckListDataIDLocal = 1;
	String mesg;
	private Handler viewHandler = null;
	TextView customer_name, username, designation;
	TextView lblAppName;
	/**
	 * Passed as the "UserName" extra to every child screen; it stays "" when the UserDetails table
	 * returns no rows.
	 */
	String UserName = "";
	ImageButton imgbtn_newCl, imgbtn_pending, imgbtn_history, imgbtn_logout;
	TextView txtlabel_newCl, txtlabel_pending, txtlabel_history, txtlabel_logout, txt_pendingcount;
	DataSync mDataSync;
	/**
	 * Public static colour resource, reassigned on each tile click just before the matching child
	 * screen is started.
	 */
	public static int themeColor = R.color.login_theme_color;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A non-null bundle means the activity is being recreated. CLEAR_TOP removes activities
		// above an existing LoginActivity in the task, and finish plus return ensure prepareScreen
		// never runs for this instance.
		if (savedInstanceState != null) {
			// Recreated from saved state: restart from the login screen
			Intent intent = new Intent(this,LoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			return;
		}
		// Started as well as bound, so unbinding in onStop does not end the service; only the
		// stopService calls in the logout paths stop it.
		startService(new Intent(getApplicationContext(), DataSync.class));
		prepareScreen();
	}

	private void prepareScreen() {
		setContentView(R.layout.activity_main_screen);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setStatusBarColor(getResources().getColor(R.color.home_toolbar_color));
		}
		// Helper.context is pointed at this activity here and again in onActivityResult whenever a
		// child screen returns.
		Helper.context = this;
		dialoge = new Progress_Dialog(this);

		customer_name = (TextView) findViewById(R.id.customername);
		username = (TextView) findViewById(R.id.username);
		designation = (TextView) findViewById(R.id.usertitle);
		lblAppName = (TextView) findViewById(R.id.lblAppName);

		newCl = findViewById(R.id.cell1);
		pending = findViewById(R.id.cell2);
		history = findViewById(R.id.cell3);
		logout = findViewById(R.id.cell4);

		imgbtn_newCl = (ImageButton) newCl.findViewById(R.id.imgBtn);
		imgbtn_pending = (ImageButton) pending.findViewById(R.id.imgBtn);
		imgbtn_history = (ImageButton) history.findViewById(R.id.imgBtn);
		imgbtn_logout = (ImageButton) logout.findViewById(R.id.imgBtn);

		txtlabel_newCl = (TextView) newCl.findViewById(R.id.txtlabel);
		txtlabel_pending = (TextView) pending.findViewById(R.id.txtlabel);
		txtlabel_history = (TextView) history.findViewById(R.id.txtlabel);
		txtlabel_logout = (TextView) logout.findViewById(R.id.txtlabel);
		txt_pendingcount = (TextView) pending.findViewById(R.id.txtmenubadge);

		imgbtn_newCl.setOnClickListener(this);
		imgbtn_pending.setOnClickListener(this);
		imgbtn_history.setOnClickListener(this);
		imgbtn_logout.setOnClickListener(this);

		txtlabel_newCl.setText(Helper.GetMobileLabel("DB_TEMPLATE"));
		txtlabel_pending.setText(Helper.GetMobileLabel("DB_PENDING"));
		txtlabel_history.setText(Helper.GetMobileLabel("DB_HISTORY"));
		txtlabel_logout.setText(Helper.GetMobileLabel("DB_LOGOUT"));
		lblAppName.setText(Helper.GetMobileLabel("DB_APP_NAME"));

		imgbtn_newCl.setImageDrawable(getResources().getDrawable(R.drawable.iconnew));
		imgbtn_pending.setImageDrawable(getResources().getDrawable(R.drawable.iconpending));
		imgbtn_history.setImageDrawable(getResources().getDrawable(R.drawable.iconhistory));
		imgbtn_logout.setImageDrawable(getResources().getDrawable(R.drawable.iconlogout));

		// A non-empty "PROPS" value in the "sharedki" preferences makes the header row tappable
		// (request code 11 to ChangePropertyActivity) and gives it a bordered background, an icon
		// and lighter normal-weight text. When it is empty there is no listener, no background and
		// the text is bold and darker. Logout deletes this key in removeSharedPrefs.
		SharedPreferences pref=getSharedPreferences("sharedki",Context.MODE_PRIVATE);
		String props=pref.getString("PROPS", "");
		if (!TextUtils.isEmpty(props)) {
			findViewById(R.id.linertbl1).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MainScreenActivity.this,ChangePropertyActivity.class);
					startActivityForResult(intent, 11);
				}
			});
			findViewById(R.id.linertbl1).setBackground(getResources().getDrawable(R.drawable.round_red_corner_grey_bg_shape));
			findViewById(R.id.iv_main_screen_property).setVisibility(View.VISIBLE);
			customer_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			username.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			designation.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			customer_name.setTextColor(getResources().getColor(R.color.color_D1E3E8));
			username.setTextColor(getResources().getColor(R.color.color_D1E3E8));
			designation.setTextColor(getResources().getColor(R.color.color_D1E3E8));
		}
		else{
			findViewById(R.id.linertbl1).setBackground(null);
			customer_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			username.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			designation.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			customer_name.setTextColor(getResources().getColor(R.color.color_1B738B));
			username.setTextColor(getResources().getColor(R.color.color_1B738B));
			designation.setTextColor(getResources().getColor(R.color.color_1B738B));
		}

		// Both calls open their own database handle; they run before viewHandler exists, so
		// neither may post to it.
		getUserdetails();
		getPendingCLCount();

		// Message codes: 0 and 1 do nothing, 2 shows an OK alert built from title/mesg, 3 shows
		// the internet-unavailable alert, and 5 is like 2 except that OK also stops the scheduler
		// and leaves through closeScreen.
		viewHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					break;

				case 1:
					break;

				case 2:
					// With a null mesg no dialog is built; only the progress indicator is hidden.
					if (mesg != null) {
						final Dialog dialog = new Dialog(MainScreenActivity.this);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(R.layout.pop_up_dialog_ok);
						dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						TextView label_header = (TextView) dialog.findViewById(R.id.headerTV);
						label_header.setText(title);
						TextView text = (TextView) dialog.findViewById(R.id.listTextView);
						text.setText(mesg);
						TextView ok = (TextView) dialog.findViewById(R.id.ok);
						ok.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								dialoge.onPostExecute();
							}
						});
						dialog.setCanceledOnTouchOutside(false);
						dialog.show();
					}
					// Runs as soon as the dialog is shown, so progress is hidden without waiting
					// for OK; the OK handler calls it again.
					dialoge.onPostExecute();
					break;

				case 3: {
					final Dialog dialog = new Dialog(MainScreenActivity.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.pop_up_dialog_ok);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					TextView label_header = (TextView) dialog.findViewById(R.id.headerTV);
					label_header.setText("Information");
					TextView text = (TextView) dialog.findViewById(R.id.listTextView);
					// Uses the same pop_up_dialog_ok layout, but with a fixed header and a mobile
					// label instead of title/mesg.
					text.setText(Helper.GetMobileLabel("INTERNET_NOT_AVAILABLE_ALERT"));
					TextView ok = (TextView) dialog.findViewById(R.id.ok);
					ok.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							dialoge.onPostExecute();
						}
					});
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
					break;
				}

				case 5:
					if (mesg != null) {
						final Dialog dialog = new Dialog(MainScreenActivity.this);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(R.layout.pop_up_dialog_ok);
						dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						TextView label_header = (TextView) dialog.findViewById(R.id.headerTV);
						label_header.setText(title);
						TextView text = (TextView) dialog.findViewById(R.id.listTextView);
						text.setText(mesg);
						TextView ok = (TextView) dialog.findViewById(R.id.ok);
						ok.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								// Stopping the scheduler before closeScreen keeps queued requests
								// from running after this screen is gone.
								Helper.stopScheduler();
								dialoge.onPostExecute();
								closeScreen();
							}
						});
						dialog.setCanceledOnTouchOutside(false);
						dialog.show();
					}
					dialoge.onPostExecute();
					break;

				}
			}
		};

	}

	private void getPendingCLCount() {

		// Tints the badge background; both the multiply and add colours are the same value, so the
		// badge takes on that colour.
		LightingColorFilter lcf = new LightingColorFilter(Color.parseColor("#D93B11"), Color.parseColor("#D93B11"));
		txt_pendingcount.getBackground().setColorFilter(lcf);

		int count;
		SQLiteDatabase db = DBAdapter.openDataBase();

		// Counts rows that are not deleted and whose SavedOnServer is 'false'; a row marked 'SENT'
		// fails both SavedOnServer tests. For example, three rows with ('false','false') and one
		// 'SENT' row give a badge of 3; a count of 0 hides the badge.
		String whereClause = "SavedOnServer is not 'SENT' AND isDeleted = 'false' AND SavedOnServer is 'false'";
		count = DBHelper.getCount(new String[] { "*" }, "PendingChecklist", whereClause, null, db);
		DBAdapter.closeDataBase(db);
		if (count > 0) {
			txt_pendingcount.setVisibility(View.VISIBLE);
			txt_pendingcount.setText(Integer.toString(count));

		} else {
			txt_pendingcount.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 11 is the property change. With RESULT_OK and a CUS_ID extra, LoginActivity is
		// relaunched with that id and this screen finishes; with RESULT_OK but no extra, nothing
		// happens. Every other combination, including a cancelled request 11 and returns from the
		// child screens, refreshes Helper.context and the badge.
		if (requestCode == 11 && resultCode == RESULT_OK) {
			Intent intent = new Intent(MainScreenActivity.this, LoginActivity.class);
			if (data.hasExtra("CUS_ID")) {
				intent.putExtra("CUS_ID", data.getIntExtra("CUS_ID", -1));
				startActivity(intent);
				finish();
			}
		} else {
			Helper.context = MainScreenActivity.this;
			getPendingCLCount();
		}
	}

	private void getUserdetails() {
		SQLiteDatabase db = DBAdapter.openDataBase();
		// Only the first row is used. With no rows, the labels keep their layout text and UserName
		// stays "".
		UserDetailsResponse[] result = DBHelper.getUserDetails("UserDetails", new String[] { "" }, null, db);
		if (result != null && result.length >= 1) {
			customer_name.setText(result[0].getCustomerName());
			username.setText(result[0].getUserDisplayName());
			designation.setText(result[0].getDesignationTitle());
			UserName = result[0].getUserDisplayName();
			DBAdapter.closeDataBase(db);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key pressed
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			moveTaskToBack(true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Checks result in a fixed order, and the first match returns. Most error branches send
	 * Helper.progressHandler message 0 for "Logout" and 1 for other methods; the timeout and
	 * no-network cases for non-logout methods use this screen's own dialogs instead.
	 */
	@Override
	public void update(String method, String result, boolean autocall, String extraParam) {

		// Find the top activity of this application
		String currentTask = "";

		// Asks for as many tasks as there are running app processes and takes the top activity's
		// class name from the first task in this package; with no match currentTask stays "".
		ActivityManager activityManager = (ActivityManager) this.getSystemService(android.content.Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(activityManager.getRunningAppProcesses().size());
		Iterator<RunningTaskInfo> it = runningTaskInfo.iterator();
		while (it.hasNext()) {
			RunningTaskInfo rti = it.next();
			if (rti.topActivity.getPackageName().equals("briteto.android.knowchecklist")) {
				currentTask = rti.topActivity.getClassName();
				break;
			}
		}

		// The timeout alert is shown only when autocall is not set and this screen is the
		// top activity of the package. Otherwise a timed-out result goes on to the later checks.
		if (result.contains(" timed out") && !autocall && currentTask.equals("briteto.android.knowchecklist.MainScreenActivity")) {
			if (dialoge != null)
			dialoge.onPostExecute();
		// A logout timeout goes to local message 5, whose OK button closes this screen.
		if (method.equalsIgnoreCase("Logout")) {
			title = Helper.GetMobileLabel("ALERT_TITLE_INFORMATION");
			mesg = Helper.GetMobileLabel("CONNECTION_TIMEOUT_ALERT");
			viewHandler.sendEmptyMessage(5);
		   }
		else
        {
			Helper.title = Helper.GetMobileLabel("ALERT_TITLE_INFORMATION");
			Helper.mesg = Helper.GetMobileLabel("CONNECTION_TIMEOUT_ALERT");
            // If the timeout label is missing from AppData.MobileLabels, the literal sentence is
            // passed to GetMobileLabel instead.
            if (AppData.MobileLabels.get("CONNECTION_TIMEOUT_ALERT") == null) {
                Helper.mesg = Helper.GetMobileLabel("Your Internet connection seems to be having a problem. Please try again after some time.");
            }

            if (method.equalsIgnoreCase("Logout")) {
                Helper.progressHandler.sendEmptyMessage(0);

            } else {
                Helper.progressHandler.sendEmptyMessage(1);
            }		}
		return;

		}else if (result.contains("SECURITY_TOKEN_IS_EITHER_EXPIRED_OR_INVALID")) {
			if (dialoge != null)
				dialoge.onPostExecute();
			Helper.mesg = "Your session has expired.";

			Helper.title = Helper.GetMobileLabel("ALERT_TITLE_INFORMATION");
			Helper.progressHandler.sendEmptyMessage(0);
			Helper.stopScheduler();
			return;

		} else if (result.contains("Runtime Error")) {
			if (dialoge != null)
				dialoge.onPostExecute();
			Helper.mesg = "Server error occured.";
			Helper.title = Helper.GetMobileLabel("ALERT_TITLE_INFORMATION");
			if (method.equalsIgnoreCase("Logout")) {
				Helper.progressHandler.sendEmptyMessage(0);

			} else {
				Helper.progressHandler.sendEmptyMessage(1);
			}
			return;

		} else if (result.contains("<Fault xmlns") && !autocall) {

			// Checked before the generic "<?xml" test so that a fault body, which can also carry
			// an XML prolog, gets this more specific message.
			Helper.mesg = "An error occured on server.Please contact system administrator.";
			Helper.title = Helper.GetMobileLabel("ALERT_TITLE_INFORMATION");
			if (dialoge != null)
				dialoge.onPostExecute();

			if (method.equalsIgnoreCase("Logout")) {
				Helper.progressHandler.sendEmptyMessage(0);

			} else {
				Helper.progressHandler.sendEmptyMessage(1);
			}
			return;
		} else if (result.contains("<?xml") && !autocall) {
			if (dialoge != null)
				dialoge.onPostExecute();

			Helper.mesg = Helper.GetMobileLabel("An error occured on server.Please contact system administrator.");
			Helper.title = Helper.GetMobileLabel("ALERT_TITLE_INFORMATION");

			if (method.equalsIgnoreCase("Logout")) {
				Helper.progressHandler.sendEmptyMessage(0);

			} else {
				Helper.progressHandler.sendEmptyMessage(1);
			}
			return;
		} else if (result.contains("Error=") && !autocall) {
			if (dialoge != null)
				dialoge.onPostExecute();

			Helper.title = Helper.GetMobileLabel("ALERT_TITLE_INFORMATION");
			Helper.mesg = "An error occured while communicating with server please try again.";

			if (method.equalsIgnoreCase("Logout")) {
				Helper.progressHandler.sendEmptyMessage(0);

			} else {
				Helper.progressHandler.sendEmptyMessage(1);
			}
			return;
		} else if ((result == null || result.equalsIgnoreCase("")) && !autocall && !IsInternetConnected()) {

			// Empty body, not autocall, and no network: other methods show local dialog 2 with the
			// network-disabled text, while logout sends progressHandler message 0.
			if (dialoge != null) {
				dialoge.onPostExecute();
			}
			title = Helper.GetMobileLabel("Information");
			mesg = Helper.GetMobileLabel("The network connection on your device seems to be disabled. Please check your WiFi or 3G/4G settings and try again.");

			if (method.equalsIgnoreCase("Logout")) {
				Helper.progressHandler.sendEmptyMessage(0);

			} else {
				viewHandler.sendEmptyMessage(2);
			}
			return;
		} else {
			// Any result that passed the checks above counts as success, but only "Logout" acts on
			// it; other methods end with no effect.
			if (method.equalsIgnoreCase("Logout")) {

				CheckListDataIDLocal = 0;
				ChecklistDetails.CheckListLocalDataID = null;

				// Order matters: stored state and offline sending are cleared first, then the
				// scheduler is stopped and Helper.isLogout set, then closeScreen leaves for login,
				// and only then are the database and DataSync shut down.
				removeSharedPrefs();
				Helper.StopOfflineSending();

				if (dialoge != null) {
					dialoge.onPostExecute();
				}

				Helper.stopScheduler();
				Helper.isLogout = true;
				closeScreen();
				DBAdapter.closeDataBase();
				stopService(new Intent(getApplicationContext(), DataSync.class));

				return;
			}

		}
	}

	/**
	 * apply() writes asynchronously; any exception is printed and the logout carries on.
	 */
	private void removeSharedPrefs() {
		try {
			getSharedPreferences("sharedki", MODE_PRIVATE).edit().remove("PROPS").apply();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Set to true in onStart right after bindService, before onServiceConnected fires, so onStop
	 * unbinds even if the connection never arrived.
	 */
	boolean mIsBound = false;
	ServiceConnection mConnection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mIsBound = false;
			mDataSync.currentScreen = null;
			mDataSync = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {

			mIsBound = true;
			// Bound to DataSync: keep its instance and register this screen with it
			LocalBinder binder = (LocalBinder) service;
			// The binder is DataSync's LocalBinder, so the service object is reached directly;
			// setting currentScreen lets the service refer back to this activity.
			mDataSync = binder.getServerInstance();
			mDataSync.currentScreen = MainScreenActivity.this;
		}
	};

	@Override
	protected void onStart() {
		super.onStart();
		// Bind to DataSync
		Intent intent = new Intent(this, DataSync.class);
		bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
		mIsBound = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Unbind from the service
		if (mIsBound) {
			unbindService(mConnection);
			mIsBound = false;
		}
	}

	/**
	 * Returns customerId as the "CUSTOMER_ID" extra with RESULT_OK to whichever activity started
	 * this one, then closes this screen.
	 */
	private void changeProperty(String customerId) {

		Intent intent = new Intent();
		intent.putExtra("CUSTOMER_ID", customerId);
		setResult(RESULT_OK, intent);
		finish();

	}

	/**
	 * Sets an empty RESULT_OK result, starts LoginActivity without extra flags, and finishes this
	 * screen.
	 */
	private void closeScreen() {
		Intent result = new Intent();
		setResult(RESULT_OK, result);
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);

		finish();
	}

	@Override
	public boolean IsInternetConnected() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		if (info == null) {
			return false;
		}
		if (!info.isConnected()) {
			return false;
		}
		if (!info.isAvailable()) {
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v) {

		// Clears focus and hides the soft keyboard, using the clicked view's window token, before
		// acting on the tap.
		View view = this.getCurrentFocus();
		if (view != null) {
			view.clearFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}

		if (v == imgbtn_logout) {
			showLogoutDialog();
		} else if (v == imgbtn_pending) {

			// The pending and new tiles both start DataSync's offline sending first, which depends
			// on mDataSync having been set by onServiceConnected. Request codes 1 and 0 both reach
			// the else branch of onActivityResult, which refreshes the badge.
			themeColor = R.color.pending_checklist_color;
			mDataSync.startOfflineSending();
			Intent intent = new Intent(this, PendingCL.class);
			intent.putExtra("UserName", UserName);
			startActivityForResult(intent, 1);

		} else if (v == imgbtn_newCl) {

			themeColor = R.color.new_checklist_color;
			mDataSync.startOfflineSending();
			Intent intent = new Intent(this, NewChecklist.class);
			intent.putExtra("UserName", UserName);
			startActivityForResult(intent, 0);

		} else if (v == imgbtn_history) {

			// History does not start offline sending; it only sets the colour and opens the
			// screen.
			themeColor = R.color.history_checklist_color;
			Intent intent = new Intent(this, History.class);
			intent.putExtra("UserName", UserName);
			startActivityForResult(intent, 0);
		}
	}

	@Override
	public void reset() {

	}

	@Override
	public Hashtable<String, String> getNewParameters(String method, Hashtable<String, String> parameters) {

		// Leaves request parameters unchanged by returning null.
		return null;
	}

	@Override
	public void releaseMemory() {

	}

	@Override
	public void showAlert(String title, String message, String left, String right) {

	}

	/**
	 * Serializes the current token with Gson and queues a Request named "Logout" on Helper's
	 * scheduler instead of sending it here. The method name "Logout" is what update checks to
	 * choose its logout branches.
	 */
	private void getLogout() {

		LogoutRequest logoutRequest = new LogoutRequest();
		logoutRequest.setToken(AppData.Token);
		Gson gson = new Gson();
		String jsonRequest = gson.toJson(logoutRequest, LogoutRequest.class);
		String URL = "https://" + HttpConnector.baseURL + "/SSOServer/SSO.svc/RestService/Logout";
		Request logoutRequestwithThread = new Request(URL, "Logout", jsonRequest, 0, MainScreenActivity.this, AppData.Token, false,
				null);
		Helper.getScheduler().register(logoutRequestwithThread);

	}

	@SuppressWarnings("unused")
	private void showAlertLogout(String message) {

		// Standard AlertDialog with the same Yes/No logic as showLogoutDialog: offline, it cleans
		// up locally; online, it queues the logout request and shows progress.
		Builder logoutAlert = new AlertDialog.Builder(MainScreenActivity.this);

		logoutAlert.setTitle(Helper.GetMobileLabel("DB_LOGOUT"));
		logoutAlert.setMessage(message);

		logoutAlert.setPositiveButton(Helper.GetMobileLabel("ALERT_BUTTON_YES"), new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, int whichButton) {
				if (!Helper.IsInternetConnected()) {
					if (dialoge != null) {
						dialoge.onPostExecute();
					}
					Helper.stopScheduler();
					Helper.title = Helper.GetMobileLabel("ALERT_TITLE_INFORMATION");
					Helper.mesg = Helper.GetMobileLabel("INTERNET_NOT_AVAILABLE_ALERT");
					if (AppData.MobileLabels.get("INTERNET_NOT_AVAILABLE_ALERT") == null) {
						Helper.mesg = Helper.GetMobileLabel("The network connection on your device seems to be disabled. Please check your WiFi or 3G/4G settings and try again.");
					}

					Helper.progressHandler.sendEmptyMessage(0);
					DBAdapter.closeDataBase();
					stopService(new Intent(getApplicationContext(), DataSync.class));
					return;

				} else {
					getLogout();
					dialoge.onPreExecute("");
				dialog.dismiss();
			}
			}
		}).setNegativeButton(Helper.GetMobileLabel("ALERT_BUTTON_NO"), new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, int whichButton) {
				if (dialoge != null) {
					dialoge.onPostExecute();
				}
				dialog.dismiss();
			}
		}).show();
	}

	/**
	 * Custom Yes/No dialog. Yes without internet hides progress, stops the scheduler, sends
	 * Helper's no-internet alert through progressHandler 0, closes the database and stops
	 * DataSync, all without contacting the server. Yes with internet queues the logout request
	 * before showing progress, and the result then arrives in update. No only hides progress.
	 */
	private void showLogoutDialog() {

		final Dialog dialog = new Dialog(MainScreenActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.pop_up_dialog_yes_no);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		TextView label_header = (TextView) dialog.findViewById(R.id.headerTV);
		label_header.setText(Helper.GetMobileLabel("DB_LOGOUT"));
		TextView text = (TextView) dialog.findViewById(R.id.listTextView);
		text.setText(Helper.GetMobileLabel("ARE_YOU_SURE_LOGOUT"));
		TextView ok = (TextView) dialog.findViewById(R.id.yes);
		ok.setText(Helper.GetMobileLabel("ALERT_BUTTON_YES"));
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!Helper.IsInternetConnected()) {
					if (dialoge != null) {
						dialoge.onPostExecute();
					}
					Helper.stopScheduler();
					Helper.title = Helper.GetMobileLabel("ALERT_TITLE_INFORMATION");
					Helper.mesg = Helper.GetMobileLabel("INTERNET_NOT_AVAILABLE_ALERT");
					// If the label is missing, the literal network-disabled sentence is passed
					// through GetMobileLabel instead.
					if (AppData.MobileLabels.get("INTERNET_NOT_AVAILABLE_ALERT") == null) {
						Helper.mesg = Helper.GetMobileLabel("The network connection on your device seems to be disabled. Please check your WiFi or 3G/4G settings and try again.");
					}

					Helper.progressHandler.sendEmptyMessage(0);
					DBAdapter.closeDataBase();
					stopService(new Intent(getApplicationContext(), DataSync.class));
					dialog.dismiss();

				} else {
					getLogout();
					dialoge.onPreExecute("");
					dialog.dismiss();
				}

			}
		});
		TextView no = (TextView) dialog.findViewById(R.id.no);
		no.setText(Helper.GetMobileLabel("ALERT_BUTTON_NO"));
		no.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialoge != null) {
					dialoge.onPostExecute();
				}
				dialog.dismiss();
			}
		});
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	@Override
	public void ShowLogin() {

	}

	@Override
	public void showNoNetworkAlert() {

	}
}
