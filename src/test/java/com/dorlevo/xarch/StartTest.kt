package com.dorlevo.xarch

import com.dorlevo.xarch.module.login.PhoneLoginActivity
import com.dorlevo.xarch.module.splash.SplashActivity
import com.dorlevo.xarch.persistence.XKeyValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Before
    fun setUp() {
        TestBackend.reset()
    }

    @Test
    fun launcherLoadsConfigAndOffersLogin() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        TestBackend.await(5)
        assertTrue(XKeyValue.getString("app_config").contains("privacy.html"))
        assertEquals(1, TestBackend.sent("index/config").size)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(PhoneLoginActivity::class.java.name, next.component!!.className)
    }
}
