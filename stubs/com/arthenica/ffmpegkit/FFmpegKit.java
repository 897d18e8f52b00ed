// Stand-in for FFmpegKit (com.arthenica.ffmpegkit; not served, and native-only upstream). execute()
// handles the one kind of command the app runs, "-f f32le -ac N -ar RATE ... -i IN OUT": it
// reads the raw float input and writes OUT as a 16-bit PCM WAV file, whatever OUT's extension
// (players read the WAV header). The session's return code is 0 when OUT was written, 1 otherwise.
package com.arthenica.ffmpegkit;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public final class FFmpegKit {
    private FFmpegKit() {}

    public static FFmpegSession execute(String command) {
        // Splitting on whitespace keeps quote marks inside the words, so a quoted path containing
        // spaces falls apart here, while FFmpegKit's own argument parsing honours quotes.
        String[] args = command.trim().split("\\s+");
        String format = null;
        String input = null;
        int channels = 1;
        int rate = 44100;
        // Only -f, -ac, -ar and -i are read; any other option, such as a codec or sample format
        // for OUT, is ignored, whereas FFmpeg would apply it.
        for (int i = 0; i < args.length - 1; i++) {
            switch (args[i]) {
                case "-f": format = args[++i]; break;
                case "-ac": channels = Integer.parseInt(args[++i]); break;
                case "-ar": rate = Integer.parseInt(args[++i]); break;
                case "-i": input = args[++i]; break;
                default: break;
            }
        }
        String output = args[args.length - 1];
        int code;
        try {
            if (input == null || output.equals(input) || !"f32le".equals(format)) {
                throw new IOException("no f32le input or no output in: " + command);
            }
            writeWav(new File(input), new File(output), channels, rate);
            code = ReturnCode.SUCCESS;
        } catch (IOException | RuntimeException e) {
            code = 1;
        }
        return new FFmpegSession(new ReturnCode(code));
    }

    private static void writeWav(File in, File out, int channels, int rate) throws IOException {
        try (InputStream is = new BufferedInputStream(new FileInputStream(in));
             OutputStream os = new BufferedOutputStream(new FileOutputStream(out))) {
            os.write(new byte[44]);
            DataInputStream data = new DataInputStream(is);
            byte[] sample = new byte[4];
            while (true) {
                try {
                    data.readFully(sample);
                } catch (EOFException end) {
                    break;
                }
                int bits = (sample[0] & 0xff) | (sample[1] & 0xff) << 8 | (sample[2] & 0xff) << 16 | (sample[3] & 0xff) << 24;
                int value = Math.round(Math.max(-1f, Math.min(1f, Float.intBitsToFloat(bits))) * 32767);
                os.write(value & 0xff);
                os.write((value >> 8) & 0xff);
            }
        }
        long dataSize = out.length() - 44;
        try (RandomAccessFile raf = new RandomAccessFile(out, "rw")) {
            byte[] header = new byte[44];
            put(header, 0, "RIFF");
            putInt(header, 4, (int) (dataSize + 36));
            put(header, 8, "WAVEfmt ");
            putInt(header, 16, 16);
            header[20] = 1;
            header[22] = (byte) channels;
            putInt(header, 24, rate);
            putInt(header, 28, rate * channels * 2);
            header[32] = (byte) (channels * 2);
            header[34] = 16;
            put(header, 36, "data");
            putInt(header, 40, (int) dataSize);
            raf.write(header);
        }
    }

    private static void put(byte[] b, int at, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[at + i] = (byte) s.charAt(i);
        }
    }

    private static void putInt(byte[] b, int at, int v) {
        for (int i = 0; i < 4; i++) {
            b[at + i] = (byte) (v >> (8 * i));
        }
    }
}
