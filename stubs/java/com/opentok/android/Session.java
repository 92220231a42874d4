// Plain stand-in for the OpenTok Android SDK: no media; sessions of one id in this process see each
// other's connections, streams and signals. Callbacks arrive on the main looper.
package com.opentok.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Session {

    public interface SessionListener {
        void onConnected(Session session);

        void onDisconnected(Session session);

        void onStreamReceived(Session session, Stream stream);

        void onStreamDropped(Session session, Stream stream);

        void onError(Session session, OpentokError error);
    }

    public interface SignalListener {
        void onSignalReceived(Session session, String type, String data, Connection connection);
    }

    public interface ConnectionListener {
        void onConnectionCreated(Session session, Connection connection);

        void onConnectionDestroyed(Session session, Connection connection);
    }

    public static class SessionOptions {
    }

    public static class Builder {
        private final String sessionId;
        private boolean connectionEventsSuppressed;

        /**
         * The context and API key are dropped; the SDK uses the key to reach its servers.
         */
        public Builder(Context context, String apiKey, String sessionId) {
            this.sessionId = sessionId;
        }

        /**
         * Ignored here, like the session options below.
         */
        public Builder setIpWhitelist(boolean ipWhitelist) {
            return this;
        }

        public Builder sessionOptions(SessionOptions sessionOptions) {
            return this;
        }

        public Builder connectionEventsSuppressed(boolean suppressed) {
            this.connectionEventsSuppressed = suppressed;
            return this;
        }

        public Session build() {
            return new Session(sessionId, connectionEventsSuppressed);
        }
    }

    // Connected sessions by session id. The app calls the SDK from the main thread only.
    private static final Map<String, List<Session>> CONNECTED = new HashMap<>();

    private final String sessionId;
    private final boolean connectionEventsSuppressed;
    private final List<PublisherKit> publishers = new ArrayList<>();
    private final List<SubscriberKit> subscribers = new ArrayList<>();
    private SessionListener sessionListener;
    private SignalListener signalListener;
    private ConnectionListener connectionListener;
    private Connection connection;

    private Session(String sessionId, boolean connectionEventsSuppressed) {
        this.sessionId = sessionId;
        this.connectionEventsSuppressed = connectionEventsSuppressed;
    }

    public String getSessionId() {
        return sessionId;
    }

    public Connection getConnection() {
        return connection;
    }

    public void setSessionListener(SessionListener listener) {
        this.sessionListener = listener;
    }

    public void setSignalListener(SignalListener listener) {
        this.signalListener = listener;
    }

    public void setConnectionListener(ConnectionListener listener) {
        this.connectionListener = listener;
    }

    /**
     * Connecting only joins the in-process registry for this id. The token is read just for its
     * connection data and is never validated, while the SDK authenticates it with its servers.
     */
    public void connect(String token) {
        if (connection != null) return;
        List<Session> others = peers();
        connection = new Connection(connectionData(token));
        CONNECTED.computeIfAbsent(sessionId, id -> new ArrayList<>()).add(this);
        post(() -> {
            if (connection != null && sessionListener != null) sessionListener.onConnected(this);
        });
        // Both sides learn of each other's connection; the newcomer also receives the streams
        // already published.
        for (Session other : others) {
            other.connectionCreated(connection);
            connectionCreated(other.connection);
            for (PublisherKit publisher : other.publishers) {
                streamReceived(publisher.stream);
            }
        }
    }

    public void disconnect() {
        if (connection == null) return;
        for (PublisherKit publisher : new ArrayList<>(publishers)) {
            unpublish(publisher);
        }
        subscribers.clear();
        Connection gone = connection;
        connection = null;
        List<Session> sessions = CONNECTED.get(sessionId);
        sessions.remove(this);
        if (sessions.isEmpty()) CONNECTED.remove(sessionId);
        for (Session other : peers()) {
            other.connectionDestroyed(gone);
        }
        post(() -> {
            if (sessionListener != null) sessionListener.onDisconnected(this);
        });
    }

    public void publish(PublisherKit publisher) {
        if (connection == null) {
            OpentokError error = new OpentokError(OpentokError.ErrorCode.SessionNotConnected,
                    "Cannot publish: the session is not connected");
            post(() -> {
                if (publisher.publisherListener != null) publisher.publisherListener.onError(publisher, error);
            });
            return;
        }
        if (publisher.stream != null) return;
        Stream stream = new Stream(publisher.name, publisher.getPublishAudio(), publisher.getPublishVideo());
        publisher.session = this;
        publisher.stream = stream;
        publishers.add(publisher);
        post(() -> {
            if (publisher.publisherListener != null) publisher.publisherListener.onStreamCreated(publisher, stream);
        });
        for (Session other : peers()) {
            if (other != this) other.streamReceived(stream);
        }
    }

    public void unpublish(PublisherKit publisher) {
        if (!publishers.remove(publisher)) return;
        Stream stream = publisher.stream;
        publisher.stream = null;
        post(() -> {
            if (publisher.publisherListener != null) publisher.publisherListener.onStreamDestroyed(publisher, stream);
        });
        for (Session other : peers()) {
            other.subscribers.removeIf(subscriber -> subscriber.getStream() == stream);
            if (other != this) other.streamDropped(stream);
        }
    }

    public void subscribe(SubscriberKit subscriber) {
        OpentokError error = null;
        if (connection == null) {
            error = new OpentokError(OpentokError.ErrorCode.SessionNotConnected,
                    "Cannot subscribe: the session is not connected");
        } else if (!isPublished(subscriber.getStream())) {
            error = new OpentokError(OpentokError.ErrorCode.StreamNotPublished,
                    "Cannot subscribe: the stream is no longer published");
        } else {
            subscribers.add(subscriber);
        }
        OpentokError failure = error;
        post(() -> {
            SubscriberKit.SubscriberListener listener = subscriber.subscriberListener;
            if (listener == null) return;
            if (failure == null) {
                listener.onConnected(subscriber);
            } else {
                listener.onError(subscriber, failure);
            }
        });
    }

    public void unsubscribe(SubscriberKit subscriber) {
        subscribers.remove(subscriber);
    }

    // Delivered to every session of this id, the sender included.
    public void sendSignal(String type, String data, boolean retryAfterReconnect) {
        if (connection == null) {
            OpentokError error = new OpentokError(OpentokError.ErrorCode.SessionNotConnected,
                    "Cannot send signal: the session is not connected");
            post(() -> {
                if (sessionListener != null) sessionListener.onError(this, error);
            });
            return;
        }
        Connection from = connection;
        for (Session session : peers()) {
            post(() -> {
                if (session.connection != null && session.signalListener != null) {
                    session.signalListener.onSignalReceived(session, type, data, from);
                }
            });
        }
    }

    /**
     * Empty here, while the SDK pauses subscribed video when the app goes to the background.
     */
    public void onPause() {
    }

    public void onResume() {
    }

    // Tells the subscribers of a stream that its publisher turned audio or video on or off.
    void streamChanged(Stream stream, boolean video) {
        for (Session session : peers()) {
            for (SubscriberKit subscriber : session.subscribers) {
                if (subscriber.getStream() == stream) subscriber.publisherChanged(video);
            }
        }
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private List<Session> peers() {
        List<Session> sessions = CONNECTED.get(sessionId);
        return sessions == null ? new ArrayList<>() : new ArrayList<>(sessions);
    }

    private boolean isPublished(Stream stream) {
        for (Session session : peers()) {
            for (PublisherKit publisher : session.publishers) {
                if (publisher.stream == stream) return true;
            }
        }
        return false;
    }

    private void connectionCreated(Connection created) {
        post(() -> {
            if (connection != null && connectionListener != null && !connectionEventsSuppressed) {
                connectionListener.onConnectionCreated(this, created);
            }
        });
    }

    private void connectionDestroyed(Connection destroyed) {
        post(() -> {
            if (connection != null && connectionListener != null && !connectionEventsSuppressed) {
                connectionListener.onConnectionDestroyed(this, destroyed);
            }
        });
    }

    private void streamReceived(Stream stream) {
        post(() -> {
            if (connection != null && sessionListener != null) sessionListener.onStreamReceived(this, stream);
        });
    }

    private void streamDropped(Stream stream) {
        post(() -> {
            if (connection != null && sessionListener != null) sessionListener.onStreamDropped(this, stream);
        });
    }

    // A token "T1==" + base64("...&connection_data=<url-encoded>") carries the connection data.
    private static String connectionData(String token) {
        if (token == null || !token.startsWith("T1==")) return "";
        String decoded;
        try {
            decoded = new String(Base64.getDecoder().decode(token.substring(4)), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
        for (String part : decoded.split("[&:]")) {
            if (part.startsWith("connection_data=")) {
                return URLDecoder.decode(part.substring("connection_data=".length()), StandardCharsets.UTF_8);
            }
        }
        return "";
    }
}
