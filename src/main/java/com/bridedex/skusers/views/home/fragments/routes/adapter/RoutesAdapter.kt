/*
 * Binds a list of routes to rows in a RecyclerView, showing each route's name, its branch name and
 * a status label. A tap on a row reports the row's position through listener. finishItem and
 * showDestinations only pass a position on to onFinish and onDestination. The adapter-wide
 * activeRoute flag, together with each route's isActive, decides on bind whether the row's holder
 * allows swiping, and updateActiveRoute can change that flag later.
 */
package com.bridedex.skusers.views.home.fragments.routes.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bridedex.skusers.R
import com.bridedex.skusers.BridedexUserActivity
import com.bridedex.skusers.model.RouteModel
import com.bridedex.skusers.utils.setSafeOnClickListener
import com.bridedex.skusers.utils.baseviewholder.BaseViewHolder

/**
 * Adaptador para desplegar las rutas
 */
class RoutesAdapter(
    private val list: ArrayList<RouteModel>,
    private var activeRoute: Boolean,
    private val listener: (Int) -> Unit,
    private val onFinish: (Int) -> Unit,
    private val onDestination: (Int) -> Unit
) : RecyclerView.Adapter<RoutesAdapter.ViewHolder>() {

    /**
     * Read through a getter on every access, so each bind uses whatever
     * BridedexUserActivity.appContext holds at that moment; it is only used for string lookups.
     */
    private val context: Context get() = BridedexUserActivity.appContext

    /**
     * ViewHolder personalizado para los ítems de la lista
     */
    class ViewHolder(view: View, listener: (Int) -> Unit) : BaseViewHolder(view) {
        private var descriptionText: TextView = view.findViewById(R.id.description)
        private var branchText: TextView = view.findViewById(R.id.branch)
        private var statusRoute: TextView = view.findViewById(R.id.status_route)
        private var layoutActive: LinearLayout = view.findViewById(R.id.layoutActive)
        private var rowLayout: ConstraintLayout = view.findViewById(R.id.row_layout)

        init {
            // The position is read when the click happens, not when the holder is built, so a
            // recycled or moved row reports its current index.
            rowLayout.setSafeOnClickListener { listener(adapterPosition) }
        }

        /**
         * Configura los datos del ítem en la vista
         */
        fun setData(routeModel: RouteModel, activeRoute: Boolean, context: Context) {
            descriptionText.text = routeModel.name
            branchText.text = routeModel.branch?.name

            // Branches are checked in order, so a route that is both active and in progress shows
            // the route_active label.
            when {
                routeModel.isActive -> {
                    layoutActive.visibility = View.VISIBLE
                    statusRoute.text = context.getString(R.string.route_active)
                }

                routeModel.isInProgress -> {
                    layoutActive.visibility = View.VISIBLE
                    statusRoute.text = context.getString(R.string.in_progress)
                }

                else -> {
                    // The label is cleared as well as hidden so a recycled holder does not keep
                    // text from an earlier route.
                    layoutActive.visibility = View.GONE
                    statusRoute.text = ""
                }
            }

            // Swiping is enabled only when both flags are true; for example, activeRoute true with
            // isActive false leaves the row not swipeable.
            isSwipeEnable = activeRoute && routeModel.isActive
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_route, parent, false)
        // Every holder receives the same listener, which is told only the clicked position.
        return ViewHolder(view, listener)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.setData(list[position], activeRoute, context)
    }

    override fun getItemCount(): Int = list.size

    /**
     * Finaliza un ítem de la lista
     */
    fun finishItem(position: Int) {
        onFinish.invoke(position)
    }

    /**
     * Muestra los destinos de un ítem
     */
    fun showDestinations(position: Int) {
        onDestination.invoke(position)
    }

    /**
     * Actualiza el estado de la ruta activa
     */
    fun updateActiveRoute(hasRouteActive: Boolean) {
        // No notify call follows, so rows that are already bound keep their old swipe setting
        // until they are bound again.
        activeRoute = hasRouteActive
    }
}
