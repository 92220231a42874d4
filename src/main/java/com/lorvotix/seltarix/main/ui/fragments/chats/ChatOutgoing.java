/*
 * Builds the outgoing chat message object from the session's user name, the caller's type, text,
 * role and user id. A random temporary id and a local timestamp are added.
 */
package com.lorvotix.seltarix.main.ui.fragments.chats;

import kotlin.jvm.internal.Intrinsics;
import app.ui.ids.PlayerSettings;

import com.lorvotix.seltarix.core.utils.CoreExtKt;
import com.lorvotix.seltarix.rtc.integration.models.ChatOutgoingData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ChatOutgoing {
    @NotNull
    public static final ChatOutgoing INSTANCE = new ChatOutgoing();

    private ChatOutgoing() {
    }

    /**
     * A new formatter is made on every call, so no formatter state is shared between calls. The
     * pattern has no zone, so the device's default zone applies. The two S letters set a minimum
     * of two millisecond digits: 5 ms prints as 05, and 123 ms prints as 123.
     */
    private final String getCurrentTimeFormatted() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SS");
        Date date = new Date();
        String formatted = dateFormat.format(date);
        Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
        return formatted;
    }

    @NotNull
    public final ChatOutgoingData prepareMessage(
            @NotNull PlayerSettings sessionDataStorage,
            @NotNull String messageType,
            @NotNull String textMessage,
            @NotNull String userRole,
            @Nullable String userId
    ) {
        Intrinsics.checkNotNullParameter(sessionDataStorage, "sessionDataStorage");
        Intrinsics.checkNotNullParameter(messageType, "messageType");
        Intrinsics.checkNotNullParameter(textMessage, "textMessage");
        Intrinsics.checkNotNullParameter(userRole, "userRole");
        // A null or empty session name becomes "", so the message always carries a non-null name.
        String userName = (String)(CoreExtKt.isNotNullOrEmpty(sessionDataStorage.getName()) ? sessionDataStorage.getName() : "");
        Intrinsics.checkNotNull(userName);
        // A random UUID gives each message a distinct temporary id.
        String tempId = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(tempId, "toString(...)");
        String createdTime = this.getCurrentTimeFormatted();
        // messageType fills three positions. The user id is wrapped in parentheses by string
        // concatenation: an id of 42 gives (42), and a null id gives the literal text (null).
        ChatOutgoingData messageObject = new ChatOutgoingData(
                userName,
                messageType,
                false,
                tempId,
                false,
                messageType,
                messageType,
                "",
                textMessage,
                createdTime,
                "(" + userId + ")",
                userRole
        );
        return messageObject;
    }
}
