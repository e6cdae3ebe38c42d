/*
 * Defers a BlockRunner message until invoke(). Selector 0 calls blockMessage and any other value
 * calls blockResultMessage, each given the stored block and runner.
 */
package com.weldedor.android.xmediator.core.internal;

public final class ThunkFunction implements kotlin.jvm.functions.Function0 {
    // selects which call invoke() makes
    public final int selector;
    public final kotlin.jvm.functions.k block;
    public final BlockRunner runner;

    /**
     * Stores its arguments as they are; no call runs until invoke().
     */
    public ThunkFunction(kotlin.jvm.functions.k block, BlockRunner runner, int selector) {
        this.selector = selector;
        this.block = block;
        this.runner = runner;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return BlockRunner.blockMessage(this.block, this.runner);
            default:
                return BlockRunner.blockResultMessage(this.block, this.runner);
        }
    }
}
