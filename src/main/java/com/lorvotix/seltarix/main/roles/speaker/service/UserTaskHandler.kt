/*
 * Routes each user media command from the request channel to the matching action, mostly helper
 * functions that take the speaker connection manager plus the shared state they need. The
 * constructor holds the subscriber map, volume delegate, scope, a fixed label string and two
 * mutable label boxes, and passing the boxes lets one command's changes reach later commands. A
 * few commands call manager methods directly. handle logs each command and dispatches on its type.
 * It logs a warning for recognised commands with no action here and throws on any other.
 */
package com.lorvotix.seltarix.main.roles.speaker.service

import app.ui.ids.AcceptInvite
import app.ui.ids.AddInterpreter
import app.ui.ids.ChangeChannel
import app.ui.ids.ChangeRole
import app.ui.ids.ChangeSession
import app.ui.ids.Connect
import app.ui.ids.Disconnect
import app.ui.ids.Handover
import common.Logger
import app.ui.ids.LowerHand
import app.ui.ids.MediaCommand
import app.ui.ids.MuteAll
import app.ui.ids.RaiseHand
import app.ui.ids.ReadWriteDelegate
import app.ui.ids.Reconnect
import app.ui.ids.RefreshSession
import app.ui.ids.RefreshToken
import app.ui.ids.ReleaseFloor
import app.ui.ids.RemoveInterpreter
import app.ui.ids.RequestHandover
import app.ui.ids.RetryPublishing
import app.ui.ids.SendChatMessage
import app.ui.ids.SendSignal
import app.ui.ids.SetCameraEnabled
import app.ui.ids.SetIncomingLanguage
import app.ui.ids.SetMicrophoneMuted
import app.ui.ids.SetOutgoingLanguage
import app.ui.ids.SetRelayLanguage
import app.ui.ids.SetVideoQuality
import app.ui.ids.SetVolume
import app.ui.ids.StartPublishing
import app.ui.ids.StopPublishing
import app.ui.ids.SwitchCamera
import app.ui.ids.TakeFloor
import app.ui.ids.UnmuteAll
import app.ui.ids.ViewModelScope
import com.lorvotix.seltarix.core.utils.exhaustive
import com.lorvotix.seltarix.rtc.integration.SeltarixStreamSubscriber
import kotlin.jvm.internal.Ref

/**
 * label is fixed at construction while labelRef and resultLabelRef are mutable boxes; Connect is
 * the only command given all three.
 */
internal class UserTaskHandler(
    private val manager: SpeakerConnectionManager,
    private val labelRef: Ref.ObjectRef<String>,
    private val label: String,
    private val subscribers: Map<String, SeltarixStreamSubscriber>,
    private val resultLabelRef: Ref.ObjectRef<String>,
    private val volumeDelegate: ReadWriteDelegate<Any, String>,
    private val scope: ViewModelScope
) {
    /**
     * Suspends, so it must run in a coroutine; the debug log comes first, so every command is
     * recorded even when it then throws.
     */
    suspend fun handle(command: MediaCommand) {
        Logger.debug("userRequestChannel.onReceive: $command")
        when (command) {
            is ChangeSession -> {
                // ChangeSession, Reconnect and RefreshSession share the same labelRef box with
                // Connect.
                changeSession(manager, labelRef, command)
            }
            is Connect -> {
                connect(manager, label, subscribers, resultLabelRef, labelRef, volumeDelegate, command)
            }
            is Disconnect -> {
                disconnect(manager)
            }
            is Reconnect -> {
                reconnect(labelRef, scope, volumeDelegate, manager)
            }
            is RefreshSession -> {
                refreshSession(labelRef, manager, volumeDelegate)
            }
            is MediaCommand.SubscribeToVideo -> {
                // SubscribeToVideo does not touch the manager; it works only on the subscriber map
                // and the command.
                subscribeToVideo(subscribers, command)
            }
            is SetMicrophoneMuted -> {
                setMicrophoneMuted(manager, command)
            }
            is SetCameraEnabled -> {
                setCameraEnabled(manager, command)
            }
            is SwitchCamera -> {
                switchCamera(manager, command)
            }
            is SetVideoQuality -> {
                setVideoQuality(manager, command)
            }
            is MediaCommand.UpdateCameraZoom -> {
                updateCameraZoom(manager, command)
            }
            is MediaCommand.EnableAutoVolume -> {
                enableAutoVolume(manager, command)
            }
            is MediaCommand.SetVideoFullscreen -> {
                // Fullscreen needs the subscriber map as well as the manager, unlike the other
                // camera and video settings above.
                setVideoFullscreen(manager, subscribers, command)
            }
            is MediaCommand.DisposeCommand -> {
                dispose(manager)
            }
            is MediaCommand.Flags.FlagCommandB -> {
                onFlagCommandB(manager, command)
            }
            is MediaCommand.Flags.FlagCommandA -> {
                onFlagCommandA(manager, command)
            }
            MediaCommand.Flags.SetFlag -> {
                setFlag(manager)
            }
            is MediaCommand.Flags.FlagCommandC -> {
                onFlagCommandC(manager, command)
            }
            MediaCommand.Flags.ClearFlag -> {
                clearFlag(manager)
            }
            MediaCommand.StopCommand -> {
                // StopCommand, like Connect, SubscribeToVideo and SetVideoFullscreen, also
                // receives the subscriber map.
                stop(subscribers, manager)
            }
            // These field-less commands are single values matched by equality instead of by type.
            StartPublishing -> {
                startPublishing(manager)
            }
            StopPublishing -> {
                stopPublishing(manager)
            }
            RetryPublishing -> {
                retryPublishing(manager)
            }
            is SendSignal -> {
                // SendSignal and SendChatMessage both go through the same manager.sendSignal call,
                // with the command passed whole.
                manager.sendSignal(command)
            }
            is SendChatMessage -> {
                manager.sendSignal(command)
            }
            MediaCommand.PauseCommand -> {
                manager.pause()
            }
            MediaCommand.ResumeCommand -> {
                manager.resume()
            }
            is SetVolume -> {
                // Only the volume value is passed, not the command.
                setVolume(manager, command.volume)
            }
            is AcceptInvite,
            is RaiseHand,
            is LowerHand,
            is AddInterpreter,
            is RemoveInterpreter,
            is ChangeRole,
            is SetRelayLanguage,
            is SetOutgoingLanguage,
            is SetIncomingLanguage,
            is ChangeChannel,
            Handover,
            is RequestHandover,
            TakeFloor,
            ReleaseFloor,
            MuteAll,
            UnmuteAll,
            RefreshToken -> {
                // These recognised commands have no speaker action here and only log a warning,
                // while any type missing from the list throws NoWhenBranchMatchedException in
                // else.
                Logger.warning("unhandled task: $command")
            }
            else -> throw NoWhenBranchMatchedException()
        }.exhaustive
    }
}
