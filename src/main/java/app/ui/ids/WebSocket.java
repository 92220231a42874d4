package app.ui.ids;

/**
 * A web socket connection that can be closed, with callbacks for its events.
 */
public interface WebSocket {
    void close();

    /**
     * Every callback receives the WebSocket that raised it, so one listener can serve several
     * connections.
     */
    interface Listener {
        HandshakeResponse onHandshake(WebSocket webSocket, HandshakeResponse response);

        boolean onPing(WebSocket ws, long timeStamp);

        void onText(WebSocket webSocket, String text);

        void onMessageInfo(WebSocket webSocket, String msgId, String bogyTxt, String attachment);

        void onFrame(WebSocket ws, FrameData data);

        void onClosing(WebSocket ws);

        boolean onFailure(WebSocket ws, Throwable ex, FrameData bb);
    }
}
