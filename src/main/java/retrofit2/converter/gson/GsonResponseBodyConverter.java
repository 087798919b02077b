package retrofit2.converter.gson;

import okhttp3.ResponseBody;

import com.google.gson.TypeAdapter;

import retrofit2.Converter;

import java.io.IOException;

/** Reads a value from a response body and closes the body. */
final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
	private final TypeAdapter<T> adapter;

	GsonResponseBodyConverter(TypeAdapter<T> adapter) {
		this.adapter = adapter;
	}

	@Override public T convert(ResponseBody value) throws IOException {
		try {
			return adapter.fromJson(value.charStream());
		} finally {
			value.close();
		}
	}
}
