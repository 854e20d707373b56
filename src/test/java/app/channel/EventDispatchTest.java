/*
 * Checks under Robolectric that EventDispatcherImpl passes events on only when its options turn
 * rough download-time logging on. It also checks that app.camera.ChannelHandler hands a success
 * value, or a failure's text, to the callback it was built with. The options helper builds a
 * LoggingOptionsBase whose schema-version string is also the tag the first test reads log lines
 * back by through ShadowLog.
 */
package app.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EventDispatchTest {
    /**
     * Only the rough-time switch varies between the two dispatchers; the failure code is fixed at
     * 0 and the schema version at the test's tag.
     */
    private static LoggingOptionsBase options(boolean roughDownloadTime) {
        return new LoggingOptionsBase() {
            @Override
            public int getFailureStatusCode() {
                return 0;
            }

            @Override
            public String getTfliteSchemaVersion() {
                // The first test looks up log lines under this same string, so the two must stay
                // equal or its log counts come back empty.
                return "EventDispatchTest";
            }

            @Override
            public boolean isShouldLogRoughDownloadTime() {
                return roughDownloadTime;
            }
        };
    }

    @Test
    public void dispatchReachesTheHandlerOnlyWhenRoughTimeLoggingIsOn() {
        ChannelEvent first = new ChannelEvent();
        ChannelEvent second = new ChannelEvent();
        // With rough time on, each dispatch should leave one log line holding the event's
        // toString, in dispatch order.
        EventDispatcherImpl on = new EventDispatcherImpl(RuntimeEnvironment.getApplication(), options(true));
        on.dispatch(first);
        on.dispatch(second);
        List<String> logged = new ArrayList<>();
        ShadowLog.getLogsForTag("EventDispatchTest").forEach(log -> logged.add(log.msg));
        assertEquals(List.of(first.toString(), second.toString()), logged);

        // This dispatcher logs under the same tag, so the count staying at 2 shows the third
        // dispatch added no line and registered no callback.
        EventDispatcherImpl off = new EventDispatcherImpl(RuntimeEnvironment.getApplication(), options(false));
        off.dispatch(first);
        assertTrue(off.callbacks.isEmpty());
        assertEquals(2, ShadowLog.getLogsForTag("EventDispatchTest").size());
    }

    @Test
    public void taskListenersPassOnTheValueAndTheErrorText() {
        List<Object> values = new ArrayList<>();
        // The cast chooses which callback interface the constructor receives; onSuccess hands the
        // value through unchanged.
        new app.camera.ChannelHandler(0, (tasks.SuccessCallback) values::add).onSuccess("done");
        assertEquals(List.of("done"), values);

        List<String> messages = new ArrayList<>();
        app.camera.ChannelHandler failures = new app.camera.ChannelHandler(0, (tasks.FailureCallback) messages::add);
        failures.onFailure(new Exception("boom"));
        // An exception without a message is reported by its toString, which here is just the class
        // name.
        failures.onFailure(new IllegalStateException());
        assertEquals(List.of("boom", "java.lang.IllegalStateException"), messages);
    }
}
