/*
 * Gson adapter that writes a LocalDateTime as one JSON string and reads it back with
 * LocalDateTime.parse.
 */
package com.valmerex.gts.core.storage;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.time.LocalDateTime;

/**
 * A date and time is stored as its ISO-8601 text, for example 2024-05-01T13:45:10.
 */
public class LocalDateTimeSerializer implements JsonSerializer<LocalDateTime>, JsonDeserializer<LocalDateTime> {

    @Override
    public LocalDateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Malformed text makes parse throw DateTimeParseException rather than JsonParseException.
        return LocalDateTime.parse(json.getAsString());
    }

    @Override
    public JsonElement serialize(LocalDateTime dateTime, Type typeOfSrc, JsonSerializationContext context) {
        // toString leaves out zero seconds and fractions, and parse accepts that shorter form.
        return new JsonPrimitive(dateTime.toString());
    }

}
