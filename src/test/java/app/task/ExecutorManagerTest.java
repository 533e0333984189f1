/*
 * Drives the shared ExecutorManager singleton from the test thread. A task dispatched with type 1
 * records its listener calls and its own work into one list, and a latch makes the test wait for
 * the pool thread. A task dispatched with type 9 must add nothing. A delayed runnable must run,
 * and only after its delay.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Tasks run on the pool their type names, with their listener told of start and finish. */
@RunWith(RobolectricTestRunner.class)
public class ExecutorManagerTest {

    @Test
    public void dispatchedTaskRunsBetweenItsListenerCalls() throws Exception {
        // A CopyOnWriteArrayList is used because entries are added on pool threads while the test
        // thread reads the list afterwards.
        List<String> seen = new CopyOnWriteArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        AbstractTask task = new AbstractTask() {
            @Override
            public void doWork() {
                seen.add("work");
            }
        };
        task.callback = new TaskListener() {
            @Override
            public void onStart(AbstractTask t) {
                seen.add("start");
            }

            @Override
            public void onFinish(AbstractTask t) {
                seen.add("finish");
                // The latch is counted down only after "finish" is added, so when await returns
                // all three entries are already in the list.
                done.countDown();
            }
        };
        ExecutorManager.getInstance().dispatch(task, 1);
        // await returns false after five seconds, so a stuck pool fails the test instead of
        // hanging it.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(List.of("start", "work", "finish"), seen);
    }

    @Test
    public void unknownTypeRunsNothingAndDelayedRunnableRunsLater() throws Exception {
        List<String> seen = new CopyOnWriteArrayList<>();
        ExecutorManager.getInstance().dispatch(new AbstractTask() {
            @Override
            public void doWork() {
                seen.add("never");
            }
        }, 9);
        CountDownLatch done = new CountDownLatch(1);
        long start = System.nanoTime();
        ExecutorManager.getInstance().executeDelayed(done::countDown, 200);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // The time is taken before scheduling, so at least 200 ms must have passed by the time the
        // runnable counted down.
        assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(200));
        // This is checked only after the delayed run, which gives the type 9 task at least 200 ms
        // to have run if it was going to.
        assertTrue(seen.isEmpty());
    }
}
