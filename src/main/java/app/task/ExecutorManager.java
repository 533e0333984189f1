/*
 * Keeps one process-wide set of three executors, created together in the constructor: a two-thread
 * fixed pool, a cached pool and a single-thread executor. dispatch picks one by type code. execute
 * and executeDelayed wrap a plain Runnable in an AbstractTask, stamp its status and always send it
 * to the cached pool, where the task sleeps for the delay before running.
 */
package app.task;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ad.manager.core.LogUtils;

public class ExecutorManager {
    public ExecutorService fixedPool = null;
    public ExecutorService cachedPool = null;
    public ExecutorService singlePool = null;

    /**
     * Holder idiom: class initialisation builds INSTANCE once, on the first getInstance call, with
     * no explicit locking.
     */
    public static final class InstanceHolder {
        public static final ExecutorManager INSTANCE = new ExecutorManager();

        public static ExecutorManager getInstance() {
            return INSTANCE;
        }
    }

    public ExecutorManager() {
        fixedPool = Executors.newFixedThreadPool(2);
        cachedPool = Executors.newCachedThreadPool();
        singlePool = Executors.newSingleThreadExecutor();
    }

    public static ExecutorManager getInstance() {
        return InstanceHolder.getInstance();
    }

    // type: 1 = single thread, 2 = cached pool, 3 = fixed pool; anything else is ignored
    public void dispatch(AbstractTask task, int type) {
        ExecutorService excutor = null;
        switch (type) {
            case 1: {
                excutor = singlePool;
                break;
            }
            case 2: {
                excutor = cachedPool;
                break;
            }
            case 3: {
                excutor = fixedPool;
                break;
            }
        }

        // Unknown codes such as 0 or 4 leave excutor null, so the task is dropped without any
        // error.
        if (excutor == null)
            return;

        excutor.execute(task);
    }

    public void postToCached(AbstractTask task) {
        dispatch(task, 2);
    }

    public void execute(Runnable runnable) {
        executeDelayed(runnable, 0L);
    }

    public void executeDelayed(final Runnable runnable, long delayMillis) {
        if (runnable == null)
            return;
        AbstractTask task = new AbstractTask() {
            @Override
            public void doWork() {
                try {
                    // The delay is spent sleeping on a cached-pool thread, so each pending delayed
                    // call holds its own thread; an interrupt ends the wait early and the runnable
                    // still runs.
                    Thread.sleep(delayMillis);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                String msg = Base64DecryptUtils.decrypt(new byte[]{}, 54) + getStatus();
                LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 173), msg);
                runnable.run();
            }

        };
        // stamp the task with the current time in seconds
        task.setStatus(new Long(System.currentTimeMillis() / 1000L).intValue());
        // Always the cached pool, so delayed runnables run concurrently rather than in submission
        // order.
        postToCached(task);
    }
}
