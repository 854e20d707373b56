/*
 * Presents a fixed array of enum constants as a list whose lookups avoid scanning. A lookup
 * indexes the array by a constant's ordinal and compares by identity. It therefore finds a
 * constant only when the constant sits at the index equal to its ordinal.
 */
package app.enums;

import app.camera.CompositeHandler;
import app.collections.EnumEntriesBase;
import app.util.NullCheckUtil;

import java.io.Serializable;

public final class EnumEntriesList<T extends Enum<T>> extends EnumEntriesBase<T> implements EnumEntries<T>, Serializable {
    public final T[] entries;

    public EnumEntriesList(T[] entries) {
        super(0);
        NullCheckUtil.checkNotNullParameter(entries, "entries");
        this.entries = entries;
    }

    @Override
    public final boolean contains(Object obj) {
        if (obj instanceof Enum) {
            Enum element = (Enum) obj;
            int ordinal = element.ordinal();
            T[] entries = this.entries;
            // An out-of-range ordinal yields null, and a constant of another enum type with the
            // same ordinal fails the == test; with three entries, ordinal 5 returns false.
            if ((ordinal >= 0 && ordinal < entries.length ? entries[ordinal] : null) == element) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final T get(int index) {
        T[] entries = this.entries;
        int size = entries.length;
        // Valid indices run from 0 to size-1; with three entries, index 3 or -1 throws
        // IndexOutOfBoundsException built from the index and the size.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(CompositeHandler.concatWithTwoInts("index: ", index, ", size: ", size));
        }
        return entries[index];
    }

    @Override
    public final int getSize() {
        return this.entries.length;
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof Enum)) {
            return -1;
        }
        Enum element = (Enum) obj;
        int ordinal = element.ordinal();
        T[] entries = this.entries;
        // The ordinal is returned only when that slot holds this exact constant; otherwise the
        // result is -1, as it is for null or non-enum arguments.
        if ((ordinal >= 0 && ordinal < entries.length ? entries[ordinal] : null) == element) {
            return ordinal;
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof Enum)) {
            return -1;
        }
        // Each constant appears once, so its ordinal is also its last position.
        Enum element = (Enum) obj;
        int ordinal = element.ordinal();
        T[] entries = this.entries;
        if ((ordinal >= 0 && ordinal < entries.length ? entries[ordinal] : null) == element) {
            return ordinal;
        }
        return -1;
    }
}
