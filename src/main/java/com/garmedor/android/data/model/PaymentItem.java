package com.garmedor.android.data.model;

import java.math.BigDecimal;

/**
 * One payment of a guest. A placeholder for a type with no payment carries ID -1.
 */
public interface PaymentItem
{
	/** The kinds of payment, in the order the payment carousel shows them. */
	public enum PaymentType {
		Cash,
		Credit,
		Check,
		Gift,
		NotYetPaid,
		AddNew
	}

	public long getID();

	public BigDecimal getAmount();

	public PaymentType getType();
}
