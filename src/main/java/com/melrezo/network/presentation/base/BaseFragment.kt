/*
 * Gives fragments a common base that plugs into Hilt's fragment component, keeps a lazily built
 * progress overlay and a per-view cache, and turns MelreZoError values into alert dialogs. One
 * component manager, created on first use, backs both componentManager and generatedComponent, and
 * the ViewModel factory goes through Hilt's fragment factory. The overlay and every dialog need an
 * attached activity or context, so their methods must run while the fragment is attached. The view
 * cache is emptied in onDestroyView through the overridable clearViewCache.
 */
package com.melrezo.network.presentation.base

import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.kaopiz.kprogresshud.KProgressHUD
import com.melrezo.network.R
import com.melrezo.network.utils.AlertDialogHelper
import com.melrezo.network.utils.MelreZoError
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import app.ui.UiHelpers

@AndroidEntryPoint
open class BaseFragment(@LayoutRes layout: Int) : Fragment(layout), GeneratedComponentManagerHolder {
    /**
     * Built lazily, so the component is only created once something asks for it; both overrides
     * below share this single instance.
     */
    private val fragmentComponentManager by lazy { FragmentComponentManager(this) }

    override fun componentManager(): GeneratedComponentManager<*> = fragmentComponentManager

    override fun generatedComponent(): Any = fragmentComponentManager.generatedComponent()

    /**
     * `by viewModels()` gets its ViewModels from di.ApplicationComponentImpl through the
     * activity's component.
     */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory())

    /**
     * Created on first access via requireActivity, so touching it before the fragment is attached
     * throws; it cannot be cancelled by the user, so callers must dismiss it themselves.
     */
    val progressHUD: KProgressHUD by lazy {
        KProgressHUD.create(requireActivity())
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setCancellable(false)
            .setAnimationSpeed(2)
            .setDimAmount(0.5f)
    }

    /**
     * Keyed by view id and holds View references, which is why onDestroyView clears it.
     */
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Only ResponseError and ResponseMessageError produce UI (callback runs on the dialog's OK).
     * Every other error type is ignored.
     */
    fun Fragment.showError(it: MelreZoError, callback: (() -> Unit)? = null) {
        when (it) {
            MelreZoError.ResponseError, MelreZoError.ResponseMessageError -> {
                // Codes are compared as strings: "6" goes to the shared response alert with the
                // server message, "123" and "403" replace it with fixed text, and "32" and any
                // other code show the message under the error title.
                when (it.errorCode) {
                    "6" -> UiHelpers.showResponseAlert(requireActivity(), it.errorMessage)
                    "32" -> {
                        val builder: AlertDialogHelper? = AlertDialogHelper(
                            requireContext(),
                            getString(R.string.error),
                            it.errorMessage
                        )
                        builder?.setPositiveButton(R.string.ok, callback)
                        builder?.show()?.show()
                    }

                    "123" -> {
                        val builder: AlertDialogHelper? = AlertDialogHelper(
                            requireContext(),
                            getString(R.string.app_name_title),
                            getString(R.string.error_message_sorry_ssl)
                        )
                        // Only this variant is made non-cancelable, so the user can leave it only
                        // through OK, which runs the callback.
                        builder?.setCancelable(false)
                        builder?.setPositiveButton(R.string.ok, callback)
                        builder?.show()?.show()

                    }

                    "403" -> {
                        val builder: AlertDialogHelper? = AlertDialogHelper(
                            requireContext(),
                            getString(R.string.app_name_title),
                            getString(R.string.error_message_sorry_try_again)
                        )
                        builder?.setPositiveButton(R.string.ok, callback)
                        builder?.show()?.show()
                    }

                    else -> {
                        val builder: AlertDialogHelper? = AlertDialogHelper(
                            requireContext(),
                            getString(R.string.error),
                            it.errorMessage
                        )
                        builder?.setPositiveButton(R.string.ok, callback)
                        builder?.show()?.show()
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Shows a dialog with an empty title whose OK button only dismisses it; subclasses may
     * override this to present messages differently.
     */
    open fun showMessageDialog(message: String) {
        val alertDialog = AlertDialog.Builder(requireContext())
        alertDialog.setTitle("")
        alertDialog.setMessage(message)
        alertDialog.setPositiveButton(getString(R.string.ok)) { dialog, _ -> dialog.dismiss() }
        alertDialog.create().show()
    }

    fun dismissProgressHUD() {
        // The lazy access creates the overlay if it does not exist yet, which requires an attached
        // activity.
        if (progressHUD.isShowing) progressHUD.dismiss()
        progressHUD.dismiss()
    }

    /**
     * Hides the overlay if it is already on screen and then shows it, so the overlay is visible
     * after this call.
     */
    fun releaseProgressHUD() {
        if (progressHUD.isShowing) progressHUD.dismiss()
        progressHUD.show()
    }

    /**
     * The superclass runs first, then the cache is cleared, so views from the destroyed hierarchy
     * are dropped before a new view can be created.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Unlike showError, this also handles connection and network errors and shows nothing for
     * codes "4" and "31"; the dialogs are built from this fragment's own context, and their OK
     * buttons get no action.
     */
    fun showErrorDialog(
        fragment: Fragment,
        error: MelreZoError,
        callback: ((Any?, Any?) -> Unit)? = null
    ) {
        when (error) {
            MelreZoError.ResponseError, MelreZoError.ResponseMessageError -> when (error.errorCode) {
                "6" -> UiHelpers.showResponseAlert(requireActivity(), error.errorMessage)
                "4" -> {
                }

                "403" -> {
                    val builder: AlertDialogHelper? = AlertDialogHelper(requireContext(), getString(R.string.app_name_title), getString(R.string.error_message_sorry_try_again))
                    builder?.setPositiveButton(R.string.ok, null)
                    builder?.show()?.show()
                }

                "31" -> {
                }

                else -> {
                    val builder: AlertDialogHelper? = AlertDialogHelper(
                        requireContext(),
                        getString(R.string.error),
                        error.errorMessage
                    )
                    builder?.setPositiveButton(R.string.ok, null)
                    builder?.show()?.show()
                }
            }

            // Both transport failures show the same timeout text instead of any server message.
            MelreZoError.ConnectionError, MelreZoError.NetworkError -> {
                val builder: AlertDialogHelper? = AlertDialogHelper(
                    requireContext(),
                    getString(R.string.error),
                    getString(R.string.error_network_timeout)
                )
                builder?.setPositiveButton(R.string.ok, null)
                builder?.show()?.show()
            }

            else -> {
            }
        }
    }

}
