/*
 * Answers one request from a local streaming socket on a background thread. A status request gets
 * the port and a version tag. For an encrypted Dpot item, a DES key is built from fields in the
 * file or folder name, the file is opened, and length and range headers are computed. The content
 * is then decrypted block by block through StreamSession.nextBlock, at 1032 stored bytes per 1024
 * plain bytes. The state field picks which send loop runs, and every other request just closes the
 * connection.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class StreamResponseTask extends AsyncTask {
	final StreamSession session;

	public StreamResponseTask(final StreamSession s) {
		super();
		session = s;
	}

	@Override
	protected final Object doInBackground(final Object... params) {
		return streamVideo();
	}

	@Override
	protected final void onPostExecute(final Object o) {
		super.onPostExecute(o);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * Always returns false; the outcome shows only in the bytes written and in s.errorCode.
	 */
	private Boolean streamVideo() {
		final StreamSession s = session;
		try {
			System.gc();
			// For a status probe the reply is the local port and a version tag, with no HTTP
			// headers.
			if (s.filePath.contains("Eureka_Service_Status")) {
				final String status = s.socket.getLocalPort() + "-"
						+ "<Version>Android V-1.6.1</Version>";
				s.output.write(status.getBytes());
				s.output.close();
				s.socket.close();
			} else {
				String selectedStream = null;
				// Only non-XML Dpot paths on an encrypted session are decrypted. Everything else
				// reaches the last else, which closes the socket without a reply.
				if ((!s.filePath.contains(".xml")) && s.filePath.contains("Dpot")
						&& (!s.filePath.contains("/crossdomain.xml")) && s.encrypted) {
					if (!s.filePath.contains("_files")) {
						final int start = s.filePath.lastIndexOf("/") + 1;
						final int end = s.filePath.length();
						// This takes the fourth underscore-separated field of the last path
						// segment and throws into the outer catch when there are fewer. A path
						// containing _files keeps the fileSegment set by an earlier request.
						s.fileSegment = s.filePath.substring(start, end).split("_")[3];
					}
					if (s.fileSegment.contains("061"));
					else if (s.fileSegment.contains("065"));
					final int start = s.filePath.lastIndexOf("/") + 1;
					final int end = s.filePath.length();
					selectedStream = s.filePath.substring(start, end);
					// path is the parent folder name, the text between the last two slashes.
					final String path = s.filePath.substring(s.filePath.lastIndexOf("/",
							s.filePath.lastIndexOf("/") - 1) + 1, s.filePath.lastIndexOf("/"));
					// 1 - getting key
					try {
						// The key comes from the file name, or from the folder name when that
						// folder contains _files. Both branches take the first character, the four
						// characters before the first underscore past index 2, and characters made
						// from two-digit decimal fields. A parse failure sets errorCode, which
						// stops every send loop.
						if (!path.contains("_files")) {
							s.key = selectedStream.substring(0, 1);
							s.key = s.key
									+ selectedStream.substring(
											selectedStream.indexOf("_", 2) - 4,
											selectedStream.indexOf("_", 2));
							s.key = s.key
									+ (char) Integer.parseInt(selectedStream.substring(
											selectedStream.indexOf("_", 2) + 1,
											selectedStream.indexOf("_", 2) + 3));
							final int x = selectedStream.indexOf("_",
									selectedStream.indexOf("_", 2) + 1);
							// If the character at x+3 is a digit, the two digits at x+2 form one
							// character code. Otherwise that character's code is raised by the
							// digit before it, so "42" gives code 42 and "3A" gives 'A'+3.
							if (selectedStream.substring(x + 3, x + 4).matches("[0-9]"))
								s.key = s.key
										+ (char) Integer.parseInt(selectedStream.substring(x + 2,
												x + 4));
							else {
								final int c = selectedStream.charAt(x + 3)
										+ Integer.parseInt(selectedStream.substring(x + 2, x + 3));
								s.key = s.key + (char) c;
							}
							s.key = s.key
									+ (char) Integer.parseInt(selectedStream.substring(
											selectedStream.indexOf(".", 2) - 3,
											selectedStream.indexOf(".", 2) - 1));
						} else {
							s.key = path.substring(0, 1);
							s.key = s.key
									+ path.substring(path.indexOf("_", 2) - 4,
											path.indexOf("_", 2));
							s.key = s.key
									+ (char) Integer.parseInt(path.substring(
											path.indexOf("_", 2) + 1,
											path.indexOf("_", 2) + 3));
							final int x = path.indexOf("_", path.indexOf("_", 2) + 1);
							if (path.substring(x + 3, x + 4).matches("[0-9]"))
								s.key = s.key
										+ (char) Integer
												.parseInt(path.substring(x + 2, x + 4));
							else {
								final int c = path.charAt(x + 3)
										+ Integer.parseInt(path.substring(x + 2, x + 3));
								s.key = s.key + (char) c;
							}
							s.key = s.key
									+ (char) Integer.parseInt(path.substring(
											path.indexOf("_files", 2) - 3,
											path.indexOf("_files", 2) - 1));
						}
					} catch (final Exception e) {
						s.errorCode = 1;
					}
					// 2 - decrypting the stream
					s.cipher = Cipher.getInstance("DES");
					s.cipher.init(Cipher.DECRYPT_MODE,
							new SecretKeySpec(s.key.getBytes(), "DES")); // initializing
					// The file-system path is everything after "Dpot" and the one character that
					// follows it.
					s.filePath = s.filePath.substring(s.filePath.indexOf("Dpot") + 5,
							s.filePath.length());
					final byte[] buf = new byte[1];
					long fileCTLength = new File(s.filePath).length();
					fileCTLength--;
					s.input = new BufferedInputStream(new FileInputStream(s.filePath));
					s.input.read(buf, 0, 1);
					// The file's first byte is an ASCII digit, addShift, which is not block data.
					// That is why fileCTLength was reduced by one.
					final int addShift = Integer.parseInt(new String(buf));
					// chunkSize is capped at the ciphertext length. Above 1032 it is rounded down
					// to whole blocks, so 5000 becomes 4128.
					if (s.chunkSize > fileCTLength) {
						s.chunkSize = (int) fileCTLength;
					}
					if (s.chunkSize > 1032) {
						s.chunkSize -= s.chunkSize % 1032;
					}
					// Each full 1032-byte block yields 1024 plain bytes, and a partial tail yields
					// its size minus addShift. Example: 2100 bytes with shift 8 give 2*1024 +
					// (36-8) = 2076.
					s.fileLength = (fileCTLength / 1032) * 1024
							+ (fileCTLength % 1032 == 0
									&& (Integer.parseInt(new String(buf)) == 8) ? 0
									: (fileCTLength % 1032 - addShift));
					String protocolResponseHeader = null;
					String contentLengthHeader = null;
					String contentTypeHeader = "Content-Type: text/html\n\n";
					String rangeHeaderField = "";
					try {
						// get range offset
						rangeHeaderField = s.rangeHeader;
						// A range not starting at 0 is mapped onto a block. Example: "bytes=3000-"
						// gives block 2, blockPos 952 and offset 2064. The file is then reopened
						// and skipped past the shift byte to that block.
						if (!rangeHeaderField.contains("=0-") && rangeHeaderField.length() > 0) {
							final int rangeStart = Integer.parseInt(rangeHeaderField.substring(
									rangeHeaderField.indexOf("=") + 1,
									rangeHeaderField.length() - 1));
							// recover the range offset
							final int blockIndexNum = rangeStart / 1024;
							s.blockPos = (rangeStart % 1024);
							s.offset = (blockIndexNum * 1032);
							// The 10 subtracted in these headers matches the 10-byte header
							// dropped from the first decrypted block.
							contentLengthHeader = "Content-Length: "
									+ (s.fileLength - rangeStart - 10) + "\n";
							s.state = 2;
							s.input.close();
							s.input = new BufferedInputStream(new FileInputStream(s.filePath));
							protocolResponseHeader = "Content-Range: bytes " + rangeStart + "-"
									+ (s.fileLength - 11) + "/" + (s.fileLength - 10) + "\n";
							s.input.skip(s.offset + 1);
						} else {
							s.offset = 0;
							contentLengthHeader = "Content-Length: " + (s.fileLength - 10) + "\n";
							protocolResponseHeader = "Content-Range: bytes 0-"
									+ (s.fileLength - 10 - 1) + "/" + (s.fileLength - 10) + "\n";
						}
						// Type codes in the file name are checked in order, so the first match
						// wins; anything unmatched is text/html.
						if (s.filePath.contains("_011_") || s.filePath.contains("_012_")
								|| s.filePath.contains("_013_")) {
							contentTypeHeader = "video/mp4";
						} else if (s.filePath.contains("_021_") || s.filePath.contains("_031_")) {
							contentTypeHeader = "text/html";
						} else if (s.filePath.contains("_051_") || s.filePath.contains("_141_")) {
							contentTypeHeader = "application/x-shockwave-flash";
						} else if (s.filePath.contains("151")) {
							contentTypeHeader = "application/vnd.unity";
						} else if (s.filePath.contains("_065_") || s.filePath.contains("_061_")
								|| s.filePath.contains("_062_")) {
							// *.jpg format images
							contentTypeHeader = "image/jpeg";
						} else if (s.filePath.contains(".png")) {
							// *.png format images
							contentTypeHeader = "image/png";
						} else if (s.filePath.contains(".gif")) {
							// *.gif format images
							contentTypeHeader = "image/gif";
						} else {
							contentTypeHeader = "text/html";
						}
						contentTypeHeader = "Content-Type: " + contentTypeHeader + "\n\n";
						// Video always gets headers. Other types get them only outside a _files/
						// folder; those inside get raw body bytes.
						if (!contentTypeHeader.contains("video/mp4")) {
							if (!s.filePath.contains("_files/")) {
								s.output.write("HTTP/1.1 206 Partial content\n".getBytes());
								final String date = new Date().toString() + "\n";
								s.output.write(date.getBytes());
								s.output.write(protocolResponseHeader.getBytes());
								s.output.write(contentLengthHeader.getBytes());
								s.output.write(contentTypeHeader.getBytes());
							}
						} else {
							s.output.write("HTTP/1.1 206 Partial content\n".getBytes());
							final String date = new Date().toString() + "\n";
							s.output.write(date.getBytes());
							s.output.write(protocolResponseHeader.getBytes());
							s.output.write(contentLengthHeader.getBytes());
							s.output.write(contentTypeHeader.getBytes());
						}
					} catch (final Exception e) {
						s.errorCode = 1;
					}
					// Files under 12000 bytes go as one chunk, replacing the earlier rounding.
					if (fileCTLength < 12000) {
						s.chunkSize = (int) fileCTLength;
					}
					// decode and send the rest of the block a range starts in
					while ((s.offset < fileCTLength) && (s.errorCode == 0) && (s.state == 2)) {
						s.nextBlock();
						// Adding 11 and then copying from blockPos-1 skips the 10-byte header plus
						// the in-range offset, so blockPos 952 copies from index 962. Setting
						// state to 1 then ends this loop.
						s.blockPos += 11;
						final int position = s.blockPos - 1;
						final int length = s.block.length - s.blockPos + 1;
						final byte[] cutBlock = new byte[length];
						System.arraycopy(s.block, position, cutBlock, 0, s.block.length - position);
						final byte[] uTable = cutBlock;
						s.output.write(uTable, 0, uTable.length);
						s.state = 1;
						s.cachedBlock = null;
						s.block = null;
						// The offset moves on by one chunk, and the last chunk shrinks to whatever
						// remains of the file.
						s.offset += s.chunkSize;
						if ((fileCTLength - s.offset) < (s.chunkSize)) {
							s.chunkSize = (int) (fileCTLength - s.offset);
						}
					}
					// decode and send the first block without its 10-byte header
					while ((s.offset < fileCTLength) && (s.errorCode == 0) && (s.state == 0)) {
						s.nextBlock();
						s.output.write(s.block, 10, s.block.length - 10);
						s.cachedBlock = null;
						s.block = null;
						s.offset += s.chunkSize;
						if ((fileCTLength - s.offset) < (s.chunkSize)) {
							s.chunkSize = (int) (fileCTLength - s.offset);
						}
						// This loop runs at most once; the state++ hands the rest to the
						// whole-block loop.
						s.state++;
					}
					// The remaining chunks are sent whole until the offset reaches the ciphertext
					// length or errorCode is set.
					while ((s.offset < fileCTLength) && (s.errorCode == 0) && (s.state == 1)) {
						s.nextBlock();
						s.output.write(s.block, 0, s.block.length);
						s.cachedBlock = null;
						s.block = null;
						s.offset += s.chunkSize;
						if ((fileCTLength - s.offset) < (s.chunkSize)) {
							s.chunkSize = (int) (fileCTLength - s.offset);
						}
					}
					s.cachedBlock = null;
					s.block = null;
					s.input.close();
					s.output.close();
					s.socket.close();
				} else {
					s.cachedBlock = null;
					s.block = null;
					s.output.close();
					s.socket.close();
				}
			}
		} catch (final Exception e) {
			// Cleanup ignores its own failures. input is closed last because the status and
			// non-Dpot paths never open it.
			try {
				s.cachedBlock = null;
				s.block = null;
				s.output.close();
				s.socket.close();
				s.input.close();
			} catch (final Exception e2) {
			}
		}
		return false;
	}
}
