/*
 * Shows one podcast: a header built from the Podcast in the navigation arguments, a favorite
 * toggle, and a grid of episodes. onViewCreated builds the UI, starts observing the view model's
 * state and creates the media connection. onStart and onStop pair up connecting the media
 * connection, registering the update receiver and adding the billing listener with their undoing.
 * Because onStart runs after onViewCreated, the lateinit connection is always assigned by then.
 */
package com.tordato.countryradios.screens.podcasts

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.navigation.fragment.findNavController
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.garlano.android.fragment.LambdaObserver
import com.garlano.android.fragment.TunesDatabaseAccessor
import com.garlano.coreprovider.billing.BillingService
import com.garlano.ituner.AppContext
import com.garlano.ituner.MainThreadPoster
import com.garlano.ituner.application.activities.MediaCallbackDispatcher
import com.garlano.ituner.media.service2.DispatchingReceiver
import com.garlano.ituner.media.service2.connection.MediaConnection
import com.garlano.ituner.media.service2.session.mapping.SessionMapping
import com.garlano.mytuner.dataprovider.db.objects.Podcast
import com.garlano.mytuner.dataprovider.db.objects.SeekableItem
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataHelper
import com.garlano.mytuner.dataprovider.helpers.BroadcastHelper
import com.tordato.countryradios.base.ui.WrapContentGridLayoutManager
import com.tordato.countryradios.databinding.CrFragmentPodcastDetailBinding
import com.tordato.countryradios.screens.common.adapters.MarginDecoration
import com.tordato.countryradios.screens.home.nearme.NearMeMediaCallback
import com.tordato.countryradios.screens.main.DependencyFactory
import com.tordato.radios.sg.R
import com.squareup.picasso.Picasso
import timber.log.Timber
import java.lang.ref.WeakReference

class PodcastDetailFragment : Fragment() {

    companion object

    @JvmField
    var podcast: Podcast? = null

    @JvmField
    var episodesAdapter: PodcastEpisodeAdapter? = null
    /**
     * Replaced on every onViewCreated, so each new view gets its own connection, which onStart
     * connects.
     */
    lateinit var mediaConnection: MediaConnection
    @JvmField
    var isFavorite = false
    @JvmField
    var sessionMapping: SessionMapping? = null
    @JvmField
    val podcastLazy = lazy(DependencyFactory(5))
    @JvmField
    val bindingLazy = lazy(PodcastDetailProvider(this, 0))
    @JvmField
    val viewModelLazy = viewModels<PodcastDetailViewModel>(factoryProducer = PodcastDetailProvider(this, 1) as () -> androidx.lifecycle.ViewModelProvider.Factory)
    val viewModel: PodcastDetailViewModel by viewModelLazy
    private val bindingProperty = com.tordato.countryradios.utils.viewBindingHolder(this)
    private val billingService: BillingService by lazy { DependencyFactory(6).invoke() as BillingService }
    private val billingListener = MainThreadPoster(this, 6)
    private val updateReceiver = DispatchingReceiver(this, 10)

    /**
     * Valid only after onCreateView has stored the inflated binding in bindingProperty.
     */
    val binding: CrFragmentPodcastDetailBinding
        get() = bindingProperty.requireBinding() as CrFragmentPodcastDetailBinding

    /**
     * Reads binding, so it may only be called while the view exists.
     */
    fun updateFavoriteIcon(isFavorite: Boolean) {
        val drawable = if (isFavorite) R.drawable.cr_toolbar_star_yes else R.drawable.cr_toolbar_star_no
        binding.btnToggleFavorite.setImageResource(drawable)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bindingProperty.target = CrFragmentPodcastDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        mediaConnection.connect2()
        // Registered here and unregistered in onStop, so update broadcasts arrive only while the
        // fragment is started.
        BroadcastHelper.register(requireContext(), updateReceiver, arrayOf("com.garlano.mytuner.events.USER_SELECTED_UPDATE"))
        billingService.addListener(billingListener)
    }

    override fun onStop() {
        super.onStop()
        mediaConnection.disconnect()
        BroadcastHelper.unregister(requireContext(), updateReceiver)
        billingService.removeListener(billingListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Arguments overwrite podcast only when present; otherwise the field keeps whatever it
        // already held.
        arguments?.let {
            val args = PodcastDetailArgs.fromBundle(it)
            podcast = args.argPodcast
        }
        podcast?.let {
            Timber.d("Using podcast ${it.id} (${it.title}) - ${it.imageURL}")
        }

        binding.btnClose.setOnClickListener { findNavController().navigateUp() }

        binding.tvToolbarTitle.text = podcast?.title
        binding.tvTitle.text = podcast?.title
        binding.tvSubtitle.text = podcast?.artist

        binding.btnToggleFavorite.setOnClickListener {
            PodcastDetailClickListener(this, 1).onClick(it)
        }
        // The favorite lookup is passed podcast even when it is null.
        updateFavoriteIcon(UserDataHelper.isFavorite(AppContext.instance.daoSession(), podcast))

        val textViewIfExistsInsteadOfToolbar = binding.toolbar.children.filterIsInstance<TextView>().firstOrNull()
        // Applies only if the toolbar has a TextView child; isSelected must be true for the
        // marquee to scroll, and -1 makes it repeat forever.
        textViewIfExistsInsteadOfToolbar?.apply {
            isSingleLine = true
            ellipsize = TextUtils.TruncateAt.MARQUEE
            isSelected = true
            marqueeRepeatLimit = -1
        }
        podcast.let {
            if (it != null) {
                val description = it.description
                if (!description.isNullOrBlank()) {
                    binding.tvPodcastDescription.text = description
                    binding.tvPodcastDescription.visibility = View.VISIBLE
                    // Posted so it runs later on the UI thread, after the text and visibility set
                    // just above.
                    binding.tvPodcastDescription.post(PodcastDetailRunnable(this, 0))
                }
                // fit() waits until the image view has a size, then centerCrop fills it without
                // distortion.
                Picasso.get().load(it.imageURL).fit().centerCrop().into(binding.ivPodcastIcon)
            } else {
                binding.tvPodcastDescription.visibility = View.GONE
                binding.headerLayout.visibility = View.GONE
            }
        }

        // The span count comes from a resource integer, so it can differ by device configuration;
        // the lookup decides each item's span.
        val lm: GridLayoutManager = WrapContentGridLayoutManager(requireContext(), resources.getInteger(R.integer.v_best_span_total))
        lm.spanSizeLookup = PodcastDetailSpanSizeLookup(this)

        episodesAdapter = PodcastEpisodeAdapter().apply {
            // Registers a callback to run when this fragment's view is destroyed.
            com.tordato.countryradios.utils.doOnDestroyView(this@PodcastDetailFragment, PodcastDetailProvider(this@PodcastDetailFragment, 2) as () -> Unit)
            // An episode opens its detail (summary, transcript) under these argument keys.
            listener = { episode ->
                val item = episode as SeekableItem
                findNavController().navigate(R.id.action_podcastDetail_to_episodeDetail,
                    bundleOf("argEpisodeId" to item.id, "argPodcastId" to item.podcastId))
            }
        }

        binding.rvEpisodes.layoutManager = lm
        binding.rvEpisodes.adapter = episodesAdapter
        binding.rvEpisodes.addItemDecoration(MarginDecoration(binding.rvEpisodes.context))

        binding.appBarLayout.addOnOffsetChangedListener(AppBarOffsetListener(this, 0))
        // Expands the app bar and scrolls the list, so both the header and the first episode come
        // back into view.
        binding.fabScrollToTop.setOnClickListener {
            binding.appBarLayout.setExpanded(true, true);
            binding.rvEpisodes.smoothScrollToPosition(0)
        }

        // react to events
        viewModel.exposedState.observe(viewLifecycleOwner, LambdaObserver(androidx.compose.runtime.snapshots.h(this, 15), 8))
        // The fragment is handed over only through a WeakReference, which by itself does not keep
        // the fragment reachable.
        mediaConnection = MediaConnection(requireContext()).apply { listener = NearMeMediaCallback(WeakReference(this@PodcastDetailFragment), 3) }
        mediaConnection.addPlaybackListener(
            MediaCallbackDispatcher(WeakReference(this), 6)
        )
    }
}
