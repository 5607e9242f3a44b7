package com.bridedex.skusers

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bridedex.skusers.views.car.AddEditCar
import com.bridedex.skusers.views.car.CarActivity
import com.bridedex.skusers.views.car.CarListActivity
import com.bridedex.skusers.views.cropper.CropperImage
import com.bridedex.skusers.views.profile.PropertyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream

/** My cars (JOBS §11): the list, add a car from the catalogues with a photo, edit it, delete one. */
@RunWith(RobolectricTestRunner::class)
class CarsTest {

    /** Clicks as a user does, a moment after the last click. */
    private fun click(view: View) {
        AppHost.runUntil(1100) { false }
        assertTrue(view.performClick())
    }

    private fun clickDialog(id: Int) = click(ShadowDialog.getLatestDialog().findViewById(id))

    /** Hands the finished [child]'s result back to [parent], as the system does. */
    private fun returnResult(parent: Activity, child: Activity) {
        assertTrue(AppHost.runUntil { child.isFinishing })
        shadowOf(parent).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
    }

    /** Picks [name] in the catalogue that the list [button] opens. */
    private fun pick(add: Activity, button: Int, name: String) {
        click(add.findViewById(button))
        val catalogue = AppHost.next() as CarListActivity
        val rows = catalogue.findViewById<RecyclerView>(R.id.recyclerViewModelList)
        fun row() = (0 until rows.childCount).map { rows.getChildAt(it) }
            .firstOrNull { it.findViewById<android.widget.TextView>(R.id.carName).text.toString() == name }
        assertTrue(AppHost.runUntil { row() != null })
        click(row()!!.findViewById(R.id.carRow))
        returnResult(add, catalogue)
    }

    private fun plates(activity: Activity) = AppHost.visibleTexts(activity).filter { it.matches(Regex("[A-Z]{3}-\\d{3}")) }.sorted()

    private fun row(list: Activity, plates: String): View {
        val rows = list.findViewById<RecyclerView>(R.id.recyclerViewCars)
        return (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<android.widget.TextView>(R.id.plates).text.toString() == plates }.findViewById(R.id.rootLayout)
    }

    @Test
    fun listAddEditAndDeleteCars() {
        val home = AppHost.parentHome()
        CarActivity.instanceActivity(home, home.getString(R.string.settings))
        val list = AppHost.next()!!
        assertTrue("${AppHost.visibleTexts(list)}", AppHost.runUntil { plates(list) == listOf("ABC-123", "XYZ-987") })

        // Add: brand and colour from the catalogues, plates typed, a photo through the cropper.
        click(list.findViewById(R.id.add_button))
        val add = AppHost.next() as AddEditCar
        // The add form: no delete button or back arrows (an edit's), a title readable on its bar.
        assertFalse(add.findViewById<View>(R.id.delete).isShown || add.findViewById<View>(R.id.buttonBackPlates).isShown)
        assertNotEquals((add.findViewById<View>(R.id.toolbar).background as ColorDrawable).color,
            add.findViewById<TextView>(R.id.titleToolbar).currentTextColor)
        pick(add, R.id.carList, "Minivan")
        pick(add, R.id.colorList, "Black")
        assertEquals("Minivan", add.findViewById<EditText>(R.id.modelEditText).text.toString())
        assertEquals("Black", add.findViewById<EditText>(R.id.colorEditText).text.toString())
        click(add.findViewById(R.id.buttonRight)) // the plates still empty
        assertTrue(AppHost.runUntil { add.getString(R.string.enter_all_car_fields) in AppHost.visibleTexts(add) })
        assertFalse(add.isFinishing)
        add.findViewById<EditText>(R.id.platesEditText).setText("NEW-555")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        AppHost.tap(add.findViewById(R.id.backgroundCircle))
        assertFalse(ShadowDialog.getLatestDialog().findViewById<View>(R.id.shareQR).isShown)
        clickDialog(R.id.choosePicture)
        val cropper = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(CropperImage::class.java.name, cropper.component!!.className)
        val jpeg = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(add).receiveResult(cropper, Activity.RESULT_OK, Intent().putExtra("bitmap", jpeg.toByteArray()))
        click(add.findViewById(R.id.buttonRight))
        assertTrue(AppHost.runUntil { add.isFinishing })
        returnResult(list, add)
        assertTrue(AppHost.runUntil { plates(list) == listOf("ABC-123", "NEW-555", "XYZ-987") })

        // Edit the new car's plates through the property screen, then delete it with a long press.
        // A car's image, as it arrives, puts a new view in its row: the row is looked up again until
        // a tap on it opens the car.
        assertTrue(AppHost.runUntil { AppHost.tap(row(list, "NEW-555")); shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null })
        val edit = AppHost.next() as AddEditCar
        click(edit.findViewById(R.id.platesEditText))
        val property = AppHost.next() as PropertyActivity
        property.findViewById<EditText>(R.id.propertyEditText).setText("NEW-556")
        click(property.findViewById(R.id.button))
        returnResult(edit, property)
        edit.onBackPressed()
        returnResult(list, edit)
        assertTrue(AppHost.runUntil { plates(list) == listOf("ABC-123", "NEW-556", "XYZ-987") })
        assertTrue(row(list, "NEW-556").performLongClick())
        click(ShadowDialog.getLatestDialog().findViewById(R.id.accept))
        assertTrue(AppHost.runUntil { plates(list) == listOf("ABC-123", "XYZ-987") })
    }
}
