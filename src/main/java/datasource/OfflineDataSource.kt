package datasource

/**
 * Local data the network layer may consult; nothing is kept locally yet.
 */
interface OfflineDataSource
