/*
 * Shows a pickable list of either car brands (CarModel) or colors (ColorWs), with the mode chosen
 * by the "isBrandList" extra. startUI builds one adapter over two lists owned by the activity,
 * shows a progress dialog and fires one network request for the current mode. The matching
 * callback then appends the results and refreshes the adapter, or shows a mode-specific empty
 * message. Tapping a row returns the chosen item to the caller through setResult and closes the
 * screen.
 */
package com.bridedex.skusers.views.car

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityCarListBinding
import com.bridedex.skusers.listener.CarListener
import com.bridedex.skusers.model.CarModel
import com.bridedex.skusers.model.ColorWs
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.adapter.car.CarListListener
import com.bridedex.skusers.views.adapter.carlist.CarListAdapter

class CarListActivity : BaseActivity(), CarListener, CarListListener {

    override fun hideOriginalView() {

    }

    override fun showOriginalView() {

    }

    private lateinit var binding: ActivityCarListBinding

    private var adapter: CarListAdapter? = null
    /**
     * The adapter holds these same list objects, so items appended by the callbacks appear once
     * notifyDataSetChanged runs.
     */
    private val modelList: ArrayList<CarModel> = ArrayList()
    private val colorList: ArrayList<ColorWs> = ArrayList()

    /**
     * This flag decides which list is shown, which request is sent, which empty text appears and
     * which result key is used. It defaults to true when the extra is absent.
     */
    private var isBrandList: Boolean = true


    override fun onGetCarColor(
            isSuccess: Boolean,
            message: String,
            colorList: ArrayList<ColorWs>?
    ) {
        hideProgressDialog()
        // A failed call, a null list or an empty list all lead to the colors empty text; the
        // message argument is not used.
        if (isSuccess && colorList != null && colorList.isNotEmpty()) {
            hideProgressDialog()
            this.colorList.addAll(colorList)
            adapter?.notifyDataSetChanged()
        } else {
            showMessageEmpty()
        }
    }

    // Returns the picked brand model or color to the caller
    override fun onClickCar(index: Int) {
        // In brand mode the result goes under "CAR" as a CarModel, otherwise under "color" as a
        // ColorWs. The "isBrandList" extra tells the caller which key to read, and index must be
        // valid for the list of the current mode.
        val intent = Intent()
        if (isBrandList) intent.putExtra("CAR", modelList[index]) else intent.putExtra(
                "color",
                colorList[index]
        )
        intent.putExtra("isBrandList", isBrandList)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onGetCarModel(
            isSuccess: Boolean,
            message: String,
            carList: ArrayList<CarModel>?
    ) {
        hideProgressDialog()
        // Successful results are appended to modelList rather than replacing it.
        if (isSuccess && carList != null && carList.isNotEmpty()) {
            hideProgressDialog()
            modelList.addAll(carList)
            adapter?.notifyDataSetChanged()
        } else {
            showMessageEmpty()
        }
    }

    private fun showMessageEmpty() {
        binding.messageEmpty.visibility = View.VISIBLE
        if (isBrandList) binding.messageEmpty.text =
                getString(R.string.without_brand) else binding.messageEmpty.text = getString(
                R.string.without_colors
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCarListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        startUI()
    }

    private fun startUI() {

        // This must be read before the toolbar title, the adapter and the request, since each of
        // them depends on the mode.
        this.isBrandList = intent.getBooleanExtra("isBrandList", true)

        StatusBarUtilities.setStatusBarWhite(this)

        binding.toolbar.backObject.visibility = View.VISIBLE
        binding.toolbar.backObject.setSafeOnClickListener { onBackPressed() }
        binding.toolbar.previousClass.text = getString(R.string.car)

        binding.toolbar.titleToolbar.text =
                getString(if (isBrandList) R.string.brands else R.string.colors)

        // Passing this as the listener routes row taps to onClickCar.
        adapter = CarListAdapter(this, modelList, colorList, isBrandList, this)
        binding.recyclerViewModelList.adapter = adapter
        binding.recyclerViewModelList.layoutManager = LinearLayoutManager(this)
        binding.recyclerViewModelList.addItemDecoration(
                DividerItemDecoration(
                        binding.recyclerViewModelList.context,
                        DividerItemDecoration.VERTICAL
                )
        )
        // Both callbacks hide this dialog on every path.
        showProgressDialog()

        // Only one of the two requests is sent, so only the matching callback should arrive.
        if (isBrandList) RequestMethods.getCarModelList(this, this)
        else RequestMethods.getColorList(this, this)

    }

    companion object {
        fun instanceActivity(activity: Activity, isBrandList: Boolean) {
            val intent = Intent(activity, CarListActivity::class.java)
            intent.putExtra("isBrandList", isBrandList)
            // The caller must check for request code 105 in its onActivityResult to receive the
            // picked item.
            activity.startActivityForResult(intent, 105)
            ScreenUtilities.showLeftAnimationTranslation(activity)
        }
    }
}
