package com.bridedex.skusers.views.permissions

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivitySelectStudentsBinding
import com.bridedex.skusers.listener.QRListener
import com.bridedex.skusers.listener.StudentsListener
import com.bridedex.skusers.model.ContactQR
import com.bridedex.skusers.model.RequestStudentPermission
import com.bridedex.skusers.model.Student
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.network.RequestMethodsV2
import com.bridedex.skusers.utils.Level
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.dialogs.DialogUtils
import com.bridedex.skusers.utils.files.CsvUtility
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.adapter.student.StudentListListener
import com.bridedex.skusers.views.adapter.studentspermissions.StudentsPermissionsAdapter

class SelectStudents : BaseActivity(), StudentListListener, StudentsListener, QRListener {

    companion object {
        // Función para crear una instancia de la actividad y pasar datos opcionales
        fun instanceActivity(activity: Activity, thirdQr: ContactQR? = null) {
            // Crea un intent para iniciar SelectStudents desde la actividad actual.
            val intent = Intent(activity, SelectStudents::class.java)

            // Si `thirdQr` no es null, convierte el objeto a JSON y lo agrega como extra.
            if (thirdQr != null) {
                // The QR travels as a JSON string under CONTENT_DATA; setupView parses it back
                // with Gson, so both sides must use the same ContactQR shape.
                intent.putExtra(CONTENT_DATA, Gson().toJson(thirdQr))
            }

            // Inicia la actividad con un resultado esperado (código 100).
            activity.startActivityForResult(intent, 100)

            // Aplica una animación personalizada para la transición de la actividad.
            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out)
        }

        // Clave utilizada para identificar los datos adicionales en el Intent.
        const val CONTENT_DATA = "CONTENT_DATA"
    }

    private lateinit var list: LinearLayoutManager
    private lateinit var binding: ActivitySelectStudentsBinding
    private var isButtom = false
    private val studentList = arrayListOf<Student>()
    private lateinit var dialog: Dialog
    private var studentsAdapter: StudentsPermissionsAdapter? = null
    private var thirdQr: ContactQR? = null


    // Callback cuando se recibe el resultado de la generación del QR.
    override fun qrResult(isSuccess: Boolean, message: String, qr: ContactQR?) {
        CsvUtility().makeRaw(this, Level.INFO, javaClass.simpleName, "qr result: $qr")
        if (isSuccess) ResumeActivity.instanceActivity(this, qr)
        else ScreenUtilities.showSnackBar(this, message, false)
    }

    // Callback cuando se obtiene la lista de estudiantes desde la API.
    override fun students(studentArray: ArrayList<Student>) {
        dialog.dismiss() // Cierra el diálogo de carga.
        CsvUtility().makeRaw(this, Level.INFO, javaClass.simpleName, "se obtuvieron los estudiantes de manera correcta")

        // Si `thirdQr` está presente, sincroniza el estado de selección con los estudiantes asociados.
        if (thirdQr != null) {
            // With a QR present, its student list decides selection. Students not in it are set to
            // false, overriding any isSelected value the API returned.
            studentArray.forEach { student ->
                // Verifica si el estudiante ya está asociado al QR actual.
                student.isSelected = thirdQr?.students?.any { it.id == student.id } ?: false
            }
        }

        // Configura la lista de estudiantes en la interfaz.
        setupStudentList(studentArray)
    }


    override fun error(message: String) {
        dialog.dismiss()
        ScreenUtilities.showSnackBar(this, message, false)
    }

    override fun getImage(isSuccess: Boolean, student: Student?) {
        if (student == null) return

        // Synchronize access to studentList to prevent concurrent modification
        synchronized(studentList) {
            // Matching is by id, so every row sharing that id gets the image. The index is
            // captured now, and the adapter update is queued on the RecyclerView so it runs on the
            // view's thread.
            studentList.forEachIndexed { index, fatherStudent ->
                if (fatherStudent.id == student.id) {
                    binding.recyclerViewStudent.post {
                        studentsAdapter?.updateRow(index, student.image)
                    }
                }
            }
        }
    }

    override fun onClickStudent(index: Int) {
        CsvUtility().makeRaw(this, Level.INFO, javaClass.simpleName, "se selecciono el estudiante " + index)
        // The index comes from the adapter and must stay in range of studentList. After the
        // toggle, the whole list is redrawn and the next button is re-evaluated.
        studentList[index].isSelected = !studentList[index].isSelected
        studentsAdapter?.notifyDataSetChanged()
        checkStudentListSelected()
    }

    override fun onLongClickStudent(index: Int) {

    }

    override fun noStudents() {

    }

    override fun hideOriginalView() {

    }

    override fun showOriginalView() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectStudentsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // This must run before setupView, because the remote branch there calls dialog.show() on a
        // lateinit field that would otherwise be uninitialized.
        setupProgressBar()

        setupView()
    }

    override fun qrCancelResult(isSuccess: Boolean, message: String, id: String) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any child started with request code 100 that returns RESULT_OK closes this screen with
        // RESULT_OK too, passing the success back to whoever started SelectStudents with the same
        // code.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            // Establece el resultado como exitoso, lo que indica que la operación finalizó correctamente.
            setResult(RESULT_OK)

            // Cierra la actividad actual después de procesar el resultado.
            finish()

            // Aplica una animación personalizada al cerrar la actividad.
            overridePendingTransition(R.anim.right_in, R.anim.right_out)
        }
    }


    /**
     * Configura los elementos visuales y funcionales de la pantalla.
     */
    private fun setupView() {
        StatusBarUtilities.setStatusBarWhite(this)

        binding.toolbar.titleToolbar.text = getString(R.string.otorgar_permiso_para_pasar_por)
        binding.toolbar.backObject.visibility = View.VISIBLE
        binding.toolbar.backObject.setSafeOnClickListener { onBackPressed() }
        binding.toolbar.previousClass.text = ""
        binding.toolbar.previousClass.visibility = View.VISIBLE

        // Obtiene los datos pasados desde el Intent, si están presentes.
        intent.getStringExtra(CONTENT_DATA)?.let {
            thirdQr = Gson().fromJson(it, ContactQR::class.java)
        }

        // Oculta inicialmente el botón de siguiente.
        hideNextButton()

        // Configura el adaptador para mostrar la lista de estudiantes en el RecyclerView.
        studentsAdapter = StudentsPermissionsAdapter(this, studentList, this, false)
        binding.recyclerViewStudent.adapter = studentsAdapter

        // Configura el RecyclerView con un LayoutManager lineal.
        list = LinearLayoutManager(this)
        binding.recyclerViewStudent.layoutManager = list
        binding.recyclerViewStudent.isNestedScrollingEnabled = false

        // Configura la acción del botón "Siguiente".
        binding.nextButton.setSafeOnClickListener { verifyStudentStatus() }

        // The local path reuses the global studentsToQR list and shows no loading dialog. Only the
        // remote path waits for students() or error() to dismiss it.
        if (PermissionsGlobalObjects.isStudentsQRPermission) {
            // Si el permiso para estudiantes QR está habilitado, usa los datos locales.
            setupStudentList(PermissionsGlobalObjects.studentsToQR)
            binding.nextButton.text = getString(R.string.create_permission)
        } else {
            // Si no, carga los estudiantes desde el servicio remoto.
            dialog.show()
            RequestMethods.getStudentsQr(this, this)
        }

        // Configura un listener para detectar si el usuario llegó al final de la lista.
        binding.recyclerViewStudent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // This is true when the list cannot scroll further down, including when it is
                // shorter than the screen. It only updates on a scroll state change, not on data
                // changes.
                isButtom = !recyclerView.canScrollVertically(1)
            }
        })

        CsvUtility().makeRaw(this, Level.INFO, javaClass.simpleName, "se inicio la pantalla de seleccionar estudiante correctamente")
    }

    /**
     * Configura la lista de estudiantes, agregándolos al adaptador y actualizando la vista.
     * @param studentArray La lista de estudiantes a mostrar.
     */
    private fun setupStudentList(studentArray: ArrayList<Student>) {
        // This appends without clearing studentList, so a second call adds the new students after
        // the ones already shown.
        studentList.addAll(studentArray)
        studentsAdapter?.notifyDataSetChanged()
        checkStudentList()
        checkStudentListSelected()
    }

    private fun setupProgressBar() {
        dialog = Dialog(this)
        dialog.setCancelable(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.progress_dialog)
    }

    private fun verifyStudentStatus() {
        // Verifica si hay estudiantes seleccionados con un QR de tercero activo
        if (hasStudentsWhitOneThirdQRActive()) {
            // Muestra un cuadro de diálogo de confirmación si se encontró un estudiante con un QR activo
            DialogUtils().showDialogConfirmV2(
                this,
                getString(R.string.message_already_permission_qr), // Mensaje informativo
                getString(R.string.warning), // Título de la advertencia
                callback = {
                    // Si el usuario confirma, instancia la actividad correspondiente
                    instancePhoneActivity()
                }
            )
        } else {
            // Si no hay estudiantes con QR activo, instancia la actividad directamente
            instancePhoneActivity()
        }
    }


    /**
     * Inicia la actividad correspondiente según el tipo de permiso.
     */
    private fun instancePhoneActivity() {
        // In the QR path the selection is not copied into qrObject. generatePermission reads the
        // selected ids straight from studentList.
        if (PermissionsGlobalObjects.isStudentsQRPermission) {
            // Si el permiso es para estudiantes QR, muestra un diálogo de confirmación
            DialogUtils().showDialogConfirmStudentQR(this) {
                if (it) generatePermission() // Genera el permiso si se confirma
            }
        } else {
            // Si no se trata de un permiso QR, limpia los estudiantes anteriores
            PermissionsGlobalObjects.qrObject.students.clear()

            // Agrega solo los estudiantes seleccionados al QR
            PermissionsGlobalObjects.qrObject.students.addAll(studentList.filter { it.isSelected })

            if (PermissionsGlobalObjects.qrObject.students.isEmpty()) {
                // Muestra un mensaje si no se seleccionó ningún estudiante
                ScreenUtilities.showSnackBar(this, getString(R.string.select_one_student), false)
                return
            }

            // Inicia la actividad ThirdQrContact con los datos del QR
            ThirdQrContact.instanceActivity(this, thirdQr)
        }
    }

    /**
     * Verifica si algún estudiante seleccionado no está disponible para un QR de tercero
     */
    private fun hasStudentsWhitOneThirdQRActive(): Boolean {
        // With no selected students this returns false.
        return studentList.filter { it.isSelected }.any { !it.availableForThirdQr }
    }

    private fun generatePermission() {
        val permission = RequestStudentPermission().apply {
            date = PermissionsGlobalObjects.getStartDateUTC()
            startDate = PermissionsGlobalObjects.getStartDateUTC()
            type = PermissionsGlobalObjects.qrObject.type
            // Student ids are sent as Long. Both date and startDate take the same startDateUTC
            // value, and an endDate of 0L is sent as null, meaning no end date.
            studentIds = studentList
                .filter { it.isSelected }
                .map { it.id.toLong() }

            // Solo asigna endDate si no es cero
            endDate = if (PermissionsGlobalObjects.qrObject.endDate == 0L) null else PermissionsGlobalObjects.qrObject.endDate
        }

        showProgressDialog()
        RequestMethodsV2.createStudentPermission(permission) { isSuccess, message ->
            hideProgressDialog()
            if (isSuccess) {
                // The shared permission state is reset only on success. On failure it stays, so
                // the user can retry with the same data.
                PermissionsGlobalObjects.clearObjectsPermissions()
                setResult(RESULT_OK)
                finish()
            } else {
                ScreenUtilities.showSnackBar(this, message, false)
            }
        }
    }

    /**
     * Verifica si hay estudiantes seleccionados y actualiza la visibilidad del botón "Siguiente".
     */
    private fun checkStudentListSelected() {
        // The next button is visible only while at least one student is selected. setupView hides
        // it at the start.
        if (studentList.any { it.isSelected }) {
            showNextButton()
        } else {
            hideNextButton()
        }
    }

    /**
     * Verifica si la lista de estudiantes está vacía y muestra un mensaje en ese caso.
     */
    private fun checkStudentList() {
        // The empty-list message follows studentList after each load, including when the API
        // returns no students.
        binding.messageNotStudent.visibility = if (studentList.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun showNextButton() {
        binding.nextButtonLayout.visibility = View.VISIBLE
    }

    private fun hideNextButton() {
        binding.nextButtonLayout.visibility = View.GONE
    }




}
