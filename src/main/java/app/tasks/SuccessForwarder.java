/*
 * Watches a task's completion and, only for a successful, uncanceled task, releases a
 * Tasks.AwaitListener's latch on the given executor so a thread blocked on that latch can go on.
 */
package app.tasks;

import java.util.concurrent.Executor;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

/** Releases an await listener on the given executor when a task succeeds. */
public final class SuccessForwarder<TResult> implements OnCompleteListener<TResult>
{

    /**
     * The executor.
     */
    public Executor executor;

    /**
     * The lock.
     */
    public final Object lock = new Object();

    /**
     * The success listener.
     */
    public OnSuccessListener<TResult> listener;

    public SuccessForwarder(final Executor executor, final OnSuccessListener<TResult> listener
    )
    {
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public final void onComplete(final Task<TResult> task)
    {
        // The task must be a TaskImpl and the listener a Tasks.AwaitListener, or the casts throw
        // ClassCastException; failed and canceled tasks post nothing here.
        if (task.isSuccessful() && !((TaskImpl) task).canceled)
        {
            executor.execute(
                    new Runnable()
                    {
                        @Override
                        public final void run()
                        {
                            synchronized (SuccessForwarder.this.lock)
                            {
                                if (listener != null)
                                {
                                    // The fetched result is thrown away; because the latch starts
                                    // at one, this single countDown lets any thread waiting on it
                                    // go on.
                                    task.getResult();
                                    // the listener is an await listener: release its latch
                                    ((Tasks.AwaitListener) listener).latch.countDown();
                                }
                            }
                        }
                    });
        }
    }
}
