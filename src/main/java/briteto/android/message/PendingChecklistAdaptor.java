/*
 * Feeds an Android list view with saved pending checklists held as PendingChecklistSaveToDBRequest
 * records. Each row shows the checklist name, the part of the data name after its first slash, a
 * completed/total count, and an icon chosen by header item code. getView reuses rows through a
 * ViewHolder kept in the view tag and resets the delete button, status and arrow on every bind.
 * DATA must be non-null before the list draws, and setData only replaces the reference without
 * telling the list.
 */
package briteto.android.message;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import briteto.DBReturn.Classes.PendingChecklistSaveToDBRequest;
import briteto.android.helper.Constants;
import briteto.android.helper.StringUtils;
import briteto.android.knowchecklist.R;

public class PendingChecklistAdaptor extends BaseAdapter {
	
	private Context con;
	private PendingChecklistSaveToDBRequest[] DATA;
	
	public PendingChecklistAdaptor(Context con, PendingChecklistSaveToDBRequest[] data) {
		this.con = con;
		this.DATA = data;
	}
	
	public void setData(PendingChecklistSaveToDBRequest[] data){
		DATA = data;
	}
	
	
	@Override
	public int getCount() {
		// A null array throws here, so pass an empty array rather than null when there are no
		// items.
		return DATA.length;
	}

	@Override
	public Object getItem(int position) {
		return DATA[position];
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot identify a checklist.
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {

			LayoutInflater layoutInflator = LayoutInflater.from(con);
			convertView = layoutInflator.inflate(R.layout.pending_cl_row, null);
			holder = new ViewHolder();

			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.subTitle = (TextView) convertView.findViewById(R.id.subTitle);
			holder.status = (TextView) convertView.findViewById(R.id.status);
			holder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();

		}
		// A recycled row may still show the Delete button of the row swiped before.
		convertView.findViewById(R.id.btnDelete).setVisibility(View.GONE);
		// Status and arrow are made visible on every bind, so a recycled row shows them whatever
		// state it was left in.
		holder.status.setVisibility(View.VISIBLE);
		holder.arrow.setVisibility(View.VISIBLE);
		// indexOf returns -1 when there is no slash, which turns substring(index+1) into
		// substring(0) and shows the whole name. For example, "Kitchen/Fridge" has index 7 and
		// shows "Fridge", and "Fridge" shows "Fridge". Only the first slash counts, so "A/B/C"
		// shows "B/C". A null data name throws.
		int index = DATA[position].getChecklistDataName().indexOf("/");
		holder.title.setText(DATA[position].getChecklistName());
		holder.subTitle.setText(DATA[position].getChecklistDataName().substring(index+1));
		// The two counts are joined as given with no bounds check; 3 done out of 10 shows "3/10".
		holder.status.setText(DATA[position].getCompletedItemCount()+"/"+DATA[position].getTotalItemCount());
		// A missing code and unknown codes fall back to the general icon.
		switch(StringUtils.getNonNullString(DATA[position].getChecklistHeaderItemCode())) {
			case "GENERAL" :
				// Every case uses the same tint from Constants.PENDING_CHECKLIST_COLOR; only the
				// drawable differs.
				holder.icon.setImageResource(R.drawable.general);holder.icon.setColorFilter(Color.parseColor(Constants.PENDING_CHECKLIST_COLOR));
				break;
			case "DEPARTMENT" :
				holder.icon.setImageResource(R.drawable.department_icon);holder.icon.setColorFilter(Color.parseColor(Constants.PENDING_CHECKLIST_COLOR));
				break;
			case "LOCATION" :
				holder.icon.setImageResource(R.drawable.location_x_small);holder.icon.setColorFilter(Color.parseColor(Constants.PENDING_CHECKLIST_COLOR));
				break;
			case "STAFF" :
				holder.icon.setImageResource(R.drawable.user_x_small);holder.icon.setColorFilter(Color.parseColor(Constants.PENDING_CHECKLIST_COLOR));
				break;
			case "EQUIPMENT" :
				holder.icon.setImageResource(R.drawable.equipment);holder.icon.setColorFilter(Color.parseColor(Constants.PENDING_CHECKLIST_COLOR));
				break;
			case "FREE_TEXT" :
				holder.icon.setImageResource(R.drawable.text_input);holder.icon.setColorFilter(Color.parseColor(Constants.PENDING_CHECKLIST_COLOR));
				break;
			default :
				holder.icon.setImageResource(R.drawable.general);holder.icon.setColorFilter(Color.parseColor(Constants.PENDING_CHECKLIST_COLOR));
				break;
		}
		return convertView;
	}
	

	/**
	 * Holds the five child views found once when a row is inflated, so recycled rows reuse them
	 * through the view tag.
	 */
	private static class ViewHolder {

		TextView title;
		TextView subTitle;
		TextView status;
		ImageView icon;
		ImageView arrow;

	}
}
