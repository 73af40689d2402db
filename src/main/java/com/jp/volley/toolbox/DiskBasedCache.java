/*
 * Stores each cache entry in its own file under rootDirectory, named from the key's hash and
 * length. A file holds the key, expiry time, header count and pairs, then body length and body,
 * written and read in that order. Both get and put are synchronized, so reads and writes do not
 * interleave. Before writing, put deletes the oldest files by modification time until the existing
 * files plus the new body fit the size limit.
 */
package com.jp.volley.toolbox;

import com.jp.volley.Cache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

/**
 * 每个缓存项一个文件；超出容量时先删最旧的文件
 */
public class DiskBasedCache implements Cache {

	/**
	 * 5 × 1024 × 1024 = 5,242,880 bytes.
	 */
	private static final int DEFAULT_DISK_USAGE_BYTES = 5 * 1024 * 1024;

	private final File rootDirectory;
	private final int maxCacheSizeInBytes;

	public DiskBasedCache(File rootDirectory) {
		this(rootDirectory, DEFAULT_DISK_USAGE_BYTES);
	}

	public DiskBasedCache(File rootDirectory, int maxCacheSizeInBytes) {
		this.rootDirectory = rootDirectory;
		this.maxCacheSizeInBytes = maxCacheSizeInBytes;
	}

	@Override
	public synchronized Entry get(String key) {
		File file = fileFor(key);
		if (!file.exists()) {
			return null;
		}
		try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
			// Different keys can map to the same file name; comparing the stored key avoids
			// returning another key's entry.
			if (!key.equals(in.readUTF())) {
				return null;
			}
			Entry entry = new Entry();
			entry.ttl = in.readLong();
			// A case-insensitive map, so header lookups ignore case.
			entry.responseHeaders = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
			for (int n = in.readInt(); n > 0; n--) {
				entry.responseHeaders.put(in.readUTF(), in.readUTF());
			}
			entry.data = new byte[in.readInt()];
			in.readFully(entry.data);
			return entry;
		} catch (IOException e) {
			// A truncated or unreadable file is deleted, so later calls do not read it again.
			file.delete();
			return null;
		}
	}

	@Override
	public synchronized void put(String key, Entry entry) {
		// Creates the directory on first write; if the directory is missing, listFiles returns
		// null, which prune treats as nothing to delete.
		rootDirectory.mkdirs();
		// Counts the body length as the needed space; the key and headers are not counted.
		prune(entry.data.length);
		File file = fileFor(key);
		try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {
			out.writeUTF(key);
			out.writeLong(entry.ttl);
			out.writeInt(entry.responseHeaders.size());
			for (Map.Entry<String, String> header : entry.responseHeaders.entrySet()) {
				out.writeUTF(header.getKey());
				out.writeUTF(header.getValue());
			}
			out.writeInt(entry.data.length);
			out.write(entry.data);
		} catch (IOException e) {
			// On a write failure, the partial file is removed.
			file.delete();
		}
	}

	private void prune(int neededSpace) {
		File[] files = rootDirectory.listFiles();
		if (files == null) {
			return;
		}
		// For example, with the 5,242,880-byte limit, existing files of 5,000,000 bytes plus a
		// 300,000-byte body give 5,300,000, so the oldest files are removed until the total is at
		// most the limit.
		long total = neededSpace;
		for (File file : files) {
			total += file.length();
		}
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(a.lastModified(), b.lastModified());
			}
		});
		for (int i = 0; i < files.length && total > maxCacheSizeInBytes; i++) {
			total -= files[i].length();
			files[i].delete();
		}
	}

	private File fileFor(String key) {
		// For example, a key with hashCode 255 and length 20 maps to file "ff-20".
		return new File(rootDirectory, Integer.toHexString(key.hashCode()) + "-" + key.length());
	}
}
