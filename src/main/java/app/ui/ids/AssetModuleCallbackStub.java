/*
 * Decodes incoming Binder transactions for the asset pack callback interface and forwards each one
 * to the matching AssetPackCallback method. onTransact reads the arguments from the Parcel in the
 * order the sender wrote them: an int, one or two Bundles, or a typed list of Bundles. It reports
 * true for each handled code. Subclasses supply the callback methods.
 */
package app.ui.ids;

import android.os.Bundle;
import android.os.Parcel;

import java.util.ArrayList;

/**
 * Base stub that dispatches IAssetModuleServiceCallback transactions to the callback methods.
 */
public abstract class AssetModuleCallbackStub extends BinderBase implements AssetPackCallback {
  public AssetModuleCallbackStub() {
    // The interface descriptor string is handed to BinderBase and names the remote interface this
    // stub serves.
    super("com.google.android.play.core.assetpacks.protocol.IAssetModuleServiceCallback");
  }

  @Override
  public final boolean onTransact(int code, Parcel data) {
    // Codes 2 to 8 and 10 to 15 are handled; 9 and any other code return false, leaving the
    // transaction unhandled.
    switch (code) {
      case 2:
        // Reads the int before the Bundle, because Java evaluates arguments left to right,
        // matching the wire order.
        onStartDownload(data.readInt(), ParcelableHelper.readTypedObject(data, Bundle.CREATOR));
        return true;
      case 3:
        int intVal3 = data.readInt();
        Bundle bundle3 = ParcelableHelper.readTypedObject(data, Bundle.CREATOR);
        onCancelDownload((intVal3));
        return true;
      case 4:
        int intVal4 = data.readInt();
        Bundle bundle4 = ParcelableHelper.readTypedObject(data, Bundle.CREATOR);
        onGetSession((intVal4));
        return true;
      case 5:
        // Session states arrive as one typed list of Bundles rather than a single Bundle.
        ArrayList<Bundle> createtypedarraylistVal5 = data.createTypedArrayList(Bundle.CREATOR);
        onGetSessionStates((createtypedarraylistVal5));
        return true;
      case 6:
        Bundle bundle6 = ParcelableHelper.readTypedObject(data, Bundle.CREATOR);
        Bundle bundle6_2 = ParcelableHelper.readTypedObject(data, Bundle.CREATOR);
        onNotifyChunkTransferred((bundle6));
        return true;
      case 7:
        Bundle bundle7 = ParcelableHelper.readTypedObject(data, Bundle.CREATOR);
        onError((bundle7));
        return true;
      case 8:
        Bundle bundle8 = ParcelableHelper.readTypedObject(data, Bundle.CREATOR);
        Bundle bundle8_2 = ParcelableHelper.readTypedObject(data, Bundle.CREATOR);
        onNotifyModuleCompleted((bundle8));
        return true;
      case 10:
        Bundle bundle10 = ParcelableHelper.readTypedObject(data, Bundle.CREATOR);
        Bundle bundle10_2 = ParcelableHelper.readTypedObject(data, Bundle.CREATOR);
        onNotifySessionFailed((bundle10));
        return true;
      case 11:
        Bundle bundle11 = ParcelableHelper.readTypedObject(data, Bundle.CREATOR);
        Bundle bundle11_2 = ParcelableHelper.readTypedObject(data, Bundle.CREATOR);
        // Both Bundles are passed on here, in the order read.
        onKeepAlive((bundle11), (bundle11_2));
        return true;
      case 12:
        Bundle bundle12 = ParcelableHelper.readTypedObject(data, Bundle.CREATOR);
        Bundle bundle12_2 = ParcelableHelper.readTypedObject(data, Bundle.CREATOR);
        onGetChunkFileDescriptor((bundle12), (bundle12_2));
        return true;
      case 13:
        Bundle bundle13 = ParcelableHelper.readTypedObject(data, Bundle.CREATOR);
        Bundle bundle13_2 = ParcelableHelper.readTypedObject(data, Bundle.CREATOR);
        onRequestDownloadInfo((bundle13), (bundle13_2));
        return true;
      case 14:
        Bundle bundle14 = ParcelableHelper.readTypedObject(data, Bundle.CREATOR);
        Bundle bundle14_2 = ParcelableHelper.readTypedObject(data, Bundle.CREATOR);
        onRemoveModule();
        return true;
      case 15:
        Bundle bundle15 = ParcelableHelper.readTypedObject(data, Bundle.CREATOR);
        onCancelDownloads();
        return true;
      default:
        return false;
    }
  }
}
