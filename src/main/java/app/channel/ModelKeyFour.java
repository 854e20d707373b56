/*
 * Final class with no state that overrides equals and hashCode from Object.
 */
package app.channel;

public final class ModelKeyFour {
    @Override
    public final boolean equals(Object o) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
