package startup;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Start-up work for the app; kind 6, the only kind used, installs the app's baseline profile
 * (the "dexopt/baseline.prof" asset) where the runtime reads the app's current profile. A missing
 * asset or a folder the app may not write leaves things as they are.
 */
public final class ContextTask implements Runnable {
    public final int kind;
    public final Context context;

    public ContextTask(int kind, Context context) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public void run() {
        File folder = new File("/data/misc/profiles/cur/0/" + context.getPackageName());
        if (!folder.canWrite()) {
            return;
        }
        try (InputStream in = context.getAssets().open("dexopt/baseline.prof");
             OutputStream out = new FileOutputStream(new File(folder, "primary.prof"))) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // no profile to install
        }
    }
}
