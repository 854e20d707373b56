/*
 * A marker interface that declares no methods for implementers.
 */
package streams;

public interface StreamSpecsCalculator {
}
