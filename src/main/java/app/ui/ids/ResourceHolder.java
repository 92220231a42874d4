/*
 * Abstract holder of a Cache and a Store, built through its Builder from a Context. Closing it
 * closes only the Store returned by getStore.
 */
package app.ui.ids;

import android.content.Context;

import java.io.Closeable;
import java.io.IOException;

public abstract class ResourceHolder implements Closeable {
   public abstract Cache getCache();

   public abstract Store getStore();

   @Override
   public void close() throws IOException {
      this.getStore().close();
   }

   public interface Builder {
      ResourceHolder build();

      Builder withContext(Context context);
   }
}
