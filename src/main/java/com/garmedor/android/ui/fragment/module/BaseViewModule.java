/*
 * Exposes the View passed to the constructor as the graph's View binding, returning the same
 * instance each time.
 */
package com.garmedor.android.ui.fragment.module;

import android.view.View;

import dagger.Module;
import dagger.Provides;

@Module(
	library = true
)
public class BaseViewModule {
	protected View mView;
	
	public BaseViewModule(View pView) {
		this.mView = pView;
	}

	@Provides protected View getView() {
		return mView;
	}
}
