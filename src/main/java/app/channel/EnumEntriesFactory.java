package app.channel;

import app.enums.EnumEntries;
import app.enums.EnumEntriesList;

public final class EnumEntriesFactory {
    private EnumEntriesFactory() {
    }

    /**
     * Wraps the array without copying it, so callers pass the array from values() and keep no
     * other reference to it.
     */
    public static <E extends Enum<E>> EnumEntries<E> entriesOf(E[] entries) {
        return new EnumEntriesList<>(entries);
    }
}
