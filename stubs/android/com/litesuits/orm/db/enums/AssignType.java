/*
 * Stand-in for LiteOrm's key assignment types: only keys set by the entity itself.
 */
package com.litesuits.orm.db.enums;

public enum AssignType {
    BY_MYSELF
}
