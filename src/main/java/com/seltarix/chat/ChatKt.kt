/*
 * Factory turning a ServiceEndpoint's client and endpoint into an OkHttpChatProvider.
 */
@file:JvmName("ChatKt")

package com.seltarix.chat

import app.ui.ids.ServiceEndpoint
import com.seltarix.chat.ChatProvider

val chatProviderFactory: (ServiceEndpoint) -> ChatProvider = { params ->
    OkHttpChatProvider(
        client = params.client,
        endpoint = params.endpoint
    )
}
