/*
 * Points each view field of FrontDoorLoginView at its child view by id, and clears those fields
 * again on unbind. The constructor looks up fourteen children in the given source view and throws
 * if one is missing or, for typed lookups, is of the wrong type. unbind nulls the same fields and
 * can succeed only once.
 */
package com.garmedor.android.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmedor.android.R;

public class FrontDoorLoginView_ViewBinding<T extends FrontDoorLoginView> implements Unbinder {
  /**
   * Held until unbind; afterwards null marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public FrontDoorLoginView_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field description is used only in the exception message when the id is not found.
    target.userName = Utils.findRequiredViewAsType(source, R.id.usernameText, "field 'userName'", EditText.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", ImageView.class);
    // The bars and the overlay are bound as plain View, so no type check applies to them.
    target.userBar = Utils.findRequiredView(source, R.id.userBar, "field 'userBar'");
    target.password = Utils.findRequiredViewAsType(source, R.id.passwordText, "field 'password'", EditText.class);
    target.passwordHelp = Utils.findRequiredViewAsType(source, R.id.password_help, "field 'passwordHelp'", ImageView.class);
    target.passwordIcon = Utils.findRequiredViewAsType(source, R.id.password_icon, "field 'passwordIcon'", ImageView.class);
    target.passwordBar = Utils.findRequiredView(source, R.id.passwordBar, "field 'passwordBar'");
    target.rememberMe = Utils.findRequiredViewAsType(source, R.id.rememberUserLogin, "field 'rememberMe'", CheckBox.class);
    target.rememberMeLayout = Utils.findRequiredViewAsType(source, R.id.rememberMeLayout, "field 'rememberMeLayout'", LinearLayout.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.loginButton, "field 'login'", Button.class);
    target.loginAnimateView = Utils.findRequiredView(source, R.id.loginAnimateView, "field 'loginAnimateView'");
    target.loginText = Utils.findRequiredViewAsType(source, R.id.loginText, "field 'loginText'", TextView.class);
    target.productCatalog = Utils.findRequiredViewAsType(source, R.id.browseProductsButton, "field 'productCatalog'", Button.class);
    target.logoImage = Utils.findRequiredViewAsType(source, R.id.logoImage, "field 'logoImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userName = null;
    target.userIcon = null;
    target.userBar = null;
    target.password = null;
    target.passwordHelp = null;
    target.passwordIcon = null;
    target.passwordBar = null;
    target.rememberMe = null;
    target.rememberMeLayout = null;
    target.login = null;
    target.loginAnimateView = null;
    target.loginText = null;
    target.productCatalog = null;
    target.logoImage = null;

    this.target = null;
  }
}
