/*
 * Lists the kinds of signaling message as a fixed enum and exposes them through an immutable
 * entries list.
 */
package com.lorvotix.seltarix.signaling.payload;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum SignalType {
    HELLO,
    RAISE_HAND,
    WAITING,
    END_WAITING,
    PUBLISHING,
    MIC_HANDLING,
    VIDEO_HANDLING,
    STREAMING,
    LOBBY_WAITING,
    ADMIT_TO_MEETING,
    REJECT_FROM_MEETING,
    DISCONNECT,
    CONNECT,
    INTERPRETER_SET_ROOM,
    INTERPRETER_SET_PUBLISH_STATUS,
    INTERPRETER_CONNECT,
    INTERPRETER_START_PUBLISH,
    INTERPRETER_STOP_PUBLISH,
    GOOD_BYE;

    /**
     * Built once from values() when the class loads, so getEntries returns the same list on every
     * call rather than a fresh array.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<SignalType> getEntries() {
        return $ENTRIES;
    }
}
