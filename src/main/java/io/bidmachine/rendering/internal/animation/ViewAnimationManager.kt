/*
 * Keeps one animation per view id and runs show, play, hide and remove requests for animation
 * targets and sources against it. Each public request launches a coroutine, loads its view on the
 * main dispatcher and does nothing more when loading returns null. Show calls build an animation
 * with the factory, store it in the shared map and prepare it, after layout when required. Play
 * and hide calls look the animation up by view id, so they animate only views a show call
 * registered earlier. Otherwise they just fire both callbacks. Remove and clear calls cancel map
 * entries and drop them.
 */
package io.bidmachine.rendering.internal.animation

import android.view.View
import io.bidmachine.rendering.internal.AnimationSource
import io.bidmachine.rendering.internal.AnimationTarget
import io.bidmachine.rendering.internal.RenderHost
import io.bidmachine.rendering.model.AnimationEventType
import io.bidmachine.util.awaitLayout
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ViewAnimationManager(
    private val scope: CoroutineScope,
    private val host: RenderHost,
) : AnimationController {

    /**
     * Keyed by View.id, so views with the same id share one entry, the later registration
     * replacing the earlier. It is a concurrent map because coroutines on different dispatchers
     * read and write it.
     */
    private val animations = ConcurrentHashMap<Int, ViewAnimation>()

    /**
     * False for unknown ids and for registered animations that are not running.
     */
    override fun isAnimating(viewId: Int) = animations[viewId]?.isRunning == true

    /**
     * The factory gets both the target type and enable. The target decides whether prepare waits
     * for layout.
     */
    override fun showTarget(target: AnimationTarget, enable: Boolean, eventType: AnimationEventType) {
        scope.launch(host.dispatcher) {
            val view = awaitTarget(target)
            if (view != null) {
                registerAnimation(
                    view = view,
                    animation = AnimationFactory.create(target.type, enable),
                    eventType = eventType,
                    awaitsLayout = target.awaitsLayout,
                )
            }
        }
    }

    /**
     * Sources always wait for layout before preparing, whereas targets decide this per instance.
     */
    override fun showSource(source: AnimationSource, eventType: AnimationEventType) {
        scope.launch(host.dispatcher) {
            val view = awaitSource(source)
            if (view != null) {
                registerAnimation(
                    view = view,
                    animation = AnimationFactory.create(source.type),
                    eventType = eventType,
                    awaitsLayout = true,
                )
            }
        }
    }

    suspend fun registerAnimation(
        view: View,
        animation: ViewAnimation,
        eventType: AnimationEventType,
        awaitsLayout: Boolean,
    ) {
        // Stored before the layout wait, so a play request that arrives during the wait already
        // finds this animation.
        animations[view.id] = animation
        if (awaitsLayout) awaitLayout(view)
        animation.prepare(view, eventType)
    }

    override fun playTarget(
        target: AnimationTarget,
        eventType: AnimationEventType,
        forced: Boolean,
        onAnimationStart: Runnable?,
        onAnimationEnd: Runnable?,
    ) {
        scope.launch(host.dispatcher) {
            val view = awaitTarget(target)
            if (view != null) {
                runAnimation(
                    view = view,
                    eventType = eventType,
                    forced = forced,
                    awaitsLayout = target.awaitsLayout,
                    onAnimationStart = onAnimationStart,
                    onAnimationEnd = onAnimationEnd,
                )
            }
        }
    }

    /**
     * Hiding goes through startAnimation, which prepares the animation again for this eventType
     * before playing it.
     */
    override fun hideTarget(
        target: AnimationTarget,
        eventType: AnimationEventType,
        forced: Boolean,
        onAnimationStart: Runnable?,
        onAnimationEnd: Runnable?,
    ) {
        scope.launch(host.dispatcher) {
            val view = awaitTarget(target)
            if (view != null) {
                startAnimation(
                    view = view,
                    eventType = eventType,
                    forced = forced,
                    awaitsLayout = target.awaitsLayout,
                    onAnimationStart = onAnimationStart,
                    onAnimationEnd = onAnimationEnd,
                )
            }
        }
    }

    override fun hideSource(
        source: AnimationSource,
        eventType: AnimationEventType,
        forced: Boolean,
        onAnimationStart: Runnable?,
        onAnimationEnd: Runnable?,
    ) {
        // Launched on the main dispatcher, whereas the other requests launch on host.dispatcher.
        scope.launch(host.mainDispatcher) {
            val view = awaitSource(source)
            if (view != null) {
                runAnimation(
                    view = view,
                    eventType = eventType,
                    forced = forced,
                    awaitsLayout = true,
                    onAnimationStart = onAnimationStart,
                    onAnimationEnd = onAnimationEnd,
                )
            }
        }
    }

    /**
     * Plays the animation prepared at registration. With nothing stored under the view id,
     * onAnimationStart and then onAnimationEnd run at once, so callers still get both signals in
     * order.
     */
    suspend fun runAnimation(
        view: View,
        eventType: AnimationEventType,
        forced: Boolean,
        awaitsLayout: Boolean,
        onAnimationStart: Runnable?,
        onAnimationEnd: Runnable?,
    ) {
        val animation = animations[view.id]
        if (animation == null) {
            onAnimationStart?.run()
            onAnimationEnd?.run()
        } else {
            if (awaitsLayout) {
                awaitLayout(view)
            }
            animation.play(view, eventType, onAnimationStart, onAnimationEnd, forced)
        }
    }

    /**
     * Same lookup and fallback as runAnimation, but prepare runs right before play. The animation
     * therefore starts from the state set up for this eventType, not the one set at registration.
     */
    suspend fun startAnimation(
        view: View,
        eventType: AnimationEventType,
        forced: Boolean,
        awaitsLayout: Boolean,
        onAnimationStart: Runnable?,
        onAnimationEnd: Runnable?,
    ) {
        val animation = animations[view.id]
        if (animation == null) {
            onAnimationStart?.run()
            onAnimationEnd?.run()
        } else {
            if (awaitsLayout) {
                awaitLayout(view)
            }
            animation.prepare(view, eventType)
            animation.play(view, eventType, onAnimationStart, onAnimationEnd, forced)
        }
    }

    override fun removeTarget(target: AnimationTarget) {
        scope.launch(host.dispatcher) {
            val view = awaitTarget(target)
            if (view != null) {
                unregisterView(view)
            }
        }
    }

    /**
     * The entry is removed first. A later play for this id then finds nothing and only fires its
     * callbacks.
     */
    suspend fun unregisterView(view: View) {
        val animation = animations.remove(view.id)
        animation?.cancel()
    }

    override fun removeSource(source: AnimationSource) {
        scope.launch(host.dispatcher) {
            val view = awaitSource(source)
            if (view != null) {
                unregisterView(view)
            }
        }
    }

    /**
     * Cancels every stored animation and then empties the map, on host.dispatcher.
     */
    override fun clearAll() {
        scope.launch(host.dispatcher) {
            animations.forEach { it.value.cancel() }
            animations.clear()
        }
    }

    /**
     * View.awaitLayout runs on the main dispatcher. The calling coroutine suspends until it
     * returns and then continues on its own dispatcher.
     */
    private suspend fun awaitLayout(view: View) {
        withContext(host.mainDispatcher) { view.awaitLayout() }
    }

    /**
     * Loading runs on the main dispatcher. A null result makes the calling request skip all
     * further work.
     */
    private suspend fun awaitTarget(target: AnimationTarget): View? {
        return withContext(host.mainDispatcher) { target.load() }
    }

    private suspend fun awaitSource(source: AnimationSource): View? {
        return withContext(host.mainDispatcher) { source.load() }
    }

}
