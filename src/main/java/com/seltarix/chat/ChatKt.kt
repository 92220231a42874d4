@file:JvmName("ChatKt")

package com.seltarix.chat

import common.ChatParams
import common.ChatProvider

/**
 * Each call builds a new provider; its REST API is created only on first use.
 */
val chatProviderFactory: (ChatParams) -> ChatProvider = { params ->
    OkHttpChatProvider(
        client = params.client,
        endpoint = params.endpoint
    )
}
