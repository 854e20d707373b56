package app.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.os.SystemClock;

import com.google.mlkit.common.model.RemoteModel;
import com.google.mlkit.common.sdkinternal.ModelType;
import com.google.mlkit.common.sdkinternal.SharedPrefManager;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ModelDownloadLoggingTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPrefManager prefManager = new SharedPrefManager(context);
    private final LinkedBlockingQueue<W7> logged = new LinkedBlockingQueue<>();

    private W7 awaitLogged(W7 event) throws InterruptedException {
        W7 got = logged.poll(10, TimeUnit.SECONDS);
        assertSame(event, got);
        return got;
    }

    private void storeBeginTime(String modelName, long timeMs) {
        context.getSharedPreferences(SharedPrefManager.PREFERENCES_FILE, Context.MODE_PRIVATE).edit()
            .putLong("downloading_begin_time_" + modelName, timeMs).commit();
    }

    @Test
    public void reportDownloadStatusFillsTheEventOnTheWorker() throws Exception {
        storeBeginTime("translate-en", 20);
        long now = SystemClock.elapsedRealtime();
        ModelManager manager = new ModelManager(context, prefManager, logged::add, "translate");
        RemoteModel model = new RemoteModel("translate-en", ModelType.TRANSLATE, "abc");
        W7 event = new W7(new r5());

        manager.reportDownloadStatus(event, model, PlatformInfo.NO_ERROR, true, ModelType.TRANSLATE, NetworkInfo.UNKNOWN_STATUS);

        awaitLogged(event);
        assertEquals(q5.MODEL_DOWNLOAD, event.a.b);
        w5 download = event.a.c;
        assertEquals("translate-en", download.a.a.a);
        assertEquals(z5.CLOUD, download.a.a.b);
        assertEquals("abc", download.a.a.c);
        assertEquals(y5.BASE_TRANSLATE, download.a.a.d);
        assertEquals(PlatformInfo.NO_ERROR, download.e);
        assertEquals(NetworkInfo.UNKNOWN_STATUS, download.d);
        assertEquals(Integer.valueOf(0), download.f);
        // Rough time runs from the stored begin to the first use, which is stored now.
        assertEquals(Long.valueOf(now - 20), download.b);
        assertEquals(now, prefManager.getModelFirstUseTimeMs(model));
        assertNull(download.c);

        m7 metadata = event.b;
        assertEquals(context.getPackageName(), metadata.a);
        assertEquals(util.NameHasher.c.a("translate"), metadata.c);
        assertEquals("NA", metadata.d);
        assertEquals(Resources.getSystem().getConfiguration().getLocales().toLanguageTags(), String.join(",", (Iterable) metadata.e));
        assertEquals(prefManager.getMlSdkInstanceId(), metadata.f);
        assertEquals(Boolean.TRUE, metadata.h);
        assertEquals(Integer.valueOf(10), metadata.j);
        assertEquals(Integer.valueOf(-1), metadata.k);
    }

    @Test
    public void reportDownloadFailureLogsTheRemoteModelsTypeAndAnEmptyHash() throws Exception {
        ModelManager manager = new ModelManager(context, prefManager, logged::add, "optional-module-barcode");
        W7 event = new W7(new r5());

        manager.reportDownloadFailure(event, new RemoteModel("ink", ModelType.DIGITAL_INK, null), 13);

        awaitLogged(event);
        w5 download = event.a.c;
        assertEquals("", download.a.a.c);
        assertEquals(y5.BASE_DIGITAL_INK, download.a.a.d);
        assertEquals(PlatformInfo.DOWNLOAD_FAILED, download.e);
        assertEquals(NetworkInfo.FAILED, download.d);
        assertEquals(Integer.valueOf(13), download.f);
        assertNull(download.b);
        // A model with a module gets the module's version instead of -1.
        assertNotEquals(Integer.valueOf(-1), event.b.k);
    }

    @Test
    public void aNullTypeErrorCodeOrStatusThrowsBeforeAnythingIsQueued() throws Exception {
        ModelManager manager = new ModelManager(context, prefManager, logged::add, "translate");
        RemoteModel model = new RemoteModel("m", ModelType.CUSTOM, "h");
        W7 event = new W7(new r5());

        assertEquals("Null modelType", assertThrows(NullPointerException.class, () -> manager.reportDownloadStatus(event, model, PlatformInfo.NO_ERROR, false, null, NetworkInfo.FAILED)).getMessage());
        assertEquals("Null errorCode", assertThrows(NullPointerException.class, () -> manager.reportDownloadStatus(event, model, null, false, ModelType.CUSTOM, NetworkInfo.FAILED)).getMessage());
        assertEquals("Null downloadStatus", assertThrows(NullPointerException.class, () -> manager.reportDownloadStatus(event, model, PlatformInfo.NO_ERROR, false, ModelType.CUSTOM, null)).getMessage());
        assertEquals("Null modelType", assertThrows(NullPointerException.class, () -> manager.reportDownloadFailure(event, new RemoteModel("m", null, "h"), 1)).getMessage());
        assertNull(logged.poll(300, TimeUnit.MILLISECONDS));
        assertNull(event.a.c);
    }

    @Test
    public void aMissingBeginTimeIsLoggedAndLeavesTheDurationUnset() throws Exception {
        ModelManager manager = new ModelManager(context, prefManager, logged::add, "translate");
        RemoteModel model = new RemoteModel("never-begun", ModelType.CUSTOM, "h");
        W7 event = new W7(new r5());

        manager.reportDownloadStatus(event, model, PlatformInfo.NO_ERROR, true, ModelType.CUSTOM, NetworkInfo.UNKNOWN_STATUS);

        awaitLogged(event);
        assertNull(event.a.c.b);
        assertEquals(y5.CUSTOM, event.a.c.a.a.d);
        assertEquals(0L, prefManager.getModelFirstUseTimeMs(model));
        assertTrue(ShadowLog.getLogsForTag("RemoteModelUtils").stream()
            .anyMatch(log -> log.msg.equals("Model downloaded without its beginning time recorded.")));
    }

    @Test
    public void loggingOptionsDefaultsEqualityAndText() {
        RemoteModelLoggingOptions defaults = ModelOptions.builder().a();
        RemoteModelLoggingOptions same = new RemoteModelLoggingOptions(PlatformInfo.NO_ERROR, false, false, ModelType.UNKNOWN, NetworkInfo.UNKNOWN_STATUS, 0);

        assertEquals("RemoteModelLoggingOptions{errorCode=NO_ERROR, tfliteSchemaVersion=NA, shouldLogRoughDownloadTime=false, shouldLogExactDownloadTime=false, modelType=UNKNOWN, downloadStatus=UNKNOWN_STATUS, failureStatusCode=0}", defaults.toString());
        assertEquals(same, defaults);
        assertEquals(same.hashCode(), defaults.hashCode());
        // The rough and exact switches are compared each with its own getter.
        RemoteModelLoggingOptions rough = new RemoteModelLoggingOptions(PlatformInfo.NO_ERROR, true, false, ModelType.UNKNOWN, NetworkInfo.UNKNOWN_STATUS, 0);
        RemoteModelLoggingOptions exact = new RemoteModelLoggingOptions(PlatformInfo.NO_ERROR, false, true, ModelType.UNKNOWN, NetworkInfo.UNKNOWN_STATUS, 0);
        assertNotEquals(rough, exact);
        assertNotEquals(defaults, new RemoteModelLoggingOptions(PlatformInfo.NO_ERROR, false, false, ModelType.UNKNOWN, NetworkInfo.UNKNOWN_STATUS, 5));
    }
}
