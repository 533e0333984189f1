package app.net2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import ad.manager.core.LogUtils;

public class TaskExecutor {

    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    public static final int corePoolSize = cpuCount;
    public static final int maxPoolSize = cpuCount * 2;
    public static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(corePoolSize);
    public static TaskExecutor sInstance;
    public static ExecutorService executor;
    public static final ThreadFactory threadFactory = new ThreadFactory() {
        public final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, Base64DecryptUtils.decrypt(new byte[]{}, 3) + threadNumber.getAndIncrement());
        }
    };

    public static TaskExecutor getInstance() {
        if (sInstance == null) {
            sInstance = new TaskExecutor();
        }
        return sInstance;
    }

    public TaskExecutor() {
        createExecutor();
    }

    public void post(Runnable runnable) {
        executor.execute(runnable);
    }

    public final void createExecutor() {
        executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 60, TimeUnit.SECONDS, workQueue, threadFactory, new RejectHandler()) {

            @Override
            public void execute(Runnable r) {
                super.execute(r);
            }

        };
    }

    // Only logs; the rejected task is dropped.
    public static class RejectHandler implements RejectedExecutionHandler {
        public RejectHandler() {
        }

        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{}, 45), HexDecryptUtils.decrypt(new byte[]{}, 7));
        }
    }
}
