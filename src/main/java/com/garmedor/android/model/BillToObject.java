/*
 * Holds one bill-to entry: its type, amount, row id and the card's last four digits. The type-only
 * constructor leaves the id at -1 and the amount null.
 */
package com.garmedor.android.model;

public class BillToObject {

	private long id = -1L;
	private Double amount;
	private final int billToType;
	private String ccNumberLastFour;

	public BillToObject(int billToType) {
		this.billToType = billToType;
	}

	public BillToObject(long id, double amount, int billToType,
			String ccLastFour) {
		this.id = id;
		this.amount = amount;
		this.billToType = billToType;
		this.ccNumberLastFour = ccLastFour;
	}

	public long getId() {
		return id;
	}

	public Double getAmount() {
		return amount;
	}

	public int getBillToType() {
		return billToType;
	}

	public String getCCNumberLastFour() {
		return ccNumberLastFour;
	}
}
