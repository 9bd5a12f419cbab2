/*
 * Receives push messages from Huawei Mobile Services, turns their JSON data payload into a posted
 * notification, and records refreshed push tokens. onMessageReceived parses the payload into
 * NotificationBody, copies its fields into locals that default to empty text or false, and passes
 * them to showNotification. showNotification picks the target screen from clickAction, packs the
 * fields as intent extras, wraps the intent in a one-shot PendingIntent and posts it on the app's
 * default channel. onNewToken stores each token under the "fcm_token" preference.
 */
package com.melrezo.network.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.huawei.hms.push.RemoteMessage
import com.melrezo.network.R
import com.melrezo.network.activities.MainActivity
import com.melrezo.network.models.NotificationBody
import network.GsonHelper
import app.json.PreferenceStore

class HmsMessageService : com.huawei.hms.push.HmsMessageService() {

    private fun showNotification(
        titleContent: String,
        messageBody: String,
        clickAction: String,
        isElectronic: String,
        subscriberId: String,
        visitOwnerNId: String,
        seqId: String,
        parentHcpId: String,
        hcpId: String,
        brnId: String,
        hcpName: String,
        showRate: Boolean,
        icon: String,
        type: String,
        calviTixId: String,
        rejectionInfo: String,
        approvalStatus: String
    ) {
        // Each of the three branches below assigns intent, so it is set before the flag and
        // PendingIntent steps use it.
        lateinit var intent: Intent
        // "VisitDetails" is checked before "Home", so a clickAction containing both opens the
        // visit screen.
        if (clickAction != "" && clickAction.contains("VisitDetails")) {
            // The intent is implicit, built from the action string, and setPackage limits it to
            // activities of this app.
            intent = Intent(clickAction).setPackage(packageName)
            intent.putExtra("isElectronic", isElectronic)
            intent.putExtra("SubscriberId", subscriberId)
            intent.putExtra("VisitOwnerNId", visitOwnerNId)
            intent.putExtra("seqId", seqId)
            intent.putExtra("PARENT_HCP_ID", parentHcpId)
            intent.putExtra("HCP_ID", hcpId)
            intent.putExtra("BRN_ID", brnId)
            intent.putExtra("HCPName", hcpName)
            // ShowRate is put as a Boolean while the other extras are strings, so the receiver has
            // to read it as a Boolean.
            intent.putExtra("ShowRate", showRate)
            intent.putExtra("clickAction", clickAction)
            intent.putExtra("messageBody", messageBody)
            intent.putExtra("titleContent", titleContent)
            // Both routed targets get isFromNotification set to true to mark a launch from a
            // tapped notification.
            intent.putExtra("isFromNotification", true)
            intent.putExtra("Icon", icon)
            // VisitDetailsActivity reads it as text; the visit's reply gives the insurer
            intent.putExtra("InsurerId", "")
        } else if (clickAction != "" && clickAction.contains("Home")) {
            // The Home route targets MainActivity explicitly and carries the status fields (type,
            // calviTixId, rejectionInfo, approvalStatus) instead of the provider fields.
            intent = Intent(this, MainActivity::class.java).apply {
                putExtra("isElectronic", isElectronic)
                putExtra("SubscriberId", subscriberId)
                putExtra("clickAction", clickAction)
                putExtra("messageBody", messageBody)
                putExtra("titleContent", titleContent)
                putExtra("type", type)
                putExtra("isFromNotification", true)
                putExtra("Icon", icon)
                putExtra("calviTixId", calviTixId)
                putExtra("rejectionInfo", rejectionInfo)
                putExtra("approvalStatus", approvalStatus)
            }
        } else {
            // Any other clickAction, including an empty one, opens MainActivity with no extras.
            intent = Intent(this, MainActivity::class.java)
        }
        // Masking to the low 28 bits keeps the request code non-negative; for example, a time of
        // 0x123456789 becomes 0x3456789. A request code that changes with time keeps each
        // notification's PendingIntent separate, so FLAG_UPDATE_CURRENT does not overwrite an
        // earlier notification's extras.
        val requestID = (System.currentTimeMillis() and 0xfffffff).toInt()
        // If the target activity is already in the task, the activities above it are finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // ONE_SHOT lets the intent fire only once, and IMMUTABLE is required for apps targeting
        // Android 12 or later.
        val pendingIntent = PendingIntent.getActivity(
            this, requestID, intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val channelId = getString(R.string.default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val mBuilder = NotificationCompat.Builder(this, channelId)
        mBuilder.setSmallIcon(R.drawable.ic_stat_notification)
        mBuilder.setContentTitle(titleContent)
        // The collapsed row shows only the title; messageBody appears through the BigTextStyle
        // when the notification is expanded.
        mBuilder.setContentText("")
        val style = NotificationCompat.BigTextStyle()
        style.bigText(messageBody)
        mBuilder.setStyle(style)
        // Tapping the notification also removes it.
        mBuilder.setAutoCancel(true)
        mBuilder.setSound(defaultSoundUri)
        mBuilder.setContentIntent(pendingIntent)
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // From Android 8.0 a notification needs a registered channel; creating one whose id
        // already exists leaves that channel's importance unchanged, so repeating this for every
        // message keeps the user's settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                "Channel human readable title",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(channel)
        }

        // The id comes from the current time truncated to Int, so notifications posted in
        // different milliseconds stack instead of replacing each other.
        notificationManager.notify(System.currentTimeMillis().toInt(), mBuilder.build())
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // HMS hands over the data payload as a single JSON string.
        val data: String = remoteMessage.data

        // These defaults stand when the payload is empty: text fields stay empty and showRate
        // stays false.
        var titleContent = ""
        var messageBody = ""
        var clickAction = ""
        var isElectronic = ""
        var subscriberId = ""
        var visitOwnerNId = ""
        var seqId = ""
        var parentHcpId = ""
        var hcpId = ""
        var brnId = ""
        var hcpName = ""
        var showRate = false
        var icon = ""
        var type = ""
        var calviTixId = ""
        var rejectionInfo = ""
        var approvalStatus = ""

        // An empty payload skips parsing and leaves clickAction empty, so the plain MainActivity
        // notification is posted with an empty title and body.
        if (data != "") {
            GsonHelper.fromJson(data, NotificationBody::class.java)
                .let {
                    isElectronic = it.getIsElectronic().toString()
                    subscriberId = it.getSubscriberId().toString()
                    visitOwnerNId = it.getVisitOwnerNId().toString()
                    seqId = it.geSeqId().toString()
                    parentHcpId = it.getPARENT_HCP_ID().toString()
                    hcpId = it.getHCP_ID().toString()
                    brnId = it.getBRN_ID().toString()
                    hcpName = it.getHCPName().toString()
                    // showRate is the only field given an explicit fallback; a missing value
                    // becomes false.
                    showRate = it.getShowRate() ?: false
                    clickAction = it.getClick().toString()
                    titleContent = it.getTitleContent().toString()
                    messageBody = it.getMessageBody().toString()
                    icon = it.getIcon().toString()
                    type = it.geType().toString()
                    calviTixId = it.getCalviTixId().toString()
                    rejectionInfo = it.getRejectionInfo().toString()
                    approvalStatus = it.getApprovalStatus().toString()
                }
        }

        println("clickAction: ${clickAction}")
        // Both branches post with the same arguments, because routing by clickAction happens
        // inside showNotification.
        if (clickAction != "") {
            showNotification(
                titleContent,
                messageBody,
                clickAction,
                isElectronic,
                subscriberId,
                visitOwnerNId,
                seqId,
                parentHcpId, hcpId, brnId, hcpName,
                showRate, icon, type, calviTixId, rejectionInfo, approvalStatus
            )
        } else {
            showNotification(
                titleContent,
                messageBody,
                clickAction,
                isElectronic,
                subscriberId,
                visitOwnerNId,
                seqId,
                parentHcpId, hcpId, brnId, hcpName,
                showRate, icon, type, calviTixId, rejectionInfo, approvalStatus
            )
        }

        remoteMessage.notification?.let {
        }
    }

    /**
     * HMS calls this when it issues a new push token. preferences!! throws if PreferenceStore
     * returns null, and each new token overwrites the previous one under "fcm_token".
     */
    override fun onNewToken(token: String) {
        val preferences = PreferenceStore.getInstance(context = this)
        preferences!!.putString("fcm_token", token)
    }
}
