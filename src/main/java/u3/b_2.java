package u3;

import android.view.View;

/**
 * Holds the view test used to pick views out of a hierarchy.
 */
public final class b_2 {
    private b_2() {}

    /** Decides whether a view is one that is looked for. */
    public interface b_3 {
        boolean c(View view);
    }
}
