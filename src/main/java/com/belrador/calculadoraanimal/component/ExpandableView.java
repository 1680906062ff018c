/*
 * A collapsible section: tapping the header row shows or hides a text view with a slide transition
 * and turns an expand icon by half a turn. The constructor inflates the layout into the view
 * itself and reads the styled attributes. Those attributes are held until onFinishInflate applies
 * the expandableText value and recycles them. Child views are looked up through a small cache
 * keyed by id.
 */
package com.belrador.calculadoraanimal.component;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.constraint.ConstraintLayout;
import android.support.transition.Slide;
import android.support.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrador.calculadoraanimal.AppResources;
import com.belrador.calculadoraanimal.R;

import java.util.HashMap;

public final class ExpandableView extends LinearLayout {
    private HashMap viewCache;

    /**
     * Held from construction until applyAttributes recycles it. It must not be read after that, so
     * applyAttributes can run only once.
     */
    private final TypedArray attributes;
    /**
     * Stays within 0 to 360 degrees and is the start angle of the next rotation.
     */
    private float rotationAngle;

    public ExpandableView(Context context) {
        this(context, null, 0);
    }

    public ExpandableView(Context context, AttributeSet attributes, int defStyleAttr) {
        super(context, attributes, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.expadable_view, this, true);
        this.attributes = context.obtainStyledAttributes(attributes, AppResources.Styleable.ExpandableView);
    }

    public ExpandableView(Context context, AttributeSet attributes) {
        this(context, attributes, 0);
    }

    private final void applyAttributes() {
        int count = this.attributes.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = this.attributes.getIndex(i);
            if (attr == R.styleable.ExpandableView_expandableText) {
                TextView expandable = (TextView) findCachedView(AppResources.Ids.expandable);
                expandable.setText(this.attributes.getString(attr));
            }
        }
        this.attributes.recycle();
    }

    // Turns the expand icon by half a turn from its current angle.
    private final void animateRotation() {
        ImageView expandableIcon = (ImageView) findCachedView(AppResources.Ids.expand_icon);
        ObjectAnimator _rotationAnim = ObjectAnimator.ofFloat(expandableIcon, "rotation", this.rotationAngle, this.rotationAngle + 180);
        _rotationAnim.setDuration(125L);
        _rotationAnim.start();
        // Example: from 180 the animation runs to 360, then 360 % 360 stores 0, so the value
        // alternates between 0 and 180.
        this.rotationAngle += 180;
        this.rotationAngle %= 360;
    }

    /**
     * Looks up each id once and reuses the result. A lookup that returns null is stored, but it is
     * retried on the next call because a null map value reads as a miss.
     */
    public View findCachedView(int resourceId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(resourceId);
        if (view == null) {
            view = this.findViewById(resourceId);
            this.viewCache.put(resourceId, view);
        }
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        applyAttributes();
        final Slide transition = new Slide(Gravity.TOP);
        transition.setDuration(125L);
        LinearLayout header = (LinearLayout) findCachedView(AppResources.Ids.header_layout);
        header.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                ConstraintLayout expandableContainer = (ConstraintLayout) findCachedView(AppResources.Ids.expandable_container);
                // This must start before the visibility change so that the framework animates that
                // change with the slide.
                TransitionManager.beginDelayedTransition(expandableContainer, transition);
                TextView expandable = (TextView) findCachedView(AppResources.Ids.expandable);
                // INVISIBLE counts as shown here, so it goes to GONE.
                int i = expandable.getVisibility();
                int newVisibility;
                // Each tap flips the text between hidden and shown.
                if (i == View.GONE) {
                    newVisibility = View.VISIBLE;
                } else {
                    newVisibility = View.GONE;
                }
                expandable.setVisibility(newVisibility);
                toggle(ExpandableView.this);
            }
        });
    }

    /**
     * Rotates the icon only; the header click handler changes the text visibility, not this
     * method.
     */
    public static final void toggle(ExpandableView view) {
        view.animateRotation();
    }
}
