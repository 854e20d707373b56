package linker;

/**
 * Loads native libraries by name.
 */
public final class NativeLibraryLoader {
}
