/*
 * Static helpers for copying a batch of files into one directory and for deleting a directory's
 * contents. copyFiles checks its arguments and the destination before touching any file, then
 * copies the sources one by one under their own names. clearDirectory validates the directory and
 * hands each child to deleteRecursively, which removes a tree depth first. Failures surface as
 * exceptions rather than return values.
 */
package app.filelog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public final class FileUtils2 {

    /**
     * 复制多个文件到指定目录，保留文件名
     * 
     * @param srcPaths 源文件路径列表
     * @param destDir 目标目录路径
     * @throws IOException 文件操作异常
     * @throws IllegalArgumentException 参数为null或无效
     */
    public static void copyFiles(List<String> srcPaths, String destDir) throws IOException {
        // 参数校验
        if (srcPaths == null || srcPaths.isEmpty()) {
            throw new IllegalArgumentException("源文件路径列表不能为空");
        }
        if (destDir == null || destDir.trim().isEmpty()) {
            throw new IllegalArgumentException("目标目录路径不能为空");
        }

        // 检查目标目录
        File destDirFile = new File(destDir);
        // A missing destination is created along with any missing parents. An existing path that
        // is not a directory is rejected.
        if (!destDirFile.exists()) {
            if (!destDirFile.mkdirs()) {
                throw new IOException("无法创建目标目录: " + destDir);
            }
        } else if (!destDirFile.isDirectory()) {
            throw new IOException("目标路径不是目录: " + destDir);
        }

        // 复制每个文件
        for (String srcPath : srcPaths) {
            // 检查源文件路径
            if (srcPath == null || srcPath.trim().isEmpty()) {
                throw new IllegalArgumentException("源文件路径不能为空");
            }

            // Sources are checked inside the loop. An invalid path found partway through the list
            // throws after earlier files have already been copied.
            File srcFile = new File(srcPath);
            File dest = new File(destDir);
            
            // 检查源文件是否存在
            if (!srcFile.exists()) {
                throw new IOException("源文件不存在: " + srcPath);
            }

            // 检查是否为文件
            if (!srcFile.isFile()) {
                throw new IOException("源路径不是文件: " + srcPath);
            }

            // 目标文件路径（目标目录下相同文件名）
            File targetFile = new File(dest, srcFile.getName());
            // Copying a file onto itself would truncate it, because FileOutputStream empties the
            // target before anything is read. Comparing canonical paths catches this even when the
            // two paths are spelled differently, e.g. through "..". A different existing file with
            // the same name is overwritten.
            if (srcFile.getCanonicalFile().equals(targetFile.getCanonicalFile())) {
                continue;
            }

            // 按块复制文件内容
            try (InputStream in = new FileInputStream(srcFile);
                 OutputStream out = new FileOutputStream(targetFile)) {
                
                // Copies in 1024-byte chunks. read returns -1 at end of file, which ends the loop.
                byte[] buffer = new byte[1024];
                int bytesRead;
                while ((bytesRead = in.read(buffer)) > 0) {
                    out.write(buffer, 0, bytesRead);
                }
            }
        }
    }

    /**
     * 清空指定目录下的所有文件和子目录
     * 
     * @param dirPath 要清空的目录路径
     * @throws IOException 文件操作异常
     * @throws IllegalArgumentException 目录路径为null或空字符串
     */
    public static void clearDirectory(String dirPath) throws IOException {
        // 参数校验
        if (dirPath == null || dirPath.trim().isEmpty()) {
            throw new IllegalArgumentException("目录路径不能为空");
        }

        File dir = new File(dirPath);
        
        // 检查目录是否存在
        if (!dir.exists()) {
            throw new IOException("目录不存在: " + dirPath);
        }

        // 检查是否为目录
        if (!dir.isDirectory()) {
            throw new IOException("路径不是目录: " + dirPath);
        }

        // 获取目录下所有文件和子目录
        File[] files = dir.listFiles();
        // listFiles returns null when the directory's entries can't be listed. In that case the
        // method returns without deleting anything and without raising an error.
        if (files == null) {
            return; // 无法读取目录内容
        }

        // 递归删除所有内容
        for (File file : files) {
            // Only the contents are removed; dirPath itself stays in place.
            deleteRecursively(file);
        }
    }

    /**
     * 递归删除文件或目录
     * 
     * @param file 要删除的文件或目录
     * @throws IOException 删除失败
     */
    public static void deleteRecursively(File file) throws IOException {
        // Children are deleted before their parent because File.delete fails on a non-empty
        // directory. The first failed delete throws, leaving the rest of the tree in place.
        if (file.isDirectory()) {
            // 删除子目录中的所有内容
            File[] subfiles = file.listFiles();
            if (subfiles != null) {
                for (File subfile : subfiles) {
                    deleteRecursively(subfile);
                }
            }
        }

        // 删除文件或空目录
        if (!file.delete()) {
            throw new IOException("无法删除: " + file.getAbsolutePath());
        }
    }

}
