/*
 * Shows the properties (customers) saved as JSON under "PROPS" in shared preferences as a
 * single-choice list, with the current AppData.CustomerID pre-selected. Confirming a different
 * property reads the stored credentials, asks for a password if none can be decrypted, and sends
 * an encrypted login request for that property's code. The response comes back through update,
 * which either reloads the list to undo the choice or copies the new session into AppData. Either
 * way it posts to handler, which returns the chosen id as CUS_ID or refreshes the list. propertyId
 * and password are shared between these steps as fields.
 */
package briteto.android.knowchecklist;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import briteto.android.appdata.AppData;
import briteto.android.db.DBAdapter;
import briteto.android.db.DBHelper;
import briteto.android.helper.Helper;
import briteto.android.helper.TrippleDes;
import briteto.android.message.CustomerList;
import briteto.android.message.LoginRequest;
import briteto.android.message.LoginResponse;
import briteto.android.message.PropertyModel;
import briteto.android.message.Setting;
import briteto.android.transport.HttpConnector;
import briteto.android.transport.Request;

public class ChangePropertyActivity extends Activity implements IDBScreen, View.OnClickListener, AdapterView.OnItemClickListener{

    private LinearLayout backBtnLL;
    private LinearLayout selectBtnLL;
    private ListView listView;
    private List<PropertyModel> propertyModelList;
    /**
     * One key serves both to decrypt the stored Login credentials and to encrypt the username and
     * password placed in the request.
     */
    private static final String ENCRYPTION_KEY = "<ENCRYPTION_KEY>";
    private String userName = "";
    private String password = "";
    /**
     * Holds the last error text worked out in update.
     */
    String mesg = "";
    /**
     * Stays -1 until Select is pressed with a chosen row; it is never reset afterwards, so a later
     * press with nothing selected reuses the earlier value.
     */
    private int propertyId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();

    }

    /**
     * Method to initialize the UI elements.
     */
    private void initUI() {
        setContentView(R.layout.activity_property);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.home_toolbar_color));
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_property);
        backBtnLL = (LinearLayout) toolbar.findViewById(R.id.backBtnLL);
        selectBtnLL = (LinearLayout) toolbar.findViewById(R.id.selectBtnLL);
        TextView titleTV = (TextView) toolbar.findViewById(R.id.selectedCount);
        titleTV.setText(Helper.GetMobileLabel("TITLE_PROPERTIES"));

        listView = (ListView) findViewById(R.id.list_view_property);

        backBtnLL.setOnClickListener(this);
        selectBtnLL.setOnClickListener(this);

        listView.setOnItemClickListener(this);
        // Publishes this activity through Helper's static context field before the list is built.
        Helper.context = this;

        populateProperties();
        setTextViewTickAdapter();
    }

    /**
     * Rebuilds the list from the "PROPS" JSON, so any unconfirmed tap is discarded; cancel and
     * error paths call it to undo a selection. Missing or empty JSON yields an empty list.
     */
    private void populateProperties() {
        propertyModelList = new ArrayList<>();
        List<CustomerList> customerList = new ArrayList<>();
        SharedPreferences sp = getSharedPreferences("sharedki", MODE_PRIVATE);
        String json = sp.getString("PROPS", "");
        if (!TextUtils.isEmpty(json)) {
            Type type = new TypeToken<List<CustomerList>>() {
            }.getType();
            customerList = new Gson().fromJson(json, type);
        }
        for (CustomerList customer : customerList) {
            PropertyModel propertyModel = new PropertyModel();
            propertyModel.setPropertyId(customer.getCustomerId());
            propertyModel.setPropertyName(customer.getCustomerName());
            propertyModel.setPropertyCode(customer.getCustomerCode());
            // Only the row matching the session's current customer starts ticked, so an id missing
            // from the list leaves nothing selected.
            if (customer.getCustomerId() == AppData.CustomerID) {
                propertyModel.setSelected(true);
            }
            propertyModelList.add(propertyModel);
        }
    }

    private void setTextViewTickAdapter() {
        // Reuses the existing adapter when there is one, so a refresh swaps its data and redraws
        // instead of creating a new adapter.
        PropertyNamesAdapter adapter = (PropertyNamesAdapter) listView.getAdapter();
        if (adapter != null) {
            adapter.setPropertyModels(propertyModelList);
            adapter.notifyDataSetChanged();
        } else {
            adapter = new PropertyNamesAdapter(this, propertyModelList, getResources().getColor(R.color.home_toolbar_color));
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backBtnLL) {
            finish();
        } else if (v == selectBtnLL) {
            // onItemClick keeps at most one row selected, so this loop picks that row's id; if
            // several were ticked, the last one would win.
            for (PropertyModel model : propertyModelList) {
                if (model.isSelected()) {
                    propertyId = model.getPropertyId();
                }
            }
            // A new property starts the login flow, the current property simply closes the screen,
            // and -1 does nothing.
            if (propertyId != -1 && propertyId != AppData.CustomerID) {
                initiateLoginRequest();
            }else if( propertyId != -1 && propertyId == AppData.CustomerID){
                finish();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        PropertyModel m = (PropertyModel) parent.getItemAtPosition(position);
        // Tapping an already selected row keeps it selected, so the list can't be left with no
        // choice by tapping.
        if (!m.isSelected()) {
            m.setSelected(true);//mark the item as selected
        }
        for (PropertyModel model : propertyModelList) {
            if (model != m) {
                model.setSelected(false);
            }
        }
        setTextViewTickAdapter();

    }


    /**
     * Credentials come from the Login table; the database is closed before any network or dialog
     * step runs.
     */
    private void initiateLoginRequest() {

        SQLiteDatabase db = DBAdapter.openDataBase();
        final String tableName = "Login";
        final String[] columns = new String[]{"Username", "Password"};


        String[] data = DBHelper.getLoginSettings(tableName, columns, null, db);

        DBAdapter.closeDataBase(db);

        // Decrypt returns "" on any failure, so an unreadable stored password leads to the prompt
        // rather than a request.
        if (data != null && data.length > 0) {
            userName = Decrypt(data[0]);
            password = Decrypt(data[1]);
        }

        if (TextUtils.isEmpty(password)) {
            showPasswordDialog();
        } else {
            sendLoginRequest();
        }
    }


    /**
     * Looks up the customer code for propertyId in the saved "PROPS" list; if no entry matches,
     * customerCode stays "" and the request is still sent.
     */
    private void sendLoginRequest() {
        List<CustomerList> customerList = new ArrayList<>();
        SharedPreferences sp = getSharedPreferences("sharedki", MODE_PRIVATE);
        String json = sp.getString("PROPS", "");
        String customerCode = "";
        if (!TextUtils.isEmpty(json)) {
            Type type = new TypeToken<List<CustomerList>>() {
            }.getType();
            customerList = new Gson().fromJson(json, type);
        }
        for(CustomerList m : customerList) {
            if(m.getCustomerId() == propertyId) {
                customerCode = m.getCustomerCode();
                break;
            }
        }

        // The device id is the Settings.Secure ANDROID_ID in upper case.
        String DeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID).toUpperCase();
        String DeviceType = "Android " + android.os.Build.DEVICE;

        LoginRequest loginRequest = new LoginRequest();

        loginRequest.setCustomerCode(customerCode);
        loginRequest.setDeviceId(DeviceId);
        loginRequest.setDeviceType(DeviceType);
        loginRequest.setModuleCode("CHECKLIST_BASE_LICENSE");
        loginRequest.setProductCode("TRITON_CHECKLIST");
        // Both fields are encrypted with the same key; an empty value becomes TrippleDes's fixed
        // constant, and a failure becomes "".
        loginRequest.setUserName(Encrypt(userName));
        loginRequest.setPassword(Encrypt(password));

        String jsonString = new Gson().toJson(loginRequest);

        SQLiteDatabase db = DBAdapter.openDataBase();
        final String tableName = "Settings";
        final String[] columns = new String[]{"ServerIP", "CustomerCode"};

        Setting setting = DBHelper.getSettings(tableName, columns, null, db);

        DBAdapter.closeDataBase(db);
        // Without a Settings row no request is sent and the screen stays open with the new row
        // still ticked.
        if(setting == null) return;

        // The server address is stored in HttpConnector's static baseURL as well as being used to
        // build the HTTPS login URL.
        HttpConnector.baseURL = setting.getServerIP();
        String URL = "https://" + HttpConnector.baseURL + "/SSOServer/SSO.svc/RestService/Login";
        // Passing this as the screen and "Login" as the tag routes the server reply to update; the
        // current AppData.Token goes with the request.
        Request request = new Request(URL, "Login", jsonString, 0, this, AppData.Token, false, null);
        Helper.getScheduler().register(request);
    }


    /**
     * Any exception from decryption, such as bad Base64 or padding, yields "".
     */
    public String Decrypt(String encryptValue) {
        String decryptValue = "";

        try {
            decryptValue = TrippleDes.decrypt(encryptValue, ENCRYPTION_KEY);
        } catch (Exception e1) {
            decryptValue = "";
            e1.printStackTrace();
        }

        return decryptValue;
    }

    /**
     * Any exception from encryption yields "", so the request is then sent with an empty field.
     */
    public String Encrypt(String encryptValue) {
        String returnValue = "";

        try {
            returnValue = TrippleDes.encrypt(encryptValue, ENCRYPTION_KEY);
        } catch (Exception e) {
            returnValue = "";
            e.printStackTrace();
        }

        return returnValue;
    }


    /**
     * Asks for the password of the selected property, shown in the header by its code. OK with
     * text stores it in the password field and sends the login; OK with an empty box only closes
     * the dialog and keeps the selection. Cancel closes and reverts the list to the current
     * customer.
     */
    private void showPasswordDialog() {
        final Dialog dialog = Helper.getAlertDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pop_up_dialog_input);
        final EditText etInput = (EditText) dialog.findViewById(R.id.etInput);

        etInput.setHint(Helper.GetMobileLabel("ENTER_PASSWORD"));
        etInput.requestFocus();
        TextView headerTV = (TextView) dialog.findViewById(R.id.headerTV);
        headerTV.setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.top_divider).setVisibility(View.VISIBLE);
        for (PropertyModel model : propertyModelList) {
            if (model.isSelected()) {
                if (!TextUtils.isEmpty(model.getPropertyCode())) {
                    headerTV.setText(model.getPropertyCode());
                }
                break;
            }
        }
        TextView okBtn = (TextView) dialog.findViewById(R.id.yes);
        okBtn.setText(Helper.GetMobileLabel("ALERT_BUTTON_OK"));
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (!TextUtils.isEmpty(etInput.getText().toString())) {
                    password = etInput.getText().toString();
                    sendLoginRequest();
                }
                dialog.dismiss();
            }
        });
        TextView cancelBtn = (TextView) dialog.findViewById(R.id.no);
        cancelBtn.setText(Helper.GetMobileLabel("BTN_CANCEL"));
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                populateProperties();
                setTextViewTickAdapter();
            }
        });

        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        dialog.show();
        Helper.alert = null;
    }

    @Override
    public void ShowLogin() {

    }

    /**
     * Returns null, so this screen adds no replacement parameters to any request.
     */
    @Override
    public Hashtable<String, String> getNewParameters(String tag,
                                                      Hashtable<String, String> parameters) {
        return null;
    }

    /**
     * Called with the login reply. Server errors and non-SUCCESS statuses set Helper's shared
     * title and message, notify Helper.progressHandler and reload the list. Success stores the new
     * session in AppData and closes the screen with a result.
     */
    @Override
    public void update(String tag, String response, boolean autocall, String extraParam) {
        mesg = Helper.checkResponseErrors(response);

        if (!mesg.equals("")) {
            // An expired-session message returns without any alert or list refresh, leaving the
            // new row ticked.
            if (mesg.equals("Your session has expired.")) {
                return;
            } else {
                Helper.title = Helper
                        .GetMobileLabel("ALERT_TITLE_INFORMATION");
                Helper.mesg = mesg;

                Helper.progressHandler.sendEmptyMessage(1);
                handler.sendEmptyMessage(1);
            }
        } else {

            LoginResponse loginResponse = new Gson().fromJson(response, LoginResponse.class);
            // Gson gives null for an empty body. The status check ignores case, so "success" also
            // counts.
            if (loginResponse == null || !loginResponse.getResult().getStatus().equalsIgnoreCase("SUCCESS")) {

                if (loginResponse == null) {
                    // Without a parsed response, the raw response text becomes the message.
                    mesg = response;
                } else {
                    mesg = loginResponse.getResult().getMessage();
                }

                Helper.title = Helper.GetMobileLabel("ALERT_TITLE_INFORMATION");
                Helper.mesg = mesg;

                Helper.progressHandler.sendEmptyMessage(1);
                handler.sendEmptyMessage(1);
            } else {

                // These static AppData values define the session for the rest of the app,
                // including the Token that later requests send.
                AppData.CustomerID = loginResponse.getResponse().getCustomerID();
                AppData.DefaultLanguageID = loginResponse.getResponse().getDefaultLanguageID();
                AppData.IsTritonIntegrated = loginResponse.getResponse().getIsTritonIntegrated();
                AppData.Token = loginResponse.getResponse().getToken();
                AppData.UserID = loginResponse.getResponse().getUserID();
                AppData.ZoneID = loginResponse.getResponse().getZoneID();
                AppData.ZoneUrl = loginResponse.getResponse().getZoneUrl();

                // Saves the returned list only when it is non-empty and is not a single entry
                // equal to the new CustomerID. For example, [5] with CustomerID 5 keeps the old
                // "PROPS", while [5, 7] replaces it.
                if (loginResponse.getResponse().getCustomerList() != null && loginResponse.getResponse().getCustomerList().size() > 0 && !(loginResponse.getResponse().getCustomerList().size() == 1 && loginResponse.getResponse().getCustomerList().get(0).getCustomerId() == loginResponse.getResponse().getCustomerID())) {
                    savePropertiesInPrefs(loginResponse.getResponse().getCustomerList());
                }

                handler.sendEmptyMessage(0);


            }

        }
    }

    /**
     * Bound to the looper of the thread that constructs the activity, so update's results are
     * handled there. Message 0 closes the screen with success; message 1 redraws the list from
     * "PROPS".
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Intent intent = new Intent();
                    // The caller receives the chosen id under "CUS_ID" with RESULT_OK.
                    intent.putExtra("CUS_ID", propertyId);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                case 1:
                    populateProperties();
                    setTextViewTickAdapter();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void releaseMemory() {
    }

    @Override
    public void reset() {

    }

    @Override
    public void showAlert(String title, String message, String positiveButton,
                          String instructions) {

    }

    /**
     * Returns true only when an active network exists and reports itself both connected and
     * available.
     */
    @Override
    public boolean IsInternetConnected() {
        Context context = getApplicationContext();
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return false;
        } else if (!networkInfo.isConnected()) {
            return false;
        } else if (!networkInfo.isAvailable()) {
            return false;
        }
        return true;
    }

    /**
     * Sets a fixed English title and message on Helper, notifies progressHandler with 0 and then
     * stops Helper's scheduler, so pending requests are not run.
     */
    @Override
    public void showNoNetworkAlert() {
        Helper.title = "Information";
        Helper.mesg = "The network connection on your device seems to be disabled. Please check your WiFi or 3G/4G settings and try again.";

        Helper.progressHandler.sendEmptyMessage(0);

        Helper.stopScheduler();
    }

    /**
     * Serialises a copy of the list and overwrites "PROPS"; apply writes it asynchronously, but
     * later reads in this process already see the new value.
     */
    private void savePropertiesInPrefs(List<CustomerList> propertiesList) {

        List<CustomerList> pList = new ArrayList<>();
        pList.addAll(propertiesList);

        String json = new Gson().toJson(pList);
        SharedPreferences sp = getSharedPreferences("sharedki", MODE_PRIVATE);
        sp.edit().putString("PROPS", json).apply();

    }


}
