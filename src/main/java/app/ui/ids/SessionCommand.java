/*
 * Defines command objects that callers build and hand to whatever code runs session, stream,
 * listening, video-event, chat and waiting actions; nothing here executes a command. The commands
 * fall into eight nested abstract families. ListeningCommand, VideoEventsCommand, StreamCommand,
 * SessionConnectionCommand and SessionChangeCommand extend SessionCommand, while WaitingCommand,
 * StartCommand and ChatCommand extend only Object. Each command that carries data holds final
 * public fields, rejects null reference arguments at construction, and overrides equals, hashCode
 * and toString over those fields. Each command without data exposes a shared INSTANCE and keeps
 * identity equality. The commands share no mutable state, and nothing here requires calls in a
 * particular order.
 */
package app.ui.ids;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;

import com.lorvotix.seltarix.main.service.AudioLevelTarget;
import com.lorvotix.seltarix.rtc.integration.SeltarixStream;
import com.lorvotix.seltarix.rtc.integration.SeltarixStreamSubscriber;
import com.lorvotix.seltarix.rtc.integration.models.ChatOutgoingData;

/**
 * Abstract root with no fields or methods of its own. Its only job is to be the common supertype
 * of the five families that extend it, so a consumer can take a SessionCommand, branch on the
 * family with instanceof, and then branch on the concrete class.
 */
public abstract class SessionCommand {

	public SessionCommand() {
	}

	/**
	 * The marker argument is ignored and the constructor only delegates to the no-arg one, so both
	 * constructors leave the object in the same empty state.
	 */
	public SessionCommand(DefaultConstructorMarker marker) {
		this();
	}

	/**
	 * Extends Object, not SessionCommand. A WaitingCommand therefore cannot be passed where a
	 * SessionCommand is required, and code that handles both must accept Object or take this
	 * family separately. Its subclasses carry either nothing or a single video flag.
	 */
	public static abstract class WaitingCommand {
		public static final class BeginWaitingProcess extends WaitingCommand {

			/**
			 * BeginWaitingProcess has no fields and keeps Object's equals and hashCode, so two
			 * instances are equal only if they are the same object. A check with equals or ==
			 * recognises this command only when both sides use this INSTANCE rather than a freshly
			 * constructed one. Its public constructor implicitly calls WaitingCommand's no-arg
			 * constructor.
			 */
			public static final BeginWaitingProcess INSTANCE = new BeginWaitingProcess();

			public BeginWaitingProcess() {
			}
		}

		public static final class EndWaitingProcess extends WaitingCommand {
			/**
			 * The only payload of the end-of-waiting command, and the only value equals, hashCode
			 * and toString look at.
			 */
			public final boolean haveVideo;

			public EndWaitingProcess(boolean haveVideo) {
				// The null goes to WaitingCommand's marker constructor, which ignores it and
				// chains to the no-arg constructor. The result is the same as an implicit super().
				super(null);
				this.haveVideo = haveVideo;
			}

			public final boolean getHaveVideo() {
				return this.haveVideo;
			}

			@Override
			public boolean equals(final Object o) {
				if (this == o) {
					return true;
				}
				// The instanceof test comes first, so a null or foreign argument returns false
				// before the cast is reached. Two commands are equal exactly when their haveVideo
				// flags match.
				if (!(o instanceof EndWaitingProcess) || this.haveVideo != ((EndWaitingProcess) o).haveVideo) {
					return false;
				}
				return true;
			}

			@Override
			public int hashCode() {
				final boolean haveVideo = this.haveVideo;
				// Maps the flag to 1 for true and 0 for false. This gives only two hash values,
				// which stays consistent with equals because equal commands have the same flag.
				int n = 0;
				if (haveVideo) {
					n = 1;
				}
				return n;
			}

			@Override
			public String toString() {
				// Picks one of two fixed strings instead of concatenating, so the output always
				// matches the flag exactly.
				return this.haveVideo ? "EndWaitingProcess(haveVideo=true)" : "EndWaitingProcess(haveVideo=false)";
			}
		}

		public static final class CancelWaitingProcess extends WaitingCommand {

			/**
			 * Stateless singleton with identity equality, like BeginWaitingProcess: match it by
			 * using INSTANCE on both sides.
			 */
			public static final CancelWaitingProcess INSTANCE = new CancelWaitingProcess();

			public CancelWaitingProcess() {
			}
		}

		public static final class ResetWaitingProcess extends WaitingCommand {

			/**
			 * Stateless singleton with identity equality: only INSTANCE compares equal to
			 * INSTANCE.
			 */
			public static final ResetWaitingProcess INSTANCE = new ResetWaitingProcess();

			public ResetWaitingProcess() {
			}
		}

		public static final class PauseWaitingProcess extends WaitingCommand {

			/**
			 * Stateless singleton, compared by identity like the other data-free waiting commands.
			 */
			public static final PauseWaitingProcess INSTANCE = new PauseWaitingProcess();

			public PauseWaitingProcess() {
			}
		}

		public static final class ResumeWaitingProcess extends WaitingCommand {

			/**
			 * Stateless singleton, compared by identity like the other data-free waiting commands.
			 */
			public static final ResumeWaitingProcess INSTANCE = new ResumeWaitingProcess();

			public ResumeWaitingProcess() {
			}
		}

		public WaitingCommand() {
		}

		/**
		 * Ignores the marker and delegates to the no-arg constructor. EndWaitingProcess reaches it
		 * through super(null).
		 */
		public WaitingCommand(DefaultConstructorMarker marker) {
			this();
		}
	}

	/**
	 * Family of SessionCommands about audio listening: start with a target and subscriber, stop
	 * one stream by id, or stop all.
	 */
	public static abstract class ListeningCommand extends SessionCommand {

		public static final class StartListening extends ListeningCommand {
			/**
			 * Compared by reference in equals but hashed through its own hashCode. Equal commands
			 * share the same reference, so their hashes still agree.
			 */
			public final AudioLevelTarget target;
			public final SeltarixStreamSubscriber subscriber;

			/**
			 * Both checks run before either field is assigned. A null for either argument
			 * therefore throws, with the argument's name in the message, before any command object
			 * is handed out.
			 */
			public StartListening(final AudioLevelTarget target, final SeltarixStreamSubscriber subscriber) {
				super(null);
				Intrinsics.checkNotNullParameter(target, "target");
				Intrinsics.checkNotNullParameter(subscriber, "subscriber");
				this.target = target;
				this.subscriber = subscriber;
			}

			public final SeltarixStreamSubscriber getSubscriber() {
				return this.subscriber;
			}

			public final AudioLevelTarget getTarget() {
				return this.target;
			}

			@Override
			public boolean equals(final Object o) {
				if (this == o) {
					return true;
				}
				if (!(o instanceof StartListening)) {
					return false;
				}
				final StartListening startListening = (StartListening) o;
				// The target is matched with == and the subscriber with Intrinsics.areEqual, which
				// calls the subscriber's own equals (null-safe). Two commands holding equal but
				// distinct target objects are therefore not equal.
				return this.target == startListening.target && Intrinsics.areEqual(this.subscriber, startListening.subscriber);
			}

			@Override
			public int hashCode() {
				// Combines the two hashes as target*31 + subscriber. For example, hashes 3 and 5
				// give 3*31+5 = 98. Large values wrap around silently in int arithmetic.
				return this.target.hashCode() * 31 + this.subscriber.hashCode();
			}

			@Override
			public String toString() {
				final AudioLevelTarget target = this.target;
				final SeltarixStreamSubscriber subscriber = this.subscriber;
				// Relies on each field's own toString, so the readability of this output depends
				// on AudioLevelTarget and SeltarixStreamSubscriber.
				return "StartListening(target=" + target + ", subscriber=" + subscriber + ")";
			}
		}

		public static final class StopListening extends ListeningCommand {
			/**
			 * Identifies the stream to stop. Equality and hashing use the string content, not the
			 * reference.
			 */
			public final String streamId;

			public StopListening(final String streamId) {
				super(null);
				// Throws on a null id before assignment. An empty string is accepted, because only
				// null is checked.
				Intrinsics.checkNotNullParameter(streamId, "streamId");
				this.streamId = streamId;
			}

			public final String getStreamId() {
				return this.streamId;
			}

			@Override
			public boolean equals(final Object o) {
				if (this == o) {
					return true;
				}
				if (!(o instanceof StopListening)) {
					return false;
				}
				final StopListening stopListening = (StopListening) o;
				return Intrinsics.areEqual(this.streamId, stopListening.streamId);
			}

			@Override
			public int hashCode() {
				return this.streamId.hashCode();
			}

			@Override
			public String toString() {
				return "StopListening(streamId=" + this.streamId + ")";
			}
		}

		public static final class StopAllListening extends ListeningCommand {

			/**
			 * Data-free singleton with identity equality. Unlike most data-free commands, its
			 * constructor goes through super(null) to the marker constructor, but it ends in the
			 * same empty base state.
			 */
			public static final StopAllListening INSTANCE = new StopAllListening();

			public StopAllListening() {
				super(null);
			}
		}

		public ListeningCommand() {
		}

		public ListeningCommand(DefaultConstructorMarker marker) {
			this();
		}
	}

	/**
	 * Family of SessionCommands about video-event subscriptions: start with a subscriber, stop one
	 * stream by id, or refresh.
	 */
	public static abstract class VideoEventsCommand extends SessionCommand {

		public static final class StartListenVideoEvents extends VideoEventsCommand {
			public final SeltarixStreamSubscriber subscriber;

			/**
			 * Rejects a null subscriber before storing it. Equality and hashing then depend only
			 * on the subscriber's own equals and hashCode.
			 */
			public StartListenVideoEvents(final SeltarixStreamSubscriber subscriber) {
				super(null);
				Intrinsics.checkNotNullParameter(subscriber, "subscriber");
				this.subscriber = subscriber;
			}

			public final SeltarixStreamSubscriber getSubscriber() {
				return this.subscriber;
			}

			@Override
			public boolean equals(final Object o) {
				if (this == o) {
					return true;
				}
				if (!(o instanceof StartListenVideoEvents)) {
					return false;
				}
				final StartListenVideoEvents startListenVideoEvents = (StartListenVideoEvents) o;
				return Intrinsics.areEqual(this.subscriber, startListenVideoEvents.subscriber);
			}

			@Override
			public int hashCode() {
				return this.subscriber.hashCode();
			}

			@Override
			public String toString() {
				return "StartListenVideoEvents(subscriber=" + this.subscriber + ")";
			}
		}

		public static final class StopListenVideoEvents extends VideoEventsCommand {
			/**
			 * Stream id whose string content drives equals and hashCode. Null is rejected, but an
			 * empty string is not.
			 */
			public final String streamId;

			public StopListenVideoEvents(final String streamId) {
				super(null);
				Intrinsics.checkNotNullParameter(streamId, "streamId");
				this.streamId = streamId;
			}

			public final String getStreamId() {
				return this.streamId;
			}

			@Override
			public boolean equals(final Object o) {
				if (this == o) {
					return true;
				}
				if (!(o instanceof StopListenVideoEvents)) {
					return false;
				}
				final StopListenVideoEvents stopListenVideoEvents = (StopListenVideoEvents) o;
				return Intrinsics.areEqual(this.streamId, stopListenVideoEvents.streamId);
			}

			@Override
			public int hashCode() {
				return this.streamId.hashCode();
			}

			@Override
			public String toString() {
				return "StopListenVideoEvents(streamId=" + this.streamId + ")";
			}
		}

		public static final class RefreshVideoEvents extends VideoEventsCommand {

			/**
			 * Stateless singleton reached through super(null); compare it via INSTANCE, because
			 * equals is identity.
			 */
			public static final RefreshVideoEvents INSTANCE = new RefreshVideoEvents();

			public RefreshVideoEvents() {
				super(null);
			}
		}

		public VideoEventsCommand() {
		}

		public VideoEventsCommand(DefaultConstructorMarker marker) {
			this();
		}
	}

	/**
	 * Family of SessionCommands that target a single stream, either by passing the stream object
	 * or by naming its id.
	 */
	public static abstract class StreamCommand extends SessionCommand {

		public static final class ToStream extends StreamCommand {
			public final SeltarixStream stream;

			/**
			 * Rejects a null stream. Equality afterwards rests entirely on SeltarixStream's own
			 * equals, through Intrinsics.areEqual.
			 */
			public ToStream(final SeltarixStream stream) {
				super(null);
				Intrinsics.checkNotNullParameter(stream, "stream");
				this.stream = stream;
			}

			public final SeltarixStream getStream() {
				return this.stream;
			}

			@Override
			public boolean equals(final Object o) {
				if (this == o) {
					return true;
				}
				if (!(o instanceof ToStream)) {
					return false;
				}
				final ToStream toStream = (ToStream) o;
				return Intrinsics.areEqual(this.stream, toStream.stream);
			}

			@Override
			public int hashCode() {
				return this.stream.hashCode();
			}

			@Override
			public String toString() {
				return "ToStream(stream=" + this.stream + ")";
			}
		}

		public static final class CancelIfProgress extends StreamCommand {
			/**
			 * Id of the stream to cancel. Two cancel commands are equal when the id strings match,
			 * whatever their identity.
			 */
			public final String streamId;

			public CancelIfProgress(final String streamId) {
				super(null);
				Intrinsics.checkNotNullParameter(streamId, "streamId");
				this.streamId = streamId;
			}

			public final String getStreamId() {
				return this.streamId;
			}

			@Override
			public boolean equals(final Object o) {
				if (this == o) {
					return true;
				}
				if (!(o instanceof CancelIfProgress)) {
					return false;
				}
				final CancelIfProgress cancelIfProgress = (CancelIfProgress) o;
				return Intrinsics.areEqual(this.streamId, cancelIfProgress.streamId);
			}

			@Override
			public int hashCode() {
				return this.streamId.hashCode();
			}

			@Override
			public String toString() {
				return "CancelIfProgress(streamId=" + this.streamId + ")";
			}
		}

		public StreamCommand() {
		}

		public StreamCommand(DefaultConstructorMarker marker) {
			this();
		}
	}

	/**
	 * Family of SessionCommands that change the current connection. Six members are data-free
	 * singletons that reach the no-arg constructor implicitly, and the others carry data and go
	 * through super(null).
	 */
	public static abstract class SessionConnectionCommand extends SessionCommand {

		public static final class Disconnect extends SessionConnectionCommand {

			/**
			 * Stateless singleton with identity equality. Disconnect, Pause, Resume and
			 * DetachSession each have one like it.
			 */
			public static final Disconnect INSTANCE = new Disconnect();

			public Disconnect() {
			}
		}

		public static final class Pause extends SessionConnectionCommand {

			public static final Pause INSTANCE = new Pause();

			public Pause() {
			}
		}

		public static final class Resume extends SessionConnectionCommand {

			public static final Resume INSTANCE = new Resume();

			public Resume() {
			}
		}

		public static final class PublishStream extends SessionConnectionCommand {
			/**
			 * Single flag that decides equality, hash and text output for this command.
			 */
			public final boolean publish;

			public PublishStream(final boolean publish) {
				super(null);
				this.publish = publish;
			}

			public final boolean getPublish() {
				return this.publish;
			}

			@Override
			public boolean equals(final Object o) {
				if (this == o) {
					return true;
				}
				// The class check comes first. PublishStream(true) therefore never equals
				// PublishAudio(true) or PublishVideo(true), even though all three hash to 1.
				if (!(o instanceof PublishStream) || this.publish != ((PublishStream) o).publish) {
					return false;
				}
				return true;
			}

			@Override
			public int hashCode() {
				final boolean publish = this.publish;
				// A true flag hashes to 1 and a false flag to 0, so the hash has only two values.
				int n = 0;
				if (publish) {
					n = 1;
				}
				return n;
			}

			@Override
			public String toString() {
				return this.publish ? "PublishStream(publish=true)" : "PublishStream(publish=false)";
			}
		}

		public static final class PublishAudio extends SessionConnectionCommand {
			/**
			 * Same shape as PublishStream, and kept as a separate class so handlers can tell audio
			 * from stream publishing by type alone.
			 */
			public final boolean publish;

			public PublishAudio(final boolean publish) {
				super(null);
				this.publish = publish;
			}

			public final boolean getPublish() {
				return this.publish;
			}

			@Override
			public boolean equals(final Object o) {
				if (this == o) {
					return true;
				}
				// Equal only to another PublishAudio with the same flag. The instanceof check
				// rules out the other publish commands.
				if (!(o instanceof PublishAudio) || this.publish != ((PublishAudio) o).publish) {
					return false;
				}
				return true;
			}

			@Override
			public int hashCode() {
				final boolean publish = this.publish;
				int n = 0;
				if (publish) {
					n = 1;
				}
				return n;
			}

			@Override
			public String toString() {
				return this.publish ? "PublishAudio(publish=true)" : "PublishAudio(publish=false)";
			}
		}

		public static final class PublishVideo extends SessionConnectionCommand {
			/**
			 * Flag for video publishing. Its equality, hash and text follow the same two-value
			 * pattern as the other publish commands.
			 */
			public final boolean publish;

			public PublishVideo(final boolean publish) {
				super(null);
				this.publish = publish;
			}

			public final boolean getPublish() {
				return this.publish;
			}

			@Override
			public boolean equals(final Object o) {
				if (this == o) {
					return true;
				}
				if (!(o instanceof PublishVideo) || this.publish != ((PublishVideo) o).publish) {
					return false;
				}
				return true;
			}

			@Override
			public int hashCode() {
				final boolean publish = this.publish;
				int n = 0;
				if (publish) {
					n = 1;
				}
				return n;
			}

			@Override
			public String toString() {
				return this.publish ? "PublishVideo(publish=true)" : "PublishVideo(publish=false)";
			}
		}

		public static final class ReAttach extends SessionConnectionCommand {
			/**
			 * Session to reattach to. It must be non-null, and it alone decides equality and hash
			 * through Session's own methods.
			 */
			public final Session toSession;

			public ReAttach(final Session toSession) {
				super(null);
				Intrinsics.checkNotNullParameter(toSession, "toSession");
				this.toSession = toSession;
			}

			public final Session getToSession() {
				return this.toSession;
			}

			@Override
			public boolean equals(final Object o) {
				if (this == o) {
					return true;
				}
				if (!(o instanceof ReAttach)) {
					return false;
				}
				final ReAttach reAttach = (ReAttach) o;
				return Intrinsics.areEqual(this.toSession, reAttach.toSession);
			}

			@Override
			public int hashCode() {
				return this.toSession.hashCode();
			}

			@Override
			public String toString() {
				return "ReAttach(toSession=" + this.toSession + ")";
			}
		}

		public static final class Attach extends SessionConnectionCommand {
			/**
			 * Target session. It is checked for null at construction, while the two flags are
			 * plain booleans and need no check.
			 */
			public final Session session;
			public final boolean publishAudio;
			public final boolean publishVideo;

			public Attach(final Session session, final boolean publishAudio, final boolean publishVideo) {
				super(null);
				Intrinsics.checkNotNullParameter(session, "session");
				this.session = session;
				this.publishAudio = publishAudio;
				this.publishVideo = publishVideo;
			}

			// Uses false for publishAudio (mask bit 2) and publishVideo (mask bit 4) when flagged.
			public Attach(final Session session, final boolean publishAudio, final boolean publishVideo, final int mask, final DefaultConstructorMarker marker) {
				// Each flag is replaced by false only when its mask bit is set. For example, mask
				// 6 yields false for both flags whatever was passed, and mask 2 forces only
				// publishAudio to false while publishVideo stays as passed. Bit 1 has no effect,
				// since session has no fallback and must still be non-null.
				this(session, (mask & 2) != 0 ? false : publishAudio, (mask & 4) != 0 ? false : publishVideo);
			}

			public final boolean getPublishAudio() {
				return this.publishAudio;
			}

			public final boolean getPublishVideo() {
				return this.publishVideo;
			}

			public final Session getSession() {
				return this.session;
			}

			@Override
			public boolean equals(final Object o) {
				if (this == o) {
					return true;
				}
				if (!(o instanceof Attach)) {
					return false;
				}
				final Attach attach = (Attach) o;
				// All three fields must match. The session is compared with its equals, and the
				// flags are compared directly.
				return Intrinsics.areEqual(this.session, attach.session) && this.publishAudio == attach.publishAudio && this.publishVideo == attach.publishVideo;
			}

			@Override
			public int hashCode() {
				// Folds the fields as (session*31 + audio)*31 + video with flags as 0 or 1. For
				// example, session hash 2 with audio true and video false gives (2*31+1)*31+0 =
				// 1953.
				return ((this.session.hashCode() * 31 + (this.publishAudio ? 1 : 0)) * 31 + (this.publishVideo ? 1 : 0));
			}

			@Override
			public String toString() {
				final Session session = this.session;
				final boolean publishAudio = this.publishAudio;
				final boolean publishVideo = this.publishVideo;
				return "Attach(session=" + session + ", publishAudio=" + publishAudio + ", publishVideo=" + publishVideo + ")";
			}
		}

		public static final class DetachSession extends SessionConnectionCommand {

			/**
			 * Stateless singleton, matched by identity through INSTANCE.
			 */
			public static final DetachSession INSTANCE = new DetachSession();

			public DetachSession() {
			}
		}

		public static final class UpdateCameraZoom extends SessionConnectionCommand {
			/**
			 * Accepted with no range check: negative values, zero, infinities and NaN are all
			 * stored as given.
			 */
			public final float zoomLevel;

			public UpdateCameraZoom(final float zoomLevel) {
				super(null);
				this.zoomLevel = zoomLevel;
			}

			public final float getZoomLevel() {
				return this.zoomLevel;
			}

			@Override
			public boolean equals(final Object o) {
				if (this == o) {
					return true;
				}
				if (!(o instanceof UpdateCameraZoom)) {
					return false;
				}
				final UpdateCameraZoom updateCameraZoom = (UpdateCameraZoom) o;
				// Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f. This
				// differs from ==, but matches Float.hashCode below, so equal objects always hash
				// alike.
				return Float.compare(this.zoomLevel, updateCameraZoom.zoomLevel) == 0;
			}

			@Override
			public int hashCode() {
				return Float.hashCode(this.zoomLevel);
			}

			@Override
			public String toString() {
				return "UpdateCameraZoom(zoomLevel=" + this.zoomLevel + ")";
			}
		}

		public static final class Reconnect extends SessionConnectionCommand {
			/**
			 * Carries an Android Context together with a name, a target session and two media
			 * flags. Only the three references are null-checked.
			 */
			public final Context context;
			public final String name;
			public final Session toSession;
			public final boolean forAudio;
			public final boolean forVideo;

			public Reconnect(final Context context, final String name, final Session toSession, final boolean forAudio, final boolean forVideo) {
				super(null);
				// Checks run in parameter order, so when several arguments are null, the exception
				// names context first.
				Intrinsics.checkNotNullParameter(context, "context");
				Intrinsics.checkNotNullParameter(name, "name");
				Intrinsics.checkNotNullParameter(toSession, "toSession");
				this.context = context;
				this.name = name;
				this.toSession = toSession;
				this.forAudio = forAudio;
				this.forVideo = forVideo;
			}

			/**
			 * Only forVideo and toSession have getters. The other fields are public finals that
			 * callers read directly.
			 */
			public final boolean getForVideo() {
				return this.forVideo;
			}

			public final Session getToSession() {
				return this.toSession;
			}

			@Override
			public boolean equals(final Object o) {
				if (this == o) {
					return true;
				}
				if (!(o instanceof Reconnect)) {
					return false;
				}
				final Reconnect reconnect = (Reconnect) o;
				// Every field takes part, including the Context. Whether two otherwise identical
				// reconnects are equal therefore depends on Context's equals.
				return Intrinsics.areEqual(this.context, reconnect.context) && Intrinsics.areEqual(this.name, reconnect.name) && Intrinsics.areEqual(this.toSession, reconnect.toSession) && this.forAudio == reconnect.forAudio && this.forVideo == reconnect.forVideo;
			}

			@Override
			public int hashCode() {
				// Chains the five fields with factor 31, flags counting as 1 or 0. For example,
				// hashes 1, 2, 3 with both flags false give (((1*31+2)*31+3)*31+0)*31+0 = 31806.
				return (((((this.context.hashCode() * 31 + this.name.hashCode()) * 31 + this.toSession.hashCode()) * 31 + (this.forAudio ? 1 : 0)) * 31 + (this.forVideo ? 1 : 0)));
			}

			@Override
			public String toString() {
				// Includes the Context's own toString, so the log text varies with whatever
				// Context object is passed.
				return "Reconnect(context=" + this.context + ", name=" + this.name + ", toSession=" + this.toSession + ", forAudio=" + this.forAudio + ", forVideo=" + this.forVideo + ")";
			}
		}

		public static final class WaitingSignal extends SessionConnectionCommand {
			/**
			 * Has no getter; callers read this public final field directly.
			 */
			public final boolean waiting;

			public WaitingSignal(final boolean waiting) {
				super(null);
				this.waiting = waiting;
			}

			@Override
			public boolean equals(final Object o) {
				if (this == o) {
					return true;
				}
				if (!(o instanceof WaitingSignal) || this.waiting != ((WaitingSignal) o).waiting) {
					return false;
				}
				return true;
			}

			@Override
			public int hashCode() {
				final boolean waiting = this.waiting;
				int n = 0;
				if (waiting) {
					n = 1;
				}
				return n;
			}

			@Override
			public String toString() {
				final StringBuilder sb = new StringBuilder();
				// The label printed is "isWaiting", not the field name "waiting"; searches through
				// logged output must use that label.
				sb.append("WaitingSignal(isWaiting=");
				sb.append(this.waiting);
				sb.append(')');
				return sb.toString();
			}
		}

		public SessionConnectionCommand() {
		}

		public SessionConnectionCommand(DefaultConstructorMarker marker) {
			this();
		}
	}

	/**
	 * Extends Object rather than SessionCommand, so start commands travel outside the
	 * SessionCommand hierarchy.
	 */
	public static abstract class StartCommand {
		public static final class StartStream extends StartCommand {
			/**
			 * Stateless singleton that reaches the no-arg constructor implicitly and is compared
			 * by identity.
			 */
			public static final StartStream INSTANCE = new StartStream();

			public StartStream() {
			}
		}

		public static final class Started extends StartCommand {
			/**
			 * Id of the started stream. Equality and hash follow its string content.
			 */
			public final String streamId;

			public Started(String streamid) {
				// The null-check message and the toString label both use "streamid" in lower case,
				// while the field is named streamId.
				Intrinsics.checkNotNullParameter(streamid, "streamid");
				this.streamId = streamid;
			}

			public final String getStreamId() {
				return this.streamId;
			}

			@Override
			public boolean equals(Object other) {
				if (this == other) {
					return true;
				} else if (!(other instanceof Started)) {
					return false;
				} else {
					Started started = (Started) other;
					return Intrinsics.areEqual(this.streamId, started.streamId);
				}
			}

			@Override
			public int hashCode() {
				return this.streamId.hashCode();
			}

			@Override
			public String toString() {
				return "Started(streamid=" + this.streamId + ')';
			}
		}

		public StartCommand() {
		}

		public StartCommand(DefaultConstructorMarker marker) {
			this();
		}
	}

	/**
	 * Extends Object rather than SessionCommand; its only member wraps outgoing chat data.
	 */
	public static abstract class ChatCommand {
		public static final class SendChatMessage extends ChatCommand {
			public final ChatOutgoingData data;

			public SendChatMessage(ChatOutgoingData data) {
				// Rejects null data. Equality and hash then come from ChatOutgoingData's own
				// equals and hashCode.
				Intrinsics.checkNotNullParameter(data, "data");
				this.data = data;
			}

			public final ChatOutgoingData getData() {
				return this.data;
			}

			@Override
			public boolean equals(Object other) {
				if (this == other) {
					return true;
				} else if (!(other instanceof SendChatMessage)) {
					return false;
				} else {
					SendChatMessage sendChatMessage = (SendChatMessage) other;
					return Intrinsics.areEqual(this.data, sendChatMessage.data);
				}
			}

			@Override
			public int hashCode() {
				return this.data.hashCode();
			}

			@Override
			public String toString() {
				return "SendChatMessage(data=" + this.data + ')';
			}
		}

		public ChatCommand() {
		}

		public ChatCommand(DefaultConstructorMarker marker) {
			this();
		}
	}

	/**
	 * SessionChangeCommand family. Its data commands call super() directly, not the marker
	 * constructor, which has the same effect.
	 */
	public static abstract class SessionChangeCommand extends SessionCommand {
		public static final class DisconnectAll extends SessionChangeCommand {
			/**
			 * Stateless singleton; match it through INSTANCE because equals is identity.
			 */
			public static final DisconnectAll INSTANCE = new DisconnectAll();

			public DisconnectAll() {
			}
		}

		public static final class ConnectSpeaker extends SessionChangeCommand {
			/**
			 * Session the speaker connection starts from, compared first in equals.
			 */
			public final Session sourceSession;
			public final Session incomingSession;

			public ConnectSpeaker(Session sourceSession, Session incomingSession) {
				super();
				Intrinsics.checkNotNullParameter(sourceSession, "sourceSession");
				Intrinsics.checkNotNullParameter(incomingSession, "incomingSession");
				this.sourceSession = sourceSession;
				this.incomingSession = incomingSession;
			}

			public final Session getIncomingSession() {
				return this.incomingSession;
			}

			public final Session getSourceSession() {
				return this.sourceSession;
			}

			@Override
			public boolean equals(Object other) {
				if (this == other) {
					return true;
				} else if (!(other instanceof ConnectSpeaker)) {
					return false;
				} else {
					ConnectSpeaker connectSpeaker = (ConnectSpeaker) other;
					// Short-circuits on the source session, so incomingSession's equals is called
					// only when the sources already match.
					if (!Intrinsics.areEqual(this.sourceSession, connectSpeaker.sourceSession)) {
						return false;
					} else {
						return Intrinsics.areEqual(this.incomingSession, connectSpeaker.incomingSession);
					}
				}
			}

			@Override
			public int hashCode() {
				// Source hash times 31 plus incoming hash. For example, 4 and 7 give 4*31+7 = 131.
				return this.sourceSession.hashCode() * 31 + this.incomingSession.hashCode();
			}

			@Override
			public String toString() {
				return "ConnectSpeaker(sourceSession=" + this.sourceSession + ", incomingSession=" + this.incomingSession + ')';
			}
		}

		/**
		 * Holds the same two sessions as ConnectSpeaker. The instanceof check keeps the two types
		 * from ever being equal even when their sessions and hashes match.
		 */
		public static final class ConnectAudience extends SessionChangeCommand {
			public final Session sourceSession;
			public final Session incomingSession;

			public ConnectAudience(Session sourceSession, Session incomingSession) {
				super();
				Intrinsics.checkNotNullParameter(sourceSession, "sourceSession");
				Intrinsics.checkNotNullParameter(incomingSession, "incomingSession");
				this.sourceSession = sourceSession;
				this.incomingSession = incomingSession;
			}

			public final Session getIncomingSession() {
				return this.incomingSession;
			}

			public final Session getSourceSession() {
				return this.sourceSession;
			}

			@Override
			public boolean equals(Object other) {
				if (this == other) {
					return true;
				} else if (!(other instanceof ConnectAudience)) {
					return false;
				} else {
					ConnectAudience connectAudience = (ConnectAudience) other;
					if (!Intrinsics.areEqual(this.sourceSession, connectAudience.sourceSession)) {
						return false;
					} else {
						return Intrinsics.areEqual(this.incomingSession, connectAudience.incomingSession);
					}
				}
			}

			@Override
			public int hashCode() {
				return this.sourceSession.hashCode() * 31 + this.incomingSession.hashCode();
			}

			@Override
			public String toString() {
				return "ConnectAudience(sourceSession=" + this.sourceSession + ", incomingSession=" + this.incomingSession + ')';
			}
		}

		/**
		 * Carries three sessions; all must be non-null, and all three take part in equality and
		 * hash.
		 */
		public static final class ConnectInterpreter extends SessionChangeCommand {
			public final Session sourceSession;
			public final Session incomingSession;
			public final Session outgoingSession;

			public ConnectInterpreter(Session sourceSession, Session incomingSession, Session outgoingSession) {
				super();
				Intrinsics.checkNotNullParameter(sourceSession, "sourceSession");
				Intrinsics.checkNotNullParameter(incomingSession, "incomingSession");
				Intrinsics.checkNotNullParameter(outgoingSession, "outgoingSession");
				this.sourceSession = sourceSession;
				this.incomingSession = incomingSession;
				this.outgoingSession = outgoingSession;
			}

			public final Session getSourceSession() {
				return this.sourceSession;
			}

			public final Session getIncomingSession() {
				return this.incomingSession;
			}

			public final Session getOutgoingSession() {
				return this.outgoingSession;
			}

			@Override
			public boolean equals(Object other) {
				if (this == other) {
					return true;
				} else if (!(other instanceof ConnectInterpreter)) {
					return false;
				} else {
					ConnectInterpreter connectInterpreter = (ConnectInterpreter) other;
					// Compares source, then incoming, then outgoing, returning false at the first
					// mismatch.
					if (!Intrinsics.areEqual(this.sourceSession, connectInterpreter.sourceSession)) {
						return false;
					} else if (!Intrinsics.areEqual(this.incomingSession, connectInterpreter.incomingSession)) {
						return false;
					} else {
						return Intrinsics.areEqual(this.outgoingSession, connectInterpreter.outgoingSession);
					}
				}
			}

			@Override
			public int hashCode() {
				// Computes (source*31 + incoming)*31 + outgoing. For example, hashes 1, 2, 3 give
				// (1*31+2)*31+3 = 1026.
				int result = this.sourceSession.hashCode();
				result = result * 31 + this.incomingSession.hashCode();
				result = result * 31 + this.outgoingSession.hashCode();
				return result;
			}

			@Override
			public String toString() {
				return "ConnectInterpreter(sourceSession=" + this.sourceSession + ", incomingSession=" + this.incomingSession + ", outgoingSession=" + this.outgoingSession + ')';
			}
		}

		public static final class DisconnectSpeaker extends SessionChangeCommand {
			/**
			 * Stateless singleton compared by identity; use INSTANCE when matching.
			 */
			public static final DisconnectSpeaker INSTANCE = new DisconnectSpeaker();

			public DisconnectSpeaker() {
			}
		}

		public static final class DisconnectAudience extends SessionChangeCommand {
			/**
			 * Stateless singleton compared by identity; use INSTANCE when matching.
			 */
			public static final DisconnectAudience INSTANCE = new DisconnectAudience();

			public DisconnectAudience() {
			}
		}

		/**
		 * Holds new incoming and outgoing sessions. The null-check messages and toString labels
		 * use "toIncomingSession" and "toOutgoingSession" rather than the field names.
		 */
		public static final class ChangeInterpreterIncomingSession extends SessionChangeCommand {
			public final Session incomingSession;
			public final Session outgoingSession;

			public ChangeInterpreterIncomingSession(Session incomingSession, Session outgoingSession) {
				super();
				Intrinsics.checkNotNullParameter(incomingSession, "toIncomingSession");
				Intrinsics.checkNotNullParameter(outgoingSession, "toOutgoingSession");
				this.incomingSession = incomingSession;
				this.outgoingSession = outgoingSession;
			}

			public final Session getIncomingSession() {
				return this.incomingSession;
			}

			public final Session getOutgoingSession() {
				return this.outgoingSession;
			}

			@Override
			public boolean equals(Object other) {
				if (this == other) {
					return true;
				} else if (!(other instanceof ChangeInterpreterIncomingSession)) {
					return false;
				} else {
					ChangeInterpreterIncomingSession change = (ChangeInterpreterIncomingSession) other;
					// Checks incoming first, so outgoingSession's equals runs only after the
					// incoming sessions match.
					if (!Intrinsics.areEqual(this.incomingSession, change.incomingSession)) {
						return false;
					} else {
						return Intrinsics.areEqual(this.outgoingSession, change.outgoingSession);
					}
				}
			}

			@Override
			public int hashCode() {
				return this.incomingSession.hashCode() * 31 + this.outgoingSession.hashCode();
			}

			@Override
			public String toString() {
				return "ChangeInterpreterIncomingSession(toIncomingSession=" + this.incomingSession + ", toOutgoingSession=" + this.outgoingSession + ')';
			}
		}

		/**
		 * Same fields, checks and labels as ChangeInterpreterIncomingSession. Only the class tells
		 * the two apart, and the instanceof test keeps them from being equal.
		 */
		public static final class ChangeInterpreterOutgoingSession extends SessionChangeCommand {
			public final Session incomingSession;
			public final Session outgoingSession;

			public ChangeInterpreterOutgoingSession(Session incomingSession, Session outgoingSession) {
				super();
				Intrinsics.checkNotNullParameter(incomingSession, "toIncomingSession");
				Intrinsics.checkNotNullParameter(outgoingSession, "toOutgoingSession");
				this.incomingSession = incomingSession;
				this.outgoingSession = outgoingSession;
			}

			public final Session getIncomingSession() {
				return this.incomingSession;
			}

			public final Session getOutgoingSession() {
				return this.outgoingSession;
			}

			@Override
			public boolean equals(Object other) {
				if (this == other) {
					return true;
				} else if (!(other instanceof ChangeInterpreterOutgoingSession)) {
					return false;
				} else {
					ChangeInterpreterOutgoingSession change = (ChangeInterpreterOutgoingSession) other;
					if (!Intrinsics.areEqual(this.incomingSession, change.incomingSession)) {
						return false;
					} else {
						return Intrinsics.areEqual(this.outgoingSession, change.outgoingSession);
					}
				}
			}

			@Override
			public int hashCode() {
				return this.incomingSession.hashCode() * 31 + this.outgoingSession.hashCode();
			}

			@Override
			public String toString() {
				return "ChangeInterpreterOutgoingSession(toIncomingSession=" + this.incomingSession + ", toOutgoingSession=" + this.outgoingSession + ')';
			}
		}

		/**
		 * Same three-session layout as ConnectInterpreter, kept as its own type so handlers can
		 * tell a reconnect from a first connect by class.
		 */
		public static final class ReconnectInterpreter extends SessionChangeCommand {
			public final Session sourceSession;
			public final Session incomingSession;
			public final Session outgoingSession;

			public ReconnectInterpreter(Session sourceSession, Session incomingSession, Session outgoingSession) {
				super();
				Intrinsics.checkNotNullParameter(sourceSession, "sourceSession");
				Intrinsics.checkNotNullParameter(incomingSession, "incomingSession");
				Intrinsics.checkNotNullParameter(outgoingSession, "outgoingSession");
				this.sourceSession = sourceSession;
				this.incomingSession = incomingSession;
				this.outgoingSession = outgoingSession;
			}

			public final Session getSourceSession() {
				return this.sourceSession;
			}

			public final Session getIncomingSession() {
				return this.incomingSession;
			}

			public final Session getOutgoingSession() {
				return this.outgoingSession;
			}

			@Override
			public boolean equals(Object other) {
				if (this == other) {
					return true;
				} else if (!(other instanceof ReconnectInterpreter)) {
					return false;
				} else {
					ReconnectInterpreter reconnectInterpreter = (ReconnectInterpreter) other;
					if (!Intrinsics.areEqual(this.sourceSession, reconnectInterpreter.sourceSession)) {
						return false;
					} else if (!Intrinsics.areEqual(this.incomingSession, reconnectInterpreter.incomingSession)) {
						return false;
					} else {
						return Intrinsics.areEqual(this.outgoingSession, reconnectInterpreter.outgoingSession);
					}
				}
			}

			@Override
			public int hashCode() {
				// Same fold as ConnectInterpreter. For example, hashes 2, 0, 1 give (2*31+0)*31+1
				// = 1923.
				int result = this.sourceSession.hashCode();
				result = result * 31 + this.incomingSession.hashCode();
				result = result * 31 + this.outgoingSession.hashCode();
				return result;
			}

			@Override
			public String toString() {
				return "ReconnectInterpreter(sourceSession=" + this.sourceSession + ", incomingSession=" + this.incomingSession + ", outgoingSession=" + this.outgoingSession + ')';
			}
		}

		/**
		 * Mirrors ConnectSpeaker's fields and equality; only the class distinguishes it.
		 */
		public static final class ReconnectSpeaker extends SessionChangeCommand {
			public final Session sourceSession;
			public final Session incomingSession;

			public ReconnectSpeaker(Session sourceSession, Session incomingSession) {
				super();
				Intrinsics.checkNotNullParameter(sourceSession, "sourceSession");
				Intrinsics.checkNotNullParameter(incomingSession, "incomingSession");
				this.sourceSession = sourceSession;
				this.incomingSession = incomingSession;
			}

			public final Session getIncomingSession() {
				return this.incomingSession;
			}

			public final Session getSourceSession() {
				return this.sourceSession;
			}

			@Override
			public boolean equals(Object other) {
				if (this == other) {
					return true;
				} else if (!(other instanceof ReconnectSpeaker)) {
					return false;
				} else {
					ReconnectSpeaker reconnectSpeaker = (ReconnectSpeaker) other;
					if (!Intrinsics.areEqual(this.sourceSession, reconnectSpeaker.sourceSession)) {
						return false;
					} else {
						return Intrinsics.areEqual(this.incomingSession, reconnectSpeaker.incomingSession);
					}
				}
			}

			@Override
			public int hashCode() {
				return this.sourceSession.hashCode() * 31 + this.incomingSession.hashCode();
			}

			@Override
			public String toString() {
				return "ReconnectSpeaker(sourceSession=" + this.sourceSession + ", incomingSession=" + this.incomingSession + ')';
			}
		}

		/**
		 * Mirrors ConnectAudience's fields and equality, separated from it by class alone.
		 */
		public static final class ReconnectAudience extends SessionChangeCommand {
			public final Session sourceSession;
			public final Session incomingSession;

			public ReconnectAudience(Session sourceSession, Session incomingSession) {
				super();
				Intrinsics.checkNotNullParameter(sourceSession, "sourceSession");
				Intrinsics.checkNotNullParameter(incomingSession, "incomingSession");
				this.sourceSession = sourceSession;
				this.incomingSession = incomingSession;
			}

			public final Session getIncomingSession() {
				return this.incomingSession;
			}

			public final Session getSourceSession() {
				return this.sourceSession;
			}

			@Override
			public boolean equals(Object other) {
				if (this == other) {
					return true;
				} else if (!(other instanceof ReconnectAudience)) {
					return false;
				} else {
					ReconnectAudience reconnectAudience = (ReconnectAudience) other;
					if (!Intrinsics.areEqual(this.sourceSession, reconnectAudience.sourceSession)) {
						return false;
					} else {
						return Intrinsics.areEqual(this.incomingSession, reconnectAudience.incomingSession);
					}
				}
			}

			@Override
			public int hashCode() {
				return this.sourceSession.hashCode() * 31 + this.incomingSession.hashCode();
			}

			@Override
			public String toString() {
				return "ReconnectAudience(sourceSession=" + this.sourceSession + ", incomingSession=" + this.incomingSession + ')';
			}
		}

		public static final class ChangeIncomingSession extends SessionChangeCommand {
			/**
			 * Named session while the parameter, the null-check message and the toString label all
			 * use "toSession".
			 */
			public final Session session;

			public ChangeIncomingSession(Session toSession) {
				super();
				Intrinsics.checkNotNullParameter(toSession, "toSession");
				this.session = toSession;
			}

			public final Session getSession() {
				return this.session;
			}

			@Override
			public boolean equals(Object other) {
				if (this == other) {
					return true;
				} else if (!(other instanceof ChangeIncomingSession)) {
					return false;
				} else {
					ChangeIncomingSession changeIncomingSession = (ChangeIncomingSession) other;
					return Intrinsics.areEqual(this.session, changeIncomingSession.session);
				}
			}

			@Override
			public int hashCode() {
				return this.session.hashCode();
			}

			@Override
			public String toString() {
				return "ChangeIncomingSession(toSession=" + this.session + ')';
			}
		}

		public SessionChangeCommand() {
		}

		/**
		 * Ignores the marker and delegates to the no-arg constructor. Subclasses in this family
		 * call super() instead of passing null here.
		 */
		public SessionChangeCommand(DefaultConstructorMarker marker) {
			this();
		}
	}


}
