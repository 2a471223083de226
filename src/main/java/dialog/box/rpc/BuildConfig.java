package dialog.box.rpc;

public final class BuildConfig {
}
