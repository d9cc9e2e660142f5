/*
 * Qualifier kept at runtime so that injection resolves this binding apart from other same-typed
 * bindings.
 */
package com.garmedor.android.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface TaxRateFormat {

}
