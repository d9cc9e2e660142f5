/*
 * Immutable product record with an id, code, name, cost, food flag, stop-sell and availability
 * date ranges, and an inventory status. The constructor is private, so instances come only from
 * the nested Builder: its setters fill fields in any order, and build checks that all ten
 * properties are set before calling the constructor. Because build rejects nulls, the constructor,
 * equals and hashCode treat all ten fields as non-null. The Builder can also start from an
 * existing Product to produce a changed copy.
 */
package com.garmedor.android.data.model;

import java.math.BigDecimal;
import java.util.Calendar;

final class AutoValue_Product extends Product {

  private final Product.ID productID;
  private final String code;
  private final String name;
  private final BigDecimal cost;
  private final boolean food;
  private final Calendar stopSellStartDate;
  private final Calendar stopSellEndDate;
  private final Calendar availableDate;
  private final Calendar availableDateEnd;
  private final Product.InventoryStatus inventoryStatus;

  /**
   * No null checks here; the only caller in this class is build, which has already rejected
   * missing values.
   */
  private AutoValue_Product(
      Product.ID productID,
      String code,
      String name,
      BigDecimal cost,
      boolean food,
      Calendar stopSellStartDate,
      Calendar stopSellEndDate,
      Calendar availableDate,
      Calendar availableDateEnd,
      Product.InventoryStatus inventoryStatus) {
    this.productID = productID;
    this.code = code;
    this.name = name;
    this.cost = cost;
    this.food = food;
    this.stopSellStartDate = stopSellStartDate;
    this.stopSellEndDate = stopSellEndDate;
    this.availableDate = availableDate;
    this.availableDateEnd = availableDateEnd;
    this.inventoryStatus = inventoryStatus;
  }

  @Override
  public Product.ID getProductID() {
    return productID;
  }

  @Override
  public String getCode() {
    return code;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public BigDecimal getCost() {
    return cost;
  }

  @Override
  public boolean isFood() {
    return food;
  }

  /**
   * Returns the stored Calendar reference itself; Calendar is mutable, so changes made through it
   * are seen by this product and by its equals and hashCode.
   */
  @Override
  public Calendar getStopSellStartDate() {
    return stopSellStartDate;
  }

  @Override
  public Calendar getStopSellEndDate() {
    return stopSellEndDate;
  }

  @Override
  public Calendar getAvailableDate() {
    return availableDate;
  }

  @Override
  public Calendar getAvailableDateEnd() {
    return availableDateEnd;
  }

  @Override
  public Product.InventoryStatus getInventoryStatus() {
    return inventoryStatus;
  }

  @Override
  public String toString() {
    return "Product{"
         + "productID=" + productID + ", "
         + "code=" + code + ", "
         + "name=" + name + ", "
         + "cost=" + cost + ", "
         + "food=" + food + ", "
         + "stopSellStartDate=" + stopSellStartDate + ", "
         + "stopSellEndDate=" + stopSellEndDate + ", "
         + "availableDate=" + availableDate + ", "
         + "availableDateEnd=" + availableDateEnd + ", "
         + "inventoryStatus=" + inventoryStatus
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Calendar.equals also compares settings such as time zone, so the same instant in two zones
    // is unequal; cost uses BigDecimal.equals, where scale counts, so 2.5 and 2.50 differ.
    if (o instanceof Product) {
      Product that = (Product) o;
      return (this.productID.equals(that.getProductID()))
           && (this.code.equals(that.getCode()))
           && (this.name.equals(that.getName()))
           && (this.cost.equals(that.getCost()))
           && (this.food == that.isFood())
           && (this.stopSellStartDate.equals(that.getStopSellStartDate()))
           && (this.stopSellEndDate.equals(that.getStopSellEndDate()))
           && (this.availableDate.equals(that.getAvailableDate()))
           && (this.availableDateEnd.equals(that.getAvailableDateEnd()))
           && (this.inventoryStatus.equals(that.getInventoryStatus()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Covers the same ten fields as equals; food contributes 1231 or 1237, as Boolean.hashCode
    // does.
    int h = 1;
    h *= 1000003;
    h ^= productID.hashCode();
    h *= 1000003;
    h ^= code.hashCode();
    h *= 1000003;
    h ^= name.hashCode();
    h *= 1000003;
    h ^= cost.hashCode();
    h *= 1000003;
    h ^= food ? 1231 : 1237;
    h *= 1000003;
    h ^= stopSellStartDate.hashCode();
    h *= 1000003;
    h ^= stopSellEndDate.hashCode();
    h *= 1000003;
    h ^= availableDate.hashCode();
    h *= 1000003;
    h ^= availableDateEnd.hashCode();
    h *= 1000003;
    h ^= inventoryStatus.hashCode();
    return h;
  }

  /**
   * Collects property values until build runs; each setter overwrites any earlier value and
   * returns this builder for chaining.
   */
  static final class Builder extends Product.Builder {
    private Product.ID productID;
    private String code;
    private String name;
    private BigDecimal cost;
    /**
     * Held as a Boolean rather than a boolean so that null can mean never set; a primitive would
     * default to false, and build could not report it as missing.
     */
    private Boolean food;
    private Calendar stopSellStartDate;
    private Calendar stopSellEndDate;
    private Calendar availableDate;
    private Calendar availableDateEnd;
    private Product.InventoryStatus inventoryStatus;
    Builder() {
    }
    /**
     * Copies every property from source, so build succeeds at once unless a getter returned null;
     * references such as the Calendars are stored without copying. isFood's result is autoboxed,
     * so food is never null afterwards.
     */
    Builder(Product source) {
      this.productID = source.getProductID();
      this.code = source.getCode();
      this.name = source.getName();
      this.cost = source.getCost();
      this.food = source.isFood();
      this.stopSellStartDate = source.getStopSellStartDate();
      this.stopSellEndDate = source.getStopSellEndDate();
      this.availableDate = source.getAvailableDate();
      this.availableDateEnd = source.getAvailableDateEnd();
      this.inventoryStatus = source.getInventoryStatus();
    }
    @Override
    public Product.Builder setProductID(Product.ID productID) {
      this.productID = productID;
      return this;
    }
    @Override
    public Product.Builder setCode(String code) {
      this.code = code;
      return this;
    }
    @Override
    public Product.Builder setName(String name) {
      this.name = name;
      return this;
    }
    @Override
    public Product.Builder setCost(BigDecimal cost) {
      this.cost = cost;
      return this;
    }
    @Override
    public Product.Builder setFood(boolean food) {
      this.food = food;
      return this;
    }
    @Override
    public Product.Builder setStopSellStartDate(Calendar stopSellStartDate) {
      this.stopSellStartDate = stopSellStartDate;
      return this;
    }
    @Override
    public Product.Builder setStopSellEndDate(Calendar stopSellEndDate) {
      this.stopSellEndDate = stopSellEndDate;
      return this;
    }
    @Override
    public Product.Builder setAvailableDate(Calendar availableDate) {
      this.availableDate = availableDate;
      return this;
    }
    @Override
    public Product.Builder setAvailableDateEnd(Calendar availableDateEnd) {
      this.availableDateEnd = availableDateEnd;
      return this;
    }
    @Override
    public Product.Builder setInventoryStatus(Product.InventoryStatus inventoryStatus) {
      this.inventoryStatus = inventoryStatus;
      return this;
    }
    @Override
    public Product build() {
      // Collects the unset names, each with a leading space, so leaving code and cost unset throws
      // "Missing required properties: code cost"; every missing name is reported, not just the
      // first.
      String missing = "";
      if (productID == null) {
        missing += " productID";
      }
      if (code == null) {
        missing += " code";
      }
      if (name == null) {
        missing += " name";
      }
      if (cost == null) {
        missing += " cost";
      }
      if (food == null) {
        missing += " food";
      }
      if (stopSellStartDate == null) {
        missing += " stopSellStartDate";
      }
      if (stopSellEndDate == null) {
        missing += " stopSellEndDate";
      }
      if (availableDate == null) {
        missing += " availableDate";
      }
      if (availableDateEnd == null) {
        missing += " availableDateEnd";
      }
      if (inventoryStatus == null) {
        missing += " inventoryStatus";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Each call makes a new product from the current values, so reassigning builder properties
      // afterwards does not affect products already built.
      return new AutoValue_Product(
          this.productID,
          this.code,
          this.name,
          this.cost,
          this.food,
          this.stopSellStartDate,
          this.stopSellEndDate,
          this.availableDate,
          this.availableDateEnd,
          this.inventoryStatus);
    }
  }

}
