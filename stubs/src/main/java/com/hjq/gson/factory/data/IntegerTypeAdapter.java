/** Stand-in for the unserved GsonFactory library (com.hjq.gson): only the members the app calls. */
package com.hjq.gson.factory.data;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads an int that the server may send as a number, a numeric string ("3", "3.0"), a boolean or
 * null; anything unreadable leaves the field at its default.
 */
public class IntegerTypeAdapter extends TypeAdapter<Integer> {

    @Override
    public Integer read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NUMBER || token == JsonToken.STRING) {
            String value = in.nextString().trim();
            try {
                return (int) Double.parseDouble(value);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        if (token == JsonToken.BOOLEAN) {
            return in.nextBoolean() ? 1 : 0;
        }
        in.skipValue();
        return null;
    }

    @Override
    public void write(JsonWriter out, Integer value) throws IOException {
        out.value(value);
    }
}
