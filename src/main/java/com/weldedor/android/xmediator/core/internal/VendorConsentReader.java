/*
 * Holds a decoded IAB TCF consent string and answers whether a given vendor id has consent.
 * setConsentString decodes and stores the string, and hasVendorConsent reads the vendor consent
 * section of whatever was last stored, so its answers depend on an earlier successful set call.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.LoggedErrorSupplier;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;
import com.iabtcf.decoder.TCString;
import com.iabtcf.exceptions.TCStringDecodeException;
import com.iabtcf.utils.IntIterable;

import org.jetbrains.annotations.Nullable;

public final class VendorConsentReader implements VendorConsentSource {

    /**
     * Null until a string decodes successfully, and reset to null whenever a null string is set.
     */
    @Nullable
    public TCString tcString;

    @Override
    @Nullable
    public final Boolean hasVendorConsent(final int id) {
        // Returns null rather than false when no string is stored or it has no vendor consent
        // section, so callers can tell unknown from denied; decode errors raised while reading the
        // section are logged and also give null.
        try {
            final TCString tcString = this.tcString;
            if (tcString != null) {
                final IntIterable vendorConsent = tcString.getVendorConsent();
                if (vendorConsent != null) {
                    return vendorConsent.contains(id);
                }
            }
            return null;
        } catch (final TCStringDecodeException e) {
            // The message is passed as a lambda rather than as a built string, and it appends the
            // exception's message to a fixed prefix.
            XMediatorLogger.INSTANCE.error_brL6HTI(ConsentLogCategory.value, () -> vendorConsentErrorMessage(e));
            return null;
        }
    }

    public static final String vendorConsentErrorMessage(TCStringDecodeException e) {
        return "Error getting vendor id consent status " + e.getMessage();
    }

    @Override
    public final void setConsentString(@Nullable final String consent) {
        if (consent == null) {
            tcString = null;
        } else {
            try {
                // If decoding throws, the error is logged and the field keeps the value it held
                // before this call.
                tcString = TCString.decode(consent);
            } catch (final Throwable decodeError) {
                XMediatorLogger.INSTANCE.error_brL6HTI(ConsentLogCategory.value, new LoggedErrorSupplier(consent, decodeError));
            }
        }
    }

    public static final String decodeErrorMessage(Throwable e, String consent) {
        return "Error decoding TCF consent with error " + e.getMessage() + " and consent " + consent;
    }

}
