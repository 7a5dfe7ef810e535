/*
 * Runs as a bound, sticky Android service that sits between the app's screens and the server.
 * Screens call its methods to queue REST requests, to write data to the local SQLite database on
 * background threads, or to read the device location. Requests are handed to the scheduler with
 * this service as their screen, so replies come back through update. update applies some tags to
 * the PendingChecklist and ChecklistItemsData tables itself and forwards every other tag to
 * currentScreen. currentScreen is one shared callback slot that each entry point overwrites, and
 * the background, location and master data paths all report back to it with a "Progress" update.
 */
package briteto.android.knowchecklist;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Hashtable;

import briteto.DBReturn.Classes.PendingChecklistSaveToDBRequest;
import briteto.android.appdata.AppData;
import briteto.android.db.DBAdapter;
import briteto.android.db.DBHelper;
import briteto.android.helper.Helper;
import briteto.android.message.CallCategory;
import briteto.android.message.CallDescriptionsResponse;
import briteto.android.message.ChecklistCategoriesListResponse;
import briteto.android.message.ChecklistGroupListResponse;
import briteto.android.message.ChecklistHeaderItemsResponse;
import briteto.android.message.ChecklistItemsListResponse;
import briteto.android.message.ChecklistsListResponse;
import briteto.android.message.DepartmentsResponse;
import briteto.android.message.GetPendingChecklistsResponse;
import briteto.android.message.ItemsDataListRequest;
import briteto.android.message.LabelsResponse;
import briteto.android.message.LocationsResponse;
import briteto.android.message.MasterDataChangesResponse;
import briteto.android.message.MasterDataResponse;
import briteto.android.message.ROVsResponse;
import briteto.android.message.SaveChecklistItemsData;
import briteto.android.message.StaffsResponse;
import briteto.android.message.UDFLOVsResponse;
import briteto.android.message.UDFsResponse;
import briteto.android.message.UserDetailsResponse;
import briteto.android.transport.HttpConnector;
import briteto.android.transport.OfflineSending;
import briteto.android.transport.Request;
import briteto.response.classes.CreateChecklistDataIdResponse;
import briteto.response.classes.MarkChecklistAsComplete;
import briteto.response.classes.ResetItemsData;

/**
 * Serves as both the IDBScreen that requests report back to and the LocationListener for location
 * updates, so both kinds of callback land on this object.
 */
public class DataSync extends Service implements IDBScreen, LocationListener {
    public static boolean isStart;
    /**
     * Holds a background job only while its parameters are set and it is started; it is set back
     * to null right after start, and that does not stop the running thread.
     */
    public BGOperations bGOperations;
    boolean canGetLocation = false;
    Context context;
    /**
     * Single callback target shared by every path; each call that takes a callbackScreen replaces
     * it, so a reply that comes later is delivered to whichever screen registered last. Most paths
     * call it without a null check and need it to be set first.
     */
    public IDBScreen currentScreen;
    /**
     * Created lazily by the save methods and replaced in the ResetChecklistItem branch; the other
     * reply branches build their own Gson each time.
     */
    Gson gson;
    protected LocationManager locationManager;
    boolean isGPSEnabled = false;
    boolean isNetworkEnabled = false;
    /**
     * Last coordinates taken from a fix; they keep their previous values whenever no location is
     * available.
     */
    double latitude;
    double longitude;
    /**
     * Most recent Location read from getLastKnownLocation; getLatLong returns it, and it may be
     * null.
     */
    Location location;

    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 0;
    private static final long MIN_TIME_BW_UPDATES = 1000;

    /**
     * Bound clients cast the IBinder from onBind to this type and call getServerInstance to get
     * the running service, then call its public methods directly.
     */
    public class LocalBinder extends Binder {
        public DataSync getServerInstance() {
            return DataSync.this;
        }
    }

    @Override
    public void reset() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void releaseMemory() {

    }

    /**
     * One binder instance is shared by every client that binds, so all clients reach the same
     * DataSync and the same currentScreen.
     */
    IBinder mBinder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks Android to recreate the service after the system kills it; the intent
        // is not redelivered, so no work is taken from it.
        return START_STICKY;

    }

    @Override
    public void update(String Tag, String response, boolean autocall, String extraParam) {

        // Reply to creating a checklist on the server; extraParam carries the local checklist id
        // that was sent. For a LoginActivity screen, offline sending is stopped before the error
        // check, so it stops even when the reply is an error.
        if (Tag.equalsIgnoreCase("CreateChecklistDataId")) {
            if (LoginActivity.class.isInstance(currentScreen)) {
                Helper.StopOfflineSending();
            }
            // A non-empty result from checkResponseErrors counts as an error; the reply is then
            // dropped and the local row keeps no server id.
            if (!Helper.checkResponseErrors(response).equals("")) {
                return;
            }
            CreateChecklistDataIdResponse CreateChklstRes = new Gson().fromJson(response, CreateChecklistDataIdResponse.class);
            SQLiteDatabase dbLiteDatabase = DBAdapter.openDataBase();
            String whereClause = "ChecklistDataIdLocal= "+DatabaseUtils.sqlEscapeString(String.valueOf(extraParam));
			// Only the first matching row is used, and the code expects at least one
			// PendingChecklist row with this local id.
			PendingChecklistSaveToDBRequest pendingChecklist = DBHelper.getServerIDRequests("PendingChecklist",
					new String[] { "*" }, whereClause, null, dbLiteDatabase)[0];

			// The row is replaced rather than updated in place: the local id is read from the
			// fetched object, the old row is deleted, and the same object is written again with
			// the server id and name set. Deleting first leaves only one row for this local id.
			whereClause = "ChecklistDataIdLocal="+DatabaseUtils.sqlEscapeString(String.valueOf(pendingChecklist.getChecklistDataIdLocal()));
			DBHelper.DeleteWithWhere("PendingChecklist",whereClause, dbLiteDatabase);
			pendingChecklist.setChecklistDataIdServer(CreateChklstRes.getChecklistDataId());
			pendingChecklist.setChecklistDataName(CreateChklstRes.getChecklistDataName());
			
			DBHelper.updateChecklistData("PendingChecklist", pendingChecklist,null,dbLiteDatabase);
            DBAdapter.closeDataBase(dbLiteDatabase);
        }
        else if (Tag.equalsIgnoreCase("SaveChecklistItemsData")) {
            if (LoginActivity.class.isInstance(currentScreen)) {
                Helper.StopOfflineSending();
            }
            if (!response.equalsIgnoreCase("")) // an empty response is treated as success
            {
                if (!Helper.checkResponseErrors(response).equals("")) {
                    return;
                }
            }

            SaveChecklistItemsData sentItemsData = new Gson().fromJson(extraParam, SaveChecklistItemsData.class);
            
            SQLiteDatabase dbLiteDatabase = DBAdapter.openDataBase();
            // The sent data knows only the server checklist id, so the local id is looked up in
            // PendingChecklist to key the item rows.
            String whereClause = "ChecklistDataIdServer="+DatabaseUtils.sqlEscapeString(String.valueOf(sentItemsData.getChecklistDataId()));
            String ChecklistDataIdLocal = DBHelper.getDBValue("PendingChecklist", "ChecklistDataIdLocal", whereClause, dbLiteDatabase);
            int i= 0;
            int count = sentItemsData.getItemsDataList().length;
            // Each sent item is written back with the same twelve column names and twelve values,
            // matched by position, and is marked "SENT" with the four update flags cleared to "0".
            // For example, two items in the list give two writes, both under the same
            // ChecklistDataIdLocal.
            for (i=0;i < count;i++){
            	DBHelper.updateChecklistItemsData("ChecklistItemsData",
            			new String[] { "ChecklistDataIdLocal", "ChecklistItemId", "ChecklistItemsDataId", "IsPass","Latitude", "Longitude", "ROVId","SavedOnServer","IsCommentUpdated","IsAttachmentUpdated","IsKSVCallUpdated","IsUDFUpdated" },
            			new String[] { ChecklistDataIdLocal, sentItemsData.getItemsDataList()[i].getChecklistItemId(),
            					sentItemsData.getItemsDataList()[i].getChecklistItemsDataId(), sentItemsData.getItemsDataList()[i].isIsPass(),
            					sentItemsData.getItemsDataList()[i].getLatitude(), sentItemsData.getItemsDataList()[i].getLongitude(), sentItemsData.getItemsDataList()[i].getROVId(),"SENT","0","0","0","0"	}, dbLiteDatabase);
            }
            DBAdapter.closeDataBase(dbLiteDatabase);
            
            // Only a CLItems screen is told the save finished, and it receives the sent JSON as
            // extraParam.
            if (CLItems.class.isInstance(currentScreen)) currentScreen.update("Progress", "Success", false, extraParam);
        }
        else if (Tag.equalsIgnoreCase("MarkChecklistAsComplete")) {
            if (!response.equalsIgnoreCase("")) // an empty response is treated as success
            {
                if (!Helper.checkResponseErrors(response).equals("")) {
                    return;
                }
            }
            MarkChecklistAsComplete completedChecklist = new Gson().fromJson(extraParam, MarkChecklistAsComplete.class);
            SQLiteDatabase dbLiteDatabase = DBAdapter.openDataBase();
            String whereClause = "ChecklistDataIdServer = "+DatabaseUtils.sqlEscapeString(String.valueOf(completedChecklist.getChecklistDataId()));
            DBHelper.DeleteWithWhere("PendingChecklist",whereClause, dbLiteDatabase);
            DBAdapter.closeDataBase(dbLiteDatabase);
        }
        else if (Tag.equalsIgnoreCase("ResetChecklistItem")) {
           System.out.println();
        	gson = new Gson();
            ResetItemsData resetItem = gson.fromJson(extraParam, ResetItemsData.class);
            SQLiteDatabase dbLiteDatabase = DBAdapter.openDataBase();
            String whereClause = "ChecklistDataIdServer="+DatabaseUtils.sqlEscapeString(String.valueOf(resetItem.getChecklistDataId()));
            String itemWhereClause = "ChecklistDataIdLocal="+DatabaseUtils.sqlEscapeString(String.valueOf(DBHelper.getDBValue("PendingChecklist", "ChecklistDataIdLocal", whereClause, dbLiteDatabase)));
            itemWhereClause += " AND ChecklistItemId="+DatabaseUtils.sqlEscapeString(String.valueOf(resetItem.getChecklistItemId()));
            DBHelper.DeleteItemsData(itemWhereClause,dbLiteDatabase);
            DBAdapter.closeDataBase(dbLiteDatabase);
        }
        else if (Tag.equalsIgnoreCase("DeleteChecklistData")) {
            if (!response.equalsIgnoreCase("")) // an empty response is treated as success
            {
                if (!Helper.checkResponseErrors(response).equals("")) {
                    return;
                }
            }
            SQLiteDatabase dbLiteDatabase = DBAdapter.openDataBase();
            String whereClause = "ChecklistDataIdLocal = "+DatabaseUtils.sqlEscapeString(String.valueOf(extraParam));
            DBHelper.DeletePendingChecklist(whereClause, dbLiteDatabase);
            DBAdapter.closeDataBase(dbLiteDatabase);
        }else{
            // Every tag not handled above goes unchanged to the registered screen, which must be
            // non-null at this point.
            currentScreen.update(Tag, response, autocall, extraParam);
        }
    }

    /**
     * Builds the endpoint URL by appending APITag to the zone base URL, so APITag also becomes the
     * tag update receives. The service, not callbackScreen, is handed to the Request;
     * callbackScreen is kept in currentScreen so update can forward the tags it does not handle.
     */
    public void CallAPIInService(String APITag, String APIRequest, IDBScreen callbackScreen, String extraParam) {
        currentScreen = null;
        currentScreen = callbackScreen;
        Request request = new Request(AppData.ZoneUrl + "ChecklistPortal/ChecklistService.svc/RestService/" + APITag, APITag,
                APIRequest, 0, this, AppData.Token, false, extraParam);
        Helper.getScheduler().register(request);
    }

    /**
     * Login goes to the fixed SSO endpoint over https on HttpConnector.baseURL, not to the zone
     * URL, and passes no extraParam. The reply reaches update under the tag "Login" and is
     * forwarded to callbackScreen.
     */
    public void getLoginResponse(String APIRequest, IDBScreen callbackScreen) {
        currentScreen = callbackScreen;
        Request request = new Request("https://" + HttpConnector.baseURL + "/SSOServer/SSO.svc/RestService/Login", "Login",
                APIRequest, 0, this, AppData.Token, false, null);
        Helper.getScheduler().register(request);
    }

    /**
     * Runs the action on a new thread; data is the JSON or table name the action needs, and the
     * caller is told of failures only through a "Progress" update with "false".
     */
    public void saveInBackground(String Action, String data) {
        bGOperations = new BGOperations();
        bGOperations.setParams(Action, data);
        bGOperations.start();
        bGOperations = null;
    }

    /**
     * context must be set before getLocation runs because it reads the LocationManager from it;
     * the "Location" background action depends on a context set by an earlier call to this method.
     */
    public void getUsersCurrentLocation(String Action, IDBScreen callbackScreen, Context context){
        currentScreen = null;
        currentScreen = callbackScreen;
        this.context = context;
        getLocation();
    }

    /**
     * Parameters go in the order action, login id, password, database, which run reads back as
     * params[0] to params[3].
     */
    public void saveUserInfo(String Action, String strLoginId, String strPassword, String strDatabase) {
        bGOperations = new BGOperations();
        bGOperations.setParams(Action, strLoginId, strPassword, strDatabase);
        bGOperations.start();
        bGOperations = null;
    }

    public void deleteInBG(String Action, String data) {
        bGOperations = new BGOperations();
        bGOperations.setParams(Action, data);
        bGOperations.start();
        bGOperations = null;
    }

    /**
     * Each instance runs one background job; params[0] picks the action and the following entries
     * are that action's arguments.
     */
    class BGOperations extends Thread {
        String Action;

        private String params[];

        public BGOperations() {

        }

        public BGOperations(String... Params) {
            params = Params;
        }

        public void setParams(String... Params) {
            params = Params;
        }

        public String[] getParams() {
            return params;
        }

        /**
         * The lock is on this thread object, and each call builds a new BGOperations, so separate
         * background jobs are not ordered against each other. Any exception, including an index
         * error from too few params, ends with a "Progress" update of "false" when a screen is
         * set. An action name that matches none of the branches does nothing.
         */
        @Override
        public synchronized void run() {
            try {
                Action = params[0];
                if (Action.equalsIgnoreCase("GetMobileMasterData")) {
                    SaveMasterDataToDB(params[1]);
                }
                else if(Action.equalsIgnoreCase("Login")){
                    saveUserInfo(params[1], params[2], params[3]);
                }else if(Action.equalsIgnoreCase("GetPendingCheckLists")){
                    savePendingCLToDB(params[1]);
                }else if(Action.equalsIgnoreCase("Delete")){
                    deleteAll(params[1]);
                }else if(Action.equalsIgnoreCase("Location")){
                    getLocation();
                }
                else if (Action.equalsIgnoreCase("CreateChecklistDataId")) {
                }
            } catch (final Exception exception) {
                exception.printStackTrace();
                if (currentScreen != null) currentScreen.update("Progress", "false", false, null);
            }
        }

    }

    /**
     * Parses the full master data response and, only when its status is SUCCESS, refreshes each
     * local table in turn. The screen always gets a "Progress" update with the raw data at the
     * end, even when parsing gives null or the status is not SUCCESS. A response with no result
     * object throws, which the background thread reports as "false".
     */
    public void SaveMasterDataToDB(String data) {
        if (gson == null) {
            gson = new Gson();
        }
        MasterDataResponse masterDataResponse = gson.fromJson(data, MasterDataResponse.class);
        if(masterDataResponse!=null && masterDataResponse.getResult().getStatus().equalsIgnoreCase("SUCCESS")){
            SQLiteDatabase dbLiteDatabase = DBAdapter.openDataBase();

            CallCategory[] CallCategories = masterDataResponse.getCallCategories();
            // Each section follows the same rule: a table is cleared and refilled only when its
            // array is present and non-empty, so a missing or empty section keeps the existing
            // rows. For example, 3 departments and no staffs replace the Departments rows with 3
            // new ones and leave Staffs as it was.
            if (CallCategories != null && CallCategories.length > 0) {
            	 DBHelper.DeleteAllRecordsTable("CallCategories", dbLiteDatabase);
                for (int i = 0, j = CallCategories.length; i < j; i++) {
                	DBHelper.updateCallCategories("CallCategories", new String[]{CallCategories[i].getCategoryID(),CallCategories[i].getCategory()}, dbLiteDatabase);
                }
            }

            // INSERT CallDescriptions Data into DB

            CallDescriptionsResponse[] CallDescriptions = masterDataResponse.getCallDescriptions();
            if (CallDescriptions != null && CallDescriptions.length > 0) {
            	 DBHelper.DeleteAllRecordsTable("CallDescriptions", dbLiteDatabase);
                for (int i = 0, j = CallDescriptions.length; i < j; i++) {
                    DBHelper.updateCallDescriptions("CallDescriptions", new String[]{CallDescriptions[i].getCategoryID(), CallDescriptions[i].getCallDescriptionID(),
                            CallDescriptions[i].getDescription()}, dbLiteDatabase);
                }
            }

            ChecklistCategoriesListResponse[] ChecklistCategoriesList = masterDataResponse.getChecklistCategoriesList();
            if (ChecklistCategoriesList != null && ChecklistCategoriesList.length > 0) {
            	 DBHelper.DeleteAllRecordsTable("CheckListCategory", dbLiteDatabase);
                for (int i = 0, j = ChecklistCategoriesList.length; i < j; i++) {
                    // Values are passed by position, so their order must match the order that
                    // DBHelper.updateCheckListCategory expects; numeric fields are turned into
                    // strings first.
                    DBHelper.updateCheckListCategory("CheckListCategory",new String[]{
                            Integer.toString(ChecklistCategoriesList[i].getChecklistId()),
                            Integer.toString(ChecklistCategoriesList[i].getChecklistCategoryId()),
                            Integer.toString(ChecklistCategoriesList[i].getChecklistCategoryDisplayOrder()),
                            ChecklistCategoriesList[i].getChecklistCategoryName()
                    }, dbLiteDatabase);
                }
            }

            ChecklistGroupListResponse[] ChecklistGroupList = masterDataResponse.getChecklistGroupList();
            if (ChecklistGroupList != null && ChecklistGroupList.length > 0) {
            	 DBHelper.DeleteAllRecordsTable("ChecklistGroupList", dbLiteDatabase);
                for (int i = 0, j = ChecklistGroupList.length; i < j; i++) {
                    DBHelper.updateChecklistGroupList("ChecklistGroupList", new String[]{Integer.toString(ChecklistGroupList[i].getChecklistGroupId()),
                            ChecklistGroupList[i].getChecklistGroupName()}, dbLiteDatabase);
                }
            }

            ChecklistHeaderItemsResponse[] ChecklistHeaderItems = masterDataResponse.getChecklistHeaderItems();
            if (ChecklistHeaderItems != null && ChecklistHeaderItems.length > 0) {
            	 DBHelper.DeleteAllRecordsTable("ChecklistHeaderItems", dbLiteDatabase);
                for (int i = 0, j = ChecklistHeaderItems.length; i < j; i++) {
                    DBHelper.updateChecklistHeaderItems("ChecklistHeaderItems", new String[]{ChecklistHeaderItems[i].getHeaderItemCode(),
                            ChecklistHeaderItems[i].getHeaderItemDescription()}, dbLiteDatabase);
                }
            }

            ChecklistItemsListResponse[] ChecklistItemsList = masterDataResponse.getChecklistItemsList();
            if (ChecklistItemsList != null && ChecklistItemsList.length > 0) {
            	 DBHelper.DeleteAllRecordsTable("ChecklistItemsList", dbLiteDatabase);
                for (int i = 0, j = ChecklistItemsList.length; i < j; i++) {
                    // Booleans are stored as the strings "true" or "false", and the three fields
                    // at the end are passed in category id, display order, item id order.
                    DBHelper.updateChecklistItemsList("ChecklistItemsList", new String[]{ChecklistItemsList[i].getChecklistCategory(),
                            ChecklistItemsList[i].getChecklistItemName(), Boolean.toString(ChecklistItemsList[i].getAllowTritonCalls()),
                            Boolean.toString(ChecklistItemsList[i].getCaptureComments()), Boolean.toString(ChecklistItemsList[i].getCaptureImages()),
                            Boolean.toString(ChecklistItemsList[i].getIsCaptureCommentsMandatory()), Boolean.toString(ChecklistItemsList[i].getIsCaptureImagesMandatory()),
                            Boolean.toString(ChecklistItemsList[i].getIsPassFail()), Boolean.toString(ChecklistItemsList[i].getMustRateThisItem()),
                            ChecklistItemsList[i].getChecklistCategoryId(), ChecklistItemsList[i].getChecklistItemDisplayOrder(), ChecklistItemsList[i].getChecklistItemId()}, dbLiteDatabase);
                }
            }

            ChecklistsListResponse[] ChecklistsList = masterDataResponse.getChecklistsList();
            if (ChecklistsList != null && ChecklistsList.length > 0) {
            	 DBHelper.DeleteAllRecordsTable("ChecklistsList", dbLiteDatabase);
                for (int i = 0, j = ChecklistsList.length; i < j; i++) {
                    DBHelper.updateChecklistsList("ChecklistsList", new String[]{ChecklistsList[i].getChecklistDescription(), ChecklistsList[i].getChecklistGroupName(), ChecklistsList[i].getChecklistHeaderItemCode(),
                            ChecklistsList[i].getChecklistHeaderItemText(), ChecklistsList[i].getChecklistName(), ChecklistsList[i].getChecklistType(), ChecklistsList[i].getFailText(), ChecklistsList[i].getPassText(),
                            Integer.toString(ChecklistsList[i].getChecklistGroupId()), Integer.toString(ChecklistsList[i].getChecklistId()), ChecklistsList[i].getFilePath()}, dbLiteDatabase);
                }
            }

            DepartmentsResponse[] Departments = masterDataResponse.getDepartments();
            if (Departments != null && Departments.length > 0) {
            	 DBHelper.DeleteAllRecordsTable("Departments", dbLiteDatabase);
                for (int i = 0, j = Departments.length; i < j; i++) {
                    DBHelper.updateDepartments("Departments", new String[]{Integer.toString(Departments[i].getDepartmentId()),
                            Departments[i].getDepartmentName()}, dbLiteDatabase);
                }
            }

            LabelsResponse[] Labels = masterDataResponse.getLabels();
            if (Labels != null && Labels.length > 0) {
            	 DBHelper.DeleteAllRecordsTable("Labels", dbLiteDatabase);
                // Labels are also kept in memory: the AppData.MobileLabels map is cleared and
                // refilled along with the table, so lookups match the new labels without reading
                // the database again.
                AppData.MobileLabels.clear();
                for (int i = 0, j = Labels.length; i < j; i++) {
                    String[] dbLabels = new String[]{Labels[i].getCode(), Labels[i].getLabelText()};
                    AppData.MobileLabels.put(Labels[i].getCode(), Labels[i].getLabelText());
                    DBHelper.updateLabels("Labels", dbLabels, dbLiteDatabase);
                }
            } else {
                // With no labels in the response and an empty in-memory map, the labels are loaded
                // from the table instead, over a second connection opened and closed just for
                // this.
                if (AppData.MobileLabels == null || AppData.MobileLabels.size() == 0) {
                    SQLiteDatabase labelsDatabase = DBAdapter.openDataBase();
                    DBHelper.fetchMobileLabels(labelsDatabase);
                    DBAdapter.closeDataBase(labelsDatabase);
                }
            }

            LocationsResponse[] Locations = masterDataResponse.getLocations();
            if (Locations != null && Locations.length > 0) {
            	 DBHelper.DeleteAllRecordsTable("Locations", dbLiteDatabase);
                for (int i = 0, j = Locations.length; i < j; i++) {
                    DBHelper.updateLocations("Locations", new String[]{Integer.toString(Locations[i].getLocationID()),
                            Locations[i].getLocationName()}, dbLiteDatabase);
                }
            }

            MasterDataChangesResponse[] MasterDataChanges = masterDataResponse.getMasterDataChanges();
            if (MasterDataChanges != null && MasterDataChanges.length > 0) {
            	 DBHelper.DeleteAllRecordsTable("MasterDataChanges", dbLiteDatabase);
                for (int i = 0, j = MasterDataChanges.length; i < j; i++) {
                    DBHelper.updateMasterDataChanges("MasterDataChanges", new String[]{Integer.toString(MasterDataChanges[i].getSequenceNo()),
                            MasterDataChanges[i].getCode()}, dbLiteDatabase);
                }
            }

            ROVsResponse[] ROVs = masterDataResponse.getROVs();
            if (ROVs != null && ROVs.length > 0) {
            	 DBHelper.DeleteAllRecordsTable("ROVs", dbLiteDatabase);
                for (int i = 0, j = ROVs.length; i < j; i++) {
                    DBHelper.updateROVs("ROVs", new String[]{ROVs[i].getChecklistId(),
                            ROVs[i].getROVId(), ROVs[i].getROV_Value(), ROVs[i].getROV_DisplayText()}, dbLiteDatabase);
                }
            }

            StaffsResponse[] Staffs = masterDataResponse.getStaffs();
            if (Staffs != null && Staffs.length > 0) {
            	 DBHelper.DeleteAllRecordsTable("Staffs", dbLiteDatabase);
                for (int i = 0, j = Staffs.length; i < j; i++) {
                    DBHelper.updateStaffs("Staffs", new String[]{Integer.toString(Staffs[i].getStaffId()),
                            Staffs[i].getStaffName()}, dbLiteDatabase);
                }
            }

            UDFLOVsResponse[] UDFLOVs = masterDataResponse.getUDFLOVs();
            if (UDFLOVs != null && UDFLOVs.length > 0) {
            	 DBHelper.DeleteAllRecordsTable("UDFLOVs", dbLiteDatabase);
                for (int i = 0, j = UDFLOVs.length; i < j; i++) {
                    DBHelper.updateUDFLOVs("UDFLOVs", new String[]{UDFLOVs[i].getUDFId(),
                            UDFLOVs[i].getUDFLOVId(), UDFLOVs[i].getUDFLOV_DisplayText(), UDFLOVs[i].getUDFLOV_Value()}, dbLiteDatabase);
                }
            }

            UDFsResponse[] UDFs = masterDataResponse.getUDFs();
            if (UDFs != null && UDFs.length > 0) {
            	 DBHelper.DeleteAllRecordsTable("UDFs", dbLiteDatabase);
                for (int i = 0, j = UDFs.length; i < j; i++) {
                    DBHelper.updateUDFs("UDFs", new String[]{UDFs[i].getUDFId(), UDFs[i].getChecklistItemId(), UDFs[i].getUDFDisplayOrder(),
                            UDFs[i].getDisplayType(), UDFs[i].getLOVDisplayStyle(), UDFs[i].getUDFName(), UDFs[i].getUITypeCode(), UDFs[i].getUIValidationCode(),
                            Boolean.toString(UDFs[i].isIsMandatory())}, dbLiteDatabase);
                }
            }

            UserDetailsResponse[] UserDetails = masterDataResponse.getUserDetails();
            if (UserDetails != null && UserDetails.length > 0) {
            	 DBHelper.DeleteAllRecordsTable("UserDetails", dbLiteDatabase);
                for (int i = 0, j = UserDetails.length; i < j; i++) {
                	DBHelper.updateUserDetails("UserDetails", new String[]{Integer.toString(UserDetails[i].getDepartmentID()),
                             UserDetails[i].getCustomerName(),UserDetails[i].getDepartmentName(),UserDetails[i].getDesignationTitle(),UserDetails[i].getDesignationType(),UserDetails[i].getUserDisplayName()}, dbLiteDatabase);
                            
                }
            }
            // The connection is closed only on the success path; a failed status never opened one.
            DBAdapter.closeDataBase(dbLiteDatabase);
        }
        currentScreen.update("Progress", data, false, null);
    }

    /**
     * The reply is a top-level JSON array, so a TypeToken for the array type is needed for Gson to
     * build GetPendingChecklistsResponse[] from it.
     */
    private void savePendingCLToDB(String data) {
        if (gson == null) {
            gson = new Gson();
        }
        Type pendingListType = new TypeToken<GetPendingChecklistsResponse[]>() {
        }.getType();
        GetPendingChecklistsResponse[] GetPendingChecklist = gson.fromJson(data, pendingListType);
        // A non-empty list replaces the whole PendingChecklist table. A null or empty list keeps
        // the current rows, so checklists finished elsewhere stay until a later non-empty reply.
        if(GetPendingChecklist!= null && GetPendingChecklist.length>0){
            SQLiteDatabase dbLiteDatabase = DBAdapter.openDataBase();
            DBHelper.DeleteAllRecordsTable("PendingChecklist", dbLiteDatabase);
            for(int i =0,j = GetPendingChecklist.length;i<j;i++){
                // Twenty column names are paired with twenty values by index, so adding a column
                // means adding an entry at the same position in both arrays.
                DBHelper.updatePendingChecklist("PendingChecklist", new String[]{
                        "ChecklistDataId","ChecklistDataName","ChecklistDescription","ChecklistHeaderItemCode","ChecklistId","ChecklistName",
                        "ChecklistTypeCode","CompletedItemCount","DepartmentId","EndDate","EndDateString","FreeText","LocationId","PendingItemCount","ScoreOrRating","StaffId","StartDate","StartDateString",
                        "StartedByName","TotalItemCount"},new String[]{
                        Integer.toString(GetPendingChecklist[i].getChecklistDataId()),GetPendingChecklist[i].getChecklistDataName(),GetPendingChecklist[i].getChecklistDescription(),
                        GetPendingChecklist[i].getChecklistHeaderItemCode(),Integer.toString(GetPendingChecklist[i].getChecklistId()),GetPendingChecklist[i].getChecklistName(),
                        GetPendingChecklist[i].getChecklistTypeCode(),Integer.toString(GetPendingChecklist[i].getCompletedItemCount()),Integer.toString(GetPendingChecklist[i].getDepartmentId()),
                        GetPendingChecklist[i].getEndDate(),GetPendingChecklist[i].getEndDateString(),GetPendingChecklist[i].getFreeText(),
                        Integer.toString(GetPendingChecklist[i].getLocationId()),Integer.toString(GetPendingChecklist[i].getPendingItemCount()),
                        GetPendingChecklist[i].getScoreOrRating(),Integer.toString(GetPendingChecklist[i].getStaffId()),GetPendingChecklist[i].getStartDate(),
                        GetPendingChecklist[i].getStartDateString(),GetPendingChecklist[i].getStartedByName(),Integer.toString(GetPendingChecklist[i].getTotalItemCount())}, dbLiteDatabase);
            }
            DBAdapter.closeDataBase(dbLiteDatabase);
        }
        // The screen gets the raw data whether or not anything was written.
        currentScreen.update("Progress", data, false, null);
    }

    public void showNoNetworkAlert() {
        // CLItems screens never get the no-network alert from here, and without a registered
        // screen the call does nothing.
        if (currentScreen != null && !CLItems.class.isInstance(currentScreen)) {
            currentScreen.showNoNetworkAlert();
        }
    }

    /**
     * Clears every row of the table named by tabledata, which comes from the "Delete" background
     * action.
     */
    private void deleteAll(String tabledata) {
        SQLiteDatabase dbLiteDatabase = DBAdapter.openDataBase();
        DBHelper.DeleteAllRecordsTable(tabledata, dbLiteDatabase);
        DBAdapter.closeDataBase(dbLiteDatabase);
    }

    private void saveUserInfo(String strLoginId, String strPassword, String strDatabase) {
        SQLiteDatabase dbLiteDatabase = DBAdapter.openDataBase();
        // Clearing first keeps exactly one stored login row, replaced on each login.
        DBHelper.DeleteAllRecordsTable("Login", dbLiteDatabase);
        DBHelper.updateUserInfo("Login", new String[]{strLoginId,strPassword, strDatabase}, dbLiteDatabase);
        DBAdapter.closeDataBase(dbLiteDatabase);
    }

    /**
     * Queries the network provider first, then GPS only when there is no location yet or it is
     * more than 2 minutes old (2 * 60 * 1000 = 120000 ms). The screen always gets "Progress" with
     * "true" at the end, even with both providers off or after an exception, so callers read the
     * outcome from canGetLocation and getLatLong.
     */
    public void getLocation() {
        try {

            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            // getting GPS status
            isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            // getting network status
            isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // With both providers off nothing is read, and canGetLocation keeps its earlier value.
            if (!isGPSEnabled && !isNetworkEnabled) {
                // no network provider is enabled
            } else {
                // This is the only place the flag is set, and nothing here clears it, so once true
                // it stays true for the life of the service.
                this.canGetLocation = true;
                // First get location from Network Provider
                if (isNetworkEnabled) {
                    accessLocation(LocationManager.NETWORK_PROVIDER);
                }
                // if GPS Enabled get lat/long using GPS Services
                if (isGPSEnabled) {
                    // A fresh network fix skips GPS. For example, a network fix taken 90 s ago is
                    // kept, while one taken 150 s ago sends the call on to the GPS provider.
                    if (location == null || location.getTime() < Calendar.getInstance().getTimeInMillis() - 2 * 60 * 1000) {
                        accessLocation(LocationManager.GPS_PROVIDER);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        currentScreen.update("Progress", "true", false, null);
    }

    public boolean canGetLocation() {
        return this.canGetLocation;
    }

    /**
     * A last known fix newer than 2 minutes is used directly. Otherwise location updates are
     * started for the provider with a 1 ms minimum time and a 1 metre minimum distance, and the
     * last known fix is read again. That second read may be old or null, and null leaves latitude
     * and longitude unchanged.
     */
    void accessLocation(String Provider) {
        location = locationManager.getLastKnownLocation(Provider);
        if (location != null && location.getTime() > Calendar.getInstance().getTimeInMillis() - 2 * 60 * 1000) { // current  -2 minutes
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }else {
            // Updates registered here keep arriving through onLocationChanged until stopUsingGPS
            // removes them.
            locationManager.requestLocationUpdates(Provider, 1L, 1.0F, this);
            if (locationManager != null) {
                location = locationManager.getLastKnownLocation(Provider);
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                }
            }
        }
    }

    /**
     * Item storage is done by Helper; only a CLItems screen is then told, with null data.
     */
    public void SaveItemToDB(ItemsDataListRequest itemsDataListRequest, MasterDataResponse masterData, String LatLong, String CategoryId){
        Helper.SaveItemToDB(itemsDataListRequest, masterData, LatLong, CategoryId);
        if(CLItems.class.isInstance(currentScreen)) currentScreen.update("Progress", null, false, null);
    }

    public void startOfflineSending(){
        // The service is set as the sending screen before the sender is obtained through Helper.
        OfflineSending.setScreen(this);
        Helper.getOfflineSending();
    }

    /**
     * Reports a connection only when an active network exists, is connected and is available; no
     * active network counts as offline.
     */
    @Override
    public boolean IsInternetConnected() {
        ConnectivityManager manager = (ConnectivityManager) getApplicationContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        if (activeNetwork == null)
            return false;
        if (activeNetwork.isConnected() == false) {
            return false;
        }
        else if (activeNetwork.isAvailable()) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Only latitude and longitude are updated, because the parameter hides the location field;
     * getLatLong keeps returning the last fix read by accessLocation. Every update also sends
     * "Progress" with "true" to the current screen.
     */
    @Override
    public void onLocationChanged(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        currentScreen.update("Progress", "true", false, null);
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    /**
     * Can be call by DataSync class object to stop the listener use for location manager
     * */
    public void stopUsingGPS() {
        // Guards against a call made before getLocation ever created the manager.
        if (locationManager != null) {
            locationManager.removeUpdates(DataSync.this);
        }
    }
    public void saveCreateChecklistDataId(String checklistDataIdLocal, String checklistDataIdServer, String checklistDataName) {

    }

    @Override
    public void ShowLogin(){

    }

    @Override
    public void showAlert(String title, String message, String button1_text, String button2_text ){}

    @Override
    public Hashtable<String, String> getNewParameters(String tag, Hashtable<String, String> parameters) {
        return null;
    }
    /**
     * Returns the stored Location, which may be null or older than 2 minutes when no fresh fix
     * could be read.
     */
    public Location getLatLong(){
        return location;
    }
}
