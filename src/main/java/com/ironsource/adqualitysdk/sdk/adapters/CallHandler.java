/*
 * Declares one dispatch call taking a target, name, argument list, context and session.
 */
package com.ironsource.adqualitysdk.sdk.adapters;

import java.util.ArrayList;

public interface CallHandler {
    Object dispatch(Target target, String name, ArrayList args, CallContext ctx, Session session);
}
