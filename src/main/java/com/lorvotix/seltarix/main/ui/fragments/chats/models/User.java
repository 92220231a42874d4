/*
 * Immutable chat author for the chatkit library: getId and getName return the stored userId and
 * username, either of which may be null. getAvatar always returns an empty string.
 */
package com.lorvotix.seltarix.main.ui.fragments.chats.models;

import com.stfalcon.chatkit.commons.models.IUser;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class User implements IUser {
    @Nullable
    private final String username;
    @Nullable
    private final String userId;

    @Nullable
    public final String getUserId() {
        return userId;
    }

    @Nullable
    public final String getUsername() {
        return username;
    }

    public User(@Nullable String userId, @Nullable String username) {
        this.userId = userId;
        this.username = username;
    }

    @Override
    @Nullable
    public String getId() {
        return userId;
    }

    @Nullable
    public String getName() {
        return username;
    }

    @Override
    @NotNull
    public String getAvatar() {
        return "";
    }
}
