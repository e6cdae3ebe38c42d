/*
 * Settles the held job from a finished Play services Task: a failure goes to d0, cancellation
 * cancels the job without a cause, and success passes the result to P. Both kind branches run the
 * same code.
 */
package com.garlano.mytunerlib.location.tasks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlinx.coroutines.s;

public final class TaskJobCompleteListener implements OnCompleteListener<Object> {
    public final int kind;
    public final s job;

    public TaskJobCompleteListener(kotlinx.coroutines.s job, int kind) {
        this.kind = kind; this.job = job;
    }

    @Override
    public void onComplete(Task<Object> task) {
        switch (kind) {
            case 0: {
                Exception exc = task.getException();
                kotlinx.coroutines.s j = job;
                // The exception is checked first so getResult is reached only once failure and
                // cancellation are both ruled out.
                if (exc != null) j.d0(exc);
                else if (task.isCanceled()) j.cancel(null);
                else j.P(task.getResult());
                break;
            }
            default: {
                Exception exc = task.getException();
                kotlinx.coroutines.s j = job;
                if (exc != null) j.d0(exc);
                else if (task.isCanceled()) j.cancel(null);
                else j.P(task.getResult());
                break;
            }
        }
    }
}
