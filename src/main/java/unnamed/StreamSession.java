/*
 * State for one request to the local stream server: the parsed request, the client socket and its
 * output, and the decryption state that StreamResponseTask fills in. nextBlock reads up to
 * chunkSize bytes from input, looping because a single read may return fewer bytes. It then
 * decrypts the bytes in pieces of at most 1032, each with its own doFinal call, and joins the
 * results into block. cipher and input must be set before nextBlock is called.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import javax.crypto.Cipher;

/**
 * One request to the local stream server, answered by StreamResponseTask: the requested path, the
 * client's socket, its Range header, and the state of reading the encrypted file.
 */
public final class StreamSession {
    public String filePath;
    public Socket socket;
    public OutputStream output;
    public boolean encrypted = true;
    public String rangeHeader = "";
    String fileSegment = "";
    String key;
    int errorCode = 0;
    Cipher cipher;
    InputStream input;
    /**
     * 64 pieces of 1032 bytes, or 66048 bytes per call, so every full read ends on a piece
     * boundary.
     */
    int chunkSize = 1032 * 64;
    long fileLength;
    int blockPos;
    long offset;
    int state = 0;
    byte[] block;
    byte[] cachedBlock;

    /**
     * Reads the next chunkSize bytes of the file and decrypts them: each 1032 encrypted bytes
     * (the last piece shorter) are one block of their own.
     */
    void nextBlock() throws Exception {
        cachedBlock = new byte[chunkSize];
        int read = 0;
        int count;
        // Stops when the buffer is full or the stream ends; at end of file read can be 0, which
        // leaves block empty.
        while (read < chunkSize && (count = input.read(cachedBlock, read, chunkSize - read)) != -1) {
            read += count;
        }
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        // For example, a read of 2100 bytes is decrypted as pieces of 1032, 1032 and 36 bytes.
        for (int start = 0; start < read; start += 1032) {
            plain.write(cipher.doFinal(cachedBlock, start, Math.min(1032, read - start)));
        }
        block = plain.toByteArray();
    }
}
