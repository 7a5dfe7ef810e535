/*
 * Feeds a list view with one row per saved checklist record. Each row shows a name, a subtitle cut
 * from the data name, a start-to-end time span, a score, a completed-over-total count and an icon
 * picked by header code. getView reuses recycled rows through a ViewHolder kept in each view's
 * tag.
 */
package briteto.android.message;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import briteto.DBReturn.Classes.PendingChecklistSaveToDBRequest;
import briteto.android.helper.Constants;
import briteto.android.helper.StringUtils;
import briteto.android.knowchecklist.R;

public class HistoryChecklistAdaptor extends BaseAdapter {
    private PendingChecklistSaveToDBRequest[] DATA;
    private Context con;

    public HistoryChecklistAdaptor(Context context, PendingChecklistSaveToDBRequest[] data) {
        con = context;
        this.DATA = data;

    }

    /**
     * Only replaces the array reference; a list view built on BaseAdapter redraws for new data
     * after notifyDataSetChanged is called.
     */
    public void setData( PendingChecklistSaveToDBRequest[] data) {
        this.DATA = data;
    }

    @Override
    public int getCount() {
        return DATA.length;
    }

    @Override
    public Object getItem(int position) {
        return DATA[position];
    }

    /**
     * Returns 0 for every position, so rows are told apart only by their position.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder = null;
        // A null convertView means no row is available for reuse. In that case a row is inflated,
        // and its six child views are cached in a holder stored as the tag, which the else branch
        // reads back.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(con);
            view = inflater.inflate(R.layout.history_cl_row_new, null);
            holder = new ViewHolder();
            holder.title = view.findViewById(R.id.title);
            holder.subTitle = view.findViewById(R.id.subTitle);
            holder.tvDate = view.findViewById(R.id.tv_Date);
            holder.icon = view.findViewById(R.id.icon);
            holder.tvCompleted = view.findViewById(R.id.tv_history_completed);
            holder.tvScore = view.findViewById(R.id.tv_score);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // the subtitle is the part of the data name after the first "/"
        String clName = DATA[position].getChecklistDataName();
        // indexOf gives -1 when there is no slash, so substring(index + 1) becomes substring(0)
        // and the whole name shows. For "Kitchen/Shelf 2" the index is 7, and "Shelf 2" shows.
        int index = clName.indexOf("/");
        holder.title.setText(DATA[position].getChecklistName());

        // GENERAL is matched ignoring case here, so "general" also gets a blank subtitle.
        if (DATA[position].getChecklistHeaderItemCode() != null && DATA[position].getChecklistHeaderItemCode().equalsIgnoreCase("GENERAL")) {
            holder.subTitle.setText("");
        } else {
            holder.subTitle.setText(DATA[position].getChecklistDataName().substring(index + 1));
        }

        if (!TextUtils.isEmpty(DATA[position].getStartDateString()) && !TextUtils.isEmpty(DATA[position].getEndDateString())){
            // Input is 12-hour with an AM/PM marker in US locale, and output is 24-hour with day
            // and month, so a time of "03:15:00 PM" comes out as "15:15".
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa", Locale.US);
            String start_Date = DATA[position].getStartDateString();
            String end_Date = DATA[position].getEndDateString();

            // Both strings are parsed before either is reformatted. If either parse fails, the
            // catch leaves both as received, and the row shows the raw text.
            try {
                Date date1 = sdf.parse(DATA[position].getStartDateString());
                Date date2 = sdf.parse(DATA[position].getEndDateString());

                SimpleDateFormat dateformat = new SimpleDateFormat("dd-MMM HH:mm",Locale.US);
                start_Date = dateformat.format(date1);
                end_Date = dateformat.format(date2);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            holder.tvDate.setText(start_Date + " - " + end_Date);
        }
        else {
            holder.tvDate.setText("");
        }


        if (!TextUtils.isEmpty(DATA[position].getScoreOrRating())) {
            String score = DATA[position].getScoreOrRating();
            // Only PASS_FAIL types, compared ignoring case, get a percent sign; other types show
            // the score as given.
            if (DATA[position].getChecklistTypeCode().equalsIgnoreCase("PASS_FAIL")) {
                holder.tvScore.setText(score + " %");
            } else {
                holder.tvScore.setText(score);
            }
        } else {
            holder.tvScore.setText("");
        }

        // TextUtils.isEmpty takes text, so the counts arrive here as strings; when both are
        // present the row shows, for example, "3/10".
        if (!TextUtils.isEmpty(DATA[position].getCompletedItemCount()) && !TextUtils.isEmpty(DATA[position].getTotalItemCount())) {
            holder.tvCompleted.setText(DATA[position].getCompletedItemCount() + "/" + DATA[position].getTotalItemCount());
        } else {
            holder.tvCompleted.setText("");
        }

        // A missing header code falls to the default, as the check above allows. Matching is
        // case-sensitive, so "general" falls to the default too, which shows the same icon.
        switch (StringUtils.getNonNullString(DATA[position].getChecklistHeaderItemCode())) {
            // Every branch applies the same tint from Constants.HISTORY_CHECKLIST_COLOR and
            // differs only in its drawable. Color.parseColor throws IllegalArgumentException if
            // that constant is not a color string it accepts.
            case "DEPARTMENT":
                holder.icon.setImageResource(R.drawable.department_icon);
                holder.icon.setColorFilter(Color.parseColor(Constants.HISTORY_CHECKLIST_COLOR));
                break;
            case "EQUIPMENT":
                holder.icon.setImageResource(R.drawable.equipment);
                holder.icon.setColorFilter(Color.parseColor(Constants.HISTORY_CHECKLIST_COLOR));
                break;
            case "STAFF":
                holder.icon.setImageResource(R.drawable.user_x_small);
                holder.icon.setColorFilter(Color.parseColor(Constants.HISTORY_CHECKLIST_COLOR));
                break;
            case "LOCATION":
                holder.icon.setImageResource(R.drawable.location_x_small);
                holder.icon.setColorFilter(Color.parseColor(Constants.HISTORY_CHECKLIST_COLOR));
                break;
            case "GENERAL":
                holder.icon.setImageResource(R.drawable.general);
                holder.icon.setColorFilter(Color.parseColor(Constants.HISTORY_CHECKLIST_COLOR));
                break;
            case "FREE_TEXT":
                holder.icon.setImageResource(R.drawable.text_input);
                holder.icon.setColorFilter(Color.parseColor(Constants.HISTORY_CHECKLIST_COLOR));
                break;
            default:
                holder.icon.setImageResource(R.drawable.general);
                holder.icon.setColorFilter(Color.parseColor(Constants.HISTORY_CHECKLIST_COLOR));

        }

        return view;
    }

    /**
     * Caches a row's six child views, so rebinding a recycled row needs no lookups.
     */
    static class ViewHolder {
        TextView title;
        TextView subTitle;
        TextView tvDate;
        TextView tvCompleted;
        TextView tvScore;
        ImageView icon;
    }

}
