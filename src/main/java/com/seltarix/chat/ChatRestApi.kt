/*
 * A Retrofit interface that reads the chat history in pages, each wrapped in LeoResponse.
 */
package com.seltarix.chat

import com.com.lorvotix.seltarix.networking.LeoResponse
import com.seltarix.chat.models.ChatPageData
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The chat history, a page at a time; pages count from 0.
 */
interface ChatRestApi {
    /**
     * For example, page=0 and pageSize=20 request chat/messages?page=0&pageSize=20, the first page
     * of twenty.
     */
    @GET("chat/messages")
    suspend fun getMessages(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): LeoResponse<ChatPageData>
}
