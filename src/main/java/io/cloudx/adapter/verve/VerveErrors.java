/*
 * Bridges the HyBid SDK to CloudX version and error reporting. The version lookup turns any
 * Throwable from HyBid into a failure value and falls back to a fixed string. The error mapper
 * groups HyBid error codes into CloudX error codes through a generated ordinal switch table. It
 * keeps the throwable's message when one is present and otherwise uses the code's own description.
 */
package io.cloudx.adapter.verve;

import io.cloudx.sdk.CloudXError;
import io.cloudx.sdk.CloudXErrorCode;
import io.cloudx.sdk.CloudXErrorKt;

import kotlin.NoWhenBranchMatchedException;
import kotlin.p_2;

import net.pubnative.lite.sdk.HyBid;
import net.pubnative.lite.sdk.HyBidError;
import net.pubnative.lite.sdk.HyBidErrorCode;

public abstract class VerveErrors {

  // Falls back to a fixed version when HyBid fails or reports a blank one
  public static final String getSdkVersion() {
    Object value;
    try {
      value = HyBid.getHyBidVersion();
    } catch (Throwable exception) {
      // The Throwable is boxed rather than rethrown, so the check below can tell a failure apart
      // from a returned version string.
      value = new p_2(exception);
    }
    String version = value instanceof p_2 ? null : (String) value;
    if (version != null) {
      // A version rejected by this check is discarded the same way as a thrown error and ends at
      // the fixed fallback.
      String validated = kotlin.text.p_2.n0(version) ? null : version;
      if (validated != null)
        return validated;
    }
    return "3.8.1";
  }

  public static final CloudXError mapHyBidError(Throwable throwable) {
    String message;
    // Anything other than a HyBidError, including a plain exception, carries no error code and
    // lands in case -1, mapped to an internal adapter error.
    HyBidError hyBidError = throwable instanceof HyBidError ? (HyBidError) throwable : null;
    HyBidErrorCode errorCode = hyBidError != null ? hyBidError.getErrorCode() : null;
    CloudXErrorCode cloudError;
    // The table turns the enum ordinal into a case label, so the labels are table values, not
    // ordinals. A code whose table entry is 0 hits the default branch and throws
    // NoWhenBranchMatchedException.
    switch (errorCode == null ? -1 : HyBidErrorCodeMapping.$EnumSwitchMapping$0[errorCode.ordinal()]) {
      case -1:
      case 27:
      case 28:
        cloudError = CloudXErrorCode.Companion.getADAPTER_INTERNAL_ERROR();
        break;
      case 1:
      case 2:
      case 3:
        cloudError = CloudXErrorCode.Companion.getADAPTER_NO_FILL();
        break;
      case 4:
      case 5:
      case 6:
      case 7:
        cloudError = CloudXErrorCode.Companion.getADAPTER_INVALID_CONFIGURATION();
        break;
      case 8:
      case 9:
      case 10:
      case 11:
        cloudError = CloudXErrorCode.Companion.getADAPTER_BAD_REQUEST();
        break;
      case 12:
        cloudError = CloudXErrorCode.Companion.getADAPTER_NOT_INITIALIZED();
        break;
      case 13:
      case 14:
      case 15:
        cloudError = CloudXErrorCode.Companion.getADAPTER_AD_NOT_READY();
        break;
      case 16:
      case 17:
      case 18:
        cloudError = CloudXErrorCode.Companion.getADAPTER_WEBVIEW_ERROR();
        break;
      case 19:
      case 20:
      case 21:
        cloudError = CloudXErrorCode.Companion.getADAPTER_SERVER_ERROR();
        break;
      case 22:
        cloudError = CloudXErrorCode.Companion.getADAPTER_AD_EXPIRED();
        break;
      case 23:
      case 24:
        cloudError = CloudXErrorCode.Companion.getADAPTER_INTERNAL_ERROR();
        break;
      case 25:
      case 26:
        cloudError = CloudXErrorCode.Companion.getADAPTER_INVALID_LOAD_STATE();
        break;
      default:
        throw new NoWhenBranchMatchedException();
    }
    // Example: a HyBidError whose table entry is 1 and whose message is null gives the no-fill
    // code, uses that code's description as the text, and passes the throwable along.
    message = throwable.getMessage();
    return CloudXErrorKt.toCloudXError(cloudError, message == null ? cloudError.getDescription() : message, throwable);
  }
}
