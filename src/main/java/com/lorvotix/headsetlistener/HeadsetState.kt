package com.lorvotix.headsetlistener

enum class HeadsetState {
    PLUGGED,
    UNPLUGGED,
}
