package linker;

/**
 * Copies native libraries out of the app package.
 */
public final class LibraryInstaller {
}
