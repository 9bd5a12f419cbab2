/*
 * Checks on a Robolectric main looper that createLifecycleScope returns the same scope for
 * repeated calls on one owner, and that the scope's job is cancelled once the owner is destroyed.
 */
package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import kotlinx.coroutines.JobKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** Screens run their work in Helpers.createLifecycleScope: one scope per lifecycle, ended with it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HelpersTest {

    @Test
    public void lifecycleScopeIsSharedAndEndsWithTheLifecycle() {
        // The one-slot array lets the owner lambda return a registry that is built afterwards,
        // since the registry needs the owner in its constructor.
        LifecycleRegistry[] registry = new LifecycleRegistry[1];
        LifecycleOwner owner = () -> registry[0];
        registry[0] = new LifecycleRegistry(owner);
        registry[0].setCurrentState(Lifecycle.State.RESUMED);

        LifecycleCoroutineScope scope = Helpers.createLifecycleScope(owner);
        // Runs anything posted to the main looper before the checks.
        shadowOf(getMainLooper()).idle();
        assertSame(scope, Helpers.createLifecycleScope(owner));
        assertTrue(JobKt.isActive(scope.getCoroutineContext()));

        registry[0].setCurrentState(Lifecycle.State.DESTROYED);
        // Idling again lets the destroy event reach the scope before its job is checked.
        shadowOf(getMainLooper()).idle();
        assertFalse(JobKt.isActive(scope.getCoroutineContext()));
    }
}
