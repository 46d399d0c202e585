/*
 * Inflates the VIP screen's view binding with no parent, so the root view is attached to no
 * container.
 */
package com.dorlevo.xarch.module.vip

import android.view.LayoutInflater

import com.dorlevo.xarch.databinding.ActivityVipBinding

internal object VipActivityInflater : (LayoutInflater) -> ActivityVipBinding {
    override operator fun invoke(inflater: LayoutInflater): ActivityVipBinding {
        return ActivityVipBinding.inflate(inflater)
    }
}
