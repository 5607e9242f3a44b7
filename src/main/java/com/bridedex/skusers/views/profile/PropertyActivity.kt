/*
 * Reads the object and property from the intent extras into fields, sets up a single text field
 * for that property, and on save writes the value into the held object before sending it. The
 * matching listener callback then either finishes with RESULT_OK through finishWith or shows the
 * server's message. The password path goes through goPasswordActivity. For a parent, it first
 * passes the server check in validatePassword; the current password travels in
 * Constants.oldPassword. Model and color can also be picked from CarListActivity, and
 * onActivityResult writes the pick into the field. The held objects are changed in place, so a
 * failed save still leaves the edit in them.
 */
package com.bridedex.skusers.views.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.util.Patterns
import android.view.View
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityPropertyBinding
import com.bridedex.skusers.listener.CarListener
import com.bridedex.skusers.listener.DriverListener
import com.bridedex.skusers.listener.ProfileListener
import com.bridedex.skusers.listener.RoundListener
import com.bridedex.skusers.listener.StudentsListener
import com.bridedex.skusers.model.Car
import com.bridedex.skusers.model.CarModel
import com.bridedex.skusers.model.CollaboratorProfile
import com.bridedex.skusers.model.ColorWs
import com.bridedex.skusers.model.Parent
import com.bridedex.skusers.model.Round
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.Constants
import com.bridedex.skusers.utils.PatternDate
import com.bridedex.skusers.utils.Property
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.dialogs.DialogListener
import com.bridedex.skusers.utils.dialogs.DialogUtils
import com.bridedex.skusers.utils.globalobjects.RoundsObjects
import com.bridedex.skusers.utils.networkutils.TimeUtility
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.car.CarListActivity
import java.util.Date

/**
 * Edits one property (extra "typeProperty", a Property.type) of the object it is given, saves it
 * with the request that owns it, and hands the object back:
 * - a parent ("perent"): name, last name or e-mail through updateProfile, back under "perent";
 *   a driver (same extra with "isDriver") through updateDriver, back under "DRIVER";
 * - a collaborator ("collaborator_profile"): name or last name through updateCollaboratorProfile,
 *   back under "collaborator_profile";
 * - a car ("CAR"): model, color or plates through updateCar, back under "CAR";
 * - a round ("round"): name or date through updateRound, back in RoundsObjects.roundDetails.
 * The password properties ask for the current password first and go on to PasswordActivity for
 * the new one; its result is handed back as it is.
 */
class PropertyActivity : BaseActivity(), ProfileListener, CarListener.AddEditListener,
    DriverListener.AddEditListener, RoundListener, StudentsListener {

    private lateinit var binding: ActivityPropertyBinding
    /**
     * This default is also used when the "typeProperty" extra is missing or unknown.
     */
    private var property: Property = Property.NAME
    /**
     * The parent, collaborator, car and round fields are changed in place by the save methods and
     * then returned in the result.
     */
    private var parent: Parent? = null
    /**
     * This flag picks updateDriver over updateProfile, and picks the "DRIVER" result key over
     * "perent".
     */
    private var isDriver = false
    private var collaboratorProfile: CollaboratorProfile? = null
    private var car: Car? = null
    private var round: Round? = null
    /**
     * The picked date is kept apart from round.expDate until saveRound copies it in.
     */
    private var roundDate: Long? = null

    companion object {
        /**
         * This is the request code for PasswordActivity. Its OK result is passed back unchanged.
         */
        private const val codePassword = 1
        /**
         * This is the request code that onActivityResult treats as a model or color picked from
         * the list.
         */
        private const val codeCarList = 105

        /** A parent's, or with isDriver a driver's, name, last name, e-mail or password. */
        fun instanceActivityFromResult(activity: Activity, property: Property, parent: Parent?, requestCode: Int, isDriver: Boolean = false) {
            val intent = Intent(activity, PropertyActivity::class.java)
            // Only the type string is sent, and startUI maps it back to a Property.
            intent.putExtra("typeProperty", property.type)
            intent.putExtra("perent", parent)
            intent.putExtra("isDriver", isDriver)
            activity.startActivityForResult(intent, requestCode)
            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out)
        }

        fun instanceActivityFromResultCar(activity: Activity, property: Property, car: Car?, requestCode: Int) {
            val intent = Intent(activity, PropertyActivity::class.java)
            intent.putExtra("typeProperty", property.type)
            intent.putExtra("CAR", car)
            activity.startActivityForResult(intent, requestCode)
            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out)
        }

        fun instanceActivityFromResultRound(activity: Activity, property: Property, round: Round, requestCode: Int) {
            val intent = Intent(activity, PropertyActivity::class.java)
            intent.putExtra("typeProperty", property.type)
            intent.putExtra("round", round)
            activity.startActivityForResult(intent, requestCode)
            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPropertyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        startUI()
    }

    private fun startUI() {
        StatusBarUtilities.setStatusBarWhite(this)
        val type = intent.getStringExtra("typeProperty")
        // A null or unknown type string falls back to NAME.
        property = Property.values().firstOrNull { it.type == type } ?: Property.NAME
        // The safe cast gives null when an extra is missing or has another type. The matching save
        // method then returns without sending anything.
        parent = intent.getSerializableExtra("perent") as? Parent
        isDriver = intent.getBooleanExtra("isDriver", false)
        collaboratorProfile = intent.getSerializableExtra("collaborator_profile") as? CollaboratorProfile
        car = intent.getSerializableExtra("CAR") as? Car
        round = intent.getSerializableExtra("round") as? Round

        binding.buttonLeft.setSafeOnClickListener { onBackPressed() }
        binding.button.setSafeOnClickListener { save() }
        // The list button appears only for model and color. Its flag is true for a model pick and
        // false for a color pick.
        binding.carList.visibility = if (property == Property.MODEL || property == Property.COLOR) View.VISIBLE else View.GONE
        binding.carList.setSafeOnClickListener { CarListActivity.instanceActivity(this, property == Property.MODEL) }
        binding.messagePassword.visibility = if (isPassword()) View.VISIBLE else View.GONE
        binding.messagePassword.text = getString(R.string.for_security)
        binding.propertyLayout.hint = getString(hintOf(property))

        val editText = binding.propertyEditText
        when (property) {
            Property.PASSWORD, Property.COLLABORATOR_PASSWORD ->
                editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            Property.EMAIL -> editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            Property.ROUND_DATE -> {
                // The date is picked from the calendar, not typed.
                editText.isFocusable = false
                editText.setSafeOnClickListener { pickDate() }
                // The date starts from the round's current expDate, which may be null.
                roundDate = round?.expDate
            }
            else -> {}
        }
        // The field is filled with the current value, while password properties start empty.
        editText.setText(currentValue())
        // The cursor is placed after the prefilled text.
        editText.setSelection(editText.length())
    }

    private fun isPassword() = property == Property.PASSWORD || property == Property.COLLABORATOR_PASSWORD

    /**
     * This when is an expression over Property, so a new Property entry will not compile until it
     * has a branch here and in currentValue.
     */
    private fun hintOf(property: Property): Int = when (property) {
        Property.MODEL -> R.string.model
        Property.COLOR -> R.string.color
        Property.PLATES -> R.string.plates
        Property.NAME, Property.COLLABORATOR_NAME -> R.string.name
        Property.LASTNAME, Property.COLLABORATOR_LAST_NAME -> R.string.last_name
        Property.EMAIL -> R.string.email_hint
        Property.PASSWORD, Property.COLLABORATOR_PASSWORD -> R.string.last_password
        Property.ROUND_NAME -> R.string.name_of_round
        Property.ROUND_DATE -> R.string.date_round
    }

    private fun currentValue(): String? = when (property) {
        Property.MODEL -> car?.model
        Property.COLOR -> car?.color
        Property.PLATES -> car?.plates
        Property.NAME -> parent?.firstName
        Property.LASTNAME -> parent?.lastName
        Property.EMAIL -> parent?.mail
        Property.COLLABORATOR_NAME -> collaboratorProfile?.firstName
        Property.COLLABORATOR_LAST_NAME -> collaboratorProfile?.lastName
        Property.ROUND_NAME -> round?.name
        Property.ROUND_DATE -> roundDate?.let { TimeUtility.getCompleteDateByPattern(it, PatternDate.ddMMMMyyyy.rawValue) }
        Property.PASSWORD, Property.COLLABORATOR_PASSWORD -> ""
    }

    private fun pickDate() {
        DialogUtils().calendarPickerView(this, object : DialogListener.DialogCalendar {
            override fun accept(date: Long) {
                roundDate = date
                // The field shows the formatted date, but the value saved is roundDate. The field
                // text is only checked for being non-empty.
                binding.propertyEditText.setText(TimeUtility.getCompleteDateByPattern(date, PatternDate.ddMMMMyyyy.rawValue))
            }
        }, true, Date(roundDate ?: Date().time))
    }

    private fun save() {
        ScreenUtilities.hideKeyboard(this)
        // Only leading and trailing spaces are removed; inner spaces are kept.
        val value = binding.propertyEditText.text.toString().trim()
        if (value.isEmpty()) {
            ScreenUtilities.showSnackBar(this, getString(R.string.message_field), false)
            return
        }
        // Only the email property is checked against Android's email pattern.
        if (property == Property.EMAIL && !Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
            ScreenUtilities.showSnackBar(this, getString(R.string.message_invalid_email), false)
            return
        }
        when (property) {
            Property.MODEL, Property.COLOR, Property.PLATES -> saveCar(value)
            Property.NAME, Property.LASTNAME, Property.EMAIL -> saveParent(value)
            Property.COLLABORATOR_NAME, Property.COLLABORATOR_LAST_NAME -> saveCollaborator(value)
            Property.ROUND_NAME, Property.ROUND_DATE -> saveRound(value)
            Property.PASSWORD -> {
                showProgressDialog()
                // The server checks the parent's current password first, and its answer arrives in
                // validatePassword.
                RequestMethods.validatePassword(this, Gson().toJson(mapOf("password" to value)), this)
            }
            // The collaborators' update checks the current password itself.
            Property.COLLABORATOR_PASSWORD -> goPasswordActivity(value)
        }
    }

    private fun saveCar(value: String) {
        // A missing car returns here before the progress dialog is shown.
        val car = car ?: return
        when (property) {
            Property.MODEL -> car.model = value
            Property.COLOR -> car.color = value
            else -> car.plates = value
        }
        // The picture is not sent again; the car handed back keeps it.
        val image = car.image
        car.image = ""
        val json = GsonBuilder().disableHtmlEscaping().create().toJson(car)
        car.image = image
        showProgressDialog()
        RequestMethods.updateCar(this, this, json)
    }

    private fun saveParent(value: String) {
        val parent = parent ?: return
        when (property) {
            Property.NAME -> parent.firstName = value
            Property.LASTNAME -> parent.lastName = value
            else -> parent.mail = value
        }
        // The picture is not sent again; the caller keeps the one it shows.
        parent.image = ""
        val json = GsonBuilder().disableHtmlEscaping().create().toJson(parent)
        showProgressDialog()
        // The driver's answer comes through isSuccessAddEditDriver or onFailedAddEditDriver, and
        // the profile's answer comes through updateProfile.
        if (isDriver) RequestMethods.updateDriver(this, this, json)
        else RequestMethods.updateProfile(this, json, this)
    }

    private fun saveCollaborator(value: String) {
        val collaborator = collaboratorProfile ?: return
        if (property == Property.COLLABORATOR_NAME) collaborator.firstName = value
        else collaborator.lastName = value
        // The collaborator is handed back with an empty img as well.
        collaborator.img = ""
        showProgressDialog()
        RequestMethods.updateCollaboratorProfile(this, Gson().toJson(collaborator), this)
    }

    private fun saveRound(value: String) {
        val round = round ?: return
        // The date is taken from roundDate, not from the field text. A round with no date where
        // nothing was picked never gets here, because its field is empty and save stops first.
        if (property == Property.ROUND_NAME) round.name = value else round.expDate = roundDate
        showProgressDialog()
        RequestMethods.updateRound(this, this, Gson().toJson(round))
    }

    private fun goPasswordActivity(oldPassword: String) {
        // The current password is passed on in the shared Constants.oldPassword, not in the
        // intent.
        Constants.oldPassword = oldPassword
        val intent = Intent(this, PasswordActivity::class.java)
        // Both extras are always put. The one that does not apply to this property is null.
        intent.putExtra("perent", parent)
        intent.putExtra("collaborator_profile", collaboratorProfile)
        startActivityForResult(intent, codePassword)
        overridePendingTransition(R.anim.left_in, R.anim.left_out)
    }

    override fun validatePassword(isSuccess: Boolean, message: String?) {
        hideProgressDialog()
        if (isSuccess) {
            // The validated value is not stored anywhere, so the field is read again here.
            goPasswordActivity(binding.propertyEditText.text.toString().trim())
        } else {
            ScreenUtilities.showSnackBar(this, if (message.isNullOrEmpty()) getString(R.string.unknow_error) else message, false)
        }
    }

    override fun updateProfile(isSuccess: Boolean, message: String) {
        hideProgressDialog()
        // The locally edited parent is returned, not a copy from the server.
        if (isSuccess) finishWith(Intent().putExtra("perent", parent))
        else ScreenUtilities.showSnackBar(this, message, false)
    }

    override fun updateProfileCollaborator(isSuccess: Boolean, message: String) {
        hideProgressDialog()
        if (isSuccess) finishWith(Intent().putExtra("collaborator_profile", collaboratorProfile))
        else ScreenUtilities.showSnackBar(this, message, false)
    }

    override fun isSuccessAddEditDriver(driver: Parent) {
        hideProgressDialog()
        // Here the driver returned is the one from the callback, unlike the car below.
        finishWith(Intent().putExtra("DRIVER", driver))
    }

    override fun onFailedAddEditDriver(message: String) {
        hideProgressDialog()
        ScreenUtilities.showSnackBar(this, message.ifEmpty { getString(R.string.message_error_updated_driver) }, false)
    }

    override fun isSuccessAddEditCar(car: Car) {
        hideProgressDialog()
        // This returns this.car, the edited car with its image restored, not the callback's car
        // parameter.
        finishWith(Intent().putExtra("CAR", this.car))
    }

    override fun onFailedAddEditCar(message: String) {
        hideProgressDialog()
        ScreenUtilities.showSnackBar(this, message.ifEmpty { getString(R.string.unknow_error) }, false)
    }

    override fun updateRound(isSuccess: Boolean, message: String, entity: Round?) {
        hideProgressDialog()
        if (isSuccess) {
            // DetailsRound reads the edited name and date from here.
            RoundsObjects.roundDetails = round
            finishWith(Intent())
        } else {
            ScreenUtilities.showSnackBar(this, message, false)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The new password is saved at this point, and its data goes back to the caller as it is.
        if (requestCode == codePassword && resultCode == RESULT_OK && data != null) {
            // The new password is saved: its result goes back to the profile as it is.
            finishWith(data)
        } else if (requestCode == codeCarList && resultCode == RESULT_OK && data != null) {
            // A missing "isBrandList" flag counts as a model pick. A null model or color leaves
            // the field unchanged.
            val value = if (data.getBooleanExtra("isBrandList", true)) (data.getSerializableExtra("CAR") as? CarModel)?.model
            else (data.getSerializableExtra("color") as? ColorWs)?.color
            value?.let { binding.propertyEditText.setText(it) }
        }
    }

    private fun finishWith(data: Intent) {
        setResult(RESULT_OK, data)
        finish()
        overridePendingTransition(R.anim.right_in, R.anim.right_out)
    }

    override fun onBackPressed() {
        // No result is set on this path, so the caller gets RESULT_CANCELED.
        super.onBackPressed()
        overridePendingTransition(R.anim.right_in, R.anim.right_out)
    }

    override fun hideOriginalView() {
        ScreenUtilities.hideKeyboard(this)
    }

    override fun showOriginalView() {}
}
