/*
 * Picks which ViewModelProvider.Factory to use each time it is invoked: the default factory of a
 * lazily resolved store owner, or else the fragment's own default factory.
 */
package com.tordato.countryradios.screens.podcasts

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class FragmentViewModelFactoryProvider(
    private val fragment: PodcastEpisodeDetailFragment,
    private val viewModelLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = viewModelLazy.value
        // An owner that does not implement HasDefaultViewModelProviderFactory yields null here,
        // which leads to the fallback.
        val delegateFactory = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        if (delegateFactory != null) return delegateFactory
        return fragment.defaultViewModelProviderFactory
    }
}
