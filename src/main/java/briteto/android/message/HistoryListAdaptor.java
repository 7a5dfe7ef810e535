/*
 * Backs an Android list of checklist history rows with an array of CLItemsData, where each element
 * is either a section header or an item. getView inflates a row layout once per recycled view,
 * caches its child views in a ViewHolder through the view tag, and then fills the row. A header
 * gets a tinted background and only its header text. An item gets a title, a status button whose
 * style follows its button text, and up to three count badges (Photo, TritonCalls, Comments) read
 * from the item's bottom data map. setData swaps the array, and getSubmittedData looks up entries
 * in the map passed to the constructor.
 */
package briteto.android.message;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import briteto.DBReturn.Classes.ItemsDetails;
import briteto.android.appdata.AppData;
import briteto.android.helper.Constants;
import briteto.android.knowchecklist.R;

public class HistoryListAdaptor extends BaseAdapter {

	Context con;

	/**
	 * Rows in display order; getCount, getItem, getItemId and getView all index it directly, so a
	 * null array or an out-of-range position throws.
	 */
	CLItemsData[] ChecklistItemsList;

	String CLTYPE, CheckListDataIDLocal;

	String CLID;

	/**
	 * Submitted item details keyed by id, read only through getSubmittedData.
	 */
	HashMap<String, ItemsDetails> itemsData;

	HashMap<String, MasterDataResponse> resp;

	/**
	 * Scratch slot that getView overwrites for each item row with that row's badge counts; it is
	 * not tied to any one position.
	 */
	HashMap<String, Integer> bottomData;

	/**
	 * Keeps references to the given array and maps as they are; nothing is copied.
	 */
	public HistoryListAdaptor(Context con, CLItemsData[] ChecklistItemsList,
			String checklistId, String CLTYPE,
			HashMap<String, ItemsDetails> itemsData,
			HashMap<String, MasterDataResponse> resp, String CheckListDataID) {
		super();
		this.con = con;
		this.ChecklistItemsList = ChecklistItemsList;
		this.CLTYPE = CLTYPE;
		this.CLID = checklistId;
		this.itemsData = itemsData;
		this.resp = resp;
		this.CheckListDataIDLocal = CheckListDataID;
	}

	@Override
	public int getCount() {
		return this.ChecklistItemsList.length;
	}

	@Override
	public Object getItem(final int position) {
		return ChecklistItemsList[position];
	}

	@Override
	public long getItemId(final int position) {
		// All headers share id 0, while item ids come from parsing the item id string, so "42"
		// gives 42 and a non-numeric id throws NumberFormatException.
		if (ChecklistItemsList[position].isHeader()) {
			return 0;
		} else
			return Long.parseLong(ChecklistItemsList[position].getChecklistItemId());
	}

	public ItemsDetails getSubmittedData(final String id) {
		// Returns null when no entry exists for the id.
		return itemsData.get(id);
	}

	public CLItemsData getCLData(final int index) {
		return ChecklistItemsList[index];
	}

	/**
	 * Replaces the backing array for every later lookup; this method does not notify observers
	 * itself.
	 */
	public void setData(CLItemsData[] ChecklistItemsList) {
		this.ChecklistItemsList = ChecklistItemsList;
	}

	@Override
	public void unregisterDataSetObserver(final DataSetObserver observer) {
		// A null observer is ignored instead of being handed to the base class.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

	@Override
	public View getView(final int position, final View convertView,
			final ViewGroup parent) {

		ViewHolder holder = null;
		View row = convertView;

		// Do following on first creation only
		if (row == null) {

			LayoutInflater inflater = LayoutInflater.from(con);
			// Inflated without a parent, so the layout's root layout parameters are not resolved
			// against the list.
			row = inflater.inflate(R.layout.hostory_items_row, null);

			holder = new ViewHolder();

			holder.txt_header = (TextView) row.findViewById(R.id.texthead);
			holder.txt_title = (TextView) row.findViewById(R.id.texttile);

			holder.imageContainer = (LinearLayout) row
					.findViewById(R.id.imageContainer);

			holder.btnClick = (Button) row.findViewById(R.id.btnclick);

			// menu items
			holder.cellPhoto = row.findViewById(R.id.cellphoto);
			holder.cellComment = row.findViewById(R.id.cellComment);
			holder.cellTritonCalls = row.findViewById(R.id.celltritoncalls);

			// The three menu cells contain the same child ids, imgBtn and txtmenubadge, so each
			// lookup is scoped to its own cell rather than to the whole row.
			holder.btnComments = (ImageButton) holder.cellComment
					.findViewById(R.id.imgBtn);
			holder.btnPhotos = (ImageButton) holder.cellPhoto
					.findViewById(R.id.imgBtn);
			holder.btnTritonCalls = (ImageButton) holder.cellTritonCalls
					.findViewById(R.id.imgBtn);

			holder.txtcomment = (TextView) holder.cellComment
					.findViewById(R.id.txtmenubadge);
			holder.txtphoto = (TextView) holder.cellPhoto
					.findViewById(R.id.txtmenubadge);
			holder.txttritoncall = (TextView) holder.cellTritonCalls
					.findViewById(R.id.txtmenubadge);

			// Caching the holder on the row lets a recycled view skip all the findViewById calls
			// above.
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}

		// A recycled row may have shown either kind before, so each branch sets every visibility
		// and background it relies on instead of trusting the inflated defaults.
		if (ChecklistItemsList[position].isHeader()) {
			row.setBackgroundColor(con.getResources().getColor(
					R.color.color_ccf2fb));

			holder.btnClick.setVisibility(View.GONE);
			holder.imageContainer.setVisibility(View.GONE);
			holder.txt_title.setVisibility(View.GONE);

			holder.txt_header.setVisibility(View.VISIBLE);
			holder.txt_header.setText(ChecklistItemsList[position]
					.getChecklistItemName());

		} else {
			Log.e("fdsfsd", ChecklistItemsList[position].getButtonText());
			holder.btnComments.setImageResource(R.drawable.comments_black);
			holder.btnPhotos.setImageResource(R.drawable.photo_black);
			holder.btnTritonCalls.setImageResource(R.drawable.triton_black);
			
			row.setBackgroundColor(con.getResources().getColor(
					android.R.color.white));
			holder.btnClick.setVisibility(View.VISIBLE);
			holder.txt_title.setVisibility(View.VISIBLE);

			holder.txt_header.setVisibility(View.GONE);
			holder.txt_title.setText(ChecklistItemsList[position]
					.getChecklistItemName());

			holder.imageContainer.setVisibility(View.VISIBLE);
			holder.btnClick.setVisibility(View.VISIBLE);
			holder.btnClick.setText(ChecklistItemsList[position]
					.getButtonText());

			// Badges are hidden first so a recycled row keeps no counts from an earlier item; the
			// checks below re-show only the badges that have a count.
			holder.txtphoto.setVisibility(View.GONE);
			holder.txttritoncall.setVisibility(View.GONE);
			holder.txtcomment.setVisibility(View.GONE);

			bottomData = ChecklistItemsList[position].getBottomData();

			// If the button text equals the item's fail text, ignoring case, the row gets the fail
			// background. If it equals the BTN_CLICK mobile label, the row gets the reset
			// background and the button is hidden. Any other text gets the pass background. For
			// example, with fail text "Fail", a button text of "FAIL" takes the first branch.
			if (ChecklistItemsList[position].getButtonText().equalsIgnoreCase(
					ChecklistItemsList[position].getFailText())) {
				holder.btnClick
						.setBackgroundResource(R.drawable.round_button_fail);
			} else if (ChecklistItemsList[position].getButtonText()
					.equalsIgnoreCase(
							AppData.MobileLabels.get("BTN_CLICK"))) {
				holder.btnClick
						.setBackgroundResource(R.drawable.round_button_reset);
				holder.btnClick.setVisibility(View.GONE);
			} else {
				holder.btnClick
						.setBackgroundResource(R.drawable.round_button_pass);
			}
			if (this.bottomData != null) {
				// A badge shows only for a non-null, non-zero count: Photo mapped to 3 shows "3",
				// while 0 or a missing key leaves it hidden.
				if (bottomData.get("Photo") != null
						&& !bottomData.get("Photo").equals(0)) {
					holder.txtphoto.setVisibility(View.VISIBLE);
					holder.txtphoto.setText(""
							+ String.valueOf(bottomData.get("Photo")));
					// The badge colour is used as both the multiply and the add colour of the
					// filter, which tints the badge's background drawable.
					LightingColorFilter lcf = new LightingColorFilter(
							Color.parseColor(Constants.BADGE_BG_COLOR),
							Color.parseColor(Constants.BADGE_BG_COLOR));
					holder.txtphoto.getBackground().setColorFilter(lcf);

				}
				if (bottomData.get("TritonCalls") != null
						&& !bottomData.get("TritonCalls").equals(0)) {
					holder.txttritoncall.setVisibility(View.VISIBLE);
					holder.txttritoncall.setText(""
							+ String.valueOf(bottomData.get("TritonCalls")));
					LightingColorFilter lcf = new LightingColorFilter(
							Color.parseColor(Constants.BADGE_BG_COLOR),
							Color.parseColor(Constants.BADGE_BG_COLOR));
					holder.txttritoncall.getBackground().setColorFilter(lcf);

				}
				if (bottomData.get("Comments") != null
						&& !bottomData.get("Comments").equals(0)) {
					holder.txtcomment.setVisibility(View.VISIBLE);
					holder.txtcomment.setText(""
							+ String.valueOf(bottomData.get("Comments")));
					LightingColorFilter lcf = new LightingColorFilter(
							Color.parseColor(Constants.BADGE_BG_COLOR),
							Color.parseColor(Constants.BADGE_BG_COLOR));
					holder.txtcomment.getBackground().setColorFilter(lcf);

				}

			}

		}

		return row;

	}

	@Override
	public boolean isEnabled(final int position) {
		return true;
	}

	/**
	 * Holds the child views of one inflated row and is stored as that row's tag.
	 */
	static class ViewHolder {
		TextView txt_header;
		TextView txt_title;

		TextView txtcomment;
		TextView txttritoncall;
		TextView txtphoto;

		Button btnClick;

		ImageButton btnTritonCalls;
		ImageButton btnPhotos;
		ImageButton btnComments;

		View cellComment;
		View cellPhoto;
		View cellTritonCalls;

		LinearLayout imageContainer;

	}
}
