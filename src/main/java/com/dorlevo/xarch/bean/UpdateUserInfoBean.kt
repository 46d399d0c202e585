/*
 * Carries a photo string and a nickname together as one value.
 */
package com.dorlevo.xarch.bean

data class UpdateUserInfoBean(val photo: String,val userNickname: String)
