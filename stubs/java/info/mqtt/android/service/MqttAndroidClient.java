// Plain stand-in for the Android MQTT service client's MqttAndroidClient (info.mqtt.android.service):
// hands each call on to Paho's MqttAsyncClient (in-memory persistence) and, like the real client,
// delivers callbacks and action results on the main thread. Like the real client's service, a connection
// lost with automatic reconnect off and a persistent session (clean session off) is connected again with
// the same options when the device reports its network back (CONNECTIVITY_ACTION while online).
package info.mqtt.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttToken;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * Only connect, subscribe, publish, setCallback and close exist; the real client also has
 * disconnect, unsubscribe and isConnected.
 */
public class MqttAndroidClient {
    private static final String TAG = "MqttAndroidClient";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String serverURI;
    private final String clientId;
    private MqttCallback callback;
    // Made on connect, as the real client's service does, so a bad URI fails the connect.
    private MqttAsyncClient client;
    private volatile boolean closed;
    private final Context context;
    private MqttConnectOptions options;
    private volatile boolean lost;
    private BroadcastReceiver networkMonitor;

    /** Messages are acknowledged once messageArrived returns (Ack.AUTO_ACK). */
    public MqttAndroidClient(Context context, String serverURI, String clientId, Ack ackType) {
        // ackType is not kept; the real client honours MANUAL_ACK, which this stub's Ack lacks.
        this.context = context.getApplicationContext();
        this.serverURI = serverURI;
        this.clientId = clientId;
    }

    public void setCallback(MqttCallback callback) {
        this.callback = callback;
        if (client != null) {
            client.setCallback(mainThreadCallback());
        }
    }

    public IMqttToken connect(MqttConnectOptions options, Object userContext, final IMqttActionListener listener) {
        try {
            final MqttAsyncClient c = new MqttAsyncClient(serverURI, clientId, new MemoryPersistence());
            client = c;
            this.options = options;
            c.setCallback(mainThreadCallback());
            watchNetwork();
            return c.connect(options, userContext, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken token) {
                    if (closed) {
                        // close() came while connecting: drop the connection now that it is up
                        // (Paho refuses a disconnect from its own callback thread).
                        mainHandler.post(() -> shutDown(c));
                    } else {
                        post(() -> listener.onSuccess(token));
                    }
                }

                @Override
                public void onFailure(IMqttToken token, Throwable exception) {
                    if (closed) {
                        closeQuietly(c);
                    } else {
                        post(() -> listener.onFailure(token, exception));
                    }
                }
            });
        } catch (MqttException | IllegalArgumentException e) {
            MqttToken token = new MqttToken(clientId);
            token.setUserContext(userContext);
            post(() -> listener.onFailure(token, e));
            return token;
        }
    }

    public IMqttToken subscribe(String topic, int qos) {
        try {
            if (client != null) {
                return client.subscribe(topic, qos);
            }
            Log.w(TAG, "subscribe to " + topic + " before connect");
        } catch (MqttException e) {
            Log.w(TAG, "subscribe to " + topic + " failed", e);
        }
        return new MqttToken(clientId);
    }

    public IMqttDeliveryToken publish(String topic, MqttMessage message, Object userContext,
            final IMqttActionListener listener) {
        MqttException error;
        if (client == null) {
            error = new MqttException(MqttException.REASON_CODE_CLIENT_NOT_CONNECTED);
        } else {
            try {
                return client.publish(topic, message, userContext, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken token) {
                        post(() -> listener.onSuccess(token));
                    }

                    @Override
                    public void onFailure(IMqttToken token, Throwable exception) {
                        post(() -> listener.onFailure(token, exception));
                    }
                });
            } catch (MqttException e) {
                error = e;
            }
        }
        // Not connected (or still connecting): the real client reports this to the listener too.
        MqttDeliveryToken token = new MqttDeliveryToken(clientId);
        token.setUserContext(userContext);
        final MqttException failure = error;
        post(() -> listener.onFailure(token, failure));
        return token;
    }

    /** Releases the client, disconnecting a live connection first (what was sent before still goes out); no callback comes after it. */
    public void close() {
        closed = true;
        if (networkMonitor != null) {
            context.unregisterReceiver(networkMonitor);
            networkMonitor = null;
        }
        if (client != null) {
            shutDown(client);
        }
    }

    private static void shutDown(final MqttAsyncClient c) {
        try {
            if (c.isConnected()) {
                c.disconnect(2000, null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken token) {
                        closeQuietly(c);
                    }

                    @Override
                    public void onFailure(IMqttToken token, Throwable exception) {
                        closeQuietly(c);
                    }
                });
            } else {
                c.close();
            }
        } catch (MqttException e) {
            // Still connecting: the connect listener shuts it down once that ends.
            Log.w(TAG, "close: " + e.getMessage());
        }
    }

    private static void closeQuietly(MqttAsyncClient c) {
        try {
            c.close();
        } catch (MqttException e) {
            Log.w(TAG, "close failed", e);
        }
    }

    private MqttCallback mainThreadCallback() {
        final MqttCallback target = callback;
        if (target == null) {
            return null;
        }
        return new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
                lost = true;
                post(() -> target.connectionLost(cause));
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) {
                post(() -> {
                    try {
                        target.messageArrived(topic, message);
                    } catch (Exception e) {
                        Log.e(TAG, "messageArrived failed", e);
                    }
                });
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
                post(() -> target.deliveryComplete(token));
            }
        };
    }

    // The real client's service: on the network's return it connects a lost client again ("real
    // reconnect") when automatic reconnect is off and the session is persistent.
    private void watchNetwork() {
        if (networkMonitor != null) {
            return;
        }
        networkMonitor = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                NetworkInfo network = ((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (network != null && network.isConnected() && lost && !closed
                        && !options.isAutomaticReconnect() && !options.isCleanSession()) {
                    reconnect();
                }
            }
        };
        context.registerReceiver(networkMonitor, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void reconnect() {
        try {
            Log.i(TAG, "reconnect " + clientId);
            client.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken token) {
                    lost = false;
                    Log.i(TAG, "reconnected " + clientId);
                }

                @Override
                public void onFailure(IMqttToken token, Throwable exception) {
                    Log.w(TAG, "reconnect failed: " + exception);
                }
            });
        } catch (MqttException e) {
            Log.w(TAG, "reconnect: " + e.getMessage());
        }
    }

    private void post(Runnable r) {
        mainHandler.post(() -> {
            if (!closed) {
                r.run();
            }
        });
    }
}
