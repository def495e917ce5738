/*
 * Wraps raw file bytes so they can be serialized, compared by content and written to a path.
 */
package utils

import java.io.Serializable
import java.nio.file.Files
import java.nio.file.Paths
import java.util.Arrays

/**
 * Equality and hashing use array contents, since generated data-class versions would compare array
 * identity.
 */
data class ByteFile(val data: ByteArray) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ByteFile
        return Arrays.equals(data, other.data)
    }

    override fun hashCode(): Int = Arrays.hashCode(data)

    fun to_file(path: String) = Files.write(Paths.get(path), data).toFile()
}
