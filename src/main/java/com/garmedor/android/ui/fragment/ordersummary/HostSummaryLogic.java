/*
 * Computes and displays a host's order summary, sending host-special totals to one view and the
 * remaining-product breakdown (free product value, host discount, subtotals, invoice total) to
 * another, then the savings total. go() must run first: updateSpecialsTotal sets mSpecialTotal,
 * which updateAdditionalTotal and getOrderTotal add to, and updateAdditionalTotal sets
 * mDiscountTotal. The fundraiser flag must be set beforehand; it replaces the host-reward rate
 * with ten percent for past hosts and zero for everyone else.
 */
package com.garmedor.android.ui.fragment.ordersummary;

import com.garmedor.android.TabledHostRewards;
import com.garmedor.android.util.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class HostSummaryLogic
{
  public interface HostData
  {
    boolean isPastHost();

    boolean isCoHost();

    boolean isCoHosted();
  }

  public interface OrderData
  {
    BigDecimal getAdditionalProducts();

    BigDecimal getSavings();

    BigDecimal getFreeProduct();

    TabledHostRewards.HostReward getHostReward();
  }

  public interface HostOrderData
  {
    BigDecimal getHostHalfPrice();

    BigDecimal getHostSpecial();

    BigDecimal getPastHostSpecial();

    boolean orderHasDirectShippingItems();
  }

  public interface RemainingProductView
  {
    void setRemainingSubTotal(String pText);

    void setHostSubTotal(String pText);

    void setAdditionalProducts(String pText);

    void setHostSavings(String pText);

    void setFPV(String pText);

    void setInvoiceTotal(String pText);

    void setHostDiscount(String pText);

    void setHostDisplay(String pText);

    void setFundraiserFlag();
  }

  public interface HostSpecialsView
  {
    void setHostSpecial(String pText);

    void setHalfPrice(String pText);

    void setPastHost(String pText);

    void setSpecialSubTotal(String pText);
  }

  protected final HostSpecialsView mView;
  protected final HostData mHostData;
  protected final OrderData mOrderData;
  protected final RemainingProductView mRemaining;
  protected final HostOrderData mHostOrder;
  /**
   * Added to the total savings unless the host is a co-host and the order has direct-shipping
   * items.
   */
  protected final BigDecimal mShippingDiscount;

  protected BigDecimal mSpecialTotal;
  /**
   * Additional products less free product value and host discount, floored at zero.
   */
  protected BigDecimal mDiscountTotal;
  protected boolean mFundraiser = false;

  public HostSummaryLogic(HostOrderData pHostOrder, OrderData pData, HostData pHostData, HostSpecialsView pView, RemainingProductView pRemaining, BigDecimal pShippingDiscount)
  {
    mView = pView;
    mHostData = pHostData;
    mOrderData = pData;
    mHostOrder = pHostOrder;
    mRemaining = pRemaining;
    mShippingDiscount = pShippingDiscount;
  }

  public void setFundraiser(boolean pFundraiser)
  {
    mFundraiser = pFundraiser;
  }

  protected static String getMoney(BigDecimal pValue)
  {
    return Utils.getMoneyString(pValue);
  }

  public void go()
  {
    updateSpecialsTotal();
    updateAdditionalTotal();

    mRemaining.setHostSavings(getMoney(getTotalSavings()));
  }

  /**
   * Same sum as the invoice total but rounded half-up instead of up, so a sum of 59.501 gives
   * 59.50 here and 59.51 on the invoice.
   */
  public double getOrderTotal()
  {
    return mSpecialTotal.add(mDiscountTotal).setScale(2, RoundingMode.HALF_UP).doubleValue();
  }

  protected void updateAdditionalTotal()
  {
    BigDecimal aAdditional = mOrderData.getAdditionalProducts();
    BigDecimal aFPV = mOrderData.getFreeProduct();

    mRemaining.setAdditionalProducts(getMoney(aAdditional));
    mRemaining.setFPV(getMoney(aFPV));

    // When the free product value meets or exceeds the additional products, the remaining subtotal
    // becomes zero and the shown free product value is capped at the additional amount, e.g. 100
    // additional with 120 free shows 100 free and 0 remaining.
    BigDecimal aRemainingSubTotal = aAdditional.subtract(aFPV);
    if (aRemainingSubTotal.compareTo(BigDecimal.ZERO) <= 0)
    {
      aRemainingSubTotal = BigDecimal.ZERO;
      mRemaining.setFPV(getMoney(aAdditional));
    }

    mRemaining.setRemainingSubTotal(getMoney(aRemainingSubTotal));

    BigDecimal aHostDiscount = getHostDiscount(aAdditional, aFPV);

    if (mFundraiser)
    {
      if (mHostData.isPastHost())
      {
        mRemaining.setHostDisplay(null);
      }
      else
      {
        mRemaining.setFundraiserFlag();
      }
    }
    else
    {
      // Shows the reward rate as a whole percent, e.g. 0.15 times 100 formats as 15%.
      String aDisplay = String.format("%.0f%%", mOrderData.getHostReward().getProductDiscount().multiply(BigDecimal.valueOf(100.0)));
      mRemaining.setHostDisplay(aDisplay);
    }

    mRemaining.setHostDiscount(getMoney(aHostDiscount));

    // Uses the uncapped free product value, so it can go negative before the floor below; with 100
    // additional, 30 free and a 15% rate, 100 - 30 - 10.50 = 59.50.
    mDiscountTotal = aAdditional.subtract(aFPV).subtract(aHostDiscount);

    if (mDiscountTotal.compareTo(BigDecimal.ZERO) <= 0)
    {
      mDiscountTotal = BigDecimal.ZERO;
    }

    mRemaining.setHostSubTotal(getMoney(mDiscountTotal));

    mRemaining.setInvoiceTotal(getMoney(mSpecialTotal.add(mDiscountTotal).setScale(2, RoundingMode.UP)));
  }

  /**
   * Applies the rate to the additional products less free product value, floored at zero, and
   * rounds half-up to cents, e.g. 70 at 0.15 gives 10.50; the host reward is read only when not a
   * fundraiser.
   */
  protected BigDecimal getHostDiscount(BigDecimal pAdditionalProduct, BigDecimal pFPV)
  {
    BigDecimal aRemainingSubTotal = pAdditionalProduct.subtract(pFPV);
    if (aRemainingSubTotal.compareTo(BigDecimal.ZERO) <= 0)
    {
      aRemainingSubTotal = BigDecimal.ZERO;
    }
    
    return mFundraiser ? (mHostData.isPastHost() ? aRemainingSubTotal.multiply(BigDecimal.valueOf(0.10)).setScale(2, RoundingMode.HALF_UP) : BigDecimal.ZERO) : aRemainingSubTotal.multiply(mOrderData.getHostReward().getProductDiscount()).setScale(2, RoundingMode.HALF_UP);
  }

  protected BigDecimal getTotalSavings()
  {
    BigDecimal aFPV = mOrderData.getFreeProduct();

    BigDecimal aEligible = mOrderData.getAdditionalProducts();
    // Caps the free product value at the additional amount so savings never count more free
    // product than was ordered.
    if (aEligible.subtract(aFPV).compareTo(BigDecimal.ZERO) <= 0)
    {
      aFPV = aEligible;
    }

    BigDecimal aHostDiscount = getHostDiscount(aEligible, aFPV);

    BigDecimal aHalfPrice = mHostOrder.getHostHalfPrice();
    BigDecimal aSpecialSavings = mOrderData.getSavings();

    // For example, 30 free, 20 half price, 5 special savings and a 10.50 host discount give 65.50,
    // before any shipping discount.
    BigDecimal aRet = aFPV.add(aHalfPrice).add(aSpecialSavings).add(aHostDiscount);
    if (!mHostData.isCoHost() || !mHostOrder.orderHasDirectShippingItems())
    {
      aRet = aRet.add(mShippingDiscount);
    }

    return aRet;
  }

  protected void updateSpecialsTotal()
  {
    BigDecimal aHostSpecial = mHostOrder.getHostSpecial();
    BigDecimal aHalfSpecial = mHostOrder.getHostHalfPrice();
    BigDecimal aPastSpecial = mHostOrder.getPastHostSpecial();

    mView.setHostSpecial(getMoney(aHostSpecial));
    mView.setHalfPrice(getMoney(aHalfSpecial));
    mView.setPastHost(getMoney(aPastSpecial));

    mSpecialTotal = aHostSpecial.add(aHalfSpecial).add(aPastSpecial);
    mView.setSpecialSubTotal(getMoney(mSpecialTotal));
  }
}
