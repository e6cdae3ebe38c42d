package com.tordato.countryradios.screens.locals

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.garlano.android.fragment.LambdaObserver
import com.garlano.ituner.repositories.DependencyProvider
import com.tordato.countryradios.fragments.BackStackEntryProvider
import com.tordato.countryradios.fragments.NavGraphViewModelProvider
import com.tordato.radios.sg.R

class LocalsProxyFragment : Fragment() {

    val viewModel: Lazy<LocalsViewModel>

    init {
        val factoryProducer = DependencyProvider(27)
        // Kept lazy so the entry is not looked up during construction; the store and extras
        // producers share this one lazy, so the lookup happens once.
        val backStackEntry = lazy(BackStackEntryProvider(this, 1))
        @Suppress("UNCHECKED_CAST")
        viewModel = createViewModelLazy(
            LocalsViewModel::class,
            NavGraphViewModelProvider(backStackEntry, 2) as () -> ViewModelStore,
            NavGraphViewModelProvider(backStackEntry, 3) as () -> CreationExtras,
            factoryProducer as () -> ViewModelProvider.Factory
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // findNavController throws IllegalStateException when the fragment is not hosted in a
        // navigation host.
        val navController: NavController = findNavController()

        val navigator = LocalsNavigator(navController, 0)
        // No view exists yet in onAttach, so the fragment itself is the owner and the observation
        // lasts until the fragment is destroyed.
        viewModel.value.stations.observe(this, LambdaObserver(navigator, 6))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.loading_placeholder, container, false)
    }
}
