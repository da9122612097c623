/*
 * Identity and content equality checks that drive DiffUtil list diffing.
 */
package com.cylerel.core2.android.adapter

interface ComparableItem {

    fun isContentSameAs(otherItem: Any): Boolean
    fun isSameItemAs(otherItem: Any): Boolean
}
