package app.registry2;

import java.util.concurrent.Callable;

import app.rx.Scheduler;

import plugins.SchedulerPlugins;

import schedulers.ComputationScheduler;
import schedulers.IoScheduler;
import schedulers.NewThreadScheduler;
import schedulers.SingleScheduler;
import schedulers.TrampolineScheduler;

public final class Registrations {

    public final static Scheduler primaryHolder;

    public final static Scheduler secondaryHolder;

    static {
        // The single-thread and new-thread results of initScheduler are discarded. Only the
        // computation and I/O schedulers are kept in fields.
        SchedulerPlugins.initScheduler(new InitialValueCallable());
        primaryHolder = SchedulerPlugins.initScheduler(new FirstValueCallable());
        secondaryHolder = SchedulerPlugins.initScheduler(new SecondValueCallable());
        // Reading the shared instance loads its class
        TrampolineScheduler trampoline = TrampolineScheduler.a;
        TrampolineScheduler trampolineAgain = TrampolineScheduler.a;
        SchedulerPlugins.initScheduler(new ThirdValueCallable());
    }

    /**
     * Callable names do not match their holders. First returns the computation scheduler, Third
     * the new-thread one, and Initial the single-thread one.
     */
    public static final class FirstValueCallable implements Callable {
        @Override
        public Object call() throws Exception {
            return ThirdHolder.instance;
        }
    }

    public static final class InitialValueCallable implements Callable {
        @Override
        public Object call() throws Exception {
            return FourthHolder.instance;
        }
    }

    public static final class ThirdValueCallable implements Callable {
        @Override
        public Object call() throws Exception {
            return FirstHolder.instance;
        }
    }

    public static final class SecondValueCallable implements Callable {
        @Override
        public Object call() throws Exception {
            return SecondHolder.instance;
        }
    }

    /**
     * Each holder builds its scheduler when its instance field is first read. Class initialisation
     * makes that happen once, even across threads.
     */
    public static final class FirstHolder {
        public static final Scheduler instance = new NewThreadScheduler();
    }

    public static final class SecondHolder {
        public static final Scheduler instance = new IoScheduler();
    }

    public static final class ThirdHolder {
        public static final Scheduler instance = new ComputationScheduler();
    }

    public static final class FourthHolder {
        public static final Scheduler instance = new SingleScheduler();
    }

}
