package com.garlano.mytunerlib.executors;

import com.bumptech.glide.util.n;

import java.util.concurrent.Executor;

/**
 * Executor that either runs tasks directly on the calling thread or posts them
 * to a handler, depending on its kind.
 */
public class DirectExecutor2 implements Executor {

    public static final DirectExecutor2 SAME_THREAD = new DirectExecutor2(0);

    public final int kind;

    public DirectExecutor2(int kind) { this.kind = kind; }

    @Override
    public void execute(Runnable runnable) {
        switch (kind) {
            // Kinds 0 and 2 run synchronously on the calling thread, exceptions included.
            case 0: runnable.run(); break;
            case 1: {
                // Kind 1 hands runnable to n.f().post instead of running it here.
                n.f().post(runnable);
                break;
            }
            case 2: runnable.run(); break;
            default: {
                // Any exception other than NullPointerException still reaches the caller.
                try {
                    runnable.run();
                } catch (NullPointerException e1) {
                    // NullPointerException from the task is ignored for this kind
                }
                break;
            }
        }
    }
}
