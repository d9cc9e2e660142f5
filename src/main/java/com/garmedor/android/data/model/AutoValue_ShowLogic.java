/*
 * Value holder for a ShowLogic. The constructor rejects a null name or type with
 * NullPointerException, so equals and hashCode can call methods on those fields directly. Both
 * compare or mix all four fields.
 */
package com.garmedor.android.data.model;

final class AutoValue_ShowLogic extends ShowLogic {

  private final String name;
  private final long ID;
  private final Show.LogicType type;
  /**
   * An int kept alongside the enum type. equals treats the two as separate fields, so two logics
   * with the same type but different ints are not equal.
   */
  private final int logicType;

  AutoValue_ShowLogic(
      String name,
      long ID,
      Show.LogicType type,
      int logicType) {
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    this.ID = ID;
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
    this.logicType = logicType;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public long getID() {
    return ID;
  }

  @Override
  public Show.LogicType getType() {
    return type;
  }

  @Override
  public int getLogicType() {
    return logicType;
  }

  @Override
  public String toString() {
    return "ShowLogic{"
         + "name=" + name + ", "
         + "ID=" + ID + ", "
         + "type=" + type + ", "
         + "logicType=" + logicType
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ShowLogic) {
      ShowLogic that = (ShowLogic) o;
      return (this.name.equals(that.getName()))
           && (this.ID == that.getID())
           && (this.type.equals(that.getType()))
           && (this.logicType == that.getLogicType());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= name.hashCode();
    h *= 1000003;
    // The long ID is folded to an int by XOR-ing its high and low 32 bits before it is mixed in.
    h ^= (int) ((ID >>> 32) ^ ID);
    h *= 1000003;
    h ^= type.hashCode();
    h *= 1000003;
    h ^= logicType;
    return h;
  }

}
