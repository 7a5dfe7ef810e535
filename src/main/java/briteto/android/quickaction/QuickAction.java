/*
 * Builds and shows a PopupWindow that holds a strip of rows inflated from ActionItems. Items are
 * added in order, and each row's click handler captures its index and action id. show then places
 * the window by an anchor view. A tap on a row reports through OnActionItemClickListener and then
 * dismisses; a tap outside only dismisses. Every dismissal, whatever its cause, goes through
 * onDismiss, which forwards to the optional OnDismissListener.
 */
package briteto.android.quickaction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

import briteto.android.knowchecklist.R;

/**
 * A small popup list of ActionItems shown next to a view. A tap on a row tells the listener the
 * row's position and action id, then closes the popup; a tap outside only closes it.
 */
public class QuickAction implements PopupWindow.OnDismissListener {

	/**
	 * Values for setAnimStyle. Any other value keeps the platform's popup animation.
	 */
	private static final int ANIM_GROW = 3;
	private static final int ANIM_FADE = 4;

	/**
	 * Used only to inflate the root and the item rows.
	 */
	private Context context;
	private PopupWindow window;
	private View root;
	private LinearLayout tracks;
	/**
	 * Indexed the same way as the rows in tracks, so getActionItem(pos) is the item behind the row
	 * reported as pos.
	 */
	private ArrayList<ActionItem> actionItems = new ArrayList<ActionItem>();
	private OnActionItemClickListener itemClickListener;
	private OnDismissListener dismissListener;

	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);
	}

	public interface OnDismissListener {
		void onDismiss();
	}

	public QuickAction(Context context) {
		this.context = context;
		root = LayoutInflater.from(context).inflate(R.layout.quickaction, null);
		tracks = (LinearLayout) root.findViewById(R.id.tracks);
		// The last argument makes the popup focusable, so it takes key input while shown.
		window = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background is what lets a touch outside the popup close it.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setOutsideTouchable(true);
		// Routes every dismissal through this class so that the optional listener hears about it.
		window.setOnDismissListener(this);
	}

	public void addActionItem(ActionItem action) {
		// Read before the add, so the first item gets 0, the next 1, and so on.
		final int pos = actionItems.size();
		final int actionId = action.getActionId();
		actionItems.add(action);

		// Inflated with tracks as parent for layout params but not attached, so addView below adds
		// it exactly once.
		View item = LayoutInflater.from(context).inflate(R.layout.action_item, tracks, false);
		((ImageView) item.findViewById(R.id.icon)).setImageDrawable(action.getIcon());
		((TextView) item.findViewById(R.id.title)).setText(action.getTitle());
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener set, a tap still closes the popup.
				if (itemClickListener != null)
					itemClickListener.onItemClick(QuickAction.this, pos, actionId);
				// Runs after the callback, and dismiss then calls onDismiss, so the click is
				// reported before the dismissal.
				window.dismiss();
			}
		});
		tracks.addView(item);
	}

	public ActionItem getActionItem(int index) {
		// Throws IndexOutOfBoundsException for an index outside 0 to size minus one.
		return actionItems.get(index);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		itemClickListener = listener;
	}

	public void setOnDismissListener(OnDismissListener listener) {
		dismissListener = listener;
	}

	/**
	 * Shows the list under the anchor, or over it when above is true. The platform moves it over
	 * the anchor by itself when there is no room below.
	 */
	public void show(View anchor, boolean above) {
		if (above) {
			// Measures first so the popup's height is known before the window shows it.
			root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			// The offset is taken from the anchor's bottom: with a 48 px anchor and a 120 px popup
			// it is -168, so the popup's bottom meets the anchor's top.
			window.showAsDropDown(anchor, 0, -(anchor.getHeight() + root.getMeasuredHeight()));
		} else {
			window.showAsDropDown(anchor);
		}
	}

	/**
	 * Takes effect from the next show.
	 */
	public void setAnimStyle(int animStyle) {
		if (animStyle == ANIM_GROW)
			window.setAnimationStyle(android.R.style.Animation_Dialog);
		else if (animStyle == ANIM_FADE)
			window.setAnimationStyle(android.R.style.Animation_Toast);
		else
			window.setAnimationStyle(-1);
	}

	@Override
	public void onDismiss() {
		// Called on every dismissal, whether caused by a row tap, an outside touch or a direct
		// dismiss.
		if (dismissListener != null)
			dismissListener.onDismiss();
	}
}
