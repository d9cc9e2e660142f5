/*
 * Immutable value holding a show list entry's uid and lastModDate, built through
 * ShowListEntry.create. Equality and hashing cover both fields, so two entries are equal exactly
 * when both numbers match.
 */
package com.garmedor.webservices.model;

final class AutoValue_ShowListEntry extends ShowListEntry {

  private final long uid;
  private final long lastModDate;

  AutoValue_ShowListEntry(long uid, long lastModDate) {
    this.uid = uid;
    this.lastModDate = lastModDate;
  }

  @Override
  public long getUid() {
    return uid;
  }

  @Override
  public long getLastModDate() {
    return lastModDate;
  }

  @Override
  public String toString() {
    return "ShowListEntry{"
        + "uid=" + uid + ", "
        + "lastModDate=" + lastModDate
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ShowListEntry) {
      ShowListEntry that = (ShowListEntry) o;
      return (this.uid == that.getUid())
          && (this.lastModDate == that.getLastModDate());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Folds the 64-bit uid into 32 bits by XORing its high and low halves. For example, uid 1
    // gives 0 ^ 1 = 1.
    h ^= (uid >>> 32) ^ uid;
    h *= 1000003;
    h ^= (lastModDate >>> 32) ^ lastModDate;
    return h;
  }

}
