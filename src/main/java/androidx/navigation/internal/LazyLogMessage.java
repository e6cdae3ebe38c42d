package androidx.navigation.internal;

import kotlin.jvm.functions.Function0;

/**
 * Builds a message string from text only when invoke runs, so nothing is concatenated until the
 * function is called. kind picks the template, and any value above 28 or below 0 falls to the
 * default "Init: " prefix.
 */
public final class LazyLogMessage implements Function0 {
    public final String text;
    public final int kind;
    public LazyLogMessage(String text, int kind) {
        this.kind = kind;
        this.text = text;
    }
    /**
     * The class-initialization reads of kinds 7-9, 14 and 17-21 stay commented out: the AppLovin
     * adapter's internal g, o and v they read are in no file of the tree.
     */
    @Override
    public final Object invoke() {
        String tag;
        switch (this.kind) {
            // Kinds 0-5 can't compile: they call message functions that no file of the tree
            // declares (NavDestinationImpl.b, Native.a, UserPropertiesService.a/b, the iaf
            // package's c.a, HelperMethodsKt.b), and no caller creates them.
            // case 0:
            //     tag = NavDestinationImpl.b(this.text);
            //     break;
            // case 1:
            //     tag = Native.a(this.text);
            //     break;
            // case 2:
            //     tag = UserPropertiesService.a(this.text);
            //     break;
            // case 3:
            //     tag = UserPropertiesService.b(this.text);
            //     break;
            // case 4:
            //     tag = com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.c.a(this.text);
            //     break;
            // case 5:
            //     tag = HelperMethodsKt.b(this.text);
            //     break;
            case 6:
                tag = "Could not deliver " + this.text + ". Adapter reference is gone (garbage collected).";
                break;
            case 7: {
                // read only so the companion's class gets initialized
                // g$b companion = com.drabenex.xmediator.mediation.applovin.internal.g.a;
                tag = this.text + " - injectIntoActivity: !active";
                break;
            }
            case 8: {
                // Same class-initialization read as case 7; it happens before the message is
                // built.
                // g$b companion = com.drabenex.xmediator.mediation.applovin.internal.g.a;
                tag = this.text + " - injectIntoActivity: root == null";
                break;
            }
            case 9: {
                // Same class-initialization read as case 7.
                // g$b companion = com.drabenex.xmediator.mediation.applovin.internal.g.a;
                tag = this.text + " - WebView not found yet; will retry";
                break;
            }
            case 10:
                tag = this.text + " - AppLovinFullscreenActivity already injected, skipping";
                break;
            case 11:
                tag = this.text + " - AppLovinFullscreenActivity resumed, trying to inject";
                break;
            case 12:
                tag = this.text + " - AppLovinFullscreenActivity destroyed, stopping detector";
                break;
            case 13:
                tag = this.text + " - HTML not available yet";
                break;
            case 14: {
                // Read only so o's class gets initialized before the message is built.
                // o instance = o.a_4;
                tag = "Updating user id to: " + this.text;
                break;
            }
            case 15:
                tag = "MaxPreloadedAd: Instance Key: " + this.text + " removed";
                break;
            case 16:
                tag = "MaxPreloadedAd: Instance Key: " + this.text + " added in use";
                break;
            case 17: {
                // Read only so v's class gets initialized. Cases 18 to 21 repeat the same read for
                // the same reason.
                // Object instance = v.a_4;
                tag = "Blocked initialization of " + this.text;
                break;
            }
            case 18: {
                // Object instance = v.a_4;
                tag = "Adapter " + this.text + " not on classpath, nothing to block";
                break;
            }
            case 19: {
                // Object instance = v.a_4;
                tag = "Could not block " + this.text + ": INITIALIZED/status guard fields not found";
                break;
            }
            case 20: {
                // Object instance = v.a_4;
                tag = "Verified adapter block for " + this.text;
                break;
            }
            case 21: {
                // Object instance = v.a_4;
                tag = "Adapter block verification FAILED for " + this.text + ": guard field is no longer set";
                break;
            }
            // Kinds 22 and 23 can't compile: MaxMediationAPS declares no a/b message functions,
            // and no caller creates them.
            // case 22:
            //     tag = MaxMediationAPS.b(this.text);
            //     break;
            // case 23:
            //     tag = MaxMediationAPS.a(this.text);
            //     break;
            case 24:
                tag = "Init: params error: Target mediation " + this.text + " not found. Defaulting to x3m.";
                break;
            case 25:
                tag = "AdCache pulling ad result for " + this.text;
                break;
            case 26:
                tag = "AdCache returning cached ad result for " + this.text;
                break;
            case 27:
                tag = "AdCache storing ad result for " + this.text;
                break;
            case 28:
                tag = "buyerUID: " + this.text;
                break;
            // Reached for every kind not listed above, including negative values.
            default:
                tag = "Init: " + this.text;
                break;
        }
        return tag;
    }
}
