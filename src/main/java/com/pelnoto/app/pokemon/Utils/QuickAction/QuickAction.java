/*
 * Builds a popup of text items inside a LinearLayout held by a focusable PopupWindow. Each added
 * ActionItem becomes a TextView; a click reports the item's position and action id to the
 * listener, then closes the window unless the item is sticky. Every way the window closes goes
 * through onDismiss, which forwards to the optional dismiss listener.
 */
package com.pelnoto.app.pokemon.Utils.QuickAction;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelnoto.app.pokemon.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup anchored at a view that lists its action items in a row (HORIZONTAL) or a column
 * (VERTICAL) and reports which one is clicked.
 */
public class QuickAction implements PopupWindow.OnDismissListener {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final Context mContext;
    private final LinearLayout mTrack;
    private final PopupWindow mWindow;
    private final List<ActionItem> actionItems = new ArrayList<ActionItem>();
    private OnActionItemClickListener mItemClickListener;
    private OnDismissListener mDismissListener;

    public QuickAction(Context context, int orientation) {
        mContext = context;
        mTrack = new LinearLayout(context);
        mTrack.setOrientation(orientation == HORIZONTAL ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        mTrack.setBackgroundResource(R.color.black_translucent);
        // Passing true makes the window focusable, so it takes key events while open; the window
        // wraps the track's size.
        mWindow = new PopupWindow(mTrack, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mWindow.setOnDismissListener(this);
    }

    public void addActionItem(final ActionItem action) {
        // pos is the item's index in actionItems, taken before the add, so it matches
        // getActionItem: the third item added reports pos 2.
        final int pos = actionItems.size();
        actionItems.add(action);
        TextView item = new TextView(mContext);
        item.setText(action.getTitle());
        item.setTextColor(Color.WHITE);
        // Padding is in pixels, not dp, so items look smaller on dense screens.
        item.setPadding(24, 16, 24, 16);
        item.setCompoundDrawablesWithIntrinsicBounds(action.getIcon(), null, null, null);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so it may be set after the items are
                // added.
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(QuickAction.this, pos, action.getActionId());
                }
                // This check comes after the callback, so the listener runs before a non-sticky
                // item closes the window.
                if (!action.isSticky()) {
                    mWindow.dismiss();
                }
            }
        });
        mTrack.addView(item);
    }

    public ActionItem getActionItem(int index) {
        return actionItems.get(index);
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        mDismissListener = listener;
    }

    public void show(View anchor) {
        mWindow.showAsDropDown(anchor);
    }

    @Override
    public void onDismiss() {
        if (mDismissListener != null) {
            mDismissListener.onDismiss();
        }
    }

    public interface OnActionItemClickListener {
        void onItemClick(QuickAction source, int pos, int actionId);
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
