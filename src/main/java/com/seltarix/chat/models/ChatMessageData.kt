package com.seltarix.chat.models

import kotlinx.serialization.Serializable

/**
 * One message of the chat history, with the fields of the chat signal.
 */
@Serializable
data class ChatMessageData(
    val id: String? = null,
    val time: String? = null,
    val label: String? = null,
    val author: String? = null,
    val userDetails: String? = null,
    val text: String? = null,
    val chatType: String? = null,
    val isSystem: Boolean = false,
    val userRole: String? = null,
    val sessionId: String? = null,
    val room: String? = null,
    val hidden: Boolean = false
)
