package com.pelnoto.app.pokemon.Utils.QuickAction;

import android.graphics.drawable.Drawable;

/**
 * One entry of a QuickAction popup. A sticky item leaves the popup open when clicked.
 */
public class ActionItem {
    /**
     * The caller's own id, passed back on click; it need not match the item's position.
     */
    private final int actionId;
    private final String title;
    private final Drawable icon;
    /**
     * False by default. The popup reads it on each click, so a change made after the item is added
     * still takes effect.
     */
    private boolean sticky;

    public ActionItem(int actionId, String title, Drawable icon) {
        this.actionId = actionId;
        this.title = title;
        this.icon = icon;
    }

    public int getActionId() {
        return actionId;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }

    public boolean isSticky() {
        return sticky;
    }
}
