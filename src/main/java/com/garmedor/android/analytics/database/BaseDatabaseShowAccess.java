/*
 * Turns stored show and order data into order records for analytics. orders() walks the id cursor
 * that a subclass supplies through getCursor(). For each row it loads the guest's price summary,
 * and a builder collects the subtotal, shipping, tax, the shipped flag and the products of that
 * order. The builder then produces one finished order per row. transactionId() reports the stored
 * order number, or a random id when there is none.
 */
package com.garmedor.android.analytics.database;

import android.content.ContentResolver;
import android.content.Context;

import com.garmedor.android.data.model.PriceSummary;
import com.garmedor.android.logic.analytics.ShowDetailAccess;
import com.garmedor.android.model.entity.OrderItem;
import com.garmedor.android.model.provider.callback.summary.PriceSummaryLogic;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public abstract class BaseDatabaseShowAccess implements ShowDetailAccess
{

	/**
	 * Value holder. The sku and name come from the product row, while the price, quantity and
	 * wish-list id come from the order item that references the product.
	 */
	private static class DatabaseProduct implements ShowDetailAccess.Product
	{

		private String sku;
		private String name;
		private BigDecimal effectivePrice;
		private int quantity;
		private String wishListItemId;

		DatabaseProduct(String sku, String name, BigDecimal effectivePrice,
				int quantity, String wishListItemId)
		{
			this.sku = sku;
			this.name = name;
			this.effectivePrice = effectivePrice;
			this.quantity = quantity;
			this.wishListItemId = wishListItemId;
		}


		@Override public String getSku()
		{
			return sku;
		}


		@Override public String getName()
		{
			return name;
		}


		@Override public BigDecimal getEffectivePrice()
		{
			return effectivePrice;
		}


		@Override public int getQuantity()
		{
			return quantity;
		}


		@Override public String getWishListItemId()
		{
			return wishListItemId;
		}
	}

	private static class DatabaseOrder implements ShowDetailAccess.Order
	{

		private List<Product> products;
		private BigDecimal subtotal;
		private BigDecimal tax;
		private BigDecimal shipping;
		private boolean submitted;

		DatabaseOrder(List<Product> products, BigDecimal subTotal, BigDecimal tax,
				BigDecimal shipping, boolean submitted)
		{
			this.subtotal = subTotal;
			this.tax = tax;
			this.shipping = shipping;
			this.submitted = submitted;
			this.products = products;
		}


		@Override public List<Product> allProducts()
		{
			return products;
		}


		@Override public BigDecimal getSubTotal()
		{
			return subtotal;
		}


		@Override public BigDecimal getTax()
		{
			return tax;
		}


		@Override public BigDecimal getShipping()
		{
			return shipping;
		}


		@Override public boolean submitted()
		{
			return submitted;
		}

		/**
		 * All three money setters round to two decimals with HALF_EVEN, so 2.345 becomes 2.34 and
		 * 2.355 becomes 2.36. Passing null to any of them throws, because setScale is called on
		 * the argument.
		 */
		static class Builder
		{
			private List<DatabaseProduct> products;
			private BigDecimal subtotal;
			private BigDecimal tax;
			private BigDecimal shipping;
			private boolean submitted;

			public Builder setProducts(List<DatabaseProduct> products)
			{
				this.products = products;
				return this;
			}

			public Builder setSubtotal(BigDecimal subtotal)
			{
				this.subtotal = subtotal.setScale(2, RoundingMode.HALF_EVEN);
				return this;
			}

			public BigDecimal getSubtotal()
			{
				return subtotal;
			}

			Builder setTax(BigDecimal tax)
			{
				this.tax = tax.setScale(2, RoundingMode.HALF_EVEN);
				return this;
			}

			public Builder setShipping(BigDecimal shipping)
			{
				this.shipping = shipping.setScale(2, RoundingMode.HALF_EVEN);
				return this;
			}

			public Builder setSubmitted(boolean submitted)
			{
				this.submitted = submitted;
				return this;
			}

			/**
			 * Copies the products into a fresh list of the interface type. setProducts must have
			 * been called first, since copying a null list throws.
			 */
			public DatabaseOrder build()
			{
				return new DatabaseOrder(new ArrayList<Product>(products), subtotal, tax,
						shipping, submitted);
			}
		}
	}

	private Context context;
	private String orderNumber;
	protected long showId;
	protected ContentResolver resolver;


	BaseDatabaseShowAccess(String orderNumber, long showId, ContentResolver resolver,
			Context con)
	{
		this.context = con;
		this.showId = showId;
		this.orderNumber = orderNumber;
		this.resolver = resolver;
	}


	/**
	 * Without an order number, every call builds a new value: a 36-character UUID minus its 4
	 * hyphens, giving 32 hex characters. Two calls therefore return different ids.
	 */
	@Override public String transactionId()
	{
		return orderNumber == null ? UUID.randomUUID().toString().replace("-", "") :
				orderNumber;
	}


	@Override public List<Order> orders()
	{
		List<Order> finalOrders = new ArrayList<Order>();
		IdCursor cursor = getCursor();
		// A null or empty cursor yields an immutable empty list. The cursor is closed on both
		// paths.
		if (cursor == null || cursor.count() == 0)
		{
			if (cursor != null)
			{
				cursor.close();
			}
			finalOrders = Collections.emptyList();
		} else
		{
			while (cursor.next())
			{
				System.out.println(cursor.getGuestId() + " " + cursor.getOrderId());
				DatabaseOrder.Builder order = new DatabaseOrder.Builder();
				// The guest id drives the price summary, while the order id drives the shipped
				// flag and the product lookup.
				PriceSummary summary = getSummary(cursor.getGuestId());
				processSummary(summary, order);
				order.setSubmitted(hasShipped(cursor.getOrderId()));
				List<DatabaseProduct> productList = getProducts(cursor.getOrderId());
				order.setProducts(productList);
				DatabaseOrder fullOrder = order.build();
				finalOrders.add(fullOrder);
			}
			cursor.close();
		}
		return finalOrders;
	}

	/**
	 * Implementations return rows whose column 0 is the order id and column 1 the guest id, or
	 * null when the query fails.
	 */
	protected abstract IdCursor getCursor();

	protected boolean hasShipped(long orderId)
	{
		return com.garmedor.android.model.entity.Order.hasShipped(resolver, orderId);
	}

	/**
	 * Only an online tax summary contributes tax: food tax plus sales tax, so 1.20 + 3.05 sets
	 * 4.25. Any other tax type records zero.
	 */
	private void handleTaxes(PriceSummary summary, DatabaseOrder.Builder order)
	{
		if (summary.getTaxes() instanceof PriceSummary.OnlineTaxAccess)
		{
			PriceSummary.OnlineTaxAccess onlineTaxAccess =
					(PriceSummary.OnlineTaxAccess) summary.getTaxes();
			order.setTax(onlineTaxAccess.getFoodTax().add(onlineTaxAccess.getSalesTax()));
		} else
		{
			order.setTax(BigDecimal.ZERO);
		}
	}


	private PriceSummary getSummary(long guestId)
	{
		// loadInBackground is called directly, so the summary loads on the thread that called
		// orders().
		return new PriceSummaryLogic(context, guestId).loadInBackground();
	}

	/**
	 * Each order item may add one product entry per matching product row.
	 */
	private List<DatabaseProduct> getProducts(Long orderId)
	{
		// Get all order items from that order
		List<Long> orderItemIds = OrderItem.getItemsFromOrder(resolver, orderId);
		List<DatabaseProduct> productList = new ArrayList<DatabaseProduct>();
		for (Long orderItemId : orderItemIds)
		{
			addProducts(productList, orderItemId);
		}
		return productList;
	}

	/**
	 * Items that cannot be found are skipped. productUID must parse as a long, otherwise
	 * NumberFormatException is thrown.
	 */
	private void addProducts(List<DatabaseProduct> products, Long orderItemId)
	{
		com.garmedor.webservices.model.OrderItem item =
				OrderItem.getOrderItem(resolver, orderItemId);
		if (item != null)
		{
			ProductCursor product = ProductCursor.create(resolver, Long.parseLong(
					item.productUID));
			while (product.next())
			{
				DatabaseProduct info = new DatabaseProduct(product.getSku(),
						product.getName(), item.effectivePrice, item.quantity,
						item.wishlistItemId);
				products.add(info);
			}
			product.close();
		}
	}

	private void processSummary(PriceSummary summary, DatabaseOrder.Builder builder)
	{
		// A host subtotal is the additional products total minus savings, for example 50.00 - 5.00
		// = 45.00. A guest subtotal is the product total minus savings. Any other summary type
		// leaves the subtotal unset.
		if (summary instanceof PriceSummary.HostSummary)
		{
			PriceSummary.HostSummary host = (PriceSummary.HostSummary) summary;
			builder.setSubtotal(host.getAdditionalProductsTotal()
					.subtract(host.getSavings()));
		} else if (summary instanceof PriceSummary.GuestSummary)
		{
			PriceSummary.GuestSummary guest = (PriceSummary.GuestSummary) summary;
			builder.setSubtotal(guest.getProductTotal().subtract(guest.getSavings()));
		}
		// Find shipping price
		builder.setShipping(summary.getShipping());
		// Find taxes
		handleTaxes(summary, builder);
	}


}
