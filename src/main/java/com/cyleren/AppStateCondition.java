/*
 * Tests app state for a trigger, choosing the test by kind. Kinds 0, 1 and 2 come from the
 * lifecycle-trigger constructor, and 3 from the AppActiveTrigger constructor. Kinds 0 to 2 read
 * flags on the lifecycle trigger's owner, while kind 3 asks the screen-lock and app-state
 * monitors. getEvent returns the event fixed at construction whatever the kind.
 */
package com.cyleren;

/**
 * Condition on the app lifecycle or screen state for a trigger.
 */
public final class AppStateCondition extends EventCondition {
    public final TriggerEvent event;
	public final com.airbnb.lottie.model.animatable.h source;
	public final int kind;

	/**
	 * Kind 0 maps to APP_BACKGROUND, 1 to APP_LIFECYCLE and 2 to APP_FOREGROUND; any other value
	 * also maps to APP_BACKGROUND but is still stored in kind as given.
	 */
	public AppStateCondition(AppLifecycleTrigger t, int other) {
		super(t);
        this.kind = other;
        switch (other) {
            case 0:
                this.source = t;
                this.event = TriggerEvent.APP_BACKGROUND;
                break;
            case 1:
                this.source = t;
                this.event = TriggerEvent.APP_LIFECYCLE;
                break;
            case 2:
                this.source = t;
                this.event = TriggerEvent.APP_FOREGROUND;
                break;
            default:
                this.source = t;
                event = TriggerEvent.APP_BACKGROUND;
                break;
        }
	}

    @Override
    public final TriggerEvent getEvent() {
         switch (kind) {
            case 0:
                return event;
            case 1:
                return event;
            case 2:
                return event;
             default:
                 return event;
        }
    }

    public AppStateCondition(AppActiveTrigger a) {
        super(a);
        kind = 3;
        source = a;
        event = TriggerEvent.APP_ACTIVE_OR_SCREEN_UNLOCKED;
    }

    @Override
    public final boolean isSatisfied(TriggerContext owner) {
        // Kind 0 holds when the owner's flag d is false and kind 2 when it is true, so at any
        // moment exactly one of the two is satisfied; kind 1 holds when flag b or flag c is set.
        switch (kind) {
            case 0:
                return !((AppLifecycleTrigger) source).owner.d;
            case 1:
                return ((AppLifecycleTrigger) source).owner.b || ((AppLifecycleTrigger) source).owner.c;
            case 2:
                return ((AppLifecycleTrigger) source).owner.d;
            default:
                ((ScreenLockMonitor) ((AppActiveTrigger) source).screenLockMonitor).isLocked();
                ((AppActiveTrigger) source).appStateMonitor.isInBackground();
                // Satisfied unless the screen is locked and the app is in the background at the
                // same time; for example, a locked screen with the app in the foreground still
                // returns true.
                return !((ScreenLockMonitor) ((AppActiveTrigger) source).screenLockMonitor).isLocked()
                        || !((AppActiveTrigger) source).appStateMonitor.isInBackground();
        }
    }
}
