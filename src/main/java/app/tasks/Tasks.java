package app.tasks;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

/** Helper class to create and manage {@link Task}. */
public final class Tasks {

  /**
   * Return the result of a Task.
   *
   * <p>If the task was not successful, an {@link ExecutionException} is thrown with the task's
   * exception as its cause.
   *
   * @param task the task to inspect.
   * @param <TResult> the type of the result of the task.
   */
  public static <TResult> TResult await(final Task<TResult> task) throws ExecutionException {

    // This does not wait. For a TaskImpl, a pending or canceled task is not successful, so it
    // throws at once, and the cause may be null.
    if (task.isSuccessful()) {
      return task.getResult();
    } else {
      throw new ExecutionException(task.getException());
    }
  }

  public static final class AwaitListener<TResult> implements OnFailureListener, OnSuccessListener<TResult> {

    /**
     * A single count, so one countDown from a forwarder releases every waiter.
     */
    public final CountDownLatch latch = new CountDownLatch(1);

    @Override public void onSuccess(TResult result) { latch.countDown(); }

    @Override public void onFailure(Exception e) { latch.countDown(); }
  }
}
