package collections;

public final class CollectionText {
    private CollectionText() {
    }

    /**
     * Joins the items' text. Each set bit of defaults replaces the argument in that place (bit 0
     * separator, 1 prefix, 2 postfix, 3 transform) by its default: ", ", "", "" and toString.
     */
    public static String joinToString(Iterable<?> items, CharSequence separator, CharSequence prefix, CharSequence postfix, kotlin.jvm.functions.Function1<Object, CharSequence> transform, int defaults) {
        if ((defaults & 1) != 0) {
            separator = ", ";
        }
        if ((defaults & 2) != 0) {
            prefix = "";
        }
        if ((defaults & 4) != 0) {
            postfix = "";
        }
        if ((defaults & 8) != 0) {
            transform = null;
        }
        return kotlin.collections.CollectionsKt.joinToString(items, separator, prefix, postfix, -1, "...", transform);
    }
}
