package app.webview;

import markers.ConstructorMarker;

/**
 * The callback of an event whose reply needs no action.
 */
public final class EmptyResultCallback implements ConstructorMarker {
}
