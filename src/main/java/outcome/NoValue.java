package outcome;

import kotlin.Unit;

/**
 * The value of a successful reply that carries none.
 */
public final class NoValue {
    public static final Unit INSTANCE = Unit.INSTANCE;

    private NoValue() {}
}
