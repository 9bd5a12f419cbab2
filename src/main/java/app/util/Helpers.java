package app.util;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleKt;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.common.internal.ApiExceptionUtil;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzacc;

import com.google.crypto.tink.config.internal.TinkFipsUtil;

import kotlin.jvm.functions.Function1;

import java.util.logging.Level;
import java.util.logging.Logger;

import kotlin.Unit;

import androidx.navigation.NavOptions;
import androidx.navigation.NavOptionsBuilder;
import androidx.navigation.NavOptionsBuilderKt;

import com.google.android.gms.tasks.TaskCompletionSource;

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
        // The scope lives in the lifecycle's package-private mInternalScopeRef, which only
        // Lifecycle.coroutineScope can reach. It installs a single scope per lifecycle, with a
        // supervisor job on the immediate main dispatcher, and registers it once.
        return LifecycleKt.getCoroutineScope(lifecycle);
    }

    /**
     * Applies the given configuration block to a new options builder and builds the options.
     *
     * @param optionsBuilder The block that configures the options builder.
     */
    public static final NavOptions buildOptions(Function1<? super NavOptionsBuilder, Unit> optionsBuilder) {
        // The block runs on a new builder, whose values (private to it) go into the options.
        return NavOptionsBuilderKt.navOptions(optionsBuilder);
    }

    public static <ResultT> void setTaskResult(Status status, ResultT result, TaskCompletionSource<ResultT> taskCompletionSource) {
        // Exactly one of setResult or setException is called. A status code of zero or below
        // completes with result, and anything above fails with an ApiException built from status.
        if (status.getStatusCode() <= 0) {
            taskCompletionSource.setResult(result);
            return;
        }

        ApiException exception = ApiExceptionUtil.fromStatus(status);
        taskCompletionSource.setException(exception);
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
            if (TinkFipsUtil.useOnlyFips()) {
                Boolean fipsBuild;
                try {
                    // Looked up by reflection so Conscrypt is not needed at compile time; a
                    // missing class or method, or a failing call, lands in the catch.
                    fipsBuild = (Boolean) Class.forName("org.conscrypt.Conscrypt").getMethod("isBoringSslFIPSBuild")
                            .invoke(null);
                } catch (Exception e) {
                    Logger.getLogger(TinkFipsUtil.class.getName()).logp(Level.INFO, "com.google.crypto.tink.config.internal.TinkFipsUtil",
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
        return !TinkFipsUtil.useOnlyFips();
    }

}
