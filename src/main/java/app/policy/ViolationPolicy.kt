/*
 * Pairs a set of flags with an insertion-ordered copy of the allowed violations map; EMPTY has
 * neither.
 */
package app.policy

class ViolationPolicy(val flags: Set<Any>, allowedViolations: Map<Any, Set<Any>>) {

    val violationMap: LinkedHashMap<Any, Set<Any>> = LinkedHashMap(allowedViolations)

    companion object {
        @JvmField
        val EMPTY = ViolationPolicy(emptySet(), emptyMap())
    }
}
