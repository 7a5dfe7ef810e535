/*
 * Runs the sign-in screen and the chain of server calls after it: login, user rights, app
 * settings, optional device registration, master data and pending checklists. Each request is
 * registered with the shared scheduler, and its reply comes back through update(). update()
 * switches on the action name, stores the result in AppData, the database or shared preferences,
 * and registers the next request. A Handler on the main thread turns numbered messages into screen
 * changes, and a frame animation per stage chains through scheduled flags so the stages play in
 * order. Saved credentials are read back at start and written again once master data arrives.
 */
package briteto.android.knowchecklist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.security.keystore.UserNotAuthenticatedException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import briteto.android.appdata.AppData;
import briteto.android.db.DBAdapter;
import briteto.android.db.DBHelper;
import briteto.android.helper.Constants;
import briteto.android.helper.Helper;
import briteto.android.helper.StringUtils;
import briteto.android.helper.TrippleDes;
import briteto.android.message.AddDeviceRequest;
import briteto.android.message.AddDeviceResponse;
import briteto.android.message.AppSettingsResponse;
import briteto.android.message.CustomerList;
import briteto.android.message.GetAppSettingRequest;
import briteto.android.message.GetAppSettingResponse;
import briteto.android.message.GetPendingChecklistsRequest;
import briteto.android.message.GetUSerRightResponse;
import briteto.android.message.GetUSerRightResponseModel;
import briteto.android.message.GetUserRightRequest;
import briteto.android.message.ImpersonatedLogin;
import briteto.android.message.LoginRequest;
import briteto.android.message.LoginResponse;
import briteto.android.message.MasterDataChangesResponse;
import briteto.android.message.MobileMasterDataRequest;
import briteto.android.message.Setting;
import briteto.android.transport.HttpConnector;
import briteto.android.transport.Request;

/**
 * Acts as the scheduler's callback screen for every request it registers, passing itself as the
 * listener argument of each Request. It also handles the login and settings buttons itself. Shared
 * session values live in static AppData and Helper fields, so the order of calls below matters
 * more than instance state.
 */
public class LoginActivity extends Activity implements IDBScreen,
        OnClickListener, OnFocusChangeListener, OnEditorActionListener {
    private static final String AnimTag = "AnimTag";
    /**
     * Frame lists for the four loading stages, filled by populateDrawableList before any animation
     * can start; each list is played by one startProgressAnimation run.
     */
    private List<Integer> checklistDrawables;
    private List<Integer> masterDrawables;
    private List<Integer> loginDrawables;
    private List<Integer> appSettingDrawables;
    private static final String TAG = LoginActivity.class.getSimpleName();

    /**
     * Becomes true once the checklist stage has been started or the pending-checklist reply
     * arrived with no animation playing; message 4 opens the home screen only while it is true,
     * and it also stops the checklist stage from being queued twice.
     */
    private boolean haveAllAnimationsRan;
    /**
     * True from onAnimationStart to onAnimationEnd of a stage animation; update() reads it to
     * decide whether a stage plays now or is queued for the end of the current one.
     */
    private boolean isAnimationRunning;
    /**
     * Queue flags set by update() when a reply arrives during an animation; onAnimationEnd
     * consumes the first true one in the order app settings, master, checklist, so at most one
     * stage starts per end.
     */
    private boolean isAppSettingScheduled;
    private boolean isMasterScheduled;
    private boolean isCheckListAnimationScheduled;
    Gson gson;
    /**
     * Holds the class name of the top activity in the first running task from this package, found
     * by the scan in onCreate.
     */
    String className = "";

    private boolean isFirstTime = true;
    private CheckBox rememberMeChkBox;
    private ProgressBar mProgressBar;
    AppCompatButton btn_settings;
    Button btn_login;
    Drawable checkboxon, checkboxoff;
    /**
     * Static, so it persists across instances; reset to true in prepareScreen, toggled by the
     * checkbox, and read when master data arrives to decide whether the password is stored.
     */
    public static boolean rememberMe;
    /**
     * Frame counter advanced by message 1 and polled by the callHandler timer; reset to 0 when the
     * home screen opens or returns.
     */
    public int handlerCount = 0;
    boolean skipError = true;
    /**
     * Progress dialog opened by setFreshLogin and closed by LoadingView or by the OK button of an
     * error dialog; releaseMemory sets it to null.
     */
    Progress_Dialog dialoge;
    int checkService = 0;
    EditText txt_username, txt_password;
    RelativeLayout loginRelative;
    RelativeLayout loadingrelative, loadingNewRelative;
    /**
     * Key handed to TrippleDes by Encrypt and Decrypt; the user name stored in the Login table and
     * both credential fields of the login request go through it.
     */
    private String ENCRYPTION_KEY = "<ENCRYPTION_KEY>";
    /**
     * isLoaderDone is false from setFreshLogin until LoadingView runs, and update() posts message
     * 0 only while it is false, so the loading layout is entered once per login attempt.
     */
    private boolean isLoaderDone = false, isAPIDone = false;

    /**
     * Decrypted user name read from the Login table at start; a later login typing the same name
     * forces a full sync.
     */
    String _username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A second copy launched from the launcher while a task already exists closes itself;
        // finish() only marks it, so the rest of onCreate still runs for that copy.
        if (!isTaskRoot()) {

            final Intent hIntent = getIntent();
            final String hAction = hIntent.getAction();
            if (hIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && hAction != null && hAction.equals(Intent.ACTION_MAIN)) {
                finish();
            }

        }


        // Helper.context must point at this activity before any helper or scheduler call below
        // uses it.
        ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        Helper.context = this;

        // Walks the running tasks to find the first whose top activity belongs to this package and
        // remembers that class in className.
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(am
                .getRunningAppProcesses().size());

        for (int i = 0; i < taskInfo.size(); i++) {

            if (taskInfo.get(i).topActivity.getPackageName().equals(
                    "briteto.android.knowchecklist")) {
                className = taskInfo.get(i).topActivity.getClassName();
                break;
            }
        }


        // The DataSync service is started on every creation of the login screen, before any login
        // happens.
        startService(new Intent(getApplicationContext(), DataSync.class));

        // No master data has been received yet by this instance; update() sets it once
        // GetMobileMasterData replies.
        isMasterCalled = false;
        gson = new Gson();
        DBAdapter dbAdapter = DBAdapter.getInstance(getApplicationContext());
        dialoge = new Progress_Dialog(LoginActivity.this);
        dialoge.setCancelable(false);

        // The database must exist before prepareScreen, because getLoginSettings reads the Login
        // table; an IOException is only printed and the screen still loads.
        try {
            dbAdapter.createDataBase();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        // Default labels are put into the shared map first, so later screens find them even if the
        // server sends none.
        populateDefaultLabels();
        prepareScreen();

    }

    /**
     * Used when the settings screen returns a scanned login: eraseAllData clears the old session,
     * stored properties and master data before the new values are copied. The customer list is
     * kept only when it holds more than the user's own customer; for example, [7] with CustomerID
     * 7 is not saved, while [7, 9] is. hitUserRightsAPI is then called with the impersonation
     * flag, which shows the progress dialog because no button click did so.
     */
    private void setDetailsForImpersonation(ImpersonatedLogin impersonatedLogin) {
        // clearing all previous data if any
        eraseAllData();

        // setting new details in AppData and prefs
        AppData.CustomerID = impersonatedLogin.getCustomerID();
        AppData.DefaultLanguageID = impersonatedLogin.getDefaultLanguageID();
        AppData.IsTritonIntegrated = impersonatedLogin.getTritonIntegrated();
        AppData.Token = impersonatedLogin.getToken();
        AppData.UserID = impersonatedLogin.getUserID();
        AppData.ZoneID = impersonatedLogin.getZoneID();
        AppData.ZoneUrl = impersonatedLogin.getZoneUrl();

        if (impersonatedLogin.getCustomerList() != null
                && impersonatedLogin.getCustomerList().size() > 0) {
            if (!(impersonatedLogin.getCustomerList().size() == 1 && impersonatedLogin
                    .getCustomerList().get(0).getCustomerId() == impersonatedLogin
                    .getCustomerID()))
                savePropertiesInPrefs(impersonatedLogin.getCustomerList());
        }

        // hitting User Right api as need to proceed with data sync
        hitUserRightsAPI(null, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseMemory();
    }

    /**
     * Builds the screen and binds the views and listeners. It then loads the animation frames and
     * the saved credentials in that order. An intent extra CUS_ID other than -1 (for example 12)
     * skips the form and restarts the sync for a property change.
     */
    void prepareScreen() {

        setContentView(R.layout.login);


        btn_login = (Button) findViewById(R.id.btnLogin);
        rememberMeChkBox = (CheckBox) findViewById(R.id.checkbox_rememberme);
        btn_settings = (AppCompatButton) findViewById(R.id.tvBtnSettings);
        checkboxon = getResources().getDrawable(R.drawable.checkbtn);
        checkboxoff = getResources().getDrawable(R.drawable.uncheckbtn);

        txt_username = (EditText) findViewById(R.id.txtusername);
        txt_password = (EditText) findViewById(R.id.txtpassword);

        loginRelative = (RelativeLayout) findViewById(R.id.loginlayout);
        loadingrelative = (RelativeLayout) findViewById(R.id.loadinglayout);
        loadingNewRelative = (RelativeLayout) findViewById(R.id.newLoadingLayout);

        tvLoading = (TextView) findViewById(R.id.tvloading);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);

        txt_password.setOnFocusChangeListener(this);
        txt_password.setOnEditorActionListener(this);
        txt_username.setOnFocusChangeListener(this);

        btn_login.setOnClickListener(this);
        btn_settings.setOnClickListener(this);
        // Remember-me starts on; getLoginSettings below checks the box again when a saved row
        // exists.
        rememberMe = true;


        // Keeps the static rememberMe in step with the box; calling setChecked with the state it
        // already has does not fire this listener again.
        rememberMeChkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    rememberMeChkBox.setChecked(true);
                    rememberMe = true;

                } else {
                    rememberMeChkBox.setChecked(false);
                    rememberMe = false;

                }

            }

        });

        // The frame lists must exist before getLoginSettings or an intent-driven sync can lead to
        // LoadingView, which plays loginDrawables.
        populateDrawableList();
        getLoginSettings();
        if (getIntent() != null && getIntent().hasExtra("CUS_ID") && getIntent().getIntExtra("CUS_ID", -1) != (-1))
            performMasterRequestForChangeProperty(getIntent().getIntExtra("CUS_ID", -1));
    }

    //region API CALLs
    @Override
    public void update(String action, String data, boolean autocall, String nextToken) {
        // Receives the reply to every request this activity registered, with action being the
        // second Request argument and nextToken passed on unchanged to the next request. Each
        // success branch registers the next call, so the chain is login, GetUserRights,
        // GetAppSettings, optionally AddDevice, GetMobileMasterData, then GetPendingCheckLists.
        // Any failure shows a dialog and stops the scheduler.
        Log.d(TAG, "ACTION: " + StringUtils.getNonNullString(action) + " Data --- " + StringUtils.getNonNullString(data));

        ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(am
                .getRunningAppProcesses().size());
        for (int i = 0; i < taskInfo.size(); i++) {
            if (taskInfo.get(i).topActivity.getPackageName().equals(
                    "briteto.android.knowchecklist")) {
                taskInfo.get(i).topActivity.getClassName();
                break;
            }
        }

        // An empty string from checkResponseErrors means the reply passed the generic checks;
        // anything else is treated as the error text by the final else branch.
        mesg = Helper.checkResponseErrors(data);

        if (mesg.equals("")) {
            // The first good reply after setFreshLogin switches to the loading layout through
            // message 0; LoadingView sets isLoaderDone, so later replies skip this.
            if (!isLoaderDone)
                progressHandler.sendEmptyMessage(0);

            // A null parse or a non-SUCCESS status keeps the user on the form. Message 0 was
            // already queued just above, so the Handler shows the loading view first and message 2
            // then swaps back to the login layout with the error. On success the session fields
            // are copied into AppData before the rights call reads them.
            if (action.equalsIgnoreCase("Login")) {
                Gson gson = new Gson();
                LoginResponse loginResponse = gson.fromJson(data, LoginResponse.class);

                if (loginResponse == null || (!loginResponse.getResult().getStatus().equalsIgnoreCase("SUCCESS"))) {
                    if (loginResponse == null) {
                        mesg = data;
                    } else
                        mesg = loginResponse.getResult().getMessage();
                    System.out.print("Loginerror");
                    progressHandler.sendEmptyMessage(2);
                } else {
                    AppData.CustomerID = loginResponse.getResponse().getCustomerID();
                    AppData.DefaultLanguageID = loginResponse.getResponse().getDefaultLanguageID();
                    AppData.IsTritonIntegrated = loginResponse.getResponse().getIsTritonIntegrated();
                    AppData.Token = loginResponse.getResponse().getToken();
                    AppData.UserID = loginResponse.getResponse().getUserID();
                    AppData.ZoneID = loginResponse.getResponse().getZoneID();
                    AppData.ZoneUrl = loginResponse.getResponse().getZoneUrl();
                    if (loginResponse.getResponse().getCustomerList() != null && loginResponse.getResponse().getCustomerList().size() > 0) {
                        // Stores the property list unless it is a single entry equal to the user's
                        // own customer; for example, one entry with CustomerID 3 when the response
                        // CustomerID is 3 is skipped.
                        if (!(loginResponse.getResponse().getCustomerList().size() == 1 && loginResponse.getResponse().getCustomerList().get(0).getCustomerId() == loginResponse.getResponse().getCustomerID())) {
                            savePropertiesInPrefs(loginResponse.getResponse().getCustomerList());
                        }
                    }
                    hitUserRightsAPI(nextToken, false);
                }


            } else if (action.equalsIgnoreCase("GetUserRights")) {

                // A missing or unsuccessful rights reply ends the chain: the dialog is shown
                // through Helper's handler, not this activity's, and displayVal 0 makes onResume
                // show the form again.
                Gson gson = new Gson();
                GetUSerRightResponse getUserRightResponse = gson.fromJson(data, GetUSerRightResponse.class);
                if (getUserRightResponse == null || getUserRightResponse.getResult() == null || !getUserRightResponse.getResult().getStatus().equalsIgnoreCase("SUCCESS") || getUserRightResponse.getResponse() == null) {
                    displayVal = 0;
                    Helper.title = "Information";
                    Helper.mesg = "An error occured while communicating with server please try again.";
                    Helper.progressHandler.sendEmptyMessage(0);
                    Helper.stopScheduler();
                    return;
                } else {
                    if (getUserRightResponse.getResponse() != null) {
                        boolean isHaveMobileAccess = false;
                        // Only the MOBILE_ACCESS right, compared without case, lets the chain
                        // continue; any other set of rights ends in Access Denied.
                        for (GetUSerRightResponseModel userModel : getUserRightResponse.getResponse()) {
                            if (StringUtils.getNonNullString(userModel.getRightCode()).equalsIgnoreCase("MOBILE_ACCESS")) {
                                isHaveMobileAccess = true;
                                break;
                            }
                        }
                        if (isHaveMobileAccess) {
                            // Asks for every app setting of the customer; the URL is the zone URL
                            // from the login reply with the service path appended as is.
                            GetAppSettingRequest getAppSettingRequest = new GetAppSettingRequest();
                            getAppSettingRequest.setCustomerID(AppData.CustomerID);
                            getAppSettingRequest.setToken(AppData.Token);
                            getAppSettingRequest.setUserId(AppData.UserID);
                            getAppSettingRequest.setReturnAllSettings(true);
                            String getAppSettingRequestStr = gson.toJson(getAppSettingRequest);
                            System.out.println("======== GetAppSetting json : " + getAppSettingRequestStr);
                            String getAppSettingURL = (AppData.ZoneUrl
                                    + "ChecklistPortal/ChecklistService.svc/RestService"
                                    + "/GetAppSettings");
                            Request getAppSettingRequestObj = new Request(getAppSettingURL, "GetAppSettings", getAppSettingRequestStr,
                                    0, this, AppData.Token, false, nextToken);
                            Log.d(TAG,"sending appSetting request");
                            Helper.getScheduler().register(getAppSettingRequestObj);
                        } else {
                            displayVal = 0;
                            Helper.title = "Information";
                            Helper.mesg = "Access Denied";
                            Helper.progressHandler.sendEmptyMessage(0);
                            Helper.stopScheduler();
                            return;
                        }
                    }
                }

            } else if (action.equalsIgnoreCase("GetAppSettings")) {
                // If a stage animation is playing, the app-settings stage is queued and the other
                // queue flags are cleared. Otherwise message 12 starts it now and moves the bar to
                // 90.
                if (isAnimationRunning) {
                    isAppSettingScheduled = true;
                    isMasterScheduled = false;
                    isCheckListAnimationScheduled = false;
                } else {
                    progressHandler.sendEmptyMessage(12);
                }
                GetAppSettingResponse getAppSettingResponse = new Gson().fromJson(data, GetAppSettingResponse.class);
                // The settings map is emptied on every reply, so values from a previous login
                // never survive. It is refilled only on SUCCESS; an empty map makes
                // manageAuthDevice skip device registration.
                if (AppData.AppSettings == null) {
                    AppData.AppSettings = new HashMap<String, String>();
                } else {
                    AppData.AppSettings.clear();
                }
                if (getAppSettingResponse != null && getAppSettingResponse.getResult().getStatus().equalsIgnoreCase("SUCCESS")) {
                    List<AppSettingsResponse> appSettings = getAppSettingResponse.getAppSettings();
                    if (appSettings != null && appSettings.size() > 0) {
                        for (AppSettingsResponse appSetting : appSettings) {
                            AppData.AppSettings.put(StringUtils.getNonNullString(appSetting.getName()), StringUtils.getNonNullString(appSetting.getValue()));
                        }
                    }
                }
                manageAuthDevice(nextToken);
            } else if (action.equalsIgnoreCase("AddDevice")) {
                // A failed call and an inactive device both end the chain with a dialog; only an
                // active device goes on to master data.
                AddDeviceResponse addDeviceResponse = gson.fromJson(data, AddDeviceResponse.class);
                if (addDeviceResponse == null || addDeviceResponse.getResult() == null || !addDeviceResponse.getResult().getStatus().equalsIgnoreCase("SUCCESS")) {
                    displayVal = 0;
                    Helper.title = "Information";
                    Helper.mesg = "Server error occured.";
                    Helper.progressHandler.sendEmptyMessage(0);
                    Helper.stopScheduler();
                    return;
                } else if (!addDeviceResponse.isDeviceActive()) {
                    displayVal = 0;
                    Helper.title = "Information";
                    Helper.mesg = "Either your license has expired or your device is not activated yet. Please check and try again";
                    Helper.progressHandler.sendEmptyMessage(0);
                    Helper.stopScheduler();
                    return;
                } else {
                    hitMobileMastersAPI(nextToken);
                }
            } else if (action.equalsIgnoreCase("GetMobileMasterData")) {
                // If an animation is playing, the master stage is queued and the other queue flags
                // are cleared; otherwise message 10 starts it with the bar at 50.
                isMasterCalled = true;

                if (isAnimationRunning) {
                    isMasterScheduled = true;
                    isAppSettingScheduled = false;
                    isCheckListAnimationScheduled = false;
                } else {
                    progressHandler.sendEmptyMessage(10);
                }


                System.out.println("TimeTracking: MasterData: ServiceCalled ::   " + new Date().getTime());
                // Master data is written to the database before the credentials, so a crash in
                // between leaves the previous Login row untouched.
                Helper.SaveMasterDataToDB(data);

                System.out.println("TimeTracking: MasterData: SavedToDB ::   " + new Date().getTime());
                // Credentials are stored only after master data arrived, so a failed login never
                // replaces them. With remember-me on, the user name is encrypted with TrippleDes
                // and the password with the keystore key, whose IV goes to preferences. With it
                // off, an empty password is stored and the next start fills in only the user name.
                if (rememberMe) {
                    saveUserInfo(Encrypt(txt_username
                                    .getText().toString().trim()),
                            encryptTextPassword(
                                    EncryDecryUserPassword,
                                    txt_password.getText().toString()
                                            .trim()), Boolean.toString(rememberMe));
                } else {
                    saveUserInfo(Encrypt(txt_username
                            .getText().toString().trim()), "", Boolean.toString(rememberMe));
                }
                GetPendingChecklistsRequest getPendingChecklistsRequest = new GetPendingChecklistsRequest();
                getPendingChecklistsRequest.setCustomerID(AppData.CustomerID);
                getPendingChecklistsRequest.setLanguageId(AppData.DefaultLanguageID);
                getPendingChecklistsRequest.setToken(AppData.Token);
                getPendingChecklistsRequest.setUserId(AppData.UserID);
                // releaseMemory may have set gson to null, so it is recreated before serializing.
                if (gson == null)
                    gson = new Gson();
                String getPendingChecklistsRequestStr = gson.toJson(getPendingChecklistsRequest);
                System.out.println("======== GetPendingCheckLists json : " + getPendingChecklistsRequestStr);
                String getPendingChecklistsRequestURL = (AppData.ZoneUrl
                        + "ChecklistPortal/ChecklistService.svc/RestService"
                        + "/GetPendingCheckLists");
                Request getPendingChecklistsRequestObj = new Request(getPendingChecklistsRequestURL, "GetPendingCheckLists", getPendingChecklistsRequestStr,
                        0, this, AppData.Token, false, nextToken);
                Log.d(TAG,"sending Pending checklist API");
                Helper.getScheduler().register(getPendingChecklistsRequestObj);
            } else if (action.equalsIgnoreCase("GetPendingCheckLists")) {

                // The last stage: while an animation plays it is queued. Otherwise
                // haveAllAnimationsRan is set before message 11 starts it, so when that animation
                // ends with nothing queued, onAnimationEnd posts message 4 and the home screen
                // opens.
                if (isAnimationRunning) {
                    isMasterScheduled = false;
                    isCheckListAnimationScheduled = true;
                } else {
                    haveAllAnimationsRan = true;
                    progressHandler.sendEmptyMessage(11);
                }
                System.out.println("TimeTracking: MasterData: PendingCLDataServiceCalled ::   " + new Date().getTime());
                // Pending checklists are saved under the "Login" source label after the animation
                // decision, so the animation starts while the save is still running.
                Helper.savePendingCLToDB(data, "Login");
                System.out.println("TimeTracking: MasterData: PendingCLDataSaved ::   " + new Date().getTime());
                isAPIDone = true;
            }
        } else {

            // A session-expired text returns without a dialog and without stopping the scheduler;
            // every other error text is shown through Helper's handler and stops the scheduler.
            displayVal = 0;
            if (mesg.equals("Your session has expired.")) {
                return;
            }
            Helper.title = "Information";
            Helper.mesg = mesg;
            Helper.progressHandler.sendEmptyMessage(0);
            Helper.stopScheduler();
            return;
        }
    }

    /**
     * Builds the rights request from the session already in AppData. For impersonation and
     * property changes no button click ran setFreshLogin, so it is run here to show the progress
     * dialog and allow the loading view again.
     */
    private void hitUserRightsAPI(String nextToken, boolean isImpersonationScreen) {
        if (isImpersonationScreen) {
            setFreshLogin();
        }
        GetUserRightRequest getUserRightRequest = new GetUserRightRequest();
        getUserRightRequest.setCustomerID(AppData.CustomerID);
        getUserRightRequest.setToken(AppData.Token);
        getUserRightRequest.setUserID(AppData.UserID);
        String getUserRightRequestStr = gson.toJson(getUserRightRequest);
        String getUserRightURL = (AppData.ZoneUrl
                + "ChecklistPortal/ChecklistService.svc/RestService"
                + "/GetUserRights");
        Request getUserRightObj = new Request(getUserRightURL, "GetUserRights", getUserRightRequestStr,
                0, this, AppData.Token, false, nextToken);
        Log.d(TAG,"sending getUserRight API");
        Helper.getScheduler().register(getUserRightObj);
    }

    /**
     * Prepares a new attempt: offline sending stops, the login button cannot be pressed twice, the
     * progress dialog opens, and isLoaderDone is reset so the next good reply enters the loading
     * layout.
     */
    private void setFreshLogin() {
        Helper.StopOfflineSending();
        btn_login.setClickable(false);
        dialoge.onPreExecute("Login");

        isLoaderDone = false;
    }


    /**
     * Clears the session fields, the stored property list and the master data. An exception is
     * only printed, so a login continues even if the database reset fails.
     */
    private void eraseAllData() {
        try {
            AppData.CustomerID = 0;
            AppData.DefaultLanguageID = 0;
            AppData.IsTritonIntegrated = false;
            AppData.Token = "";
            AppData.UserID = 0;
            AppData.ZoneID = 0;
            AppData.ZoneUrl = "";

            removeSharedPrefs();
            resetDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * AddDevice is called only when the settings map contains DEVICE_AUTHORIZATION and the login
     * was not a scan. Only the key's presence is tested, so a map entry DEVICE_AUTHORIZATION = "0"
     * still leads to AddDevice.
     */
    private void manageAuthDevice(String nextToken) {
        if (AppData.AppSettings == null || AppData.AppSettings.size() == 0 || !AppData.AppSettings.containsKey("DEVICE_AUTHORIZATION"))
            hitMobileMastersAPI(nextToken);
        else {
            if (isImpersonated())
                hitMobileMastersAPI(nextToken);
            else
                hitAddDeviceAPI(nextToken);
        }
    }

    /**
     * Reads the scan flag from the "sharedki" preferences; it defaults to false, and any exception
     * also yields false.
     */
    private boolean isImpersonated() {
        boolean scanEnabled = false;
        try {
            scanEnabled = getSharedPreferences("sharedki", 0).getBoolean("key_is_scan_enabled", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return scanEnabled;
    }

    /**
     * Registers this device under the current user; if reading ANDROID_ID throws, an empty id is
     * sent. The id is upper-cased like the one in the login request, so "a1b2" becomes "A1B2" in
     * both.
     */
    private void hitAddDeviceAPI(String nextToken) {
        AddDeviceRequest addDeviceRequest = new AddDeviceRequest();
        addDeviceRequest.setCustomerID(AppData.CustomerID);
        addDeviceRequest.setToken(AppData.Token);
        addDeviceRequest.setUserID(AppData.UserID);
        String deviceId = "";
        try {
            deviceId = android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        addDeviceRequest.setDeviceId(StringUtils.getNonNullString(deviceId).toUpperCase());
        addDeviceRequest.setDeviceType("ANDROID");
        addDeviceRequest.setProductCode("INSMobile");
        String addDeviceRequestStr = gson.toJson(addDeviceRequest);
        String addDeviceURL = (AppData.ZoneUrl
                + "ChecklistPortal/ChecklistService.svc/RestService"
                + "/AddDevice");
        Request addDeviceRequestObj = new Request(addDeviceURL, "AddDevice", addDeviceRequestStr,
                0, this, AppData.Token, false, nextToken);
        Log.d(TAG,"sending add device API");
        Helper.getScheduler().register(addDeviceRequestObj);
    }

    /**
     * On a delta sync, the sequence numbers stored in the database are sent so the server can
     * answer with changes. A full sync, or a database with no numbers, sends an empty array
     * instead. The database is closed before serialization, since only the array object is still
     * needed.
     */
    private void hitMobileMastersAPI(String nextToken) {
        MasterDataChangesResponse[] mastersDataChangesEmpty = new MasterDataChangesResponse[0];
        MobileMasterDataRequest getMasterDataRequest = new MobileMasterDataRequest();
        getMasterDataRequest.setCustomerID(AppData.CustomerID);
        getMasterDataRequest.setToken(AppData.Token);
        getMasterDataRequest.setUserID(AppData.UserID);
        getMasterDataRequest.setLanguageID(AppData.DefaultLanguageID);
        if (!Helper.IsFullSync) {
            SQLiteDatabase db = DBAdapter.openDataBase();
            MasterDataChangesResponse[] mastersDataChanges = DBHelper
                    .getSequenceNumber(db);
            if (mastersDataChanges != null)
                getMasterDataRequest.setMasterDataChange(mastersDataChanges);
            else
                getMasterDataRequest.setMasterDataChange(mastersDataChangesEmpty);
            DBAdapter.closeDataBase(db);
        } else {
            getMasterDataRequest.setMasterDataChange(mastersDataChangesEmpty);
        }
        String getMasterDataRequestStr = gson.toJson(getMasterDataRequest);
        System.out.println("======== GetMobileMasterData json : " + getMasterDataRequestStr);
        System.out.println("TimeTracking: MasterData: BeforeServiceCall ::   " + new Date().getTime());
        String getMastersURL = (AppData.ZoneUrl
                + "ChecklistPortal/ChecklistService.svc/RestService"
                + "/GetMobileMasterData");
        Request getMastersRequestObj = new Request(getMastersURL, "GetMobileMasterData", getMasterDataRequestStr,
                0, this, AppData.Token, false, nextToken);
        Log.d(TAG,"sending Master API");
        Helper.getScheduler().register(getMastersRequestObj);
    }

    /**
     * Stores the property list as JSON under PROPS in the "sharedki" preferences, replacing any
     * earlier list.
     */
    private void savePropertiesInPrefs(List<CustomerList> customerList) {
        List<CustomerList> save = new ArrayList<>();
        save.addAll(customerList);
        Gson gson = new Gson();
        String tempPropName = gson.toJson(save);
        getSharedPreferences("sharedki", MODE_PRIVATE).edit().putString("PROPS", tempPropName).apply();
    }

    /**
     * Only PROPS is removed; the scan flag and the password IV stay in the same preferences file.
     */
    private void removeSharedPrefs() {
        try {
            getSharedPreferences("sharedki", MODE_PRIVATE).edit().remove("PROPS").apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deleteAll(String tablename) {
        SQLiteDatabase database = DBAdapter.openDataBase();
        DBHelper.DeleteAllRecordsTable(tablename, database);
        DBAdapter.closeDataBase(database);
    }

    /**
     * The Login table keeps a single row: it is emptied first and then the new user name, password
     * and remember flag are written, in that order.
     */
    private void saveUserInfo(String username, String password,
                              String remember) {
        SQLiteDatabase database = DBAdapter.openDataBase();
        String[] details = new String[]{username, password, remember};
        DBHelper.DeleteAllRecordsTable("Login", database);
        DBHelper.updateUserInfo("Login", details, database);
        DBAdapter.closeDataBase(database);
    }

    //endregion

    //region UI Workers

    //region Rotation Maker

    AnimationDrawable frameAnimation;
    /**
     * Progress bar in the loading layout whose progress drawable is swapped frame by frame; it is
     * looked up in LoadingView and again in onResume.
     */
    private ProgressBar progressbarImageView;

    /**
     * Splits the 21 loading frames by stage in play order: frames 0–5 for login, 6–8 for app
     * settings, 9–14 for master data and 15–20 for pending checklists.
     */
    private void populateDrawableList() {
        loginDrawables = new ArrayList<>();
        loginDrawables.add(R.drawable.l00000);
        loginDrawables.add(R.drawable.l00001);
        loginDrawables.add(R.drawable.l00002);
        loginDrawables.add(R.drawable.l00003);
        loginDrawables.add(R.drawable.l00004);
        loginDrawables.add(R.drawable.l00005);

        appSettingDrawables = new ArrayList<>();
        appSettingDrawables.add(R.drawable.l00006);
        appSettingDrawables.add(R.drawable.l00007);
        appSettingDrawables.add(R.drawable.l00008);

        masterDrawables = new ArrayList<>();
        masterDrawables.add(R.drawable.l00009);
        masterDrawables.add(R.drawable.l00010);
        masterDrawables.add(R.drawable.l00011);
        masterDrawables.add(R.drawable.l00012);
        masterDrawables.add(R.drawable.l00013);
        masterDrawables.add(R.drawable.l00014);

        checklistDrawables = new ArrayList<>();
        checklistDrawables.add(R.drawable.l00015);
        checklistDrawables.add(R.drawable.l00016);
        checklistDrawables.add(R.drawable.l00017);
        checklistDrawables.add(R.drawable.l00018);
        checklistDrawables.add(R.drawable.l00019);
        checklistDrawables.add(R.drawable.l00020);
    }

    /**
     * The animated value is never read: the animator runs size passes of 300 ms, and each repeat
     * shows the next frame. For the six login frames, repeatCount 5 gives six passes (1.8 s), and
     * the five repeats show frames 0 to 4. The index guard keeps startIndex inside the list. When
     * the run ends, onAnimationEnd starts whichever stage update() queued meanwhile.
     */
    private void startProgressAnimation(final List<Integer> drawableList) {
        Log.d(AnimTag, "start ProgressAnimation called");
        ValueAnimator imageAnimator = ValueAnimator.ofInt(0, drawableList.size() - 1);
        imageAnimator.setDuration(300);
        imageAnimator.setInterpolator(new LinearInterpolator());
        imageAnimator.addListener(new AnimatorListenerAdapter() {
            int startIndex = 0;

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                progressbarImageView.setProgressDrawable(getResources().getDrawable(drawableList.get(startIndex)));
                if (startIndex <= drawableList.size() - 2) {
                    ++startIndex;
                }
            }
        });
        imageAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Raised as soon as the run starts so that replies arriving now are queued rather
                // than started on top of it.
                isAnimationRunning = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only one queued stage is started per end, so the stages always play one after
                // another. The master branch moves the bar before its frames start.
                isAnimationRunning = false;
                if (isAppSettingScheduled) {
                    isAppSettingScheduled = false;
                    startProgressAnimation(appSettingDrawables);
                } else if (isMasterScheduled) {
                    isMasterScheduled = false;
                    setProgressInProgressBar(100);
                    startProgressAnimation(masterDrawables);
                } else if (isCheckListAnimationScheduled) {
                    // If the checklist stage has already played, a second request for it returns
                    // here without starting it again.
                    if (haveAllAnimationsRan)
                        return;
                    isCheckListAnimationScheduled = false;
                    haveAllAnimationsRan = true;
                    startProgressAnimation(checklistDrawables);
                } else {
                    // With nothing queued, the home screen opens only after the checklist stage
                    // has been reached; otherwise the screen waits for the next reply.
                    if (haveAllAnimationsRan)
                        progressHandler.sendEmptyMessage(4);
                }
            }


            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // Repeats equal the number of frames minus one, so each repeat shows exactly one frame.
        imageAnimator.setRepeatCount(drawableList.size() - 1);

        imageAnimator.start();
    }

    TextView tvLoading;
    static int count = 0;
    ImageView splashImageView;

    /**
     * All 21 frames in order; message 1 uses its length as the upper bound for handlerCount.
     */
    int[] loadingDrawableIds = {R.drawable.l00000, R.drawable.l00001, R.drawable.l00002,
            R.drawable.l00003, R.drawable.l00004, R.drawable.l00005,
            R.drawable.l00006, R.drawable.l00007, R.drawable.l00008,
            R.drawable.l00009, R.drawable.l00010, R.drawable.l00011,
            R.drawable.l00012, R.drawable.l00013, R.drawable.l00014,
            R.drawable.l00015, R.drawable.l00016, R.drawable.l00017,
            R.drawable.l00018, R.drawable.l00019, R.drawable.l00020};


    //endregion

    private void LoadingView() {
        // Runs on message 0. It closes the progress dialog, lets the login button be pressed
        // again, and swaps the form for the loading layout. displayVal 1 makes onResume and
        // showNoNetworkAlert treat the loading view as shown. The login stage then starts with the
        // bar moving to 20.
        isLoaderDone = true;
        dialoge.onPostExecute();
        btn_login.setClickable(true);
        try {
            loginRelative.setVisibility(View.GONE);
            loadingNewRelative.setVisibility(View.VISIBLE);
            displayVal = 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        splashImageView = (ImageView) findViewById(R.id.loadingImageView);
        splashImageView.setBackgroundResource(R.drawable.loadingimage);
        progressbarImageView = (ProgressBar) findViewById(R.id.loadingprogressbar);
        startProgressAnimation(loginDrawables);
        setProgressInProgressBar(20);
    }


    private void OpenHomeScreen() {
        // Reached only through message 4. The home screen starts with request code 1, the next
        // master sync becomes a delta sync again, and this activity finishes.
        syncOver = true;
        Helper.isLogout = false;

        Intent i = new Intent(LoginActivity.this, MainScreenActivity.class);
        Bundle b = new Bundle();
        i.putExtras(b);
        loginRelative.setVisibility(View.GONE);
        startActivityForResult(i, 1);
        displayVal = 0;
        Helper.IsFullSync = false;
        finish();
    }

    @Override
    public void releaseMemory() {
        className = null;
        mesg = null;
        btn_login = null;
        btn_settings = null;
        rememberMeChkBox = null;
        checkboxon = null;
        checkboxoff = null;
        dialoge = null;
        handlerCount = 0;
        txt_username = null;
        txt_password = null;
        loginRelative = null;
        loadingNewRelative = null;
        displayVal = 0;
        gson = null;
        tvLoading = null;
        count = 0;
        splashImageView = null;
        frameAnimation = null;
        progressbarImageView = null;

    }
    //endregion

    @Override
    public void ShowLogin() {
    }

    boolean isMasterCalled;

    @Override
    public void showNoNetworkAlert() {
        if (displayVal == 1) {
            Helper.title = "Information";
            Helper.mesg = "The network connection on your device seems to be disabled. Please check your WiFi or 3G/4G settings and try again.";
            displayVal = 0;
            Helper.progressHandler.sendEmptyMessage(0);
            Helper.stopScheduler();
        } else {
            progressHandler.sendEmptyMessage(6);
        }
    }

    /**
     * Removes all master data through DBHelper, opening and closing the database around the call.
     */
    private void resetDatabase() {
        SQLiteDatabase database = DBAdapter.openDataBase();
        DBHelper.DeleteMasterData(database);
        DBAdapter.closeDataBase(database);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before either button acts, so dialogs are not covered by it.
        View current = getCurrentFocus();
        if (current != null) {
            current.clearFocus();

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        if (v == btn_login) {
            // The old session and master data are cleared before the form is checked, so even an
            // empty user name clears them. Each error dialog below re-enables the button and
            // closes the progress dialog.
            setFreshLogin();
            eraseAllData();
            // a login with a user name is not a scanned one: the device must be activated
            getSharedPreferences("sharedki", 0).edit().putBoolean("key_is_scan_enabled", false).apply();
            // An empty or blank user name is treated like wrong credentials and no request is
            // sent; an empty password is not checked here.
            if (txt_username.getText().toString().trim().equals("")) {
                final Dialog dialog = new Dialog(LoginActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.pop_up_dialog_ok);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                        Color.TRANSPARENT));
                TextView textview_header = (TextView) dialog
                        .findViewById(R.id.headerTV);
                textview_header.setText("Login");
                TextView list_textview = (TextView) dialog
                        .findViewById(R.id.listTextView);
                list_textview.setText("Wrong Username / Password");
                TextView ok_textview = (TextView) dialog
                        .findViewById(R.id.ok);
                ok_textview.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btn_login.setClickable(true);
                        dialoge.onPostExecute();
                        dialog.dismiss();
                    }
                });
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else {
                // Server address and customer code come from the Settings table; without a saved
                // row the user is asked to fill in settings.
                Setting setting = getServerSettings();
                if (setting == null) {
                    final Dialog dialog = new Dialog(LoginActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.pop_up_dialog_ok);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                            Color.TRANSPARENT));
                    TextView textview_header = (TextView) dialog
                            .findViewById(R.id.headerTV);
                    textview_header.setText("Setting");
                    TextView list_textview = (TextView) dialog
                            .findViewById(R.id.listTextView);
                    list_textview.setText("Please enter settings");
                    TextView ok_textview = (TextView) dialog
                            .findViewById(R.id.ok);
                    ok_textview.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            btn_login.setClickable(true);
                            dialoge.onPostExecute();
                            dialog.dismiss();
                        }
                    });
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                } else {
                    // The same user name as the saved one, compared without case, forces a full
                    // sync and clears master data; for example, a saved "Jo" with "jo" typed
                    // counts as a match.
                    if (_username != null && _username.equalsIgnoreCase(txt_username.getText().toString())) {
                        Helper.IsFullSync = true;
                        resetDatabase();
                    }
                    // The device id is upper-cased as in AddDevice, and the type is "Android "
                    // followed by Build.DEVICE.
                    String deviceId = android.provider.Settings.Secure.getString(getContentResolver(),
                            android.provider.Settings.Secure.ANDROID_ID).toUpperCase();
                    String deviceType = Build.DEVICE;
                    btn_login.setClickable(false);
                    LoginRequest login = new LoginRequest();
                    login.setCustomerCode(setting.getCustomerCode());
                    login.setDeviceId(deviceId);
                    login.setDeviceType("Android " + deviceType);
                    login.setModuleCode("CHECKLIST_BASE_LICENSE");
                    login.setProductCode("TRITON_CHECKLIST");
                    // Both fields are sent TrippleDes-encrypted and untrimmed, while the name
                    // stored later is trimmed first.
                    login.setUserName(Encrypt(txt_username.getText()
                            .toString()));
                    login.setPassword(Encrypt(txt_password.getText()
                            .toString()));
                    String strArg = gson.toJson(login);
                    // HttpConnector.baseURL is static, so the server chosen here is used by
                    // anything built on it afterwards. The token passed is the empty one set by
                    // eraseAllData, and no next token is given.
                    HttpConnector.baseURL = setting.getServerIP();
                    String loginUrl = "https://" + HttpConnector.baseURL
                            + "/SSOServer/SSO.svc/RestService/"
                            + "Login";
                    Request request = new Request(loginUrl, "Login", strArg,
                            0, this, AppData.Token, false, null);

                    Log.d(TAG, "sending login request");
                    Helper.getScheduler().register(request);
                }
            }
        } else if (v == btn_settings) {
            // The settings screen receives "Y" or "N" from the checkbox; its result, request code
            // 0, may carry a scanned login handled in onActivityResult.
            String flag = rememberMeChkBox.isChecked() ? "Y" : "N";
            Intent settings = new Intent(LoginActivity.this, Settings.class);
            Bundle b = new Bundle();
            b.putString("FLAG", flag);
            settings.putExtras(b);
            startActivityForResult(settings, 0);
        }
    }

    /**
     * Re-syncs for a different property using the session already in AppData: master data is
     * cleared, a full sync is forced, and the rights call reopens the progress dialog.
     */
    private void performMasterRequestForChangeProperty(int customerId) {
        resetDatabase();
        Helper.IsFullSync = true;
        hitUserRightsAPI(null, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                moveTaskToBack(true);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * Returns true only for an active network that is both connected and available.
     */
    public boolean IsInternetConnected() {
        Context context = getApplicationContext();
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork == null)
            return false;

        if (activeNetwork.isConnected() == false)
            return false;

        if (activeNetwork.isAvailable() == false)
            return false;
        return true;
    }

    /**
     * Returns true exactly when an active network exists and is connected; a roaming network also
     * yields true.
     */
    public static Boolean checknetwork(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null)

            if (cm.getActiveNetworkInfo().isConnected())
                if (cm.getActiveNetworkInfo().isRoaming())
                    return true;
                else
                    return true;
            else
                return false;
        else
            return false;
    }

    /**
     * Last error text, written by update() and shown by messages 2 and 3.
     */
    String mesg;
    /**
     * Created with the activity on the main thread, so every message runs there. The numbers are:
     * 0 loading view, 1 frame tick, 2 login error, 3 loading text, 4 home screen, 5 and 6 network
     * dialogs, and 9–12 stage animations with the bar at 20, 50, 80 and 90.
     */
    Handler progressHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    LoadingView();
                    break;
                case 1:
                    // The counter is raised before the frame is chosen, so the first tick shows
                    // l00001 and the third shows l00003. Values from 21 upward are ignored because
                    // they fail the length check.
                    handlerCount = handlerCount + 1;
                    count = handlerCount;
                    System.out.println("Count::" + handlerCount);

                    if (handlerCount < loadingDrawableIds.length) {

                        switch (handlerCount) {
                            case 0:

                                progressbarImageView
                                        .setProgressDrawable(getResources()
                                                .getDrawable(R.drawable.l00000));
                                break;
                            case 1:

                                progressbarImageView
                                        .setProgressDrawable(getResources()
                                                .getDrawable(R.drawable.l00001));
                                break;
                            case 2:

                                progressbarImageView
                                        .setProgressDrawable(getResources()
                                                .getDrawable(R.drawable.l00002));
                                break;
                            case 3:

                                progressbarImageView
                                        .setProgressDrawable(getResources()
                                                .getDrawable(R.drawable.l00003));
                                break;
                            case 4:

                                progressbarImageView
                                        .setProgressDrawable(getResources()
                                                .getDrawable(R.drawable.l00004));
                                break;
                            case 5:

                                progressbarImageView
                                        .setProgressDrawable(getResources()
                                                .getDrawable(R.drawable.l00005));
                                break;
                            case 6:

                                progressbarImageView
                                        .setProgressDrawable(getResources()
                                                .getDrawable(R.drawable.l00006));
                                break;
                            case 7:

                                progressbarImageView
                                        .setProgressDrawable(getResources()
                                                .getDrawable(R.drawable.l00007));
                                break;
                            case 8:

                                progressbarImageView
                                        .setProgressDrawable(getResources()
                                                .getDrawable(R.drawable.l00008));
                                break;
                            case 9:

                                progressbarImageView
                                        .setProgressDrawable(getResources()
                                                .getDrawable(R.drawable.l00009));
                                break;
                            case 10:
                                progressbarImageView
                                        .setProgressDrawable(getResources()
                                                .getDrawable(R.drawable.l00010));
                                break;
                            case 11:
                                progressbarImageView
                                        .setProgressDrawable(getResources()
                                                .getDrawable(R.drawable.l00011));
                                break;
                            case 12:
                                progressbarImageView
                                        .setProgressDrawable(getResources()
                                                .getDrawable(R.drawable.l00012));
                                break;
                            case 13:
                                progressbarImageView
                                        .setProgressDrawable(getResources()
                                                .getDrawable(R.drawable.l00013));
                                break;
                            case 14:
                                progressbarImageView
                                        .setProgressDrawable(getResources()
                                                .getDrawable(R.drawable.l00014));
                                break;
                            case 15:
                                progressbarImageView
                                        .setProgressDrawable(getResources()
                                                .getDrawable(R.drawable.l00015));
                                break;
                            case 16:
                                progressbarImageView
                                        .setProgressDrawable(getResources()
                                                .getDrawable(R.drawable.l00016));
                                break;
                            case 17:
                                progressbarImageView
                                        .setProgressDrawable(getResources()
                                                .getDrawable(R.drawable.l00017));
                                break;
                            case 18:
                                progressbarImageView
                                        .setProgressDrawable(getResources()
                                                .getDrawable(R.drawable.l00018));
                                break;
                            case 19:
                                progressbarImageView
                                        .setProgressDrawable(getResources()
                                                .getDrawable(R.drawable.l00019));
                                break;
                            case 20:
                                progressbarImageView
                                        .setProgressDrawable(getResources()
                                                .getDrawable(R.drawable.l00020));
                                break;

                        }
                    }
                    break;
                case 2:

                    System.out.print("From 2" + mesg);

                    // The loading layout is replaced by the form, and displayVal 0 keeps it that
                    // way on resume. The dialog's OK button lets the user try again.
                    loadingNewRelative.setVisibility(View.GONE);
                    loginRelative.setVisibility(View.VISIBLE);


                    displayVal = 0;
                    final Dialog dialog = new Dialog(LoginActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.pop_up_dialog_ok);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                            Color.TRANSPARENT));
                    TextView textview_header = (TextView) dialog
                            .findViewById(R.id.headerTV);
                    textview_header.setText("Login");
                    TextView list_textview = (TextView) dialog
                            .findViewById(R.id.listTextView);
                    list_textview.setText(mesg);
                    TextView ok_textview = (TextView) dialog
                            .findViewById(R.id.ok);
                    ok_textview.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                            btn_login.setClickable(true);
                            dialoge.onPostExecute();

                        }
                    });
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();

                    break;
                case 3:

                    // Shows the current error text in the loading label without leaving the
                    // loading layout.
                    tvLoading.setText(mesg);

                    break;
                case 4:
                    if (haveAllAnimationsRan) {
                        // both the last animation and the timer ask for the home screen: it opens once
                        haveAllAnimationsRan = false;
                        // Counters are cleared so a later return from the home screen starts with
                        // a fresh frame count.
                        handlerCount = 0;
                        skipError = true;
                        className.equals("briteto.android.knowchecklist.LoginActivity");
                        OpenHomeScreen();
                    }
                    break;
                case 5:

                    // The OK button relaunches this activity with CLEAR_TOP and NEW_TASK, putting
                    // the login screen on top again.
                    final Dialog dialogNet = new Dialog(LoginActivity.this);
                    dialogNet.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogNet.setContentView(R.layout.pop_up_dialog_ok);
                    dialogNet.getWindow().setBackgroundDrawable(new ColorDrawable(
                            Color.TRANSPARENT));
                    TextView textview_headerNet = (TextView) dialogNet
                            .findViewById(R.id.headerTV);
                    textview_headerNet.setText("Information");
                    TextView list_textviewNet = (TextView) dialogNet
                            .findViewById(R.id.listTextView);
                    list_textviewNet
                            .setText("The network connection on your device seems to be disabled. Please check your WiFi or 3G/4G settings and try again.");
                    TextView ok_textviewNet = (TextView) dialogNet
                            .findViewById(R.id.ok);

                    ok_textviewNet.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            dialogNet.dismiss();
                            Intent gotoLoginScreen = new Intent(
                                    LoginActivity.this, LoginActivity.class);
                            gotoLoginScreen
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(gotoLoginScreen);

                        }
                    });
                    dialogNet.setCanceledOnTouchOutside(false);
                    dialogNet.show();
                    break;
                case 6:

                    // Unlike message 5, the OK button here only closes the progress dialog, if it
                    // still exists, and re-enables the login button.
                    final Dialog dialognet1 = new Dialog(LoginActivity.this);
                    dialognet1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialognet1.setContentView(R.layout.pop_up_dialog_ok);
                    dialognet1.getWindow().setBackgroundDrawable(new ColorDrawable(
                            Color.TRANSPARENT));
                    TextView textviewheadernet1 = (TextView) dialognet1
                            .findViewById(R.id.headerTV);
                    textviewheadernet1.setText("Information");
                    TextView list_textviewnet1 = (TextView) dialognet1
                            .findViewById(R.id.listTextView);
                    list_textviewnet1
                            .setText("The network connection on your device seems to be disabled. Please check your WiFi or 3G/4G settings and try again.");
                    TextView ok_textviewnet1 = (TextView) dialognet1
                            .findViewById(R.id.ok);

                    ok_textviewnet1
                            .setOnClickListener(new OnClickListener() {
                                public void onClick(View v) {
                                    dialognet1.dismiss();
                                    if (dialoge != null) {
                                        dialoge.onPostExecute();
                                    }
                                    btn_login.setClickable(true);
                                }
                            });
                    dialognet1.setCanceledOnTouchOutside(false);
                    dialognet1.show();
                    break;
                case 9:
                    // Each stage message moves the bar to its share before starting that stage's
                    // frames.
                    setProgressInProgressBar(20);
                    startProgressAnimation(loginDrawables);
                    break;
                case 10:
                    setProgressInProgressBar(50);
                    startProgressAnimation(masterDrawables);
                    break;
                case 11:
                    setProgressInProgressBar(80);
                    startProgressAnimation(checklistDrawables);
                    break;
                case 12:
                    setProgressInProgressBar(90);
                    startProgressAnimation(appSettingDrawables);
                    break;


                default:
                    break;
            }
        }
    };

    /**
     * A timer thread ticks every 300 ms from the start, posting message 1 to the main thread. Once
     * handlerCount, which message 1 raises on the main thread, reaches 20, it marks the loader
     * done, posts message 4 and cancels itself. Message 4 still opens the home screen only if
     * haveAllAnimationsRan is set.
     */
    public void callHandler() {

        new Timer().schedule(new TimerTask() {

            @Override
            public void run() {
                count = handlerCount;
                progressHandler.sendEmptyMessage(1);
                if (handlerCount >= 20) {
                    isLoaderDone = true;
                    progressHandler.sendEmptyMessage(4);
                    cancel();
                }
            }

        }, 0, 300);

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    /**
     * Static screen mode: 1 while the loading layout is shown, 0 for the form; it survives the
     * instance and is reset by releaseMemory.
     */
    static int displayVal = 0;

    @Override
    protected void onPause() {
        super.onPause();
        // In either mode the frame count is copied into the static count.
        if (displayVal == 1)
            count = handlerCount;
        else if (displayVal == 0)
            count = handlerCount;
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
            // Restores the layout that matches displayVal and looks up the loading views again.
            // Any exception, such as from views set to null by releaseMemory, is ignored.
            if (displayVal == 1) {
                loginRelative.setVisibility(View.GONE);
                loadingNewRelative.setVisibility(View.VISIBLE);
                splashImageView = (ImageView) findViewById(R.id.loadingImageView);
                splashImageView
                        .setBackgroundResource(R.drawable.loadingimage);
                progressbarImageView = (ProgressBar) findViewById(R.id.loadingprogressbar);
            } else if (displayVal == 0) {
                loginRelative.setVisibility(View.VISIBLE);
                loadingNewRelative.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    private boolean isResynch = false;
    private boolean syncOver = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The other screen may have replaced Helper.context, so it is pointed back here before any
        // helper is used.
        Helper.context = this;
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    isResynch = true;
                    // A successful return from settings may carry a scanned login that starts a
                    // new session.
                    initiateImpersonation(data);

                }
                break;
            case 1:
                // On return from the home screen, the form is shown again and the frame count
                // reset.
                if (resultCode == RESULT_OK) {
                    handlerCount = 0;
                    syncOver = true;
                    loginRelative.setVisibility(View.VISIBLE);
                    System.out.print("1");
                    loadingNewRelative.setVisibility(View.GONE);
                    displayVal = 0;
                }
                break;
        }

    }

    /**
     * The "qr_code_scan" extra holds a serialized ImpersonatedLogin. An empty token only shows a
     * toast, and no extra clears the scan flag. A null or wrongly typed extra throws, which is
     * caught and printed.
     */
    private void initiateImpersonation(Intent data) {
        if (data != null) {
            try {
                if (data.hasExtra("qr_code_scan")) {
                    ImpersonatedLogin impersonatedLogin = (ImpersonatedLogin) data.getSerializableExtra("qr_code_scan");

                    if (!TextUtils.isEmpty(impersonatedLogin.getToken())) {
                        setDetailsForImpersonation(impersonatedLogin);
                    } else {
                        Toast.makeText(this, "Invalid token received from server", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    SharedPreferences prefs = getSharedPreferences("sharedki", 0);
                    prefs.edit().putBoolean("key_is_scan_enabled", false).apply();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Encrypts with TrippleDes and the fixed key; on any failure it returns an empty string, which
     * is then sent or stored as is.
     */
    public String Encrypt(String strtoencrypt) {
        String encData = "";
        try {

            encData = TrippleDes.encrypt(strtoencrypt, ENCRYPTION_KEY);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return encData;
    }

    /**
     * Counterpart of Encrypt; a failure yields an empty string, so the user name field simply
     * stays empty.
     */
    public String Decrypt(String value) {
        String encData = "";
        try {
            encData = TrippleDes.decrypt(value, ENCRYPTION_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encData;
    }

    /**
     * Returns the saved server address and customer code, or null when the Settings table holds
     * none.
     */
    private Setting getServerSettings() {
        SQLiteDatabase database = DBAdapter.openDataBase();
        Setting setting = DBHelper.getSettings("Settings",
                new String[]{"ServerIP", "CustomerCode"}, null, database);
        DBAdapter.closeDataBase(database);
        return setting;
    }

    /**
     * The Login row gives the encrypted user name and the keystore-encrypted password. The
     * password is decrypted with the IV kept in preferences under EncryDecryUserPassword. The box
     * is checked whenever a row exists, even if the password comes back empty.
     */
    private void getLoginSettings() {
        SQLiteDatabase database = DBAdapter.openDataBase();
        String[] settings = DBHelper.getLoginSettings("Login", new String[]{
                        "Username", "Password"},
                null, database);
        DBAdapter.closeDataBase(database);
        if (settings != null && settings.length > 0) {
            _username = Decrypt(settings[0]);
            txt_username
                    .setText(Decrypt(settings[0]));
            String savedPassword = decryptTextUserPassword(
                    getSharedPreferences("sharedki", MODE_PRIVATE).getString(
                            EncryDecryUserPassword, ""), (settings[1]));

            txt_password.setText(savedPassword);

            rememberMeChkBox.setChecked(true);
            rememberMe = true;
        }
    }

    /**
     * Returning false leaves editor actions on the password field to the default handling.
     */
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    /**
     * Both the IV and the cipher text must be non-empty, or an empty string is returned. Each is
     * Base64-decoded and decrypted with AES/CBC/PKCS7 using the keystore key under the alias
     * "Key". Any failure, including a missing key, leaves the result empty, so the password field
     * stays blank.
     */
    private String decryptTextUserPassword(String ivKey, String cipherText) {
        String decrypted = "";
        try {
            if (!ivKey.equals("") && !cipherText.equals("")) {
                byte[] initvector = Base64.decode(ivKey, Base64.DEFAULT);
                byte[] encryptedBytes = Base64.decode(cipherText,
                        Base64.DEFAULT);

                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                keyStore.load(null);
                SecretKey secretKey = (SecretKey) keyStore.getKey("Key", null);


                // Key obtained from keystore
                Cipher cipher = Cipher
                        .getInstance("AES/CBC/PKCS7Padding");
                cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(
                        initvector));
                byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
                decrypted = new String(decryptedBytes, "UTF-8");
                Log.i(TAG, "Decrypted String => " + ivKey);
            }
        } catch (UserNotAuthenticatedException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | IllegalBlockSizeException | InvalidKeyException | BadPaddingException | InvalidAlgorithmParameterException | UnrecoverableKeyException | KeyStoreException | CertificateException | IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return decrypted;
    }

    /**
     * keyAlias names the preference that receives the IV; the keystore alias is always "Key". Each
     * call generates a new key under that alias, and the cipher picks its own IV, which is stored
     * right after encryption. The IV and cipher text from one call therefore belong together. Any
     * failure, including the RuntimeException from createKey, returns an empty string that is
     * stored as the password.
     */
    private String encryptTextPassword(
            String keyAlias, String plainText) {
        String encryptedText = "";
        byte[] iv = new byte[0];

        try {

            SecretKey key = createKey(); // create key

            // A cipher can use the generated or provided secret key
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            iv = cipher.getIV();
            encryptedText = Base64.encodeToString(cipher.doFinal(plainText.getBytes("UTF-8")), Base64.DEFAULT);
            saveEncryptionKey(keyAlias, Base64.encodeToString(iv, Base64.DEFAULT));
        } catch (UserNotAuthenticatedException nu) {
            nu.printStackTrace();
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | IllegalBlockSizeException | InvalidKeyException | BadPaddingException | UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.i(TAG, "Decrypted String => " + keyAlias);
        return encryptedText;
    }

    /**
     * Creates an AES key in the Android keystore under the alias "Key" for CBC with PKCS7 padding,
     * usable for encryption and decryption. Below API 23 the generator is not initialised with
     * this spec. Every failure is rethrown as a RuntimeException for the caller's catch-all.
     */
    private SecretKey createKey() {
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                keyGenerator.init(new KeyGenParameterSpec.Builder(
                        "Key",
                        KeyProperties.PURPOSE_ENCRYPT |
                                KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setEncryptionPaddings(
                                KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .build());
            }
            return keyGenerator.generateKey();

        } catch (NoSuchAlgorithmException |
                NoSuchProviderException |
                InvalidAlgorithmParameterException e) {
            throw new RuntimeException("Failed to crate a symmentric key", e);
        } catch (Exception e) {
            throw new RuntimeException("Failed to crate a symmentric key", e);
        }
    }

    /**
     * Writes the Base64 IV under the given key in the "sharedki" preferences;
     * decryptTextUserPassword reads it back with the same key.
     */
    private void saveEncryptionKey(String prefKey, String ivKey) {
        SharedPreferences prefs = getSharedPreferences("sharedki", MODE_PRIVATE);
        prefs.edit().putString(prefKey, ivKey).apply();
    }

    /**
     * Preference key for the password IV, shared by the save path in update() and the read path in
     * getLoginSettings.
     */
    private String EncryDecryUserPassword = "EncryUserPassword";


    /**
     * Animates the bar from its current progress to the target over 500 ms, slowing down at the
     * end; a move from 50 to 80 eases into 80.
     */
    private void setProgressInProgressBar(int targetProgress) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(mProgressBar, "progress", (targetProgress));
        objectAnimator.setDuration(500);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.start();
    }

    /**
     * The shared default-label map is cleared and refilled on every start of this screen, so it
     * always holds exactly these English entries afterwards.
     */
    private void populateDefaultLabels() {
        Constants.labelsDefualtMap.clear();
        Constants.labelsDefualtMap.put("DB_APP_NAME", "KNOWInspection");
        Constants.labelsDefualtMap.put("DB_USR_NAME", "UserName");
        Constants.labelsDefualtMap.put("DB_USR_DESG", "User Designation");
        Constants.labelsDefualtMap.put("DB_TEMPLATE", "New");
        Constants.labelsDefualtMap.put("DB_PENDING", "Pending");
        Constants.labelsDefualtMap.put("DB_HISTORY", "History");
        Constants.labelsDefualtMap.put("DB_LOGOUT", "Logout");
        Constants.labelsDefualtMap.put("CL_ARCHIVE_TITLE", "History");
        Constants.labelsDefualtMap.put("CL_ITEM_TRITON_CALL_CATEGORY", "Job Category");
        Constants.labelsDefualtMap.put("CL_ITEM_TRITON_CALL_DESCRIPTION", "Job Description");
        Constants.labelsDefualtMap.put("CONFIRM_IMAGE_DELETE", "Are you sure you want to delete photo?");
        Constants.labelsDefualtMap.put("CONFIRM_COMMENT_DELETE", "Are you sure you want to delete comment?");
        Constants.labelsDefualtMap.put("CL_DESCRIPTION_NAME", "Name");
        Constants.labelsDefualtMap.put("CL_DESCRIPTION_STARTED_BY", "Started By");
        Constants.labelsDefualtMap.put("CL_LBL_SELECT", "Select");
        Constants.labelsDefualtMap.put("CL_DESCRIPTION_DATE", "Date");
        Constants.labelsDefualtMap.put("CL_DESCRIPTION_LOCATION", "Location");
        Constants.labelsDefualtMap.put("CL_DESCRIPTION_STAFF", "Staff");
        Constants.labelsDefualtMap.put("CL_LBL_TXT_INPUT", "Text Input");
        Constants.labelsDefualtMap.put("CL_DESCRIPTION_DEPT", "Department");
        Constants.labelsDefualtMap.put("BTN_BACK", "Back");
        Constants.labelsDefualtMap.put("BTN_START", "Start");
        Constants.labelsDefualtMap.put("BTN_SUBMIT", "Submit");
        Constants.labelsDefualtMap.put("BTN_CLICK", "Click");
        Constants.labelsDefualtMap.put("BTN_CANCEL", "Cancel");
        Constants.labelsDefualtMap.put("BTN_COMMENTS", "Comments");
        Constants.labelsDefualtMap.put("BTN_PHOTO", "Photo");
        Constants.labelsDefualtMap.put("BTN_TRITON_CALL", "Service Job");
        Constants.labelsDefualtMap.put("BTN_ADD_PHOTO", "Add Picture");
        Constants.labelsDefualtMap.put("ARE_YOU_SURE_LOGOUT", "Are you sure you want to log out?");
        Constants.labelsDefualtMap.put("TITLE_PROPERTIES", "Properties");
        Constants.labelsDefualtMap.put("PLS_ENTER_COMMENT", "Please enter atleast 1 comment");
        Constants.labelsDefualtMap.put("CL_TITLE_NAME", "Name");
        Constants.labelsDefualtMap.put("CL_TITLE_DATE", "Date");
        Constants.labelsDefualtMap.put("CL_TITLE_SCORE", "Score");
        Constants.labelsDefualtMap.put("CL_TITLE_ALL", "ALL");
        Constants.labelsDefualtMap.put("CL_TITLE_PENDING", "PENDING");
        Constants.labelsDefualtMap.put("CL_TITLE_CLICK", "Click");
        Constants.labelsDefualtMap.put("CL_TITLE_PHOTO", "Photo");
        Constants.labelsDefualtMap.put("CL_TITLE_TRITON_CAL", "Service Job");
        Constants.labelsDefualtMap.put("SELECT_CALL_DESCRIPTION", "Select Job Description");
        Constants.labelsDefualtMap.put("SELECT_CALL_CATEGORY", "Select Job Category");
        Constants.labelsDefualtMap.put("SELECT_LOCATION", "Select Location");
        Constants.labelsDefualtMap.put("TRITON_CALL_CALL_ID", "Call Number:");
        Constants.labelsDefualtMap.put("TRITON_CALL_OPENED_BY", "Assigned To:");
        Constants.labelsDefualtMap.put("TRITON_CALL_STAUS", "Status:");
        Constants.labelsDefualtMap.put("BTN_SEND_REPORT", "Send");
        Constants.labelsDefualtMap.put("ALERT_MESG_DUPLICATE_CALL", "Duplicate Call");
        Constants.labelsDefualtMap.put("BTN_HOME", "Home");
        Constants.labelsDefualtMap.put("ALERT_MESG_WANT_TO_HOME", "Are you sure you want to leave without submitting?");
        Constants.labelsDefualtMap.put("BTN_DONE", "Done");
        Constants.labelsDefualtMap.put("BUTTON_TITLE_DELETE", "Delete");
        Constants.labelsDefualtMap.put("BUTTON_COMPLETED", "Completed");
        Constants.labelsDefualtMap.put("TEXT_PLEASE_WAIT", "Please wait...");
        Constants.labelsDefualtMap.put("ALERT_TITLE_INFORMATION", "Information");
        Constants.labelsDefualtMap.put("ALERT_MESSAGE_PASS_FAIL", "Please select");
        Constants.labelsDefualtMap.put("ALERT_MESSAGE_SELECT_VALUE", "Please select an option");
        Constants.labelsDefualtMap.put("ALERT_BUTTON_OK", "OK");
        Constants.labelsDefualtMap.put("TITLE_ADD_COMMENT", "Add Comment");
        Constants.labelsDefualtMap.put("TEXT_PLACEHOLDER_SEARCH", "Search");
        Constants.labelsDefualtMap.put("ALERT_MESSAGE_IMAGE_VALIDATION", "Maximum 3 images can be added");
        Constants.labelsDefualtMap.put("ALERT_ARE_YOU_SURE_TO_SUBMIT", "Are you sure to submit this checklist?");
        Constants.labelsDefualtMap.put("ALERT_CL_SUBMITTED",
                "The checklist has been submitted. It will be available in History module shortly.");
        Constants.labelsDefualtMap.put("ALERT_BUTTON_YES", "Yes");
        Constants.labelsDefualtMap.put("ALERT_BUTTON_NO", "No");
        Constants.labelsDefualtMap.put("ALERT_MANDATORY_ITEMS", "Please complete mandatory (*) items before submitting");
        Constants.labelsDefualtMap.put("ENTER_EMAIL_ADDRESS_WITH_COMMA", "Enter Email address");
        Constants.labelsDefualtMap.put("ALERT_ENTER_LOCATION", "Please select a location");
        Constants.labelsDefualtMap.put("BUTTON_TITLE_CONTINUE", "Continue");
        Constants.labelsDefualtMap.put("PLS_CAPTURE_IMAGE", "Please capture at least one image");
        Constants.labelsDefualtMap.put("ALERT_ENTER_TEXT", "Please enter text for");
        Constants.labelsDefualtMap.put("TITLE_BUTTON_SHOW_CHECKLIST", "Show checklist");
        Constants.labelsDefualtMap.put("BUTTON_RESET", "Reset");
        Constants.labelsDefualtMap.put("TITLE_CHECKLIST_REPORT", "Send Report");
        Constants.labelsDefualtMap.put("ALERT_MESSAGE_ENTER_VALID_EMAIL_ADDRESS", "Please enter valid email address");
        Constants.labelsDefualtMap.put("ALERT_MESSAGE_ENTER_EMAIL_ADDRESS", "Please enter Email Address");
        Constants.labelsDefualtMap.put("TITLE_GPS_SETTINGS", "GPS Settings");
        Constants.labelsDefualtMap.put("MESSAGE_GPS_SETTINGS_NOT_ENABLE", "GPS Not Enabled");
        Constants.labelsDefualtMap.put("TITLE_SETTINGS", "Settings");
        Constants.labelsDefualtMap.put("CL_MOBILE_FROM_CAMERA", "From Camera");
        Constants.labelsDefualtMap.put("CL_MOBILE_FROM_GALLERY", "From Gallery");
        Constants.labelsDefualtMap.put("ENABLE_LOCATION_SETTINGS", "To proceed, please enable your location settings");
        Constants.labelsDefualtMap.put("CL_ARCHIVE_REPORT_ALERT_MESSAGE", "Report Sent Successfully");
        Constants.labelsDefualtMap.put("ALERT_MESSAGE_RESET", "Are you sure you want to reset?");
        Constants.labelsDefualtMap.put("CL_LBL_ATTACHMENT", "Attachment");
        Constants.labelsDefualtMap.put("ENTER_PASSWORD", "Enter Password");
    }

    @Override
    public Hashtable<String, String> getNewParameters(String action, Hashtable<String, String> hashtable) {
        return null;
    }

    @Override
    public void reset() {
    }

    @Override
    public void showAlert(String title, String message, String positiveButton, String instructions) {
    }
}
