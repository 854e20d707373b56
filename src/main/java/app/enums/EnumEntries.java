/*
 * Joins a List of enum constants with the Marker interface, adding no members.
 */
package app.enums;

import java.util.List;

import app.markers.Marker;

public interface EnumEntries<E extends Enum<E>> extends List<E>, Marker {
}
