package app.rx;

import be.b_2;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public abstract class Scheduler {

    // Reads the drift tolerance setting; the converted value is not kept.
    static {
        TimeUnit.MINUTES.toNanos(Long.getLong("rx2.scheduler.drift-tolerance", 15).longValue());
    }

    public b_2 scheduleDirect(Runnable run) {
        return scheduleDelayed(run, 0L, TimeUnit.NANOSECONDS);
    }

    /**
     * Each call creates a fresh worker. The returned task disposes that worker once its run ends,
     * so the worker serves this one task only.
     */
    public b_2 scheduleDelayed(Runnable run, long delay, TimeUnit unit) {
        Worker worker = createWorker();
        Objects.requireNonNull(run, "run is null");
        ScheduledRunnable task = new ScheduledRunnable(run, worker);
        worker.scheduleDelayed(task, delay, unit);
        return task;
    }

    public abstract Worker createWorker();

    public static final class ScheduledRunnable implements b_2, Runnable {

        public final Runnable task;
        public final Worker worker;
        public Thread runner;

        public ScheduledRunnable(Runnable actual, Worker worker) {
            this.task = actual;
            this.worker = worker;
        }

        @Override
        public void g() {
            Thread thread = Thread.currentThread();
            // Disposal from another thread, or on a worker that is not a pe.d_2, goes through
            // worker.g().
            if (this.runner != thread || !(this.worker instanceof pe.d_2)) {
                this.worker.g();
                return;
            }
            // Called from within run() on a pe.d_2 worker: shut its executor down directly.
            pe.d_2 threadWorker = (pe.d_2) this.worker;
            // The b flag makes the shutdown happen once, even if g() is called again.
            if (!threadWorker.b) {
                threadWorker.b = true;
                threadWorker.a.shutdown();
            }
        }

        public void run() {
            // runner is set only while the task runs, which lets g() tell a self-dispose from an
            // outside one. It is cleared even if the task throws.
            this.runner = Thread.currentThread();
            try {
                this.task.run();
            } finally {
                g();
                this.runner = null;
            }
        }
    }

    public static abstract class Worker implements b_2 {

        /**
         * Uses wall-clock time, truncated by the conversion; e.g. 90,000 ms in SECONDS gives 90.
         */
        public long now(TimeUnit unit) {
            return unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        }

        public b_2 schedule(Runnable run) {
            return scheduleDelayed(run, 0L, TimeUnit.NANOSECONDS);
        }

        public abstract b_2 scheduleDelayed(Runnable run, long delay, TimeUnit unit);
    }
}
