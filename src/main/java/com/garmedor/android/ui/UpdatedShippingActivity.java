/*
 * Shows a shipping fragment declared in the layout together with a guest icon and name, and lets a
 * long press on the icon start a drag through DragActivity. onCreate builds a Dagger graph from
 * BaseModule and ProviderModule and injects the Otto bus only at its end, so mEventBus is null
 * before that point.
 */
package com.garmedor.android.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmedor.android.R;
import com.garmedor.android.ui.fragment.ShippingFragment;
import com.garmedor.android.ui.fragment.module.BaseModule;
import com.garmedor.android.ui.fragment.module.ProviderModule;
import com.garmedor.android.ui.widget.DragActivity;
import com.garmedor.android.ui.widget.ViewDragShadowBuilder;
import com.garmedor.android.util.Utils;
import com.squareup.otto.Bus;

import dagger.ObjectGraph;

import javax.inject.Inject;

public class UpdatedShippingActivity extends DragActivity implements View.OnLongClickListener, GraphStep {
	
	@Inject protected Bus mEventBus;
	
	protected ShippingFragment mShipping;
	protected long mShowID;
	protected long mGuestID;
	protected ImageView mGuestIcon;
	protected TextView mGuestName;

	protected ObjectGraph mGraph;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utils.lockPortraitIfPhone(this);
		mGraph = ObjectGraph.create(new BaseModule(this), ProviderModule.class);
		setContentView(R.layout.shipping);
		mShipping = (ShippingFragment) getSupportFragmentManager().findFragmentById(R.id.shippingFragment);
		
		mGuestIcon = (ImageView) findViewById(R.id.contactIcon);
		mGuestName = (TextView) findViewById(R.id.contactName);
		
		// The icon starts hidden, although its long-click listener is already attached.
		mGuestIcon.setVisibility(View.INVISIBLE);
		mGuestIcon.setOnLongClickListener(this);
		mGraph.inject(this);
		Utils.addLegacyOverflowButton(getWindow());
	}
	
	@Override
	protected boolean isDragEnabled() {
		return true;
	}

	@Override
	public boolean onLongClick(View pView) {
		// Null is passed as the drag data, and the drag shadow is drawn from the guest icon.
		// Returning true consumes the long press.
		startDrag(null, new ViewDragShadowBuilder(mGuestIcon));
		return true;
	}

	@Override
	public ObjectGraph getGraph() {
		return mGraph;
	}
}
