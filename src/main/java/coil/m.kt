package coil

import com.garlano.ituner.AppContext
import com.garlano.mytuner.dataprovider.db.objects.MediaItem3
import com.tordato.countryradios.common.AutoPlayResult
import com.tordato.countryradios.common.SessionPromptHelper
import com.tordato.countryradios.screens.home.tabitem.HomeTabItemFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Not Coil code: one of the app's merged coroutine bodies, under the name its caller uses
 * (coil.m(first, second, null, kind)). Kind 29 runs when a home tab has shown its loaded items:
 * the first-session autoplay flow of SessionPromptHelper, with the tab type as the store id; the
 * tab's flagHolder keeps whether autoplay has completed.
 */
class m(
    val first: Any?,
    val second: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            29 -> {
                val fragment = first as HomeTabItemFragment
                @Suppress("UNCHECKED_CAST")
                val items = second as List<MediaItem3>
                val result = SessionPromptHelper.runFirstSessionFlow(
                    fragment.requireContext(),
                    fragment.viewLifecycleOwner,
                    AppContext.instance.usageTracker,
                    fragment.mainViewModel,
                    fragment.homeTabType.orEmpty(),
                    items,
                    AutoPlayResult(fragment.flagHolder.value),
                )
                fragment.flagHolder.value = result.autoplayCompleted
            }
        }
    }
}
