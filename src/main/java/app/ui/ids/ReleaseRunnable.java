/*
 * Runnable that releases the resource held by its ReleaseHandle owner, so the release can be
 * handed to anything that runs a Runnable.
 */
package app.ui.ids;

public final class ReleaseRunnable implements Runnable {
   public final ReleaseHandle owner;

   public ReleaseRunnable(ReleaseHandle owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      this.owner.resource.release();
   }
}
