/* Stand-in for libgdx's VorbisDecoder (this game's own variant), which no registry serves: only the members this game calls. */
package com.badlogic.gdx.audio.io;

import com.jcraft.jogg.Packet;
import com.jcraft.jogg.Page;
import com.jcraft.jogg.StreamState;
import com.jcraft.jogg.SyncState;
import com.jcraft.jorbis.Block;
import com.jcraft.jorbis.Comment;
import com.jcraft.jorbis.DspState;
import com.jcraft.jorbis.Info;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an Ogg Vorbis file with JOrbis into 16-bit samples, interleaved as the file's channels.
 */
public class VorbisDecoder {

	private static final int BLOCO = 4096;

	private String path;
	private InputStream in;
	private SyncState sync;
	private StreamState stream;
	private Page page = new Page();
	private Packet packet = new Packet();
	private Info info;
	private Comment comment;
	private DspState dsp;
	private Block block;
	private int headers;
	private float[][][] pcm = new float[1][][];
	private int[] index;
	private long feitos;
	private long fim;

	public VorbisDecoder()
	{
	}

	public void setInputStream(String path)
	{
		this.path = path;
	}

	/**
	 * Opens the file again and decodes from its start; the game only ever passes 0.
	 */
	public void reset(int pos)
	{
		release();
		try
		{
			in = new FileInputStream(path);
		} catch (IOException e)
		{
			throw new RuntimeException(e);
		}
		sync = new SyncState();
		sync.init();
		stream = new StreamState();
		info = new Info();
		info.init();
		comment = new Comment();
		comment.init();
		dsp = new DspState();
		headers = 0;
		feitos = 0;
		fim = -1;
	}

	/**
	 * Fills samples from the start and returns how many it filled, 0 once the file is over or
	 * when none is open.
	 */
	public int readSamples(short[] samples)
	{
		if (in == null)
			return 0;
		int n = 0;
		while (true)
		{
			if (headers == 3)
			{
				int frames = dsp.synthesis_pcmout(pcm, index);
				if (frames > 0)
				{
					int ch = info.channels;
					int k = Math.min(frames, (samples.length - n) / ch);
					// The last packet's granule position says where the sound ends; JOrbis
					// gives the padding after it too.
					if (fim >= 0 && feitos + k > fim)
						k = (int) Math.max(0, fim - feitos);
					for (int i = 0; i < k; i++)
					{
						for (int c = 0; c < ch; c++)
						{
							int v = (int) (pcm[0][c][index[c] + i] * 32767f);
							if (v > 32767) v = 32767;
							if (v < -32768) v = -32768;
							samples[n++] = (short) v;
						}
					}
					dsp.synthesis_read(k);
					feitos += k;
					if (samples.length - n < ch || k < frames)
						return n;
					continue;
				}
			}
			int r = stream.packetout(packet);
			if (r != 0)
			{
				// -1 is a hole in the data: the packet after it comes next. The first three
				// packets are the headers.
				if (r == 1 && headers < 3)
				{
					info.synthesis_headerin(comment, packet);
					if (++headers == 3)
					{
						dsp.synthesis_init(info);
						block = new Block(dsp);
						index = new int[info.channels];
					}
				}
				else if (r == 1 && block.synthesis(packet) == 0)
				{
					dsp.synthesis_blockin(block);
					if (packet.e_o_s != 0)
						fim = packet.granulepos;
				}
				continue;
			}
			if (sync.pageout(page) == 1)
			{
				if (page.bos() != 0)
					stream.init(page.serialno());
				stream.pagein(page);
				continue;
			}
			int off = sync.buffer(BLOCO);
			int lidos;
			try
			{
				lidos = in.read(sync.data, off, BLOCO);
			} catch (IOException e)
			{
				throw new RuntimeException(e);
			}
			if (lidos <= 0)
				return n;
			sync.wrote(lidos);
		}
	}

	public void release()
	{
		if (in == null)
			return;
		try
		{
			in.close();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		in = null;
	}
}
