/*
 * Defers one setup or maintenance step on a SessionStatsDatabase_Impl behind Kotlin's Function0,
 * so the step can be handed to code that decides when to run it. Selector 0 creates the open
 * helper, 1 creates the invalidation tracker, and any other value clears all tables.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

/** Shared lambda class; {@code selector} picks which database step to run. */
public final class SessionStatsDatabaseAction implements kotlin.jvm.functions.Function0 {
    public final int selector;
    public final SessionStatsDatabase_Impl database;

    public SessionStatsDatabaseAction(SessionStatsDatabase_Impl database, int selector) {
        this.selector = selector;
        this.database = database;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return SessionStatsDatabase_Impl.createOpenHelper(this.database);
            case 1:
                return SessionStatsDatabase_Impl.createInvalidationTracker(this.database);
            default:
                return SessionStatsDatabase_Impl.clearAllTables(this.database);
        }
    }
}
