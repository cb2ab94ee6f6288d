package pl.alririx.hangmanru;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
