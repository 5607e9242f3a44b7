/*
 * Shows the user's cars in a two-column staggered grid, loads them from the server, opens an
 * add/edit screen for new or tapped cars, and deletes a car after a confirmation dialog.
 * showOriginalView shows the progress dialog and requests the cars; isSuccess refills carList, and
 * checkSizeList then switches between the list and the empty layout and asks LocalFileManager for
 * each car's image. Each image comes back through a callback that posts an updateRow to the
 * adapter. Results from AddEditCar return through onActivityResult and add, replace or remove
 * cars. The lateinit dialog is created in onViewCreated and must exist before showOriginalView or
 * any server callback runs.
 */
package com.bridedex.skusers.views.car.fragments

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseFragment
import com.bridedex.skusers.databinding.FragmentCarsBinding
import com.bridedex.skusers.listener.CarListener
import com.bridedex.skusers.model.Car
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.ImageType
import com.bridedex.skusers.utils.dialogs.DialogListener
import com.bridedex.skusers.utils.dialogs.DialogUtils
import com.bridedex.skusers.utils.localfilemanager.LocalFileManager
import com.bridedex.skusers.utils.localfilemanager.LocalFileManagerListener
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.car.AddEditCar
import com.bridedex.skusers.views.home.adapter.CarCrudListener
import com.bridedex.skusers.views.home.adapter.CarsAdapter

class Cars : BaseFragment(), CarCrudListener, CarListener, CarListener.DeleteCar, CarListener.ImageCar {
    /**
     * The adapter is built over this same list instance, so its contents are changed in place
     * rather than reassigned.
     */
    private val carList = arrayListOf<Car>()
    private var carAdapter: CarsAdapter? = null
    private lateinit var binding: FragmentCarsBinding
    private lateinit var dialog: Dialog

    override fun provideYourFragmentView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCarsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupProgressBar()
        updateScreen()
    }

    private fun updateScreen() {
        carAdapter = CarsAdapter(activity, carList, this)
        binding.recyclerViewCars.layoutManager = StaggeredGridLayoutManager(
            2,
            StaggeredGridLayoutManager.VERTICAL
        )
        binding.recyclerViewCars.adapter = carAdapter

        binding.toolbar.backObject.visibility = View.VISIBLE
        binding.toolbar.backObject.setSafeOnClickListener {
            requireActivity().onBackPressed()
        }
        // The settings text survives only if reading the intent throws; a missing "previewClass"
        // extra gives an empty label.
        var viewBack = getString(R.string.settings)
        try {
            viewBack = requireActivity().intent.getStringExtra("previewClass") ?: ""
        } catch (e: Exception) {
        }
        binding.toolbar.titleToolbar.text = getString(R.string.my_cars)
        binding.toolbar.buttonRight.visibility = View.GONE
        binding.toolbar.previousClass.text = viewBack
        binding.toolbar.previousClass.visibility = View.VISIBLE

        /**Add Button**/
        binding.addButton.setSafeOnClickListener {
            instanceAddEditCar(null, false)
        }
    }

    private fun instanceAddEditCar(car: Car?, isUpdate: Boolean) {
        val intentAddEdit = Intent(activity, AddEditCar::class.java)
        intentAddEdit.putExtra("CAR", car)
        intentAddEdit.putExtra("update", isUpdate)
        // Request code 10001 is the only one onActivityResult acts on.
        this.startActivityForResult(intentAddEdit, 10001)
        requireActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results, other request codes and results with no data are ignored.
        if (resultCode != Activity.RESULT_OK || requestCode != 10001 || data == null) return
        // A missing "CAR" extra, or one that is not a Car, ends the handling.
        val car = data.getSerializableExtra("CAR") as? Car ?: return
        /**Update**/
        val isUpdate = data.getBooleanExtra("update", false)
        val isDelete = data.getBooleanExtra("delete", false)
        // For an update, the entry at the matching id's position is replaced; in every non-delete
        // case the grid is rebuilt.
        if (!isDelete) {
            if (!isUpdate) this.carList.add(car)
            else carList[getIndex(car.id)] = car
            reorderList()
        } else deleteCar(car.id)
    }

    private fun deleteCar(id: Long) {
        // This removes every car with that id; if none matches, the list is unchanged but still
        // rebuilt.
        this.carList.removeIf {
            it.id == id
        }
        reorderList()
    }

    // Position of the car with the given id, or the list size when none matches
    private fun getIndex(id: Long?): Int {
        var index = 0
        for (car in this.carList) {
            if (id != null && car.id == id) return index
            index++
        }
        return index
    }

    /**
     * The adapter and layout manager are recreated instead of notified. checkSizeList then
     * requests every car's image again.
     */
    private fun reorderList() {
        carAdapter = CarsAdapter(activity, carList, this)
        binding.recyclerViewCars.layoutManager = StaggeredGridLayoutManager(
            2,
            StaggeredGridLayoutManager.VERTICAL
        )
        binding.recyclerViewCars.adapter = carAdapter
        checkSizeList()
    }

    private fun checkSizeList() {
        // An empty list hides the grid layout and shows the second layout.
        if (this.carList.size == 0) {
            binding.principalLayout.visibility = View.GONE
            binding.secondLayout.visibility = View.VISIBLE
        } else {
            binding.principalLayout.visibility = View.VISIBLE
            binding.secondLayout.visibility = View.GONE
        }

        /*Search Image*/
        getCarImages()
    }

    override fun onClickCar(index: Int) {
        // Negative positions are ignored.
        if (index < 0) return
        instanceAddEditCar(this.carList[index], true)
    }

    override fun onLongClick(index: Int) {
        DialogUtils().showDialogCancel(requireActivity(), object : DialogListener.DialogCancel {
            override fun accept() {
                // The dialog stays visible until the deleteCar callback dismisses it. The id is
                // read from the long-pressed position when the user accepts.
                dialog.show()
                RequestMethods.deleteCar(
                    activity,
                    this@Cars,
                    this@Cars.carList[index].id.toString()
                )
            }
        }, getString(R.string.message_delete_car))
    }

    override fun imageCar(isSuccess: Boolean, car: Car?) {
        car ?: return
        // Both image callbacks lock on carList while they search it. The adapter update is posted
        // to the view's queue, so it runs on the UI thread.
        synchronized(this.carList) {
            this.carList.forEachIndexed { index, car1 ->
                if (car1.id == car.id) {
                    binding.recyclerViewCars?.post {
                        carAdapter?.updateRow(index, car.image)
                    }
                }
            }
        }
    }

    override fun isSuccess(carList: ArrayList<Car>) {
        // The list is cleared and refilled instead of replaced, so the existing adapter sees the
        // new cars.
        this.carList.clear()
        this.carList.addAll(carList)
        carAdapter?.notifyDataSetChanged()
        checkSizeList()
        dialog.dismiss()
    }

    override fun isFailed(message: String) {
        // On failure the current list is kept, and the layouts and images are refreshed for it.
        showSnackBar(message, false)
        checkSizeList()
        dialog.dismiss()
    }

    override fun deleteCar(isSuccess: Boolean, message: String, id: Long) {
        dialog.dismiss()
        // On success, the private overload removes the car locally and rebuilds the grid.
        if (isSuccess) deleteCar(id)
        else showSnackBar(message, false)
    }

    private fun getCarImages() {
        val listener = object : LocalFileManagerListener {
            override fun imageResultCar(image: String, id: Long) {
                synchronized(this@Cars.carList) {
                    // Rows are matched by id, so the image goes to whichever position holds that
                    // car now.
                    this@Cars.carList.forEachIndexed { index, car ->
                        if (car.id == id) {
                            binding.recyclerViewCars?.post {
                                carAdapter?.updateRow(index, image)
                            }
                        }
                    }
                }
            }
        }
        this.carList.forEach {
            // Because forEach is inline, this return leaves getCarImages entirely once the
            // fragment has no activity. One LocalFileManager is created per car.
            val currentActivity = activity ?: return
            LocalFileManager(currentActivity, listener)
                .getImageByType(it.id, it.imageStorage, ImageType.car)
        }
    }

    private fun showSnackBar(message: String, isCorrect: Boolean) {
        ScreenUtilities.showSnackBarTop(activity, message, isCorrect)
    }

    private fun setupProgressBar() {
        dialog = Dialog(requireActivity())
        // The dialog cannot be cancelled, so only the server callbacks dismiss it. A transparent
        // window leaves just the progress layout visible.
        dialog.setCancelable(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.progress_dialog)
    }

    override fun showOriginalView() {
        dialog.show()
        RequestMethods.getCars(activity, this)
    }

    override fun hideOriginalView() {

    }
}
