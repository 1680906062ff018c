/*
 * Shows the calculator entries in a RecyclerView. A row whose entry id is ID_ADMOB becomes a
 * banner ad, and every other row shows the entry's optional icon, title and description. A row
 * click passes its adapter position to the listener installed with setClickListener, which must be
 * called before the first click. openCalculator then maps the entry id at that position to an
 * activity to start, or, for ID_REMOVE_ADS, to an in-app purchase through the BillingManager.
 */
package com.belrador.calculadoraanimal.calculator

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.belrador.calculadoraanimal.R
import com.belrador.calculadoraanimal.billing.BillingManager
import com.belrador.calculadoraanimal.calculator.CalculatorId.*
import com.belrador.calculadoraanimal.component.CallerLocation
import com.belrador.calculadoraanimal.component.OnItemClickListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

class CalculatorAdapter(
        private val context: Context,
        private val list: List<CalculatorEntry>,
        private val billingManager: BillingManager)
    : RecyclerView.Adapter<CalculatorAdapter.ViewHolder>() {

    private val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * Being lateinit, reading this before setClickListener assigns it throws
     * UninitializedPropertyAccessException, so a click on a row before then crashes.
     */
    private lateinit var recyclerViewClickListener: OnItemClickListener

    inner class ViewHolder(itemView: View)
        : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        val icon = itemView.findViewById(R.id.calc_icon) as ImageView
        val label = itemView.findViewById(R.id.calc_label) as TextView
        val summary = itemView.findViewById(R.id.calc_summary) as TextView
        val adView = itemView.findViewById(R.id.adView) as AdView
        val container = itemView.findViewById<View>(R.id.adapter_container)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // Passes the holder's current adapter position, so the listener reads the entry from
            // the list as it is now, not as it was when the row was bound.
            recyclerViewClickListener.onItemClick(view, adapterPosition)
        }

    }

    fun setClickListener(listener: OnItemClickListener) {
        recyclerViewClickListener = listener
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return inflateHolder(parent, viewType)
    }

    /**
     * viewType is ignored: ad rows and calculator rows inflate the same layout, so any holder can
     * be recycled for either kind of entry.
     */
    fun inflateHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = layoutInflater.inflate(R.layout.adapter_calculator_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindItem(holder, position)
    }

    fun bindItem(holder: ViewHolder, position: Int) {
        val entry = list[position]
        // Ad rows skip the icon and text setup entirely; the container and ad view are made
        // visible only from onAdLoaded, while a failed load just logs its error code.
        if (entry.id == ID_ADMOB) {
            holder.adView.loadAd(AdRequest.Builder().addTestDevice("469C5F01D26ED7A0DC8B52575A28459E").build())
            holder.adView.setAdListener(object: AdListener() {

                override fun onAdLoaded() {
                    Log.d(TAG, "Load successfully")
                    holder.container.visibility = View.VISIBLE
                    holder.adView.visibility = View.VISIBLE
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    Log.d(TAG, "Failed to load: $errorCode")
                }

            })
        } else {
            // Each field is nullable; a null leaves that view showing whatever it already held,
            // which on a recycled holder is the previous entry's value.
            entry.icon?.let { holder.icon.setImageResource(it) }
            entry.title?.let { holder.label.setText(it) }
            entry.description?.let { holder.summary.setText(it) }
        }
    }

    fun openCalculator(position: Int) {
        val id = list[position].id
        // For example, ID_CALC_DOSAGE starts DosageActivity, while ID_REMOVE_ADS and any id not
        // listed return early, so startActivity is never reached for them.
        val intent = when (id) {
            ID_CALC_FLUID_REPLACEMENT -> Intent(context, FluidReplaceActivity::class.java)
            ID_CALC_CONTINUOUS_INFUSION -> Intent(context, ContinuousInfusionActivity::class.java)
            ID_CALC_TRANSFUSION_TOTAL -> Intent(context, TotalTransfusionActivity::class.java)
            ID_CALC_DOSAGE -> Intent(context, DosageActivity::class.java)
            ID_CALC_FLUID_INFUSION -> Intent(context, FluidInfusionActivity::class.java)
            ID_CALC_ANIMAL_AGE -> Intent(context, AnimalAgeActivity::class.java)
            ID_CALC_CONVERSION -> Intent(context, ConversionActivity::class.java)
            ID_REMOVE_ADS -> {
                purchaseRemoveAds()
                return
            }
            else -> {
                return
            }
        }
        context.startActivity(intent)

    }

    private fun purchaseRemoveAds() {
        // The product id sent to the billing flow as a one-time in-app product, per SkuType.INAPP.
        val purchaseItem = "unlock"
        billingManager.launchPurchaseFlow(purchaseItem, BillingClient.SkuType.INAPP)
    }

    companion object {
        /**
         * Computed once, when the companion object is initialised, and shared by every adapter
         * instance.
         */
        private val TAG = CallerLocation.INSTANCE.describeCaller()
    }

}
