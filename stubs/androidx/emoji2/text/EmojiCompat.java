// Stand-in for emoji2's EmojiCompat: only the callback a metadata load reports to.
package androidx.emoji2.text;

public class EmojiCompat {
    public abstract static class MetadataRepoLoaderCallback {
        /** The metadata repository was loaded. */
        public abstract void onLoaded(MetadataRepo metadataRepo);

        /** The load failed. */
        public abstract void onFailed(Throwable error);
    }
}
