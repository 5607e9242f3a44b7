/*
 * Lets the user choose a device contact, either by typing a name that filters the contacts loaded
 * on a background thread or by opening ContactsActivity, then sends the chosen number as JSON in a
 * QR request and opens ResumeActivity when it succeeds. onCreate builds the loading dialog and the
 * UI, then checks READ_CONTACTS; once it is granted, getContactList reads the contacts provider
 * and shortList fills originalContactList and contactList. Typing runs a debounced filter through
 * getList, and picking a contact goes through setContact, which writes the shared
 * PermissionsGlobalObjects.qrObject and Constants.contact. The next button or the keyboard's Done
 * action calls instanceDateActivity, and qrResult handles the reply.
 */
package com.bridedex.skusers.views.permissions

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.transition.TransitionSet
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.GsonBuilder
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.customsviews.EditTextListener
import com.bridedex.skusers.databinding.ActivityPhoneBinding
import com.bridedex.skusers.listener.QRListener
import com.bridedex.skusers.model.Contact
import com.bridedex.skusers.model.ContactQR
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.Constants
import com.bridedex.skusers.utils.Level
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.files.CsvUtility
import com.bridedex.skusers.utils.globalobjects.ThirdParty
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.adapter.contacts.ContactAdapter
import com.bridedex.skusers.views.adapter.contacts.ContactListener
import com.bridedex.skusers.views.adapter.spinnerimageadapter.SpinnerImageAdapter
import java.io.IOException
import java.util.ArrayList
import java.util.regex.Pattern

class PhoneActivity : BaseActivity(), EditTextListener, ContactListener, QRListener {

    /**
     * Request code for ContactsActivity; onActivityResult reads the "contact" extra only for this
     * code.
     */
    private val codeResultActivityContact = 1

    //region Variables Declaration
    private lateinit var binding: ActivityPhoneBinding
    private lateinit var adapter: ContactAdapter
    private lateinit var dialog: Dialog
    /**
     * Measured height of titlePhone, captured once on first layout. collapseImage(false) restores
     * this value, so it stays 0 until that layout has run.
     */
    private var originalHeight = 0
    /**
     * Selected contact's number reduced to '+' and digits by getNumber. Its prefix decides the
     * flag spinner's selection and whether it is locked.
     */
    private var originalPhone = ""

    /**
     * The same instance is handed to ContactAdapter, so it is only cleared and refilled in place
     * and then notified. originalContactList keeps the full sorted list and is never filtered.
     */
    private var contactList = ArrayList<Contact>()
    private var originalContactList = ArrayList<Contact>()
    /**
     * Debounces the name filter. It is created with the activity, so its posted work runs on the
     * main thread's looper.
     */
    private val mHandler = Handler()
    private var query = ""
    /**
     * Normally true. setContact clears it before writing the name, so the onTextChanged that
     * follows skips filtering once and sets it back to true.
     */
    private var isFilterActive = true
    //endregion

    companion object {
        /**
         * Started with request code 100. This activity returns RESULT_OK to the caller only after
         * one of its own children started with code 100 returns RESULT_OK.
         */
        fun instanceActivity(activity: Activity) {
            val intent = Intent(activity, PhoneActivity::class.java)
            activity.startActivityForResult(intent, 100)
            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out)
        }
    }

    /**
     * Callback from RequestMethods.QRRequest, which receives this activity as listener. It hides
     * the progress dialog shown by instanceDateActivity. On failure the message argument is
     * ignored and a generic error snackbar is shown.
     */
    override fun qrResult(isSuccess: Boolean, message: String, qr: ContactQR?) {
        CsvUtility().makeRaw(
            this, Level.INFO,
            this.javaClass.simpleName,
            "qr result: $qr"
        )
        hideProgressDialog()
        if (isSuccess) {
            ResumeActivity.instanceActivity(this, qr)
        } else {
            ScreenUtilities.showSnackBar(
                this,
                getString(R.string.unknow_error),
                false
            )
        }
    }

    //region Contact Listener Methods
    override fun onClickContact(index: Int) {
        CsvUtility().makeRaw(
            this, Level.INFO,
            this.javaClass.simpleName,
            "Se selecciono el contacto" + index
        )
        // index is a position in the filtered contactList, not in originalContactList.
        val contact = contactList[index]
        setContact(contact)
    }

    override fun onClickImage() {
        instanceContactsActivity()
    }
    //endregion

    //region General Methods Base Activity
    override fun onCreate(savedInstanceState: Bundle?) {
        // Order matters: setupProgressBar must run before checkPermissions, because
        // confirmPermissions calls dialog.show() and may run right away if permission was already
        // granted.
        super.onCreate(savedInstanceState)
        binding = ActivityPhoneBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupProgressBar()
        startUI()
        checkPermissions()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        CsvUtility().makeRaw(
            this, Level.INFO,
            this.javaClass.simpleName,
            "request permissins" +
                    requestCode + " " + grantResults
        )
        // Code 1 matches checkPermissions, and only one permission is requested, so only the first
        // result is checked. On denial no contacts load, and the name filter always shows an empty
        // list.
        if (requestCode == 1 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            confirmPermissions()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        CsvUtility().makeRaw(
            this, Level.INFO,
            this.javaClass.simpleName,
            "request permissins" +
                    requestCode + " " + resultCode
        )
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == codeResultActivityContact) {
                // A missing extra or one of another type becomes null through the safe cast; it is
                // logged and the selection stays as it was.
                val serializableExtra = data?.getSerializableExtra("contact")
                val contact = serializableExtra as? Contact
                if (contact != null) {
                    CsvUtility().makeRaw(
                        this, Level.INFO,
                        this.javaClass.simpleName,
                        "Contacto seleccionado$contact"
                    )
                    setContact(contact)
                } else {
                    CsvUtility().makeRaw(
                        this, Level.INFO,
                        this.javaClass.simpleName,
                        "el contacto llego vacio"
                    )
                }
            } else if (requestCode == 100) {
                setResult(Activity.RESULT_OK)
                finish()
                overridePendingTransition(R.anim.right_in, R.anim.right_out)
            }
        }
    }

    /**
     * Fills the screen and the shared objects from one contact. Example: "+52 1 55 1234 5678"
     * becomes originalPhone "+5215512345678", and qrObject.phone becomes "5512345678". That is 10
     * characters, so it passes instanceDateActivity's length check. The replace calls remove every
     * occurrence of "+521" and "+1", not only a leading one.
     */
    private fun setContact(contact: Contact) {
        show()
        collapseImage(false)
        Constants.contact = contact
        // The photo lookup uses the unstripped number and yields null when no photo or no matching
        // contact is found.
        val bitmap = retrieveContactPhoto(this, contact.phone)
        originalPhone = getNumber(contact.phone)
        PermissionsGlobalObjects.qrObject.phone = originalPhone.replace("+521", "").replace("+1", "")
        PermissionsGlobalObjects.qrObject.image = bitmap
        // Must be set before setText, which calls onTextChanged synchronously. That callback also
        // makes the text black and hides the spinner, which is why the color and the spinner
        // visibility are set again afterwards.
        isFilterActive = false
        binding.phoneEditText.setText(contact.name)
        binding.phoneEditText.setTextColor(ContextCompat.getColor(this, R.color.pink_gradient))
        binding.phoneEditText.setSelection(binding.phoneEditText.text.length)
        ScreenUtilities.hideKeyboard(this)
        binding.recyclerViewContact.visibility = View.GONE
        binding.spinnerFlag.visibility = View.VISIBLE
        // A "+1" number selects index 1 and locks the spinner. Otherwise index 0 is selected, and
        // it is locked only for "+521"; a number with no prefix such as "5512345678" leaves it
        // enabled so the user can choose. spinnerSelected maps the index to ThirdParty.areaCode.
        if (originalPhone.contains("+1")) {
            binding.spinnerFlag.setSelection(1)
            binding.spinnerFlag.isEnabled = false
        } else {
            binding.spinnerFlag.setSelection(0)
            binding.spinnerFlag.isEnabled = !originalPhone.contains("+521")
        }

    }

    // Keeps only '+' and digit characters of the number
    private fun getNumber(number: String): String {
        // Kotlin's split("") gives each character plus an empty string at both ends. The empty
        // strings fail the "+" quantifier, so they are dropped. Example: "(55) 1234-5678" gives
        // "5512345678", and "+1 212-555" gives "+1212555".
        val splitNumber = number.split("")
        val builder = StringBuffer()
        val pattern = Pattern.compile("[+0-9]+")
        for (singleNumber in splitNumber) {
            if (pattern.matcher(singleNumber).matches()) {
                builder.append(singleNumber)
            }
        }
        return builder.toString()
    }
    //endregion

    private fun checkPermissions() {
        // If granted, contacts load immediately; otherwise the system prompt uses request code 1,
        // handled in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_CONTACTS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            confirmPermissions()
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.READ_CONTACTS), 1
            )
        }
    }

    override fun hideOriginalView() {
    }

    override fun showOriginalView() {
    }

    //region UI Method
    private fun startUI() {
        StatusBarUtilities.setStatusBarWhite(this)
        // Registered first, so titlePhone's height is captured from its laid-out size before any
        // filter collapses it.
        startViewThreeObserver()
        binding.toolbar.backObject.visibility = View.VISIBLE
        binding.toolbar.backObject.setSafeOnClickListener { onBackPressed() }
        binding.toolbar.previousClass.text = getString(R.string.back)
        binding.toolbar.previousClass.visibility = View.VISIBLE
        hideNextButton()
        binding.nextButton.setSafeOnClickListener {
            instanceDateActivity()
        }
        binding.searchView.setSafeOnClickListener {
            instanceContactsActivity()
        }
        // Added before any setText call, so every later change, including those from setContact,
        // passes through this watcher.
        binding.phoneEditText.addTextChangedListener(textChangeListener())
        adapter = ContactAdapter(
            this,
            contactList, this
        )
        binding.recyclerViewContact.adapter = adapter
        binding.recyclerViewContact.layoutManager = LinearLayoutManager(this)
        binding.phoneEditText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Done does the same as the next button; other actions return false so the default
                // handling still runs.
                return if (actionId == EditorInfo.IME_ACTION_DONE) {
                    instanceDateActivity()
                    true
                } else {
                    false
                }
            }
        })

        val adapterSpinner =
            SpinnerImageAdapter(applicationContext)
        binding.spinnerFlag.adapter = adapterSpinner
        binding.spinnerFlag.onItemSelectedListener = spinnerSelected()
        CsvUtility().makeRaw(
            this, Level.INFO,
            this.javaClass.simpleName,
            "Se inicio la pantalla de telefono correctamente"
        )
    }

    private fun spinnerSelected(): AdapterView.OnItemSelectedListener {
        return object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Hides the R.id.text view inside the item view the spinner shows as selected.
                val textView = view?.findViewById<TextView>(R.id.text)
                textView?.visibility = View.GONE
                // Position 0 means "+521" and any other position means "+1", the same mapping
                // setContact uses when choosing an index.
                if (position == 0) {
                    ThirdParty.areaCode = "+521"
                } else {
                    ThirdParty.areaCode = "+1"
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
    }

    private fun instanceDateActivity() {
        // At least 10 characters are needed. getList clears qrObject.phone on every filter run, so
        // typing after a selection forces a new selection. The area code is copied only at send
        // time. Gson serializes only fields annotated with @Expose.
        if (PermissionsGlobalObjects.qrObject.phone.length > 9) {
            showProgressDialog()
            PermissionsGlobalObjects.qrObject.area = ThirdParty.areaCode
            val gson =
                GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
            RequestMethods.QRRequest(
                this,
                gson.toJson(PermissionsGlobalObjects.qrObject),
                this
            )
        } else {
            ScreenUtilities.showSnackBar(
                this,
                getString(R.string.incorrect_number_phone),
                false
            )
        }
    }

    private fun textChangeListener(): TextWatcher {
        return object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            /**
             * Every change hides the spinner and resets the text color. While filtering is active
             * it also hides the next button and collapses the title. It cancels any pending run
             * and schedules a new one after 100 ms, so fast typing filters only the latest text.
             */
            override fun onTextChanged(sIn: CharSequence?, start: Int, before: Int, count: Int) {
                binding.spinnerFlag.visibility = View.GONE
                binding.phoneEditText.setTextColor(ContextCompat.getColor(this@PhoneActivity, android.R.color.black))
                if (isFilterActive) {
                    hideNextButton()
                    collapseImage(true)
                    mHandler.removeCallbacksAndMessages(null)
                    mHandler.postDelayed({
                        query = sIn.toString()
                        getList(query)

                    }, 100)
                } else {
                    isFilterActive = true
                }
            }
        }
    }

    /**
     * Every call clears the current selection (qrObject.phone and Constants.contact). An empty
     * query restores the full list but hides it. A query starting with a digit leaves the list
     * empty but visible. Any other query keeps names containing it, ignoring case; "ana" matches
     * "Mariana".
     */
    private fun getList(query: String) {
        CsvUtility().makeRaw(
            this, Level.INFO,
            this.javaClass.simpleName,
            "filtro de contactos: $query"
        )
        contactList.clear()
        PermissionsGlobalObjects.qrObject.phone = ""
        Constants.contact = null
        if (query.isEmpty()) {
            contactList.addAll(originalContactList)
            adapter.notifyDataSetChanged()
            binding.recyclerViewContact.visibility = View.GONE
            return
        }
        binding.recyclerViewContact.visibility = View.VISIBLE
        if (!isInt(query)) {
            for (contact in originalContactList) {
                if (contact.name.toLowerCase().contains(query.toLowerCase())) {
                    contactList.add(contact)
                }
            }
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Checks only the first character: "5abc" is true, "a5" is false, and an empty string is
     * false.
     */
    private fun isInt(query: String): Boolean {
        try {
            val characterList = query.toCharArray()
            if (characterList.isNotEmpty()) {
                return Character.isDigit(characterList[0])
            }
        } catch (ex: Exception) {
            return false
        }
        return false
    }

    private fun instanceContactsActivity() {
        ContactsActivity.instanceActivity(this, codeResultActivityContact)
    }
    //endregion

    //region Contacts
    private fun confirmPermissions() {
        // The dialog is shown on the UI thread before the worker starts; shortList dismisses it
        // through runOnUiThread.
        dialog.show()
        Thread { getContactList() }.start()
    }

    /**
     * Runs on a background thread. Each contact with HAS_PHONE_NUMBER > 0 gets a second query for
     * its phone rows, and one Contact is made per number, so a contact with two numbers appears
     * twice.
     */
    private fun getContactList() {
        CsvUtility().makeRaw(
            this, Level.INFO,
            this.javaClass.simpleName,
            "Se comenzaron a obtener los contactos"
        )
        val cr = contentResolver
        val cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null)
        val list = ArrayList<Contact>()
        if ((cur?.count ?: 0) > 0) {
            try {
                while (cur != null && cur.moveToNext()) {
                    val id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID))
                    val name =
                        cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))

                    if (cur.getInt(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {
                        val pCur = cr.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            arrayOf(id), null
                        )
                        try {
                        while (pCur!!.moveToNext()) {
                            val phoneNo =
                                pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                            val type =
                                pCur.getInt(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE))
                            // Type 0 is the custom type and gets the app's "other" string; any
                            // other type gets the platform's localized label.
                            val typeText = if (type != 0) {
                                ContactsContract.CommonDataKinds.Phone.getTypeLabel(
                                    this.resources,
                                    type,
                                    ""
                                ).toString()
                            } else {
                                getString(R.string.other)
                            }
                            list.add(
                                Contact(
                                    id,
                                    name,
                                    phoneNo,
                                    false,
                                    typeText
                                )
                            )
                        }
                        } finally {
                            pCur?.close()
                        }
                    }
                }
            } catch (ex: Exception) {
                // Do Nothing
            }
        }
        // Reached even after an exception, because the catch above swallows it.
        cur?.close()
        shortList(list)
    }

    /**
     * Resolves a phone number to a contact through PhoneLookup; if several rows match, the last
     * one's id is used. It then decodes that contact's photo, asking for the high-resolution
     * version. It returns null when there is no match or no photo, and also after an IOException.
     */
    private fun retrieveContactPhoto(context: Context, number: String): Bitmap? {
        val contentResolver = context.contentResolver
        var contactId: String? = null
        val uri = Uri.withAppendedPath(
            ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
            Uri.encode(number)
        )
        val projection = arrayOf(
            ContactsContract.PhoneLookup.DISPLAY_NAME,
            ContactsContract.PhoneLookup._ID
        )

        val cursor = contentResolver.query(uri, projection, null, null, null)

        if (cursor != null) {
            while (cursor.moveToNext()) {
                contactId =
                    cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID))
            }
            cursor.close()
        }
        var photo: Bitmap? = null
        if (contactId == null) return photo
        try {
            val inputStream = ContactsContract.Contacts.openContactPhotoInputStream(
                context.contentResolver,
                ContentUris.withAppendedId(
                    ContactsContract.Contacts.CONTENT_URI,
                    contactId!!.toLong()
                ), true
            )
            if (inputStream != null) {
                photo = BitmapFactory.decodeStream(inputStream)
                inputStream.close()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return photo
    }

    private fun shortList(contactListTemp: ArrayList<Contact>) {
        CsvUtility().makeRaw(
            this, Level.INFO,
            this.javaClass.simpleName,
            "Se ordeno la lista"
        )
        // Compares names in upper case, so "bob" sorts before "Carl". substring(0) returns the
        // whole name.
        contactListTemp.sortWith(Comparator { list, next -> list.name.substring(0).toUpperCase().compareTo(next.name.substring(0).toUpperCase()) })
        originalContactList.addAll(contactListTemp)
        // The adapter is not notified here; the list is shown only when the first getList call
        // notifies it and makes the recycler visible.
        contactList.addAll(contactListTemp)
        runOnUiThread {
            dialog.dismiss()
        }
    }

    private fun setupProgressBar() {
        // Loading overlay for the contact scan only. It cannot be cancelled and has a transparent
        // window. The QR request uses showProgressDialog and hideProgressDialog instead.
        dialog = Dialog(this)
        dialog.setCancelable(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.progress_dialog)
    }
    //endregion

    //region UI HIDE Objects
    private fun show() {
        // Animates only from GONE. Visibility turns VISIBLE when the animation starts, so the
        // enter animation is seen.
        if (binding.nextButton.visibility == View.GONE) {
            val animation = AnimationUtils.loadAnimation(
                this,
                R.anim.top_in_next_button
            )
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation?) {

                }

                override fun onAnimationRepeat(animation: Animation?) {

                }

                override fun onAnimationStart(animation: Animation?) {
                    binding.nextButton.visibility = View.VISIBLE
                }
            })
            binding.nextButton.startAnimation(animation)
        }
    }

    private fun hideNextButton() {
        // Animates only from VISIBLE. Visibility turns GONE at the end, so the exit animation
        // plays before the button disappears.
        if (binding.nextButton.visibility == View.VISIBLE) {
            val animation = AnimationUtils.loadAnimation(
                this,
                R.anim.bottom_in_next_button
            )
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation?) {
                    binding.nextButton.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation?) {

                }

                override fun onAnimationStart(animation: Animation?) {

                }
            })
            binding.nextButton.startAnimation(animation)
        }
    }

    private fun startViewThreeObserver() {
        val vto = binding.titlePhone.viewTreeObserver
        if (vto.isAlive) {
            vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removes itself so the height is read once. The following
                    // collapseImage(false) then sets that height explicitly on the layout params.
                    binding.titlePhone.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    originalHeight = binding.titlePhone.measuredHeight
                    collapseImage(false)
                }
            })
        }
    }

    /**
     * Animates titlePhone's bounds inside viewGroup with ChangeBounds. Collapsing sets the height
     * to 0, and expanding sets it back to originalHeight. Before the first layout originalHeight
     * is 0, so expanding then still leaves the title at height 0.
     */
    private fun collapseImage(isCollapsed: Boolean) {
        if (isCollapsed) {
            TransitionManager.beginDelayedTransition(
                binding.viewGroup,
                TransitionSet().addTransition(ChangeBounds())
            )
            val params = binding.titlePhone.layoutParams
            params.height = 0
            binding.titlePhone.layoutParams = params
        } else {
            TransitionManager.beginDelayedTransition(
                binding.viewGroup,
                TransitionSet().addTransition(ChangeBounds())
            )
            val params = binding.titlePhone.layoutParams
            params.height = originalHeight
            binding.titlePhone.layoutParams = params
        }
    }
    //endregion
}
