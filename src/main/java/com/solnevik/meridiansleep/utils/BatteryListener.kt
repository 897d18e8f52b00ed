/*
 * Forwards five battery and power broadcasts to a single listener for as long as it is registered
 * against the activity. register registers the receiver only the first time and afterwards just
 * swaps the listener; unregister clears the listener and removes the receiver. Each register
 * should be paired with an unregister before the activity goes away.
 */
package com.solnevik.meridiansleep.utils

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * Hands the system's battery and charger broadcasts to a BatteryStateListener while registered.
 */
class BatteryListener(private val activity: Activity) {

    interface BatteryStateListener {
        fun onStateChanged()
        fun onStatePowerConnected()
        fun onStatePowerDisconnected()
        fun onStateOkay()
        fun onStateLow()
    }

    private var listener: BatteryStateListener? = null

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A broadcast that arrives after unregister has cleared the listener is ignored.
            val l = listener ?: return
            when (intent?.action) {
                Intent.ACTION_BATTERY_CHANGED -> l.onStateChanged()
                Intent.ACTION_POWER_CONNECTED -> l.onStatePowerConnected()
                Intent.ACTION_POWER_DISCONNECTED -> l.onStatePowerDisconnected()
                Intent.ACTION_BATTERY_OKAY -> l.onStateOkay()
                Intent.ACTION_BATTERY_LOW -> l.onStateLow()
            }
        }
    }

    fun register(listener: BatteryStateListener) {
        // A second register only swaps the listener; the receiver is registered once.
        val first = this.listener == null
        this.listener = listener
        if (!first) return
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_BATTERY_CHANGED)
            addAction(Intent.ACTION_POWER_CONNECTED)
            addAction(Intent.ACTION_POWER_DISCONNECTED)
            addAction(Intent.ACTION_BATTERY_OKAY)
            addAction(Intent.ACTION_BATTERY_LOW)
        }
        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current state at once and
        // onStateChanged fires right away.
        activity.registerReceiver(receiver, filter)
    }

    fun unregister() {
        // With no listener set, no receiver is registered, so a repeated unregister returns here
        // instead of calling unregisterReceiver again.
        if (listener == null) return
        listener = null
        activity.unregisterReceiver(receiver)
    }
}
