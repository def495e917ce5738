/*
 * Builds a module from a list of file paths and serializes it into the modules directory, and
 * later deserializes saved modules so their files are written back out.
 */
package utils

import modules.Config
import modules.ModuleConfs

class ModuleHandler(
        private val all_modules: List<String>,
        private val obj_dir: () -> String
) {
    fun create_module_file(save_file: String, config_dir: String, paths: List<String>) {
        if (save_file in all_modules) throw Exception("Module name already exists...")
        val configs = arrayListOf<Config>()
        paths.forEach {
            // Each config is named by its last path segment, so "cfg/a.conf" becomes "a.conf".
            val split = it.split("/")
            configs.add(Config(split.last(), it))
        }
        val module = ModuleConfs(save_file, config_dir, configs.toTypedArray())

        Processing.serialize(obj_dir()+save_file, module)
    }

    fun load(modules: List<String>) = modules.forEach {
        Processing.deserialize<ModuleConfs>(it).load_confs
    }
}
