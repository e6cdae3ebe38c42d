/*
 * Connects BidMachine to the mediation layer as both a mediation network and a client-side bidder.
 * initialize reads the seller id, store data, consent and test/verbose flags, sets up the
 * BidMachine SDK and keeps the context. Bidder factories reuse that context, so they return
 * InvalidConfiguration until initialize has succeeded. Mediation factories apply consent from
 * their params and wrap a BidMachine request already placed in the map.
 */
package com.drabenex.xmediator.mediation.stack

import android.app.Activity
import android.app.Application
import android.content.Context

import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.BannerBidderConfiguration
import com.drabenex.xmediator.core.domain.prebid.entities.BidderConfiguration
import com.drabenex.xmediator.mediation.stack.adapter.bidder.StackBannerBidderAdapter
import com.drabenex.xmediator.mediation.stack.adapter.bidder.StackInterstitialBidderAdapter
import com.drabenex.xmediator.mediation.stack.adapter.bidder.StackVideoBidderAdapter
import com.drabenex.xmediator.mediation.stack.adapter.mediation.StackBannerAdapter
import com.drabenex.xmediator.mediation.stack.adapter.mediation.StackInterstitialAdapter
import com.drabenex.xmediator.mediation.stack.adapter.mediation.StackRewardedAdapter
import com.drabenex.xmediator.mediation.stack.entities.Consent
import com.drabenex.xmediator.mediation.stack.entities.StackInitParams
import com.drabenex.xmediator.mediation.stack.utils.Stack

import io.bidmachine.BidMachine
import io.bidmachine.TargetingParams
import io.bidmachine.banner.BannerRequest
import io.bidmachine.interstitial.InterstitialRequest
import io.bidmachine.rewarded.RewardedRequest

import java.lang.ref.WeakReference

internal class XMediatorStackMediationNetwork : MediationNetwork, ClientBidderNetwork {

	/**
	 * Set only by a successful initialize; while it is null, no bidder adapter can be created.
	 */
	private var context : Context? = null

	override suspend fun initialize(
		params : Map<String, Any>,
		context : Context,
		activityReference : WeakReference<Activity?>
	) : Either<AdapterLoadError, Unit> {
		val sellerId = params["seller_id"] as? String
		val storeUrl = params["store_url"] as? String
		val storeId = params["store_id"] as? String
		val consent = Consent.fromMap(params)
		// As with "verbose" below, a missing key becomes the text "null" and so false; only a
		// value whose text is "true", ignoring case, turns it on.
		val isTestMode = params["test"].toString().toBoolean()
		val isVerbose = params["verbose"].toString().toBoolean()
		// Only seller_id is required: a missing or non-string value fails with Initialization,
		// while store_url and store_id may be null.
		val parsedParams : Either<AdapterLoadError, StackInitParams> = if(sellerId == null) {
			error(AdapterLoadError.Initialization)
		}else {
			success(StackInitParams(sellerId, storeUrl, storeId, consent, isTestMode, isVerbose))
		}

		return when (parsedParams) {
			is Either.Error -> error(parsedParams.error)
			is Either.Success -> {
				val value = parsedParams.value
				// Stored for the bidder factories, which get no context parameter of their own.
				this.context = context
				BidMachine.initialize(context, value.sellerId)
				BidMachine.setTestMode(value.test)
				BidMachine.setLoggingEnabled(value.verbose)
				Stack.applyConsent(value.consent)
				// Targeting params are set only when store_url was a string.
				value.storeUrl?.let {
					val targetingParams = TargetingParams()
					targetingParams.setStoreUrl(it)
					BidMachine.setTargetingParams(targetingParams)
				}
				success(Unit)
			}
		}
	}

	/**
	 * Ignores params and context and always wraps the SDK's own answer in success.
	 */
	override suspend fun isInitialized(
		params : Map<String, Any>,
		context : Context
	) : Either<AdapterLoadError, Boolean> = success(BidMachine.isInitialized())

	override suspend fun createBannerAdapter(
		size : BannerSize,
		params : Map<String, Any>,
		activity : Application,
		activityReference : WeakReference<Activity?>
	) : Either<AdapterLoadError, StackBannerAdapter> {
		// Consent is read and applied again on each adapter creation, so BidMachine gets the flags
		// of this request.
		val consent = Consent.fromMap(params)
		Stack.applyConsent(consent)

		// The map must already hold a BannerRequest under banner_request. A missing or wrongly
		// typed entry gives InvalidConfiguration, and a request with no auction result gives
		// RequestFailed with no_auction.
		return (params["banner_request"] as? BannerRequest)?.let {
			if(it.auctionResult != null) {
				success(StackBannerAdapter(it, activity))
			}else {
				error(AdapterLoadError.RequestFailed(errorMessage = "no_auction"))
			}
		} ?: error(AdapterLoadError.InvalidConfiguration)
	}

	/**
	 * Needs the context from initialize, otherwise InvalidConfiguration; consent comes from the
	 * bidder configuration, not from Stack.applyConsent.
	 */
	override suspend fun createBannerBidderAdapter(configuration : BannerBidderConfiguration)
	: Either<AdapterLoadError, StackBannerBidderAdapter> = context?.let {
		success(
			StackBannerBidderAdapter(
				bannerSize = configuration.bannerSize,
				bidSlot = configuration.bidSlot,
				context = it,
				consentConfiguration = configuration.consent
			)
		)
	} ?: error(AdapterLoadError.InvalidConfiguration)

	override suspend fun createInterstitialAdapter(
		params : Map<String, Any>,
		activity : Application,
		activityReference : WeakReference<Activity?>
	) : Either<AdapterLoadError, StackInterstitialAdapter> {
		// Same flow as the banner factory, keyed by interstitial_request.
		val consent = Consent.fromMap(params)
		Stack.applyConsent(consent)

		return (params["interstitial_request"] as? InterstitialRequest)?.let {
			if(it.auctionResult != null) {
				success(StackInterstitialAdapter(it, activity))
			}else {
				error(AdapterLoadError.RequestFailed(errorMessage = "no_auction"))
			}
		} ?: error(AdapterLoadError.InvalidConfiguration)
	}

	/**
	 * Same context requirement as the banner bidder factory, without a banner size.
	 */
	override suspend fun createInterstitialBidderAdapter(configuration : BidderConfiguration)
	: Either<AdapterLoadError, StackInterstitialBidderAdapter> = context?.let {
		success(
			StackInterstitialBidderAdapter(
				bidSlot = configuration.bidSlot,
				context = it,
				consentConfiguration = configuration.consent
			)
		)
	} ?: error(AdapterLoadError.InvalidConfiguration)

	override suspend fun createRewardedAdapter(
		params : Map<String, Any>,
		activity : Application,
		activityReference : WeakReference<Activity?>
	) : Either<AdapterLoadError, StackRewardedAdapter> {
		// Same flow again, with a RewardedRequest under rewarded_request.
		val consent = Consent.fromMap(params)
		Stack.applyConsent(consent)

		return (params["rewarded_request"] as? RewardedRequest)?.let {
			if(it.auctionResult != null) {
				success(StackRewardedAdapter(it, activity))
			}else {
				error(AdapterLoadError.RequestFailed(errorMessage = "no_auction"))
			}
		} ?: error(AdapterLoadError.InvalidConfiguration)
	}

	/**
	 * Video bidding also depends on the context stored by initialize.
	 */
	override suspend fun createVideoBidderAdapter(configuration : BidderConfiguration)
	: Either<AdapterLoadError, StackVideoBidderAdapter> = context?.let {
		success(
			StackVideoBidderAdapter(
				bidSlot = configuration.bidSlot,
				context = it,
				consentConfiguration = configuration.consent
			)
		)
	} ?: error(AdapterLoadError.InvalidConfiguration)
}
