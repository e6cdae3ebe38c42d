/*
 * Applies view-model output to ReorderFavoritesFragment: list states refill its adapter, and save
 * results either leave the screen or show a toast. The state is cast to the type the mode expects,
 * so a value of another type throws ClassCastException.
 */
package com.tordato.countryradios.screens.reorderfavorites

import androidx.navigation.fragment.findNavController
import com.garlano.android.AndroidSystemUtils
import com.tordato.countryradios.base.viewmodel.FailedResult
import com.tordato.countryradios.base.viewmodel.LoadingState
import com.tordato.countryradios.base.viewmodel.SuccessResult
import com.tordato.countryradios.base.viewmodel.ViewState

// mode 0 handles the favorites list state, any other mode handles the save result
class FavoritesStateObserver(
    private val fragment: ReorderFavoritesFragment,
    private val mode: Int
) : (Any?) -> Unit {

    override fun invoke(state: Any?) {
        when (mode) {
            // LoadingState changes nothing, so the current rows stay visible during a load.
            0 -> when (val viewState = state as ViewState<*>) {
                is LoadingState -> {}
                is SuccessResult<*> -> {
                    val items = viewState.data as List<*>
                    fragment.adapter?.run {
                        // A copy of the state's list, so reordering in the adapter leaves that
                        // list untouched; nothing runs while adapter is null.
                        this.items = ArrayList(items)
                        locale = locationStore.getGroupActiveLocationSync()
                        notifyItemRangeChanged(0, items.size)
                    }
                }
                is FailedResult -> {
                    fragment.adapter?.run {
                        this.items = ArrayList<Any?>()
                        locale = locationStore.getGroupActiveLocationSync()
                        // notifyDataSetChanged clears whatever rows an earlier load had shown.
                        notifyDataSetChanged()
                    }
                }
            }
            else -> when (state as ReorderFavoritesObserver) {
                SaveSuccess -> {
                    fragment.findNavController().navigateUp()
                }
                is SaveError -> {
                    AndroidSystemUtils.showToastMessage(fragment, "Error while saving favorites")
                }
            }
        }
    }
}
