package android.databinding;

/**
 * The interface the data-binding build normally generates (empty: the app declares no binding adapters),
 * written by hand; no served jar carries it.
 */
public interface DataBindingComponent {
}
