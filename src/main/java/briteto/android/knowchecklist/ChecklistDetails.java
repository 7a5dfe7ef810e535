/*
 * Shows the details of one checklist, either a new one passed in as NewCLRowData or a pending one
 * passed in as PendingChecklistSaveToDBRequest, and launches CLItems to fill it in. onCreate reads
 * the intent extras and prepareScreen binds the views, then runs SetupPendingCL, setupNewCL and
 * createDynamicUi in that order; the first one rebuilds data for a pending checklist, so the
 * second can use it. Pressing start on a new checklist validates the input, then asks the bound
 * DataSync service for a location fix. The answer arrives in update(), which posts to
 * progressHandler; the handler saves a pending record to SQLite and opens CLItems. A pending
 * checklist skips validation and location and goes straight to the handler. Shared fields such as
 * Screen, id, data, pendingCL and location carry the state between these steps.
 */
package briteto.android.knowchecklist;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Random;

import briteto.DBReturn.Classes.PendingChecklistSaveToDBRequest;
import briteto.android.appdata.AppData;
import briteto.android.db.DBAdapter;
import briteto.android.db.DBHelper;
import briteto.android.helper.Helper;
import briteto.android.message.NewCLRowData;

/**
 * Implementing IDBScreen lets DataSync call update() on this screen once the service is connected;
 * the click listener handles the back, start, selector and attachment views.
 */
public class ChecklistDetails extends Activity implements IDBScreen, View.OnClickListener {

    /**
     * Set only from a pending record in handler message 2, so it stays null for a new checklist;
     * it is passed on to CLItems.
     */
    public String checkListDataServerId;
    /**
     * Screen holds the checklist header item code (FREE_TEXT, GENERAL, LOCATION, DEPARTMENT or
     * STAFF), which picks the input row, the validation and the id field saved. CheckListDataName
     * is built from the title plus the date (GENERAL) or plus the chosen item's title
     * (onActivityResult); for FREE_TEXT it stays empty.
     */
    String UserName = "", mesg, Screen = "", ChecklistName = "", CheckListDataName = "", free_text_value = "";
    boolean mIsBound = false;
    /**
     * id is the chosen location, department or staff id, taken from the ListItems result or the
     * pending record; 0 means nothing is chosen, and it is saved as null.
     */
    int checkListId = -1,id ;
    /**
     * Static, so one value is shared by every instance of this screen; releaseMemory resets it to
     * null.
     */
    public static String CheckListLocalDataID;

    //The UI Components
    TextView tv_name, tv_startedby, tv_date, tv_title, tv_description, tv_freetext_title,tv_dropdowntext;
    RelativeLayout rlBackBtn, rlStartBtn;
    Button btn_start, btn_selector;
    TextView name, startedby, date;
    EditText freetext;
    String freetextvalue;
    TableRow tr_dropdown, tr_freetext;

    /**
     * For a new checklist this comes from the extras; for a pending one createData builds it from
     * the pending record.
     */
    NewCLRowData data;
    /**
     * A non-null value means an existing pending checklist is being continued; most branches in
     * this class switch on it.
     */
    PendingChecklistSaveToDBRequest pendingCL;
    Progress_Dialog dialoge;
    /**
     * Set only when the location request succeeds; while null, "0" is used for latitude and
     * longitude.
     */
    Location location;
    DataSync mDataSync;

    SimpleDateFormat sdf;
    private String url = "";
    private ImageView ivAttachment;

    /**
     * Message flow: 2 assigns the local data id, saves a new checklist as pending, then sends 1. 1
     * opens CLItems and finishes. 0, sent when the location request fails, forwards to 2, so the
     * checklist is saved without a location fix.
     */
    Handler progressHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    progressHandler.sendEmptyMessage(2);
                    break;
                case 1: // Open the checklist items screen
                    dialoge.onPostExecute();
                    // Free text is read when CLItems is launched, not when it was validated;
                    // GENERAL clears it; other codes keep the initial empty string.
                    if (Screen.equalsIgnoreCase("FREE_TEXT")) {
                        free_text_value = freetext.getText().toString().trim();
                    } else if (Screen.equalsIgnoreCase("GENERAL")){
                        free_text_value = "";
                    }
                    Intent i = new Intent(ChecklistDetails.this, CLItems.class);
                    Bundle extras = new Bundle();
                    // The data name is copied into data before it is serialized, so CLItems
                    // receives the name built for this run.
                    data.ChecklistDataname = CheckListDataName;
                    extras.putSerializable("DATA", data);
                    extras.putInt("ID", id);
                    extras.putString("Lat", location == null ? "0" : Double.toString(location.getLatitude()));
                    extras.putString("Long", location == null ? "0" : Double.toString(location.getLongitude()));
                    extras.putString("Value", free_text_value);
                    extras.putString("Title", ChecklistName);
                    extras.putString("isPending", pendingCL == null ? "NO" : "YES");
                    extras.putString("CheckListDataLocalID", CheckListLocalDataID);
                    extras.putString("CheckListDataIdServer", checkListDataServerId);
                    i.putExtras(extras);
                    startActivity(i);
                    // releaseMemory runs only after the extras are built, because it nulls data
                    // and the other fields they read; the result and finish() close this screen
                    // behind CLItems.
                    releaseMemory();
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 2:
                    if (data == null && pendingCL == null) {
                        return;
                    }
                    // nextInt(1000) gives 0 to 999, so the local id is 1 to 1000; for example, a
                    // draw of 41 stores 42 in MainScreenActivity and gives "CLID42".
                    int rand = new Random().nextInt(1000);
                    MainScreenActivity.CheckListDataIDLocal = rand + 1;
                    CheckListLocalDataID = "CLID" + MainScreenActivity.CheckListDataIDLocal;
                    // A new checklist is saved under the random id. A pending one replaces that id
                    // with its stored local and server ids, so the random value is dropped.
                    if (pendingCL == null) {
                        savePendingCLToDB();
                    } else {
                        pendingCL.getChecklistDataIdServer();
                        CheckListLocalDataID = pendingCL.getChecklistDataIdLocal();
                        checkListDataServerId = pendingCL
                                .getChecklistDataIdServer();
                    }

                    // Sent only after the save or id lookup, so CLItems always opens with the
                    // final local id.
                    progressHandler.sendEmptyMessage(1);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * mIsBound is also set in onStart(), before the connection is made. The currentScreen back-reference is
     * how DataSync calls update() on this screen, so it is cleared on disconnect.
     */
    ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mIsBound = false;
            mDataSync.currentScreen = null;
            mDataSync = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            mIsBound = true;
            // The cast to DataSync.LocalBinder works only for an in-process binding to DataSync;
            // from here on, mDataSync can be used by onClick and update().
            mDataSync = ((DataSync.LocalBinder) binder).getServerInstance();
            mDataSync.currentScreen = ChecklistDetails.this;

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is recreated from saved state, it sends the user to LoginActivity with
        // CLEAR_TOP and NEW_TASK and does not build this screen, so none of the views or fields
        // are set.
        if (savedInstanceState != null) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(intent);
        } else {
            Bundle bundle = this.getIntent().getExtras();
            if (bundle != null) {
                // Each extra is optional; a missing one leaves its field at the default (null data
                // or pendingCL, empty UserName).
                if (bundle.getSerializable("NewCLRowData") != null
                        && bundle.getSerializable("NewCLRowData") != "") {
                    data = (NewCLRowData) bundle.getSerializable("NewCLRowData");
                }
                if (bundle.getSerializable("PendingChecklist") != null
                        && bundle.getSerializable("PendingChecklist") != "") {
                    pendingCL = (PendingChecklistSaveToDBRequest) bundle
                            .getSerializable("PendingChecklist");
                }

                if (bundle.getSerializable("UserName") != null
                        && bundle.getSerializable("UserName") != "") {
                    UserName = bundle.getSerializable("UserName").toString();
                }
            }
            prepareScreen();
        }
    }

    /**
     * Views, labels and listeners must be bound before the three setup methods run, because those
     * methods write into the views.
     */
    private void prepareScreen() {
        setContentView(R.layout.cldetails);

        // setStatusBarColor needs API 21; all three theme branches set the same color, and any
        // other theme keeps the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            if (MainScreenActivity.themeColor == R.color.new_checklist_color) {
                window.setStatusBarColor(Color.parseColor("#1B738B"));
            } else if (MainScreenActivity.themeColor == R.color.pending_checklist_color) {
                window.setStatusBarColor(Color.parseColor("#1B738B"));
            } else if (MainScreenActivity.themeColor == R.color.history_checklist_color) {
                window.setStatusBarColor(Color.parseColor("#1B738B"));
            }
        }

        // Helper.context is a shared static; it is pointed at this screen here and again in
        // onActivityResult.
        Helper.context = this;
        dialoge = new Progress_Dialog(this);

        btn_start = (Button) findViewById(R.id.btnStart);
        rlBackBtn = (RelativeLayout) findViewById(R.id.rlBack);
        rlStartBtn = (RelativeLayout) findViewById(R.id.rlStart);
        // Day-month-year pattern used for the GENERAL data name; releaseMemory sets it to null.
        sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        tv_name = (TextView) findViewById(R.id.name);
        name = (TextView) findViewById(R.id.tvname);
        tv_startedby = (TextView) findViewById(R.id.startedby);
        startedby = (TextView) findViewById(R.id.tvstartedby);
        tv_date = (TextView) findViewById(R.id.date);
        tv_dropdowntext = (TextView) findViewById(R.id.dropdowntext);
        date = (TextView) findViewById(R.id.tvdate);
        tv_title = (TextView) findViewById(R.id.tvTopTitle);
        tv_description = (TextView) findViewById(R.id.description);
        tv_freetext_title = (TextView) findViewById(R.id.tv_txttitle);
        freetext = (EditText) findViewById(R.id.et_freetext);
        btn_selector = (Button) findViewById(R.id.btnselector);
        tr_freetext = (TableRow) findViewById(R.id.freetext);
        tr_dropdown = (TableRow) findViewById(R.id.dropdown);

        TextView tv_attachment = (TextView) findViewById(R.id.tv_attachment);
        tv_attachment.setText(Helper.GetMobileLabel("CL_LBL_ATTACHMENT"));

        ivAttachment = (ImageView) findViewById(R.id.iv_attachmentdownload);
        ivAttachment.setOnClickListener(this);

        name.setText(Helper.GetMobileLabel("CL_DESCRIPTION_NAME"));
        startedby.setText(Helper.GetMobileLabel("CL_DESCRIPTION_STARTED_BY"));
        date.setText(Helper.GetMobileLabel("CL_DESCRIPTION_DATE"));

        rlBackBtn.setOnClickListener(this);
        rlStartBtn.setOnClickListener(this);
        btn_selector.setOnClickListener(this);
        ivAttachment.setOnClickListener(this);

        // Lets a long description scroll inside its TextView.
        tv_description.setMovementMethod(new ScrollingMovementMethod());

        // The order matters: SetupPendingCL fills data through createData, so setupNewCL also runs
        // for a pending checklist, and createDynamicUi needs Screen and url set by both.
        SetupPendingCL();
        setupNewCL();
        createDynamicUi();
    }

    private void setupNewCL() {
        if (data == null) return;
        // GENERAL has no selector, so the data name uses today's date instead; a title "Safety"
        // becomes "Safety/" followed by the date in dd-MM-yyyy form.
        if (data.ChecklistHeaderItemCode.equalsIgnoreCase("GENERAL")) {
            CheckListDataName = data.title + "/" + sdf.format(new Date());
        }
        ChecklistName = data.title;

        tv_name.setText(data.title);
        tv_startedby.setText(UserName);
        tv_title.setText(data.title);
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        // A pending checklist keeps the start date that SetupPendingCL showed.
        if (pendingCL == null) tv_date.setText(sdf.format(Calendar.getInstance().getTime()));
        tv_description.setText(data.ChecklistDescription);
        // The free-text header is replaced only when the checklist supplies one; otherwise the
        // layout text stays.
        if (!TextUtils.isEmpty(data.ChecklistHeaderItemText)) tv_freetext_title.setText(data.ChecklistHeaderItemText);
        checkListId = data.ChecklistId;
        Screen = data.ChecklistHeaderItemCode;

        //Get URL
        if (pendingCL == null) {
            url = data.FilePath;
        }

        findViewById(R.id.rlTopBar_ClDetail).setBackground(getResources().getDrawable(R.drawable.header_background));
        findViewById(R.id.btnselector).setBackgroundResource(R.drawable.dropdownbg);
    }

    /**
     * For a pending checklist, works out the source (department, location or staff) from the first
     * non-null id, reads its name from the local database, fills the labels, hides the selector
     * and shows free text read-only. It finishes by calling createData.
     */
    private void SetupPendingCL() {

        if (pendingCL == null) return;

        tv_dropdowntext.setVisibility(View.VISIBLE);

        btn_start.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_continue));

        String sourceColumn = "";
        String nameColumn = "";
        String sourceValue = "";
        String tableName = "";
        String whereClause;

        // The three chains below use the same priority (department, then location, then staff) and
        // must stay in step. If no id is set, tableName stays empty, the lookup is skipped and id
        // keeps its value.
        if (pendingCL.getDepartmentId() != null) {
            tableName = "Departments";
        } else if (pendingCL.getLocationId() != null) {
            tableName = "Locations";
        } else if (pendingCL.getStaffId() != null) {
            tableName = "Staffs";
        }

        if (pendingCL.getDepartmentId() != null) {
            sourceColumn = "DepartmentId";
        } else if (pendingCL.getLocationId() != null) {
            sourceColumn = "LocationID";
        } else if (pendingCL.getStaffId() != null) {
            sourceColumn = "StaffId";
        }
        if (pendingCL.getDepartmentId() != null) {
            // Integer.parseInt throws NumberFormatException if the stored id is not numeric.
            id = Integer.parseInt(pendingCL.getDepartmentId());
        } else if (pendingCL.getLocationId() != null) {
            id = Integer.parseInt(pendingCL.getLocationId());
        } else if (pendingCL.getStaffId() != null) {
            id = Integer.parseInt(pendingCL.getStaffId());
        }

        // For example, location id "17" gives "LocationID =  17" as the clause for the name
        // lookup.
        whereClause = sourceColumn +" =  "+  id;

        if (pendingCL.getDepartmentId() != null) {
            nameColumn = "DepartmentName";
        } else if (pendingCL.getLocationId() != null) {
            nameColumn = "LocationName";
        } else if (pendingCL.getStaffId() != null) {
            nameColumn = "StaffName";
        }

        if (!tableName.equalsIgnoreCase("")) {
            SQLiteDatabase database = DBAdapter.openDataBase();
            sourceValue = DBHelper.getDBValue(tableName, nameColumn, whereClause, database);
            DBAdapter.closeDataBase(database);
        }

        ChecklistName = pendingCL.getChecklistName();
        tv_name.setText(pendingCL.getChecklistName());
        tv_title.setText(pendingCL.getChecklistName());
        tv_startedby.setText(UserName);
        // DateFormat.parse stops after the pattern, so a stored string with a time and AM/PM after
        // the date still parses; on ParseException the date label is left unchanged.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            Date startDate = sdf.parse(pendingCL.getStartDateString());
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            tv_date.setText(sdf1.format(startDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        tv_description.setText(pendingCL.getChecklistDescription());
        Screen = pendingCL.getChecklistHeaderItemCode();
        // The source of a pending checklist is fixed, so the selector is disabled and hidden.
        btn_selector.setClickable(false);
        btn_selector.setVisibility(View.GONE);
        TableRow tr_source = (TableRow) findViewById(R.id.tr_pending_source);
        tr_source.setVisibility(View.VISIBLE);
        TextView tv_source = (TextView) findViewById(R.id.tv_pending_source);
        TextView tv_source_val = (TextView) findViewById(R.id.tv_pending_source_val);
        // Any code other than LOCATION or DEPARTMENT gets the staff label.
        String value = Screen.equalsIgnoreCase("LOCATION") ? Helper.GetMobileLabel("CL_DESCRIPTION_LOCATION") : Screen.equalsIgnoreCase("DEPARTMENT") ? Helper.GetMobileLabel("CL_DESCRIPTION_DEPT") : Helper.GetMobileLabel("CL_DESCRIPTION_STAFF");
        tv_source.setText(value);
        tv_source_val.setText(sourceValue);
        ivAttachment.setImageDrawable(getResources().getDrawable(R.drawable.attachment_pending));

        // The free-text header is looked up in the database by checklist id, because the pending
        // record does not carry it.
        if (pendingCL.getChecklistHeaderItemCode().equalsIgnoreCase("FREE_TEXT")) {
            SQLiteDatabase database = DBAdapter.openDataBase();
            String headerText = DBHelper.getFreeTextHeader(pendingCL.getChecklistId(), database);
            DBAdapter.closeDataBase(database);
            if (!TextUtils.isEmpty(headerText)) {
                tv_freetext_title.setText(headerText);
            }
        }

        // The saved free text is shown but cannot be edited.
        if (Screen.equalsIgnoreCase("FREE_TEXT")) {
            freetext.setEnabled(false);
            freetext.setClickable(false);
            freetext.setText(pendingCL.getFreeText());
            freetextvalue = pendingCL.getFreeText();
        }
        findViewById(R.id.rlTopBar_ClDetail).setBackgroundColor(
                getResources().getColor(R.color.pending_checklist_color));

        //Get URL
        url = pendingCL.getFilePath();

        // Must run last here, because setupNewCL, called next, reads the data it builds.
        createData();
    }

    /**
     * Hides the attachment row when there is no url, then shows either the free-text row, no row
     * (GENERAL) or, for a new checklist only, the selector row.
     */
    private void createDynamicUi() {

        if (TextUtils.isEmpty(url)) findViewById(R.id.tr_attachment).setVisibility(View.GONE);

        if (Screen.equalsIgnoreCase("FREE_TEXT")) {
            tr_freetext.setVisibility(View.VISIBLE);
            tr_dropdown.setVisibility(View.GONE);
        } else if (Screen.equalsIgnoreCase("GENERAL")) {
            tr_freetext.setVisibility(View.GONE);
            tr_dropdown.setVisibility(View.GONE);
            freetextvalue = null;
        } else {
            // The selector text joins the select label and the source label, for example the
            // select label, a space and the location label.
            String value = Screen.equalsIgnoreCase("LOCATION") ? Helper.GetMobileLabel("CL_LBL_SELECT") + " " + Helper.GetMobileLabel("CL_DESCRIPTION_LOCATION") : Screen.equalsIgnoreCase("DEPARTMENT") ? Helper.GetMobileLabel("CL_LBL_SELECT") + " " + Helper.GetMobileLabel("CL_DESCRIPTION_DEPT") : Helper.GetMobileLabel("CL_LBL_SELECT") + " " + Helper.GetMobileLabel("CL_DESCRIPTION_STAFF");

            btn_selector.setText(value);
            if (pendingCL == null) {
                tr_dropdown.setVisibility(View.VISIBLE);
            } else {
                tr_dropdown.setVisibility(View.GONE);
            }
            freetextvalue = null;
        }
    }

    /**
     * Rebuilds a NewCLRowData from the pending record so CLItems gets the same data as for a new
     * checklist; when the ChecklistsList lookup returns null, the pass and fail texts fall back to
     * "Pass" and "Fail".
     */
    private void createData() {
        if (pendingCL == null) return;

        SQLiteDatabase database = DBAdapter.openDataBase();
        String[] result = DBHelper.getPassFailtext("ChecklistsList", "ChecklistId = '" + pendingCL.getChecklistId() + "'", database);
        DBAdapter.closeDataBase(database);
        data = new NewCLRowData();

        data.ChecklistDescription = pendingCL.getChecklistDescription();
        data.PassText = result == null ? "Pass" : result[0];
        data.FailText = result == null ? "Fail" : result[1];
        data.ChecklistHeaderItemCode = pendingCL.getChecklistHeaderItemCode();
        // Throws NumberFormatException if the stored checklist id is not numeric.
        data.ChecklistId = Integer.parseInt(pendingCL.getChecklistId());
        data.ChecklistType = pendingCL.getChecklistTypeCode();
        data.title = pendingCL.getChecklistName();
    }

    /**
     * Builds and stores a new pending record marked not submitted, not saved on the server and not
     * deleted. The local variable hides the field, so this.pendingCL refers to the field. It is
     * only called when that field is null, so each ternary takes its new-checklist value.
     */
    private void savePendingCLToDB() {
        SQLiteDatabase db = DBAdapter.openDataBase();
        PendingChecklistSaveToDBRequest pendingCL = new PendingChecklistSaveToDBRequest();

        pendingCL.setChecklistDataIdLocal(CheckListLocalDataID);
        pendingCL
                .setChecklistDataIdServer(this.pendingCL == null ? null : this.pendingCL
                        .getChecklistDataIdServer());
        pendingCL
                .setChecklistDataName(this.pendingCL == null ? CheckListDataName
                        : this.pendingCL.getChecklistDataName());
        pendingCL.setChecklistDescription(tv_description.getText().toString());
        pendingCL.setChecklistHeaderItemCode(Screen);
        pendingCL.setChecklistId(Integer.toString(data.ChecklistId));
        pendingCL.setChecklistName(ChecklistName);
        pendingCL.setChecklistTypeCode(data.ChecklistType);
        pendingCL.setCreatedByID(Integer.toString(AppData.UserID));
        // Only the field that matches Screen is set, and an id of 0 is stored as null; GENERAL
        // sets none of them.
        if (Screen.equalsIgnoreCase("FREE_TEXT")) {
            pendingCL.setFreeText(freetext.getText().toString());
        } else if (Screen.equalsIgnoreCase("LOCATION")) {
            pendingCL.setLocationId(id == 0 ? null : Integer
                    .toString(id));
        } else if (Screen.equalsIgnoreCase("STAFF")) {
            pendingCL.setStaffId(id == 0 ? null : Integer
                    .toString(id));
        } else if (Screen.equalsIgnoreCase("DEPARTMENT")) {
            pendingCL.setDepartmentId(id == 0 ? null : Integer
                    .toString(id));
        }

        pendingCL
                .setEndDate(this.pendingCL == null ? "" : this.pendingCL.getEndDate());
        pendingCL
                .setEndDateString(this.pendingCL == null ? "" : this.pendingCL
                        .getEndDateString());
        pendingCL.setIsSubmitted("false");
        pendingCL.setSavedOnServer("false");
        // Start date string in the service's form, which SetupPendingCL parses.
        pendingCL.setStartDate(this.pendingCL == null ? new Date().toString()
                : this.pendingCL.getStartDate());
        // hh is a 12-hour clock, so the aa marker is what tells morning from evening in the stored
        // string.
        pendingCL.setStartDateString(this.pendingCL == null ? new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa", Locale.US)
                .format(new Date()) : this.pendingCL.getStartDateString());
        pendingCL
                .setStartedByName(this.pendingCL == null ? UserName : this.pendingCL
                        .getStartedByName());
        // A new checklist starts with all counts and the score at "0"; CLItems is expected to
        // update them.
        pendingCL
                .setPendingItemCount(this.pendingCL == null ? "0" : this.pendingCL
                        .getPendingItemCount());
        pendingCL
                .setTotalItemCount(this.pendingCL == null ? "0" : this.pendingCL
                        .getTotalItemCount());
        pendingCL
                .setScoreOrRating(this.pendingCL == null ? "0" : this.pendingCL
                        .getScoreOrRating());
        pendingCL.setCompletedItemCount(this.pendingCL == null ? "0"
                : this.pendingCL.getCompletedItemCount());

        // Without a location fix, the coordinates are stored as "0".
        pendingCL.setLatitude(data == null ? "0" : location == null ? "0"
                : Double.toString(location.getLatitude()));
        pendingCL
                .setLongitude(data == null ? "0" : location == null ? "0" : Double
                        .toString(location.getLongitude()));
        pendingCL.setIsDeleted("false");

        // The record is written to the PendingChecklist table, and the connection is closed
        // straight after.
        DBHelper.updateChecklistData("PendingChecklist", pendingCL, null, db);
        DBAdapter.closeDataBase(db);

    }

    @Override
    public void update(String Tag, String Value, boolean autocall, String extraParam) {
        // "Progress" is the location request started in onClick. On success the fix is kept and
        // the checklist is saved (2). On failure the GPS is stopped and the checklist is saved
        // without a fix (0).
        if (Tag.equals("Progress")) {
            if (Value.equals("true")) {
                location = mDataSync.getLatLong();
                mDataSync.stopUsingGPS();
                progressHandler.sendEmptyMessage(2);
            } else {
                mDataSync.stopUsingGPS();
                progressHandler.sendEmptyMessage(0);
            }
        } else {
            // Any other tag is treated as a server response. An empty error string does nothing,
            // and the session-expired message returns quietly. Any other error is placed in
            // Helper's static title and message, shown through Helper.progressHandler message 0,
            // and then the scheduler is stopped.
            mesg = Helper.checkResponseErrors(Value);
            if (!mesg.equals("")) {
                // The session message is compared through its looked-up label, so it matches only
                // the text GetMobileLabel returns for that key.
                if (mesg.equals(Helper.GetMobileLabel("Your session has expired."))) {
                    return;
                } else {
                    Helper.title = Helper
                            .GetMobileLabel("ALERT_TITLE_INFORMATION");
                    Helper.mesg = mesg;
                    Helper.progressHandler.sendEmptyMessage(0);
                    Helper.stopScheduler();
                }
            }
        }
    }

    /**
     * This screen adds no request parameters.
     */
    @Override
    public Hashtable<String, String> getNewParameters(String Tag,
                                                      Hashtable<String, String> parms) {
        return null;
    }

    /**
     * Back consumes the key event and closes the screen as cancelled, after clearing fields; all
     * other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                releaseMemory();
                setResult(RESULT_CANCELED);
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Nulls views and state, including Screen, and resets the shared static local id. Most methods
     * here dereference these fields, so it is only called right before finish().
     */
    @Override
    public void releaseMemory() {
        data = null;
        tv_name = null;
        tv_startedby = null;
        tv_date = null;
        tv_title = null;
        rlBackBtn = null;
        btn_start = null;
        rlStartBtn = null;
        UserName = null;
        Screen = null;
        ChecklistName = null;
        CheckListDataName = null;
        id = 0;
        freetextvalue = null;
        CheckListLocalDataID = null;
        tv_dropdowntext = null;
        sdf = null;
    }

    /**
     * Handles the ListItems result from request code 0. For example, Title "Warehouse" and ID "12"
     * with ChecklistName "Safety" show "Warehouse", set the data name "Safety/Warehouse" and set
     * id to 12.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode,
                                    final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Helper.context = this;
        // Dismisses any progress dialog that is still showing when control returns.
        if (null != dialoge)
            dialoge.onPostExecute();

        if (requestCode == 0 && resultCode == RESULT_OK) {
            if (intent != null
                    && intent.getExtras() != null
                    && (!intent.getExtras().getString("Title").equals(""))
                    && (!intent.getExtras().getString("ID").equals(""))) {
                tv_dropdowntext.setVisibility(View.VISIBLE);
                tv_dropdowntext.setText(intent.getExtras().getString("Title"));
                CheckListDataName = ChecklistName + "/" + intent.getExtras().getString("Title");
                id = Integer.parseInt(intent.getExtras().getString("ID"));
            }
        }
    }

    /**
     * Returns an empty string when the input is valid, or otherwise the alert text to show. Free
     * text is not trimmed here, so whitespace-only text passes. For selector codes, id 0 means no
     * result has arrived from ListItems yet.
     */
    private String checkValidation() {
        if (Screen.equalsIgnoreCase("FREE_TEXT")) {
            if (freetext.getText().toString().equals("")) {
                return Helper.GetMobileLabel("ALERT_ENTER_TEXT");
            }
        } else if (Screen.equalsIgnoreCase("GENERAL")) {
            return "";
        } else {
            if (btn_selector.getText().toString().equalsIgnoreCase("Select") || id == 0) {
                if (Screen.equalsIgnoreCase("LOCATION")) {
                    return Helper.GetMobileLabel("ALERT_ENTER_LOCATION");
                } else if (Screen.equalsIgnoreCase("DEPARTMENT")) {
                    // The department and staff messages are built from two labels joined by a
                    // space.
                    return Helper.GetMobileLabel("ALERT_MESSAGE_PASS_FAIL") + " " + Helper.GetMobileLabel("CL_DESCRIPTION_DEPT");
                } else {
                    return Helper.GetMobileLabel("ALERT_MESSAGE_PASS_FAIL") + " " + Helper.GetMobileLabel("CL_DESCRIPTION_STAFF");
                }
            }
        }
        return "";
    }

    /*
     * -------------------------------------------------------------------------
     * Functions of interface. Empty Definition
     * -------------------------------------------------------------------------
     */
    @Override
    public void showAlert(String title, String message, String positiveButton, String tag) {

    }

    @Override
    public void ShowLogin() {

    }

    @Override
    public void showNoNetworkAlert() {

    }

    /**
     * Reports no connection whatever the real network state is.
     */
    @Override
    public boolean IsInternetConnected() {
        return false;
    }

    @Override
    public void reset() {
    }

    /**
     * Binds DataSync each time the screen becomes visible. mIsBound is set at once, so onStop
     * unbinds even if onServiceConnected has not run yet.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = new Intent(this, DataSync.class);
        bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        mIsBound = true;

    }

    /**
     * unbindService does not call onServiceDisconnected, so mDataSync and its currentScreen
     * reference remain set after this.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mIsBound == true) {
            unbindService(mConnection);
            mIsBound = false;
        }

    }

    /**
     * Clears focus and hides the soft keyboard before handling any click, so typed free text is
     * committed and the keyboard does not cover the next screen.
     */
    public void onClick(View v) {
        View view = this.getCurrentFocus();
        if (view != null) {
            view.clearFocus();
            // Hide Input method when user clicks on a button
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        if (v == rlBackBtn) {
            setResult(RESULT_CANCELED);
            releaseMemory();
            finish();
        } else if (v == btn_selector) {
            // Request code 0 matches the check in onActivityResult; ListItems receives the screen
            // code and the checklist id for its list.
            Intent i;
            i = new Intent(this, ListItems.class);
            Bundle extras = new Bundle();
            extras.putString("Screen", Screen);
            extras.putString("NEW_LOCATION", "NEW_LOCATION");
            extras.putInt("CHECKLIST_ID", data.ChecklistId);
            i.putExtras(extras);
            startActivityForResult(i, 0);
        } else if (v == rlStartBtn) {
            // A new checklist is validated first. It then needs mDataSync to be connected, because
            // the location request goes through the service and its answer comes back in update().
            if (pendingCL == null) {
                String message = checkValidation();
                if (message.equalsIgnoreCase("")) {
                    dialoge.onPreExecute("");
                    mDataSync.getUsersCurrentLocation("Location", this, this);
                } else {
                    Helper.showDialog(Helper.GetMobileLabel("ALERT_TITLE_INFORMATION"), message, Helper.GetMobileLabel("ALERT_BUTTON_OK"), null, this, "VALIDATION");
                }
            } else {
                // A pending checklist skips validation and the location request, and goes straight
                // to the save and launch step.
                progressHandler.sendEmptyMessage(2);
            }
        }

        // This is a separate check, not part of the chain above; the attachment click opens the
        // url in a browser.
        if (v == ivAttachment) {
            if (TextUtils.isEmpty(url)) return;
            if (!url.startsWith("http://") && !url.startsWith("https://")) url = "http://" + url;
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(browserIntent);
        }
    }

}
