/*
 * Keeps one app-wide weak reference to the current FragmentActivity, so singletons can reach it
 * without keeping a destroyed activity alive.
 */
package com.garrodor.ct100.core.di

import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ActivityHolder @Inject constructor() {

    private var ref: WeakReference<FragmentActivity>? = null

    fun set(activity: FragmentActivity) {
        ref = WeakReference(activity)
    }

    fun clear() {
        ref = null
    }

    fun get(): FragmentActivity? = ref?.get()
}
