/*
 * Holds a partner's class name, name and parameters; toString labels the value InitPartner rather
 * than the class's own name.
 */
package com.weldedor.android.xmediator.core.internal

public data class PartnerInit(
    val classname: String,
    val name: String,
    val params: Map<String, Any>
) {
    override fun toString(): String {
        return "InitPartner(classname=$classname, " +
               "name=$name, " +
               "params=$params" +
               ")"
    }
}
