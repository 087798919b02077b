package e.a.a;

import c.aa;
import c.ac;

import com.google.a.e_2;
import com.google.a.r;

import e.f;
import e.q;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/** Converter factory for JSON. */
public final class a_2 extends f.a_2 {

	/** Create an instance using a default {@code e_2} instance for conversion. */
	public static a_2 a() {
		return a(new e_2());
	}

	/** Create an instance using {@code gson} for conversion. */
	public static a_2 a(e_2 gson) {
		return new a_2(gson);
	}

	/**
	 * Shared by every converter this factory returns; request converters also get it to build
	 * their writer.
	 */
	private final e_2 a;

	private a_2(e_2 gson) {
		// Fails at creation so a null instance never reaches a conversion.
		if (gson == null) {
			throw new NullPointerException("gson == null");
		}
		this.a = gson;
	}

	@Override
	public f<ac, ?> a(Type type, Annotation[] annotations, q retrofit) {
		r<?> adapter = a.a(com.google.a.c.a_2.a(type));
		return new c_2<>(adapter);
	}

	@Override
	public f<?, aa> a(Type type, Annotation[] parameterAnnotations,
																	 Annotation[] methodAnnotations,
																	 q retrofit) {
		r<?> adapter = a.a(com.google.a.c.a_2.a(type));
		return new b_2<>(a, adapter);
	}
}
