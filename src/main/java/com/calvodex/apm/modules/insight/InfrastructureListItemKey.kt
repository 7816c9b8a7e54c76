/*
 * Looks up a key by index: index i yields key(items[i]), for keyed lazy lists.
 */
package com.calvodex.apm.modules.insight

internal class InfrastructureListItemKey(
    private val key: (item: Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An index outside the list throws, as List.get does.
        return key(items[index])
    }
}
