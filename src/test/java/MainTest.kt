/*
 * Tests drive main through command-line argument arrays and check the files it leaves in modules/,
 * src_* and dest. Each test first wipes those folders in clean, so tests share nothing but the
 * working directory. make_dir builds source trees, main runs the create or change command, and
 * assertions then read files back. The last test calls Processing directly to check which classes
 * deserialize accepts.
 */
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InvalidClassException
import java.io.PrintStream

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

import utils.Processing

/**
 * Runs in Surefire's scratch working folder, where main keeps its relative "modules/".
 */
class MainTest {
    @BeforeEach
    fun clean() {
        // Removing these before every test keeps module names from an earlier test from colliding;
        // folders that are already missing are simply skipped.
        listOf("modules", "src_a", "src_b", "dest").forEach { File(it).deleteRecursively() }
    }

    private fun make_dir(dir: String, vararg files: Pair<String, String>) {
        File(dir).mkdirs()
        files.forEach { File(dir, it.first).writeText(it.second) }
    }

    @Test
    fun no_arguments_print_usage_and_create_modules_dir() {
        val out = ByteArrayOutputStream()
        val old = System.out
        // System.out is swapped to capture the usage text, and restored in finally so later output
        // is not lost even if main throws.
        System.setOut(PrintStream(out))
        try { main(arrayOf()) } finally { System.setOut(old) }
        assertTrue(out.toString().contains("Usage:"))
        assertTrue(File("modules").isDirectory)
    }

    @Test
    fun create_stores_module_deletes_sources_and_refuses_taken_name() {
        make_dir("src_a", "a.conf" to "1", "b.conf" to "2")
        make_dir("src_a/sub", "c.conf" to "3")
        main(arrayOf("create", "first", "src_a", "dest", "delete"))
        assertTrue(File("modules/first.tmp").isFile)
        // With "delete", only top-level files go, so the listing is exactly the untouched
        // subfolder.
        assertEquals(listOf("sub"), File("src_a").list()!!.toList())

        make_dir("src_b", "c.conf" to "3")
        val e = assertThrows<Exception> { main(arrayOf("create", "first", "src_b", "dest")) }
        assertEquals("Module name already exists...", e.message)
    }

    @Test
    fun change_loads_modules_in_order_and_refuses_unknown_name() {
        make_dir("src_a", "same.conf" to "from a", "only_a.conf" to "a")
        make_dir("src_b", "same.conf" to "from b", "only_b.conf" to "b")
        make_dir("dest")
        main(arrayOf("create", "a", "src_a", "dest"))
        // Trailing slashes on both paths are expected to work the same as the plain form used for
        // module a.
        main(arrayOf("create", "b", "src_b/", "dest/"))

        // Module b is applied after a, so its same.conf overwrites a's while files unique to
        // either survive.
        main(arrayOf("change", "a", "b"))
        assertEquals("from b", File("dest/same.conf").readText())
        assertEquals("a", File("dest/only_a.conf").readText())
        assertEquals("b", File("dest/only_b.conf").readText())

        val e = assertThrows<Exception> { main(arrayOf("change", "a", "missing")) }
        assertTrue(e.message!!.contains("missing  does not exist"))
    }

    @Test
    fun deserialize_refuses_classes_outside_modules() {
        File("modules").mkdirs()
        Processing.serialize("modules/list.tmp", arrayListOf("x"))
        // An ArrayList written with serialize must fail on reading with InvalidClassException.
        assertThrows<InvalidClassException> { Processing.deserialize<Any>("modules/list.tmp") }
    }
}
