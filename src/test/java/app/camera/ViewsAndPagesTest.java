/*
 * Tests small view helpers and the numbered runnable tasks that act on a toolbar, an activity and
 * a deferred action. The tests also cover view matchers based on class and on focus, and
 * closeQuietly on closeables and executors. Everything runs on one Robolectric activity, which
 * also counts how often its options menu is rebuilt.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.activity.HostActivity;
import app.channel.SchemaRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ViewsAndPagesTest {
    /**
     * Counts the calls to onCreateOptionsMenu so that a menu rebuild can be observed.
     */
    public static class MenuCountingActivity extends HostActivity {
        int menusCreated;

        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
            menusCreated++;
            return true;
        }
    }

    /**
     * setupActivity takes the activity through its start-up, which may already build a menu. That
     * is why the test records a baseline count before it acts.
     */
    private final MenuCountingActivity activity = Robolectric.setupActivity(MenuCountingActivity.class);

    @Test
    public void toolbarActionAndMenuTasks() {
        Toolbar toolbar = new Toolbar(activity);
        // Task 11 runs on the toolbar first with no presenter, then with a presenter but no
        // expanded item. Neither run may throw.
        new TaskRunnable2(11, toolbar).run();
        toolbar.expandedMenuPresenter = new Toolbar.ExpandedActionViewMenuPresenter();
        new TaskRunnable2(11, toolbar).run();
        View actionView = new View(activity);
        toolbar.addView(actionView);
        toolbar.expandedMenuPresenter.currentExpandedItem = new androidx.appcompat.view.menu.MenuItemImpl(actionView);
        toolbar.expandedMenuPresenter.currentExpandedItem.expanded = true;
        // Once an item is expanded, task 11 collapses it and detaches its action view from the
        // toolbar.
        new TaskRunnable2(11, toolbar).run();
        assertFalse(toolbar.expandedMenuPresenter.currentExpandedItem.expanded);
        assertNull(actionView.getParent());

        List<String> actions = new ArrayList<>();
        new app.dispatch.TaskRunnable(1, (app.tasks.DeferredAction) () -> actions.add("ran")).run();
        assertEquals(List.of("ran"), actions);

        int before = activity.menusCreated;
        // Task 8 on the activity leads to exactly one more menu creation, but only after the main
        // looper has been idled.
        new app.dispatch.TaskRunnable(8, activity).run();
        ShadowLooper.idleMainLooper();
        assertEquals(before + 1, activity.menusCreated);
    }

    @Test
    public void viewMatchers() {
        ChannelHandler byClass = new ChannelHandler(0, new Class<?>[]{Button.class, EditText.class});
        // The matcher accepts instances of the listed classes and rejects both a TextView and
        // null.
        assertTrue(byClass.matches(new Button(activity)));
        assertFalse(byClass.matches(new TextView(activity)));
        assertFalse(byClass.matches(null));

        EditText field = new EditText(activity);
        // The field is attached as content so that requestFocus can take effect.
        activity.setContentView(field);
        SchemaRegistry focused = new SchemaRegistry(0);
        assertFalse(focused.matches(field));
        field.requestFocus();
        // The same field only matches once it holds focus.
        assertTrue(focused.matches(field));
    }

    @Test
    public void closeQuietly() throws Exception {
        boolean[] closed = {false};
        WebChannelHandler.closeQuietly((AutoCloseable) () -> closed[0] = true);
        assertTrue(closed[0]);
        // Passing something that is neither closeable nor an executor throws
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> WebChannelHandler.closeQuietly("page"));
        WebChannelHandler.closeQuietly(ForkJoinPool.commonPool());
        // The shared common pool is left running.
        assertFalse(ForkJoinPool.commonPool().isShutdown());

        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<?> task = executor.submit(() -> sleep(200));
        WebChannelHandler.closeQuietly(executor);
        // closeQuietly waits for the submitted task to finish and for the executor to terminate.
        assertTrue(task.isDone() && executor.isTerminated());

        // An interrupted wait stops the running task and keeps the interrupt.
        ExecutorService stuck = Executors.newSingleThreadExecutor();
        stuck.submit(() -> sleep(60_000));
        // The interrupt flag is set beforehand, so the wait inside closeQuietly is interrupted.
        Thread.currentThread().interrupt();
        WebChannelHandler.closeQuietly(stuck);
        assertTrue(stuck.isTerminated());
        // Thread.interrupted checks the flag and also clears it, so later tests start without a
        // pending interrupt.
        assertTrue(Thread.interrupted());
    }

    /**
     * Swallows the interrupt so that a task ended early just returns.
     */
    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // ended by shutdownNow
        }
    }
}
