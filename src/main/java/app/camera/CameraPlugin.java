/*
 * Holds four untyped references whose meaning depends on the constructor used. The no-argument
 * form stores a native library loader, a library installer and an empty set, while the
 * four-argument form stores a camera repository, coordinator, use-case config factory and
 * stream-spec calculator. The library lookup and logging helpers cast these fields back, so they
 * expect the no-argument setup.
 */
package app.camera;

import impl.UseCaseConfigFactory;

import android.content.Context;

import io.flutter.embedding.engine.FlutterJNI;

import java.io.File;
import java.util.HashSet;
import java.util.Locale;

public final class CameraPlugin {

    public Object streamCalculator;
    public final Object platformPlugin;
    public final Object useCaseFactory;
    public final Object pendingSet;

    public CameraPlugin() {
        linker.NativeLibraryLoader loader = new linker.NativeLibraryLoader();
        linker.LibraryInstaller installer = new linker.LibraryInstaller();
        this.pendingSet = new HashSet();
        this.platformPlugin = loader;
        this.useCaseFactory = installer;
    }

    public File getFlutterLibraryFile(Context context) {
        ((linker.NativeLibraryLoader) this.platformPlugin).getClass();
        // The result is the app's private "lib" directory joined with the platform's file name for
        // the flutter library, such as libflutter.so on Android; mode 0 keeps the directory
        // private to the app.
        return new File(context.getDir("lib", 0), System.mapLibraryName("flutter"));
    }

    public void logFormatted(String str, Object... objArr) {
        String format = String.format(Locale.US, str, objArr);
        // The message is formatted even when nothing is logged; the cast throws if
        // streamCalculator holds anything other than a LinkerLogger.
        if (((logging.LinkerLogger) this.streamCalculator) != null) {
            FlutterJNI.a(format);
        }
    }

    public CameraPlugin(impl.CameraRepository cameraRepository, coordination.CameraCoordinator coordinator, UseCaseConfigFactory useCaseConfigFactory, streams.StreamSpecsCalculator streamSpecsCalculator) {
        this.pendingSet = cameraRepository;
        this.platformPlugin = coordinator;
        this.useCaseFactory = useCaseConfigFactory;
        this.streamCalculator = streamSpecsCalculator;
    }
}
