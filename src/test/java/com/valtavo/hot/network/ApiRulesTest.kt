/*
 * Checks NetApi's handling of answers: decoding, error codes turned into ApiException, request
 * headers, HTTP errors, a missing list, and the refusal dialog. Calls go either to ApiServer or to
 * a MockWebServer whose dispatcher wraps a given "final" object with ApiServer.encode and adds a
 * "ctxt" header. await subscribes a TestObserver and runs the main looper until the observer
 * terminates or 20 s pass, so results, errors and requests can be checked right afterwards. The
 * mock is shut down after every test, even when it went unused.
 */
package com.valtavo.hot.network

import apiserver.ApiServer
import com.free.fast.hot.vpn.R
import com.valtavo.hot.Host
import com.valtavo.hot.ui.GeneralDialog
import com.valtavo.hot.ui.page.MainActivity
import com.valtavo.hot.util.PackageUtil
import com.valtavo.hot.util.PreferencesUtil
import io.reactivex.Observable
import io.reactivex.observers.TestObserver
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class ApiRulesTest {

    private val app = RuntimeEnvironment.getApplication()
    private val mock = MockWebServer()

    @After
    fun tearDown() = mock.shutdown()

    /** Points the app at [url] (before its first API call) and returns its API. */
    private fun api(url: String): NetApi {
        // The URL is saved before the instance is fetched, so that its first call uses this URL.
        PreferencesUtil.saveData(app, "api_base_url", url)
        return NetApi.getInstance(app)
    }

    /** The mock answers every call with this "final" object, encoded as the API does. */
    private fun mockAnswers(final: String): NetApi {
        mock.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                MockResponse().setHeader("ctxt", "DE").setBody(ApiServer.encode("""{"final":$final}"""))
        }
        return api(mock.url("/").toString())
    }

    private fun <T> await(observable: Observable<T>): TestObserver<T> =
        observable.test().also { o -> Host.runUntil { o.isTerminated } }

    @Test
    fun encodedAnswersAreDecodedAndTheirCountrySaved() {
        val server = ApiServer().start()
        try {
            // single() fails unless exactly one list was emitted.
            val groups = await(api(server.baseUrl).vpnGroupList).values().single()
            assertEquals(listOf("United States", "Germany", "Japan"), groups.map { it.name })
            assertEquals(8388, groups[0].routeList!![0]!!.accountList!![0]!!.portNumber)
            // The country saved comes from ApiServer's answer.
            assertEquals("US", PreferencesUtil.getData(app, "country", ""))
        } finally {
            server.stop()
        }
    }

    @Test
    fun errorCodeBecomesApiException() {
        val server = ApiServer().start()
        try {
            // The unknown route id makes ApiServer answer with its error code, which arrives as
            // the ApiException's content code.
            val error = await(api(server.baseUrl).getServerLink("999")).errors().single() as ApiException
            assertEquals(ApiServer.ROUTE_NOT_FOUND, error.result!!.content!!.code)
        } finally {
            server.stop()
        }
    }

    @Test
    fun packageAndDeviceHeadersAreSent() {
        await(mockAnswers("""{"err":0,"f":{"UPV":"1.1.4"}}""").checkVersion())
        val request = mock.takeRequest()
        assertEquals("com.free.fast.hot.vpn", request.getHeader("pkpc"))
        assertEquals(PackageUtil.getDeviceId(), request.getHeader("dd"))
        // A non-empty header means the equality above cannot pass with two empty ids.
        assertTrue(request.getHeader("dd")!!.isNotEmpty())
    }

    @Test
    fun otherStatusGivesAnHttpErrorWithItsBody() {
        // This is a queued answer, not a dispatcher, so only the one call made gets the 503.
        mock.enqueue(MockResponse().setResponseCode(503).setBody("busy"))
        val error = await(api(mock.url("/").toString()).checkVersion()).errors().single() as HttpException
        assertEquals("busy", error.response()!!.errorBody()!!.string())
    }

    @Test
    fun missingListGivesAnEmptyList() {
        // Without "f" the call emits one empty list instead of an error.
        val observer = await(mockAnswers("""{"err":0,"m":"ok"}""").vpnGroupList)
        assertEquals(listOf(emptyList<Any>()), observer.values())
    }

    @Test
    fun refusedAreaShowsTheRefusalDialog() {
        // Every call, including the ones MainActivity makes at start, gets error 2015.
        mockAnswers("""{"err":2015,"m":"refused"}""")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Its OK button ends the process, so it is not pressed.
        assertTrue(Host.runUntil { main.supportFragmentManager.fragments.any { it is GeneralDialog } })
        val dialog = main.supportFragmentManager.fragments.first { it is GeneralDialog } as GeneralDialog
        assertTrue(Host.texts(dialog.dialog!!.window!!.decorView).contains(main.getString(R.string.refuse_area)))
    }
}
