/*
 * Holds five values (the enabled and facetMissing flags, the facetMinCount and facetLimit
 * integers, and a list of facetField strings) and converts them to and from Thrift protocols. Each
 * of the four primitive fields owns one bit in __isset_bitfield that records whether it was
 * assigned, while the list counts as set whenever it is non-null. The typed setters, setFieldValue
 * and both read paths keep these bits in step with the values. read and write look up a factory in
 * the static schemes map by the protocol's scheme class and hand the object to the nested standard
 * or tuple scheme. Java serialization goes through the same path using the compact protocol.
 */
package com.aliyun.opensearch.sdk.generated.search.solr;

import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.EncodingUtils;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.TBase;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.TBaseHelper;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.TException;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.TFieldIdEnum;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.TFieldRequirementType;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.meta_data.FieldMetaData;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.meta_data.FieldValueMetaData;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.meta_data.ListMetaData;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.protocol.TCompactProtocol;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.protocol.TField;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.protocol.TList;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.protocol.TProtocol;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.protocol.TProtocolUtil;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.protocol.TStruct;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.protocol.TTupleProtocol;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.protocol.TType;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.scheme.IScheme;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.scheme.SchemeFactory;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.scheme.StandardScheme;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.scheme.TupleScheme;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.transport.TIOStreamTransport;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements Thrift's TBase contract so generic Thrift code can read, write, copy, compare and
 * reach fields by reflection through the _Fields enum.
 */
@SuppressWarnings("serial")
public class Facet
  implements
  TBase<Facet, Facet._Fields>,
  Serializable,
  Cloneable,
  Comparable<Facet> {

  /**
   * Maps each field to its wire id and name; ids 1 to 5 must match the TField descriptors below
   * and the case labels in the standard scheme's read switch.
   */
  public enum _Fields
      implements TFieldIdEnum {
    ENABLED((short) 1, "enabled"),
    FACET_MIN_COUNT((short) 2, "facetMinCount"),
    FACET_LIMIT((short) 3, "facetLimit"),
    FACET_MISSING((short) 4, "facetMissing"),
    FACET_FIELD((short) 5, "facetField");

    /**
     * Name-to-constant index, filled once in the static block below and only read afterward, by
     * findByName.
     */
    private static final Map<String, _Fields> byName =
        new HashMap<String, _Fields>();

    static {
      for (_Fields field : EnumSet
          .allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     * 
     * @param fieldNum
     *            The field id.
     * @return The _Fields.
     */
    public static _Fields findByThriftId(
                                         int fieldNum) {
      // Looks the id up with a switch; ids outside 1 to 5, such as 0 or 6, yield null so callers
      // can treat the field as unknown.
      switch (fieldNum) {
      case 1: // ENABLED
        return ENABLED;
      case 2: // FACET_MIN_COUNT
        return FACET_MIN_COUNT;
      case 3: // FACET_LIMIT
        return FACET_LIMIT;
      case 4: // FACET_MISSING
        return FACET_MISSING;
      case 5: // FACET_FIELD
        return FACET_FIELD;
      default:
        return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     * 
     * @param fieldNum
     *            The field id.
     * @return The _Fields.
     * @throws IllegalArgumentException
     *             If the field is not found.
     */
    public static _Fields findByThriftIdOrThrow(
                                                int fieldNum) {
      // Wraps findByThriftId; for example, fieldNum 7 produces the message "Field 7 doesn't
      // exist!".
      _Fields fields = findByThriftId(fieldNum);
      if (fields == null)
        throw new IllegalArgumentException(
            "Field " + fieldNum + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     * 
     * @param name
     *            The field name.
     * @return The _Fields.
     */
    public static _Fields findByName(
                                     String name) {
      // Exact, case-sensitive match on the wire name: "facetLimit" finds FACET_LIMIT while
      // "FacetLimit" returns null.
      return byName.get(name);
    }

    private final short _thriftId;
    private final String _fieldName;

    _Fields(
            short thriftId, String fieldName) {
      _thriftId = thriftId;
      _fieldName = fieldName;
    }

    @Override
    public short getThriftFieldId() {
      return _thriftId;
    }

    @Override
    public String getFieldName() {
      return _fieldName;
    }
  }

  /**
   * Wire descriptors giving the struct name and each field's name, Thrift type and id, used when
   * the standard scheme writes; these ids must agree with _Fields and the read switch, or data
   * written by one side is skipped by the other.
   */
  private static final TStruct STRUCT_DESC =
      new TStruct("Facet");
  private static final TField ENABLED_FIELD_DESC =
      new TField("enabled", TType.BOOL, (short) 1);
  private static final TField FACET_MIN_COUNT_FIELD_DESC =
      new TField("facetMinCount", TType.I32, (short) 2);
  private static final TField FACET_LIMIT_FIELD_DESC =
      new TField("facetLimit", TType.I32, (short) 3);
  private static final TField FACET_MISSING_FIELD_DESC =
      new TField("facetMissing", TType.BOOL, (short) 4);
  private static final TField FACET_FIELD_FIELD_DESC =
      new TField("facetField", TType.LIST, (short) 5);

  /**
   * Keyed by a protocol's scheme class; read and write index it with getScheme(), so only
   * StandardScheme and TupleScheme protocols have an entry here.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes =
      new HashMap<Class<? extends IScheme>, SchemeFactory>();

  // isset id assignments
  private static final int __ENABLED_ISSET_ID = 0;
  /**
   * Bit positions inside __isset_bitfield; ids 0 to 3 fit in one byte, and the list field needs no
   * bit because null marks it unset.
   */
  private static final int __FACETMINCOUNT_ISSET_ID = 1;
  private static final int __FACETLIMIT_ISSET_ID = 2;
  private static final int __FACETMISSING_ISSET_ID = 3;
  /**
   * Starts at 0, meaning no primitive has been assigned; a value of 5 (binary 101) would mean
   * enabled and facetLimit are set.
   */
  private byte __isset_bitfield = 0;
  /**
   * Read-only per-field metadata, also registered with FieldMetaData so generic Thrift code can
   * find Facet's field types by class.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;

  static {
    // Registers both scheme factories in the static initializer, so they are in place before any
    // instance can read or write.
    schemes.put(StandardScheme.class,
        new FacetStandardSchemeFactory());
    schemes.put(TupleScheme.class,
        new FacetTupleSchemeFactory());
    // An EnumMap keeps entries in _Fields declaration order; all five fields use the DEFAULT
    // requirement, so none is required on the wire.
    Map<_Fields, FieldMetaData> tmpMap =
        new EnumMap<_Fields, FieldMetaData>(
            _Fields.class);
    tmpMap
        .put(
            _Fields.ENABLED,
            new FieldMetaData(
                "enabled",
                TFieldRequirementType.DEFAULT,
                new FieldValueMetaData(
                    TType.BOOL, "boolean")));
    tmpMap
        .put(
            _Fields.FACET_MIN_COUNT,
            new FieldMetaData(
                "facetMinCount",
                TFieldRequirementType.DEFAULT,
                new FieldValueMetaData(
                    TType.I32, "int")));
    tmpMap
        .put(
            _Fields.FACET_LIMIT,
            new FieldMetaData(
                "facetLimit",
                TFieldRequirementType.DEFAULT,
                new FieldValueMetaData(
                    TType.I32, "int")));
    tmpMap
        .put(
            _Fields.FACET_MISSING,
            new FieldMetaData(
                "facetMissing",
                TFieldRequirementType.DEFAULT,
                new FieldValueMetaData(
                    TType.BOOL, "boolean")));
    // The element type is described as STRING, matching the element type both schemes write.
    tmpMap
        .put(
            _Fields.FACET_FIELD,
            new FieldMetaData(
                "facetField",
                TFieldRequirementType.DEFAULT,
                new ListMetaData(
                    TType.LIST,
                    new FieldValueMetaData(
                        TType.STRING))));
    metaDataMap = Collections
        .unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(
        Facet.class, metaDataMap);
  }

  /**
   * Primitive values default to false and 0 until assigned; the isset bits, not the values, tell
   * whether they were set.
   */
  private boolean enabled;
  private int facetMinCount;
  private int facetLimit;
  private boolean facetMissing;
  /**
   * Null means unset; an empty list still counts as set and is written as a zero-length list.
   */
  private List<String> facetField;

  public Facet() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public Facet(
               Facet other) {
    // Copies the isset bits so the copy reports the same assigned fields, including ones whose
    // values equal the defaults.
    __isset_bitfield = other.__isset_bitfield;
    this.enabled = other.enabled;
    this.facetMinCount = other.facetMinCount;
    this.facetLimit = other.facetLimit;
    this.facetMissing = other.facetMissing;
    // A new ArrayList is built so adding to or removing from the copy's list leaves the source
    // untouched; the String elements are shared, which is harmless because Strings are immutable.
    if (other.isSetFacetField()) {
      List<String> __this__facetField =
          new ArrayList<String>(
              other.facetField);
      this.facetField = __this__facetField;
    }
  }

  public Facet(
               boolean enabled,
               int facetMinCount,
               int facetLimit,
               boolean facetMissing,
               List<String> facetField) {
    // Marks all four primitives as set; facetField is stored by reference, so the caller's list
    // and this object share later changes, and passing null leaves the list unset.
    this();
    this.enabled = enabled;
    setEnabledIsSet(true);
    this.facetMinCount = facetMinCount;
    setFacetMinCountIsSet(true);
    this.facetLimit = facetLimit;
    setFacetLimitIsSet(true);
    this.facetMissing = facetMissing;
    setFacetMissingIsSet(true);
    this.facetField = facetField;
  }

  public boolean isSetEnabled() {
    // Tests bit 0 of the byte; a bitfield of 1 returns true here.
    return EncodingUtils.testBit(
        __isset_bitfield, __ENABLED_ISSET_ID);
  }

  ///////////////////////////////////////////////////////////////////////////
  // Getters and setters
  ///////////////////////////////////////////////////////////////////////////

  public boolean isSetFacetMinCount() {
    return EncodingUtils.testBit(
        __isset_bitfield,
        __FACETMINCOUNT_ISSET_ID);
  }

  public boolean isSetFacetLimit() {
    return EncodingUtils.testBit(
        __isset_bitfield, __FACETLIMIT_ISSET_ID);
  }

  public boolean isSetFacetMissing() {
    return EncodingUtils.testBit(
        __isset_bitfield,
        __FACETMISSING_ISSET_ID);
  }

  public boolean isSetFacetField() {
    // Whether the list is set depends only on whether it is non-null; no separate flag exists.
    return this.facetField != null;
  }

  /**
   * Returns a deep copy of this.
   */
  @Override
  public Facet deepCopy() {
    // Delegates to the copy constructor, so the copy gets a fresh list with the same elements.
    return new Facet(this);
  }

  @Override
  public void clear() {
    // Returns each primitive to its Java default, clears its bit and drops the list, giving the
    // same state as a newly built object.
    setEnabledIsSet(false);
    this.enabled = false;
    setFacetMinCountIsSet(false);
    this.facetMinCount = 0;
    setFacetLimitIsSet(false);
    this.facetLimit = 0;
    setFacetMissingIsSet(false);
    this.facetMissing = false;
    this.facetField = null;
  }

  public boolean isEnabled() {
    return this.enabled;
  }

  /**
   * Assigning any value, even false, marks the field set; setters return this so calls chain, e.g.
   * new Facet().setEnabled(true).setFacetLimit(10).
   */
  public Facet setEnabled(
                                     boolean enabled) {
    this.enabled = enabled;
    setEnabledIsSet(true);
    return this;
  }

  /**
   * Clears only the bit and leaves the stored value as it was, so isEnabled may still return true
   * after this call.
   */
  public void unsetEnabled() {
    __isset_bitfield =
        EncodingUtils.clearBit(
            __isset_bitfield,
            __ENABLED_ISSET_ID);
  }

  /**
   * Sets or clears bit 0 without touching the value; the read paths call it right after assigning
   * the field.
   */
  public void setEnabledIsSet(
                              boolean value) {
    __isset_bitfield =
        EncodingUtils.setBit(
            __isset_bitfield,
            __ENABLED_ISSET_ID, value);
  }

  public int getFacetMinCount() {
    return this.facetMinCount;
  }

  public Facet setFacetMinCount(
      int facetMinCount) {
    this.facetMinCount = facetMinCount;
    setFacetMinCountIsSet(true);
    return this;
  }

  /**
   * As with unsetEnabled, the old count stays in the field and only isSetFacetMinCount changes.
   */
  public void unsetFacetMinCount() {
    __isset_bitfield =
        EncodingUtils.clearBit(
            __isset_bitfield,
            __FACETMINCOUNT_ISSET_ID);
  }

  public void setFacetMinCountIsSet(
      boolean value) {
    __isset_bitfield =
        EncodingUtils.setBit(
            __isset_bitfield,
            __FACETMINCOUNT_ISSET_ID, value);
  }

  public int getFacetLimit() {
    return this.facetLimit;
  }

  public Facet setFacetLimit(
      int facetLimit) {
    this.facetLimit = facetLimit;
    setFacetLimitIsSet(true);
    return this;
  }

  /**
   * Clears only the bit; getFacetLimit keeps returning the last assigned value.
   */
  public void unsetFacetLimit() {
    __isset_bitfield =
        EncodingUtils.clearBit(
            __isset_bitfield,
            __FACETLIMIT_ISSET_ID);
  }

  public void setFacetLimitIsSet(
      boolean value) {
    __isset_bitfield =
        EncodingUtils.setBit(
            __isset_bitfield,
            __FACETLIMIT_ISSET_ID, value);
  }

  public boolean isFacetMissing() {
    return this.facetMissing;
  }

  public Facet setFacetMissing(
                                           boolean facetMissing) {
    this.facetMissing = facetMissing;
    setFacetMissingIsSet(true);
    return this;
  }

  public void unsetFacetMissing() {
    __isset_bitfield =
        EncodingUtils.clearBit(
            __isset_bitfield,
            __FACETMISSING_ISSET_ID);
  }

  public void setFacetMissingIsSet(
      boolean value) {
    __isset_bitfield =
        EncodingUtils.setBit(
            __isset_bitfield,
            __FACETMISSING_ISSET_ID, value);
  }

  /**
   * Treats an unset list as empty, returning 0 instead of dereferencing null.
   */
  public int getFacetFieldSize() {
    return (this.facetField == null)
            ? 0
            : this.facetField.size();
  }

  /**
   * Unlike getFacetFieldSize, this returns null rather than an empty iterator when the list is
   * unset, so callers must check before iterating.
   */
  public Iterator<String> getFacetFieldIterator() {
    return (this.facetField == null)
            ? null
            : this.facetField.iterator();
  }

  /**
   * Creates the list on first use, which also makes the field count as set; duplicate and null
   * elements are appended as given.
   */
  public void addToFacetField(
                              String elem) {
    if (this.facetField == null) {
      this.facetField =
          new ArrayList<String>();
    }
    this.facetField.add(elem);
  }

  /**
   * Returns the live list, not a copy, so changes made through it show up in this object and in
   * its serialized output.
   */
  public List<String> getFacetField() {
    return this.facetField;
  }

  public Facet setFacetField(
      List<String> facetField) {
    this.facetField = facetField;
    return this;
  }

  public void unsetFacetField() {
    this.facetField = null;
  }

  /**
   * Passing true has no effect because being set follows from a non-null list; the read paths call
   * it with true after they have assigned the list.
   */
  public void setFacetFieldIsSet(
      boolean value) {
    if (!value) {
      this.facetField = null;
    }
  }

  /**
   * Generic setter used through TBase: null unsets the field, and anything else is cast to the
   * field's boxed type, so a String passed for FACET_LIMIT throws ClassCastException.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void setFieldValue(
      _Fields field, Object value) {
    switch (field) {
    case ENABLED:
      if (value == null) {
        unsetEnabled();
      } else {
        setEnabled(((Boolean) value)
            .booleanValue());
      }
      break;

    case FACET_MIN_COUNT:
      if (value == null) {
        unsetFacetMinCount();
      } else {
        setFacetMinCount(((Integer) value)
            .intValue());
      }
      break;

    case FACET_LIMIT:
      if (value == null) {
        unsetFacetLimit();
      } else {
        setFacetLimit(((Integer) value)
            .intValue());
      }
      break;

    case FACET_MISSING:
      if (value == null) {
        unsetFacetMissing();
      } else {
        setFacetMissing(((Boolean) value)
            .booleanValue());
      }
      break;

    case FACET_FIELD:
      if (value == null) {
        unsetFacetField();
      } else {
        // The list is stored by reference with an unchecked cast, so its elements are not checked
        // to be Strings here.
        setFacetField((List<String>) value);
      }
      break;

    }
  }

  @Override
  public Object getFieldValue(
      _Fields field) {
    // Primitives are boxed whether or not they are set, so an unset facetLimit reads as 0; only
    // FACET_FIELD can come back null.
    switch (field) {
    case ENABLED:
      return Boolean.valueOf(isEnabled());

    case FACET_MIN_COUNT:
      return Integer.valueOf(getFacetMinCount());

    case FACET_LIMIT:
      return Integer.valueOf(getFacetLimit());

    case FACET_MISSING:
      return Boolean.valueOf(isFacetMissing());

    case FACET_FIELD:
      return getFacetField();

    }
    // Reached only when the switch matches none of the five constants.
    throw new IllegalStateException();
  }

  /**
   * Returns true if field corresponding to fieldID is set (has been
   * assigned a value) and false otherwise
   */
  @Override
  public boolean isSet(
                       _Fields field) {
    // Null is rejected here with IllegalArgumentException; in getFieldValue a null field makes the
    // switch itself throw NullPointerException.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case ENABLED:
      return isSetEnabled();
    case FACET_MIN_COUNT:
      return isSetFacetMinCount();
    case FACET_LIMIT:
      return isSetFacetLimit();
    case FACET_MISSING:
      return isSetFacetMissing();
    case FACET_FIELD:
      return isSetFacetField();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(
                        Object that) {
    // Dispatches to the typed overload; objects of any other class are never equal.
    if (that == null)
      return false;
    if (that instanceof Facet)
      return this
          .equals((Facet) that);
    return false;
  }

  public boolean equals(
                        Facet that) {
    if (that == null)
      return false;

    // The presence flags are constant true for the primitives, so their values are compared
    // directly and isset bits play no part; an unset enabled equals a set enabled of false.
    boolean this_present_enabled = true;
    boolean that_present_enabled = true;
    if (this_present_enabled
        || that_present_enabled) {
      if (!(this_present_enabled && that_present_enabled))
        return false;
      if (this.enabled != that.enabled)
        return false;
    }

    boolean this_present_facetMinCount = true;
    boolean that_present_facetMinCount = true;
    if (this_present_facetMinCount
        || that_present_facetMinCount) {
      if (!(this_present_facetMinCount && that_present_facetMinCount))
        return false;
      if (this.facetMinCount != that.facetMinCount)
        return false;
    }

    boolean this_present_facetLimit = true;
    boolean that_present_facetLimit = true;
    if (this_present_facetLimit
        || that_present_facetLimit) {
      if (!(this_present_facetLimit && that_present_facetLimit))
        return false;
      if (this.facetLimit != that.facetLimit)
        return false;
    }

    boolean this_present_facetMissing = true;
    boolean that_present_facetMissing = true;
    if (this_present_facetMissing
        || that_present_facetMissing) {
      if (!(this_present_facetMissing && that_present_facetMissing))
        return false;
      if (this.facetMissing != that.facetMissing)
        return false;
    }

    // For the list, presence means non-null: two null lists match, a null and an empty list do
    // not, and two non-null lists are compared element by element in order.
    boolean this_present_facetField = true &&
        this.isSetFacetField();
    boolean that_present_facetField = true &&
        that.isSetFacetField();
    if (this_present_facetField
        || that_present_facetField) {
      if (!(this_present_facetField && that_present_facetField))
        return false;
      if (!this.facetField
          .equals(that.facetField))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Hashes a list of presence markers and values built the same way equals compares them, so
    // objects equal by equals get the same hash; isset bits are left out here too.
    List<Object> list = new ArrayList<Object>();

    boolean present_enabled = true;
    list.add(present_enabled);
    if (present_enabled)
      list.add(enabled);

    boolean present_facetMinCount = true;
    list.add(present_facetMinCount);
    if (present_facetMinCount)
      list.add(facetMinCount);

    boolean present_facetLimit = true;
    list.add(present_facetLimit);
    if (present_facetLimit)
      list.add(facetLimit);

    boolean present_facetMissing = true;
    list.add(present_facetMissing);
    if (present_facetMissing)
      list.add(facetMissing);

    boolean present_facetField = true &&
        (isSetFacetField());
    list.add(present_facetField);
    if (present_facetField)
      list.add(facetField);

    return list.hashCode();
  }

  @Override
  public int compareTo(
                       Facet other) {
    // Objects of different runtime classes, such as a subclass, are ordered by class name before
    // any field is examined.
    if (!getClass()
        .equals(other.getClass())) {
      return getClass().getName()
          .compareTo(
              other.getClass().getName());
    }

    int lastComparison = 0;

    // Fields are checked in id order: an unset field sorts before a set one (false before true),
    // and values are compared only when both are set, with the first difference deciding. For
    // example, facetLimit set to 5 on one object and unset on the other puts the unset one first.
    lastComparison = Boolean.valueOf(
        isSetEnabled())
        .compareTo(
            Boolean.valueOf(other
                .isSetEnabled()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEnabled()) {
      lastComparison = TBaseHelper
          .compareTo(
              this.enabled, other.enabled);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(
        isSetFacetMinCount())
        .compareTo(
            Boolean
                .valueOf(
                    other
                        .isSetFacetMinCount()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetFacetMinCount()) {
      lastComparison =
          TBaseHelper
              .compareTo(
                  this.facetMinCount,
                  other.facetMinCount);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(
        isSetFacetLimit())
        .compareTo(
            Boolean
                .valueOf(
                    other
                        .isSetFacetLimit()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetFacetLimit()) {
      lastComparison =
          TBaseHelper
              .compareTo(
                  this.facetLimit,
                  other.facetLimit);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(
        isSetFacetMissing())
        .compareTo(
            Boolean
                .valueOf(
                    other
                        .isSetFacetMissing()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetFacetMissing()) {
      lastComparison =
          TBaseHelper
              .compareTo(
                  this.facetMissing,
                  other.facetMissing);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(
        isSetFacetField())
        .compareTo(
            Boolean
                .valueOf(
                    other
                        .isSetFacetField()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetFacetField()) {
      // TBaseHelper orders lists by size first and then element by element.
      lastComparison =
          TBaseHelper
              .compareTo(
                  this.facetField,
                  other.facetField);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  @Override
  public _Fields fieldForId(
      int fieldId) {
    // Bridges TBase's numeric lookup to the enum; unknown ids give null.
    return _Fields.findByThriftId(fieldId);
  }

  @Override
  public void read(
                   TProtocol iprot)
      throws TException {
    // The matching factory makes a scheme that fills this object in place, so fields missing from
    // the input keep their current values and bits.
    schemes.get(iprot.getScheme())
        .getScheme()
        .read(iprot, this);
  }

  @Override
  public void write(
                    TProtocol oprot)
      throws TException {
    // The standard and tuple layouts differ in which fields they write; each nested scheme below
    // shows which.
    schemes.get(oprot.getScheme())
        .getScheme()
        .write(oprot, this);
  }

  @Override
  public String toString() {
    // Prints every field, including unset primitives at their defaults, e.g. Facet(enabled:false,
    // facetMinCount:0, facetLimit:10, facetMissing:false, facetField:[a, b]).
    StringBuilder sb = new StringBuilder(
        "Facet(");
    boolean first = true;

    sb.append("enabled:");
    sb.append(this.enabled);
    first = false;
    if (!first)
      sb.append(", ");
    sb.append("facetMinCount:");
    sb.append(this.facetMinCount);
    first = false;
    if (!first)
      sb.append(", ");
    sb.append("facetLimit:");
    sb.append(this.facetLimit);
    first = false;
    if (!first)
      sb.append(", ");
    sb.append("facetMissing:");
    sb.append(this.facetMissing);
    first = false;
    if (!first)
      sb.append(", ");
    sb.append("facetField:");
    if (this.facetField == null) {
      sb.append("null");
    } else {
      sb.append(this.facetField);
    }
    first = false;
    sb.append(")");
    return sb.toString();
  }

  /**
   * No field is required, so there is nothing to check; both schemes still call this on every read
   * and write.
   */
  public void validate()
      throws TException {
  }

  private void writeObject(
                           ObjectOutputStream out)
      throws IOException {
    try {
      // Writes the struct with the compact protocol straight onto the object stream and wraps
      // TException so callers see only IOException.
      write(new TCompactProtocol(
          new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  private void readObject(
                          ObjectInputStream in)
      throws IOException,
             ClassNotFoundException {
      try {
        // deserialization bypasses the constructors, so reset the isset flags here
        __isset_bitfield = 0;
        // Must use the same compact protocol as writeObject, because the bytes on the stream
        // follow that protocol's layout, not Java's default one.
        read(new TCompactProtocol(
            new TIOStreamTransport(in)));
      } catch (TException te) {
        throw new IOException(te);
      }
  }

  /**
   * Supplies a new FacetStandardScheme for each read or write call.
   */
  private static class FacetStandardSchemeFactory
      implements SchemeFactory {
    @Override
    public FacetStandardScheme getScheme() {
      return new FacetStandardScheme();
    }
  }

  /**
   * Field-tagged layout: each value is preceded by its id and type so readers can skip unknown or
   * mistyped fields, and a STOP marker ends the struct.
   */
  private static class FacetStandardScheme
      extends
      StandardScheme<Facet> {

    @Override
    public void read(TProtocol iprot,
                     Facet obj)
        throws TException {
      TField schemeField;
      iprot.readStructBegin();
      // Loops until the STOP field; fields may arrive in any order, and a repeated id overwrites
      // the earlier value.
      while (true) {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) {
          break;
        }
        switch (schemeField.id) {
        case 1: // ENABLED
          // A known id arriving with another wire type, such as id 1 sent as I32, is skipped
          // rather than misread, leaving enabled and its bit unchanged.
          if (schemeField.type == TType.BOOL) {
            obj.enabled = iprot.readBool();
            obj.setEnabledIsSet(true);
          } else {
            TProtocolUtil.skip(iprot,
                schemeField.type);
          }
          break;
        case 2: // FACET_MIN_COUNT
          if (schemeField.type == TType.I32) {
            obj.facetMinCount = iprot.readI32();
            obj.setFacetMinCountIsSet(true);
          } else {
            TProtocolUtil.skip(iprot,
                schemeField.type);
          }
          break;
        case 3: // FACET_LIMIT
          if (schemeField.type == TType.I32) {
            obj.facetLimit = iprot.readI32();
            obj.setFacetLimitIsSet(true);
          } else {
            TProtocolUtil.skip(iprot,
                schemeField.type);
          }
          break;
        case 4: // FACET_MISSING
          if (schemeField.type == TType.BOOL) {
            obj.facetMissing = iprot.readBool();
            obj.setFacetMissingIsSet(true);
          } else {
            TProtocolUtil.skip(iprot,
                schemeField.type);
          }
          break;
        case 5: // FACET_FIELD
          if (schemeField.type == TType.LIST) {
            // The list header gives the element count; the ArrayList is presized to it, each
            // element is read as a string, and any list already held is replaced.
            TList _list60 = iprot
                .readListBegin();
            obj.facetField =
                new ArrayList<String>(
                    _list60.size);
            for (int _i61 = 0; _i61 < _list60.size; ++_i61) {
              String _elem62;
              _elem62 = iprot.readString();
              obj.facetField
                  .add(_elem62);
            }
            iprot.readListEnd();
            obj.setFacetFieldIsSet(true);
          } else {
            TProtocolUtil.skip(iprot,
                schemeField.type);
          }
          break;
        // Ids outside 1 to 5 are skipped so data carrying extra fields can still be read.
        default:
          TProtocolUtil.skip(iprot,
              schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      // Runs after the STOP marker, so it sees the fully read object.
      obj.validate();
    }

    @Override
    public void write(TProtocol oprot,
                      Facet obj)
        throws TException {
      // Validation runs before anything is written, so a failure leaves the output untouched.
      obj.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // The four primitives are written whether or not their isset bits are set, so a reader of
      // this layout gets all of them back marked as set.
      oprot.writeFieldBegin(ENABLED_FIELD_DESC);
      oprot.writeBool(obj.enabled);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(
          FACET_MIN_COUNT_FIELD_DESC);
      oprot.writeI32(obj.facetMinCount);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(
          FACET_LIMIT_FIELD_DESC);
      oprot.writeI32(obj.facetLimit);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(
          FACET_MISSING_FIELD_DESC);
      oprot.writeBool(obj.facetMissing);
      oprot.writeFieldEnd();
      // Only the list can be left out here: a null list is omitted entirely, while an empty list
      // is written with size 0 and reads back as an empty, set list.
      if (obj.facetField != null) {
        oprot.writeFieldBegin(
            FACET_FIELD_FIELD_DESC);
        oprot.writeListBegin(new TList(
            TType.STRING, obj.facetField
                .size()));
        for (String _iter63 : obj.facetField) {
          oprot.writeString(_iter63);
        }
        oprot.writeListEnd();
        oprot.writeFieldEnd();
      }
      // The STOP marker is what ends the read loop on the reading side.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class FacetTupleSchemeFactory
      implements SchemeFactory {
    @Override
    public FacetTupleScheme getScheme() {
      return new FacetTupleScheme();
    }
  }

  /**
   * Compact layout without field ids: a bitmap of which fields are present, then only those values
   * in a fixed order. Both sides must agree on field order and count, since nothing on the wire
   * names a value.
   */
  private static class FacetTupleScheme
      extends
      TupleScheme<Facet> {

    @Override
    public void write(TProtocol prot,
                      Facet obj)
        throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit i stands for the field with id i+1; for example, only enabled and facetLimit set gives
      // bits 0 and 2.
      BitSet optionals = new BitSet();
      if (obj.isSetEnabled()) {
        optionals.set(0);
      }
      if (obj.isSetFacetMinCount()) {
        optionals.set(1);
      }
      if (obj.isSetFacetLimit()) {
        optionals.set(2);
      }
      if (obj.isSetFacetMissing()) {
        optionals.set(3);
      }
      if (obj.isSetFacetField()) {
        optionals.set(4);
      }
      // Writes exactly five bits, and the reader must ask for the same width.
      oprot.writeBitSet(optionals, 5);
      // Values follow in bit order, and unset primitives are left out, unlike in the standard
      // scheme.
      if (obj.isSetEnabled()) {
        oprot.writeBool(obj.enabled);
      }
      if (obj.isSetFacetMinCount()) {
        oprot.writeI32(obj.facetMinCount);
      }
      if (obj.isSetFacetLimit()) {
        oprot.writeI32(obj.facetLimit);
      }
      if (obj.isSetFacetMissing()) {
        oprot.writeBool(obj.facetMissing);
      }
      if (obj.isSetFacetField()) {
        // The list is sent as its size followed by the strings, without the element type or list
        // framing the standard scheme writes.
        oprot.writeI32(obj.facetField.size());
        for (String _iter64 : obj.facetField) {
          oprot.writeString(_iter64);
        }
      }
    }

    @Override
    public void read(TProtocol prot,
                     Facet obj)
        throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Each value is read only if its bit is set, in the same order write used; fields whose bits
      // are clear keep whatever obj already held.
      BitSet incoming = iprot
          .readBitSet(5);
      if (incoming.get(0)) {
        obj.enabled = iprot.readBool();
        obj.setEnabledIsSet(true);
      }
      if (incoming.get(1)) {
        obj.facetMinCount = iprot.readI32();
        obj.setFacetMinCountIsSet(true);
      }
      if (incoming.get(2)) {
        obj.facetLimit = iprot.readI32();
        obj.setFacetLimitIsSet(true);
      }
      if (incoming.get(3)) {
        obj.facetMissing = iprot.readBool();
        obj.setFacetMissingIsSet(true);
      }
      if (incoming.get(4)) {
        // This TList only carries the count read from the stream; no list header is read from the
        // protocol.
        TList _list65 = new TList(
            TType.STRING, iprot.readI32());
        obj.facetField = new ArrayList<String>(
            _list65.size);
        for (int _i66 = 0; _i66 < _list65.size; ++_i66) {
          String _elem67;
          _elem67 = iprot.readString();
          obj.facetField.add(_elem67);
        }
        obj.setFacetFieldIsSet(true);
      }
    }
  }

}
