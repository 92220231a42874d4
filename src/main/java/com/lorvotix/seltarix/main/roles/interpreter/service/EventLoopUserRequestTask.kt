/*
 * Dispatches each user media command from the event loop, after a debug log, either to an
 * EventLoopHandlers function or, for pause and resume, straight to the manager. The constructor
 * captures the session id and stream id boxes, the session id delegate, the subscriber map and a
 * view model scope. It passes these same instances to several handlers, so their updates persist
 * across commands. Listed commands with no handler are only logged with a warning, and any command
 * not listed throws NoWhenBranchMatchedException.
 */
package com.lorvotix.seltarix.main.roles.interpreter.service

import app.AttachViewRequest
import app.AudioStateRequest
import app.CameraRequest
import app.ConnectRequest
import app.DetachViewRequest
import app.DisableAudioRequest
import app.DisableVideoRequest
import app.DisconnectRequest
import app.EnableAudioRequest
import app.EnableVideoRequest
import app.HideVideoRequest
import app.LanguageRequest
import common.Logger
import app.ui.ids.MediaCommand
import app.MicrophoneRequest
import app.MuteAllRequest
import app.QualityRequest
import app.ui.ids.ReadWriteDelegate
import app.ReconnectRequest
import app.RefreshRequest
import app.RelayRequest
import app.RestartRequest
import app.SessionRequest
import app.SettingsRequest
import app.ShowVideoRequest
import app.SpeakerRequest
import app.StartCameraRequest
import app.StartPreviewRequest
import app.StopCameraRequest
import app.StopPreviewRequest
import app.StreamRequest
import app.StreamResetRequest
import app.StreamUpdateRequest
import app.SwitchCameraRequest
import app.VideoStateRequest
import app.ui.ids.ViewModelScope
import app.VolumeRequest
import com.lorvotix.seltarix.core.utils.identity
import com.lorvotix.seltarix.rtc.integration.SeltarixStreamSubscriber
import kotlin.NoWhenBranchMatchedException
import kotlin.jvm.internal.Ref

/**
 * Unlike EventLoopTaskResult, the session id box and the delegate here hold non-null Strings;
 * streamIdRef is shared by the stream, update, reset, disconnect and reconnect handlers.
 */
internal class EventLoopUserRequestTask(
    private val manager: InterpreterConnectionManager,
    private val sessionIdRef: Ref.ObjectRef<String>,
    private val subscribers: MutableMap<String, SeltarixStreamSubscriber>,
    private val sessionIdDelegate: ReadWriteDelegate<Any, String>,
    private val streamIdRef: Ref.ObjectRef<String>,
    private val viewModelScope: ViewModelScope,
) : suspend (MediaCommand) -> Unit {
    override suspend operator fun invoke(request: MediaCommand) {
        Logger.debug("userRequestChannel.onReceive: $request")
        // Audio and video state requests share handleMediaStateRequest; viewModelScope goes only
        // to the reconnect handler, and only ConnectRequest gets both the session id box and its
        // delegate.
        when (request) {
            is SessionRequest -> EventLoopHandlers.handleSessionRequest(manager, sessionIdRef, request)
            is ConnectRequest -> EventLoopHandlers.handleConnectRequest(manager, subscribers, sessionIdRef, sessionIdDelegate, request)
            is StreamRequest -> EventLoopHandlers.handleStreamRequest(streamIdRef, manager, request)
            is MediaCommand.DisposeCommand -> EventLoopHandlers.handleDispose(manager)
            is MediaCommand.SubscribeToVideo -> EventLoopHandlers.handleSubscribeToVideo(subscribers, request)
            is StreamUpdateRequest -> EventLoopHandlers.handleStreamUpdateRequest(manager, streamIdRef, request)
            is MediaCommand.SetVideoFullscreen -> EventLoopHandlers.handleSetVideoFullscreen(manager, subscribers, request)
            is DisconnectRequest -> EventLoopHandlers.handleDisconnectRequest(streamIdRef, manager, sessionIdDelegate)
            is RefreshRequest -> EventLoopHandlers.handleRefreshRequest(manager)
            is ReconnectRequest -> EventLoopHandlers.handleReconnectRequest(streamIdRef, viewModelScope, sessionIdDelegate, manager)
            is MediaCommand.StopCommand -> EventLoopHandlers.handleStop(subscribers, manager)
            is StreamResetRequest -> EventLoopHandlers.handleStreamResetRequest(manager, streamIdRef)
            is AudioStateRequest -> EventLoopHandlers.handleMediaStateRequest(manager, request)
            is VideoStateRequest -> EventLoopHandlers.handleMediaStateRequest(manager, request)
            is SettingsRequest -> EventLoopHandlers.handleSettingsRequest(manager, request)
            is RestartRequest -> EventLoopHandlers.handleRestartRequest(manager)
            is MediaCommand.EnableAutoVolume -> EventLoopHandlers.handleEnableAutoVolume(manager, request)
            // Pause and resume are singleton commands matched by equality, and they call the
            // manager directly instead of going through EventLoopHandlers.
            MediaCommand.PauseCommand -> manager.pause()
            MediaCommand.ResumeCommand -> manager.resume()

            is AttachViewRequest,
            is DetachViewRequest,
            is MediaCommand.ToggleCommand.FlagCommandA,
            is MediaCommand.ToggleCommand.FlagCommandB,
            MediaCommand.ToggleCommand.SetFlag,
            is MediaCommand.ToggleCommand.FlagCommandC,
            MediaCommand.ToggleCommand.ClearFlag,
            is CameraRequest,
            is MicrophoneRequest,
            is SpeakerRequest,
            is VolumeRequest,
            SwitchCameraRequest,
            StartCameraRequest,
            StopCameraRequest,
            StartPreviewRequest,
            StopPreviewRequest,
            ShowVideoRequest,
            HideVideoRequest,
            MuteAllRequest,
            is QualityRequest,
            is LanguageRequest,
            is MediaCommand.UpdateCameraZoom,
            EnableVideoRequest,
            DisableVideoRequest,
            EnableAudioRequest,
            DisableAudioRequest,
            is RelayRequest,
            -> {
                // UpdateCameraZoom is listed and logged like the other listed requests
                if (request is MediaCommand.UpdateCameraZoom) {
                    Logger.debug("camera zoom update: $request")
                }
                // Every listed request ends here, zoom updates after their extra debug line, so
                // none of them changes shared state or reaches the manager.
                Logger.warn("unhandled task: $request")
            }
            else -> throw NoWhenBranchMatchedException()
        }.identity()
    }
}
