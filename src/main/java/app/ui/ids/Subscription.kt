package app.ui.ids

import common.SignalingCommand

/**
 * The id of the publisher's stream, as the MQTT handler learns it.
 */
class Subscription(override val id: String) : MediaCommand(), SignalingCommand

/**
 * The publisher has no stream (yet): an empty id.
 */
class EmptySubscription(override val id: String) : MediaCommand(), SignalingCommand
