/*
 * Turns four repository calls into hot streams for the UI. Each public method launches a coroutine
 * in viewModelScope, collects the repository's flow and re-emits every Result2 into its own
 * MutableSharedFlow, which is exposed read-only. These coroutines are cancelled when the ViewModel
 * is cleared.
 */
package com.melrezo.network.presentation.notifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrezo.network.domain.model.Base
import com.melrezo.network.models.NotificationPayloadJSONModel
import com.melrezo.network.models.NotificationsResponsePayload
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import repositories.CommonRepository
import di.Result2

class NotificationsViewModel(private val repository: CommonRepository) : ViewModel() {

    /**
     * These flows keep no replay and no buffer, so an emission is dropped when nobody is
     * subscribed. Observers should subscribe before calling a method, or they miss its results.
     */
    private val _rateReview = MutableSharedFlow<Result2<Base>>()
    val rateReviewFlow: SharedFlow<Result2<Base>> = _rateReview.asSharedFlow()

    private val _notifications = MutableSharedFlow<Result2<NotificationsResponsePayload>>()
    val notificationsFlow: SharedFlow<Result2<NotificationsResponsePayload>> = _notifications.asSharedFlow()

    private val _markRead = MutableSharedFlow<Result2<NotificationPayloadJSONModel>>()
    val markReadFlow: SharedFlow<Result2<NotificationPayloadJSONModel>> = _markRead.asSharedFlow()

    private val _markSeen = MutableSharedFlow<Result2<Base>>()
    val markSeenFlow: SharedFlow<Result2<Base>> = _markSeen.asSharedFlow()

    /**
     * Each call starts a new coroutine, so repeated or overlapping calls can interleave their
     * results on the same flow.
     */
    fun loadNotifications(pageSize: String) {
        viewModelScope.launch {
            repository.loadNotifications(pageSize).collect {
                _notifications.emit(it)
            }
        }
    }

    fun addRateReview(
        rating: String,
        review: String,
        name: String,
        email: String,
        phone: String,
        subject: String,
        message: String,
        orderId: String,
        session: String
    ) {
        viewModelScope.launch {
            repository.addRateReview(rating, review, name, email, phone, subject, message, orderId, session).collect {
                _rateReview.emit(it)
            }
        }
    }

    fun notificationsMarkRead(notificationId: String) {
        viewModelScope.launch {
            repository.notificationsMarkRead(notificationId).collect {
                _markRead.emit(it)
            }
        }
    }

    /**
     * Limit and page are passed to the repository unchanged, as strings.
     */
    fun notificationsMarkSeen(limit: String, page: String) {
        viewModelScope.launch {
            repository.notificationsMarkSeen(limit, page).collect {
                _markSeen.emit(it)
            }
        }
    }

}
