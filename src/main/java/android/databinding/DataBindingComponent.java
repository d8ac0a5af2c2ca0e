package android.databinding;

/**
 * What the data-binding compiler would generate: the app's binding adapters (it has none of its own).
 */
public interface DataBindingComponent {
}
