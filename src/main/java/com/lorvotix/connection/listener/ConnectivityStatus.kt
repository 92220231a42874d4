package com.lorvotix.connection.listener

enum class ConnectivityStatus {
    AVAILABLE,
    UNAVAILABLE,
    UNKNOWN,
}
