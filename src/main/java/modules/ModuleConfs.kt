/*
 * Groups a module's configs with their destination directory; reading load_confs writes every
 * config there.
 */
package modules

import java.io.Serializable

class ModuleConfs(
        private val name: String,
        private val save_dir: String,
        private val configs: Array<Config>
) : Serializable {

    val load_confs
        get()  = configs.forEach {
            it.load_to_path(save_dir)
        }
}
