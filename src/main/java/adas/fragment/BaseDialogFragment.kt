/*
 * Base dialog fragment that, on attach, takes an ActionFactory and a DialogFactory from the
 * nearest parent fragment implementing each, or else from the host activity. It wraps each one in
 * a dynamic proxy driven by DeviceInvocationHandler and builds an ActionController. Proxied calls
 * go to an executor that launches each command as a coroutine in this fragment's lifecycleScope.
 * The jumper, controller and dialogManager fields are lateinit and set only in onAttach, so
 * subclasses must not read them before attachment. Lifecycle callbacks log through Logger2, and
 * the visibility callbacks forward to the analytics FragmentTrackHelper after the framework call.
 */
package adas.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import action.ActionFactory
import action.Lifecycle
import app.device.callback.ActionListener
import app.device.callback.DialogFactory
import proxy.DeviceInvocationHandler
import com.belvorix.adas.ADASModel
import com.belvorix.adas.api.PadApi
import com.belvorix.adas.api.WifiApi
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlinx.coroutines.launch
import ui.adas.ActionController
import ui.adas.ActivityHelper
import ui.adas.Logger2
import java.lang.reflect.Proxy
import java.util.concurrent.Executor

open class BaseDialogFragment : DialogFragment() {

    /**
     * Obtained through activityViewModels, so every fragment of the same host activity shares this
     * ADASModel instance.
     */
    val adasModel: ADASModel by activityViewModels()

    /**
     * Created on first use, and requireActivity throws if that first use happens while the
     * fragment is not attached.
     */
    private val activityHelper by lazy {
        ActivityHelper(requireActivity())
    }

    /**
     * Lazy because requireContext is valid only while attached, and the same context is passed to
     * both PadApi and WifiApi.getInstance.
     */
    private val padApi by lazy {
        PadApi(requireContext(), WifiApi.getInstance(requireContext()))
    }

    lateinit var jumper: ActionFactory
    lateinit var controller: ActionListener
    lateinit var dialogManager: DialogFactory

    override fun onAttach(context: Context) {
        Logger2.log("BaseFragment", "${javaClass.name} onAttach")
        super.onAttach(context)
        (FragmentUtilsKt.getParentFragments(this).filterIsInstance<ActionFactory>().firstOrNull()
            ?: activity as ActionFactory).also { jumperInstance ->
            val proxy = Proxy.newProxyInstance(
                ActionFactory::class.java.classLoader,
                arrayOf(ActionFactory::class.java),
                DeviceInvocationHandler(jumperInstance, Executor { command -> lifecycleScope.launch { command.run() } })
            )
            // Let every handler in the chain know the proxy it serves
            DeviceInvocationHandler.of(proxy).handlers().forEach { it.bind(proxy) }
            (proxy as? Lifecycle)?.onCreate()
            // The nearest parent fragment that implements ActionFactory wins, and the activity is
            // cast only when there is none, which throws ClassCastException if it does not
            // implement ActionFactory. The executor launches each command in lifecycleScope, so
            // commands that arrive after destruction are not run.
            jumper = proxy as ActionFactory
        }
        // Built after jumper is assigned and before dialogManager, with empty arrays for both
        // setup arguments.
        ActionController(this).apply { setup(emptyArray(), emptyArray()) }.also {
            controller = it
        }
        (FragmentUtilsKt.getParentFragments(this).filterIsInstance<DialogFactory>().firstOrNull()
            ?: activity as DialogFactory).also { dialogManager ->
            val proxy = Proxy.newProxyInstance(
                DialogFactory::class.java.classLoader,
                arrayOf(DialogFactory::class.java),
                DeviceInvocationHandler(dialogManager, Executor { command -> lifecycleScope.launch { command.run() } })
            )
            // Same lookup order as for jumper: a DialogFactory parent fragment first, then the
            // activity cast.
            DeviceInvocationHandler.of(proxy).handlers().forEach { it.bind(proxy) }
            (proxy as? Lifecycle)?.onCreate()
            // The lambda parameter shadows the property, so the explicit this is needed to assign
            // the field and not the parameter.
            this.dialogManager = proxy as DialogFactory
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger2.log("BaseFragment", "${javaClass.name} onCreate")
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Logger2.log("BaseFragment", "${javaClass.name} onCreateView")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        Logger2.log("BaseFragment", "${javaClass.name} onDestroy")
        super.onDestroy()
    }

    override fun onDestroyView() {
        Logger2.log("BaseFragment", "${javaClass.name} onDestroyView")
        super.onDestroyView()
    }

    override fun onDetach() {
        Logger2.log("BaseFragment", "${javaClass.name} onDetach")
        super.onDetach()
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        // In each instrumented callback below, the analytics hook runs after the framework
        // implementation.
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    companion object {

        const val DEFAULT_VALUE = 0

    }

}
