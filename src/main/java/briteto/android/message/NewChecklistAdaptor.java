/*
 * Feeds an Android list view with NewCLRowData rows and draws header rows and item rows from one
 * layout by switching which child views are visible. The list calls getCount and getView, and both
 * index the DATA array directly, so DATA must be non-null before the list draws. setData only
 * replaces the reference and calls nothing on the list, so a redraw has to be triggered
 * separately. Each inflated row keeps its child views in a ViewHolder stored as the view tag, so a
 * recycled row skips the findViewById lookups.
 */
package briteto.android.message;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import briteto.android.helper.Constants;
import briteto.android.knowchecklist.R;

public class NewChecklistAdaptor extends BaseAdapter {
 Context con;
 NewCLRowData[] DATA;

	@Override
	public int getCount() {
		
		return DATA.length;
	}

	@Override
	public Object getItem(int position) {
		
		return DATA[position];
	}

	@Override
	public long getItemId(int position) {
		
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}
	
	public void setData(NewCLRowData[] orderedlistdata){
		this.DATA = orderedlistdata;
	}
	
	public NewChecklistAdaptor(Context _con,NewCLRowData[] orderedlistdata )
	{
		con = _con;
		DATA = orderedlistdata;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// convertView is null when the list has no recycled row to offer. Because the layout is
		// inflated with a null parent, the layout parameters on its root are not applied.
		if (convertView == null) {

			LayoutInflater layoutInflator = LayoutInflater.from(con);
			convertView = layoutInflator.inflate(R.layout.newclrow, null);
			holder = new ViewHolder();


			holder.txt_header = (TextView) convertView.findViewById(R.id.texthead);
			holder.txt_title = (TextView) convertView.findViewById(R.id.texttile);
			holder.iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.rlLeftIcon = (RelativeLayout) convertView.findViewById(R.id.rlLeftIcon);
			
			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();

		}

		
		// Both branches set the visibility of every toggled view, because a recycled row may have
		// been the other kind; dropping one call would leave header parts on an item row or the
		// reverse.
		if(DATA[position].isheader)
		{
			// A header row gets a resolved black colour, while an item row below gets the list_bg
			// colour resource.
			convertView.setBackgroundColor(con.getResources().getColor(R.color.black));
			holder.rlLeftIcon.setVisibility(View.GONE);
			holder.iv_arrow.setVisibility(View.GONE);
			
			holder.txt_header.setVisibility(View.VISIBLE);
			holder.txt_title.setVisibility(View.GONE);
			holder.icon.setVisibility(View.GONE);
			holder.txt_header.setText(DATA[position].title);
		}
		else
		{
			convertView.setBackgroundResource(R.color.list_bg);
			holder.txt_title.setText(DATA[position].title);
			holder.rlLeftIcon.setVisibility(View.VISIBLE);
			holder.iv_arrow.setVisibility(View.VISIBLE);
			
			holder.txt_header.setVisibility(View.GONE);
			holder.txt_title.setVisibility(View.VISIBLE);
			holder.icon.setVisibility(View.VISIBLE);
			// A switch on a String throws NullPointerException when the value is null, so every
			// item row needs a ChecklistHeaderItemCode. An unknown code such as "SURVEY" falls to
			// default and gets the general icon.
			switch(DATA[position].ChecklistHeaderItemCode) {
				case "GENERAL" : 
					// Every case applies the same tint parsed from Constants.NEW_CHECKLIST_COLOR;
					// only the drawable changes.
					holder.icon.setImageResource(R.drawable.general);holder.icon.setColorFilter(Color.parseColor(Constants.NEW_CHECKLIST_COLOR));
					break;
				case "DEPARTMENT" :
					holder.icon.setImageResource(R.drawable.department_icon);holder.icon.setColorFilter(Color.parseColor(Constants.NEW_CHECKLIST_COLOR));
					break;
				case "LOCATION" :
					holder.icon.setImageResource(R.drawable.location_x_small);holder.icon.setColorFilter(Color.parseColor(Constants.NEW_CHECKLIST_COLOR));
					break;
				case "STAFF" :
					holder.icon.setImageResource(R.drawable.user_x_small);holder.icon.setColorFilter(Color.parseColor(Constants.NEW_CHECKLIST_COLOR));
					break;
				case "EQUIPMENT" :
					holder.icon.setImageResource(R.drawable.equipment);holder.icon.setColorFilter(Color.parseColor(Constants.NEW_CHECKLIST_COLOR));
					break;
				case "FREE_TEXT" :
					holder.icon.setImageResource(R.drawable.text_input);holder.icon.setColorFilter(Color.parseColor(Constants.NEW_CHECKLIST_COLOR));
					break;
				default :
					holder.icon.setImageResource(R.drawable.general);holder.icon.setColorFilter(Color.parseColor(Constants.NEW_CHECKLIST_COLOR));
					break;
			}

		}
		
		return convertView;
	}

	/**
	 * Holds the five child views found once per inflated row. Being static, it keeps no reference
	 * to the adapter.
	 */
	private static class ViewHolder {

		TextView txt_title;
		TextView txt_header;
		ImageView icon;
		RelativeLayout rlLeftIcon;
		ImageView iv_arrow;
	}

}
