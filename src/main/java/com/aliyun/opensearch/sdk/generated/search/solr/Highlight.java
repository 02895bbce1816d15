/*
 * Holds four search settings (a flag, two integers and a list of strings) as a Thrift struct, and
 * moves them to and from Thrift protocols. The read and write methods pick a serializer by the
 * protocol's scheme class: a standard one that tags each value with its field id, or a tuple one
 * that writes a presence bitset followed by the present values. Presence of the three primitives
 * is tracked in one byte of bits, while the list counts as present exactly when it is non-null.
 * Java serialization reuses the same path by wrapping the object streams in a compact protocol.
 */
package com.aliyun.opensearch.sdk.generated.search.solr;

import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.EncodingUtils;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.TBase;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.TBaseHelper;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.TException;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.TFieldIdEnum;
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

public class Highlight implements TBase<Highlight, Highlight._Fields>, Serializable, Cloneable, Comparable<Highlight> {
  private static final TStruct STRUCT_DESC = new TStruct("Highlight");

  /**
   * The ids 1 to 4 here match the _Fields constants, and the type bytes are the codes the standard
   * reader checks before accepting a value (bool, i32, i32, list).
   */
  private static final TField ENABLED_FIELD_DESC = new TField("enabled", (byte)2, (short)1);
  private static final TField HIGHLIGHT_SNIPPETS_FIELD_DESC = new TField("highlightSnippets", (byte)8, (short)2);
  private static final TField FACET_LIMIT_FIELD_DESC = new TField("facetLimit", (byte)8, (short)3);
  private static final TField FACET_FIELD_FIELD_DESC = new TField("facetField", (byte)15, (short)4);

  /**
   * Keyed by scheme class so that read and write can find a factory from a protocol's getScheme();
   * only the standard and tuple scheme classes are registered.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new HighlightStandardSchemeFactory());
    schemes.put(TupleScheme.class, new HighlightTupleSchemeFactory());
  }

  /**
   * The three primitives cannot be null, so whether each has been set lives in __isset_bitfield,
   * while facetField uses null to mean unset.
   */
  private boolean enabled;
  private int highlightSnippets;
  private int facetLimit;
  private List<String> facetField;

  /**
   * Links each field's wire id and name to a constant, so generic Thrift code can address fields
   * without reflection.
   */
  public enum _Fields
    implements TFieldIdEnum
  {
    ENABLED((short)1, "enabled"),
    HIGHLIGHT_SNIPPETS((short)2, "highlightSnippets"),
    FACET_LIMIT((short)3, "facetLimit"),
    FACET_FIELD((short)4, "facetField");

    /**
     * Filled once at class load from every constant's field name, giving findByName a direct
     * lookup.
     */
    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Unknown ids give null rather than an exception; for example, id 5 returns null, and
     * fieldForId passes that null on to its caller.
     */
    public static _Fields findByThriftId(int fieldId)
    {
      switch (fieldId) {
        case 1: 
          return ENABLED;
        case 2: 
          return HIGHLIGHT_SNIPPETS;
        case 3: 
          return FACET_LIMIT;
        case 4: 
          return FACET_FIELD;
      }
      return null;
    }

    /**
     * Same lookup as findByThriftId, but an unknown id such as 7 throws IllegalArgumentException
     * with the message "Field 7 doesn't exist!".
     */
    public static _Fields findByThriftIdOrThrow(int fieldId)
    {
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    public static _Fields findByName(String name)
    {
      return byName.get(name);
    }

    private final short _thriftId;
    private final String _fieldName;

    _Fields(short thriftId, String fieldName) {
      this._thriftId = thriftId;
      this._fieldName = fieldName;
    }

    public short getThriftFieldId()
    {
      return this._thriftId;
    }

    public String getFieldName()
    {
      return this._fieldName;
    }
  }

  /**
   * Bit positions in __isset_bitfield; the accessors below use the literals 0, 1 and 2, which must
   * stay equal to these constants.
   */
  private static final int __ENABLED_ISSET_ID = 0;
  private static final int __HIGHLIGHTSNIPPETS_ISSET_ID = 1;
  private static final int __FACETLIMIT_ISSET_ID = 2;
  private byte __isset_bitfield = 0;
  /**
   * Built once and wrapped read-only, then registered with FieldMetaData under this class so that
   * generic code can look up the field types of Highlight.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static
  {
    Map tmpMap = new EnumMap(_Fields.class);
    tmpMap.put(_Fields.ENABLED, new FieldMetaData("enabled", (byte)3, new FieldValueMetaData((byte)2, "boolean")));

    tmpMap.put(_Fields.HIGHLIGHT_SNIPPETS, new FieldMetaData("highlightSnippets", (byte)3, new FieldValueMetaData((byte)8, "int")));

    tmpMap.put(_Fields.FACET_LIMIT, new FieldMetaData("facetLimit", (byte)3, new FieldValueMetaData((byte)8, "int")));

    tmpMap.put(_Fields.FACET_FIELD, new FieldMetaData("facetField", (byte)3, new ListMetaData((byte)15, new FieldValueMetaData((byte)11))));

    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(Highlight.class, metaDataMap);
  }

  public Highlight()
  {
  }

  /**
   * Marks all three primitives as set, whatever their values; the list is kept as the same
   * reference that was passed, so a null argument leaves facetField unset.
   */
  public Highlight(boolean enabled, int highlightSnippets, int facetLimit, List<String> facetField)
  {
    this();
    this.enabled = enabled;
    setEnabledIsSet(true);
    this.highlightSnippets = highlightSnippets;
    setHighlightSnippetsIsSet(true);
    this.facetLimit = facetLimit;
    setFacetLimitIsSet(true);
    this.facetField = facetField;
  }

  /**
   * Copies the presence byte as a whole, so unset primitives stay unset in the copy. The list gets
   * a new ArrayList holding the same String elements, so later adds or removes on either list do
   * not affect the other.
   */
  public Highlight(Highlight other)
  {
    this.__isset_bitfield = other.__isset_bitfield;
    this.enabled = other.enabled;
    this.highlightSnippets = other.highlightSnippets;
    this.facetLimit = other.facetLimit;
    if (other.isSetFacetField()) {
      List __this__facetField = new ArrayList();
      for (String other_element : other.facetField) {
        __this__facetField.add(other_element);
      }
      this.facetField = __this__facetField;
    }
  }

  public Highlight deepCopy()
  {
    return new Highlight(this);
  }

  /**
   * Returns every field to its unset state and its Java default: false, 0, 0 and null.
   */
  public void clear()
  {
    setEnabledIsSet(false);
    this.enabled = false;
    setHighlightSnippetsIsSet(false);
    this.highlightSnippets = 0;
    setFacetLimitIsSet(false);
    this.facetLimit = 0;

    this.facetField = null;
  }

  public boolean isEnabled() {
    return this.enabled;
  }

  /**
   * Each primitive setter also sets its presence bit and returns this, so calls can be chained.
   */
  public Highlight setEnabled(boolean enabled) {
    this.enabled = enabled;
    setEnabledIsSet(true);
    return this;
  }

  /**
   * Only the presence bit is cleared; the stored value remains, and isEnabled and the standard
   * writer still see it.
   */
  public void unsetEnabled() {
    this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
  }

  public boolean isSetEnabled()
  {
    return EncodingUtils.testBit(this.__isset_bitfield, 0);
  }

  public void setEnabledIsSet(boolean __value) {
    this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, __value);
  }

  /**
   * Gives the stored int even when the field is unset, in which case it is 0 or whatever value was
   * there before the unset.
   */
  public int getHighlightSnippets() {
    return this.highlightSnippets;
  }

  public Highlight setHighlightSnippets(int highlightSnippets) {
    this.highlightSnippets = highlightSnippets;
    setHighlightSnippetsIsSet(true);
    return this;
  }

  public void unsetHighlightSnippets() {
    this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 1);
  }

  public boolean isSetHighlightSnippets()
  {
    return EncodingUtils.testBit(this.__isset_bitfield, 1);
  }

  public void setHighlightSnippetsIsSet(boolean __value) {
    this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 1, __value);
  }

  public int getFacetLimit() {
    return this.facetLimit;
  }

  public Highlight setFacetLimit(int facetLimit) {
    this.facetLimit = facetLimit;
    setFacetLimitIsSet(true);
    return this;
  }

  public void unsetFacetLimit() {
    this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 2);
  }

  public boolean isSetFacetLimit()
  {
    return EncodingUtils.testBit(this.__isset_bitfield, 2);
  }

  public void setFacetLimitIsSet(boolean __value) {
    this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 2, __value);
  }

  /**
   * Returns 0 for an unset (null) list, so callers need no null check to get a count.
   */
  public int getFacetFieldSize()
  {
    return this.facetField == null ? 0 : this.facetField.size();
  }

  /**
   * Unlike getFacetFieldSize, this returns null when the list is unset, so callers must check
   * before iterating.
   */
  public Iterator<String> getFacetFieldIterator()
  {
    return this.facetField == null ? null : this.facetField.iterator();
  }

  /**
   * Creates the list on first add, which also marks the field as set; adding to a list given
   * through setFacetField changes the caller's list.
   */
  public void addToFacetField(String elem)
  {
    if (this.facetField == null) {
      this.facetField = new ArrayList();
    }
    this.facetField.add(elem);
  }

  public List<String> getFacetField()
  {
    return this.facetField;
  }

  /**
   * Keeps the caller's reference without copying; passing null unsets the field.
   */
  public Highlight setFacetField(List<String> facetField) {
    this.facetField = facetField;
    return this;
  }

  public void unsetFacetField() {
    this.facetField = null;
  }

  public boolean isSetFacetField()
  {
    return this.facetField != null;
  }

  /**
   * Only false has an effect, clearing the list; true does nothing, because presence is inferred
   * from a non-null list, which is why the readers can call it after they assign the list.
   */
  public void setFacetFieldIsSet(boolean value) {
    if (!value)
      this.facetField = null;
  }

  /**
   * A null value unsets the field. Any other value is cast to the field's boxed type, so a value
   * of the wrong type, such as a String for FACET_LIMIT, throws ClassCastException.
   */
  public void setFieldValue(_Fields field, Object value)
  {
    switch (field) {
    case ENABLED:
      if (value == null)
        unsetEnabled();
      else {
        setEnabled(((Boolean)value).booleanValue());
      }
      break;

    case HIGHLIGHT_SNIPPETS:
      if (value == null)
        unsetHighlightSnippets();
      else {
        setHighlightSnippets(((Integer)value).intValue());
      }
      break;

    case FACET_LIMIT:
      if (value == null)
        unsetFacetLimit();
      else {
        setFacetLimit(((Integer)value).intValue());
      }
      break;

    case FACET_FIELD:
      if (value == null)
        unsetFacetField();
      else
        setFacetField((List)value);
      break;
    }
  }

  /**
   * Primitives come back boxed even when they are unset, so a null result happens only for an
   * unset facetField.
   */
  public Object getFieldValue(_Fields field)
  {
    switch (field) {
    case ENABLED:
      return isEnabled();

    case HIGHLIGHT_SNIPPETS:
      return Integer.valueOf(getHighlightSnippets());

    case FACET_LIMIT:
      return Integer.valueOf(getFacetLimit());

    case FACET_FIELD:
      return getFacetField();
    }

    throw new IllegalStateException();
  }

  /**
   * Reports presence as the serializers see it: bits for the primitives, non-null for the list.
   */
  public boolean isSet(_Fields field)
  {
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case ENABLED:
      return isSetEnabled();
    case HIGHLIGHT_SNIPPETS:
      return isSetHighlightSnippets();
    case FACET_LIMIT:
      return isSetFacetLimit();
    case FACET_FIELD:
      return isSetFacetField();
    }
    throw new IllegalStateException();
  }

  public boolean equals(Object that)
  {
    if (that == null)
      return false;
    if ((that instanceof Highlight))
      return equals((Highlight)that);
    return false;
  }

  /**
   * The three primitives are treated as always present, so they are compared by value alone and
   * presence bits play no part. The list must be present on both sides or absent on both, and when
   * present it is compared with List.equals.
   */
  public boolean equals(Highlight that) {
    if (that == null)
      return false;

    boolean this_present_enabled = true;
    boolean that_present_enabled = true;
    if ((this_present_enabled) || (that_present_enabled)) {
      if ((!this_present_enabled) || (!that_present_enabled))
        return false;
      if (this.enabled != that.enabled)
        return false;
    }
    boolean this_present_highlightSnippets = true;
    boolean that_present_highlightSnippets = true;
    if ((this_present_highlightSnippets) || (that_present_highlightSnippets)) {
      if ((!this_present_highlightSnippets) || (!that_present_highlightSnippets))
        return false;
      if (this.highlightSnippets != that.highlightSnippets)
        return false;
    }
    boolean this_present_facetLimit = true;
    boolean that_present_facetLimit = true;
    if ((this_present_facetLimit) || (that_present_facetLimit)) {
      if ((!this_present_facetLimit) || (!that_present_facetLimit))
        return false;
      if (this.facetLimit != that.facetLimit)
        return false;
    }
    boolean this_present_facetField = isSetFacetField();
    boolean that_present_facetField = that.isSetFacetField();
    if ((this_present_facetField) || (that_present_facetField)) {
      if ((!this_present_facetField) || (!that_present_facetField))
        return false;
      if (!this.facetField.equals(that.facetField)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Mirrors equals by hashing a present flag and value for each field; for example, two objects
   * with equal values but different presence bits produce the same list and so the same hash.
   */
  public int hashCode()
  {
    List list = new ArrayList();

    boolean present_enabled = true;
    list.add(Boolean.valueOf(present_enabled));
    if (present_enabled) {
      list.add(Boolean.valueOf(this.enabled));
    }

    boolean present_highlightSnippets = true;
    list.add(Boolean.valueOf(present_highlightSnippets));
    if (present_highlightSnippets) {
      list.add(Integer.valueOf(this.highlightSnippets));
    }

    boolean present_facetLimit = true;
    list.add(Boolean.valueOf(present_facetLimit));
    if (present_facetLimit) {
      list.add(Integer.valueOf(this.facetLimit));
    }

    boolean present_facetField = isSetFacetField();
    list.add(Boolean.valueOf(present_facetField));
    if (present_facetField) {
      list.add(this.facetField);
    }

    return list.hashCode();
  }

  /**
   * Goes through the fields in id order and compares presence first, then the value when both are
   * set. Since Boolean false sorts before true, an object with enabled unset gives -1 against one
   * with it set. Unlike equals, the presence bits affect this result.
   */
  public int compareTo(Highlight other)
  {
    // A subclass instance is ordered by class name before any field is looked at.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    lastComparison = Boolean.valueOf(isSetEnabled()).compareTo(Boolean.valueOf(other.isSetEnabled()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEnabled()) {
      lastComparison = TBaseHelper.compareTo(this.enabled, other.enabled);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetHighlightSnippets()).compareTo(Boolean.valueOf(other.isSetHighlightSnippets()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetHighlightSnippets()) {
      lastComparison = TBaseHelper.compareTo(this.highlightSnippets, other.highlightSnippets);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetFacetLimit()).compareTo(Boolean.valueOf(other.isSetFacetLimit()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetFacetLimit()) {
      lastComparison = TBaseHelper.compareTo(this.facetLimit, other.facetLimit);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetFacetField()).compareTo(Boolean.valueOf(other.isSetFacetField()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetFacetField()) {
      lastComparison = TBaseHelper.compareTo(this.facetField, other.facetField);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  public _Fields fieldForId(int fieldId)
  {
    return _Fields.findByThriftId(fieldId);
  }

  /**
   * The protocol's scheme class chooses the standard or tuple serializer, and the lookup relies on
   * that class being one of the two keys in schemes.
   */
  public void read(TProtocol iprot)
    throws TException
  {
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot)
    throws TException
  {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  /**
   * Prints primitive values whether or not they are set; only the list shows "null" when absent.
   */
  public String toString()
  {
    StringBuilder sb = new StringBuilder("Highlight(");
    boolean first = true;

    sb.append("enabled:");
    sb.append(this.enabled);
    first = false;
    if (!first) sb.append(", ");
    sb.append("highlightSnippets:");
    sb.append(this.highlightSnippets);
    first = false;
    if (!first) sb.append(", ");
    sb.append("facetLimit:");
    sb.append(this.facetLimit);
    first = false;
    if (!first) sb.append(", ");
    sb.append("facetField:");
    if (this.facetField == null)
      sb.append("null");
    else {
      sb.append(this.facetField);
    }
    first = false;
    sb.append(")");
    return sb.toString();
  }

  /**
   * No fields are required, so this accepts any state; both schemes still call it, before writing
   * and after the standard read.
   */
  public void validate()
    throws TException
  {
  }

  /**
   * Java serialization writes the compact Thrift form instead of the default field layout, and a
   * TException is wrapped so that it fits the IOException contract.
   */
  private void writeObject(ObjectOutputStream out)
    throws IOException
  {
    try
    {
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  private void readObject(ObjectInputStream in)
    throws IOException, ClassNotFoundException
  {
    try
    {
      // Presence bits are cleared first, so that after reading only the fields found in the stream
      // count as set.
      this.__isset_bitfield = 0;
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  private static class HighlightStandardSchemeFactory
    implements SchemeFactory
  {
    public Highlight.HighlightStandardScheme getScheme()
    {
      return new Highlight.HighlightStandardScheme();
    }
  }

  /**
   * Reads the field-tagged layout, in which each value carries its id and type, so fields may
   * arrive in any order or be missing.
   */
  private static class HighlightStandardScheme extends StandardScheme<Highlight> {
    public void read(TProtocol iprot, Highlight struct) throws TException {
      iprot.readStructBegin();
      while (true) {
        TField schemeField = iprot.readFieldBegin();
        // A field type of 0 is the stop marker written by write, and it ends the loop.
        if (schemeField.type == 0) {
          break;
        }
        switch (schemeField.id)
        {
        case 1:
          // A known id with an unexpected type is skipped instead of failing, as is any unknown
          // id, so a struct with extra or changed fields can still be read.
          if (schemeField.type == 2) {
            struct.enabled = iprot.readBool();
            struct.setEnabledIsSet(true);
          } else {
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 2:
          if (schemeField.type == 8) {
            struct.highlightSnippets = iprot.readI32();
            struct.setHighlightSnippetsIsSet(true);
          } else {
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 3:
          if (schemeField.type == 8) {
            struct.facetLimit = iprot.readI32();
            struct.setFacetLimitIsSet(true);
          } else {
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 4:
          if (schemeField.type == 15) {
            TList _list24 = iprot.readListBegin();
            // Pre-sizes the list to the element count declared in the header, then reads exactly
            // that many strings.
            struct.facetField = new ArrayList(_list24.size);
            for (int _i25 = 0; _i25 < _list24.size; _i25++) {
              String _elem26 = iprot.readString();
              struct.facetField.add(_elem26);
            }
            iprot.readListEnd();
            struct.setFacetFieldIsSet(true);
          } else {
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        default:
          TProtocolUtil.skip(iprot, schemeField.type);
        }

        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      struct.validate();
    }

    /**
     * The three primitives are written on every call, even when unset, so a reader will always
     * mark them set; the list is written only when non-null.
     */
    public void write(TProtocol oprot, Highlight struct) throws TException
    {
      struct.validate();

      oprot.writeStructBegin(Highlight.STRUCT_DESC);
      oprot.writeFieldBegin(Highlight.ENABLED_FIELD_DESC);
      oprot.writeBool(struct.enabled);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(Highlight.HIGHLIGHT_SNIPPETS_FIELD_DESC);
      oprot.writeI32(struct.highlightSnippets);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(Highlight.FACET_LIMIT_FIELD_DESC);
      oprot.writeI32(struct.facetLimit);
      oprot.writeFieldEnd();
      if (struct.facetField != null) {
        oprot.writeFieldBegin(Highlight.FACET_FIELD_FIELD_DESC);
        // The list header states the element type and count, which lets the reader allocate the
        // list and also skip the field when its id is unknown.
        oprot.writeListBegin(new TList((byte)11, struct.facetField.size()));
        for (String _iter27 : struct.facetField) {
          oprot.writeString(_iter27);
        }
        oprot.writeListEnd();
        oprot.writeFieldEnd();
      }
      // The stop field is what ends the reader's loop; without it the reader would keep reading
      // past this struct.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }

  private static class HighlightTupleSchemeFactory implements SchemeFactory { private HighlightTupleSchemeFactory() {
    }
    public Highlight.HighlightTupleScheme getScheme() { return new Highlight.HighlightTupleScheme(); } 
  }

  /**
   * Writes no field ids or types; a 4-bit presence set comes first and is followed only by present
   * values in fixed id order. For example, with only enabled and facetLimit set, bits 0 and 2 are
   * written, then a bool, then an i32. Reader and writer must agree on field order and count.
   */
  private static class HighlightTupleScheme extends TupleScheme<Highlight> {
    public void write(TProtocol prot, Highlight struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol)prot;
      BitSet optionals = new BitSet();
      if (struct.isSetEnabled()) {
        optionals.set(0);
      }
      if (struct.isSetHighlightSnippets()) {
        optionals.set(1);
      }
      if (struct.isSetFacetLimit()) {
        optionals.set(2);
      }
      if (struct.isSetFacetField()) {
        optionals.set(3);
      }
      // The width 4 must match readBitSet(4) in read, or the values that follow would be
      // misaligned.
      oprot.writeBitSet(optionals, 4);
      if (struct.isSetEnabled()) {
        oprot.writeBool(struct.enabled);
      }
      if (struct.isSetHighlightSnippets()) {
        oprot.writeI32(struct.highlightSnippets);
      }
      if (struct.isSetFacetLimit()) {
        oprot.writeI32(struct.facetLimit);
      }
      if (struct.isSetFacetField()) {
        // Only the count is written, with no element type, since both sides know that the elements
        // are strings.
        oprot.writeI32(struct.facetField.size());
        for (String _iter28 : struct.facetField)
          oprot.writeString(_iter28);
      }
    }

    public void read(TProtocol prot, Highlight struct)
      throws TException
    {
      TTupleProtocol iprot = (TTupleProtocol)prot;
      // Only fields whose bit is on are read and marked set; the others keep whatever value and
      // presence they had.
      BitSet incoming = iprot.readBitSet(4);
      if (incoming.get(0)) {
        struct.enabled = iprot.readBool();
        struct.setEnabledIsSet(true);
      }
      if (incoming.get(1)) {
        struct.highlightSnippets = iprot.readI32();
        struct.setHighlightSnippetsIsSet(true);
      }
      if (incoming.get(2)) {
        struct.facetLimit = iprot.readI32();
        struct.setFacetLimitIsSet(true);
      }
      if (incoming.get(3)) {
        // Rebuilds a list header from the bare count that the tuple writer sent, with the element
        // type supplied locally.
        TList _list29 = new TList((byte)11, iprot.readI32());
        struct.facetField = new ArrayList(_list29.size);
        for (int _i30 = 0; _i30 < _list29.size; _i30++) {
          String _elem31 = iprot.readString();
          struct.facetField.add(_elem31);
        }
        struct.setFacetFieldIsSet(true);
      }
    }
  }
}
