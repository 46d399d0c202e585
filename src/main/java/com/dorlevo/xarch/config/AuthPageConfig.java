/*
 * Three hooks an auth page setup implements: configure, resume, release.
 */
package com.dorlevo.xarch.config;

public interface AuthPageConfig {
    void configAuthPage();
    void onResume();
    void release();
}
