/*
 * Shows the checklist templates stored in the local SQLite tables as one scrolling list, with each
 * group header followed by its checklists, and lets the user filter, refresh or open them.
 * prepareScreen loads the group and checklist arrays, dataforList flattens them into the shared
 * data array, and showList hands that array to the adapter. Refresh sends a master-data request
 * through Helper's scheduler, and the reply comes back in update, which saves it and posts to
 * progressHandler to reload. onItemClick indexes the same data array the adapter shows, so both
 * must always refer to the array last built.
 */
package briteto.android.knowchecklist;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import briteto.android.appdata.AppData;
import briteto.android.db.DBAdapter;
import briteto.android.db.DBHelper;
import briteto.android.helper.Helper;
import briteto.android.message.ChecklistGroupListResponse;
import briteto.android.message.ChecklistsListResponse;
import briteto.android.message.MasterDataChangesResponse;
import briteto.android.message.MasterDataResponse;
import briteto.android.message.MobileMasterDataRequest;
import briteto.android.message.NewCLRowData;
import briteto.android.message.NewChecklistAdaptor;
import briteto.android.transport.Request;

public class NewChecklist extends Activity implements IDBScreen, View.OnClickListener, AdapterView.OnItemClickListener
{

    /**
     * Scrolling List
     * <p/>
     * The data is stored in a simple array
     * and shown in a list with a scrollbar
     * <p/>
     * there as 2 types of rows, one for the headers
     * an the other for the options
     * depedning on the type we have different display
     * indentation
     */


    ListView list;
    /**
     * Group rows read from the ChecklistGroupList table, ordered by group name; each can become a
     * header row.
     */
    ChecklistGroupListResponse[] ChecklistGroupList;
    RelativeLayout rlBack, rlRefresh;
    TextView tv_title;
    /**
     * Checklist rows ordered by ChecklistName, attached to a header by matching ChecklistGroupId;
     * a checklist whose group id matches no group never appears.
     */
    ChecklistsListResponse[] ChecklistsList;
    /**
     * Text shown by progressHandler case 0, so it must be set before message 0 is sent.
     */
    String mesg;
    Gson gson;
    Progress_Dialog dialoge;
    /**
     * Taken from the launching intent and passed on to ChecklistDetails; stays empty when the
     * extra is absent.
     */
    String UserName = "";
    /**
     * Flat rows currently given to the adapter; onItemClick reads data[position], so it must stay
     * the array the list shows.
     */
    NewCLRowData[] data;
    private SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A restored instance is not rebuilt: LoginActivity is started and prepareScreen is
        // skipped, so this screen gets no content view.
        if (savedInstanceState != null)
        {
            Intent i = new Intent(this, LoginActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
        else
        {
            if (getIntent().getExtras() != null)
            {
                if (getIntent().getExtras().get("UserName") != null)
                    UserName = getIntent().getExtras().get("UserName").toString();

            }
            prepareScreen();
        }
    }

    /**
     * sets up the views, loads the checklists from the db
     * and wires up the search
     */
    private void prepareScreen()
    {
        setContentView(R.layout.newchecklist);
        // setStatusBarColor exists only from API 21; all three theme branches set the same colour,
        // and any other theme keeps the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (MainScreenActivity.themeColor == R.color.new_checklist_color)
            {
                getWindow().setStatusBarColor(Color.parseColor("#1B738B"));
            }
            else if (MainScreenActivity.themeColor == R.color.pending_checklist_color)
            {
                getWindow().setStatusBarColor(Color.parseColor("#1B738B"));
            }
            else if (MainScreenActivity.themeColor == R.color.history_checklist_color)
            {
                getWindow().setStatusBarColor(Color.parseColor("#1B738B"));
            }
        }
        // onActivityResult sets this again when returning from the details screen.
        Helper.context = this;
        dialoge = new Progress_Dialog(this);
        rlBack = (RelativeLayout) findViewById(R.id.rlBack);
        rlRefresh = (RelativeLayout) findViewById(R.id.rlRefresh);
        tv_title = (TextView) findViewById(R.id.tvTopTitle);
        list = ( ListView ) findViewById(R.id.list);
        list.setOnItemClickListener(this);
        rlBack.setOnClickListener(this);
        rlRefresh.setOnClickListener(this);
        tv_title.setText(Helper.GetMobileLabel("DB_TEMPLATE"));
        gson = new Gson();
        // Both arrays must be loaded before addlist, because dataforList leaves data untouched
        // when either one is null or empty.
        getHeaderItems();
        getChecklistList();
        addlist();

        searchView = (SearchView) findViewById(R.id.searchView);
        searchView.setQueryHint(Helper.GetMobileLabel("TEXT_PLACEHOLDER_SEARCH"));
        // These SearchView child views have no public R constants, so their ids are looked up by
        // name to recolour the text and icon white.
        int searchTextId = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        int searchButtonId = searchView.getContext().getResources().getIdentifier("android:id/search_button", null, null);

        TextView textView = (TextView) searchView.findViewById(searchTextId);
        ImageView imageView = (ImageView) searchView.findViewById(searchButtonId);


        textView.setTextColor(Color.WHITE);
        imageView.setColorFilter(getResources().getColor(R.color.white));
        // Opening the search box hides back, title and refresh to make room; onClose shows them
        // again and returns false so SearchView still runs its own close handling.
        searchView.setOnSearchClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                rlBack.setVisibility(View.GONE);
                tv_title.setVisibility(View.GONE);
                rlRefresh.setVisibility(View.GONE);
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener()
        {
            @Override
            public boolean onClose()
            {
                rlBack.setVisibility(View.VISIBLE);
                tv_title.setVisibility(View.VISIBLE);
                rlRefresh.setVisibility(View.VISIBLE);
                return false;
            }
        });
        SearchInListView();

    }

    private void SearchInListView()
    {

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextChange(String newText)
            {
                // Names are lower-cased in dataforList too, so matching is a case-insensitive
                // substring test; every keystroke rebuilds data and pushes it to the adapter.
                newText = newText.toLowerCase();
                dataforList(newText);
                showList(data);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query)
            {
                return false;
            }
        });
    }

    /**
     * make the array of data to be displayed
     * and show it in the list
     */
    private void addlist()
    {
        // An empty filter keeps every checklist, since contains("") is true for any name; data
        // stays null only if the arrays were never usable, and then no adapter is set.
        dataforList("");
        if (data == null)
        {
            return;
        }
        showList(data);
    }

    /**
     * this will take the array of data and put it in the list,
     * creating the list adaptor if there is none yet
     *
     * @param data the details you want to show
     */
    private void showList(NewCLRowData[] data)
    {
        // The first call creates the adapter; later calls swap in the new array and notify it, so
        // data and the adapter always hold the same array.
        NewChecklistAdaptor newCLAdaptor = (NewChecklistAdaptor) list.getAdapter();
        if (newCLAdaptor != null)
        {
            newCLAdaptor.setData(data);
            newCLAdaptor.notifyDataSetChanged();
        }
        else
        {
            newCLAdaptor = new NewChecklistAdaptor(this, data);
            list.setAdapter(newCLAdaptor);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Helper.context = this;
        // Request code 0 comes only from onItemClick; when ChecklistDetails returns RESULT_OK this
        // screen closes too.
        if (requestCode == 0)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                finish();
            }
        }
    }

    /**
     * create array of data for the list
     * the data is based on CheclistGroupId.
     */
    private void dataforList(String text)
    {
        // If either source array is null or empty, data keeps its previous value.
        if (ChecklistGroupList != null && ChecklistGroupList.length > 0)
        {
            if (ChecklistsList != null && ChecklistsList.length > 0)
            {
                ArrayList<NewCLRowData> temp = new ArrayList<NewCLRowData>();
                //headers are CheclistGroupId
                int sizeHeaderList = ChecklistGroupList.length;
                // Example with filter "fire": groups A and B, checklists "Fire Safety" in A,
                // "Ladder" in A and "Fire Drill" in B give rows [A header, Fire Safety, B header,
                // Fire Drill], and "Ladder" is dropped.
                for (int i = 0; i < sizeHeaderList; i++)
                {
                    NewCLRowData header = new NewCLRowData();
                    ArrayList<NewCLRowData> tempList = new ArrayList<NewCLRowData>();
                    header.isheader = true;
                    header.title = ChecklistGroupList[i].getChecklistGroupName();
                    header.groupID = ChecklistGroupList[i].getChecklistGroupId();
                    int sizeChecklistList = ChecklistsList.length;
                    for (int j = 0; j < sizeChecklistList; j++)
                    {
                        if (ChecklistsList[j].getChecklistGroupId() == ChecklistGroupList[i].getChecklistGroupId())
                        {
                            if (ChecklistsList[j].getChecklistName().toLowerCase().contains(text))
                            {
                                NewCLRowData item = new NewCLRowData();
                                item.isheader = false;
                                item.title = ChecklistsList[j].getChecklistName();
                                // For item rows groupID holds the checklist id, not the group id;
                                // only header rows carry a group id there.
                                item.groupID = ChecklistsList[j].getChecklistId();
                                item.ChecklistDescription = ChecklistsList[j].getChecklistDescription();
                                item.ChecklistHeaderItemCode = ChecklistsList[j].getChecklistHeaderItemCode();
                                item.ChecklistHeaderItemText = ChecklistsList[j].getChecklistHeaderItemText();
                                item.ChecklistId = ChecklistsList[j].getChecklistId();
                                item.ChecklistType = ChecklistsList[j].getChecklistType();
                                item.FailText = ChecklistsList[j].getFailText();
                                item.PassText = ChecklistsList[j].getPassText();
                                item.FilePath = ChecklistsList[j].getFilePath();
                                tempList.add(item);
                            }
                        }
                    }
                    // A header is added only when at least one checklist matched it, so groups
                    // that are empty or fully filtered out show nothing.
                    if (tempList.size() > 0)
                    {
                        temp.add(header);
                        temp.addAll(tempList);
                    }
                }
                // A new array sized to the rows replaces the old one; the adapter still holds the
                // previous array until showList runs.
                data = null;
                data = new NewCLRowData[temp.size()];
                temp.toArray(data);

            }
        }
    }

    /**
     * get the HeaderItems API Response from the db
     */
    private void getHeaderItems()
    {
        SQLiteDatabase database = null;
        // Each load opens and closes its own connection; the empty selection string reads all
        // rows, sorted by the last argument.
        database = DBAdapter.openDataBase();
        ChecklistGroupList = DBHelper.getChecklistGroupList("ChecklistGroupList",
                new String[]{"ChecklistGroupId", "ChecklistGroupName"}, "",
                "ChecklistGroupName", database);
        DBAdapter.closeDataBase(database);
    }

    /**
     * get the Checklist List API Response from the db
     */
    private void getChecklistList()
    {
        SQLiteDatabase database = null;
        database = DBAdapter.openDataBase();

        // The column list names the fields that dataforList copies into each item row.
        ChecklistsList = DBHelper.getChecklistList("ChecklistsList",
                new String[]{"ChecklistDescription", "ChecklistGroupId", "ChecklistGroupName", "ChecklistHeaderItemCode",
                        "ChecklistHeaderItemText", "ChecklistId", "ChecklistName", "ChecklistType", "FailText", "PassText", "FilePath"}, "",
                "ChecklistName", database);
        DBAdapter.closeDataBase(database);
    }

    @Override
    public void update(String action, String data, boolean autocall, String extraParam)
    {
        // Callback for the GetMobileMasterData request registered in getNewCLFromServer; UI work
        // goes through progressHandler messages, not straight to the views.
        System.out.println("============ DATA : " + data);
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> pids = am.getRunningAppProcesses();
        for (ActivityManager.RunningTaskInfo info : am.getRunningTasks(pids.size()))
        {
            if (info.topActivity.getPackageName().equals("briteto.android.knowchecklist"))
            {
                String currActivity = info.topActivity.getClassName();
                break;
            }
        }
        // An expired token dismisses the progress dialog, raises the session message through
        // Helper's handler and stops the scheduler before any parsing.
        if (data.contains("SECURITY_TOKEN_IS_EITHER_EXPIRED_OR_INVALID"))
        {
            if ((dialoge != null))
                dialoge.onPostExecute();
            Helper.mesg = Helper.GetMobileLabel("Your session has expired.");
            Helper.title = Helper.GetMobileLabel("ALERT_TITLE_INFORMATION");
            Helper.progressHandler.sendEmptyMessage(0);
            Helper.stopScheduler();
            return;
        }
        // A non-empty result is an error text; the session-expired label ends here, and any other
        // error is shown by case 0 using mesg.
        mesg = Helper.checkResponseErrors(data);
        if (!mesg.equals(""))
            if (mesg.equals(                Helper.GetMobileLabel("Your session has expired.") ))
                return;
            else
            {
                progressHandler.sendEmptyMessage(0);
                return;
            }
        // Only a SUCCESS status saves the raw JSON to the database and posts message 1, which
        // reloads the tables and rebuilds the list.
        MasterDataResponse masterDataResponse = gson.fromJson(data, MasterDataResponse.class);
        if (masterDataResponse != null)
        {
            String serviceStatus = masterDataResponse.getResult().getStatus();
            if (serviceStatus.equalsIgnoreCase("SUCCESS"))
            {
                Helper.SaveMasterDataToDB(data);
                progressHandler.sendEmptyMessage(1);
            }
        }
    }

    private void getNewCLFromServer()
    {
        // The progress dialog opened here is closed by progressHandler or by the token-expiry
        // branch in update.
        dialoge.onPreExecute("");
        MobileMasterDataRequest mobileMasterDataRequest = new MobileMasterDataRequest();
        mobileMasterDataRequest.setCustomerID(AppData.CustomerID);
        mobileMasterDataRequest.setToken(AppData.Token);
        mobileMasterDataRequest.setLanguageID(AppData.DefaultLanguageID);
        mobileMasterDataRequest.setUserID(AppData.UserID);
        MasterDataChangesResponse[] defaultData = new MasterDataChangesResponse[0];
        mobileMasterDataRequest.setMasterDataChange(defaultData);
        SQLiteDatabase db = DBAdapter.openDataBase();
        // Stored sequence numbers go into the request, and an empty array goes in when none are
        // stored.
        MasterDataChangesResponse[] data = DBHelper.getSequenceNumber(db);
        if (data != null)
        {
            mobileMasterDataRequest.setMasterDataChange(data);
        }
        else
        {
            mobileMasterDataRequest.setMasterDataChange(defaultData);
        }
        DBAdapter.closeDataBase(db);
        String json = gson.toJson(mobileMasterDataRequest);
        System.out.println("========= json data : " + json);
        String url = AppData.ZoneUrl +
                "ChecklistPortal/ChecklistService.svc/RestService/GetMobileMasterData";
        // The scheduler runs the request and calls update on this screen with the response text.
        Request request = new Request(url, "GetMobileMasterData", json, 0, this, AppData.Token, false, null);
        Helper.getScheduler().register(request);
    }


    @Override
    public void releaseMemory()
    {
        // Called on back just before finish; it drops the references this screen holds, including
        // the handler.
        list = null;
        rlBack = null;
        rlRefresh = null;
        ChecklistsList = null;
        ChecklistGroupList = null;
        mesg = null;
        gson = null;
        dialoge = null;
        progressHandler = null;
        data = null;

    }

    @Override
    public boolean IsInternetConnected()
    {

        // Returns true only when an active network exists and is both connected and available.
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo == null)
        {
            return false;
        }
        if (!netInfo.isConnected())
        {
            return false;
        }
        if (!netInfo.isAvailable())
        {
            return false;
        }

        return true;
    }

    @Override
    public void showNoNetworkAlert()
    {
        // Refresh is made clickable again and a fixed message is shown through case 0.
        rlRefresh.setClickable(true);
        mesg = "The network connection on your device seems to be disabled. Please check your WiFi or 3G/4G settings and try again.";
        progressHandler.sendEmptyMessage(0);
    }

    /**
     * Case 0 closes the progress dialog and shows mesg; case 1 reloads both tables and rebuilds
     * with an empty filter, so any typed search text is not applied again.
     */
    Handler progressHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 0:
                    dialoge.onPostExecute();
                    Helper.showDialog(                            Helper.GetMobileLabel("ALERT_TITLE_INFORMATION"),
                            mesg,                             Helper.GetMobileLabel("ALERT_BUTTON_OK"),
                            null, NewChecklist.this, null);
                    break;
                case 1:
                    dialoge.onPostExecute();
                    getHeaderItems();
                    getChecklistList();
                    addlist();
                    break;

            }
        }
    };

    /**
     * Left empty; this screen shows its alerts through progressHandler.
     */
    @Override
    public void showAlert(String title, String message, String positiveButton, String negativeButton)
    {

    }

    @Override
    public void ShowLogin()
    {

    }

    /**
     * No extra request parameters are supplied, so null is returned.
     */
    @Override
    public Hashtable<String, String> getNewParameters(String action, Hashtable<String, String> obj)
    {
        return null;
    }

    @Override
    public void reset()
    {

    }

    @Override
    public void onClick(View v)
    {
        // The keyboard is hidden and focus cleared before any click is handled, so it is not left
        // open over the next screen.
        View view = getCurrentFocus();
        if (view != null)
        {
            view.clearFocus();
            InputMethodManager _inputManager = ( InputMethodManager ) getSystemService(INPUT_METHOD_SERVICE);
            _inputManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Back reports RESULT_OK to the caller, releases references, then closes.
        if (v == rlBack)
        {
            setResult(Activity.RESULT_OK);
            releaseMemory();
            finish();


        }
        else
        {
            if (v == rlRefresh)
            {
                getNewCLFromServer();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Header rows do nothing; a checklist row is serialized into the bundle with the user name
        // and opened for result under request code 0.
        if (!data[position].isheader)
        {
            Intent intent = new Intent(this, ChecklistDetails.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("NewCLRowData", data[position]);
            bundle.putString("UserName", UserName);
            intent.putExtras(bundle);
            startActivityForResult(intent, 0);
        }

    }
}
