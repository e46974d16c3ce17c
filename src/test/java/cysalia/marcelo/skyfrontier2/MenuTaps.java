package cysalia.marcelo.skyfrontier2;

import java.util.List;

import cysalia.marcelo.skyfrontier2.menus.Dialogs;
import cysalia.marcelo.skyfrontier2.menus.Telas;

/**
 * Taps the buttons where the screens and dialogs laid them out, reading each button's centre from
 * its owner (Button, MiniButton: centerX/centerY; CheckBox: its box).
 */
public class MenuTaps {

	public static Object dialog(int id) throws Exception {
		return ((List<?>) GameHost.field(null, Dialogs.class, "dialogos")).get(id);
	}

	/** name is a field of owner, or "field[i]" for an array. */
	public static Object field(Object owner, String name) throws Exception {
		int i = name.indexOf('[');
		if (i < 0) return GameHost.field(owner, null, name);
		Object[] a = (Object[]) GameHost.field(owner, null, name.substring(0, i));
		return a[Integer.parseInt(name.substring(i + 1, name.length() - 1))];
	}

	public static void tap(GameHost host, Object owner, String name) throws Exception {
		Object b = field(owner, name);
		try {
			host.tap((Integer) GameHost.field(b, null, "centerX"), (Integer) GameHost.field(b, null, "centerY"));
		} catch (IllegalStateException e) {
			host.tap(((Integer) GameHost.field(b, null, "x_ini") + (Integer) GameHost.field(b, null, "x_f")) / 2,
					((Integer) GameHost.field(b, null, "y_ini") + (Integer) GameHost.field(b, null, "y_f")) / 2);
		}
	}

	public static void tapOn(GameHost host, int screen, String name) throws Exception {
		tap(host, Telas.getScreen(screen), name);
	}

	public static void tapIn(GameHost host, int dialog, String name) throws Exception {
		tap(host, dialog(dialog), name);
	}
}
