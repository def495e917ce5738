/*
 * Holds one configuration file's bytes under its bare file name and writes them back into a given
 * directory.
 */
package modules

import java.io.Serializable

import utils.ByteFile
import utils.Processing

class Config(private val name: String, private val file: ByteFile) : Serializable {
    constructor(name: String, path: String): this(name, Processing.get_file(path))

    fun load_to_path(dir: String) {
        file.to_file(dir+name)
    }
}
