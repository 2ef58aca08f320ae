package statemachine

import com.tinder.StateMachine

/**
 * Stands for tinder's StateMachine.Matcher as the graph code builds it: a class, and an optional
 * predicate on the value.
 */
class ClassBinding<E : Any>(private val type: Class<E>, private val predicate: ((E) -> Boolean)?) {

    fun matcher(): StateMachine.Matcher<Any, E> {
        val matcher = StateMachine.Matcher.any<Any, E>(type)
        return if (predicate != null) matcher.where(predicate) else matcher
    }
}
