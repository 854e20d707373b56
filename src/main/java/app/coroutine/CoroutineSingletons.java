/*
 * Lists the three coroutine marker states and builds their entries list once from values() for
 * getEntries().
 */
package app.coroutine;

import app.channel.EnumEntriesFactory;

import app.enums.EnumEntries;

public enum CoroutineSingletons {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED;

    private static final EnumEntries $ENTRIES = EnumEntriesFactory.entriesOf(values());

    public static EnumEntries<CoroutineSingletons> getEntries() {
        return $ENTRIES;
    }
}
