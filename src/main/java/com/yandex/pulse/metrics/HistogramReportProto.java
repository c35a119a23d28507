/*
 * Holds one histogram report as a protobuf-nano message: an optional count, two repeated lists of
 * sample entries, an optional name and an optional info submessage. clear resets every field to
 * absent. computeSerializedSize and writeTo walk the fields in field-number order with the same
 * null checks, so the computed size matches the bytes written. mergeFrom reads the fields back by
 * wire tag, and fields it does not know are kept by the base class and written after the known
 * ones.
 */
package com.yandex.pulse.metrics;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.UnsupportedEncodingException;

public final class HistogramReportProto extends ExtendableMessageNano {
    /**
     * Boxed so that null means the field is absent and is left off the wire.
     */
    public Integer count;
    public SampleEntryProto[] entries;
    public SampleEntryProto[] extraEntries;
    public String name;
    public SampleInfoProto info;

    public HistogramReportProto() {
        clear();
    }

    /**
     * Merges the bytes into a fresh message; malformed input raises
     * InvalidProtocolBufferNanoException.
     */
    public static HistogramReportProto parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return (HistogramReportProto) MessageNano.mergeFrom(new HistogramReportProto(), data);
    }

    public HistogramReportProto clear() {
        count = null;
        entries = SampleEntryProto.emptyArray();
        extraEntries = SampleEntryProto.emptyArray();
        name = null;
        info = null;
        unknownFieldData = null;
        // Minus one marks the serialized size as not yet computed.
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (count != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, count);
        }
        if (entries != null && entries.length > 0) {
            for (int i = 0; i < entries.length; i++) {
                SampleEntryProto entry = entries[i];
                if (entry != null) {
                    // Null slots in the array are skipped here and in writeTo alike.
                    size += CodedOutputByteBufferNano.computeMessageSize(2, entry);
                }
            }
        }
        if (extraEntries != null && extraEntries.length > 0) {
            for (int i = 0; i < extraEntries.length; i++) {
                SampleEntryProto entry = extraEntries[i];
                if (entry != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, entry);
                }
            }
        }
        if (name != null) {
            size += CodedOutputByteBufferNano.computeStringSize(4, name);
        }
        if (info != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, info);
        }
        return size;
    }

    @Override
    public HistogramReportProto mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            // Each tag is the field number shifted left by three plus the wire type; for example
            // 18 is field 2 with type 2, length-delimited. A tag of zero means the input has
            // ended.
            int tag = input.readTag();
            if (tag != 0) {
                if (tag == 8) {
                    count = input.readInt32();
                    continue;
                }
                if (tag == 18) {
                    // Counts how many times tag 18 occurs in a row; the new entries are appended
                    // after any already present, so repeated merges accumulate.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int existingLength = entries == null ? 0 : entries.length;
                    SampleEntryProto[] newEntries = new SampleEntryProto[existingLength + arrayLength];
                    if (existingLength != 0) {
                        System.arraycopy(entries, 0, newEntries, 0, existingLength);
                    }
                    int i = existingLength;
                    // After every message but the last, the next tag is consumed because it is
                    // known to repeat tag 18; after the last message the outer loop reads the
                    // following tag itself.
                    while (i < newEntries.length - 1) {
                        newEntries[i] = new SampleEntryProto();
                        input.readMessage(newEntries[i]);
                        input.readTag();
                        i++;
                    }
                    newEntries[i] = new SampleEntryProto();
                    input.readMessage(newEntries[i]);
                    entries = newEntries;
                    continue;
                }
                if (tag == 26) {
                    // Same append-and-read pattern as the entries list, for field 3.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int existingLength = extraEntries == null ? 0 : extraEntries.length;
                    SampleEntryProto[] newEntries = new SampleEntryProto[existingLength + arrayLength];
                    if (existingLength != 0) {
                        System.arraycopy(extraEntries, 0, newEntries, 0, existingLength);
                    }
                    int i = existingLength;
                    while (i < newEntries.length - 1) {
                        newEntries[i] = new SampleEntryProto();
                        input.readMessage(newEntries[i]);
                        input.readTag();
                        i++;
                    }
                    newEntries[i] = new SampleEntryProto();
                    input.readMessage(newEntries[i]);
                    extraEntries = newEntries;
                    continue;
                }
                if (tag == 34) {
                    name = input.readString();
                    continue;
                }
                if (tag == 42) {
                    // A repeated info field merges into the existing submessage instead of
                    // replacing it.
                    if (info == null) {
                        info = new SampleInfoProto();
                    }
                    input.readMessage(info);
                    continue;
                }
                // Unrecognised tags are stored by the base class, and parsing stops when it
                // declines a tag.
                if (!super.storeUnknownField(input, tag)) {
                    break;
                }
            } else {
                break;
            }
        }
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (count != null) {
            output.writeInt32(1, count);
        }
        if (entries != null && entries.length > 0) {
            for (int i = 0; i < entries.length; i++) {
                SampleEntryProto entry = entries[i];
                if (entry != null) {
                    output.writeMessage(2, entry);
                }
            }
        }
        if (extraEntries != null && extraEntries.length > 0) {
            for (int i = 0; i < extraEntries.length; i++) {
                SampleEntryProto entry = extraEntries[i];
                if (entry != null) {
                    output.writeMessage(3, entry);
                }
            }
        }
        if (name != null) {
            output.writeString(4, name);
        }
        if (info != null) {
            output.writeMessage(5, info);
        }
        // Writes the preserved unknown fields after the known ones.
        super.writeTo(output);
    }
}
