/*
 * A fixed-size list over an array it keeps without copying. The add, set and remove methods
 * inherited from AbstractList throw UnsupportedOperationException.
 */
package app.channel;

import java.util.AbstractList;

/** List that can't be changed once made. */
public final class UnmodifiableList extends AbstractList<Object> {
    private final Object[] elements;

    UnmodifiableList(Object[] elements) {
        this.elements = elements;
    }

    @Override
    public Object get(int index) {
        return elements[index];
    }

    @Override
    public int size() {
        return elements.length;
    }
}
