/*
 * Names the two notification kinds, CalviTix and Normal, by constant only.
 */
package com.melrezo.network.models

enum class NotificationTypes {
    CalviTix,
    Normal
}
