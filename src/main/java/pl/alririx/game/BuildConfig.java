package pl.alririx.game;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
