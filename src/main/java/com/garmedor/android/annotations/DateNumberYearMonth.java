/*
 * Runtime-retained injection qualifier that separates this binding from other bindings of the same
 * type.
 */
package com.garmedor.android.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface DateNumberYearMonth {

}
