/*
 * Manages a prebuilt SQLite file shipped in the app's assets. createDataBase copies it into the
 * context's database folder when no file is there, and openDataBase opens that file as a shared
 * static handle that closeDataBase releases. getInstance must run first, because the constructor
 * sets the static path and context that the copy, open and alert steps read. onUpgrade wipes the
 * tables and, when the version rises, replaces the file with a fresh asset copy.
 */
package briteto.android.db;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import briteto.android.helper.Helper;

public class DBAdapter extends SQLiteOpenHelper {
	static String msgg = "";
	private static DBAdapter mInstance = null;
	private static final int DATABASE_VERSION = 1;
	private static final String DB_NAME = "CheckLists.sqlite";
	private static String DB_PATH = "/data/data/briteto.android.knowchecklist/databases/";
	
	public static final String TBL_CHECKLIST_ITEMS_DATA = "ChecklistItemsData";
	public static final String TBL_CL_ITEMS_DATA_COLUMN_ChecklistDataIdLocal = "ChecklistDataIdLocal";
	public static final String TBL_CL_ITEMS_DATA_COLUMN_ChecklistItemId = "ChecklistItemId";
	
	/**
	 * Column names in the ChecklistItemsData table; they must match the schema inside the copied
	 * asset, since no code here creates tables.
	 */
	public static final String TBL_CL_ITEMS_DATA_COLUMN_IsKSVCallUpdated = "IsKSVCallUpdated";
	public static final String TBL_CL_ITEMS_DATA_COLUMN_IsAttachmentUpdated = "IsAttachmentUpdated"; 
	public static final String TBL_CL_ITEMS_DATA_COLUMN_IsUDFUpdated = "IsUDFUpdated";
	public static final String TBL_CL_ITEMS_DATA_COLUMN_IsCommentUpdated = "IsCommentUpdated";
	
	private static Context myContext;
	static SQLiteDatabase db;
	SharedPreferences myPrefs;
	
	 private static int OPEN_DB_READ_ONLY = 1;
	 private static int OPEN_DB_READ_WRITE = 0;

	// Shows a "Database not open" alert that exits the app when confirmed
	static Handler dbNotOpenHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// myContext is set only by the constructor, so this alert needs getInstance to have
			// run; the no-argument Handler is bound to the Looper of the thread that loads this
			// class.
			AlertDialog.Builder builder = new AlertDialog.Builder(myContext);
			builder.setMessage("Database not open");
			builder.setPositiveButton(Helper.GetMobileLabel("ALERT_BUTTON_OK"), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					System.exit(1);
				}
			}).create().show();
		}
	};

	 public static DBAdapter getInstance(final Context ctx) {
	    if (mInstance == null) 
	     mInstance = new DBAdapter(ctx);  
	 return mInstance;
	 }
	private DBAdapter(Context context) {       
		super(context, DB_NAME, null, DATABASE_VERSION);
		// Replaces the default path so the copy target is the folder where the context keeps its databases.
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
		myContext = context;	
	}
	
	public void deleteDB() {
		myContext.deleteDatabase(DB_NAME);
	}

	public void createDataBase() throws IOException {
		boolean dbExist = checkDataBase();
		if (dbExist) {
			// database already exists
			SQLiteDatabase database = getReadableDatabase();
			database.close();
		} else {
			// Opening through the helper makes the database file, and so its folder, exist before
			// the copy; closing it lets copyDataBase overwrite that file.
			SQLiteDatabase database = getReadableDatabase();
			database.close();
			try {
				copyDataBase();
			} catch (IOException e) {
				e.printStackTrace();
				// A failed copy becomes an Error, which catch (Exception) blocks do not catch.
				throw new Error("Error copying database");
			}
		}
	}

	private boolean checkDataBase() {
		boolean checkDB = false;
		try {
			String myPath = DB_PATH + DB_NAME;
			File dbfile = new File(myPath);

			// Only presence is tested, not content, so any file at this path counts as an existing
			// database.
			checkDB = dbfile.exists();
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
		return checkDB;
	}

	private void copyDataBase() throws IOException {
		InputStream myInput = myContext.getAssets().open(DB_NAME);

		String outFileName = DB_PATH + DB_NAME;

		//Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		//transfer bytes from the input file to the output file
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at end of stream, ending the loop; a 2500-byte asset is written as
		// chunks of 1024, 1024 and 452 bytes.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		//Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}
	
	public static synchronized  SQLiteDatabase openDataBase() {
			try {
				if ((db != null) && db.isOpen()) {
					return db;
				}
				// Opens the file directly rather than through the helper, read-write because no
				// read-only flag is given; any failure returns null, so callers must check for it.
				db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,
						SQLiteDatabase.NO_LOCALIZED_COLLATORS);
				
			} catch (Exception e) {
				return null;
			}
		return db;
	}
	
	public static synchronized void closeDataBase(SQLiteDatabase db) throws SQLException {
	}
	
	public static synchronized void closeDataBase() throws SQLException {
		if (db != null && db.isOpen()) db.close();
		db = null;
	}
	
	@Override
	public synchronized void close() {
		super.close();
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Tables are cleared on the handle the helper passes in, then the shared static handle is
		// closed before the file is deleted and copied again; a failed copy is only printed.
		DBHelper.clearAllTableData(db);
		closeDataBase();
		if (newVersion > oldVersion) {
			myContext.deleteDatabase(DB_NAME);
			try {
				File f = null;
				String path1 = DB_PATH + DB_NAME;
				f = new File(path1);
				if(f.exists()){
					f.delete();
					f = null;
				}
				copyDataBase();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
