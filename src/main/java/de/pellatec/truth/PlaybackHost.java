/*
 * Exposes a token channel session and a status object to callers.
 */
package de.pellatec.truth;

import com.garlano.mytunerlib.session.TokenChannel;

public interface PlaybackHost {
    TokenChannel getSession();

    StatusBase getStatus();
}
