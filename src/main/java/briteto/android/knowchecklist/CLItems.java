/*
 * Shows the items of one checklist run from the local SQLite store, grouped under category
 * headers, with All, Pending and Completed tabs, a name search, bulk pass/fail/reset through row
 * checkboxes, and a submit step. onCreate first loads the template items (getItemsFromDB) and the
 * saved answers (getSubmittedItemsFromDB) into maps keyed by checklist item id, and then addList
 * turns them into adapter rows. For a pending run with no local answers, GetChecklistItemsData
 * queues a server request, and update() rewrites the local rows from the response before posting
 * to progressHandler to reload. The static itemsData, CheckListDataIDLocal and mDataSync are
 * shared with the static callApi and with the DataSync service, which is bound from onStart to
 * onStop. Tapping a row opens CLItemsDetail, and its result is merged back into the maps before
 * the list is rebuilt.
 */
package briteto.android.knowchecklist;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import briteto.DBReturn.Classes.ItemsDetails;
import briteto.DBReturn.Classes.PendingChecklistSaveToDBRequest;
import briteto.android.appdata.AppData;
import briteto.android.db.DBAdapter;
import briteto.android.db.DBHelper;
import briteto.android.helper.Helper;
import briteto.android.message.CLItemsData;
import briteto.android.message.CLItemsListAdaptor;
import briteto.android.message.ChecklistItemsListResponse;
import briteto.android.message.CommentsData;
import briteto.android.message.MasterDataResponse;
import briteto.android.message.NewCLRowData;
import briteto.android.message.RegisterTritonCallsResponse;
import briteto.android.transport.Request;
import briteto.response.classes.GetChecklistItemsDataRequest;
import briteto.response.classes.GetChecklistItemsDataResponse;

/**
 * Acts as the IDBScreen that DataSync and the request scheduler call back into, and also as the
 * click listener for every button on the screen.
 */
public class CLItems extends Activity implements IDBScreen, AdapterView.OnItemClickListener, View.OnClickListener {
    ListView list;
    /**
     * Set only while the DataSync service is connected and cleared in onStop and
     * onServiceDisconnected; callApi dereferences it, so bulk pass/fail needs a live binding.
     */
    public static DataSync mDataSync;
    Button btn_submit, btn_back;
    /**
     * The full template list for this checklist, in category display order and then item display
     * order; the counts and submit validation always use it, whatever tab is shown.
     */
    ChecklistItemsListResponse[] ChecklistItemsList;
    /**
     * Rows built by the last addList call, header rows included; bulk pass/fail/reset and the
     * search both walk this array.
     */
    CLItemsData[] listData;
    NewCLRowData data;
    int ID;
    String longi, lati;
    String text;
    /**
     * Answered items keyed by checklist item id; its size is the completed count, and a missing
     * key means the item is pending.
     */
    public static HashMap<String, ItemsDetails> itemsData;
    /**
     * Per-item comments and call data keyed by checklist item id, passed to the adapter and to
     * CLItemsDetail next to itemsData.
     */
    HashMap<String, MasterDataResponse> resp;
    /**
     * Item id captured by a long press, read by the RESET branch of showAlert once the user
     * confirms.
     */
    String itemID = "";
    Button btn_All, btn_Completed, btn_Pending;
    CLItemsListAdaptor adaptor;
    TextView tv_title;
    String title = "";
    int mandatoryCount = 0;
    boolean mIsBound = false;
    /**
     * Compared with "YES" case-insensitively in onCreate to decide whether answers may need
     * fetching from the server.
     */
    String isPending = "";
    /**
     * Text shown by the progressHandler message 2 dialog.
     */
    String mesg = "";
    /**
     * Local id of the checklist run; every where clause on PendingChecklist and ChecklistItemsData
     * is scoped by it.
     */
    public static String CheckListDataIDLocal;
    Progress_Dialog dialoge;

    private LinearLayout bottomRow;
    private LinearLayout passFailAllLL;
    private TextView passSelected;
    private TextView failSelected;
    private TextView resetSelected;
    private CheckBox checkBox;


    /**
     * The template subset for the current tab; addList builds rows only from this array.
     */
    ChecklistItemsListResponse[] templist;
    RelativeLayout paddingLayoutBack, paddingLayoutSubmit;
    /**
     * Rows matched by the current search, or null when no search is active; addList uses it to
     * keep the filter after a rebuild.
     */
    private CLItemsData[] searchedItems=null;
    private SearchView searchView;

    /**
     * Order matters: the answer maps must exist before getSubmittedItemsFromDB fills them, and
     * prepareScreen must create the buttons and list before getCounts and addList touch them.
     */
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        // When restored from saved state, the static run id and maps cannot be relied on, so the
        // user is sent to LoginActivity with the back stack cleared and the screen is never built.
        if (savedInstanceState != null) {
            Intent intent = new Intent(this, LoginActivity.class);
            // Closing all the Activities
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return;

        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Converts a density-independent distance to pixels with rounding: at densityDpi 320, 120
        // * 320 / 160 + 0.5 = 240.5, which truncates to 240.
        REL_SWIPE_MIN_DISTANCE = (int) (120.0f * metrics.densityDpi / 160.0f + 0.5);
        REL_SWIPE_THRESHOLD_VELOCITY = (int) (200.0f * metrics.densityDpi / 160.0f + 0.5);
        REL_SWIPE_MAX_OFF_PATH = (int) (250.0f * metrics.densityDpi / 160.0f + 0.5);
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            // The DATA extra is required in practice, because prepareScreen reads data.PassText
            // and getItemsFromDB reads data.ChecklistId.
            if (extra.getSerializable("DATA") != null && extra.getSerializable("DATA") != "")
                data = (NewCLRowData) extra.getSerializable("DATA");
            if (extra.getString("CheckListDataLocalID") != null) {
                CheckListDataIDLocal = extra.getString("CheckListDataLocalID");
            }
            ID = extra.getInt("ID");
            longi = extra.getString("Long");
            lati = extra.getString("Lat");
            text = extra.getString("Value");
            title = extra.getString("Title");
            isPending = extra.getString("isPending");
        }
        dialoge=new Progress_Dialog(this);
        itemsData = new HashMap<String, ItemsDetails>();
        resp = new HashMap<String, MasterDataResponse>();
        getItemsFromDB();
        getSubmittedItemsFromDB();
        prepareScreen();
        // A pending run with nothing saved locally asks the server for its answers; in every other
        // case the local data is shown straight away.
        if (isPending.equalsIgnoreCase("YES")) {
            if (itemsData == null || itemsData.size() < 1) {
                GetChecklistItemsData();
            } else {
                getCounts();
                addList();
            }
        } else {
            getCounts();
            addList();
        }
        // The All tab starts selected, which matches templist being the full list after
        // getItemsFromDB.
        setSelectedButton(btn_All);
        setUnselectedButton(btn_Pending);
        setUnselectedButton(btn_Completed);
    }

    /**
     * Inflates the layout, wires every listener and seeds the tab labels with zero counts until
     * getCounts replaces them.
     */
    private void prepareScreen() {
        setContentView(R.layout.clitems);
        // Every theme branch ends up with the same color; ScreenColor later becomes the background
        // of the unselected tabs.
        ScreenColor = Color.parseColor("#1B738B");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CLItems.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (MainScreenActivity.themeColor == R.color.new_checklist_color) {
                getWindow().setStatusBarColor(Color.parseColor("#1B738B"));
            } else if (MainScreenActivity.themeColor == R.color.pending_checklist_color) {
                getWindow().setStatusBarColor(Color.parseColor("#1B738B"));
            } else if (MainScreenActivity.themeColor == R.color.history_checklist_color) {
                getWindow().setStatusBarColor(Color.parseColor("#1B738B"));
            }
        }
        if (MainScreenActivity.themeColor == R.color.new_checklist_color) {
            ScreenColor = Color.parseColor("#1B738B");
        } else if (MainScreenActivity.themeColor == R.color.pending_checklist_color) {
            ScreenColor = Color.parseColor("#1B738B");
        } else if (MainScreenActivity.themeColor == R.color.history_checklist_color) {
            ScreenColor = Color.parseColor("#1B738B");
        }
        // Points Helper's shared context at this screen.
        Helper.context = this;

        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_back = (Button) findViewById(R.id.btnback);
        btn_submit = (Button) findViewById(R.id.btnsubmit);
        list = (ListView) findViewById(R.id.list);
        btn_All = (Button) findViewById(R.id.btnAll);
        btn_Completed = (Button) findViewById(R.id.btnCompleted);
        btn_Pending = (Button) findViewById(R.id.btnPending);

        passFailAllLL = (LinearLayout) findViewById(R.id.passFailAllLL);
        passSelected = (TextView) findViewById(R.id.passSelected);
        passSelected.setText(data.PassText);
        failSelected = (TextView) findViewById(R.id.failSelected);
        failSelected.setText(data.FailText);
        resetSelected = (TextView) findViewById(R.id.resetSelected);
        resetSelected.setText(Helper.GetMobileLabel("BUTTON_RESET"));
        checkBox = (CheckBox) findViewById(R.id.checkBox);
        bottomRow = (LinearLayout) findViewById(R.id.bottomRow);
        paddingLayoutBack = (RelativeLayout) findViewById(R.id.ll_clitems_home_padding);
        paddingLayoutSubmit = (RelativeLayout) findViewById(R.id.ll_clitems_submit_padding);
        searchView= (SearchView) findViewById(R.id.searchView);
        searchView.setVisibility(View.VISIBLE);
        searchView.setQueryHint(Helper.GetMobileLabel("TEXT_PLACEHOLDER_SEARCH"));
        // The SearchView's inner text field and search icon are looked up through framework
        // resource ids so they can be recolored white.
        int searchTextId = searchView.getContext()
                .getResources()
                .getIdentifier("android:id/search_src_text", null, null);
        int searchButtonId =searchView.getContext()
                .getResources()
                .getIdentifier("android:id/search_button", null, null);
        TextView textView = (TextView)searchView.findViewById(searchTextId);
        ImageView searchViewButton = (ImageView) searchView.findViewById(searchButtonId);
        textView.setTextColor(Color.WHITE);
        searchViewButton.setColorFilter(getResources().getColor(R.color.white));
        // While the search field is expanded, the back area, the title and the submit area are
        // hidden to make room.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paddingLayoutBack.setVisibility(View.GONE);
                tv_title.setVisibility(View.GONE);
                paddingLayoutSubmit.setVisibility(View.GONE);


            }
        });
        // Closing the search drops the filter and reapplies the current tab, so the unfiltered
        // rows come back; returning false lets the SearchView finish its own close.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                paddingLayoutBack.setVisibility(View.VISIBLE);
                tv_title.setVisibility(View.VISIBLE);
                paddingLayoutSubmit.setVisibility(View.VISIBLE);
                searchedItems=null;
                if(selectedTAB==1) {
                    onPendingSelected();
                } else if(selectedTAB==2) {
                    onCompletedSelected();
                } else {
                    onAllSelected();
                }
                return false;
            }
        });
        SearchInChecklist();

        // The header checkbox switches bulk mode: the pass/fail/reset bar replaces the tab row,
        // and every row, headers included, is shown with a ticked box, or has its box hidden and
        // cleared.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    passFailAllLL.setVisibility(View.VISIBLE);
                    bottomRow.setVisibility(View.GONE);
                    for (CLItemsData clItemsData : listData) {
                        clItemsData.setShowCheckBox(true);
                        clItemsData.setCheckBoxChecked(true);
                    }
                    // showCheckListItems shows all of listData, so switching bulk mode on or off
                    // also drops any search filter from the view.
                    showCheckListItems();
                } else {
                    passFailAllLL.setVisibility(View.GONE);
                    bottomRow.setVisibility(View.VISIBLE);
                    for (CLItemsData clItemsData : listData) {
                        clItemsData.setShowCheckBox(false);
                        clItemsData.setCheckBoxChecked(false);
                    }
                    showCheckListItems();
                }
            }
        });
        btn_All.setOnClickListener(this);
        btn_Completed.setOnClickListener(this);
        btn_Pending.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        passSelected.setOnClickListener(this);
        failSelected.setOnClickListener(this);
        resetSelected.setOnClickListener(this);
        paddingLayoutBack.setOnClickListener(this);
        paddingLayoutSubmit.setOnClickListener(this);
        tv_title.setText(title);
        btn_All.setText(Helper.GetMobileLabel("CL_TITLE_ALL") + "(0)");
        btn_Pending.setText(Helper.GetMobileLabel("CL_TITLE_PENDING") + "(0)");
        btn_Completed.setText(Helper.GetMobileLabel("BUTTON_COMPLETED") + "(0)");
        btn_All.setTextColor(getResources().getColor(android.R.color.white));
        btn_Completed.setTextColor(getResources().getColor(R.color.color_grey));
        btn_Pending.setTextColor(getResources().getColor(R.color.color_grey));
        // Touches on the list go through MyGestureDetector, so a long press starts a single-item
        // reset and a tap opens the item detail.
        final GestureDetector gestureDetector = new GestureDetector(new MyGestureDetector());
        View.OnTouchListener gestureListener = new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        };
        list.setOnTouchListener(gestureListener);
        // The tab row background follows the theme color, and any other theme falls back to
        // toptab.
        if(MainScreenActivity.themeColor==R.color.new_checklist_color)
        {
            findViewById(R.id.bottomRow).setBackgroundResource(R.drawable.items_topbar_new);
        }
        else if(MainScreenActivity.themeColor==R.color.pending_checklist_color)
        {
            findViewById(R.id.bottomRow).setBackgroundResource(R.drawable.items_topbar_pending);
        }
        else{
            findViewById(R.id.bottomRow).setBackgroundResource(R.drawable.toptab);
        }
    }

    /**
     * Filters on every keystroke with the lowercased text; submitting returns false, so the
     * SearchView handles it by default.
     */
    private void SearchInChecklist() {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                searchText=newText.toLowerCase();
                searchCheckListItems(searchText);
                return true;
            }
        });
    }

    /**
     * Finds the server id of this run, renders the local state first, and then queues the request
     * with attachments left out. The progress dialog opened here is closed by progressHandler
     * message 1 or 2, and the reply comes back through update with what equal to
     * "GetChecklistItemsData".
     */
    private void GetChecklistItemsData() {
        SQLiteDatabase db = DBAdapter.openDataBase();
        String whereClause = "CheckListDataIDLocal='" + CheckListDataIDLocal + "' AND ChecklistDataIdServer is not null";
        String ChecklistDataIdServer = DBHelper.getDBValue("PendingChecklist", "ChecklistDataIdServer", whereClause, db);
        DBAdapter.closeDataBase(db);
        getCounts();
        addList();
        GetChecklistItemsDataRequest getChecklistItemsDataRequest = new GetChecklistItemsDataRequest();
        getChecklistItemsDataRequest.setChecklistDataId(ChecklistDataIdServer);
        getChecklistItemsDataRequest.setCustomerID(AppData.CustomerID);
        getChecklistItemsDataRequest.setLanguageId(Integer.toString(AppData.DefaultLanguageID));
        getChecklistItemsDataRequest.setToken(AppData.Token);
        getChecklistItemsDataRequest.setUserID(AppData.UserID);
        getChecklistItemsDataRequest.setDoNotSendAttachments(true);
        Gson gson = new Gson();
        String requestString = gson.toJson(getChecklistItemsDataRequest, GetChecklistItemsDataRequest.class);
        String urlString = AppData.ZoneUrl + "ChecklistPortal/ChecklistService.svc/RestService/GetChecklistItemsData";
        dialoge.onPreExecute("");
        Request r = new Request(urlString, "GetChecklistItemsData", requestString, 0, this, AppData.Token, false, null);
        Helper.getScheduler().register(r);
    }

    /**
     * Joins items to their categories for this checklist and orders by category display order,
     * then by item display order; addList relies on that order to emit one header per run of the
     * same category.
     */
    private void getItemsFromDB() {

        SQLiteDatabase db = DBAdapter.openDataBase();
        String query = "SELECT ChecklistItemsList.* FROM ChecklistItemsList,  ChecklistCategory WHERE ChecklistItemsList.[ChecklistCategoryId] = [ChecklistCategory].[ChecklistCategoryId] AND  ChecklistCategory.ChecklistId =" + data.ChecklistId + " ORDER BY ChecklistCategory.[ChecklistCategoryDisplayOrder], ChecklistItemsList.[ChecklistItemDisplayOrder]";
        ChecklistItemsList = DBHelper.getAllCLItems(query, db);
        // Resetting templist to the full list makes the All tab the current view.
        templist = ChecklistItemsList;
        DBAdapter.closeDataBase(db);

    }

    /**
     * Refills itemsData and resp from ChecklistItemsData rows of this run. Rows whose
     * SavedOnServer is 'RESET' or 'false' are left out, so reset items count as pending.
     */
    private void getSubmittedItemsFromDB() {
        System.out.println("============ CLItems = getSubmittedItemsFromDB()");
        // Posted messages can arrive after finish(), when the maps have already been released.
        if (CLItems.this.isFinishing()) {
            return;
        }
        ItemsDetails[] itemsDataLoc;
        if (itemsData != null) {
            // The map is cleared rather than replaced, so the adapter, which was built with a
            // reference to this same map, sees the new contents.
            itemsData.clear();
        }
        SQLiteDatabase db = DBAdapter.openDataBase();
        String query = "SELECT itemsData.[ChecklistItemId],itemsData.[ChecklistDataIdLocal],itemsData.[ChecklistItemsDataId],itemsData.[IsPass],itemsData.[Latitude],itemsData.[Longitude],itemsData.[ROVId],chkListData.[ChecklistDataIdServer],itemsData.[SavedOnServer] FROM ChecklistItemsData itemsData,PendingChecklist chkListData WHERE itemsData.[ChecklistDataIdLocal]=chkListData.[ChecklistDataIdLocal] AND itemsData.SavedOnServer is not 'RESET' AND itemsData.SavedOnServer is not 'false' AND chkListData.[ChecklistDataIdLocal]= '" + CheckListDataIDLocal + "'";
        itemsDataLoc = DBHelper.getSubmittedItems(query, db);
        if (itemsDataLoc != null && itemsDataLoc.length > 0) {
            MasterDataResponse itemData;
            for (int i = 0; i < itemsDataLoc.length; i++) {
                // Range-of-values answers store only an id, so the display text is looked up in
                // ROVs for the row button.
                if (data.ChecklistType.equalsIgnoreCase("RANGE_OF_VALUES")) {
                    String whereClause = "ROVId= " + DatabaseUtils.sqlEscapeString(String.valueOf(itemsDataLoc[i].getROVId()));
                    String text = DBHelper.getDBValue("ROVs", "ROV_DisplayText", whereClause, db);
                    itemsDataLoc[i].setROVText(text);
                }
                itemData = new MasterDataResponse();
                if (itemsDataLoc[i].getChecklistDataComments() != null && itemsDataLoc[i].getChecklistDataComments().length > 0) {
                    CommentsData commData;
                    // Each comment is stamped with the current time when it is loaded, not with a
                    // stored time.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US);
                    Calendar now = Calendar.getInstance();
                    CommentsData[] comments = new CommentsData[itemsDataLoc[i].getChecklistDataComments().length];
                    int size = itemsDataLoc[i].getChecklistDataComments().length;
                    for (int j = 0; j < size; j++) {
                        commData = new CommentsData();
                        commData.setComment(itemsDataLoc[i].getChecklistDataComments()[j].getComment());
                        commData.setTime(dateFormat.format(now.getTime()));
                        comments[j] = commData;
                    }
                    itemData.setUserComments(comments);
                }
                if (itemsDataLoc[i].getChecklistDataTritonCalls() != null && itemsDataLoc[i].getChecklistDataTritonCalls().length > 0) {
                    int size = itemsDataLoc[i].getChecklistDataTritonCalls().length;
                    RegisterTritonCallsResponse[] tritonCalls = new RegisterTritonCallsResponse[size];
                    // A single call numbered "-1" is treated as no call, and the call array is
                    // then left unset on itemData.
                    if (itemsDataLoc[i].getChecklistDataTritonCalls() != null && !(itemsDataLoc[i].getChecklistDataTritonCalls().length == 1 && itemsDataLoc[i].getChecklistDataTritonCalls()[0].getTritonCallNumber().equalsIgnoreCase("-1"))) {
                        for (int j = 0; j < size; j++) {
                            RegisterTritonCallsResponse tcallsResp = new RegisterTritonCallsResponse();
                            tcallsResp.setAssignedTo(itemsDataLoc[i].getChecklistDataTritonCalls()[j].getAssignedToName());
                            tcallsResp.setCallDescription(itemsDataLoc[i].getChecklistDataTritonCalls()[j].getCallDescription());
                            tcallsResp.setComplainNum(itemsDataLoc[i].getChecklistDataTritonCalls()[j].getTritonCallNumber());
                            tcallsResp.setComplainNumDisplay(itemsDataLoc[i].getChecklistDataTritonCalls()[j].getTritonCallNumber());
                            tcallsResp.setStatus(itemsDataLoc[i].getChecklistDataTritonCalls()[j].getStatus());
                            tritonCalls[j] = tcallsResp;
                        }
                        itemData.setTritonCallArray(tritonCalls);
                    }
                }

                if (itemsDataLoc[i].getUDFDatas() != null) {
                    int sizeLoc = itemsDataLoc[i].getUDFDatas().length;
                }

                resp.put(itemsDataLoc[i].getChecklistItemId(), itemData);
                itemsData.put(itemsDataLoc[i].getChecklistItemId(), itemsDataLoc[i]);
            }
        }
        DBAdapter.closeDataBase(db);
    }

    /**
     * Completed is the number of answered entries and pending is the rest: with 12 template items
     * and 5 answers the tabs read All(12), Completed(5), Pending(7).
     */
    private void getCounts() {
        System.out.println("============ CLItems = getCounts()");
        if (ChecklistItemsList != null) {
            btn_All.setText(Helper.GetMobileLabel("CL_TITLE_ALL") + "(" + ChecklistItemsList.length + ")");
        }
        if (ChecklistItemsList != null) {
            btn_Completed.setText(Helper.GetMobileLabel("BUTTON_COMPLETED") + "(" + (itemsData == null ? 0 : itemsData.size())
                    + ")");
        }
        if (ChecklistItemsList != null) {
            btn_Pending.setText(Helper.GetMobileLabel("CL_TITLE_PENDING") + "(" + (ChecklistItemsList.length - (itemsData == null ? 0 : itemsData.size()))
                    + ")");
        }
    }

    /**
     * Builds rows from templist, starting a header row each time the category name changes
     * (compared case-insensitively). For categories A, A, B the rows are header A, item, item,
     * header B, item.
     */
    private void addList() {
        System.out.println("============ CLItems = addList()");
        if (templist != null && templist.length > 0) {
            Vector<CLItemsData> clsList = new Vector<CLItemsData>();
            String category = "";
            for (int i = 0; i < templist.length; i++) {
                if (!category.equalsIgnoreCase(templist[i].getChecklistCategory())) {
                    CLItemsData objData = new CLItemsData();
                    objData.setHeader(true);
                    category = templist[i].getChecklistCategory();
                    objData.setChecklistItemName(templist[i].getChecklistCategory());
                    clsList.add(objData);
                }

                CLItemsData objData = new CLItemsData();
                objData.setAllowTritonCalls(templist[i].getAllowTritonCalls());
                objData.setCaptureComments(templist[i].getCaptureComments());
                objData.setCaptureImages(templist[i].getCaptureImages());
                objData.setIsCaptureCommentsMandatory(templist[i].getIsCaptureCommentsMandatory());
                objData.setIsCaptureImagesMandatory(templist[i].getIsCaptureImagesMandatory());
                objData.setIsPassFail(templist[i].getIsPassFail());
                objData.setMustRateThisItem(templist[i].getMustRateThisItem());
                objData.setChecklistCategory(templist[i].getChecklistCategory());
                objData.setChecklistCategoryId(templist[i].getChecklistCategoryId());
                objData.setChecklistItemDisplayOrder(templist[i].getChecklistItemDisplayOrder());
                objData.setChecklistItemId(templist[i].getChecklistItemId());
                objData.setChecklistItemName(templist[i].getChecklistItemName());
                objData.setLatitude(lati);
                objData.setLongitude(longi);
                objData.setHeader(false);
                objData.setPassText(data.PassText);
                objData.setFailText(data.FailText);
                // Unanswered rows show the BTN_CLICK label and status "false"; answered rows
                // overwrite both below.
                objData.setButtonText(Helper.GetMobileLabel("BTN_CLICK"));
                objData.setStatus("false");
                // New rows take the state of the bulk checkbox, so a rebuild in bulk mode keeps
                // the boxes shown.
                objData.setCheckBoxChecked(checkBox.isChecked());
                objData.setShowCheckBox(checkBox.isChecked());
                if (itemsData.get(templist[i].getChecklistItemId()) != null && itemsData.size() > 0) {
                    // For PASS_FAIL checklists an IsPass of "1" shows the pass text and any other
                    // value the fail text; other types show the looked-up ROV text.
                    if (data.ChecklistType.equalsIgnoreCase("PASS_FAIL")) {
                        objData.setButtonText(itemsData.get(templist[i].getChecklistItemId()).isIsPass().equalsIgnoreCase("1") ? data.PassText
                                : data.FailText);
                    } else {
                        objData.setButtonText(itemsData.get(templist[i].getChecklistItemId()).getROVText());
                    }
                    objData.setStatus(itemsData.get(templist[i].getChecklistItemId()).getStatus());
                }
                clsList.add(objData);
            }
            listData = new CLItemsData[clsList.size()];
            clsList.toArray(listData);
            adaptor = (CLItemsListAdaptor) list.getAdapter();
            List<CLItemsData> listItems=new ArrayList<>();
            // With a search active, each searched header is reused as it is, and each searched
            // item is swapped for the freshly built row with the same item and category id, so
            // status and button text stay current. Searched items that are not in the new rows are
            // dropped.
            if(listData!=null && searchedItems!=null && searchedItems.length>0) {
                for(CLItemsData searched:searchedItems){
                    for(CLItemsData row:listData){
                        if(searched.isHeader() && !listItems.contains(searched)){
                            listItems.add(searched);
                            break;
                        } else {
                            if(!searched.isHeader() && searched.getChecklistItemId().equalsIgnoreCase(row.getChecklistItemId()) && searched.getChecklistCategoryId().equalsIgnoreCase(row.getChecklistCategoryId())){
                                listItems.add(row);
                                break;
                            }
                        }
                    }
                }
            }
            CLItemsData[] visibleData=new CLItemsData[listItems.size()];
            listItems.toArray(visibleData);
            // No active search, or a search matching none of the new rows, shows the whole tab
            // rather than an empty list.
            if(visibleData.length<1){
                visibleData=listData;
            }
            if (adaptor != null) {
                adaptor.setData(visibleData);
                adaptor.notifyDataSetChanged();
            } else {
                adaptor = new CLItemsListAdaptor(CLItems.this, visibleData, this, data.ChecklistId, data.ChecklistType,
                        itemsData, resp, CheckListDataIDLocal, title);
                list.setAdapter(adaptor);
            }

        } else {
            // An empty tab clears the adapter, so the list shows nothing.
            list.setAdapter(null);
        }
    }

    /**
     * Shows every row of listData, ignoring searchedItems.
     */
    private void showCheckListItems() {
        adaptor = (CLItemsListAdaptor) list.getAdapter();
        if (adaptor != null) {
            adaptor.setData(listData);
            adaptor.notifyDataSetChanged();
        } else {
            adaptor = new CLItemsListAdaptor(CLItems.this, listData, this, data.ChecklistId, data.ChecklistType,
                    itemsData, resp, CheckListDataIDLocal, title);
            list.setAdapter(adaptor);
        }
    }

    /**
     * Last query, lowercased; the tab buttons reapply it after switching.
     */
    private String searchText="";
    /**
     * Keeps item rows whose name contains the query, each preceded once by its category header.
     * With rows [H1, a, b, H2, c] and matches b and c, the result is [H1, b, H2, c]. An empty
     * query matches every named item.
     */
    private void searchCheckListItems(String searchText) {
        if(listData==null){
            return;
        }
        // A tab that has cleared the list on purpose stays empty instead of being refilled by the
        // search.
        if(isSearchDeffered){
            return;
        }
        List<CLItemsData> searchedList=new ArrayList<>();
        for(int iCount=0;iCount<listData.length;iCount++){
            if(!TextUtils.isEmpty(listData[iCount].getChecklistItemName()) && !listData[iCount].isHeader() && listData[iCount].getChecklistItemName().toLowerCase().contains(searchText)){
                searchedList.add(listData[iCount]);
                // Walks back to the nearest header; if it is not in the result yet, it is inserted
                // just before the item that was added, otherwise the walk stops.
                for(int jCount=iCount-1;jCount>=0;jCount--) {
                    if(listData[jCount].isHeader() && !searchedList.contains(listData[jCount])) {
                        int addPosition=searchedList.size()-1;
                        searchedList.add(addPosition,listData[jCount]);
                        break;
                    } else if(listData[jCount].isHeader() && searchedList.contains(listData[jCount])){
                        break;
                    }
                }
            }

        }

        // The result is applied even when empty, so a query with no matches shows an empty list.
        searchedItems=new CLItemsData[searchedList.size()];
        searchedList.toArray(searchedItems);
        adaptor = (CLItemsListAdaptor) list.getAdapter();
        if (adaptor != null) {
            adaptor.setData(searchedItems);
            adaptor.notifyDataSetChanged();
        } else {
            adaptor = new CLItemsListAdaptor(CLItems.this, searchedItems, this, data.ChecklistId, data.ChecklistType,
                    itemsData, resp, CheckListDataIDLocal, title);
            list.setAdapter(adaptor);
        }
    }

    /**
     * Created while the Activity is being constructed, so messages are handled on the main thread.
     * 0 reloads answers from the database and rebuilds the list and counts, 1 closes the progress
     * dialog, and 2 also shows mesg in a CANCEL-tagged dialog.
     */
    Handler progressHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    getSubmittedItemsFromDB();
                    addList();
                    getCounts();
                    break;

                case 1:
                    dialoge.onPostExecute();
                    break;
                case 2:
                    dialoge.onPostExecute();
                    Helper.showDialog(Helper.GetMobileLabel("ALERT_TITLE_INFORMATION"), mesg, Helper.GetMobileLabel("ALERT_BUTTON_YES"), Helper.GetMobileLabel("ALERT_BUTTON_NO"), CLItems.this, "CANCEL");
                    break;
            }
        }
    };

    /**
     * The back key asks before leaving and passes isPending as the dialog tag instead of "CANCEL".
     */
    @SuppressWarnings("deprecation")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Helper.showDialog(Helper.GetMobileLabel("ALERT_TITLE_INFORMATION"), Helper.GetMobileLabel("ALERT_MESG_WANT_TO_HOME"),
                    Helper.GetMobileLabel("ALERT_BUTTON_YES"), Helper.GetMobileLabel("ALERT_BUTTON_NO"), this, isPending);

            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    /**
     * Receives the result of a request from the service layer and updates the screen.
     */
    @Override
    public void update(String what, String result, boolean autocall, String extraParam) {
        // Callbacks that arrive after finish() are ignored, because the fields may already be
        // cleared by releaseMemory.
        if(this.isFinishing()){
            return;
        }
        if (what.equalsIgnoreCase("Progress")) {
            // "Progress" is a reload request: message 0 rereads the database on the handler's
            // thread.
            progressHandler.sendEmptyMessage(0);
        } else {
            String currentRunningActivityName = "";
            // Finds the class of the top activity in this package, so a timeout alert is raised
            // only while this screen is in front.
            ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(procInfos.size());
            for (ActivityManager.RunningTaskInfo task : taskInfo) {
                if (task.topActivity.getPackageName().equals("briteto.android.knowchecklist")) {
                    currentRunningActivityName = task.topActivity.getClassName();
                    break;
                }
            }
            // The error checks run in order and the first match wins; each one closes this
            // screen's dialog, sets Helper.title and Helper.mesg, signals Helper.progressHandler
            // and stops processing.
            if (result.contains(" timed out") && !autocall && currentRunningActivityName.equals("briteto.android.knowchecklist.CLItems")) {
                progressHandler.sendEmptyMessage(1);
                Helper.title = Helper.GetMobileLabel("ALERT_TITLE_INFORMATION");
                Helper.mesg = Helper.GetMobileLabel("CONNECTION_TIMEOUT_ALERT");
                if (AppData.MobileLabels.get("CONNECTION_TIMEOUT_ALERT") == null) {
                    Helper.mesg = Helper.GetMobileLabel("Your Internet connection seems to be having a problem. Please try again after some time.");
                }
                Helper.progressHandler.sendEmptyMessage(1);
                return;
            } else if (result.contains("SECURITY_TOKEN_IS_EITHER_EXPIRED_OR_INVALID")) {
                progressHandler.sendEmptyMessage(1);
                Helper.mesg = Helper.GetMobileLabel("Your session has expired.");
                Helper.title = Helper.GetMobileLabel("ALERT_TITLE_INFORMATION");
                Helper.progressHandler.sendEmptyMessage(0);
                Helper.stopScheduler();
                return;
            } else if (result.contains("Not Found")) {
                mesg = "An error occured on server.Please contact system administrator.";
                progressHandler.sendEmptyMessage(2);
                Helper.mesg = "An error occured on server.Please contact system administrator.";
                Helper.title = Helper.GetMobileLabel("ALERT_TITLE_INFORMATION");
                Helper.progressHandler.sendEmptyMessage(1);
                return;
            } else if (result.contains("Runtime Error")) {
                progressHandler.sendEmptyMessage(1);
                Helper.mesg = "Server error occured.";
                Helper.title = Helper.GetMobileLabel("ALERT_TITLE_INFORMATION");
                Helper.progressHandler.sendEmptyMessage(1);
                return;
            } else if (result.contains("<Fault xmlns")) {
                progressHandler.sendEmptyMessage(1);
                Helper.mesg = "An error occured on server.Please contact system administrator.";
                Helper.title = AppData.MobileLabels.get("ALERT_TITLE_INFORMATION");
                if (dialoge != null)
                    dialoge.onPostExecute();
                Helper.progressHandler.sendEmptyMessage(1);
                return;
            } else if (result.contains("<?xml")) {
                progressHandler.sendEmptyMessage(1);
                Helper.mesg = "An error occured while communicating with server please try again.";
                Helper.title = AppData.MobileLabels.get("ALERT_TITLE_INFORMATION");
                Helper.progressHandler.sendEmptyMessage(1);
                return;
            } else if (result.contains("Error=")) {
                progressHandler.sendEmptyMessage(1);
                Helper.title = AppData.MobileLabels.get("ALERT_TITLE_INFORMATION");
                Helper.mesg = "An error occured while communicating with server please try again.";
                Helper.progressHandler.sendEmptyMessage(1);
                return;
            } else if ((result == null || result.equalsIgnoreCase("")) && !autocall) {
                progressHandler.sendEmptyMessage(1);

                if (!IsInternetConnected()) {

                    Helper.title = AppData.MobileLabels.get("ALERT_TITLE_INFORMATION");
                    Helper.mesg = "Network not available";
                    Helper.progressHandler.sendEmptyMessage(1);
                    return;
                }
            }

            // A non-empty reply replaces the local answers of this run: itemsData is cleared and
            // the stored item rows are deleted before each returned item is saved with status
            // "SENT".
            if (what.equalsIgnoreCase("GetChecklistItemsData")) {
                GetChecklistItemsDataResponse getChecklistItemsDataResponse;
                Gson gson = new Gson();
                getChecklistItemsDataResponse = gson.fromJson(result, GetChecklistItemsDataResponse.class);
                if (getChecklistItemsDataResponse != null && getChecklistItemsDataResponse.getItemsDataList() != null
                        && getChecklistItemsDataResponse.getItemsDataList().length > 0) {
                    itemsData.clear();
                    String whereClause = "ChecklistDataIdLocal='" + CheckListDataIDLocal + "'";
                    SQLiteDatabase db = DBAdapter.openDataBase();
                    DBHelper.DeleteItemsData(whereClause, db);
                    for (int i = 0; i < getChecklistItemsDataResponse.getItemsDataList().length; i++) {
                        getChecklistItemsDataResponse.getItemsDataList()[i].setStatus("SENT");
                        // Server booleans are turned into the local form, "true" to "1" and
                        // "false" to "0", and any other non-null value is kept as it is; a null
                        // IsPass is taken as a range-of-values answer that needs its ROV text.
                        if (getChecklistItemsDataResponse.getItemsDataList()[i].isIsPass() != null) {
                            getChecklistItemsDataResponse.getItemsDataList()[i]
                                    .setIsPass("true".equals(getChecklistItemsDataResponse.getItemsDataList()[i].isIsPass()) ? "1"
                                            : ("false".equals(getChecklistItemsDataResponse.getItemsDataList()[i].isIsPass()) ? "0"
                                            : getChecklistItemsDataResponse.getItemsDataList()[i].isIsPass()));
                        } else {
                            String whereClauseLOc = "ROVId= " + DatabaseUtils.sqlEscapeString(String.valueOf(getChecklistItemsDataResponse.getItemsDataList()[i].getROVId()));
                            String text = DBHelper.getDBValue("ROVs", "ROV_DisplayText", whereClauseLOc, db);
                            getChecklistItemsDataResponse.getItemsDataList()[i].setROVText(text);
                        }
                        itemsData.put(getChecklistItemsDataResponse.getItemsDataList()[i].getChecklistItemId(),
                                getChecklistItemsDataResponse.getItemsDataList()[i]);
                        MasterDataResponse itemData = new MasterDataResponse();
                        if (getChecklistItemsDataResponse.getItemsDataList()[i].getChecklistDataComments() != null
                                && getChecklistItemsDataResponse.getItemsDataList()[i].getChecklistDataComments().length > 0) {
                            CommentsData commData;
                            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US);
                            Calendar now = Calendar.getInstance();
                            CommentsData[] comments = new CommentsData[getChecklistItemsDataResponse.getItemsDataList()[i]
                                    .getChecklistDataComments().length];
                            int size;
                            size = getChecklistItemsDataResponse.getItemsDataList()[i].getChecklistDataComments().length;
                            for (int j = 0; j < size; j++) {
                                commData = new CommentsData();
                                commData.setComment(getChecklistItemsDataResponse.getItemsDataList()[i].getChecklistDataComments()[j].getComment());
                                commData.setTime(dateFormat.format(now.getTime()));
                                comments[j] = commData;
                            }
                            itemData.setUserComments(comments);
                        }

                        if (getChecklistItemsDataResponse.getItemsDataList()[i].getChecklistDataTritonCalls() != null
                                && getChecklistItemsDataResponse.getItemsDataList()[i].getChecklistDataTritonCalls().length > 0) {
                            int size = getChecklistItemsDataResponse.getItemsDataList()[i].getChecklistDataTritonCalls().length;
                            RegisterTritonCallsResponse[] tritonCalls = new RegisterTritonCallsResponse[size];
                            if (!(getChecklistItemsDataResponse.getItemsDataList()[i].getChecklistDataTritonCalls().length == 1
                                    && getChecklistItemsDataResponse.getItemsDataList()[i].getChecklistDataTritonCalls()[0].getTritonCallNumber().equalsIgnoreCase("-1"))) {
                                for (int j = 0; j < size; j++) {
                                    RegisterTritonCallsResponse tcallsResp = new RegisterTritonCallsResponse();
                                    tcallsResp.setAssignedTo(getChecklistItemsDataResponse.getItemsDataList()[i].getChecklistDataTritonCalls()[j].getAssignedToName());
                                    tcallsResp.setCallDescription(getChecklistItemsDataResponse.getItemsDataList()[i].getChecklistDataTritonCalls()[j].getCallDescription());
                                    tcallsResp.setComplainNum(getChecklistItemsDataResponse.getItemsDataList()[i].getChecklistDataTritonCalls()[j].getTritonCallNumber());
                                    tcallsResp.setComplainNumDisplay(getChecklistItemsDataResponse.getItemsDataList()[i].getChecklistDataTritonCalls()[j].getTritonCallNumber());
                                    tcallsResp.setStatus(getChecklistItemsDataResponse.getItemsDataList()[i].getChecklistDataTritonCalls()[j].getStatus());
                                    tritonCalls[j] = tcallsResp;
                                }
                                itemData.setTritonCallArray(tritonCalls);
                            }
                        }
                        if (getChecklistItemsDataResponse.getItemsDataList()[i].getChecklistDataAttachments() != null) {
                            int sizeLoc = getChecklistItemsDataResponse.getItemsDataList()[i].getChecklistDataAttachments().length;
                        }

                        if (getChecklistItemsDataResponse.getItemsDataList()[i].getUDFDatas() != null) {
                            int sizeLoc = getChecklistItemsDataResponse.getItemsDataList()[i].getUDFDatas().length;
                        }

                        resp.put(getChecklistItemsDataResponse.getItemsDataList()[i].getChecklistItemId(), itemData);
                        // The four updated flags are cleared before the save, so the stored copy
                        // starts with none of them set.
                        getChecklistItemsDataResponse.getItemsDataList()[i].setCommentUpdated(false);
                        getChecklistItemsDataResponse.getItemsDataList()[i].setAttachmentUpdated(false);
                        getChecklistItemsDataResponse.getItemsDataList()[i].setKSVCallUpdated(false);
                        getChecklistItemsDataResponse.getItemsDataList()[i].setUDFUpdated(false);
                        Helper.SaveItemToDB(getChecklistItemsDataResponse.getItemsDataList()[i], itemData, CheckListDataIDLocal, "SENT");
                    }
                    DBAdapter.closeDataBase(db);
                    progressHandler.sendEmptyMessage(1);
                    // Re-enters update with "Progress" so message 0 reloads the rows just written.
                    update("Progress", null, false, null);
                }
            }
            // Reached for every non-"Progress" reply that gets this far, including other request
            // names, so the progress dialog is always closed.
            progressHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Static so that code without a reference to this screen can save an answer. When the item
     * already has an entry, only the pass value is copied onto it, so its other saved details stay
     * as they were; the entry is then saved through the bound service with status "SENDING" and
     * put back into itemsData.
     */
    public static void callApi(ItemsDetails data, MasterDataResponse resp) {
        if (itemsData != null && itemsData.size() > 0) {
            if (itemsData.get(data.getChecklistItemId()) != null) {
                itemsData.get(data.getChecklistItemId()).setIsPass(data.isIsPass());
                data = itemsData.get(data.getChecklistItemId());
            }
        }
        // Requires mDataSync, which is set only between onServiceConnected and onStop.
        mDataSync.SaveItemToDB(data, resp, CheckListDataIDLocal, "SENDING");

        itemsData.put(data.getChecklistItemId(), data);
    }

    private int REL_SWIPE_MIN_DISTANCE;
    private int REL_SWIPE_MAX_OFF_PATH;
    private int REL_SWIPE_THRESHOLD_VELOCITY;

    /**
     * Called from a single tap. Header rows are ignored; an item opens CLItemsDetail with request
     * code 0 and receives its saved details and custom data, both null for an unanswered item.
     * Unticking the bulk checkbox makes its listener leave bulk mode.
     */
    public void onItemClickListener(ListAdapter l, int position) {
        CLItemsData row = (CLItemsData) l.getItem(position);
        if (row.isHeader()) {
            return;
        }
        Intent showDataIntent = new Intent(this, CLItemsDetail.class);
        Bundle extra = new Bundle();
        extra.putSerializable("rowData", row);
        extra.putString("CL_TYPE", data.ChecklistType);
        extra.putString("TITLE", title);
        extra.putInt("CL_ID", data.ChecklistId);
        extra.putString("CheckListDataIDLocal", CheckListDataIDLocal);
        extra.putSerializable("ItemsData", itemsData.get(row.getChecklistItemId()));
        extra.putSerializable("CustomData", resp.get(row.getChecklistItemId()));
        showDataIntent.putExtras(extra);
        startActivityForResult(showDataIntent, 0);
        if (checkBox.isChecked())
            checkBox.setChecked(false);
    }

    /**
     * The flag is raised as soon as binding is requested, so onStop unbinds even if the connection
     * never completed.
     */
    protected void onStart() {
        super.onStart();
        Intent intent = new Intent(this, DataSync.class);
        bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        mIsBound = true;
    }

    protected void onStop() {
        super.onStop();
        if (mIsBound) {
            unbindService(mConnection);
            mIsBound = false;
            // Cleared so that callApi cannot reach a service this screen no longer holds.
            mDataSync = null;
        }
    }

    /**
     * On connect, the service is given this screen as currentScreen so its callbacks arrive here;
     * on disconnect, both links are dropped.
     */
    ServiceConnection mConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Bound to the local DataSync service; route its callbacks to this screen.
            mIsBound = true;
            mDataSync = ((DataSync.LocalBinder) service).getServerInstance();
            mDataSync.currentScreen = CLItems.this;
        }

        public void onServiceDisconnected(ComponentName arg0) {
            mIsBound = false;
            mDataSync.currentScreen = null;
            mDataSync = null;
        }
    };

    /**
     * Drops references before finish(); itemsData is static, so this also clears the map that
     * callApi reads.
     */
    @Override
    public void releaseMemory() {

        mandatoryCount = 0;
        list = null;
        btn_submit = null;
        btn_back = null;
        ChecklistItemsList = null;
        listData = null;
        data = null;
        ID = 0;
        text = null;
        itemsData = null;
        btn_All = null;
        btn_Completed = null;
        btn_Pending = null;
        adaptor = null;
        tv_title = null;
        title = null;
        isPending = null;
        dialoge = null;
        itemID = null;
    }

    /**
     * True only when there is an active network that reports both connected and available.
     */
    @Override
    public boolean IsInternetConnected() {
        NetworkInfo networkInfo = null;
        boolean isConnected = false;
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null)
            return false;
        isConnected = networkInfo.isConnected();
        if (!isConnected) {
            return false;
        }
        boolean isAvailable = networkInfo.isAvailable();
        if (!isAvailable) {
            return false;
        }
        return true;

    }

    /**
     * Modal alert with fixed English text; OK also closes the progress dialog, if any, so the
     * screen does not stay blocked.
     */
    @Override
    public void showNoNetworkAlert() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pop_up_dialog_ok);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView alertHeader = (TextView) dialog.findViewById(R.id.headerTV);
        alertHeader.setText("Information");

        TextView list_TextView = (TextView) dialog.findViewById(R.id.listTextView);
        list_TextView.setText("The network connection on your device seems to be disabled. Please check your WiFi or 3G/4G settings and try again.");

        TextView okTV = (TextView) dialog.findViewById(R.id.ok);
        okTV.setOnClickListener(new View.OnClickListener() {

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

    /**
     * Handles the confirmation of Helper dialogs by tag. VALIDATION does nothing, RESET clears the
     * long-pressed item, GPS_ENABLE opens the location settings, SUBMITTED closes the screen, and
     * every other tag saves the item counts and then either confirms a SUBMIT or finishes.
     */
    @Override
    public void showAlert(String title, String message, String positiveButton, String tag) {
        if (tag.equalsIgnoreCase("VALIDATION")) {
            return;
        } else if (tag.equalsIgnoreCase("RESET")) {
            try {
                SQLiteDatabase db = DBAdapter.openDataBase();
                String whereClause = "ChecklistDataIdLocal='" + CheckListDataIDLocal + "'";
                String chkListDataId = DBHelper.getDBValue("PendingChecklist", "ChecklistDataIdServer", whereClause, db);
                // A run that never got a server id has its item row deleted; otherwise the row is
                // marked RESET, which getSubmittedItemsFromDB filters out.
                if (chkListDataId == null) {
                    whereClause = "ChecklistDataIdLocal='" + CheckListDataIDLocal + "' AND ChecklistItemId='" + itemID + "'";
                    DBHelper.DeleteItemsData(whereClause, db);
                } else {
                    whereClause = "ChecklistDataIdLocal='" + CheckListDataIDLocal + "' AND ChecklistItemId='" + itemID + "'";
                    DBHelper.updateChecklistItemStatus("ChecklistItemsData", "RESET", whereClause, db);
                }
                DBAdapter.closeDataBase(db);
                // Message 0 reloads the answers so the reset item moves back to pending.
                progressHandler.sendEmptyMessage(0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return;
        } else if(tag.equalsIgnoreCase("GPS_ENABLE")) {
            Intent assignedIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(assignedIntent);
            return;
        }
        if (tag.equalsIgnoreCase("SUBMITTED")) {
            setResult(RESULT_OK);
            releaseMemory();
            finish();
            return;
        } else if (tag.equalsIgnoreCase("SUBMIT")) {
            SQLiteDatabase db = DBAdapter.openDataBase();
            String whereClause = "ChecklistDataIdLocal='" + CheckListDataIDLocal + "'";
            DBHelper.updateChecklistDataForSave("PendingChecklist", "SENDING", whereClause, db);
            DBAdapter.closeDataBase(db);
        }
        PendingChecklistSaveToDBRequest request = new PendingChecklistSaveToDBRequest();
        // Counts stored on the run: with 10 template items and 7 answers, total is 10, completed 7
        // and pending 3.
        int totalCount = ChecklistItemsList == null ? 0 : ChecklistItemsList.length;
        int completedCount = itemsData == null ? 0 : itemsData.size();
        int pendingCount = totalCount - completedCount;
        request.setTotalItemCount(Integer.toString(totalCount));
        request.setCompletedItemCount(Integer.toString(completedCount));
        request.setPendingItemCount(Integer.toString(pendingCount));
        if (data != null) {
            request.setFilePath(TextUtils.isEmpty(data.FilePath) ? "" : data.FilePath);
        }
        SQLiteDatabase db = DBAdapter.openDataBase();
        String whereClause = "ChecklistDataIdLocal='" + CheckListDataIDLocal + "'";
        DBHelper.updatePendingItemsCount("PendingChecklist", request, whereClause, db);
        DBAdapter.closeDataBase(db);
        // After a SUBMIT the user sees a confirmation tagged SUBMITTED, which comes back here to
        // finish with RESULT_OK; other tags finish at once.
        if (tag.equalsIgnoreCase("SUBMIT")) {
            Helper.showDialog(Helper.GetMobileLabel("ALERT_TITLE_INFORMATION"), Helper.GetMobileLabel("ALERT_CL_SUBMITTED"),
                    Helper.GetMobileLabel("ALERT_BUTTON_OK"), null, this, "SUBMITTED");
        } else {
            setResult(RESULT_OK);
            releaseMemory();
            finish();

        }
    }

    /**
     * Request code 0 is the item detail. On RESULT_OK the returned details and custom data are
     * stored under ItemID; then, whatever the result, getSubmittedItemsFromDB clears itemsData and
     * refills it from the database, while resp keeps the merged entry.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Helper.context = this;
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    System.out.println("============ CLItems = onActivityResult = case (0)");
                    if (intent.getExtras().getSerializable("ItemsData") != null) {
                        ItemsDetails itemData = (ItemsDetails) intent.getExtras().getSerializable("ItemsData");
                        itemsData.put(intent.getExtras().getString("ItemID"), itemData);
                        if (intent.getExtras().getSerializable("CustomData") != null) {
                            resp.put(intent.getExtras().getString("ItemID"), (MasterDataResponse) intent.getExtras().getSerializable("CustomData"));
                        }
                    }
                }
                getSubmittedItemsFromDB();
                addList();
                getCounts();
                break;
            default:
                break;
        }
    }


    /**
     * Turns raw touches on the list into taps and long presses mapped to adapter positions.
     */
    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent e) {
            System.out.print("");
            int x = (int) e.getX();
            int y = (int) e.getY();
            // pointToPosition returns a negative value when the touch is not on a row, and that
            // case is ignored below.
            int pos = list.pointToPosition(x, y);
            if (pos < 0)
                return;
            CLItemsData row = (CLItemsData) list.getItemAtPosition(pos);
            if (row.isHeader())
                return;
            // The id is kept in a field because the RESET confirmation arrives later in showAlert.
            itemID = row.getChecklistItemId();
            Helper.showDialog(Helper.GetMobileLabel("ALERT_TITLE_INFORMATION"), Helper.GetMobileLabel("ALERT_MESSAGE_RESET"), Helper.GetMobileLabel("ALERT_BUTTON_YES"), Helper.GetMobileLabel("ALERT_BUTTON_NO"), CLItems.this, "RESET");
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            int x = (int) e.getX();
            int y = (int) e.getY();
            int pos = list.pointToPosition(x, y);
            if (pos < 0) {
                return false;
            }
            // Returning true consumes the tap once the detail screen has been opened.
            onItemClickListener(list.getAdapter(), pos);
            return true;
        }
    }

    /**
     * Same flow as onItemClickListener, starting from an AdapterView position.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        CLItemsData row = (CLItemsData) parent.getItemAtPosition(position);
        if (row.isHeader()) {
            return;
        }
        Intent showDataIntent = new Intent(this, CLItemsDetail.class);
        Bundle extra = new Bundle();
        extra.putSerializable("rowData", row);
        extra.putString("CL_TYPE", data.ChecklistType);
        extra.putString("TITLE", title);
        extra.putInt("CL_ID", data.ChecklistId);
        extra.putString("CheckListDataIDLocal", CheckListDataIDLocal);
        extra.putSerializable("ItemsData", itemsData.get(row.getChecklistItemId()));
        extra.putSerializable("CustomData", resp.get(row.getChecklistItemId()));
        showDataIntent.putExtras(extra);
        startActivityForResult(showDataIntent, 0);
        if (checkBox.isChecked())
            checkBox.setChecked(false);

    }

    @Override
    public void ShowLogin() {
    }

    @Override
    public Hashtable<String, String> getNewParameters(String from, Hashtable<String, String> param) {
        // Supplies no extra parameters.
        return null;
    }

    @Override
    public void reset() {
    }

    /**
     * 0 is All, 1 is Pending, 2 is Completed; the search close listener uses it to reapply the
     * right tab.
     */
    private int selectedTAB=0;
    /**
     * True when the current tab has cleared the list on purpose; searchCheckListItems then does
     * nothing.
     */
    private boolean isSearchDeffered=false;
    @Override
    public void onClick(View v) {
        // Any focused field, such as the search box, loses focus and the keyboard is hidden before
        // the click is handled.
        View focusedChild=getCurrentFocus();
        if (focusedChild != null) {
            focusedChild.clearFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(CLItems.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        if (v == paddingLayoutBack || v == btn_back) {
            Helper.showDialog(Helper.GetMobileLabel("ALERT_TITLE_INFORMATION"), Helper.GetMobileLabel("ALERT_MESG_WANT_TO_HOME"),
                    Helper.GetMobileLabel("ALERT_BUTTON_YES"), Helper.GetMobileLabel("ALERT_BUTTON_NO"), this, "CANCEL");
        } else if (v == paddingLayoutSubmit || v == btn_submit) {
            // Submit checks run over the whole template. Every must-rate item has to be answered:
            // with 3 such items and 2 answered, 3 != 2 blocks submission. An answered item with
            // mandatory comments but no comments, or with mandatory images but no attachments,
            // blocks it at once.
            mandatoryCount = 0;
            int answerMandatory = 0;
            if(ChecklistItemsList!=null) {
                for (int i = 0; i < ChecklistItemsList.length; i++) {
                    if (ChecklistItemsList[i].getMustRateThisItem()) {
                        mandatoryCount++;
                        if (itemsData.get(ChecklistItemsList[i].getChecklistItemId()) != null && itemsData.get(ChecklistItemsList[i].getChecklistItemId()).getChecklistItemId().equalsIgnoreCase(ChecklistItemsList[i].getChecklistItemId())) {
                            answerMandatory++;
                        }
                    }
                    if ((ChecklistItemsList[i].getIsCaptureCommentsMandatory()
                            && itemsData.get(ChecklistItemsList[i].getChecklistItemId()) != null
                            && itemsData.get(ChecklistItemsList[i].getChecklistItemId()).getChecklistItemId().equalsIgnoreCase(ChecklistItemsList[i].getChecklistItemId())
                            && itemsData.get(ChecklistItemsList[i].getChecklistItemId()).getChecklistDataComments().length == 0)
                            || (ChecklistItemsList[i].getIsCaptureImagesMandatory()
                            && itemsData.get(ChecklistItemsList[i].getChecklistItemId()) != null
                            && itemsData.get(ChecklistItemsList[i].getChecklistItemId()).getChecklistItemId().equalsIgnoreCase(ChecklistItemsList[i].getChecklistItemId())
                            && itemsData.get(ChecklistItemsList[i].getChecklistItemId()).getChecklistDataAttachments().length == 0)) {
                        Helper.showDialog(Helper.GetMobileLabel("ALERT_TITLE_INFORMATION"), Helper.GetMobileLabel("ALERT_MANDATORY_ITEMS"),
                                Helper.GetMobileLabel("ALERT_BUTTON_OK"), null, this, "VALIDATION");
                        return;
                    }
                }
            }
            if (mandatoryCount != answerMandatory) {
                Helper.showDialog(Helper.GetMobileLabel("ALERT_TITLE_INFORMATION"), Helper.GetMobileLabel("ALERT_MANDATORY_ITEMS"),
                        Helper.GetMobileLabel("ALERT_BUTTON_OK"), null, this, "VALIDATION");
                return;
            }

            Helper.showDialog(Helper.GetMobileLabel("ALERT_TITLE_INFORMATION"), Helper.GetMobileLabel("ALERT_ARE_YOU_SURE_TO_SUBMIT"),
                    Helper.GetMobileLabel("ALERT_BUTTON_YES"), Helper.GetMobileLabel("ALERT_BUTTON_NO"), this, "SUBMIT");

        } else if (v == btn_All) {
            // After a tab switch the stored query is applied again, so the search survives
            // switching tabs.
            onAllSelected();
            if(!TextUtils.isEmpty(searchText)) {
                searchCheckListItems(searchText);
            }
        }
        if (v == btn_Completed) {
            onCompletedSelected();
            if(!TextUtils.isEmpty(searchText)) {
                searchCheckListItems(searchText);
            }
        }
        if (v == btn_Pending) {
            onPendingSelected();
            if(!TextUtils.isEmpty(searchText)) {
                searchCheckListItems(searchText);
            }
        }
        // Each ticked item row is saved with "1" through callApi; every row then hides its box,
        // message 0 reloads from the database, and unticking the header checkbox leaves bulk mode.
        if (v == passSelected) {
            passFailAllLL.setVisibility(View.GONE);
            bottomRow.setVisibility(View.VISIBLE);
            for (CLItemsData clItemsData : listData) {
                if (clItemsData.isCheckBoxChecked() && !clItemsData.isHeader()) {
                    clItemsData.setCheckBoxChecked(false);
                    setCLItemPassFail(clItemsData, "1");
                }
                clItemsData.setShowCheckBox(false);
            }
            progressHandler.sendEmptyMessage(0);
            checkBox.setChecked(false);
        }
        // Same as pass, but saves "0" for each ticked item.
        if (v == failSelected) {
            passFailAllLL.setVisibility(View.GONE);
            bottomRow.setVisibility(View.VISIBLE);
            for (CLItemsData clItemsData : listData) {
                if (clItemsData.isCheckBoxChecked() && !clItemsData.isHeader()) {
                    clItemsData.setCheckBoxChecked(false);
                    setCLItemPassFail(clItemsData, "0");
                }
                clItemsData.setShowCheckBox(false);
            }
            progressHandler.sendEmptyMessage(0);
            checkBox.setChecked(false);
        }

        if (v == resetSelected) {
            showResetDialog();
        }

    }

    /**
     * Shows the whole template and lets searches run again.
     */
    private void onAllSelected() {
        selectedTAB=0;
        isSearchDeffered=false;
        setSelectedButton(btn_All);
        setUnselectedButton(btn_Pending);
        setUnselectedButton(btn_Completed);
        templist = ChecklistItemsList;
        addList();
    }

    /**
     * Shows items without an answer. With no template the list is left as it is; with no answers
     * every item is pending; with every item answered the list is emptied and searches are
     * deferred. Example: 5 items and 2 answers leave 3 items, plus their headers.
     */
    private void onPendingSelected() {
        selectedTAB=1;
        setSelectedButton(btn_Pending);
        setUnselectedButton(btn_All);
        setUnselectedButton(btn_Completed);
        if(ChecklistItemsList==null || ChecklistItemsList.length<1){
            isSearchDeffered=false;
            return;
        }
        if(itemsData==null || itemsData.size()<1){
            templist = ChecklistItemsList;
            isSearchDeffered=false;
            addList();
            return;
        }
        if(itemsData.size()==ChecklistItemsList.length){
            isSearchDeffered=true;
            list.setAdapter(null);
            return;
        }
        isSearchDeffered=false;

        List<ChecklistItemsListResponse> pendingList = new ArrayList<ChecklistItemsListResponse>();
        for (int i = 0; i < ChecklistItemsList.length; i++) {
            if (itemsData.get(ChecklistItemsList[i].getChecklistItemId()) == null) {
                pendingList.add(ChecklistItemsList[i]);
            }
        }
        ChecklistItemsListResponse[] pendingArray = new ChecklistItemsListResponse[pendingList.size()];
        templist = pendingList.toArray(pendingArray);
        addList();
    }

    /**
     * Shows answered items, in template order. With no answers the list is emptied; with no
     * template only the search is deferred and the list is left as it is.
     */
    private void onCompletedSelected() {
        selectedTAB=2;
        setSelectedButton(btn_Completed);
        setUnselectedButton(btn_Pending);
        setUnselectedButton(btn_All);
        if(ChecklistItemsList==null || ChecklistItemsList.length<1){
            isSearchDeffered=true;
            return;
        }
        if(itemsData==null || itemsData.size()<1){
            isSearchDeffered=true;
            list.setAdapter(null);
            return;
        }
        isSearchDeffered=false;

        Vector<ChecklistItemsListResponse> completedList = new Vector<ChecklistItemsListResponse>();
        for (int i = 0; i < ChecklistItemsList.length; i++) {
            if (itemsData.get(ChecklistItemsList[i].getChecklistItemId()) != null) {
                completedList.add(ChecklistItemsList[i]);
            }
        }
        ChecklistItemsListResponse[] completedArray = new ChecklistItemsListResponse[completedList.size()];
        templist = completedList.toArray(completedArray);
        addList();
    }

    /**
     * True only when both the GPS and the network provider are off; a provider that throws counts
     * as off.
     */
    private boolean isLocationDisabled() {
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;
        try {
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        if (!gps_enabled && !network_enabled) {
            return true;
        }
        return false;
    }

    /**
     * Builds a minimal answer holding only the item id, the pass value, the row location and
     * status "SENDING"; callApi copies the pass value onto any existing entry. The item's existing
     * custom data is reused when present, otherwise an empty one is passed.
     */
    private void setCLItemPassFail(CLItemsData clItemsData, String passFail) {
        ItemsDetails itemsDetails = new ItemsDetails();
        itemsDetails.setChecklistDataAttachments(null);
        itemsDetails.setChecklistDataComments(null);
        itemsDetails.setChecklistDataTritonCalls(null);
        itemsDetails.setUDFDatas(null);
        itemsDetails.setChecklistItemId(clItemsData.getChecklistItemId());
        itemsDetails.setChecklistItemsDataId(null);
        itemsDetails.setIsPass(passFail);
        itemsDetails.setLatitude(clItemsData.getLatitude());
        itemsDetails.setLongitude(clItemsData.getLongitude());
        itemsDetails.setROVId(null);
        // The row is marked SENDING right away, before message 0 rebuilds the list from the
        // database.
        clItemsData.setStatus("SENDING");
        itemsDetails.setStatus("SENDING");

        MasterDataResponse dataResp = new MasterDataResponse();
        if (resp.get(clItemsData.getChecklistItemId()) == null) {
            callApi(itemsDetails, dataResp);
        } else {
            dataResp = resp.get(clItemsData.getChecklistItemId());
            callApi(itemsDetails, dataResp);
        }
    }

    /**
     * Set in prepareScreen; it is the background of the tabs that are not selected.
     */
    private int ScreenColor;
    /**
     * Confirms and resets every ticked item row using the same delete-or-mark rule as a single
     * reset, based on whether the run has a server id. Errors are only printed, and the list is
     * reloaded and bulk mode left either way.
     */
    private void showResetDialog(){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pop_up_dialog_yes_no);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));

        TextView alertHeader = (TextView) dialog.findViewById(R.id.headerTV);
        alertHeader.setText(Helper.GetMobileLabel("ALERT_TITLE_INFORMATION"));

        TextView list_TextView = (TextView) dialog.findViewById(R.id.listTextView);
        list_TextView.setText(Helper.GetMobileLabel("ALERT_MESSAGE_RESET"));

        TextView yesButton = (TextView) dialog.findViewById(R.id.yes);
        yesButton.setText(Helper.GetMobileLabel("ALERT_BUTTON_YES"));
        yesButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                passFailAllLL.setVisibility(View.GONE);
                bottomRow.setVisibility(View.VISIBLE);
                try {
                    SQLiteDatabase db = DBAdapter.openDataBase();
                    for (CLItemsData clItemsData : listData) {
                        if (clItemsData.isCheckBoxChecked() && !clItemsData.isHeader()) {
                            clItemsData.setCheckBoxChecked(false);
                            String whereClause = "ChecklistDataIdLocal='" + CheckListDataIDLocal + "'";
                            // The server id is looked up again for every ticked row with the same
                            // query.
                            String chkListDataId = DBHelper.getDBValue("PendingChecklist", "ChecklistDataIdServer", whereClause, db);
                            if (chkListDataId == null) {
                                whereClause = "ChecklistDataIdLocal='" + CheckListDataIDLocal + "' AND ChecklistItemId='" + clItemsData.getChecklistItemId() + "'";
                                DBHelper.DeleteItemsData(whereClause, db);
                            } else {
                                whereClause = "ChecklistDataIdLocal='" + CheckListDataIDLocal + "' AND ChecklistItemId='" + clItemsData.getChecklistItemId() + "'";
                                DBHelper.updateChecklistItemStatus("ChecklistItemsData", "RESET", whereClause, db);
                            }
                        }
                        clItemsData.setShowCheckBox(false);
                    }
                    DBAdapter.closeDataBase(db);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progressHandler.sendEmptyMessage(0);
                checkBox.setChecked(false);
                dialog.dismiss();
            }
        });

        TextView noButton = (TextView) dialog.findViewById(R.id.no);
        noButton.setText(Helper.GetMobileLabel("ALERT_BUTTON_NO"));
        noButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The selected tab gets a fixed background, white text and a bold face.
     */
    private void setSelectedButton(TextView button){
        button.setBackgroundColor(Color.parseColor("#104553"));
        button.setTextColor(Color.parseColor("#FFFFFF"));
        button.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * Unselected tabs take the screen color, white text and the normal face.
     */
    private void setUnselectedButton(TextView button){
        button.setBackgroundColor(ScreenColor);
        button.setTextColor(Color.parseColor("#FFFFFF"));
        button.setTypeface(Typeface.DEFAULT);
    }
}
