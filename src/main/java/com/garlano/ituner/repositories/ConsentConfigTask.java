package com.garlano.ituner.repositories;

import com.garlano.coreprovider.consent.model.ConsentConfig;
import com.garlano.ituner.ConsentSwitchAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A consent-details step that the application's consent observer runs. Kind 2 hands the answer's
 * consent (outside GDPR or full consent) to the data partner, as the flag-only step does.
 */
public final class ConsentConfigTask implements Function0<Unit> {
    public final ConsentConfig consentConfig;
    public final int kind;

    public ConsentConfigTask(ConsentConfig consentConfig, int kind) {
        this.consentConfig = consentConfig;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        switch (kind) {
            case 2:
                new ConsentSwitchAction(consentConfig.hasConsent(), 1).invoke();
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("no consent step of kind " + kind);
        }
    }
}
