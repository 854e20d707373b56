/*
 * Joins prefix, value, middle and suffix in order; a null part prints as "null".
 */
package support;

public final class StringConcat {
    private StringConcat() {}

    public static String concat(String prefix, Object value, String middle, String suffix) {
        return prefix + value + middle + suffix;
    }
}
