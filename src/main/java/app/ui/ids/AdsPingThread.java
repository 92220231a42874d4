/*
 * When run, builds a ping URL from a fixed endpoint, appends every entry of the parameter map as a
 * query parameter and passes the finished string to PingSender.send.
 */
package app.ui.ids;

import android.net.Uri;

import java.util.Map;
import java.util.Set;

public final class AdsPingThread extends Thread {
    public final Map parameters;

    @Override
    public final void run() {
        Map parameters = this.parameters;
        Uri.Builder uriBuilder = Uri.parse("https://pagead2.googlesyndication.com/pagead/gen_204?id=gmob-apps").buildUpon();

        // Each value is cast to String, so a non-string value throws ClassCastException and no
        // ping is sent.
        for (String key : (Set<String>) parameters.keySet()) {
            uriBuilder.appendQueryParameter(key, (String) parameters.get(key));
        }

        PingSender.send(uriBuilder.build().toString());
    }

    public AdsPingThread(PingOwner params, Map parameters) {
        super();
        this.parameters = parameters;
    }
}
