package retrofit2.converter.gson;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import retrofit2.Converter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

/** Writes a value as a JSON request body. */
final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
	/**
	 * Must name the same charset as UTF_8, which encodes the bytes written below.
	 */
	private static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
	private static final Charset UTF_8 = Charset.forName("UTF-8");

	private final Gson gson;
	private final TypeAdapter<T> adapter;

	GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
		this.gson = gson;
		this.adapter = adapter;
	}

	@Override public RequestBody convert(T value) throws IOException {
		okio.Buffer buffer = new okio.Buffer();
		OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
		com.google.gson.stream.JsonWriter jsonWriter = gson.newJsonWriter(writer);
		adapter.write(jsonWriter, value);
		// Must precede buffer.readByteString() so text still buffered in the writers reaches buffer.
		jsonWriter.close();
		return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
	}
}
