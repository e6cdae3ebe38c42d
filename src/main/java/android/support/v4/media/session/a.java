package android.support.v4.media.session;

/** The app's outlined helpers of its data classes' hashCode and toString (only the members its built files call). */
public final class a {
    /** One step of a data class's hashCode: adds the flag's hash, then multiplies. */
    public static int c(int hash, int multiplier, boolean flag) {
        return (hash + Boolean.hashCode(flag)) * multiplier;
    }

    /** Ends a data class's toString with its last float value and the closing character. */
    public static String n(StringBuilder builder, float value, char end) {
        return builder.append(value).append(end).toString();
    }
}
