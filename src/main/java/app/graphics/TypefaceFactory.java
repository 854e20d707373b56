package app.graphics;

/**
 * The typeface builder in use.
 */
public final class TypefaceFactory {
    public static final TypefaceBuilder impl = new TypefaceBuilder();

    private TypefaceFactory() {}
}
