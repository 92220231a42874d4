/*
 * Family of commands for a media session. The abstract base has a nested toggle subgroup,
 * stateless INSTANCE singletons for stop, dispose, pause, resume and leave, and small value
 * classes carrying a flag, stream id or zoom level. EnableAutoVolume, SetVideoFullscreen,
 * SubscribeToVideo and UpdateCameraZoom define value equality, so equal commands compare and hash
 * alike. The remaining classes keep Object's identity equality.
 */
package app.ui.ids;

import kotlin.jvm.internal.Intrinsics;

public abstract class MediaCommand {
  public MediaCommand() {}
  /**
   * ToggleCommand is the shared parent of FlagCommandA, FlagCommandB and FlagCommandC, which each
   * carry a boolean, and of ClearFlag and SetFlag, which carry none.
   */
  public abstract static class ToggleCommand extends MediaCommand {
      public ToggleCommand() {}
      /**
       * FlagCommandA through FlagCommandC don't override equals or hashCode, so two instances
       * holding the same flag are still unequal.
       */
      public static final class FlagCommandA extends ToggleCommand {
          public final boolean enabled;
          public FlagCommandA(boolean enabled) {
              super();
              this.enabled = enabled;
          }
          public boolean getEnabled() { return this.enabled; }
      }
      public static final class FlagCommandB extends ToggleCommand {
          public final boolean enabled;
          public FlagCommandB(boolean enabled) {
              super();
              this.enabled = enabled;
          }
          public boolean getEnabled() { return this.enabled; }
      }
      public static final class FlagCommandC extends ToggleCommand {
          public final boolean enabled;
          public FlagCommandC(boolean enabled) {
              super();
              this.enabled = enabled;
          }
          public boolean getEnabled() { return this.enabled; }
      }
      public static final class ClearFlag extends ToggleCommand {
          /**
           * The constructor stays public alongside INSTANCE, so identity comparison against
           * INSTANCE only matches callers that use INSTANCE. The same holds for every singleton in
           * this file.
           */
          public static final ClearFlag INSTANCE = new ClearFlag();
          public ClearFlag() {}
      }
      public static final class SetFlag extends ToggleCommand {
          public static final SetFlag INSTANCE = new SetFlag();
          public SetFlag() {}
      }
  }
  public static final class StopCommand extends MediaCommand {
      public static final StopCommand INSTANCE = new StopCommand();
      public StopCommand() {}
  }
  public static final class EnableAutoVolume extends MediaCommand {
      public final boolean enabled;
      public EnableAutoVolume(boolean enabled) {
          this.enabled = enabled;
      }
      public boolean getEnabled() { return this.enabled; }
      /**
       * Equality depends only on the flag. hashCode maps true to 1 and false to 0, consistent with
       * equals.
       */
      @Override public boolean equals(Object other) {
          if (this == other) return true;
          if (!(other instanceof EnableAutoVolume)) return false;
          EnableAutoVolume o = (EnableAutoVolume) other;
          if (enabled != o.enabled) return false;
          return true;
      }
      @Override public int hashCode() {
          return enabled ? 1 : 0;
      }
      @Override public String toString() {
          return "EnableAutoVolume(enable=" + enabled + ")";
      }
  }
  public static final class SetVideoFullscreen extends MediaCommand {
      public final boolean fullscreen;
      public SetVideoFullscreen(boolean fullscreen) {
          this.fullscreen = fullscreen;
      }
      public boolean getFullscreen() { return this.fullscreen; }
      /**
       * getFullscreen and isFullscreen both read the same field.
       */
      public boolean isFullscreen() { return this.fullscreen; }
      @Override public boolean equals(Object other) {
          if (this == other) return true;
          if (!(other instanceof SetVideoFullscreen)) return false;
          SetVideoFullscreen o = (SetVideoFullscreen) other;
          if (fullscreen != o.fullscreen) return false;
          return true;
      }
      @Override public int hashCode() {
          // Like EnableAutoVolume, the hash is 1 for true and 0 for false, so equal commands
          // always share a hash.
          return fullscreen ? 1 : 0;
      }
      @Override public String toString() {
          return "SetVideoFullscreen(fullscreen=" + fullscreen + ")";
      }
  }
  public static final class DisposeCommand extends MediaCommand {
      public static final DisposeCommand INSTANCE = new DisposeCommand();
      public DisposeCommand() {}
  }
  public static final class SubscribeToVideo extends MediaCommand {
      public final String streamId;
      public final boolean subscribe;
      public SubscribeToVideo(String streamId, boolean subscribe) {
          super();
          // streamId is checked for null at construction, which lets equals and hashCode use it
          // directly.
          Intrinsics.checkNotNullParameter(streamId, "streamId");
          this.streamId = streamId;
          this.subscribe = subscribe;
      }
      public String getStreamId() { return this.streamId; }
      public boolean getSubscribe() { return this.subscribe; }
      @Override public boolean equals(Object other) {
          if (this == other) return true;
          if (!(other instanceof SubscribeToVideo)) return false;
          SubscribeToVideo o = (SubscribeToVideo) other;
          if (!Intrinsics.areEqual(streamId, o.streamId)) return false;
          if (subscribe != o.subscribe) return false;
          return true;
      }
      @Override public int hashCode() {
          // Example: a streamId with hash h gives h * 31 + 1 when subscribe is true and h * 31
          // when it is false.
          int result = streamId.hashCode();
          result = result * 31 + (subscribe ? 1 : 0);
          return result;
      }
      @Override public String toString() {
          return "SubscribeToVideo(streamId=" + streamId + ", subscribe=" + subscribe + ")";
      }
  }
  public static final class PauseCommand extends MediaCommand {
      public static final PauseCommand INSTANCE = new PauseCommand();
      public PauseCommand() {}
  }
  public static final class ResumeCommand extends MediaCommand {
      public static final ResumeCommand INSTANCE = new ResumeCommand();
      public ResumeCommand() {}
  }
  public static final class UpdateCameraZoom extends MediaCommand {
      public final float zoomLevel;
      public UpdateCameraZoom(float zoomLevel) {
          this.zoomLevel = zoomLevel;
      }
      public float getZoomLevel() { return this.zoomLevel; }
      @Override public boolean equals(Object other) {
          if (this == other) return true;
          if (!(other instanceof UpdateCameraZoom)) return false;
          UpdateCameraZoom o = (UpdateCameraZoom) other;
          // Float.compare is used instead of != so that NaN equals NaN and 0.0 differs from -0.0,
          // matching what Float.hashCode produces.
          if (Float.compare(zoomLevel, o.zoomLevel) != 0) return false;
          return true;
      }
      @Override public int hashCode() {
          return Float.hashCode(zoomLevel);
      }
      @Override public String toString() {
          return "UpdateCameraZoom(zoomLevel=" + zoomLevel + ")";
      }
  }

  /** The interpreter leaves its sessions. */
  public static final class Leave extends MediaCommand {
      /**
       * Stateless, so the single shared INSTANCE is enough.
       */
      public static final Leave INSTANCE = new Leave();
      public Leave() {}
  }
  /** Transfer of the interpreter's listening on or off. */
  public static final class SetTransferEnabled extends MediaCommand {
      public final boolean enabled;
      /**
       * This class has no equals override, so two commands with the same flag compare unequal.
       */
      public SetTransferEnabled(boolean enabled) { this.enabled = enabled; }
      public boolean getEnabled() { return this.enabled; }
  }
  /** Video of one stream the interpreter watches on or off. */
  public static final class SetStreamVideo extends MediaCommand {
      public final String streamId;
      public final boolean enabled;
      public SetStreamVideo(String streamId, boolean enabled) {
          // streamId is stored as given, and unlike SubscribeToVideo, this class has no value
          // equality.
          this.streamId = streamId;
          this.enabled = enabled;
      }
      public String getStreamId() { return this.streamId; }
      public boolean getEnabled() { return this.enabled; }
  }
}
