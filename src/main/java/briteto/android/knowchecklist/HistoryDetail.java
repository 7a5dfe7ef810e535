/*
 * Shows the summary of one completed checklist received in the intent under PendingChecklist: its
 * data name as the title, who started it, the score, the end date and one header description
 * chosen by its header item code. The description is read from the Locations, Departments or
 * Staffs table by id, taken from the free text, or hidden for GENERAL. The show-checklist button
 * looks up pass/fail labels and opens HistoryItemsList with the same checklist. The back button,
 * its padding layout and the back key each clear the fields and finish with RESULT_CANCELED.
 */
package briteto.android.knowchecklist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import briteto.DBReturn.Classes.PendingChecklistSaveToDBRequest;
import briteto.android.db.DBAdapter;
import briteto.android.db.DBHelper;
import briteto.android.helper.Helper;
import briteto.android.message.NewCLRowData;

public class HistoryDetail extends Activity implements IDBScreen, View.OnClickListener {

    /**
     * The checklist being shown; it stays null when the intent carries no PendingChecklist extra.
     */
    PendingChecklistSaveToDBRequest data;
    TextView tv_name, tv_date, tv_score, tv_value;
    TextView name, date, score, value;
    NewCLRowData DATA;
    Button btnShowCL;
    Button btnBack;
    /**
     * Clicks on this layout are handled the same way as btnBack.
     */
    RelativeLayout rlPaddingBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the activity is recreated from saved state, it sends the user to LoginActivity
        // instead of rebuilding the screen, so no views are bound.
        if (savedInstanceState != null) {
            Intent i = new Intent(HistoryDetail.this, LoginActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        } else {
            prepareScreen();

        }
    }

    private void prepareScreen() {

        setContentView(R.layout.history_detail);
        // Status bar colouring needs API 21 (LOLLIPOP).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);


            //Value For New CheckList
            if (MainScreenActivity.themeColor == R.color.new_checklist_color) {
                getWindow().setStatusBarColor(Color.parseColor("#1B738B"));
            }


            //Value For Pending CheckList
            else if (MainScreenActivity.themeColor == R.color.pending_checklist_color) {
                getWindow().setStatusBarColor(Color.parseColor("#1B738B"));

            }

            //Value For History CheckList
            else if (MainScreenActivity.themeColor == R.color.history_checklist_color) {
                getWindow().setStatusBarColor(Color.parseColor("#1B738B"));

            }

        }

        Helper.context = this;

        tv_name = (TextView) findViewById(R.id.tvname);
        name = (TextView) findViewById(R.id.name);

        tv_date = (TextView) findViewById(R.id.tvdate);
        date = (TextView) findViewById(R.id.date);

        tv_score = (TextView) findViewById(R.id.tvscore);
        score = (TextView) findViewById(R.id.score);

        tv_value = (TextView) findViewById(R.id.tvtype);
        value = (TextView) findViewById(R.id.type);

        btnShowCL = (Button) findViewById(R.id.btnShowCL);
        btnBack = (Button) findViewById(R.id.btnback);
        rlPaddingBack = (RelativeLayout) findViewById(R.id.rl_historydetail_btnBackPadding);

        btnBack.setOnClickListener(this);
        btnShowCL.setOnClickListener(this);
        rlPaddingBack.setOnClickListener(this);

        Bundle bdl = getIntent().getExtras();
        // The checklist arrives as a Serializable extra; without it, data stays null.
        if (bdl.getSerializable("PendingChecklist") != null) {
            data = (PendingChecklistSaveToDBRequest) bdl.getSerializable("PendingChecklist");
        }
        btnShowCL.setText(Helper.GetMobileLabel("TITLE_BUTTON_SHOW_CHECKLIST"));

        // Without a checklist, only the button label is set and every other view keeps its layout
        // text.
        if (data == null)
            return;

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(data.getChecklistDataName());

        tv_name.setText(Helper.GetMobileLabel("CL_TITLE_NAME"));
        tv_date.setText(Helper.GetMobileLabel("CL_TITLE_DATE"));
        tv_score.setText(Helper.GetMobileLabel("CL_TITLE_SCORE"));

        name.setText(data.getStartedByName());

        // The score string is parsed and printed back as a double, so 85 shows as 85.0, and as
        // 85.0 % for a PASS_FAIL checklist.
        double scoreValue = Double.parseDouble(data.getScoreOrRating());

        String scoreText = "" + scoreValue;

        if (data.getChecklistTypeCode().equalsIgnoreCase("PASS_FAIL"))
            score.setText(scoreText + " %");
        else
            score.setText(scoreText);

        // Only the yyyy-MM-dd prefix is parsed, because parse(String) ignores trailing text such
        // as a time; the date is then shown day-month-year. On a parse failure the date view keeps
        // its layout text.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            Date d1 = format.parse(data.getEndDateString());

            SimpleDateFormat fmt = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            date.setText(fmt.format(d1));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // One database connection serves whichever lookup the header code selects and is closed
        // after the branch.
        SQLiteDatabase db = DBAdapter.openDataBase();
        // if CheckList have Get Description data from checklist header table

        if (data.getChecklistHeaderItemCode().equalsIgnoreCase("LOCATION")) {
            tv_value.setText(Helper.GetMobileLabel("CL_DESCRIPTION_LOCATION"));
            String locationname = DBHelper.getDBValue("Locations", "LocationName",
                    "LocationID= " + DatabaseUtils.sqlEscapeString(String.valueOf(data.getLocationId())), db);
            value.setText(locationname);
        } else if (data.getChecklistHeaderItemCode().equalsIgnoreCase("DEPARTMENT")) {
            tv_value.setText(Helper.GetMobileLabel("CL_DESCRIPTION_DEPT"));
            String departName = DBHelper.getDBValue("Departments", "DepartmentName",
                    "DepartmentId= " + DatabaseUtils.sqlEscapeString(String.valueOf(data.getDepartmentId())), db);
            value.setText(departName);
        } else if (data.getChecklistHeaderItemCode().equalsIgnoreCase("GENERAL")) {
            // GENERAL checklists have no description, so both the label and the value are hidden.
            tv_value.setVisibility(View.GONE);
            value.setVisibility(View.GONE);
        } else if (data.getChecklistHeaderItemCode().equalsIgnoreCase("STAFF")) {
            tv_value.setText(Helper.GetMobileLabel("CL_DESCRIPTION_STAFF"));
            String staffName = DBHelper.getDBValue("Staffs", "StaffName", "StaffId= "
                    + DatabaseUtils.sqlEscapeString(String.valueOf(data.getStaffId())), db);
            value.setText(staffName);
        } else if (data.getChecklistHeaderItemCode().equalsIgnoreCase("FREE_TEXT")) {
            // FREE_TEXT shows the entered text, or an empty value when there is none; any other
            // code leaves both views as laid out.
            tv_value.setText(Helper.GetMobileLabel("CL_LBL_TXT_INPUT"));
            value.setText(!TextUtils.isEmpty(data.getFreeText()) ?
                    data.getFreeText() :
                    "");
        }

        DBAdapter.closeDataBase(db);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key clears the fields, reports RESULT_CANCELED and finishes; returning true
        // consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            releaseMemory();
            HistoryDetail.this.setResult(RESULT_CANCELED);

            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void update(String command, String data, boolean autocall, String extraParam) {

    }

    @Override
    public void ShowLogin() {

    }

    @Override
    public void showNoNetworkAlert() {

    }

    @Override
    public void showAlert(String title, String mesg, String positiveButton, String negativeButton) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Restores this activity as Helper.context after HistoryItemsList returns.
        Helper.context = this;

    }

    @Override
    public void releaseMemory() {

        // Drops the view and checklist references before the activity finishes.
        tv_name = null;
        tv_date = null;
        tv_score = null;
        tv_value = null;
        name = null;
        date = null;
        score = null;
        value = null;
        data = null;

    }

    @Override
    public boolean IsInternetConnected() {

        // Always reports no connection; this screen does no network work.
        return false;
    }

    @Override
    public void onClick(View v) {

        // Clears focus and hides the keyboard before acting on the click.
        View view = getCurrentFocus();
        if (view != null) {
            view.clearFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        if (v == btnBack || v == rlPaddingBack) {
            HistoryDetail.this.setResult(RESULT_CANCELED);
            releaseMemory();
            finish();

        } else if (v == btnShowCL) {
            // The pass/fail labels come from ChecklistsList by checklist id and default to Pass
            // and Fail when the lookup returns null; the extras built below match what History
            // sends from a list click.
            SQLiteDatabase db = DBAdapter.openDataBase();
            String[] passFail = DBHelper.getPassFailtext("ChecklistsList", "ChecklistId = "
                    + DatabaseUtils.sqlEscapeString(String.valueOf(data.getChecklistId())), db);
            DBAdapter.closeDataBase(db);

            Intent historyItemList = new Intent(HistoryDetail.this,
                    HistoryItemsList.class);
            Bundle b = new Bundle();
            b.putSerializable("data", data);

            b.putString("PassText", passFail == null ? "Pass" : passFail[0]);
            b.putString("failText", passFail == null ? "Fail" : passFail[1]);
            b.putString("Title", data.getChecklistName());

            historyItemList.putExtras(b);

            startActivityForResult(historyItemList, 0);
        }
    }

    @Override
    public Hashtable<String, String> getNewParameters(String tag,
                                                      Hashtable<String, String> param) {

        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;

    }

    @Override
    public void reset() {

    }

}
