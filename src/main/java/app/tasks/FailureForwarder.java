package app.tasks;

import java.util.concurrent.Executor;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

/** Releases an await listener on the given executor when a task fails. */
public final class FailureForwarder<TResult> implements OnCompleteListener<TResult>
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
     * The failure listener.
     */
    public OnFailureListener listener;

    /**
     * The listener must be a Tasks.AwaitListener, because run casts it to release its latch.
     */
    public FailureForwarder(Executor executor, OnFailureListener listener)
    {
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public final void onComplete(Task<TResult> task)
    {
        // This is forwarded when the task is not successful and not canceled, so a canceled task
        // releases nothing. The cast requires the task to be a TaskImpl.
        if (!task.isSuccessful() && !((TaskImpl) task).canceled)
        {
            executor.execute(new Runnable()
            {
                @Override
                public final void run()
                {
                    synchronized (FailureForwarder.this.lock)
                    {
                        // With a null listener, nothing is released.
                        if (listener != null)
                        {
                            task.getException();
                            // the listener is an await listener: release its latch
                            ((Tasks.AwaitListener) listener).latch.countDown();
                        }
                    }
                }
            });
        }
    }
}
