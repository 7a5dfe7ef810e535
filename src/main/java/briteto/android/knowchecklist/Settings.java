/*
 * Edits the connection settings kept in the local Settings table: the server address, the customer
 * code, a resync switch and an SSL switch. setData loads the stored row on start and fills the
 * fields. Saving checks the address, decides whether master data must be deleted and a full sync
 * requested, then writes both values back and sets HttpConnector.baseURL. The screen also shows
 * the device id, which a tap copies, and opens the privacy and terms pages. A burst of quick taps
 * on the version starts a QR scan whose JSON is returned to LoginActivity as login details.
 */
package briteto.android.knowchecklist;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings.Secure;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import briteto.android.appdata.AppData;
import briteto.android.db.DBAdapter;
import briteto.android.db.DBHelper;
import briteto.android.helper.Helper;
import briteto.android.helper.StringUtils;
import briteto.android.helper.Utils;
import briteto.android.message.ImpersonatedLogin;
import briteto.android.message.Setting;
import briteto.android.transport.HttpConnector;

import org.json.JSONException;
import org.json.JSONObject;

public class Settings extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener {


    TextView tv_version;
    TextView btn_save;
    TextView btn_cancel;
    TextView txt;
    EditText txt_url;
    EditText txt_customercode;
    private SwitchCompat sSwitchSSL;
    private SwitchCompat sSwitchResync;
    Setting setting;
    TextView tv_ver;

    private LinearLayout privacyPolicy, termsOfUse;


    /**
     * Customer code as loaded by setData, compared with the typed code on save; stays empty when
     * no settings row was loaded.
     */
    String customerCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance only starts the login screen and never builds this layout.
        if (savedInstanceState != null) {

            Intent intent = new Intent(this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(intent);
        } else {

            Helper.context = this;

            preparescreen();

        }
    }

    void preparescreen() {
        setContentView(R.layout.settings);

        txt = (TextView) findViewById(R.id.txt);
        tv_version = (TextView) findViewById(R.id.tvversion);
        txt_url = (EditText) findViewById(R.id.tvserverIP);
        txt_customercode = (EditText) findViewById(R.id.txtcustomercode);
        btn_save = (TextView) findViewById(R.id.btnpost);
        btn_cancel = (TextView) findViewById(R.id.btncancel);
        tv_ver = (TextView) findViewById(R.id.tvversion);
        sSwitchSSL = (SwitchCompat) findViewById(R.id.switch_usessl);
        sSwitchResync = (SwitchCompat) findViewById(R.id.switch_resync);
        privacyPolicy = (LinearLayout) findViewById(R.id.privacyPolicy);
        termsOfUse = (LinearLayout) findViewById(R.id.termsOfUse);

        // Starting values; setData replaces the address with the stored one when a settings row
        // exists.
        txt_url.setText("server.example");
        tv_ver.setText("v 2.1.5");


        String deviceId = "";
        try {
            // Any failure reading or upper-casing ANDROID_ID leaves deviceId as initialised above,
            // and getNonNullString guards the label text.
            deviceId = Secure.getString(this.getContentResolver(), Secure.ANDROID_ID).toUpperCase();
        } catch (Exception e) {

        }
        ((TextView) findViewById(R.id.tvDeviceId)).setText(StringUtils.getNonNullString(deviceId));
        ((TextView) findViewById(R.id.tvDeviceId)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The clipboard gets the upper-cased ANDROID_ID, read again here and used as both
                // label and text, and the toast confirms the copy.
                clipboardManager.setPrimaryClip(ClipData.newPlainText(Secure.getString(getContentResolver(), Secure.ANDROID_ID).toUpperCase(), Secure.getString(getContentResolver(), Secure.ANDROID_ID).toUpperCase()));
                Toast.makeText(Settings.this, "Copied", Toast.LENGTH_SHORT).show();
            }
        });

        Intent intent = getIntent();

        Bundle bundle = intent.getExtras();

        bundle.getString("FLAG");


        btn_save.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        txt_url.setOnFocusChangeListener(this);
        privacyPolicy.setOnClickListener(this);
        termsOfUse.setOnClickListener(this);

        setData();

        // more than ten quick taps on the version starts the QR code scan
        tv_ver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap under 2 seconds after the previous one adds a click, and a longer gap
                // resets to 0. The first tap after a pause counts 0, so 12 quick taps reach 11 and
                // start the scan. Starting the scan resets numClicks, so further quick taps do not
                // start another.
                long timeDiff = Utils.getSecondsDifference(scanStartTime, System.currentTimeMillis());
                scanStartTime = System.currentTimeMillis();
                if (timeDiff < 2)
                    numClicks++;
                else if (timeDiff >= 2)
                    numClicks = 0;

                if (numClicks > 10) {
                    numClicks = 0;
                    scanStartTime = System.currentTimeMillis();
                    initiateQRCodeScan();
                }
            }
        });

    }

    /**
     * Static, so the tap count and the time of the last tap outlive this screen and carry over
     * when it opens again.
     */
    private static int numClicks;

    private static long scanStartTime;

    private void initiateQRCodeScan() {

        // A flag is saved in the sharedki preferences before the scanner starts; apply writes it
        // in the background.
        SharedPreferences settings = getSharedPreferences("sharedki", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("key_is_scan_enabled", true).apply();
        // The scanner's result comes back through onActivityResult under
        // IntentIntegrator.REQUEST_CODE.
        new IntentIntegrator(this).initiateScan();
    }


    private void saveSettings() {
        HttpConnector.baseURL = "https://" + txt_url.getText().toString() + "/SSOServer/SSO.svc/RestService/";
        String customercode = txt_customercode.getText().toString();
        SQLiteDatabase db = DBAdapter.openDataBase();
        DBHelper.updateSettings("Settings", new String[]{"ServerIP",
                        "CustomerCode"}, txt_url.getText().toString(),
                customercode, db);
        DBAdapter.closeDataBase(db);
    }

    private void setData() {
        SQLiteDatabase db = DBAdapter.openDataBase();
        // Reads the ServerIP and CustomerCode columns; when no row comes back, the fields keep
        // their starting values and customerCode stays empty.
        setting = DBHelper.getSettings("Settings", new String[]{"ServerIP",
                "CustomerCode"}, null, db);
        DBAdapter.closeDataBase(db);

        if (setting != null) {
            txt_url.setText(setting.getServerIP());
            txt_customercode.setText(setting.getCustomerCode());
            customerCode = setting.getCustomerCode();
            // Here baseURL is only the trimmed address, without the prefix and path that
            // saveSettings adds.
            HttpConnector.baseURL = txt_url.getText().toString().trim();
        }

        // The resync switch mirrors Helper.IsFullSync and the SSL switch mirrors
        // LoginActivity.rememberMe.
        if (!Helper.IsFullSync)
            sSwitchResync.setChecked(false);

        sSwitchSSL.setChecked(LoginActivity.rememberMe);

        if (Helper.IsFullSync)
            sSwitchResync.setChecked(true);

    }

    /**
     * Drops the text views, the loaded setting and the code; the switches and link layouts stay
     * set.
     */
    public void releaseMemory() {
        btn_cancel = null;
        btn_save = null;
        txt_customercode = null;
        txt = null;
        tv_version = null;
        tv_ver = null;
        txt_url = null;
        txt_customercode = null;
        setting = null;
        customerCode = null;
    }

    @Override
    public void onClick(View v) {

        {   // hide keypad if editable
            // The address box loses focus and the keyboard is hidden on every click, before the
            // branch picks the button.
            txt_url.clearFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(txt_url.getWindowToken(), 0);
        }

        if (v == btn_cancel) {
            this.setResult(RESULT_CANCELED, new Intent());
            releaseMemory();
            finish();
        } else if (v == btn_save) {

            // Only an empty address is refused here; an address of spaces alone passes and is
            // saved.
            if (txt_url.getText().toString().equals("")) {

                final Dialog dialog = new Dialog(Settings.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.pop_up_dialog_ok);
                dialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));
                TextView headerTV = (TextView) dialog.findViewById(R.id.headerTV);
                TextView listTextView = (TextView) dialog.findViewById(R.id.listTextView);
                TextView tvSubmitOk = (TextView) dialog.findViewById(R.id.ok);
                headerTV.setText("Settings");

                listTextView.setText("Please enter a Valid Address");
                tvSubmitOk.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

            } else {
                // Order matters here. A changed server address or customer code deletes master
                // data and asks for a full sync, with resync on or off. Resync off with nothing
                // changed asks for none. A changed customer code runs resetDatabase a second time.
                if (sSwitchResync.isChecked() || IsSettingChanged()) {
                    Helper.IsFullSync = true;
                    resetDatabase();
                }

                // IsSettingChanged is asked again; the fields and setting have not changed since
                // the first call, so it gives the same answer.
                if (!sSwitchResync.isChecked() && !IsSettingChanged()) {
                    Helper.IsFullSync = false;
                }

                LoginActivity.rememberMe = sSwitchSSL.isChecked();

                // customerCode is empty when no row was loaded, so with no stored settings and a
                // typed code of X, both this test and IsSettingChanged pass and resetDatabase runs
                // twice.
                if (!customerCode.equals((txt_customercode.getText().toString()))) {
                    Helper.IsFullSync = true;
                    resetDatabase();
                }

                saveSettings();
                // Closes with RESULT_OK and an empty intent, after saveSettings has set baseURL to
                // the new address.
                setResult(RESULT_OK, new Intent());
                finish();
            }
        } else if (v == privacyPolicy) {
            try {
                // With no app to open the link, ActivityNotFoundException is caught and a toast is
                // shown instead.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/privacy-policy"));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "Please install a browser", Toast.LENGTH_SHORT).show();
            }
        } else if (v == termsOfUse) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/product/eula-uk"));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "Please install a browser", Toast.LENGTH_SHORT).show();
            }
        }

    }

    private void resetDatabase() {
        // Offline sending is stopped before master data is deleted; any error from the delete is
        // printed and swallowed, and the database is closed either way.
        Helper.StopOfflineSending();
        DBAdapter dbObj = DBAdapter.getInstance(getApplicationContext());
        SQLiteDatabase db = dbObj.getWritableDatabase();
        try {
            DBHelper.DeleteMasterData(db);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DBAdapter.closeDataBase(db);
    }

    private boolean IsSettingChanged() {
        // A missing loaded row counts as changed. The comparison is exact on the untrimmed text,
        // so a stored address and the same address typed with a trailing space differ.
        if (setting == null || !setting.getServerIP().equals(txt_url.getText().toString()) || !setting.getCustomerCode().equals(txt_customercode.getText().toString())) {
            return true;
        }

        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key saves nothing but reports RESULT_OK, unlike the cancel button's
        // RESULT_CANCELED, and still returns the default key handling result.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            setResult(RESULT_OK, new Intent());
            releaseMemory();
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the scanner's request code is handled; the token is cleared for every scanner
        // result, a cancelled scan included.
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            // clear the current token before the scanned login is used
            AppData.Token = "";
            IntentResult result = IntentIntegrator.parseActivityResult(
                    requestCode, resultCode, intent);
            if (result != null) {
                // No contents means the scan was cancelled or found nothing.
                if (result.getContents() == null) {
                    Toast.makeText(this,
                            "Could not scan the QR code. Please start later",
                            Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // The contents must be a JSON object whose fields have the login's types.
                        // Non-JSON text, or a field of another type, is caught here and reported.
                        JSONObject jsonObject = new JSONObject(result.getContents());
                        Gson gson = new Gson();
                        // The parsed JSON is turned back into text and mapped by Gson onto
                        // ImpersonatedLogin by field name.
                        ImpersonatedLogin qrCodeLoginDetails = gson.fromJson(jsonObject.toString(), ImpersonatedLogin.class);
                        navigateToLoginAfterScan(qrCodeLoginDetails);

                    } catch (JSONException | JsonSyntaxException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Exception in QR code data", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    private void navigateToLoginAfterScan(ImpersonatedLogin qrCodeLoginDetails) {
        // After the toast the method goes on, so the result intent carries the value and the
        // screen finishes with RESULT_OK in either case.
        if (qrCodeLoginDetails == null) {
            Toast.makeText(this, "The QR code is wrong", Toast.LENGTH_SHORT).show();
        }
        Intent returnIntent = new Intent(this, LoginActivity.class);
        // The details travel back in the qr_code_scan extra of the result intent.
        returnIntent.putExtra("qr_code_scan", qrCodeLoginDetails);
        setResult(RESULT_OK, returnIntent);
        finish();
    }
}
