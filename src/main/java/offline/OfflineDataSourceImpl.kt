/*
 * An empty class implementing OfflineDataSource, with no state or members of its own.
 */
package offline

import datasource.OfflineDataSource

class OfflineDataSourceImpl : OfflineDataSource
