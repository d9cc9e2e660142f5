/*
 * Immutable pair of a uid and a hash string, built only through the nested Builder. Its build()
 * rejects any unset property before the private constructor null-checks both fields. equals
 * accepts any GlobalHashValue and compares both strings, and hashCode combines the same two so
 * equal values hash alike.
 */
package com.caldevo.shared.value;

final class AutoValue_GlobalHashValue extends GlobalHashValue {

  private final String uid;

  private final String hash;

  private AutoValue_GlobalHashValue(
      String uid,
      String hash) {
    if (uid == null) {
      throw new NullPointerException("Null uid");
    }
    this.uid = uid;
    if (hash == null) {
      throw new NullPointerException("Null hash");
    }
    this.hash = hash;
  }

  @Override
  public String getUid() {
    return uid;
  }

  @Override
  public String getHash() {
    return hash;
  }

  @Override
  public String toString() {
    return "GlobalHashValue{"
        + "uid=" + uid + ", "
        + "hash=" + hash
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    boolean isEqual = true;
    if (o == this) {
      isEqual = true;
    } else {
      if (o instanceof GlobalHashValue) {
        GlobalHashValue that = (GlobalHashValue) o;
        if (!(this.uid.equals(that.getUid())
            && this.hash.equals(that.getHash()))) {
          isEqual = false;
        }
      } else {
        isEqual = false;
      }
    }
    return isEqual;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h = (h ^ uid.hashCode()) * 1000003;
    // The last field is XORed in without the multiply by 1000003 that follows each earlier field.
    h = (h ^ hash.hashCode());
    return h;
  }

  static final class Builder extends GlobalHashValue.Builder {

    private String uid;

    private String hash;

    Builder() {
    }

    /**
     * Seeds the Builder from an existing value so that one field can be replaced.
     */
    Builder(GlobalHashValue source) {
      this.uid = source.getUid();
      this.hash = source.getHash();
    }

    @Override
    public GlobalHashValue.Builder uid(String uid) {
      this.uid = uid;
      return this;
    }

    @Override
    public GlobalHashValue.Builder hash(String hash) {
      this.hash = hash;
      return this;
    }

    @Override
    public GlobalHashValue build() {
      // An unset uid and hash together give "Missing required properties: uid hash". The Builder
      // keeps its values after a failure, so build() can be called again once they are set.
      String missing = "";
      if (uid == null) {
        missing += " uid";
      }
      if (hash == null) {
        missing += " hash";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_GlobalHashValue(
          this.uid,
          this.hash);
    }
  }

}
