/*
 * Static helpers that move app data between Android SQLite tables and the message and request
 * objects used by the rest of the app. Writers take either a caller-supplied INSERT string or a
 * table name, plus a positional String array, and either bind the values to a compiled statement
 * or fill ContentValues. Readers run a query, walk the cursor into typed objects and return an
 * array. Most readers return null when nothing matches, and an exception while reading stops the
 * walk and returns the rows gathered so far. The upload readers chain private per-item lookups of
 * attachments, comments, calls and UDF values on one shared database handle.
 */
package briteto.android.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

import briteto.DBReturn.Classes.ChecklistItemsStatus;
import briteto.DBReturn.Classes.ItemsDetails;
import briteto.DBReturn.Classes.PendingChecklistSaveToDBRequest;
import briteto.android.appdata.AppData;
import briteto.android.message.ChecklistDataCommentsRequest;
import briteto.android.message.ChecklistDataTritonCallsRequest;
import briteto.android.message.ChecklistGroupListResponse;
import briteto.android.message.ChecklistItemsListResponse;
import briteto.android.message.ChecklistsListResponse;
import briteto.android.message.GetPendingChecklistsResponse;
import briteto.android.message.List;
import briteto.android.message.MasterDataChangesResponse;
import briteto.android.message.ROVsResponse;
import briteto.android.message.Setting;
import briteto.android.message.UDFDatasRequest;
import briteto.android.message.UDFLOVsResponse;
import briteto.android.message.UDFsResponse;
import briteto.android.message.UserDetailsResponse;
import briteto.response.classes.AttachmentBase64;
import briteto.response.classes.MarkChecklistAsComplete;
import briteto.response.classes.ResetItemsData;
import briteto.response.classes.SaveChecklistItemsDataListRequest;

/**
 * Every member is static and takes the open SQLiteDatabase as its last argument. Almost every
 * method first checks that handle: writers then return without doing anything, and readers return
 * null. getList, fetchMobileLabels, getDBValue, getCount and getCountByQuery have no such check
 * and throw NullPointerException on a null handle.
 */
public class DBHelper {

    /**
     * Prefix placed in front of the method name in Log.e messages, giving text such as
     * "[DBHelper][updateROVs] Exception: " under the "Know-Inspection" log tag.
     */
    private static final String CLASS_TAG = "[DBHelper]";

    /**
     * Reads the first matching row into a Setting, taking the server address from columns[0] and
     * the customer code from columns[1], so the order of the array decides which value lands in
     * which field. It returns null for a null db or when no row matches. If reading fails after
     * the query, the empty Setting created below is returned rather than null, so callers cannot
     * tell a failed read from a blank row.
     */
    public static Setting getSettings(String table, String[] columns, String whereClause, SQLiteDatabase db) {
        if (db == null)
            return null;

        Setting settings = new Setting();

        // The query is DISTINCT and passes no selection arguments, so whereClause must be a
        // complete SQL condition with any literals already quoted, or null to match every row;
        // identical duplicate rows collapse into one.
        Cursor cursor = db.query(true, table, columns, whereClause, null, null, null, null, null);
        try {
            if (cursor.getCount() == 0) {
                return null;
            } else {
                cursor.moveToFirst();
                int idxServerIP = cursor.getColumnIndex(columns[0]); // will return 0
                int idxCustomerCode = cursor.getColumnIndex(columns[1]); // will return 1

                settings.setServerIP(cursor.getString(idxServerIP));
                settings.setCustomerCode(cursor.getString(idxCustomerCode));
                return settings;
            }
        } catch (Exception ex) {
            System.out.println("Exception:   " + ex.toString());
            ex.printStackTrace();
        } finally {
            // Closing only while the cursor is still open lets every exit path release it exactly
            // once, including the early null return above, which also passes through this finally
            // block.
            if (!cursor.isClosed()) {
                cursor.close();
                cursor = null;
            }
        }
        return settings;
    }

    /**
     * Copies the first matching row into a two-element array, with index 0 from columns[0] and
     * index 1 from columns[1]. It returns null for a null db or when nothing matches. If reading
     * throws after the array was allocated, the partly filled array is returned; for example, a
     * failure on the second column gives {username, null}.
     */
    public static String[] getLoginSettings(String table, String[] columns, String whereClause, SQLiteDatabase db) {
        if (db == null)
            return null;

        String[] data = null;

        Cursor cursor = db.query(true, table, columns, whereClause, null, null, null, null, null);
        try {
            if (cursor.getCount() == 0) {
                return null;
            } else {
                cursor.moveToFirst();
                data = new String[2];
                int idxUsername = cursor.getColumnIndex(columns[0]); // will return 0
                int idxPassword = cursor.getColumnIndex(columns[1]); // will return 1

                data[0] = cursor.getString(idxUsername);
                data[1] = cursor.getString(idxPassword);
            }
        } catch (Exception ex) {
            System.out.println("Exception:   " + ex.toString());
            ex.printStackTrace();
        } finally {
            if (!cursor.isClosed()) {
                cursor.close();
                cursor = null;
            }
        }
        return data;
    }

    /**
     * Inserts one row whose column names come from columns and whose values come from the same
     * positions in values. A values array shorter than columns throws
     * ArrayIndexOutOfBoundsException before anything is written, and extra entries in values are
     * ignored. getString stores null or empty values as "", so this path never writes SQL NULL.
     * The row is always inserted and never updated, so two calls for the same checklist give two
     * rows.
     */
    public static void updatePendingChecklist(String table, String[] columns, String[] values, SQLiteDatabase db) {

        if (db == null)
            return;

        ContentValues cv = new ContentValues();

        for (int i = 0; i < columns.length; i++) {
            cv.put(columns[i], getString(values[i]));
        }

        db.insert(table, null, cv);
    }

    /**
     * Inserts a login row from data[0..2] as Username, Password and RememberMe, so data needs at
     * least three entries. Each call adds a row; earlier rows are not replaced.
     */
    public static void updateUserInfo(String table, String[] data, SQLiteDatabase db) {
        if (db == null)
            return;

        ContentValues cv = new ContentValues();
        cv.put("Username", data[0]);
        cv.put("Password", data[1]);
        cv.put("RememberMe", data[2]);

        db.insert(table, null, cv);
    }

    /**
     * Keeps the settings in place: when getSettings finds any row, the update below has no where
     * clause and so rewrites every row of table; otherwise a single new row is inserted.
     */
    public static void updateSettings(String table, String[] columns, String serverIP, String customerCode, SQLiteDatabase db) {
        if (db == null)
            return;

        ContentValues cv = new ContentValues();
        cv.put("ServerIP", serverIP);
        cv.put("CustomerCode", customerCode);

        // getSettings returns null only for a null db or an empty result, and that null is the
        // sole signal that selects the insert branch.
        Setting setting = getSettings("settings", new String[]{"ServerIP", "CustomerCode"}, null, db);

        if (setting != null)
            db.update(table, cv, null, null);
        else
            db.insert(table, null, cv);
    }

    /**
     * Compiles the caller's INSERT and binds data[0] and data[1] to placeholders 1 and 2. The
     * statement must have at least two '?' markers: binding a position beyond the count throws,
     * while any extra markers are stored as NULL. Every failure, including a short data array, is
     * logged here and not passed to the caller.
     */
    public static void updateCallCategories(String query, String[] data, SQLiteDatabase db) {
        if (db == null)
            return;

        try {
            SQLiteStatement st = db.compileStatement(query);
            // getString turns a null value into "" first, because SQLiteStatement.bindString
            // rejects null with IllegalArgumentException. Without it, one missing field would
            // abort the whole insert and appear only in the log.
            st.bindString(1, getString(data[0]));
            st.bindString(2, getString(data[1]));

            // executeInsert runs the compiled statement once; clearBindings afterwards resets
            // every placeholder to NULL.
            st.executeInsert();
            st.clearBindings();
        } catch (Exception ex) {
            Log.e("Know-Inspection", CLASS_TAG + "[updateCallCategories] Exception: ", ex);
        }
    }

    /**
     * Sets SavedOnServer to value on every row matched by where. A null where marks the whole
     * table, and a condition that matches nothing changes nothing without reporting it.
     */
    public static void updateChecklistItemStatus(String table, String value, String where, SQLiteDatabase db) {
        if (db == null)
            return;

        ContentValues cv = new ContentValues();
        cv.put("SavedOnServer", value);

        db.update(table, cv, where, null);
    }

    /**
     * Three-value variant of the compiled-insert loader: data[0..2] go to placeholders 1..3 after
     * null-to-empty conversion. An array with fewer than three entries throws inside the try, so
     * it is logged and no row is inserted.
     */
    public static void updateCallDescriptions(String query, String[] data, SQLiteDatabase db) {
        if (db == null)
            return;

        try {
            SQLiteStatement st = db.compileStatement(query);
            st.bindString(1, getString(data[0]));
            st.bindString(2, getString(data[1]));
            st.bindString(3, getString(data[2]));

            st.executeInsert();
            st.clearBindings();
        } catch (Exception ex) {
            Log.e("Know-Inspection", CLASS_TAG + "[updateCallDescriptions] Exception: ", ex);
        }
    }

    /**
     * Four-value loader: data[0..3] are bound in order to placeholders 1..4. For example, {"7",
     * "3", "Good", "2"} binds "7" to the first '?' and "2" to the fourth, and a null entry is
     * stored as "".
     */
    public static void updateROVs(String query, String[] data, SQLiteDatabase db) {
        if (db == null)
            return;

        try {
            SQLiteStatement st = db.compileStatement(query);
            st.bindString(1, getString(data[0]));
            st.bindString(2, getString(data[1]));
            st.bindString(3, getString(data[2]));
            st.bindString(4, getString(data[3]));

            st.executeInsert();
            st.clearBindings();
        } catch (Exception ex) {
            Log.e("Know-Inspection", CLASS_TAG + "[updateROVs] Exception: ", ex);
        }
    }

    /**
     * Two-value loader for master-data change rows: data[0] goes to placeholder 1 and data[1] to
     * placeholder 2, with nulls stored as "".
     */
    public static void updateMasterDataChanges(String query, String[] data, SQLiteDatabase db) {
        if (db == null)
            return;

        try {
            SQLiteStatement st = db.compileStatement(query);
            st.bindString(1, getString(data[0]));
            st.bindString(2, getString(data[1]));

            st.executeInsert();
            st.clearBindings();
        } catch (Exception ex) {
            Log.e("Know-Inspection", CLASS_TAG + "[updateMasterDataChanges] Exception: ", ex);
        }
    }

    /**
     * Same two-placeholder pattern as updateCallCategories: one row per call, with nulls stored as
     * "" and errors only logged.
     */
    public static void updateLocations(String query, String[] data, SQLiteDatabase db) {
        if (db == null)
            return;

        try {
            SQLiteStatement st = db.compileStatement(query);
            st.bindString(1, getString(data[0]));
            st.bindString(2, getString(data[1]));

            st.executeInsert();
            st.clearBindings();
        } catch (Exception ex) {
            Log.e("Know-Inspection", CLASS_TAG + "[updateLocations] Exception: ", ex);
        }
    }

    /**
     * Two-placeholder loader: each call inserts one row built from data[0] and data[1]. A repeated
     * call for the same values inserts again unless the caller's SQL handles conflicts.
     */
    public static void updateLabels(String query, String[] data, SQLiteDatabase db) {
        if (db == null)
            return;

        try {
            SQLiteStatement st = db.compileStatement(query);
            st.bindString(1, getString(data[0]));
            st.bindString(2, getString(data[1]));

            st.executeInsert();
            st.clearBindings();
        } catch (Exception ex) {
            Log.e("Know-Inspection", CLASS_TAG + "[updateLabels] Exception: ", ex);
        }
    }

    /**
     * Two-placeholder loader with the same null-to-empty binding and log-only error handling as
     * the others above.
     */
    public static void updateDepartments(String query, String[] data, SQLiteDatabase db) {
        if (db == null)
            return;

        try {
            SQLiteStatement st = db.compileStatement(query);
            st.bindString(1, getString(data[0]));
            st.bindString(2, getString(data[1]));

            st.executeInsert();
            st.clearBindings();
        } catch (Exception ex) {
            Log.e("Know-Inspection", CLASS_TAG + "[updateDepartments] Exception: ", ex);
        }
    }

    /**
     * Eleven-value loader: data[0..10] are bound to placeholders 1..11. An array with ten entries
     * throws at index 10 after the first ten bindings but before executeInsert, so nothing is
     * written and the failure is only logged.
     */
    public static void updateChecklistsList(String query, String[] data, SQLiteDatabase db) {
        if (db == null)
            return;

        try {
            SQLiteStatement st = db.compileStatement(query);
            st.bindString(1, getString(data[0]));
            st.bindString(2, getString(data[1]));
            st.bindString(3, getString(data[2]));
            st.bindString(4, getString(data[3]));
            st.bindString(5, getString(data[4]));
            st.bindString(6, getString(data[5]));
            st.bindString(7, getString(data[6]));
            st.bindString(8, getString(data[7]));
            st.bindString(9, getString(data[8]));
            st.bindString(10, getString(data[9]));
            st.bindString(11, getString(data[10]));

            st.executeInsert();
            st.clearBindings();
        } catch (Exception ex) {
            Log.e("Know-Inspection", CLASS_TAG + "[updateChecklistsList] Exception: ", ex);
        }
    }

    /**
     * Twelve-value loader with the same positional binding: data[i] goes to placeholder i+1 for i
     * from 0 to 11, and every value passes through getString first.
     */
    public static void updateChecklistItemsList(String query, String[] data, SQLiteDatabase db) {
        if (db == null)
            return;

        try {
            SQLiteStatement st = db.compileStatement(query);
            st.bindString(1, getString(data[0]));
            st.bindString(2, getString(data[1]));
            st.bindString(3, getString(data[2]));
            st.bindString(4, getString(data[3]));
            st.bindString(5, getString(data[4]));
            st.bindString(6, getString(data[5]));
            st.bindString(7, getString(data[6]));
            st.bindString(8, getString(data[7]));
            st.bindString(9, getString(data[8]));
            st.bindString(10, getString(data[9]));
            st.bindString(11, getString(data[10]));
            st.bindString(12, getString(data[11]));

            st.executeInsert();
            st.clearBindings();
        } catch (Exception ex) {
            Log.e("Know-Inspection", CLASS_TAG + "[updateChecklistItemsList] Exception: ", ex);
        }
    }

    /**
     * Unlike the other loaders, values are bound without getString. A null data[0] makes
     * bindString throw, so the row is not inserted and the error is logged. A null data[1] is
     * simply left unbound, so the second placeholder is stored as SQL NULL.
     */
    public static void updateChecklistHeaderItems(String query, String[] data, SQLiteDatabase db) {
        if (db == null)
            return;

        try {
            SQLiteStatement st = db.compileStatement(query);
            st.bindString(1, data[0]);
            if (data[1] != null)
                st.bindString(2, data[1]);

            st.executeInsert();
            st.clearBindings();
        } catch (Exception ex) {
            Log.e("Know-Inspection", CLASS_TAG + "[updateChecklistHeaderItems] Exception: ", ex);
        }
    }

    /**
     * Both values are bound raw, so a null in either position throws inside the try; the group row
     * is then not inserted, and the error is only logged.
     */
    public static void updateChecklistGroupList(String query, String[] data, SQLiteDatabase db) {
        if (db == null)
            return;

        try {
            SQLiteStatement st = db.compileStatement(query);
            st.bindString(1, data[0]);
            st.bindString(2, data[1]);

            st.executeInsert();
            st.clearBindings();
        } catch (Exception ex) {
            Log.e("Know-Inspection", CLASS_TAG + "[updateChecklistGroupList] Exception: ", ex);
        }
    }

    /**
     * Four-value loader: data[0..3] are bound to placeholders 1..4 after null-to-empty conversion.
     */
    public static void updateCheckListCategory(String query, String[] data, SQLiteDatabase db) {
        if (db == null)
            return;

        try {
            SQLiteStatement st = db.compileStatement(query);
            st.bindString(1, getString(data[0]));
            st.bindString(2, getString(data[1]));
            st.bindString(3, getString(data[2]));
            st.bindString(4, getString(data[3]));

            st.executeInsert();
            st.clearBindings();
        } catch (Exception ex) {
            Log.e("Know-Inspection", CLASS_TAG + "[updateCheckListCategory] Exception: ", ex);
        }
    }

    /**
     * Two-value loader for staff rows: data[0] and data[1] are bound to the first two
     * placeholders, with nulls stored as "".
     */
    public static void updateStaffs(String query, String[] data, SQLiteDatabase db) {
        if (db == null)
            return;

        try {
            SQLiteStatement st = db.compileStatement(query);
            st.bindString(1, getString(data[0]));
            st.bindString(2, getString(data[1]));

            st.executeInsert();
            st.clearBindings();
        } catch (Exception ex) {
            Log.e("Know-Inspection", CLASS_TAG + "[updateStaffs] Exception: ", ex);
        }
    }

    /**
     * Nine-value loader: data[0..8] are bound to placeholders 1..9. getUDFs later reads columns by
     * name, so the caller's INSERT determines which value ends up in which of those columns.
     */
    public static void updateUDFs(String query, String[] data, SQLiteDatabase db) {
        if (db == null)
            return;

        try {
            SQLiteStatement st = db.compileStatement(query);
            st.bindString(1, getString(data[0]));
            st.bindString(2, getString(data[1]));
            st.bindString(3, getString(data[2]));
            st.bindString(4, getString(data[3]));
            st.bindString(5, getString(data[4]));
            st.bindString(6, getString(data[5]));
            st.bindString(7, getString(data[6]));
            st.bindString(8, getString(data[7]));
            st.bindString(9, getString(data[8]));

            st.executeInsert();
            st.clearBindings();
        } catch (Exception ex) {
            Log.e("Know-Inspection", CLASS_TAG + "[updateUDFs] Exception: ", ex);
        }
    }

    /**
     * Four-value loader for list-of-value options: data[0..3] are bound in order, with nulls
     * stored as "".
     */
    public static void updateUDFLOVs(String query, String[] data, SQLiteDatabase db) {
        if (db == null)
            return;

        try {
            SQLiteStatement st = db.compileStatement(query);
            st.bindString(1, getString(data[0]));
            st.bindString(2, getString(data[1]));
            st.bindString(3, getString(data[2]));
            st.bindString(4, getString(data[3]));

            st.executeInsert();
            st.clearBindings();
        } catch (Exception ex) {
            Log.e("Know-Inspection", CLASS_TAG + "[updateUDFLOVs] Exception: ", ex);
        }
    }

    /**
     * Inserts one user profile row from six positional values: department id, customer name,
     * department name, designation title, designation type and display name. A shorter array
     * throws inside the try and is logged. Rows accumulate across calls, and getUserDetails
     * returns all of them.
     */
    public static void updateUserDetails(String table, String[] data, SQLiteDatabase db) {
        if (db == null)
            return;

        try {
            ContentValues cv = new ContentValues();
            cv.put("DepartmentID", data[0]);
            cv.put("CustomerName", data[1]);
            cv.put("DepartmentName", data[2]);
            cv.put("DesignationTitle", data[3]);
            cv.put("DesignationType", data[4]);
            cv.put("UserDisplayName", data[5]);

            db.insert(table, null, cv);
        } catch (Exception ex) {
            Log.e("Know-Inspection", CLASS_TAG + "[updateUserDetails] Exception: ", ex);
        }
    }

    /**
     * Removes every row of table. Unlike the other deleters there is no try, so an error such as a
     * missing table reaches the caller.
     */
    public static void DeleteAllRecordsTable(String table, SQLiteDatabase db) {
        if (db == null)
            return;

        db.delete(table, null, null);
    }

    /**
     * Deletes the rows matching the caller's raw where. Any SQL error is swallowed without a log
     * entry, so a wrong table name looks the same as having nothing to delete.
     */
    public static void DeleteWithWhere(String table, String where, SQLiteDatabase db) {
        if (db == null)
            return;
        try {
            db.delete(table, where, null);
        } catch (Exception ex) {
            System.out.print("");
        }
    }

    /**
     * Applies one where clause to five per-item tables, so it may only name columns that all of
     * them share, such as ChecklistDataIdLocal. There is no transaction: if a later delete throws,
     * the earlier ones stay done and the remaining tables are skipped without notice.
     */
    public static void DeleteItemsData(String where, SQLiteDatabase db) {
        if (db == null)
            return;
        try {
            db.delete("ChecklistItemsData", where, null);
            db.delete("UDFDatas", where, null);
            db.delete("ChecklistDataAttachments", where, null);
            db.delete("ChecklistDataComments", where, null);
            db.delete("ChecklistDataTritonCalls", where, null);
        } catch (Exception ex) {
            System.out.print("");
        }
    }

    /**
     * Same cascade as DeleteItemsData, with the PendingChecklist header row deleted first. The
     * where must therefore use columns present in all six tables, for example
     * ChecklistDataIdLocal='17'.
     */
    public static void DeletePendingChecklist(String where, SQLiteDatabase db) {
        if (db == null)
            return;
        try {
            db.delete("PendingChecklist", where, null);
            db.delete("ChecklistItemsData", where, null);
            db.delete("ChecklistDataAttachments", where, null);
            db.delete("ChecklistDataComments", where, null);
            db.delete("ChecklistDataTritonCalls", where, null);
            db.delete("UDFDatas", where, null);
        } catch (Exception ex) {
            System.out.print("");
        }
    }

    /**
     * Clears master data, user details, pending checklists and both deleted-tracking tables in a
     * fixed order, without a transaction. If one delete throws, the trace is printed and every
     * table after it keeps its rows.
     */
    public static void DeleteMasterData(SQLiteDatabase db) {
        if (db == null)
            return;
        try {
            db.delete("CallCategories", null, null);
            db.delete("CallDescriptions", null, null);
            db.delete("CheckListCategory", null, null);
            db.delete("ChecklistGroupList", null, null);
            db.delete("ChecklistHeaderItems", null, null);
            db.delete("ChecklistItemsList", null, null);
            db.delete("ChecklistsList", null, null);
            db.delete("Departments", null, null);
            db.delete("Labels", null, null);
            db.delete("Locations", null, null);
            db.delete("MasterDataChanges", null, null);
            db.delete("ROVs", null, null);
            db.delete("Staffs", null, null);
            db.delete("UDFLOVs", null, null);
            db.delete("UDFs", null, null);
            db.delete("UserDetails", null, null);
            db.delete("PendingChecklist", null, null);
            db.delete("ChecklistCategoryDeleted", null, null);
            db.delete("ChecklistItemsListDeleted", null, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns every stored SequenceNo and Code pair. SequenceNo is read with getInt, so a NULL
     * value becomes 0. The result is null for a null db or an empty table.
     */
    public static MasterDataChangesResponse[] getSequenceNumber(SQLiteDatabase db) {
        if (db == null)
            return null;

        ArrayList<MasterDataChangesResponse> list = new ArrayList<MasterDataChangesResponse>();
        Cursor cursor = db.rawQuery("SELECT SequenceNo,Code FROM MasterDataChanges", null);
        try {
            if (cursor.getCount() == 0) {
                return null;
            } else {
                cursor.moveToFirst();
                do {
                    MasterDataChangesResponse objMasterDataChangesResponse = new MasterDataChangesResponse();
                    int idxSequenceNo = cursor.getColumnIndex("SequenceNo");
                    int idxCode = cursor.getColumnIndex("Code");
                    objMasterDataChangesResponse.setSequenceNo(cursor.getInt(idxSequenceNo));
                    objMasterDataChangesResponse.setCode(cursor.getString(idxCode));
                    list.add(objMasterDataChangesResponse);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
        } finally {
            if (!cursor.isClosed()) {
                cursor.close();
                cursor = null;
            }
        }
        // An empty cursor already returned null above, so a zero-length array here means the first
        // row failed to read, and a shorter array means a later row failed.
        MasterDataChangesResponse[] arr = new MasterDataChangesResponse[list.size()];
        list.toArray(arr);
        return arr;
    }

    /**
     * Reads every UserDetails row with a fixed column list and returns one object per row.
     * DepartmentID is read with getInt, so a NULL value becomes 0; the other fields stay as text.
     * The result is null for a null db or an empty table.
     */
    public static UserDetailsResponse[] getUserDetails(String tableName, String[] columns, Object object, SQLiteDatabase db) {
        if (db == null)
            return null;

        ArrayList<UserDetailsResponse> list = new ArrayList<UserDetailsResponse>();
        Cursor cursor = db.rawQuery("SELECT CustomerName,UserDisplayName,DesignationTitle,DepartmentID,DepartmentName,DesignationType FROM UserDetails", null);
        try {
            if (cursor.getCount() == 0) {
                return null;
            } else {
                cursor.moveToFirst();
                do {
                    UserDetailsResponse objUserDetailsResponse = new UserDetailsResponse();
                    int idxCustomerName = cursor.getColumnIndex("CustomerName");
                    int idxUserDisplayName = cursor.getColumnIndex("UserDisplayName");
                    int idxDesignationTitle = cursor.getColumnIndex("DesignationTitle");
                    int idxDepartmentID = cursor.getColumnIndex("DepartmentID");
                    int idxDepartmentName = cursor.getColumnIndex("DepartmentName");
                    int idxDesignationType = cursor.getColumnIndex("DesignationType");
                    objUserDetailsResponse.setDepartmentID(cursor.getInt(idxDepartmentID));
                    objUserDetailsResponse.setCustomerName(cursor.getString(idxCustomerName));
                    objUserDetailsResponse.setDepartmentName(cursor.getString(idxDepartmentName));
                    objUserDetailsResponse.setDesignationTitle(cursor.getString(idxDesignationTitle));
                    objUserDetailsResponse.setDesignationType(cursor.getString(idxDesignationType));
                    objUserDetailsResponse.setUserDisplayName(cursor.getString(idxUserDisplayName));
                    list.add(objUserDetailsResponse);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
        } finally {
            if (!cursor.isClosed()) {
                cursor.close();
                cursor = null;
            }
        }
        UserDetailsResponse[] arr = new UserDetailsResponse[list.size()];
        list.toArray(arr);
        return arr;
    }

    /**
     * Refills AppData.MobileLabels with one entry per Labels row, keyed by Code and holding
     * LabelText. Because the clear happens before the row count is checked, an empty Labels table
     * leaves the map empty instead of keeping the previous labels. Each label text is also printed
     * to standard output.
     */
    public static void fetchMobileLabels(SQLiteDatabase db) {

        Cursor cursor = db.rawQuery("SELECT Code, LabelText FROM Labels", null);
        try {
            AppData.MobileLabels.clear(); // drop previously loaded labels
            if (cursor.getCount() == 0) {
                return;
            } else {
                cursor.moveToFirst();
                do {
                    int idxCode = cursor.getColumnIndex("Code");
                    int idxLabelText = cursor.getColumnIndex("LabelText");
                    String code = cursor.getString(idxCode);
                    String labelText = cursor.getString(idxLabelText);
                    AppData.MobileLabels.put(code, labelText);
                    System.out.println("MobileLabels: " + labelText);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            System.out.println("Exception:   " + ex.toString());
        } finally {
            if (!cursor.isClosed()) {
                cursor.close();
                cursor = null;
            }
        }
    }

    /**
     * Returns the first value of columnName among the rows matching whereCondition. It returns ""
     * when nothing matches or the cursor fails, and null when the stored value is NULL, which is
     * why getItemsResetRequest tests for both. An invalid query throws from db.query, which is
     * outside the try, and reaches the caller.
     */
    public static String getDBValue(String table, String columnName, String whereCondition, SQLiteDatabase db) {

        Log.e("gdsgg", table + " " + columnName + " " + whereCondition + " " + db);
        // The query is DISTINCT but has no ORDER BY, so when several different values match, which
        // one comes first is not specified.
        Cursor cursor = db.query(true, table, new String[]{columnName}, whereCondition, null, null, null, null, null);
        try {
            if (cursor.getCount() == 0) {
                return "";
            } else {
                cursor.moveToFirst();
                int idxColumnName = cursor.getColumnIndex(columnName);
                return cursor.getString(idxColumnName);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("Exception:   " + ex.toString());
            return "";
        } finally {
            if (!cursor.isClosed()) {
                cursor.close();
                cursor = null;
            }
        }
    }

    /**
     * Counts the distinct rows over columns that match where; the orderBy only sorts them and does
     * not change the count. For example, three rows with identical values in the chosen columns
     * count as 1. It returns 0 for no rows and -1 when reading the cursor throws, while a bad
     * query throws from db.query to the caller.
     */
    public static int getCount(String[] columns, String table, String where, String orderBy, SQLiteDatabase db) {

        Cursor cursor = db.query(true, table, columns, where, null, null, null, orderBy + " DESC", null);
        try {
            if (cursor.getCount() == 0) {
                return 0;
            } else {
                cursor.moveToFirst();
                return cursor.getCount();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("Exception:   " + ex.toString());
            return -1;
        } finally {
            if (!cursor.isClosed()) {
                cursor.close();
                cursor = null;
            }
        }
    }

    /**
     * Counts the rows the raw query returns; their contents are never read. A "SELECT COUNT(*)
     * ..." query therefore yields 1, not the counted number. An empty result gives 0, a cursor
     * failure gives -1, and a bad query throws to the caller.
     */
    public static int getCountByQuery(String query, SQLiteDatabase db) {

        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.getCount() == 0) {
                return 0;
            } else {
                cursor.moveToFirst();
                return cursor.getCount();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("Exception:   " + ex.toString());
            return -1;
        } finally {
            if (!cursor.isClosed()) {
                cursor.close();
                cursor = null;
            }
        }
    }

    /**
     * Maps each matching row, in ascending orderBy order, to a PendingChecklistSaveToDBRequest
     * with all fields kept as text. columns must include every name read below, or be null for all
     * columns. A missing name gives index -1, getString then throws, and the result holds only the
     * rows read before that point.
     */
    public static PendingChecklistSaveToDBRequest[] getServerIDRequests(String tableName, String[] columns, String whereclause, String orderBy, SQLiteDatabase db) {
        if (db == null)
            return null;

        ArrayList<PendingChecklistSaveToDBRequest> list = new ArrayList<PendingChecklistSaveToDBRequest>();
        Cursor cursor = db.query(true, tableName, columns, whereclause, null, null, null, orderBy + " ASC", null);
        try {
            if (cursor.getCount() == 0) {
                return null;
            } else {
                cursor.moveToFirst();
                do {
                    PendingChecklistSaveToDBRequest request = new PendingChecklistSaveToDBRequest();

                    request.setChecklistId(cursor.getString(cursor.getColumnIndex("ChecklistId")));
                    request.setCreatedByID(cursor.getString(cursor.getColumnIndex("CreatedByID")));
                    request.setDepartmentId(cursor.getString(cursor.getColumnIndex("DepartmentId")));
                    // A NULL FreeText becomes "" so consumers of the request never receive null
                    // for it; every other field keeps NULL as null.
                    request.setFreeText(cursor.getString(cursor.getColumnIndex("FreeText")) == null ? "" : cursor.getString(cursor.getColumnIndex("FreeText")));
                    request.setLatitude(cursor.getString(cursor.getColumnIndex("Latitude")));
                    request.setLongitude(cursor.getString(cursor.getColumnIndex("Longitude")));
                    request.setLocationId(cursor.getString(cursor.getColumnIndex("LocationId")));
                    request.setStaffId(cursor.getString(cursor.getColumnIndex("StaffId")));
                    request.setChecklistDataIdLocal(cursor.getString(cursor.getColumnIndex("ChecklistDataIdLocal")));
                    request.setChecklistDataIdServer(cursor.getString(cursor.getColumnIndex("ChecklistDataIdServer")));

                    request.setChecklistDataName(cursor.getString(cursor.getColumnIndex("ChecklistDataName")));
                    request.setIsSubmitted(cursor.getString(cursor.getColumnIndex("isSubmitted")));
                    request.setSavedOnServer(cursor.getString(cursor.getColumnIndex("SavedOnServer")));

                    request.setChecklistDescription(cursor.getString(cursor.getColumnIndex("ChecklistDescription")));
                    request.setChecklistHeaderItemCode(cursor.getString(cursor.getColumnIndex("ChecklistHeaderItemCode")));
                    request.setChecklistName(cursor.getString(cursor.getColumnIndex("ChecklistName")));
                    request.setChecklistTypeCode(cursor.getString(cursor.getColumnIndex("ChecklistTypeCode")));
                    request.setCompletedItemCount(cursor.getString(cursor.getColumnIndex("CompletedItemCount")));
                    request.setEndDate(cursor.getString(cursor.getColumnIndex("EndDate")));
                    request.setEndDateString(cursor.getString(cursor.getColumnIndex("EndDateString")));
                    request.setPendingItemCount(cursor.getString(cursor.getColumnIndex("PendingItemCount")));
                    request.setScoreOrRating(cursor.getString(cursor.getColumnIndex("ScoreOrRating")));
                    request.setStartDate(cursor.getString(cursor.getColumnIndex("StartDate")));
                    request.setStartDateString(cursor.getString(cursor.getColumnIndex("StartDateString")));
                    request.setTotalItemCount(cursor.getString(cursor.getColumnIndex("TotalItemCount")));
                    request.setStartedByName(cursor.getString(cursor.getColumnIndex("StartedByName")));
                    request.setIsDeleted(cursor.getString(cursor.getColumnIndex("isDeleted")));
                    request.setFilePath(cursor.getString(cursor.getColumnIndex("FilePath")));

                    list.add(request);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
        } finally {
            if (!cursor.isClosed()) {
                cursor.close();
                cursor = null;
            }
        }
        PendingChecklistSaveToDBRequest[] arrList = new PendingChecklistSaveToDBRequest[list.size()];
        list.toArray(arrList);
        return arrList;
    }

    /**
     * Same mapping as getServerIDRequests in descending orderBy order, except that FilePath is not
     * read, so these objects never have a FilePath set here.
     */
    public static PendingChecklistSaveToDBRequest[] getServerIDRequestsDesc(String tableName, String[] columns, String whereclause, String orderBy, SQLiteDatabase db) {
        if (db == null)
            return null;

        ArrayList<PendingChecklistSaveToDBRequest> list = new ArrayList<PendingChecklistSaveToDBRequest>();
        Cursor cursor = db.query(true, tableName, columns, whereclause, null, null, null, orderBy + " DESC", null);
        try {
            if (cursor.getCount() == 0) {
                return null;
            } else {
                cursor.moveToFirst();
                do {
                    PendingChecklistSaveToDBRequest request = new PendingChecklistSaveToDBRequest();

                    request.setChecklistId(cursor.getString(cursor.getColumnIndex("ChecklistId")));
                    request.setCreatedByID(cursor.getString(cursor.getColumnIndex("CreatedByID")));
                    request.setDepartmentId(cursor.getString(cursor.getColumnIndex("DepartmentId")));
                    request.setFreeText(cursor.getString(cursor.getColumnIndex("FreeText")) == null ? "" : cursor.getString(cursor.getColumnIndex("FreeText")));
                    request.setLatitude(cursor.getString(cursor.getColumnIndex("Latitude")));
                    request.setLongitude(cursor.getString(cursor.getColumnIndex("Longitude")));
                    request.setLocationId(cursor.getString(cursor.getColumnIndex("LocationId")));
                    request.setStaffId(cursor.getString(cursor.getColumnIndex("StaffId")));
                    request.setChecklistDataIdLocal(cursor.getString(cursor.getColumnIndex("ChecklistDataIdLocal")));
                    request.setChecklistDataIdServer(cursor.getString(cursor.getColumnIndex("ChecklistDataIdServer")));

                    request.setChecklistDataName(cursor.getString(cursor.getColumnIndex("ChecklistDataName")));
                    request.setIsSubmitted(cursor.getString(cursor.getColumnIndex("isSubmitted")));
                    request.setSavedOnServer(cursor.getString(cursor.getColumnIndex("SavedOnServer")));

                    request.setChecklistDescription(cursor.getString(cursor.getColumnIndex("ChecklistDescription")));
                    request.setChecklistHeaderItemCode(cursor.getString(cursor.getColumnIndex("ChecklistHeaderItemCode")));
                    request.setChecklistName(cursor.getString(cursor.getColumnIndex("ChecklistName")));
                    request.setChecklistTypeCode(cursor.getString(cursor.getColumnIndex("ChecklistTypeCode")));
                    request.setCompletedItemCount(cursor.getString(cursor.getColumnIndex("CompletedItemCount")));
                    request.setEndDate(cursor.getString(cursor.getColumnIndex("EndDate")));
                    request.setEndDateString(cursor.getString(cursor.getColumnIndex("EndDateString")));
                    request.setPendingItemCount(cursor.getString(cursor.getColumnIndex("PendingItemCount")));
                    request.setScoreOrRating(cursor.getString(cursor.getColumnIndex("ScoreOrRating")));
                    request.setStartDate(cursor.getString(cursor.getColumnIndex("StartDate")));
                    request.setStartDateString(cursor.getString(cursor.getColumnIndex("StartDateString")));
                    request.setTotalItemCount(cursor.getString(cursor.getColumnIndex("TotalItemCount")));
                    request.setStartedByName(cursor.getString(cursor.getColumnIndex("StartedByName")));
                    request.setIsDeleted(cursor.getString(cursor.getColumnIndex("isDeleted")));

                    list.add(request);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
        } finally {
            if (!cursor.isClosed()) {
                cursor.close();
                cursor = null;
            }
        }
        PendingChecklistSaveToDBRequest[] arrList = new PendingChecklistSaveToDBRequest[list.size()];
        list.toArray(arrList);
        return arrList;
    }

    /**
     * Builds one reset request for each item row whose checklist already has a server id. The
     * local id of each row is used to look up ChecklistDataIdServer in PendingChecklist, and rows
     * without one are skipped. The result is null only when the item query itself is empty, so a
     * result where every row was skipped is a zero-length array.
     */
    public static ResetItemsData[] getItemsResetRequest(String tableName, String[] columns, String whereclause, String orderBy, SQLiteDatabase db) {
        if (db == null)
            return null;

        ArrayList<ResetItemsData> list = new ArrayList<ResetItemsData>();
        Cursor cursor = db.query(true, tableName, columns, whereclause, null, null, null, orderBy + " ASC", null);
        try {
            if (cursor.getCount() == 0) {
                return null;
            } else {
                cursor.moveToFirst();
                do {
                    ResetItemsData data = new ResetItemsData();

                    // String.valueOf turns a null local id into the text "null", and
                    // sqlEscapeString wraps the value as an SQL string literal. A local id 42 thus
                    // gives ChecklistDataIdLocal='42' AND ChecklistDataIdServer is not null. This
                    // lookup runs on the same db while the outer cursor is still open.
                    String value = DBHelper.getDBValue("PendingChecklist", "ChecklistDataIdServer", "ChecklistDataIdLocal=" + DatabaseUtils.sqlEscapeString(String.valueOf(cursor.getString(cursor.getColumnIndex("ChecklistDataIdLocal")))) + " AND " + "ChecklistDataIdServer is not null", db);

                    if (value == null || value.equalsIgnoreCase("")) {
                        // continue inside a do-while jumps to the moveToNext() test, so a skipped
                        // row still advances the cursor instead of looping on the same row.
                        continue;
                    }
                    data.setChecklistDataId(value);
                    data.setChecklistItemId(cursor.getString(cursor.getColumnIndex("ChecklistItemId")));
                    // Customer id and token come from the global AppData at call time, so they
                    // must be set, for example by login, before this runs.
                    data.setCustomerID(AppData.CustomerID);
                    data.setToken(AppData.Token);

                    list.add(data);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
        } finally {
            if (!cursor.isClosed()) {
                cursor.close();
                cursor = null;
            }
        }
        ResetItemsData[] arrList = new ResetItemsData[list.size()];
        list.toArray(arrList);
        return arrList;
    }

    /**
     * Maps matching rows, in ascending order, to GetPendingChecklistsResponse. Ids and item counts
     * are read with getInt, so a NULL column becomes 0, while dates, names and free text stay as
     * strings.
     */
    public static GetPendingChecklistsResponse[] getPendingList(String tableName, String[] columns, String whereclause, String orderBy, SQLiteDatabase db) {
        if (db == null)
            return null;

        ArrayList<GetPendingChecklistsResponse> list = new ArrayList<GetPendingChecklistsResponse>();
        Cursor cursor = db.query(true, tableName, columns, whereclause, null, null, null, orderBy + " ASC", null);
        try {
            if (cursor.getCount() == 0) {
                return null;
            } else {
                cursor.moveToFirst();
                do {
                    GetPendingChecklistsResponse objGetPendingChecklistsResponse = new GetPendingChecklistsResponse();

                    objGetPendingChecklistsResponse.setChecklistDataId(cursor.getInt(cursor.getColumnIndex("ChecklistDataId")));
                    objGetPendingChecklistsResponse.setChecklistDataName(cursor.getString(cursor.getColumnIndex("ChecklistDataName")));
                    objGetPendingChecklistsResponse.setChecklistDescription(cursor.getString(cursor.getColumnIndex("ChecklistDescription")));
                    objGetPendingChecklistsResponse.setChecklistHeaderItemCode(cursor.getString(cursor.getColumnIndex("ChecklistHeaderItemCode")));
                    objGetPendingChecklistsResponse.setChecklistId(cursor.getInt(cursor.getColumnIndex("ChecklistId")));
                    objGetPendingChecklistsResponse.setChecklistName(cursor.getString(cursor.getColumnIndex("ChecklistName")));
                    objGetPendingChecklistsResponse.setChecklistTypeCode(cursor.getString(cursor.getColumnIndex("ChecklistTypeCode")));
                    objGetPendingChecklistsResponse.setCompletedItemCount(cursor.getInt(cursor.getColumnIndex("CompletedItemCount")));
                    objGetPendingChecklistsResponse.setDepartmentId(cursor.getInt(cursor.getColumnIndex("DepartmentId")));
                    objGetPendingChecklistsResponse.setEndDate(cursor.getString(cursor.getColumnIndex("EndDate")));
                    objGetPendingChecklistsResponse.setEndDateString(cursor.getString(cursor.getColumnIndex("EndDateString")));
                    objGetPendingChecklistsResponse.setFreeText(cursor.getString(cursor.getColumnIndex("FreeText")));
                    objGetPendingChecklistsResponse.setLocationId(cursor.getInt(cursor.getColumnIndex("LocationId")));
                    objGetPendingChecklistsResponse.setPendingItemCount(cursor.getInt(cursor.getColumnIndex("PendingItemCount")));
                    objGetPendingChecklistsResponse.setScoreOrRating(cursor.getString(cursor.getColumnIndex("ScoreOrRating")));
                    objGetPendingChecklistsResponse.setStaffId(cursor.getInt(cursor.getColumnIndex("StaffId")));
                    objGetPendingChecklistsResponse.setStartDate(cursor.getString(cursor.getColumnIndex("StartDate")));
                    objGetPendingChecklistsResponse.setStartDateString(cursor.getString(cursor.getColumnIndex("StartDateString")));
                    objGetPendingChecklistsResponse.setStartedByName(cursor.getString(cursor.getColumnIndex("StartedByName")));
                    objGetPendingChecklistsResponse.setTotalItemCount(cursor.getInt(cursor.getColumnIndex("TotalItemCount")));

                    list.add(objGetPendingChecklistsResponse);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
        } finally {
            if (!cursor.isClosed()) {
                cursor.close();
                cursor = null;
            }
        }
        GetPendingChecklistsResponse[] arrList = new GetPendingChecklistsResponse[list.size()];
        list.toArray(arrList);
        return arrList;
    }

    /**
     * Returns id and name pairs from columns[0] and columns[1]. COLLATE NOCASE sorts without
     * regard to case, so "alpha" comes before "Beta"; plain ASC would put "Beta" first because
     * upper-case letters sort lower.
     */
    public static ChecklistGroupListResponse[] getChecklistGroupList(String tableName, String[] columns, String whereclause, String orderBy, SQLiteDatabase db) {
        if (db == null)
            return null;

        ArrayList<ChecklistGroupListResponse> list = new ArrayList<ChecklistGroupListResponse>();
        Cursor cursor = db.query(true, tableName, columns, whereclause, null, null, null, orderBy + " COLLATE NOCASE ASC", null);
        try {
            if (cursor.getCount() == 0) {
                return null;
            } else {
                cursor.moveToFirst();
                do {
                    ChecklistGroupListResponse objChecklistGroupListResponse = new ChecklistGroupListResponse();
                    int idxChecklistGroupId = cursor.getColumnIndex(columns[0]);
                    int idxChecklistGroupName = cursor.getColumnIndex(columns[1]);
                    objChecklistGroupListResponse.setChecklistGroupId(cursor.getInt(idxChecklistGroupId));
                    objChecklistGroupListResponse.setChecklistGroupName(cursor.getString(idxChecklistGroupName));
                    list.add(objChecklistGroupListResponse);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
        } finally {
            if (!cursor.isClosed()) {
                cursor.close();
                cursor = null;
            }
        }
        ChecklistGroupListResponse[] arrList = new ChecklistGroupListResponse[list.size()];
        list.toArray(arrList);
        return arrList;
    }

    /**
     * Reads eleven values by position: columns[0] is the description, columns[5] the checklist id,
     * columns[10] the file path, and so on, in the order shown in the index lookups below.
     * Reordering the caller's array therefore moves values into the wrong fields. Group id and
     * checklist id are read with getInt.
     */
    public static ChecklistsListResponse[] getChecklistList(String tableName, String[] columns, String whereclause, String orderBy, SQLiteDatabase db) {
        if (db == null)
            return null;

        ArrayList<ChecklistsListResponse> list = new ArrayList<ChecklistsListResponse>();
        Cursor cursor = db.query(true, tableName, columns, whereclause, null, null, null, orderBy + " COLLATE NOCASE ASC", null);
        try {
            if (cursor.getCount() == 0) {
                return null;
            } else {
                cursor.moveToFirst();
                do {
                    ChecklistsListResponse objGetChecklistsListForMobileAppResponse = new ChecklistsListResponse();

                    int idxChecklistDescription = cursor.getColumnIndex(columns[0]);
                    int idxChecklistGroupId = cursor.getColumnIndex(columns[1]);
                    int idxChecklistGroupName = cursor.getColumnIndex(columns[2]);
                    int idxChecklistHeaderItemCode = cursor.getColumnIndex(columns[3]);
                    int idxChecklistHeaderItemText = cursor.getColumnIndex(columns[4]);
                    int idxChecklistId = cursor.getColumnIndex(columns[5]);
                    int idxChecklistName = cursor.getColumnIndex(columns[6]);
                    int idxChecklistType = cursor.getColumnIndex(columns[7]);
                    int idxFailText = cursor.getColumnIndex(columns[8]);
                    int idxPassText = cursor.getColumnIndex(columns[9]);
                    int idxFilePath = cursor.getColumnIndex(columns[10]);

                    objGetChecklistsListForMobileAppResponse.setChecklistDescription(cursor.getString(idxChecklistDescription));
                    objGetChecklistsListForMobileAppResponse.setChecklistGroupId(cursor.getInt(idxChecklistGroupId));
                    objGetChecklistsListForMobileAppResponse.setChecklistGroupName(cursor.getString(idxChecklistGroupName));
                    objGetChecklistsListForMobileAppResponse.setChecklistHeaderItemCode(cursor.getString(idxChecklistHeaderItemCode));
                    objGetChecklistsListForMobileAppResponse.setChecklistHeaderItemText(cursor.getString(idxChecklistHeaderItemText));
                    objGetChecklistsListForMobileAppResponse.setChecklistId(cursor.getInt(idxChecklistId));
                    objGetChecklistsListForMobileAppResponse.setChecklistName(cursor.getString(idxChecklistName));
                    objGetChecklistsListForMobileAppResponse.setChecklistType(cursor.getString(idxChecklistType));
                    objGetChecklistsListForMobileAppResponse.setFailText(cursor.getString(idxFailText));
                    objGetChecklistsListForMobileAppResponse.setPassText(cursor.getString(idxPassText));
                    objGetChecklistsListForMobileAppResponse.setFilePath(cursor.getString(idxFilePath));

                    list.add(objGetChecklistsListForMobileAppResponse);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
        } finally {
            if (!cursor.isClosed()) {
                cursor.close();
                cursor = null;
            }
        }
        ChecklistsListResponse[] arrList = new ChecklistsListResponse[list.size()];
        list.toArray(arrList);
        return arrList;
    }

    /**
     * Maps rows to id and title pairs taken from column[0] and column[1], both as text and in
     * ascending order. The result is null when nothing matches.
     */
    public static List[] getList(String table, String[] column, String where, String orderby, SQLiteDatabase db) {
        ArrayList<List> list = new ArrayList<List>();
        Cursor cursor = db.query(true, table, column, where, null, null, null, orderby + " ASC", null);
        try {
            if (cursor.getCount() == 0) {
                return null;
            } else {
                cursor.moveToFirst();
                do {
                    List objList = new List();
                    int idxId = cursor.getColumnIndex(column[0]);
                    int idxTitle = cursor.getColumnIndex(column[1]);
                    objList.setId(cursor.getString(idxId));
                    objList.setTitle(cursor.getString(idxTitle));
                    list.add(objList);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
        } finally {
            if (!cursor.isClosed()) {
                cursor.close();
                cursor = null;
            }
        }
        List[] arrList = new List[list.size()];
        list.toArray(arrList);
        return arrList;
    }

    /**
     * Maps the rows of a caller-written query to checklist item objects, looking each column up by
     * name, so the query must select all twelve named columns. A missing column ends the loop at
     * the first row and returns a zero-length array.
     */
    public static ChecklistItemsListResponse[] getAllCLItems(String query, SQLiteDatabase db) {
        if (db == null)
            return null;

        ArrayList<ChecklistItemsListResponse> list = new ArrayList<ChecklistItemsListResponse>();
        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.getCount() == 0) {
                return null;
            } else {
                cursor.moveToFirst();
                do {
                    ChecklistItemsListResponse obj = new ChecklistItemsListResponse();
                    int idxAllowTritonCalls = cursor.getColumnIndex("AllowTritonCalls");
                    int idxCaptureComments = cursor.getColumnIndex("CaptureComments");
                    int idxCaptureImages = cursor.getColumnIndex("CaptureImages");
                    int idxIsCaptureCommentsMandatory = cursor.getColumnIndex("IsCaptureCommentsMandatory");
                    int idxIsCaptureImagesMandatory = cursor.getColumnIndex("IsCaptureImagesMandatory");
                    int idxIsPassFail = cursor.getColumnIndex("IsPassFail");
                    int idxMustRateThisItem = cursor.getColumnIndex("MustRateThisItem");
                    int idxChecklistCategory = cursor.getColumnIndex("ChecklistCategory");
                    int idxChecklistCategoryId = cursor.getColumnIndex("ChecklistCategoryId");
                    int idxChecklistItemDisplayOrder = cursor.getColumnIndex("ChecklistItemDisplayOrder");
                    int idxChecklistItemId = cursor.getColumnIndex("ChecklistItemId");
                    int idxChecklistItemName = cursor.getColumnIndex("ChecklistItemName");

                    // Boolean.parseBoolean returns true only for text equal to "true" in any case,
                    // so a flag stored as "1", "yes" or NULL reads as false.
                    obj.setAllowTritonCalls(Boolean.parseBoolean(cursor.getString(idxAllowTritonCalls)));
                    obj.setCaptureComments(Boolean.parseBoolean(cursor.getString(idxCaptureComments)));
                    obj.setCaptureImages(Boolean.parseBoolean(cursor.getString(idxCaptureImages)));
                    obj.setIsCaptureCommentsMandatory(Boolean.parseBoolean(cursor.getString(idxIsCaptureCommentsMandatory)));
                    obj.setIsCaptureImagesMandatory(Boolean.parseBoolean(cursor.getString(idxIsCaptureImagesMandatory)));
                    obj.setIsPassFail(Boolean.parseBoolean(cursor.getString(idxIsPassFail)));
                    obj.setMustRateThisItem(Boolean.parseBoolean(cursor.getString(idxMustRateThisItem)));
                    obj.setChecklistCategory(cursor.getString(idxChecklistCategory));
                    obj.setChecklistCategoryId(cursor.getString(idxChecklistCategoryId));
                    obj.setChecklistItemDisplayOrder(cursor.getString(idxChecklistItemDisplayOrder));
                    obj.setChecklistItemId(cursor.getString(idxChecklistItemId));
                    obj.setChecklistItemName(cursor.getString(idxChecklistItemName));
                    list.add(obj);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
        } finally {
            if (!cursor.isClosed()) {
                cursor.close();
                cursor = null;
            }
        }
        ChecklistItemsListResponse[] arrList = new ChecklistItemsListResponse[list.size()];
        list.toArray(arrList);
        return arrList;
    }

    /**
     * Returns option rows in descending orderBy order, reading checklist id, id, display text and
     * value from column[0..3] by position.
     */
    public static ROVsResponse[] getROV(String table, String[] column, String where, String orderBy, SQLiteDatabase db) {
        if (db == null)
            return null;

        ArrayList<ROVsResponse> list = new ArrayList<ROVsResponse>();
        Cursor cursor = db.query(true, table, column, where, null, null, null, orderBy + " DESC", null);
        try {
            if (cursor.getCount() == 0) {
                return null;
            } else {
                cursor.moveToFirst();
                do {
                    ROVsResponse objROVsResponse = new ROVsResponse();
                    int idxChecklistId = cursor.getColumnIndex(column[0]);
                    int idxROVId = cursor.getColumnIndex(column[1]);
                    int idxROVDisplayText = cursor.getColumnIndex(column[2]);
                    int idxROVValue = cursor.getColumnIndex(column[3]);
                    objROVsResponse.setChecklistId(cursor.getString(idxChecklistId));
                    objROVsResponse.setROVId(cursor.getString(idxROVId));
                    objROVsResponse.setROV_DisplayText(cursor.getString(idxROVDisplayText));
                    objROVsResponse.setROV_Value(cursor.getString(idxROVValue));
                    list.add(objROVsResponse);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
        } finally {
            if (!cursor.isClosed()) {
                cursor.close();
                cursor = null;
            }
        }
        ROVsResponse[] arrList = new ROVsResponse[list.size()];
        list.toArray(arrList);
        return arrList;
    }

    /**
     * Unlike getROV, fields are looked up by fixed column names, so the order of column does not
     * matter as long as it includes all nine names (or is null). IsMandatory goes through
     * Boolean.parseBoolean, so only "true" in any case counts as mandatory.
     */
    public static UDFsResponse[] getUDFs(String table, String[] column, String where, String orderBy, SQLiteDatabase db) {
        if (db == null)
            return null;

        ArrayList<UDFsResponse> list = new ArrayList<UDFsResponse>();
        Cursor cursor = db.query(true, table, column, where, null, null, null, orderBy + " ASC", null);
        try {
            if (cursor.getCount() == 0) {
                return null;
            } else {
                cursor.moveToFirst();
                do {
                    UDFsResponse objUserDefinedFieldResponse = new UDFsResponse();
                    int idxChecklistItemId = cursor.getColumnIndex("ChecklistItemId");
                    int idxDisplayType = cursor.getColumnIndex("DisplayType");
                    int idxIsMandatory = cursor.getColumnIndex("IsMandatory");
                    int idxLOVDisplayStyle = cursor.getColumnIndex("LOVDisplayStyle");
                    int idxUDFDisplayOrder = cursor.getColumnIndex("UDFDisplayOrder");
                    int idxUDFId = cursor.getColumnIndex("UDFId");
                    int idxUDFName = cursor.getColumnIndex("UDFName");
                    int idxUITypeCode = cursor.getColumnIndex("UITypeCode");
                    int idxUIValidationCode = cursor.getColumnIndex("UIValidationCode");
                    objUserDefinedFieldResponse.setChecklistItemId(cursor.getString(idxChecklistItemId));
                    objUserDefinedFieldResponse.setDisplayType(cursor.getString(idxDisplayType));
                    objUserDefinedFieldResponse.setIsMandatory(Boolean.parseBoolean(cursor.getString(idxIsMandatory)));
                    objUserDefinedFieldResponse.setLOVDisplayStyle(cursor.getString(idxLOVDisplayStyle));
                    objUserDefinedFieldResponse.setUDFDisplayOrder(cursor.getString(idxUDFDisplayOrder));
                    objUserDefinedFieldResponse.setUDFId(cursor.getString(idxUDFId));
                    objUserDefinedFieldResponse.setUDFName(cursor.getString(idxUDFName));
                    objUserDefinedFieldResponse.setUITypeCode(cursor.getString(idxUITypeCode));
                    objUserDefinedFieldResponse.setUIValidationCode(cursor.getString(idxUIValidationCode));
                    list.add(objUserDefinedFieldResponse);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
        } finally {
            if (!cursor.isClosed()) {
                cursor.close();
                cursor = null;
            }
        }
        UDFsResponse[] arrList = new UDFsResponse[list.size()];
        list.toArray(arrList);
        return arrList;
    }

    /**
     * Returns UDF option rows in ascending order, with each field found by its fixed column name
     * and kept as text.
     */
    public static UDFLOVsResponse[] getUDFLOVs(String table, String[] column, String where, String orderBy, SQLiteDatabase db) {
        if (db == null)
            return null;

        ArrayList<UDFLOVsResponse> list = new ArrayList<UDFLOVsResponse>();
        Cursor cursor = db.query(true, table, column, where, null, null, null, orderBy + " ASC", null);
        try {
            if (cursor.getCount() == 0) {
                return null;
            } else {
                cursor.moveToFirst();
                do {
                    UDFLOVsResponse objUserDefinedFieldsOptionResponse = new UDFLOVsResponse();
                    int idxUDFId = cursor.getColumnIndex("UDFId");
                    int idxUDFLOVId = cursor.getColumnIndex("UDFLOVId");
                    int idxUDFLOVDisplayText = cursor.getColumnIndex("UDFLOV_DisplayText");
                    int idxUDFLOVValue = cursor.getColumnIndex("UDFLOV_Value");
                    objUserDefinedFieldsOptionResponse.setUDFId(cursor.getString(idxUDFId));
                    objUserDefinedFieldsOptionResponse.setUDFLOVId(cursor.getString(idxUDFLOVId));
                    objUserDefinedFieldsOptionResponse.setUDFLOV_DisplayText(cursor.getString(idxUDFLOVDisplayText));
                    objUserDefinedFieldsOptionResponse.setUDFLOV_Value(cursor.getString(idxUDFLOVValue));
                    list.add(objUserDefinedFieldsOptionResponse);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
        } finally {
            if (!cursor.isClosed()) {
                cursor.close();
                cursor = null;
            }
        }

        UDFLOVsResponse[] arrList = new UDFLOVsResponse[list.size()];
        list.toArray(arrList);
        return arrList;
    }

    /**
     * Writes every field of pendingChecklist, then updates the row with the same id or inserts a
     * new one. The toString calls on the local id and isDeleted throw NullPointerException when
     * those values are null, before anything is written. The id columns are matched with bound
     * arguments, so the ids need no quoting.
     */
    public static void updateChecklistData(String table, PendingChecklistSaveToDBRequest pendingChecklist, String where, SQLiteDatabase db) {
        if (db == null)
            return;

        ContentValues cv = new ContentValues();
        cv.put("ChecklistDataIdLocal", pendingChecklist.getChecklistDataIdLocal().toString());
        cv.put("ChecklistDataName", pendingChecklist.getChecklistDataName());
        cv.put("ChecklistDescription", pendingChecklist.getChecklistDescription());
        cv.put("ChecklistHeaderItemCode", pendingChecklist.getChecklistHeaderItemCode());
        cv.put("ChecklistId", pendingChecklist.getChecklistId());
        cv.put("ChecklistName", pendingChecklist.getChecklistName());
        cv.put("ChecklistTypeCode", pendingChecklist.getChecklistTypeCode());
        cv.put("CompletedItemCount", pendingChecklist.getCompletedItemCount());
        cv.put("DepartmentId", pendingChecklist.getDepartmentId());
        cv.put("EndDate", pendingChecklist.getEndDate());
        cv.put("EndDateString", pendingChecklist.getEndDateString());
        cv.put("FreeText", pendingChecklist.getFreeText());
        cv.put("LocationId", pendingChecklist.getLocationId());
        cv.put("PendingItemCount", pendingChecklist.getPendingItemCount());
        cv.put("ScoreOrRating", pendingChecklist.getScoreOrRating());
        cv.put("StaffId", pendingChecklist.getStaffId());
        cv.put("StartDate", pendingChecklist.getStartDate());
        cv.put("StartDateString", pendingChecklist.getStartDateString());
        cv.put("StartedByName", pendingChecklist.getStartedByName());
        cv.put("TotalItemCount", pendingChecklist.getTotalItemCount());
        cv.put("CreatedById", pendingChecklist.getCreatedByID());
        cv.put("SavedOnServer", pendingChecklist.getSavedOnServer());
        cv.put("isSubmitted", pendingChecklist.getIsSubmitted());
        cv.put("Latitude", pendingChecklist.getLatitude());
        cv.put("Longitude", pendingChecklist.getLongitude());
        cv.put("isDeleted", pendingChecklist.getIsDeleted().toString());
        cv.put("FilePath", pendingChecklist.getFilePath());

        // A checklist saved offline has no server id yet and is found by its local id.
        boolean offline = pendingChecklist.getChecklistDataIdServer() == null;
        String idWhere = offline ? "ChecklistDataIdLocal=?" : "ChecklistDataIdServer=?";
        String[] idArgs = new String[]{offline ? pendingChecklist.getChecklistDataIdLocal() : pendingChecklist.getChecklistDataIdServer()};
        // queryNumEntries counts the rows whose id column equals the bound value. For a server id
        // "905", one matching row selects the update and none selects the insert.
        long count = DatabaseUtils.queryNumEntries(db, table, idWhere, idArgs);

        if (count > 0) {
            db.update(table, cv, idWhere, idArgs);
        } else {
            // ChecklistDataIdServer is written only on insert, so an update never changes an
            // existing server id. For an offline checklist this stores NULL, which keeps later
            // lookups on the local id.
            cv.put("ChecklistDataIdServer", pendingChecklist.getChecklistDataIdServer());
            db.insert(table, null, cv);
        }
    }

    /**
     * Sets SavedOnServer to value on every row matched by the caller's raw where; a null where
     * changes the whole table.
     */
    public static void updateChecklistDataForSave(String table, String value, String where, SQLiteDatabase db) {
        if (db == null)
            return;

        ContentValues cv = new ContentValues();
        cv.put("SavedOnServer", value);

        db.update(table, cv, where, null);
    }

    /**
     * Upserts one item answer keyed by data[1] as ChecklistItemId and data[0] as
     * ChecklistDataIdLocal. Values for columns[2..11] are written in both cases, with a null
     * data[3] stored as "-1". The two key columns are written only on insert. For example,
     * {"17","305",...} updates the row for item 305 of local checklist 17 if it exists, and
     * otherwise inserts it.
     */
    public static void updateChecklistItemsData(String table, String[] columns, String[] data, SQLiteDatabase db) {
        if (db == null)
            return;

        ContentValues cv = new ContentValues();
        cv.put(columns[2], data[2]);
        cv.put(columns[3], data[3] == null ? "-1" : data[3]);
        cv.put(columns[4], data[4]);
        cv.put(columns[5], data[5]);
        cv.put(columns[6], data[6]);
        cv.put(columns[7], data[7]);
        cv.put(columns[8], data[8]);
        cv.put(columns[9], data[9]);
        cv.put(columns[10], data[10]);
        cv.put(columns[11], data[11]);

        Log.e("fdsfsd", "ChecklistItemId='" + data[1] + "' AND " + "ChecklistDataIdLocal= '" + data[0] + "'");
        String itemWhere = "ChecklistItemId=? AND ChecklistDataIdLocal=?";
        // String.valueOf turns a null key into the text "null", which then matches no real row, so
        // a missing key always leads to an insert.
        String[] itemWhereArgs = new String[]{String.valueOf(data[1]), String.valueOf(data[0])};
        long count = DatabaseUtils.queryNumEntries(db, table, itemWhere, itemWhereArgs);
        if (count > 0)
            db.update(table, cv, itemWhere, itemWhereArgs);
        else {
            cv.put(columns[0], data[0]);
            cv.put(columns[1], data[1]);
            db.insert(table, null, cv);
        }
    }

    /**
     * Inserts a comment row from four column and value pairs. Each call adds a row without
     * checking for an existing one, so saving the same comment twice stores it twice.
     */
    public static void updateCommentData(String table, String[] columns, String[] data, SQLiteDatabase db) {
        if (db == null)
            return;

        ContentValues cv = new ContentValues();
        cv.put(columns[0], data[0]);
        cv.put(columns[1], data[1]);
        cv.put(columns[2], data[2]);
        cv.put(columns[3], data[3]);

        db.insert(table, null, cv);
    }

    /**
     * Inserts a call row from seven column and value pairs at positions 0..6; the data array needs
     * at least seven entries, otherwise it throws before the insert.
     */
    public static void updateTritonCallsData(String table, String[] columns, String[] data, SQLiteDatabase db) {
        if (db == null)
            return;

        ContentValues cv = new ContentValues();
        cv.put(columns[0], data[0]);
        cv.put(columns[1], data[1]);
        cv.put(columns[2], data[2]);
        cv.put(columns[3], data[3]);
        cv.put(columns[4], data[4]);
        cv.put(columns[5], data[5]);
        cv.put(columns[6], data[6]);

        db.insert(table, null, cv);
    }

    /**
     * Inserts an attachment row from five column and value pairs; only the metadata in data is
     * stored, since no file contents are passed to this method.
     */
    public static void updateAttachmentData(String table, String[] columns, String[] data, SQLiteDatabase db) {
        if (db == null)
            return;

        ContentValues cv = new ContentValues();
        cv.put(columns[0], data[0]);
        cv.put(columns[1], data[1]);
        cv.put(columns[2], data[2]);
        cv.put(columns[3], data[3]);
        cv.put(columns[4], data[4]);

        db.insert(table, null, cv);
    }

    /**
     * Inserts one UDF answer row from five column and value pairs, always as a new row.
     */
    public static void updateUDFData(String table, String[] columns, String[] data, SQLiteDatabase db) {
        if (db == null)
            return;

        ContentValues cv = new ContentValues();
        cv.put(columns[0], data[0]);
        cv.put(columns[1], data[1]);
        cv.put(columns[2], data[2]);
        cv.put(columns[3], data[3]);
        cv.put(columns[4], data[4]);

        db.insert(table, null, cv);
    }

    /**
     * For each pending checklist the caller's query returns, builds a save request holding the
     * server id, the AppData customer id and token, and the items whose status is SENDING. The
     * query must select ChecklistDataIdServer and ChecklistDataIdLocal. All nested reads run
     * inside one transaction on db. The result is null when the query is empty.
     */
    public static SaveChecklistItemsDataListRequest[] getChecklistItemsData(String query, SQLiteDatabase db) {
        if (db == null)
            return null;

        ArrayList<SaveChecklistItemsDataListRequest> list = new ArrayList<SaveChecklistItemsDataListRequest>();

        db.beginTransaction();

        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.getCount() == 0) {
                return null;
            } else {
                cursor.moveToFirst();
                do {

                    SaveChecklistItemsDataListRequest obj = new SaveChecklistItemsDataListRequest();
                    obj.setCustomerID(AppData.CustomerID);
                    obj.setChecklistDataId(cursor.getString(cursor.getColumnIndex("ChecklistDataIdServer")));
                    obj.setToken(AppData.Token);

                    // For a non-null literal, IS compares like =, so only items whose status is
                    // exactly 'SENDING' are included. When a checklist has none,
                    // getItemDataListRequest returns null and that request's item list stays null.
                    obj.setItemsDataList(getItemDataListRequest("ChecklistItemsData", "ChecklistDataIdLocal= " + DatabaseUtils.sqlEscapeString(String.valueOf(cursor.getString(cursor.getColumnIndex("ChecklistDataIdLocal")))) + " AND " + "SavedOnServer IS 'SENDING'", db));

                    list.add(obj);
                } while (cursor.moveToNext());
            }
            // The transaction is marked successful only after every row was read; a failure skips
            // this line, so endTransaction rolls back, which discards nothing because this path
            // only reads.
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            System.out.print("" + ex);
        } finally {
            if (!cursor.isClosed()) {
                cursor.close();
                cursor = null;
            }
            // endTransaction sits in finally so that every beginTransaction is matched, including
            // the early null return. An open transaction would otherwise stay attached to the
            // connection.
            db.endTransaction();
        }
        SaveChecklistItemsDataListRequest[] arrList = new SaveChecklistItemsDataListRequest[list.size()];
        list.toArray(arrList);
        return arrList;
    }

    /**
     * For each item row from the caller's query, builds an ItemsDetails with the attachments,
     * comments, calls and UDF values that share that item id and local checklist id. Empty child
     * lists become zero-length arrays. The query must select ChecklistItemId,
     * ChecklistDataIdLocal, ChecklistItemsDataId, IsPass, Latitude, Longitude, ROVId and
     * SavedOnServer.
     */
    public static ItemsDetails[] getSubmittedItems(String query, SQLiteDatabase db) {
        if (db == null)
            return null;

        ArrayList<ItemsDetails> list = new ArrayList<ItemsDetails>();

        db.beginTransaction();

        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.getCount() == 0) {
                return null;
            } else {
                cursor.moveToFirst();
                do {
                    ItemsDetails detail = new ItemsDetails();

                    // Both keys are quoted with sqlEscapeString; an item 305 of local checklist 17
                    // gives ChecklistItemId='305' AND ChecklistDataIdLocal='17', which is used for
                    // all four child tables.
                    String whereCondition = "ChecklistItemId=" + DatabaseUtils.sqlEscapeString(String.valueOf(cursor.getString(cursor.getColumnIndex("ChecklistItemId")))) + " AND " + "ChecklistDataIdLocal=" + DatabaseUtils.sqlEscapeString(String.valueOf(cursor.getString(cursor.getColumnIndex("ChecklistDataIdLocal"))));

                    AttachmentBase64[] attachments = DBHelper.getAttachments("ChecklistDataAttachments", new String[]{""}, whereCondition, db);
                    ChecklistDataCommentsRequest[] comments = DBHelper.getComments("ChecklistDataComments", new String[]{""}, whereCondition, db);
                    ChecklistDataTritonCallsRequest[] ksvCalls = DBHelper.getTritonCalls("ChecklistDataTritonCalls", new String[]{""}, whereCondition, db);
                    UDFDatasRequest[] udfDatas = DBHelper.getUDFDatas("UDFDatas", new String[]{""}, whereCondition, db);

                    if (attachments == null)
                        attachments = new AttachmentBase64[0];
                    detail.setChecklistDataAttachments(attachments);
                    if (comments == null)
                        comments = new ChecklistDataCommentsRequest[0];
                    detail.setChecklistDataComments(comments);

                    detail.setChecklistDataTritonCalls(ksvCalls); // getTritonCalls supplies a placeholder entry when there are none

                    if (udfDatas == null)
                        udfDatas = new UDFDatasRequest[0];
                    detail.setUDFDatas(udfDatas);

                    detail.setChecklistItemId(cursor.getString(cursor.getColumnIndex("ChecklistItemId")));
                    // NULL defaults here are "-1" for ChecklistItemsDataId and ROVId and "0" for
                    // IsPass. Unlike getItemDataListRequest, a stored IsPass of "-1" is passed on
                    // unchanged.
                    detail.setChecklistItemsDataId(cursor.getString(cursor.getColumnIndex("ChecklistItemsDataId")) == null ? "-1" : cursor.getString(cursor.getColumnIndex("ChecklistItemsDataId")));
                    detail.setIsPass(cursor.getString(cursor.getColumnIndex("IsPass")) == null ? "0" : cursor.getString(cursor.getColumnIndex("IsPass")));
                    detail.setLatitude(cursor.getString(cursor.getColumnIndex("Latitude")));
                    detail.setLongitude(cursor.getString(cursor.getColumnIndex("Longitude")));
                    detail.setROVId(cursor.getString(cursor.getColumnIndex("ROVId")) == null ? "-1" : cursor.getString(cursor.getColumnIndex("ROVId")));
                    // The status of each item is its SavedOnServer value, such as SENDING, copied
                    // without change.
                    detail.setStatus(cursor.getString(cursor.getColumnIndex("SavedOnServer")));

                    list.add(detail);

                } while (cursor.moveToNext());
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            System.out.print("" + ex);
        } finally {
            if (!cursor.isClosed()) {
                cursor.close();
                cursor = null;
            }
            db.endTransaction();
        }
        ItemsDetails[] items = new ItemsDetails[list.size()];
        list.toArray(items);
        return items;
    }

    /**
     * Turns each item row matching whereCondition into a ChecklistItemsStatus carrying its child
     * records, null defaults and four change flags. It returns null when no item matches, so
     * getChecklistItemsData can leave a checklist's item list null.
     */
    private static ChecklistItemsStatus[] getItemDataListRequest(String table, String whereCondition, SQLiteDatabase db) {
        if (db == null)
            return null;

        ArrayList<ChecklistItemsStatus> list = new ArrayList<>();
        // With distinct false and "*", every matching row is returned, including duplicate rows.
        Cursor cursor = db.query(false, table, new String[]{"*"}, whereCondition, null, null, null, null, null);
        try {
            if (cursor.getCount() == 0) {
                return null;
            } else {
                cursor.moveToFirst();
                do {
                    ChecklistItemsStatus detail = new ChecklistItemsStatus();

                    String whereCondition1 = "ChecklistItemId=" + DatabaseUtils.sqlEscapeString(String.valueOf(cursor.getString(cursor.getColumnIndex("ChecklistItemId")))) + " AND " + "ChecklistDataIdLocal=" + DatabaseUtils.sqlEscapeString(String.valueOf(cursor.getString(cursor.getColumnIndex("ChecklistDataIdLocal"))));

                    AttachmentBase64[] attachments = DBHelper.getAttachments("ChecklistDataAttachments", new String[]{""}, whereCondition1, db);
                    ChecklistDataCommentsRequest[] comments = DBHelper.getComments("ChecklistDataComments", new String[]{""}, whereCondition1, db);
                    ChecklistDataTritonCallsRequest[] ksvCalls = DBHelper.getTritonCalls("ChecklistDataTritonCalls", new String[]{""}, whereCondition1, db);
                    UDFDatasRequest[] udfDatas = DBHelper.getUDFDatas("UDFDatas", new String[]{""}, whereCondition1, db);

                    if (attachments == null)
                        attachments = new AttachmentBase64[0];
                    detail.setChecklistDataAttachments(attachments);
                    if (comments == null)
                        comments = new ChecklistDataCommentsRequest[0];
                    detail.setChecklistDataComments(comments);

                    detail.setChecklistDataTritonCalls(ksvCalls); // getTritonCalls supplies a placeholder entry when there are none

                    if (udfDatas == null)
                        udfDatas = new UDFDatasRequest[0];
                    detail.setUDFDatas(udfDatas);

                    detail.setChecklistItemId(cursor.getString(cursor.getColumnIndex("ChecklistItemId")));
                    detail.setChecklistItemsDataId(cursor.getString(cursor.getColumnIndex("ChecklistItemsDataId")) == null ? "-1" : cursor.getString(cursor.getColumnIndex("ChecklistItemsDataId")));
                    // A NULL or "-1" IsPass is sent as "0"; any other value, such as "1", is
                    // passed through as stored.
                    detail.setIsPass(cursor.getString(cursor.getColumnIndex("IsPass")) == null || cursor.getString(cursor.getColumnIndex("IsPass")).equals("-1") ? "0" : cursor.getString(cursor.getColumnIndex("IsPass")));
                    detail.setLatitude(cursor.getString(cursor.getColumnIndex("Latitude")));
                    detail.setLongitude(cursor.getString(cursor.getColumnIndex("Longitude")));
                    detail.setROVId(cursor.getString(cursor.getColumnIndex("ROVId")) == null ? "-1" : cursor.getString(cursor.getColumnIndex("ROVId")));
                    String commentStatus = cursor.getString(cursor.getColumnIndex("IsCommentUpdated"));
                    // Each change flag is true unless the column holds exactly "0": NULL or ""
                    // gives true, "0" gives false, and "1" gives true. Rows written without these
                    // columns are therefore treated as changed.
                    detail.setCommentUpdated(TextUtils.isEmpty(commentStatus) || !commentStatus.equalsIgnoreCase("0"));
                    String attachmentStatus = cursor.getString(cursor.getColumnIndex("IsAttachmentUpdated"));
                    detail.setAttachmentUpdated(TextUtils.isEmpty(attachmentStatus) || !attachmentStatus.equalsIgnoreCase("0"));
                    String ksvCallStatus = cursor.getString(cursor.getColumnIndex("IsKSVCallUpdated"));
                    detail.setKSVCallUpdated(TextUtils.isEmpty(ksvCallStatus) || !ksvCallStatus.equalsIgnoreCase("0"));
                    String udfStatus = cursor.getString(cursor.getColumnIndex("IsUDFUpdated"));
                    detail.setUDFUpdated(TextUtils.isEmpty(udfStatus) || !udfStatus.equalsIgnoreCase("0"));
                    list.add(detail);

                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
        } finally {
            if (!cursor.isClosed()) {
                cursor.close();
                cursor = null;
            }
        }

        ChecklistItemsStatus[] items = new ChecklistItemsStatus[list.size()];
        list.toArray(items);
        return items;
    }

    /**
     * Returns the UDF id, LOV id and text value of each matching UDFDatas row. The result is null
     * when there are none, which both callers replace with a zero-length array.
     */
    private static UDFDatasRequest[] getUDFDatas(String table, String[] column, String where, SQLiteDatabase db) {
        if (db == null)
            return null;

        ArrayList<UDFDatasRequest> list = new ArrayList<UDFDatasRequest>();
        Cursor cursor = db.query(false, table, new String[]{"*"}, where, null, null, null, null, null);
        try {
            if (cursor.getCount() == 0) {
                return null;
            } else {
                cursor.moveToFirst();
                do {
                    UDFDatasRequest obj = new UDFDatasRequest();
                    obj.setUDFId(cursor.getString(cursor.getColumnIndex("UDFId")));
                    obj.setUDFValue_LOVId(cursor.getString(cursor.getColumnIndex("UDFValue_LOVId")));
                    obj.setUDFValue_Text(cursor.getString(cursor.getColumnIndex("UDFValue_Text")));
                    list.add(obj);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
        } finally {
            if (!cursor.isClosed()) {
                cursor.close();
                cursor = null;
            }
        }
        UDFDatasRequest[] arrList = new UDFDatasRequest[list.size()];
        list.toArray(arrList);
        return arrList;
    }

    /**
     * Returns the matching call rows. When there are none, it returns a one-element array whose
     * single entry has TritonCallNumber "-1" and no other field set, instead of null. A cursor
     * failure can still return a shorter or zero-length array.
     */
    private static ChecklistDataTritonCallsRequest[] getTritonCalls(String table, String[] column, String where, SQLiteDatabase db) {
        if (db == null)
            return null;
        ArrayList<ChecklistDataTritonCallsRequest> list = new ArrayList<ChecklistDataTritonCallsRequest>();
        ChecklistDataTritonCallsRequest obj = null;
        Cursor cursor = db.query(false, table, new String[]{"*"}, where, null, null, null, null, null);
        try {
            if (cursor.getCount() == 0) {
                obj = new ChecklistDataTritonCallsRequest();
                // The cursor is closed early on the empty path, and the isClosed check in finally
                // then keeps it from being closed a second time.
                cursor.close();
                obj.setTritonCallNumber("-1");
                list.add(obj);
            } else {
                cursor.moveToFirst();
                do {
                    obj = new ChecklistDataTritonCallsRequest();
                    obj.setAssignedToName(cursor.getString(cursor.getColumnIndex("AssignedToName")));
                    obj.setCallDescription(cursor.getString(cursor.getColumnIndex("CallDescription")));
                    obj.setStatus(cursor.getString(cursor.getColumnIndex("Status")));
                    obj.setTritonCallNumber(cursor.getString(cursor.getColumnIndex("TritonCallNumber")));
                    list.add(obj);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
        } finally {
            if (!cursor.isClosed()) {
                cursor.close();
                cursor = null;
            }
        }
        ChecklistDataTritonCallsRequest[] arrList = new ChecklistDataTritonCallsRequest[list.size()];
        list.toArray(arrList);
        return arrList;
    }

    /**
     * Returns only the Comment text of each matching row, or null when there are none; both
     * callers replace null with a zero-length array.
     */
    private static ChecklistDataCommentsRequest[] getComments(String table, String[] column, String where, SQLiteDatabase db) {
        if (db == null)
            return null;

        ArrayList<ChecklistDataCommentsRequest> list = new ArrayList<ChecklistDataCommentsRequest>();
        Cursor cursor = db.query(false, table, new String[]{"*"}, where, null, null, null, null, null);
        try {
            if (cursor.getCount() == 0) {
                return null;
            } else {
                cursor.moveToFirst();
                do {
                    ChecklistDataCommentsRequest obj = new ChecklistDataCommentsRequest();
                    obj.setComment(cursor.getString(cursor.getColumnIndex("Comment")));
                    list.add(obj);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
        } finally {
            if (!cursor.isClosed()) {
                cursor.close();
                cursor = null;
            }
        }
        ChecklistDataCommentsRequest[] arrList = new ChecklistDataCommentsRequest[list.size()];
        list.toArray(arrList);
        return arrList;
    }

    /**
     * Copies only the Extension and FileName columns of each matching row, with no file contents
     * read here. It returns null when nothing matches, which callers turn into an empty array.
     */
    private static AttachmentBase64[] getAttachments(String table, String[] columns, String where, SQLiteDatabase db) {
        if (db == null)
            return null;

        ArrayList<AttachmentBase64> list = new ArrayList<AttachmentBase64>();
        Cursor cursor = db.query(false, table, new String[]{"*"}, where, null, null, null, null, null);
        try {
            if (cursor.getCount() == 0) {
                return null;
            } else {
                cursor.moveToFirst();
                do {
                    AttachmentBase64 obj = new AttachmentBase64();
                    obj.setExtension(cursor.getString(cursor.getColumnIndex("Extension")));
                    obj.setFileName(cursor.getString(cursor.getColumnIndex("FileName")));
                    list.add(obj);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
        } finally {
            if (!cursor.isClosed()) {
                cursor.close();
                cursor = null;
            }
        }
        AttachmentBase64[] arrList = new AttachmentBase64[list.size()];
        list.toArray(arrList);
        return arrList;
    }

    /**
     * Builds one completion request for each matching pending checklist, taking the server id and
     * coordinates from the row and the customer, language, user and token from AppData. It returns
     * null for no rows. If db.query fails on the column list or where clause, the exception is
     * outside the try and reaches the caller.
     */
    public static MarkChecklistAsComplete[] getChecklistDataForComplete(String tableName, String[] columnName, String whereClause, SQLiteDatabase db) {
        if (db == null)
            return null;

        // The projection names 27 columns qualified with PendingChecklist, so tableName can be a
        // join that includes that table; only the server id, Latitude and Longitude are read
        // below.
        String[] sideCol = new String[27];

        sideCol[0] = "PendingChecklist.ChecklistDataIdLocal";
        sideCol[1] = "PendingChecklist.ChecklistDataName";
        sideCol[2] = "PendingChecklist.ChecklistDescription";
        sideCol[3] = "PendingChecklist.ChecklistHeaderItemCode";
        sideCol[4] = "PendingChecklist.ChecklistId";
        sideCol[5] = "PendingChecklist.ChecklistName";
        sideCol[6] = "PendingChecklist.ChecklistTypeCode";
        sideCol[7] = "PendingChecklist.CompletedItemCount";
        sideCol[8] = "PendingChecklist.DepartmentId";
        sideCol[9] = "PendingChecklist.EndDate";
        sideCol[10] = "PendingChecklist.EndDateString";
        sideCol[11] = "PendingChecklist.FreeText";
        sideCol[12] = "PendingChecklist.LocationId";
        sideCol[13] = "PendingChecklist.PendingItemCount";
        sideCol[14] = "PendingChecklist.ScoreOrRating";
        sideCol[15] = "PendingChecklist.StaffId";
        sideCol[16] = "PendingChecklist.StartDate";
        sideCol[17] = "PendingChecklist.StartDateString";
        sideCol[18] = "PendingChecklist.StartedByName";
        sideCol[19] = "PendingChecklist.TotalItemCount";
        sideCol[20] = "PendingChecklist.CreatedByID";
        sideCol[21] = "PendingChecklist.SavedOnServer";
        sideCol[22] = "PendingChecklist.ChecklistDataIdServer";
        sideCol[23] = "PendingChecklist.isSubmitted";
        sideCol[24] = "PendingChecklist.Latitude";
        sideCol[25] = "PendingChecklist.Longitude";
        sideCol[26] = "PendingChecklist.isDeleted";

        ArrayList<MarkChecklistAsComplete> list = new ArrayList<MarkChecklistAsComplete>();
        Cursor cursor = db.query(true, tableName, sideCol, whereClause, null, null, null, null, null);
        try {
            if (cursor.getCount() == 0) {
                return null;
            } else {
                cursor.moveToFirst();
                do {
                    MarkChecklistAsComplete completeRequest = new MarkChecklistAsComplete();
                    completeRequest.setChecklistDataId(cursor.getString(cursor.getColumnIndex("PendingChecklist.ChecklistDataIdServer")));
                    completeRequest.setCustomerID(AppData.CustomerID);
                    // Delay is always "0" and SendReport always "true". The language and submitter
                    // are AppData ints turned into text, for example a user id of 12 becomes "12".
                    completeRequest.setDelayInSeconds("0");
                    completeRequest.setLanguageId(Integer.toString(AppData.DefaultLanguageID));
                    completeRequest.setLatitude(cursor.getString(cursor.getColumnIndex("PendingChecklist.Latitude")));
                    completeRequest.setLongitude(cursor.getString(cursor.getColumnIndex("PendingChecklist.Longitude")));
                    completeRequest.setSendReport("true");
                    completeRequest.setSubmittedById(Integer.toString(AppData.UserID));
                    completeRequest.setToken(AppData.Token);

                    list.add(completeRequest);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
        } finally {
            if (!cursor.isClosed()) {
                cursor.close();
                cursor = null;
            }
        }
        MarkChecklistAsComplete[] arrList = new MarkChecklistAsComplete[list.size()];
        list.toArray(arrList);
        return arrList;
    }

    /**
     * Updates the item counts and FilePath on rows matched by the caller's raw where. A null or
     * empty path is stored as "", so the column never becomes NULL from this path.
     */
    public static void updatePendingItemsCount(String table, PendingChecklistSaveToDBRequest data, String where, SQLiteDatabase db) {
        if (db == null)
            return;
        ContentValues cv = new ContentValues();
        cv.put("TotalItemCount", data.getTotalItemCount());
        cv.put("PendingItemCount", data.getPendingItemCount());
        cv.put("CompletedItemCount", data.getCompletedItemCount());
        cv.put("FilePath", TextUtils.isEmpty(data.getFilePath()) ? "" : data.getFilePath());

        db.update(table, cv, where, null);
    }

    /**
     * Sets the isDeleted marker on matching PendingChecklist rows without removing them; the
     * getServerIDRequests readers return the marker in IsDeleted, and DeletePendingChecklist
     * removes rows for good.
     */
    public static void updatePendingChecklistForDelete(String where, String value, SQLiteDatabase db) {
        if (db == null)
            return;

        ContentValues cv = new ContentValues();
        cv.put("isDeleted", value);
        db.update("PendingChecklist", cv, where, null);
    }

    /**
     * Returns {PassText, FailText} from the first matching row. It returns null for a null db, no
     * rows or a NULL PassText, while a NULL FailText alone still yields an array with null at
     * index 1.
     */
    public static String[] getPassFailtext(String tableName, String whereCondition, SQLiteDatabase db) {
        if (db == null)
            return null;

        String[] passFail = new String[2];
        Cursor cursor = db.query(true, tableName, new String[]{"PassText", "FailText"}, whereCondition, null, null, null, null, null);
        try {
            if (cursor.getCount() == 0) {
                return null;
            } else {
                cursor.moveToFirst();

                passFail[0] = cursor.getString(cursor.getColumnIndex("PassText"));
                passFail[1] = cursor.getString(cursor.getColumnIndex("FailText"));

                if (passFail[0] == null)
                    return null;
                else
                    return passFail;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("Exception:   " + ex.toString());
        } finally {
            if (!cursor.isClosed()) {
                cursor.close();
                cursor = null;
            }
        }
        // Reached only after an exception in the try. If PassText was read before the failure, the
        // array is still returned, possibly with FailText unset.
        if (passFail[0] == null)
            return null;
        else
            return passFail;
    }

    /**
     * Returns the header item text for the checklist id. It returns null for a null db or no
     * matching row and "" when the cursor fails. "Checklistslist" finds the ChecklistsList table
     * because SQLite table names ignore case.
     */
    public static String getFreeTextHeader(String checklistId, SQLiteDatabase db) {

        if (db == null)
            return null;

        // The id is bound as an argument; String.valueOf turns a null id into "null", which
        // matches no checklist and so leads to a null result.
        Cursor cursor = db.query(false, "Checklistslist", new String[]{"ChecklistHeaderItemText"}, "ChecklistId  =?", new String[]{String.valueOf(checklistId)}, null, null, null, null);
        try {
            if (cursor.getCount() == 0) {
                return null;
            } else {
                cursor.moveToFirst();
                return cursor.getString(cursor.getColumnIndex("ChecklistHeaderItemText"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("Exception:   " + ex.toString());
        } finally {
            if (!cursor.isClosed()) {
                cursor.close();
                cursor = null;
            }
        }

        return "";
    }

    /**
     * Empties every listed table, including Login and Settings, and does nothing when db is null
     * or read-only. Statements run one by one without a transaction, and the first failure, such
     * as a missing table, silently stops the rest. It also clears ChecklistData, which
     * DeleteMasterData leaves alone, but not the two Deleted tables that DeleteMasterData clears.
     */
    public static void clearAllTableData(SQLiteDatabase db) {
        if (db != null && !db.isReadOnly()) {
            try {
                db.execSQL("delete from CallCategories ");
                db.execSQL("delete from CallDescriptions");
                db.execSQL("delete from CheckListCategory");
                db.execSQL("delete from ChecklistData");
                db.execSQL("delete from ChecklistDataAttachments");
                db.execSQL("delete from ChecklistDataComments");
                db.execSQL("delete from ChecklistDataTritonCalls");
                db.execSQL("delete from ChecklistGroupList");
                db.execSQL("delete from ChecklistHeaderItems");
                db.execSQL("delete from ChecklistItemsData");
                db.execSQL("delete from ChecklistItemsList");
                db.execSQL("delete from ChecklistsList");
                db.execSQL("delete from Departments");
                db.execSQL("delete from Labels");
                db.execSQL("delete from Locations");
                db.execSQL("delete from Login");
                db.execSQL("delete from MasterDataChanges");
                db.execSQL("delete from PendingChecklist");
                db.execSQL("delete from ROVs");
                db.execSQL("delete from Settings");
                db.execSQL("delete from Staffs");
                db.execSQL("delete from UDFDatas");
                db.execSQL("delete from UDFLOVs");
                db.execSQL("delete from UDFs");
                db.execSQL("delete from UserDetails");
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns "" for null or an empty string and the value unchanged otherwise; TextUtils.isEmpty
     * does not trim, so " " stays " ". The compiled-insert loaders rely on it to avoid binding
     * null.
     */
    public static String getString(String param) {
        if (TextUtils.isEmpty(param)) {
            param = "";
        }
        return param;
    }
}
