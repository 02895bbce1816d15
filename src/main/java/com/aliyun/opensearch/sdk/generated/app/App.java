/*
 * Holds one app record as a Thrift struct of nineteen fields, each declared optional in its
 * metadata, and converts it to and from any Thrift protocol. Strings, nested structs, the list,
 * the map and the enum count as present when non-null, while the eight boolean and int fields
 * record presence in one shared bit byte. equals, hashCode, compareTo, toString and both wire
 * formats look only at present fields, so presence matters as much as value. read and write pick
 * the tagged standard scheme or the bitset-prefixed tuple scheme from the protocol's scheme class,
 * and Java serialization is routed through the same Thrift path using the compact protocol.
 */
package com.aliyun.opensearch.sdk.generated.app;

import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.EncodingUtils;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.TBase;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.TBaseHelper;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.TException;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.TFieldIdEnum;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.meta_data.EnumMetaData;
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
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.scheme.IScheme;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.scheme.SchemeFactory;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.scheme.StandardScheme;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.scheme.TupleScheme;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.transport.TIOStreamTransport;
import com.aliyun.opensearch.sdk.generated.first_rank.FirstRank;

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
 * A mutable Thrift struct whose setters return this for chaining. A field's presence is decided by
 * the isSet methods, not by its value, so an int set to 0 and an int never set are different
 * states.
 */
public class App implements TBase<App, App._Fields>, java.io.Serializable, Cloneable, Comparable<App> {
    /**
     * Struct name written by the standard scheme at the start of every encoded App.
     */
    private static final TStruct STRUCT_DESC = new TStruct("App");
    /**
     * Each descriptor pairs a field name with its Thrift type code and field id; the id, not the
     * name or position, is what the standard scheme writes and matches on read, so ids must stay
     * stable once data exists.
     */
    private static final TField ID_FIELD_DESC = new TField("id", (byte) 11, (short) 1);
    private static final TField NAME_FIELD_DESC = new TField("name", (byte) 11, (short) 10);
    private static final TField TYPE_FIELD_DESC = new TField("type", (byte) 11, (short) 11);
    private static final TField SCHEMA_FIELD_DESC = new TField("schema", (byte) 12, (short) 12);
    private static final TField QUOTA_FIELD_DESC = new TField("quota", (byte) 12, (short) 13);
    private static final TField DESCRIPTION_FIELD_DESC = new TField("description", (byte) 11, (short) 14);
    private static final TField GROUP_FIELD_DESC = new TField("group", (byte) 12, (short) 15);
    private static final TField AUTO_SWITCH_FIELD_DESC = new TField("auto_switch", (byte) 2, (short) 16);
    private static final TField SWITCH_TIME_FIELD_DESC = new TField("switch_time", (byte) 8, (short) 17);
    private static final TField FETCH_FIELDS_FIELD_DESC = new TField("fetch_fields", (byte) 15, (short) 18);
    private static final TField FIRST_RANKS_FIELD_DESC = new TField("first_ranks", (byte) 13, (short) 19);
    private static final TField VIRTUAL_CLUSTER_FIELD_DESC = new TField("virtual_cluster", (byte) 11, (short) 20);
    private static final TField REALTIME_SHARED_FIELD_DESC = new TField("realtime_shared", (byte) 2, (short) 21);
    /**
     * Field ids jump from 21 to 100 here; findByThriftId and the standard reader list the same
     * ids, so a renumbering has to change all three places together.
     */
    private static final TField STATUS_FIELD_DESC = new TField("status", (byte) 8, (short) 100);
    private static final TField DATA_PROGRESS_FIELD_DESC = new TField("data_progress", (byte) 8, (short) 101);
    private static final TField PROGRESS_PERCENT_FIELD_DESC = new TField("progress_percent", (byte) 8, (short) 102);
    private static final TField REBUILDING_FIELD_DESC = new TField("rebuilding", (byte) 2, (short) 103);
    private static final TField UNREAD_ERROR_COUNT_FIELD_DESC = new TField("unread_error_count", (byte) 8, (short) 104);
    private static final TField ACTION_CAUSE_FIELD_DESC = new TField("action_cause", (byte) 8, (short) 105);
    /**
     * Maps a scheme class (StandardScheme or TupleScheme) to the factory that builds the matching
     * serializer; read and write look up the protocol's scheme here, so both entries must be
     * registered by the static block before any I/O.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap();
    // one bit per primitive field, tracking whether it has been set
    private byte __isset_bitfield = 0;
    private static final _Fields[] optionals = new _Fields[]{_Fields.ID, _Fields.NAME, _Fields.TYPE, _Fields.SCHEMA, _Fields.QUOTA, _Fields.DESCRIPTION, _Fields.GROUP, _Fields.AUTO_SWITCH, _Fields.SWITCH_TIME, _Fields.FETCH_FIELDS, _Fields.FIRST_RANKS, _Fields.VIRTUAL_CLUSTER, _Fields.REALTIME_SHARED, _Fields.STATUS, _Fields.DATA_PROGRESS, _Fields.PROGRESS_PERCENT, _Fields.REBUILDING, _Fields.UNREAD_ERROR_COUNT, _Fields.ACTION_CAUSE};
    /**
     * Per-field metadata, filled once in the static block and wrapped as unmodifiable; it is also
     * registered globally for App.class so Thrift utilities can inspect the struct by class.
     */
    public static final Map<_Fields, FieldMetaData> metaDataMap;
    private String id;
    private String name;
    private String type;
    private Schema schema;
    private Quota quota;
    private String description;
    private Group group;
    /**
     * Primitive fields cannot be null, so their presence lives in __isset_bitfield; reading the
     * getter of an unset one returns the Java default (false or 0).
     */
    private boolean auto_switch;
    private int switch_time;
    private List<String> fetch_fields;
    /**
     * Keyed by string, each value a nested FirstRank struct; null means the field is absent, while
     * an empty map is present and is still written with a size of zero.
     */
    private Map<String, FirstRank> first_ranks;
    private String virtual_cluster;
    private boolean realtime_shared;
    /**
     * Enum field stored as the enum object but written on the wire as its int value.
     */
    private AppStatus status;
    private int data_progress;
    private int progress_percent;
    private boolean rebuilding;
    private int unread_error_count;
    private int action_cause;

    /**
     * A fresh App already has type present with the value advance, so it equals other fresh Apps,
     * prints as App(type:advance) and writes the type field on serialization.
     */
    public App() {
        this.type = "advance";
    }

    /**
     * Copy constructor that does not chain to the no-arg one, so type starts null here and stays
     * null when other has no type, instead of taking the advance default.
     */
    public App(App other) {
        this.__isset_bitfield = 0;
        // Copying the whole byte carries over every primitive presence bit at once; the primitive
        // values are then copied unconditionally below, which is harmless because an unset bit
        // makes the value ignored.
        this.__isset_bitfield = other.__isset_bitfield;
        if (other.isSetId()) {
            this.id = other.id;
        }

        if (other.isSetName()) {
            this.name = other.name;
        }

        if (other.isSetType()) {
            this.type = other.type;
        }

        if (other.isSetSchema()) {
            // Nested structs are rebuilt through their own copy constructors rather than sharing
            // the reference, so later edits to this copy's schema do not touch the source object.
            this.schema = new Schema(other.schema);
        }

        if (other.isSetQuota()) {
            this.quota = new Quota(other.quota);
        }

        if (other.isSetDescription()) {
            this.description = other.description;
        }

        if (other.isSetGroup()) {
            this.group = new Group(other.group);
        }

        this.auto_switch = other.auto_switch;
        this.switch_time = other.switch_time;
        if (other.isSetFetch_fields()) {
            // A new list is built so adding or removing entries in either App does not affect the
            // other; the String elements themselves are immutable and shared.
            List<String> __this__fetch_fields = new ArrayList(other.fetch_fields);
            this.fetch_fields = __this__fetch_fields;
        }

        if (other.isSetFirst_ranks()) {
            // The map is presized to the source size and every FirstRank value is rebuilt through
            // its copy constructor, while keys are shared Strings.
            Map<String, FirstRank> __this__first_ranks = new HashMap(other.first_ranks.size());

            for (Map.Entry<String, FirstRank> other_element : other.first_ranks.entrySet()) {
                String other_element_key = other_element.getKey();
                FirstRank other_element_value = other_element.getValue();
                FirstRank __this__first_ranks_copy_value = new FirstRank(other_element_value);
                __this__first_ranks.put(other_element_key, __this__first_ranks_copy_value);
            }

            this.first_ranks = __this__first_ranks;
        }

        if (other.isSetVirtual_cluster()) {
            this.virtual_cluster = other.virtual_cluster;
        }

        this.realtime_shared = other.realtime_shared;
        if (other.isSetStatus()) {
            // AppStatus is an enum, so sharing the constant is enough.
            this.status = other.status;
        }

        this.data_progress = other.data_progress;
        this.progress_percent = other.progress_percent;
        this.rebuilding = other.rebuilding;
        this.unread_error_count = other.unread_error_count;
        this.action_cause = other.action_cause;
    }

    /**
     * Same result as the copy constructor, returned through the TBase interface type.
     */
    public App deepCopy() {
        return new App(this);
    }

    /**
     * Resets every field to the state of a new App: objects become null, primitive bits are
     * cleared and values zeroed, and type is set back to advance rather than null, so after clear
     * isSetType is true.
     */
    public void clear() {
        this.id = null;
        this.name = null;
        // Restoring advance keeps clear consistent with the no-arg constructor; equals and
        // toString will treat a cleared App like a fresh one.
        this.type = "advance";
        this.schema = null;
        this.quota = null;
        this.description = null;
        this.group = null;
        this.setAuto_switchIsSet(false);
        this.auto_switch = false;
        this.setSwitch_timeIsSet(false);
        this.switch_time = 0;
        this.fetch_fields = null;
        this.first_ranks = null;
        this.virtual_cluster = null;
        this.setRealtime_sharedIsSet(false);
        this.realtime_shared = false;
        this.status = null;
        this.setData_progressIsSet(false);
        this.data_progress = 0;
        this.setProgress_percentIsSet(false);
        this.progress_percent = 0;
        this.setRebuildingIsSet(false);
        this.rebuilding = false;
        this.setUnread_error_countIsSet(false);
        this.unread_error_count = 0;
        this.setAction_causeIsSet(false);
        this.action_cause = 0;
    }

    public String getId() {
        return this.id;
    }

    /**
     * Storing null here makes the field absent, exactly as unsetId does, because presence for
     * object fields is just a null check.
     */
    public App setId(String id) {
        this.id = id;
        return this;
    }

    public void unsetId() {
        this.id = null;
    }

    public boolean isSetId() {
        return this.id != null;
    }

    /**
     * Passing true does nothing, since an object field only becomes present by assigning a
     * non-null value; passing false nulls the field. The readers call this with true after
     * assigning, which is a no-op for these fields.
     */
    public void setIdIsSet(boolean value) {
        if (!value) {
            this.id = null;
        }

    }

    public String getName() {
        return this.name;
    }

    public App setName(String name) {
        this.name = name;
        return this;
    }

    public void unsetName() {
        this.name = null;
    }

    public boolean isSetName() {
        return this.name != null;
    }

    public void setNameIsSet(boolean value) {
        if (!value) {
            this.name = null;
        }

    }

    public String getType() {
        return this.type;
    }

    public App setType(String type) {
        this.type = type;
        return this;
    }

    /**
     * After this, type is absent and is omitted from both wire formats, unlike the advance default
     * a new App carries.
     */
    public void unsetType() {
        this.type = null;
    }

    public boolean isSetType() {
        return this.type != null;
    }

    public void setTypeIsSet(boolean value) {
        if (!value) {
            this.type = null;
        }

    }

    public Schema getSchema() {
        return this.schema;
    }

    public App setSchema(Schema schema) {
        this.schema = schema;
        return this;
    }

    public void unsetSchema() {
        this.schema = null;
    }

    public boolean isSetSchema() {
        return this.schema != null;
    }

    public void setSchemaIsSet(boolean value) {
        if (!value) {
            this.schema = null;
        }

    }

    public Quota getQuota() {
        return this.quota;
    }

    public App setQuota(Quota quota) {
        this.quota = quota;
        return this;
    }

    public void unsetQuota() {
        this.quota = null;
    }

    public boolean isSetQuota() {
        return this.quota != null;
    }

    public void setQuotaIsSet(boolean value) {
        if (!value) {
            this.quota = null;
        }

    }

    public String getDescription() {
        return this.description;
    }

    public App setDescription(String description) {
        this.description = description;
        return this;
    }

    public void unsetDescription() {
        this.description = null;
    }

    public boolean isSetDescription() {
        return this.description != null;
    }

    public void setDescriptionIsSet(boolean value) {
        if (!value) {
            this.description = null;
        }

    }

    public Group getGroup() {
        return this.group;
    }

    public App setGroup(Group group) {
        this.group = group;
        return this;
    }

    public void unsetGroup() {
        this.group = null;
    }

    public boolean isSetGroup() {
        return this.group != null;
    }

    public void setGroupIsSet(boolean value) {
        if (!value) {
            this.group = null;
        }

    }

    /**
     * Returns the stored boolean whether or not it is present; use isSetAuto_switch to tell false
     * from absent.
     */
    public boolean isAuto_switch() {
        return this.auto_switch;
    }

    /**
     * Setting the value also sets presence bit 0, so even setAuto_switch(false) makes the field
     * present and changes equals, hashCode and serialized output.
     */
    public App setAuto_switch(boolean auto_switch) {
        this.auto_switch = auto_switch;
        this.setAuto_switchIsSet(true);
        return this;
    }

    /**
     * Only clears bit 0 and leaves the stored boolean in place; since every consumer checks the
     * bit first, the leftover value is ignored.
     */
    public void unsetAuto_switch() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
    }

    public boolean isSetAuto_switch() {
        return EncodingUtils.testBit(this.__isset_bitfield, 0);
    }

    public void setAuto_switchIsSet(boolean value) {
        // EncodingUtils.setBit sets or clears one bit and returns the new byte, which must be
        // stored back because a byte is passed by value.
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
    }

    public int getSwitch_time() {
        return this.switch_time;
    }

    /**
     * Presence bit 1; for example setSwitch_time(0) marks the field present, so it is written to
     * the wire even though the value equals the default.
     */
    public App setSwitch_time(int switch_time) {
        this.switch_time = switch_time;
        this.setSwitch_timeIsSet(true);
        return this;
    }

    public void unsetSwitch_time() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 1);
    }

    public boolean isSetSwitch_time() {
        return EncodingUtils.testBit(this.__isset_bitfield, 1);
    }

    public void setSwitch_timeIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 1, value);
    }

    /**
     * Reports 0 both when the list is absent and when it is present but empty, so it cannot be
     * used to test presence.
     */
    public int getFetch_fieldsSize() {
        return this.fetch_fields == null ? 0 : this.fetch_fields.size();
    }

    /**
     * Returns null, not an empty iterator, when the list is absent; callers must check before
     * iterating.
     */
    public Iterator<String> getFetch_fieldsIterator() {
        return this.fetch_fields == null ? null : this.fetch_fields.iterator();
    }

    /**
     * Lazily creates an ArrayList on first add, which also makes the field present; for example a
     * new App after addToFetch_fields(x) has size 1 and isSetFetch_fields true.
     */
    public void addToFetch_fields(String elem) {
        if (this.fetch_fields == null) {
            this.fetch_fields = new ArrayList();
        }

        this.fetch_fields.add(elem);
    }

    /**
     * Returns the stored list itself, so changes made through it change this App directly.
     */
    public List<String> getFetch_fields() {
        return this.fetch_fields;
    }

    /**
     * Keeps the caller's list by reference, without copying; later edits by the caller show up
     * here, and passing null removes the field.
     */
    public App setFetch_fields(List<String> fetch_fields) {
        this.fetch_fields = fetch_fields;
        return this;
    }

    public void unsetFetch_fields() {
        this.fetch_fields = null;
    }

    public boolean isSetFetch_fields() {
        return this.fetch_fields != null;
    }

    public void setFetch_fieldsIsSet(boolean value) {
        if (!value) {
            this.fetch_fields = null;
        }

    }

    /**
     * Like getFetch_fieldsSize, 0 for both an absent map and an empty one.
     */
    public int getFirst_ranksSize() {
        return this.first_ranks == null ? 0 : this.first_ranks.size();
    }

    /**
     * Creates a HashMap on first put, making the field present; a repeated key replaces the
     * earlier FirstRank.
     */
    public void putToFirst_ranks(String key, FirstRank val) {
        if (this.first_ranks == null) {
            this.first_ranks = new HashMap();
        }

        this.first_ranks.put(key, val);
    }

    /**
     * Returns the live map, so edits through it affect this App.
     */
    public Map<String, FirstRank> getFirst_ranks() {
        return this.first_ranks;
    }

    /**
     * Stores the caller's map by reference; null removes the field.
     */
    public App setFirst_ranks(Map<String, FirstRank> first_ranks) {
        this.first_ranks = first_ranks;
        return this;
    }

    public void unsetFirst_ranks() {
        this.first_ranks = null;
    }

    public boolean isSetFirst_ranks() {
        return this.first_ranks != null;
    }

    public void setFirst_ranksIsSet(boolean value) {
        if (!value) {
            this.first_ranks = null;
        }

    }

    public String getVirtual_cluster() {
        return this.virtual_cluster;
    }

    public App setVirtual_cluster(String virtual_cluster) {
        this.virtual_cluster = virtual_cluster;
        return this;
    }

    public void unsetVirtual_cluster() {
        this.virtual_cluster = null;
    }

    public boolean isSetVirtual_cluster() {
        return this.virtual_cluster != null;
    }

    public void setVirtual_clusterIsSet(boolean value) {
        if (!value) {
            this.virtual_cluster = null;
        }

    }

    public boolean isRealtime_shared() {
        return this.realtime_shared;
    }

    /**
     * Presence bit 2 is set alongside the value, as with the other primitive setters.
     */
    public App setRealtime_shared(boolean realtime_shared) {
        this.realtime_shared = realtime_shared;
        this.setRealtime_sharedIsSet(true);
        return this;
    }

    /**
     * Clears only bit 2; the old boolean stays in the field but is ignored.
     */
    public void unsetRealtime_shared() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 2);
    }

    public boolean isSetRealtime_shared() {
        return EncodingUtils.testBit(this.__isset_bitfield, 2);
    }

    public void setRealtime_sharedIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 2, value);
    }

    public AppStatus getStatus() {
        return this.status;
    }

    /**
     * Null removes the field; otherwise the enum constant is kept and later written as its int
     * value.
     */
    public App setStatus(AppStatus status) {
        this.status = status;
        return this;
    }

    public void unsetStatus() {
        this.status = null;
    }

    public boolean isSetStatus() {
        return this.status != null;
    }

    public void setStatusIsSet(boolean value) {
        if (!value) {
            this.status = null;
        }

    }

    public int getData_progress() {
        return this.data_progress;
    }

    /**
     * Presence bit 3; value and bit are set together so the field is written even when the value
     * is 0.
     */
    public App setData_progress(int data_progress) {
        this.data_progress = data_progress;
        this.setData_progressIsSet(true);
        return this;
    }

    /**
     * Clears bit 3 only; getData_progress still returns the old number afterwards.
     */
    public void unsetData_progress() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 3);
    }

    public boolean isSetData_progress() {
        return EncodingUtils.testBit(this.__isset_bitfield, 3);
    }

    public void setData_progressIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 3, value);
    }

    public int getProgress_percent() {
        return this.progress_percent;
    }

    /**
     * Presence bit 4 is set together with the value.
     */
    public App setProgress_percent(int progress_percent) {
        this.progress_percent = progress_percent;
        this.setProgress_percentIsSet(true);
        return this;
    }

    /**
     * Clears bit 4 only, leaving the old value readable through the getter.
     */
    public void unsetProgress_percent() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 4);
    }

    public boolean isSetProgress_percent() {
        return EncodingUtils.testBit(this.__isset_bitfield, 4);
    }

    public void setProgress_percentIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 4, value);
    }

    public boolean isRebuilding() {
        return this.rebuilding;
    }

    /**
     * Presence bit 5 is set together with the value.
     */
    public App setRebuilding(boolean rebuilding) {
        this.rebuilding = rebuilding;
        this.setRebuildingIsSet(true);
        return this;
    }

    /**
     * Clears bit 5 only.
     */
    public void unsetRebuilding() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 5);
    }

    public boolean isSetRebuilding() {
        return EncodingUtils.testBit(this.__isset_bitfield, 5);
    }

    public void setRebuildingIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 5, value);
    }

    public int getUnread_error_count() {
        return this.unread_error_count;
    }

    /**
     * Presence bit 6 is set together with the value.
     */
    public App setUnread_error_count(int unread_error_count) {
        this.unread_error_count = unread_error_count;
        this.setUnread_error_countIsSet(true);
        return this;
    }

    /**
     * Clears bit 6 only.
     */
    public void unsetUnread_error_count() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 6);
    }

    public boolean isSetUnread_error_count() {
        return EncodingUtils.testBit(this.__isset_bitfield, 6);
    }

    public void setUnread_error_countIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 6, value);
    }

    public int getAction_cause() {
        return this.action_cause;
    }

    /**
     * Presence bit 7, the last bit of the byte, is set together with the value.
     */
    public App setAction_cause(int action_cause) {
        this.action_cause = action_cause;
        this.setAction_causeIsSet(true);
        return this;
    }

    /**
     * Clears bit 7 only.
     */
    public void unsetAction_cause() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 7);
    }

    public boolean isSetAction_cause() {
        return EncodingUtils.testBit(this.__isset_bitfield, 7);
    }

    public void setAction_causeIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 7, value);
    }

    /**
     * Generic setter keyed by field enum: a null value unsets the field, anything else is cast to
     * the field's Java type, so a value of the wrong type throws ClassCastException. A null field
     * makes the switch itself throw NullPointerException.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch(field) {
            case ID:
                if (value == null) {
                    this.unsetId();
                } else {
                    this.setId((String)value);
                }
                break;
            case NAME:
                if (value == null) {
                    this.unsetName();
                } else {
                    this.setName((String)value);
                }
                break;
            case TYPE:
                if (value == null) {
                    this.unsetType();
                } else {
                    this.setType((String)value);
                }
                break;
            case SCHEMA:
                if (value == null) {
                    this.unsetSchema();
                } else {
                    this.setSchema((Schema)value);
                }
                break;
            case QUOTA:
                if (value == null) {
                    this.unsetQuota();
                } else {
                    this.setQuota((Quota)value);
                }
                break;
            case DESCRIPTION:
                if (value == null) {
                    this.unsetDescription();
                } else {
                    this.setDescription((String)value);
                }
                break;
            case GROUP:
                if (value == null) {
                    this.unsetGroup();
                } else {
                    this.setGroup((Group)value);
                }
                break;
            case AUTO_SWITCH:
                if (value == null) {
                    this.unsetAuto_switch();
                } else {
                    // The Boolean is unboxed, then setAuto_switch marks bit 0; the same pattern
                    // applies to the Integer fields below.
                    this.setAuto_switch((Boolean)value);
                }
                break;
            case SWITCH_TIME:
                if (value == null) {
                    this.unsetSwitch_time();
                } else {
                    this.setSwitch_time((Integer)value);
                }
                break;
            case FETCH_FIELDS:
                if (value == null) {
                    this.unsetFetch_fields();
                } else {
                    this.setFetch_fields((List)value);
                }
                break;
            case FIRST_RANKS:
                if (value == null) {
                    this.unsetFirst_ranks();
                } else {
                    this.setFirst_ranks((Map)value);
                }
                break;
            case VIRTUAL_CLUSTER:
                if (value == null) {
                    this.unsetVirtual_cluster();
                } else {
                    this.setVirtual_cluster((String)value);
                }
                break;
            case REALTIME_SHARED:
                if (value == null) {
                    this.unsetRealtime_shared();
                } else {
                    this.setRealtime_shared((Boolean)value);
                }
                break;
            case STATUS:
                if (value == null) {
                    this.unsetStatus();
                } else {
                    this.setStatus((AppStatus)value);
                }
                break;
            case DATA_PROGRESS:
                if (value == null) {
                    this.unsetData_progress();
                } else {
                    this.setData_progress((Integer)value);
                }
                break;
            case PROGRESS_PERCENT:
                if (value == null) {
                    this.unsetProgress_percent();
                } else {
                    this.setProgress_percent((Integer)value);
                }
                break;
            case REBUILDING:
                if (value == null) {
                    this.unsetRebuilding();
                } else {
                    this.setRebuilding((Boolean)value);
                }
                break;
            case UNREAD_ERROR_COUNT:
                if (value == null) {
                    this.unsetUnread_error_count();
                } else {
                    this.setUnread_error_count((Integer)value);
                }
                break;
            case ACTION_CAUSE:
                if (value == null) {
                    this.unsetAction_cause();
                } else {
                    this.setAction_cause((Integer)value);
                }
        }

    }

    /**
     * Returns the raw value with no presence check, so an unset primitive comes back boxed as
     * false or 0 and an unset object field as null; the default branch cannot be reached with a
     * real enum constant.
     */
    public Object getFieldValue(_Fields field) {
        switch(field) {
            case ID:
                return this.getId();
            case NAME:
                return this.getName();
            case TYPE:
                return this.getType();
            case SCHEMA:
                return this.getSchema();
            case QUOTA:
                return this.getQuota();
            case DESCRIPTION:
                return this.getDescription();
            case GROUP:
                return this.getGroup();
            case AUTO_SWITCH:
                return this.isAuto_switch();
            case SWITCH_TIME:
                return this.getSwitch_time();
            case FETCH_FIELDS:
                return this.getFetch_fields();
            case FIRST_RANKS:
                return this.getFirst_ranks();
            case VIRTUAL_CLUSTER:
                return this.getVirtual_cluster();
            case REALTIME_SHARED:
                return this.isRealtime_shared();
            case STATUS:
                return this.getStatus();
            case DATA_PROGRESS:
                return this.getData_progress();
            case PROGRESS_PERCENT:
                return this.getProgress_percent();
            case REBUILDING:
                return this.isRebuilding();
            case UNREAD_ERROR_COUNT:
                return this.getUnread_error_count();
            case ACTION_CAUSE:
                return this.getAction_cause();
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Dispatches to the per-field isSet method; unlike getFieldValue, a null field is rejected
     * with IllegalArgumentException before the switch.
     */
    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        } else {
            switch(field) {
                case ID:
                    return this.isSetId();
                case NAME:
                    return this.isSetName();
                case TYPE:
                    return this.isSetType();
                case SCHEMA:
                    return this.isSetSchema();
                case QUOTA:
                    return this.isSetQuota();
                case DESCRIPTION:
                    return this.isSetDescription();
                case GROUP:
                    return this.isSetGroup();
                case AUTO_SWITCH:
                    return this.isSetAuto_switch();
                case SWITCH_TIME:
                    return this.isSetSwitch_time();
                case FETCH_FIELDS:
                    return this.isSetFetch_fields();
                case FIRST_RANKS:
                    return this.isSetFirst_ranks();
                case VIRTUAL_CLUSTER:
                    return this.isSetVirtual_cluster();
                case REALTIME_SHARED:
                    return this.isSetRealtime_shared();
                case STATUS:
                    return this.isSetStatus();
                case DATA_PROGRESS:
                    return this.isSetData_progress();
                case PROGRESS_PERCENT:
                    return this.isSetProgress_percent();
                case REBUILDING:
                    return this.isSetRebuilding();
                case UNREAD_ERROR_COUNT:
                    return this.isSetUnread_error_count();
                case ACTION_CAUSE:
                    return this.isSetAction_cause();
                default:
                    throw new IllegalStateException();
            }
        }
    }

    /**
     * Accepts any Object and delegates to the typed overload only for App instances; null and
     * other types are unequal.
     */
    public boolean equals(Object that) {
        if (that != null && that instanceof App) {
            return this.equals((App)that);
        } else {
            return false;
        }
    }

    /**
     * Compares field by field in declaration order: a field present on one side only makes the
     * objects unequal, a field absent on both is skipped, and present values are compared with
     * equals or ==. For example new App() and new App().setAuto_switch(false) differ even though
     * both hold false.
     */
    public boolean equals(App that) {
        if (that == null) {
            return false;
        } else {
            boolean this_present_id = this.isSetId();
            boolean that_present_id = that.isSetId();
            // The inner check returns false when exactly one side has the field; past it both are
            // present, so the value dereferences below cannot hit null.
            if (this_present_id || that_present_id) {
                if (!this_present_id || !that_present_id) {
                    return false;
                }

                if (!this.id.equals(that.id)) {
                    return false;
                }
            }

            boolean this_present_name = this.isSetName();
            boolean that_present_name = that.isSetName();
            if (this_present_name || that_present_name) {
                if (!this_present_name || !that_present_name) {
                    return false;
                }

                if (!this.name.equals(that.name)) {
                    return false;
                }
            }

            boolean this_present_type = this.isSetType();
            boolean that_present_type = that.isSetType();
            if (this_present_type || that_present_type) {
                if (!this_present_type || !that_present_type) {
                    return false;
                }

                if (!this.type.equals(that.type)) {
                    return false;
                }
            }

            boolean this_present_schema = this.isSetSchema();
            boolean that_present_schema = that.isSetSchema();
            if (this_present_schema || that_present_schema) {
                if (!this_present_schema || !that_present_schema) {
                    return false;
                }

                if (!this.schema.equals(that.schema)) {
                    return false;
                }
            }

            boolean this_present_quota = this.isSetQuota();
            boolean that_present_quota = that.isSetQuota();
            if (this_present_quota || that_present_quota) {
                if (!this_present_quota || !that_present_quota) {
                    return false;
                }

                if (!this.quota.equals(that.quota)) {
                    return false;
                }
            }

            boolean this_present_description = this.isSetDescription();
            boolean that_present_description = that.isSetDescription();
            if (this_present_description || that_present_description) {
                if (!this_present_description || !that_present_description) {
                    return false;
                }

                if (!this.description.equals(that.description)) {
                    return false;
                }
            }

            boolean this_present_group = this.isSetGroup();
            boolean that_present_group = that.isSetGroup();
            if (this_present_group || that_present_group) {
                if (!this_present_group || !that_present_group) {
                    return false;
                }

                if (!this.group.equals(that.group)) {
                    return false;
                }
            }

            boolean this_present_auto_switch = this.isSetAuto_switch();
            boolean that_present_auto_switch = that.isSetAuto_switch();
            if (this_present_auto_switch || that_present_auto_switch) {
                if (!this_present_auto_switch || !that_present_auto_switch) {
                    return false;
                }

                // Primitives are compared with != since they are only reached when both presence
                // bits are set.
                if (this.auto_switch != that.auto_switch) {
                    return false;
                }
            }

            boolean this_present_switch_time = this.isSetSwitch_time();
            boolean that_present_switch_time = that.isSetSwitch_time();
            if (this_present_switch_time || that_present_switch_time) {
                if (!this_present_switch_time || !that_present_switch_time) {
                    return false;
                }

                if (this.switch_time != that.switch_time) {
                    return false;
                }
            }

            boolean this_present_fetch_fields = this.isSetFetch_fields();
            boolean that_present_fetch_fields = that.isSetFetch_fields();
            if (this_present_fetch_fields || that_present_fetch_fields) {
                if (!this_present_fetch_fields || !that_present_fetch_fields) {
                    return false;
                }

                // List equality is element by element in order, so the same strings in a different
                // order make the Apps unequal.
                if (!this.fetch_fields.equals(that.fetch_fields)) {
                    return false;
                }
            }

            boolean this_present_first_ranks = this.isSetFirst_ranks();
            boolean that_present_first_ranks = that.isSetFirst_ranks();
            if (this_present_first_ranks || that_present_first_ranks) {
                if (!this_present_first_ranks || !that_present_first_ranks) {
                    return false;
                }

                if (!this.first_ranks.equals(that.first_ranks)) {
                    return false;
                }
            }

            boolean this_present_virtual_cluster = this.isSetVirtual_cluster();
            boolean that_present_virtual_cluster = that.isSetVirtual_cluster();
            if (this_present_virtual_cluster || that_present_virtual_cluster) {
                if (!this_present_virtual_cluster || !that_present_virtual_cluster) {
                    return false;
                }

                if (!this.virtual_cluster.equals(that.virtual_cluster)) {
                    return false;
                }
            }

            boolean this_present_realtime_shared = this.isSetRealtime_shared();
            boolean that_present_realtime_shared = that.isSetRealtime_shared();
            if (this_present_realtime_shared || that_present_realtime_shared) {
                if (!this_present_realtime_shared || !that_present_realtime_shared) {
                    return false;
                }

                if (this.realtime_shared != that.realtime_shared) {
                    return false;
                }
            }

            boolean this_present_status = this.isSetStatus();
            boolean that_present_status = that.isSetStatus();
            if (this_present_status || that_present_status) {
                if (!this_present_status || !that_present_status) {
                    return false;
                }

                // Enum constants compare by identity through equals.
                if (!this.status.equals(that.status)) {
                    return false;
                }
            }

            boolean this_present_data_progress = this.isSetData_progress();
            boolean that_present_data_progress = that.isSetData_progress();
            if (this_present_data_progress || that_present_data_progress) {
                if (!this_present_data_progress || !that_present_data_progress) {
                    return false;
                }

                if (this.data_progress != that.data_progress) {
                    return false;
                }
            }

            boolean this_present_progress_percent = this.isSetProgress_percent();
            boolean that_present_progress_percent = that.isSetProgress_percent();
            if (this_present_progress_percent || that_present_progress_percent) {
                if (!this_present_progress_percent || !that_present_progress_percent) {
                    return false;
                }

                if (this.progress_percent != that.progress_percent) {
                    return false;
                }
            }

            boolean this_present_rebuilding = this.isSetRebuilding();
            boolean that_present_rebuilding = that.isSetRebuilding();
            if (this_present_rebuilding || that_present_rebuilding) {
                if (!this_present_rebuilding || !that_present_rebuilding) {
                    return false;
                }

                if (this.rebuilding != that.rebuilding) {
                    return false;
                }
            }

            boolean this_present_unread_error_count = this.isSetUnread_error_count();
            boolean that_present_unread_error_count = that.isSetUnread_error_count();
            if (this_present_unread_error_count || that_present_unread_error_count) {
                if (!this_present_unread_error_count || !that_present_unread_error_count) {
                    return false;
                }

                if (this.unread_error_count != that.unread_error_count) {
                    return false;
                }
            }

            boolean this_present_action_cause = this.isSetAction_cause();
            boolean that_present_action_cause = that.isSetAction_cause();
            if (this_present_action_cause || that_present_action_cause) {
                if (!this_present_action_cause || !that_present_action_cause) {
                    return false;
                }

                if (this.action_cause != that.action_cause) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Builds a list holding each field's presence flag followed, when present, by its value, then
     * hashes the list; this mirrors equals, so equal Apps give equal lists and equal hashes.
     */
    public int hashCode() {
        List<Object> list = new ArrayList();
        boolean present_id = this.isSetId();
        // The presence flag goes in even when the field is absent, so an App with id absent and
        // one with id present hash differently even before values are added.
        list.add(present_id);
        if (present_id) {
            list.add(this.id);
        }

        boolean present_name = this.isSetName();
        list.add(present_name);
        if (present_name) {
            list.add(this.name);
        }

        boolean present_type = this.isSetType();
        list.add(present_type);
        if (present_type) {
            list.add(this.type);
        }

        boolean present_schema = this.isSetSchema();
        list.add(present_schema);
        if (present_schema) {
            list.add(this.schema);
        }

        boolean present_quota = this.isSetQuota();
        list.add(present_quota);
        if (present_quota) {
            list.add(this.quota);
        }

        boolean present_description = this.isSetDescription();
        list.add(present_description);
        if (present_description) {
            list.add(this.description);
        }

        boolean present_group = this.isSetGroup();
        list.add(present_group);
        if (present_group) {
            list.add(this.group);
        }

        boolean present_auto_switch = this.isSetAuto_switch();
        list.add(present_auto_switch);
        if (present_auto_switch) {
            list.add(this.auto_switch);
        }

        boolean present_switch_time = this.isSetSwitch_time();
        list.add(present_switch_time);
        if (present_switch_time) {
            list.add(this.switch_time);
        }

        boolean present_fetch_fields = this.isSetFetch_fields();
        list.add(present_fetch_fields);
        if (present_fetch_fields) {
            list.add(this.fetch_fields);
        }

        boolean present_first_ranks = this.isSetFirst_ranks();
        list.add(present_first_ranks);
        if (present_first_ranks) {
            list.add(this.first_ranks);
        }

        boolean present_virtual_cluster = this.isSetVirtual_cluster();
        list.add(present_virtual_cluster);
        if (present_virtual_cluster) {
            list.add(this.virtual_cluster);
        }

        boolean present_realtime_shared = this.isSetRealtime_shared();
        list.add(present_realtime_shared);
        if (present_realtime_shared) {
            list.add(this.realtime_shared);
        }

        boolean present_status = this.isSetStatus();
        list.add(present_status);
        if (present_status) {
            // The enum contributes its int value rather than the constant, which keeps the hash
            // independent of enum identity hashes across runs.
            list.add(this.status.getValue());
        }

        boolean present_data_progress = this.isSetData_progress();
        list.add(present_data_progress);
        if (present_data_progress) {
            list.add(this.data_progress);
        }

        boolean present_progress_percent = this.isSetProgress_percent();
        list.add(present_progress_percent);
        if (present_progress_percent) {
            list.add(this.progress_percent);
        }

        boolean present_rebuilding = this.isSetRebuilding();
        list.add(present_rebuilding);
        if (present_rebuilding) {
            list.add(this.rebuilding);
        }

        boolean present_unread_error_count = this.isSetUnread_error_count();
        list.add(present_unread_error_count);
        if (present_unread_error_count) {
            list.add(this.unread_error_count);
        }

        boolean present_action_cause = this.isSetAction_cause();
        list.add(present_action_cause);
        if (present_action_cause) {
            list.add(this.action_cause);
        }

        return list.hashCode();
    }

    /**
     * Orders Apps field by field in declaration order, returning the first nonzero result; other
     * must not be null, as its getClass is called first. For each field an absent value sorts
     * before a present one because false compares below true.
     */
    public int compareTo(App other) {
        // Subclasses of App are ordered by class name before any field is looked at.
        if (!this.getClass().equals(other.getClass())) {
            return this.getClass().getName().compareTo(other.getClass().getName());
        } else {
            int lastComparison;
            // Example: this has no id and other has one, so false compared to true gives -1 and
            // this sorts first without the ids being read.
            lastComparison = Boolean.valueOf(this.isSetId()).compareTo(other.isSetId());
            if (lastComparison == 0) {
                // When presence is equal and both are present, the values decide; when both are
                // absent, the comparison moves on to the next field.
                if (this.isSetId() && (lastComparison = TBaseHelper.compareTo(this.id, other.id)) != 0) {
                    return lastComparison;
                }
            } else {
                return lastComparison;
            }

            lastComparison = Boolean.valueOf(this.isSetName()).compareTo(other.isSetName());
            if (lastComparison == 0) {
                if (this.isSetName() && (lastComparison = TBaseHelper.compareTo(this.name, other.name)) != 0) {
                    return lastComparison;
                }
            } else {
                return lastComparison;
            }

            lastComparison = Boolean.valueOf(this.isSetType()).compareTo(other.isSetType());
            if (lastComparison == 0) {
                if (this.isSetType() && (lastComparison = TBaseHelper.compareTo(this.type, other.type)) != 0) {
                    return lastComparison;
                }
            } else {
                return lastComparison;
            }

            lastComparison = Boolean.valueOf(this.isSetSchema()).compareTo(other.isSetSchema());
            if (lastComparison == 0) {
                if (this.isSetSchema() && (lastComparison = TBaseHelper.compareTo(this.schema, other.schema)) != 0) {
                    return lastComparison;
                }
            } else {
                return lastComparison;
            }

            lastComparison = Boolean.valueOf(this.isSetQuota()).compareTo(other.isSetQuota());
            if (lastComparison == 0) {
                if (this.isSetQuota() && (lastComparison = TBaseHelper.compareTo(this.quota, other.quota)) != 0) {
                    return lastComparison;
                }
            } else {
                return lastComparison;
            }

            lastComparison = Boolean.valueOf(this.isSetDescription()).compareTo(other.isSetDescription());
            if (lastComparison == 0) {
                if (this.isSetDescription() && (lastComparison = TBaseHelper.compareTo(this.description, other.description)) != 0) {
                    return lastComparison;
                }
            } else {
                return lastComparison;
            }

            lastComparison = Boolean.valueOf(this.isSetGroup()).compareTo(other.isSetGroup());
            if (lastComparison == 0) {
                if (this.isSetGroup() && (lastComparison = TBaseHelper.compareTo(this.group, other.group)) != 0) {
                    return lastComparison;
                }
            } else {
                return lastComparison;
            }

            lastComparison = Boolean.valueOf(this.isSetAuto_switch()).compareTo(other.isSetAuto_switch());
            if (lastComparison == 0) {
                if (this.isSetAuto_switch() && (lastComparison = TBaseHelper.compareTo(this.auto_switch, other.auto_switch)) != 0) {
                    return lastComparison;
                }
            } else {
                return lastComparison;
            }

            lastComparison = Boolean.valueOf(this.isSetSwitch_time()).compareTo(other.isSetSwitch_time());
            if (lastComparison == 0) {
                if (this.isSetSwitch_time() && (lastComparison = TBaseHelper.compareTo(this.switch_time, other.switch_time)) != 0) {
                    return lastComparison;
                }
            } else {
                return lastComparison;
            }

            lastComparison = Boolean.valueOf(this.isSetFetch_fields()).compareTo(other.isSetFetch_fields());
            if (lastComparison == 0) {
                if (this.isSetFetch_fields() && (lastComparison = TBaseHelper.compareTo(this.fetch_fields, other.fetch_fields)) != 0) {
                    return lastComparison;
                }
            } else {
                return lastComparison;
            }

            lastComparison = Boolean.valueOf(this.isSetFirst_ranks()).compareTo(other.isSetFirst_ranks());
            if (lastComparison == 0) {
                if (this.isSetFirst_ranks() && (lastComparison = TBaseHelper.compareTo(this.first_ranks, other.first_ranks)) != 0) {
                    return lastComparison;
                }
            } else {
                return lastComparison;
            }

            lastComparison = Boolean.valueOf(this.isSetVirtual_cluster()).compareTo(other.isSetVirtual_cluster());
            if (lastComparison == 0) {
                if (this.isSetVirtual_cluster() && (lastComparison = TBaseHelper.compareTo(this.virtual_cluster, other.virtual_cluster)) != 0) {
                    return lastComparison;
                }
            } else {
                return lastComparison;
            }

            lastComparison = Boolean.valueOf(this.isSetRealtime_shared()).compareTo(other.isSetRealtime_shared());
            if (lastComparison == 0) {
                if (this.isSetRealtime_shared() && (lastComparison = TBaseHelper.compareTo(this.realtime_shared, other.realtime_shared)) != 0) {
                    return lastComparison;
                }
            } else {
                return lastComparison;
            }

            lastComparison = Boolean.valueOf(this.isSetStatus()).compareTo(other.isSetStatus());
            if (lastComparison == 0) {
                if (this.isSetStatus() && (lastComparison = TBaseHelper.compareTo(this.status, other.status)) != 0) {
                    return lastComparison;
                }
            } else {
                return lastComparison;
            }

            lastComparison = Boolean.valueOf(this.isSetData_progress()).compareTo(other.isSetData_progress());
            if (lastComparison == 0) {
                if (this.isSetData_progress() && (lastComparison = TBaseHelper.compareTo(this.data_progress, other.data_progress)) != 0) {
                    return lastComparison;
                }
            } else {
                return lastComparison;
            }

            lastComparison = Boolean.valueOf(this.isSetProgress_percent()).compareTo(other.isSetProgress_percent());
            if (lastComparison == 0) {
                if (this.isSetProgress_percent() && (lastComparison = TBaseHelper.compareTo(this.progress_percent, other.progress_percent)) != 0) {
                    return lastComparison;
                }
            } else {
                return lastComparison;
            }

            lastComparison = Boolean.valueOf(this.isSetRebuilding()).compareTo(other.isSetRebuilding());
            if (lastComparison == 0) {
                if (this.isSetRebuilding() && (lastComparison = TBaseHelper.compareTo(this.rebuilding, other.rebuilding)) != 0) {
                    return lastComparison;
                }
            } else {
                return lastComparison;
            }

            lastComparison = Boolean.valueOf(this.isSetUnread_error_count()).compareTo(other.isSetUnread_error_count());
            if (lastComparison == 0) {
                if (this.isSetUnread_error_count() && (lastComparison = TBaseHelper.compareTo(this.unread_error_count, other.unread_error_count)) != 0) {
                    return lastComparison;
                }
            } else {
                return lastComparison;
            }

            lastComparison = Boolean.valueOf(this.isSetAction_cause()).compareTo(other.isSetAction_cause());
            if (lastComparison == 0) {
                if (this.isSetAction_cause() && (lastComparison = TBaseHelper.compareTo(this.action_cause, other.action_cause)) != 0) {
                    return lastComparison;
                }

                // All nineteen fields matched in presence and value, so the Apps rank equal,
                // consistent with equals.
                return 0;
            } else {
                return lastComparison;
            }
        }
    }

    /**
     * Returns null for an id this struct does not define, following findByThriftId.
     */
    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * The protocol names its scheme class and the matching factory from schemes builds a new
     * reader; a protocol whose scheme is not registered would make the lookup return null.
     */
    public void read(TProtocol iprot) throws TException {
        ((SchemeFactory)schemes.get(iprot.getScheme())).getScheme().read(iprot, this);
    }

    /**
     * Same scheme lookup as read, so a tuple protocol gets the bitset layout and other protocols
     * the tagged layout.
     */
    public void write(TProtocol oprot) throws TException {
        ((SchemeFactory)schemes.get(oprot.getScheme())).getScheme().write(oprot, this);
    }

    /**
     * Lists only present fields, separated by a comma and space, in declaration order. For example
     * a new App prints App(type:advance), and after setData_progress(5) it prints
     * App(type:advance, data_progress:5).
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("App(");
        boolean first = true;
        // The first flag suppresses the separator before the first present field, whichever field
        // that turns out to be.
        if (this.isSetId()) {
            sb.append("id:");
            if (this.id == null) {
                sb.append("null");
            } else {
                sb.append(this.id);
            }

            first = false;
        }

        if (this.isSetName()) {
            if (!first) {
                sb.append(", ");
            }

            sb.append("name:");
            if (this.name == null) {
                sb.append("null");
            } else {
                sb.append(this.name);
            }

            first = false;
        }

        if (this.isSetType()) {
            if (!first) {
                sb.append(", ");
            }

            sb.append("type:");
            if (this.type == null) {
                sb.append("null");
            } else {
                sb.append(this.type);
            }

            first = false;
        }

        if (this.isSetSchema()) {
            if (!first) {
                sb.append(", ");
            }

            sb.append("schema:");
            if (this.schema == null) {
                sb.append("null");
            } else {
                sb.append(this.schema);
            }

            first = false;
        }

        if (this.isSetQuota()) {
            if (!first) {
                sb.append(", ");
            }

            sb.append("quota:");
            if (this.quota == null) {
                sb.append("null");
            } else {
                sb.append(this.quota);
            }

            first = false;
        }

        if (this.isSetDescription()) {
            if (!first) {
                sb.append(", ");
            }

            sb.append("description:");
            if (this.description == null) {
                sb.append("null");
            } else {
                sb.append(this.description);
            }

            first = false;
        }

        if (this.isSetGroup()) {
            if (!first) {
                sb.append(", ");
            }

            sb.append("group:");
            if (this.group == null) {
                sb.append("null");
            } else {
                sb.append(this.group);
            }

            first = false;
        }

        if (this.isSetAuto_switch()) {
            if (!first) {
                sb.append(", ");
            }

            sb.append("auto_switch:");
            sb.append(this.auto_switch);
            first = false;
        }

        if (this.isSetSwitch_time()) {
            if (!first) {
                sb.append(", ");
            }

            sb.append("switch_time:");
            sb.append(this.switch_time);
            first = false;
        }

        if (this.isSetFetch_fields()) {
            if (!first) {
                sb.append(", ");
            }

            sb.append("fetch_fields:");
            if (this.fetch_fields == null) {
                sb.append("null");
            } else {
                sb.append(this.fetch_fields);
            }

            first = false;
        }

        if (this.isSetFirst_ranks()) {
            if (!first) {
                sb.append(", ");
            }

            sb.append("first_ranks:");
            if (this.first_ranks == null) {
                sb.append("null");
            } else {
                sb.append(this.first_ranks);
            }

            first = false;
        }

        if (this.isSetVirtual_cluster()) {
            if (!first) {
                sb.append(", ");
            }

            sb.append("virtual_cluster:");
            if (this.virtual_cluster == null) {
                sb.append("null");
            } else {
                sb.append(this.virtual_cluster);
            }

            first = false;
        }

        if (this.isSetRealtime_shared()) {
            if (!first) {
                sb.append(", ");
            }

            sb.append("realtime_shared:");
            sb.append(this.realtime_shared);
            first = false;
        }

        if (this.isSetStatus()) {
            if (!first) {
                sb.append(", ");
            }

            sb.append("status:");
            if (this.status == null) {
                sb.append("null");
            } else {
                sb.append(this.status);
            }

            first = false;
        }

        if (this.isSetData_progress()) {
            if (!first) {
                sb.append(", ");
            }

            sb.append("data_progress:");
            sb.append(this.data_progress);
            first = false;
        }

        if (this.isSetProgress_percent()) {
            if (!first) {
                sb.append(", ");
            }

            sb.append("progress_percent:");
            sb.append(this.progress_percent);
            first = false;
        }

        if (this.isSetRebuilding()) {
            if (!first) {
                sb.append(", ");
            }

            sb.append("rebuilding:");
            sb.append(this.rebuilding);
            first = false;
        }

        if (this.isSetUnread_error_count()) {
            if (!first) {
                sb.append(", ");
            }

            sb.append("unread_error_count:");
            sb.append(this.unread_error_count);
            first = false;
        }

        if (this.isSetAction_cause()) {
            if (!first) {
                sb.append(", ");
            }

            sb.append("action_cause:");
            sb.append(this.action_cause);
        }

        sb.append(")");
        return sb.toString();
    }

    /**
     * No field is required, so validation only descends into the nested Schema, Quota and Group
     * structs when they are present; both standard read and standard write call it.
     */
    public void validate() throws TException {
        if (this.schema != null) {
            this.schema.validate();
        }

        if (this.quota != null) {
            this.quota.validate();
        }

        if (this.group != null) {
            this.group.validate();
        }

    }

    /**
     * Java serialization writes the struct through Thrift's compact protocol instead of default
     * field serialization, and any TException is rethrown as IOException to fit the Serializable
     * contract.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            this.write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException e) {
            throw new IOException(e);
        }
    }

    /**
     * Counterpart of writeObject: the object is filled from the compact encoding, and TException
     * becomes IOException.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            // Deserialization does not run the constructors, so the bit byte is zeroed explicitly
            // and type stays null unless the stream carries it, rather than taking the advance
            // default.
            this.__isset_bitfield = 0;
            this.read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException e) {
            throw new IOException(e);
        }
    }

    static {
        // Registers both scheme factories and builds the metadata map before any instance can read
        // or write.
        schemes.put(StandardScheme.class, new App.AppStandardSchemeFactory());
        schemes.put(TupleScheme.class, new App.AppTupleSchemeFactory());
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap(_Fields.class);
        // Each entry gives the field name, requirement 2 (Thrift's optional) and the value type,
        // with StructMetaData naming the nested class and container metadata describing element
        // types.
        tmpMap.put(App._Fields.ID, new FieldMetaData("id", (byte)2, new FieldValueMetaData((byte)11)));
        tmpMap.put(App._Fields.NAME, new FieldMetaData("name", (byte)2, new FieldValueMetaData((byte)11)));
        tmpMap.put(App._Fields.TYPE, new FieldMetaData("type", (byte)2, new FieldValueMetaData((byte)11)));
        tmpMap.put(App._Fields.SCHEMA, new FieldMetaData("schema", (byte)2, new StructMetaData((byte)12, Schema.class)));
        tmpMap.put(App._Fields.QUOTA, new FieldMetaData("quota", (byte)2, new StructMetaData((byte)12, Quota.class)));
        tmpMap.put(App._Fields.DESCRIPTION, new FieldMetaData("description", (byte)2, new FieldValueMetaData((byte)11)));
        tmpMap.put(App._Fields.GROUP, new FieldMetaData("group", (byte)2, new StructMetaData((byte)12, Group.class)));
        tmpMap.put(App._Fields.AUTO_SWITCH, new FieldMetaData("auto_switch", (byte)2, new FieldValueMetaData((byte)2)));
        tmpMap.put(App._Fields.SWITCH_TIME, new FieldMetaData("switch_time", (byte)2, new FieldValueMetaData((byte)8)));
        tmpMap.put(App._Fields.FETCH_FIELDS, new FieldMetaData("fetch_fields", (byte)2, new ListMetaData((byte)15, new FieldValueMetaData((byte)11))));
        tmpMap.put(App._Fields.FIRST_RANKS, new FieldMetaData("first_ranks", (byte)2, new MapMetaData((byte)13, new FieldValueMetaData((byte)11), new StructMetaData((byte)12, FirstRank.class))));
        tmpMap.put(App._Fields.VIRTUAL_CLUSTER, new FieldMetaData("virtual_cluster", (byte)2, new FieldValueMetaData((byte)11)));
        tmpMap.put(App._Fields.REALTIME_SHARED, new FieldMetaData("realtime_shared", (byte)2, new FieldValueMetaData((byte)2)));
        // The enum is described by Thrift's enum type code, while on the wire it travels as an
        // i32.
        tmpMap.put(App._Fields.STATUS, new FieldMetaData("status", (byte)2, new EnumMetaData((byte)16, AppStatus.class)));
        tmpMap.put(App._Fields.DATA_PROGRESS, new FieldMetaData("data_progress", (byte)2, new FieldValueMetaData((byte)8)));
        tmpMap.put(App._Fields.PROGRESS_PERCENT, new FieldMetaData("progress_percent", (byte)2, new FieldValueMetaData((byte)8)));
        tmpMap.put(App._Fields.REBUILDING, new FieldMetaData("rebuilding", (byte)2, new FieldValueMetaData((byte)2)));
        tmpMap.put(App._Fields.UNREAD_ERROR_COUNT, new FieldMetaData("unread_error_count", (byte)2, new FieldValueMetaData((byte)8)));
        tmpMap.put(App._Fields.ACTION_CAUSE, new FieldMetaData("action_cause", (byte)2, new FieldValueMetaData((byte)8)));
        // Wrapped as unmodifiable so callers cannot alter the shared metadata through the public
        // field.
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registers the map globally under App.class so Thrift's metadata lookups can find it by
        // class.
        FieldMetaData.addStructMetaDataMap(App.class, metaDataMap);
    }

    /**
     * Returns a new tuple scheme instance on each request; the scheme keeps no state.
     */
    private static class AppTupleSchemeFactory implements SchemeFactory {
        private AppTupleSchemeFactory() {
        }

        public App.AppTupleScheme getScheme() {
            return new App.AppTupleScheme();
        }
    }

    /**
     * Compact layout used with TTupleProtocol: a fixed-width bitset of which fields are present,
     * then only those values with no field headers, so reader and writer must agree exactly on
     * field order.
     */
    private static class AppTupleScheme extends TupleScheme<App> {
        private AppTupleScheme() {
        }

        /**
         * Writes the presence bitset first and then each present value in declaration order; the
         * cast means a protocol other than TTupleProtocol throws ClassCastException.
         */
        public void write(TProtocol prot, App struct) throws TException {
            TTupleProtocol oprot = (TTupleProtocol)prot;
            // Bit positions follow declaration order of _Fields, not the field ids or the isset
            // byte; for example an App with only id and status set gets bits 0 and 13.
            BitSet optionals = new BitSet();
            if (struct.isSetId()) {
                optionals.set(0);
            }

            if (struct.isSetName()) {
                optionals.set(1);
            }

            if (struct.isSetType()) {
                optionals.set(2);
            }

            if (struct.isSetSchema()) {
                optionals.set(3);
            }

            if (struct.isSetQuota()) {
                optionals.set(4);
            }

            if (struct.isSetDescription()) {
                optionals.set(5);
            }

            if (struct.isSetGroup()) {
                optionals.set(6);
            }

            if (struct.isSetAuto_switch()) {
                optionals.set(7);
            }

            if (struct.isSetSwitch_time()) {
                optionals.set(8);
            }

            if (struct.isSetFetch_fields()) {
                optionals.set(9);
            }

            if (struct.isSetFirst_ranks()) {
                optionals.set(10);
            }

            if (struct.isSetVirtual_cluster()) {
                optionals.set(11);
            }

            if (struct.isSetRealtime_shared()) {
                optionals.set(12);
            }

            if (struct.isSetStatus()) {
                optionals.set(13);
            }

            if (struct.isSetData_progress()) {
                optionals.set(14);
            }

            if (struct.isSetProgress_percent()) {
                optionals.set(15);
            }

            if (struct.isSetRebuilding()) {
                optionals.set(16);
            }

            if (struct.isSetUnread_error_count()) {
                optionals.set(17);
            }

            if (struct.isSetAction_cause()) {
                optionals.set(18);
            }

            // The width of 19 matches the field count and must equal the width the reader asks
            // for, or every later value would be misread.
            oprot.writeBitSet(optionals, 19);
            if (struct.isSetId()) {
                oprot.writeString(struct.id);
            }

            if (struct.isSetName()) {
                oprot.writeString(struct.name);
            }

            if (struct.isSetType()) {
                oprot.writeString(struct.type);
            }

            if (struct.isSetSchema()) {
                struct.schema.write(oprot);
            }

            if (struct.isSetQuota()) {
                struct.quota.write(oprot);
            }

            if (struct.isSetDescription()) {
                oprot.writeString(struct.description);
            }

            if (struct.isSetGroup()) {
                struct.group.write(oprot);
            }

            if (struct.isSetAuto_switch()) {
                oprot.writeBool(struct.auto_switch);
            }

            if (struct.isSetSwitch_time()) {
                oprot.writeI32(struct.switch_time);
            }

            // No list header is written, only the element count as an i32 followed by each string,
            // because the reader already knows the element type.
            if (struct.isSetFetch_fields()) {
                oprot.writeI32(struct.fetch_fields.size());

                for (String _iter71 : struct.fetch_fields) {
                    oprot.writeString(_iter71);
                }
            }

            // The map is written as its size, then key and nested struct for each entry in the
            // map's iteration order.
            if (struct.isSetFirst_ranks()) {
                oprot.writeI32(struct.first_ranks.size());

                for (Map.Entry<String, FirstRank> _iter72 : struct.first_ranks.entrySet()) {
                    oprot.writeString(_iter72.getKey());
                    _iter72.getValue().write(oprot);
                }
            }

            if (struct.isSetVirtual_cluster()) {
                oprot.writeString(struct.virtual_cluster);
            }

            if (struct.isSetRealtime_shared()) {
                oprot.writeBool(struct.realtime_shared);
            }

            // The enum goes out as its int value, matching the standard scheme.
            if (struct.isSetStatus()) {
                oprot.writeI32(struct.status.getValue());
            }

            if (struct.isSetData_progress()) {
                oprot.writeI32(struct.data_progress);
            }

            if (struct.isSetProgress_percent()) {
                oprot.writeI32(struct.progress_percent);
            }

            if (struct.isSetRebuilding()) {
                oprot.writeBool(struct.rebuilding);
            }

            if (struct.isSetUnread_error_count()) {
                oprot.writeI32(struct.unread_error_count);
            }

            if (struct.isSetAction_cause()) {
                oprot.writeI32(struct.action_cause);
            }

        }

        /**
         * Reads the 19-bit presence set and then each flagged value in the same order the writer
         * used; unflagged fields keep whatever this App already held.
         */
        public void read(TProtocol prot, App struct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol)prot;
            // A width different from the writer's would shift all following values, so this must
            // stay at 19 while the field count does.
            BitSet incoming = iprot.readBitSet(19);
            TList _list73;
            if (incoming.get(0)) {
                struct.id = iprot.readString();
                struct.setIdIsSet(true);
            }

            if (incoming.get(1)) {
                struct.name = iprot.readString();
                struct.setNameIsSet(true);
            }

            if (incoming.get(2)) {
                struct.type = iprot.readString();
                struct.setTypeIsSet(true);
            }

            if (incoming.get(3)) {
                struct.schema = new Schema();
                struct.schema.read(iprot);
                struct.setSchemaIsSet(true);
            }

            if (incoming.get(4)) {
                struct.quota = new Quota();
                struct.quota.read(iprot);
                struct.setQuotaIsSet(true);
            }

            if (incoming.get(5)) {
                struct.description = iprot.readString();
                struct.setDescriptionIsSet(true);
            }

            if (incoming.get(6)) {
                struct.group = new Group();
                struct.group.read(iprot);
                struct.setGroupIsSet(true);
            }

            if (incoming.get(7)) {
                struct.auto_switch = iprot.readBool();
                struct.setAuto_switchIsSet(true);
            }

            if (incoming.get(8)) {
                struct.switch_time = iprot.readI32();
                struct.setSwitch_timeIsSet(true);
            }

            int _i76;
            if (incoming.get(9)) {
                // The TList is built locally from the count just read, with the known string
                // element type, since no list header is on the wire.
                _list73 = new TList((byte)11, iprot.readI32());
                struct.fetch_fields = new ArrayList(_list73.size);

                for(_i76 = 0; _i76 < _list73.size; ++_i76) {
                    String _elem74 = iprot.readString();
                    struct.fetch_fields.add(_elem74);
                }

                struct.setFetch_fieldsIsSet(true);
            }

            if (incoming.get(10)) {
                // Likewise the TMap is built locally with string keys and struct values; the
                // HashMap is sized at twice the count to limit rehashing while entries are added.
                TMap _map76 = new TMap((byte)11, (byte)12, iprot.readI32());
                struct.first_ranks = new HashMap(2 * _map76.size);

                for(_i76 = 0; _i76 < _map76.size; ++_i76) {
                    String _key77 = iprot.readString();
                    FirstRank _val78 = new FirstRank();
                    _val78.read(iprot);
                    struct.first_ranks.put(_key77, _val78);
                }

                struct.setFirst_ranksIsSet(true);
            }

            if (incoming.get(11)) {
                struct.virtual_cluster = iprot.readString();
                struct.setVirtual_clusterIsSet(true);
            }

            if (incoming.get(12)) {
                struct.realtime_shared = iprot.readBool();
                struct.setRealtime_sharedIsSet(true);
            }

            if (incoming.get(13)) {
                // The int read from the wire is mapped back to an AppStatus constant through
                // findByValue.
                struct.status = AppStatus.findByValue(iprot.readI32());
                struct.setStatusIsSet(true);
            }

            if (incoming.get(14)) {
                struct.data_progress = iprot.readI32();
                struct.setData_progressIsSet(true);
            }

            if (incoming.get(15)) {
                struct.progress_percent = iprot.readI32();
                struct.setProgress_percentIsSet(true);
            }

            if (incoming.get(16)) {
                struct.rebuilding = iprot.readBool();
                struct.setRebuildingIsSet(true);
            }

            if (incoming.get(17)) {
                struct.unread_error_count = iprot.readI32();
                struct.setUnread_error_countIsSet(true);
            }

            if (incoming.get(18)) {
                struct.action_cause = iprot.readI32();
                struct.setAction_causeIsSet(true);
            }

        }
    }

    /**
     * Hands out a new standard scheme instance per request.
     */
    private static class AppStandardSchemeFactory implements SchemeFactory {
        private AppStandardSchemeFactory() {
        }

        public App.AppStandardScheme getScheme() {
            return new App.AppStandardScheme();
        }
    }

    /**
     * Tagged layout: each present field is written with its type code and id, so a reader can skip
     * unknown or mistyped fields and field order on the wire does not matter.
     */
    private static class AppStandardScheme extends StandardScheme<App> {
        private AppStandardScheme() {
        }

        /**
         * Reads field headers until the stop marker, matches each by id and expected type code,
         * stores the value and marks it present, then validates nested structs; fields never seen
         * keep their current values.
         */
        public void read(TProtocol iprot, App struct) throws TException {
            iprot.readStructBegin();

            while(true) {
                TField schemeField = iprot.readFieldBegin();
                // A field type of 0 is Thrift's stop marker, ending the struct; validate runs only
                // on this normal exit.
                if (schemeField.type == 0) {
                    iprot.readStructEnd();
                    struct.validate();
                    return;
                }

                int _i64;
                // The switch keys on field id, not name; ids missing from this list fall to the
                // default branch and are skipped.
                switch(schemeField.id) {
                    case 1:
                        if (schemeField.type == 11) {
                            struct.id = iprot.readString();
                            struct.setIdIsSet(true);
                        } else {
                            // A known id arriving with the wrong type code is skipped whole rather
                            // than read, so a schema mismatch loses that field instead of
                            // corrupting the rest of the stream.
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 10:
                        if (schemeField.type == 11) {
                            struct.name = iprot.readString();
                            struct.setNameIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 11:
                        if (schemeField.type == 11) {
                            struct.type = iprot.readString();
                            struct.setTypeIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 12:
                        if (schemeField.type == 12) {
                            struct.schema = new Schema();
                            struct.schema.read(iprot);
                            struct.setSchemaIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 13:
                        if (schemeField.type == 12) {
                            struct.quota = new Quota();
                            struct.quota.read(iprot);
                            struct.setQuotaIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 14:
                        if (schemeField.type == 11) {
                            struct.description = iprot.readString();
                            struct.setDescriptionIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 15:
                        if (schemeField.type == 12) {
                            struct.group = new Group();
                            struct.group.read(iprot);
                            struct.setGroupIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 16:
                        if (schemeField.type == 2) {
                            struct.auto_switch = iprot.readBool();
                            struct.setAuto_switchIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 17:
                        if (schemeField.type == 8) {
                            struct.switch_time = iprot.readI32();
                            struct.setSwitch_timeIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 18:
                        if (schemeField.type == 15) {
                            // The list header supplies the element count; each element is read as
                            // a string and the list is closed with readListEnd before presence is
                            // marked.
                            TList _list62 = iprot.readListBegin();
                            struct.fetch_fields = new ArrayList(_list62.size);

                            for(_i64 = 0; _i64 < _list62.size; ++_i64) {
                                String _elem63 = iprot.readString();
                                struct.fetch_fields.add(_elem63);
                            }

                            iprot.readListEnd();
                            struct.setFetch_fieldsIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 19:
                        if (schemeField.type == 13) {
                            TMap _map65 = iprot.readMapBegin();
                            // The map header gives the entry count; each key is read as a string
                            // and each value as a new FirstRank, and a repeated key keeps the last
                            // value read.
                            struct.first_ranks = new HashMap(2 * _map65.size);

                            for(_i64 = 0; _i64 < _map65.size; ++_i64) {
                                String _key66 = iprot.readString();
                                FirstRank _val67 = new FirstRank();
                                _val67.read(iprot);
                                struct.first_ranks.put(_key66, _val67);
                            }

                            iprot.readMapEnd();
                            struct.setFirst_ranksIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 20:
                        if (schemeField.type == 11) {
                            struct.virtual_cluster = iprot.readString();
                            struct.setVirtual_clusterIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 21:
                        if (schemeField.type == 2) {
                            struct.realtime_shared = iprot.readBool();
                            struct.setRealtime_sharedIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 100:
                        if (schemeField.type == 8) {
                            // Status arrives as an i32 and is converted back to the enum constant
                            // through findByValue.
                            struct.status = AppStatus.findByValue(iprot.readI32());
                            struct.setStatusIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 101:
                        if (schemeField.type == 8) {
                            struct.data_progress = iprot.readI32();
                            struct.setData_progressIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 102:
                        if (schemeField.type == 8) {
                            struct.progress_percent = iprot.readI32();
                            struct.setProgress_percentIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 103:
                        if (schemeField.type == 2) {
                            struct.rebuilding = iprot.readBool();
                            struct.setRebuildingIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 104:
                        if (schemeField.type == 8) {
                            struct.unread_error_count = iprot.readI32();
                            struct.setUnread_error_countIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 105:
                        if (schemeField.type == 8) {
                            struct.action_cause = iprot.readI32();
                            struct.setAction_causeIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    // Unknown field ids are skipped by type, which lets this reader accept data
                    // containing fields it does not define.
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                }

                // Each field, read or skipped, is closed before the next header is read.
                iprot.readFieldEnd();
            }
        }

        /**
         * Validates first, then writes a header and value for each present field in declaration
         * order and ends with a stop marker; absent fields are left out entirely rather than
         * written as null.
         */
        public void write(TProtocol oprot, App struct) throws TException {
            struct.validate();
            oprot.writeStructBegin(App.STRUCT_DESC);
            // For object fields presence is the null check itself, so both tests agree; primitive
            // fields below rely on the presence bit alone.
            if (struct.id != null && struct.isSetId()) {
                oprot.writeFieldBegin(App.ID_FIELD_DESC);
                oprot.writeString(struct.id);
                oprot.writeFieldEnd();
            }

            if (struct.name != null && struct.isSetName()) {
                oprot.writeFieldBegin(App.NAME_FIELD_DESC);
                oprot.writeString(struct.name);
                oprot.writeFieldEnd();
            }

            if (struct.type != null && struct.isSetType()) {
                oprot.writeFieldBegin(App.TYPE_FIELD_DESC);
                oprot.writeString(struct.type);
                oprot.writeFieldEnd();
            }

            if (struct.schema != null && struct.isSetSchema()) {
                oprot.writeFieldBegin(App.SCHEMA_FIELD_DESC);
                struct.schema.write(oprot);
                oprot.writeFieldEnd();
            }

            if (struct.quota != null && struct.isSetQuota()) {
                oprot.writeFieldBegin(App.QUOTA_FIELD_DESC);
                struct.quota.write(oprot);
                oprot.writeFieldEnd();
            }

            if (struct.description != null && struct.isSetDescription()) {
                oprot.writeFieldBegin(App.DESCRIPTION_FIELD_DESC);
                oprot.writeString(struct.description);
                oprot.writeFieldEnd();
            }

            if (struct.group != null && struct.isSetGroup()) {
                oprot.writeFieldBegin(App.GROUP_FIELD_DESC);
                struct.group.write(oprot);
                oprot.writeFieldEnd();
            }

            // A primitive is written only when its bit is set, so a value of false or 0 that was
            // never set is not sent.
            if (struct.isSetAuto_switch()) {
                oprot.writeFieldBegin(App.AUTO_SWITCH_FIELD_DESC);
                oprot.writeBool(struct.auto_switch);
                oprot.writeFieldEnd();
            }

            if (struct.isSetSwitch_time()) {
                oprot.writeFieldBegin(App.SWITCH_TIME_FIELD_DESC);
                oprot.writeI32(struct.switch_time);
                oprot.writeFieldEnd();
            }

            if (struct.fetch_fields != null && struct.isSetFetch_fields()) {
                oprot.writeFieldBegin(App.FETCH_FIELDS_FIELD_DESC);
                // The list header carries the element type code for string and the size, followed
                // by each element.
                oprot.writeListBegin(new TList((byte)11, struct.fetch_fields.size()));

                for (String _iter70 : struct.fetch_fields) {
                    oprot.writeString(_iter70);
                }

                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }

            if (struct.first_ranks != null && struct.isSetFirst_ranks()) {
                oprot.writeFieldBegin(App.FIRST_RANKS_FIELD_DESC);
                // The map header carries key and value type codes, string and struct, plus the
                // entry count.
                oprot.writeMapBegin(new TMap((byte)11, (byte)12, struct.first_ranks.size()));

                for (Map.Entry<String, FirstRank> _iter71 : struct.first_ranks.entrySet()) {
                    oprot.writeString(_iter71.getKey());
                    _iter71.getValue().write(oprot);
                }

                oprot.writeMapEnd();
                oprot.writeFieldEnd();
            }

            if (struct.virtual_cluster != null && struct.isSetVirtual_cluster()) {
                oprot.writeFieldBegin(App.VIRTUAL_CLUSTER_FIELD_DESC);
                oprot.writeString(struct.virtual_cluster);
                oprot.writeFieldEnd();
            }

            if (struct.isSetRealtime_shared()) {
                oprot.writeFieldBegin(App.REALTIME_SHARED_FIELD_DESC);
                oprot.writeBool(struct.realtime_shared);
                oprot.writeFieldEnd();
            }

            if (struct.status != null && struct.isSetStatus()) {
                oprot.writeFieldBegin(App.STATUS_FIELD_DESC);
                // The enum goes out as its int value under the i32 type code, which the reader
                // checks for field 100.
                oprot.writeI32(struct.status.getValue());
                oprot.writeFieldEnd();
            }

            if (struct.isSetData_progress()) {
                oprot.writeFieldBegin(App.DATA_PROGRESS_FIELD_DESC);
                oprot.writeI32(struct.data_progress);
                oprot.writeFieldEnd();
            }

            if (struct.isSetProgress_percent()) {
                oprot.writeFieldBegin(App.PROGRESS_PERCENT_FIELD_DESC);
                oprot.writeI32(struct.progress_percent);
                oprot.writeFieldEnd();
            }

            if (struct.isSetRebuilding()) {
                oprot.writeFieldBegin(App.REBUILDING_FIELD_DESC);
                oprot.writeBool(struct.rebuilding);
                oprot.writeFieldEnd();
            }

            if (struct.isSetUnread_error_count()) {
                oprot.writeFieldBegin(App.UNREAD_ERROR_COUNT_FIELD_DESC);
                oprot.writeI32(struct.unread_error_count);
                oprot.writeFieldEnd();
            }

            if (struct.isSetAction_cause()) {
                oprot.writeFieldBegin(App.ACTION_CAUSE_FIELD_DESC);
                oprot.writeI32(struct.action_cause);
                oprot.writeFieldEnd();
            }

            // The stop marker tells the reader where the struct ends; without it the reader would
            // continue into whatever follows.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * One constant per field, pairing the Thrift field id with the field name; the enum is the key
     * for setFieldValue, getFieldValue, isSet and the metadata map.
     */
    public static enum _Fields implements TFieldIdEnum {
        ID((short)1, "id"),
        NAME((short)10, "name"),
        TYPE((short)11, "type"),
        SCHEMA((short)12, "schema"),
        QUOTA((short)13, "quota"),
        DESCRIPTION((short)14, "description"),
        GROUP((short)15, "group"),
        AUTO_SWITCH((short)16, "auto_switch"),
        SWITCH_TIME((short)17, "switch_time"),
        FETCH_FIELDS((short)18, "fetch_fields"),
        FIRST_RANKS((short)19, "first_ranks"),
        VIRTUAL_CLUSTER((short)20, "virtual_cluster"),
        REALTIME_SHARED((short)21, "realtime_shared"),
        STATUS((short)100, "status"),
        DATA_PROGRESS((short)101, "data_progress"),
        PROGRESS_PERCENT((short)102, "progress_percent"),
        REBUILDING((short)103, "rebuilding"),
        UNREAD_ERROR_COUNT((short)104, "unread_error_count"),
        ACTION_CAUSE((short)105, "action_cause");

        /**
         * Name index filled once in the static block below from every constant, used by
         * findByName.
         */
        private static final Map<String, _Fields> byName = new HashMap();
        private final short _thriftId;
        private final String _fieldName;

        /**
         * Maps a wire id to its constant with a fixed switch; for example 100 gives STATUS, while
         * 2, which falls in the gap between 1 and 10, gives null.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch(fieldId) {
                case 1:
                    return ID;
                case 10:
                    return NAME;
                case 11:
                    return TYPE;
                case 12:
                    return SCHEMA;
                case 13:
                    return QUOTA;
                case 14:
                    return DESCRIPTION;
                case 15:
                    return GROUP;
                case 16:
                    return AUTO_SWITCH;
                case 17:
                    return SWITCH_TIME;
                case 18:
                    return FETCH_FIELDS;
                case 19:
                    return FIRST_RANKS;
                case 20:
                    return VIRTUAL_CLUSTER;
                case 21:
                    return REALTIME_SHARED;
                case 100:
                    return STATUS;
                case 101:
                    return DATA_PROGRESS;
                case 102:
                    return PROGRESS_PERCENT;
                case 103:
                    return REBUILDING;
                case 104:
                    return UNREAD_ERROR_COUNT;
                case 105:
                    return ACTION_CAUSE;
                default:
                    return null;
            }
        }

        /**
         * Same lookup but an unknown id throws IllegalArgumentException naming the id, for callers
         * that cannot handle null.
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields == null) {
                throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            } else {
                return fields;
            }
        }

        /**
         * Looks up by the field name string, such as first_ranks, returning null for an unknown
         * name.
         */
        public static _Fields findByName(String name) {
            return (_Fields)byName.get(name);
        }

        private _Fields(short thriftId, String fieldName) {
            this._thriftId = thriftId;
            this._fieldName = fieldName;
        }

        public short getThriftFieldId() {
            return this._thriftId;
        }

        public String getFieldName() {
            return this._fieldName;
        }

        static {
            // Runs once when the enum loads, so byName is complete before findByName can be
            // called.
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }

        }
    }
}
