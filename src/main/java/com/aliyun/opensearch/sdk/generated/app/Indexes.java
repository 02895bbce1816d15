/*
 * Holds an index description made of two optional parts: a map from names to SearchField values
 * and a list of filter field names. It reads and writes itself with Thrift in one of two
 * encodings: a standard scheme with tagged fields and a tuple scheme led by a presence bitset. The
 * encoding is picked by looking up the protocol's scheme class in a static table. A field counts
 * as set exactly when its reference is non-null; there are no separate isset bits. Java
 * serialization also goes through the Thrift compact protocol.
 */
package com.aliyun.opensearch.sdk.generated.app;

import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.TBase;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.TBaseHelper;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.TException;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.TFieldIdEnum;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.TFieldRequirementType;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.meta_data.FieldMetaData;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.meta_data.FieldValueMetaData;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.meta_data.ListMetaData;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.meta_data.MapMetaData;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.meta_data.StructMetaData;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.protocol.TCompactProtocol;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.protocol.TField;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.protocol.TList;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.protocol.TMap;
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

@SuppressWarnings({ "unchecked", "rawtypes" })
public class Indexes implements
		TBase<Indexes, Indexes._Fields>, Serializable, Cloneable,
		Comparable<Indexes> {
	private static final TStruct STRUCT_DESC = new TStruct("Indexes");

	// The ids 1 and 2 are what readers match on, so changing them breaks data written earlier; the
	// type codes match TType.MAP and TType.LIST, the types the standard reader checks for.
	private static final TField SEARCH_FIELDS_FIELD_DESC = new TField(
			"search_fields", (byte) 13, (short) 1);
	private static final TField FILTER_FIELDS_FIELD_DESC = new TField(
			"filter_fields", (byte) 15, (short) 2);

	// Keyed by the class that TProtocol.getScheme() returns; read and write look up this table,
	// and only the standard and tuple schemes are registered here.
	private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
	static {
		schemes.put(StandardScheme.class, new IndexesStandardSchemeFactory());
		schemes.put(TupleScheme.class, new IndexesTupleSchemeFactory());
	}

	// When created lazily or by a reader this is a HashMap, so the order in which entries are
	// written is not fixed.
	private Map<String, SearchField> search_fields;
	private List<String> filter_fields;

	/** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
	public enum _Fields implements TFieldIdEnum {
		/**
		 * The short ids here must agree with findByThriftId, the field descriptors above and the
		 * ids matched in the standard reader.
		 */
		SEARCH_FIELDS((short) 1, "search_fields"), FILTER_FIELDS((short) 2, "filter_fields");

		/**
		 * Filled once at class load from every constant, so findByName can resolve a wire name
		 * such as "filter_fields" to FILTER_FIELDS.
		 */
		private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();
		static {
			for (_Fields field : EnumSet.allOf(_Fields.class)) {
				byName.put(field.getFieldName(), field);
			}
		}

		/** Find the _Fields constant that matches fieldId, or null if its not found. */
		public static _Fields findByThriftId(int fieldId) {
			// Unknown ids return null; fieldForId passes that null on, while the standard reader
			// skips unknown ids in its own switch.
			switch (fieldId) {
			case 1:
				return SEARCH_FIELDS;
			case 2:
				return FILTER_FIELDS;
			default:
				return null;
			}
		}

		/** Find the _Fields constant that matches fieldId, throwing an exception if it is not found. */
		public static _Fields findByThriftIdOrThrow(int fieldId) {
			_Fields fields = findByThriftId(fieldId);
			if (fields == null)
				throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
			return fields;
		}

		/** Find the _Fields constant that matches name, or null if its not found. */
		public static _Fields findByName(String name) {
			return byName.get(name);
		}

		private final short _thriftId;
		private final String _fieldName;

		_Fields(short thriftId, String fieldName) {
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

	private static final _Fields optionals[] = { _Fields.SEARCH_FIELDS,
			_Fields.FILTER_FIELDS };
	public static final Map<_Fields, FieldMetaData> metaDataMap;
	static {
		// Built as an EnumMap, wrapped as unmodifiable and registered with FieldMetaData under
		// Indexes.class, so code holding only the class can look up these descriptions.
		Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(
				_Fields.class);
		tmpMap.put(_Fields.SEARCH_FIELDS, new FieldMetaData("search_fields",
				TFieldRequirementType.OPTIONAL,
				new MapMetaData(TType.MAP, new FieldValueMetaData(TType.STRING),
						new StructMetaData(TType.STRUCT, SearchField.class))));
		tmpMap.put(
				_Fields.FILTER_FIELDS,
				new FieldMetaData("filter_fields",
						TFieldRequirementType.OPTIONAL, new ListMetaData(
								TType.LIST, new FieldValueMetaData(TType.STRING))));
		metaDataMap = Collections.unmodifiableMap(tmpMap);
		FieldMetaData.addStructMetaDataMap(Indexes.class, metaDataMap);
	}

	// Both fields start null, which means unset.
	public Indexes() {
	}

	/** Performs a deep copy on other. */
	public Indexes(Indexes other) {
		// Each SearchField value is copied with its own copy constructor, while keys and list
		// strings are shared because Strings are immutable; an unset field in other stays null
		// here. Example: other holding {"title": sf} yields a new map whose value is a distinct
		// SearchField built from sf.
		if (other.isSetSearch_fields()) {
			Map<String, SearchField> __this__search_fields = new HashMap<String, SearchField>(
					other.search_fields.size());
			for (Map.Entry<String, SearchField> other_element : other.search_fields
					.entrySet()) {

				String other_element_key = other_element.getKey();
				SearchField other_element_value = other_element.getValue();

				String __this__search_fields_copy_key = other_element_key;

				SearchField __this__search_fields_copy_value = new SearchField(
						other_element_value);

				__this__search_fields.put(__this__search_fields_copy_key,
						__this__search_fields_copy_value);
			}
			this.search_fields = __this__search_fields;
		}
		if (other.isSetFilter_fields()) {
			List<String> __this__filter_fields = new ArrayList<String>(
					other.filter_fields);
			this.filter_fields = __this__filter_fields;
		}
	}

	public Indexes deepCopy() {
		return new Indexes(this);
	}

	@Override
	public void clear() {
		this.search_fields = null;
		this.filter_fields = null;
	}

	// Returns 0 both when unset and when set but empty, so use isSetSearch_fields to tell these
	// apart.
	public int getSearch_fieldsSize() {
		return (this.search_fields == null) ? 0 : this.search_fields.size();
	}

	// Creates the map on first use, which also marks the field set; putting an existing key
	// replaces its value.
	public void putToSearch_fields(String key, SearchField val) {
		if (this.search_fields == null) {
			this.search_fields = new HashMap<String, SearchField>();
		}
		this.search_fields.put(key, val);
	}

	// Returns the live map, not a copy, so changes to it change this struct; null when unset.
	public Map<String, SearchField> getSearch_fields() {
		return this.search_fields;
	}

	// Keeps the given map by reference; passing null unsets the field. Returns this so calls can
	// be chained.
	public Indexes setSearch_fields(Map<String, SearchField> search_fields) {
		this.search_fields = search_fields;
		return this;
	}

	public void unsetSearch_fields() {
		this.search_fields = null;
	}

	/** Returns true if field search_fields is set (has been assigned a value) and false otherwise */
	public boolean isSetSearch_fields() {
		return this.search_fields != null;
	}

	// Only false has an effect, clearing the field; true does nothing because presence is the
	// non-null reference itself.
	public void setSearch_fieldsIsSet(boolean value) {
		if (!value) {
			this.search_fields = null;
		}
	}

	public int getFilter_fieldsSize() {
		return (this.filter_fields == null) ? 0 : this.filter_fields.size();
	}

	// Returns null rather than an empty iterator when the field is unset.
	public Iterator<String> getFilter_fieldsIterator() {
		return (this.filter_fields == null) ? null : this.filter_fields
				.iterator();
	}

	// Creates the list on first use; duplicates are kept and insertion order is preserved.
	public void addToFilter_fields(String elem) {
		if (this.filter_fields == null) {
			this.filter_fields = new ArrayList<String>();
		}
		this.filter_fields.add(elem);
	}

	public List<String> getFilter_fields() {
		return this.filter_fields;
	}

	public Indexes setFilter_fields(List<String> filter_fields) {
		this.filter_fields = filter_fields;
		return this;
	}

	public void unsetFilter_fields() {
		this.filter_fields = null;
	}

	/** Returns true if field filter_fields is set (has been assigned a value) and false otherwise */
	public boolean isSetFilter_fields() {
		return this.filter_fields != null;
	}

	public void setFilter_fieldsIsSet(boolean value) {
		if (!value) {
			this.filter_fields = null;
		}
	}

	// A null value unsets the field; any other value is cast unchecked, so a value of the wrong
	// type fails here with ClassCastException.
	public void setFieldValue(_Fields field, Object value) {
		switch (field) {
		case SEARCH_FIELDS:
			if (value == null) {
				unsetSearch_fields();
			} else {
				setSearch_fields((Map<String, SearchField>) value);
			}
			break;

		case FILTER_FIELDS:
			if (value == null) {
				unsetFilter_fields();
			} else {
				setFilter_fields((List<String>) value);
			}
			break;

		}
	}

	// An unset field yields null; the throw after the switch is reached only by a constant the
	// switch does not list.
	public Object getFieldValue(_Fields field) {
		switch (field) {
		case SEARCH_FIELDS:
			return getSearch_fields();

		case FILTER_FIELDS:
			return getFilter_fields();

		}
		throw new IllegalStateException();
	}

	/** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
	public boolean isSet(_Fields field) {
		// A null field is rejected up front with IllegalArgumentException.
		if (field == null) {
			throw new IllegalArgumentException();
		}

		switch (field) {
		case SEARCH_FIELDS:
			return isSetSearch_fields();
		case FILTER_FIELDS:
			return isSetFilter_fields();
		}
		throw new IllegalStateException();
	}

	@Override
	public boolean equals(Object that) {
		if (that == null)
			return false;
		if (that instanceof Indexes)
			return this.equals((Indexes) that);
		return false;
	}

	// Each field matches when both sides leave it unset, or both set it with equal contents. A
	// set-but-empty field differs from an unset one: an empty filter list against null gives
	// false.
	public boolean equals(Indexes that) {
		if (that == null)
			return false;

		boolean this_present_search_fields = true && this
				.isSetSearch_fields();
		boolean that_present_search_fields = true && that
				.isSetSearch_fields();
		if (this_present_search_fields || that_present_search_fields) {
			if (!(this_present_search_fields && that_present_search_fields))
				return false;
			if (!this.search_fields.equals(that.search_fields))
				return false;
		}

		boolean this_present_filter_fields = true && this
				.isSetFilter_fields();
		boolean that_present_filter_fields = true && that
				.isSetFilter_fields();
		if (this_present_filter_fields || that_present_filter_fields) {
			if (!(this_present_filter_fields && that_present_filter_fields))
				return false;
			if (!this.filter_fields.equals(that.filter_fields))
				return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		// Mirrors equals by hashing a presence flag before each value; an unset map adds only
		// false, a set one adds true and then the map.
		List<Object> list = new ArrayList<Object>();

		boolean present_search_fields = true && (isSetSearch_fields());
		list.add(present_search_fields);
		if (present_search_fields)
			list.add(search_fields);

		boolean present_filter_fields = true && (isSetFilter_fields());
		list.add(present_filter_fields);
		if (present_filter_fields)
			list.add(filter_fields);

		return list.hashCode();
	}

	// Orders first by search_fields, then by filter_fields; for each field an unset value sorts
	// before a set one, because Boolean false compares below true, and set values are compared by
	// TBaseHelper.
	public int compareTo(Indexes other) {
		// Objects of different classes, such as a subclass, are ordered by class name instead of
		// by content.
		if (!getClass().equals(other.getClass())) {
			return getClass().getName().compareTo(other.getClass().getName());
		}

		int lastComparison = 0;
		Indexes typedOther = (Indexes) other;

		lastComparison = Boolean.valueOf(isSetSearch_fields()).compareTo(
				typedOther.isSetSearch_fields());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetSearch_fields()) {
			lastComparison = TBaseHelper.compareTo(this.search_fields,
					typedOther.search_fields);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetFilter_fields()).compareTo(
				typedOther.isSetFilter_fields());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetFilter_fields()) {
			lastComparison = TBaseHelper.compareTo(this.filter_fields,
					typedOther.filter_fields);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		return 0;
	}

	public _Fields fieldForId(int fieldId) {
		return _Fields.findByThriftId(fieldId);
	}

	public void read(TProtocol iprot) throws TException {
		// Binary or compact protocols report StandardScheme and TTupleProtocol reports
		// TupleScheme, so the same struct can be encoded either way.
		schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
	}

	public void write(TProtocol oprot) throws TException {
		schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("Indexes(");
		// Only set fields are printed, and first keeps a comma from leading the list; with only
		// filter_fields ["a"] the result is "Indexes(filter_fields:[a])".
		boolean first = true;

		if (isSetSearch_fields()) {
			sb.append("search_fields:");
			if (this.search_fields == null) {
				sb.append("null");
			} else {
				sb.append(this.search_fields);
			}
			first = false;
		}
		if (isSetFilter_fields()) {
			if (!first)
				sb.append(", ");
			sb.append("filter_fields:");
			if (this.filter_fields == null) {
				sb.append("null");
			} else {
				sb.append(this.filter_fields);
			}
		}
		sb.append(")");
		return sb.toString();
	}

	// Both fields are optional, so there is nothing to check; it still runs after every standard
	// read and before every standard write.
	public void validate() throws TException {
		// check for required fields
	}

	/**
	 * Used internally when serializing this object using writeObject().
	 * @param out
	 * @throws IOException
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		try {
			// The Java serialized form of this object is therefore its Thrift compact encoding; a
			// TException is wrapped in an IOException.
			write(new TCompactProtocol(new TIOStreamTransport(out)));
		} catch (TException te) {
			throw new IOException(te);
		}
	}

	/**
	 * Used internally when deserializing this object using readObject().
	 * @param in
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		try {
			// The read fills only the fields present in the stream; the others keep their default
			// null.
			read(new TCompactProtocol(new TIOStreamTransport(in)));
		} catch (TException te) {
			throw new IOException(te);
		}
	}

	private static class IndexesStandardSchemeFactory implements SchemeFactory {
		@Override
		public IndexesStandardScheme getScheme() {
			// A new scheme object is returned on each call; it holds no state of its own.
			return new IndexesStandardScheme();
		}
	}

	private static class IndexesStandardScheme extends StandardScheme<Indexes> {

		@Override
		public void read(TProtocol iprot, Indexes struct) throws TException {
			TField schemeField;
			iprot.readStructBegin();
			while (true) {
				schemeField = iprot.readFieldBegin();
				if (schemeField.type == TType.STOP) {
					break;
				}
				switch (schemeField.id) {
				case 1: // SEARCH_FIELDS
					if (schemeField.type == TType.MAP) {
						{
							TMap _map = iprot.readMapBegin();
							// A capacity of twice the count keeps the map under the default 0.75
							// load factor without rehashing; for 3 entries, 6 exceeds the 4 that
							// 3/0.75 needs.
							struct.search_fields = new HashMap<String, SearchField>(
									2 * _map.size);
							for (int _i = 0; _i < _map.size; ++_i) {
								String _key;
								SearchField _val;
								_key = iprot.readString();
								_val = new SearchField();
								// Each value reads its own nested struct from the same protocol
								// and must consume exactly its bytes before the next key is read.
								_val.read(iprot);
								struct.search_fields.put(_key, _val);
							}
							iprot.readMapEnd();
						}
						// Has no effect here, since the field was already assigned above.
						struct.setSearch_fieldsIsSet(true);
					} else {
						TProtocolUtil.skip(iprot, schemeField.type);
					}
					break;
				case 2: // FILTER_FIELDS
					if (schemeField.type == TType.LIST) {
						{
							TList _list = iprot.readListBegin();
							struct.filter_fields = new ArrayList<String>(
									_list.size);
							for (int _i = 0; _i < _list.size; ++_i) {
								String _elem;
								_elem = iprot.readString();
								struct.filter_fields.add(_elem);
							}
							iprot.readListEnd();
						}
						struct.setFilter_fieldsIsSet(true);
					} else {
						TProtocolUtil.skip(iprot, schemeField.type);
					}
					break;
				default:
					TProtocolUtil.skip(iprot, schemeField.type);
				}
				// Called after every field, including skipped ones, to keep the protocol's field
				// framing balanced.
				iprot.readFieldEnd();
			}
			iprot.readStructEnd();

			// check for required fields of primitive type, which can't be checked in the validate method
			struct.validate();
		}

		@Override
		public void write(TProtocol oprot, Indexes struct) throws TException {
			struct.validate();

			oprot.writeStructBegin(STRUCT_DESC);
			if (struct.search_fields != null) {
				if (struct.isSetSearch_fields()) {
					oprot.writeFieldBegin(SEARCH_FIELDS_FIELD_DESC);
					{
						// The map header gives the key and value types and the entry count, and
						// exactly that many key/value pairs follow.
						oprot.writeMapBegin(new TMap(TType.STRING,
								TType.STRUCT, struct.search_fields.size()));
						for (Map.Entry<String, SearchField> _iter2 : struct.search_fields
								.entrySet()) {
							oprot.writeString(_iter2.getKey());
							_iter2.getValue().write(oprot);
						}
						oprot.writeMapEnd();
					}
					oprot.writeFieldEnd();
				}
			}
			if (struct.filter_fields != null) {
				if (struct.isSetFilter_fields()) {
					oprot.writeFieldBegin(FILTER_FIELDS_FIELD_DESC);
					{
						// The list header carries the element type and count ahead of the strings
						// themselves.
						oprot.writeListBegin(new TList(TType.STRING,
								struct.filter_fields.size()));
						for (String _iter3 : struct.filter_fields) {
							oprot.writeString(_iter3);
						}
						oprot.writeListEnd();
					}
					oprot.writeFieldEnd();
				}
			}
			oprot.writeFieldStop();
			oprot.writeStructEnd();
		}

	}

	private static class IndexesTupleSchemeFactory implements SchemeFactory {
		@Override
		public IndexesTupleScheme getScheme() {
			return new IndexesTupleScheme();
		}
	}

	// Writes no field headers or stop marker: a 2-bit bitset says which fields follow, then each
	// present field is written in fixed order. Reader and writer must agree on bit positions and
	// order, and unknown data cannot be skipped as it can in the standard scheme.
	private static class IndexesTupleScheme extends TupleScheme<Indexes> {

		@Override
		public void write(TProtocol prot, Indexes struct) throws TException {
			TTupleProtocol oprot = (TTupleProtocol) prot;
			// Bit 0 stands for search_fields and bit 1 for filter_fields. Example: with only
			// filter_fields ["a","b"] set, the bitset has just bit 1, followed by the i32 count 2
			// and the two strings.
			BitSet optionals = new BitSet();
			if (struct.isSetSearch_fields()) {
				optionals.set(0);
			}
			if (struct.isSetFilter_fields()) {
				optionals.set(1);
			}
			oprot.writeBitSet(optionals, 2);
			if (struct.isSetSearch_fields()) {
				{
					// The entry count goes first as an i32 because the tuple form writes no map
					// header.
					oprot.writeI32(struct.search_fields.size());
					for (Map.Entry<String, SearchField> _iter4 : struct.search_fields
							.entrySet()) {
						oprot.writeString(_iter4.getKey());
						_iter4.getValue().write(oprot);
					}
				}
			}
			if (struct.isSetFilter_fields()) {
				{
					// The element count is written as an i32 ahead of the strings, in place of a
					// list header.
					oprot.writeI32(struct.filter_fields.size());
					for (String _iter5 : struct.filter_fields) {
						oprot.writeString(_iter5);
					}
				}
			}
		}

		@Override
		public void read(TProtocol prot, Indexes struct) throws TException {
			TTupleProtocol iprot = (TTupleProtocol) prot;
			// Reads the same two bits the writer wrote; the fields must then be read in the same
			// order they were written.
			BitSet incoming = iprot.readBitSet(2);
			if (incoming.get(0)) {
				{
					// The TMap only carries the count read from the stream; no map header is read
					// in this encoding.
					TMap _map = new TMap(TType.STRING, TType.STRUCT,
							iprot.readI32());
					struct.search_fields = new HashMap<String, SearchField>(
							2 * _map.size);
					for (int _i = 0; _i < _map.size; ++_i) {
						String _key;
						SearchField _val;
						_key = iprot.readString();
						_val = new SearchField();
						_val.read(iprot);
						struct.search_fields.put(_key, _val);
					}
				}
				// Has no effect, since the map was already assigned above.
				struct.setSearch_fieldsIsSet(true);
			}
			if (incoming.get(1)) {
				{
					// As with the map, only the count is read from the stream; the element type is
					// fixed here as STRING.
					TList _list = new TList(TType.STRING, iprot.readI32());
					struct.filter_fields = new ArrayList<String>(_list.size);
					for (int _i = 0; _i < _list.size; ++_i) {
						String _elem = iprot.readString();
						struct.filter_fields.add(_elem);
					}
				}
				struct.setFilter_fieldsIsSet(true);
			}
		}

	}

}
