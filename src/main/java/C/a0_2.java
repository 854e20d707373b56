package C;

import java.util.concurrent.Executor;

public final class a0_2 {
    private a0_2() {
    }

    /**
     * An executor that runs each task at once on the calling thread.
     */
    public static Executor h() {
        return app.camera.ImageUtils.getSharedInstance();
    }
}
