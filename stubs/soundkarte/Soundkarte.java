/*
 * Stand-in for a sound card, for machines that have none: a Java Sound mixer whose output line
 * takes the samples and plays them silently in real time, so that JMF can prefetch and play.
 * Its position advances by the clock at the format's frame rate; write blocks while its buffer
 * is full, as a real line does. Registered in META-INF/services.
 */
package soundkarte;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.spi.MixerProvider;

public class Soundkarte extends MixerProvider {

	private static final Mixer.Info INFO = new Mixer.Info("Soundkarte", "MP3-Verwaltungstool", "stumme Soundkarte", "1.0") {};
	private static final Karte KARTE = new Karte();

	public Mixer.Info[] getMixerInfo() {
		return new Mixer.Info[] { INFO };
	}

	public Mixer getMixer(Mixer.Info info) {
		if (info == null || info == INFO)
			return KARTE;
		throw new IllegalArgumentException("unbekannter Mixer: " + info);
	}

	/** Was Mixer und Ausgabe gleich tun: keine Regler, keine Ereignisse. */
	abstract static class Leitung implements Line {

		public Control[] getControls() {
			return new Control[0];
		}

		public boolean isControlSupported(Control.Type control) {
			return false;
		}

		public Control getControl(Control.Type control) {
			throw new IllegalArgumentException("nicht unterstützt: " + control);
		}

		/**
		 * Listeners are ignored, so unlike a Java Sound line this one never sends OPEN, START,
		 * STOP or CLOSE events.
		 */
		public void addLineListener(LineListener listener) {
		}

		public void removeLineListener(LineListener listener) {
		}
	}

	/** Der Mixer: liefert beliebig viele Ausgabeleitungen für PCM. */
	static class Karte extends Leitung implements Mixer {

		private static final Line.Info AUSGABE = new DataLine.Info(SourceDataLine.class, (AudioFormat) null);

		public Mixer.Info getMixerInfo() {
			return INFO;
		}

		public Line.Info[] getSourceLineInfo() {
			return new Line.Info[] { AUSGABE };
		}

		public Line.Info[] getTargetLineInfo() {
			return new Line.Info[0];
		}

		public Line.Info[] getSourceLineInfo(Line.Info info) {
			return isLineSupported(info) ? getSourceLineInfo() : new Line.Info[0];
		}

		public Line.Info[] getTargetLineInfo(Line.Info info) {
			return new Line.Info[0];
		}

		public boolean isLineSupported(Line.Info info) {
			return info.getLineClass().isAssignableFrom(SourceDataLine.class);
		}

		public Line getLine(Line.Info info) {
			if (!isLineSupported(info))
				throw new IllegalArgumentException("nicht unterstützt: " + info);
			AudioFormat[] formate = info instanceof DataLine.Info ? ((DataLine.Info) info).getFormats() : new AudioFormat[0];
			return new Ausgabe(formate.length > 0 ? formate[0] : null);
		}

		public int getMaxLines(Line.Info info) {
			return isLineSupported(info) ? AudioSystem.NOT_SPECIFIED : 0;
		}

		/**
		 * Returns no lines even while lines from getLine are open, unlike a real mixer, which
		 * lists its open source lines.
		 */
		public Line[] getSourceLines() {
			return new Line[0];
		}

		public Line[] getTargetLines() {
			return new Line[0];
		}

		public void synchronize(Line[] lines, boolean maintainSync) {
			throw new IllegalArgumentException("keine Synchronisation");
		}

		public void unsynchronize(Line[] lines) {
		}

		public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) {
			return false;
		}

		public Line.Info getLineInfo() {
			return new Line.Info(Mixer.class);
		}

		/**
		 * Opening and closing do nothing and isOpen always gives true, where a real mixer tracks
		 * whether it is open.
		 */
		public void open() {
		}

		public void close() {
		}

		public boolean isOpen() {
			return true;
		}
	}

	/** Die Ausgabeleitung: nimmt die Samples und gibt sie im Takt der Bildrate wieder, ohne Ton. */
	static class Ausgabe extends Leitung implements SourceDataLine {

		private AudioFormat format;
		private int puffer;
		private boolean offen, läuft;
		private long geschrieben;                // geschriebene Frames
		private long basis;                      // gespielte Frames beim letzten Start
		private long startZeit;                  // System.nanoTime() beim letzten Start

		Ausgabe(AudioFormat format) {
			this.format = format;
		}

		/** Gespielte Frames: seit dem Start im Takt der Bildrate, höchstens alle geschriebenen. */
		private synchronized long gespielt() {
			if (!läuft)
				return basis;
			long frames = basis + (long) ((System.nanoTime() - startZeit) / 1e9 * format.getFrameRate());
			if (frames >= geschrieben) {
				basis = geschrieben;
				startZeit = System.nanoTime();
				return geschrieben;
			}
			return frames;
		}

		public void open(AudioFormat format, int bufferSize) {
			this.format = format;
			puffer = bufferSize > 0 ? bufferSize : (int) format.getFrameRate() / 2 * format.getFrameSize();
			puffer -= puffer % format.getFrameSize();
			offen = true;
		}

		public void open(AudioFormat format) {
			open(format, -1);
		}

		public void open() {
			open(format);
		}

		/**
		 * No sample is read, and a length that is not a whole number of frames is cut down to
		 * whole frames rather than raising IllegalArgumentException as SourceDataLine specifies.
		 */
		public int write(byte[] b, int off, int len) {
			int frameGröße = format.getFrameSize();
			int frames = len / frameGröße;
			while (offen && (geschrieben - gespielt() + frames) * frameGröße > Math.max(puffer, len)) {
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					break;
				}
			}
			synchronized (this) {
				geschrieben += frames;
			}
			return frames * frameGröße;
		}

		public void drain() {
			while (läuft && gespielt() < geschrieben) {
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					return;
				}
			}
		}

		public synchronized void flush() {
			geschrieben = basis = gespielt();
		}

		public synchronized void start() {
			if (!läuft) {
				läuft = true;
				startZeit = System.nanoTime();
			}
		}

		public synchronized void stop() {
			basis = gespielt();
			läuft = false;
		}

		public synchronized boolean isRunning() {
			return läuft;
		}

		public boolean isActive() {
			return läuft && gespielt() < geschrieben;
		}

		public AudioFormat getFormat() {
			return format;
		}

		public int getBufferSize() {
			return puffer;
		}

		public int available() {
			return (int) (puffer - (geschrieben - gespielt()) * format.getFrameSize());
		}

		public int getFramePosition() {
			return (int) gespielt();
		}

		public long getLongFramePosition() {
			return gespielt();
		}

		public long getMicrosecondPosition() {
			return (long) (gespielt() * 1e6 / format.getFrameRate());
		}

		public float getLevel() {
			return AudioSystem.NOT_SPECIFIED;
		}

		public Line.Info getLineInfo() {
			return new DataLine.Info(SourceDataLine.class, format);
		}

		public void close() {
			offen = false;
			läuft = false;
		}

		public boolean isOpen() {
			return offen;
		}

	}
}
