package app.tasks;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/** Task holding a result or an exception and the listeners waiting for completion. */
public abstract class TaskImpl<TResult> extends Task<TResult>
{

    /**
     * The lock.
     */
    public final Object lock = new Object();

    /**
     * The listeners.
     */
    public List<OnCompleteListener<TResult>> listeners = new ArrayList<>();

    /**
     * Indicates whether the task should be considered a canceled.
     */
    public volatile boolean canceled;

    /**
     * Indicates whether operation has been completed regardless of its normal completion or its failure.
     */
    public boolean completed;

    /**
     * The exception.
     */
    public Exception exception;

    /**
     * The result.
     */
    public TResult result;

    @Override
    public final boolean isSuccessful()
    {
        synchronized (lock)
        {
            // Success needs all three conditions. A completed task with a null result still counts
            // as successful.
            return completed && !canceled && exception == null;
        }
    }

    /**
     * While the task is pending, the callback is queued. Once the task has completed, it is called
     * at once on the calling thread.
     */
    public final Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> callback)
    {
        boolean fireNow;
        synchronized (lock)
        {
            synchronized (lock)
            {
                fireNow = completed;
            }
            if (!fireNow)
            {//only in pending state, we add a listener
                listeners.add(callback);
            }
        }
        // The callback runs after the lock is released, so it does not hold the task lock while it
        // runs.
        if (fireNow)
        {
            //otherwise notify it directly, because by then the operation is complete
            callback.onComplete(this);
        }
        return this;
    }

    @Override
    public final Exception getException()
    {
        synchronized (lock)
        {
            return exception;
        }
    }

    @Override
    public final TResult getResult()
    {
        synchronized (lock)
        {
            if (exception != null)
            {
                // A stored exception is thrown as the cause of an unchecked RuntimeException.
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    /**
     * Notify listeners.
     */
    public final void notifyListeners()
    {
        synchronized (lock)
        {
            // Listeners are called in the order they were added, under the lock.
            for (OnCompleteListener<TResult> listener : listeners)
            {
                try
                {
                    // An exception from one listener ends the loop, so later listeners are not
                    // called and the list is kept.
                    listener.onComplete(this);
                } catch (RuntimeException e)
                {
                    throw e;
                } catch (Exception e)
                {
                    throw new RuntimeException(e);
                }
            }
            // The list is dropped after one full pass.
            listeners = null;
        }
    }
}
