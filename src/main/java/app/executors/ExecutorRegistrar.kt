/*
 * Builds one Executor-backed value per registrar, with the constructor index choosing which key
 * class is looked up. g builds an M6.s_2 from one of four L6 classes paired with
 * Executor::class.java and passes it to container.f. It casts the result to Executor and hands it
 * to app.coroutines3.L_2.f, whose result g returns. The companion holds five shared instances,
 * indexes 0 to 4.
 */
package app.executors

import java.util.concurrent.Executor

class ExecutorRegistrar(private val index: Int) : M6.f_2 {

    override fun g(container: X6.b_2): Any {
        // Index 1 maps to L6.a_2, 2 to L6.c_2 and 3 to L6.b_2. Every other index, including 0 and
        // 4, falls to L6.d_2.
        return when (index) {
            1 -> {
                app.coroutines3.L_2.f(container.f(
                    M6.s_2(
                        L6.a_2::class.java,
                        Executor::class.java
                    )
                ) as Executor
                )
            }
            2 -> {
                app.coroutines3.L_2.f(container.f(
                    M6.s_2(
                        L6.c_2::class.java,
                        Executor::class.java
                    )
                ) as Executor
                )
            }
            3 -> {
                app.coroutines3.L_2.f(container.f(
                    M6.s_2(
                        L6.b_2::class.java,
                        Executor::class.java
                    )
                ) as Executor
                )
            }
            else -> {
                // The cast to Executor throws ClassCastException if the container returns
                // something else.
                app.coroutines3.L_2.f(container.f(
                    M6.s_2(
                        L6.d_2::class.java,
                        Executor::class.java
                    )
                ) as Executor
                )
            }
        }
    }

    companion object {
        /**
         * DEFAULT_FACTORY (0) and SECONDARY_FACTORY (4) both reach the else branch, so both look
         * up L6.d_2.
         */
        val DEFAULT_FACTORY: ExecutorRegistrar = ExecutorRegistrar(0)
        val BLOCKING_FACTORY: ExecutorRegistrar = ExecutorRegistrar(1)
        val BACKGROUND_FACTORY: ExecutorRegistrar = ExecutorRegistrar(2)
        val LIGHTWEIGHT_FACTORY: ExecutorRegistrar = ExecutorRegistrar(3)
        val SECONDARY_FACTORY: ExecutorRegistrar = ExecutorRegistrar(4)
    }
}
