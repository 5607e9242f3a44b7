/*
 * Lets the user pick how they travel (walking, one of their cars, a cab, or a new car) and then
 * fetches the doors that fit that choice. Each onResume reloads the car list through
 * RequestMethods.getCars, and isSuccess wraps the returned cars with an empty Car at each end for
 * the header and footer rows. Car images load one at a time: getImagesCar starts with the first
 * real car, and each image result calls getNextImage for the next missing one, with itemsRequested
 * recording ids already asked for. Each choice sets Constants.car and posts a door request, whose
 * callback stores the doors in PickUpObjects and opens SelectDoor.
 */
package com.bridedex.skusers.views.car

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.GsonBuilder
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivitySelectCarBinding
import com.bridedex.skusers.listener.CarListener
import com.bridedex.skusers.listener.DoorListener
import com.bridedex.skusers.model.Car
import com.bridedex.skusers.model.PossibleDoors
import com.bridedex.skusers.model.RequestPosibleDoors
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.Constants
import com.bridedex.skusers.utils.DoorType
import com.bridedex.skusers.utils.ImageType
import com.bridedex.skusers.utils.Level
import com.bridedex.skusers.utils.SharedPreferencesExtension
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.TutorialPages
import com.bridedex.skusers.utils.dialogs.DialogsTutorialPage
import com.bridedex.skusers.utils.files.CsvUtility
import com.bridedex.skusers.utils.globalobjects.PickUpObjects
import com.bridedex.skusers.utils.localfilemanager.LocalFileManager
import com.bridedex.skusers.utils.localfilemanager.LocalFileManagerListener
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.adapter.car.CarAdapter
import com.bridedex.skusers.views.adapter.car.CarListListener
import com.bridedex.skusers.views.selectdoor.SelectDoor
import java.util.Collections
import me.toptas.fancyshowcase.FocusShape

class SelectCar : BaseActivity(),
    CarListListener,
    CarListener,
    DoorListener.PossibleDoors,
    CarListener.ImageCar {
    private lateinit var binding: ActivitySelectCarBinding
    /**
     * Progress dialog built in setupProgressBar, shown before each network request and dismissed
     * in the matching callback.
     */
    private var dialog: Dialog? = null
    private var carAdapter: CarAdapter? = null
    private var carList: ArrayList<Car> = arrayListOf()
    /**
     * Stops onClickCar from sending a second door request while one is pending; the door callback
     * clears it whether the request succeeded or failed.
     */
    private var isGettingDoors = false
    /**
     * Car ids whose image has already been requested, so getNextImage never asks for the same id
     * twice; isSuccess clears and reseeds it for each new list.
     */
    private val itemsRequested = arrayListOf<Long>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectCarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        startUI()
        val sf = CsvUtility()
        sf.makeRaw(this, Level.INFO, localClassName, "Se inicio la pantalla correctamente")
        // With no students selected there is nothing to request doors for, so the screen closes at
        // once.
        val students = Constants.getStudentsSelected()
        if (students.isEmpty()) {
            onBackPressed()
        }
    }

    /**
     * The tutorial shows only when the stored page state is true, and that state is cleared before
     * showing so it appears once.
     */
    private fun checkTutorialState() {
        if (carList.isNotEmpty()) {
            if (SharedPreferencesExtension.getTutorialPageState(
                    this,
                    TutorialPages.SELECTCAR.page
                )
            ) {
                SharedPreferencesExtension.updateTutorialPage(
                    this,
                    false,
                    TutorialPages.SELECTCAR.page
                )
                // Posting waits until the RecyclerView has laid out the rows from the latest
                // notifyDataSetChanged; without it position 0 can still have no view holder.
                binding.recyclerViewDoor.post {
                    try {
                        // Target the header row at position 0
                        val viewHolder = binding.recyclerViewDoor.findViewHolderForAdapterPosition(0)
                        // If the header row is not laid out yet, no tutorial is shown, and since
                        // the state was already cleared above it is not tried again.
                        if (viewHolder != null) {
                            val view = viewHolder.itemView.findViewById<View>(R.id.headerRow) as RelativeLayout
                            DialogsTutorialPage.setupTutorialPage(
                                this,
                                arrayListOf(FocusShape.ROUNDED_RECTANGLE),
                                R.layout.tutorial_screen_settings, arrayListOf(view),
                                TutorialPages.SELECTCAR, 0, null
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    private fun startUI() {
        // Placeholder (0) and cab (99) entries never request an image
        itemsRequested.add(0L)
        itemsRequested.add(99L)
        StatusBarUtilities.setStatusBarWhite(this)
        // Label of the calling screen, shown in the toolbar next to the back button.
        val previewClass = intent.getStringExtra("previewClass")
        binding.toolbar.previousClass.text = previewClass
        binding.toolbar.previousClass.visibility = View.VISIBLE
        binding.toolbar.backObject.setSafeOnClickListener {
            onBackPressed()
        }
        binding.toolbar.backObject.visibility = View.VISIBLE
        // isSuccess clears and refills this same carList object instead of assigning a new list.
        carAdapter = CarAdapter(this, carList, this)
        binding.recyclerViewDoor.adapter = carAdapter
        binding.recyclerViewDoor.layoutManager = LinearLayoutManager(this)

        // The dialog must exist before onResume calls dialog?.show(), which is why it is built
        // here in onCreate.
        setupProgressBar()
    }

    /**
     * Requests at most one image per call and then returns, so a single request is pending at a
     * time and each result starts the next one.
     */
    private fun getNextImage() {
        // Synchronize access to carList and iterate over it
        synchronized(Collections.synchronizedList(carList)) {
            for (car in carList) {
                // Check if the image is null or empty
                if ((car.image?.isEmpty() == true) || car.image == null) {
                    // Request only cars whose image was not requested yet, one at a time
                    val canRequest = itemsRequested.none {
                        it == car.id
                    }
                    if (canRequest) {
                        itemsRequested.add(car.id)
                        getImageCar(car)
                        return
                    }
                }
            }
        }
    }

    private fun getImagesCar() {
        if (carList.isNotEmpty()) {
            // The list always holds two empty rows, so size > 2 means at least one real car, and
            // index 1 is the first one. With one fetched car the size is 3 and carList[1] is
            // requested; with none the size is 2 and no image chain starts.
            if (carList.size > 2) {
                val car = carList[1]
                getImageCar(car)
            }
        }
    }

    private fun getImageCar(item: Car) {
        val listener = object : LocalFileManagerListener {
            // Matches the result to a car by id, stores the image, redraws the list and moves on
            // to the next missing image. If no car has that id, the chain stops.
            override fun imageResultCar(image: String, id: Long) {
                for (car in carList) {
                    if (id != car.id) continue
                    car.image = image
                    carAdapter?.notifyDataSetChanged()
                    getNextImage()
                    break
                }
            }
        }
        LocalFileManager(this, listener).getImageByType(
            item.id,
            item.imageStorage,
            ImageType.car
        )
    }

    override fun onResume() {
        super.onResume()
        dialog?.show()
        // The list is fetched again on every resume, including when returning from SelectDoor or
        // AddEditCar without a result.
        RequestMethods.getCars(this, this)
    }

    override fun onClickCar(index: Int) {
        val sf = CsvUtility()
        sf.makeRaw(this, Level.INFO, localClassName, "Medio de transporte seleccionado: auto")
        if (index < 0) return
        if (!isGettingDoors) {
            isGettingDoors = true
            // index comes from the adapter and is checked only for being negative.
            val car = carList[index]
            Constants.car = car
            dialog?.show()
            getPossibleDoors(DoorType.CAR.type)
        }
    }

    private fun getPossibleDoors(typeDoor: String) {
        val requestPossibleDoors = RequestPosibleDoors()
        requestPossibleDoors.doorType = typeDoor
        requestPossibleDoors.entity = Constants.getStudentsSelected()
        // Only fields marked with @Expose are serialized; the reply arrives in the three-argument
        // getPossibleDoors override below.
        val gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create()
        val json = gson.toJson(requestPossibleDoors)
        RequestMethods.getPossibleDoors(this, json, this)
    }

    override fun onClickHeader(index: Int) {
        if (index < 0) {
            val sf = CsvUtility()
            sf.makeRaw(this, Level.INFO, localClassName, "Error en el index del header: $index")
            return
        }
        val sf = CsvUtility()
        sf.makeRaw(this, Level.INFO, localClassName, "Medio de transporte seleccionado: caminando")
        // Walking carries no vehicle, so the shared car is cleared. Unlike onClickCar, this path
        // does not check or set isGettingDoors.
        Constants.car = null
        dialog?.show()
        getPossibleDoors(DoorType.WALK.type)
    }

    override fun onClickFooter(index: Int) {
        if (index < 0) {
            val sf = CsvUtility()
            sf.makeRaw(this, Level.INFO, localClassName, "Error en el index del footer: $index")
            return
        }
        val sf = CsvUtility()
        sf.makeRaw(this, Level.INFO, localClassName, "Medio de transporte seleccionado: Otro auto")
        // Opens AddEditCar as a wizard step with request code 1; a RESULT_OK from it closes this
        // screen in onActivityResult.
        instanceAddNewCarActivity()
    }

    override fun isSuccess(carList: ArrayList<Car>) {
        val sf = CsvUtility()
        sf.makeRaw(this, Level.INFO, localClassName, "Se obtuvieron los autos correctamente: $carList")
        dialog?.dismiss()
        this.carList.clear()
        // Resetting the requested ids lets images load again for cars in the new list.
        itemsRequested.clear()
        itemsRequested.add(0L)
        itemsRequested.add(99L)
        // Empty Car objects at both ends take adapter positions 0 and last, the header and footer
        // rows.
        this.carList.add(Car())
        this.carList.addAll(carList)
        this.carList.add(Car())
        carAdapter?.notifyDataSetChanged()
        // Called after the rows are added because checkTutorialState needs a non-empty list.
        checkTutorialState()
        getImagesCar()
    }

    override fun isFailed(message: String) {
        dialog?.dismiss()
        ScreenUtilities.showSnackBar(this, message, false)
    }

    override fun hideOriginalView() {

    }

    override fun showOriginalView() {

    }

    override fun onClickCabListener(index: Int) {
        val sf = CsvUtility()
        sf.makeRaw(this, Level.INFO, localClassName, "Medio de transporte seleccionado: Otro Taxi")
        if (index < 0) return
        // A cab is sent as a Car with id 99, the same id that itemsRequested keeps so that no
        // image is requested for it.
        val car = Car()
        car.id = 99L
        Constants.car = car
        dialog?.show()
        getPossibleDoors(DoorType.CAR.type)
    }

    override fun getPossibleDoors(
        isSuccess: Boolean,
        message: String,
        posibleDoors: ArrayList<PossibleDoors>?
    ) {
        // Cleared first so that a failed request does not block later taps on a car.
        isGettingDoors = false
        dialog?.dismiss()
        if (isSuccess && posibleDoors != null) {
            val sf = CsvUtility()
            sf.makeRaw(this, Level.INFO, localClassName, "Se obtuvieron las posibles puertas: $posibleDoors")
            PickUpObjects.setInstancePossibleDoors(posibleDoors)
            // The door list is replaced and its index reset to 0 before SelectDoor opens.
            PickUpObjects.indexPossibleDoors = 0
            instanceSelectDoorActivity()
        } else {
            val sf = CsvUtility()
            sf.makeRaw(this, Level.INFO, localClassName, "Error al obtener las puertas")
            if (message.isNotEmpty()) {
                ScreenUtilities.showSnackBar(this, message, false)
            } else {
                // Falls back to a generic error text when the server message is empty.
                ScreenUtilities.showSnackBar(this, getString(R.string.unknow_error), false)
            }
        }
    }

    override fun onBackPressed() {
        // The base call runs first, then the slide-right animation replaces the default exit
        // transition.
        super.onBackPressed()
        val sf = CsvUtility()
        sf.makeRaw(this, Level.INFO, localClassName, "Se dio click al boton de back")
        overridePendingTransition(R.anim.right_in, R.anim.right_out)
    }

    private fun instanceSelectDoorActivity() {
        val sf = CsvUtility()
        sf.makeRaw(this, Level.INFO, localClassName, "Instance SelectDoor")
        val intent = Intent(this, SelectDoor::class.java)
        intent.putExtra("previewClass", getString(R.string.transport_))
        // Request code 100 marks the SelectDoor result in onActivityResult.
        startActivityForResult(intent, 100)
        overridePendingTransition(R.anim.left_in, R.anim.left_out)
    }

    private fun instanceAddNewCarActivity() {
        val sf = CsvUtility()
        sf.makeRaw(this, Level.INFO, localClassName, "Instance AddNewCar")
        val intent = Intent(this, AddEditCar::class.java)
        intent.putExtra("isWizardActive", true)
        startActivityForResult(intent, 1)
        overridePendingTransition(R.anim.left_in, R.anim.left_out)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val sf = CsvUtility()
        sf.makeRaw(this, Level.INFO, localClassName, "activity result, RequestCode: $requestCode, resultCode: $resultCode")
        // A new car saved through AddEditCar ends this screen without passing any result on.
        if (resultCode == RESULT_OK && requestCode == 1) {
            finish()
        } else if (resultCode == RESULT_OK && requestCode == 100) {
            if (data != null) {
                // The SelectDoor result is passed on unchanged as this screen's own result. A
                // RESULT_OK without data leaves the screen open.
                setResult(RESULT_OK, data)
                finish()
            }
        }
    }

    private fun setupProgressBar() {
        dialog = Dialog(this)
        // Not cancelable, so the user cannot close it while a request is pending; only the
        // callbacks dismiss it.
        dialog?.setCancelable(false)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setContentView(R.layout.progress_dialog)
    }

}
