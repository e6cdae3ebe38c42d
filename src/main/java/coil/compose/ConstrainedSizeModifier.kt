package coil.compose

import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import coil.size.h
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

/**
 * A [LayoutModifier] that publishes the constraints it is measured with to a flow,
 * from which the size is resolved.
 */
class ConstrainedSizeModifier : h, LayoutModifier {

    /**
     * Holds DefaultConstraints until the first measure pass replaces it.
     */
    val constraints = MutableStateFlow(DefaultConstraints)

    /**
     * Waits for the first value that the kind 1 transform lets through. If it passes nothing from
     * the default, this suspends until measure publishes constraints.
     */
    override suspend fun a() = p_2(constraints, 1).first()

    public override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints,
    ): MeasureResult {
        // Proxy our layout constraints to the rest of the composition.
        this@ConstrainedSizeModifier.constraints.value = constraints

        // Measure the content's size with the original constraints.
        val placeable = measurable.measure(constraints)

        val width = placeable.width
        val height = placeable.height

        // Reports the content's own measured size and places it at the origin through kind 0.
        return layout(width, height, placementBlock = PlaceableAction(placeable, 0))
    }
}
