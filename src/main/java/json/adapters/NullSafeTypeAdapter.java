/*
 * Wraps another TypeAdapter so JSON nulls never reach it. When reading, a NULL token is handled by
 * nextNull and its result is returned. When writing, a null value becomes nullValue(). Anything
 * else goes to the delegate unchanged.
 */
package json.adapters;

import json.JsonReadException;
import json.JsonReader;
import json.JsonWriter;
import json.TypeAdapter;

import java.io.EOFException;

public final class NullSafeTypeAdapter extends TypeAdapter {
    
    private final TypeAdapter delegate;
    
    public NullSafeTypeAdapter(TypeAdapter delegate) {
        this.delegate = delegate;
    }
    
    @Override
    public Object read(JsonReader reader) throws JsonReadException, EOFException {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull();
        }
        return delegate.read(reader);
    }
    
    @Override
    public void write(JsonWriter writer, Object value) {
        if (value == null) {
            writer.nullValue();
            return;
        }
        delegate.write(writer, value);
    }
    
    @Override
    public String toString() {
        // Appends the marker to the delegate's own text, so a delegate printing as X shows as
        // X.nullSafe().
        return delegate + ".nullSafe()";
    }
}
