/*
 * Resumes a suspended continuation when a Play services Task finishes, turning the Task outcome
 * into a single resume call. All three kind branches run identical code, so kind changes nothing
 * here.
 */
package com.garlano.mytunerlib.location.tasks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.p_2;

import kotlinx.coroutines.m;

public final class TaskResumeListener implements OnCompleteListener {
    public final int kind;
    public final m continuation;

    public TaskResumeListener(kotlinx.coroutines.m continuation, int kind) {
        this.kind = kind; this.continuation = continuation;
    }

    @Override
    public void onComplete(Task task) {
        switch (kind) {
            case 0: {
                // Order matters: getResult is read only after failure and cancellation have both
                // been excluded.
                Exception exc = task.getException();
                kotlinx.coroutines.m cont = continuation;
                // A failure reaches resumeWith wrapped in p_2, whereas a success passes the raw
                // getResult value; cancellation instead calls c with no cause.
                if (exc != null) cont.resumeWith(new p_2(exc));
                else if (task.isCanceled()) cont.c(null);
                else cont.resumeWith(task.getResult());
                break;
            }
            case 1: {
                Exception exc = task.getException();
                kotlinx.coroutines.m cont = continuation;
                if (exc != null) cont.resumeWith(new p_2(exc));
                else if (task.isCanceled()) cont.c(null);
                else cont.resumeWith(task.getResult());
                break;
            }
            default: {
                Exception exc = task.getException();
                kotlinx.coroutines.m cont = continuation;
                if (exc != null) cont.resumeWith(new p_2(exc));
                else if (task.isCanceled()) cont.c(null);
                else cont.resumeWith(task.getResult());
                break;
            }
        }
    }
}
