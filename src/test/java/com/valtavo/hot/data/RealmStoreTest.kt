package com.valtavo.hot.data

import com.valtavo.hot.data.entity.AccountBean
import com.valtavo.hot.data.entity.GroupBean
import com.valtavo.hot.data.entity.RouteBean
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmList
import io.realm.RealmModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RealmStoreTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun <E> realmList(vararg items: E) = RealmList<E>().apply { addAll(items) }

    private fun route(id: Long) = RouteBean(routeId = id, routeName = "r$id", ipList = realmList("127.0.0.$id"),
        accountList = realmList(AccountBean(password = "p$id", portNumber = 8000 + id.toInt())))

    @Test
    fun groupsComeBackWithRoutesAndAccountsUntilReplaced() {
        val groups = ServerGroupManager.getInstance(app)
        groups.setGroupList(realmList(GroupBean(name = "A", routeList = realmList(route(1), route(2))), GroupBean(name = "B")))
        val read = groups.getGroupList()
        assertEquals(listOf("A", "B"), read.map { it.name })
        val second = read[0].routeList!![1]
        assertEquals(listOf("r2", "127.0.0.2", "p2", 8002),
            listOf(second.routeName, second.ipList!![0], second.accountList!![0].password, second.accountList!![0].portNumber))

        // Each set replaces the whole list, so only "C" remains, and an empty list leaves none.
        groups.setGroupList(realmList(GroupBean(name = "C")))
        assertEquals(listOf("C"), groups.getGroupList().map { it.name })
        groups.setGroupList(realmList())
        assertTrue(groups.getGroupList().isEmpty())
    }

    @Test
    fun theStoredRouteIsReplacedKeptOnNullAndCleared() {
        val routes = RouteManager.getInstance(app)
        assertNull(routes.getRouteBean())
        routes.setRouteBean(route(1))
        routes.setRouteBean(route(2))
        // A null route keeps the stored one, and port 8002 shows it is still route 2.
        routes.setRouteBean(null)
        assertEquals(8002, routes.getRouteBean()!!.accountList!![0].portNumber)
        routes.clear()
        assertNull(routes.getRouteBean())
    }

    @Test
    fun aFailedWriteIsRolledBackAndTheRealmStaysWritable() {
        // Built with the same name and module as the app's route realm, so RouteManager reads what
        // this manager writes.
        val routeRealm = RealmConfiguration.Builder().name("route.realm").modules(RouteRealmModule()).schemaVersion(1).build()
        val manager = RealmManager(Realm.getInstance(routeRealm))
        assertTrue(manager.insertOrUpdate(route(1)))
        // The group after the route is not of route.realm's classes, so the whole write is dropped.
        assertFalse(manager.insertOrUpdate(realmList<RealmModel>(route(2), GroupBean())))
        // Route 1 is still there with id 1, because route 2 from the failed write was not kept.
        assertEquals(1L, RouteManager.getInstance(app).getRouteBean()!!.routeId)
        assertTrue(manager.clearDatabase())
        assertNull(RouteManager.getInstance(app).getRouteBean())
        manager.close()
        // After close, a write reports false instead of throwing.
        assertFalse(manager.insertOrUpdate(route(3)))
    }
}
