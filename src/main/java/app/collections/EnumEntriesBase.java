package app.collections;

import kotlin.collections.AbstractList;

/**
 * Kotlin's read-only AbstractList under the name the entries list extends. Subclasses give get and
 * getSize; the int argument is a variant number that this base does not use.
 */
public abstract class EnumEntriesBase<E> extends AbstractList<E> {
    protected EnumEntriesBase(int variant) {
    }
}
