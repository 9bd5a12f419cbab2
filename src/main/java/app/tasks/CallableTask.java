package app.tasks;

import java.util.concurrent.Callable;

import com.google.android.gms.tasks.TaskCompletionSource;

/** Internal task wrapper to delegate the callable execution returned result to the task wrapper. */
public final class CallableTask implements Runnable {

  /** The callable. */
  public final Callable callable;

  /** The completion source. */
  public final TaskCompletionSource completionSource;

  /**
   * The tasks argument is not stored.
   */
  public CallableTask(
      final Tasks tasks, final TaskCompletionSource completionSource, final Callable callable) {

    this.completionSource = completionSource;
    this.callable = callable;
  }

  @Override
  public final void run() {
    // Whatever the callable returns, null included, becomes the result. Any Exception becomes the
    // task's exception. Errors are not caught.
    try {
      completionSource.setResult(callable.call());
    } catch (final java.lang.Exception e) {
      completionSource.setException(e);
    }
  }
}
