/*
 * Adapts an array of checklist rows to a list, drawing header rows and item rows from one inflated
 * layout. getView reuses rows through a ViewHolder kept in the view tag, and tags each item's
 * button with its row object. A button tap then recovers the row in onClick. The tap either opens
 * CLItemsDetail for a result, passing the row, its saved ItemsDetails and its master data in a
 * Bundle. Or it marks the row as sending and submits it at once through CLItems.callApi. Checkbox
 * changes write back into the shared row array and redraw the list.
 */
package briteto.android.message;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.HashMap;

import briteto.DBReturn.Classes.ItemsDetails;
import briteto.android.appdata.AppData;
import briteto.android.helper.Helper;
import briteto.android.knowchecklist.CLItems;
import briteto.android.knowchecklist.CLItemsDetail;
import briteto.android.knowchecklist.R;

public class CLItemsListAdaptor extends BaseAdapter implements View.OnClickListener {


    Context con;
    /**
     * Held by reference, not copied, so the checkbox listener's changes to these rows are visible
     * to whoever passed the array in.
     */
    CLItemsData[] ChecklistItemsList;
    /**
     * Used as the Intent's context and to start the detail screen, so that screen's result comes
     * back to this object's onActivityResult.
     */
    CLItems actObj;
    /**
     * Compared case-insensitively with RANGE_OF_VALUES on every tap, so it must not be null.
     */
    String CLTYPE;
    int CLID;
    String Title;
    HashMap<String, ItemsDetails> itemsData;
    /**
     * onClick reads this map without checking the map itself for null, so it must be non-null
     * before any button is tapped.
     */
    HashMap<String, MasterDataResponse> resp;
    String CheckListDataIDLocal;

    /**
     * itemsData and resp are keyed by checklist item id. getView and onClick tolerate a null
     * itemsData.
     */
    public CLItemsListAdaptor(Context con, CLItemsData[] ChecklistItemsList, CLItems actObj, int CLID,
                              String CLTYPE, HashMap<String, ItemsDetails> itemsData, HashMap<String, MasterDataResponse> resp, String CheckListDataIDLocal, String Title) {
        this.con = con;
        this.ChecklistItemsList = ChecklistItemsList;
        this.actObj = actObj;
        this.CLTYPE = CLTYPE;
        this.CLID = CLID;
        this.Title = Title;
        this.itemsData = itemsData;
        this.resp = resp;
        this.CheckListDataIDLocal = CheckListDataIDLocal;

    }

    @Override
    public int getCount() {
        // The row array must be non-null, since its length is the row count.
        return ChecklistItemsList.length;
    }

    @Override
    public Object getItem(int i) {
        return ChecklistItemsList[i];
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so rows cannot be told apart by id.
        return 0;
    }

    /**
     * Only swaps the reference. The caller must call notifyDataSetChanged afterwards for the list
     * to redraw.
     */
    public void setData(CLItemsData[] ChecklistItemsList) {
        this.ChecklistItemsList = ChecklistItemsList;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    /**
     * Forwards only non-null observers to the base class.
     */
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // A new row is inflated only when there is no view to recycle; otherwise the holder saved
        // in the view's tag is reused.
        ViewHolder holder = null;
        if (view == null) {
            LayoutInflater mInflater = LayoutInflater.from(con);
            view = mInflater.inflate(R.layout.clitemsrow, null);
            holder = new ViewHolder();
            holder.txt_header = view.findViewById(R.id.texthead);
            holder.txt_title = view.findViewById(R.id.texttile);
            holder.iv_bullet = view.findViewById(R.id.bullet);
            holder.btnClick = view.findViewById(R.id.btnclick);
            holder.itemCheckBox = view.findViewById(R.id.itemCheckBox);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        // Both branches set the visibility of each child again, because a recycled view may last
        // have shown a row of the other kind.
        if (ChecklistItemsList[position].isHeader()) {
            view.setBackgroundColor(con.getResources().getColor(R.color.color_ccf2fb));
            // INVISIBLE keeps the button's space in the row, while the views set to GONE give
            // theirs up.
            holder.btnClick.setVisibility(View.INVISIBLE);
            holder.iv_bullet.setVisibility(View.GONE);
            holder.txt_title.setVisibility(View.GONE);
            holder.itemCheckBox.setVisibility(View.GONE);
            holder.txt_header.setVisibility(View.VISIBLE);
            holder.txt_header.setText(ChecklistItemsList[position].getChecklistItemName());

        } else {
            view.setBackgroundColor(con.getResources().getColor(android.R.color.white));
            holder.btnClick.setVisibility(View.VISIBLE);
            holder.txt_title.setVisibility(View.VISIBLE);
            holder.txt_header.setVisibility(View.GONE);
            holder.txt_title.setText(ChecklistItemsList[position].getChecklistItemName());
            // The title colour is only changed when there are saved item details.
            if (itemsData != null && itemsData.size() != 0) {
                // Because && binds tighter than ||, each half is tested on its own. Take an item
                // whose comments are mandatory, whose saved detail exists with a matching id, and
                // whose comment array is empty or null: it gets the theme colour. If no saved
                // detail exists for its id, it stays black.
                if (ChecklistItemsList[position].isIsCaptureCommentsMandatory() && itemsData.get(ChecklistItemsList[position].getChecklistItemId()) != null
                        && itemsData.get(ChecklistItemsList[position].getChecklistItemId()).getChecklistItemId().equalsIgnoreCase(ChecklistItemsList[position].getChecklistItemId())
                        && (itemsData.get(ChecklistItemsList[position].getChecklistItemId()).getChecklistDataComments() == null || itemsData.get(ChecklistItemsList[position].getChecklistItemId()).getChecklistDataComments().length == 0)
                        || ChecklistItemsList[position].isIsCaptureImagesMandatory() && itemsData.get(ChecklistItemsList[position].getChecklistItemId()) != null
                        && itemsData.get(ChecklistItemsList[position].getChecklistItemId()).getChecklistItemId().equalsIgnoreCase(ChecklistItemsList[position].getChecklistItemId())
                        && (itemsData.get(ChecklistItemsList[position].getChecklistItemId()).getChecklistDataAttachments() == null || itemsData.get(ChecklistItemsList[position].getChecklistItemId()).getChecklistDataAttachments().length == 0)) {
                    holder.txt_title.setTextColor(ContextCompat.getColor(con, R.color.login_theme_color));
                } else {
                    holder.txt_title.setTextColor(ContextCompat.getColor(con, R.color.black));
                }
            }
            // Status must be non-null here. SENDING gets a yellow bullet, SENT green and anything
            // else the default, all matched without regard to case.
            if (ChecklistItemsList[position].getStatus().equalsIgnoreCase("SENDING"))
                holder.iv_bullet.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bullet_yellow, 0, 0, 0);
            else if (ChecklistItemsList[position].getStatus().equalsIgnoreCase("SENT"))
                holder.iv_bullet.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bullet_green, 0, 0, 0);
            else
                holder.iv_bullet.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bullet_default, 0, 0, 0);

            holder.btnClick.setText(ChecklistItemsList[position].getButtonText());
            // The fail text is checked before the BTN_CLICK label, so when a button text equals
            // both, the fail style wins. Any other text gets the pass style.
            if (ChecklistItemsList[position].getButtonText().equalsIgnoreCase(ChecklistItemsList[position].getFailText())) {
                holder.btnClick.setBackgroundResource(R.drawable.round_button_fail);
            } else if (ChecklistItemsList[position].getButtonText().equalsIgnoreCase(AppData.MobileLabels.get("BTN_CLICK"))) {
                holder.btnClick.setBackgroundResource(R.drawable.round_button_reset);
            } else {
                holder.btnClick.setBackgroundResource(R.drawable.round_button_pass);
            }

            // The row object rides on the button so onClick, shared by every row through this
            // adapter, knows which item was tapped.
            holder.btnClick.setTag(ChecklistItemsList[position]);
            holder.btnClick.setOnClickListener(this);

            // The tag is set before setChecked below. A listener still attached from the recycled
            // row then writes the same value back to this row, not to the row the view showed
            // before.
            holder.itemCheckBox.setTag(position);
            if (ChecklistItemsList[position].isShowCheckBox()) {
                holder.itemCheckBox.setVisibility(View.VISIBLE);
                holder.iv_bullet.setVisibility(View.GONE);
                if (ChecklistItemsList[position].isCheckBoxChecked())
                    holder.itemCheckBox.setChecked(true);
                else
                    holder.itemCheckBox.setChecked(false);

                final ViewHolder finalHolder = holder;
                holder.itemCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        // The position is read from the tag at change time, not captured, so it
                        // follows the view as it is recycled to other rows.
                        int selectedPosition = (int) finalHolder.itemCheckBox.getTag();
                        if (isChecked)
                            ChecklistItemsList[selectedPosition].setCheckBoxChecked(true);
                         else
                            ChecklistItemsList[selectedPosition].setCheckBoxChecked(false);

                        // Redraws the visible rows so they reflect the updated checked state.
                        notifyDataSetChanged();
                    }
                });
            } else {
                holder.itemCheckBox.setVisibility(View.GONE);
                holder.iv_bullet.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        CLItemsData rowItem = (CLItemsData) view.getTag();
        // The detail screen is used for range-of-values checklists and for any item that needs
        // comments or images. Other items are submitted straight from the list.
        if (CLTYPE.equalsIgnoreCase("RANGE_OF_VALUES") || rowItem.isIsCaptureCommentsMandatory() || rowItem.isIsCaptureImagesMandatory()) {
            System.out.println("=========== adapter click if");
            Intent intent = new Intent(actObj, CLItemsDetail.class);
            Bundle b = new Bundle();
            b.putSerializable("rowData", rowItem);
            // Both this extra and CustomData may be null, when there are no saved details or no
            // master data for the item.
            b.putSerializable("ItemsData", itemsData == null ? null : itemsData.get(rowItem.getChecklistItemId()));
            b.putSerializable("CustomData", resp.get(rowItem.getChecklistItemId()));
            b.putString("CL_TYPE", CLTYPE);
            b.putString("TITLE", Title);
            b.putInt("CL_ID", CLID);
            b.putString("CheckListDataIDLocal", CheckListDataIDLocal);
            intent.putExtras(b);
            // Request code 0; startActivityForResult sends the result back to actObj.
            actObj.startActivityForResult(intent, 0);
        } else {
            // Items that need no further input are submitted straight from the list
            TextView bullet = (TextView) ((TableRow) view.getParent()).getChildAt(0);
            // The bullet is taken as the first child of the button's TableRow parent, so the row
            // layout must keep the bullet first and the button directly inside that row. It turns
            // yellow at once, before any redraw.
            bullet.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bullet_yellow, 0, 0, 0);

            // A direct submit sends only the item id, pass flag, coordinates and status.
            // Attachments, comments, calls, UDF data, the items-data id and the ROV id are all
            // null.
            ItemsDetails data = new ItemsDetails();
            data.setChecklistDataAttachments(null);
            data.setChecklistDataComments(null);
            data.setChecklistDataTritonCalls(null);
            data.setUDFDatas(null);
            data.setChecklistItemId(rowItem.getChecklistItemId());
            data.setChecklistItemsDataId(null);
            // IsPass is "1" when the button text matches the BTN_CLICK label or the row's fail
            // text, otherwise "0". For example, with fail text "No" and button text "No", the item
            // is sent with IsPass "1".
            data.setIsPass(rowItem.getButtonText().equalsIgnoreCase(Helper.GetMobileLabel("BTN_CLICK")) ||
                    rowItem.getButtonText().equalsIgnoreCase(rowItem.getFailText()) ? "1" : "0");
            data.setLatitude(rowItem.getLatitude());
            data.setLongitude(rowItem.getLongitude());
            data.setROVId(null);
            // The row and the outgoing data both become SENDING, so the next redraw keeps the
            // yellow bullet set just above.
            rowItem.setStatus("SENDING");
            data.setStatus("SENDING");
            // Falls back to a new empty MasterDataResponse when the item has none, so callApi
            // never receives null from here.
            CLItems.callApi(data, resp.get(rowItem.getChecklistItemId()) == null ? new MasterDataResponse() : resp.get(rowItem.getChecklistItemId()));
        }
    }

    /**
     * iv_bullet is a TextView whose left compound drawable serves as the coloured bullet.
     */
    private static class ViewHolder {
        TextView iv_bullet, txt_header, txt_title;
        Button btnClick;
        CheckBox itemCheckBox;
    }

}
