package app.markers;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Kotlin's marker for its read-only collection types, under the name the entries types use.
 */
public interface Marker extends KMappedMarker {
}
