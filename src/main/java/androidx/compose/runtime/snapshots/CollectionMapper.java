/*
 * Captures a source object and an int index, then applies them to each incoming value according to
 * kind. Kind 0 treats source as a Collection and the value as a List, and kind 1 treats source as
 * an ArrayList. Any other kind treats source as a HomeFragment and moves its pager to index. The
 * two-argument constructor is a shortcut that fixes kind at 0.
 */
package androidx.compose.runtime.snapshots;

import android.view.View;

import androidx.room.AmbiguousColumnResolver;

import com.tordato.countryradios.screens.home.HomeFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

public final class CollectionMapper implements Function1 {

    public final int kind;
    public final int index;
    public final Object source;

    /**
     * The argument order here is source, index, kind, unlike the shortcut below, which takes index
     * first.
     */
    public CollectionMapper(Object source, int index, int kind) {
        this.kind = kind;
        this.source = source;
        this.index = index;
    }

    public CollectionMapper(int index, Collection collection) {
        this.kind = 0;
        this.index = index;
        this.source = collection;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        int index = this.index;
        Object source = this.source;
        switch (kind) {
            case 0:
                return SnapshotStateList.b(index, (Collection) source, (List) value);
            case 1:
                return AmbiguousColumnResolver.a((ArrayList) source, index, (List) value);
            default:
                HomeFragment homeFragment = (HomeFragment) source;
                View view = (View) value;
                KProperty[] delegatedProperties = HomeFragment.bindingDelegates;
                // Sets the pager's current item to the captured index regardless of the View
                // passed in. For example, a mapper built with index 2 selects the third page.
                homeFragment.getBinding().viewPager.setCurrentItem(index);
                return Unit.INSTANCE;
        }
    }
}
