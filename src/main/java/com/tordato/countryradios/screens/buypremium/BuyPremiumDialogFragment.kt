/*
 * Shows the premium purchase popup as a size-capped dialog and lets the user pick the annual or
 * lifetime plan. Purchases and legal links go to BuyPremiumViewModel. onCreateView stores the
 * binding, onViewCreated wires the clicks and the price observer, and onStart sizes the window.
 * The card clicks write selectedPlan and the price observer reads it; both then call
 * updatePlanSelection to redraw the two cards. Close and buy share one flag, so the dialog is
 * dismissed once.
 */
package com.tordato.countryradios.screens.buypremium

import android.graphics.Paint
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider

import com.garlano.coreprovider.billing.BillingService
import com.tordato.countryradios.databinding.ScrollFormBinding
import com.tordato.radios.sg.R

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.math.min

/**
 * Buy premium screen shown as a [DialogFragment] popup.
 */
class BuyPremiumDialogFragment : DialogFragment() {

    /**
     * The ViewModel is scoped to this fragment, but the factory is built from the activity's
     * Application.
     */
    private val viewModel: BuyPremiumViewModel by viewModels {
        ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
    }
    @JvmField
    val lazyRepository = lazy { BillingService.getInstance() }

    var binding: ScrollFormBinding? = null
    /**
     * Latest value from viewModel.prices; null until the first emission.
     */
    var priceData: PremiumPlanPriceData? = null
    /**
     * Preselected plan when the dialog opens; changed only by the two card clicks.
     */
    var selectedPlan: PremiumPlan = PremiumPlan.ANNUAL

    /**
     * Highlights the card of the selected plan and resets the other one.
     */
    fun updatePlanSelection(viewBinding: ScrollFormBinding) {
        // Colours are resolved on each call through requireContext, so this must run only while
        // the fragment is attached.
        val selectedColor = requireContext().getColor(R.color.red_70)
        val unselectedColor = requireContext().getColor(R.color.neutral_100)
        // Each branch sets all six views, so exactly one card looks selected after any call.
        when (selectedPlan) {
            PremiumPlan.ANNUAL -> {
                viewBinding.topLayout.setBackgroundResource(R.drawable.buy_premium_plan_selected_border)
                viewBinding.iconImage.setImageResource(R.drawable.buy_premium_check_circle)
                viewBinding.titleText.setTextColor(selectedColor)
                viewBinding.bottomLayout.setBackgroundResource(R.drawable.buy_premium_plan_unselected_border)
                viewBinding.logoImage.setImageResource(R.drawable.buy_premium_empty_circle)
                viewBinding.footerText.setTextColor(unselectedColor)
            }
            PremiumPlan.LIFETIME -> {
                viewBinding.bottomLayout.setBackgroundResource(R.drawable.buy_premium_plan_selected_border)
                viewBinding.logoImage.setImageResource(R.drawable.buy_premium_check_circle)
                viewBinding.footerText.setTextColor(selectedColor)
                viewBinding.topLayout.setBackgroundResource(R.drawable.buy_premium_plan_unselected_border)
                viewBinding.iconImage.setImageResource(R.drawable.buy_premium_empty_circle)
                viewBinding.titleText.setTextColor(unselectedColor)
            }
        }
    }

    override fun getTheme() = R.style.BuyPremiumDialogStyle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is not attached to the container, because the dialog attaches the root
        // itself. It is kept for onViewCreated.
        return ScrollFormBinding.inflate(inflater, container, false)
            .also { viewBinding ->
                binding = viewBinding
            }
            .root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            val displayMetrics: DisplayMetrics = resources.displayMetrics
            // At density 2.0 the caps are 728 by 1400 px. A 1080-px wide screen gets a width of
            // 728, while a 600-px wide screen keeps 600.
            val maxWidth = (364 * resources.displayMetrics.density).toInt()
            val maxHeight = (700 * resources.displayMetrics.density).toInt()
            val width = min(displayMetrics.widthPixels, maxWidth)
            val height = min(displayMetrics.heightPixels, maxHeight)
            window.setLayout(width, height)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Relies on onCreateView having stored the binding first.
        val currentBinding = binding!!
        // Starts true; getAndSet(false) returns true only on the first call.
        val complainOrBuyClicked = AtomicBoolean(true)
        // Dismisses the dialog only for the first of the close or buy clicks
        val dismissOnce = {
            if (complainOrBuyClicked.getAndSet(false)) {
                dismissAllowingStateLoss()
            }
        }
        currentBinding.closeButton.setOnClickListener { dismissOnce() }
        currentBinding.primaryButton.setOnClickListener {
            // buy runs on every primary click; only the dismiss after it is guarded by the flag.
            viewModel.buy(requireActivity(), selectedPlan)
            dismissOnce()
        }
        currentBinding.topLayout.setOnClickListener {
            selectedPlan = PremiumPlan.ANNUAL
            binding?.let(::updatePlanSelection)
        }
        currentBinding.bottomLayout.setOnClickListener {
            selectedPlan = PremiumPlan.LIFETIME
            binding?.let(::updatePlanSelection)
        }
        currentBinding.secondaryButton.apply {
            // OR keeps the existing paint flags and adds the underline.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener { viewModel.openPrivacyPolicy(requireActivity()) }
        }
        currentBinding.tertiaryButton.apply {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener { viewModel.openTermsAndConditions(requireActivity()) }
        }
        // Tied to the view lifecycle, so updates stop once the view is destroyed. Each emission
        // redraws the current selection.
        viewModel.prices.observe(viewLifecycleOwner) { data ->
            priceData = data
            binding?.let(::updatePlanSelection)
        }
    }
}
