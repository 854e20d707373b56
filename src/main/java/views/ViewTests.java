package views;

import android.view.View;

/**
 * Holds the view test used to pick views out of a hierarchy.
 */
public final class ViewTests {
    private ViewTests() {}

    /** Decides whether a view is one that is looked for. */
    public interface ViewPredicate {
        boolean matches(View view);
    }
}
