/*
 * Lets the user pick one phone contact and returns it to the calling activity as the result. Once
 * READ_CONTACTS is granted, a background thread reads every contact that has a phone number, sorts
 * them by name and inserts a header row before each new first letter. The UI thread then stores
 * that list and applies the current query. Typed or spoken text is debounced for 100 ms and
 * refills contactList, which the adapter shows. Request code 1 is used both for the permission
 * request and for the speech recognizer.
 */
package com.bridedex.skusers.views.permissions

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.provider.ContactsContract
import android.speech.RecognizerIntent
import android.text.Editable
import android.text.TextWatcher
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityContactsBinding
import com.bridedex.skusers.model.Contact
import com.bridedex.skusers.utils.Level
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.files.CsvUtility
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.adapter.contacts.ContactAdapter
import com.bridedex.skusers.views.adapter.contacts.ContactListener

class ContactsActivity : BaseActivity(), ContactListener {

    private lateinit var binding: ActivityContactsBinding

    lateinit var adapter: ContactAdapter
    /**
     * The list the adapter holds. It is cleared and refilled in place and never reassigned, so the
     * adapter always sees the current rows.
     */
    private var contactList = ArrayList<Contact>()
    /**
     * Contacts without header rows, sorted in place by shortList. Searches read from this list, so
     * filtered results contain no headers.
     */
    private var originalContactList = ArrayList<Contact>()
    /**
     * Sorted contacts with header rows interleaved. It is shown whenever the query is empty.
     */
    private var originalOrderContactList = ArrayList<Contact>()
    private var isFilterActive = false

    /**
     * Created during construction on the main thread, so posted filter runs execute on the UI
     * thread.
     */
    private val mHandler = Handler()

    /**
     * The last applied search text. shortList reuses it, so text typed while contacts are still
     * loading is applied once they arrive.
     */
    private var query = ""

    private lateinit var dialog: Dialog

    override fun hideOriginalView() {
        //not implemented
    }

    override fun showOriginalView() {
        //not implemented
    }

    /**
     * index is a position in contactList as currently shown. With no query that list includes
     * header rows.
     */
    override fun onClickContact(index: Int) {
        contactSelected(contactList[index])
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContactsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must run before checkPermissions, because confirmPermissions shows the dialog, and a
        // lateinit dialog would throw if it were not yet set.
        setupProgressBar()
        startUI()
        checkPermissions()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked, since checkPermissions asks for a single permission.
        // If it is denied, a snackbar appears and the list stays empty.
        if (requestCode == 1) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                confirmPermissions()
            } else {
                ScreenUtilities.showSnackBar(this,getString(R.string.message_permissions), false)
            }
        }
    }

    private fun checkPermissions() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            confirmPermissions()
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.READ_CONTACTS), 1)
        }
    }

    private fun startUI() {
        StatusBarUtilities.setStatusBarWhite(this)
        // The adapter receives the contactList reference itself, so in-place changes followed by
        // notifyDataSetChanged update the view.
        adapter = ContactAdapter(this, contactList, this)
        binding.recyclerViewContact.adapter = adapter
        binding.recyclerViewContact.layoutManager = LinearLayoutManager(this)

        binding.ivSearchIcon.setSafeOnClickListener {
            searchContact()
        }

        binding.searchBarEditText.addTextChangedListener(textChangeListener())

        binding.cancel.setSafeOnClickListener {
            onBackPressed()
        }

        CsvUtility().makeRaw(this,Level.INFO,javaClass.simpleName,"Se inicio la pantalla de contactos correctamente")
    }

    private fun searchContact() {
         // The first recognized phrase comes back in onActivityResult and is written into the
         // search bar, which triggers the same filtering as typing.
         val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
         intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
         intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Search")
         startActivityForResult(intent,1)
    }

    private fun contactSelected(contact: Contact) {

        val returnIntent = Intent()
        // The caller reads the picked contact under the key "contact".
        returnIntent.putExtra("contact",contact)
        setResult(Activity.RESULT_OK,returnIntent)
        finish()
        overridePendingTransition(R.anim.right_in,R.anim.right_out)
    }

    companion object {
        /**
         * Opens the picker for a result under the given code; the caller receives the chosen
         * Contact in its onActivityResult.
         */
        fun instanceActivity(activity: Activity,code : Int) {
            val intent = Intent(activity,ContactsActivity::class.java)
            activity.startActivityForResult(intent,code)
            activity.overridePendingTransition(R.anim.left_in,R.anim.left_out)
        }
    }

    private fun textChangeListener(): TextWatcher {
        return object : TextWatcher {

            override fun afterTextChanged(tag: Editable) {
                // Each edit cancels the pending run, so only the last change within 100 ms filters
                // the list. Typing "ana" quickly runs one filter for "ana", not three.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed({
                    query = tag.toString()
                    getList(query)
                    isFilterActive = true
                }, 100)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        }
    }

    /**
     * An empty query restores the full list with headers. Otherwise it keeps contacts whose name
     * or phone contains the query, ignoring case. For example, "5" searches phones, "Ana" searches
     * names, and "+52" searches names because '+' is not a digit.
     */
    private fun getList(query: String) {
        contactList.clear()
        CsvUtility().makeRaw(this,Level.INFO,javaClass.simpleName,"filtro de contactos: $query")


        if (query.isEmpty()) {
            contactList.addAll(originalOrderContactList)
            adapter.notifyDataSetChanged()
            return
        }

        // Aquí es donde filtramos por nombre o número de teléfono
        if (!isInt(query)) {
            CsvUtility().makeRaw(this,Level.INFO,javaClass.simpleName,"Busqueda por nombre")
            originalContactList.forEach {
                if (it.name.toLowerCase().contains(query.toLowerCase())) {
                    contactList.add(it)
                }
            }
        } else {
            CsvUtility().makeRaw(this,Level.INFO,javaClass.simpleName,"Busqueda por telefono")
            originalContactList.forEach {
                if (it.phone.toLowerCase().contains(query.toLowerCase())) {
                    contactList.add(it)
                }
            }
        }

        adapter.notifyDataSetChanged()

    }

    /**
     * Checks only the first character, so "12ab" gives true and "" gives false.
     */
    private fun isInt(string: String): Boolean {
        return try {
            val charArray = string.toCharArray()
            return if (charArray.isNotEmpty()) {
                val firstChar = charArray[0]
                firstChar.isDigit()
            } else {
                false
            }
        } catch (e: Exception) {
            false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        CsvUtility().makeRaw(this,Level.INFO,javaClass.simpleName,"Activity result $requestCode $resultCode")
        if(requestCode == 1) {
            if(resultCode == RESULT_OK){
                val results = data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                // Only the first, most likely, recognized phrase is used; later entries are
                // skipped.
                for(i in 0 until results!!.size){
                    if(i == 0) binding.searchBarEditText.setText(results[i]) }
            }
        }
    }

    /**
     * Confirmation of contact permits
     */
    private fun confirmPermissions() {
        // The dialog is shown on the UI thread. The content queries run on a plain thread so the
        // main thread is not blocked, and shortList posts the results back.
        dialog.show()
        Thread {
            getContactList()
        }.start()
    }

    /**
     * Get the list of contacts from the mobile device
     */
    private fun getContactList() {
        CsvUtility().makeRaw(this,Level.INFO,javaClass.simpleName,"se comenzo a obtener la lista de contactos")
        val resolver = this.contentResolver
        val cursor: Cursor? = resolver.query(
            ContactsContract.Contacts.CONTENT_URI, null, null, null, null)

        // A null cursor or zero rows skips the loop. shortList still runs with an empty list, so
        // the dialog is still dismissed.
        if ((cursor?.count ?: 0) > 0) {
            while (cursor != null && cursor.moveToNext()) {
                try {
                    val id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID))
                    val name =
                        cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))

                    // A second query returns every number of this contact. Each number becomes its
                    // own Contact with the same id and name, so a contact with two numbers appears
                    // twice.
                    if (cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {
                        val pCur: Cursor? = resolver.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            arrayOf(id),
                            null
                        )

                        try {
                        while (pCur!!.moveToNext()) {
                            val phoneNumber = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                            val number = pCur.getInt(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE))
                            // An empty string is passed as the label for numbers of a custom type.
                            val type = ContactsContract.CommonDataKinds.Phone.getTypeLabel(resources, number, "").toString()
                            val contact = Contact(
                                id,
                                name,
                                phoneNumber,
                                false,
                                type
                            )
                            originalContactList.add(contact)
                        }
                        } finally {
                            pCur?.close()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        cursor?.close()
        shortList(originalContactList)

    }


    /**
     * Sort the contact list and add a header by first letter of each contact
     */
    private fun shortList(contactListTemp: ArrayList<Contact>) {
        //Order list
        CsvUtility().makeRaw(this,Level.INFO,javaClass.simpleName,"se comenzo a ordenar la lista")
        // Sorts in place by upper-cased name, ignoring case. substring(0) returns the whole name.
        contactListTemp.sortWith { contact1, contact2 ->
            contact1.name.substring(0).toUpperCase().compareTo(contact2.name.substring(0).toUpperCase())
        }
        var lastHeader = ""
        val rows = ArrayList<Contact>()
        val size = contactListTemp.size
        for (i in 0 until size) {
            val contact = contactListTemp[i]
            // For the sorted names Alberto, ana, bea, this produces the rows A, Alberto, ana, B,
            // bea.
            val header = "${contact.name[0]}".toUpperCase()
            if (lastHeader != header) {
                lastHeader = header
                // A header row reuses the first contact's id, carries the letter as its name with
                // an empty phone, and is marked true.
                rows.add(
                    Contact(
                        contactListTemp[i].id,
                        "$header",
                        "",
                        true,""
                    )
                )
            }
            rows.add(contact)
        }

        // The lists the adapter reads are changed on the UI thread, and the dialog is dismissed
        // only after the list is filled.
        runOnUiThread {
            originalOrderContactList.addAll(rows)
            getList(query)
            dialog.dismiss()
        }
    }


    /**
     * Method to configure dialog to progressbar
     */
    private fun setupProgressBar() {
        dialog = Dialog(this)
        dialog.setCancelable(false)
        // The transparent window background leaves only the progress_dialog layout visible.
        // Because the dialog is not cancelable, the user waits for loading to finish.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.progress_dialog)
    }

}
