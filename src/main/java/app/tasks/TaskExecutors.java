package app.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Holds the main-thread executor used for task callbacks and pool sizes derived from the processor count.
 */

public final class TaskExecutors {

    /**
     * One thread more than the processor count, so a 4-core device gets 5.
     */
    public static final int corePoolSize = Runtime.getRuntime().availableProcessors() + 1;
    /**
     * The maximum is twice the core size less one, so a core size of 5 gives 9.
     */
    public static final int maxPoolSize = corePoolSize * 2 - 1;

    public static final TaskExecutors instance = new TaskExecutors();

    /** Use the main thread to do the Callback operations. */
   public  final Executor mainThreadExecutor = new MainThreadExecutor();

    public static final class MainThreadExecutor implements Executor {

        @Override
        public final void execute(Runnable command) {
            (new Handler(Looper.getMainLooper())).post(command);
        }
    }
}
