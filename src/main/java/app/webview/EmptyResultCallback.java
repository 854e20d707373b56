package app.webview;

import kotlin.Unit;
import markers.ConstructorMarker;

/**
 * The callback of an event whose reply needs no action.
 */
public final class EmptyResultCallback implements ConstructorMarker {
    @Override
    public Unit invoke(Object result) {
        return Unit.INSTANCE;
    }
}
