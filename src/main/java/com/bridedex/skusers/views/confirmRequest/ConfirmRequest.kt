/*
 * Confirms a pickup request for the selected students of one branch, shows the branch map with its
 * doors, and sends the request with the device's current location. On start it posts the chosen
 * door ids. The answer arrives in imageDoors, which stores the map data, draws markers and fills
 * the horizontal student list. Separately, the notification check leads, after a 1.5 s delay, to
 * continueRequest, which checks location permission and GPS, subscribes to EventBus and starts
 * GPSManager; the first MyLocationObject stops listening and calls sendRequest. The server answer
 * comes back through isSuccess or isFailed, and success updates Constants.studentList, clears
 * PickUpObjects.roundSelected and finishes with a result Intent.
 */
package com.bridedex.skusers.views.confirmRequest

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.GsonBuilder
import com.google.gson.Gson
import com.bridedex.skusers.MapFragment
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ConfirmRequestBinding
import com.bridedex.skusers.listener.ConfirmRequestListener
import com.bridedex.skusers.listener.DoorListener
import com.bridedex.skusers.locationservice.GPSManager
import com.bridedex.skusers.locationservice.dialogs.DialogsLocation
import com.bridedex.skusers.locationservice.models.MyLocationError
import com.bridedex.skusers.locationservice.models.MyLocationObject
import com.bridedex.skusers.locationservice.permissions.LocationPermissionsUtility
import com.bridedex.skusers.maps.IMapCallbacks
import com.bridedex.skusers.model.Branch
import com.bridedex.skusers.model.BranchLocation
import com.bridedex.skusers.model.Door
import com.bridedex.skusers.model.Entity
import com.bridedex.skusers.model.MessageEvent
import com.bridedex.skusers.model.RequestStudent
import com.bridedex.skusers.model.ResponseImageDoor
import com.bridedex.skusers.model.ResponseRequestStudent
import com.bridedex.skusers.model.Student
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.Constants
import com.bridedex.skusers.utils.RequestTypeSetting
import com.bridedex.skusers.utils.SharedPreferencesExtension
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.TutorialPages
import com.bridedex.skusers.utils.dialogs.DialogUtils
import com.bridedex.skusers.utils.dialogs.DialogsTutorialPage
import com.bridedex.skusers.utils.globalobjects.PickUpObjects
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.adapter.student.StudentListListener
import com.bridedex.skusers.views.adapter.studentconfirm.StudentConfirmAdapter
import com.bridedex.skusers.views.home.Home
import me.toptas.fancyshowcase.FocusShape
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.Serializable

/**
 * Serves as its own listener for the door-map answer (imageDoors), the request result
 * (isSuccess/isFailed), the student list and map callbacks (onMapReady), so every network answer
 * returns to this same instance.
 */
class ConfirmRequest :
    BaseActivity(),
    StudentListListener, ConfirmRequestListener, DoorListener.ImageDoors,
    IMapCallbacks {

    /**
     * Registered as a property initializer because AndroidX requires result launchers to be
     * registered before the activity starts. A grant follows the same path as the
     * notifications-enabled branch in startUI. A refusal follows the same path, since the request
     * does not depend on notifications.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission())
        { isGranted: Boolean ->
            if (isGranted) {
                DialogUtils.showDialogGettingLocation(this)
                // continueRequest starts 1500 ms after the getting-location dialog appears; that
                // dialog is closed only in onListenerLocation, once a location has arrived.
                val handler = Handler(mainLooper)
                handler.postDelayed({
                    continueRequest()
                }, 1500L)
            }else{
                DialogUtils.showDialogGettingLocation(this)
                Handler(mainLooper).postDelayed({
                    continueRequest()
                }, 1500L)
            }
        }

    /**
     * Stays null until showList builds it, so the notifyDataSetChanged call inside getStudentList
     * does nothing on the first pass.
     */
    private var studentAdapter: StudentConfirmAdapter? = null
    /**
     * Filled only by getStudentList and handed by reference to the adapter, which therefore shows
     * whatever this list holds.
     */
    private val studentListSelected: ArrayList<Student> = ArrayList()
    /**
     * Read from the intent; if the extra is missing or not a Branch it is null, and the branch
     * filters then match only students whose branch id is also null.
     */
    private var currentBranch: Branch? = null
    /**
     * Built in setupProgressBar and dismissed in imageDoors and isSuccess.
     */
    private var dialog: Dialog? = null
    private lateinit var binding: ConfirmRequestBinding
    /**
     * Set by imageDoors; while null, onMapReady draws no markers.
     */
    private var branchLocation: BranchLocation? = null
    /**
     * Only permission results carrying this code are handled in onRequestPermissionsResult.
     */
    private val codeRequestPermissionsLocation = 34

    override fun onDeleteStudent(position: Int) {
        super.onDeleteStudent(position)
    }

    override fun showOriginalView() {
        binding.toolbar.toolBar.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun hideOriginalView() {
        binding.toolbar.toolBar.setBackgroundColor(Color.WHITE)
    }

    override fun imageDoors(isSuccess: Boolean, message: String, responseImageDoor: ResponseImageDoor?) {
        dialog?.dismiss()
        Log.i("MapFragment","Doors response has arrived")
        if (responseImageDoor != null) {
            Log.i("MapFragment","Doors response in expected type")
            branchLocation = responseImageDoor.entity
            // If the map reported ready before this answer, onMapReady skipped drawing for lack of
            // branchLocation, so it is called again here; markersReady keeps markers from being
            // added twice.
            if (!markersReady) {
                Log.i("MapFragment","Reporting map again")
                onMapReady()
            }
        } else {
            Log.i("MapFragment","Doors response unexpected type null")
        }
        // The list is filled before showList builds the adapter over it, and this runs even when
        // the answer is null, so students still appear without map markers.
        getStudentList()
        showList()
        binding.progressBar.visibility = View.INVISIBLE
    }

    override fun isFailed(message: String) {
        // Hides the sending dialog and processing overlay but keeps the screen open, so the
        // request button can be used again.
        DialogUtils.hideDialogSendingRequest()
        binding.processingRequestLayout.visibility = View.GONE
        ScreenUtilities.showSnackBar(this, message, false)
    }

    override fun isSuccess(lista: ArrayList<ResponseRequestStudent>) {
        DialogUtils.hideDialogSendingRequest()
        dialog?.dismiss()
        // The car id is stored as 0 when Constants.car is null.
        SharedPreferencesExtension.setIdCarSelected(this, Constants.car?.id ?: 0)
        // Example: responses with codes 200, 500 and 200, where the second 200 has near == false,
        // end with error = true, out-of-distance = false and viewersOrDoors = true.
        var showMessageErrorStudent = false
        // Starts true and turns false only when a 200 response reports near == false; it is later
        // passed as the isNear argument.
        var showMessageOutOfDistance = true
        var viewersOrDoors = true
        for(student in  lista){
            val code = student.code
            // A missing code counts as a failure the same as any non-200 code, and that entry
            // updates no student.
            if(code == null || code != 200) {
                showMessageErrorStudent = true
                continue
            }
            if(student.entity?.near == false){
                showMessageOutOfDistance = false
            }
            if(student.entity?.viewersOrDoors == false){
                viewersOrDoors = false
            }

            // Sent once for each 200 entry, and every broadcast carries the whole response list,
            // not just the current entry.
            val intentR = Intent("keyBroadcastRoundsDelivery")
            intentR.putExtra("requestStudentResult", lista as Serializable)
            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intentR)

            val studentList = Constants.studentList
            // Students are matched by id against the shared list; missing near or viewersOrDoors
            // values default to true, while a null door, car or transId leaves the previous value
            // in place.
            for(st: Student in studentList){
                if(st.id == student.entity?.student?.id){
                    student.entity?.student?.transId?.let {
                        st.transId = it
                    }
                    st.isSelected = false
                    st.status = student.entity?.status.toString()
                    st.viewersOrDoors = student.entity?.viewersOrDoors ?: true
                    st.near = student.entity?.near ?: true
                    student.entity?.let { entity ->
                        entity.door?.let { door ->
                            st.door = door
                        }
                        entity.car?.let { car ->
                            st.car = car
                        }
                    }
                    st.actionflag = true
                    // roundSelected is cleared once every matching student is updated, so all
                    // matches in the same response get its id. It is cleared only on a
                    // successful response; sendRequest reads it before this point.
                    st.idRound = PickUpObjects.roundSelected?.id ?: 0
                }
            }
        }

        /**
         * Clear round selected after the request
         */
        PickUpObjects.roundSelected = null

        // Called after roundSelected is cleared, and it finishes this screen with the three flags.
        instanceHomeActivity(showMessageErrorStudent, showMessageOutOfDistance, viewersOrDoors)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.right_in, R.anim.right_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding has to be inflated and set before the empty check, because startUI and every
        // callback read views from it.
        binding = ConfirmRequestBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // When nothing is selected the screen closes and startUI does not run.
        val studentSelected = Constants.getStudentsSelected()
        if(studentSelected.size == 0){
            onBackPressed()
            return
        }


        startUI()
    }

    private fun startUI() {

        // Builds the dialog before any network call, so imageDoors has a dialog to dismiss.
        setupProgressBar()

        StatusBarUtilities.setStatusBarWhite(this)
        // The safe cast gives null rather than throwing when the extra has another type.
        currentBranch  = intent.getSerializableExtra("branchToRequest") as? Branch
        binding.branchName.text = currentBranch?.name

        val previewClass = intent.getStringExtra("previewClass")
        binding.toolbar.previousClass.text = previewClass
        binding.toolbar.previousClass.visibility = View.VISIBLE
        binding.toolbar.previousClass.setTextColor(ContextCompat.getColor(this,R.color.pink_gradient))

        binding.toolbar.buttonRight.visibility = View.VISIBLE
        binding.toolbar.buttonRight.text = getString(R.string.cancel)
        binding.toolbar.buttonRight.setTextColor(ContextCompat.getColor(this,R.color.pink_gradient))

        setSafeOnClickListener(binding.toolbar.buttonRight) {
            cancelTransaction()
        }
        setSafeOnClickListener(binding.buttonRequest){
            continueRequest()
        }
        setSafeOnClickListener(binding.toolbar.buttonLeft){
            onBackPressed()
        }
        setSafeOnClickListener(binding.toolbar.previousClass){
            onBackPressed()
        }

        binding.toolbar.buttonLeft.visibility = View.VISIBLE
        binding.toolbar.buttonLeft.elevation = 1.0f

        binding.progressBar.visibility = View.VISIBLE
        // The map (a MapFragment in the layout under R.id.map) shows the school and the doors that
        // getDoorsImage brings; imageDoors then fills the student list.
        mMap = supportFragmentManager.findFragmentById(R.id.map) as MapFragment
        // Started before the notification check; the location flow does not wait for its answer.
        getDoorsImage()

        /**
         * Check notification permission and request it if necessary
         */
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            DialogUtils.showDialogGettingLocation(this)
            val handler = Handler(mainLooper)
            handler.postDelayed({
                continueRequest()
            }, 1500L)
        }else{
            // The answer comes back through requestPermissionLauncher, which continues the same
            // way whatever the choice.
            requestPermissionLauncher.launch(
                Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    private fun checkTutorialState(){
        if(SharedPreferencesExtension.getTutorialPageState(this, TutorialPages.CONFIRM.page)){
            SharedPreferencesExtension.updateTutorialPage(this, false, TutorialPages.CONFIRM.page)
            DialogsTutorialPage.setupTutorialPage(this, arrayListOf(FocusShape.ROUNDED_RECTANGLE), R.layout.tutorial_confirm,
                arrayListOf<View>(binding.buttonRequest), TutorialPages.CONFIRM, 0, null)
        }
    }

    /**
     * Has two callers, the map callback and imageDoors; markers are drawn on whichever call first
     * finds branchLocation set.
     */
    override fun onMapReady() {
        Log.i("MapFragment","onMapReady View")
        val location = branchLocation
        if(!markersReady && location != null) {
            Log.i("MapFragment","With branch location")
            // The camera sits one zoom level below the server value, e.g. zoom 16 gives a camera
            // zoom of 15.
            addMarkerSchool(location.markLatitude, location.markLongitude, location.zoom - 1)
            location.doors?.forEach{ door ->
                addMarker(door.latitude, door.longitude, door.doorName, "#${door.colorOne}")
            }
            markersReady = true
        } else {
            Log.i("MapFragment","No branch location")
        }
    }

    private fun addMarkerSchool(latitude: Double, longitude: Double, zoom: Int) {
        // Marker or camera errors are printed and swallowed, so door markers are still added and
        // markersReady is still set.
        try {
            mMap.addMarker(latitude,longitude)
            mMap.moveCamera(latitude,longitude,zoom)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun addMarker(latitude: Double, longitude: Double, doorName: String, color: String) {
        mMap.addMarker(latitude,longitude,doorName,color)
    }

    private fun cancelTransaction() {
        // Clears every selection in the shared list before returning to Home, so the previous
        // screen starts with nothing selected.
        val studentList = Constants.studentList
        studentList.forEach { student ->
            student.isSelected = false
        }
        Home.instanceActivity(this@ConfirmRequest, false)
    }

    private fun showList() {
        // Builds a new adapter on each call, replacing any earlier one.
        studentAdapter = StudentConfirmAdapter(this, studentListSelected)
        val gridLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerViewStudent.adapter = studentAdapter
        binding.recyclerViewStudent.layoutManager = gridLayoutManager
    }

    private fun getDoorsImage(){
        val doors: ArrayList<Door> = ArrayList()

        // Only entries with a selected door id add a Door; when none have one, an empty door list
        // is still sent.
        PickUpObjects.possibleDoors.forEach{ possibleDoor ->
            val door = Door()
            possibleDoor.idDoorSelected?.id?.let {
                door.id = it
                doors.add(door)
            }
        }

        val entity = Entity(doors)
        val data = Gson().toJson(entity)
        // The answer returns through imageDoors.
        RequestMethods.getDoorsMap(this, data, this)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == codeRequestPermissionsLocation) {
            // An empty result, as when the request is interrupted, does nothing.
            if (grantResults.isNotEmpty()) {
                if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    continueRequest()
                }else{
                    // A refusal posts an error message on EventBus and closes this screen.
                    EventBus.getDefault().post(MessageEvent(getString(R.string.message_error_permissions_location)))
                    onBackPressed()
                }
            }
        }
    }

    private fun getStudentList(){
        val studentList = Constants.studentList
        val studentListFiltered = ArrayList<Student>()
        // Keeps only students of the current branch, then takes those selected both in the shared
        // list and under a possible door.
        studentList.forEach { student ->
            if(student.level?.branch?.id == currentBranch?.id){
                studentListFiltered.add(student)
            }
        }

        studentListFiltered.forEach{ student ->

            if(student.isSelected){
                // A student is added once for each door entry that lists them as selected, so two
                // such entries add the same student twice.
                PickUpObjects.possibleDoors.forEach { possibleDoor ->
                    possibleDoor.students?.forEach { studentForPossibleDoor ->
                        if(studentForPossibleDoor.id == student.id){
                            if(studentForPossibleDoor.isSelected){
                                studentListSelected.add(student)
                            }
                        }
                    }
                }
            }
        }
        studentAdapter?.notifyDataSetChanged()
        checkSizeList()

    }

    private fun checkSizeList(){
        // With nothing to show, the request button is hidden and cannot start a request.
        val isEmptyList = studentListSelected.isEmpty()
        if(isEmptyList){
            binding.messageEmpty.visibility = View.VISIBLE
            binding.buttonRequest.visibility = View.INVISIBLE
        }else{
            binding.messageEmpty.visibility = View.GONE
            binding.buttonRequest.visibility = View.VISIBLE
        }
    }

    private fun continueRequest(){

        // Nothing else happens here when location permission is missing; a grant returned with
        // code 34 calls continueRequest again.
        SharedPreferencesExtension.isAppUsed()
        val hasPermissionLocation = LocationPermissionsUtility.checkPermissionLocationAndRequest(this, true)
        if(hasPermissionLocation) {
            val hasBackgroundPermissionLocation = LocationPermissionsUtility.checkBackgroundPermissions(this)
            // Both branches continue to the GPS check, so missing background permission does not
            // stop the request.
            if (!hasBackgroundPermissionLocation) {
                checkGPSStatus()
            } else {
                checkGPSStatus()
            }
        }
    }

    private fun getSuggestBackgroundListener(): DialogsLocation.DialogSuggestListener {
        return object : DialogsLocation.DialogSuggestListener {
            override fun accept() {
                checkGPSStatus()
            }
        }
    }

    private fun checkGPSStatus(){
        val isEnableGPS = LocationPermissionsUtility.isGpsEnable(this)
        // With GPS off the request stops here and no location is requested.
        if(isEnableGPS){
            validateThirdQRBeforeRequest()
        }
    }

    private fun validateThirdQRBeforeRequest() {
        setupLocationManager()
    }

    /**
     * Location listener action
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onListenerLocation(myLocationObject: MyLocationObject?) {
        Log.e("onListenerLocation", "ajskdklasjdlkasjdlkajsdlkjlk")
        // Only the first non-null location is used: listening stops before sendRequest, so later
        // updates do not send a second request.
        myLocationObject?.let{
            stopListeningLocation()
            DialogUtils.closeDialogGettingLocation(this)
            binding.processingRequestLayout.visibility = View.VISIBLE
            sendRequest(it.location, it.location.accuracy.toDouble(), it.accurate)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onListenerLocationError(error: MyLocationError?) {

    }

    private fun setupLocationManager(){
        // The delayed runnable can fire after the activity is gone, and EventBus throws when a
        // subscriber is registered twice, so both cases return early.
        if (isDestroyed || EventBus.getDefault().isRegistered(this)) return
        EventBus.getDefault().register(this@ConfirmRequest)
        GPSManager.startService()
    }

    override fun onDestroy() {
        // Unregisters and may stop the GPS service when the screen closes before a location has
        // arrived.
        if (EventBus.getDefault().isRegistered(this)) stopListeningLocation()
        super.onDestroy()
    }

    /** Unregisters this screen; the GPS service stops when no other subscriber remains. */
    private fun stopListeningLocation() {
        EventBus.getDefault().unregister(this)
        if(!GPSManager.isEvenBusRegister()){
            GPSManager.stopService()
        }
    }

    private fun sendRequest(location: Location, locationAccuracy: Double, accurate: Boolean) {
        val studentsMapRequest: ArrayList<RequestStudent> = ArrayList()
        // Each request carries the latitude, longitude and accuracy of the single location
        // received, for every student.
        val parent = SharedPreferencesExtension.getParent(this)
        PickUpObjects.possibleDoors.forEach { door ->
            door.students?.forEach { student ->
                if(student.isSelected) {
                    // Only selected students of the current branch are sent; students of other
                    // branches under the same door are skipped.
                    if(student.level?.branch?.id == currentBranch?.id) {
                        // Each match overwrites the stored door, so the door of the last match is
                        // the one kept.
                        SharedPreferencesExtension.saveDoorSelected(this, door.idDoorSelected)
                        // The GPS delivery type is set only when the parent has a GPS setting for
                        // the student's branch; otherwise the field is null.
                        val gpsSetting = if(parent.hasGPSSetting(student.level?.branch)) RequestTypeSetting.GPS_DELIVERY.rawValue else null
                        studentsMapRequest.add(RequestStudent(student, door.idDoorSelected, location.latitude, location.longitude, Constants.car, PickUpObjects.roundSelected?.id, locationAccuracy, accurate, gpsSetting))
                    }
                }
            }
        }
        val modelEntity = Entity(studentsMapRequest)
        // Only fields marked with Gson's @Expose are serialized.
        val gson = GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .setPrettyPrinting()
            .create()
        val data = gson.toJson(modelEntity)
        // The answer returns through isSuccess or isFailed.
        RequestMethods.RequestStudents(this, data, this)
    }

    override fun onClickStudent(position: Int) {

    }

    override fun onLongClickStudent(position: Int) {

    }

    /**
     * The isNear argument is stored under the showMessageOutOfDistance key, and RESULT_OK is
     * returned even when some students failed.
     */
    private fun instanceHomeActivity(showMessageError: Boolean, isNear: Boolean, viewersOrDoors: Boolean) {
        val result = Intent()
        result.putExtra("showMessageErrorStudent", showMessageError)
        result.putExtra("showMessageOutOfDistance", isNear)
        result.putExtra("viewersOrDoors", viewersOrDoors)
        setResult(RESULT_OK, result)
        finish()
    }

    /**
     * Becomes true once branch and door markers are drawn, and stops later onMapReady calls from
     * adding them again.
     */
    private var markersReady = false
    private lateinit var mMap: MapFragment

    private fun setupProgressBar(){
        // The dialog cannot be dismissed by the user and is never shown by this screen's own code;
        // imageDoors and isSuccess only dismiss it.
        dialog = Dialog(this)
        dialog?.setCancelable(false)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setContentView(R.layout.progress_dialog)
    }
}
