/*
 * Command-line entry point that ensures the modules directory exists, lists the saved module files
 * and dispatches on the first argument. "create" serializes every file directly inside a source
 * directory into a new module, optionally deleting the sources; "change" writes each named
 * module's stored files back to its recorded destination.
 */
import java.io.File

import utils.ModuleHandler
import utils.Processing

/**
 * Reading this property prints the usage text, and the bare references to it below rely on that
 * side effect.
 */
val help: Unit
    get() {
        println("Usage: ")
        println("create <module_name> <path_to_config_files> <config_dest> <'delete'/_>  --   create a module")
        println("change module1 module2 module3...  --  loads in desired modules")
    }

fun check_and_create(dir: String) {
    val f = File(dir)


    if (!f.isDirectory) {
        println("Creating directory: ${dir}")
        f.mkdir()
    }
}

fun main(args: Array<String>) {

    val obj_dir = "modules/"
    check_and_create(obj_dir)
    val all_modules = Processing.get_file_names(obj_dir)

    val handler = ModuleHandler(all_modules, obj_dir = {obj_dir})
    if (args.isEmpty()) {
        help
        return
    }
    when(args[0]) {
        "create" -> {
            assert(args.size >= 4)
            val save_file = "${args[1]}.tmp"
            var add_dir = args[2]
            var dest_dir = args[3]

            // Paths below are built by plain concatenation, so "conf" without a slash would turn
            // "a.txt" into "confa.txt".
            if (add_dir.last() != '/')
                add_dir+='/'
            if (dest_dir.last() != '/')
                dest_dir+='/'

            println("Adding Files...")
            val config_files = Processing.get_file_names(add_dir, true, verbose = true)

            handler.create_module_file(save_file, dest_dir, config_files)

            if ("delete" in  args) config_files.forEach {
                File(it).delete()
            }

        }
        "change" -> {
            assert(args.isNotEmpty())
            val modules = arrayListOf<String>()
            for (i in 1 until args.size)  {
                val module = "${args[i]}.tmp"
                // Names are matched against the listing taken before dispatch, which holds bare
                // file names with the .tmp suffix.
                if (module in all_modules) modules.add(obj_dir+module)
                else throw Exception("Module  ${args[i]}  does not exist...")
            }
            handler.load(modules)
        }
        else -> help
    }

}
