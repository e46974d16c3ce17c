package cysalia.marcelo.skyfrontier2;

import static org.robolectric.Shadows.shadowOf;

import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cysalia.marcelo.skyfrontier2.game.MRenderer;
import cysalia.marcelo.skyfrontier2.game.MSurfaceView;
import cysalia.marcelo.skyfrontier2.globalvalues.LvlStats;
import cysalia.marcelo.skyfrontier2.menus.Dialogs;
import cysalia.marcelo.skyfrontier2.menus.TelaLvlSel;
import cysalia.marcelo.skyfrontier2.menus.Telas;
import cysalia.marcelo.skyfrontier2.plus.MyDevice;

/**
 * The host's part that Android's GL thread plays on a device: Robolectric builds MainActivity, and
 * this calls the renderer that MSurfaceView was given, draws frames and sends touches.
 */
public class GameHost {

	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;
	public final MSurfaceView view;
	public final GLSurfaceView.Renderer renderer;
	private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			(proxy, method, args) -> {
				if (method.getName().equals("glGetString")) {
					return ((Integer) args[0]) == GL10.GL_EXTENSIONS ? "GL_OES_standard_derivatives GL_OES_depth24" : "OpenGL ES 2.0";
				}
				return method.getReturnType() == boolean.class ? false : method.getReturnType() == int.class ? 0 : null;
			});

	public GameHost() throws Exception {
		// A device's ANDROID_ID: 64 bits in hex
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c0d2b7e4186");
		controller = Robolectric.buildActivity(MainActivity.class).create().start().resume().visible();
		activity = controller.get();
		ViewGroup master = (ViewGroup) activity.findViewById(android.R.id.content);
		view = find(master);
		Field f = GLSurfaceView.class.getDeclaredField("mRenderer");
		f.setAccessible(true);
		renderer = (GLSurfaceView.Renderer) f.get(view);
		DisplayMetrics m = activity.getResources().getDisplayMetrics();
		int w = m.widthPixels, h = m.heightPixels;
		if (view.ajustoualt) {
			w = Math.round(w * view.xaux);
			h = Math.round(h * view.yaux);
		}
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, w, h);
		idle();
	}

	private static MSurfaceView find(View v) {
		if (v instanceof MSurfaceView) return (MSurfaceView) v;
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				MSurfaceView s = find(g.getChildAt(i));
				if (s != null) return s;
			}
		}
		return null;
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private long last;

	/** One frame, 16 ms after the last one, as a display's vsync paces Android's GL thread. */
	public void frame() {
		long wait = last + 16 - System.currentTimeMillis();
		if (wait > 0) {
			try {
				Thread.sleep(wait);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		last = System.currentTimeMillis();
		renderer.onDrawFrame(gl);
		idle();
	}

	/** Frames for ms of real time: the game's clock is real. */
	public void waitMs(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			frame();
		} while (System.currentTimeMillis() < end);
	}

	/** Frames until the condition holds; false when it did not within ms. */
	public boolean waitUntil(BooleanSupplier cond, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (!cond.getAsBoolean()) {
			if (System.currentTimeMillis() > end) return false;
			frame();
		}
		return true;
	}

	/** From the splash through the title's loading to the main menu, as a player taps through. */
	public void toMenu() throws InterruptedException {
		waitMs(300);
		if (!waitUntil(() -> { tapQuiet(); return Telas.id == Telas.MENU1; }, 60000)) throw new IllegalStateException("no MENU1: " + status());
	}

	private void tapQuiet() {
		try {
			tap(640, 360);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
		waitMs(200);
	}

	/** Waits until the events queued on the GL thread so far have run. */
	public void sync() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		view.queueEvent(done::countDown);
		if (!done.await(20, TimeUnit.SECONDS)) throw new IllegalStateException("GL thread stopped");
	}

	public void touch(int action, float x, float y) throws InterruptedException {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
		sync();
		frame();
	}

	public void tap(float x, float y) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void drag(float x1, float y1, float x2, float y2) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 8; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 8, y1 + (y2 - y1) * i / 8);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	/** A device pauses the game's activity while an ad's own screen is up, and resumes it after. */
	public void adScreen() throws InterruptedException {
		sync();
		controller.pause().resume().windowFocusChanged(true);
	}

	public void back() throws InterruptedException {
		activity.onBackPressed();
		sync();
		frame();
	}

	/** Turns System.exit into an ExitTrapped error, so that a test sees the game end its process. */
	public static void trapExit() {
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exited = true;
				throw new SecurityException("System.exit(" + status + ")");
			}
		});
	}

	public static volatile boolean exited = false;

	/** A field the game keeps to itself; c is the class that declares it, null for the owner's own. */
	public static Object field(Object owner, Class<?> c, String name) {
		try {
			Field f = (c == null ? owner.getClass() : c).getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String name(Class<?> c, int value, String none) {
		for (Field f : c.getFields()) {
			try {
				if (f.getType() == int.class && f.getInt(null) == value && !f.getName().equals("id") && !f.getName().equals("qual")) return f.getName();
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		return none;
	}

	public static String screen() {
		return name(Telas.class, Telas.id, "GAME");
	}

	public static String dialog() {
		return name(Dialogs.class, Dialogs.qual, "-");
	}

	public static int coins() {
		return MyDevice.DeviceID == null ? -1 : MyDevice.getInteger("dindin", -1);
	}

	public static String status() {
		StringBuilder s = new StringBuilder("screen=" + screen() + " dialog=" + dialog() + " coins=" + coins());
		if (MRenderer.toload[0] > 0) s.append(" zone=" + MRenderer.toload[0] + " level=" + MRenderer.toload[1]);
		if (Telas.id == Telas.LVLSEL && ((TelaLvlSel) Telas.getScreen(Telas.LVLSEL)).valuesAtual != null) {
			StringBuilder l = new StringBuilder();
			for (int v : ((TelaLvlSel) Telas.getScreen(Telas.LVLSEL)).valuesAtual.lvl_stats) l.append(l.length() == 0 ? "" : ",").append(LvlStats.getState(v));
			s.append(" levels=" + l);
		}
		if (MRenderer.player != null && Telas.id == -1) {
			s.append(String.format(" pos=%.1f,%.1f,%.1f", MRenderer.player.posjPCT.x, MRenderer.player.posjPCT.y, MRenderer.player.posjPCT.z));
			s.append(" finished=" + MRenderer.player.finishou + " dead=" + MRenderer.player.morreu);
		}
		return s.toString();
	}
}
