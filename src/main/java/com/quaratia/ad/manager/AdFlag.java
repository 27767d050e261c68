/*
 * Ad type flags, with ALL holding every constant as one set.
 */
package com.quaratia.ad.manager;

import java.util.EnumSet;

public enum AdFlag {
    NONE,
    ICON,
    IMAGE,
    VIDEO;

    public static final EnumSet<AdFlag> ALL = EnumSet.allOf(AdFlag.class);
}
