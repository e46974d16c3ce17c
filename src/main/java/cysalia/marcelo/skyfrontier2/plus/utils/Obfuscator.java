package cysalia.marcelo.skyfrontier2.plus.utils;

public interface Obfuscator {
	public String obfuscate(String original, String key);
	public String unobfuscate(String obfuscated, String key) throws ValidationException;
}
