/*
 * Adapts the accessor to the DebugLogger interface: its single hook forwards each OkHttp client
 * builder to the accessor, which alone decides what is added.
 */
package app.ui.ids

import com.lorvotix.seltarix.logging.QaDebugAccessor
import okhttp3.OkHttpClient

/**
 * The debug hooks through Flipper: a client gets the Flipper interceptor when the accessor has it on.
 */
class QaDebugLogger(private val accessor: QaDebugAccessor) : DebugLogger {
    override fun setupOkHttp(builder: OkHttpClient.Builder) = accessor.addFlipperInterceptor(builder)
}
