/*
 * Turns a Retrofit into the session-token REST client through the Kotlin module object's INSTANCE,
 * so Java callers need no static method on the module.
 */
package app.ui.ids;

import com.lorvotix.seltarix.metadata.di.SessionTokenMetadataNetworkModule;
import com.lorvotix.seltarix.metadata.rest.SessionTokenMetadataRestClient;

import retrofit2.Retrofit;

/** The graph's factory of the session-token REST client. */
public final class MetadataRestClientFactory {
    public static SessionTokenMetadataRestClient create(Retrofit retrofit) {
        return SessionTokenMetadataNetworkModule.INSTANCE.provideRestClient(retrofit);
    }
}
