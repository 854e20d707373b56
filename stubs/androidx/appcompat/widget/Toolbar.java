// Stand-in for appcompat's Toolbar: only the presenter of its expanded action view.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class Toolbar extends FrameLayout {
    public ExpandedActionViewMenuPresenter expandedMenuPresenter;

    public Toolbar(Context context) {
        super(context);
    }

    /** The presenter of the toolbar's expanded action view and its expanded item. */
    public static class ExpandedActionViewMenuPresenter {
        public androidx.appcompat.view.menu.MenuItemImpl currentExpandedItem;
    }
}
