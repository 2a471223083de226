package dialog.box.nativehook;

public final class BuildConfig {
}
