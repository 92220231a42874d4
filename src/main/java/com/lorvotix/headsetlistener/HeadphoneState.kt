/*
 * HeadphoneState tells wired, Bluetooth and both together apart, while HeadsetState keeps only
 * connected, disconnected or unknown.
 */
package com.lorvotix.headsetlistener

/** What is plugged in or paired, as the headphone receiver sees it. */
enum class HeadphoneState {
    Unknown,
    WiredConnected,
    WiredDisconnected,
    BtConnected,
    BtDisconnected,
    WiredAndBtConnected,
    WiredAndBtDisconnected,
}

/** Whether the user listens through a headset. */
enum class HeadsetState { Connected, Disconnected, Unknown }
