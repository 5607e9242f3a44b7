package com.bridedex.skusers

import android.Manifest
import android.app.Activity
import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.os.SystemClock
import android.util.Size
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.bridedex.skusers.network.RestClient
import com.bridedex.skusers.utils.SharedPreferencesExtension
import com.bridedex.skusers.utils.globalobjects.ParentObjects
import com.bridedex.skusers.views.home.Home
import com.bridedex.skusers.views.login.LoginActivity
import com.google.mlkit.common.internal.MlKitInitProvider
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.tellevan.internetconnection.NetworkChangeManager
import com.bridedex.skusers.model.ResponseLogin
import com.bridedex.skusers.utils.Constants
import com.google.gson.Gson
import java.net.URLEncoder
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder
import stubserver.StubServer
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/**
 * The host the app runs in under Robolectric: the stand-in server it talks to, the services it
 * starts, the activities it opens. Robolectric runs neither started services nor the next
 * activity by itself; this does, as a phone would.
 */
object AppHost {
    private const val PORT_PROPERTY = "skusers.test.port"
    private const val SERVER_KEY = "skusers.test.server"

    /**
     * A stand-in server in its seeded state, always at the one address the app is pointed at. The
     * one running is kept in the system properties, as tests of other sandboxes share the port.
     */
    fun startServer(): StubServer {
        System.getProperties()[SERVER_KEY]?.let { it.javaClass.getMethod("stop").invoke(it) }
        val started = StubServer.start(System.getProperty(PORT_PROPERTY)?.toInt() ?: 0)
        System.setProperty(PORT_PROPERTY, started.port().toString())
        System.setProperty(RestClient.SERVER_URL_PROPERTY, started.baseUrl())
        System.setProperty(NetworkChangeManager.HOST_PROPERTY, "127.0.0.1")
        // Retrofit answers on the main thread, as on a phone, only when it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik")
        System.getProperties()[SERVER_KEY] = started
        return started
    }

    /** The stand-in that [startServer] started last. */
    val server get() = System.getProperties()[SERVER_KEY] as StubServer

    /** Runs the main looper (its clock included) and the started services until [done] or the timeout. */
    fun runUntil(timeoutMs: Long = 15_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            startPendingServices()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    @Suppress("UNCHECKED_CAST")
    private fun startPendingServices() {
        val app = RuntimeEnvironment.getApplication()
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            val type = Class.forName(intent.component!!.className) as Class<Service>
            Robolectric.buildService(type, intent).create().startCommand(0, 1)
        }
    }

    /**
     * The phone's back camera, as far as Robolectric's camera goes (CameraX binds to it; no frames
     * are decoded), with its permission granted, and ML Kit started as its manifest provider starts
     * it on a phone, once per process (Robolectric leaves manifest providers out).
     */
    fun camera() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        if (runCatching { MlKitContext.getInstance() }.isFailure)
            Robolectric.setupContentProvider(MlKitInitProvider::class.java, "${app.packageName}.mlkitinitprovider")
        val back = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(back).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
        shadowOf(back).set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
        shadowOf(back).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
            .apply { for (size in listOf(Size(1280, 720), Size(640, 480), Size(320, 240))) {
                addOutputSize(size)
                for (format in listOf(ImageFormat.PRIVATE, ImageFormat.YUV_420_888, 0x21 /* JPEG as the camera HAL lists it */)) addOutputSize(format, size)
            } }.build())
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", back)
    }

    /** The launcher activity that the manifest names, started as the launcher starts it. */
    fun launchApp(): Activity {
        val app = RuntimeEnvironment.getApplication()
        return launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    @Suppress("UNCHECKED_CAST")
    fun launch(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The next activity that the app starts, shown; null when it starts none in time. */
    fun next(timeoutMs: Long = 15_000): Activity? {
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = null
        runUntil(timeoutMs) { intent = shadowOf(app).nextStartedActivity; intent != null }
        return intent?.let { launch(it) }
    }

    /** A stand-in server, and Home after [mail] signs in through LoginActivity. */
    fun signIn(mail: String, password: String): Home {
        startServer()
        val login = launch(Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java))
        login.findViewById<EditText>(R.id.email).setText(mail)
        login.findViewById<EditText>(R.id.password).setText(password)
        runUntil(1_100) { false } // past SafeClickListener's 1 s window
        login.findViewById<View>(R.id.signIn).performClick()
        return next() as Home
    }

    /** A stand-in server, and Home after the seeded parent signs in, with the parent loaded. */
    fun parentHome(mail: String = "ana@example.com", password: String = "Password1"): Home =
        signIn(mail, password).also { assertTrue(runUntil { ParentObjects.parent != null }) }

    /** The texts of the visible text views, in layout order. */
    fun visibleTexts(activity: Activity): List<String> = texts(activity.window.decorView)

    /** The texts of the shown text views under [view], in layout order. */
    fun texts(view: View): List<String> {
        val out = ArrayList<String>()
        if (view is TextView && view.isShown && view.text.isNotBlank()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) out.addAll(texts(view.getChildAt(i)))
        return out
    }

    /** Taps [activity]'s view [id] past SafeClickListener's 1 s window, as a user's tap comes. */
    fun click(activity: Activity, id: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        activity.findViewById<View>(id).performClick()
    }

    fun type(activity: Activity, id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    /** Whether [text] shows on [activity] in time; what does show is printed when it doesn't. */
    fun shows(activity: Activity, text: String) =
        runUntil { visibleTexts(activity).any { it.contains(text) } }
            .also { if (!it) println("'$text' not among ${visibleTexts(activity)}") }

    /** The session that LoginActivity stores after the stand-in's login answers. */
    fun session(mail: String, password: String) {
        val server = startServer()
        val connection = URL(server.baseUrl() + "login/parent").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.outputStream.use { it.write("grant_type=password&username=${URLEncoder.encode(mail, "UTF-8")}&password=$password".toByteArray()) }
        val login = Gson().fromJson(connection.inputStream.reader().readText(), ResponseLogin::class.java)
        val app = RuntimeEnvironment.getApplication()
        Constants.wsToken = login.access_token
        SharedPreferencesExtension.setToken(app, login.access_token)
        SharedPreferencesExtension.setRefreshToken(app, login.refresh_token)
        SharedPreferencesExtension.setExpiredInToken(app, login.expires_in)
        SharedPreferencesExtension.setUserAppType(app, login.user_type)
    }

    /** Taps the clickable view that holds [text], as a finger would. */
    fun click(root: View, text: String) {
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text && v.isShown) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var view = find(root) ?: throw AssertionError("no \"$text\" in ${texts(root)}")
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
        runUntil(300) { false }
    }

    /** Touches [view]'s centre as it lies on screen, past SafeClickListener's 1 s window: what lies there takes it. */
    fun tap(view: View) {
        runUntil(1_100) { false }
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val time = SystemClock.uptimeMillis()
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
        runUntil(300) { false }
    }

    /** Draws the activity's window into target/screens/[name].png. */
    fun screenshot(activity: Activity, name: String): File {
        val root = activity.window.decorView
        val width = if (root.width > 0) root.width else 1080
        val height = if (root.height > 0) root.height else 1920
        if (root.width == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, width, height)
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}

/**
 * Before Robolectric sets up each test, runs what the last test's background threads (an HTTP
 * answer, a ping, a delayed thread) still post to the main looper, until it has been quiet for a
 * second. Robolectric idles the main looper while it builds the next test's environment, and app
 * code run there finds no application. Listed in META-INF/services.
 */
class SettleMainLooper : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        if (RuntimeEnvironment.getActivityThread() == null) return // the first test: nothing ran before
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10_000
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() - quietSince < 1_000 && System.currentTimeMillis() < end) {
            if (!looper.isIdle) {
                looper.idle()
                quietSince = System.currentTimeMillis()
            }
            Thread.sleep(10)
        }
    }
}
