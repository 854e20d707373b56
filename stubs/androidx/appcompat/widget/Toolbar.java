// Stand-in for appcompat's Toolbar: only the presenter (K) of its expanded action view.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class Toolbar extends FrameLayout {
    public f_2 K;

    public Toolbar(Context context) {
        super(context);
    }

    /** The presenter of the toolbar's expanded action view; b is the expanded item. */
    public static class f_2 {
        public androidx.appcompat.view.menu.MenuItemImpl b;
    }
}
