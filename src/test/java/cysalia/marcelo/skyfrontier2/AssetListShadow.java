package cysalia.marcelo.skyfrontier2;

import android.content.res.AssetManager;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * The host's AssetManager.list as a device gives it: the folder's own entries. Robolectric's lists
 * every file below the folder with its sub-path (eps gives zone01/info.dat, ...).
 */
@Implements(value = AssetManager.class, minSdk = 34)
public class AssetListShadow extends ShadowArscAssetManager14 {

	@Implementation
	protected static String[] nativeList(long ptr, String path) throws IOException {
		String[] all = ShadowArscAssetManager14.nativeList(ptr, path);
		if (all == null) return null;
		Set<String> names = new LinkedHashSet<>();
		for (String n : all) names.add(n.contains("/") ? n.substring(0, n.indexOf('/')) : n);
		return names.toArray(new String[0]);
	}
}
