/*
 * Routes one value to one of many handlers, picked by caseIndex, with target as the object each
 * handler acts on. The class is both a one-argument function and a LiveData observer, and in
 * either role the value reaches invoke. invoke casts target and the argument to the types its
 * branch expects. Most branches turn a view state or player state into visibility, text and
 * adapter changes on a fragment's binding. One branch rewrites a regex match, and the last five
 * start an ad request that is handed a continuation. Several handlers write fields on target, such
 * as priceData, selectedPlan, snackbar, isGrid or mediaMapping, and these values stay there after
 * the call returns.
 */
package androidx.compose.runtime.snapshots

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.amazon.device.ads.DTBAdRequest
import com.garlano.android.AndroidSystemUtils
import com.garlano.mytuner.dataprovider.api.APIResponse.APIExtendedInfo
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem
import com.garlano.mytunerlib.MyTunerUtils
import com.google.android.material.snackbar.Snackbar
import com.tordato.countryradios.base.viewmodel.FailedResult
import com.tordato.countryradios.base.viewmodel.LoadingState
import com.tordato.countryradios.base.viewmodel.SuccessResult
import com.tordato.countryradios.base.viewmodel.ViewState
import com.tordato.countryradios.common.miniplayer.MiniPlayerPresenter
import com.tordato.countryradios.localpushes.spec.PushSpecParser
import com.tordato.countryradios.screens.buypremium.BuyPremiumDialogFragment
import com.tordato.countryradios.screens.buypremium.PremiumPlanPriceData
import com.tordato.countryradios.screens.common.UiPlayerState
import com.tordato.countryradios.screens.datacollection.DataCollectionWarningDialog
import com.tordato.countryradios.screens.home.nearme.FailedUnknown
import com.tordato.countryradios.screens.home.nearme.NearMeAction
import com.tordato.countryradios.screens.home.nearme.NearMeEmpty
import com.tordato.countryradios.screens.home.nearme.NearMeFragment
import com.tordato.countryradios.screens.home.nearme.NearMeLoading
import com.tordato.countryradios.screens.home.nearme.NearMePermissionNeeded
import com.tordato.countryradios.screens.home.nearme.NearMeState
import com.tordato.countryradios.screens.home.nearme.Success
import com.tordato.countryradios.screens.main.MainActivity
import com.tordato.countryradios.screens.marketing.MarketingPopupDialogFragment
import com.tordato.countryradios.screens.marketing.TileUi
import com.tordato.countryradios.screens.podcasts.CountryError
import com.tordato.countryradios.screens.podcasts.CountrySuccess
import com.tordato.countryradios.screens.podcasts.EpisodeClickListener
import com.tordato.countryradios.screens.podcasts.PodcastDetailData
import com.tordato.countryradios.screens.podcasts.PodcastDetailFragment
import com.tordato.countryradios.screens.podcasts.PodcastDetailRunnable
import com.tordato.countryradios.screens.podcasts.PodcastEpisodeDetailFragment
import com.tordato.countryradios.screens.podcasts.PodcastsFragment
import com.tordato.countryradios.screens.podcasts.PodcastsLoading
import com.tordato.countryradios.screens.podcasts.PodcastsCallbacks
import com.tordato.countryradios.screens.podcasts.SearchableItem
import com.tordato.countryradios.screens.podcasts.TranscriptItem
import com.tordato.countryradios.screens.regions.RegionsListFragment
import com.tordato.countryradios.screens.search.SearchShortFragment
import com.tordato.countryradios.screens.world.WorldCategory
import com.tordato.countryradios.screens.world.WorldPlayablesFragment
import com.tordato.countryradios.screens.world.bycountry.WorldPlayablesByCountryFragment
import com.tordato.countryradios.screens.world.bygenre.WorldPlayablesByGenreFragment
import com.tordato.radios.sg.R
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.domain.initialization.entities.BidType
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.mediation.applovin.internal.BannerCallbackWrapper
import com.drabenex.xmediator.mediation.applovin.internal.BannerLoadCallback
import com.drabenex.xmediator.mediation.applovin.internal.InterstitialCallbackWrapper
import com.drabenex.xmediator.mediation.applovin.internal.InterstitialLoadCallback
import com.drabenex.xmediator.mediation.applovin.internal.RewardedCallbackWrapper
import com.drabenex.xmediator.mediation.applovin.internal.RewardedLoadCallback
import com.drabenex.xmediator.mediation.aps.adapter.bidder.ApsBidderAdapter
import com.drabenex.xmediator.mediation.aps.adapter.bidder.ApsBidderAdapterDtbAdCallback
import com.drabenex.xmediator.mediation.aps.metamediation.ApsLevelPlayClientBidderAdapter
import com.drabenex.xmediator.mediation.aps.metamediation.ApsMaxClientBidderAdapter
import com.drabenex.xmediator.mediation.aps.utils.applyPrivacySettings
import java.util.Locale

/**
 * Function object that runs one of several callbacks, chosen by [caseIndex], against [target].
 */
class h(val target: Any?, val caseIndex: Int) : Function1<Any?, Any?>, androidx.lifecycle.Observer<Any?> {

    /** As an observer of a LiveData, each value goes to [invoke]. */
    override fun onChanged(value: Any?) {
        // The result of invoke is dropped here, so the String that case 10 produces is only usable
        // when this object is called directly as a function.
        invoke(value)
    }

    /**
     * Each branch first casts target and obj to fixed types, so pairing a caseIndex with the wrong
     * receiver or argument throws ClassCastException before any view is touched. A caseIndex that
     * matches no listed value, negative ones included, falls through to the last branch and is
     * treated as an ApsMaxClientBidderAdapter.
     */
    override fun invoke(obj: Any?): Any? {
        return when (caseIndex) {
            // Kinds 0 to 7 and 23 of the merged class were Compose, Navigation and Room lambdas
            // and a mediation-SDK accessor that no caller creates; those libraries run their own.
            // Every case returns Unit, except case 10, which returns a String.
            8 -> {
                // Both casts run before the callback, so an argument that is not an InitResult
                // throws and onInitialized is never called. The string form of the result is built
                // and not kept.
                val onInitialized = target as androidx.compose.runtime.h
                val result = obj as InitResult
                result.toString()
                onInitialized.invoke()
                Unit
            }
            9 -> {
                val presenter = target as MiniPlayerPresenter
                // The item is only type-checked here. updateView is called without it, so nothing
                // from the item is passed into the refresh.
                obj as NonSeekableItem
                presenter.updateView()
                Unit
            }
            10 -> {
                // This case acts as the transform for a regex replace. The map is keyed by the
                // parsed spec, not by the raw captured text.
                val replacements = target as Map<*, *>
                val match = obj as MatchResult
                // groupValues[1] is the first capture group, so the pattern must define at least
                // one group, or indexing throws IndexOutOfBoundsException. When the group did not
                // take part in the match, its value is an empty string.
                val spec = PushSpecParser.parseSpec(match.groupValues[1])
                if (spec != null) {
                    // A value that is present but not a String makes this cast throw. A missing
                    // key or a null value falls through and keeps the original text.
                    val replacement = replacements[spec] as String?
                    if (replacement != null) {
                        return replacement
                    }
                }
                // This is the fallback whenever parsing fails or no replacement is found, so the
                // match text is left as it was. For example, when the spec parses but is not in
                // the map, the whole matched substring is returned unchanged.
                match.value
            }
            11 -> {
                val fragment = target as BuyPremiumDialogFragment
                val viewState = obj as ViewState<*>
                val binding = fragment.binding
                // With no binding, every state is ignored, including SuccessResult. In that case
                // priceData and selectedPlan are not updated either.
                if (binding != null) {
                    val captionText: View = binding.captionText
                    val primaryButton: View = binding.primaryButton
                    val bottomLayout: View = binding.bottomLayout
                    val topLayout: View = binding.topLayout
                    val detailText: View = binding.detailText
                    val progressBar: View = binding.progressBar
                    // LoadingState is compared with ==, so this branch fires only for that exact
                    // object. The other states are checked by type.
                    if (viewState == LoadingState) {
                        progressBar.visibility = View.VISIBLE
                        detailText.visibility = View.GONE
                        topLayout.visibility = View.INVISIBLE
                        bottomLayout.visibility = View.INVISIBLE
                        primaryButton.visibility = View.INVISIBLE
                        captionText.visibility = View.INVISIBLE
                    } else if (viewState is FailedResult) {
                        progressBar.visibility = View.INVISIBLE
                        detailText.visibility = View.VISIBLE
                        topLayout.visibility = View.INVISIBLE
                        bottomLayout.visibility = View.INVISIBLE
                        primaryButton.visibility = View.INVISIBLE
                        captionText.visibility = View.INVISIBLE
                        // The failure leaves detailText visible and raises a toast. Content views
                        // stay INVISIBLE rather than GONE, so they keep their space in the layout.
                        AndroidSystemUtils.showToastMessage(fragment, "Error showing price data")
                    } else {
                        if (viewState !is SuccessResult<*>) {
                            throw NoWhenBranchMatchedException()
                        }
                        val priceData = viewState.data as PremiumPlanPriceData
                        // priceData is stored on the fragment before any view is updated, so it is
                        // in place when updatePlanSelection runs at the end of this branch.
                        fragment.priceData = priceData
                        val locale = Locale.getDefault()
                        val price = priceData.lifetimePlan
                        // The footer always shows the lifetime plan price, whether or not a
                        // subscription offer exists.
                        val formattedPrice = com.facebook.appevents.cloudbridge.e.t(price.priceMicros, price.currencyCode, locale)
                        binding.footerText.text = formattedPrice
                        val offer = priceData.subscriptionOffer
                        if (offer != null) {
                            // Only phases with a price above zero qualify, and the last of them is
                            // used. If every phase is free, the title and struck-through price are
                            // not set, but selectedPlan is still ANNUAL.
                            val pricingPhase = offer.pricingPhases.lastOrNull { it.priceMicros > 0L }
                            if (pricingPhase != null) {
                                val currencyCode = pricingPhase.currencyCode
                                val priceMicros = pricingPhase.priceMicros
                                val offerPrice = com.facebook.appevents.cloudbridge.e.t(priceMicros, currencyCode, locale)
                                // Struck-through reference price: 2.5 times the offer price,
                                // rounded down to a whole unit plus 0.79
                                val referenceMicros = priceMicros / 40 * 100
                                val microsPerUnit = 1000000L
                                val referencePrice = com.facebook.appevents.cloudbridge.e.t(
                                    referenceMicros / microsPerUnit * microsPerUnit + 790000,
                                    currencyCode,
                                    locale
                                )
                                val messageText: TextView = binding.messageText
                                // topLayout is made visible only when a paid pricing phase exists.
                                // Otherwise this branch leaves topLayout with the visibility it
                                // already had.
                                topLayout.visibility = View.VISIBLE
                                binding.titleText.text = offerPrice
                                messageText.text = referencePrice
                                // The strike-through flag is OR-ed into the existing flags, so
                                // other paint flags are kept and repeated updates have no further
                                // effect.
                                messageText.paintFlags = messageText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                            }
                            // ANNUAL when an offer exists, LIFETIME otherwise. This must be set
                            // before updatePlanSelection reads it.
                            fragment.selectedPlan = com.tordato.countryradios.screens.buypremium.PremiumPlan.ANNUAL
                        } else {
                            fragment.selectedPlan = com.tordato.countryradios.screens.buypremium.PremiumPlan.LIFETIME
                        }
                        // The content views are shown only after the text and the selected plan
                        // are set, and the refresh of the plan selection is the last step.
                        progressBar.visibility = View.INVISIBLE
                        detailText.visibility = View.GONE
                        bottomLayout.visibility = View.VISIBLE
                        primaryButton.visibility = View.VISIBLE
                        captionText.visibility = View.VISIBLE
                        fragment.updatePlanSelection(binding)
                    }
                }
                Unit
            }
            12 -> {
                val dialog = target as DataCollectionWarningDialog
                // Only this exact string opens the dialog. Any other link text is ignored.
                if ((obj as String) == "app://PRIVACY_POLICY") {
                    // requireActivity throws IllegalStateException when the dialog is not
                    // attached. The cast throws when the host activity is not a MainActivity.
                    MyTunerUtils.showPrivacyPolicyDialog(dialog.requireActivity() as MainActivity)
                }
                Unit
            }
            13 -> {
                val fragment = target as NearMeFragment
                val state = obj as NearMeState
                // requireContext is called before the state is examined, so a detached fragment
                // throws even for states that would use no context.
                val context = fragment.requireContext()
                // The singleton states are matched with ==. FailedUnknown and Success are matched
                // by type, because they are classes.
                if (state == NearMeLoading) {
                    fragment.binding.groupErrorMessage.visibility = View.GONE
                    fragment.binding.pbLoading.visibility = View.VISIBLE
                    fragment.binding.rvList.visibility = View.GONE
                    fragment.binding.tvMessage.text = ""
                    val adapter = fragment.adapter
                    if (adapter != null) {
                        // While loading, the list is emptied and the selection is cleared. Stale
                        // items therefore never show behind the spinner.
                        adapter.updateItems(context, emptyList<Any>())
                        adapter.updateSelectedItem(false, null)
                    }
                } else if (state == NearMePermissionNeeded) {
                    fragment.binding.pbLoading.visibility = View.GONE
                    fragment.binding.rvList.visibility = View.GONE
                    fragment.binding.groupErrorMessage.visibility = View.VISIBLE
                    // Permission-needed and empty reuse the same error group and differ only in
                    // the button label and the message resource.
                    fragment.binding.btnFirstTime.setText(R.string.TRANS_CONTINUE)
                    fragment.binding.tvMessage.setText(R.string.TRANS_NEAR_ME_DESCRIPTION)
                } else if (state == NearMeEmpty) {
                    fragment.binding.pbLoading.visibility = View.GONE
                    fragment.binding.rvList.visibility = View.GONE
                    fragment.binding.groupErrorMessage.visibility = View.VISIBLE
                    fragment.binding.btnFirstTime.setText(R.string.TRANS_LIST_RETRY)
                    fragment.binding.tvMessage.setText(R.string.TRANS_HOME_EMPTY_NEAR_ME)
                } else if (state is FailedUnknown) {
                    fragment.binding.groupErrorMessage.visibility = View.GONE
                    fragment.binding.pbLoading.visibility = View.GONE
                    fragment.binding.rvList.visibility = View.GONE
                    // Here the error group is hidden and the button label is cleared. Only the
                    // message text is left on screen.
                    fragment.binding.btnFirstTime.text = ""
                    // Only this branch sets tvMessage visibility; the others change its text and
                    // leave visibility as it was.
                    fragment.binding.tvMessage.visibility = View.VISIBLE
                    fragment.binding.tvMessage.setText(R.string.TRANS_LOGIN_ERROR_UNKNOWN)
                } else {
                    if (state !is Success) {
                        throw NoWhenBranchMatchedException()
                    }
                    fragment.binding.groupErrorMessage.visibility = View.GONE
                    fragment.binding.tvMessage.text = ""
                    fragment.binding.pbLoading.visibility = View.GONE
                    val adapter = fragment.adapter
                    if (adapter != null) {
                        // The selection is refreshed from the fragment's own permissionRequested
                        // and sessionMapping fields, not from the state.
                        adapter.updateItems(context, state.data)
                        adapter.updateSelectedItem(fragment.permissionRequested, fragment.sessionMapping)
                    }
                    fragment.binding.rvList.visibility = View.VISIBLE
                    if (!fragment.hasLocationPermission()) {
                        // The replace ignores case, so every spelling of the literal word in the
                        // hint is swapped for the app_name string.
                        val hint = fragment.getString(R.string.TRANS_NEAR_ME_HINT)
                            .replace("myTuner", fragment.getString(R.string.app_name), true)
                        // Any existing snackbar is dismissed before the field is overwritten,
                        // so the fragment holds at most one at a time.
                        fragment.snackbar?.dismiss()
                        // A duration of -2 is Snackbar.LENGTH_INDEFINITE, so the hint stays until
                        // it is dismissed or its action is tapped.
                        fragment.snackbar = Snackbar.make(
                            fragment.binding.root,
                            hint,
                            -2,
                        ).setAction(
                            fragment.getString(R.string.TRANS_GENERAL_OK),
                        ) { NearMeAction(fragment, 1).invoke() }.also { it.show() }
                        // The hint snackbar goes away with the fragment's view.
                        com.tordato.countryradios.utils.doOnDestroyView(fragment, NearMeAction(fragment, 2))
                    } else {
                        // With permission granted, any hint snackbar is dismissed and the
                        // reference is cleared.
                        fragment.snackbar?.dismiss()
                        // Clearing the field means a later Success with permission has nothing
                        // left to dismiss.
                        fragment.snackbar = null
                    }
                }
                Unit
            }
            14 -> {
                val dialog = target as MarketingPopupDialogFragment
                val itemId = (obj as TileUi).itemId
                // The selection is recorded before dismissAllowingStateLoss.
                // dismissAllowingStateLoss does not throw when the fragment's state has already
                // been saved.
                dialog.selectedAction = com.tordato.countryradios.screens.marketing.FavoritePromptState(itemId)
                dialog.dismissAllowingStateLoss()
                Unit
            }
            15 -> {
                val fragment = target as PodcastDetailFragment
                val viewState = obj as ViewState<*>
                val context = fragment.requireContext()
                // This case checks LoadingState by type, unlike the == check in case 11.
                if (viewState is LoadingState) {
                    fragment.binding.progressBar.visibility = View.VISIBLE
                    fragment.binding.statusText.visibility = View.GONE
                } else if (viewState is SuccessResult<*>) {
                    val detailData = viewState.data as PodcastDetailData
                    val episodes = detailData.episodes
                    val description = detailData.description
                    // A blank description leaves tvPodcastDescription as it was rather than showing
                    // empty text.
                    if (!description.isBlank()) {
                        fragment.binding.tvPodcastDescription.text = description
                        fragment.binding.tvPodcastDescription.visibility = View.VISIBLE
                        // The runnable is posted to the view's message queue, so it runs after the
                        // new text has been set, not during this call.
                        fragment.binding.tvPodcastDescription.post(PodcastDetailRunnable(fragment, 0))
                    }
                    val episodesAdapter = fragment.episodesAdapter
                    if (episodesAdapter != null) {
                        // A null episode list is passed to the adapter as an empty list, so the
                        // adapter never receives null.
                        episodesAdapter.updateItems(context, episodes ?: emptyList<Any>())
                    }
                    fragment.binding.progressBar.visibility = View.GONE
                    val statusText: TextView = fragment.binding.statusText
                    // Null episodes are read as a network error, and an empty list as no episodes.
                    // The text is set even when the list is non-empty, but the view is then
                    // hidden.
                    statusText.text = if (episodes == null) fragment.getString(R.string.TRANS_NETWORK_ERROR)
                    else fragment.getString(R.string.TRANS_PODCASTS_EPISODES_EMPTY)
                    // Example: null shows the network message, an empty list shows the empty
                    // message, and three episodes hide statusText.
                    statusText.visibility = if (!episodes.isNullOrEmpty()) View.GONE else View.VISIBLE
                } else {
                    if (viewState !is FailedResult) {
                        throw NoWhenBranchMatchedException()
                    }
                    fragment.binding.progressBar.visibility = View.GONE
                    fragment.binding.statusText.text = fragment.getString(R.string.TRANS_NETWORK_ERROR)
                    fragment.binding.statusText.visibility = View.VISIBLE
                }
                Unit
            }
            16 -> {
                val fragment = target as PodcastEpisodeDetailFragment
                val info = obj as APIExtendedInfo?
                val binding = fragment.binding
                // With no binding the result is dropped. With a binding but null info, only the
                // spinner is hidden.
                if (binding != null) {
                    binding.pbLoading.visibility = View.GONE
                    if (info != null) {
                        // One threshold decides the format for chapters, highlights and the
                        // transcript alike. An episodeDuration of at least 3600 gives every
                        // timestamp an hours field.
                        val showHours = fragment.episodeDuration >= 3600L
                        val chapters = info.chapters
                        val highlights = info.highlights
                        val transcript = info.transcript
                        // All the content sections stay hidden unless at least one of chapters,
                        // highlights or transcript has items.
                        val hasChaptersOrHighlights = !chapters.isNullOrEmpty() || !highlights.isNullOrEmpty()
                        val transcriptEmpty = transcript.isNullOrEmpty()
                        if (hasChaptersOrHighlights || !transcriptEmpty) {
                            binding.tabLayout.visibility = View.VISIBLE
                            binding.sectionChapters.visibility = View.VISIBLE
                            if (!chapters.isNullOrEmpty()) {
                                binding.chaptersList.visibility = View.VISIBLE
                                val inflater = LayoutInflater.from(fragment.requireContext())
                                for (chapter in chapters) {
                                    val view = inflater.inflate(R.layout.episode_detail_chapter_item, binding.chaptersContainer, false)
                                    // The non-null assertions throw NullPointerException if the
                                    // item layout lacks either id.
                                    val timestampView = view.findViewById<TextView>(R.id.tv_timestamp)!!
                                    val titleView = view.findViewById<TextView>(R.id.tv_title)!!
                                    timestampView.text = PodcastEpisodeDetailFragment.formatTimestamp(chapter.startTime, showHours)
                                    titleView.text = chapter.title
                                    // The chapter's start time is parsed once and captured in its
                                    // click listener. The 1 passed to EpisodeClickListener marks
                                    // this as a chapter, and highlights pass 0.
                                    val startMillis = PodcastEpisodeDetailFragment.parseTimestampMillis(chapter.startTime)
                                    view.setOnClickListener(EpisodeClickListener(fragment, startMillis, 1))
                                    val chapterViews = fragment.chapterViews
                                    // The search text is lowercased with Locale.ROOT, so matching
                                    // does not depend on the device language.
                                    val searchText = chapter.title.lowercase(Locale.ROOT)
                                    // Each inflated row is also recorded with its search text, and
                                    // these records are kept in the fragment's lists.
                                    chapterViews.add(SearchableItem(view, searchText))
                                    binding.chaptersContainer.addView(view)
                                }
                            }
                            if (!highlights.isNullOrEmpty()) {
                                binding.sectionHighlights.visibility = View.VISIBLE
                                val inflater = LayoutInflater.from(fragment.requireContext())
                                for (highlight in highlights) {
                                    val view = inflater.inflate(R.layout.episode_detail_highlight_item, binding.highlightsContainer, false)
                                    val timestampView = view.findViewById<TextView>(R.id.tv_timestamp)!!
                                    val quoteView = view.findViewById<TextView>(R.id.tv_quote)!!
                                    val contextView = view.findViewById<TextView>(R.id.tv_context)!!
                                    timestampView.text = PodcastEpisodeDetailFragment.formatTimestamp(highlight.timestamp, showHours)
                                    // The quote is wrapped in literal double quotes for display.
                                    // The stored search text uses the bare quote and context,
                                    // joined by one space.
                                    quoteView.text = "\"" + highlight.quote + "\""
                                    contextView.text = highlight.context
                                    val startMillis = PodcastEpisodeDetailFragment.parseTimestampMillis(highlight.timestamp)
                                    view.setOnClickListener(EpisodeClickListener(fragment, startMillis, 0))
                                    val searchText = (highlight.quote + " " + highlight.context).lowercase(Locale.ROOT)
                                    fragment.highlightViews.add(SearchableItem(view, searchText))
                                    binding.highlightsContainer.addView(view)
                                }
                            }
                            if (!transcript.isNullOrEmpty()) {
                                val items = transcript.map { segment ->
                                    val text = segment.text
                                    // toLong truncates the fraction. Example: 3725.6 s becomes
                                    // 3725, which gives 1 h, 2 min and 5 s. That reads "01:02:05"
                                    // with hours, and "02:05" without, since minutes are taken
                                    // modulo an hour.
                                    val startSeconds = segment.start.toLong()
                                    val hours = startSeconds / 3600
                                    val minutes = startSeconds % 3600 / 60
                                    val seconds = startSeconds % 60
                                    val timestamp = if (showHours) {
                                        // Locale.US keeps the digits ASCII and zero-padded
                                        // whatever the device locale.
                                        String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
                                    } else {
                                        String.format(Locale.US, "%02d:%02d", minutes, seconds)
                                    }
                                    // The start and end are converted to milliseconds by
                                    // truncation. For example, 12.3456 s becomes 12345 ms.
                                    val endMillis = (segment.end * 1000).toLong()
                                    val searchText = segment.text.lowercase(Locale.ROOT)
                                    TranscriptItem(text, timestamp, (segment.start * 1000).toLong(), endMillis, searchText)
                                }
                                val transcriptAdapter = fragment.transcriptAdapter
                                // The full list is assigned first and applyFilter is called
                                // afterwards, so the visible items are rebuilt from this list.
                                transcriptAdapter.allItems = items
                                transcriptAdapter.applyFilter()
                            }
                            // transcriptEmpty was computed from the raw info, so the transcript
                            // tab is only chosen when segments actually exist.
                            if (fragment.showTranscript && !transcriptEmpty) {
                                // getTabAt returns null when the layout has no tab at index 1, and
                                // the safe call then skips the selection.
                                binding.tabLayout.getTabAt(1)?.select()
                                fragment.scrollToCurrentSegment()
                            } else {
                                // In every other case the transcript panel and list are shown and
                                // the placeholder is hidden, unless the transcript is empty.
                                binding.transcriptionSearchBar.visibility = if (transcriptEmpty) View.GONE else View.VISIBLE
                                binding.rvTranscript.visibility = if (transcriptEmpty) View.GONE else View.VISIBLE
                                binding.transcriptPlaceholder.visibility = if (transcriptEmpty) View.VISIBLE else View.GONE
                            }
                        }
                    }
                }
                Unit
            }
            17 -> {
                val fragment = target as PodcastsFragment
                val state = obj as PodcastsCallbacks
                val context = fragment.requireContext()
                // PodcastsLoading is compared with ==. The later states are matched by type.
                if (state == PodcastsLoading) {
                    fragment.binding.pbLoading.visibility = View.VISIBLE
                    fragment.binding.tvEmpty.visibility = View.INVISIBLE
                    val podcastsAdapter = fragment.adapter
                    if (podcastsAdapter != null) {
                        podcastsAdapter.updateItems(context, emptyList<Any>())
                    }
                } else if (state is CountrySuccess) {
                    fragment.binding.pbLoading.visibility = View.GONE
                    val messageText: TextView = fragment.binding.tvEmpty
                    // Unlike the loading branch, this branch asserts the adapter is present and
                    // throws NullPointerException if it is null.
                    val podcastsAdapter = fragment.adapter!!
                    val items = state.data
                    // An empty result still clears the adapter and shows the generic empty-list
                    // message instead of leaving the spinner's space blank.
                    if (items.isEmpty()) {
                        podcastsAdapter.updateItems(context, emptyList<Any>())
                        messageText.text = fragment.getString(R.string.TRANS_GENERAL_LIST_EMPTY)
                        messageText.visibility = View.VISIBLE
                    } else {
                        podcastsAdapter.updateItems(context, items)
                        messageText.visibility = View.GONE
                    }
                } else {
                    if (state !is CountryError) {
                        throw NoWhenBranchMatchedException()
                    }
                    fragment.binding.pbLoading.visibility = View.GONE
                    // Only results 0, 1 and 2 map to a message; any other value throws.
                    // type is an enum value unboxed to ordinal + 1.
                    val messageRes = when (state.type - 1) {
                        0 -> R.string.TRANS_DATABASE_ERROR
                        1 -> R.string.TRANS_NETWORK_ERROR
                        2 -> R.string.TRANS_LOGIN_ERROR_UNKNOWN
                        else -> throw NoWhenBranchMatchedException()
                    }
                    val messageText: TextView = fragment.binding.tvEmpty
                    messageText.text = fragment.getString(messageRes)
                    messageText.visibility = View.VISIBLE
                }
                Unit
            }
            18 -> {
                val fragment = target as RegionsListFragment
                val viewState = obj as ViewState<*>
                if (viewState is LoadingState) {
                    fragment.binding.progressBar.visibility = View.VISIBLE
                    fragment.binding.regionsList.visibility = View.GONE
                    // errorText is made INVISIBLE rather than GONE, so it keeps its layout space
                    // while the list is hidden.
                    fragment.binding.errorText.visibility = View.INVISIBLE
                } else if (viewState is SuccessResult<*>) {
                    fragment.binding.progressBar.visibility = View.INVISIBLE
                    fragment.binding.regionsList.visibility = View.VISIBLE
                    fragment.binding.errorText.visibility = View.INVISIBLE
                    val regionsAdapter = fragment.regionsAdapter
                    if (regionsAdapter != null) {
                        @Suppress("UNCHECKED_CAST")
                        val regions = viewState.data as List<Nothing>
                        // The order is required. The removed count is read from the old list
                        // before items is replaced. Example: an old list of 5 and a new one of 3
                        // give removed(0, 5) and then inserted(0, 3).
                        regionsAdapter.notifyItemRangeRemoved(0, regionsAdapter.items.size)
                        regionsAdapter.items = regions
                        regionsAdapter.notifyItemRangeInserted(0, regions.size)
                    }
                } else {
                    if (viewState !is FailedResult) {
                        throw NoWhenBranchMatchedException()
                    }
                    fragment.binding.progressBar.visibility = View.INVISIBLE
                    fragment.binding.regionsList.visibility = View.GONE
                    // On failure the list is removed from the layout and only the error text
                    // remains.
                    fragment.binding.errorText.visibility = View.VISIBLE
                }
                Unit
            }
            19 -> {
                val fragment = target as SearchShortFragment
                val playerState = obj as UiPlayerState
                val isPlaying = playerState.isPlaying
                // The playing flag is stored in isGrid as it stands. Both values are kept on the
                // fragment even when no adapter exists yet.
                fragment.isGrid = isPlaying
                val mapping = playerState.currentPlayable
                fragment.mediaMapping = mapping
                val resultsAdapter = fragment.resultsAdapter
                if (resultsAdapter != null) {
                    // The adapter receives the same two values that were just stored, so the
                    // fragment and the adapter agree on the current selection.
                    resultsAdapter.updateSelection(isPlaying, mapping)
                }
                Unit
            }
            20 -> {
                val fragment = target as WorldPlayablesFragment
                val category = obj as WorldCategory
                // findNavController throws IllegalStateException when the fragment is not inside a
                // navigation host. This happens before the category is examined, even for
                // UNDEFINED.
                val controller = fragment.findNavController()
                when (category) {
                    // UNDEFINED keeps the current screen; only the two sub-categories navigate, each by
                    // its action id.
                    WorldCategory.UNDEFINED -> {}
                    WorldCategory.TOP_BY_GENRE ->
                        controller.navigate(ActionOnlyNavDirections(R.id.action_tab_world_to_worldPlayablesByGenreFragment))
                    WorldCategory.TOP_BY_COUNTRY ->
                        controller.navigate(ActionOnlyNavDirections(R.id.action_tab_world_to_worldPlayablesByCountryFragment))
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }
            21 -> {
                val fragment = target as WorldPlayablesByCountryFragment
                val viewState = obj as ViewState<*>
                if (viewState is LoadingState) {
                    fragment.binding.progressBar.visibility = View.VISIBLE
                    fragment.binding.recyclerView.visibility = View.GONE
                    fragment.binding.emptyText.visibility = View.INVISIBLE
                } else if (viewState is SuccessResult<*>) {
                    fragment.binding.progressBar.visibility = View.INVISIBLE
                    fragment.binding.recyclerView.visibility = View.VISIBLE
                    fragment.binding.emptyText.visibility = View.INVISIBLE
                    val playablesAdapter = fragment.adapter
                    if (playablesAdapter != null) {
                        @Suppress("UNCHECKED_CAST")
                        val playables = viewState.data as List<Nothing>
                        // The same remove-then-insert order as in the regions list applies. The
                        // old size must be read before the items are reassigned.
                        playablesAdapter.notifyItemRangeRemoved(0, playablesAdapter.items.size)
                        playablesAdapter.items = playables
                        playablesAdapter.notifyItemRangeInserted(0, playables.size)
                    }
                } else {
                    if (viewState !is FailedResult) {
                        throw NoWhenBranchMatchedException()
                    }
                    fragment.binding.progressBar.visibility = View.INVISIBLE
                    fragment.binding.recyclerView.visibility = View.GONE
                    // A failure hides the list and shows emptyText, which also serves as the error
                    // message on this screen.
                    fragment.binding.emptyText.visibility = View.VISIBLE
                }
                Unit
            }
            22 -> {
                val fragment = target as WorldPlayablesByGenreFragment
                val viewState = obj as ViewState<*>
                if (viewState is LoadingState) {
                    fragment.binding.progressBar.visibility = View.VISIBLE
                    fragment.binding.recyclerView.visibility = View.GONE
                    fragment.binding.emptyText.visibility = View.INVISIBLE
                } else if (viewState is SuccessResult<*>) {
                    fragment.binding.progressBar.visibility = View.INVISIBLE
                    fragment.binding.recyclerView.visibility = View.VISIBLE
                    fragment.binding.emptyText.visibility = View.INVISIBLE
                    val playablesAdapter = fragment.adapter
                    if (playablesAdapter != null) {
                        @Suppress("UNCHECKED_CAST")
                        val playables = viewState.data as List<Nothing>
                        // The list is swapped in three ordered steps: notify removal of the old
                        // range, assign the new list, then notify the insert. Reversing them would
                        // report the wrong counts.
                        playablesAdapter.notifyItemRangeRemoved(0, playablesAdapter.items.size)
                        playablesAdapter.items = playables
                        playablesAdapter.notifyItemRangeInserted(0, playables.size)
                    }
                } else {
                    if (viewState !is FailedResult) {
                        throw NoWhenBranchMatchedException()
                    }
                    fragment.binding.progressBar.visibility = View.INVISIBLE
                    fragment.binding.recyclerView.visibility = View.GONE
                    fragment.binding.emptyText.visibility = View.VISIBLE
                }
                Unit
            }
            24 -> {
                val loader = target as BannerCallbackWrapper
                // The continuation is passed on unchanged. Any ad result is delivered through the
                // callback that holds it, not through this return value.
                val continuation = obj as SafeContinuation<*>
                // This only hands a callback built from the loader and the continuation to
                // loader.adapter; nothing is returned to the caller here.
                loader.adapter.load(BannerLoadCallback(loader, continuation))
                Unit
            }
            25 -> {
                val loader = target as InterstitialCallbackWrapper
                // As in case 24, the target must be the wrapper and the argument the continuation,
                // or the casts throw.
                val continuation = obj as SafeContinuation<*>
                // This only hands a callback built from the loader and the continuation to
                // loader.adapter.
                loader.adapter.initializeAd(InterstitialLoadCallback(loader, continuation))
                Unit
            }
            26 -> {
                val loader = target as RewardedCallbackWrapper
                // The same shape as cases 24 and 25, but the rewarded adapter's combined
                // init-and-load method is called instead.
                val continuation = obj as SafeContinuation<*>
                // This only hands a callback built from the loader and the continuation to
                // loader.adapter.
                loader.adapter.initAndLoad(RewardedLoadCallback(loader, continuation))
                Unit
            }
            27 -> {
                val adapter = target as ApsBidderAdapter
                val continuation = obj as SafeContinuation<*>
                // A new DTBAdRequest is built on every call, so two invocations never share
                // request state.
                val request = DTBAdRequest()
                val size = adapter.adSize
                val sizes = arrayOf(size)
                // The same size object is already in the array, so the privacy settings applied
                // here are seen by setSizes, and they take effect before loadAd.
                size.applyPrivacySettings(adapter.consentConfiguration)
                request.setSizes(*sizes)
                // A slot with no bid type falls back to BidType.VAST.
                val bidType = adapter.bidSlot.bidType ?: BidType.VAST
                // The continuation is cast without a check to accept any result type, so the
                // callback decides what value resumes it.
                request.loadAd(ApsBidderAdapterDtbAdCallback(continuation as SafeContinuation<Any?>, adapter, bidType))
                Unit
            }
            28 -> {
                val adapter = target as ApsLevelPlayClientBidderAdapter
                val continuation = obj as SafeContinuation<*>
                val request = DTBAdRequest()
                val size = adapter.dtbAdSize
                val sizes = arrayOf(size)
                // The consent settings are applied to the size before it is attached to the
                // request, just as in the bidder case above.
                size.applyPrivacySettings(adapter.consent)
                request.setSizes(*sizes)
                adapter.bidSlot.bidType
                // Here the callback comes from the adapter's own createCallback, not from a
                // separate callback class.
                request.loadAd(adapter.createCallback(continuation as SafeContinuation<Any?>))
                Unit
            }
            else -> {
                // This branch takes every caseIndex not matched above, so a wrong index ends here
                // with a failed cast to ApsMaxClientBidderAdapter.
                val adapter = target as ApsMaxClientBidderAdapter
                val continuation = obj as SafeContinuation<*>
                val request = DTBAdRequest()
                val size = adapter.dtbAdSize
                val sizes = arrayOf(size)
                size.applyPrivacySettings(adapter.consent)
                request.setSizes(*sizes)
                adapter.bidSlot.bidType
                // The request is sent with a callback from createCallback that wraps the
                // continuation.
                request.loadAd(adapter.createCallback(continuation as SafeContinuation<Any?>))
                Unit
            }
        }
    }
}
