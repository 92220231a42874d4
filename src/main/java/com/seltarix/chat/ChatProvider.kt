package com.seltarix.chat

/**
 * A source of the chat history (see OkHttpChatProvider.restApi).
 */
interface ChatProvider
