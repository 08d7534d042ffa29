package com.belvorix.adas

import frame.Frame
import frame.FrameParser
import config.ConfigStore
import network.ClientOptions
import transport.Transport

/**
 * The rig link of a session: a SecureFrameWriter to the rig's server address with the socket settings
 * of options. The setting "adas_rig_server" ("host" or "host:port") makes it dial that address
 * instead, e.g. this machine.
 */
class ServerClientFactory(
    repository: ADASRepository,
    rigHost: String,
    options: ClientOptions
) : Transport<Frame> by SecureFrameWriter(repository, rigHost, FrameParser()).apply({
    socketClient.options = options
    socketClient.redirect = ConfigStore.getInstance(repository.context).getValue("adas_rig_server")
})
