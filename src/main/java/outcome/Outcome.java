/*
 * A one-value enum whose only constant is DEFAULT.
 */
package outcome;

public enum Outcome {
    DEFAULT
}
