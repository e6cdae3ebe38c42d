/*
 * Places a measured Placeable at the origin, with zero z-index, during layout placement.
 */
package coil.compose

import androidx.compose.ui.layout.Placeable

class PlaceableAction(
    val placeable: Placeable,
    val kind: Int,
) : (Placeable.PlacementScope) -> Unit {

    public override fun invoke(scope: Placeable.PlacementScope) {
        when (kind) {
            // Kind 0 ignores layout direction; other kinds mirror for right-to-left.
            0 -> with(scope) { placeable.place(0, 0, 0.0f) }
            else -> with(scope) { placeable.placeRelative(0, 0, 0.0f) }
        }
    }
}
