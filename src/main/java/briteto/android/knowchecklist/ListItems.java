/*
 * Builds one selection list for another screen and returns the choice through setResult. onCreate
 * reads the Screen extra, then fills a list of titles either from the UDF options in the passed
 * MasterDataResponse or from getRows, which queries a local table and sets the header text. Only
 * one of rows and UDFLOVs gets filled. onItemClick picks its extras by which one is non-null and
 * by the tapped position, so list order must match array order.
 */
package briteto.android.knowchecklist;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import briteto.android.db.DBAdapter;
import briteto.android.db.DBHelper;
import briteto.android.helper.Helper;
import briteto.android.message.List;
import briteto.android.message.MasterDataResponse;
import briteto.android.message.UDFLOVsResponse;

/**
 * The picker. "Screen" says what to list: LOCATION, DEPARTMENT or STAFF (any other header code
 * lists staff, as ChecklistDetails reads it), "Call Category", "Call Description" (only those of
 * "CategoryID" when one is given) from the local tables, or "CLItemsDetail" for the UDF options
 * handed in under "data". A tap returns RESULT_OK with "Title" and "ID", or for a UDF option
 * "Title", "UDFLOVsId" and "UDFID". Back returns RESULT_CANCELED.
 */
public class ListItems extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	Button btnBack;
	TextView tv_title;
	ListView list;
	/**
	 * Starts empty, so a missing extra still reaches getRows, whose last branch lists staff.
	 */
	String Screen = "";
	/**
	 * Filled by getRows for the table screens; a list position indexes straight into it.
	 */
	List[] rows;
	/**
	 * Set only for CLItemsDetail; onItemClick takes a non-null value to mean that a UDF option was
	 * tapped.
	 */
	UDFLOVsResponse[] UDFLOVs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// As on the other screens, a restored process goes back to login.
		if (savedInstanceState != null) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			return;
		}
		setContentView(R.layout.listitems);
		btnBack = (Button) findViewById(R.id.btnback);
		tv_title = (TextView) findViewById(R.id.tv_title);
		list = (ListView) findViewById(R.id.list);
		btnBack.setOnClickListener(this);
		list.setOnItemClickListener(this);
		findViewById(R.id.top_bar).setBackgroundResource(R.drawable.header_background);

		Bundle b = getIntent().getExtras();
		if (b != null && b.getString("Screen") != null)
			Screen = b.getString("Screen");

		ArrayList<String> titles = new ArrayList<String>();
		if (Screen.equalsIgnoreCase("CLItemsDetail")) {
			tv_title.setText(Helper.GetMobileLabel("CL_LBL_SELECT"));
			// Here the extras must exist and "data" must hold a MasterDataResponse, or this line
			// throws; a null option array only leaves the list empty.
			UDFLOVs = ((MasterDataResponse) b.getSerializable("data")).getUDFLOVs();
			if (UDFLOVs != null) {
				for (int i = 0; i < UDFLOVs.length; i++)
					titles.add(UDFLOVs[i].getUDFLOV_DisplayText());
			}
		} else {
			// A missing bundle passes null, which the Call Description branch treats like an empty
			// category.
			rows = getRows(b != null ? b.getString("CategoryID") : null);
			if (rows != null) {
				for (int i = 0; i < rows.length; i++)
					titles.add(rows[i].getTitle());
			}
		}

		// The subclass only forces black row text; the rows themselves use the plain platform
		// layout.
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView row = (TextView) super.getView(position, convertView, parent);
				row.setTextColor(getResources().getColor(R.color.black));
				return row;
			}
		});
	}

	/**
	 * Sets the title and reads the rows of the table that Screen names, ordered by their text.
	 * Returns null when the table has none.
	 */
	private List[] getRows(String categoryID) {
		SQLiteDatabase db = DBAdapter.openDataBase();
		List[] result;
		// Names are tested ignoring case, in this order; anything unmatched, "" included, falls
		// through to staff.
		if (Screen.equalsIgnoreCase("Call Category")) {
			tv_title.setText(Helper.GetMobileLabel("SELECT_CALL_CATEGORY"));
			result = DBHelper.getList("CallCategories", new String[]{"CategoryID", "Category"}, null, "Category", db);
		} else if (Screen.equalsIgnoreCase("Call Description")) {
			tv_title.setText(Helper.GetMobileLabel("SELECT_CALL_DESCRIPTION"));
			if (TextUtils.isEmpty(categoryID)) {
				result = DBHelper.getList("CallDescriptions", new String[]{"CallDescriptionID", "Description"}, null, "Description", db);
			} else {
				ArrayList<List> found = new ArrayList<List>();
				// The distinct flag drops repeated id and description pairs; the category id is
				// bound as a selection argument.
				Cursor cursor = db.query(true, "CallDescriptions", new String[]{"CallDescriptionID", "Description"},
						"CategoryID = ?", new String[]{categoryID}, null, null, "Description ASC", null);
				while (cursor.moveToNext()) {
					List row = new List();
					row.setId(cursor.getString(0));
					row.setTitle(cursor.getString(1));
					found.add(row);
				}
				cursor.close();
				// A category with no matches gives a zero-length array, not null, so the list
				// shows no rows.
				result = new List[found.size()];
				found.toArray(result);
			}
		} else if (Screen.equalsIgnoreCase("LOCATION")) {
			tv_title.setText(Helper.GetMobileLabel("SELECT_LOCATION"));
			result = DBHelper.getList("Locations", new String[]{"LocationID", "LocationName"}, null, "LocationName", db);
		} else if (Screen.equalsIgnoreCase("DEPARTMENT")) {
			tv_title.setText(Helper.GetMobileLabel("CL_LBL_SELECT") + " " + Helper.GetMobileLabel("CL_DESCRIPTION_DEPT"));
			result = DBHelper.getList("Departments", new String[]{"DepartmentId", "DepartmentName"}, null, "DepartmentName", db);
		} else {
			tv_title.setText(Helper.GetMobileLabel("CL_LBL_SELECT") + " " + Helper.GetMobileLabel("CL_DESCRIPTION_STAFF"));
			result = DBHelper.getList("Staffs", new String[]{"StaffId", "StaffName"}, null, "StaffName", db);
		}
		// The database closes only after every branch has its rows in an array, so nothing later
		// reads from it.
		DBAdapter.closeDataBase(db);
		return result;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle b = new Bundle();
		// Each branch returns different keys, so the caller must read the extras that match the
		// Screen it asked for.
		if (UDFLOVs != null) {
			b.putString("Title", UDFLOVs[position].getUDFLOV_DisplayText());
			b.putString("UDFLOVsId", UDFLOVs[position].getUDFLOVId());
			b.putString("UDFID", UDFLOVs[position].getUDFId());
		} else {
			// The position equals the array index because the titles were added in array order.
			b.putString("Title", rows[position].getTitle());
			b.putString("ID", rows[position].getId());
		}
		Intent intent = new Intent();
		intent.putExtras(b);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v == btnBack) {
			// Only the back button is wired to this listener, so no other view reaches it.
			setResult(RESULT_CANCELED);
			finish();
		}
	}
}
