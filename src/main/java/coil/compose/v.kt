package coil.compose

import android.content.ContentProviderClient
import android.content.ContentValues
import android.net.Uri

/**
 * Kind 6 updates the rows matching an id through a ContentProviderClient (ironSource DataBridge).
 * (The merged class's Coil inspector/pre-draw and xmlutil kinds were library insides, and its
 * "renlarix" AdMob-mediation load kinds 2 to 5 belong to the missing RenlaRixAdapter, which only
 * the Google Mobile Ads mediation SDK, not in the app, would load; none has a caller.)
 */
class v(
    val target: Any?,
    val extra: Any?,
    val callback: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * Kind selects the action. Target, extra and callback are cast to the types that kind expects,
     * so a mismatched construction fails with ClassCastException on invoke.
     */
    public override fun invoke(value: Any?): Any? {
        when (kind) {
            // Updates rows matching id=?, with callback as the selection arguments. A null client
            // yields 0 rather than an error, and the count is widened to Long.
            6 -> {
                val contentProvider = value as ContentProviderClient?
                val v = contentProvider?.update(
                    target as Uri,
                    extra as ContentValues?,
                    "id=?",
                    callback as Array<String>?,
                )
                return (v?.toInt() ?: 0).toLong()
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
