/*
 * Gson adapter that writes a byte array as one JSON string made by the project's Base64 encoder
 * and reads such a string back into bytes. Input that is not a JSON primitive raises
 * JsonParseException. Any failure while decoding makes deserialize return null instead of
 * throwing.
 */
package cn.aldevan.party.utils.gson;

import cn.aldevan.party.utils.code.Base64;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

class ByteArrayTypeAdapter implements JsonSerializer<byte[]>, JsonDeserializer<byte[]> {

	@Override
	public JsonElement serialize(byte[] src, Type typeOfSrc, JsonSerializationContext context) {
		return new JsonPrimitive(Base64.encode(src));
	}

	@Override
	public byte[] deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		if (!(json instanceof JsonPrimitive)) {
			throw new JsonParseException(
					"The date should be a string value");
		}
		try {
			return Base64.decode(json.getAsString());
		} catch (Exception e) {
			return null;
		}
	}

}
