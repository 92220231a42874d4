/*
 * Holds one chat message for the chatkit message list: an id, text, creation date and author, all
 * nullable and each replaceable through its setter. The IMessage getters getText and getCreatedAt
 * return the same fields as getMessageText and getMessageCreatedAt. getId differs from
 * getMessageId in that it never returns null: when messageId is null or empty it substitutes a
 * random id.
 */
package com.lorvotix.seltarix.main.ui.fragments.chats.models;

import kotlin.jvm.internal.Intrinsics;
import com.stfalcon.chatkit.commons.models.IMessage;

import java.util.Date;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Message implements IMessage {
    @Nullable
    private String messageId;
    @Nullable
    private String messageText;
    @Nullable
    private Date messageCreatedAt;
    @Nullable
    private User user;
    /**
     * Set lazily by getId and then reused, so repeated calls for a message without an id return
     * the same value; setMessageId does not clear it.
     */
    @Nullable
    private String fallbackId;

    public Message(@Nullable String messageId, @Nullable String messageText, @Nullable Date messageCreatedAt,
            @Nullable User user) {
        this.messageId = messageId;
        this.messageText = messageText;
        this.messageCreatedAt = messageCreatedAt;
        this.user = user;
    }

    @Override
    @NotNull
    public String getId() {
        CharSequence charSequence = messageId;
        // Messages without an id get a random one, generated once and then kept
        if ((charSequence == null || charSequence.length() == 0) && fallbackId == null) {
            // Keeps only the low 64 bits of a random UUID, written as a signed decimal number, so
            // the id may begin with a minus sign.
            fallbackId = String.valueOf(UUID.randomUUID().getLeastSignificantBits());
        }
        // A non-empty messageId always wins over the fallback, so setting an id after an earlier
        // getId call switches later results to that id.
        String id = !(charSequence == null || charSequence.length() == 0) ? messageId : fallbackId;
        Intrinsics.checkNotNull(id);
        return id;
    }

    @Nullable
    public final User getUser() {
        return user;
    }

    @Override
    @Nullable
    public Date getCreatedAt() {
        return messageCreatedAt;
    }

    @Nullable
    public final Date getMessageCreatedAt() {
        return messageCreatedAt;
    }

    @Nullable
    public final String getMessageId() {
        return messageId;
    }

    @Nullable
    public final String getMessageText() {
        return messageText;
    }

    @Override
    @Nullable
    public String getText() {
        return messageText;
    }

    public final void setMessageCreatedAt(@Nullable Date messageCreatedAt) {
        this.messageCreatedAt = messageCreatedAt;
    }

    public final void setMessageId(@Nullable String messageId) {
        this.messageId = messageId;
    }

    public final void setMessageText(@Nullable String messageText) {
        this.messageText = messageText;
    }

    public final void setUser(@Nullable User user) {
        this.user = user;
    }
}
