/*
 * Shows the home screen as a strip of tabs over a pager whose pages come from HomeTabsAdapter,
 * with a header bound to the activity's MainViewModel. onCreateView must run before onViewCreated,
 * which sets up the adapter, tab labels and remote-config colors, then observes the tab list from
 * HomeViewModel and tooltip events from MainViewModel. Each successful load replaces the adapter's
 * tabs, then either restores the tab saved in preferences or applies a pending tooltip event. The
 * restoringTab flag keeps these selections made by code from being saved as the user's choice.
 * Tooltip events that arrive before tabs exist stay in the pending fields and are applied after
 * the next successful load.
 */
package com.tordato.countryradios.screens.home

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.garlano.ituner.managers.analytics.AnalyticsManager
import com.garlano.ituner.repositories.DependencyProvider
import com.garlano.ituner.repositories.hometabs.HomeTabsResult
import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.countryradios.base.viewmodel.FailedResult
import com.tordato.countryradios.base.viewmodel.LoadingState
import com.tordato.countryradios.base.viewmodel.SuccessResult
import com.tordato.countryradios.databinding.CrFragmentHomeBinding
import com.tordato.countryradios.screens.common.tooltips.TooltipBalloonHelper
import com.tordato.countryradios.screens.main.AutoPlayFirstSession
import com.tordato.countryradios.screens.main.ClickedItem
import com.tordato.countryradios.screens.main.IgnoredEvent
import com.tordato.countryradios.screens.main.MainViewModel
import com.tordato.countryradios.screens.main.TabTooltipEvent
import com.tordato.countryradios.screens.main.TooltipHighlightHomeTab
import com.tordato.countryradios.utils.getStringPreference
import com.tordato.countryradios.utils.savePositionInBackgroundTabs
import com.tordato.countryradios.utils.setStringPreference
import com.tordato.radios.sg.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.crashlytics.FirebaseCrashlytics

@SuppressLint("NewApi")
abstract class HomeFragment : Fragment() {

    /**
     * Scoped to the activity rather than to this fragment, so the header and the event observer
     * work on the activity's instance.
     */
    private val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Scoped to this fragment; the factory comes from DependencyProvider and is cast to
     * HomeViewModelFactory.
     */
    private val tabsViewModel: HomeViewModel by viewModels(
        factoryProducer = { DependencyProvider(12).invoke() as HomeViewModelFactory },
    )

    /**
     * Holds the current tab list; it is created anew in each onViewCreated and read by the tab
     * listener, the label callback and both apply methods.
     */
    @JvmField
    var tabsAdapter: HomeTabsAdapter? = null

    /**
     * While true, onTabSelected does not store the selected tab type, so selections made by code
     * rather than by the user are not saved.
     */
    @JvmField
    var restoringTab = false

    /**
     * Set from MainViewModel events; it stays set while tabs are not loaded and is cleared by
     * applyPendingTooltipEvent once that runs against a non-empty adapter.
     */
    protected var pendingTooltipEvent: TabTooltipEvent? = null
    /**
     * Set from MainViewModel events and read by applyPendingTabFocusEvent; nothing in this class
     * resets it, so each later successful load applies it again.
     */
    protected var pendingTabFocusEvent: TooltipHighlightHomeTab? = null

    /**
     * Assigned in onCreateView; every other method assumes that has already happened.
     */
    private lateinit var binding: CrFragmentHomeBinding

    /**
     * Resolved lazily on first use; the nullable cast allows a null result.
     */
    protected val analyticsManager by lazy { DependencyProvider(13).invoke() as AnalyticsManager? }

    /**
     * Untyped value that is only forwarded to the header's init.
     */
    private val gamesApi by lazy { DependencyProvider(14).invoke() }

    /**
     * Starts true, becomes false when a tab is selected, and becomes true again when one is
     * unselected or the view is destroyed.
     */
    @JvmField
    var viewDetached = true

    /**
     * A true argument shows the tab background, strip and pager, and false hides them;
     * LoadingState passes false and SuccessResult passes true.
     */
    private fun setLoadingVisible(loading: Boolean) {
        if (loading) {
            binding.flHomeTabsBackground.visibility = View.VISIBLE
            binding.crHomeTabs.visibility = View.VISIBLE
            binding.crHomeViewPager.visibility = View.VISIBLE
        } else {
            binding.flHomeTabsBackground.visibility = View.GONE
            binding.crHomeTabs.visibility = View.GONE
            // INVISIBLE rather than GONE keeps the pager's layout space while the other two views
            // collapse.
            binding.crHomeViewPager.visibility = View.INVISIBLE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        binding = CrFragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        viewDetached = true
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val navController = findNavController()
        // The header receives the application, the navigation controller, the forwarded
        // dependencies and the shared MainViewModel; the analyticsManager lazy is resolved here.
        binding.dynamicHeader.init(requireActivity().application, true, navController, gamesApi, analyticsManager, mainViewModel)

        // First init
        tabsAdapter =
            HomeTabsAdapter(
                childFragmentManager,
                lifecycle,
            )
        // Passes a lambda rather than a value, so the pager's position is read at the moment the
        // helper calls it and not now.
        savePositionInBackgroundTabs(this) { binding.crHomeViewPager.currentItem }

        // The adapter must be set before the attach below, because TabLayoutMediator refuses to
        // attach to a ViewPager2 that has no adapter.
        binding.crHomeViewPager.adapter = tabsAdapter
        // The mediator creates one tab per adapter item, labels each one through setTabName, and
        // rebuilds the strip when the adapter's data changes.
        TabLayoutMediator(binding.crHomeTabs, binding.crHomeViewPager, ::setTabName).attach()

        binding.crHomeTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewDetached = false
                if (!restoringTab) {
                    // getOrNull yields null for a position past the end of the list, and then null
                    // is stored as the tab type.
                    val tabInfo = tabsAdapter?.tabs?.getOrNull(tab.position)
                    val app = requireActivity().application
                    // Persists the chosen tab's type rather than its position, so the saved choice
                    // still points to the same tab if the list is reordered; the restore step
                    // finds it again with indexOfTab.
                    setStringPreference(R.string.pref_key_other_home_tab_key, app, tabInfo?.type)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                viewDetached = true
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })


        // Apply Night Mode colors for tabs if enabled by AB Test
        val context = binding.root.context
        // Each of the color getters below may return null, and a null leaves the layout's default
        // styling untouched.
        val colors = CountryRadiosApplication.instance.remoteConfigManager.menuColors

        colors.homeTabsBackgroundColor(context)?.let { color ->
            binding.flHomeTabsBackground.setBackgroundColor(color)
        }


        colors.homeTabsIndicatorBackgroundColor(context)?.let { color ->
            val drawable = createTabIndicator(
                indicatorColor = color,
                context = context,
                colorActive = colors.homeTabsTabStrokeActiveColor(context) ?: 0
            )
            binding.crHomeTabs.setSelectedTabIndicator(drawable)
        }

        val activeColor = colors.homeTabsTextActiveColor(context)
        val inactiveColor = colors.homeTabsTextInactiveColor(context)

        // Text colors are replaced only when both are present, because setTabTextColors needs a
        // pair.
        if (activeColor != null && inactiveColor != null) {
            binding.crHomeTabs.setTabTextColors(
                inactiveColor, // normal
                activeColor // selected
            )
        }


        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed, and the
        // next view receives the latest state.
        tabsViewModel.tabs.observe(viewLifecycleOwner) { viewState ->
            when (viewState) {
                LoadingState -> {
                    binding.tvError.isVisible = false
                    binding.crHomeProgress.isVisible = true
                    // Hides the strip and background and blanks the pager while the progress
                    // indicator is showing.
                    setLoadingVisible(false)
                }
                is SuccessResult<*> -> {
                    tabsAdapter?.apply {
                        // The success payload must be a HomeTabsResult; any other type makes this
                        // cast throw.
                        tabs = (viewState.data as HomeTabsResult).tabs
                        // The strip selects its first tab itself while it is rebuilt: that is no choice to save
                        restoringTab = true; notifyDataSetChanged(); restoringTab = false
                    }

                    if (pendingTooltipEvent == null) {
                        // Restaurar o seleccionar la pestaña guardada solo si no hay tooltip
                        tabsAdapter?.let { adapter ->
                            restoringTab = true
                            // The stored value is a tab type written by onTabSelected; null means
                            // no choice has been saved.
                            val savedTab = getStringPreference(
                                R.string.pref_key_other_home_tab_key,
                                requireActivity().application,
                                null
                            )
                            // Example: tabs FAVORITES, RECENTS, COUNTRY_TOP with nothing saved
                            // give 2; a saved type that is no longer in the list gives -1 from
                            // indexOfTab.
                            var pos = if (savedTab != null) {
                                adapter.indexOfTab(savedTab)
                            } else {
                                // Primera pestaña que no sea de favoritos ni recientes
                                adapter.tabs?.indexOfFirst { it.type != "FAVORITES" && it.type != "RECENTS" } ?: -1
                            }
                            // Out-of-range results fall back to the first tab; with an empty list
                            // itemCount is 0, so pos also becomes 0.
                            if (pos < 0 || pos >= adapter.itemCount) {
                                pos = 0
                            }
                            // Skips a redundant move; with smooth scrolling off the jump is
                            // immediate, and restoringTab is still true, so the resulting
                            // selection is not saved.
                            if (binding.crHomeViewPager.currentItem != pos) {
                                binding.crHomeViewPager.setCurrentItem(pos, false)
                            }
                            restoringTab = false
                        }
                        // Runs the focus tooltip only after the restored tab is current, so its
                        // index comparison sees the final position.
                        applyPendingTabFocusEvent()

                    } else {
                        // Aplicar TabTooltipEvent si hay uno pendiente
                        applyPendingTooltipEvent()
                    }
                    // Content is shown only after the tab list and the current page are settled.
                    binding.tvError.isVisible = false
                    binding.crHomeProgress.isVisible = false
                    setLoadingVisible(true)
                }
                is FailedResult -> {
                    // setLoadingVisible is not called here, so the strip and pager keep whatever
                    // visibility the previous state left.
                    binding.crHomeProgress.isVisible = false
                    binding.tvError.text = getString(R.string.TRANS_NETWORK_ERROR)
                    binding.tvError.isVisible = true
                    // Wraps the cause in a RuntimeException with a fixed message and records it as
                    // a non-fatal report in Crashlytics.
                    val exception = RuntimeException("Unexpected error loading tabs (Nationals)", viewState.throwable)
                    FirebaseCrashlytics.getInstance().recordException(exception)
                }
            }
        }
        // Only the two tooltip event types are acted on; each is stored before it is applied, so
        // it survives if the tabs are not loaded yet.
        mainViewModel.getSelectedStation().observe(viewLifecycleOwner) { event ->
            when (event) {
                    IgnoredEvent,
                    is ClickedItem,
                    is AutoPlayFirstSession -> {
                    }
                    is TabTooltipEvent -> {
                        pendingTooltipEvent = event
                        applyPendingTooltipEvent()
                    }
                    is TooltipHighlightHomeTab -> {
                        pendingTabFocusEvent = event
                        applyPendingTabFocusEvent()
                    }
                }
        }
    }

    // Selects the tab requested by the pending tooltip event once the tabs are loaded
    protected fun applyPendingTooltipEvent() {
        // Returns early and keeps the event pending while there is no adapter or the adapter has
        // no items; the success branch calls this again after the next load.
        val event = pendingTooltipEvent ?: return
        val adapter = tabsAdapter ?: return
        if (adapter.itemCount <= 0) return

        var go: Int
        val highlight = event.highlightEvent
        // Without a highlight, the regional top tab is preferred and the plain country top tab is
        // the fallback; when neither exists, go stays -1.
        if (highlight == null) {
            go = adapter.indexOfTab("REGIONAL_APP_COUNTRY_TOP")
            if (go == -1) {
                go = adapter.indexOfTab("COUNTRY_TOP")
            }
        } else {
            val name = highlight.tabName
            val key = highlight.tabKey
            // The key is matched exactly against tab types and the name case-insensitively against
            // tab names; otherwise the raw position is used, or -1 when none is given.
            go = when {
                key != null -> adapter.indexOfTab(key)
                name != null -> {
                    val tabs = adapter.tabs
                    tabs?.indexOfFirst { it.name.equals(name, ignoreCase = true) } ?: -1
                }
                else -> highlight.tabPosition ?: -1
            }
        }
        // A -1 leaves the pager where it is; the assignment animates the move, and because
        // restoringTab is false the new tab is saved as the user's choice.
        if (go != -1) {
            binding.crHomeViewPager.currentItem = go
        }
        // The event is consumed even when no matching tab was found.
        pendingTooltipEvent = null
    }

    protected fun applyPendingTabFocusEvent() {
        // Unlike the tooltip event, this one does not wait for a non-empty adapter: with no tabs,
        // the index lookups give -1 and nothing is shown.
        val event = pendingTabFocusEvent ?: return
        val adapter = tabsAdapter ?: return

        val highlight = event.type
        val tabKey = highlight.tabKey
        val tabName = highlight.tabName
        // Key and name are both matched case-insensitively here, so a key of "country_top" finds a
        // tab of type COUNTRY_TOP; with neither and no position, the method returns without
        // effect.
        val index = when {
            tabKey != null -> {
                adapter.tabs?.indexOfFirst { it.type.equals(tabKey, ignoreCase = true) } ?: -1
            }
            tabName != null -> {
                adapter.tabs?.indexOfFirst { it.name.equals(tabName, ignoreCase = true) } ?: -1
            }
            else -> highlight.tabPosition ?: return
        }

        if (index != -1) {
            // getTabAt returns null for an index outside the strip, which drops positions that do
            // not exist.
            val tab = binding.crHomeTabs.getTabAt(index)
            if (tab != null) {
                // No tooltip is shown when the target tab is already current; otherwise the
                // balloon is anchored to the tab's view, and its callback moves the pager there
                // with animation.
                if (binding.crHomeViewPager.currentItem != index) {
                                    TooltipBalloonHelper.showTooltip(
                    requireContext(),
                    this,
                    event.message,
                    R.drawable.old_icon_stations_white,
                    tab.view,
                    event.preferenceName
                ) { binding.crHomeViewPager.setCurrentItem(index, true) }
                }
            }
        }
    }

    private fun setTabName(tab: TabLayout.Tab, position: Int) {
        // Called by the mediator for each position; when tabs are missing or the list is shorter
        // than the strip, the tab is left without text.
        val tabInfo = tabsAdapter?.tabs?.getOrNull(position) ?: return
        tab.text = tabInfo.name
    }

    companion object {
        /**
         * Truncates toward zero: 16 dp at density 2.0 gives 32 px, and 3 dp at density 1.5 gives
         * 4.5, which is returned as 4.
         */
        fun dpToPx(context: Context, dp: Int): Int {
            val scale = context.resources.displayMetrics.density
            return (dp * scale).toInt()
        }

        /**
         * Builds a rounded rectangle filled with indicatorColor and outlined with colorActive,
         * taking the radius, stroke width and height from dimension resources.
         */
        fun createTabIndicator(
            indicatorColor: Int,
            context: Context,
            @ColorInt colorActive: Int) = GradientDrawable().apply {
            val radius = context.resources.getDimension(R.dimen.search_corner_radius)
            val strokeWidthPx = context.resources.getDimensionPixelSize(R.dimen.home_tabs_tab_stroke_width)
            val height = context.resources.getDimensionPixelSize(R.dimen.home_tabs_tab_height)
            shape = GradientDrawable.RECTANGLE
            cornerRadius = radius
            setColor(indicatorColor)
            // Passing MATCH_PARENT (-1) as the width leaves the drawable without an intrinsic
            // width, so only its height is fixed.
            setSize(ViewGroup.LayoutParams.MATCH_PARENT, height)
            setStroke(strokeWidthPx, colorActive)
        }
    }
}
