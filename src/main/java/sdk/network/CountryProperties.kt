package sdk.network

/**
 * @property iso_a2_eh 2-char ISO country code
 */
data class CountryProperties(
    val iso_a2_eh: String,
) {
    /**
     * Prints "Properties", not the class name, e.g. Properties(iso_a2_eh=PT).
     */
    override fun toString(): String = "Properties(iso_a2_eh=$iso_a2_eh)"
}
