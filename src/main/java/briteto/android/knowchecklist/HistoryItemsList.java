/*
 * Shows one recorded checklist run as a list of its items, grouped under category header rows,
 * above a panel with the checklist name, subtitle, completed count, date range, score and type
 * icon. onCreate loads the checklist's item definitions and the results saved for this run from
 * the local SQLite database. If results exist, the list is built at once; otherwise they are
 * requested from the server, and update stores the reply, reloads it from the database and
 * rebuilds the list. The static itemsData map, keyed by checklist item id, is shared with the list
 * adaptor and must be filled before addList runs. A search box filters the built rows, and tapping
 * an item opens its detail screen.
 */
package briteto.android.knowchecklist;

import android.app.Activity;
import android.app.ActivityManager;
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
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import briteto.DBReturn.Classes.ItemsDetails;
import briteto.DBReturn.Classes.PendingChecklistSaveToDBRequest;
import briteto.android.appdata.AppData;
import briteto.android.db.DBAdapter;
import briteto.android.db.DBHelper;
import briteto.android.helper.Helper;
import briteto.android.helper.StringUtils;
import briteto.android.message.CLItemsData;
import briteto.android.message.ChecklistItemsListResponse;
import briteto.android.message.CommentsData;
import briteto.android.message.HistoryListAdaptor;
import briteto.android.message.MasterDataResponse;
import briteto.android.message.RegisterTritonCallsResponse;
import briteto.android.transport.Request;
import briteto.response.classes.AttachmentBase64;
import briteto.response.classes.GetChecklistItemsDataRequest;
import briteto.response.classes.GetChecklistItemsDataResponse;

/**
 * Receives server replies through update as an IDBScreen, and handles the header buttons and list
 * taps itself.
 */
public class HistoryItemsList  extends Activity implements IDBScreen,View.OnClickListener,AdapterView.OnItemClickListener   {
	ListView list;
	TextView tv_title;
	Button btn_sendreport;
	Button btn_back;
	String title="";
	String Passtext;
	String FailText;
	String mesg="";
	RelativeLayout rlSubmitPadding;
	RelativeLayout rlBackPadding;
	Progress_Dialog dialoge;
	public static String CheckListDataIDLocal;
	/**
	 * Results of this run keyed by checklist item id; static and public, and the same map instance
	 * is handed to the list adaptor, so it is cleared and refilled in place rather than replaced
	 * once the adaptor exists.
	 */
	public static HashMap<String,ItemsDetails> itemsData;
	/**
	 * The run being shown, passed in by the caller; nearly every method reads it, so it must be
	 * set before anything else runs.
	 */
	PendingChecklistSaveToDBRequest data;
	List<ChecklistItemsListResponse> ChecklistItemsList;
	HistoryListAdaptor adaptor;
	/**
	 * Full row array built by addList (headers and items); the search filters this array, so a
	 * search typed before the first build does nothing.
	 */
	CLItemsData[] listData;
	/**
	 * Per-item comments and call records built from a server reply, keyed by checklist item id,
	 * and passed to the adaptor.
	 */
	HashMap<String,MasterDataResponse> resp;
	Button btn_All;
	Button btn_Completed;
	Button btn_Pending;
	private SearchView searchView;
	/**
	 * Filtered rows while a search is open; reset to null when the search box closes.
	 */
	private CLItemsData[] searchedItems = null;

	/**
	 * Builds the screen only on a fresh start, because the run is passed only in the launching
	 * intent. It reads the definitions before the results; itemsData is still the empty map
	 * created here, so getItemsFromDB uses its plain query, and updateChecklistItemsList repeats
	 * the load with the union once results are known. With no saved results, it goes to the server
	 * instead of building the list.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// A recreated instance has lost its state, so return to the login screen
		if (savedInstanceState != null) {
			Intent intent = new Intent(HistoryItemsList.this, LoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} else {
			dialoge = new Progress_Dialog(HistoryItemsList.this);
			// A fresh map replaces whatever a previous screen left in the static field.
			HistoryItemsList.itemsData = new HashMap<String, ItemsDetails>();
			resp = new HashMap<String, MasterDataResponse>();
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				if (extras.getSerializable("data") != null && extras.getSerializable("data") != "") {
					data = (PendingChecklistSaveToDBRequest) extras.getSerializable("data");
				}
				title = extras.getString("Title");
				Passtext = extras.getString("PassText");
				FailText = extras.getString("failText");
			}
			// Requires a "data" extra; without it data is null here.
			CheckListDataIDLocal = data.getChecklistDataIdLocal();

			getItemsFromDB();
			getSubmittedItemsFromDB();
			prepareScreen();
			// One or more saved results means the run was already downloaded, so no request is
			// needed.
			if (HistoryItemsList.itemsData != null && HistoryItemsList.itemsData.size() >= 1) {
				updateChecklistItemsList();
				addList();
			} else {
				GetChecklistItemsData();
			}
		}}

	/**
	 * Inflates the layout and fills the header panel from data; it is called after the database
	 * reads because the reads do not touch views.
	 */
	private void prepareScreen() {
		setContentView(R.layout.clitems);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

		Window window = this.getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // Every recognised theme colour sets the same status bar colour; any other theme
            // leaves the system default.
            if (MainScreenActivity.themeColor == R.color.new_checklist_color) {
				window.setStatusBarColor(Color.parseColor("#1B738B"));
			}
            else if(MainScreenActivity.themeColor == R.color.pending_checklist_color){
				window.setStatusBarColor(Color.parseColor("#1B738B"));
			}
            else if(MainScreenActivity.themeColor == R.color.history_checklist_color){
				window.setStatusBarColor(Color.parseColor("#1B738B"));
			}

		}
		Helper.context = HistoryItemsList.this;
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_back = (Button) findViewById(R.id.btnbackhis);
		btn_back.setVisibility(View.VISIBLE);
		// The layout is shared with another screen, so this screen hides the controls it does not
		// use: the other back button, filter buttons, checkbox header and bottom bars.
		Button backButton = (Button) findViewById(R.id.btnback);
		backButton.setVisibility(View.GONE);
		btn_sendreport = (Button) findViewById(R.id.btnsubmit);
		rlBackPadding = (RelativeLayout) findViewById(R.id.ll_clitems_home_padding);
		rlSubmitPadding = (RelativeLayout) findViewById(R.id.ll_clitems_submit_padding);
		list = (ListView) findViewById(R.id.list);
		View header = findViewById(R.id.checkBox);
		header.setVisibility(View.GONE);
		btn_back.setOnClickListener(this);
		btn_sendreport.setOnClickListener(this);
		list.setOnItemClickListener(this);
		rlBackPadding.setOnClickListener(this);
		rlSubmitPadding.setOnClickListener(this);
		btn_All = (Button) findViewById(R.id.btnAll);
		btn_Completed = (Button) findViewById(R.id.btnCompleted);
		btn_Pending = (Button) findViewById(R.id.btnPending);
		btn_All.setVisibility(View.GONE);
		btn_Completed.setVisibility(View.GONE);
		btn_Pending.setVisibility(View.GONE);
		tv_title.setText(data.getChecklistName());
		btn_sendreport.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_send));
		View bottomBar = findViewById(R.id.rl_bottom_bar);
		bottomBar.setVisibility(View.GONE);
		findViewById(R.id.bottomRow).setVisibility(View.GONE);
		View detailsView = findViewById(R.id.history_dl_details_layout);
		detailsView.setVisibility(View.VISIBLE);
		// Position of the first "/" in the data name; the subtitle is the text after it, e.g.
		// "Kitchen/Morning" gives "Morning". With no "/" the index is -1 and the whole name is
		// shown.
		int indexOfDate = data.getChecklistDataName().indexOf("/");
		((TextView) detailsView.findViewById(R.id.title)).setText(data.getChecklistName());
		// GENERAL checklists have no subject to name, so the subtitle is left blank.
		if (data.getChecklistHeaderItemCode() != null && data.getChecklistHeaderItemCode().equalsIgnoreCase("GENERAL")) {
			((TextView) detailsView.findViewById(R.id.subTitle)).setText("");
		} else {
		((TextView) detailsView.findViewById(R.id.subTitle)).setText(data.getChecklistDataName().substring(indexOfDate + 1));
		}
		if (!TextUtils.isEmpty(data.getCompletedItemCount()) && !TextUtils.isEmpty(data.getTotalItemCount())) {
			String completed = data.getCompletedItemCount() + "/" + data.getTotalItemCount();
			((TextView) detailsView.findViewById(R.id.tv_history_completed)).setText(completed);
		}
		if (!TextUtils.isEmpty(data.getStartDateString()) && !TextUtils.isEmpty(data.getEndDateString())) {
			// Stored dates carry a 12-hour time with an AM/PM marker; they are redisplayed as day,
			// short month name and 24-hour time. If either fails to parse, both raw strings are
			// shown unchanged.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa", java.util.Locale.US);

			String startString = data.getStartDateString();
			String endString = data.getEndDateString();

			try {
				Date startDate = formatter.parse(data.getStartDateString());
				Date endDate = formatter.parse(data.getEndDateString());

				SimpleDateFormat displayFormat = new SimpleDateFormat("dd-MMM HH:mm", java.util.Locale.US);
				startString = displayFormat.format(startDate);
				endString = displayFormat.format(endDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			String date = startString + " - " + endString;
			((TextView) detailsView.findViewById(R.id.tv_Date)).setText(date);
		} else {
			((TextView) detailsView.findViewById(R.id.tv_Date)).setText("");
		}
		if (!TextUtils.isEmpty(data.getScoreOrRating())) {
			String score = data.getScoreOrRating();
			// Pass/fail scores are percentages, so "85" is shown as "85 %"; other types show the
			// rating as stored.
			if (data.getChecklistTypeCode().equalsIgnoreCase("PASS_FAIL")) {
				((TextView) detailsView.findViewById(R.id.tv_score)).setText(score + " %");
			} else {
				((TextView) detailsView.findViewById(R.id.tv_score)).setText(score);
			}
		} else {
			((TextView) detailsView.findViewById(R.id.tv_score)).setText("");
		}

		searchView = (SearchView) findViewById(R.id.searchView);
		searchView.setVisibility(View.VISIBLE);
		searchView.setQueryHint(Helper.GetMobileLabel("TEXT_PLACEHOLDER_SEARCH"));
		// Looks up the framework's own ids for the search text field and icon so they can be
		// recoloured white for the dark bar.
		int id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
		int buttonId = searchView.getContext().getResources().getIdentifier("android:id/search_button", null, null);
		TextView searchSrcTxtView = (TextView) searchView.findViewById(id);
		ImageView searchButton = (ImageView) searchView.findViewById(buttonId);
		searchSrcTxtView.setTextColor(Color.WHITE);
		searchButton.setColorFilter(getResources().getColor(R.color.white));
		searchView.setOnSearchClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opening the search hides the back area, title and send area so the box can take
				// the bar's width.
				rlBackPadding.setVisibility(View.GONE);
				tv_title.setVisibility(View.GONE);
				rlSubmitPadding.setVisibility(View.GONE);
			}
		});
		searchView.setOnCloseListener(new SearchView.OnCloseListener() {
			@Override
			public boolean onClose() {
				rlBackPadding.setVisibility(View.VISIBLE);
				tv_title.setVisibility(View.VISIBLE);
				rlSubmitPadding.setVisibility(View.VISIBLE);
				// Closing the search drops the filter and rebuilds the full list; returning false
				// lets SearchView also clear and collapse itself.
				searchedItems = null;
				addList();
				return false;
			}
		});

		SearchInChecklist();

		setChecklistTypeIcon(detailsView);
	}

	/**
	 * Filters on every keystroke, lowercased to match the lowercased item names in
	 * searchCheckListItems; submit is not consumed.
	 */
	private void SearchInChecklist() {
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextChange(String newText) {
				String searchString = newText.toLowerCase();
				searchCheckListItems(searchString);
				return true;
			}

			@Override
			public boolean onQueryTextSubmit(String newText) {
				return false;
			}
		});
	}

	/**
	 * Chooses the header icon from the subject type; a null code becomes a non-null string, so it
	 * falls to the general icon like any unknown code.
	 */
	private void setChecklistTypeIcon(View detailsView) {
		switch (StringUtils.getNonNullString(data.getChecklistHeaderItemCode())) {
			case "STAFF":
				((ImageView) detailsView.findViewById(R.id.icon)).setImageResource(R.drawable.user_x_small);
				((ImageView) detailsView.findViewById(R.id.icon)).setColorFilter(Color.parseColor("#1B738B"));
				break;
			case "LOCATION":
				((ImageView) detailsView.findViewById(R.id.icon)).setImageResource(R.drawable.location_x_small);
				((ImageView) detailsView.findViewById(R.id.icon)).setColorFilter(Color.parseColor("#1B738B"));
				break;
			case "EQUIPMENT":
				((ImageView) detailsView.findViewById(R.id.icon)).setImageResource(R.drawable.equipment);
				((ImageView) detailsView.findViewById(R.id.icon)).setColorFilter(Color.parseColor("#1B738B"));
				break;
			case "FREE_TEXT":
				((ImageView) detailsView.findViewById(R.id.icon)).setImageResource(R.drawable.text_input);
				((ImageView) detailsView.findViewById(R.id.icon)).setColorFilter(Color.parseColor("#1B738B"));
				break;
			case "DEPARTMENT":
				((ImageView) detailsView.findViewById(R.id.icon)).setImageResource(R.drawable.department_icon);
				((ImageView) detailsView.findViewById(R.id.icon)).setColorFilter(Color.parseColor("#1B738B"));
				break;

			case "GENERAL":
				((ImageView) detailsView.findViewById(R.id.icon)).setImageResource(R.drawable.general);
				((ImageView) detailsView.findViewById(R.id.icon)).setColorFilter(Color.parseColor("#1B738B"));
				break;
			default:
				((ImageView) detailsView.findViewById(R.id.icon)).setImageResource(R.drawable.general);
				((ImageView) detailsView.findViewById(R.id.icon)).setColorFilter(Color.parseColor("#1B738B"));
				break;
		}
	}

	/**
	 * Loads the item definitions into ChecklistItemsList, ordered by category then item display
	 * order. When itemsData already holds results, it widens the query with a UNION, so items that
	 * have results but appear only in ChecklistItemsListDeleted are listed too.
	 */
	private void getItemsFromDB() {
		String query = "SELECT ChecklistItemsList.* FROM ChecklistItemsList,  ChecklistCategory WHERE ChecklistItemsList.[ChecklistCategoryId] = [ChecklistCategory].[ChecklistCategoryId] AND  ChecklistCategory.ChecklistId ="+ data.getChecklistId() +" ORDER BY ChecklistCategory.[ChecklistCategoryDisplayOrder], ChecklistItemsList.[ChecklistItemDisplayOrder]";

		if ((itemsData != null) && itemsData.size() > 0) {

			int counter = 0;
			DBAdapter.openDataBase();
			// Builds an IN list of the answered item ids, each escaped and quoted; for ids 12 and
			// 15 it ends as "IN ('12' , '15')". The counter puts the closing bracket after the
			// last key instead of a separator.
			String deletedItemsQuery = "SELECT * FROM ChecklistItemsListDeleted WHERE ChecklistItemId IN (";
			for (Map.Entry<String, ItemsDetails> entry : itemsData.entrySet()) {
				counter++;
				if (counter == itemsData.size()) {
					deletedItemsQuery = deletedItemsQuery + quoteSqlValue(entry.getKey()) + ")";
				} else {
					deletedItemsQuery = deletedItemsQuery + quoteSqlValue(entry.getKey()) + " , ";
				}
			}
			query = "SELECT * FROM (SELECT ChecklistItemsList.* FROM ChecklistItemsList,  ChecklistCategory WHERE ChecklistItemsList.[ChecklistCategoryId] = [ChecklistCategory].[ChecklistCategoryId] AND  ChecklistCategory.ChecklistId = '" + data.getChecklistId() + "' ORDER BY ChecklistCategory.[ChecklistCategoryDisplayOrder], ChecklistItemsList.[ChecklistItemDisplayOrder])  UNION SELECT * FROM ("+deletedItemsQuery+" ORDER BY  ChecklistItemDisplayOrder)";
		}
		SQLiteDatabase database = DBAdapter.openDataBase();
		// A null result is turned into an empty list, so addList can test size without a null
		// check on the database result.
		if (DBHelper.getAllCLItems(query, database) != null) {
			ChecklistItemsList = Arrays.asList(DBHelper.getAllCLItems(query, database));
		} else {
			ChecklistItemsList = new ArrayList<ChecklistItemsListResponse>();
		}

	}

	/**
	 * Repeats the widened UNION query from getItemsFromDB once results are loaded, replacing
	 * ChecklistItemsList; it does nothing when itemsData is null or empty.
	 */
	private void updateChecklistItemsList() {
		if ((HistoryItemsList.itemsData != null) && HistoryItemsList.itemsData.size() > 0) {

			SQLiteDatabase database = DBAdapter.openDataBase();
			int counter = 0;
			String deletedItemsQuery = "SELECT * FROM ChecklistItemsListDeleted WHERE ChecklistItemId IN (";
			for (Map.Entry<String, ItemsDetails> entry : itemsData.entrySet()) {
				counter++;
				if (counter == itemsData.size()) {
					deletedItemsQuery = deletedItemsQuery + quoteSqlValue(entry.getKey()) + ")";
				} else {
					deletedItemsQuery = deletedItemsQuery + quoteSqlValue(entry.getKey()) + " , ";
				}
			}

			String query = "SELECT * FROM (SELECT ChecklistItemsList.* FROM ChecklistItemsList,  ChecklistCategory WHERE ChecklistItemsList.[ChecklistCategoryId] = [ChecklistCategory].[ChecklistCategoryId] AND  ChecklistCategory.ChecklistId = '" + data.getChecklistId() + "' ORDER BY ChecklistCategory.[ChecklistCategoryDisplayOrder], ChecklistItemsList.[ChecklistItemDisplayOrder])  UNION SELECT * FROM ("+deletedItemsQuery+" ORDER BY  ChecklistItemDisplayOrder)";

			if (DBHelper.getAllCLItems(query, database) != null) {
                ChecklistItemsList = Arrays.asList(DBHelper.getAllCLItems(query, database));
            } else {
                ChecklistItemsList = new ArrayList<ChecklistItemsListResponse>();
            }


			DBAdapter.closeDataBase(database);

		}
	}

	/**
	 * Refills itemsData from this run's saved results, taking only rows whose SavedOnServer is not
	 * 'false'. It clears first, so results removed from the database also disappear from the
	 * shared map; with duplicate item ids the later row wins.
	 */
	private void getSubmittedItemsFromDB() {
		HistoryItemsList.itemsData.clear();
		SQLiteDatabase database = DBAdapter.openDataBase();
		String query = "SELECT itemsData.[ChecklistItemId],itemsData.[ChecklistDataIdLocal],itemsData.[ChecklistItemsDataId],itemsData.[IsPass],itemsData.[Latitude],itemsData.[Longitude],itemsData.[ROVId],chkListData.[ChecklistDataIdServer],itemsData.[SavedOnServer] FROM ChecklistItemsData itemsData,PendingChecklist chkListData WHERE itemsData.[ChecklistDataIdLocal]=chkListData.[ChecklistDataIdLocal] AND itemsData.SavedOnServer is not 'false' AND chkListData.[ChecklistDataIdLocal]= '" + CheckListDataIDLocal + "'";
		ItemsDetails[] items = DBHelper.getSubmittedItems(query, database);
		if (items != null && items.length > 0) {
			for (int i = 0; i < items.length; i++) {
				// A first call entry numbered "-1" marks an item with no calls; nulling the array
				// makes addList count zero calls. Each item is expected to carry at least one call
				// entry here.
				if (items[i].getChecklistDataTritonCalls()[0].getTritonCallNumber().equalsIgnoreCase("-1")) {
					items[i].setChecklistDataTritonCalls(null);
				}
				// Range-of-values results store only an ROV id, so the display text is looked up
				// for the row button.
				if (data.getChecklistTypeCode().equalsIgnoreCase("RANGE_OF_VALUES")){
					String rovText=DBHelper.getDBValue("ROVs", "ROV_DisplayText", "ROVId= " + quoteSqlValue(items[i].getROVId()), database);
					items[i].setROVText(rovText);
				}
				HistoryItemsList.itemsData.put(items[i].getChecklistItemId(), items[i]);
			}
		}
        DBAdapter.closeDataBase(database);
	}

	/**
	 * Asks the server for this run's results, using the server-side data id recorded in
	 * PendingChecklist. Attachments are not requested. The progress dialog opened here is closed
	 * in update or by progressHandler. If the run has no server id yet, there is nothing to fetch,
	 * and the list is built from what is local.
	 */
	private void GetChecklistItemsData() {
		SQLiteDatabase database = DBAdapter.openDataBase();
		String CheckListDataIDServer = DBHelper.getDBValue("PendingChecklist", "ChecklistDataIdServer", "CheckListDataIDLocal='" + CheckListDataIDLocal + "' AND ChecklistDataIdServer is not null", database);
		if (CheckListDataIDServer != null && !CheckListDataIDServer.equalsIgnoreCase("")) {
			GetChecklistItemsDataRequest dataRequest = new GetChecklistItemsDataRequest();
			dataRequest.setChecklistDataId(CheckListDataIDServer);
			dataRequest.setCustomerID(AppData.CustomerID);
			dataRequest.setLanguageId(Integer.toString(AppData.DefaultLanguageID));
			dataRequest.setToken(AppData.Token);
			dataRequest.setUserID(AppData.UserID);
			dataRequest.setDoNotSendAttachments(true);
			Gson gson = new Gson();

			String dataStr = gson.toJson(dataRequest, GetChecklistItemsDataRequest.class);
			String end_point = "ChecklistPortal/ChecklistService.svc/RestService/GetChecklistItemsData";

			String url_str = AppData.ZoneUrl + end_point;
			this.dialoge.onPreExecute("");
			// The request carries this screen, and its reply is handled by update under the
			// callback name "GetChecklistItemsData".
			Request request = new Request(url_str, "GetChecklistItemsData", dataStr, 0, this, AppData.Token, false, null);
			Helper.getScheduler().register(request);
		} else {
			addList();
		}
	}

	/**
	 * Turns ChecklistItemsList into display rows, adding a header row whenever the category
	 * changes (compared ignoring case). Categories A, A, B give [A header, a1, a2, B header, b1].
	 * Items without a result keep the default button text and status "false". Items with one get
	 * Passtext or FailText (IsPass "1" passes), or the ROV text, plus photo, call and comment
	 * counts. An empty list removes the adapter.
	 */
	private void addList() {
		if (ChecklistItemsList!=null && ChecklistItemsList.size() > 0) {
			Vector<CLItemsData> rows = new Vector<CLItemsData>();
			String category = "";
			for (int i = 0; i < ChecklistItemsList.size(); i++) {
				if (!category.equalsIgnoreCase(ChecklistItemsList.get(i).getChecklistCategory())) {
					CLItemsData c = new CLItemsData();
					c.setHeader(true);
					category = ChecklistItemsList.get(i).getChecklistCategory();
					c.setChecklistItemName(ChecklistItemsList.get(i).getChecklistCategory());
					rows.add(c);
				}
				CLItemsData d = new CLItemsData();
				d.setAllowTritonCalls(ChecklistItemsList.get(i).getAllowTritonCalls());
				d.setCaptureComments(ChecklistItemsList.get(i).getCaptureComments());
				d.setCaptureImages(ChecklistItemsList.get(i).getCaptureImages());
				d.setIsCaptureCommentsMandatory(ChecklistItemsList.get(i).getIsCaptureCommentsMandatory());
				d.setIsCaptureImagesMandatory(ChecklistItemsList.get(i).getIsCaptureImagesMandatory());
				d.setIsPassFail(ChecklistItemsList.get(i).getIsPassFail());
				d.setMustRateThisItem(ChecklistItemsList.get(i).getMustRateThisItem());
				d.setChecklistCategory(ChecklistItemsList.get(i).getChecklistCategory());
				d.setChecklistCategoryId(ChecklistItemsList.get(i).getChecklistCategoryId());
				d.setChecklistItemDisplayOrder(ChecklistItemsList.get(i).getChecklistItemDisplayOrder());
				d.setChecklistItemId(ChecklistItemsList.get(i).getChecklistItemId());
				d.setChecklistItemName(ChecklistItemsList.get(i).getChecklistItemName());
				d.setLatitude(this.data.getLatitude());
				d.setLongitude(this.data.getLongitude());
				d.setHeader(false);
				d.setPassText(Passtext);
				d.setFailText(FailText);
				d.setButtonText(Helper.GetMobileLabel("BTN_CLICK"));
				d.setStatus("false");
				if ((itemsData.get(ChecklistItemsList.get(i).getChecklistItemId())) != null && itemsData.size() > 0) {
					if (this.data.getChecklistTypeCode().equalsIgnoreCase("PASS_FAIL")){
						d.setButtonText((itemsData.get(ChecklistItemsList.get(i).getChecklistItemId()).isIsPass().equalsIgnoreCase("1")) ? Passtext : FailText);
					}else{
						d.setButtonText((itemsData.get(ChecklistItemsList.get(i).getChecklistItemId()).getROVText()));
					}
					d.setStatus((itemsData.get(ChecklistItemsList.get(i).getChecklistItemId())).getStatus());
					HashMap<String, Integer> bottomData = new HashMap<String, Integer>();
					int attach = itemsData.get(ChecklistItemsList.get(i).getChecklistItemId()).getChecklistDataAttachments() == null ? 0 : itemsData.get(ChecklistItemsList.get(i).getChecklistItemId()).getChecklistDataAttachments().length;
					int tritonCalls = itemsData.get(ChecklistItemsList.get(i).getChecklistItemId()).getChecklistDataTritonCalls() == null ? 0 : itemsData.get(ChecklistItemsList.get(i).getChecklistItemId()).getChecklistDataTritonCalls().length;
					int comment = itemsData.get(ChecklistItemsList.get(i).getChecklistItemId()).getChecklistDataComments() == null ? 0 : itemsData.get(ChecklistItemsList.get(i).getChecklistItemId()).getChecklistDataComments().length;
					bottomData.put("Photo", attach);
					bottomData.put("TritonCalls", tritonCalls);
					bottomData.put("Comments", comment);
					d.setBottomData(bottomData);
				}
				rows.add(d);
			}
			listData = new CLItemsData[rows.size()];
			rows.toArray(listData);
			// Reuses the existing adapter so the list keeps its scroll position and its shared
			// maps; the adapter is created only on the first build.
			adaptor = (HistoryListAdaptor) list.getAdapter();
			if (adaptor != null) {
				adaptor.setData(listData);
				adaptor.notifyDataSetChanged();
			} else {
				adaptor = new HistoryListAdaptor(this, listData, this.data.getChecklistId(), this.data.getChecklistTypeCode(), HistoryItemsList.itemsData,resp,CheckListDataIDLocal);
				list.setAdapter(adaptor);
			}

		} else {
			list.setAdapter(null);
		}
	}

	/**
	 * Keeps non-header rows whose name contains the query. Each match gets the nearest earlier
	 * header inserted before it unless that header is already present. For [H1, a, b, H2, c] with
	 * b and c matching: b gives [H1, b], then c gives [H1, b, H2, c]. An empty query matches every
	 * named item, so the full list comes back.
	 */
	private void searchCheckListItems(String query) {
		if (listData == null){
			return;
		}
		List<CLItemsData> searchedData = new ArrayList<CLItemsData>();
		for (int i = 0; i < listData.length; i++) {
			if (!TextUtils.isEmpty(listData[i].getChecklistItemName()) && !listData[i].isHeader()
					&& listData[i].getChecklistItemName().toLowerCase().contains(query)){
				searchedData.add(listData[i]);
				for (int innerIndex = (i - 1); innerIndex >= 0; innerIndex--) {
					if (listData[innerIndex].isHeader() && !searchedData.contains(listData[innerIndex])) {
						// Inserting at size - 1 places the header just before the item that was
						// added.
						searchedData.add(searchedData.size() - 1, listData[innerIndex]);
						break;
					} else if (listData[innerIndex].isHeader() && searchedData.contains(listData[innerIndex])) {
						break;
					}
				}
			}
		}

		searchedItems = new CLItemsData[searchedData.size()];
		searchedData.toArray(searchedItems);
		adaptor = (HistoryListAdaptor) list.getAdapter();
		if (adaptor != null) {
			adaptor.setData(searchedItems);
			adaptor.notifyDataSetChanged();
		} else {
			adaptor = new HistoryListAdaptor(this, searchedItems, data.getChecklistId(), data.getChecklistTypeCode(), HistoryItemsList.itemsData,resp,CheckListDataIDLocal);
			list.setAdapter(adaptor);
		}
	}

	/**
	 * Hides the soft keyboard before acting, so it does not stay open over the next screen. Back
	 * leaves with RESULT_CANCELED. Send opens the report for this run's server data id.
	 */
	@Override
	public void onClick(View v) {
		View view = this.getCurrentFocus();
		if (view != null) {
			view.clearFocus();
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		if (v == btn_back || v == rlBackPadding) {
			releaseMemory();
			setResult(RESULT_CANCELED);
			finish();
		} else if (v == btn_sendreport || v == rlSubmitPadding) {
			if (data == null) {
				return;
			}
			Intent intent = new Intent(this, Report.class);
			Bundle bundle = new Bundle();
			bundle.putString("title", data.getChecklistDataName());
			bundle.putString("ChecklistDataID", data.getChecklistDataIdServer());
			intent.putExtras(bundle);
			startActivityForResult(intent, 0);
		}
	}

	@Override
	public void update(String callBackName, String response, boolean autocall, String extraParam) {
		// A reply to a screen the user has left is dropped: releaseMemory has cleared its fields,
		// and the shared item data and data id may already be the next screen's.
		if (isFinishing()) {
			return;
		}
		// Reads the package's top activity class name from the running tasks.
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(am.getRunningAppProcesses().size());
		String className = null;
		for (ActivityManager.RunningTaskInfo task : taskInfo) {
			String packageName = task.topActivity.getPackageName();
			if (packageName.equals("briteto.android.knowchecklist")) {
				className = task.topActivity.getClassName();
				break;
			}
		}

		// An expired token ends the session: the dialog is closed, the message is shown through
		// Helper's own handler, and the scheduler is stopped, so no further queued requests run.
		if (response.contains("SECURITY_TOKEN_IS_EITHER_EXPIRED_OR_INVALID")) {
			if(this.dialoge!=null)
				this.dialoge.onPostExecute();

			Helper.mesg = Helper.GetMobileLabel("Your session has expired.");
			Helper.title = Helper.GetMobileLabel("ALERT_TITLE_INFORMATION");
			Helper.progressHandler.sendEmptyMessage(0);
			Helper.stopScheduler();
			return;
		}

		// Any other error text is shown through progressHandler case 0, except the session-expired
		// label.
		mesg = Helper.checkResponseErrors(response);
		if (!mesg.equals("")) {
			if(mesg.equals(Helper.GetMobileLabel("Your session has expired.")))
				return;
			progressHandler.sendEmptyMessage(0);
			return;
		}

		if (callBackName.equalsIgnoreCase("GetChecklistItemsData")) {
			Gson gson = new Gson();
			GetChecklistItemsDataResponse dataResponse = gson.fromJson(response, GetChecklistItemsDataResponse.class);
			// An empty or missing item list leaves the local results untouched; otherwise this
			// run's stored results are deleted and rebuilt from the reply.
			if (dataResponse != null && dataResponse.getItemsDataList() != null && dataResponse.getItemsDataList().length > 0) {
				HistoryItemsList.itemsData.clear();
				String whereClause = "ChecklistDataIdLocal='" + CheckListDataIDLocal + "'";
				SQLiteDatabase database = DBAdapter.openDataBase();
				DBHelper.DeleteItemsData(whereClause, database);
				for (int i = 0; i < dataResponse.getItemsDataList().length; i++) {
					if (dataResponse.getItemsDataList()[i].isIsPass() != null) {
						// Normalises IsPass from the server's "true"/"false" to the "1"/"0" that
						// addList tests; other values pass through. A null IsPass marks a
						// range-of-values item, whose display text is looked up instead.
						dataResponse.getItemsDataList()[i].setIsPass("true".equals(dataResponse.getItemsDataList()[i].isIsPass()) ? "1" : "false".equals(dataResponse.getItemsDataList()[i].isIsPass()) ? "0" : dataResponse.getItemsDataList()[i].isIsPass());
					} else {
						String rovText=DBHelper.getDBValue("ROVs", "ROV_DisplayText", "ROVId= " + quoteSqlValue(dataResponse.getItemsDataList()[i].getROVId()), database);
						dataResponse.getItemsDataList()[i].setROVText(rovText);
					}
					HistoryItemsList.itemsData.put(dataResponse.getItemsDataList()[i].getChecklistItemId(), dataResponse.getItemsDataList()[i]);
					MasterDataResponse tempCheckListItem = new MasterDataResponse();
					if (dataResponse.getItemsDataList()[i].getChecklistDataComments() != null && dataResponse.getItemsDataList()[i].getChecklistDataComments().length > 0) {
						// Every comment gets the current device time as its timestamp, not a time
						// from the reply.
						SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm", java.util.Locale.US);
						Calendar calender = Calendar.getInstance();

						CommentsData mComments[] = new CommentsData[dataResponse.getItemsDataList()[i].getChecklistDataComments().length];
						for (int j = 0; j < dataResponse.getItemsDataList()[i].getChecklistDataComments().length; j++) {
							CommentsData comment = new CommentsData();
							comment.setComment(dataResponse.getItemsDataList()[i].getChecklistDataComments()[j].getComment());
							comment.setTime(formatter.format(calender.getTime()));
							mComments[j] = comment;
						}
						tempCheckListItem.setUserComments(mComments);
					}
					if (dataResponse.getItemsDataList()[i].getChecklistDataTritonCalls() != null && dataResponse.getItemsDataList()[i].getChecklistDataTritonCalls().length > 0) {
						RegisterTritonCallsResponse[] mTritonCallArray = new RegisterTritonCallsResponse[dataResponse.getItemsDataList()[i].getChecklistDataTritonCalls().length];
						// A single call numbered "-1" means no calls, so no call array is stored;
						// two or more calls are always copied.
						if (dataResponse.getItemsDataList()[i].getChecklistDataTritonCalls().length == 1) {
							if (!dataResponse.getItemsDataList()[i].getChecklistDataTritonCalls()[0].getTritonCallNumber().equalsIgnoreCase("-1")) {
								for (int k = 0; k < dataResponse.getItemsDataList()[i].getChecklistDataTritonCalls().length; k++) {
									RegisterTritonCallsResponse call = new RegisterTritonCallsResponse();
									call.setAssignedTo(dataResponse.getItemsDataList()[i].getChecklistDataTritonCalls()[k].getAssignedToName());
									call.setCallDescription(dataResponse.getItemsDataList()[i].getChecklistDataTritonCalls()[k].getCallDescription());
									call.setComplainNum(dataResponse.getItemsDataList()[i].getChecklistDataTritonCalls()[k].getTritonCallNumber());
									call.setComplainNumDisplay(dataResponse.getItemsDataList()[i].getChecklistDataTritonCalls()[k].getTritonCallNumber());
									call.setStatus(dataResponse.getItemsDataList()[i].getChecklistDataTritonCalls()[k].getStatus());
									mTritonCallArray[k] = call;
								}
								tempCheckListItem.setTritonCallArray(mTritonCallArray);
							}
						} else {
							for (int k = 0; k < dataResponse.getItemsDataList()[i].getChecklistDataTritonCalls().length; k++) {
								RegisterTritonCallsResponse call = new RegisterTritonCallsResponse();
								call.setAssignedTo(dataResponse.getItemsDataList()[i].getChecklistDataTritonCalls()[k].getAssignedToName());
								call.setCallDescription(dataResponse.getItemsDataList()[i].getChecklistDataTritonCalls()[k].getCallDescription());
								call.setComplainNum(dataResponse.getItemsDataList()[i].getChecklistDataTritonCalls()[k].getTritonCallNumber());
								call.setComplainNumDisplay(dataResponse.getItemsDataList()[i].getChecklistDataTritonCalls()[k].getTritonCallNumber());
								call.setStatus(dataResponse.getItemsDataList()[i].getChecklistDataTritonCalls()[k].getStatus());
								mTritonCallArray[k] = call;
							}
							tempCheckListItem.setTritonCallArray(mTritonCallArray);
						}
					}
					if (dataResponse.getItemsDataList()[i].getChecklistDataAttachments() != null && dataResponse.getItemsDataList()[i].getChecklistDataAttachments().length > 0) {
						AttachmentBase64[] arrAttach = dataResponse.getItemsDataList()[i].getChecklistDataAttachments();
						for (int j = 0; j < arrAttach.length; j++) {
						}
					}
					if (dataResponse.getItemsDataList()[i].getUDFDatas() != null) {
						int udfLength = dataResponse.getItemsDataList()[i].getUDFDatas().length;
					}

					resp.put(dataResponse.getItemsDataList()[i].getChecklistItemId(), tempCheckListItem);
					// Clears the update flags before saving, so rows just received are not marked
					// as changed locally; they are stored with status "SENT".
					dataResponse.getItemsDataList()[i].setCommentUpdated(false);
					dataResponse.getItemsDataList()[i].setAttachmentUpdated(false);
					dataResponse.getItemsDataList()[i].setKSVCallUpdated(false);
					dataResponse.getItemsDataList()[i].setUDFUpdated(false);

					Helper.SaveItemToDB(dataResponse.getItemsDataList()[i], tempCheckListItem, CheckListDataIDLocal, "SENT");
				}
				DBAdapter.closeDataBase(database);
			}


			// Reloads from the database rather than using the reply directly, so the list shows
			// exactly what was saved, including the UNION with deleted items.
			getSubmittedItemsFromDB();
			updateChecklistItemsList();
			if (!(isFinishing())) {
				// The list rebuild is posted to progressHandler instead of being done here.
				progressHandler.sendEmptyMessage(1);
			}

			dialoge.onPostExecute();
		}
	}

	/**
	 * Created with the no-argument constructor, so it runs on the thread that created the
	 * activity. Message 0 closes the dialog and shows mesg; message 1 rebuilds the list unless the
	 * screen is finishing.
	 */
	Handler progressHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0: {
					dialoge.onPostExecute();
					Helper.showDialog(Helper.GetMobileLabel("ALERT_TITLE_INFORMATION"), mesg, Helper.GetMobileLabel("ALERT_BUTTON_OK"), null, HistoryItemsList.this, null);
					break;

				}
				case 1: {
					if (!(isFinishing())) {
						addList();
					}
				}
			}
		}
	};

	/**
	 * Reports a connection only when an active network exists and is both connected and available.
	 */
	@Override
	public boolean IsInternetConnected() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetworkInfo == null) {
			return false;
		}
		if (!activeNetworkInfo.isConnected()) {
			return false;
		}
		if (!activeNetworkInfo.isAvailable()) {
			return false;
		}
		return true;
	}

	/**
	 * The hardware back key does the same as the back button: release the fields, set
	 * RESULT_CANCELED and finish.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			releaseMemory();
			setResult(RESULT_CANCELED);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void reset() {

	}

	/**
	 * Nulls every field, including the static itemsData and CheckListDataIDLocal. Nothing that
	 * reads them may run afterwards, which is why update returns early once the screen is
	 * finishing.
	 */
	@Override
	public void releaseMemory() {
		itemsData = null;
		list = null;
		tv_title = null;
		btn_sendreport = null;
		btn_back = null;
		rlSubmitPadding = null;
		rlBackPadding = null;
		dialoge = null;
		CheckListDataIDLocal = null;
		title = null;
		Passtext = null;
		FailText = null;
		mesg = null;
		data = null;
		ChecklistItemsList = null;
		adaptor = null;
		listData = null;
		resp = null;
		btn_All = null;
		btn_Completed = null;
		btn_Pending = null;
	}

	/**
	 * Points Helper.context back at this screen when the report or detail screen returns.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Helper.context = HistoryItemsList.this;

	}

	/**
	 * Header rows do nothing on a tap. Item rows open the detail screen with the saved result the
	 * adaptor finds for the row's item id, the row data, the run name and the local data id (never
	 * null).
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HistoryListAdaptor listAdaptor = (HistoryListAdaptor) parent.getAdapter();
		if (listAdaptor.getCLData(position).isHeader()) {
			return;
		}
		Intent intent = new Intent(this, HistoryItemDetail.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", listAdaptor.getSubmittedData(Long.toString(listAdaptor.getItemId(position))));
		bundle.putSerializable("CheckListData", listAdaptor.getCLData(position));
		bundle.putString("Title", data.getChecklistDataName());
		bundle.putString("DataId", StringUtils.getNonNullString(CheckListDataIDLocal));
		intent.putExtras(bundle);
		startActivityForResult(intent, 0);
	}

	@Override
	public void ShowLogin() {

	}

	@Override
	public void showNoNetworkAlert() {

	}

	@Override
	public void showAlert(String title, String message, String positiveButton, String negativeButton) {

	}

	@Override
	public Hashtable<String, String> getNewParameters(String requestType, Hashtable<String, String> parameters) {
		return null;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Escapes and single-quotes a value for inlining in SQL; a null becomes the quoted text
	 * 'null'.
	 */
	private static String quoteSqlValue(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
}
