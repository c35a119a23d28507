/*
 * Holds one sample entry as a protobuf-nano message with byte-array key and value fields and an
 * optional fixed64 timestamp. Null marks an absent field, and computeSerializedSize and writeTo
 * apply the same null checks so the size and the output agree. A shared zero-length array is the
 * default for repeated fields of this type, such as the report's two entry lists.
 */
package com.yandex.pulse.metrics;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;

import java.io.UnsupportedEncodingException;

public final class SampleEntryProto extends ExtendableMessageNano {
    /**
     * Volatile so that the array created in emptyArray is visible to other threads once set.
     */
    private static volatile SampleEntryProto[] EMPTY;

    public byte[] key;
    public byte[] value;
    public Long timestamp;

    public SampleEntryProto() {
        clear();
    }

    public static SampleEntryProto[] emptyArray() {
        // Creates the array at most once under the library's shared lazy-init lock; the second
        // null check covers a thread that lost the race.
        if (EMPTY == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (EMPTY == null) {
                    EMPTY = new SampleEntryProto[0];
                }
            }
        }
        return EMPTY;
    }

    public SampleEntryProto clear() {
        key = null;
        value = null;
        timestamp = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (key != null) {
            size += CodedOutputByteBufferNano.computeBytesSize(1, key);
        }
        if (value != null) {
            size += CodedOutputByteBufferNano.computeBytesSize(2, value);
        }
        if (timestamp != null) {
            size += CodedOutputByteBufferNano.computeFixed64Size(3, timestamp);
        }
        return size;
    }

    @Override
    public SampleEntryProto mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // A zero tag means the input has ended.
            if (tag == 0) {
                break;
            } else if (tag == 10) {
                key = input.readBytes();
            } else if (tag == 18) {
                value = input.readBytes();
            } else if (tag == 25) {
                // Tag 25 is field 3 with wire type 1, a fixed 64-bit value.
                timestamp = input.readFixed64();
            } else if (!super.storeUnknownField(input, tag)) {
                break;
            }
        }
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (key != null) {
            output.writeBytes(1, key);
        }
        if (value != null) {
            output.writeBytes(2, value);
        }
        if (timestamp != null) {
            output.writeFixed64(3, timestamp);
        }
        super.writeTo(output);
    }
}
