/*
 * Installs RxJava's default single, computation, IO and new-thread schedulers through the
 * RxJavaPlugins init methods when this class loads. Each init method gets a Callable that reads a
 * scheduler from its own nested holder class. A scheduler is therefore only built when its holder
 * class first loads. The computation and IO results are kept in the two static fields.
 */
package app.registry2;

import java.util.concurrent.Callable;

import io.reactivex.Scheduler;

import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;

public final class Registrations {

    public final static Scheduler primaryHolder;

    public final static Scheduler secondaryHolder;

    static {
        // InitialValueCallable supplies the SingleScheduler from FourthHolder, and the returned
        // scheduler is not kept.
        RxJavaPlugins.initSingleScheduler(new InitialValueCallable());
        // FirstValueCallable supplies the ComputationScheduler from ThirdHolder, and the field
        // holds whatever RxJavaPlugins returns, which an init hook may replace.
        primaryHolder = RxJavaPlugins.initComputationScheduler(new FirstValueCallable());
        // SecondValueCallable supplies the IoScheduler from SecondHolder.
        secondaryHolder = RxJavaPlugins.initIoScheduler(new SecondValueCallable());
        // Reading the shared instance loads its class
        TrampolineScheduler trampoline = TrampolineScheduler.instance();
        TrampolineScheduler trampolineAgain = TrampolineScheduler.instance();
        // ThirdValueCallable supplies the NewThreadScheduler from FirstHolder, and the returned
        // scheduler is discarded.
        RxJavaPlugins.initNewThreadScheduler(new ThirdValueCallable());
    }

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
