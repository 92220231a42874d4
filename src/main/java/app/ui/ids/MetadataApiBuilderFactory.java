/*
 * Builds the session-token Retrofit through the Kotlin module object's INSTANCE, passing
 * httpClient::get so that Lazy.get runs only when the module asks for the client.
 */
package app.ui.ids;

import com.lorvotix.seltarix.metadata.di.SessionTokenMetadataNetworkModule;

import dagger.Lazy;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/** The graph's factory of the session-token Retrofit; the client is made on the first call. */
public final class MetadataApiBuilderFactory {
    public static Retrofit create(NetworkSettings networkSettings, EnvironmentSettings environmentSettings, Lazy<OkHttpClient> httpClient) {
        return SessionTokenMetadataNetworkModule.INSTANCE.provideRetrofit(networkSettings, environmentSettings, httpClient::get);
    }
}
