/*
 * Final value type that overrides equals and hashCode, both declared final.
 */
package app.channel;

public final class SealedValue {

    @Override
    public final boolean equals(Object other) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
