package br.com.renvavex.plataformamobc

import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun theAppStartsFromItsManifest() {
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, PlataformaMobcApplication.instance)
    }
}
