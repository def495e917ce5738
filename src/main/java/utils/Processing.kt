/*
 * Provides the file and serialization helpers: reading a file into a ByteFile, listing the files
 * directly inside a directory, and writing or reading one object per file. Reading installs a
 * filter so only the module classes, String and primitives, including arrays of these, are
 * accepted from the stream.
 */
package utils

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputFilter
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.nio.file.Files

object Processing {
    private val module_classes = setOf(
            "modules.ModuleConfs",
            "modules.Config",
            "utils.ByteFile",
            "java.lang.String"
    )

    private fun module_filter(info: ObjectInputFilter.FilterInfo): ObjectInputFilter.Status {
        // Filter checks that carry no class, such as depth or array-length checks, are left
        // undecided rather than rejected.
        var cls = info.serialClass() ?: return ObjectInputFilter.Status.UNDECIDED
        // Arrays are judged by their element type, so an Array<Config> passes because Config does.
        while (cls.isArray) cls = cls.componentType
        return if (cls.isPrimitive || cls.name in module_classes) ObjectInputFilter.Status.ALLOWED
        else ObjectInputFilter.Status.REJECTED
    }

    fun get_file(path: String) = Files.readAllBytes(File(path).toPath()).tofile

    fun get_file_names(path: String, with_dir: Boolean = false, verbose: Boolean = false): List<String> {
        val files= arrayListOf<String>()

        // the first entry of the walk is the root directory itself; only files directly inside it are listed
        File(path).walk().maxDepth(1).forEachIndexed { i, f ->
            if (i != 0 && f.isFile) {
                // With with_dir the directory prefix is kept, which is why callers pass a path
                // ending in a slash.
                files.add(if (!with_dir) f.name else path+f.name)
                if (verbose) println(f.name)
            }
        }

        return files
    }

    fun serialize(path: String, obj: Any) {
        val fos = FileOutputStream(path)
        val oos = ObjectOutputStream(fos)

        oos.writeObject(obj)
        oos.close()
    }

    fun <T> deserialize(path: String): T {
        val fis = FileInputStream(path)
        // `use` closes the file stream even when reading fails.
        return fis.use {
            val ois = ObjectInputStream(fis)
            ois.setObjectInputFilter { module_filter(it) }

            val item = ois.readObject() as T
            fis.close()
            ois.close()

            item
        }
    }
}
