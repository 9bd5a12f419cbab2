/*
 * Declares a type whose instances can produce a copy of themselves.
 */
package reflect

interface Copyable {
    fun copy(): Copyable
}
