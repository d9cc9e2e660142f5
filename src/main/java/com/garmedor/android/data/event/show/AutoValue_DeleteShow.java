/*
 * Immutable DeleteShow holding a show ID and a success flag, with value-based equality and hashing
 * over both.
 */
package com.garmedor.android.data.event.show;

final class AutoValue_DeleteShow extends DeleteShow {

  private final long id;

  private final boolean successful;

  AutoValue_DeleteShow(
      long id,
      boolean successful) {
    this.id = id;
    this.successful = successful;
  }

  @Override
  public long getId() {
    return id;
  }

  @Override
  public boolean isSuccessful() {
    return successful;
  }

  @Override
  public String toString() {
    return "DeleteShow{"
        + "id=" + id + ", "
        + "successful=" + successful
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any DeleteShow, compared through its getters, so other subclasses can be equal.
    if (o instanceof DeleteShow) {
      DeleteShow that = (DeleteShow) o;
      return this.id == that.getId()
          && this.successful == that.isSuccessful();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Folds the high 32 bits into the low ones, as Long.hashCode does; the boolean below uses 1231
    // and 1237 as Boolean.hashCode does.
    h ^= (int) ((id >>> 32) ^ id);
    h *= 1000003;
    h ^= successful ? 1231 : 1237;
    return h;
  }

}
