/*
 * Static, app-wide helper that holds shared state: the context, the background scheduler, the
 * offline sender, a one-second timer and the text for pending alerts. It also provides dialogs,
 * error-text mapping, connectivity checks, date conversion and SQLite persistence of server
 * replies. Server replies arrive as JSON strings, which Gson parses and which are then written
 * inside one database transaction per call, so a failure rolls the whole call back. Background
 * work starts lazily: getScheduler starts HttpConnector when its Started flag is false and then a
 * Scheduler, and getOfflineSending starts OfflineSending. progressHandler builds its dialogs from
 * the static title and mesg fields, so callers set those before sending a message code. context
 * must be assigned before any dialog, connectivity or login call.
 */
package briteto.android.helper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import briteto.DBReturn.Classes.PendingChecklistSaveToDBRequest;
import briteto.android.appdata.AppData;
import briteto.android.db.DBAdapter;
import briteto.android.db.DBHelper;
import briteto.android.knowchecklist.DataSync;
import briteto.android.knowchecklist.IDBScreen;
import briteto.android.knowchecklist.LoginActivity;
import briteto.android.knowchecklist.R;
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
import briteto.android.message.List;
import briteto.android.message.LocationsResponse;
import briteto.android.message.MasterDataChangesResponse;
import briteto.android.message.MasterDataResponse;
import briteto.android.message.ROVsResponse;
import briteto.android.message.StaffsResponse;
import briteto.android.message.UDFLOVsResponse;
import briteto.android.message.UDFsResponse;
import briteto.android.message.UserDetailsResponse;
import briteto.android.transport.HttpConnector;
import briteto.android.transport.OfflineSending;
import briteto.android.transport.Request;
import briteto.android.transport.Scheduler;

/**
 * Every member that callers use is static, so all callers share one copy of the state; only the
 * inner RefreshScreen task needs an instance.
 */
public class Helper {

    /**
     * Single shared sender: startOfflineSending creates it, and StopOfflineSending exits it and
     * sets it back to null.
     */
    public static OfflineSending offlineSending;
    /**
     * Current Scheduler, built by initScheduler through getScheduler and cleared by stopScheduler;
     * null means none is running.
     */
    public static Scheduler _scheduler;

    /**
     * Used to build every Dialog, to look up the connectivity service and to start LoginActivity,
     * so it must be set before any of those calls.
     */
    public static Context context;
    public static boolean isUpdatingTask;
    /**
     * Non-null only while startTimer's task is scheduled; stopTimer cancels it and sets it back to
     * null.
     */
    public static Timer timer;
    public static int MessageID;
    public static ArrayList<Request> connectionQueue = new ArrayList<>();

    /**
     * Tick counter for the timer. Each tick formats the current value and then adds one. Nothing
     * in these methods resets it.
     */
    public static long seconds = 0;

    public static boolean saveMobileLabeltoDB = false;
    public static boolean saveCheckListDatatoDB = false;
    public static boolean saveCallDescriptiontoDB = false;
    public static boolean saveHKJobReasonstoDB = false;
    public static boolean saveDiscrepancyListtoDB = false;
    public static boolean sendAutoSyncCalls = false;
    public static boolean isLogout;
    public static boolean isTimerRunning;
    public static boolean isFirstTime = true;
    public static int mobileLabelSeqNo = 0;
    /**
     * Latest timer reading as zero-padded minutes and seconds, written by each timer tick.
     */
    public static String asText;
    /**
     * Dialog shared by getAlertDialog and showDialog; showDialog sets it back to null after
     * showing it, so the next call builds a fresh one.
     */
    public static Dialog alert;
    /**
     * onAlert is set to true when the OK button of a progressHandler dialog is tapped.
     */
    public static boolean onAlert, showPopup;
    /**
     * Text that progressHandler shows in its next dialog; both fields must be set before the
     * message is sent.
     */
    public static String mesg = "", title = "";
    public static long startTime, DashboardElapsedTime = 0;
    public static boolean IsFullSync = false;

    /**
     * Starts at most one timer. Because seconds is never reset here, a restart continues from the
     * old count. For example, with seconds at 65, the next tick sets asText to "01:05" and seconds
     * to 66. The only caller shown is progressHandler's message 5.
     */
    private static void startTimer() {
        if (timer == null) {
            timer = new Timer();
            // Passing new Date() as the first run time makes the first tick fire right away, and
            // later ticks follow every 1000 ms at a fixed rate.
            timer.scheduleAtFixedRate(
                    new TimerTask() {
                        public void run() {
                            asText = getTimeMinSec(seconds++);
                            // The flag is set again on every tick as well as after scheduling, so
                            // it reads true as long as ticks keep arriving.
                            isTimerRunning = true;
                        }
                    }, new Date(), 1000);
            isTimerRunning = true;
        }
    }

    public static void stopTimer() {
        if (timer != null) {
            timer.cancel();
            // A cancelled Timer cannot take new tasks, so the reference is dropped to let
            // startTimer build a new one.
            timer = null;
            isTimerRunning = false;
        }
    }


    /**
     * Maps raw server text to a message passed through GetMobileLabel, or to "" when nothing is
     * recognized. The substring tests run in a fixed order and the first match wins. For example,
     * text containing both " timed out" and "<?xml" gets the connection message. The empty-string
     * test is reached only when no earlier pattern matched.
     */
    public static String checkResponseErrors(String response) {
        if (response.contains(" timed out")) {
            return GetMobileLabel("Your Internet connection seems to be having a problem. Please try again after some time.");
        } else if (response.contains("SECURITY_TOKEN_IS_EITHER_EXPIRED_OR_INVALID")) {
            StopOfflineSending();
            title = GetMobileLabel("ALERT_TITLE_INFORMATION");
            mesg = GetMobileLabel("Your session has expired.");
            progressHandler.sendEmptyMessage(0);
            // The handler's case 0 also calls stopScheduler, which is harmless because
            // stopScheduler does nothing once _scheduler is null.
            Helper
                    .stopScheduler();
            return GetMobileLabel("Your session has expired.");
        } else if (response.contains("Not Found")) {
            return GetMobileLabel("An error occured on server.Please contact system administrator.");
        } else if (response.contains("Runtime Error")) {
            return GetMobileLabel("Server error occured.");
        } else if (response.contains("<Fault xmlns")) {
            return GetMobileLabel("An error occured on server.Please contact system administrator.");
        } else if (response.contains("<?xml")) {
            return GetMobileLabel("An error occured on server.Please contact system administrator.");
        } else if (response.contains("Error=")) {
            return GetMobileLabel("An error occured while communicating with server please try again.");
        } else if (response == null || response.equalsIgnoreCase("")) {
            return GetMobileLabel("Server error occured.");
        } else {
            return "";
        }
    }


    /**
     * Splits a count of seconds into whole minutes and the remainder. "%2d" pads each part to
     * width 2 with spaces, and the replace turns those spaces into zeros. For example, 125 gives
     * minutes 2 and sec 5, so " 2: 5" becomes "02:05". From 100 minutes up, the width grows, so
     * 6000 gives "100:00".
     */
    public static String getTimeMinSec(long seconds) {
        long minutes = seconds / 60;
        long sec = seconds % 60;

        return String.format("%2d:%2d", minutes, sec).replace(' ',
                '0');
    }

    /**
     * Fills the shared alert from getAlertDialog with one of two layouts. If negativeButton is
     * non-null, the yes/no layout is used. Its text is never shown, and the buttons use the labels
     * ALERT_BUTTON_YES and ALERT_BUTTON_NO. Otherwise the OK layout is used. In both layouts the
     * confirming button passes all four strings back through idb.showAlert before dismissing.
     */
    public static void showDialog(final String Title, final String message, final String positiveButton,
                                  final String negativeButton, final IDBScreen idb, final String instructions) {
        final Dialog _alert = getAlertDialog();
        if (negativeButton != null) {
            // Android requires requestWindowFeature before setContentView; called later, it
            // throws, so the order of these two calls must stay.
            _alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
            _alert.setContentView(R.layout.pop_up_dialog_yes_no);
            // The window is transparent, so only the layout's own background shows.
            _alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView headerTV = (TextView) _alert.findViewById(R.id.headerTV);
            headerTV.setText(Title);

            TextView content = (TextView) _alert.findViewById(R.id.listTextView);
            content.setText(message);

            TextView yes = (TextView) _alert.findViewById(R.id.yes);
            yes.setText(GetMobileLabel("ALERT_BUTTON_YES"));
            yes.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The screen callback runs before the dismiss, so anything it shows appears
                    // while this dialog is still closing.
                    idb.showAlert(Title, message, positiveButton, instructions);
                    _alert.dismiss();
                }
            });
            TextView no = (TextView) _alert.findViewById(R.id.no);
            no.setText(GetMobileLabel("ALERT_BUTTON_NO"));
            no.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    _alert.dismiss();
                }
            });
        } else {
            _alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
            _alert.setContentView(R.layout.pop_up_dialog_ok);
            _alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView headerTV = (TextView) _alert.findViewById(R.id.headerTV);
            // An empty or null title falls back to the ALERT_TITLE_INFORMATION label rather than
            // leaving the header blank.
            if (TextUtils.isEmpty(Title)) {
                headerTV.setText(GetMobileLabel("ALERT_TITLE_INFORMATION"));
            } else {
                headerTV.setText(Title);
            }
            TextView content = (TextView) _alert.findViewById(R.id.listTextView);
            content.setText(message);
            TextView yes = (TextView) _alert.findViewById(R.id.ok);
            // When no positive label is given, the OK button keeps the text set in the layout.
            if (!TextUtils.isEmpty(positiveButton)) {
                yes.setText(positiveButton);
            }
            yes.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    idb.showAlert(Title, message, positiveButton, instructions);
                    _alert.dismiss();
                }
            });
        }
        // alert is the same object as _alert here. Setting the field to null right after show()
        // means the next getAlertDialog creates a new Dialog instead of reusing this one, which is
        // still on screen.
        alert.show();
        alert = null;
    }

    /**
     * Reuses the pending shared Dialog, or creates one from context. Both cases are made
     * non-cancelable, so the back key does not close them and only the buttons do.
     */
    public static Dialog getAlertDialog() {
        if (alert == null)
            alert = new Dialog(context);
        alert.setCancelable(false);
        return alert;
    }

    /**
     * Whole seconds since AppData.secondCalculationDiffForResponse, which is read as epoch
     * milliseconds. Integer division truncates, so 2500 ms gives 2.
     */
    public static long getTimeDifference() {
        return (new Date().getTime() - AppData.secondCalculationDiffForResponse) / 1000;
    }

    /**
     * Creates and starts the sender only when none exists and DataSync.isStart is false. When
     * isStart is already true and no instance exists, this returns null, so callers must handle
     * null.
     */
    public static OfflineSending getOfflineSending() {
        if (offlineSending == null && !DataSync.isStart)
            startOfflineSending();
        return offlineSending;
    }

    /**
     * isStart is set before start() so that a getOfflineSending call arriving meanwhile does not
     * start a second sender. start() is called even when the instance already existed.
     */
    public static void startOfflineSending() {
        if (offlineSending == null) {
            offlineSending = new OfflineSending();
        }
        DataSync.isStart = true;
        offlineSending.start();
    }


    /**
     * Clears the flag, ends the sender and drops it, so the next startOfflineSending builds a new
     * one. Does nothing when no sender exists.
     */
    public static void StopOfflineSending() {
        if (offlineSending != null) {
            DataSync.isStart = false;
            offlineSending.exit();
            offlineSending = null;
        }
    }


    /**
     * Returns the label text for the given code, falling back to the default labels
     * and then to the code itself.
     *
     * @param value
     * @return
     */
    public static String GetMobileLabel(String value) {
        String label = AppData.MobileLabels.get(value);
        if (label == null) {
            String defaultLabel = Constants.labelsDefualtMap.get(value);
            if (defaultLabel != null)
                label = defaultLabel;
        }
        // For a code found in neither map, the code itself comes back. This is why the English
        // sentences passed in by checkResponseErrors still show as text when no label exists for
        // them.
        return label != null ? label : value;
    }

    /**
     * Saves pending or history checklists from a JSON array. On "Login", six checklist tables are
     * emptied first. For each entry, the server id becomes both the local and server id. Under
     * "Refresh" and "History", a row is written only if its server id is not already stored, and
     * any other name always writes. deleteDummyData then removes stale rows. Any exception is
     * swallowed before setTransactionSuccessful, so endTransaction rolls back every change,
     * including the Login wipe.
     */
    public static void savePendingCLToDB(String result, String processName) {
        SQLiteDatabase database = null;
        Gson gson = new Gson();
        // Set of server checklist ids seen in this reply, with each id as both key and value.
        // deleteDummyData uses it to decide which stored rows have gone away.
        HashMap<String, String> checklistDataIdMap = new HashMap<String, String>();
        // Parsing happens before the database is opened and outside the try, so malformed JSON
        // throws to the caller without touching any table.
        GetPendingChecklistsResponse[] getPendingChecklistsResponseArray = gson.fromJson(
                result, GetPendingChecklistsResponse[].class);
        database = DBAdapter.openDataBase();
        try {
            database.beginTransaction();
            // Login starts from empty checklist tables, which is why deleteDummyData skips its
            // pruning for this process name.
            if (processName.equalsIgnoreCase("Login")) {
                DBHelper.DeleteAllRecordsTable("PendingChecklist", database);
                DBHelper.DeleteAllRecordsTable("ChecklistItemsData", database);
                DBHelper.DeleteAllRecordsTable("ChecklistDataAttachments", database);
                DBHelper.DeleteAllRecordsTable("ChecklistDataComments", database);
                DBHelper.DeleteAllRecordsTable("ChecklistDataTritonCalls", database);
                DBHelper.DeleteAllRecordsTable("UDFDatas", database);
            }
            // A null or empty reply writes nothing and skips deleteDummyData. Existing rows stay,
            // apart from those removed by the Login wipe above.
            if (getPendingChecklistsResponseArray != null
                    && getPendingChecklistsResponseArray.length > 0) {
                for (int i = 0, len = getPendingChecklistsResponseArray.length; i < len; i++) {
                    checklistDataIdMap.put(Integer.toString(getPendingChecklistsResponseArray[i].getChecklistDataId()), Integer
                            .toString(getPendingChecklistsResponseArray[i].getChecklistDataId()));
                    PendingChecklistSaveToDBRequest pendingChecklistSaveToDBRequest = new PendingChecklistSaveToDBRequest();
                    pendingChecklistSaveToDBRequest.setChecklistDataIdLocal(Integer.toString(getPendingChecklistsResponseArray[i]
                            .getChecklistDataId()));
                    pendingChecklistSaveToDBRequest.setChecklistDataIdServer(Integer
                            .toString(getPendingChecklistsResponseArray[i].getChecklistDataId()));
                    pendingChecklistSaveToDBRequest
                            .setChecklistDataName(getPendingChecklistsResponseArray[i].getChecklistDataName());
                    pendingChecklistSaveToDBRequest.setChecklistDescription(getPendingChecklistsResponseArray[i].getChecklistDescription());
                    pendingChecklistSaveToDBRequest.setChecklistHeaderItemCode(getPendingChecklistsResponseArray[i]
                            .getChecklistHeaderItemCode());
                    pendingChecklistSaveToDBRequest.setChecklistId(Integer.toString(getPendingChecklistsResponseArray[i].getChecklistId()));
                    pendingChecklistSaveToDBRequest.setChecklistName(getPendingChecklistsResponseArray[i].getChecklistName());
                    pendingChecklistSaveToDBRequest.setChecklistTypeCode(getPendingChecklistsResponseArray[i].getChecklistTypeCode());
                    pendingChecklistSaveToDBRequest.setCreatedByID(Integer.toString(AppData.UserID));
                    // An empty free-text string is stored as null, so empty and missing text look
                    // the same in the table.
                    pendingChecklistSaveToDBRequest.setFreeText("".equalsIgnoreCase(getPendingChecklistsResponseArray[i].getFreeText()) ? null
                            : getPendingChecklistsResponseArray[i].getFreeText());
                    // Zero ids for location, staff and department are treated as absent and stored
                    // as null instead of "0".
                    pendingChecklistSaveToDBRequest.setLocationId(getPendingChecklistsResponseArray[i].getLocationId() == 0 ? null
                            : Integer.toString(getPendingChecklistsResponseArray[i].getLocationId()));
                    pendingChecklistSaveToDBRequest.setStaffId(getPendingChecklistsResponseArray[i].getStaffId() == 0 ? null
                            : Integer.toString(getPendingChecklistsResponseArray[i].getStaffId()));
                    pendingChecklistSaveToDBRequest.setDepartmentId(getPendingChecklistsResponseArray[i].getDepartmentId() == 0 ? null
                            : Integer.toString(getPendingChecklistsResponseArray[i].getDepartmentId()));
                    pendingChecklistSaveToDBRequest.setEndDate(getPendingChecklistsResponseArray[i].getEndDate());
                    pendingChecklistSaveToDBRequest.setEndDateString(getPendingChecklistsResponseArray[i].getEndDateString());
                    pendingChecklistSaveToDBRequest.setFilePath(getPendingChecklistsResponseArray[i].getFilePath());
                    // New rows default to not submitted and not saved. History entries are then
                    // overwritten to submitted and "SENT", which is the value deleteDummyData
                    // filters on for History.
                    pendingChecklistSaveToDBRequest.setIsSubmitted("false");
                    pendingChecklistSaveToDBRequest.setSavedOnServer("false");
                    if (processName.equalsIgnoreCase("History")) {
                        pendingChecklistSaveToDBRequest.setIsSubmitted("true");
                        pendingChecklistSaveToDBRequest.setSavedOnServer("SENT");
                    }
                    pendingChecklistSaveToDBRequest.setStartDate(getPendingChecklistsResponseArray[i].getStartDate());
                    pendingChecklistSaveToDBRequest.setStartDateString(getPendingChecklistsResponseArray[i].getStartDateString());
                    pendingChecklistSaveToDBRequest.setStartedByName(getPendingChecklistsResponseArray[i].getStartedByName());
                    pendingChecklistSaveToDBRequest.setPendingItemCount(Integer.toString(getPendingChecklistsResponseArray[i]
                            .getPendingItemCount()));
                    pendingChecklistSaveToDBRequest.setTotalItemCount(Integer.toString(getPendingChecklistsResponseArray[i]
                            .getTotalItemCount()));
                    pendingChecklistSaveToDBRequest.setScoreOrRating(getPendingChecklistsResponseArray[i].getScoreOrRating());
                    pendingChecklistSaveToDBRequest.setCompletedItemCount(Integer.toString(getPendingChecklistsResponseArray[i]
                            .getCompletedItemCount()));
                    // Coordinates are fixed to "0" for checklists that come from the server.
                    pendingChecklistSaveToDBRequest.setLatitude("0");
                    pendingChecklistSaveToDBRequest.setLongitude("0");
                    pendingChecklistSaveToDBRequest.setIsDeleted("false");
                    // Only for these two process names, an existing row with the same server id is
                    // kept as it is and the server copy is dropped. For example, if id 42 is
                    // already stored, count is 1 and nothing is written for it.
                    if (processName.equalsIgnoreCase("Refresh") || processName.equalsIgnoreCase("History")) {
                        long count = DBHelper.getCount(new String[]{"*"}, "PendingChecklist",
                                "ChecklistDataIdServer = '"
                                        + getPendingChecklistsResponseArray[i].getChecklistDataId() + "'", null, database);
                        if (count < 1)
                            DBHelper.updateChecklistData("PendingChecklist", pendingChecklistSaveToDBRequest, null,
                                    database);
                    } else {
                        DBHelper.updateChecklistData("PendingChecklist", pendingChecklistSaveToDBRequest, null, database);
                    }
                }
                // Runs inside the same transaction, so its deletes roll back together with the
                // inserts on failure.
                deleteDummyData(processName, checklistDataIdMap, database);
            }
            database.setTransactionSuccessful();

        } catch (Exception e) {

        } finally {
            // The transaction ends in finally, then the handle is closed, on both the success and
            // the failure path.
            database.endTransaction();
            DBAdapter.closeDataBase(database);
        }
    }

    /**
     * Removes local checklists that the latest reply no longer lists. Rows are chosen by
     * SavedOnServer, 'false' or 'SENT' for History, and must have a server id. Pruning runs only
     * when the row count differs from the number of ids in the map. For example, stored 10, 11, 12
     * against a reply of {10, 11} gives 3 ≠ 2, so 12 is deleted through its local id.
     */
    public static void deleteDummyData(String processName, HashMap<String, String> checklistDataIdMap, SQLiteDatabase database) {
        if (processName.equalsIgnoreCase("Login")) {
            return;
        }
        String where = "ChecklistDataIdServer is not null AND SavedOnServer is 'false'";
        if (processName.equalsIgnoreCase("History")) {
            where = "ChecklistDataIdServer is not null AND SavedOnServer is 'SENT'";
        }
        List[] pendingChecklist = DBHelper.getList("PendingChecklist", new String[]{
                        "ChecklistDataIdServer", "ChecklistDataName"}, where, null,
                database);
        // With equal counts no row is checked at all, and a null list from getList also skips
        // pruning.
        if (pendingChecklist != null && pendingChecklist.length != checklistDataIdMap.size()) {
            for (int i = 0; i < pendingChecklist.length; i++) {
                // The row's getId value is looked up as a server id in the map, and a miss marks
                // the row for deletion.
                if (checklistDataIdMap.get(pendingChecklist[i].getId()) == null) {
                    // Deletion goes by the local id read back for that server id, since
                    // DeletePendingChecklist takes a ChecklistDataIdLocal condition.
                    String value = DBHelper.getDBValue("PendingChecklist", "ChecklistDataIdLocal",
                            "ChecklistDataIdServer= '" + pendingChecklist[i].getId() + "'", database);
                    DBHelper.DeletePendingChecklist("ChecklistDataIdLocal= '" + value + "'", database);
                }
            }

        }
    }

    /**
     * Stores the master-data reply only when its result status is SUCCESS, ignoring case. Each
     * section with a non-empty array replaces its whole table, and a null or empty section leaves
     * that table unchanged. Everything runs in one transaction: any exception is logged and, since
     * setTransactionSuccessful is skipped, all table changes roll back.
     */
    public static void SaveMasterDataToDB(String result) {
        Gson gson = new Gson();
        MasterDataResponse masterDataResponse = gson.fromJson(result, MasterDataResponse.class);
        if (masterDataResponse != null && masterDataResponse.getResult().getStatus().equalsIgnoreCase("SUCCESS")) {
            String query = "";
            String[] values = null;
            SQLiteDatabase database = DBAdapter.openDataBase();
            database.beginTransaction();
            try {
                CallCategory[] callCategoryResponse = masterDataResponse.getCallCategories();
                if (callCategoryResponse != null && callCategoryResponse.length > 0) {
                    DBHelper.DeleteAllRecordsTable("CallCategories", database);
                    for (int i = 0, len = callCategoryResponse.length; i < len; i++) {
                        // Each ? is bound from values in order, so the values array must list
                        // fields in the same order as the column list.
                        query = "INSERT INTO CallCategories (CategoryID,Category) VALUES(?,?);";
                        values = new String[]{callCategoryResponse[i].getCategoryID(),
                                callCategoryResponse[i].getCategory()};
                        DBHelper.updateCallCategories(query, values, database);
                    }
                }
                CallDescriptionsResponse[] callDescResponse = masterDataResponse.getCallDescriptions();
                if (callDescResponse != null && callDescResponse.length > 0) {
                    DBHelper.DeleteAllRecordsTable("CallDescriptions", database);
                    for (int i = 0, len = callDescResponse.length; i < len; i++) {
                        query = "INSERT INTO CallDescriptions (CallDescriptionID,Description,CategoryID) VALUES(?,?,?);";
                        values = new String[]{callDescResponse[i].getCallDescriptionID(),
                                callDescResponse[i].getDescription(), callDescResponse[i].getCategoryID()};
                        DBHelper.updateCallDescriptions(query, values, database);
                    }
                }
                ChecklistCategoriesListResponse[] chklstCatListRes = masterDataResponse
                        .getChecklistCategoriesList();
                if (chklstCatListRes != null && chklstCatListRes.length > 0) {
                    DBHelper.DeleteAllRecordsTable("CheckListCategory", database);
                    for (int i = 0, len = chklstCatListRes.length; i < len; i++) {
                        query = "INSERT INTO CheckListCategory (ChecklistId,ChecklistCategoryId,ChecklistCategoryDisplayOrder,ChecklistCategoryName) VALUES(?,?,?,?);";
                        values = new String[]{Integer.toString(chklstCatListRes[i].getChecklistId()),
                                Integer.toString(chklstCatListRes[i].getChecklistCategoryId()),
                                Integer.toString(chklstCatListRes[i].getChecklistCategoryDisplayOrder()),
                                chklstCatListRes[i].getChecklistCategoryName()};
                        DBHelper.updateCheckListCategory(query, values, database);
                    }
                }
                // Deleted categories go to their own table but use the same helper as live
                // categories; only the INSERT text decides the target table.
                ChecklistCategoriesListResponse[] chklstCatListDelRes = masterDataResponse
                        .getChecklistCategoriesListDeleted();
                if (chklstCatListDelRes != null && chklstCatListDelRes.length > 0) {
                    DBHelper.DeleteAllRecordsTable("ChecklistCategoryDeleted", database);
                    for (int i = 0, len = chklstCatListDelRes.length; i < len; i++) {
                        query = "INSERT INTO ChecklistCategoryDeleted (ChecklistId,ChecklistCategoryId,ChecklistCategoryDisplayOrder,ChecklistCategoryName) VALUES(?,?,?,?);";
                        values = new String[]{Integer.toString(chklstCatListDelRes[i].getChecklistId()),
                                Integer.toString(chklstCatListDelRes[i].getChecklistCategoryId()),
                                Integer.toString(chklstCatListDelRes[i].getChecklistCategoryDisplayOrder()),
                                chklstCatListDelRes[i].getChecklistCategoryName()};
                        DBHelper.updateCheckListCategory(query, values, database);
                    }
                }
                ChecklistGroupListResponse[] chklstGroupListRes = masterDataResponse.getChecklistGroupList();
                if (chklstGroupListRes != null && chklstGroupListRes.length > 0) {
                    DBHelper.DeleteAllRecordsTable("ChecklistGroupList", database);
                    for (int i = 0, len = chklstGroupListRes.length; i < len; i++) {
                        query = "INSERT INTO ChecklistGroupList (ChecklistGroupId,ChecklistGroupName) VALUES(?,?);";
                        values = new String[]{Integer.toString(chklstGroupListRes[i].getChecklistGroupId()),
                                chklstGroupListRes[i].getChecklistGroupName()};
                        DBHelper.updateChecklistGroupList(query, values, database);

                    }

                }
                ChecklistHeaderItemsResponse[] chklstHeaderItemsRes = masterDataResponse
                        .getChecklistHeaderItems();
                if (chklstHeaderItemsRes != null && chklstHeaderItemsRes.length > 0) {
                    DBHelper.DeleteAllRecordsTable("ChecklistHeaderItems", database);
                    for (int i = 0, len = chklstHeaderItemsRes.length; i < len; i++) {
                        query = "INSERT INTO ChecklistHeaderItems (HeaderItemCode,HeaderItemDescription) VALUES(?,?);";
                        values = new String[]{chklstHeaderItemsRes[i].getHeaderItemCode(),
                                chklstHeaderItemsRes[i].getHeaderItemDescription()};
                        DBHelper.updateChecklistHeaderItems(query, values, database);
                    }
                }
                ChecklistItemsListResponse[] chklstItemsListRes = masterDataResponse.getChecklistItemsList();
                if (chklstItemsListRes != null && chklstItemsListRes.length > 0) {
                    DBHelper.DeleteAllRecordsTable("ChecklistItemsList", database);
                    for (int i = 0, len = chklstItemsListRes.length; i < len; i++) {
                        // Twelve columns are bound from twelve values. Boolean flags are stored as
                        // the text "true" or "false" through Boolean.toString.
                        query = "INSERT INTO ChecklistItemsList (ChecklistCategory,ChecklistItemName,AllowTritonCalls,CaptureComments,CaptureImages,IsCaptureCommentsMandatory,IsCaptureImagesMandatory,IsPassFail,MustRateThisItem,ChecklistCategoryId,ChecklistItemDisplayOrder,ChecklistItemId) VALUES(?,?,?,?,?,?,?,?,?,?,?,?);";
                        values = new String[]{chklstItemsListRes[i].getChecklistCategory(),
                                chklstItemsListRes[i].getChecklistItemName(),
                                Boolean.toString(chklstItemsListRes[i].getAllowTritonCalls()),
                                Boolean.toString(chklstItemsListRes[i].getCaptureComments()),
                                Boolean.toString(chklstItemsListRes[i].getCaptureImages()),
                                Boolean.toString(chklstItemsListRes[i].getIsCaptureCommentsMandatory()),
                                Boolean.toString(chklstItemsListRes[i].getIsCaptureImagesMandatory()),
                                Boolean.toString(chklstItemsListRes[i].getIsPassFail()),
                                Boolean.toString(chklstItemsListRes[i].getMustRateThisItem()),
                                chklstItemsListRes[i].getChecklistCategoryId(),
                                chklstItemsListRes[i].getChecklistItemDisplayOrder(),
                                chklstItemsListRes[i].getChecklistItemId()};
                        DBHelper.updateChecklistItemsList(query, values, database);
                    }
                }
                // Deleted items reuse updateChecklistItemsList, with the INSERT text pointing at
                // ChecklistItemsListDeleted.
                ChecklistItemsListResponse[] chklstItemsListDelRes = masterDataResponse
                        .getChecklistItemsListDeleted();
                if (chklstItemsListDelRes != null && chklstItemsListDelRes.length > 0) {
                    DBHelper.DeleteAllRecordsTable("ChecklistItemsListDeleted", database);
                    for (int i = 0, len = chklstItemsListDelRes.length; i < len; i++) {
                        query = "INSERT INTO ChecklistItemsListDeleted (ChecklistCategory,ChecklistItemName,AllowTritonCalls,CaptureComments,CaptureImages,IsCaptureCommentsMandatory,IsCaptureImagesMandatory,IsPassFail,MustRateThisItem,ChecklistCategoryId,ChecklistItemDisplayOrder,ChecklistItemId) VALUES(?,?,?,?,?,?,?,?,?,?,?,?);";
                        values = new String[]{chklstItemsListDelRes[i].getChecklistCategory(),
                                chklstItemsListDelRes[i].getChecklistItemName(),
                                Boolean.toString(chklstItemsListDelRes[i].getAllowTritonCalls()),
                                Boolean.toString(chklstItemsListDelRes[i].getCaptureComments()),
                                Boolean.toString(chklstItemsListDelRes[i].getCaptureImages()),
                                Boolean.toString(chklstItemsListDelRes[i].getIsCaptureCommentsMandatory()),
                                Boolean.toString(chklstItemsListDelRes[i].getIsCaptureImagesMandatory()),
                                Boolean.toString(chklstItemsListDelRes[i].getIsPassFail()),
                                Boolean.toString(chklstItemsListDelRes[i].getMustRateThisItem()),
                                chklstItemsListDelRes[i].getChecklistCategoryId(),
                                chklstItemsListDelRes[i].getChecklistItemDisplayOrder(),
                                chklstItemsListDelRes[i].getChecklistItemId()};
                        DBHelper.updateChecklistItemsList(query, values, database);
                    }
                }

                ChecklistsListResponse[] checklistsListRes = masterDataResponse.getChecklistsList();
                if (checklistsListRes != null && checklistsListRes.length > 0) {
                    DBHelper.DeleteAllRecordsTable("ChecklistsList", database);
                    for (int i = 0, len = checklistsListRes.length; i < len; i++) {
                        query = "INSERT INTO ChecklistsList (ChecklistDescription,ChecklistGroupName,ChecklistHeaderItemCode,ChecklistHeaderItemText,ChecklistName,ChecklistType,FailText,PassText,ChecklistGroupId,ChecklistId,FilePath) VALUES(?,?,?,?,?,?,?,?,?,?,?);";
                        values = new String[]{checklistsListRes[i].getChecklistDescription(),
                                checklistsListRes[i].getChecklistGroupName(),
                                checklistsListRes[i].getChecklistHeaderItemCode(),
                                checklistsListRes[i].getChecklistHeaderItemText(),
                                checklistsListRes[i].getChecklistName(),
                                checklistsListRes[i].getChecklistType(),
                                checklistsListRes[i].getFailText(),
                                checklistsListRes[i].getPassText(),
                                Integer.toString(checklistsListRes[i].getChecklistGroupId()),
                                Integer.toString(checklistsListRes[i].getChecklistId()),
                                checklistsListRes[i].getFilePath()};
                        DBHelper.updateChecklistsList(query, values, database);
                    }
                }

                DepartmentsResponse[] departmentsRes = masterDataResponse.getDepartments();
                if (departmentsRes != null && departmentsRes.length > 0) {
                    DBHelper.DeleteAllRecordsTable("Departments", database);
                    for (int i = 0, len = departmentsRes.length; i < len; i++) {
                        query = "INSERT INTO Departments (DepartmentId,DepartmentName) VALUES(?,?);";
                        values = new String[]{Integer.toString(departmentsRes[i].getDepartmentId()),
                                departmentsRes[i].getDepartmentName()};
                        DBHelper.updateDepartments(query, values, database);
                    }
                }

                LabelsResponse[] labelsRes = masterDataResponse.getLabels();
                if (labelsRes != null && labelsRes.length > 0) {
                    // Labels also refill the in-memory AppData.MobileLabels, so GetMobileLabel
                    // sees the new text at once. That map is not rolled back if a later section
                    // throws.
                    DBHelper.DeleteAllRecordsTable("Labels", database);
                    AppData.MobileLabels.clear();
                    for (int i = 0, len = labelsRes.length; i < len; i++) {
                        query = "INSERT INTO Labels (Code,LabelText) VALUES(?,?);";
                        values = new String[]{labelsRes[i].getCode(), labelsRes[i].getLabelText()};
                        System.out.println("=== HELPER.JAVA 474 == " + labelsRes[i].getCode() + " : " + labelsRes[i].getLabelText());
                        AppData.MobileLabels.put(labelsRes[i].getCode(), labelsRes[i].getLabelText());
                        DBHelper.updateLabels(query, values, database);
                    }
                } else if (AppData.MobileLabels == null || AppData.MobileLabels.size() == 0) {
                    SQLiteDatabase database1 = DBAdapter.openDataBase();
                    DBHelper.fetchMobileLabels(database1);
                    DBAdapter.closeDataBase(database1);
                }

                LocationsResponse[] locationsRes = masterDataResponse.getLocations();
                if (locationsRes != null && locationsRes.length > 0) {
                    DBHelper.DeleteAllRecordsTable("Locations", database);
                    for (int i = 0, len = locationsRes.length; i < len; i++) {
                        query = "INSERT INTO Locations (LocationID,LocationName) VALUES(?,?);";
                        values = new String[]{Integer.toString(locationsRes[i].getLocationID()),
                                locationsRes[i].getLocationName()};
                        DBHelper.updateLocations(query, values, database);
                    }
                }

                MasterDataChangesResponse[] masterDataChanges = masterDataResponse
                        .getMasterDataChanges();
                if (masterDataChanges != null && masterDataChanges.length > 0) {
                    DBHelper.DeleteAllRecordsTable("MasterDataChanges", database);
                    for (int i = 0, len = masterDataChanges.length; i < len; i++) {
                        query = "INSERT INTO MasterDataChanges (SequenceNo,Code) VALUES(?,?);";
                        values = new String[]{Integer.toString(masterDataChanges[i].getSequenceNo()),
                                masterDataChanges[i].getCode()};
                        DBHelper.updateMasterDataChanges(query, values, database);
                    }
                }
                ROVsResponse[] rovsRes = masterDataResponse.getROVs();
                if (rovsRes != null && rovsRes.length > 0) {
                    DBHelper.DeleteAllRecordsTable("ROVs", database);
                    for (int i = 0, len = rovsRes.length; i < len; i++) {
                        query = "INSERT INTO ROVs (ChecklistId,ROVId,ROV_Value,ROV_DisplayText) VALUES(?,?,?,?);";
                        values = new String[]{rovsRes[i].getChecklistId(), rovsRes[i].getROVId(),
                                rovsRes[i].getROV_Value(), rovsRes[i].getROV_DisplayText()};
                        DBHelper.updateROVs(query, values, database);
                    }
                }
                StaffsResponse[] staffsRes = masterDataResponse.getStaffs();
                if (staffsRes != null && staffsRes.length > 0) {
                    DBHelper.DeleteAllRecordsTable("Staffs", database);
                    for (int i = 0, len = staffsRes.length; i < len; i++) {
                        query = "INSERT INTO Staffs (StaffId,StaffName) VALUES(?,?);";
                        values = new String[]{Integer.toString(staffsRes[i].getStaffId()),
                                staffsRes[i].getStaffName()};
                        DBHelper.updateStaffs(query, values, database);
                    }
                }
                UDFLOVsResponse[] udflovRes = masterDataResponse.getUDFLOVs();
                if (udflovRes != null && udflovRes.length > 0) {
                    DBHelper.DeleteAllRecordsTable("UDFLOVs", database);
                    for (int i = 0, len = udflovRes.length; i < len; i++) {
                        query = "INSERT INTO UDFLOVs (UDFId,UDFLOVId,UDFLOV_DisplayText,UDFLOV_Value) VALUES(?,?,?,?);";
                        values = new String[]{udflovRes[i].getUDFId(), udflovRes[i].getUDFLOVId(),
                                udflovRes[i].getUDFLOV_DisplayText(), udflovRes[i].getUDFLOV_Value()};
                        DBHelper.updateUDFLOVs(query, values, database);
                    }
                }
                UDFsResponse[] udfsRes = masterDataResponse.getUDFs();
                if (udfsRes != null && udfsRes.length > 0) {
                    DBHelper.DeleteAllRecordsTable("UDFs", database);
                    for (int i = 0, len = udfsRes.length; i < len; i++) {
                        query = "INSERT INTO UDFs (UDFId,ChecklistItemId,UDFDisplayOrder,DisplayType,LOVDisplayStyle,UDFName,UITypeCode,UIValidationCode,IsMandatory) VALUES(?,?,?,?,?,?,?,?,?);";
                        values = new String[]{udfsRes[i].getUDFId(), udfsRes[i].getChecklistItemId(),
                                udfsRes[i].getUDFDisplayOrder(), udfsRes[i].getDisplayType(),
                                udfsRes[i].getLOVDisplayStyle(), udfsRes[i].getUDFName(),
                                udfsRes[i].getUITypeCode(), udfsRes[i].getUIValidationCode(),
                                Boolean.toString(udfsRes[i].isIsMandatory())};
                        DBHelper.updateUDFs(query, values, database);
                    }
                }
                UserDetailsResponse[] userDetails = masterDataResponse.getUserDetails();
                if (userDetails != null && userDetails.length > 0) {
                    DBHelper.DeleteAllRecordsTable("UserDetails", database);
                    for (int i = 0, len = userDetails.length; i < len; i++) {
                        // Values are passed by position: department id, customer name, department
                        // name, designation title, designation type and display name, with no
                        // column list given.
                        DBHelper.updateUserDetails("UserDetails", new String[]{
                                Integer.toString(userDetails[i].getDepartmentID()), userDetails[i].getCustomerName(),
                                userDetails[i].getDepartmentName(), userDetails[i].getDesignationTitle(),
                                userDetails[i].getDesignationType(), userDetails[i].getUserDisplayName()}, database);
                    }
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
                Log.e("Know-Inspection", "[Helper][SaveMasterDataToDB] Exception: ", e);
            } finally {
                database.endTransaction();
                DBAdapter.closeDataBase(database);
            }
        }
    }

    /**
     * Writes one checklist item's answer under localSeqId. Comments and calls come from
     * masterDataResponse; attachments and UDF values come from the request. A child table is
     * replaced for this item only when its array is non-null. An empty array clears it without
     * adding rows.
     */
    public static void SaveItemToDB(ItemsDataListRequest itemsDataListRequest,
                                    MasterDataResponse masterDataResponse, String localSeqId, String savedOnServer) {
        SQLiteDatabase database = DBAdapter.openDataBase();
        try {
            database.beginTransaction();
            /** ChecklistItemsData **/
            String[] itemColumns = {"ChecklistDataIdLocal", "ChecklistItemId",
                    "ChecklistItemsDataId", "IsPass", "Latitude",
                    "Longitude", "ROVId", "SavedOnServer",
                    "IsCommentUpdated", "IsAttachmentUpdated",
                    "IsKSVCallUpdated", "IsUDFUpdated"};
            // The four update flags are stored as "1" or "0", and the rest of the request values
            // are stored as given.
            String[] itemValues = {localSeqId, itemsDataListRequest.getChecklistItemId(),
                    itemsDataListRequest.getChecklistItemsDataId(), itemsDataListRequest.isIsPass(),
                    itemsDataListRequest.getLatitude(), itemsDataListRequest.getLongitude(),
                    itemsDataListRequest.getROVId(),
                    savedOnServer,
                    itemsDataListRequest.isCommentUpdated() ? "1" : "0",
                    itemsDataListRequest.isAttachmentUpdated() ? "1" : "0",
                    itemsDataListRequest.isKSVCallUpdated() ? "1" : "0",
                    itemsDataListRequest.isUDFUpdated() ? "1" : "0"};
            // Matches both the local checklist id and the item id, so each child-table delete
            // below affects only this one item's rows.
            String cond = "CheckListDataIDLocal=  '"
                    + localSeqId + "' AND ChecklistItemId= '"
                    + itemsDataListRequest.getChecklistItemId() + "'";
            // Columns and values are matched by position, and both arrays hold twelve entries.
            DBHelper.updateChecklistItemsData("ChecklistItemsData", itemColumns, itemValues, database);

            /** UserComments **/
            if (masterDataResponse.getUserComments() != null) {
                String[] commentArgs = {"CheckListDataIDLocal", "ChecklistItemId",
                        "Comment", "Time"};
                // Existing comments for the item are deleted before the new ones are inserted, so
                // the table ends up holding exactly the array's contents.
                DBHelper.DeleteWithWhere("ChecklistDataComments", cond, database);
                for (int i = 0; i < masterDataResponse.getUserComments().length; i++) {
                    String[] commentValues = {localSeqId, itemsDataListRequest.getChecklistItemId(),
                            masterDataResponse.getUserComments()[i].getComment(),
                            masterDataResponse.getUserComments()[i].getTime()};
                    DBHelper.updateCommentData("ChecklistDataComments", commentArgs, commentValues, database);
                }
            }
            /** TritonCallArray **/
            if (masterDataResponse.getTritonCallArray() != null) {
                DBHelper.DeleteWithWhere("ChecklistDataTritonCalls", cond, database);
                String[] tritonArgs = {"CheckListDataIDLocal", "ChecklistItemId",
                        "AssignedToName", "CallDescription", "Status",
                        "TritonCallNumber", "TritonCallNumberDis"};
                for (int i = 0; i < masterDataResponse.getTritonCallArray().length; i++) {
                    // The complain number and its display form go into the TritonCallNumber and
                    // TritonCallNumberDis columns.
                    String[] tritonValues = {
                            localSeqId,
                            itemsDataListRequest.getChecklistItemId(),
                            masterDataResponse.getTritonCallArray()[i].getAssignedTo(),
                            masterDataResponse.getTritonCallArray()[i].getCallDescription(),
                            masterDataResponse.getTritonCallArray()[i].getStatus(),
                            masterDataResponse.getTritonCallArray()[i].getComplainNum(),
                            masterDataResponse.getTritonCallArray()[i].getComplainNumDisplay()};
                    DBHelper.updateTritonCallsData("ChecklistDataTritonCalls", tritonArgs, tritonValues, database);
                }
            }

            /** ChecklistDataAttachments **/
            if (itemsDataListRequest.getChecklistDataAttachments() != null) {
                DBHelper.DeleteWithWhere("ChecklistDataAttachments", cond, database);
                String[] attachArgs = {"CheckListDataIDLocal", "ChecklistItemId",
                        "ChecklistDataAttachments", "Extension", "FileName"};
                for (int i = 0; i < itemsDataListRequest.getChecklistDataAttachments().length; i++) {
                    // The attachment's Base64 text is stored in the column named after the table
                    // itself.
                    String[] attachValues = new String[]{localSeqId, itemsDataListRequest.getChecklistItemId(),
                            itemsDataListRequest.getChecklistDataAttachments()[i].getBase64Data(),
                            itemsDataListRequest.getChecklistDataAttachments()[i].getExtension(),
                            itemsDataListRequest.getChecklistDataAttachments()[i].getFileName()};
                    DBHelper.updateAttachmentData("ChecklistDataAttachments", attachArgs, attachValues, database);
                }
            }

            /** UDFDatas **/
            if (itemsDataListRequest.getUDFDatas() != null) {
                DBHelper.DeleteWithWhere("UDFDatas", cond, database);
                String[] udfArgs = {"CheckListDataIDLocal", "ChecklistItemId",
                        "UDFId", "UDFValue_LOVId", "UDFValue_Text"};
                for (int i = 0; i < itemsDataListRequest.getUDFDatas().length; i++) {
                    String[] udfValues = {localSeqId,
                            itemsDataListRequest.getChecklistItemId(),
                            itemsDataListRequest.getUDFDatas()[i].getUDFId(),
                            itemsDataListRequest.getUDFDatas()[i].getUDFValue_LOVId(),
                            itemsDataListRequest.getUDFDatas()[i].getUDFValue_Text()};
                    DBHelper.updateUDFData("UDFDatas", udfArgs,
                            udfValues, database);
                }
            }
            // If any step threw, the catch skips this line, so endTransaction rolls back the item
            // row along with every child-table change.
            database.setTransactionSuccessful();
        } catch (Exception e) {

        } finally {
            database.endTransaction();
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that first loads Helper, and each
     * dialog is built and shown on that thread. Codes: 0 is session expiry, whose OK button also
     * opens the login screen; 1 to 3 show a plain OK dialog; 5 starts the timer; any other code is
     * ignored. Every dialog reads title and mesg at handling time, not at send time.
     */
    public static Handler progressHandler = new Handler() {
        public void handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    try {
                        // Stops background scheduling before the expiry notice appears, so no
                        // further scheduled requests go out with the expired token.
                        stopScheduler();

                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.pop_up_dialog_ok);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        TextView headerTV = (TextView) dialog.findViewById(R.id.headerTV);
                        if (TextUtils.isEmpty(title)) {
                            headerTV.setText(GetMobileLabel("ALERT_TITLE_INFORMATION"));
                        } else {
                            headerTV.setText(title);
                        }

                        TextView content = (TextView) dialog.findViewById(R.id.listTextView);
                        content.setText(Helper.mesg);

                        TextView yes = (TextView) dialog.findViewById(R.id.ok);
                        yes.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                // Login is started before onAlert is set and the dialog is
                                // dismissed.
                                showlogin();
                                Helper.onAlert = true;
                                dialog.dismiss();
                            }
                        });
                        // Only touches outside the dialog are blocked; setCancelable is not
                        // called, so the Dialog default still lets the back key close it.
                        dialog.setCanceledOnTouchOutside(false);

                        dialog.show();
                    } catch (Exception e) {
                    }
                    break;
                case 1:
                    try {
                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.pop_up_dialog_ok);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        TextView headerTV = (TextView) dialog.findViewById(R.id.headerTV);
                        if (TextUtils.isEmpty(title)) {
                            headerTV.setText(GetMobileLabel("ALERT_TITLE_INFORMATION"));
                        } else {
                            headerTV.setText(title);
                        }

                        TextView content = (TextView) dialog.findViewById(R.id.listTextView);
                        content.setText(Helper.mesg);

                        TextView yes = (TextView) dialog.findViewById(R.id.ok);
                        yes.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                Helper.onAlert = true;
                                dialog.dismiss();

                            }
                        });
                        dialog.setCanceledOnTouchOutside(false);

                        dialog.show();
                    } catch (Exception e) {
                    }
                    break;

                case 2:
                    try {
                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.pop_up_dialog_ok);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        TextView headerTV = (TextView) dialog.findViewById(R.id.headerTV);
                        if (TextUtils.isEmpty(title)) {
                            headerTV.setText(GetMobileLabel("ALERT_TITLE_INFORMATION"));
                        } else {
                            headerTV.setText(title);
                        }

                        TextView content = (TextView) dialog.findViewById(R.id.listTextView);
                        content.setText(Helper.mesg);

                        TextView yes = (TextView) dialog.findViewById(R.id.ok);
                        yes.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                Helper.onAlert = true;
                                dialog.dismiss();

                            }
                        });
                        dialog.setCanceledOnTouchOutside(false);

                        dialog.show();
                    } catch (Exception e) {
                        // Unlike cases 0, 1 and 3, a failure while building this dialog prints its
                        // stack trace.
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    try {
                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.pop_up_dialog_ok);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        TextView headerTV = (TextView) dialog.findViewById(R.id.headerTV);
                        if (TextUtils.isEmpty(title)) {
                            headerTV.setText(GetMobileLabel("ALERT_TITLE_INFORMATION"));
                        } else {
                            headerTV.setText(title);
                        }

                        TextView content = (TextView) dialog.findViewById(R.id.listTextView);
                        content.setText(Helper.mesg);

                        TextView yes = (TextView) dialog.findViewById(R.id.ok);
                        yes.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                Helper.onAlert = true;
                                dialog.dismiss();
                            }
                        });
                        dialog.setCanceledOnTouchOutside(false);

                        dialog.show();
                    } catch (Exception e) {
                    }
                    break;
                case 5:
                    try {
                        // startTimer does nothing when a timer already exists, so repeated message
                        // 5 keeps one tick running. After this case, control falls through into
                        // default, which only breaks.
                        startTimer();
                    } catch (Exception e) {
                        System.out.println("New Message");
                    }

                default:
                    break;
            }
        }
    };

    /**
     * Same tick as the anonymous task in startTimer. It is non-static, so it needs a Helper
     * instance.
     */
    class RefreshScreen extends TimerTask {
        /**
         * Unlike startTimer's task, this tick does not set isTimerRunning.
         */
        public void run() {
            asText = getTimeMinSec(seconds++);
        }
    }

    /**
     * Drops the first two hex digits of the packed color and parses the rest as opaque "#RRGGBB".
     * For example, 0xFF336699 gives "ff336699", then "336699". toHexString omits leading zeros, so
     * the dropped pair is the alpha byte only when id has eight hex digits.
     */
    private static int getColor(int id) {
        return Color.parseColor("#" + Integer.toHexString(id).substring(2));
    }

    /**
     * Returns true only when an active network exists and reports both connected and available; a
     * missing active network counts as offline.
     */
    public static boolean IsInternetConnected() {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork == null)
            return false;
        if (!activeNetwork.isConnected())
            return false;
        if (!activeNetwork.isAvailable()) {
            return false;
        }
        return true;

    }

    /**
     * Creates and starts a Scheduler on first use, or after stopScheduler, and otherwise returns
     * the running one.
     */
    public static Scheduler getScheduler() {
        if (_scheduler == null) {
            initScheduler();
        }
        return _scheduler;
    }

    /**
     * Returns the current scheduler without creating one, so a stop path never starts a new
     * scheduler by accident; the result may be null.
     */
    public static Scheduler getSchedulerForStopping() {
        return _scheduler;
    }

    /**
     * Ends the scheduler and drops it; repeated calls do nothing once the field is null.
     */
    public static void stopScheduler() {
        if (_scheduler != null) {
            _scheduler.exit();
            _scheduler = null;
        }
    }

    /**
     * HttpConnector is started only when its Started flag is false. A new Scheduler is built and
     * started on every call, so callers go through getScheduler's null check.
     */
    private static void initScheduler() {
        if (!HttpConnector.Started) {
            HttpConnector connector = new HttpConnector();
            connector.start();
        }
        _scheduler = new Scheduler();
        _scheduler.start();

    }

    /**
     * Parses text like "/Date(1000+0100)/". The digits before the first '+' or '-' are UTC
     * milliseconds, and the signed hhmm offset is added to them. For example, 1000 plus 1 h gives
     * 3601000. Text with no offset throws, because both parse attempts cut past its end.
     */
    public static Date ConvertDateFromJsonString(String dateString) {
        // Strip wrapping characters.
        dateString = dateString.replace("/Date(", "").replace(")/", "");

        // Extract fields, the first contains the actual milliseconds part.
        String[] tmp = dateString.split("[+-]");

        // Create calendar and get supplied time zone.
        Calendar cal = Calendar.getInstance();

        // A negative timestamp splits with an empty first field, so parseLong throws here.
        Long longval = Long.parseLong(tmp[0]);
        String strOutput = dateString.substring(tmp[0].length());
        // A bare "+0100" is not a valid zone id, so TimeZone.getTimeZone gives GMT. In any case, a
        // Calendar's zone does not change the instant that getTime returns.
        cal.setTimeZone(TimeZone.getTimeZone(strOutput));
        Long assignedTimezoneOffset;
        try {
            // Integer.parseInt accepts a leading sign, so "+05" and "+30" give 5 h 30 m, and "-05"
            // and "-30" give minus 5 h 30 m. Reusing the sign from charAt(0) keeps the minutes on
            // the same side as the hours.
            assignedTimezoneOffset = (long) (Integer
                    .parseInt((strOutput.substring(0, 3))) * 3600.0 * 1000.0) + (long) (Integer
                    .parseInt((strOutput.charAt(0) + strOutput.substring(3, 5))) * 60.0 * 1000.0);
        } catch (Exception e) {
            // Fallback that ignores the sign, so any offset reaching this path is added as a
            // positive amount.
            assignedTimezoneOffset = (long) (Integer
                    .parseInt((strOutput.substring(1, 3))) * 3600.0 * 1000.0) + (long) (Integer
                    .parseInt((strOutput.substring(3, 5))) * 60.0 * 1000.0);
        }

        // Parse the milliseconds and add the given timezone offset.
        cal.setTimeInMillis(Long.valueOf(longval + assignedTimezoneOffset));

        // The returned instant is the UTC time shifted by the offset, so formatting it in UTC
        // shows the wall-clock time of the sender's zone.
        return cal.getTime();
    }

    /**
     * Formats /Date(...)/ text with pattern. Text containing '-' or '+' goes to the matching
     * variant; any other text is plain milliseconds once /Date( and )/ are removed.
     */
    public static String ConvertDateStringFromJSONDate(String validTime, String pattern) {
        String formatteDate = validTime.replaceAll("^/Date\\(", "");

        // A negative timestamp also contains '-' and so takes the minus path, the same as a
        // negative offset.
        if (formatteDate.indexOf('-') != -1)
            return ConvertDateStringFromJSONDateWithMinus(formatteDate, pattern);
        else if (formatteDate.indexOf('+') != -1)
            return ConvertDateStringFromJSONDateWithPlus(formatteDate, pattern);
        // The prefix is already gone after the first replace, so only the closing ")/" removal
        // changes the text here. For example, "/Date(0)/" becomes "0", which is formatted in the
        // device's default zone.
        formatteDate = formatteDate.replaceAll("^/Date\\(", "");
        formatteDate = formatteDate.replaceAll("\\)/$", "");
        Long d = new Long(formatteDate);
        Date dt = new Date(d);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(dt);

    }

    /**
     * Expects "millis-hhmm)/". The last two characters are cut off to leave the hhmm digits, and
     * only the first four of those are read. Both the device zone's offset at that instant and the
     * given offset are subtracted. Formatting in the device zone then adds the device offset back,
     * giving the wall clock of the negative zone. For example, 0-0530 shows 18:30 on the previous
     * day.
     */
    public static String ConvertDateStringFromJSONDateWithMinus(String validTime, String pattern) {
        String validdate = validTime.replaceAll("^/Date\\(", "");
        String timeZoneString = validdate.substring(validdate.indexOf('-') + 1, validdate.length() - 2);
        String formatteDate = validdate.substring(0, validdate.indexOf('-'));
        Long d = new Long(formatteDate);

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(d);
        TimeZone timeZone = cal.getTimeZone();
        int offset = timeZone.getOffset(d);

        Long actualTime = d - offset;
        actualTime -= (Long.parseLong(timeZoneString.substring(0, 2)) * 60 + Long.parseLong(timeZoneString.substring(2, 4))) * 60 * 1000;
        Date dt = new Date(actualTime);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(dt);

    }

    /**
     * Expects "millis+hhmm)/" and subtracts only the given offset, not the device's. For example,
     * "0+0530)/" yields the instant -19800000, which is then formatted in the device's default
     * zone.
     */
    public static String ConvertDateStringFromJSONDateWithPlus(String validTime, String pattern) {
        String validdate = validTime.replaceAll("^/Date\\(", "");
        String timeZoneString = validdate.substring(validdate.indexOf('+') + 1, validdate.length() - 2);
        String formatteDate = validdate.substring(0, validdate.indexOf('+'));
        Long d = new Long(formatteDate);
        Long timeZoneOffset = (Long.parseLong(timeZoneString.substring(0, 2)) * 60 + Long.parseLong(timeZoneString.substring(2, 4))) * 60 * 1000;
        Long actualDate = d - timeZoneOffset;
        Date dt = new Date(actualDate);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(dt);

    }

    /**
     * Returns the milliseconds before the first '-', and pattern is not read. Text without a '-'
     * makes indexOf return -1, so substring throws StringIndexOutOfBoundsException.
     */
    public static long getDateFromJSONDate(String validTime, String pattern) {
        String formatteDate = validTime.replaceAll("^/Date\\(", "");
        formatteDate = formatteDate.substring(0, formatteDate.indexOf('-'));
        Long d = new Long(formatteDate);
        return d;

    }

    /**
     * Formats in GMT rather than the device zone, so the same Date prints the same text on every
     * device.
     */
    public static String ConvertDateStringFromDate(Date dt, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(dt);
    }

    /**
     * pattern is not used. The result is built from the Date's own getters in the device zone,
     * with a zero-based month and no padding. For example, 5 March at 09:07 gives "5 2 (9:7)".
     */
    public static String ConvertLocalDateStringFromDate(Date dt, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String date = (dt.getDate() + " " + dt.getMonth());
        date += (" (" + dt.getHours() + ":" + dt.getMinutes() + ")");
        return date;
    }


    /**
     * The login screen is started from whatever context was last stored in the shared field.
     */
    public static void showlogin() {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Writes data to fileName in the photo folder, replacing any existing file of that name, and
     * returns the absolute path. mkdir creates only the last folder level. An IOException is
     * printed and the path is still returned, so callers cannot tell from the result whether the
     * write succeeded.
     */
    public static String saveFile(byte[] data, String fileName) {
        File folder = new File(Constants.EXTERNAL_PHOTO_FOLDER);
        if (!folder.exists()) {
            folder.mkdir();
        }
        File file = new File(Constants.EXTERNAL_PHOTO_FOLDER, fileName);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream stream = new FileOutputStream(file.getPath());
            stream.write(data);
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    public static void resetItemsData(String message) {
    }
}
