/*
 * Single-value mapping function that FutureUtils.transform applies to a future's value.
 */
package functions;

public interface Mapper {
    Object apply(Object value);
}
