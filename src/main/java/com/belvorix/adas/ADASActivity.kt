package com.belvorix.adas

import android.app.AlertDialog
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import adas.fragment.DialogDismisser2
import adas.fragment.DismissCallback
import adas.fragment.TipsDialogFragment
import adas.fragment.WifiDialogFragment
import app.device.callback.Dialog2
import app.device.callback.DialogFactory
import com.renvenix.x431pro.activity.ActivityComponent
import com.renvenix.x431pro.activity.AdasProviderHolder
import com.renvenix.x431pro.activity.ModelFactoryProvider
import com.belvorix.adas.bean.Crumb
import com.belvorix.adas.bean.DialogData
import com.belvorix.adas.bean.DialogDataKt
import com.belvorix.adas.bean.MenuItem
import com.belvorix.adas.bean.NavMenuItem
import dagger.hilt.android.internal.modules.ApplicationContextModule
import ui.adas.DialogButtonClickListener
import ui.adas.DialogButtonClickListener2
import ui.adas.DialogButtonClickListener3
import ui.adas.DialogDismissListener

/**
 * The rig calibration screen: the title, the step menu, the step's page (the ADAS host fragment)
 * and its action buttons. It is the host fragment's callback.
 */
class ADASActivity : Hilt_ADASActivity(), ADASFragment.IADASCallback {

    private lateinit var titleView: TextView
    private lateinit var navMenuContainer: LinearLayout
    private lateinit var optionContainer: LinearLayout
    private lateinit var actionBarMenuContainer: LinearLayout
    private lateinit var menuContainer: LinearLayout

    private val adasFragment: ADASFragment?
        get() = supportFragmentManager.findFragmentById(R.id.container) as? ADASFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createViewModels()
        setContentView(R.layout.adas_activity_adas)
        titleView = findViewById<TextView>(R.id.title)
        navMenuContainer = findViewById<LinearLayout>(R.id.navMenuContainer)
        optionContainer = findViewById<LinearLayout>(R.id.crumbMenu)
        actionBarMenuContainer = findViewById<LinearLayout>(R.id.actionBarMenuContainer)
        menuContainer = findViewById<LinearLayout>(R.id.menuContainer)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, ADASFragment())
                .commit()
        }
    }

    /**
     * The rig's view models come from the app's view-model component (the rig repository and its
     * context); made here into this screen's store, the step pages find them there.
     */
    private fun createViewModels() {
        val appModule = AdasProviderHolder(ApplicationContextModule(applicationContext))
        val models = ModelFactoryProvider(appModule, ActivityComponent(appModule)).getHiltViewModelMap()
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = models.getValue(modelClass.name).get() as T
        })[ADASModel::class.java]
    }

    override fun onAdasDestroy() {
        if (!isFinishing) {
            finish()
        }
    }

    override fun showMessage(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    override fun showMenus(menus: List<MenuItem>) = showButtons(menuContainer, menus)

    override fun showActionBarMenu(menus: List<MenuItem>) = showButtons(actionBarMenuContainer, menus)

    private fun showButtons(container: LinearLayout, menus: List<MenuItem>) {
        container.removeAllViews()
        menus.forEach { item ->
            container.addView(Button(this).apply {
                text = item.title
                item.icon?.let { setCompoundDrawablesWithIntrinsicBounds(it, 0, 0, 0) }
                isEnabled = item.enabled
                setOnClickListener { item.onclick() }
            })
        }
    }

    override fun showNavMenus(navMenus: List<NavMenuItem>) {
        navMenuContainer.removeAllViews()
        navMenus.forEach { item ->
            navMenuContainer.addView(TextView(this).apply {
                text = item.title
                isSelected = item.selected
                setTextColor(if (item.selected) getColor(R.color.adas_blue) else 0xFF757575.toInt())
                setPadding(16, 8, 16, 8)
                setOnClickListener { item.onclick() }
            })
        }
    }

    override fun showOptions(options: List<String>, checkedOption: Int) {
        optionContainer.removeAllViews()
        options.forEachIndexed { index, option ->
            optionContainer.addView(TextView(this).apply {
                text = option
                isSelected = index == checkedOption
                setTextColor(if (index == checkedOption) getColor(R.color.adas_blue) else 0xFF757575.toInt())
                setPadding(16, 8, 16, 8)
            })
        }
    }

    override fun showTitle(title: String) {
        titleView.text = title
    }

    override fun navigate(nextPage: Crumb) {
        adasFragment?.navigateTo(nextPage)
    }

    override fun displayDialog(data: DialogData): Dialog2 {
        // The Wi-Fi entry (SSID and password) and the tips pages have dialogs of their own.
        when (data.data) {
            is DialogFactory.WifiConnectCallback -> return WifiDialogFragment().let {
                it.dialogData = data
                it.show(supportFragmentManager, "WifiDialogFragment")
                DismissCallback(it)
            }
            is DialogFactory.NavigatorOptions -> return TipsDialogFragment().let {
                it.dialogData = data
                it.show(supportFragmentManager, "TipsDialogFragment")
                DialogDismisser2(it)
            }
        }
        val owner = AdasDialogOwner()
        val builder = AlertDialog.Builder(this)
            .setTitle(DialogDataKt.getTitle(data, this))
            .setMessage(DialogDataKt.getMessage(data, this))
            .setOnDismissListener(DialogDismissListener(data))
        data.buttons.forEach { type ->
            val title = DialogDataKt.getButtonTitle(data, this, type)
            when (type) {
                Dialog2.ButtonType.POSITIVE -> builder.setPositiveButton(title, DialogButtonClickListener(data, owner, type))
                Dialog2.ButtonType.NEGATIVE -> builder.setNegativeButton(title, DialogButtonClickListener2(data, owner, type))
                Dialog2.ButtonType.NEUTRAL -> builder.setNeutralButton(title, DialogButtonClickListener3(data, owner, type))
            }
        }
        val dialog = builder.show()
        owner.target = Dialog2 { dialog.dismiss() }
        return owner.target
    }
}
