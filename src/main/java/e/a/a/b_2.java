package e.a.a;

import c.aa;
import c.u;

import com.google.a.e_2;
import com.google.a.r;

import e.f;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

/** Writes a value as a JSON request body. */
final class b_2<T> implements f<T, aa> {
	/**
	 * Must name the same charset as b, which encodes the bytes written below.
	 */
	private static final u a = u.a("application/json; charset=UTF-8");
	private static final Charset b = Charset.forName("UTF-8");

	private final e_2 c_4;
	private final r<T> d;

	b_2(e_2 gson, r<T> adapter) {
		this.c_4 = gson;
		this.d = adapter;
	}

	@Override public aa a(T value) throws IOException {
		d.c_2 buffer = new d.c_2();
		OutputStreamWriter writer = new OutputStreamWriter(buffer.d(), b);
		com.google.a.d.c_2 jsonWriter = c_4.a(writer);
		d.a(jsonWriter, value);
		// Must precede buffer.o() so text still buffered in the writers reaches buffer.
		jsonWriter.close();
		return aa.a(a, buffer.o());
	}
}
