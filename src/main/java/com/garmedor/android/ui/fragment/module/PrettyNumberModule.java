/*
 * Supplies a currency NumberFormat for the default locale, built anew on each request.
 */
package com.garmedor.android.ui.fragment.module;

import dagger.Module;
import dagger.Provides;

import java.text.NumberFormat;

@Module(
	library = true
)
public class PrettyNumberModule {
	@Provides NumberFormat getCurrencyFormat() {
		NumberFormat aFormat = NumberFormat.getCurrencyInstance();
		aFormat.setMinimumIntegerDigits(1);
		aFormat.setMaximumFractionDigits(2);
		// With the minimum of one integer digit, 0.5 formats as 0.50 and 3 as 3.00.
		aFormat.setMinimumFractionDigits(2);
		return aFormat;
	}
}
