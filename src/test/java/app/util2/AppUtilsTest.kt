package app.util2

import android.app.Application
import android.content.pm.PackageManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppUtilsTest {

    @Test
    fun onlyTheUfjfFlavourCheckHoldsInThisBuild() {
        assertTrue(AppUtils.isUfjfBuild())
        assertFalse(AppUtils.isIntegraUfrjBuild())
        // a check whose flavour the code doesn't name is false in a build of a named flavour
        assertFalse(AppUtils.isCityBikeBuild())
    }

    /** A screen asking for permissions: counts its callbacks and its annotated method. */
    class Screen : EasyPermissions.PermissionCallbacks {
        val granted = ArrayList<String>()
        val denied = ArrayList<String>()
        var afterGrant = 0

        @AfterPermissionGranted(7)
        fun startCamera() {
            afterGrant++
        }

        override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) { granted += perms }
        override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) { denied += perms }
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {}
    }

    @Test
    fun aPartialGrantReachesTheCallbacksButNotTheAnnotatedMethod() {
        val screen = Screen()
        val perms = arrayOf("android.permission.CAMERA", "android.permission.ACCESS_FINE_LOCATION")
        AppUtils.invokePermissionCallbacks(7, perms, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED), screen)
        assertEquals(listOf("android.permission.CAMERA"), screen.granted)
        assertEquals(listOf("android.permission.ACCESS_FINE_LOCATION"), screen.denied)
        assertEquals(0, screen.afterGrant)

        AppUtils.invokePermissionCallbacks(7, perms, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED), screen)
        assertEquals(1, screen.afterGrant)
    }
}
