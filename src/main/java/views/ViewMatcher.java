package views;

import android.view.View;

/**
 * Holds the condition a view is matched against.
 */
public final class ViewMatcher {
    private ViewMatcher() {}

    public interface Predicate {
        boolean matches(View view);
    }
}
