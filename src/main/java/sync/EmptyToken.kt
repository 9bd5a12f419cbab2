/*
 * Wraps a value so that it prints as Empty[value].
 */
package sync

internal class EmptyToken(@JvmField val value: Any?) {
    override fun toString(): String = "Empty[$value]"
}
