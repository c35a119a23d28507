/*
 * Holds bucket configuration as a protobuf-nano message: an optional enabled flag, bucket count
 * and bucket size. Each field is boxed so null means absent, and such fields add nothing to the
 * computed size and are not written. mergeFrom overwrites any field it reads, keeps unknown fields
 * through the base class, and stops on a zero tag or when the base class declines a tag.
 */
package com.yandex.pulse.metrics;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.UnsupportedEncodingException;

public final class SampleInfoProto extends ExtendableMessageNano {
    public Boolean enabled;
    public Integer bucketCount;
    public Integer bucketSize;

    public SampleInfoProto() {
        clear();
    }

    public SampleInfoProto clear() {
        enabled = null;
        bucketCount = null;
        bucketSize = null;
        unknownFieldData = null;
        // Minus one marks the cached size as stale.
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (enabled != null) {
            size += CodedOutputByteBufferNano.computeBoolSize(1, enabled);
        }
        if (bucketCount != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, bucketCount);
        }
        if (bucketSize != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, bucketSize);
        }
        return size;
    }

    @Override
    public SampleInfoProto mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            } else if (tag == 8) {
                enabled = input.readBool();
            } else if (tag == 16) {
                bucketCount = input.readInt32();
            } else if (tag == 24) {
                bucketSize = input.readInt32();
            } else if (!super.storeUnknownField(input, tag)) {
                break;
            }
        }
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (enabled != null) {
            output.writeBool(1, enabled);
        }
        if (bucketCount != null) {
            output.writeInt32(2, bucketCount);
        }
        if (bucketSize != null) {
            output.writeInt32(3, bucketSize);
        }
        super.writeTo(output);
    }
}
