/*
 * When the warning-border animation ends, this listener hides the noti_border view inside the
 * given layout. It also resets the driving screen's warning state: the warning icon returns to the
 * ic_gioihantocdo drawable, the map's warning circle is cleared and the distance text is emptied.
 */
package com.draletra.gong;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draletra.goong.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

final class NotiBorderAnimatorListener implements AnimatorListener {
	final DrivingFragment fragment;
	final LinearLayout layout;

	NotiBorderAnimatorListener(DrivingFragment fragment, LinearLayout layout){
		this.fragment = fragment;
		this.layout = layout;
	}
	
	@Override
	public  final void onAnimationCancel(Animator animation) {
	}
	
	@Override
	public  final void onAnimationEnd(Animator animation) {
		// If a view lookup returns null, the next call throws and the empty catch swallows it. The
		// steps after the failing one are then skipped silently.
		try{
            layout.findViewById(R.id.noti_border).setVisibility(View.GONE);
			TextView tvDistant = (TextView) (fragment.rootView.findViewById(R.id.distanceDriving)); //Distance TextView
			((ImageView)fragment.rootView.findViewById(R.id.iconWarning)).setImageResource(R.drawable.ic_gioihantocdo); //Reset warning icon
			fragment.mapFragment.clearWarningRound(); //Clear circle layer in map
			tvDistant.setText(""); //Clear text of distance
		}catch(Exception e){
			
		}
	}
	
	@Override
	public  final void onAnimationRepeat(Animator animation) {
		
	}
	
	@Override
	public  final void onAnimationStart(Animator animation) {
		
	}
}
