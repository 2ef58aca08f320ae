package app.presenter

import android.content.Intent
import android.graphics.Matrix
import android.graphics.PointF
import android.util.Rational
import android.view.MotionEvent
import android.view.View
/* library half (imports of kinds 1 and 2 below): kept out of compilation
import app.animation.TouchToggleDelegate
import app.camera.CameraPreviewHelper
*/
import app.dialog.ContentBottomSheet
import br.com.renvavex.plataformamobc.ui.activities.createaccount.FlagActivity
import br.com.renvavex.plataformamobc.ui.activities.login.LoginCredentialsActivity
/* library half (imports of kind 2 below): kept out of compilation
import app.util2.a0_2
import app.util2.b0_2
*/

class TouchHandler(private val that: Any, private val o: Int) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when(o) {
            0 -> {
                that as LoginCredentialsActivity
                // Only ACTION_UP opens FlagActivity and consumes the event. Other actions return
                // false and are left to the view.
                return if (event.action == MotionEvent.ACTION_UP) {
                    that.startActivityForResult(Intent(that, FlagActivity::class.java), 3)
                    true
                } else
                    false
            }
            /* library half (a view library's double-tap toggle and CameraX's tap-to-focus on the preview; the served libraries do this work): kept out of compilation
            1 -> {
                that as TouchToggleDelegate
                if (event.action == MotionEvent.ACTION_UP) {
                    val curTime = System.currentTimeMillis()
                    val difTime = curTime - that.lastToggleTime
                    // A gap over 300 ms, or a negative gap after a clock change, resets toggled
                    // before toggle(). Taps at 0 and 250 ms leave toggled true for the second
                    // toggle.
                    if (difTime < 0 || difTime > 300) {
                        that.toggled = false
                    }
                    that.toggle()
                    that.toggled = true
                    that.lastToggleTime = System.currentTimeMillis()
                }
                // The event is never consumed, so the view still receives it.
                return false
            }
            2 -> {
                that as CameraPreviewHelper
                val handler = (that.camera as M.b_2).c.q_3
                val meteringPointFactory: b0_2 = that.previewView.meteringPointFactory
                val touchX = event.x
                val touchY = event.y
                val previewFactory = meteringPointFactory as N.m_2
                val coords = floatArrayOf(touchX, touchY)
                var mapped: PointF? = null
                // The matrix is read and applied while holding the factory's lock.
                synchronized(previewFactory) {
                    val matrix: Matrix? = previewFactory.d
                    if (matrix == null) {
                        // no transform available yet: use the factory's fallback point
                        mapped = N.m_2.e
                    } else {
                        // mapPoints overwrites coords in place, and the mapped values are read
                        // below.
                        matrix.mapPoints(coords)
                    }
                }
                // The fallback point wins when set; otherwise the mapped coordinates are used.
                val pointF = mapped ?: PointF(coords[0], coords[1])
                val aspectRatio: Rational = meteringPointFactory.a
                val meteringPoint = a0_2()
                meteringPoint.a = pointF.x
                meteringPoint.b = pointF.y
                meteringPoint.c = aspectRatio
                val builder = Q5.J_2(meteringPoint, 7)
                handler.g(Q5.J_2(builder))
                return true
            }
            */
            else -> {
                that as ContentBottomSheet
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // maxHeight stores the rawY at touch-down as the drag origin. dismissible
                        // restarts false for each gesture.
                        that.maxHeight = event.rawY
                        that.dismissible = false
                        return true
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val dy = event.rawY - that.maxHeight
                        // Only downward drags move the sheet and enable dismissal. Upward movement
                        // is ignored.
                        if (dy > 0) {
                            view.translationY = dy
                            that.dismissible = true
                        }
                        return true
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        if (that.dismissible) {
                            // Release more than a quarter of the view height below the origin to
                            // dismiss. With an 800 px view that means beyond 200 px. Otherwise the
                            // sheet slides back over 200 ms.
                            if (event.rawY - that.maxHeight > view.height / 4)
                                that.dismiss()
                            else view.animate().translationY(0f).setDuration(
                                200
                            ).start()
                        }
                        return true
                    }
                }
                // Other actions are not consumed.
                return false
            }
        }
    }
}
