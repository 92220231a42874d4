/*
 * Gives a fragment its network client, settings provider, repository, resource loader and Context.
 */
package app.ui.ids;

import android.content.Context;

public interface FragmentDependencies {
   NetworkClient getNetworkClient();

   SettingsProvider getSettingsProvider();

   Repository getRepository();

   ResourceLoader getResourceLoader();

   Context getContext();
}
