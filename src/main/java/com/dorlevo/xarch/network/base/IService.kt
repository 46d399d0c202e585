package com.dorlevo.xarch.network.base

/**
 * Generic service interface for Retrofit
 *
 */
interface IService<I>
