/*
 * Callback that receives a clicked view together with its integer position.
 */
package com.belrador.calculadoraanimal.component;

import android.view.View;

public interface OnItemClickListener {
    public void onItemClick(View view, int position);
}
