package com.bridedex.skusers

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bridedex.skusers.customsviews.QRScannerView
import com.bridedex.skusers.utils.baseviewholder.BaseViewHolder
import com.bridedex.skusers.views.home.Home
import com.bridedex.skusers.views.home.fragments.qraccess.QrAccessFragment
import com.bridedex.skusers.views.home.fragments.routes.RoutesFragment
import com.bridedex.skusers.views.login.LoginActivity
import com.bridedex.skusers.views.qrparentaccess.QRParentAccessActivity
import com.bridedex.skusers.views.routeflow.RouteReadQRActivity
import com.bridedex.skusers.views.routeflow.StudentsOfRouteActivity
import com.bridedex.skusers.views.routeflow.dialogs.dilaogdestination.DestinationsSheetDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The collaborator's jobs: activating the device by its access QR, a parent's device activation,
 * and the transport routes. The camera and barcode model are the phone's: a scan here is the
 * scanner's decoded-text callback called with the QR's contents.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CollaboratorTest {

    private fun login(mail: String = "carlos@example.com", password: String = "Password3"): Home {
        AppHost.startServer()
        AppHost.camera()
        val login = AppHost.launch(Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java))
        login.findViewById<EditText>(R.id.email).setText(mail)
        login.findViewById<EditText>(R.id.password).setText(password)
        AppHost.runUntil(1_100) { false } // past SafeClickListener's 1 s window
        login.findViewById<View>(R.id.signIn).performClick()
        val home = AppHost.next()
        assertTrue("shown: $home", home is Home)
        return home as Home
    }

    /** The scanner's decoded-text callback, as the barcode model calls it. */
    @Suppress("UNCHECKED_CAST")
    private fun scan(root: View, text: String) {
        val scanner = root.findViewById<QRScannerView>(R.id.qrScannerView)
        val field = QRScannerView::class.java.getDeclaredField("qrCallBack").apply { isAccessible = true }
        AppHost.runUntil { field.get(scanner) != null }
        (field.get(scanner) as (String) -> Unit).invoke(text)
    }

    private fun snackViews(root: View): List<TextView> {
        val out = ArrayList<TextView>()
        fun walk(v: View) {
            if (v is TextView && v.id == com.google.android.material.R.id.snackbar_text) out.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root.rootView)
        return out
    }

    private fun snacks(root: View) = snackViews(root).map { it.text.toString() }

    private fun waitSnack(activity: Activity, text: String) =
        assertTrue("snackbars: ${snacks(activity.window.decorView)}",
            AppHost.runUntil { snacks(activity.window.decorView).contains(text) })

    private fun acceptDialog() {
        AppHost.runUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.accept) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.accept).performClick()
    }

    private fun routes(home: Home): RecyclerView {
        val fragment = home.supportFragmentManager.fragments.filterIsInstance<RoutesFragment>().first()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerViewRoutes)
        AppHost.runUntil { (list.adapter?.itemCount ?: 0) >= 2 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    private fun openRoute(home: Home, position: Int): RouteReadQRActivity = routeScreen(home, position).get()

    /** The route screen that a tap on route [position] opens, with its controller. */
    private fun routeScreen(home: Home, position: Int): ActivityController<RouteReadQRActivity> {
        AppHost.runUntil(1_100) { false } // past SafeClickListener's 1 s window
        routes(home).findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.row_layout).performClick()
        return Robolectric.buildActivity(RouteReadQRActivity::class.java, Shadows.shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup()
    }

    @Test
    fun accessQrActivatesTheDevice() {
        val home = login()
        val access = home.supportFragmentManager.fragments.filterIsInstance<QrAccessFragment>().first()
        scan(access.requireView(), "{\"d\":\"ACCESS-MAIN-GATE\"}")
        waitSnack(home, home.getString(R.string.register_success_route))
        scan(access.requireView(), "{\"d\":\"UNKNOWN-GATE\"}")
        // The new snackbar takes the place of the last one.
        assertTrue(AppHost.runUntil { snacks(home.window.decorView).lastOrNull()?.let { it != home.getString(R.string.register_success_route) } == true })
    }

    @Test
    fun parentActivatesADeviceByQr() {
        val home = login("ana@example.com", "Password1")
        QRParentAccessActivity.instanceActivity(home, "Home")
        val access = AppHost.next()!!
        // A tap on the flash before the camera is bound (1 s after the screen opens) is ignored.
        access.findViewById<View>(R.id.imageFlashQR).performClick()
        scan(access.window.decorView, "{\"d\":\"ACCESS-MAIN-GATE\"}")
        assertTrue(AppHost.runUntil { snacks(access.window.decorView).isNotEmpty() })
        val valid = snacks(access.window.decorView).first()
        scan(access.window.decorView, "{\"d\":\"NOT-A-CODE\"}")
        assertTrue(AppHost.runUntil { snacks(access.window.decorView).lastOrNull()?.let { it != valid } == true })
        println("Parent access snackbars: ${snacks(access.window.decorView)}")
    }

    /** Route 1 (to school): a student boards by QR, the route starts, a third party takes him, it finishes. */
    @Test
    fun routeBoardStartDeliverFinish() {
        val home = login()
        println("Routes: ${AppHost.visibleTexts(home)}")
        var route = openRoute(home, 0)
        scan(route.window.decorView, "{\"idS\":\"1\"}")
        assertTrue(AppHost.runUntil { snacks(route.window.decorView).isNotEmpty() })
        scan(route.window.decorView, "not a route QR")
        waitSnack(route, route.getString(R.string.qr_invalid_route))
        // A student QR whose id is no number is refused too, with no progress dialog left up.
        scan(route.window.decorView, "{\"idS\":\"A-1\"}")
        AppHost.runUntil(300) { false }
        assertFalse(route.dialogBaseActivity!!.isShowing)
        route.findViewById<View>(R.id.buttonUpdateRoute).performClick()
        acceptDialog()
        assertTrue(AppHost.runUntil { route.isFinishing })
        waitSnack(home, home.getString(R.string.route_started_success))

        // The started route's destination: the first one not yet notified is preselected.
        val fragment = home.supportFragmentManager.fragments.filterIsInstance<RoutesFragment>().first()
        AppHost.runUntil(2000) { false }
        routes(home)
        RoutesFragment::class.java.methods.first { it.name.startsWith("onDestination") }.invoke(fragment, 0)
        val notify = { home.supportFragmentManager.fragments.filterIsInstance<DestinationsSheetDialog>().firstOrNull()?.view?.findViewById<View>(R.id.buttonNotify) }
        assertTrue(AppHost.runUntil { notify()?.visibility == View.VISIBLE })
        val before = snacks(home.window.decorView).size
        notify()!!.performClick()
        assertTrue(AppHost.runUntil { snacks(home.window.decorView).size > before })
        println("Destination snackbar: ${snacks(home.window.decorView).last()}")

        val opened = routeScreen(home, 0)
        AppHost.runUntil(1_100) { false } // the camera is up
        scan(opened.get().window.decorView, "{\"code\":\"TQR-7F3A21\"}")
        AppHost.runUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.authorize) != null }
        // The screen turns while the third party's dialog is open: the dialog still answers.
        route = opened.recreate().visible().get()
        AppHost.runUntil(500) { false }
        val third = ShadowDialog.getLatestDialog()
        val students = third.findViewById<RecyclerView>(R.id.recyclerViewStudents)
        assertEquals(1, students.adapter!!.itemCount)
        third.findViewById<View>(R.id.authorize).performClick()
        assertTrue(AppHost.runUntil { snacks(route.window.decorView).isNotEmpty() })
        println("Route snackbars: ${snacks(route.window.decorView)}")
        // More students board after the start: "Subir más alumnos", then a student's QR.
        AppHost.click(route, R.id.buttonChangeType)
        scan(route.window.decorView, "{\"idS\":\"2\"}")
        assertTrue(AppHost.runUntil { 2L in onRoute(1, "_queued") })
        route.findViewById<View>(R.id.buttonUpdateRoute).performClick()
        acceptDialog()
        assertTrue(AppHost.runUntil { route.isFinishing })
        waitSnack(home, home.getString(R.string.route_fihish_success))
    }

    /** The stand-in's list [name] of route [id]: the students queued or delivered. */
    private fun onRoute(id: Long, name: String) =
        AppHost.server.field("routes", id, name)!!.trim('[', ']').split(',').filter { it.isNotEmpty() }.map { it.toLong() }

    /** The [route]'s students screen, loaded, from the route's menu. */
    private fun studentsOf(route: RouteReadQRActivity): StudentsOfRouteActivity {
        route.findViewById<View>(R.id.buttonRight).performClick()
        val students = AppHost.next() as StudentsOfRouteActivity
        val list = students.findViewById<RecyclerView>(R.id.recyclerViewStudentRoutes)
        AppHost.runUntil { (list.adapter?.itemCount ?: 0) >= 3 }
        println("Students of route: ${AppHost.visibleTexts(students)}")
        return students
    }

    /** Selects [row] of the [students] screen, past SafeClickListener's 1 s window, and taps Registrar. */
    private fun register(students: StudentsOfRouteActivity, row: Int) {
        AppHost.runUntil(1_100) { false }
        students.findViewById<RecyclerView>(R.id.recyclerViewStudentRoutes).findViewHolderForAdapterPosition(row)!!
            .itemView.findViewById<View>(R.id.layoutSelect).performClick()
        students.findViewById<View>(R.id.buttonRight).performClick()
    }

    /** The rows that can be selected, as their selectors show. */
    private fun selectable(list: RecyclerView) = (0 until list.adapter!!.itemCount)
        .filter { list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<View>(R.id.layoutSelect)?.visibility == View.VISIBLE }

    /**
     * The route's students: one queued by hand and cancelled, then queued again; once the route
     * has started, dropped off by hand and the drop-off cancelled.
     */
    @Test
    fun studentsOfRouteRegisterAndCancel() {
        val home = login()
        var route = openRoute(home, 1)
        var students = studentsOf(route)
        var list = students.findViewById<RecyclerView>(R.id.recyclerViewStudentRoutes)
        register(students, 0)
        assertTrue(AppHost.runUntil { snacks(students.window.decorView).isNotEmpty() })
        val registered = snackViews(students.window.decorView).last()
        assertEquals(1, onRoute(2, "_queued").size)
        students.onCancelItem(0)
        acceptDialog()
        assertTrue(AppHost.runUntil { snackViews(students.window.decorView).any { it !== registered } })
        println("Students snackbars: ${snacks(students.window.decorView)}")
        assertTrue(onRoute(2, "_queued").isEmpty())

        // Queued again, the route started: only the student on board can be dropped off.
        register(students, 0)
        assertTrue(AppHost.runUntil { onRoute(2, "_queued").size == 1 })
        students.finish()
        route.findViewById<View>(R.id.buttonUpdateRoute).performClick()
        acceptDialog()
        waitSnack(home, home.getString(R.string.route_started_success))
        route = openRoute(home, 1)
        students = studentsOf(route)
        list = students.findViewById(R.id.recyclerViewStudentRoutes)
        assertTrue(AppHost.runUntil { selectable(list).size == 1 })
        val row = selectable(list).single()
        register(students, row)
        assertTrue(AppHost.runUntil { onRoute(2, "_delivered").size == 1 && onRoute(2, "_queued").isEmpty() })
        // The delivered student's row is the one a swipe cancels: back in the vehicle.
        assertTrue(AppHost.runUntil { (list.findViewHolderForAdapterPosition(row) as BaseViewHolder?)?.isSwipeEnable == true })
        students.onCancelItem(row)
        acceptDialog()
        assertTrue(AppHost.runUntil { onRoute(2, "_delivered").isEmpty() && onRoute(2, "_queued").size == 1 })
        // Back in the vehicle, the student is dropped off again.
        assertTrue(AppHost.runUntil { selectable(list) == listOf(row) })
        register(students, row)
        assertTrue(AppHost.runUntil { onRoute(2, "_delivered").size == 1 && onRoute(2, "_queued").isEmpty() })
    }
}
