/*
 * Helpers for files on disk and in the app's assets: copying an asset into the cache or a given
 * directory, copying and deleting directory trees, hashing a file or asset with MD5, SHA-1 or
 * SHA-256 and comparing the hash to an expected hex string, and unpacking a zip archive. unzip
 * first calls getZipSize for the total uncompressed size. It then reports a percentage through
 * ZipProgress as bytes are written and checks each entry with isInsideDir before writing it. The
 * hashing methods share TypeEnum to choose the algorithm.
 */
package com.solnevik.meridiansleep.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class YLFileUtils {

    private static final String TAG = "YLFileUtils";

    /**
     * 拷贝assets资源到缓存目录，并保持目录不变
     *
     * @param context
     * @param filename
     * @return
     * @throws IOException
     */
    public static File copy(Context context, String filename) throws IOException {
        // The target is cacheDir/cocos/1/filename, so any folders inside filename are rebuilt
        // under that root; for example "a/b.png" becomes cacheDir/cocos/1/a/b.png. The asset is
        // opened before the try, so a missing asset throws IOException before anything is created,
        // and the finally never sees a null input stream.
        AssetManager assetManager = context.getAssets();

        InputStream in = null;
        OutputStream out = null;
        File filePath = null;
        in = assetManager.open(new File(filename).getPath());
        try {
            String newFileName = context.getCacheDir().getAbsolutePath() + "/cocos/1" + "/" + filename;

            File f = new File(newFileName);
            if (f.exists()) {
                f.delete();
            }
            // Parent folders are made before the stream is opened, because FileOutputStream fails
            // when the parent directory is missing.
            if (!f.getParentFile().exists()) {
                f.getParentFile().mkdirs();
            }
            filePath = f;
            out = new FileOutputStream(newFileName);

            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                // A zero-byte read is retried with a single-byte read so the loop keeps going
                // until end of stream; a -1 from that read ends the copy.
                if (read == 0) {
                    read = in.read();
                    if (read < 0) {
                        break;
                    }
                    out.write(read);
                } else {
                    out.write(buffer, 0, read);
                }
            }
        } finally {
            // The nested finally closes the input even when closing the output throws.
            try {
                if (out != null) {
                    out.close();
                }
            } finally {
                in.close();
            }
        }

        return filePath;
    }

    /**
     * 拷贝assets资源到指定目录
     */
    public static File copy(Context context, String fileTo, String filename) throws IOException {
        // Same copy as the one-argument version, but rooted at fileTo, with any folders in
        // filename kept below it; for example fileTo "/x" and "a/b.txt" give /x/a/b.txt.
        AssetManager assetManager = context.getAssets();

        InputStream in = null;
        OutputStream out = null;
        File filePath = null;
        in = assetManager.open(new File(filename).getPath());
        try {
            File f = new File(fileTo, filename);
            if (f.exists()) {
                f.delete();
            }
            if (!f.getParentFile().exists()) {
                f.getParentFile().mkdirs();
            }
            filePath = f;
            out = new FileOutputStream(f);

            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (read == 0) {
                    read = in.read();
                    if (read < 0) {
                        break;
                    }
                    out.write(read);
                } else {
                    out.write(buffer, 0, read);
                }
            }
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } finally {
                in.close();
            }
        }

        return filePath;
    }

    /**
     * 复制文件夹内的文件
     *
     * @param src 源文件夹
     * @param dst 目标文件夹
     */
    public static void copyFolder(String src, String dst) throws Exception {

        // Throws when the source is missing or is not a directory, or when the destination exists
        // as a file or cannot be made into a directory. Files already at the destination are
        // overwritten, not merged.
        File srcDir = new File(src);
        File desDir = new File(dst);
        if (!srcDir.exists()) {
            throw new Exception("文件夹不存在");
        } else if (!srcDir.isDirectory()) {
            throw new Exception("源文件夹不是目录");
        } else {
            if (!desDir.exists()) {
                desDir.mkdirs();
            }
            if (!desDir.isDirectory()) {
                throw new Exception("目标文件夹不是目录");
            }

            // An empty or unreadable source returns here after the destination folder has already
            // been created.
            File[] files = srcDir.listFiles();

            if (files == null || files.length == 0) {
                return;
            }

            for (File sf : files) {
                // 创建目标文件句柄
                String dstFileName = desDir + File.separator + sf.getName();
                if (!sf.isDirectory()) {  //如果是文件，复制之
                    BufferedInputStream bis = new BufferedInputStream(new FileInputStream(sf));
                    BufferedOutputStream bos = null;
                    try {
                        bos = new BufferedOutputStream(new FileOutputStream(dstFileName));
                        byte[] buffer = new byte[1024];
                        int hasread;
                        while ((hasread = bis.read(buffer)) != -1) {
                            bos.write(buffer, 0, hasread);
                        }
                    } finally {
                        try {
                            if (bos != null) {
                                bos.close();
                            }
                        } finally {
                            bis.close();
                        }
                    }
                } else {//如果是子目录，递归复制
                    // Subfolders recurse depth-first, and each call creates its own destination
                    // folder.
                    copyFolder(sf.getAbsolutePath(), dstFileName);
                }
            }
        }
    }

    /**
     * 删除目录
     *
     * @param dir
     * @return
     */
    public static boolean deleteDirectory(File dir) {
        // Deletes children depth-first and stops at the first failure, so part of the tree may
        // remain and false is returned; a plain file is simply deleted.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDirectory(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // 目录此时为空，可以删除
        return dir.delete();
    }

    /**
     * 通过MD5或者SHA证书签名检测文件真实性
     *
     * @param type 证书类型
     * @param md5  md5签名
     * @param file 需要计算的文件
     * @return true校验通过 false 校验失败
     */
    public static boolean validateFile(TypeEnum type, String md5, File file) {
        // An empty expected value or a null file fails without hashing. The comparison ignores
        // case, so an upper-case expected hex string still matches the lower-case digest.
        if (TextUtils.isEmpty(md5) || file == null) {
            LogUtils.e(TAG, "MD5 string empty or updateFile null");
            return false;
        }

        String calculatedDigest = getFileSignature(file, type);
        if (TextUtils.isEmpty(calculatedDigest)) {
            LogUtils.d(TAG, "calculatedDigest null");
            return false;
        }
        return calculatedDigest.equalsIgnoreCase(md5);
    }

    /**
     * Streams the file through MessageDigest in 8192-byte chunks and returns the digest as
     * lower-case hex, or null when the algorithm, the file or a read fails.
     */
    public static String getFileSignature(File updateFile, TypeEnum type) {
        String mdType = "";
        switch (type) {
            case SHA1:
                mdType = "SHA-1";
                break;
            case MD5:
                mdType = "MD5";
                break;
            case SHA256:
                mdType = "SHA-256";
                break;
        }
        if (TextUtils.isEmpty(mdType)) {
            LogUtils.e(TAG, "type undefined");
            return null;
        }
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance(mdType);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }

        InputStream fis;
        try {
            fis = new FileInputStream(updateFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "Exception while getting FileInputStream");
            return null;
        }

        int n;
        byte[] buffer = new byte[8192];
        try {
            while ((n = fis.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            byte[] digestByte = digest.digest();
            // Signum 1 makes BigInteger treat the bytes as unsigned, so a leading byte of 0x80 or
            // above does not give a negative number.
            BigInteger bigInt = new BigInteger(1, digestByte);
            String result = bigInt.toString(16);
            // Pads to the full digest length in hex digits, putting back the leading zeros that
            // BigInteger drops.
            result = String.format("%" + (digestByte.length * 2) + "s", result).replace(' ', '0');
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "Unable to process file for ");
            return null;
        } finally {
            // Closing happens after the return value is computed; a close failure is only logged
            // and does not change the result.
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
                LogUtils.e(TAG, "Exception on closing inputstream:");
            }
        }
    }

    /**
     * Same hashing as getFileSignature, but it reads the named asset through AssetManager. The
     * FileNotFoundException catch must come before the IOException catch, since it is a subclass.
     */
    public static String getAssetsFileSignature(Context context, String updateFile, TypeEnum type) {
        String mdType = "";
        switch (type) {
            case SHA1:
                mdType = "SHA-1";
                break;
            case MD5:
                mdType = "MD5";
                break;
            case SHA256:
                mdType = "SHA-256";
                break;
        }
        if (TextUtils.isEmpty(mdType)) {
            LogUtils.e(TAG, "type undefined");
            return null;
        }
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance(mdType);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }

        InputStream fis;
        try {
            fis = context.getAssets().open(updateFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "Exception while getting FileInputStream");
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "Exception while getting FileInputStream");
            return null;
        }

        int n;
        byte[] buffer = new byte[8192];
        try {
            while ((n = fis.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            byte[] digestByte = digest.digest();
            BigInteger bigInt = new BigInteger(1, digestByte);
            String result = bigInt.toString(16);
            // Example: SHA-256 gives 32 bytes, so the format width is 64, and a hex result of 62
            // digits gains two leading zeros.
            result = String.format("%" + (digestByte.length * 2) + "s", result).replace(' ', '0');
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "Unable to process file for ");
            return null;
        } finally {
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
                LogUtils.e(TAG, "Exception on closing inputstream:");
            }
        }
    }

    /**
     * Selects the digest algorithm; the two signature methods map these to the MessageDigest names
     * MD5, SHA-1 and SHA-256.
     */
    public enum TypeEnum {
        MD5,
        SHA1,
        SHA256,
    }

    /**
     * Adds up each entry's uncompressed size as recorded in the archive. The IOException is
     * swallowed, so an archive that cannot be opened returns 0.
     */
    public static long getZipSize(String filename) {
        long size = 0;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(filename);
            Enumeration<?> enu = zipFile.entries();
            while (enu.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) enu.nextElement();
                size += entry.getSize();
            }
        } catch (IOException e) {
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                }
            }
        }

        return size;
    }

    /**
     * 解压文件
     *
     * @param filepath
     * @param path
     * @param progress
     * @throws Exception
     */
    public static void unzip(String filepath, String path, ZipProgress progress) throws Exception {
        // totalSize is the divisor for percentages; it counts uncompressed bytes, which matches
        // what zin.read returns for each entry.
        long totalSize = getZipSize(filepath);
        ZipInputStream zin = new ZipInputStream(new FileInputStream(filepath));
        try {
            ZipEntry entry = null;
            long totalLoad = 0;
            int percent = 0;
            File baseDir = new File(path);
            while ((entry = zin.getNextEntry()) != null) {
                String name = entry.getName();
                // 跳过解析后位于目标目录之外的条目，防止解压到目标目录之外
                if (name != null && !isInsideDir(baseDir, new File(path + File.separator + name))) {
                    continue;
                }
                if (entry.isDirectory()) {
                    // Directory entry names end with a slash, which is cut off before the folder
                    // path is built.
                    name = name.substring(0, name.length() - 1);
                    File f = new File(path + File.separator + name);
                    if (!f.exists()) {
                        f.mkdirs();
                    }
                } else {
                    File f = new File(path + File.separator + name);
                    if (!f.getParentFile().exists()) {
                        f.getParentFile().mkdirs();
                    }
                    if (!f.exists()) {
                        f.createNewFile();
                    }
                    FileOutputStream out = new FileOutputStream(f);
                    try {
                        int count = -1;
                        byte b[] = new byte[1024];
                        while ((count = zin.read(b)) != -1) {
                            // Progress is cumulative over all entries; for example, with totalSize
                            // 2048, percent is 50 after the first 1024 bytes. onProgress fires
                            // once per chunk, so the same value can repeat.
                            totalLoad += count;
                            percent = (int) ((totalLoad * 100) / totalSize);
                            if (progress != null) {
                                progress.onProgress(percent);
                            }
                            out.write(b, 0, count);
                            out.flush();
                        }
                    } finally {
                        out.close();
                    }
                }
            }
            // onDone is called only after every entry is read without an exception; the stream is
            // closed in either case.
            if (progress != null) {
                progress.onDone();
            }
        } finally {
            zin.close();
        }
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. The trailing separator on
     * the prefix stops a sibling such as /out2 from passing as inside /out, and the base itself
     * also counts as inside. Canonicalizing may throw IOException, which unzip lets propagate.
     */
    private static boolean isInsideDir(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.equals(basePath) || targetPath.startsWith(prefix);
    }

    /**
     * Callback for unzip: onProgress gets the percent of uncompressed bytes written so far, and
     * onDone follows the last entry.
     */
    public interface ZipProgress {
        void onProgress(int percent);

        void onDone();
    }

}
