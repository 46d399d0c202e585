/*
 * Immutable record of an id, name and two time strings.
 */
package com.dorlevo.xarch.bean

import java.io.Serializable

/**
 * Implementing Serializable lets instances go through standard Java serialization.
 */
data class TractorBean(val createTime: String, val id: Int, val name: String, val updateTime: String):Serializable
