package cysalia.marcelo.skyfrontier2;

public final class BuildConfig {
	public static final boolean DEBUG = false;
}
