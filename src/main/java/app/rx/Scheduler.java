package app.rx;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.schedulers.NewThreadWorker;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public abstract class Scheduler {

    // Reads the drift tolerance setting; the converted value is not kept.
    static {
        TimeUnit.MINUTES.toNanos(Long.getLong("rx2.scheduler.drift-tolerance", 15).longValue());
    }

    public Disposable scheduleDirect(Runnable run) {
        return scheduleDelayed(run, 0L, TimeUnit.NANOSECONDS);
    }

    /**
     * Each call creates a fresh worker. The returned task disposes that worker once its run ends,
     * so the worker serves this one task only.
     */
    public Disposable scheduleDelayed(Runnable run, long delay, TimeUnit unit) {
        Worker worker = createWorker();
        Objects.requireNonNull(run, "run is null");
        ScheduledRunnable task = new ScheduledRunnable(run, worker);
        worker.scheduleDelayed(task, delay, unit);
        return task;
    }

    public abstract Worker createWorker();

    public static final class ScheduledRunnable implements Disposable, Runnable {

        public final Runnable task;
        public final Worker worker;
        public Thread runner;

        public ScheduledRunnable(Runnable actual, Worker worker) {
            this.task = actual;
            this.worker = worker;
        }

        @Override
        public void dispose() {
            Thread thread = Thread.currentThread();
            // Disposal from another thread, or on a worker that is not a NewThreadWorker, goes
            // through worker.dispose().
            if (this.runner != thread || !((Object) this.worker instanceof NewThreadWorker)) {
                this.worker.dispose();
                return;
            }
            // Called from within run() on a NewThreadWorker: shut its executor down directly.
            NewThreadWorker threadWorker = (NewThreadWorker) (Object) this.worker;
            // shutdown() happens once, even if dispose() is called again.
            threadWorker.shutdown();
        }

        public boolean isDisposed() {
            return worker.isDisposed();
        }

        public void run() {
            // runner is set only while the task runs, which lets dispose() tell a self-dispose from an
            // outside one. It is cleared even if the task throws.
            this.runner = Thread.currentThread();
            try {
                this.task.run();
            } finally {
                dispose();
                this.runner = null;
            }
        }
    }

    public static abstract class Worker implements Disposable {

        /**
         * Uses wall-clock time, truncated by the conversion; e.g. 90,000 ms in SECONDS gives 90.
         */
        public long now(TimeUnit unit) {
            return unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        }

        public Disposable schedule(Runnable run) {
            return scheduleDelayed(run, 0L, TimeUnit.NANOSECONDS);
        }

        public abstract Disposable scheduleDelayed(Runnable run, long delay, TimeUnit unit);
    }
}
