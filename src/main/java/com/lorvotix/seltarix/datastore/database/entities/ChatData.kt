package com.lorvotix.seltarix.datastore.database.entities

/**
 * A chat message as the ChatData table stores it; uid 0 lets the database number a new row.
 */
data class ChatData(
    val uid: Int,
    val time: String?,
    val label: String?,
    val author: String?,
    val userDetails: String?,
    val text: String?,
    val chatType: String?,
    val isSystem: Boolean,
    val userRole: String?,
    val sessionId: String?,
    val room: String?,
    val id: String?,
    val hidden: Boolean
)
