/*
 * Builds the Retrofit converters for both directions from one Gson: each call asks Gson for a
 * TypeAdapter of the declared type, then wraps it in a response or request converter.
 */
package retrofit2.converter.gson;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/** Converter factory for JSON. */
public final class GsonConverterFactory extends Converter.Factory {

	/** Create an instance using a default {@code Gson} instance for conversion. */
	public static GsonConverterFactory create() {
		return create(new Gson());
	}

	/** Create an instance using {@code gson} for conversion. */
	public static GsonConverterFactory create(Gson gson) {
		return new GsonConverterFactory(gson);
	}

	private final Gson gson;

	private GsonConverterFactory(Gson gson) {
		// A null Gson fails here, when the factory is made, rather than on the first conversion.
		if (gson == null) {
			throw new NullPointerException("gson == null");
		}
		this.gson = gson;
	}

	@Override
	public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
		// TypeToken.get keeps generic arguments, so a List<Bank> type gets an adapter that builds
		// Bank elements.
		TypeAdapter<?> adapter = gson.getAdapter(com.google.gson.reflect.TypeToken.get(type));
		return new GsonResponseBodyConverter<>(adapter);
	}

	@Override
	public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
																	 Annotation[] methodAnnotations,
																	 Retrofit retrofit) {
		TypeAdapter<?> adapter = gson.getAdapter(com.google.gson.reflect.TypeToken.get(type));
		// The request side also needs gson itself, to open its JsonWriter with this Gson's
		// settings.
		return new GsonRequestBodyConverter<>(gson, adapter);
	}
}
