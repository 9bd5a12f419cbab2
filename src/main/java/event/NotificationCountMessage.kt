// HomeFragment posts the badge count under this name; MainActivity subscribes to events.NotificationCountEvent.
package event

/**
 * An alias, not a new class, so EventBus delivers it to NotificationCountEvent subscribers.
 */
typealias NotificationCountMessage = events.NotificationCountEvent
