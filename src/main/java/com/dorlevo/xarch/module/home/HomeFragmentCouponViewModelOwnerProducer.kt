/*
 * Function object that returns the fragment passed in, every time.
 */
package com.dorlevo.xarch.module.home

import androidx.fragment.app.Fragment

class HomeFragmentCouponViewModelOwnerProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
