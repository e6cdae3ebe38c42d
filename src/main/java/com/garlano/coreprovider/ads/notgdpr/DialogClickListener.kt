package com.garlano.coreprovider.ads.notgdpr

import android.content.DialogInterface

/**
 * A dialog button's click listener; [kind] tells the dialogs apart. Every kind the app passes
 * (1: the equalizer presets' OK button) closes the dialog.
 */
class DialogClickListener(val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
