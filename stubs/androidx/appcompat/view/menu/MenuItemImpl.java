// Stand-in for appcompat's menu item (MenuItemImpl): an item whose action view can be expanded and collapsed.
package androidx.appcompat.view.menu;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class MenuItemImpl {
    public final View actionView;
    public boolean expanded;

    public MenuItemImpl(View actionView) {
        this.actionView = actionView;
    }

    /** Takes the expanded action view out of its parent; false if it was not expanded. */
    public boolean collapseActionView() {
        if (!expanded) {
            return false;
        }
        expanded = false;
        ViewParent parent = actionView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(actionView);
        }
        return true;
    }
}
