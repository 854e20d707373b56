package G0;

public final class a_2 {
    private a_2() {}

    public static String h(String prefix, Object value, String middle, String suffix) {
        return prefix + value + middle + suffix;
    }
}
