package app.util;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.LifecycleCoroutineScopeImpl$register$1;
import androidx.lifecycle.LifecycleOwner;

import api.ViewModelScopes;

import builders.Builders;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzacc;

import context.CoroutineContext;

import coroutines.CompletableJob;
import coroutines.Dispatchers;
import coroutines.Job;
import coroutines.MainDispatcher;

import fips.FipsUtil;

import function.Function1;

import java.util.logging.Level;

import lang.Unit;

import loader.MainDispatcherLoader;

import navigation.NavOptions;
import navigation.NavOptionsBuilder;

import supervisor.Supervisor;

import tasks.TaskCompletionSource;

public class Helpers {

    /**
     * Appends the simple class name of the object followed by '{' and its identity hash,
     * or "null" when the object is null.
     */
    public static void appendIdentity(Object object, StringBuilder sb) {
        // A null object yields only "null", with no brace or hash.
        if (object == null) {
            sb.append("null");
        } else {
            String name = object.getClass().getSimpleName();
            // getSimpleName is empty for anonymous classes; the binary name without its package is
            // used instead, so "a.b.Outer$1" becomes "Outer$1".
            if (name.length() <= 0) {
                name = object.getClass().getName();
                int lastDot = name.lastIndexOf('.');
                // With no dot, as in the default package, the full name is kept.
                if (lastDot > 0) {
                    name = name.substring(lastDot + 1);
                }
            }
            sb.append(name);
            sb.append('{');
            // Uses the identity hash, so an overridden hashCode has no effect; written as
            // lowercase hex without leading zeros.
            sb.append(Integer.toHexString(System.identityHashCode(object)));
        }
    }

    /**
     * Returns the coroutine scope stored in the owner's lifecycle, creating and registering
     * a new {@link LifecycleCoroutineScopeImpl} on first use.
     *
     * @param lifecycleOwner The owner whose lifecycle backs the scope.
     * @return The {@link LifecycleCoroutineScope} bound to that lifecycle.
     */
    public static final LifecycleCoroutineScope createLifecycleScope(LifecycleOwner lifecycleOwner) {
        Lifecycle lifecycle = lifecycleOwner.getLifecycle();
        LifecycleCoroutineScopeImpl scope;
        MainDispatcher mainDispatcher;

        // Check-then-install loop. If another thread stores a scope between the get and the
        // compareAndSet, this attempt's scope is dropped and the next pass returns the stored one,
        // so each lifecycle keeps a single scope.
        do {
            scope = (LifecycleCoroutineScopeImpl) lifecycle.a_5.get();

            if (scope != null) {
                return scope;
            }

            // A supervisor job keeps one failing child coroutine from cancelling the other
            // coroutines in the scope.
            CompletableJob job = Supervisor.supervisorJob(null, 1);
            kotlinx.coroutines.a_2 defaultDispatcher = Dispatchers.defaultDispatcher;
            mainDispatcher = MainDispatcherLoader.dispatcher;
            MainDispatcher immediateDispatcher = mainDispatcher.getImmediate();
            // The scope runs on the immediate main dispatcher, so work started from the main
            // thread can begin without being posted again.
            CoroutineContext context = CoroutineContext.Element.DefaultImpls.plus((Job) job, immediateDispatcher);
            scope = new LifecycleCoroutineScopeImpl(lifecycle, context);

        } while (!lifecycle.a_5.compareAndSet(null, scope));

        // Only the thread whose compareAndSet succeeded reaches this launch, so registration runs
        // once per scope; the early return above skips it.
        Builders.launchDefault(scope, mainDispatcher.getImmediate(), null,
                new LifecycleCoroutineScopeImpl$register$1(scope, null), 2, null);
        return scope;
    }

    /**
     * Applies the given configuration block to a new options builder and builds the options.
     *
     * @param optionsBuilder The block that configures the options builder.
     */
    public static final NavOptions buildOptions(Function1<? super NavOptionsBuilder, Unit> optionsBuilder) {
        NavOptionsBuilder builder = new NavOptionsBuilder();
        // The block runs before any field is read, so the values it sets are the ones copied
        // below.
        optionsBuilder.invoke(builder);

        NavOptions.Builder optionsSpec = builder.builder;

        optionsSpec.singleTop = builder.launchSingleTop;
        // restoreState is forced off, whatever the block set.
        optionsSpec.restoreState = false;

        String popUpToRoute = builder.popUpToRoute;
        // A route takes precedence over an id. When both are set, the id becomes -1 and only the
        // route is used.
        if (popUpToRoute != null) {
            boolean saveState = builder.saveState;
            optionsSpec.popUpToRoute = popUpToRoute;
            optionsSpec.popUpToId = -1;
            optionsSpec.popUpToInclusive = false;
            optionsSpec.popUpToSaveState = saveState;
        } else {
            // Reached only without a route; popUpToInclusive is false here as well.
            optionsSpec.setPopUpTo(builder.popUpToId, false, builder.saveState);
        }

        return optionsSpec.build();
    }

    public static <ResultT> void setTaskResult(Status status, ResultT result, TaskCompletionSource<ResultT> taskCompletionSource) {
        // Exactly one of setResult or setException is called. A b of zero or below completes with
        // result, and anything above fails with an ApiException built from status.
        if (status.b <= 0) {
            taskCompletionSource.task.setResult(result);
            return;
        }

        ApiException exception = ViewModelScopes.fromStatus(status);
        taskCompletionSource.task.setException(exception);
    }

    /**
     * Escapes bytes in the format used in protocol buffer text format, which is the same as the
     * format used for C string literals. All bytes that are not printable 7-bit ASCII characters are
     * escaped, as well as backslash, single-quote, and double-quote characters. Characters for which
     * no defined short-hand escape sequence is defined will be escaped using 3-digit octal sequences.
     */
    public static String escapeBytes(zzacc input) {
        // Each byte produces one to four characters, so the input count is only a starting
        // capacity.
        StringBuilder builder = new StringBuilder(input.g());
        for (int i = 0; i < input.g(); i++) {
            byte b = input.b(i);
            switch (b) {
                // C standard escape sequences.
                case '\007':
                    builder.append("\\a");
                    break;
                case '\b':
                    builder.append("\\b");
                    break;
                case '\f':
                    builder.append("\\f");
                    break;
                case '\n':
                    builder.append("\\n");
                    break;
                case '\r':
                    builder.append("\\r");
                    break;
                case '\t':
                    builder.append("\\t");
                    break;
                // 11 is the vertical tab, which has no Java char escape, hence the numeric case
                // label.
                case 11:
                    builder.append("\\v");
                    break;
                case '\\':
                    builder.append("\\\\");
                    break;
                case '\'':
                    builder.append("\\'");
                    break;
                case '"':
                    builder.append("\\\"");
                    break;
                default:
                    // Only ASCII characters between 0x20 (space) and 0x7e (tilde) are
                    // printable. Other byte values must be escaped.
                    if (b >= 0x20 && b <= 0x7e) {
                        builder.append((char) b);
                    } else {
                        // Bytes are signed, so 0x80 to 0xff arrive negative and end up here;
                        // masking before each shift keeps sign bits out of the digits. Example:
                        // 0xC8 gives the digits 3, 1 and 0, written as "\310".
                        builder.append('\\').append((char) ('0' + ((0300 & b) >>> 6))).append((char) ('0' + ((0070 & b) >>> 3))).append((char) ('0' + (0007 & b)));
                    }
            }
        }
        return builder.toString();
    }

    /**
     * Mode 1 is allowed only while FIPS-only mode is off; any other mode is allowed when
     * FIPS-only mode is off or Conscrypt reports a FIPS BoringSSL build.
     */
    public static boolean isFipsMode(int fipsMode) {
        if (fipsMode - 1 != 0) {
            if (FipsUtil.useOnlyFips()) {
                Boolean fipsBuild;
                try {
                    // Looked up by reflection so Conscrypt is not needed at compile time; a
                    // missing class or method, or a failing call, lands in the catch.
                    fipsBuild = (Boolean) Class.forName("org.conscrypt.Conscrypt").getMethod("isBoringSslFIPSBuild")
                            .invoke(null);
                } catch (Exception e) {
                    FipsUtil.logger.logp(Level.INFO, "com.google.crypto.tink.config.internal.TinkFipsUtil",
                            "checkConscryptIsAvailableAndUsesFipsBoringSsl",
                            "Conscrypt is not available or does not support checking for FIPS build.");
                    // A failed lookup counts as a non-FIPS build, so this mode is refused while
                    // FIPS-only mode is on.
                    fipsBuild = Boolean.FALSE;
                }
                if (!fipsBuild) {
                    return false;
                }
            }
            return true;
        }
        return !FipsUtil.useOnlyFips();
    }

}
