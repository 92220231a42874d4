/*
 * Event value types for a streaming session, all rooted in SessionEvent2. The code that raises
 * events creates one of these objects, and the code that handles them branches with instanceof,
 * either on a concrete class or on one of the abstract groups: ConnectionState, StreamState,
 * StreamDataState and SessionChangedState. Events that carry no data expose a shared INSTANCE.
 * Events that carry data hold final public fields, and most of them compare by value over those
 * fields. EnabledChanged, CameraViewReady, CameraChanged and PublishingViewSet inherit identity
 * equality. No event holds mutable state, so an event can be passed between handlers without
 * copying.
 */
package app.ui.ids;

import android.view.View;

import com.lorvotix.seltarix.rtc.integration.SeltarixStream;
import com.lorvotix.seltarix.rtc.integration.SeltarixStreamSubscriber;
import com.lorvotix.seltarix.rtc.integration.models.CameraPropertiesData;
import com.lorvotix.seltarix.rtc.integration.models.StreamDataConnectionInfo;
import com.lorvotix.seltarix.rtc.integration.models.VideoStatus;

import java.util.Objects;

/**
 * Root of every event. Its public no-arg constructor lets any class extend it, so the set of
 * subtypes is not closed by the language and a handler's instanceof chain needs a fallback branch.
 */
public abstract class SessionEvent2 {
    public SessionEvent2() {
    }

    /**
     * Groups the three lifecycle states so that a handler can first test for the group and then
     * for Stopped, Starting or Running.
     */
    public abstract static class ConnectionState extends SessionEvent2 {
        public ConnectionState() {
            super();
        }

        public static final class Stopped extends ConnectionState {
            /**
             * Stopped, Starting and Running keep Object's equals, so a separately constructed
             * Stopped does not equal INSTANCE; an instanceof test matches both, while == against
             * INSTANCE matches only the shared one.
             */
            public static final Stopped INSTANCE = new Stopped();

            public Stopped() {
                super();
            }
        }

        public static final class Starting extends ConnectionState {
            public static final Starting INSTANCE = new Starting();

            public Starting() {
                super();
            }
        }

        public static final class Running extends ConnectionState {
            public static final Running INSTANCE = new Running();

            public Running() {
                super();
            }
        }
    }

    /**
     * Carries the new incoming session id and compares by value, so two events with the same id
     * are equal and collapse to one entry in a HashSet.
     */
    public static final class IncomingSessionChanged extends SessionEvent2 {
        public final String incomingSessionId;

        public IncomingSessionChanged(String incomingSessionId) {
            super();
            this.incomingSessionId = incomingSessionId;
        }

        public final String getIncomingSessionId() {
            return this.incomingSessionId;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // The class is final, so no subclass can make equals asymmetric. instanceof is false
            // for null, so equals(null) returns false without a separate check.
            if (!(other instanceof IncomingSessionChanged)) {
                return false;
            }
            IncomingSessionChanged that = (IncomingSessionChanged) other;
            // Objects.equals treats two null ids as equal, so equality itself accepts a null id.
            return Objects.equals(this.incomingSessionId, that.incomingSessionId);
        }

        @Override
        public int hashCode() {
            // This calls hashCode on the id directly, so an event built with a null id throws
            // NullPointerException when it is hashed, even though equals accepts it.
            return this.incomingSessionId.hashCode();
        }

        @Override
        public String toString() {
            // With id "abc" this prints IncomingSessionChanged(incomingSessionId=abc); a null id
            // prints as the text null.
            return "IncomingSessionChanged(incomingSessionId=" + this.incomingSessionId + ")";
        }
    }

    public static final class Idle extends SessionEvent2 {
        /**
         * Like Stopped, Idle keeps identity equality, so only the shared INSTANCE equals INSTANCE.
         */
        public static final Idle INSTANCE = new Idle();

        public Idle() {
            super();
        }
    }

    public static final class Disconnected extends SessionEvent2 {
        /**
         * Disconnected has no payload and keeps identity equality, as Idle does.
         */
        public static final Disconnected INSTANCE = new Disconnected();

        public Disconnected() {
            super();
        }
    }

    /**
     * Equality delegates to the subscriber's own equals, so two events are equal exactly when
     * their subscribers are, by whatever rule the subscriber type defines.
     */
    public static final class SubscribedToStream extends SessionEvent2 {
        public final SeltarixStreamSubscriber subscriber;

        public SubscribedToStream(SeltarixStreamSubscriber subscriber) {
            super();
            this.subscriber = subscriber;
        }

        public final SeltarixStreamSubscriber getSubscriber() {
            return this.subscriber;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof SubscribedToStream)) {
                return false;
            }
            SubscribedToStream that = (SubscribedToStream) other;
            return Objects.equals(this.subscriber, that.subscriber);
        }

        @Override
        public int hashCode() {
            // A null subscriber throws NullPointerException here, although equals accepts null.
            return this.subscriber.hashCode();
        }

        @Override
        public String toString() {
            return "SubscribedToStream(subscriber=" + this.subscriber + ")";
        }
    }

    /**
     * No equals or hashCode override, so two EnabledChanged(true) objects are not equal and hash
     * differently. The flag is read through isEnabled or the public field.
     */
    public static final class EnabledChanged extends SessionEvent2 {
        public final boolean enabled;

        public EnabledChanged(boolean enabled) {
            super();
            this.enabled = enabled;
        }

        public final boolean isEnabled() {
            return this.enabled;
        }
    }

    /**
     * Groups the appearance and disappearance of a remote stream. Both subclasses wrap the same
     * field type, so the concrete class alone tells a handler which of the two happened.
     */
    public abstract static class StreamState extends SessionEvent2 {
        public StreamState() {
            super();
        }

        /**
         * Equal to another StreamReceived only when the wrapped streams are equal under the
         * stream's equals.
         */
        public static final class StreamReceived extends StreamState {
            public final SeltarixStream stream;

            public StreamReceived(SeltarixStream stream) {
                super();
                this.stream = stream;
            }

            public final SeltarixStream getStream() {
                return this.stream;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof StreamReceived)) {
                    return false;
                }
                StreamReceived that = (StreamReceived) other;
                return Objects.equals(this.stream, that.stream);
            }

            @Override
            public int hashCode() {
                return this.stream.hashCode();
            }

            @Override
            public String toString() {
                // Logs under the short label Received rather than the class name, so a search of
                // the logs for StreamReceived will not find these events.
                return "Received(stream=" + this.stream + ")";
            }
        }

        /**
         * A StreamDropped and a StreamReceived holding the same stream are never equal, because
         * the instanceof check fails before the streams are compared.
         */
        public static final class StreamDropped extends StreamState {
            public final SeltarixStream stream;

            public StreamDropped(SeltarixStream stream) {
                super();
                this.stream = stream;
            }

            public final SeltarixStream getStream() {
                return this.stream;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof StreamDropped)) {
                    return false;
                }
                StreamDropped that = (StreamDropped) other;
                return Objects.equals(this.stream, that.stream);
            }

            @Override
            public int hashCode() {
                return this.stream.hashCode();
            }

            @Override
            public String toString() {
                // Logs under the short label Dropped, matching StreamReceived's Received.
                return "Dropped(stream=" + this.stream + ")";
            }
        }
    }


    /**
     * Has the same single-id shape as IncomingSessionChanged, ConnectedSpeaker and
     * ConnectedInterpreterNoOut, but instanceof keeps the types apart, so equal ids across these
     * classes never make the events equal.
     */
    public static final class ConnectedAudience extends SessionEvent2 {
        public final String incomingSessionId;

        public ConnectedAudience(String incomingSessionId) {
            super();
            this.incomingSessionId = incomingSessionId;
        }

        public final String getIncomingSessionId() {
            return this.incomingSessionId;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ConnectedAudience)) {
                return false;
            }
            ConnectedAudience that = (ConnectedAudience) other;
            return Objects.equals(this.incomingSessionId, that.incomingSessionId);
        }

        @Override
        public int hashCode() {
            return this.incomingSessionId.hashCode();
        }

        @Override
        public String toString() {
            return "ConnectedAudience(incomingSessionId=" + this.incomingSessionId + ")";
        }
    }

    /**
     * Speaker variant of the connected event; it compares and hashes by incoming id exactly as
     * ConnectedAudience does.
     */
    public static final class ConnectedSpeaker extends SessionEvent2 {
        public final String incomingSessionId;

        public ConnectedSpeaker(String incomingSessionId) {
            super();
            this.incomingSessionId = incomingSessionId;
        }

        public final String getIncomingSessionId() {
            return this.incomingSessionId;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ConnectedSpeaker)) {
                return false;
            }
            ConnectedSpeaker that = (ConnectedSpeaker) other;
            return Objects.equals(this.incomingSessionId, that.incomingSessionId);
        }

        @Override
        public int hashCode() {
            return this.incomingSessionId.hashCode();
        }

        @Override
        public String toString() {
            return "ConnectedSpeaker(incomingSessionId=" + this.incomingSessionId + ")";
        }
    }

    /**
     * Interpreter variant that carries only the incoming id, with no outgoing fields. Handlers
     * that need the outgoing session read ConnectedInterpreter instead.
     */
    public static final class ConnectedInterpreterNoOut extends SessionEvent2 {
        public final String incomingSessionId;

        public ConnectedInterpreterNoOut(String incomingSessionId) {
            super();
            this.incomingSessionId = incomingSessionId;
        }

        public final String getIncomingSessionId() {
            return this.incomingSessionId;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ConnectedInterpreterNoOut)) {
                return false;
            }
            ConnectedInterpreterNoOut that = (ConnectedInterpreterNoOut) other;
            return Objects.equals(this.incomingSessionId, that.incomingSessionId);
        }

        @Override
        public int hashCode() {
            return this.incomingSessionId.hashCode();
        }

        @Override
        public String toString() {
            return "ConnectedInterpreterNoOut(incomingSessionId=" + this.incomingSessionId + ")";
        }
    }

    /**
     * Carries the incoming id plus an outgoing id and Session. All three take part in equals and
     * hashCode, so events that differ only in the outgoing Session are unequal.
     */
    public static final class ConnectedInterpreter extends SessionEvent2 {
        public final String incomingSessionId;
        public final String outgoingSessionId;
        public final Session outgoingSession;

        public ConnectedInterpreter(String incomingSessionId, String outgoingSessionId, Session outgoingSession) {
            super();
            this.incomingSessionId = incomingSessionId;
            this.outgoingSessionId = outgoingSessionId;
            this.outgoingSession = outgoingSession;
        }

        public final String getIncomingSessionId() {
            return this.incomingSessionId;
        }

        public final Session getOutgoingSession() {
            return this.outgoingSession;
        }

        public final String getOutgoingSessionId() {
            return this.outgoingSessionId;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ConnectedInterpreter)) {
                return false;
            }
            ConnectedInterpreter that = (ConnectedInterpreter) other;
            // The fields are compared in declaration order and the method returns at the first
            // mismatch, so a differing incoming id returns false before the Session objects are
            // compared.
            if (!Objects.equals(this.incomingSessionId, that.incomingSessionId)) {
                return false;
            }
            if (!Objects.equals(this.outgoingSessionId, that.outgoingSessionId)) {
                return false;
            }
            return Objects.equals(this.outgoingSession, that.outgoingSession);
        }

        @Override
        public int hashCode() {
            // Standard 31-multiplier fold. With incoming "a" (hash 97) and outgoing "b" (hash 98)
            // the result is (97*31+98)*31 + session hash = 96255 + session hash, wrapping silently
            // on int overflow. Any null field throws NullPointerException.
            return (this.incomingSessionId.hashCode() * 31 + this.outgoingSessionId.hashCode()) * 31
                    + this.outgoingSession.hashCode();
        }

        @Override
        public String toString() {
            return "ConnectedInterpreter(incomingSessionId=" + this.incomingSessionId + ", outgoingSessionId="
                    + this.outgoingSessionId + ", outgoingSession=" + this.outgoingSession + ")";
        }
    }

    /**
     * The id is read only through the public field. Equality and hashing follow the same single-id
     * rule as ConnectedAudience.
     */
    public static final class ReconnectedAudience extends SessionEvent2 {
        public final String incomingSessionId;

        public ReconnectedAudience(String incomingSessionId) {
            super();
            this.incomingSessionId = incomingSessionId;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ReconnectedAudience)) {
                return false;
            }
            ReconnectedAudience that = (ReconnectedAudience) other;
            return Objects.equals(this.incomingSessionId, that.incomingSessionId);
        }

        @Override
        public int hashCode() {
            return this.incomingSessionId.hashCode();
        }

        @Override
        public String toString() {
            return "ReconnectedAudience(incomingSessionId=" + this.incomingSessionId + ")";
        }
    }

    /**
     * Reconnection counterpart of ConnectedSpeaker, compared and hashed by incoming id alone.
     */
    public static final class ReconnectedSpeaker extends SessionEvent2 {
        public final String incomingSessionId;

        public ReconnectedSpeaker(String incomingSessionId) {
            super();
            this.incomingSessionId = incomingSessionId;
        }

        public final String getIncomingSessionId() {
            return this.incomingSessionId;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ReconnectedSpeaker)) {
                return false;
            }
            ReconnectedSpeaker that = (ReconnectedSpeaker) other;
            return Objects.equals(this.incomingSessionId, that.incomingSessionId);
        }

        @Override
        public int hashCode() {
            return this.incomingSessionId.hashCode();
        }

        @Override
        public String toString() {
            return "ReconnectedSpeaker(incomingSessionId=" + this.incomingSessionId + ")";
        }
    }

    /**
     * Adds the source Session to the incoming id. The source is read through the public
     * sourceSession field, and both values take part in equality.
     */
    public static final class ReconnectedInterpreterNoOut extends SessionEvent2 {
        public final String incomingSessionId;
        public final Session sourceSession;

        public ReconnectedInterpreterNoOut(String incomingSessionId, Session sourceSession) {
            super();
            this.incomingSessionId = incomingSessionId;
            this.sourceSession = sourceSession;
        }

        public final String getIncomingSessionId() {
            return this.incomingSessionId;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ReconnectedInterpreterNoOut)) {
                return false;
            }
            ReconnectedInterpreterNoOut that = (ReconnectedInterpreterNoOut) other;
            if (!Objects.equals(this.incomingSessionId, that.incomingSessionId)) {
                return false;
            }
            return Objects.equals(this.sourceSession, that.sourceSession);
        }

        @Override
        public int hashCode() {
            // With incoming "a" (hash 97) this gives 97*31 + source hash = 3007 + source hash. A
            // null in either field throws NullPointerException.
            return this.incomingSessionId.hashCode() * 31 + this.sourceSession.hashCode();
        }

        @Override
        public String toString() {
            return "ReconnectedInterpreterNoOut(incomingSessionId=" + this.incomingSessionId + ", sourceSession="
                    + this.sourceSession + ")";
        }
    }

    /**
     * The fields are declared in an order that differs from the constructor's parameters; equals,
     * hashCode and toString follow the constructor order, not the declaration order.
     */
    public static final class ReconnectedInterpreter extends SessionEvent2 {
        public final String incomingSessionId;
        public final Session outgoingSession;
        public final String outgoingSessionId;
        public final Session sourceSession;

        /**
         * Both Session parameters share a type, so swapping sourceSession and outgoingSession at a
         * call site compiles without error and yields an event that is unequal to the correctly
         * built one.
         */
        public ReconnectedInterpreter(String incomingSessionId, String outgoingSessionId, Session sourceSession,
                Session outgoingSession) {
            super();
            this.incomingSessionId = incomingSessionId;
            this.outgoingSessionId = outgoingSessionId;
            this.sourceSession = sourceSession;
            this.outgoingSession = outgoingSession;
        }

        public final String getIncomingSessionId() {
            return this.incomingSessionId;
        }

        public final Session getOutgoingSession() {
            return this.outgoingSession;
        }

        public final String getOutgoingSessionId() {
            return this.outgoingSessionId;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ReconnectedInterpreter)) {
                return false;
            }
            ReconnectedInterpreter that = (ReconnectedInterpreter) other;
            if (!Objects.equals(this.incomingSessionId, that.incomingSessionId)) {
                return false;
            }
            if (!Objects.equals(this.outgoingSessionId, that.outgoingSessionId)) {
                return false;
            }
            if (!Objects.equals(this.sourceSession, that.sourceSession)) {
                return false;
            }
            return Objects.equals(this.outgoingSession, that.outgoingSession);
        }

        @Override
        public int hashCode() {
            // With ids "a" and "b" this gives ((97*31+98)*31 + source hash)*31 + outgoing hash =
            // 2983905 + 31*source hash + outgoing hash, wrapping on int overflow. The source's
            // multiplier of 31 keeps swapped Sessions from usually hashing alike.
            return ((this.incomingSessionId.hashCode() * 31 + this.outgoingSessionId.hashCode()) * 31
                    + this.sourceSession.hashCode()) * 31 + this.outgoingSession.hashCode();
        }

        @Override
        public String toString() {
            return "ReconnectedInterpreter(incomingSessionId=" + this.incomingSessionId + ", outgoingSessionId="
                    + this.outgoingSessionId + ", sourceSession=" + this.sourceSession + ", outgoingSession="
                    + this.outgoingSession + ")";
        }
    }

    /**
     * Pairs a stream id with its VideoStatus. The status has no getter and is read through the
     * public field.
     */
    public static final class VideoStatusChanged extends SessionEvent2 {
        public final String streamId;
        public final VideoStatus status;

        public VideoStatusChanged(String streamId, VideoStatus status) {
            super();
            this.streamId = streamId;
            this.status = status;
        }

        public final String getStreamId() {
            return this.streamId;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof VideoStatusChanged)) {
                return false;
            }
            VideoStatusChanged that = (VideoStatusChanged) other;
            if (!Objects.equals(this.streamId, that.streamId)) {
                return false;
            }
            return Objects.equals(this.status, that.status);
        }

        @Override
        public int hashCode() {
            // With stream id "a" this gives 3007 + status hash. A null id or status throws
            // NullPointerException here.
            return this.streamId.hashCode() * 31 + this.status.hashCode();
        }

        @Override
        public String toString() {
            return "VideoStatusChanged(streamId=" + this.streamId + ", status=" + this.status + ")";
        }
    }

    /**
     * Groups the creation and destruction of a stream's data connection, and works like
     * StreamState.
     */
    public abstract static class StreamDataState extends SessionEvent2 {
        public StreamDataState() {
            super();
        }

        /**
         * Equal to another StreamDataCreated when the connection infos are equal under
         * StreamDataConnectionInfo's equals.
         */
        public static final class StreamDataCreated extends StreamDataState {
            public final StreamDataConnectionInfo data;

            public StreamDataCreated(StreamDataConnectionInfo data) {
                super();
                this.data = data;
            }

            public final StreamDataConnectionInfo getData() {
                return this.data;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof StreamDataCreated)) {
                    return false;
                }
                StreamDataCreated that = (StreamDataCreated) other;
                return Objects.equals(this.data, that.data);
            }

            @Override
            public int hashCode() {
                return this.data.hashCode();
            }

            @Override
            public String toString() {
                // Short log label Created, in the same style as StreamState's Received.
                return "Created(data=" + this.data + ")";
            }
        }

        /**
         * The same data wrapped in a Created and in a Destroyed event are not equal, because the
         * type check runs first.
         */
        public static final class StreamDataDestroyed extends StreamDataState {
            public final StreamDataConnectionInfo data;

            public StreamDataDestroyed(StreamDataConnectionInfo data) {
                super();
                this.data = data;
            }

            public final StreamDataConnectionInfo getData() {
                return this.data;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof StreamDataDestroyed)) {
                    return false;
                }
                StreamDataDestroyed that = (StreamDataDestroyed) other;
                return Objects.equals(this.data, that.data);
            }

            @Override
            public int hashCode() {
                return this.data.hashCode();
            }

            @Override
            public String toString() {
                // Short log label Destroyed, paired with Created.
                return "Destroyed(data=" + this.data + ")";
            }
        }
    }

    /**
     * Groups the three shapes of a session change, told apart by whether an outgoing session is
     * present and changes.
     */
    public abstract static class SessionChangedState extends SessionEvent2 {
        public SessionChangedState() {
            super();
        }

        /**
         * Holds the same three fields as ConnectedInterpreter and
         * InterpreterOutgoingSessionChanged, yet is never equal to either, because equals requires
         * the exact class.
         */
        public static final class ChangedInAndOut extends SessionChangedState {
            public final String incomingSessionId;
            public final String outgoingSessionId;
            public final Session outgoingSession;

            public ChangedInAndOut(String incomingSessionId, String outgoingSessionId, Session outgoingSession) {
                super();
                this.incomingSessionId = incomingSessionId;
                this.outgoingSessionId = outgoingSessionId;
                this.outgoingSession = outgoingSession;
            }

            public final String getIncomingSessionId() {
                return this.incomingSessionId;
            }

            public final Session getOutgoingSession() {
                return this.outgoingSession;
            }

            public final String getOutgoingSessionId() {
                return this.outgoingSessionId;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof ChangedInAndOut)) {
                    return false;
                }
                ChangedInAndOut that = (ChangedInAndOut) other;
                if (!Objects.equals(this.incomingSessionId, that.incomingSessionId)) {
                    return false;
                }
                if (!Objects.equals(this.outgoingSessionId, that.outgoingSessionId)) {
                    return false;
                }
                return Objects.equals(this.outgoingSession, that.outgoingSession);
            }

            @Override
            public int hashCode() {
                return (this.incomingSessionId.hashCode() * 31 + this.outgoingSessionId.hashCode()) * 31
                        + this.outgoingSession.hashCode();
            }

            @Override
            public String toString() {
                return "ChangedInAndOut(incomingSessionId=" + this.incomingSessionId + ", outgoingSessionId="
                        + this.outgoingSessionId + ", outgoingSession=" + this.outgoingSession + ")";
            }
        }

        /**
         * Carries only the incoming id. By type it differs from ChangedInOnly, and the class
         * itself is what a handler branches on.
         */
        public static final class ChangedAndOutIsEmpty extends SessionChangedState {
            public final String incomingSessionId;

            public ChangedAndOutIsEmpty(String incomingSessionId) {
                super();
                this.incomingSessionId = incomingSessionId;
            }

            public final String getIncomingSessionId() {
                return this.incomingSessionId;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof ChangedAndOutIsEmpty)) {
                    return false;
                }
                ChangedAndOutIsEmpty that = (ChangedAndOutIsEmpty) other;
                return Objects.equals(this.incomingSessionId, that.incomingSessionId);
            }

            @Override
            public int hashCode() {
                return this.incomingSessionId.hashCode();
            }

            @Override
            public String toString() {
                return "ChangedAndOutIsEmpty(incomingSessionId=" + this.incomingSessionId + ")";
            }
        }

        /**
         * Compared and hashed by incoming id alone, like ChangedAndOutIsEmpty; the two are never
         * equal to each other.
         */
        public static final class ChangedInOnly extends SessionChangedState {
            public final String incomingSessionId;

            public ChangedInOnly(String incomingSessionId) {
                super();
                this.incomingSessionId = incomingSessionId;
            }

            public final String getIncomingSessionId() {
                return this.incomingSessionId;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof ChangedInOnly)) {
                    return false;
                }
                ChangedInOnly that = (ChangedInOnly) other;
                return Objects.equals(this.incomingSessionId, that.incomingSessionId);
            }

            @Override
            public int hashCode() {
                return this.incomingSessionId.hashCode();
            }

            @Override
            public String toString() {
                return "ChangedInOnly(incomingSessionId=" + this.incomingSessionId + ")";
            }
        }
    }

    /**
     * Keeps identity equality, so two events wrapping the same View and properties are not equal.
     * The constructor takes the view first, which is the reverse of the field declaration order.
     */
    public static final class CameraViewReady extends SessionEvent2 {
        public final CameraPropertiesData cameraProperties;
        public final View view;

        public CameraViewReady(View view, CameraPropertiesData cameraProperties) {
            super();
            this.view = view;
            this.cameraProperties = cameraProperties;
        }

        public final CameraPropertiesData getCameraProperties() {
            return this.cameraProperties;
        }

        public final View getView() {
            return this.view;
        }
    }

    /**
     * Identity equality as well; handlers read the new properties through getCameraProperties.
     */
    public static final class CameraChanged extends SessionEvent2 {
        public final CameraPropertiesData cameraProperties;

        public CameraChanged(CameraPropertiesData cameraProperties) {
            super();
            this.cameraProperties = cameraProperties;
        }

        public final CameraPropertiesData getCameraProperties() {
            return this.cameraProperties;
        }
    }

    /**
     * Payload-free signal with a shared INSTANCE and identity equality.
     */
    public static final class Unpublished extends SessionEvent2 {
        public static final Unpublished INSTANCE = new Unpublished();

        public Unpublished() {
            super();
        }
    }

    /**
     * Payload-free signal; it pairs in type only with PublisherAttached, which carries the mic and
     * camera flags.
     */
    public static final class PublisherDetached extends SessionEvent2 {
        public static final PublisherDetached INSTANCE = new PublisherDetached();

        public PublisherDetached() {
            super();
        }
    }

    /**
     * Identity equality, and the view is read through the public publishingView field.
     */
    public static final class PublishingViewSet extends SessionEvent2 {
        public final View publishingView;

        public PublishingViewSet(View publishingView) {
            super();
            this.publishingView = publishingView;
        }
    }

    /**
     * Same field set as ConnectedInterpreter, but its hashCode accepts a null incoming id.
     */
    public static final class InterpreterOutgoingSessionChanged extends SessionEvent2 {
        public final String incomingSessionId;
        public final String outgoingSessionId;
        public final Session outgoingSession;

        public InterpreterOutgoingSessionChanged(String incomingSessionId, String outgoingSessionId,
                Session outgoingSession) {
            super();
            this.incomingSessionId = incomingSessionId;
            this.outgoingSessionId = outgoingSessionId;
            this.outgoingSession = outgoingSession;
        }

        public final String getIncomingSessionId() {
            return this.incomingSessionId;
        }

        public final Session getOutgoingSession() {
            return this.outgoingSession;
        }

        public final String getOutgoingSessionId() {
            return this.outgoingSessionId;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof InterpreterOutgoingSessionChanged)) {
                return false;
            }
            InterpreterOutgoingSessionChanged that = (InterpreterOutgoingSessionChanged) other;
            if (!Objects.equals(this.incomingSessionId, that.incomingSessionId)) {
                return false;
            }
            if (!Objects.equals(this.outgoingSessionId, that.outgoingSessionId)) {
                return false;
            }
            return Objects.equals(this.outgoingSession, that.outgoingSession);
        }

        @Override
        public int hashCode() {
            // the incoming session id may be null here
            String incoming = this.incomingSessionId;
            // A null incoming id contributes 0. With outgoing "b" (hash 98) the result is
            // (0*31+98)*31 + session hash = 3038 + session hash; with incoming "a" it would be
            // 96255 + session hash. A null outgoing id or session still throws
            // NullPointerException.
            return ((incoming == null ? 0 : incoming.hashCode()) * 31 + this.outgoingSessionId.hashCode()) * 31
                    + this.outgoingSession.hashCode();
        }

        @Override
        public String toString() {
            // String concatenation prints a null incoming id as the text null, so toString never
            // fails on it.
            return "InterpreterOutgoingSessionChanged(incomingSessionId=" + this.incomingSessionId
                    + ", outgoingSessionId=" + this.outgoingSessionId + ", outgoingSession=" + this.outgoingSession
                    + ")";
        }
    }

    /**
     * Payload-free end signal with a shared INSTANCE and identity equality.
     */
    public static final class Ended extends SessionEvent2 {
        public static final Ended INSTANCE = new Ended();

        public Ended() {
            super();
        }
    }

    /**
     * Records whether the mic and the camera were enabled when the publisher attached. Equality
     * compares both flags.
     */
    public static final class PublisherAttached extends SessionEvent2 {
        public final boolean cameraEnabled;
        public final boolean micEnabled;

        /**
         * Parameters come in mic, camera order while the fields are declared camera first. Both
         * are booleans, so swapped arguments compile without error.
         */
        public PublisherAttached(boolean micEnabled, boolean cameraEnabled) {
            super();
            this.micEnabled = micEnabled;
            this.cameraEnabled = cameraEnabled;
        }

        public final boolean getCameraEnabled() {
            return this.cameraEnabled;
        }

        public final boolean getMicEnabled() {
            return this.micEnabled;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof PublisherAttached)) {
                return false;
            }
            PublisherAttached that = (PublisherAttached) other;
            // Mic is checked before camera, so a mic mismatch returns false without reading the
            // camera flag.
            if (this.micEnabled != that.micEnabled) {
                return false;
            }
            return this.cameraEnabled == that.cameraEnabled;
        }

        @Override
        public int hashCode() {
            // Each flag maps to 1 or 0 and mic is weighted by 31. Mic only gives 31, camera only
            // gives 1, both give 32 and neither gives 0, so all four combinations hash distinctly.
            return (this.micEnabled ? 1 : 0) * 31 + (this.cameraEnabled ? 1 : 0);
        }

        @Override
        public String toString() {
            // Prints mic before camera, matching the constructor order rather than the field
            // declaration order.
            return "PublisherAttached(micEnabled=" + this.micEnabled + ", cameraEnabled=" + this.cameraEnabled + ")";
        }
    }


}
