/*
 * Builds the app update options object only after both settings have been given. Each setter
 * stores its value in a nullable field and returns the builder for chaining, and build() checks
 * both fields before constructing.
 */
package app.ui.ids;

import com.google.android.play.core.appupdate.AppUpdateOptions.Builder;

public final class AppUpdateOptionsBuilder extends Builder {
  public Integer updateType;
  public Boolean allowAssetPackDeletion;

  public final Builder setAppUpdateType(int updateType) {
    this.updateType=updateType;
    return this;
  }

  @Override
  public final Builder setAllowAssetPackDeletion(boolean allowAssetPackDeletion) {
    this.allowAssetPackDeletion=allowAssetPackDeletion;
    return this;
  }

  @Override
  public final com.google.android.play.core.appupdate.AppUpdateOptions build() {
    StringBuilder stringBuilder = new StringBuilder();
    if (updateType == null)
      stringBuilder.append(" appUpdateType");
    if (allowAssetPackDeletion == null)
      stringBuilder.append(" allowAssetPackDeletion");
    // Each unset field adds its name after a space, so a builder with neither set fails with
    // "Missing required properties: appUpdateType allowAssetPackDeletion".
    if (!stringBuilder.toString()
        .isEmpty())
      throw new IllegalStateException("Missing required properties:" + stringBuilder);
    return new AppUpdateOptions(updateType, allowAssetPackDeletion);
  }
}
