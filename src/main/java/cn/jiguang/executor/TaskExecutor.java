/*
 * Runs background work through one process-wide instance, created when the class loads, that wraps
 * a single-thread executor and a single-thread scheduler. execute hands runnables to the executor
 * and replaces it with a fresh one if it was shut down, so execute keeps working after
 * cancelAndShutdown. cancelAndShutdown cancels each scheduled future still reachable through the
 * weak-reference list, shuts down both executors and waits a bounded time for each.
 * shutdownExecutor is a static helper for any caller-supplied ExecutorService that moves from an
 * orderly shutdown to a forced one.
 */
package cn.jiguang.executor;

import cn.jiguang.log.Logger2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor {
    // string constants are kept XOR-encoded and decoded once when the class loads
    private static final String[] STRINGS = {
            decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode("")
    };
    /**
     * Because it is created eagerly, getInstance needs no locking and returns the same object
     * every time.
     */
    private static TaskExecutor instance = new TaskExecutor();
    /**
     * Weak references let futures be collected once nothing else holds them; cancelAndShutdown
     * skips the ones already cleared.
     */
    private ArrayList<WeakReference<ScheduledFuture<?>>> futures = new ArrayList();
    /**
     * Not final, because execute swaps in a new executor after a shutdown; one worker thread means
     * tasks run one at a time in submission order.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * Each executor gets its own wait with this timeout, so cancelAndShutdown can block for up to
     * about 10 seconds in total.
     */
    private long shutdownTimeoutSeconds = 5;

    private TaskExecutor() {
    }

    /**
     * Applies XOR with one of five keys, chosen by the char's index modulo 5, so index 5 reuses
     * the key for index 0; interning makes equal results share one instance.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 92;
                    break;
                case 1:
                    key = 93;
                    break;
                case 2:
                    key = 114;
                    break;
                case 3:
                    key = 75;
                    break;
                default:
                    key = 123;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < length);
        return new String(chars).intern();
    }

    public static TaskExecutor getInstance() {
        return instance;
    }

    public static void shutdownExecutor(ExecutorService executorService) {
        Logger2.debug(STRINGS[2], STRINGS[5]);
        if (executorService != null) {
            try {
                executorService.shutdown();
                // Queued tasks get 100 ms after the orderly shutdown; if they are not done,
                // shutdownNow interrupts them and waits another 100 ms, so the call blocks for
                // roughly 200 ms at most.
                if (!executorService.awaitTermination(100, TimeUnit.MILLISECONDS)) {
                    executorService.shutdownNow();
                    if (!executorService.awaitTermination(100, TimeUnit.MILLISECONDS)) {
                        Logger2.debug(STRINGS[2], STRINGS[3]);
                    }
                }
            } catch (InterruptedException ie) {
                // Even when interrupted, the executor is still forced down, and the interrupt flag
                // is set again so callers can still see it.
                executorService.shutdownNow();
                Logger2.debug(STRINGS[2], STRINGS[4]);
                Thread.currentThread().interrupt();
            }
            Logger2.debug(STRINGS[2], STRINGS[1]);
        } else {
            // A null executor only logs a warning and has nothing to stop.
            Logger2.warn(STRINGS[2], STRINGS[0]);
        }
    }

    public final void execute(Runnable runnable) {
        // A shut-down executor would reject every task, so it is replaced before submitting.
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        try {
            executor.execute(runnable);
        } catch (RejectedExecutionException ex) {
            // The rejected runnable is logged and dropped, not retried.
            Logger2.info(STRINGS[2], STRINGS[6] + ex);
        }
    }

    public final void cancelAndShutdown() {
        try {
            for (WeakReference<ScheduledFuture<?>> wrf : futures) {
                ScheduledFuture<?> schedule = wrf.get();
                if (schedule != null) {
                    // cancel(false) lets a run already in progress finish and stops only pending
                    // runs.
                    schedule.cancel(false);
                }
            }
            futures.clear();
            if (!executor.isShutdown()) {
                executor.shutdown();
            }
            if (!scheduler.isShutdown()) {
                scheduler.shutdown();
            }
            // The awaitTermination results are not checked, so the method returns after the
            // timeouts even if tasks are still running.
            executor.awaitTermination(shutdownTimeoutSeconds, TimeUnit.SECONDS);
            scheduler.awaitTermination(shutdownTimeoutSeconds, TimeUnit.SECONDS);
        } catch (Exception ex) {
            // Every exception is logged here and never reaches the caller.
            Logger2.error(STRINGS[2], STRINGS[7] + ex.getMessage());
        }
    }
}
