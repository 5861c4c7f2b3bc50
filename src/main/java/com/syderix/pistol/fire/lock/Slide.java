/*
 * Compound view that inflates the slide layout into itself and starts one move animation on each
 * of its three rows. It keeps four text views in step: each setter applies the same value to all
 * four. The animations are started in the constructor, when the view is built from XML.
 */
package com.syderix.pistol.fire.lock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Slide extends RelativeLayout {

    public final TextView tView;
    public final TextView tView1;
    public final TextView tView2;
    public final TextView tView3;


    /**
     * Only the two-argument constructor exists, so the view is built by layout inflation or with
     * explicit attributes.
     */
    public Slide(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout's views to this view and returns this.
        View view = inflater.inflate(R.layout.slide, this);

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.move);
        Animation animation1 = AnimationUtils.loadAnimation(context, R.anim.move_left);
        Animation animation2 = AnimationUtils.loadAnimation(context, R.anim.move_right);

        RelativeLayout rl1 = (RelativeLayout) view.findViewById(R.id.rl1);
        RelativeLayout rl2 = (RelativeLayout) view.findViewById(R.id.rl2);
        RelativeLayout rl3 = (RelativeLayout) view.findViewById(R.id.rl3);

        rl1.startAnimation(animation);
        rl2.startAnimation(animation1);
        rl3.startAnimation(animation2);

        tView = (TextView) view.findViewById(R.id.tv);
        tView1 = (TextView) view.findViewById(R.id.tv1);
        tView2 = (TextView) view.findViewById(R.id.tv2);
        tView3 = (TextView) view.findViewById(R.id.tv3);


    }

    public void setText(String text) {
        tView.setText(text);
        tView1.setText(text);
        tView2.setText(text);
        tView3.setText(text);


    }


    public void setTextColor(int color) {
        tView.setTextColor(color);
        tView1.setTextColor(color);
        tView2.setTextColor(color);
        tView3.setTextColor(color);


    }

    /**
     * The size is in scaled pixels, the unit used by TextView.setTextSize(float).
     */
    public void setTextSize(int size) {
        tView.setTextSize(size);
        tView1.setTextSize(size);
        tView2.setTextSize(size);
        tView3.setTextSize(size);

    }


}
