package pk.velsaren.prank;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("true");
}
