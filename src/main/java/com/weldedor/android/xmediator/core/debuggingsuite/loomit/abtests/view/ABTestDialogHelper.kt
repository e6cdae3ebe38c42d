/*
 * Builds the confirmation dialogs used by the A/B test screen. Each dialog is shown right away,
 * and the listener runs only when the positive button is pressed; Cancel just closes the dialog.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.view

import android.app.AlertDialog
import android.content.Context

import com.drabenex.xmediator.core.R

object ABTestDialogHelper {

    /**
     * Uses the screen's A/B testing label as its title and a Reset button to confirm.
     */
    fun showResetGroupDialog(context: Context, onConfirmListener: () -> Unit) {
        AlertDialog.Builder(context)
            .setTitle(R.string.com_weldedor_string_ab_testing_label)
            .setMessage(R.string.com_weldedor_string_ab_testing_reset_message)
            .setPositiveButton(R.string.com_weldedor_string_reset) { _, _ -> onConfirmListener() }
            .setNegativeButton(R.string.com_weldedor_string_cancel) { _, _ -> }
            .show()
    }

    /**
     * Uses its own title and message, with a Start button to confirm.
     */
    fun showForceGroupDialog(context: Context, onConfirmListener: () -> Unit) {
        AlertDialog.Builder(context)
            .setTitle(R.string.com_weldedor_string_ab_testing_force_title)
            .setMessage(R.string.com_weldedor_string_ab_testing_force_message)
            .setPositiveButton(R.string.com_weldedor_string_start) { _, _ -> onConfirmListener() }
            .setNegativeButton(R.string.com_weldedor_string_cancel) { _, _ -> }
            .show()
    }
}
