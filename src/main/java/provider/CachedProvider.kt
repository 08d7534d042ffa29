package provider

import frame.Frame
import transport.Connection
import transport.Transport

/** The WA939 connection over the transport the factory supplies, made once and kept for the session. */
class CachedProvider(factory: Transport<Frame>) : Connection(factory)
