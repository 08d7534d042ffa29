package network

/** Socket settings for the rig link: its port, the connect timeout and the pause before reconnecting. */
class ClientOptions(
    val port: Int = 8000,
    val connectTimeoutMs: Int = 5000,
    val reconnectDelayMs: Long = 2000
)
