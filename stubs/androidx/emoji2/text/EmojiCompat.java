// Stand-in for emoji2's EmojiCompat: only the callback a metadata load reports to.
package androidx.emoji2.text;

public class EmojiCompat {
    public abstract static class h_2 {
        /** The metadata repository was loaded. */
        public abstract void b(MetadataRepo metadataRepo);

        /** The load failed. */
        public abstract void a(Throwable error);
    }
}
