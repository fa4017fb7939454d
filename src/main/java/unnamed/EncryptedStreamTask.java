/*
 * Serves one local HTTP request on a background thread, using the socket, output stream, request
 * path and range header held in a shared StreamState. A status path gets a plain port-and-version
 * reply, paths containing ".xml" are closed with no reply, and paths containing "Dpot" are treated
 * as encrypted files on disk when streaming is enabled. For those, a DES key is built from
 * characters and two-digit numbers in the file or folder name. The file is then read block by
 * block through StreamState.readNextBlock, and the decrypted bytes are written after a hand-built
 * response header. Every path ends by closing the output and the socket.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Holds only the StreamState it serves; all request data and every intermediate value live in that
 * shared object and are changed in place.
 */
final class EncryptedStreamTask extends AsyncTask {
final StreamState session;

private EncryptedStreamTask(StreamState streamState) {
    super();
    session = streamState;

}

/**
 * The byte argument is ignored; this constructor only makes the private one reachable from the
 * package.
 */
EncryptedStreamTask(StreamState streamState, byte unused) {
    this(streamState);
}

@Override
protected final void onPostExecute(final Object result) {
    super.onPostExecute(result);
}

@Override
protected final void onPreExecute() {
    super.onPreExecute();
}

@Override
protected final Object doInBackground(Object[] paramArrayOfParams) {
    // Runs the whole request on the worker thread; the result goes to onPostExecute, which only
    // calls the superclass.
    return serve();
}

private Boolean serve() {

    StreamState s = session;
    try {
        String header = null;
        String mineType = "Content-Type: text/html\n";

        System.gc();
        if (s.requestPath.contains("Eureka_Service_Status")) {
            // status request: answer with the local port and the service version
            String res = s.socket.getLocalPort() + "-<Version>Android V-1.6.1</Version>";
            // The reply is raw text with no HTTP status line or headers, for example the port 8080
            // followed by "-" and the version tag.
            s.output.write(res.getBytes());
            s.output.close();
            s.socket.close();
        } else if (!s.requestPath.contains(".xml")) {
            // Requests that are not "Dpot" paths, or that arrive while streaming is off, fall to
            // the branch that closes the connection without writing anything.
            if (s.requestPath.contains("Dpot") && (!s.requestPath.contains("/crossdomain.xml")) && s.streamingEnabled) {
                // Removing every prefix before adding one back leaves exactly one "g1_Dpot_/" at
                // the front, so indexOf("Dpot") + 5 later lands on the slash after it and yields
                // the absolute file path.
                s.requestPath = s.requestPath.replace("g1_Dpot_/", "");
                s.requestPath = "g1_Dpot_/" + s.requestPath;
                // The fourth underscore-separated field of the last path segment becomes
                // contentTypeId; for "a_b_c_d_e.dat" that is "d". Fewer fields throw, and the
                // outer catch closes the connection.
                if (!s.requestPath.contains("_files")) {
                    String index = s.requestPath.substring(s.requestPath.lastIndexOf("/") + 1, s.requestPath.length());
                    String[] keyArray = index.split("_");
                    s.contentTypeId = keyArray[3];

                }
                if (!s.contentTypeId.contains("021")) {
                    s.contentTypeId.contains("031");
                }
                // For "/x/y_files/z.png", fileName is "z.png" and folderName is "y_files".
                String fileName = s.requestPath.substring(s.requestPath.lastIndexOf("/") + 1, s.requestPath.length());

                String folderName = s.requestPath.substring(
                        s.requestPath.lastIndexOf("/", s.requestPath.lastIndexOf("/") - 1) + 1,
                        s.requestPath.lastIndexOf("/"));
                try {
                    // the DES key is derived from the file name, or from the folder name for "_files" folders
                    if (!folderName.contains("_files")) {
                        // The key has eight characters: the first character, the four before the
                        // underscore found from index 2, and three characters made from two-digit
                        // decimal codes. With that underscore at index 6, indexes 2 to 5 are
                        // taken, and digits "65" at 7 and 8 add 'A'.
                        s.keyText = fileName.substring(0, 1);

                        s.keyText = s.keyText + fileName.substring(fileName.indexOf("_", 2) - 4, fileName.indexOf("_", 2));

                        s.keyText = s.keyText + (char) Integer.parseInt(
                                fileName.substring(fileName.indexOf("_", 2) + 1, fileName.indexOf("_", 2) + 3));

                        int nxtInd = fileName.indexOf("_", fileName.indexOf("_", 2) + 1);
                        // If the character three past the next underscore is a digit, the two
                        // characters at offsets 2 and 3 form one code; otherwise the digit at
                        // offset 2 is added to the character at offset 3, so "2" and "a" give 'c'.
                        if (fileName.substring(nxtInd + 3, nxtInd + 4).matches("[0-9]")) {
                            s.keyText = s.keyText + (char) Integer.parseInt(fileName.substring(nxtInd + 2, nxtInd + 4));
                        } else {
                            char nxtChar1 = fileName.substring(nxtInd + 3, nxtInd + 4).charAt(0);
                            char nxtChar2 = (char) Integer.parseInt(fileName.substring(nxtInd + 2, nxtInd + 3));

                            s.keyText = s.keyText + (char) (nxtChar1 + nxtChar2);
                        }
                        // The last two digits end one character before the first dot found from
                        // index 2.
                        s.keyText = s.keyText + (char) Integer
                                .parseInt(fileName.substring(fileName.indexOf(".", 2) - 3, fileName.indexOf(".", 2) - 1));

                    } else {
                        s.keyText = folderName.substring(0, 1);
                        s.keyText = s.keyText + folderName.substring(folderName.indexOf("_", 2) - 4,
                                folderName.indexOf("_", 2));
                        s.keyText = s.keyText + (char) Integer.parseInt(folderName.substring(folderName.indexOf("_", 2) + 1,
                                folderName.indexOf("_", 2) + 3));

                        int nxtInd = folderName.indexOf("_", folderName.indexOf("_", 2) + 1);
                        if (folderName.substring(nxtInd + 3, nxtInd + 4).matches("[0-9]")) {
                            s.keyText = s.keyText + (char) Integer.parseInt(folderName.substring(nxtInd + 2, nxtInd + 4));
                        } else {
                            char nxtChar1 = folderName.substring(nxtInd + 3, nxtInd + 4).charAt(0);
                            char nxtChar2 = (char) Integer.parseInt(folderName.substring(nxtInd + 2, nxtInd + 3));
                            s.keyText = s.keyText + (char) (nxtChar1 + nxtChar2);
                        }
                        // In the folder form, the last two digits end one character before
                        // "_files".
                        s.keyText = s.keyText + (char) Integer.parseInt(folderName.substring(folderName.indexOf("_files", 2) - 3,
                                folderName.indexOf("_files", 2) - 1));
                    }

                } catch (Exception e) {
                    // The cipher setup and header writing still run after this, but the block
                    // loops require errorFlag 0, so no data follows.
                    s.errorFlag = 1;
                }
                s.cipher = Cipher.getInstance("DES");

                // Mode 2 is Cipher.DECRYPT_MODE.
                s.cipher.init(2, new SecretKeySpec(s.keyText.getBytes(), "DES"));
                s.requestPath = s.requestPath.substring(s.requestPath.indexOf("Dpot") + 5, s.requestPath.length());

                byte[] buff = new byte[1];
                long j = new File(s.requestPath).length() - 1;
                s.fileInput = new BufferedInputStream(new FileInputStream(s.requestPath));
                s.fileInput.read(buff, 0, (int) 1);
                // The first byte of the file must be a single ASCII digit; j counts the bytes
                // after it.
                int offsetInt = Integer.parseInt(new String(buff));
                // The block is capped at the payload length and, above 1032, rounded down to whole
                // 1032-byte units, so 5000 becomes 4128.
                if (s.blockSize > j) {
                    s.blockSize = (int) j;
                }

                if (s.blockSize > 1032) {
                    s.blockSize = s.blockSize - (s.blockSize % 1032);
                }

                // Each 1032 stored bytes give 1024 output bytes, and the remainder loses offsetInt
                // bytes. For j = 2100 and digit 4: 2 × 1024 + (36 − 4) = 2080. A zero remainder
                // with digit 8 stays 0.
                long i = j % 1032;
                if (i == 0 && Integer.parseInt(new String(buff)) == 8) {
                    i = 0;
                } else {
                    i = i - offsetInt;
                }
                s.totalLength = (j / 1032) * 1024 + i;
                String range = s.rangeHeader;

                try {
                    if (!range.contains("=0-") && range.length() > 0) {
                        // Dropping the trailing "-" of "bytes=3000-" gives 3000. That is 2 whole
                        // units, so position becomes 2064 and rangeOffset 952; the stream is
                        // reopened and skips position + 1 to also pass the digit byte.
                        String rangeValue = range.substring(range.indexOf("=") + 1, range.length() - 1);
                        int totalrange = Integer.parseInt(rangeValue);
                        int actreal = totalrange / 1024;
                        s.rangeOffset = totalrange % 1024;
                        s.position = actreal * 1032;
                        header = "Content-Length: " + (s.totalLength - totalrange - 10) + "\n\n";
                        s.readMode = 2;
                        s.fileInput.close();
                        s.fileInput = new BufferedInputStream(new FileInputStream(s.requestPath));
                        s.fileInput.skip(s.position + 1);
                    } else {
                        // This path relies on readMode not already being 2 and starts from the
                        // file's first encrypted byte.
                        s.position = 0;
                        header = "Content-Length: " + (s.totalLength - 10) + "\n\n";
                    }
                    // Files outside "_files/" get a 206 status with an HTML type. Inside
                    // "_files/", only ".png" files get a status line and headers, and any other
                    // file is sent bare.
                    if (!s.requestPath.contains("_files/")) {
                        s.output.write("HTTP/1.1 206 Partial Content\n".getBytes());
                        s.output.write(mineType.getBytes());
                        s.output.write(header.getBytes());
                    } else if (s.requestPath.contains(".png")) {
                        s.output.write("HTTP/1.1 200 Partial Content\n".getBytes());
                        mineType = "Access-Control-Allow-Origin: *\n";
                        s.output.write(mineType.getBytes());
                        mineType = "Content-Type: image/png\n";
                        s.output.write(mineType.getBytes());
                        mineType = "Accept-Ranges: bytes\n";
                        s.output.write(mineType.getBytes());
                        s.output.write(header.getBytes());
                    }
                } catch (Exception e) {
                    s.errorFlag = 1;
                }
                if (j < 12000) {
                    // Payloads under 12000 bytes are decrypted in a single read, overriding the
                    // 1032 rounding.
                    s.blockSize = (int) j;
                }
                // first block of a range request: skip to the requested offset inside the block
                while (s.position < j && s.errorFlag == 0 && s.readMode == 2) {
                    s.readNextBlock();
                    // After adding 11, the copy starts at index rangeOffset + 10, which skips the
                    // 10 header bytes plus the offset inside the unit; an offset of 952 starts at
                    // 962.
                    s.rangeOffset = s.rangeOffset + 11;
                    byte[] byteArray = new byte[s.decryptedBlock.length - s.rangeOffset + 1];
                    System.arraycopy(s.decryptedBlock, s.rangeOffset - 1, byteArray, 0,
                            s.decryptedBlock.length - (s.rangeOffset - 1));
                    s.output.write(byteArray, 0, byteArray.length);

                    // Switching to mode 1 makes this loop run once and sends the remaining blocks
                    // through the plain loop.
                    s.readMode = 1;
                    s.rawBlock = null;
                    s.decryptedBlock = null;
                    s.position += (long) s.blockSize;
                    // The last read shrinks to the bytes left, so readNextBlock never asks past
                    // the end of the file.
                    if ((j - s.position) < s.blockSize) {
                        s.blockSize = (int) (j - s.position);
                    }
                }
                // first block of a full request: skip the 10 byte header
                while (s.position < j && s.errorFlag == 0 && s.readMode == 0) {
                    s.readNextBlock();
                    s.output.write(s.decryptedBlock, 10, s.decryptedBlock.length - 10);

                    s.rawBlock = null;
                    s.decryptedBlock = null;
                    s.position += (long) s.blockSize;
                    if ((j - s.position) < s.blockSize) {
                        s.blockSize = (int) (j - s.position);
                    }
                    // Moves to mode 1 after exactly one block.
                    s.readMode++;
                }
                while (s.position < j && s.errorFlag == 0 && s.readMode == 1) {
                    s.readNextBlock();
                    s.output.write(s.decryptedBlock, 0, s.decryptedBlock.length);
                    s.rawBlock = null;
                    s.decryptedBlock = null;
                    s.position += (long) s.blockSize;
                    if ((j - s.position) < s.blockSize) {
                        s.blockSize = (int) (j - s.position);
                    }
                }
                s.rawBlock = null;
                s.decryptedBlock = null;
                s.fileInput.close();
            } else {
                s.rawBlock = null;
                s.decryptedBlock = null;
            }
            s.output.close();
            s.socket.close();
        } else {
            s.rawBlock = null;
            s.decryptedBlock = null;
            s.output.close();
            s.socket.close();
        }

    } catch (Exception e) {
        // A single catch wraps all the closes, so the first close that throws skips the remaining
        // ones.
        try {
            s.rawBlock = null;
            s.decryptedBlock = null;
            s.output.close();
            s.socket.close();
            s.fileInput.close();
        } catch (Exception s1) {
        }
    }

    // The task reports false on every path, including success.
    return false;
}
}
