/*
 * Carries three optional Thrift fields: an int reRankSize (field id 1) and two strings,
 * firstRankName (id 3) and secondRankName (id 5). Presence of the int is tracked in a one-byte
 * bitfield, while each string counts as present exactly when it is non-null. equals, hashCode,
 * compareTo, toString and both wire schemes all go by that presence rather than by raw values.
 * read and write pick a scheme from the static schemes map by the protocol's scheme class: the
 * standard scheme writes tagged fields ending in a stop marker, while the tuple scheme writes a
 * 3-bit presence mask and then the present values. Java serialization is routed through the
 * compact protocol.
 */
package com.aliyun.opensearch.sdk.generated.search;

import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.EncodingUtils;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.TBase;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.TBaseHelper;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.TException;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.TFieldIdEnum;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.meta_data.FieldMetaData;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.meta_data.FieldValueMetaData;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.protocol.TCompactProtocol;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.protocol.TField;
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
import java.util.List;
import java.util.Map;

public class Rank implements TBase<Rank, Rank._Fields>, java.io.Serializable, Cloneable, Comparable<Rank> {
    private static final TStruct STRUCT_DESC = new TStruct("Rank");
    /**
     * Type code 8 is Thrift's I32 and 11 its STRING, and the short is the field id written on the
     * wire, so ids 1, 3 and 5 must match what the peer expects.
     */
    private static final TField RE_RANK_SIZE_FIELD_DESC = new TField("reRankSize", (byte) 8, (short) 1);
    private static final TField FIRST_RANK_NAME_FIELD_DESC = new TField("firstRankName", (byte) 11, (short) 3);
    private static final TField SECOND_RANK_NAME_FIELD_DESC = new TField("secondRankName", (byte) 11, (short) 5);
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes;
    private static final _Fields[] optionals;
    /**
     * Per-field name, requirement and value type, exposed read-only and registered globally in the
     * static block below.
     */
    public static final Map<_Fields, FieldMetaData> metaDataMap;
    /**
     * Bit index of reRankSize in __isset_bitfield; the accessors below use the literal 0, which
     * must stay equal to this.
     */
    private static final int __RERANKSIZE_ISSET_ID = 0;
    private byte __isset_bitfield;
    private int reRankSize;
    private String firstRankName;
    private String secondRankName;

    /**
     * reRankSize starts at 200 but its isset bit stays clear, so isSetReRankSize is false and
     * neither scheme writes the default until a setter or reader marks it.
     */
    public Rank() {
        __isset_bitfield = 0;
        reRankSize = 200;
    }

    /**
     * Copies the presence bits along with the value, so a copy of an unset reRankSize stays unset;
     * the name strings are shared by reference.
     */
    public Rank(Rank other) {
        __isset_bitfield = 0;
        __isset_bitfield = other.__isset_bitfield;
        reRankSize = other.reRankSize;
        if (other.isSetFirstRankName()) {
            firstRankName = other.firstRankName;
        }
        if (other.isSetSecondRankName()) {
            secondRankName = other.secondRankName;
        }
    }

    public Rank deepCopy() {
        return new Rank(this);
    }

    /**
     * Restores reRankSize to 200 and nulls both names, which makes the names unset because their
     * presence is a non-null test.
     */
    public void clear() {
        reRankSize = 200;
        firstRankName = null;
        secondRankName = null;
    }

    public int getReRankSize() {
        return reRankSize;
    }

    /**
     * Marks the field set as well as storing it, and returns this so setters can be chained.
     */
    public Rank setReRankSize(int reRankSize) {
        this.reRankSize = reRankSize;
        setReRankSizeIsSet(true);
        return this;
    }

    /**
     * Only clears the presence bit; the int keeps its value, so getReRankSize still returns it.
     */
    public void unsetReRankSize() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, 0);
    }

    public boolean isSetReRankSize() {
        return EncodingUtils.testBit(__isset_bitfield, 0);
    }

    public void setReRankSizeIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, 0, value);
    }

    public String getFirstRankName() {
        return firstRankName;
    }

    /**
     * Passing null is the same as unsetting, since presence is tested as non-null.
     */
    public Rank setFirstRankName(String firstRankName) {
        this.firstRankName = firstRankName;
        return this;
    }

    public void unsetFirstRankName() {
        firstRankName = null;
    }

    public boolean isSetFirstRankName() {
        return firstRankName != null;
    }

    /**
     * Only false has an effect; true cannot make a null name present, which is why the readers
     * assign the string before calling this.
     */
    public void setFirstRankNameIsSet(boolean value) {
        if (!value) {
            firstRankName = null;
        }
    }

    public String getSecondRankName() {
        return secondRankName;
    }

    public Rank setSecondRankName(String secondRankName) {
        this.secondRankName = secondRankName;
        return this;
    }

    public void unsetSecondRankName() {
        secondRankName = null;
    }

    public boolean isSetSecondRankName() {
        return secondRankName != null;
    }

    public void setSecondRankNameIsSet(boolean value) {
        if (!value) {
            secondRankName = null;
        }
    }

    /**
     * A null value unsets the field. A non-null value must be an Integer for RE_RANK_SIZE or a
     * String for the names, otherwise the cast throws ClassCastException.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case RE_RANK_SIZE:
                if (value != null) {
                    setReRankSize((Integer) value);
                } else {
                    unsetReRankSize();
                }
                break;
            case FIRST_RANK_NAME:
                if (value != null) {
                    setFirstRankName((String) value);
                } else {
                    unsetFirstRankName();
                }
                break;
            case SECOND_RANK_NAME:
                if (value != null) {
                    setSecondRankName((String) value);
                } else {
                    unsetSecondRankName();
                }
                break;
        }
    }

    /**
     * Returns the current value whether or not it is set, so an unset reRankSize yields the boxed
     * default 200 rather than null; a null field throws NullPointerException from the enum switch.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case RE_RANK_SIZE:
                return getReRankSize();
            case FIRST_RANK_NAME:
                return getFirstRankName();
            case SECOND_RANK_NAME:
                return getSecondRankName();
        }
        throw new IllegalStateException();
    }

    /**
     * Unlike getFieldValue, a null field is rejected explicitly with IllegalArgumentException.
     */
    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case RE_RANK_SIZE:
                return isSetReRankSize();
            case FIRST_RANK_NAME:
                return isSetFirstRankName();
            case SECOND_RANK_NAME:
                return isSetSecondRankName();
        }
        throw new IllegalStateException();
    }

    public boolean equals(Object that) {
        if (that != null) {
            return that instanceof Rank && equals((Rank) that);
        } else {
            return false;
        }
    }

    /**
     * Each field is compared only when at least one side has it set, and a field set on one side
     * only makes the objects unequal. For example, a fresh Rank and one after setReRankSize(200)
     * hold the same int but are not equal.
     */
    public boolean equals(Rank that) {
        if (that != null) {
            boolean this_present_reRankSize = isSetReRankSize();
            boolean that_present_reRankSize = that.isSetReRankSize();
            if (this_present_reRankSize || that_present_reRankSize) {
                if (!this_present_reRankSize || !that_present_reRankSize) {
                    return false;
                }
                if (reRankSize != that.reRankSize) {
                    return false;
                }
            }
            boolean this_present_firstRankName = isSetFirstRankName();
            boolean that_present_firstRankName = that.isSetFirstRankName();
            if (this_present_firstRankName || that_present_firstRankName) {
                if (!this_present_firstRankName || !that_present_firstRankName) {
                    return false;
                }
                if (!firstRankName.equals(that.firstRankName)) {
                    return false;
                }
            }
            boolean this_present_secondRankName = isSetSecondRankName();
            boolean that_present_secondRankName = that.isSetSecondRankName();
            if (this_present_secondRankName || that_present_secondRankName) {
                if (!this_present_secondRankName || !that_present_secondRankName) {
                    return false;
                }
                if (!secondRankName.equals(that.secondRankName)) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Adds a presence flag before each present value, so set and unset states hash the same way
     * equals treats them. Unset values are left out, so two objects with unset reRankSize hash
     * alike whatever their ints are.
     */
    public int hashCode() {
        List<Object> list = new ArrayList<Object>();
        boolean present_reRankSize = isSetReRankSize();
        list.add(Boolean.valueOf(present_reRankSize));
        if (present_reRankSize) {
            list.add(Integer.valueOf(reRankSize));
        }
        boolean present_firstRankName = isSetFirstRankName();
        list.add(Boolean.valueOf(present_firstRankName));
        if (present_firstRankName) {
            list.add(firstRankName);
        }
        boolean present_secondRankName = isSetSecondRankName();
        list.add(Boolean.valueOf(present_secondRankName));
        if (present_secondRankName) {
            list.add(secondRankName);
        }
        return list.hashCode();
    }

    /**
     * Compares field by field in id order; for each field an unset side sorts before a set one
     * because Boolean false is below true. For example, a Rank without reRankSize precedes one
     * with reRankSize 10, whatever the names. Ties fall through to the next field, and 0 means all
     * three match. A null other throws NullPointerException at getClass.
     */
    public int compareTo(Rank other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        } else {
            int lastComparison = 0;
            lastComparison = Boolean.valueOf(isSetReRankSize()).compareTo(other.isSetReRankSize());
            if (lastComparison != 0) {
                return lastComparison;
            } else {
                if (isSetReRankSize()) {
                    lastComparison = TBaseHelper.compareTo(reRankSize, other.reRankSize);
                    if (lastComparison != 0) {
                        return lastComparison;
                    }
                }
                lastComparison = Boolean.valueOf(isSetFirstRankName()).compareTo(other.isSetFirstRankName());
                if (lastComparison != 0) {
                    return lastComparison;
                } else {
                    if (isSetFirstRankName()) {
                        lastComparison = TBaseHelper.compareTo(firstRankName, other.firstRankName);
                        if (lastComparison != 0) {
                            return lastComparison;
                        }
                    }
                    lastComparison = Boolean.valueOf(isSetSecondRankName()).compareTo(other.isSetSecondRankName());
                    if (lastComparison != 0) {
                        return lastComparison;
                    } else {
                        if (isSetSecondRankName()) {
                            lastComparison = TBaseHelper.compareTo(secondRankName, other.secondRankName);
                            if (lastComparison != 0) {
                                return lastComparison;
                            }
                        }
                        return 0;
                    }
                }
            }
        }
    }

    /**
     * Returns null for any id other than 1, 3 or 5.
     */
    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * The protocol's getScheme class selects the standard or tuple factory, and a new scheme
     * object is created for each call.
     */
    public void read(TProtocol iprot) throws TException {
        ((SchemeFactory) schemes.get(iprot.getScheme())).getScheme().read(iprot, this);
    }

    public void write(TProtocol oprot) throws TException {
        ((SchemeFactory) schemes.get(oprot.getScheme())).getScheme().write(oprot, this);
    }

    /**
     * Lists only set fields, separated by commas, e.g. Rank(reRankSize:50, secondRankName:x); a
     * default instance prints Rank().
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("Rank(");
        boolean first = true;
        if (isSetReRankSize()) {
            sb.append("reRankSize:");
            sb.append(reRankSize);
            first = false;
        }
        if (isSetFirstRankName()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("firstRankName:");
            if (firstRankName == null) {
                sb.append("null");
            } else {
                sb.append(firstRankName);
            }
            first = false;
        }
        if (isSetSecondRankName()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("secondRankName:");
            if (secondRankName == null) {
                sb.append("null");
            } else {
                sb.append(secondRankName);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Performs no checks because all three fields are optional; the standard scheme calls it after
     * reading and before writing.
     */
    public void validate() throws TException {
    }

    /**
     * Java serialization writes the struct with the compact protocol over the object stream,
     * wrapping any TException in an IOException.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    /**
     * Deserialization does not run Rank's constructor, so reRankSize starts at 0, not 200, unless
     * the stream carries it. The bitfield is zeroed first so that only fields present in the
     * stream count as set.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            __isset_bitfield = 0;
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    static {
        schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
        schemes.put(StandardScheme.class, new RankStandardSchemeFactory());
        schemes.put(TupleScheme.class, new RankTupleSchemeFactory());
        optionals = new _Fields[]{_Fields.RE_RANK_SIZE, _Fields.FIRST_RANK_NAME, _Fields.SECOND_RANK_NAME};
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
        // Requirement code 2 marks each field optional; the map is then wrapped unmodifiable and
        // registered with FieldMetaData under Rank.class.
        tmpMap.put(_Fields.RE_RANK_SIZE, new FieldMetaData("reRankSize", (byte) 2, new FieldValueMetaData((byte) 8, "int")));
        tmpMap.put(_Fields.FIRST_RANK_NAME, new FieldMetaData("firstRankName", (byte) 2, new FieldValueMetaData((byte) 11)));
        tmpMap.put(_Fields.SECOND_RANK_NAME, new FieldMetaData("secondRankName", (byte) 2, new FieldValueMetaData((byte) 11)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(Rank.class, metaDataMap);
    }

    private static class RankTupleScheme extends TupleScheme<Rank> {
        private RankTupleScheme() {
        }

        /**
         * Writes a 3-bit presence mask (bit 0 reRankSize, bit 1 firstRankName, bit 2
         * secondRankName) and then only the present values in that order, with no field ids, so
         * reader and writer must share the same field list and order. For example, if only
         * secondRankName is set, only bit 2 is written as set, followed by one string.
         */
        public void write(TProtocol prot, Rank struct) throws TException {
            TTupleProtocol oprot = (TTupleProtocol) prot;
            BitSet optionals = new BitSet();
            if (struct.isSetReRankSize()) {
                optionals.set(0);
            }
            if (struct.isSetFirstRankName()) {
                optionals.set(1);
            }
            if (struct.isSetSecondRankName()) {
                optionals.set(2);
            }
            oprot.writeBitSet(optionals, 3);
            if (struct.isSetReRankSize()) {
                oprot.writeI32(struct.reRankSize);
            }
            if (struct.isSetFirstRankName()) {
                oprot.writeString(struct.firstRankName);
            }
            if (struct.isSetSecondRankName()) {
                oprot.writeString(struct.secondRankName);
            }
        }

        /**
         * Reads the mask and then the values in the same order write used; each value is assigned
         * directly and then marked set.
         */
        public void read(TProtocol prot, Rank struct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol) prot;
            BitSet incoming = iprot.readBitSet(3);
            if (incoming.get(0)) {
                struct.reRankSize = iprot.readI32();
                struct.setReRankSizeIsSet(true);
            }
            if (incoming.get(1)) {
                struct.firstRankName = iprot.readString();
                struct.setFirstRankNameIsSet(true);
            }
            if (incoming.get(2)) {
                struct.secondRankName = iprot.readString();
                struct.setSecondRankNameIsSet(true);
            }
        }
    }

    private static class RankTupleSchemeFactory implements SchemeFactory {
        private RankTupleSchemeFactory() {
        }

        public RankTupleScheme getScheme() {
            return new RankTupleScheme();
        }
    }

    private static class RankStandardScheme extends StandardScheme<Rank> {
        private RankStandardScheme() {
        }

        /**
         * Loops over tagged fields until one of type 0 (the stop marker) appears, then calls
         * validate. A known id with the wrong type, or an unknown id, is skipped with
         * TProtocolUtil.skip rather than failing. Fields absent from the input keep whatever
         * values the struct already held.
         */
        public void read(TProtocol iprot, Rank struct) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField schemeField = iprot.readFieldBegin();
                if (schemeField.type == 0) {
                    iprot.readStructEnd();
                    struct.validate();
                    return;
                }
                switch (schemeField.id) {
                    case 1:
                        if (schemeField.type == 8) {
                            struct.reRankSize = iprot.readI32();
                            struct.setReRankSizeIsSet(true);
                            break;
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                    case 3:
                        if (schemeField.type == 11) {
                            struct.firstRankName = iprot.readString();
                            struct.setFirstRankNameIsSet(true);
                            break;
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                    case 5:
                        if (schemeField.type == 11) {
                            struct.secondRankName = iprot.readString();
                            struct.setSecondRankNameIsSet(true);
                            break;
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * Writes only the set fields, each framed by its descriptor, then the stop marker; the
         * default reRankSize of 200 is therefore omitted unless it was explicitly set.
         */
        public void write(TProtocol oprot, Rank struct) throws TException {
            struct.validate();
            oprot.writeStructBegin(Rank.STRUCT_DESC);
            if (struct.isSetReRankSize()) {
                oprot.writeFieldBegin(Rank.RE_RANK_SIZE_FIELD_DESC);
                oprot.writeI32(struct.reRankSize);
                oprot.writeFieldEnd();
            }
            if (struct.firstRankName != null && struct.isSetFirstRankName()) {
                oprot.writeFieldBegin(Rank.FIRST_RANK_NAME_FIELD_DESC);
                oprot.writeString(struct.firstRankName);
                oprot.writeFieldEnd();
            }
            if (struct.secondRankName != null && struct.isSetSecondRankName()) {
                oprot.writeFieldBegin(Rank.SECOND_RANK_NAME_FIELD_DESC);
                oprot.writeString(struct.secondRankName);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    private static class RankStandardSchemeFactory implements SchemeFactory {
        private RankStandardSchemeFactory() {
        }

        public RankStandardScheme getScheme() {
            return new RankStandardScheme();
        }
    }

    /**
     * Pairs each field with its Thrift id and name; the ids 1, 3 and 5 must match the TField
     * descriptors at the top of the class.
     */
    public static enum _Fields implements TFieldIdEnum {
        RE_RANK_SIZE((short) 1, "reRankSize"),
        FIRST_RANK_NAME((short) 3, "firstRankName"),
        SECOND_RANK_NAME((short) 5, "secondRankName");
        /**
         * Filled from getFieldName in the static block below; findByName returns null for any name
         * that is not in it.
         */
        private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();
        private final short _thriftId;
        private final String _fieldName;

        static {
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return RE_RANK_SIZE;
                case 3:
                    return FIRST_RANK_NAME;
                case 5:
                    return SECOND_RANK_NAME;
                default:
                    return null;
            }
        }

        /**
         * Throws IllegalArgumentException naming the id, e.g. "Field 2 doesn't exist!", instead of
         * returning null.
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields == null) {
                throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            } else {
                return fields;
            }
        }

        public static _Fields findByName(String name) {
            return (_Fields) byName.get(name);
        }

        private _Fields(short thriftId, String fieldName) {
            _thriftId = thriftId;
            _fieldName = fieldName;
        }

        public short getThriftFieldId() {
            return _thriftId;
        }

        public String getFieldName() {
            return _fieldName;
        }
    }
}
