/*
 * Closed set of camera states: Idle, Active and Released carry no data and each offers one shared
 * INSTANCE, while Configured holds camera properties and ViewBound holds a view plus camera
 * properties. No transitions between states are defined here; callers decide which state follows
 * which.
 */
package app.ui.ids;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import com.lorvotix.seltarix.rtc.integration.models.CameraPropertiesData;

public abstract class CameraState {

    public static final class Active extends CameraState {
        /**
         * The constructor is public, so a new Active() is a separate object not identical to
         * INSTANCE, and no equals override makes them match.
         */
        public static final Active INSTANCE;

        public Active() {
        }

        static {
            Active instance = new Active();
            INSTANCE = instance;
        }
    }

    public static final class Idle extends CameraState {
        public static final Idle INSTANCE;

        public Idle() {
        }

        static {
            Idle instance = new Idle();
            INSTANCE = instance;
        }
    }

    /**
     * No equals override, so two Configured states with the same properties are still distinct
     * objects.
     */
    public static final class Configured extends CameraState {
        public final CameraPropertiesData cameraProperties;

        public Configured(CameraPropertiesData cameraProperties) {
            // Null properties throw at construction, so getCameraProperties never returns null.
            Intrinsics.checkNotNullParameter(cameraProperties, "cameraProperties");
            this.cameraProperties = cameraProperties;
        }

        public final CameraPropertiesData getCameraProperties() {
            return this.cameraProperties;
        }
    }

    public static final class Released extends CameraState {
        public static final Released INSTANCE;

        public Released() {
        }

        static {
            Released instance = new Released();
            INSTANCE = instance;
        }
    }

    public static final class ViewBound extends CameraState {
        public final View view;
        public final CameraPropertiesData cameraProperties;

        public ViewBound(View view, CameraPropertiesData cameraProperties) {
            // The view is checked before the properties, and neither field is set until both
            // checks pass.
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(cameraProperties, "cameraProperties");
            this.view = view;
            this.cameraProperties = cameraProperties;
        }

        public final CameraPropertiesData getCameraProperties() {
            return this.cameraProperties;
        }

        public final View getView() {
            return this.view;
        }
    }
}
