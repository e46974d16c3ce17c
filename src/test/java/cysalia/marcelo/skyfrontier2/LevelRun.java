package cysalia.marcelo.skyfrontier2;

import static org.junit.Assert.fail;

import android.view.MotionEvent;

import java.util.function.BooleanSupplier;

import cysalia.marcelo.skyfrontier2.game.MRenderer;
import cysalia.marcelo.skyfrontier2.game.Player;
import cysalia.marcelo.skyfrontier2.globalvalues.GameConfigs;
import cysalia.marcelo.skyfrontier2.menus.BotaoLvl;
import cysalia.marcelo.skyfrontier2.menus.Telas;
import cysalia.marcelo.skyfrontier2.utils.ManejaModelos;
import cysalia.marcelo.skyfrontier2.utils.PoolCaixa;

/**
 * Plays levels in a started game: loads them through the entry the level screen calls, waits in
 * frames rather than in time, and holds the on-screen L, R and jump buttons.
 */
public class LevelRun {

	public static final int L = 0, R = 1, JUMP = 2;
	public final GameHost host;

	public LevelRun(GameHost host) {
		this.host = host;
	}

	/**
	 * Frames until the condition holds, at most ms/16 of them: each frame moves the game's clock by
	 * 16 ms or more, so a slow host only makes the wait longer.
	 */
	public boolean until(BooleanSupplier cond, long ms) {
		for (long n = ms / 16; !cond.getAsBoolean(); n--) {
			if (n < 0) return false;
			host.frame();
		}
		return true;
	}

	public void expect(String what, BooleanSupplier cond, long ms) {
		if (!until(cond, ms)) fail(what + ": " + GameHost.status());
	}

	public void play(long ms) {
		until(() -> false, ms);
	}

	/** Zone z level l as the level screen starts it, up to the tap-to-start prompt. */
	public void load(int z, int l) throws InterruptedException {
		host.view.queueEvent(() -> MRenderer.loadLevel(ManejaModelos.zones[z - 1], l, BotaoLvl.DISPONIVEL));
		host.sync();
		waitPrompt();
	}

	public void waitPrompt() {
		expect("tap-to-start prompt", () -> Telas.id == -1 && MRenderer.podestartar, 20000);
	}

	/** Lifting the finger while the prompt shows starts the run. */
	public void start() throws InterruptedException {
		host.tap(640, 360);
	}

	/** Gives up as the pause dialog does; the game goes back to the level screen. */
	public void giveUp() throws InterruptedException {
		host.view.queueEvent(MRenderer::desistiuFase);
		host.sync();
		expect("level screen", () -> Telas.id == Telas.LVLSEL, 2000);
	}

	private static float[] at(int button) {
		int b = GameConfigs.getCorrectTam(32);
		return button == L ? new float[] { b / 2, 719 } : button == R ? new float[] { b * 3 / 2, 719 } : new float[] { 1279, 719 };
	}

	public void press(int button, boolean down) throws InterruptedException {
		float[] p = at(button);
		host.touch(down ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, p[0], p[1]);
	}

	/** Holds the button until the condition holds, then lifts it. */
	public boolean hold(int button, BooleanSupplier cond, long ms) throws InterruptedException {
		press(button, true);
		boolean ok = until(cond, ms);
		press(button, false);
		return ok;
	}

	public void tap(int button) throws InterruptedException {
		press(button, true);
		host.frame();
		press(button, false);
	}

	public static Object player(String name) {
		return GameHost.field(MRenderer.player, Player.class, name);
	}

	public static float x() {
		return MRenderer.player.posjPCT.x;
	}

	public static float y() {
		return MRenderer.player.posjPCT.y;
	}

	public static float z() {
		return MRenderer.player.posjPCT.z;
	}

	public static int crates() {
		return PoolCaixa.listaativae.size + PoolCaixa.listaativad.size;
	}

	/** Row n of a level lies at z = n*10.5. */
	public static float row(int n) {
		return n * 10.5f;
	}

	/** Lane k = 0..6 spans x = (k-3)*7 +- 3.5. */
	public static int lane() {
		return Math.round(x() / 7) + 3;
	}
}
