/*
 * Immutable DeleteShow.Request holding one show ID, equal to any Request with the same ID.
 */
package com.garmedor.android.data.event.show;

final class AutoValue_DeleteShow_Request extends DeleteShow.Request {

  private final long id;

  AutoValue_DeleteShow_Request(
      long id) {
    this.id = id;
  }

  @Override
  public long getId() {
    return id;
  }

  @Override
  public String toString() {
    return "Request{"
        + "id=" + id
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DeleteShow.Request) {
      DeleteShow.Request that = (DeleteShow.Request) o;
      return this.id == that.getId();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Example: id 1 gives 1000003 ^ 1 = 1000002; id 4294967297 folds to 0, hashing like id 0 to
    // 1000003.
    h ^= (int) ((id >>> 32) ^ id);
    return h;
  }

}
