/*
 * Gives access to key parts held in Defaults and holds fourteen lazily built values. Each value
 * comes from a QueryStringBuilder over this instance with one of the indices 0 to 13, and each
 * index is used once. The getters return static Defaults fields; the getClass call on keyTable
 * only dereferences that field first.
 */
package com.garlano.mytunerlib.flow;

import com.garlano.mytunerlib.common.strings.keys.parts.Defaults;

import kotlin.t;

public final class StringKeys {
    public final Defaults keyTable = Defaults.INSTANCE;
    /**
     * Field order does not follow index order; only the index passed to each QueryStringBuilder
     * differs between these fields.
     */
    public final t lazyKeyOne = new t(new QueryStringBuilder(this, 6));
    public final t lazyKeyTwo = new t(new QueryStringBuilder(this, 12));
    public final t lazyKeyThree = new t(new QueryStringBuilder(this, 10));
    public final t lazyKeyFour = new t(new QueryStringBuilder(this, 3));
    public final t lazyKeyFive = new t(new QueryStringBuilder(this, 2));
    public final t lazySix = new t(new QueryStringBuilder(this, 0));
    public final t lazySeven = new t(new QueryStringBuilder(this, 1));
    public final t lazyKeyEight = new t(new QueryStringBuilder(this, 8));
    public final t lazyKeyNine = new t(new QueryStringBuilder(this, 9));
    public final t lazyKeyTen = new t(new QueryStringBuilder(this, 11));
    public final t lazyKeyEleven = new t(new QueryStringBuilder(this, 13));
    public final t lazyKeyTwelve = new t(new QueryStringBuilder(this, 4));
    public final t lazyKeyThirteen = new t(new QueryStringBuilder(this, 5));
    public final t lazyKeyFourteen = new t(new QueryStringBuilder(this, 7));

    public String getKeyTableName() {
        keyTable.getClass();
        return Defaults.tableName;
    }

    /**
     * An empty baseName is returned unchanged. Otherwise only the first character is upper-cased,
     * so "abc" becomes "Abc".
     */
    public static String capitalizeKey(StringKeys keys) {
        keys.keyTable.getClass();
        String ad = Defaults.baseName();
        if (ad.length() <= 0) {
            return ad;
        }
        return Character.toUpperCase(ad.charAt(0)) + ad.substring(1);
    }

    public String getKeyUnitName() {
        keyTable.getClass();
        return Defaults.unitName;
    }

    public String getKeyRegionName() {
        keyTable.getClass();
        return Defaults.regionName;
    }

    public String getKeyLabelName() {
        keyTable.getClass();
        return Defaults.labelName;
    }

    public String getKeyCodeName() {
        keyTable.getClass();
        return Defaults.codeName;
    }
}
