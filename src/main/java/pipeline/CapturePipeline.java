package pipeline;

import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import concurrent.FutureBridge;

public final class CapturePipeline {
    private CapturePipeline() {
    }

    /**
     * True once auto-focus, auto-exposure and auto-white-balance have settled in result. With
     * torchAsFlash the exposure is not waited for, since the torch lights the scene anyway. A null
     * result has settled nothing.
     */
    public static boolean checkResult(TotalCaptureResult result, boolean torchAsFlash) {
        if (result == null) {
            return false;
        }
        Integer afMode = result.get(CaptureResult.CONTROL_AF_MODE);
        Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
        boolean afDone = afMode == null || afMode == CaptureResult.CONTROL_AF_MODE_OFF
                || afState == null
                || afState == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED
                || afState == CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED
                || afState == CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED
                || afState == CaptureResult.CONTROL_AF_STATE_PASSIVE_UNFOCUSED;
        Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
        boolean aeDone = torchAsFlash || aeState == null
                || aeState == CaptureResult.CONTROL_AE_STATE_CONVERGED
                || aeState == CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED
                || aeState == CaptureResult.CONTROL_AE_STATE_LOCKED;
        Integer awbState = result.get(CaptureResult.CONTROL_AWB_STATE);
        boolean awbDone = awbState == null
                || awbState == CaptureResult.CONTROL_AWB_STATE_CONVERGED
                || awbState == CaptureResult.CONTROL_AWB_STATE_LOCKED;
        return afDone && aeDone && awbDone;
    }

    /**
     * Waits for the first capture result that the checker accepts; its future is done with it.
     */
    public static class ResultListener {
        public final FutureBridge.BridgedFuture future;
        private FutureBridge.Completion completion;
        private final Checker checker;

        public ResultListener(Checker checker) {
            this.checker = checker;
            this.future = FutureBridge.getFuture(c -> {
                completion = c;
                return "waitFor3AResult";
            });
        }

        /**
         * Returns true once this listener is done and can be removed.
         */
        public boolean onCaptureResult(TotalCaptureResult result) {
            if (checker != null && !checker.check(result)) {
                return future.isDone();
            }
            completion.set(result);
            return true;
        }

        public interface Checker {
            boolean check(TotalCaptureResult result);
        }
    }
}
