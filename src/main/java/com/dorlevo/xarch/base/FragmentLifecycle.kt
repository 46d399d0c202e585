/*
 * Two callbacks that tell an implementer its fragment resumed or paused.
 */
package com.dorlevo.xarch.base

interface FragmentLifecycle {
    fun onFragmentResume()
    fun onFragmentPause()
}
