/*
 * Wraps an OnCompleteListener so that its onComplete runs on a chosen executor rather than on the
 * thread that completed the task.
 */
package app.tasks;

import java.util.concurrent.Executor;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/** Forwards a task's completion to a callback on the given executor. */
public final class ExecutorCompletionListener<TResult> implements OnCompleteListener<TResult> {

  /** The executor. */
  public Executor executor;

  /** The lock. */
  public final Object lock = new Object();

  /** The listener. */
  public OnCompleteListener<TResult> listener;

  public ExecutorCompletionListener(
      final Executor executor, final OnCompleteListener<TResult> callback) {
    this.listener = callback;
    this.executor = executor;
  }

  @Override
  public final void onComplete(final Task<TResult> task) {
    // Each completion posts one runnable; the callback runs under the lock and is skipped if the
    // listener field is null when the runnable runs, not when it was posted.
    executor.execute(
        new Runnable() {
          @Override
          public final void run() {
            synchronized (lock) {
              if (listener != null) {
                listener.onComplete(task);
              }
            }
          }
        });
  }
}
