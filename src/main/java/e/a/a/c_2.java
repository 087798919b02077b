package e.a.a;

import c.ac;

import com.google.a.r;

import e.f;

/** Reads a value from a response body and closes the body. */
final class c_2<T> implements f<ac, T> {
	private final r<T> a;

	c_2(r<T> adapter) {
		this.a = adapter;
	}

	@Override public T a(ac value) {
		try {
			return a.a(value.d());
		} finally {
			value.close();
		}
	}
}
