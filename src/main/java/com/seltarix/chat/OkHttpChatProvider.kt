/*
 * Chat provider that builds its REST API once, on first access to restApi.
 */
package com.seltarix.chat

import com.seltarix.chat.ChatProvider
import okhttp3.OkHttpClient

class OkHttpChatProvider(val client: OkHttpClient, val endpoint: String) : ChatProvider {
    val restApi by lazy {
        buildPollingRestApi(client, endpoint)
    }
}
