/*
 * Per-request state used by EncryptedStreamTask: the request path, socket, output, Range header
 * and decryption fields. readNextBlock fills rawBlock with up to blockSize bytes from fileInput,
 * looping over short reads. It then decrypts the bytes in pieces of at most 1032, each with a
 * separate doFinal call, and joins the results into decryptedBlock. cipher and fileInput must be
 * set first.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import javax.crypto.Cipher;

/**
 * One request to the local stream server as EncryptedStreamTask reads it (StreamSession is the
 * same for StreamResponseTask).
 */
final class StreamState {
    String requestPath;
    Socket socket;
    OutputStream output;
    boolean streamingEnabled = true;
    String contentTypeId = "";
    String keyText;
    int errorFlag = 0;
    Cipher cipher;
    InputStream fileInput;
    /**
     * 64 pieces of 1032 bytes per call, 66048 in all, so full reads stay aligned to pieces.
     */
    int blockSize = 1032 * 64;
    long totalLength;
    String rangeHeader = "";
    int rangeOffset;
    long position;
    int readMode = 0;
    byte[] rawBlock;
    byte[] decryptedBlock;

    /** Reads the next blockSize bytes and decrypts each 1032 of them as a block of its own. */
    void readNextBlock() throws Exception {
        rawBlock = new byte[blockSize];
        int read = 0;
        int count;
        // Ends at a full buffer or at end of stream; a read of 0 leaves decryptedBlock empty.
        while (read < blockSize && (count = fileInput.read(rawBlock, read, blockSize - read)) != -1) {
            read += count;
        }
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        // For example, 1040 bytes read become one 1032-byte piece and one 8-byte piece.
        for (int start = 0; start < read; start += 1032) {
            plain.write(cipher.doFinal(rawBlock, start, Math.min(1032, read - start)));
        }
        decryptedBlock = plain.toByteArray();
    }
}
