/*
 * Chooses Dispatchers.IO, a pool sized for blocking network and disk calls.
 */
package dispatchers

import kotlinx.coroutines.Dispatchers

class AppDispatchers : IDispatchers {
    override fun dispatcher() = Dispatchers.IO
}
