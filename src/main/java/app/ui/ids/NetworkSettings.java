/*
 * Holds the backend choice for the REST clients, fixed here at the Primary host in Live mode, plus
 * the REST address and key saved through its setters.
 */
package app.ui.ids;

/**
 * The host the REST clients use, and the REST address and key read from the event token.
 */
public final class NetworkSettings {

    private final HostType host = HostType.Primary.INSTANCE;
    private String restUrl;
    private String restKey;

    public HostType getHost() {
        return host;
    }

    public HostMode hostMode() {
        return HostMode.Live;
    }

    public void saveRestUrl(String url) {
        this.restUrl = url;
    }

    public void saveRestKey(String key) {
        this.restKey = key;
    }
}
