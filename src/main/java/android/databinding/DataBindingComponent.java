package android.databinding;

/**
 * What the data binding build would have generated: the app has no binding adapters that need an
 * instance, so it declares no getters.
 */
public interface DataBindingComponent {
}
