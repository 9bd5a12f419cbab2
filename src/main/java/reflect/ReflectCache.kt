/*
 * Holds one shared, mutable slot for getter, setter and checker methods.
 */
package reflect

import java.lang.reflect.Method

object ReflectCache {
    val EMPTY = MethodHolder(null, null, null)

    var cache: MethodHolder? = null

    class MethodHolder(
        val getter: Method?,
        val setter: Method?,
        val checker: Method?
    )
}
