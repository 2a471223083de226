package dialog.box.root;

public final class BuildConfig {
}
