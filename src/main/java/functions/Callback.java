package functions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The callback that a reply handler is built with; it is handed each reply's result.
 */
public interface Callback extends Function1<Object, Unit> {
}
