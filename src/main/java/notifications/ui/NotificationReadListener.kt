/*
 * Callers pass the opened row's notification id as a String.
 */
package notifications.ui

/** Told by NotificationsAdapter which notification the user opened. */
interface NotificationReadListener {
    fun markNotificationRead(notificationId: String)
}
