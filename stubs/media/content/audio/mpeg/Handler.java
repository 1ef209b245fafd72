/*
 * Stand-in for the MP3 plug-in of JMF, which no registry serves: JMF looks up this content
 * handler for "audio.mpeg". It decodes the MP3 file with JLayer into a temporary WAV file and
 * hands that to JMF's own player engine, which then plays it with duration, media time and
 * seeking.
 */
package media.content.audio.mpeg;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.media.IncompatibleSourceException;
import javax.media.Manager;
import javax.media.MediaLocator;
import javax.media.protocol.DataSource;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.SampleBuffer;

public class Handler extends com.sun.media.content.unknown.Handler {

	public void setSource(DataSource source) throws IOException, IncompatibleSourceException {
		File wav = File.createTempFile("mp3", ".wav");
		wav.deleteOnExit();
		DataSource wavQuelle;
		// The MP3 is read again from the locator's URL rather than from the streams of source, so
		// a source without a URL fails as incompatible.
		try (InputStream in = source.getLocator().getURL().openStream()) {
			Bitstream bitstream = new Bitstream(in);
			Decoder decoder = new Decoder();
			ByteArrayOutputStream pcm = new ByteArrayOutputStream();
			Header header;
			while ((header = bitstream.readFrame()) != null) {
				SampleBuffer samples = (SampleBuffer) decoder.decodeFrame(header, bitstream);
				for (int i = 0; i < samples.getBufferLength(); i++) {
					pcm.write(samples.getBuffer()[i]);
					pcm.write(samples.getBuffer()[i] >> 8);
				}
				bitstream.closeFrame();
			}
			AudioFormat format = new AudioFormat(decoder.getOutputFrequency(), 16, decoder.getOutputChannels(), true, false);
			AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm.toByteArray()), format, pcm.size() / format.getFrameSize()),
					AudioFileFormat.Type.WAVE, wav);
			wavQuelle = Manager.createDataSource(new MediaLocator(wav.toURI().toURL()));
		} catch (Exception e) {
			throw new IncompatibleSourceException("MP3 nicht lesbar: " + e);
		}
		source.disconnect();
		super.setSource(wavQuelle);
	}
}
