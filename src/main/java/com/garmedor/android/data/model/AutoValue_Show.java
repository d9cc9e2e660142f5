/*
 * Holds the values of one Show in final fields and gives it value semantics. equals compares every
 * field against any Show through its getters, hashCode mixes the same fields, and toString lists
 * them. Nullable fields are stored without checks. Each comparison treats two nulls as equal, and
 * each hash step treats a null as 0, so equal objects keep equal hashes.
 */
package com.garmedor.android.data.model;

import java.util.Calendar;
import java.util.List;

import javax.annotation.Nullable;

final class AutoValue_Show extends Show {

  private final long showID;
  private final int showNumber;
  private final Calendar showStartDate;
  private final Calendar showEndDate;
  private final Show.ShowStatus showStatus;
  private final Show.LogicType logicType;
  private final List<GuestInfo> hosts;
  private final String showName;
  private final Show.SubmitStatus submitStatus;
  private final Show.TaxRates taxes;

  /**
   * Stores each argument as given, not a copy. A caller that later changes the Calendar or List it
   * passed also changes this Show's state and its hash.
   */
  AutoValue_Show(
      long showID,
      int showNumber,
      @Nullable Calendar showStartDate,
      @Nullable Calendar showEndDate,
      @Nullable Show.ShowStatus showStatus,
      @Nullable Show.LogicType logicType,
      @Nullable List<GuestInfo> hosts,
      @Nullable String showName,
      @Nullable Show.SubmitStatus submitStatus,
      @Nullable Show.TaxRates taxes) {
    this.showID = showID;
    this.showNumber = showNumber;
    this.showStartDate = showStartDate;
    this.showEndDate = showEndDate;
    this.showStatus = showStatus;
    this.logicType = logicType;
    this.hosts = hosts;
    this.showName = showName;
    this.submitStatus = submitStatus;
    this.taxes = taxes;
  }

  @Override
  public long getShowID() {
    return showID;
  }

  @Override
  public int getShowNumber() {
    return showNumber;
  }

  @Nullable
  @Override
  public Calendar getShowStartDate() {
    return showStartDate;
  }

  @Nullable
  @Override
  public Calendar getShowEndDate() {
    return showEndDate;
  }

  @Nullable
  @Override
  public Show.ShowStatus getShowStatus() {
    return showStatus;
  }

  @Nullable
  @Override
  public Show.LogicType getLogicType() {
    return logicType;
  }

  @Nullable
  @Override
  public List<GuestInfo> getHosts() {
    return hosts;
  }

  @Nullable
  @Override
  public String getShowName() {
    return showName;
  }

  @Nullable
  @Override
  public Show.SubmitStatus getSubmitStatus() {
    return submitStatus;
  }

  @Nullable
  @Override
  public Show.TaxRates getTaxes() {
    return taxes;
  }

  @Override
  public String toString() {
    return "Show{"
         + "showID=" + showID + ", "
         + "showNumber=" + showNumber + ", "
         + "showStartDate=" + showStartDate + ", "
         + "showEndDate=" + showEndDate + ", "
         + "showStatus=" + showStatus + ", "
         + "logicType=" + logicType + ", "
         + "hosts=" + hosts + ", "
         + "showName=" + showName + ", "
         + "submitStatus=" + submitStatus + ", "
         + "taxes=" + taxes
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // The test is against the abstract Show, not this class, and the other side's values are read
    // through getters. So another Show implementation with equal getter values compares equal.
    if (o instanceof Show) {
      Show that = (Show) o;
      // Calendar.equals also compares calendar settings such as the time zone, so the same instant
      // in two zones is not equal here. hosts compares as lists, element by element in order.
      return (this.showID == that.getShowID())
           && (this.showNumber == that.getShowNumber())
           && ((this.showStartDate == null) ? (that.getShowStartDate() == null) : this.showStartDate.equals(that.getShowStartDate()))
           && ((this.showEndDate == null) ? (that.getShowEndDate() == null) : this.showEndDate.equals(that.getShowEndDate()))
           && ((this.showStatus == null) ? (that.getShowStatus() == null) : this.showStatus.equals(that.getShowStatus()))
           && ((this.logicType == null) ? (that.getLogicType() == null) : this.logicType.equals(that.getLogicType()))
           && ((this.hosts == null) ? (that.getHosts() == null) : this.hosts.equals(that.getHosts()))
           && ((this.showName == null) ? (that.getShowName() == null) : this.showName.equals(that.getShowName()))
           && ((this.submitStatus == null) ? (that.getSubmitStatus() == null) : this.submitStatus.equals(that.getSubmitStatus()))
           && ((this.taxes == null) ? (that.getTaxes() == null) : this.taxes.equals(that.getTaxes()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is folded in by multiplying the running value by 1000003 and XOR-ing in the
    // field's hash, overflowing silently in int. For example, with showID 5: 1 times 1000003 is
    // 1000003, and XOR 5 gives 1000006 before the next multiply.
    int h = 1;
    h *= 1000003;
    // The long id is folded to an int by XOR-ing its high 32 bits with its low 32 bits, as
    // Long.hashCode does.
    h ^= (int) ((showID >>> 32) ^ showID);
    h *= 1000003;
    h ^= showNumber;
    h *= 1000003;
    h ^= (showStartDate == null) ? 0 : showStartDate.hashCode();
    h *= 1000003;
    h ^= (showEndDate == null) ? 0 : showEndDate.hashCode();
    h *= 1000003;
    h ^= (showStatus == null) ? 0 : showStatus.hashCode();
    h *= 1000003;
    h ^= (logicType == null) ? 0 : logicType.hashCode();
    h *= 1000003;
    h ^= (hosts == null) ? 0 : hosts.hashCode();
    h *= 1000003;
    h ^= (showName == null) ? 0 : showName.hashCode();
    h *= 1000003;
    h ^= (submitStatus == null) ? 0 : submitStatus.hashCode();
    h *= 1000003;
    h ^= (taxes == null) ? 0 : taxes.hashCode();
    return h;
  }

}
