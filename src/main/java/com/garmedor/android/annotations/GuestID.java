/*
 * Runtime-retained qualifier that marks which injected value of a shared type is meant here.
 */
package com.garmedor.android.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface GuestID {

}
