/*
 * Feeds a list of property models to a list view, one row per model, showing its name and a tick
 * that is visible only for selected models. Rows are recycled through a ViewHolder kept in each
 * view's tag, and the color given to the constructor tints both the text and the tick.
 */
package briteto.android.knowchecklist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import briteto.android.message.PropertyModel;

public class PropertyNamesAdapter extends BaseAdapter {

    private Context context;
    private List<PropertyModel> propertyModels;
    private int color;

    public PropertyNamesAdapter(Context context, List<PropertyModel> propertyModels, int color) {
        this.context = context;
        this.propertyModels = propertyModels;
        this.color = color;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return propertyModels != null ? propertyModels.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return propertyModels != null ? propertyModels.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    /**
     * Only swaps the list; the rows redraw once notifyDataSetChanged is called.
     */
    public void setPropertyModels(List<PropertyModel> propertyModels) {
        this.propertyModels = propertyModels;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_tick, parent, false);
            holder = new ViewHolder();
            holder.tv_item = convertView.findViewById(R.id.tv_item);
            // The color is applied only when a row is inflated; recycled rows keep the tint they
            // were built with.
            holder.tv_item.setTextColor(color);
            holder.select_tick = convertView.findViewById(R.id.select_tick);
            holder.select_tick.setColorFilter(color);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_item.setText(propertyModels.get(position).getPropertyName());
        // Visibility is set in both branches because a recycled row may still show the tick from
        // the model it held before.
        if(propertyModels.get(position).isSelected()){
            holder.select_tick.setVisibility(View.VISIBLE);
        }else {
            holder.select_tick.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tv_item;
        ImageView select_tick;
    }
}
