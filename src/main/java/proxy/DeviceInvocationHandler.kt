package proxy

import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.concurrent.Executor

/**
 * Passes the calls made on a proxy to its target: calls without a result run on the executor,
 * calls with one run at once. Once bound, a handler answers equals and hashCode as that proxy.
 */
class DeviceInvocationHandler<T>(val target: T, val executor: Executor) : InvocationHandler {

    private var proxy: Any? = null

    fun bind(proxy: Any) {
        this.proxy = proxy
    }

    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
        val self = this.proxy ?: proxy
        if (method.declaringClass == Any::class.java) {
            return when (method.name) {
                "equals" -> self === args?.get(0)
                "hashCode" -> System.identityHashCode(self)
                else -> target.toString()
            }
        }
        val params = args ?: arrayOf()
        if (method.returnType == Void.TYPE) {
            executor.execute { call(method, params) }
            return null
        }
        return call(method, params)
    }

    private fun call(method: Method, params: Array<out Any?>): Any? =
        try {
            method.invoke(target, *params)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }

    /** The handlers behind a proxy, outermost first, following targets that are proxies too. */
    class Chain(private val proxy: Any) {
        fun handlers(): List<DeviceInvocationHandler<*>> {
            val list = ArrayList<DeviceInvocationHandler<*>>()
            var current: Any? = proxy
            while (current != null && Proxy.isProxyClass(current.javaClass)) {
                val handler = Proxy.getInvocationHandler(current) as? DeviceInvocationHandler<*> ?: break
                list.add(handler)
                current = handler.target
            }
            return list
        }
    }

    companion object {
        @JvmStatic
        fun of(proxy: Any): Chain = Chain(proxy)
    }
}
