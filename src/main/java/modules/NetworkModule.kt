package modules

/**
 * Marks the network bindings of ApplicationComponentImpl; it holds no state.
 */
class NetworkModule
