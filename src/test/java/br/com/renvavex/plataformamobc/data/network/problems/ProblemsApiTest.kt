package br.com.renvavex.plataformamobc.data.network.problems

import br.com.renvavex.plataformamobc.AppRule
import app.network.RetrofitFactory
import app.session3.SessionPreferences
import app.util.RequestSigner
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Reporting a bike problem (ws37) with the report screen's request, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProblemsApiTest {

    @get:Rule val rule = AppRule()
    private val server get() = rule.server

    @Before
    fun setUp() {
        rule.account()
    }

    private fun report(issues: List<Int>) = SessionPreferences("u1", "g1", "p1", "4", "2", "", issues.toString(), "1").values
        .mapValues { it.value.toString() }.let { fields ->
            val map = HashMap<String, String>()
            RequestSigner.putService("ws37", map)
            RequestSigner.putAllSigned(map, fields, map, "checksum")
            RetrofitFactory(RuntimeEnvironment.getApplication(), 4).retrofit().create(ProblemsApi::class.java).insertProblem(map).blockingFirst()
        }

    @Test
    fun aReportIsRecordedWithItsStationDockAndProblems() {
        val answer = report(listOf(3, 7))
        assertEquals(200, answer.response?.error?.message?.errorCode)
        val recorded = server.problems.single()
        assertEquals(listOf("2", "4", "3,7"), listOf(recorded["station"], recorded["position"], recorded["issues"]))
    }

    @Test
    fun aReportWithoutProblemsIsRefused() {
        val answer = report(emptyList())
        assertEquals(true, answer.response?.error?.isError)
        assertEquals(0, server.problems.size)
    }
}
