/*
 * Dagger binding that builds a new AuthInterceptor through its no-argument constructor on each get
 * call.
 */
package com.garmedor.android.config;

import dagger.internal.Binding;

public final class AuthInterceptor$$InjectAdapter extends Binding<AuthInterceptor> {
  
  public AuthInterceptor$$InjectAdapter() {
    super("com.garmedor.android.config.AuthInterceptor", "members/com.garmedor.android.config.AuthInterceptor", false, AuthInterceptor.class);
  }

  
  @Override
  public AuthInterceptor get() {
    // No user manager is passed here, so intercept falls back to the application's user manager.
    AuthInterceptor result = new AuthInterceptor();
    return result;
  }

  

}
