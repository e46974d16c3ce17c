/*
 * Plays a looping music track through an Android AudioTrack, with decoding and writing done on a
 * background thread. On the first pass the play thread decodes the stream in chunks of up to 2048
 * shorts, writes each to the track and keeps it. Later passes replay the kept chunks from memory,
 * so the track loops without decoding again. Callers load a source with setOgg and then call
 * start. A separate fade thread ramps the shared volume: up after a fading start, or down after a
 * soft pause, and the play thread pauses itself once the volume reaches zero.
 */
package cysalia.marcelo.skyfrontier2.utils;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.badlogic.gdx.audio.io.VorbisDecoder;

import java.util.ArrayList;

public class MyOggAudioDevice {

	/**
	 * The play thread lives as long as this object; the constructor pauses it before starting it,
	 * so it waits until start is called.
	 */
	private playThread pl = new playThread();
	/**
	 * The fade currently running, if any; pause and start stop it through its running flag before
	 * doing anything else.
	 */
	private fadeThread fd = null;

	public MyOggAudioDevice()
	{
		pl.pause(true);
		new Thread(pl).start();
	}

	public void setOgg(String IN)
	{
		try
		{
			pl.setOgg(IN);
		}
		catch (Exception e)
		{
			pl.lastin = null;
			e.printStackTrace();
		}
	}

	/**
	 * With now set, this blocks until the play loop clears rodando at the end of its current
	 * iteration. Otherwise a 150 ms fade-out begins, and the play thread pauses itself once the
	 * volume falls to zero or below.
	 */
	public void pause(boolean now)
	{
		if (fd != null)
			fd.running = false;
		pl.pause(now);

		if (now)
		{
			while (pl.rodando)
			{
				try
				{
					Thread.sleep(1);
				} catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}

		}
		else
		{
			fd = new fadeThread(pl, false, true);
			new Thread(fd).start();
		}
	}

	/**
	 * The volume is set before waking the play thread because a finished fade-out leaves it at or
	 * below zero, and the loop would pause again at once. The notify wakes the wait in the play
	 * loop.
	 */
	public void start(boolean fadein)
	{
		if (fd != null)
			fd.running = false;
		if (fadein)
			pl.setVolume(0.01f);
		else
			pl.setVolume(1f);

		pl.start(fadein);
		synchronized (pl)
		{
			pl.notify();
		}

		if (fadein)
		{
			fd = new fadeThread(pl, true, false);
			new Thread(fd).start();
		}

	}

	public void release()
	{
		pl.release();
	}

	private static class fadeThread implements Runnable {

		/**
		 * Fade lengths are in milliseconds: a fade-in reaches 0.5 after 250 ms, and a fade-out
		 * reaches 0.5 after 75 ms.
		 */
		private static final float durationfadein = 500f;

		private static final float durationfadeout = 150f;

		private long previousMilis = 0;
		private volatile float dtaux = 0;

		private volatile boolean fadein = false;
		private volatile boolean fadeout = false;

		private volatile boolean running = true;

		private playThread tl = null;

		public fadeThread(playThread tl, boolean fadein, boolean fadeout)
		{
			this.tl = tl;
			this.fadein = fadein;
			this.fadeout = fadeout;
			previousMilis = System.currentTimeMillis();
		}

		@Override
		public void run()
		{
			while (running)
			{
				// This spins without sleeping until at least 1 ms has passed, so each volume step
				// adds whole milliseconds to dtaux.
				float dt = (System.currentTimeMillis() - previousMilis);

				if (dt < 1)
					continue;

				previousMilis = System.currentTimeMillis();
				
				if (fadein)
				{
					fadeout=false;
					dtaux += dt;
					float volume = (dtaux / durationfadein);

					if (volume <= 0)
						volume = 0.01f;

					if (volume >= 1)
					{
						volume = 1;
						fadein = false;
						dtaux =0;
						running = false;
					}
					
					tl.setVolume(volume);
				}

				if (fadeout)
				{
					dtaux += dt;
					float volume = 1 - (dtaux / durationfadeout);

					if (volume >= 1)
						volume = 1;

					// At zero the fade ends, and this last non-positive volume is what makes the
					// play thread pause the track.
					if (volume <= 0)
					{
						fadeout = false;
						dtaux = 0;
						running = false;
					}

					tl.setVolume(volume);
				}
			}
		}

	}

	private static class playThread implements Runnable {

		private static int SAMPLE_SIZE = 2048;

		private AudioTrack track = null;

		private volatile boolean running = true;
		private volatile boolean paused = false;
		private volatile float volume = 1;

		private boolean firstexec = true;
		private ArrayList<MySamples> lastsong = new ArrayList<MySamples>();
		private ArrayList<MySamples> frees = new ArrayList<MySamples>();
		private String lastin = null;

		private volatile boolean rodando = false;
		private VorbisDecoder reader = new VorbisDecoder();

		public playThread()
		{
			int minSize = AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
			// The buffer is four times the platform minimum for 44100 Hz, stereo, 16-bit
			// streaming.
			minSize *= 4;
			track = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT, minSize,
					AudioTrack.MODE_STREAM);
		}

		public void release()
		{
			running = false;
			synchronized (this)
			{
				this.notify();
			}
			synchronized (track)
			{
				track.pause();
				track.flush();
				track.release();
			}
			synchronized (reader)
			{
				reader.release();
			}
		}

		public void setVolume(float vol)
		{
			track.setStereoVolume(vol, vol);
			volume = vol;
		}

		public void pause(boolean now)
		{
			if (now)
			{
				synchronized (track)
				{
					this.paused = true;
					track.pause();
				}
			}
		}

		/**
		 * Returns early for the same String reference as the last input. Otherwise it pauses,
		 * clears the track, moves the cached chunks of the old song into frees for reuse, and
		 * points the decoder at the new input. The decoder calls share the reader lock with the
		 * play loop.
		 */
		public void setOgg(String in) throws Exception
		{
			if (in == lastin)
				return;

			if (!this.paused)
				this.pause(true);

			while (rodando && this.paused)
				Thread.sleep(1);

			this.lastin = in;
			track.stop();
			track.flush();
			firstexec = true;
			frees.addAll(lastsong);
			lastsong.clear();
			synchronized (reader)
			{
				reader.setInputStream(in);
				reader.reset(0);
			}
		}

		public void start(boolean fadein)
		{
			synchronized (track)
			{
				this.paused = false;
				track.play();
			}
		}

		@Override
		public void run()
		{
			short[] samples = null;
			int nsamples;
			int index = 0;
			while (running)
			{
				if (this.paused)
				{
					try
					{
						synchronized (this)
						{
							while (this.paused && running)
								this.wait();
						}
					} catch (InterruptedException e)
					{
						e.printStackTrace();
					}
					continue;
				}

				rodando = true;

				// A fade-out has finished, so the thread pauses itself here and then waits at the
				// top of the loop.
				if (volume <= 0)
				{
					this.paused = true;
					track.pause();
					rodando = false;
					continue;
				}

				nsamples = 0;

				MySamples ms = null;
				synchronized (reader)
				{
					// running is checked inside the reader lock, so once release has set it false,
					// the decoder is not read before release frees it.
					if (running)
					{
						// First pass: decode into a recycled array, or a new 2048-short one, and
						// cache it below. Later passes step through lastsong by index.
						if (firstexec)
						{
							if (frees.size() > 0)
							{
								ms = frees.remove(frees.size() - 1);
								samples = ms.samples;
							}
							else
								samples = new short[SAMPLE_SIZE];
							nsamples = reader.readSamples(samples);
						}
						else
						{
							if (index < lastsong.size())
							{
								ms = lastsong.get(index);
								samples = ms.samples;
								nsamples = ms.nsamples;
								index++;
							}
							else
								nsamples = 0;
						}
					}

				}

				if (nsamples > 0)
				{
					if (running)
					{
						if (firstexec)
						{
							if (ms == null)
								ms = new MySamples(nsamples, samples);
							else
								ms.nsamples = nsamples;
							lastsong.add(ms);
						}
						track.write(samples, 0, nsamples);
					}
				}
				else
				{
					// Reaching the end of the decoded stream or of the cache restarts at the first
					// cached chunk, which makes playback loop. For example, a song of 300 chunks
					// replays chunks 0 to 299 again and again.
					synchronized (reader)
					{
						if (running)
						{
							index = 0;
							firstexec = false;
						}
					}
				}

				rodando = false;

			}
		}
	}

}
