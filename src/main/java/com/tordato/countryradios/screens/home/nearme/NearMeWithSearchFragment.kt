/*
 * Hosts a dynamic header that is set up once the view exists. It receives the application, the
 * navigation controller, the games API, analytics and the MainViewModel shared with the activity.
 * The fragment itself holds no other state or logic.
 */
package com.tordato.countryradios.screens.home.nearme

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.garlano.gamesapi.GamesApi
import com.garlano.ituner.AppContext
import com.tordato.countryradios.databinding.CrFragmentNearMeWithSearchBinding
import com.tordato.countryradios.screens.main.MainViewModel

class NearMeWithSearchFragment : Fragment() {

    private lateinit var binding: CrFragmentNearMeWithSearchBinding

    private val viewModel: MainViewModel by activityViewModels()
    /**
     * Both services are resolved lazily and read only in onViewCreated.
     */
    private val analyticsLazy = lazy { AppContext.instance.analyticsManager }
    private val gamesApiLazy = lazy { GamesApi.getInstance() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = CrFragmentNearMeWithSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val controller = findNavController()
        // The true flag is passed through unchanged to the header's init.
        binding.dynamicHeader.init(requireActivity().application, true, controller, gamesApiLazy.value, analyticsLazy.value, viewModel)
    }
}
