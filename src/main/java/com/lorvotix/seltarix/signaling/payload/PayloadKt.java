/*
 * Holds the wire vocabulary shared by the payload classes: JSON key names, message type strings,
 * and per-session key patterns that SessionRelatedKey fills with a session id. getType maps each
 * handled SignalType to one of the type strings, with most signal kinds collapsing to USER_STATE
 * and the rest mapping to their own type.
 */
package com.lorvotix.seltarix.signaling.payload;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;

public final class PayloadKt {
    @NotNull
    public static final String ACTIVE_LANGUAGES_KEY = "activeLanguages";
    @NotNull
    public static final String ACTIVE_LANGUAGE_TYPES_KEY = "activeLanguageTypes";
    /**
     * Every *_FORMAT pattern here has exactly one %s placeholder, replaced by a session id, e.g.
     * audio:%s with session s1 gives audio:s1.
     */
    @NotNull
    public static final String AUDIO_FORMAT = "audio:%s";
    @NotNull
    public static final String AUTH_TOKEN = "authToken";
    @NotNull
    public static final String BROWSER_ID_KEY = "browserId";
    @NotNull
    public static final String CAN_PUBLISH_FORMAT = "canPublish:%s";
    @NotNull
    public static final String CONNECTION_ID_FORMAT = "connectionId:%s";
    @NotNull
    public static final String HOST_KEY = "host";
    /**
     * INCOMING and INCOMING_KEY hold the same text, as do OUTGOING and OUTGOING_KEY, and SOURCE
     * and SOURCE_KEY; editing one of a pair leaves the other unchanged.
     */
    @NotNull
    public static final String INCOMING = "incoming";
    @NotNull
    public static final String INCOMING_KEY = "incoming";
    @NotNull
    public static final String IN_KEY = "in";
    @NotNull
    public static final String MESSAGE_KEY = "message";
    @NotNull
    public static final String NAME_KEY = "name";
    @NotNull
    public static final String OUTGOING = "outgoing";
    @NotNull
    public static final String OUTGOING_KEY = "outgoing";
    @NotNull
    public static final String OUT_KEY = "out";
    @NotNull
    public static final String PARAMS_KEY = "params";
    @NotNull
    public static final String RAISE_HAND_FORMAT = "raiseHand:%s";
    @NotNull
    public static final String RAISE_HAND_ORDER_FORMAT = "raiseHandOrder:%s";
    @NotNull
    public static final String REASON_KEY = "reason";
    @NotNull
    public static final String RELAY_KEY = "relay";
    @NotNull
    public static final String SOURCE = "source";
    /**
     * Besides naming the source language, the interpreter payloads use this value as the fallback
     * when no incoming language is given.
     */
    @NotNull
    public static final String SOURCE_ABBR = "SRC";
    @NotNull
    public static final String SOURCE_KEY = "source";
    @NotNull
    public static final String STREAMS_FORMAT = "streams:%s";
    /**
     * Message type strings returned by getMessageType and getType.
     */
    @NotNull
    public static final String TYPE_HELLO = "HELLO";
    @NotNull
    public static final String TYPE_KEY = "type";
    @NotNull
    public static final String TYPE_SEND_NOTIFICATION = "SEND_NOTIFICATION";
    @NotNull
    public static final String TYPE_SESSION_CLOSED = "SESSION_CLOSED";
    @NotNull
    public static final String TYPE_SET_PUBLISH_STATUS = "SET_PUBLISH_STATUS";
    @NotNull
    public static final String TYPE_SET_ROOM = "SET_ROOM";
    @NotNull
    public static final String TYPE_SPEAKER_IN_LOBBY = "SPEAKER_IN_LOBBY";
    @NotNull
    public static final String TYPE_USER_STATE = "USER_STATE";
    @NotNull
    public static final String USER_ID_KEY = "userId";
    @NotNull
    public static final String USER_ROLE_KEY = "userRole";
    @NotNull
    public static final String VIDEO_FORMAT = "video:%s";
    @NotNull
    public static final String WAITING_FORMAT = "waiting:%s";

    /**
     * Maps a signal kind to its message type string by returning the TYPE_* constants above, so
     * changing one of them changes this mapping too.
     */
    @NotNull
    public static final String getType(@NotNull SignalType type) {
        String str;
        // A null type throws NullPointerException from the enum switch before any case is tested.
        switch (type) {
            case HELLO:
                str = TYPE_HELLO;
                break;
            case GOOD_BYE:
                str = TYPE_SESSION_CLOSED;
                break;
            case LOBBY_WAITING:
                str = TYPE_SPEAKER_IN_LOBBY;
                break;
            // These fourteen signal kinds all map to USER_STATE.
            case RAISE_HAND:
            case WAITING:
            case END_WAITING:
            case PUBLISHING:
            case MIC_HANDLING:
            case VIDEO_HANDLING:
            case STREAMING:
            case DISCONNECT:
            case INTERPRETER_CONNECT:
            case INTERPRETER_START_PUBLISH:
            case INTERPRETER_STOP_PUBLISH:
            case ADMIT_TO_MEETING:
            case REJECT_FROM_MEETING:
            case CONNECT:
                str = TYPE_USER_STATE;
                break;
            case INTERPRETER_SET_ROOM:
                str = TYPE_SET_ROOM;
                break;
            case INTERPRETER_SET_PUBLISH_STATUS:
                str = TYPE_SET_PUBLISH_STATUS;
                break;
            // Any SignalType constant not listed above throws NoWhenBranchMatchedException, so a
            // new constant needs a case here before it can be mapped.
            default:
                throw new NoWhenBranchMatchedException();
        }
        return str;
    }
}
