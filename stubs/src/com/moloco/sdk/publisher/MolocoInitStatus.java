// Stand-in for the Moloco SDK (com.moloco.sdk:moloco-sdk, not served): only the members the
// Moloco adapter calls. Ads load after a short delay; an ad unit id starting with "fail" does not fill.
package com.moloco.sdk.publisher;

public final class MolocoInitStatus {
    private final Initialization initialization;
    private final String description;

    public MolocoInitStatus(Initialization initialization, String description) {
        this.initialization = initialization;
        this.description = description;
    }

    public Initialization getInitialization() {
        return initialization;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "MolocoInitStatus(" + initialization + ", " + description + ")";
    }
}
