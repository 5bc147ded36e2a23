/*
 * Adapts CRC32 to the MessageDigest API: update calls feed the running checksum, engineDigest
 * packs its 32-bit value into four bytes, and getChecksum reads those bytes back as an int.
 */
package analytics;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.zip.CRC32;

/**
 * Supports the calculation of crc32 checksum. Wrapper for java.util.zip.CRC32.
 */
public final class Crc32Digest extends MessageDigest {
    private CRC32 crc;

    public Crc32Digest() {
        super("CRC");
        crc = new CRC32();
    }

    public final int getChecksum() {
        return ByteBuffer.wrap(engineDigest()).getInt();
    }

    @Override
    protected final byte[] engineDigest() {
        long checksum = crc.getValue();
        // Big-endian order, matching ByteBuffer's default read in getChecksum: a value of
        // 0x80000001 gives bytes 80 00 00 01 and the int -2147483647.
        return new byte[] {
                (byte) ((checksum & 0xFF000000) >> 24),
                (byte) ((checksum & 0x00FF0000) >> 16),
                (byte) ((checksum & 0x0000FF00) >> 8),
                (byte) (checksum & 0X000000FF)
        };
    }

  @Override
    protected final void engineReset() {
        crc.reset();
    }

    @Override
    protected final void engineUpdate(byte input) {
        crc.update(input);
    }

    @Override
    protected final void engineUpdate(byte[] input, int offset, int len) {
        crc.update(input, offset, len);
    }
}
