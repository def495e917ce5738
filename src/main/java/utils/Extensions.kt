/*
 * Adds a property that wraps any byte array in a ByteFile.
 */
package utils

val ByteArray.tofile
    get() = ByteFile(this)
