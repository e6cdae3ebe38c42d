package com.drabenex.xmediator.mediation.applovin.internal

import com.applovin.mediation.adapter.MaxAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.applovin.AppLovinInitParams
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Blocks selected AppLovin mediation adapters by forcing their static initialization flag
 * through reflection, so that the adapter is treated as already initialized.
 */
internal object AppLovinNetworkInitializer {
    /**
     * Map of network configKey → AppLovin adapter class names.
     */
    private val adapterClassNames: kotlin.collections.Map<String, String> = mapOf(
        "adjoe" to "com.applovin.mediation.adapters.AdjoeAdsMediationAdapter",
        "aam" to "com.applovin.mediation.adapters.AmazonAdMarketplaceMediationAdapter",
        "applovin" to "com.applovin.mediation.adapters.AppLovinMediationAdapter",
        "bidmachine" to "com.applovin.mediation.adapters.BidMachineMediationAdapter",
        "bigo" to "com.applovin.mediation.adapters.BigoAdsMediationAdapter",
        "bytedance" to "com.applovin.mediation.adapters.ByteDanceMediationAdapter",
        "chartboost" to "com.applovin.mediation.adapters.ChartboostMediationAdapter",
        "csj" to "com.applovin.mediation.adapters.CSJMediationAdapter",
        "dataseat" to "com.applovin.mediation.adapters.DataseatMediationAdapter",
        "facebook" to "com.applovin.mediation.adapters.FacebookMediationAdapter",
        "admob" to "com.applovin.mediation.adapters.GoogleMediationAdapter",
        "google" to "com.applovin.mediation.adapters.GoogleAdManagerMediationAdapter",
        "hyprmx" to "com.applovin.mediation.adapters.HyprMXMediationAdapter",
        "inmobi" to "com.applovin.mediation.adapters.InMobiMediationAdapter",
        "fyber" to "com.applovin.mediation.adapters.InneractiveMediationAdapter",
        "ironsource" to "com.applovin.mediation.adapters.IronSourceMediationAdapter",
        "line" to "com.applovin.mediation.adapters.LineMediationAdapter",
        "maio" to "com.applovin.mediation.adapters.MaioMediationAdapter",
        "mintegral" to "com.applovin.mediation.adapters.MintegralMediationAdapter",
        "renlarix" to "com.applovin.mediation.adapters.RenlaRixMediationAdapter",
        "moloco" to "com.applovin.mediation.adapters.MolocoMediationAdapter",
        "mytarget" to "com.applovin.mediation.adapters.MyTargetMediationAdapter",
        "ogury" to "com.applovin.mediation.adapters.OguryMediationAdapter",
        "ogurypresage" to "com.applovin.mediation.adapters.OguryPresageMediationAdapter",
        "pangle" to "com.applovin.mediation.adapters.PangleMediationAdapter",
        "pubmatic" to "com.applovin.mediation.adapters.PubMaticMediationAdapter",
        "saygames" to "com.applovin.mediation.adapters.SayGamesMediationAdapter",
        "smaato" to "com.applovin.mediation.adapters.SmaatoMediationAdapter",
        "tencent" to "com.applovin.mediation.adapters.TencentMediationAdapter",
        "unityads" to "com.applovin.mediation.adapters.UnityAdsMediationAdapter",
        "verve" to "com.applovin.mediation.adapters.VerveMediationAdapter",
        "vungle" to "com.applovin.mediation.adapters.VungleMediationAdapter",
        "yandex" to "com.applovin.mediation.adapters.YandexMediationAdapter",
        "linkedin" to "com.applovin.mediation.adapters.LinkedInDSPAdapter",
        "adcolony" to "com.applovin.mediation.adapters.AdColonyMediationAdapter",
        "amazon" to "com.applovin.mediation.adapters.AmazonMediationAdapter",
        "aps" to "com.applovin.mediation.adapters.AmazonPublisherServicesMediationAdapter",
        "criteo" to "com.applovin.mediation.adapters.CriteoMediationAdapter",
        "nend" to "com.applovin.mediation.adapters.NendMediationAdapter",
        "snap" to "com.applovin.mediation.adapters.SnapMediationAdapter",
        "tapjoy" to "com.applovin.mediation.adapters.TapjoyMediationAdapter",
        "verizon" to "com.applovin.mediation.adapters.VerizonAdsMediationAdapter",
        "yahoo" to "com.applovin.mediation.adapters.YahooMediationAdapter",
        "alyso" to "com.applovin.mediation.ALYsoNetworkMediationAdapter",
        "yso" to "com.applovin.mediation.adapters.YsoNetworkMediationAdapter"
    )

    /**
     * Outcome of attempting to block a single AppLovin adapter.
     */
    sealed class MediationInitResult {
        /** Initialization flag forced, so AppLovin skips this adapter. */
        object Blocked : MediationInitResult() {
            override fun toString(): String = "Blocked"
        }

        /** Adapter class not present on the classpath — nothing to block. */
        object NotOnClasspath : MediationInitResult() {
            override fun toString(): String = "NotOnClasspath"
        }

        /** Adapter class found but the expected flag could not be located. */
        object PatternNotFound : MediationInitResult() {
            override fun toString(): String = "PatternNotFound"
        }

        /** Loading the class or reflection failed. */
        data class Failed(val cause: Exception) : MediationInitResult() {
            /**
             * A cause without a message prints as "Failed(null)".
             */
            override fun toString(): String = "Failed(${cause.message})"
        }
    }

    /**
     * Per-class-name outcome captured from the most recent [initializeAdapters] call.
     */
    @Volatile
    var initializationResults: Map<String, MediationInitResult> = emptyMap()
        private set

    /**
     * Heuristic: the single static [AtomicBoolean] field of the adapter class; if there is not
     * exactly one, the single static [AtomicBoolean] named "initialized" (any case).
     */
    private fun findInitFlagField(clazz: Class<*>): Field? {
        // Only fields declared on the adapter class itself are searched. Inherited statics are
        // never candidates.
        val staticFields = clazz.declaredFields.filter { Modifier.isStatic(it.modifiers) }
        val candidates = staticFields.filter { it.type == AtomicBoolean::class.java }
        // If the class has two AtomicBoolean statics, say "initialized" and "loading", the name
        // check below picks "initialized". With zero candidates, or two without that name, the
        // result is null.
        if (candidates.size == 1) return candidates.single()

        // Fallback: name-based match when the type alone is ambiguous.
        return staticFields
            .filter { it.type == AtomicBoolean::class.java && it.name.equals("initialized", ignoreCase = true) }
            .singleOrNull()
    }

    /**
     * Resolves the configured network keys and adapter class names and forces each adapter's
     * initialization flag via reflection.
     *
     * Per-adapter status is written to [initializationResults] at the end of the call.
     */
    fun initializeAdapters(loader: ClassLoader, params: AppLovinInitParams) {
        // Either switch enables the blocking.
        if (!params.adaptersCanBeDisabled && !params.adaptersCanBeNotInitialized) return

        // Network keys are mapped to class names; explicit class names are used as they are.
        val resolvedFqcns = (params.adaptersDisabled ?: emptyList()).mapNotNull { adapterClassNames[it] }
        // Unknown network keys are dropped by mapNotNull. The set removes duplicates, so a key and
        // an explicit class name for the same adapter are processed once.
        val disabledFqcns = ((params.disabledAdapterClassNames ?: emptyList()) + resolvedFqcns).toSet()
        // Returning here leaves initializationResults as the previous call set it.
        if (disabledFqcns.isEmpty()) return

        // This summary uses the caller's log category, while the per-adapter lines below always
        // use Category.appLovin.
        XMediatorLogger.debug(params.categoryLogging) { "AppLovin DisableAdapters: $disabledFqcns" }

        val results = mutableMapOf<String, MediationInitResult>()

        disabledFqcns.forEach { className ->
            val result = resolveResult(className, loader)

            when (result) {
                is MediationInitResult.Blocked ->
                    XMediatorLogger.info(Category.appLovin) {
                        "AppLovin: BLOCKED $className flag forced to BLOCKED"
                    }
                is MediationInitResult.NotOnClasspath ->
                    XMediatorLogger.debug(Category.appLovin) {
                        "AppLovin: skipping $className (not on classpath)"
                    }
                is MediationInitResult.PatternNotFound ->
                    XMediatorLogger.warning(Category.appLovin) {
                        "AppLovin: pattern miss for $className init flag not found"
                    }
                is MediationInitResult.Failed ->
                    XMediatorLogger.error(Category.appLovin) {
                        "AppLovin: failed to force BLOCKED for $className ${result.cause}"
                    }
            }

            results[className] = result
        }

        // The map is published once, after every adapter is handled, so a reader sees either the
        // old map or the full new one. Keys are class names, not network keys.
        initializationResults = results
    }

    /**
     * Resolves a single adapter class name into a [MediationInitResult] by loading the class,
     * locating its [AtomicBoolean] flag and setting it.
     */
    private fun resolveResult(className: String, loader: ClassLoader): MediationInitResult {
        val clazz = try {
            // initialize = true runs the adapter's static initializers first, so the static flag
            // already holds its own value before it is forced. A failure in those initializers
            // arrives as a LinkageError.
            Class.forName(className, /* initialize = */ true, loader)
        } catch (_: ClassNotFoundException) {
            return MediationInitResult.NotOnClasspath
        } catch (e: LinkageError) {
            // LinkageError is an Error, not an Exception, so it is wrapped to fit Failed. Other
            // Errors are not caught here and reach the caller.
            return MediationInitResult.Failed(RuntimeException(e.message, e))
        }

        val flagField = findInitFlagField(clazz)
        if (flagField == null) {
            return MediationInitResult.PatternNotFound
        }

        // Optional static status field, set to INITIALIZED_FAILURE along with the flag.
        val typedStatus = clazz.declaredFields
            .filter { Modifier.isStatic(it.modifiers) }
            .filter { it.type == MaxAdapter.InitializationStatus::class.java }
            .singleOrNull()
            ?: clazz.declaredFields
                .filter { Modifier.isStatic(it.modifiers) }
                .filter { it.type == MaxAdapter.InitializationStatus::class.java }
                .filter { it.name.equals("status", true) || it.name.equals("initializationstatus", true) }
                .singleOrNull()


        return try {
            @Suppress("DiscouragedApi")
            flagField.isAccessible = true
            // A null value or a value of another type also counts as PatternNotFound, and the flag
            // is left untouched.
            val flag = flagField.get(null) as? AtomicBoolean ?: return MediationInitResult.PatternNotFound
            // Setting the flag to true makes the adapter look already initialized.
            flag.set(true)

            // The status is written only after the flag is set. If this write throws, the flag
            // stays true but the result is Failed.
            typedStatus?.run {
                @Suppress("DiscouragedApi")
                isAccessible = true
                set(null, MaxAdapter.InitializationStatus.INITIALIZED_FAILURE)
            }

            return MediationInitResult.Blocked
        } catch (e: Exception) {
            return MediationInitResult.Failed(e)
        }
    }
}
