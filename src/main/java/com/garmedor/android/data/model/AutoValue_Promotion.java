/*
 * Immutable promotion carrying a long id, name, state, type, value type, a value of caller-chosen
 * type T and an optional qualification. Every reference field except qualification is checked for
 * null at construction, so equals and hashCode can call methods on those fields directly. The type
 * parameter plays no part in equality; only the stored values are compared.
 */
package com.garmedor.android.data.model;

import javax.annotation.Nullable;

final class AutoValue_Promotion<T> extends Promotion<T> {

  private final long ID;
  private final String name;
  private final Promotion.State state;
  private final Promotion.Type type;
  private final Promotion.ValueType valueType;
  private final T value;
  private final Qualification qualification;

  /**
   * Checks run in parameter order, so the first null among name, state, type, valueType and value
   * is the one named in the exception; a null qualification is allowed.
   */
  AutoValue_Promotion(
      long ID,
      String name,
      Promotion.State state,
      Promotion.Type type,
      Promotion.ValueType valueType,
      T value,
      @Nullable Qualification qualification) {
    this.ID = ID;
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    if (state == null) {
      throw new NullPointerException("Null state");
    }
    this.state = state;
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
    if (valueType == null) {
      throw new NullPointerException("Null valueType");
    }
    this.valueType = valueType;
    if (value == null) {
      throw new NullPointerException("Null value");
    }
    this.value = value;
    this.qualification = qualification;
  }

  @Override
  public long getID() {
    return ID;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public Promotion.State getState() {
    return state;
  }

  @Override
  public Promotion.Type getType() {
    return type;
  }

  @Override
  public Promotion.ValueType getValueType() {
    return valueType;
  }

  @Override
  public T getValue() {
    return value;
  }

  @Nullable
  @Override
  public Qualification getQualification() {
    return qualification;
  }

  @Override
  public String toString() {
    return "Promotion{"
         + "ID=" + ID + ", "
         + "name=" + name + ", "
         + "state=" + state + ", "
         + "type=" + type + ", "
         + "valueType=" + valueType + ", "
         + "value=" + value + ", "
         + "qualification=" + qualification
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // The instanceof test uses the raw Promotion type, so promotions with different type arguments
    // are compared by value.equals alone; a value of Integer 5 and one of Long 5 are unequal
    // because Integer.equals rejects a Long.
    if (o instanceof Promotion) {
      Promotion<?> that = (Promotion<?>) o;
      return (this.ID == that.getID())
           && (this.name.equals(that.getName()))
           && (this.state.equals(that.getState()))
           && (this.type.equals(that.getType()))
           && (this.valueType.equals(that.getValueType()))
           && (this.value.equals(that.getValue()))
           && ((this.qualification == null) ? (that.getQualification() == null) : this.qualification.equals(that.getQualification()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= (ID >>> 32) ^ ID;
    h *= 1000003;
    h ^= name.hashCode();
    h *= 1000003;
    h ^= state.hashCode();
    h *= 1000003;
    h ^= type.hashCode();
    h *= 1000003;
    h ^= valueType.hashCode();
    h *= 1000003;
    h ^= value.hashCode();
    h *= 1000003;
    // A null qualification contributes 0, in line with equals, where two null qualifications count
    // as equal.
    h ^= (qualification == null) ? 0 : qualification.hashCode();
    return h;
  }

}
