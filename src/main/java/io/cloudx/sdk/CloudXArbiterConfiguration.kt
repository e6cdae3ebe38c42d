/*
 * Collects arbiter bids in a Builder and turns them into a configuration; the list is copied on
 * construction and again in build(), so later changes to the caller's list never reach it.
 */
package io.cloudx.sdk

/**
 * An immutable list of bids for the arbiter, created through [Builder].
 */
public class CloudXArbiterConfiguration private constructor(public val bids: List<CloudXArbiterBid>) {

    public class Builder {
        private val bids: List<CloudXArbiterBid>

        /**
         * Wraps the vararg array as a list, which the list constructor then copies.
         */
        public constructor(vararg bids: CloudXArbiterBid) : this(bids.asList())
        public constructor(bids: List<CloudXArbiterBid>) {
            this.bids = bids.toList()
        }

        public fun build(): CloudXArbiterConfiguration = CloudXArbiterConfiguration(bids.toList())
    }

    public companion object {
        @JvmStatic
        public fun builder(vararg bids: CloudXArbiterBid): Builder = Builder(*bids)

        @JvmStatic
        public fun builder(bids: List<CloudXArbiterBid>): Builder = Builder(bids)
    }
}
