package cysalia.marcelo.skyfrontier2;

import java.lang.reflect.Field;
import java.util.List;

import cysalia.marcelo.skyfrontier2.menus.Dialogs;
import cysalia.marcelo.skyfrontier2.menus.Telas;

/**
 * Taps the buttons where the screens and dialogs laid them out, reading each button's centre from
 * its owner (Button, MiniButton: centerX/centerY; CheckBox: its box).
 */
public class MenuTaps {

	public static Object dialog(int id) throws Exception {
		return ((List<?>) get(Dialogs.class, null, "dialogos")).get(id);
	}

	/** name is a field of owner, or "field[i]" for an array. */
	public static Object field(Object owner, String name) throws Exception {
		int i = name.indexOf('[');
		if (i < 0) return get(owner.getClass(), owner, name);
		Object[] a = (Object[]) get(owner.getClass(), owner, name.substring(0, i));
		return a[Integer.parseInt(name.substring(i + 1, name.length() - 1))];
	}

	public static void tap(GameHost host, Object owner, String name) throws Exception {
		Object b = field(owner, name);
		try {
			host.tap((Integer) get(b.getClass(), b, "centerX"), (Integer) get(b.getClass(), b, "centerY"));
		} catch (NoSuchFieldException e) {
			host.tap(((Integer) get(b.getClass(), b, "x_ini") + (Integer) get(b.getClass(), b, "x_f")) / 2,
					((Integer) get(b.getClass(), b, "y_ini") + (Integer) get(b.getClass(), b, "y_f")) / 2);
		}
	}

	public static void tapOn(GameHost host, int screen, String name) throws Exception {
		tap(host, Telas.getScreen(screen), name);
	}

	public static void tapIn(GameHost host, int dialog, String name) throws Exception {
		tap(host, dialog(dialog), name);
	}

	private static Object get(Class<?> c, Object o, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
