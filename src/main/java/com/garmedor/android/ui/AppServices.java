/*
 * Supplies Flow with per-screen services. bindServices always binds the GraphStep's object graph,
 * then checks the current key's type and binds only what that screen needs: the finish delegate,
 * loader manager, success texts, setup values or a presenter. The GraphStep, FinishDelegate and
 * LoaderManager are fixed in the constructor and shared by every screen this factory binds. For a
 * password reset screen, the graph is extended with PasswordModule so the presenter it yields can
 * receive the screen's email.
 */
package com.garmedor.android.ui;

import android.support.annotation.NonNull;
import android.support.v4.app.LoaderManager;

import com.garmedor.android.logic.PasswordResetPresenter;
import com.garmedor.android.ui.fragment.module.ProviderModule;
import com.garmedor.android.ui.screen.PasswordResetScreen;
import com.garmedor.android.ui.screen.SuccessScreen;
import com.garmedor.android.ui.screen.TermsScreen;
import com.garmedor.android.ui.screen.WishlistDetails;
import com.garmedor.android.ui.screen.WishlistLists;
import com.garmedor.android.ui.screen.WishlistSuccess;
import com.garmedor.android.ui.view.WishlistSuccessView;
import com.garmedor.android.ui.wishlist.WishlistDetailsDisplayView;
import com.garmedor.android.ui.wishlist.WishlistPreviewDisplayView;

import dagger.Provides;

import flow.Services;
import flow.ServicesFactory;

import javax.inject.Named;

public class AppServices extends ServicesFactory {

	/**
	 * Views look services up by these names. GRAPH is bound for every key; each other name is
	 * bound only for the key types tested in bindServices. SUCCESS_HEADER holds the header
	 * resource for SuccessScreen but a SuccessValue for WishlistSuccess, so whoever reads it must
	 * expect the type of the current screen.
	 */
	public static final String GRAPH_SERVICE = "GRAPH",
			FINISH_SERVICE = "FINISH",
			PASS_PRESENTER_SERVICE = "PASS_PRESENTER",
			SUCCESS_HEADER_SERVICE = "SUCCESS_HEADER",
			SUCCESS_MESSAGE_SERVICE = "SUCCESS_MESSAGE",
			LOADER_MANAGER = "LOADER_MANAGER",
			KNOWN_EMAIL = "KNOWN_EMAIL",
			SHOW_ID = "SHOW_ID",
			PRODUCT_PROVIDER = "PRODUCT_PROVIDER";

	private GraphStep graphStep;
	private FinishDelegate finishDelegate;
	private LoaderManager loaderManager;

	AppServices(GraphStep graphStep, FinishDelegate finishDelegate, LoaderManager loaderManager) {
		this.graphStep=graphStep;
		this.finishDelegate=finishDelegate;
		this.loaderManager=loaderManager;
	}

	@Override
	public void bindServices(@NonNull Services.Binder services) {

		services.bind(GRAPH_SERVICE, graphStep.getGraph());

		if(services.getKey() instanceof TermsScreen)
			services.bind(FINISH_SERVICE, finishDelegate);

		if(services.getKey() instanceof PasswordResetScreen) {

			PasswordResetScreen key = services.getKey();
			// plus() builds a child graph, so the presenter is resolved with the parent's bindings
			// plus the @Named("email") string taken from this key.
			PasswordResetPresenter pass_presenter = graphStep.getGraph().plus(new PasswordModule(key.email))
					.get(PasswordResetPresenter.class);
			services.bind(PASS_PRESENTER_SERVICE, pass_presenter);

		}

		if(services.getKey() instanceof SuccessScreen) {

			SuccessScreen key = services.getKey();
			services.bind(SUCCESS_HEADER_SERVICE, key.headerResource);
			services.bind(SUCCESS_MESSAGE_SERVICE, key.messageResource);

		}

		if(services.getKey() instanceof WishlistLists) {
			WishlistLists key = services.getKey();
			services.bind(LOADER_MANAGER, loaderManager);
			services.bind(FINISH_SERVICE, finishDelegate);
			services.bind(KNOWN_EMAIL, new WishlistPreviewDisplayView.WishlistListsModule(key.email()));
			services.bind(SHOW_ID, key.showId());
		}

		if(services.getKey() instanceof WishlistSuccess) {
			WishlistSuccess key = services.getKey();
			services.bind(FINISH_SERVICE, finishDelegate);
			WishlistSuccessView.SuccessValue success = new WishlistSuccessView.SuccessValue(key.wishlistName(), key.type());
			services.bind(SUCCESS_HEADER_SERVICE, success);
		}

		if(services.getKey() instanceof WishlistDetails) {
			WishlistDetails key = services.getKey();
			services.bind(LOADER_MANAGER, loaderManager);
			services.bind(PRODUCT_PROVIDER, new WishlistDetailsDisplayView.SetupModule(key.getGuestId(), key.getWishlistId()));
			services.bind(SHOW_ID, key.getShowId());
		}


	}

	@dagger.Module(
			addsTo = ProviderModule.class,
			injects = {PasswordResetPresenter.class})
	public static class PasswordModule {
		private String email;

		public PasswordModule(String email) {
			this.email = email;
		}

		// The qualifier must match the presenter's @Named("email") request exactly. The value
		// returned is whatever email the module was built with.
		@Provides @Named("email") public String email(){
			return email;
		}
	}




}
